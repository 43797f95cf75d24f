/*
 * Mutable holder for one recognized text string. Both accessors first offer the call to a handler
 * found via ASMUtils.getInterface and fall back to the field only when no handler is registered.
 */
package com.ctrip.lib.speechrecognizer.model;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 语音识别结果Class
 */
public class RecognizerResult {
    private String result;

    public RecognizerResult() {
    }

    /**
     * 获取语音识别结果
     *
     * @return
     */
    public String getResult() {
        // A handler's return value is cast to String and returned in place of the field.
        if (ASMUtils.getInterface("98594de2be25344ed45248b70857db53", 1) != null) {
            return (String) ASMUtils.getInterface("98594de2be25344ed45248b70857db53", 1).accessFunc(1, new Object[0], this);
        }
        return result;
    }

    /**
     * 设置语音识别结果
     *
     * @param result
     */
    public void setResult(String result) {
        if (ASMUtils.getInterface("98594de2be25344ed45248b70857db53", 2) != null) {
            ASMUtils.getInterface("98594de2be25344ed45248b70857db53", 2).accessFunc(2, new Object[]{result}, this);
            return;
        }
        this.result = result;
    }
}
