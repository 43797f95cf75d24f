// Stand-in for the QQ wallet open-pay SDK's API (not served).
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public interface IOpenApi {
    boolean execApi(BaseApi api);

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
