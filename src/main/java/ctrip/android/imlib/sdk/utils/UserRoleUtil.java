/*
 * Classifies IM users as possible bots, V leaders or talents, or agent kinds from an integer role
 * code or a role list, and converts between the two forms. A code of 15 or less is a single legacy
 * role; a larger code holds three base-16 digits, lowest first, which getRolesFromRole splits into
 * a three-entry list and getRoleFromRoles packs back. Each method first asks ASMUtils.getInterface
 * for a dispatcher under the class key and its own index, and when one exists it returns that
 * dispatcher's accessFunc result instead of running the body.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 一共4bit，允许最大角色值15
 */
public class UserRoleUtil {
    //角色大于15就按新角色计算
    private static final int maxOldRole = 15;
    //_imbot开头就认为是机器人
    public static final String imBotUIDPrefix = "_imbot";

    /**
     * 临时的宽泛的判断方法，即只判断IMBot，如果有其他角色判断需求，切勿用此方法
     */
    public static boolean isMaybeBot(String uid, int roleM) {
        // Static methods have no instance, so null is the target passed to accessFunc; the cast
        // unboxes its result, which must therefore be a Boolean.
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 1) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 1).accessFunc(1, new Object[]{uid, new Integer(roleM)}, thiz);
        }
        // A null or empty uid gives false before the login service is touched.
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // Packed code: (roleM % 256) / 16 is the middle digit, and 2 there marks a bot; e.g. 288
        // gives 32 / 16 = 2, true. Unlike the legacy branch, this one does not compare the uid
        // with the logged-in account.
        if (roleM > maxOldRole) {
            //表示9级客服
            return (int) ((roleM % (Math.pow(16, 2))) / 16) == 2;
        } else {
            // Legacy code: only role 0 qualifies, and only for a uid that differs from the
            // logged-in account ignoring case and starts with the case-sensitive prefix _imbot.
            IMLoginService loginService = IMSDK.getService(IMLoginService.class);
            boolean notMyUid = !StringUtil.equalsIgnoreCase(uid, loginService.currentAccount());
            return roleM == 0 && notMyUid && uid.startsWith(imBotUIDPrefix);
        }
    }

    /**
     * 根据角色列表判断是否是bot，自己的uid不算
     */
    public static boolean isMaybeBot(String uid, List<Integer> roles) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 2) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 2).accessFunc(2, new Object[]{uid, roles}, thiz);
        }
        // The own-account test runs first, so the logged-in user is never a bot whatever the
        // roles.
        IMLoginService loginService = IMSDK.getService(IMLoginService.class);
        boolean notMyUid = !StringUtil.equalsIgnoreCase(uid, loginService.currentAccount());
        if (!notMyUid) {
            return false;
        }
        // Needs three entries, the first three non-null for unboxing. True when all three digits
        // are 0 and the uid has the _imbot prefix, or when the middle digit is 2 for any uid; e.g.
        // [0,2,0].
        if (roles != null && roles.size() >= 3) {
            int t1 = roles.get(1);
            int t2 = roles.get(2);
            return ((t1 == 0 && t2 == 0 && roles.get(0) == 0) && uid.startsWith(imBotUIDPrefix)) || t1 == 2;
        } else {
            return false;
        }
    }

    public static boolean isVLeaderOrTalent(int masterV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 3) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 3).accessFunc(3, new Object[]{new Integer(masterV2Role)}, thiz);
        }
        //1-VLeader+2-VTalent
        return isVLeader(masterV2Role) || isVTalent(masterV2Role);
    }

    /**
     * @return 1.VLeader
     */
    public static boolean isVLeader(int masterV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 4) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 4).accessFunc(4, new Object[]{new Integer(masterV2Role)}, thiz);
        }
        // Packed code: division by 256 gives the top digit, 1 meaning leader; e.g. 304 / 256
        // truncates to 1, true. Digits above the third fold into this quotient, so 4096 gives 16.
        if (masterV2Role > maxOldRole) {
            //表示9级客服
            int t3 = (int) (masterV2Role / (Math.pow(16, 2)));
            return t3 == 1;
        } else {
            return masterV2Role == 1;
        }
    }

    /**
     * @return 2.VTalent
     */
    public static boolean isVTalent(int masterV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 5) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 5).accessFunc(5, new Object[]{new Integer(masterV2Role)}, thiz);
        }
        // Same top-digit test for 2; e.g. 512 and 560 both give 2, true.
        if (masterV2Role > maxOldRole) {
            //表示9级客服
            int t3 = (int) (masterV2Role / (Math.pow(16, 2)));
            return t3 == 2;
        } else {
            return masterV2Role == 2;
        }
    }

    public static boolean isAgent(List<Integer> agentV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 6) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 6).accessFunc(6, new Object[]{agentV2Role}, thiz);
        }
        // Every supplier list also has middle digit 3 or 4, so it passes here without
        // isSupplierAgent being consulted.
        return isCommonAgent(agentV2Role) || isMasterAgent(agentV2Role) || isExclusiveAgent(agentV2Role);
    }

    private static boolean isAgent(int agentV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 7) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 7).accessFunc(7, new Object[]{new Integer(agentV2Role)}, thiz);
        }
        // For a legacy code only 3 and 5 pass, since the master and exclusive checks return false
        // at 15 or below.
        return isCommonAgent(agentV2Role) || isMasterAgent(agentV2Role) || isExclusiveAgent(agentV2Role);
    }

    /**
     * 判断是否是通用管家
     *
     * @param agentV2Role 3.SSA
     * @return
     */
    public static boolean isCommonAgent(List<Integer> agentV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 8) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 8).accessFunc(8, new Object[]{agentV2Role}, thiz);
        }
        if (agentV2Role == null) {
            return false;
        }
        // Three entries are required although only index 1 is read, so [0,3] is false and [0,3,0]
        // true.
        if (agentV2Role.size() >= 3) {
            int role = agentV2Role.get(1);
            return role == 3;
        } else {
            return false;
        }

    }

    /**
     * 判断是否是通用管家
     *
     * @param agentV2Role 3.SSA
     * @return
     */
    public static boolean isCommonAgent(int agentV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 9) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 9).accessFunc(9, new Object[]{new Integer(agentV2Role)}, thiz);
        }
        // A packed code is split and judged by the list rule; e.g. 48 splits to [0,3,0], true.
        // Legacy codes 3 and 5 both count as common.
        if (agentV2Role > maxOldRole) {
            //九级客服计算方式变掉了
            return isCommonAgent(getRolesFromRole(agentV2Role));
        } else {
            return agentV2Role == 3 || agentV2Role == 5;
        }
    }

    /**
     * 判断是否是主管
     *
     * @param agentV2Role 4.Leader
     * @return
     */
    public static boolean isMasterAgent(List<Integer> agentV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 10) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 10).accessFunc(10, new Object[]{agentV2Role}, thiz);
        }
        if (agentV2Role == null) {
            return false;
        }
        if (agentV2Role.size() >= 3) {
            int role = agentV2Role.get(1);
            return role == 4;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是主管
     *
     * @param agentV2Role 4.Leader
     * @return
     */
    public static boolean isMasterAgent(int agentV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 11) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 11).accessFunc(11, new Object[]{new Integer(agentV2Role)}, thiz);
        }
        // Reads the middle digit directly, matching the list rule; e.g. 64 % 256 / 16 = 4, true.
        // No legacy code is a master.
        if (agentV2Role > maxOldRole) {
            //表示9级客服
            int t2 = (int) ((agentV2Role % (Math.pow(16, 2))) / 16);
            return t2 == 4;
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
    public static boolean isExclusiveAgent(List<Integer> agentV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 12) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 12).accessFunc(12, new Object[]{agentV2Role}, thiz);
        }
        if (agentV2Role == null) {
            return false;
        }
        if (agentV2Role.size() >= 3) {
            // Only the top digit is read, so [0,3,3] is both common and exclusive.
            int role = agentV2Role.get(2);
            return role == 3;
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
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 13) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 13).accessFunc(13, new Object[]{new Integer(agentV2Role)}, thiz);
        }
        if (agentV2Role > maxOldRole) {
            //表示9级客服
            int t3 = (int) (agentV2Role / (Math.pow(16, 2)));
            return t3 == 3;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是供应商管家
     */
    public static boolean isSupplierAgent(List<Integer> agentV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 14) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 14).accessFunc(14, new Object[]{agentV2Role}, thiz);
        }
        if (agentV2Role == null) {
            return false;
        }
        // Middle digit 3 or 4 with a top digit neither 3 nor 0; e.g. [0,3,1] is true, [0,3,3] and
        // [0,4,0] false.
        if (agentV2Role.size() >= 3) {
            int t1 = agentV2Role.get(1);
            if (t1 == 3 || t1 == 4) {
                int t2 = agentV2Role.get(2);
                return t2 != 3 && t2 != 0 ;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断是否是供应商管家
     */
    public static boolean isSupplierAgent(int agentV2Role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 15) != null) {
            return (boolean) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 15).accessFunc(15, new Object[]{new Integer(agentV2Role)}, thiz);
        }
        // E.g. 304 splits to [0,3,1], true; legacy codes never match.
        if (agentV2Role > maxOldRole) {
            //九级客服计算方式变掉了
            return isSupplierAgent(getRolesFromRole(agentV2Role));
        } else {
            return false;
        }
    }


    /**
     * 按16进制把角色列表合成一个角色值
     */
    public static int getRoleFromRoles(List<Integer> roles){
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 16) != null) {
            return (int) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 16).accessFunc(16, new Object[]{roles}, thiz);
        }
        // Entry i is weighted 16^i and summed, nulls adding nothing but keeping their position;
        // e.g. [1,2,3] gives 1 + 32 + 768 = 801. The compound += narrows the double back to int.
        // Entries must stay within 0..15 to round-trip: [16] gives 16, which splits to [0,1,0].
        int result=0;
        if (roles!=null && roles.size() > 0){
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
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 17) != null) {
            return (int) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 17).accessFunc(17, new Object[]{rolesJarr}, thiz);
        }
        int result=0;
        if (rolesJarr != null && rolesJarr.length() > 0) {
            int len = rolesJarr.length();
            for (int i = 0; i < len; i++) {
                // optInt yields 0 for a missing or non-numeric entry, so such an entry adds
                // nothing.
                int role = rolesJarr.optInt(i);
                result  += role *Math.pow(16,i);  // 先乘以权重power(16,i)，再相加
            }
        }
        return result;
    }


    public static List<Integer> getRolesFromRole(int role) {
        final UserRoleUtil thiz = null;
        if (ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 18) != null) {
            return (List<Integer>) ASMUtils.getInterface("90e18e4345a48afc2166d03a556061ae", 18).accessFunc(18, new Object[]{new Integer(role)}, thiz);
        }
        // Always three digits, lowest first: role % 16, (role % 256) / 16, role / 256. E.g. 801
        // gives [1,2,3]; 4096 gives [0,0,16] because the last entry absorbs higher digits; a code
        // up to 15 gives [role,0,0].
        List<Integer> result = new ArrayList<>();
        int t1=role % 16;
        int t2=(int) ((role % (Math.pow(16, 2))) / 16);
        int t3=(int) (role / (Math.pow(16, 2)));
        result.add(t1);
        result.add(t2);
        result.add(t3);
        return result;
    }
}
