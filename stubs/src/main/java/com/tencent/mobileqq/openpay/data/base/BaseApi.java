// Stand-in for the QQ wallet open-pay SDK (not served): base of the API requests.
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {
    public String appId;
    public String callbackScheme;

    public abstract boolean checkParams();
}
