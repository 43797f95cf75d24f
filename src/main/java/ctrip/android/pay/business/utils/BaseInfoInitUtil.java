package ctrip.android.pay.business.utils;

import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;

import ctrip.android.pay.business.cachebean.PayBaseCacheBean;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.verify.fingeridentify.FingerPassUtilKt;
import ctrip.foundation.FoundationContextHolder;

/**
 * Prepares what the pay requests carry about the device before the first one goes out.
 */
public class BaseInfoInitUtil {

    /**
     * Reads the device data (model, Wi-Fi MAC, IMEI, device and key GUIDs) into the cache bean,
     * then checks the device's fingerprint support, and calls back on the UI thread when both are
     * done. A failed read still calls back, with what could be read.
     */
    public static void initDeviceInfo(final PayBaseCacheBean cacheBean, final CtripDialogHandleEvent callback) {
        DeviceInfos.Companion.getInstance().handlerGetDeviceInfos(new DeviceInfos.GetDeviceInfosListener() {
            @Override
            public void onGetDeviceInfos(CtripPaymentDeviceInfosModel deviceInfosModel, boolean isResultReadSuccess) {
                if (cacheBean != null && deviceInfosModel != null) {
                    cacheBean.ctripPaymentDeviceInfosModel.setMPayDeviceInformationModel(deviceInfosModel.getMPayDeviceInformationModel().clone());
                    cacheBean.ctripPaymentDeviceInfosModel.setMKeyGUID(deviceInfosModel.getMKeyGUID());
                }
                FingerPassUtilKt.initDeviceSupportFinger(FoundationContextHolder.getContext(), callback);
            }
        });
    }
}
