// Stand-in for the Alipay SDK (com.alipay.sdk, not served by Maven Central): the callback of an
// intercepted H5 cashier page.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
