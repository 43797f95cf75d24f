/*
 * Reads the stored business-type config string from shared preferences and passes it to
 * IMLibUtil.parseCFBizType, unless an ASMUtils.getInterface handler exists, in which case that
 * handler runs instead.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

public class NoInsertMsgBizType {

    public synchronized static void parseData(){
        if (ASMUtils.getInterface("27f8e56613c5618f1802625fc8d0eda6", 1) != null) {
            ASMUtils.getInterface("27f8e56613c5618f1802625fc8d0eda6", 1).accessFunc(1, new Object[0], null);
            return;
        }
        String data = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "key_save_no_insert_biztype", "");
        LogUtil.d("NoInsertMsgBizType", "parseData is null");
        // A missing or empty stored value returns here without calling parseCFBizType.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        IMLibUtil.parseCFBizType(data);
    }

}
