/*
 * Host activity that runs a pay controller chosen by the intent. onCreate reads the CLASS_NAME
 * extra, looks up the matching IExecuteController in GlobalDataController and calls execute with
 * this activity; if any step yields nothing, the activity finishes instead. onDestroy removes the
 * controller under the same name, and isGoToPasswordSet makes the next onResume close the page.
 */
package ctrip.android.pay.foundation.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ctrip.ubt.mobile.util.StringUtil;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.controller.IExecuteController;
import ctrip.android.pay.foundation.data.GlobalDataController;

public class CtripPayActivity2 extends CtripPayBaseActivity2 {
    String mClassName = null;
    public boolean isGoToPasswordSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 1) != null) { // isSupport
            ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finishCurrentActivity();
            return;
        }
        mClassName = intent.getStringExtra("CLASS_NAME");
        if (StringUtil.emptyOrNull(mClassName)) {
            finishCurrentActivity();
            return;
        }
        // The cast assumes the stored controller implements IExecuteController; anything else
        // throws ClassCastException.
        IExecuteController targetPayController = (IExecuteController) GlobalDataController.getPayController(mClassName);
        if (targetPayController == null) {
            finishCurrentActivity();
            return;
        }
        // super.onCreate has already run, so the controller gets a fully created activity to work
        // with.
        targetPayController.execute(this);
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 2) != null) { // isSupport
            ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 2).accessFunc(2, new Object[0], this);
            return;
        }

        super.onResume();
        if (isGoToPasswordSet) {
            // 从密码设置页面返回后直接关闭当前页面
            isGoToPasswordSet = false;
            finishCurrentActivity();
        }
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 3) != null) { // isSupport
            ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 3).accessFunc(3, new Object[0], this);
            return;
        }

        super.onDestroy();
        // mClassName is still null here if onCreate finished early for a missing intent or extra,
        // and it is passed on as is.
        GlobalDataController.removePayController(mClassName);
    }
}
