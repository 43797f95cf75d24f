// Stand-in for the Baidu wallet SDK's pay callback (not served).
package com.baidu.android.pay;

public abstract class PayCallBack {
    public abstract void onPayResult(int stateCode, String payDesc);
}
