/*
 * Configures a WebView with a fixed set of settings in both constructors: JavaScript and app cache
 * on, and file access, password saving, form saving, plugins and zoom controls off. initWebView
 * also calls disableSecurityRisk, which removes three JavaScript interfaces by name on API 11 and
 * up.
 */
package ctrip.android.view.h5.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 定制的WebView，移除了系统默认注入的js接口，如searchBoxJavaBridge_，accessibility无障碍功能
 */
@SuppressLint("SetJavaScriptEnabled")
public class CtripWebView extends WebView {
    public CtripWebView(Context context) {
        super(context);
        initWebView();
    }

    public CtripWebView(Context context, AttributeSet attr) {
        super(context, attr);
        initWebView();
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private void initWebView() {
        if (ASMUtils.getInterface("c2556cd15953da27aafdc3d15e71673a", 1) != null) {
            ASMUtils.getInterface("c2556cd15953da27aafdc3d15e71673a", 1).accessFunc(1, new Object[0], this);
            return;
        }
        setHorizontalScrollBarEnabled(false);
        final WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(false);
		settings.setSavePassword(false);
		settings.setPluginState(WebSettings.PluginState.OFF);
		// Runs during construction, before any page can be loaded into this view.
		disableSecurityRisk();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setAppCacheEnabled(true);
        // History and form data are cleared at construction, so a new view starts with neither.
        clearHistory();
        clearFormData();
		// Wide viewport together with overview mode lays the page out at its viewport width and
		// zooms out to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSaveFormData(false);
		settings.setBuiltInZoomControls(false);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * 移除系统默认注入的js接口
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void disableSecurityRisk(){
        if (ASMUtils.getInterface("c2556cd15953da27aafdc3d15e71673a", 2) != null) {
            ASMUtils.getInterface("c2556cd15953da27aafdc3d15e71673a", 2).accessFunc(2, new Object[0], this);
            return;
        }
		// removeJavascriptInterface exists only from API 11, so older versions skip the removal.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	    	removeJavascriptInterface("searchBoxJavaBridge_");
	    	removeJavascriptInterface("accessibility");
	    	removeJavascriptInterface("accessibilityTraversal");
		}
    }


}
