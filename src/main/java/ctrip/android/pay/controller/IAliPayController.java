package ctrip.android.pay.controller;

import java.util.HashMap;

import ctrip.android.pay.foundation.controller.IPayController;

/**
 * The pending Alipay sign-and-pay: told the local result when Alipay calls back, and the trace
 * fields to log with it.
 */
public interface IAliPayController extends IPayController {
    void alipayLocalResult(int result);

    HashMap<String, String> getLogTraceMap();
}
