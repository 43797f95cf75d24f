package ctrip.android.pay.business.utils;

import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;

import ctrip.android.pay.business.cachebean.PayBaseCacheBean;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.util.DeviceInfos;

/**
 * Fills the device data a pay flow sends with its requests before the first request goes out.
 */
public final class BaseInfoInitUtil {

    private BaseInfoInitUtil() {
    }

    /**
     * Reads the device data (kept for the process after the first read) into the cache bean, then
     * calls back on the UI thread; the callback runs even when the data could not all be read.
     */
    public static void initDeviceInfo(final PayBaseCacheBean cacheBean, final CtripDialogHandleEvent callback) {
        DeviceInfos.Companion.getInstance().handlerGetDeviceInfos(new DeviceInfos.GetDeviceInfosListener() {
            @Override
            public void onGetDeviceInfos(CtripPaymentDeviceInfosModel deviceInfosModel, boolean isResultReadSuccess) {
                if (cacheBean != null && deviceInfosModel != null) {
                    cacheBean.ctripPaymentDeviceInfosModel = deviceInfosModel;
                }
                if (callback != null) {
                    callback.callBack();
                }
            }
        });
    }
}
