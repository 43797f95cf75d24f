/*
 * Adds a no-network tip to the web view component and shows or hides it in response to EventBus
 * events. onViewCreated registers the fragment and creates the tip view, whose retry action
 * reloads the web view. A DisplayNoNetTip event puts the tip on top of rootView, a HideNoNetTip
 * event resets and removes it, and onDestroy unregisters. Both handlers rely on onViewCreated
 * having created noNetTipsView first.
 */
package com.ctrip.ct.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ct.model.event.DisplayNoNetTip;
import com.ctrip.ct.model.event.HideNoNetTip;
import com.ctrip.ct.model.protocol.OnNoNetRetryListerner;
import com.ctrip.ct.ui.widget.NoNetTipsView;
import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewComponentWithTip extends WebViewComponent {

    private NoNetTipsView noNetTipsView;

    /**
     * Set to true when the tip is shown.
     */
    private boolean displayNoNet;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("0a8451d1fd959b925f1440fbe375074a", 1) != null) {
            ASMUtils.getInterface("0a8451d1fd959b925f1440fbe375074a", 1).accessFunc(1, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        noNetTipsView = new NoNetTipsView(getContext());
        noNetTipsView.setRetryListener(new OnNoNetRetryListerner() {
            @Override
            public void onRetry() {
                if (ASMUtils.getInterface("f75c0cf6f30dbb6cb39405b8816bbd48", 1) != null) {
                    ASMUtils.getInterface("f75c0cf6f30dbb6cb39405b8816bbd48", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                reloadWebView();
            }
        });
    }

    /**
     * Priority 1000 makes this subscriber receive DisplayNoNetTip before lower-priority
     * subscribers on the same posting thread.
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void displayNoNet(DisplayNoNetTip tip) {
        if (ASMUtils.getInterface("0a8451d1fd959b925f1440fbe375074a", 2) != null) {
            ASMUtils.getInterface("0a8451d1fd959b925f1440fbe375074a", 2).accessFunc(2, new Object[]{tip}, this);
            return;
        }
        displayNoNet = true;
        // Removing before adding keeps repeated events from adding the view while it already has a
        // parent, which would throw. Inserting at index 0 and then calling bringToFront puts it on
        // top of the drawing order.
        rootView.removeView(noNetTipsView);
        rootView.addView(noNetTipsView, 0);

        noNetTipsView.display();
        noNetTipsView.bringToFront();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideNoNet(HideNoNetTip tip) {
        if (ASMUtils.getInterface("0a8451d1fd959b925f1440fbe375074a", 3) != null) {
            ASMUtils.getInterface("0a8451d1fd959b925f1440fbe375074a", 3).accessFunc(3, new Object[]{tip}, this);
            return;
        }
        // The tip is reset before it is removed. If the tip was never added, removeView does
        // nothing.
        noNetTipsView.reset(0);
        rootView.removeView(noNetTipsView);

    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("0a8451d1fd959b925f1440fbe375074a", 4) != null) {
            ASMUtils.getInterface("0a8451d1fd959b925f1440fbe375074a", 4).accessFunc(4, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Matches the registration made in onViewCreated.
        EventBus.getDefault().unregister(this);

    }
}
