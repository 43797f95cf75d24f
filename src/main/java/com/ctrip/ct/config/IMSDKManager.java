/*
 * Wraps the IM SDK for start-up, login, logout, conversation queries and opening customer service.
 * initIMSDK restores a saved JSON login record from shared preferences and passes it to IMSDK.init
 * with options built from Env.isDebug. It then fetches the chat mobile config and logs in through
 * registerIMService. registerIMService saves the record first, then either logs out an active
 * session and logs in again once that logout succeeds, or logs in directly with a default callback
 * that retries one failed login. Login state is shared through the PREF_IM_LOGIN_INFO preference
 * and the static hasTried flag, and each method first offers the call to an ASMUtils handler under
 * its own index.
 */
package com.ctrip.ct.config;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.log.IMLogger;
import com.ctrip.ct.util.SharedPrefUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.manager.CTIMCustomerServiceManager;
import ctrip.android.imkit.mbconfig.ChatMobileConfigManager;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.List;

import org.json.JSONObject;

public class IMSDKManager {
    private static final String IM_APP_ID = "YOUR_IM_APP_ID";
    /**
     * Set once a first failed login has been retried, and cleared on success or after the next
     * failure. A run of failures therefore gets one retry before LOGIN_IM_FAILED is logged.
     */
    private static boolean hasTried;

    public static void initIMSDK() {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 1) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 1).accessFunc(1, new Object[0], null);
            return;
        }
        //自动登录
        String imLoginInfo = SharedPrefUtils.getString("PREF_IM_LOGIN_INFO", "");
        // Stays null when nothing is saved or the JSON fails to parse. The SDK then starts without
        // login info and no login is attempted.
        IMLoginInfo loginInfo = null;
        if (!TextUtils.isEmpty(imLoginInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(imLoginInfo);
                // optString yields an empty string for a missing key, so a partial record still
                // builds an IMLoginInfo with blank fields.
                String account = jsonObject.optString("account");
                String token = jsonObject.optString("token");
                String appKey = jsonObject.optString("appKey");
                loginInfo = new IMLoginInfo(account, token, appKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        IMSDK.init(CorpConfig.appContext, options(), IM_APP_ID, loginInfo);

        //获取IM全局资源配置信息
        ChatMobileConfigManager.getAndSaveChatMobileConfig();

        // Logs in with the restored record. Because the callback is null, registerIMService
        // installs its own retrying handler.
        if (loginInfo != null) {
            IMSDKManager.registerIMService(loginInfo, null);
        }
    }

    /**
     * 通过用户名和Token登录，或更新TOKEN
     *
     * @param loginInfo IMLoginInfo对象
     */
    public static void registerIMService(final IMLoginInfo loginInfo, final IMResultCallBack callBack) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 2) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 2).accessFunc(2, new Object[]{loginInfo, callBack}, null);
            return;
        }
        //1 保存IM 登录信息
        SharedPrefUtils.putString("PREF_IM_LOGIN_INFO", JsonUtils.toJson(loginInfo));
        //2判断是否需要重新登录
        if (isRegisterIMService()) {
            // Passing a callback replaces the default logout handler in unRegisterIMService, so
            // the record just saved is not wiped to an empty string.
            unRegisterIMService(new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode code, Object object, Exception e) {
                    if (ASMUtils.getInterface("8bcdf9eac48a4996e663a3266ca156b3", 1) != null) {
                        ASMUtils.getInterface("8bcdf9eac48a4996e663a3266ca156b3", 1).accessFunc(1, new Object[]{code, object, e}, this);
                        return;
                    }
                    // Only a successful logout leads to the recursive call, which saves the record
                    // again and logs in if isRegisterIMService now reports false. Any other code
                    // ends the request without calling callBack.
                    if (code == ErrorCode.SUCCESS) {
                        CorpLog.e("registerIMService", "IM logout success");
                        registerIMService(loginInfo, callBack);
                    }
                }
            });
        } else {
            //3 登录IM
            IMResultCallBack imCallBack = callBack == null ? new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode code, Object object, Exception e) {
                    if (ASMUtils.getInterface("0b121fc8288e81ef3e1287b65947ace2", 1) != null) {
                        ASMUtils.getInterface("0b121fc8288e81ef3e1287b65947ace2", 1).accessFunc(1, new Object[]{code, object, e}, this);
                        return;
                    }
                    if (code == ErrorCode.SUCCESS) {
                        CorpLog.e("registerIMService", "login success");
                        // Clearing the flag here lets the next run of failures get its own retry.
                        hasTried = false;
                        IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGIN_IM_SUCCESS, loginInfo.toString());
                    } else {
                        CorpLog.e("registerIMService", "login failed");

                        // On the first failure, retry with a null callback, which builds a fresh
                        // default handler sharing hasTried. For example, fail, retry, fail sends
                        // LOGIN_IM_RETRY then LOGIN_IM_FAILED and leaves hasTried false.
                        if (!hasTried) {
                            registerIMService(loginInfo, null);
                            IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGIN_IM_RETRY, loginInfo.toString());
                            hasTried = true;
                        } else {
                            hasTried = false;
                            IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGIN_IM_FAILED, loginInfo.toString());
                        }
                    }
                }
            }
                    :
                    callBack;
            IMLoginManager.instance().login(loginInfo, imCallBack);
        }
    }

    /**
     * 退出登录
     */
    public static void unRegisterIMService(IMResultCallBack callBack) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 3) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 3).accessFunc(3, new Object[]{callBack}, null);
            return;
        }
        // The default handler clears the saved record only after a successful logout, so initIMSDK
        // will not log in automatically on the next start. A failed logout leaves the record in
        // place.
        IMLoginManager.instance().logout(callBack == null ? new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode code, Object object, Exception e) {
                if (ASMUtils.getInterface("bd3e486525e187117e8819fe455e5d58", 1) != null) {
                    ASMUtils.getInterface("bd3e486525e187117e8819fe455e5d58", 1).accessFunc(1, new Object[]{code, object, e}, this);
                    return;
                }
                if (code == ErrorCode.SUCCESS) {
                    SharedPrefUtils.putString("PREF_IM_LOGIN_INFO", "");
                    CorpLog.e("unRegisterIMService", "IM logout success");
                } else {
                    CorpLog.e("unRegisterIMService", "IM logout failed");
                }
            }
        }
                :
                callBack);
    }

    /**
     * 是否登录了IM
     */
    public static boolean isRegisterIMService() {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 4) != null) {
            return (Boolean) ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 4).accessFunc(4, new Object[0], null);
        }
        return IMLoginManager.instance().isLogined();
    }

    public static void fetchConversationList(final int limit, final boolean includeLocalCreate,
                                             final IMResultCallBack<List<IMConversation>> callBack) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 5) != null) {
            // Boolean arguments are passed to the handler as bytes, 1 for true and 0 for false;
            // the other methods here do the same.
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 5).accessFunc(5, new Object[]{limit, includeLocalCreate ? (byte) 1 : (byte) 0, callBack}, null);
            return;
        }
        // The service call always runs on a background thread, whatever thread the caller is on.
        // The lambda checks its own handler index, 11, before making the call.
        ThreadUtils.runOnBackgroundThread(() -> {
            if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 11) != null) {
                ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 11).accessFunc(11, new Object[]{limit, includeLocalCreate ? (byte) 1 : (byte) 0, callBack}, null);
                return;
            }
            IMSDK.getService(IMConversationService.class).fetchConversationList(limit, includeLocalCreate, callBack);
        });
    }

    /**
     * 会话列表中删除会话
     */
    public static void deleteRemoteConversation(String conversationId, boolean forceDelete,
                                                IMResultCallBack callBack) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 6) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 6).accessFunc(6, new Object[]{conversationId, forceDelete ? (byte) 1 : (byte) 0, callBack}, null);
            return;
        }
        IMSDK.getService(IMConversationService.class).deleteRemoteConversation(conversationId, forceDelete, callBack);
    }

    public static void markLocalMessagesReadInConversation(String conversationId,
                                                           IMResultCallBack callBack, boolean isNotifyServer) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 7) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 7).accessFunc(7, new Object[]{conversationId, callBack, isNotifyServer ? (byte) 1 : (byte) 0}, null);
            return;
        }
        IMSDK.getService(IMConversationService.class).markLocalMessagesReadInConversation(
                conversationId, callBack, isNotifyServer);
    }

    public static void startCustomerService(Context context,
                                            CTIMCustomerServiceManager.RequestModel requestModel,
                                            IMResultCallBack callBack) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 8) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 8).accessFunc(8, new Object[]{context, requestModel, callBack}, null);
            return;
        }
        // Customer service is started on the UI thread whatever thread the caller is on. The
        // lambda has its own handler index, 10.
        ThreadUtils.runOnUIThread(() -> {
            if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 10) != null) {
                ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 10).accessFunc(10, new Object[]{context, requestModel, callBack}, null);
                return;
            }
            CTIMCustomerServiceManager.startCustomerService(context, requestModel, callBack);
        });
    }

    private static IMSDKOptions options() {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 9) != null) {
            return (IMSDKOptions) ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 9).accessFunc(9, new Object[0], null);
        }
        IMSDKOptions options = new IMSDKOptions();
        // Logging and the FAT environment are turned on only when Env.isDebug is true. Otherwise
        // envType keeps its IMSDKOptions default.
        options.enableLog = Env.isDebug; //是否打印日志
        options.accountType = 2;   // 用户类型
        if (Env.isDebug) {
            options.envType = EnvType.FAT;
        }
        return options;
    }

}
