/*
 * Holds one view set by its owner and hands it back through the dialog callback, but only for the
 * "voip_common_dialog" tag.
 */
package com.ctrip.ct.corpvoip.android.call.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripCustomerFragmentCallBack;
import com.miderel.patchdispatcher.ASMUtils;

public class VoipFragment extends Fragment implements CtripCustomerFragmentCallBack {
    private View mCustomView;

    public void setCustomView(View customView) {

        // When ASMUtils returns a handler for this key, the call is forwarded to it and no view is
        // stored here.
        if (ASMUtils.getInterface("ede0f7a7a36e4e1fdd9585af00c617c5", 1) != null) {
            ASMUtils.getInterface("ede0f7a7a36e4e1fdd9585af00c617c5", 1).accessFunc(1, new Object[]{customView}, this);
            return;
        }
        mCustomView = customView;
    }

    @Override
    public View getCustomerView(String tag) {

        if (ASMUtils.getInterface("ede0f7a7a36e4e1fdd9585af00c617c5", 2) != null) {
            return (View) ASMUtils.getInterface("ede0f7a7a36e4e1fdd9585af00c617c5", 2).accessFunc(2, new Object[]{tag}, this);

        }
        // Any other tag gives null, as does the matching tag before setCustomView has been called.
        if ("voip_common_dialog".equals(tag)) {
            return mCustomView;
        }
        return null;
    }
}
