/*
 * Relays a file picker's result to listeners on the default EventBus and leaves web-view lookup to
 * subclasses. When onActivityResult gets FILE_CHOOSER_RESULT_CODE, it posts an OnFileSelected
 * event that carries the picked Uri, or null when the pick was cancelled or no intent came back.
 */
package com.ctrip.ct.common;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.model.event.OnFileSelected;
import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCorpWebActivity extends BaseCorpActivity {

    public static final int FILE_CHOOSER_RESULT_CODE = 1024;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // When ASMUtils.getInterface returns a handler for this key and index 1, the call goes to
        // its accessFunc and neither super nor the file handling runs.
        if (ASMUtils.getInterface("7d0977aa47cfbd6c3b60360c8c2a6be3", 1) != null) {
            ASMUtils.getInterface("7d0977aa47cfbd6c3b60360c8c2a6be3", 1).accessFunc(1, new Object[]{requestCode, resultCode, intent}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            Uri uri = null;
            // A cancelled pick or a missing intent still posts an event, with a null Uri, so the
            // subscriber waiting on the picker gets an answer either way.
            if (intent != null && resultCode == RESULT_OK) {
                uri = intent.getData();
            }
            CorpLog.e("BaseCorpWebActivity", "onActivityResult: " + uri);
            EventBus.getDefault().post(new OnFileSelected(uri));
        }
    }

    public abstract Fragment getWebViewByIndex(int index);

    public abstract Fragment getCurrentWebView();
}
