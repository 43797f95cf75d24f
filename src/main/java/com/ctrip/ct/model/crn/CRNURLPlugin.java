package com.ctrip.ct.model.crn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.reactnative.events.ToggleUrlCallbackEvent;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.util.H5Global;
import ctrip.foundation.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class CRNURLPlugin implements CRNPlugin {
  
  /**
   * loadedUrl and timestamp record the last URL opened and when; openURL uses them to detect
   * repeats.
   */
  private String loadedUrl;
  private long timestamp;
  /**
   * The repeat window, in milliseconds.
   */
  private static final int DOUBLE_CLICK_TIME = 250;

  /**
   * Set by every openURL call that gets past the early returns, so an earlier caller's callback is
   * dropped once a newer URL opens; onEvent clears it after use.
   */
  private Callback urlCallback;

  @Override
  public String getPluginName() {
    if (ASMUtils.getInterface("c29aaad3e3aaa98b9c16e90d9a1a7584", 1) != null) {
      return (String) ASMUtils.getInterface("c29aaad3e3aaa98b9c16e90d9a1a7584", 1).accessFunc(1, new Object[0], this);
    }
    // Subscribes this instance so that onEvent receives ToggleUrlCallbackEvent.
    CtripEventBus.register(this);
    return "URL";
  }

  @CRNPluginMethod("openURL")
  public void openURL(Activity activeActivity, String pluginName, ReadableMap params, Callback callback) {
    if (ASMUtils.getInterface("c29aaad3e3aaa98b9c16e90d9a1a7584", 2) != null) {
      ASMUtils.getInterface("c29aaad3e3aaa98b9c16e90d9a1a7584", 2).accessFunc(2, new Object[]{activeActivity, pluginName, params, callback}, this);
      return;
    }

    CorpLog.e("CRNURLPlugin", "openURL: ");

    String url = CRNPluginManager.checkValidString(params, "url");
    String title = CRNPluginManager.checkValidString(params, "title");

    if (TextUtils.isEmpty(url)) {
      return;
    }

    // The same URL again within 250 ms is ignored, and the timestamp is refreshed. A run of taps
    // each under 250 ms apart therefore keeps being ignored: a first open at t=0 and a repeat at
    // t=200 moves the window to end at 450.
    if (System.currentTimeMillis() - timestamp <= DOUBLE_CLICK_TIME && url.equals(loadedUrl)) {
      timestamp = System.currentTimeMillis();
      CorpLog.e("CRNURLPlugin", "openURL: double click");
      return;
    }

    HashMap<String, String> map = new HashMap<>();
    map.put("url", url);
    LogUtil.logTrace("o_crn_openurl", map);

    Uri uri = Uri.parse(url);

    String type = "";
    String path = "";
    // getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs such as
    // "mailto:x". The catch absorbs that and leaves type and path as empty strings.
    try {
      type = uri.getQueryParameter("type");
      path = uri.getQueryParameter("url");
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Only in this case, with the type query parameter equal to "4", is the inner url parameter
    // treated as Base64. It is decoded as UTF-8 and opened outside the app.
    if (url.startsWith("ctrip://wireless") && !TextUtils.isEmpty(path) && "4".equalsIgnoreCase(type)) {
      byte[] byteArray = Base64.decode(path, Base64.DEFAULT);
      if (byteArray != null) {
        path = new String(byteArray, StandardCharsets.UTF_8);
        openURLWithDefaultBrowser(activeActivity, path);
      }
    } else {
      // When the H5 manager does not take the URL, the system resolves it through a view intent.
      if (!CtripH5Manager.openUrl(activeActivity, url, title, true)) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        activeActivity.startActivity(intent);
      }
    }

    // Recorded after both branches, so the repeat check and the pending callback apply to browser
    // opens too.
    urlCallback = callback;
    loadedUrl = url;
    timestamp = System.currentTimeMillis();
  }

  @CRNPluginMethod("openURLWithDefaultBrowser")
  public void openURLWithDefaultBrowser(Activity activeActivity, String pluginName, ReadableMap params, Callback callback) {
    if (ASMUtils.getInterface("c29aaad3e3aaa98b9c16e90d9a1a7584", 3) != null) {
      ASMUtils.getInterface("c29aaad3e3aaa98b9c16e90d9a1a7584", 3).accessFunc(3, new Object[]{activeActivity, pluginName, params, callback}, this);
      return;
    }

    String url = CRNPluginManager.checkValidString(params, "url");
    if (TextUtils.isEmpty(url)) {
      return;
    }
    openURLWithDefaultBrowser(activeActivity, url);
  }

  /**
   * handle callback
   */
  @Subscribe
  public void onEvent(ToggleUrlCallbackEvent event) {
    if (ASMUtils.getInterface("c29aaad3e3aaa98b9c16e90d9a1a7584", 4) != null) {
      ASMUtils.getInterface("c29aaad3e3aaa98b9c16e90d9a1a7584", 4).accessFunc(4, new Object[]{event}, this);
      return;
    }
    // Only the first event after an openURL reaches JS. The callback gets a success map plus a map
    // holding the shared string, which is then reset so it is not delivered twice.
    if (urlCallback != null) {
      WritableMap data = new WritableNativeMap();
      data.putString("data", H5Global.h5WebViewCallbackString);
      CRNPluginManager
          .gotoCallback(urlCallback, CRNPluginManager.buildSuccessMap("openURL"), data);
      H5Global.h5WebViewCallbackString = "";
      urlCallback = null;
    }
  }

  /**
   * Shared by both public paths; returns without action on a null activity or an empty URL.
   */
  private void openURLWithDefaultBrowser(Activity activity, String url) {
    if (ASMUtils.getInterface("c29aaad3e3aaa98b9c16e90d9a1a7584", 5) != null) {
      ASMUtils.getInterface("c29aaad3e3aaa98b9c16e90d9a1a7584", 5).accessFunc(5, new Object[]{activity, url}, this);
      return;
    }
    if (activity == null || TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    activity.startActivity(intent);
  }
}
