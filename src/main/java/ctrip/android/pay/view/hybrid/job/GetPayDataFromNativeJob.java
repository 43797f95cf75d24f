/*
 * Answers the page with values it names, taken from the "ctrip_payment_setting" shared
 * preferences. Each name in the "names" array is copied into the page's own param object, with
 * "payment_route" names handled specially. In the test environment, with the local-param switch
 * on, the contents of a file in the external Commlog folder are added as "param". The mutated
 * object is always sent back, even when names is absent.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.content.SharedPreferences;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.test.SettingCtripPayTestFragment;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 由参数指示需要返回的数据
 */
public class GetPayDataFromNativeJob extends AbstractJob {
    public GetPayDataFromNativeJob(H5Fragment fragment) {
        super(fragment);
    }

    public GetPayDataFromNativeJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject param, final H5BusinessJob.BusinessResultListener listener) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("dd4bae5aa4785b8ae8ecf14c2419523b", 1);
        if (dispatcher != null) {
            ASMUtils.getInterface("dd4bae5aa4785b8ae8ecf14c2419523b", 1)
                    .accessFunc(1, new Object[]{param, listener}, this);
            return;
        }
        // A null param becomes an empty object, so the page still gets an answer.
        if (param == null)
            param = new JSONObject();
        PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | getPayDataFromNative：paramString-" + param);

        // "names" is optional. Without it, no preferences are read.
        JSONArray propertyName = param.optJSONArray("names");
        if (propertyName != null) {
            SharedPreferences sp = CtripPayInit.INSTANCE.getApplication().getSharedPreferences("ctrip_payment_setting", Activity.MODE_PRIVATE);
            int length = propertyName.length();
            try {
                Map<String, ?> sharedPrefenrences = sp.getAll();
                for (int i = 0; i < length; i++) {
                    String name = propertyName.optString(i);
                    // Every name starting with "payment_route" writes to the single key
                    // payment_route_gate, so a later such name overwrites an earlier one. The
                    // preference read has "payment_route" replaced by "key_route", so
                    // "payment_route_a" reads "key_route_a". The value is converted with
                    // StringUtil.toInt, with 1 as the fallback argument.
                    if (name.startsWith("payment_route")) {
                        param.put("payment_route_gate", StringUtil.toInt(String.valueOf(sharedPrefenrences.get(name.replace("payment_route", "key_route"))), 1));
                    } else {
                        // A name with no stored preference puts null, which org.json treats as
                        // removing that key from param.
                        param.put(name, sharedPrefenrences.get(name));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 是否使用本地的Json字符串
        if (Env.isTestEnv() && SettingCtripPayTestFragment.HYBRID_LOCAL_PARAM) {

            String url = PayUtil.readStringFromFile(FileUtil.getExternalDirPath()
                    + "/ctrip/Commlog/PAY_hybrid_local_param.txt");
            if (!StringUtil.emptyOrNull(url)) {
                try {
                    param.put("param", url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty or unreadable file only shows a toast. The page then gets its
                // parameters without "param".
                CommonUtil.showToast("没有读取到本地的hybridURL，将会按照原路径继续");
            }
        }
        H5Helper.callBackToH5(param, listener);
    }
}
