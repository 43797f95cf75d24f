/*
 * Keeps a shared list of current calls keyed by call id, and offers helpers that read
 * PhoneCallInfo data: whether the local account placed a call, the other party's number, a display
 * label for the call state, and filters for the first active call, the first answered call or all
 * held calls in a list. Every public method first asks ASMUtils.getInterface for a handler under
 * its own index. When one is returned, the method passes its arguments to accessFunc and returns
 * that result instead of running its body. addCallInfo and removeCallInfo change the list while
 * holding its monitor, but getPhoneCallInfos hands out the live list itself.
 */
package com.ctrip.ct.corpvoip.android.call.manager;

import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.ct.corpvoip.android.call.util.CommonInfo;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CallInfoManager {

    /**
     * Created lazily by getInstance; it is public and not final, so other code can read or replace
     * it directly.
     */
    public static CallInfoManager manager;

    /**
     * Synchronized on the class, so two threads cannot both see null and build two instances; when
     * a handler exists for index 1, its result is returned and the field is left untouched.
     */
    public static synchronized CallInfoManager getInstance() {
        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",1)!=null) {
            return (CallInfoManager) ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",1).accessFunc(1,new Object[0],null);
        }
        if (manager == null) {
            manager = new CallInfoManager();
        }
        return manager;
    }

    private CallInfoManager() {

    }

    /**
     * 根据accountName是否等于PhoneCallInfo的caller来判断是否是主叫
     */
    public boolean isUAC(PhoneCallInfo callInfo) {
        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",2)!=null) {
            return (boolean) ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",2).accessFunc(2,new Object[]{callInfo},this);
        }

        // Direction comes from a string match: if the account name equals the calling number, the
        // local user placed the call. TextUtils.equals treats two nulls as equal, so a null
        // account name with a null calling number also counts as outgoing.
        if (TextUtils.equals(CommonInfo.getAccountName(), callInfo.getCallingNumber())) {
            return true;
        }
        return false;
    }

    /**
     * 获取对端phone号码
     */
    public String getPartnerNumber(PhoneCallInfo callInfo) {
        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",3)!=null) {
            return (String) ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",3).accessFunc(3,new Object[]{callInfo},this);
        }

        // Uses the same test as isUAC to pick the other side: account 8001 calling 8002 returns
        // 8002, and 8002 calling 8001 also returns 8002.
        if (TextUtils.equals(CommonInfo.getAccountName(), callInfo.getCallingNumber())) {
            return callInfo.getCalledNumber();
        }
        return callInfo.getCallingNumber();
    }

    /**
     * 获取通话状态
     */
    public String getCallState(PhoneCallInfo callInfo) {

        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",4)!=null) {
            return (String) ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",4).accessFunc(4,new Object[]{callInfo},this);
        }

        ClientCallState callState = callInfo.getCallState();
        // A switch on a null enum would throw NullPointerException, so null is mapped to the
        // no-state label first.
        if (callState == null) {
            return "无状态";
        }
        switch (callState) {
            case ANSWERED:
                return "通话中";
            case HELD:
                return "保持中";
            case ALERTING:
                return "振铃中";
            case INCOMING:
                return "呼入";
            case ORIGINATED:
                return "呼出";
            case HANGUP:
                return "电话已挂断";
            // Any other enum value gets the same label as null.
            default:
                return "无状态";
        }
    }

    public PhoneCallInfo cloneCallInfo(PhoneCallInfo info) {

        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",5)!=null) {
            return (PhoneCallInfo) ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",5).accessFunc(5,new Object[]{info},this);
        }

        // The new object has only these five fields set from the source; a null info throws
        // NullPointerException.
        PhoneCallInfo clone = new PhoneCallInfo();
        clone.setCalledNumber(info.getCalledNumber());
        clone.setCallingNumber(info.getCallingNumber());
        clone.setUui(info.getUui());
        clone.setCallId(info.getCallId());
        clone.setCallState(info.getCallState());
        return clone;
    }

    public List<PhoneCallInfo> cloneCallInfoList(List<PhoneCallInfo> callInfos) {
        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",6)!=null) {
            return (List<PhoneCallInfo>) ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",6).accessFunc(6,new Object[]{callInfos},this);
        }

        // A null list gives null and an empty list gives a new empty list; a null element would
        // throw inside cloneCallInfo.
        List<PhoneCallInfo> result = null;
        if (callInfos != null) {
            result = new ArrayList<>();
            for (PhoneCallInfo callInfo : callInfos) {
                result.add(cloneCallInfo(callInfo));
            }
        }
        return result;
    }

    public PhoneCallInfo getActiveCall(List<PhoneCallInfo> callInfos) {
        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",7)!=null) {
            return (PhoneCallInfo) ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",7).accessFunc(7,new Object[]{callInfos},this);
        }

        if (callInfos != null) {
            for (PhoneCallInfo info : callInfos) {
                // Active means any state except HELD or HANGUP, so null, ALERTING, INCOMING,
                // ORIGINATED and ANSWERED all qualify, and the first match in list order wins; for
                // example, [HELD, ALERTING, ANSWERED] returns the ALERTING call.
                if (!(info.getCallState() == ClientCallState.HELD || info.getCallState() == ClientCallState.HANGUP)) {
                    return info;
                }
            }
        }
        return null;
    }

    public PhoneCallInfo getConnectedCall(List<PhoneCallInfo> callInfos){

        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",8)!=null) {
            return (PhoneCallInfo) ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",8).accessFunc(8,new Object[]{callInfos},this);
        }

        if (callInfos != null){
            for (PhoneCallInfo info : callInfos) {
               // Only ANSWERED matches, so unlike getActiveCall, ringing or dialing calls are
               // skipped.
               if (info.getCallState() == ClientCallState.ANSWERED){
                    return info;
               }
            }
        }
        return null;
    }

    public List<PhoneCallInfo> getHoldCall(List<PhoneCallInfo> callInfos) {

        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",9)!=null) {
            return (List<PhoneCallInfo>) ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",9).accessFunc(9,new Object[]{callInfos},this);
        }

        // Every HELD call is kept in list order, giving an empty list when none match; null is
        // returned only for a null input.
        if (callInfos != null) {
            List<PhoneCallInfo> result = new ArrayList<>();
            for (PhoneCallInfo info : callInfos) {
                if (info.getCallState() == ClientCallState.HELD) {
                    result.add(info);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Besides holding the calls, this list is the lock object for addCallInfo and removeCallInfo,
     * so reassigning it would split their locking.
     */
    private List<PhoneCallInfo> phoneCallInfos = new ArrayList<>();

    /**
     * 增加来电
     */
    public void addCallInfo(PhoneCallInfo callInfo) {

        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",10)!=null) {
            ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",10).accessFunc(10,new Object[]{callInfo},this);
            return;
        }

        if (callInfo == null) {
            return;
        }
        // Lookup and insert share one lock, so two threads adding the same call id cannot both
        // insert it.
        synchronized (phoneCallInfos) {
            PhoneCallInfo callInfoForModify = null;
            for (PhoneCallInfo info : phoneCallInfos) {
                if (TextUtils.equals(info.getCallId(), callInfo.getCallId())) {
                    callInfoForModify = info;
                    break;
                }
            }
            // A new call id stores the passed object itself; for a known id, the stored object is
            // kept and only its state is copied over, so its numbers and uui stay as first
            // recorded.
            if (callInfoForModify == null) {
                phoneCallInfos.add(callInfo);
            } else {
                callInfoForModify.setCallState(callInfo.getCallState());
            }
        }
    }

    /**
     * 移除来电
     */
    public void removeCallInfo(PhoneCallInfo callInfo) {
        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",11)!=null) {
            ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",11).accessFunc(11,new Object[]{callInfo},this);
            return;
        }

        if (callInfo == null) {
            return;
        }
        synchronized (phoneCallInfos) {
            Iterator<PhoneCallInfo> it = phoneCallInfos.iterator();
            while (it.hasNext()) {
                // Every entry with a matching id is dropped, not just the first, and two null ids
                // count as a match; removal goes through the iterator so the loop does not throw
                // ConcurrentModificationException.
                if (TextUtils.equals(it.next().getCallId(), callInfo.getCallId())) {
                    it.remove();
                }
            }
        }
    }

    public List<PhoneCallInfo> getPhoneCallInfos() {
        if (ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",12)!=null) {
            return (List<PhoneCallInfo>) ASMUtils.getInterface("9440ea360debd013e45b1c2cf0e6906f",12).accessFunc(12,new Object[0],this);
        }
        // This is the internal list, not a copy; code that iterates it while other threads add or
        // remove should hold its lock or work on a copy from cloneCallInfoList.
        return phoneCallInfos;
    }
}
