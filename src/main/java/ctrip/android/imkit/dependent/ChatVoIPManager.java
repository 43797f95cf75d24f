/*
 * Static entry points for voice calls from chat screens, each of which first offers the call to an
 * ASMUtils handler chosen by this class's key and the method index. The availability checks ask
 * the Bus service by path and convert its Boolean reply to a primitive, treating a null reply as
 * false.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;
import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMUserInfo;

public class ChatVoIPManager {

    /**
     * Receives the end event, the message type and the content when a call ends.
     */
    public interface ChatVoIPCallBack {
        void onCallEnd(ChatVoIPCallEvent event, VoIPMessageType type, String content);
    }

    public static void callOnGroupChat(Activity context, IMConversation conversation, IMGroupMember member, String uid, String nickName, ChatVoIPCallBack listener) {
        if (ASMUtils.getInterface("d24911e134ede6b758fe769cc3713aee", 1) != null) {
            ASMUtils.getInterface("d24911e134ede6b758fe769cc3713aee", 1).accessFunc(1, new Object[]{context, conversation, member, uid, nickName, listener}, null);
            return;
        }
        if (member == null) return;
    }

    public static void callOnChat(Activity context, IMConversation conversation, IMUserInfo user, String tag, ChatVoIPCallBack listener) {
        if (ASMUtils.getInterface("d24911e134ede6b758fe769cc3713aee", 2) != null) {
            ASMUtils.getInterface("d24911e134ede6b758fe769cc3713aee", 2).accessFunc(2, new Object[]{context, conversation, user, tag, listener}, null);
            return;
        }

    }

    public static class ChatVoIPCallEvent {
    }

    public static boolean checkOnCalling() {
        if (ASMUtils.getInterface("d24911e134ede6b758fe769cc3713aee", 3) != null) {
            return (Boolean) ASMUtils.getInterface("d24911e134ede6b758fe769cc3713aee", 3).accessFunc(3, new Object[]{}, null);
        }
        // Without a handler, this always reports that no call is in progress.
        return false;
    }

    public static boolean isOnCalling(Context context, String sessionId) {
        if (ASMUtils.getInterface("d24911e134ede6b758fe769cc3713aee", 4) != null) {
            return (Boolean) ASMUtils.getInterface("d24911e134ede6b758fe769cc3713aee", 4).accessFunc(4, new Object[]{context, sessionId}, null);
        }
        // Bus.callData returns an Object that may be null, so it is cast to Boolean and checked
        // before unboxing, which avoids a NullPointerException.
        Boolean ret = (Boolean) Bus.callData(context, "call/checkCallingByGroupId", sessionId);
        return ret != null && ret;
    }

    public static boolean isVoIPEnable(Context context) {
        if (ASMUtils.getInterface("d24911e134ede6b758fe769cc3713aee", 5) != null) {
            return (Boolean) ASMUtils.getInterface("d24911e134ede6b758fe769cc3713aee", 5).accessFunc(5, new Object[]{context}, null);
        }
        // Same null-safe unboxing as isOnCalling: a missing reply and a false reply both give
        // false.
        Boolean ret = (Boolean) Bus.callData(context, "call/isVOIPEnable");
        return ret != null && ret;
    }

}
