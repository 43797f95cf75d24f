/*
 * Provides an abstract FragmentActivity base that logs each lifecycle callback under the concrete
 * subclass's simple name, records a page view on resume, and wraps the base context with the
 * configured language. Every override first asks ASMUtils for a handler, using one shared key
 * string and a per-method index from 1 to 9. If a handler is returned, the call's arguments and
 * this are passed to it, and the method returns without calling super or logging.
 */
package com.ctrip.ct.corpfoundation.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.miderel.patchdispatcher.ASMUtils;

public abstract class BaseActivity extends FragmentActivity {

    protected int state;
    /**
     * Holds null until onCreate's own body runs; if a handler takes over onCreate, this class
     * never assigns it.
     */
    protected Context activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Index 1 stands for onCreate; a handler taking over must itself call super.onCreate,
        // because Android throws if an activity's onCreate skips super.
        if (ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 1) != null) {
            ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        // Super runs before the log line and the field assignment, so any state restored by the
        // framework is in place first.
        super.onCreate(savedInstanceState);
        CorpLog.i(getClass().getSimpleName(), "onCreate " + getClass().getSimpleName());
        this.activity = this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        if (ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 2) != null) {
            ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 2).accessFunc(2, new Object[]{newBase}, this);
            return;
        }
        // The language is read from Config.CURRENT_LANGUAGE when the context is attached, which
        // happens before onCreate, so a later change to it only affects activities attached
        // afterwards.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, Config.CURRENT_LANGUAGE));
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 3) != null) {
            ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 3).accessFunc(3, new Object[0], this);
            return;
        }
        super.onResume();
        CorpLog.i(getClass().getSimpleName(), "onResume " + getClass().getSimpleName());
        // Records one page view per resume, named by the subclass's simple name, so two subclasses
        // with the same simple name log under the same page.
        CtripActionLogUtil.logPage(getClass().getSimpleName());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 4) != null) {
            ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        CorpLog.i(getClass().getSimpleName(), "onRestoreInstanceState " + getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        if (ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 5) != null) {
            ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onPause();
        CorpLog.i(getClass().getSimpleName(), "onPause " + getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        if (ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 6) != null) {
            ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onStop();
        CorpLog.i(getClass().getSimpleName(), "onStop " + getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 7) != null) {
            ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 7).accessFunc(7, new Object[0], this);
            return;
        }
        super.onDestroy();
        CorpLog.i(getClass().getSimpleName(), "onDestroy " + getClass().getSimpleName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 8) != null) {
            ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 8).accessFunc(8, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        CorpLog.i(getClass().getSimpleName(), "onNewIntent " + getClass().getSimpleName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 9) != null) {
            ASMUtils.getInterface("97992aa3febb84ce58aa7fa36659e3ca", 9).accessFunc(9, new Object[]{newConfig}, this);
            return;
        }
        // Configuration changes go straight to super with no logging, unlike the other callbacks
        // here.
        super.onConfigurationChanged(newConfig);
    }
}
