/*
 * Serializable description of a chat member whose equals compares every field by value, with roles
 * matched position by position through sameRole.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.List;

public class Member implements Serializable
{
    public String uid; //用户id

    public String nick; //用户昵称

    public String avatar; //用户头像Url

    public List<Integer> rolesv2;  //用户角色

    public int visible; //是否可见

    /**
     * Two members are equal only when uid, nick, avatar, visible and roles all match, and
     * TextUtils.equals treats two null strings as equal. A null or non-Member argument reaches
     * Object.equals, which tests identity, so the result is false for both.
     */
    @Override
    public boolean equals(Object obj) {
        // A registered handler for index 1 decides equality instead, and the field checks below
        // are skipped.
        if (ASMUtils.getInterface("cb21ce5cd60f04050a913c19bca895f9", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("cb21ce5cd60f04050a913c19bca895f9", 1)
                    .accessFunc(1, new Object[] { obj }, this)).booleanValue();
        }
        if (obj != null && (obj instanceof Member)) {
            Member member = (Member) obj;
            if (!TextUtils.equals(this.uid, member.uid)
                    || !TextUtils.equals(this.nick, member.nick)
                    || !TextUtils.equals(this.avatar, member.avatar)
                    || this.visible != member.visible
                    || !sameRole(this.rolesv2, member.rolesv2)) {
                return false;
            }
            return true;
        }
        return super.equals(obj);
    }

    /**
     * Roles match when both lists are null or empty, or when both are the same length and hold equal
     * values at each position. The same roles in a different order do not match.
     */
    private boolean sameRole(List<Integer> lists, List<Integer> lists2) {
        if (ASMUtils.getInterface("cb21ce5cd60f04050a913c19bca895f9", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("cb21ce5cd60f04050a913c19bca895f9", 2)
                    .accessFunc(2, new Object[] { lists, lists2 }, this))
                    .booleanValue();
        } else if (lists == null || lists.size() <= 0) {
            // An empty first list also matches a null second list, so roles of null and [] count
            // as equal.
            return lists2 == null || lists2.size() <= 0;
        } else if (lists2 == null || lists2.size() <= 0) {
            return false;
        } else {
            int size = lists.size();
            // Lists of different lengths fail here, for example [1, 2] against [1].
            if (size != lists2.size()) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                Integer role = lists.get(i);
                Integer role2 = lists2.get(i);
                // compare role values, not Integer references
                if (role == null ? role2 != null : !role.equals(role2)) {
                    return false;
                }
            }
        }
        return true;
    }

}
