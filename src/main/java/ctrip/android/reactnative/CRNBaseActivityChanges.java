/*
 * Subclass of CRNBaseActivity that changes only onConfigurationChanged: when an ASMUtils handler
 * exists it takes the call instead of the superclass, otherwise the superclass handles it.
 */
package ctrip.android.reactnative;

import android.content.res.Configuration;

import com.miderel.patchdispatcher.ASMUtils;

public class CRNBaseActivityChanges extends CRNBaseActivity {
    public CRNBaseActivityChanges() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (ASMUtils.getInterface("25b0a8c7a0ec4f102a30cc4a59ac32bd", 1) != null) {
            ASMUtils.getInterface("25b0a8c7a0ec4f102a30cc4a59ac32bd", 1)
                    .accessFunc(1, new Object[]{newConfig}, this);
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }
}
