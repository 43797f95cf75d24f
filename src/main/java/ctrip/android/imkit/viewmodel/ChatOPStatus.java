/*
 * Maps a status code string to one of six states, each holding a text from a string resource and a
 * drawable resource id. getOPStatusByCode matches codes case-insensitively and falls back to
 * ONLINE. The getters return the stored text and icon.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;

public enum ChatOPStatus {
    ONLINE(R.string.imkit_op_status_online, R.drawable.imkit_chat_list_op_status_online),
    BUSY(R.string.imkit_op_status_busy, R.drawable.imkit_chat_list_op_status_busy),
    /**
     * FREE shares ONLINE's text and icon, and STEPOUT shares LEAVE's, so they show the same while
     * remaining distinct values.
     */
    FREE(R.string.imkit_op_status_online, R.drawable.imkit_chat_list_op_status_online),
    LEAVE(R.string.imkit_op_status_leave, R.drawable.imkit_chat_list_op_status_leave),
    STEPOUT(R.string.imkit_op_status_leave, R.drawable.imkit_chat_list_op_status_leave),
    OFFLINE(R.string.imkit_op_status_offline, R.drawable.imkit_chat_list_op_status_offline);

    private String status;
    private int resID;

    ChatOPStatus(@StringRes int stringID, @DrawableRes int resID) {
        // The text is looked up once, when each constant is created, and getStatus returns that
        // stored string from then on.
        status = Utils.getStringRes(null, stringID);
        this.resID = resID;
    }

    public String getStatus() {
        // When ASMUtils yields a handler for this key and index, the call goes to that handler and
        // its result replaces the body below.
        if (ASMUtils.getInterface("617e8c5ccfac98dfc5b8e1a96b82f2f7", 3) != null) {
            return (String) ASMUtils.getInterface("617e8c5ccfac98dfc5b8e1a96b82f2f7", 3).accessFunc(3, new Object[0], this);
        }
        return status;
    }

    public int getResID() {
        if (ASMUtils.getInterface("617e8c5ccfac98dfc5b8e1a96b82f2f7", 4) != null) {
            return (int) ASMUtils.getInterface("617e8c5ccfac98dfc5b8e1a96b82f2f7", 4).accessFunc(4, new Object[0], this);
        }
        return resID;
    }

    public static ChatOPStatus getOPStatusByCode(String code) {
        if (ASMUtils.getInterface("617e8c5ccfac98dfc5b8e1a96b82f2f7", 5) != null) {
            return (ChatOPStatus) ASMUtils.getInterface("617e8c5ccfac98dfc5b8e1a96b82f2f7", 5).accessFunc(5, new Object[]{code}, null);
        }
        // A null or empty code counts as ONLINE, as does any unrecognised code at the end, so the
        // body never returns null.
        if (TextUtils.isEmpty(code)) {
            return ChatOPStatus.ONLINE;
        }
        // Matching ignores case, so "busy" gives BUSY, but codes are not trimmed, so " BUSY" falls
        // through to ONLINE.
        if (code.equalsIgnoreCase("BUSY")) {
            return ChatOPStatus.BUSY;
        }
        if (code.equalsIgnoreCase("FREE")) {
            return FREE;
        }
        if (code.equalsIgnoreCase("LEAVE")) {
            return LEAVE;
        }
        if (code.equalsIgnoreCase("STEPOUT")) {
            return STEPOUT;
        }
        if (code.equalsIgnoreCase("OFFLINE")) {
            return ChatOPStatus.OFFLINE;
        }
        return ChatOPStatus.ONLINE;
    }
}
