package ctrip.android.pay.sender.enumclass;

/**
 * The third-party app an H5 page asks to pay with: Alipay quick pay, Alipay counter (cashier)
 * pay, Alipay wap pay or WeChat pay.
 */
public enum CtripPayThirdType {
    AliQuickPay,
    AliCounterPay,
    AliWapPay,
    WxPay
}
