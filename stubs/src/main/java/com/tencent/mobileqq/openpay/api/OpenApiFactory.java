// Stand-in for the QQ wallet open-pay SDK (not served). Mobile QQ is looked up through the package
// manager (it is not installed here): without it no request is sent; with it a pay request starts
// Mobile QQ with the order, and a returning intent is answered as a cancelled payment.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.openpay.data.base.BaseApi;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public final class OpenApiFactory {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(final Context context, final String appId) {
        return new IOpenApi() {
            @Override
            public boolean execApi(BaseApi api) {
                if (!isMobileQQInstalled() || api == null || !api.checkParams()) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(QQ_PACKAGE).putExtra("appId", api.appId)
                        .putExtra("callbackScheme", api.callbackScheme).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (api instanceof PayApi) {
                    intent.putExtra("tokenId", ((PayApi) api).tokenId);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean isMobileQQInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return isMobileQQInstalled();
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || listener == null) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.retCode = BaseResponse.RET_CODE_CANCEL;
                response.retMsg = "cancelled";
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
