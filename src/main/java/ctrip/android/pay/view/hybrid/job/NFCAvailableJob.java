/*
 * Reports to the page whether the device supports NFC and whether NFC is switched on. Both answers
 * come from an NFCHelper built on the host activity and are sent as isSupportNFC and isOpeningNFC.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.view.nfc.util.NFCHelper;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回设备是否支持 NFC 及 NFC 是否已开启
 */
public class NFCAvailableJob extends AbstractJob {
    public NFCAvailableJob(H5Fragment fragment) {
        super(fragment);

    }

    public NFCAvailableJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject param, final H5BusinessJob.BusinessResultListener listener) {
        if (ASMUtils.getInterface("caf65aa57fc7317bb1bedc67b2a53939", 1) != null) {
            ASMUtils.getInterface("caf65aa57fc7317bb1bedc67b2a53939", 1)
                    .accessFunc(1, new Object[]{param, listener}, this);
            return;
        }
        JSONObject result = new JSONObject();
        NFCHelper helper = new NFCHelper(activity);
        // A failed put is only printed. The reply is still sent with whatever fields were set
        // before the failure.
        try {
            result.put("isSupportNFC", helper.isSupported());
            result.put("isOpeningNFC", helper.isEnable());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        H5Helper.callBackToH5(result, listener);
    }
}
