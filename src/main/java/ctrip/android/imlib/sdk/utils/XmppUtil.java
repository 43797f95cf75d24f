/*
 * Builds and splits XMPP-style address strings of the form name@domain/resource, taking the domain
 * from IMXmppConfig, and looks up a group member's nickname in the local group-member store. Every
 * method first asks ASMUtils.getInterface for a handler under this class's key and its own index.
 * When one is returned, the arguments go to accessFunc and its result replaces the method body.
 * The methods keep no state, and some reuse others: parseGroupId calls parseBareName, and
 * getGroupMessageSenderId calls getGroupId.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.model.IMGroupMember;

public class XmppUtil {
    public static String buildJid(String username) {
        if (ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 1) != null) {
            return (String) ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 1).accessFunc(1, new Object[]{username}, null);
        }
        // String.valueOf turns a null username into the text "null" rather than throwing; for
        // example, "u1" gives "u1@" followed by the configured domain.
        return String.valueOf(username) + "@" + IMXmppConfig.getXmppDomain();
    }

    public static String parseBareName(String bareJid) {
        if (ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 2) != null) {
            return (String) ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 2).accessFunc(2, new Object[]{bareJid}, null);
        } else if (bareJid == null) {
            return null;
        } else {
            // The last '@' is used, so "a@b@host" gives "a@b". No '@' (k is -1) or an '@' at index
            // 0 returns the input unchanged.
            int k = bareJid.lastIndexOf("@");
            if (k <= 0) {
                return bareJid;
            }
            return bareJid.substring(0, k);
        }
    }

    public static String parseBareJid(String jid) {
        if (ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 3) != null) {
            return (String) ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 3).accessFunc(3, new Object[]{jid}, null);
        } else if (jid == null) {
            return null;
        } else {
            // Only input with an '@' after index 0 counts as a full JID, and its resource after
            // the last '/' is cut off, so "u1@host/phone" gives "u1@host". Any other input is
            // taken as a bare name, and the domain is appended.
            if (jid.lastIndexOf("@") > 0) {
                int k = jid.lastIndexOf("/");
                if (k <= 0) {
                    return jid;
                }
                return jid.substring(0, k);
            }
            return String.valueOf(jid) + "@" + IMXmppConfig.getXmppDomain();
        }
    }

    public static String getGroupId(String leadId) {
        if (ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 4) != null) {
            return (String) ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 4).accessFunc(4, new Object[]{leadId}, null);
        }
        // Group ids sit on the "muc." subdomain, so "g7" gives "g7@muc." followed by the
        // configured domain.
        return String.valueOf(leadId) + "@muc." + IMXmppConfig.getXmppDomain();
    }

    public static String parseGroupId(String bareJid) {
        if (ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 5) != null) {
            return (String) ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 5).accessFunc(5, new Object[]{bareJid}, null);
        }
        return parseBareName(bareJid);
    }

    public static String parseGroupChatSender(String jid) {
        if (ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 6) != null) {
            return (String) ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 6).accessFunc(6, new Object[]{jid}, null);
        } else if (jid == null) {
            return null;
        } else {
            int k = jid.lastIndexOf("/");
            if (k > 0) {
                return jid.substring(k + 1, jid.length());
            }
            return jid;
        }
    }

    public static String getGroupMessageSenderId(String groupId, String bareName) {
        if (ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 7) != null) {
            return (String) ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 7).accessFunc(7, new Object[]{groupId, bareName}, null);
        }
        // Builds the full address that parseGroupChatSender splits: "g7" and "u1" give
        // "g7@muc.<domain>/u1".
        return String.valueOf(getGroupId(groupId)) + "/" + bareName;
    }

    public static String getNickNameUserGroupNoUid(Context context, String userId, String groupName) {
        if (ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 8) != null) {
            return (String) ASMUtils.getInterface("60002ba002fb0fd56f241e15babf0267", 8).accessFunc(8, new Object[]{context, userId, groupName}, null);
        }
        // The member is looked up by group name and user id, and an empty string rather than null
        // is returned when no member is found.
        IMGroupMember member = CTChatGroupMemberDbStore.instance().getGrogupMember(groupName, userId);
        if (member != null) {
            return member.getNick();
        }
        return "";
    }
}
