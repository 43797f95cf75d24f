/*
 * Hosts a ThirdPayController, found by class name in GlobalDataController, that drives a
 * third-party payment. onCreate finishes early on a missing intent, an empty CLASS_NAME extra or
 * an unknown controller; otherwise it lets the controller execute against this activity. onResume
 * asks for the payment result when the user came back from a third-party payment and no response
 * arrived, using static PayUtil flags shared with other code. onDestroy resets those flags and
 * removes the controller's registration unless it invoked another app.
 */
package ctrip.android.pay.view.sdk.thirdpay;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ctrip.ubt.mobile.util.StringUtil;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.thirdpay.ThirdPayController;
import ctrip.android.pay.view.PayUtil;

public class ThirdPayActivity extends CtripPayBaseActivity2 {
    /**
     * Registry key of the controller, kept so onDestroy removes the same entry.
     */
    private String className;
    private ThirdPayController controller;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        if (ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 1) != null) {
            // When a handler exists for index 1, it takes the bundle and runs instead of the body,
            // super.onCreate included.
            ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 1).accessFunc(1, new Object[]{bundle}, this);
        } else {
            super.onCreate(bundle);
            Intent intent = getIntent();
            if (intent == null) {
                finishCurrentActivity();
                return;
            }
            this.className = intent.getStringExtra("CLASS_NAME");
            if (StringUtil.emptyOrNull(this.className)) {
                finishCurrentActivity();
                return;
            }
            // The cast assumes the controller registered under this name is a ThirdPayController.
            this.controller = (ThirdPayController) GlobalDataController.getPayController(this.className);
            if (this.controller == null) {
                finishCurrentActivity();
            } else {
                this.controller.execute(this);
            }
        }
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 2) != null) {
            ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onResume();
        // Skips the query when the return was not from a third-party payment, when a response
        // already arrived, or when the controller handles Alipay. isAliPay is cleared here, so for
        // Alipay only this one resume is skipped.
        if (!PayUtil.IS_FROM_THIRD_PAY || PayUtil.HAS_THIRD_PAY_RESP || this.controller.isAliPay) {
            this.controller.isAliPay = false;
            return;
        }
        // Flags are cleared before querying so that a later resume does not query a second time.
        PayUtil.IS_FROM_THIRD_PAY = false;
        PayUtil.HAS_THIRD_PAY_RESP = false;
        this.controller.queryPayResult();
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 3) != null) {
            ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // A controller that launched another app stays registered, so it can still be found after
        // this activity is destroyed.
        if (this.controller != null && !this.controller.invokedApp) {
            GlobalDataController.removePayController(this.className);
        }
        // Reset on every destroy so the values do not carry over to the next payment screen.
        PayUtil.IS_FROM_THIRD_PAY = false;
        PayUtil.HAS_THIRD_PAY_RESP = false;
        super.onDestroy();
    }
}
