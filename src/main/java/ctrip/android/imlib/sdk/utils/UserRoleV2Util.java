/*
 * Applies the same role codes as UserRoleUtil, legacy values up to 15 and larger values as three
 * base-16 digits lowest first, but every packed-code bot and agent check splits the code and
 * applies this class's list rules. Those rules also read the lowest digit: with middle digit 3, a
 * lowest digit of 3 means master and anything else common. Leader and talent exist only as legacy
 * codes. makeTempMaster finds or adds a receiver Member and gives it lowest digit 3. Each method
 * first defers to an ASMUtils.getInterface dispatcher when one is registered.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.login.IMLoginService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UserRoleV2Util {
    //角色大于15就按新角色计算
    private static final int maxOldRole = 15;
    //_imbot开头就认为是机器人
    public static final String imBotUIDPrefix = "_imbot";

    /**
     * 临时的宽泛的判断方法，即只判断IMBot，如果有其他角色判断需求，切勿用此方法
     */
    public static boolean isMaybeBot(String uid, int roleM) {
        // No instance exists in a static method, so null is passed to accessFunc as the target.
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 1) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 1).accessFunc(1, new Object[]{uid, new Integer(roleM)}, thiz);
        }
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // A packed code is split and judged by the list overload, which adds the own-account
        // check; e.g. 288 splits to [0,2,1], a bot for another user's uid.
        if (roleM > maxOldRole) {
            //表示9级客服
            return isMaybeBot(uid, getRolesFromRole(roleM));
        } else {
            IMLoginService loginService = IMSDK.getService(IMLoginService.class);
            boolean notMyUid = !StringUtil.equalsIgnoreCase(uid, loginService.currentAccount());
            // Legacy code: role 0, a uid unequal to the logged-in account ignoring case, and the
            // case-sensitive prefix _imbot.
            return roleM == 0 && notMyUid && uid.startsWith(imBotUIDPrefix);
        }
    }

    /**
     * 根据角色列表判断是否是bot，自己的uid不算
     */
    public static boolean isMaybeBot(String uid, List<Integer> roles) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 2) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 2).accessFunc(2, new Object[]{uid, roles}, thiz);
        }
        // No empty-uid guard here; a uid equal to the logged-in account returns false before the
        // roles are read.
        IMLoginService loginService = IMSDK.getService(IMLoginService.class);
        boolean notMyUid = !StringUtil.equalsIgnoreCase(uid, loginService.currentAccount());
        if (!notMyUid) {
            return false;
        }
        // Only the middle digit decides, 2 meaning bot with no uid prefix test, so [0,0,0] is
        // never a bot here. Three entries are needed and index 1 must be non-null to unbox.
        if (roles != null && roles.size() >= 3) {
            int t1 = roles.get(1);
            return t1 == 2;
        } else {
            return false;
        }
    }

    public static boolean isVLeaderOrTalent(int masterV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 3) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 3).accessFunc(3, new Object[]{new Integer(masterV2Role)}, thiz);
        }
        //1-VLeader+2-VTalent
        return isVLeader(masterV2Role) || isVTalent(masterV2Role);
    }

    /**
     * @return 1.VLeader
     */
    public static boolean isVLeader(int masterV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 4) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 4).accessFunc(4, new Object[]{new Integer(masterV2Role)}, thiz);
        }
        // Packed codes are never leader here; only legacy value 1 is.
        if (masterV2Role > maxOldRole) {
            //9级客服的角色值不支持，一律返回false
            return false;
        } else {
            return masterV2Role == 1;
        }
    }

    /**
     * @return 2.VTalent
     */
    public static boolean isVTalent(int masterV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 5) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 5).accessFunc(5, new Object[]{new Integer(masterV2Role)}, thiz);
        }
        if (masterV2Role > maxOldRole) {
            //9级客服的角色值不支持，一律返回false
            return false;
        } else {
            return masterV2Role == 2;
        }
    }

    public static boolean isAgent(int agentV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 6) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 6).accessFunc(6, new Object[]{new Integer(agentV2Role)}, thiz);
        }
        // Legacy 3 or 5, or a packed code with middle digit 3 (common or master, split by the
        // lowest digit) or top digit 3.
        return isCommonAgent(agentV2Role) || isMasterAgent(agentV2Role) || isExclusiveAgent(agentV2Role);
    }

    public static boolean isAgent(List<Integer> agentV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 7) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 7).accessFunc(7, new Object[]{agentV2Role}, thiz);
        }
        // Every supplier list has middle digit 3, so it already passes as common or master.
        return isCommonAgent(agentV2Role) || isMasterAgent(agentV2Role) || isExclusiveAgent(agentV2Role);
    }

    /**
     * 判断是否是通用管家
     *
     * @param agentV2Role 3.SSA
     * @return
     */
    public static boolean isCommonAgent(int agentV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 8) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 8).accessFunc(8, new Object[]{new Integer(agentV2Role)}, thiz);
        }
        // Legacy codes 3 and 5 count as common; e.g. 48 splits to [0,3,0], true, while 51 splits
        // to [3,3,0] and is master instead.
        if (agentV2Role > maxOldRole) {
            //九级客服计算方式变掉了
            return isCommonAgent(getRolesFromRole(agentV2Role));
        } else {
           return agentV2Role == 3 || agentV2Role == 5;
        }
    }

    /**
     * 判断是否是通用管家
     *
     * @param agentV2Role 3.SSA
     * @return
     */
    public static boolean isCommonAgent(List<Integer> agentV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 9) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 9).accessFunc(9, new Object[]{agentV2Role}, thiz);
        }
        if (agentV2Role == null) {
            return false;
        }
        if (agentV2Role.size() >= 3) {
            int t1 = agentV2Role.get(0);
            int t2 = agentV2Role.get(1);
            // Middle digit 3 and lowest digit not 3: the exact complement of isMasterAgent within
            // middle digit 3, so no list passes both.
            return t2 == 3
                    && t1 != 3;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是主管
     *
     * @param agentV2Role
     * @return
     */
    public static boolean isMasterAgent(int agentV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 10) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 10).accessFunc(10, new Object[]{new Integer(agentV2Role)}, thiz);
        }
        // E.g. 563 splits to [3,3,2], a master; no legacy code is.
        if (agentV2Role > maxOldRole) {
            //九级客服计算方式变掉了
            return isMasterAgent(getRolesFromRole(agentV2Role));
        } else {
            return false;
        }
    }

    /**
     * 判断是否是主管
     *
     * @param agentV2Role
     * @return
     */
    public static boolean isMasterAgent(List<Integer> agentV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 11) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 11).accessFunc(11, new Object[]{agentV2Role}, thiz);
        }
        if (agentV2Role == null) {
            return false;
        }
        if (agentV2Role.size() >= 3) {
            int t1 = agentV2Role.get(0);
            int t2 = agentV2Role.get(1);
            // Both the lowest and middle digits must be 3, whatever the top digit; e.g. [3,3,2] is
            // true, [0,3,2] common.
            return t2 == 3
                    && t1 == 3;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是专属管家
     *
     * @param agentV2Role 3.SSA
     * @return
     */
    public static boolean isExclusiveAgent(int agentV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 12) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 12).accessFunc(12, new Object[]{new Integer(agentV2Role)}, thiz);
        }
        // Packed codes are split and judged by the top digit; any code of 15 or less reaches the
        // final false.
        if (agentV2Role > maxOldRole) {
            //九级客服计算方式变掉了
            return isExclusiveAgent(getRolesFromRole(agentV2Role));
        }
        return false;
    }

    /**
     * 判断是否是专属管家
     *
     * @param agentV2Role 3.SSA
     * @return
     */
    public static boolean isExclusiveAgent(List<Integer> agentV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 13) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 13).accessFunc(13, new Object[]{agentV2Role}, thiz);
        }
        if (agentV2Role == null) {
            return false;
        }
        if (agentV2Role.size() >= 3) {
            // Top digit 3 alone decides, so [3,3,3] is both master and exclusive.
            int role = agentV2Role.get(2);
            return role == 3;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是供应商管家
     */
    public static boolean isSupplierAgent(int agentV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 14) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 14).accessFunc(14, new Object[]{new Integer(agentV2Role)}, thiz);
        }
        // E.g. 1072 splits to [0,3,4], true; legacy codes never match.
        if (agentV2Role > maxOldRole) {
            //九级客服计算方式变掉了
            return isSupplierAgent(getRolesFromRole(agentV2Role));
        } else {
            return false;
        }
    }

    /**
     * 判断是否是供应商管家
     */
    public static boolean isSupplierAgent(List<Integer> agentV2Role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 15) != null) {
            return (boolean) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 15).accessFunc(15, new Object[]{agentV2Role}, thiz);
        }
        if (agentV2Role == null) {
            return false;
        }
        if (agentV2Role.size() >= 3) {
            int t1 = agentV2Role.get(1);
            int t2 = agentV2Role.get(2);
            // Middle digit 3 with top digit 4 or 5, lowest digit ignored, so [0,3,4] is also
            // common and [3,3,5] also master.
            return t1 == 3 && (t2 == 4 || t2 == 5);
        } else {
            return false;
        }
    }

    /**
     * 按16进制把角色列表合成一个角色值
     */
    public static int getRoleFromRoles(List<Integer> roles){
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 16) != null) {
            return (int) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 16).accessFunc(16, new Object[]{roles}, thiz);
        }
        // Entry i is weighted 16^i and summed, skipping nulls; the size test always holds for a
        // non-null list, and an empty one returns 0. E.g. [3,3,2] gives 3 + 48 + 512 = 563.
        // Entries above 15 spill into the next digit.
        int result=0;
        if (roles!=null && roles.size() >= 0){
            for (int i = 0; i < roles.size(); i++) {
                Integer role = roles.get(i);
                if (role==null)continue;
                result  += role *Math.pow(16,i);  // 先乘以权重power(16,i)，再相加
            }
        }
        return result;
    }


    /**
     * 按16进制把角色列表合成一个角色值
     */
    public static int getRoleFromRoles(JSONArray rolesJarr){
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 17) != null) {
            return (int) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 17).accessFunc(17, new Object[]{rolesJarr}, thiz);
        }
        int result=0;
        if (rolesJarr != null && rolesJarr.length() > 0) {
            int len = rolesJarr.length();
            for (int i = 0; i < len; i++) {
                // optInt gives 0 for a missing or non-numeric entry, so it adds nothing.
                int role = rolesJarr.optInt(i);
                result  += role *Math.pow(16,i);  // 先乘以权重power(16,i)，再相加
            }
        }
        return result;
    }


    public static List<Integer> getRolesFromRole(int role) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 18) != null) {
            return (List<Integer>) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 18).accessFunc(18, new Object[]{new Integer(role)}, thiz);
        }
        // Exactly three digits, lowest first; e.g. 563 gives 563 % 16 = 3, 51 / 16 = 3 and 563 /
        // 256 = 2, so [3,3,2]. Higher digits pile into the third entry.
        List<Integer> result = new ArrayList<>();
        int t1=role % 16;
        int t2=(int) ((role % (Math.pow(16, 2))) / 16);
        int t3=(int) (role / (Math.pow(16, 2)));
        result.add(t1);
        result.add(t2);
        result.add(t3);
        return result;
    }

    /**
     * 创建临时的主管
     * @return
     */
    public static Member makeTempMaster(String uid, List<Member> receivers) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 19) != null) {
            return (Member) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 19).accessFunc(19, new Object[]{uid, receivers}, thiz);
        }
        // An exact uid match in receivers decides whether an existing member is updated or a new
        // one is built.
        Member member = isReceiversContain(uid, receivers);
        Member master = new Member();
        // The new member gets roles [3,3,2], which isMasterAgent accepts, and is appended to
        // receivers so the caller's list holds it. A null receivers list is replaced by a local
        // one the caller never sees, so then only the returned object carries the member.
        if (member==null) {
            master.uid = uid;
            master.rolesv2 =  new ArrayList<>();
            master.rolesv2.add(0,  3);
            master.rolesv2.add(1,  3);
            master.rolesv2.add(2,  2);
            if (receivers==null){
                receivers = new ArrayList<>();
            }
            receivers.add(master);
        } else {
            // An existing member is changed in place: a null role list is replaced and the lowest
            // digit set to 3, so [0,3,2] becomes [3,3,2], common turning master. An empty list
            // becomes [3], too short for the three-entry list checks.
            if (member.rolesv2 == null){
                member.rolesv2 =  new ArrayList<>();
            }
            if (member.rolesv2.isEmpty()) {
                member.rolesv2.add(3);
            } else {
                member.rolesv2.set(0, 3);
            }
        }
        return member!=null?member:master;
    }

    /**
     * uid是否存在在接受者中
     * @param uid
     * @param receivers
     * @return
     */
    private static Member isReceiversContain(String uid, List<Member> receivers) {
        final UserRoleV2Util thiz = null;
        if (ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 20) != null) {
            return (Member) ASMUtils.getInterface("a9d31f4de82232487a8a893ba25b90e7", 20).accessFunc(20, new Object[]{uid, receivers}, thiz);
        }
        // Null or empty receivers give null. Otherwise the first receiver whose uid equals the
        // argument exactly, case included, is returned; each receiver's uid must be non-null since
        // equals is called on it.
        if (receivers==null || receivers.size() == 0){
            return null;
        }
        for (Member receiver : receivers) {
            if (receiver.uid.equals(uid)){
                return receiver;
            }
        }
        return null;
    }
}
