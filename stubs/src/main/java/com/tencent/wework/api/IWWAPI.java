// Stand-in for the WeCom (WeWork) open SDK (com.tencent.wework.api), which is not served: the API handle.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean isWWAppInstalled();

    boolean isWWAppSupportAPI();

    boolean registerApp(String schema);

    boolean sendMessage(BaseMessage message);

    boolean openWWApp();
}
