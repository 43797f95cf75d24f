/*
 * Receives the asynchronous Huawei push token result and forwards it to a hot-fix patch when one
 * is registered.
 */
package ctrip.android.pushsdkv2.manager;

import com.miderel.patchdispatcher.ASMUtils;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.TokenResult;

/**
 * 监听Token的异步返回
 */
public class HWResultCallback implements ResultCallback<TokenResult>{
    @Override
    public void onResult(TokenResult tokenResult) {
        // 有热修复补丁时交给补丁处理
        if (ASMUtils.getInterface("7212f976b4747c13688e0165ab8aa14e", 1) != null) {
            // The patch receives method id 1, the token result as its sole argument, and this
            // callback.
            ASMUtils.getInterface("7212f976b4747c13688e0165ab8aa14e", 1).accessFunc(1, new Object[]{tokenResult}, this);
            return;
        }
    }

}
