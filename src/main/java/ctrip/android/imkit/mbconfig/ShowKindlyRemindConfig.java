/*
 * Caches kindly-remind entries (title, content and an int bizType) parsed from the
 * "key_save_im_plus_kindly_remind" preference and finds one by business type. parseReinds binds
 * the stored JSON array straight into a list of KindlyRemind with fastjson; checkRemind scans
 * whichever list is current and returns null until a parse has assigned one. Both first forward to
 * an ASMUtils handler when one is present.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.List;

public class ShowKindlyRemindConfig {
    private static List<KindlyRemind> cacheRemindsList;

    public static class KindlyRemind {
        public int bizType;
        public String content;
        public String title;
    }

    public static KindlyRemind checkRemind(int bizType) {
        if (ASMUtils.getInterface("8cb227c95d0d7cd549729db91bc17a10", 1) != null) {
            return (KindlyRemind) ASMUtils.getInterface("8cb227c95d0d7cd549729db91bc17a10", 1).accessFunc(1, new Object[]{new Integer(bizType)}, null);
        }
        // The local copy keeps the scan on one list even if parseReinds reassigns the field
        // meanwhile.
        List<KindlyRemind> list = cacheRemindsList;
        if (list == null) {
            return null;
        }
        // The first match in array order is returned and null entries are skipped. An entry whose
        // JSON lacks bizType keeps the int default 0, so checkRemind(0) matches it.
        for (KindlyRemind kindlyRemind : list) {
            if (kindlyRemind != null && kindlyRemind.bizType == bizType) {
                return kindlyRemind;
            }
        }
        return null;
    }

    /**
     * An empty preference returns early and keeps the old list. Otherwise the field points to a
     * new parsed list, and the old list is left as it was for any reader still holding it.
     */
    public static synchronized void parseReinds() {
        if (ASMUtils.getInterface("8cb227c95d0d7cd549729db91bc17a10", 2) != null) {
            ASMUtils.getInterface("8cb227c95d0d7cd549729db91bc17a10", 2).accessFunc(2, new Object[0], null);
            return;
        }
        String remindsJson = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "key_save_im_plus_kindly_remind", "");
        if (TextUtils.isEmpty(remindsJson)) {
            return;
        }
        cacheRemindsList = JSON.parseArray(remindsJson, KindlyRemind.class);
    }
}
