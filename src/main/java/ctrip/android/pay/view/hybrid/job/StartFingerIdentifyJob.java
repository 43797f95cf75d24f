/*
 * Serves one H5 bridge call for fingerprint payment support, chosen by the integer businessType in
 * the request. The types check whether fingerprint verification is usable, run a fingerprint
 * prompt, check or request storage write permission, return GUIDs from device info, save security
 * items, or encrypt a token. doJob builds one JSONObject holding platform 2 and the business type
 * and hands it to the chosen handler. Each handler adds a resultCode and any data fields, then
 * passes the object to H5Helper.callBackToH5 with the listener. Token and save work run on the IO
 * thread; the device-info, permission and fingerprint branches reply from their asynchronous
 * callbacks.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.pay.R;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.verify.fingeridentify.FingerPass;
import ctrip.android.pay.business.verify.fingeridentify.FingerPassUtilKt;
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade;
import ctrip.android.pay.foundation.permission.PayPermissionAdapter;
import ctrip.android.pay.foundation.permission.PayPermissionListener;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.foundation.util.PayPermissionUtilKt;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.RSAUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动指纹识别功能
 *
 */
public class StartFingerIdentifyJob extends AbstractJob {
    /**
     * Generic resultCode values used by the save, token and fingerprint-prompt replies; the status
     * check also sends SUCCESS when fingerprint is usable.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    // 启动指纹识别流程
    public static final int BUSINESS_TYPE_START_FINGER_IDENTIFY = 1001;
    // 保存安全项（SecretKeyGuid、DeviceGuid、PrivateKey）
    public static final int BUSINESS_TYPE_SAVE_SECURITY_ITEMS = 1002;
    // 获取Rsa token
    public static final int BUSINESS_TYPE_GET_ENCODED_TOKEN = 1003;
    // 获取GUID
    public static final int BUSINESS_TYPE_GET_GUID = 1004;
    // 判断读写SDCard权限
    public static final int BUSINESS_TYPE_CHECK_SDCARD_PERMISSION = 1005;
    // 查询指纹识别可用状态
    public static final int BUSINESS_TYPE_CHECK_FINGER_IDENTIFY_STATUS = 1000;

    /**
     * resultCode values for the status check and the fingerprint prompt. Several share a number
     * (FAIL and FINGER_NOT_REGISTERED are both 1), so a code's meaning depends on the businessType
     * it answers.
     */
    public static final int FINGER_IDENTIFY_SUCCESS = 0;
    public static final int FINGER_IDENTIFY_FAIL = 1;
    public static final int FINGER_IDENTIFY_CANCEL = 2;
    public static final int FINGER_IDENTIFY_DISABLE = 2;
    public static final int FINGER_IDENTIFY_ENABLE = 0;
    public static final int FINGER_NOT_REGISTERED = 1;
    /**
     * resultCode for the storage-permission check: 0 when write access is already held or is
     * granted, 1 when it is denied.
     */
    public static final int SDCARD_PERMISSION_ENABLE = 0;
    public static final int SDCARD_PERMISSION_DISENABLE = 1;

    /**
     * Written as verifyType into every fingerprint-prompt reply, before the prompt starts.
     */
    public static final int VERIFY_TYPE_FINGER = 1;

    /**
     * Optional keys in the status-check reply, added only when the device info supplies a
     * non-empty value.
     */
    public static final String WIFI_MAC_KEY = "wifi_mac";

    public static final String IMEI_KEY = "imei";
    public static final String VENDER_ID = "vendorid";
    public static final String DEVICE_INFO_KEY = "deviceInfo";
    /**
     * Request keys read by saveSecurityItems; all three must be present and non-empty or nothing
     * is saved.
     */
    public static final String SECRETKEY_GUID_KEY = "secretKeyGUID";
    public static final String DEVICE_GUID_KEY = "deviceGUID";
    public static final String PRIVATE_KEY_KEY = "privateKey";
    /**
     * TOKEN_KEY is read from the request; RSA_TOKEN_KEY carries the encrypted value back, and only
     * on success.
     */
    public static final String TOKEN_KEY = "token";
    public static final String RSA_TOKEN_KEY = "RSAToken";
    /**
     * Optional prompt text; when it is absent or empty, the string resource finger_verify_hint is
     * used instead.
     */
    private final String REASON_KEY = "reason";

    /**
     * Whether this request key is present decides the fallback flag passed to the prompt: a
     * missing key leaves fallbackTitle null, which turns useSysDefaultText on.
     */
    private final String FALLBACK_TITLE_KEY = "fallbacktitle";

    public StartFingerIdentifyJob(Activity activity) {
        super(activity);
    }

    public StartFingerIdentifyJob(H5Fragment fragment) {
        super(fragment);
    }

    @Override
    public void doJob(final JSONObject arg, final H5BusinessJob.BusinessResultListener listener) {
        CtripActionLogUtil.logTrace("o_pay_hybrid_finger_doJob", "currenttime " + System.currentTimeMillis());
        final JSONObject result = new JSONObject();
        int businessType = 0;
        boolean useSysDefaultText = false;
        String fallbackTitle = null;
        String reasonText = null;

        // The three reads share one try, so a missing businessType skips the other two and leaves
        // businessType 0 with both strings null. getString throws when fallbacktitle is absent,
        // while optString just returns null.
        try {
            businessType = arg.getInt("businessType");
            reasonText = arg.optString(REASON_KEY, null);
            fallbackTitle = arg.getString(FALLBACK_TITLE_KEY);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if (fallbackTitle == null) {
            useSysDefaultText = true;
        }

        if (StringUtil.emptyOrNull(reasonText)) {
            reasonText = activity.getString(R.string.finger_verify_hint);
        }

        // platform and businessType go in first, so every reply carries them, including replies
        // where a handler fails before it sets resultCode.
        try {
            result.put("platform", 2);
            result.put("businessType", businessType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CtripActionLogUtil.logTrace("o_pay_hybrid_finger_call", "businessType " + businessType + " currenttime " + System.currentTimeMillis());
        // Each listed case replies to H5 through listener, either directly or from an asynchronous
        // callback; type 0 and any unlisted type return without a reply.
        switch (businessType) {
            case 0:
                break;
            case BUSINESS_TYPE_GET_ENCODED_TOKEN: {
                // Encryption runs on the IO thread. The finally block sends result to H5 even when
                // getEncodedToken throws, and in that case result may have no resultCode.
                ThreadUtils.runOnIOThread(new Runnable() {

                    @Override public void run() {
                        try {
                            getEncodedToken(result, arg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            PayLogUtil.logException(e, null);
                            CtripActionLogUtil.logTrace("o_pay_hybrid_get_token", "error " + e.getMessage());
                        } finally {
                            CtripActionLogUtil.logTrace("o_pay_hybrid_get_token_callback_pre", "currenttime " + System.currentTimeMillis());
                            H5Helper.callBackToH5(result, listener);
                            CtripActionLogUtil.logTrace("o_pay_hybrid_get_token_callback", "currenttime " + System.currentTimeMillis());
                        }
                    }
                });
                break;
            }
            case BUSINESS_TYPE_CHECK_FINGER_IDENTIFY_STATUS: {
                // Device info is fetched asynchronously and the status check runs inside the
                // callback; an exception there still sends the partly filled result to H5.
                DeviceInfos.Companion.getInstance().handlerGetDeviceInfos(new DeviceInfos.GetDeviceInfosListener() {
                    @Override public void onGetDeviceInfos(CtripPaymentDeviceInfosModel deviceInfosModel, boolean isSuccess) {
                        try {
                            checkFingerIdentifyStatus(result, deviceInfosModel, listener);
                        } catch (Exception e) {
                            H5Helper.callBackToH5(result, listener);
                            PayLogUtil.logException(e, null);
                            CtripActionLogUtil.logTrace("o_pay_check_finger_status", "error " + e.getMessage());
                        }
                    }
                });
                break;
            }
            case BUSINESS_TYPE_CHECK_SDCARD_PERMISSION: {
                handleSaveFingerPermission(this.fragment, result, listener);
                break;
            }
            case BUSINESS_TYPE_START_FINGER_IDENTIFY: {
                // The prompt is started on the thread that called doJob, unlike the token and save
                // cases.
                callFingerIdentify(result, useSysDefaultText, reasonText, listener);
                break;
            }
            case BUSINESS_TYPE_GET_GUID: {
                // PayUtil.getGuid fills result from the fetched device info and its success flag
                // before the reply is sent.
                DeviceInfos.Companion.getInstance().handlerGetDeviceInfos(new DeviceInfos.GetDeviceInfosListener() {
                    @Override public void onGetDeviceInfos(CtripPaymentDeviceInfosModel deviceInfosModel, boolean isSuccess) {
                        CtripActionLogUtil.logTrace("o_pay_hybrid_finger_getGUID", "currenttime " + System.currentTimeMillis());
                        PayUtil.getGuid(result, deviceInfosModel, isSuccess);
                        H5Helper.callBackToH5(result, listener);
                    }
                });
                break;
            }
            case BUSINESS_TYPE_SAVE_SECURITY_ITEMS: {
                // Same pattern as the token case: the work runs on the IO thread and the reply
                // goes out in finally.
                ThreadUtils.runOnIOThread(new Runnable() {

                    @Override public void run() {
                        // try Save
                        try {
                            saveSecurityItems(result, arg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            PayLogUtil.logException(e, null);
                            CtripActionLogUtil.logTrace("o_pay_hybrid_save_security", "error " + e.getMessage());
                        } finally { // 无论如何都回调H5
                            CtripActionLogUtil.logTrace("o_pay_hybrid_save_security_callback_pre", "security_callback_pre");
                            H5Helper.callBackToH5(result, listener);
                            CtripActionLogUtil.logTrace("o_pay_hybrid_save_security_callback", "security_callback");
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Replies at once when WRITE_EXTERNAL_STORAGE is already held. Otherwise the listener is
     * installed on the fragment before the request is made with code 0, so that the grant or
     * denial reaches sdcardPermissionCallBack.
     */
    private void handleSaveFingerPermission(H5Fragment fragment, final JSONObject result,
                                            final H5BusinessJob.BusinessResultListener listener) {
        if (PayPermissionUtilKt.payCheckPermission(fragment, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            sdcardPermissionCallBack(result, SDCARD_PERMISSION_ENABLE, listener);
        } else {
            PayPermissionAdapter mCustomPermissionListener = new PayPermissionAdapter() {
                @Override
                public void onPermissionsGranted(int requestCode, @Nullable int[] grantResults, @NotNull String... permissions) {
                    sdcardPermissionCallBack(result, SDCARD_PERMISSION_ENABLE, listener);

                }

                @Override
                public void onPermissionsDenied(int requestCode, @Nullable int[] grantResults, @NotNull String... permissions) {
                    sdcardPermissionCallBack(result, SDCARD_PERMISSION_DISENABLE, listener);
                }
            };
            fragment.setPermissionResultListener(new PayPermissionListener(fragment, mCustomPermissionListener));
            PermissionsDispatcher.requestPermissionsByFragment(fragment, 0, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    /**
     * Sets resultCode and replies; if the put throws, no reply is sent.
     */
    private void sdcardPermissionCallBack(JSONObject result, int permission, H5BusinessJob.BusinessResultListener listener) {
        try {
            result.put("resultCode", permission);
            H5Helper.callBackToH5(result, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies only after initDeviceSupportFinger calls back. When the current activity is not a
     * CtripBaseActivity, it replies at once with only platform and businessType. For example,
     * fingerprint pass enabled but no native support gives resultCode 1; both true gives 0 plus
     * any non-empty device model, Wi-Fi MAC and IMEI.
     */
    private void checkFingerIdentifyStatus(final JSONObject result, final CtripPaymentDeviceInfosModel mPayDeviceModel, final H5BusinessJob.BusinessResultListener listener) {
        Activity currentActivity = FoundationContextHolder.getCurrentActivity();

        if (currentActivity instanceof CtripBaseActivity) {
            FingerPassUtilKt.initDeviceSupportFinger(currentActivity, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    int FingerResult = FINGER_NOT_REGISTERED;
                    String vendorID = null;
                    String deviceInfo = null;
                    String wifiMac = null;
                    String IMEI = null;
                    // 指纹不可用时，返回不可用
                    if (!DeviceInfos.Companion.getInstance().isFingerPassEnabled()) {
                        FingerResult = FINGER_IDENTIFY_DISABLE;
                    } else if (!DeviceInfos.Companion.getInstance().isNativeSupportFinger()) {//否则如果系统不支持，返回未注册
                        FingerResult = FINGER_NOT_REGISTERED;
                    } else {//否则返回成功
                        FingerResult = SUCCESS;
                        // Device fields are gathered only in the usable case, and only when a
                        // model was delivered.
                        if (mPayDeviceModel != null) {
                            deviceInfo = mPayDeviceModel.getMPayDeviceInformationModel().deviceModel;
                            wifiMac = mPayDeviceModel.getMPayDeviceInformationModel().wiFiMac;
                            IMEI = mPayDeviceModel.getMPayDeviceInformationModel().iMEI;
                        }
                        vendorID = "";
                    }

                    // The finally block sends the reply even if one of the puts fails.
                    try {
                        result.put("resultCode", FingerResult);

                        if (!StringUtil.emptyOrNull(vendorID)) {
                            result.put(VENDER_ID, vendorID);
                        }
                        if (!StringUtil.emptyOrNull(deviceInfo)) {
                            result.put(DEVICE_INFO_KEY, deviceInfo);
                        }
                        if (!StringUtil.emptyOrNull(wifiMac)) {
                            result.put(WIFI_MAC_KEY, wifiMac);
                        }
                        if (!StringUtil.emptyOrNull(IMEI)) {
                            result.put(IMEI_KEY, IMEI);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        H5Helper.callBackToH5(result, listener);
                    }
                }
            });
        } else {
            H5Helper.callBackToH5(result, listener);
        }
    }

    /**
     * Each listener method sets resultCode and replies: success 0, fail 1, cancel 2. Choosing
     * password from the fingerprint dialog is also reported as 2. fallback is doJob's
     * useSysDefaultText.
     */
    private void callFingerIdentify(final JSONObject result, final boolean fallback, final String reasonText, final H5BusinessJob.BusinessResultListener listener) {
        Activity currentActivity = FoundationContextHolder.getCurrentActivity();
        FingerPass fingerPass = FingerPass.Companion.getInstance(currentActivity);
        try {
            result.put("verifyType", VERIFY_TYPE_FINGER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean success = fingerPass.identifyFinger(currentActivity, fallback, reasonText, new FingerPass.FingerIdentifyListener() {
            @Override
            public void onIdentifySuccess(int verifyType) {
                // 成功，确保在最后把结果返回给h5
                try {
                    result.put("resultCode", SUCCESS);
                    H5Helper.callBackToH5(result, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIdentifyFail(int verifyType) {
                try {
                    result.put("resultCode", FAIL);
                    H5Helper.callBackToH5(result, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIdentifyCancel(int verifyType) {
                try {
                    result.put("resultCode", FINGER_IDENTIFY_CANCEL);
                    H5Helper.callBackToH5(result, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override public void onCallPasswordFromFingerDialog() {
                try {
                    result.put("resultCode", FINGER_IDENTIFY_CANCEL);
                    H5Helper.callBackToH5(result, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // identifyFinger returned false, so resultCode 1 (FINGER_NOT_REGISTERED) is sent instead
        // of a prompt result.
        if (!success) {
            try {
                result.put("resultCode", FINGER_NOT_REGISTERED);
                H5Helper.callBackToH5(result, listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存安全项，包括私钥、SecretKeyGuid、DeviceGuid<br/>
     * 参数格式为：<br/>
     * <pre>
     * {
     *  "{@link #SECRETKEY_GUID_KEY}": "SecretKeyGuid",
     *  "{@link #DEVICE_GUID_KEY}": "DeviceGuid",
     *  "{@link #PRIVATE_KEY_KEY}": "PrivateKey"
     * }
     * </pre>
     *
     * @param arg 参数，<b>注意：所有的安全项数据都是必须的，缺一不可</b>
     */
    private void saveSecurityItems(JSONObject result, JSONObject arg) {
        // charge starts true and any failed check turns it off. The later checks still run, and
        // the final resultCode reflects all of them. For example, all three keys present but a key
        // string that fails RSAUtil.isPublicKeyValid gives resultCode 1, and nothing is written.
        boolean charge = true;

        String secretKeyGuid = "";
        String deviceGuid = "";
        String privatekey = "";
        try {
            secretKeyGuid = arg.getString(SECRETKEY_GUID_KEY);
            deviceGuid = arg.getString(DEVICE_GUID_KEY);
            privatekey = arg.getString(PRIVATE_KEY_KEY);
        } catch (JSONException e1) {
            charge = false;
            e1.printStackTrace();
        }

        if (StringUtil.emptyOrNull(secretKeyGuid) || StringUtil.emptyOrNull(deviceGuid) || StringUtil.emptyOrNull(privatekey)) {
            charge = false;
        }

        boolean isValidPublicKey = false;
        try {
            // A validity check that throws counts as invalid.
            isValidPublicKey = RSAUtil.isPublicKeyValid(privatekey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isValidPublicKey) {
            charge = false;
        }

        if (charge) {
            try {
                // The write must succeed before the fingerprint IDs are refreshed, and an
                // IOException from either step makes the reply FAIL. Other exceptions propagate to
                // doJob's catch, which replies with no resultCode.
                FingerSecurityUtil.writeFinegerSecurityInfoToSdcard(privatekey, secretKeyGuid, deviceGuid);
                FingerprintFacade.INSTANCE.updateFingerprintIds();
            } catch (IOException e) {

                PayLogUtil.logExceptionWithTag(e, "o_pay_save_security_fail");

                charge = false;
            }
        }

        try {
            // Set whatever happened above; doJob sends result after this returns.
            result.put("resultCode", charge ? SUCCESS : FAIL);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 获取RSAToken，根据<code>Token</code>获取并加密后获得<br/>
     * 参数格式为：<br/>
     * <pre>
     * {
     *  "{@link #TOKEN_KEY}": "Token"
     * }
     * </pre>
     *
     * @param arg 参数
     */
    private void getEncodedToken(JSONObject result, JSONObject arg) {
        // Uses the same accumulating flag as saveSecurityItems: a missing or empty token, or an
        // empty encrypted value, gives resultCode 1 and no RSAToken key.
        boolean charge = true;
        String RSAToken = "";

        String token = "";

        try {
            token = arg.getString(TOKEN_KEY);
        } catch (JSONException e1) {
            charge = false;
            e1.printStackTrace();
        }

        if (StringUtil.emptyOrNull(token)) {
            charge = false;
        }

        if (charge) {
            // Encryption runs only when a non-empty token was read.
            RSAToken = FingerSecurityUtil.getEncodedToken(token);

            if (StringUtil.emptyOrNull(RSAToken)) {
                charge = false;
            }
        }

        try {
            if (charge) {
                result.put(RSA_TOKEN_KEY, RSAToken);
            }
            result.put("resultCode", charge ? SUCCESS : FAIL);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
