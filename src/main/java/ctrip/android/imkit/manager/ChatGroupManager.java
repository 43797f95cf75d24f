/*
 * Keeps group-chat state. loadGroupMembers reads members from the local member store and reports
 * them as LoadGroupMemberEvent posts on the UI thread, once straight away and once more when a
 * server fetch completes. saveGroupNotice and needShowGroupNotice share preference entries, keyed
 * by the group id plus a suffix, to decide whether a group notice is shown. Every method first
 * asks ASMUtils for an interface registered under this class's key and the method's index; if one
 * exists, the call goes to it and the method's own body is skipped.
 */
package ctrip.android.imkit.manager;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.viewmodel.events.LoadGroupMemberEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupManager extends BaseContextUtil {

    /**
     * Created on the first call to instance() and returned by every later call.
     */
    private static ChatGroupManager instance;

    public static ChatGroupManager instance() {
        if (ASMUtils.getInterface("fe02d7c6883a5f86628b8d24622341e8", 1) != null)
            return (ChatGroupManager) ASMUtils.getInterface("fe02d7c6883a5f86628b8d24622341e8", 1).accessFunc(1, new Object[0], null);
        if (instance == null) {
            instance = new ChatGroupManager();
        }
        return instance;
    }

    public void loadGroupMembers(final String groupId) {
        if (ASMUtils.getInterface("fe02d7c6883a5f86628b8d24622341e8", 2) != null) {
            ASMUtils.getInterface("fe02d7c6883a5f86628b8d24622341e8", 2).accessFunc(2, new Object[]{groupId}, this);
            return;
        }
        // Local rows are read first, capped at 1000, so subscribers can render before the network
        // answers; this first event always carries true.
        List<IMGroupMember> dbMembers = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, 1000);
        EventBusManager.postOnUiThread(new LoadGroupMemberEvent(true, dbMembers));
        // Runs asynchronously with the same 1000 limit, so one call to loadGroupMembers produces
        // two events.
        IMSDK.getService(IMGroupService.class).fetchGroupActiveMembers(groupId, 1000, new IMResultCallBack<ArrayList<IMGroupMember>>() {
            @Override
            public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> members, Exception exception) {
                if (ASMUtils.getInterface("d3f511fd65b60820792cf883c09472cb", 1) != null) {
                    ASMUtils.getInterface("d3f511fd65b60820792cf883c09472cb", 1).accessFunc(1, new Object[]{errorCode, members, exception}, this);
                    return;
                }
                // The callback ignores the members argument and reads the store again, so both
                // events carry store contents; only the flag differs, true for SUCCESS and false
                // for any other errorCode.
                List<IMGroupMember> dbMembers = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, 1000);
                if (errorCode == ErrorCode.SUCCESS) {
                    EventBusManager.postOnUiThread(new LoadGroupMemberEvent(true, dbMembers));
                } else {
                    EventBusManager.postOnUiThread(new LoadGroupMemberEvent(false, dbMembers));
                }
            }
        });
    }

    public void saveGroupNotice(String groupId, String notice, boolean isClose) {
        if (ASMUtils.getInterface("fe02d7c6883a5f86628b8d24622341e8", 3) != null) {
            ASMUtils.getInterface("fe02d7c6883a5f86628b8d24622341e8", 3).accessFunc(3, new Object[]{groupId, notice, new Byte(isClose ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // An empty group id or notice leaves both stored values unchanged, so needShowGroupNotice
        // keeps comparing against the previous notice.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(notice)) {
            return;
        }
        // For group "g1" the text goes under "g1_NOTICE" and the close flag under
        // "g1_NOTICE_CLOSE_STATUS", the same keys needShowGroupNotice reads.
        SharedPreferencesUtil.putCPString(groupId + "_NOTICE", notice);
        SharedPreferencesUtil.putCPBoolean(groupId + "_NOTICE_CLOSE_STATUS", isClose);
    }

    public boolean needShowGroupNotice(String groupId, String notice) {
        if (ASMUtils.getInterface("fe02d7c6883a5f86628b8d24622341e8", 4) != null)
            return (Boolean) ASMUtils.getInterface("fe02d7c6883a5f86628b8d24622341e8", 4).accessFunc(4, new Object[]{groupId, notice}, this);
        // A changed notice is stored and shown, but the close flag is not reset. Example: stored
        // "A" with close true; a call with "B" stores "B" and returns true; a second call with "B"
        // returns false because the old close flag still reads true.
        String readNotice = SharedPreferencesUtil.getCPString(groupId + "_NOTICE", "");
        if (!TextUtils.equals(readNotice, notice)) {
            SharedPreferencesUtil.putCPString(groupId + "_NOTICE", notice);
            return true;
        }
        return SharedPreferencesUtil.getCPBoolean(groupId + "_NOTICE_CLOSE_STATUS", false) == false;
    }
}
