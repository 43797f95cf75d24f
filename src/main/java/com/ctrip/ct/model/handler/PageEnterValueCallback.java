/*
 * Receives the string result of the UI-watch script that PageEnterHandler evaluates and writes it
 * to the error log, prefixed with CTUIWatch pageEnter:.
 */
package com.ctrip.ct.model.handler;

import android.webkit.ValueCallback;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

class PageEnterValueCallback implements ValueCallback<String> {
    /**
     * Set once, by the constructor, to the handler that evaluated the script.
     */
    final PageEnterHandler owner;

    PageEnterValueCallback(PageEnterHandler o) {
        owner = o;
    }

    @Override
    public void onReceiveValue(String s) {
        if (ASMUtils.getInterface("2309e018010387f591f154e316559a08", 1) != null) {
            ASMUtils.getInterface("2309e018010387f591f154e316559a08", 1).accessFunc(1, new Object[]{s}, this);
            return;
        }
        LogUtil.e("CTUIWatch pageEnter:" + s);
    }
}
