// Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which is not served. The API talks to the Weibo app
// (package com.sina.weibo) by intents when it is installed and refuses when it is not; the app's
// answer comes back in an intent with _weibo_resp_errcode / _weibo_resp_errstr extras.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;

public class WeiboShareSDK {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY";
    public static final String KEY_ERRCODE = "_weibo_resp_errcode";
    public static final String KEY_ERRSTR = "_weibo_resp_errstr";
    public static final String KEY_TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(context, appKey);
    }

    private static class ShareApi implements IWeiboShareAPI {
        private final Context context;
        private final String appKey;
        private boolean registered;

        ShareApi(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            try {
                return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0) != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return isWeiboAppInstalled();
        }

        @Override
        public boolean registerApp() {
            registered = isWeiboAppInstalled() && appKey != null && !appKey.isEmpty();
            return registered;
        }

        @Override
        public boolean launchWeibo() {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(WEIBO_PACKAGE);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean sendRequest(BaseRequest request) {
            if (!isWeiboAppInstalled() || !(request instanceof SendMessageToWeiboRequest)) {
                return false;
            }
            WeiboMessage message = ((SendMessageToWeiboRequest) request).message;
            Intent intent = new Intent(ACTION_SHARE);
            intent.setPackage(WEIBO_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("_weibo_appKey", appKey);
            intent.putExtra(KEY_TRANSACTION, request.transaction);
            intent.putExtra("_weibo_callerPackage", context.getPackageName());
            if (message != null && message.mediaObject != null) {
                intent.putExtra("_weibo_message_type", message.mediaObject.getObjType());
                intent.putExtra("_weibo_message_title", message.mediaObject.title);
                intent.putExtra("_weibo_message_description", message.mediaObject.description);
                intent.putExtra("_weibo_message_actionUrl", message.mediaObject.actionUrl);
                if (message.mediaObject instanceof TextObject) {
                    intent.putExtra("_weibo_message_text", ((TextObject) message.mediaObject).text);
                }
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(KEY_ERRCODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(KEY_ERRCODE, 2);
            response.errMsg = intent.getStringExtra(KEY_ERRSTR);
            response.transaction = intent.getStringExtra(KEY_TRANSACTION);
            handler.onResponse(response);
            return true;
        }
    }
}
