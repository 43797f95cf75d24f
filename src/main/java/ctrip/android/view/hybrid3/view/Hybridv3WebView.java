package ctrip.android.view.hybrid3.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView a hybrid v3 page renders in: JavaScript and DOM storage on, links stay inside.
 */
public class Hybridv3WebView extends WebView {

    public Hybridv3WebView(Context context) {
        super(context);
    }

    public Hybridv3WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initHybridv3Webview() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        setWebViewClient(new WebViewClient());
    }
}
