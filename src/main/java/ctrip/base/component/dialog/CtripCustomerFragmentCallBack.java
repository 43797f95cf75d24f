package ctrip.base.component.dialog;

import android.view.View;

/**
 * 自定义对话框ContentView的接口
 * 实现类需实现getCustomerView方法
 */
public interface CtripCustomerFragmentCallBack {
    /**
     * Return the dialog content for this tag. It is shown only if it has layout params; null shows
     * nothing.
     */
    public View getCustomerView(String tag);
}
