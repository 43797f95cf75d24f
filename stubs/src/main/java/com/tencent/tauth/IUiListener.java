// Stand-in for the QQ open SDK (com.tencent.tauth), which is not served: result callback.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
