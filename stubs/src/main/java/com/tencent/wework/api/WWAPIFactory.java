// Stand-in for the WeCom (WeWork) open SDK (com.tencent.wework.api), which is not served. It hands messages to the WeCom app
// (package com.tencent.wework) by intent when that app is installed and refuses when it is not.
package com.tencent.wework.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.wework.api.model.BaseMessage;

public class WWAPIFactory {
    public static final String WEWORK_PACKAGE = "com.tencent.wework";
    public static final String ACTION_SEND = "com.tencent.wework.apihost";

    public static IWWAPI createWWAPI(Context context) {
        return new Api(context);
    }

    private static class Api implements IWWAPI {
        private final Context context;
        private String schema;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWWAppInstalled() {
            try {
                return context.getPackageManager().getPackageInfo(WEWORK_PACKAGE, 0) != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWWAppSupportAPI() {
            return isWWAppInstalled();
        }

        @Override
        public boolean registerApp(String schema) {
            this.schema = schema;
            return isWWAppInstalled();
        }

        @Override
        public boolean sendMessage(BaseMessage message) {
            if (!isWWAppInstalled() || message == null || !message.checkArgs()) {
                return false;
            }
            Bundle bundle = new Bundle();
            message.toBundle(bundle);
            bundle.putString("_wwapi_schema", schema);
            Intent intent = new Intent(ACTION_SEND);
            intent.setPackage(WEWORK_PACKAGE);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean openWWApp() {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(WEWORK_PACKAGE);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }
}
