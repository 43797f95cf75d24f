package ctrip.android.view.h5.view;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;

/**
 * The activity CtripH5Manager opens for an H5 page: it hosts one H5Fragment, which reads the
 * intent's extras ("load url", "url title", "page name", ...) as its arguments.
 */
public class H5Container extends CtripBaseActivity {

    public H5Fragment h5Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle args = intent != null && intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        initH5Fragment(args);
    }

    protected void initH5Fragment(Bundle args) {
        h5Fragment = new H5Fragment(args);
        CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), h5Fragment, H5Fragment.TAG);
    }

    public String getLoadURL() {
        if (h5Fragment != null && h5Fragment.getLoadURL() != null) {
            return h5Fragment.getLoadURL();
        }
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra(H5Fragment.URL_LOAD) : null;
    }

    /**
     * The fragment starts its file chooser on this activity: the picked files (none when
     * cancelled) answer the page's pending file callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != H5Fragment.FILE_CHOOSER_RESULT_CODE || h5Fragment == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < results.length; i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                results = new Uri[]{data.getData()};
            }
        }
        if (h5Fragment.uploadMessageAboveL != null) {
            h5Fragment.uploadMessageAboveL.onReceiveValue(results);
            h5Fragment.uploadMessageAboveL = null;
        } else if (h5Fragment.uploadMessage != null) {
            h5Fragment.uploadMessage.onReceiveValue(results == null ? null : results[0]);
            h5Fragment.uploadMessage = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && h5Fragment != null && h5Fragment.onKeyBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
