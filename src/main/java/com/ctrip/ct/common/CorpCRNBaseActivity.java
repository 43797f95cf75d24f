/*
 * Extends the CRN base activity: creation and destruction go straight to the parent, and a
 * left-to-right transition is added when the activity receives a new intent. Each override first
 * asks ASMUtils.getInterface for a handler under its index and, if one exists, hands the call to
 * that handler's accessFunc and skips the rest of the method, including super.
 */
package com.ctrip.ct.common;

import android.content.Intent;
import android.os.Bundle;

import com.ctrip.ct.R;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.CRNBaseActivity;

public class CorpCRNBaseActivity extends CRNBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 1) != null) {
            ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 2) != null) {
            ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 2).accessFunc(2, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        // Set right after super.onNewIntent, so the enter and exit animations replace the default
        // pending transition for this reuse of the activity.
        this.overridePendingTransition(R.animator.frame_anim_from_left, R.animator.frame_anim_to_right);
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 3) != null) {
            ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        super.onDestroy();
    }
}
