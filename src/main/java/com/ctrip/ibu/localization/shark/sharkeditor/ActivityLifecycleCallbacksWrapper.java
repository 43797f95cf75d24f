/*
 * Implements the Android activity lifecycle callbacks, but none of the callbacks does any work of
 * its own. Each of the seven callbacks asks ASMUtils for a handler under one shared key and its
 * own index. When a handler is returned, the callback passes its arguments and this instance
 * through accessFunc and returns. The indices follow lifecycle order: 1 created, 2 started, 3
 * resumed, 4 paused, 5 stopped, 6 save-instance-state, 7 destroyed. When no handler is returned,
 * every callback is a no-op.
 */
package com.ctrip.ibu.localization.shark.sharkeditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

public class ActivityLifecycleCallbacksWrapper implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The argument array keeps the callback's own parameter order, activity then bundle, and
        // that is the order the handler receives them in.
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 1) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 1).accessFunc(1, new Object[]{activity, bundle}, this);
            return;
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 7) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 7).accessFunc(7, new Object[]{activity}, this);
            return;
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 4) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 4).accessFunc(4, new Object[]{activity}, this);
            return;
        }


    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 3) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 3).accessFunc(3, new Object[]{activity}, this);
            return;
        }

    }

    /**
     * Index 6 is handed the same bundle the system passes in, so only a handler can write state
     * into it.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 6) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 6).accessFunc(6, new Object[]{activity, bundle}, this);
            return;
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 2) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 2).accessFunc(2, new Object[]{activity}, this);
            return;
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 5) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15", 5).accessFunc(5, new Object[]{activity}, this);
            return;
        }

    }

}
