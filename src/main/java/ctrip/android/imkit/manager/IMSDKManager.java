/*
 * Static entry points that initialize the IM SDK, log users in and out, and report whether the
 * current user counts as an IM user. Each delegates to IMSDK services after checking ASMUtils for
 * a handler under its own index.
 */
package ctrip.android.imkit.manager;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.mbconfig.ChatMobileConfigManager;
import ctrip.android.imkit.utils.NotificationUtil;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;

public class IMSDKManager {
    /**
     * Steps run in this order: init, then setSDKOptions, then fetching and saving the mobile chat
     * config, then login. init receives BaseContextUtil's application context.
     */
    public static void initIMSDK(IMSDKOptions options, IMLoginInfo info, Context context){
        if (ASMUtils.getInterface("02c0d1671a2a3664f8270b796d1be000", 1) != null) {
            ASMUtils.getInterface("02c0d1671a2a3664f8270b796d1be000", 1).accessFunc(1, new Object[]{options, info, context}, null);
            return;
        }

        //初始化IMSDKInstance
        IMSDK.init(BaseContextUtil.getApplicationContext(),options,null,info);
        //设置IMSDKInstance
        IMSDK.setSDKOptions(options);

        //获取并保存配置
        ChatMobileConfigManager.getAndSaveChatMobileConfig();

        // The login outcome is only logged, so callers of initIMSDK get no result. A failure
        // without an exception logs an empty message.
        IMSDK.getService(IMLoginService.class).login(info, new IMResultCallBack() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, Object o, Exception e) {
                if (ASMUtils.getInterface("ada82756e238773b0803af59fdcf4b46", 1) != null) {
                    ASMUtils.getInterface("ada82756e238773b0803af59fdcf4b46", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                    return;
                }

                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS){
                    LogUtils.d("enter onResult mehtod; success");
                }else{
                    if (e == null){
                        LogUtils.d("enter onFailure method; message = ");
                    }else{
                        LogUtils.d("enter onFailure method; message = " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Options are set before login so that login runs with them; the result goes to the caller's
     * callBack.
     */
    public static void imLogin(IMSDKOptions options, IMLoginInfo info, IMResultCallBack callBack){
        if (ASMUtils.getInterface("02c0d1671a2a3664f8270b796d1be000", 2) != null) {
            ASMUtils.getInterface("02c0d1671a2a3664f8270b796d1be000", 2).accessFunc(2, new Object[]{options, info, callBack}, null);
            return;
        }

        IMSDK.setSDKOptions(options);
        IMSDK.getService(IMLoginService.class).login(info, callBack);
    }

    public static void imLogout(Context context){
        if (ASMUtils.getInterface("02c0d1671a2a3664f8270b796d1be000", 3) != null) {
            ASMUtils.getInterface("02c0d1671a2a3664f8270b796d1be000", 3).accessFunc(3, new Object[]{context}, null);
            return;
        }

        // Notifications are cleared first, then the SDK logout is sent with no callback.
        NotificationUtil.cancelAll(context);
        IMSDK.getService(IMLoginService.class).logout(null);
    }

    public static boolean isIMUser(){
        if (ASMUtils.getInterface("02c0d1671a2a3664f8270b796d1be000", 4) != null) {
            return (Boolean) ASMUtils.getInterface("02c0d1671a2a3664f8270b796d1be000", 4).accessFunc(4, new Object[0], null);
        }

        // True only when the bIMUser flag in the IMUser preferences is set (false when absent) and
        // ChatUserManager reports a logged-in user.
        return BaseContextUtil.getApplicationContext().getSharedPreferences("IMUser", Context.MODE_PRIVATE).getBoolean("bIMUser", false) && ChatUserManager.isLogin();
    }


}
