/*
 * Result callback that carries a tag chosen by the caller. The three-argument onResult forwards to
 * the abstract four-argument form with the stored tag added in front, unless ASMUtils.getInterface
 * supplies a handler, which then receives the call instead.
 */
package com.ctrip.basebiz.phonesdk.wrap.callback;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.miderel.patchdispatcher.ASMUtils;

public abstract class ResultCallBack<T> {
    private Object tag;

    public ResultCallBack(Object tag) {
        this.tag = tag;
    }

    public abstract void onResult(Object tag, ClientResultCode resultCode, T data, String msg);

    public void onResult(ClientResultCode resultCode, T agentId, String msg) {
        if (ASMUtils.getInterface("92e02e92b51f042f30cecc9aa914126a", 1) != null) {
            ASMUtils.getInterface("92e02e92b51f042f30cecc9aa914126a", 1).accessFunc(1, new Object[]{resultCode, agentId, msg}, this);
            return;
        }

        this.onResult(this.tag, resultCode, agentId, msg);
    }
}
