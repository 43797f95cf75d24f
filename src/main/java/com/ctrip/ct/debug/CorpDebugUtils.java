package com.ctrip.ct.debug;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the debug screen (ids as CorpDebugActivity handles them) and what a scanned
 * debug QR code opens.
 */
public class CorpDebugUtils {
    public static List<DebugItem> generateData() {
        List<DebugItem> items = new ArrayList<>();
        items.add(new DebugItem(0, "Environment", "Switch URL", false, false));
        items.add(new DebugItem(1, "Environment", "Network diagnosis", false, false));
        items.add(new DebugItem(20, "Environment", "Switch language", false, false));
        items.add(new DebugItem(14, "Environment", "Log in with a saved account", false, false));
        items.add(new DebugItem(2, "Tools", "WebDAV server", false, false));
        items.add(new DebugItem(3, "Tools", "Show FPS", true, DebugConfig.INSTANCE.getOpenDisplayFps()));
        items.add(new DebugItem(4, "Tools", "Show log window", true, DebugConfig.INSTANCE.getOpenDisplayLog()));
        items.add(new DebugItem(5, "Tools", "Show view parameters", true, DebugConfig.INSTANCE.getOpenDisplyViewParam()));
        items.add(new DebugItem(6, "Tools", "Leoma switches", false, false));
        items.add(new DebugItem(7, "Tools", "Frame parameters", false, false));
        items.add(new DebugItem(13, "Tools", "Scan a QR code", false, false));
        items.add(new DebugItem(12, "CRN", "Fetch RN packages", false, false));
        items.add(new DebugItem(15, "Map", "Ride trace", false, false));
        items.add(new DebugItem(16, "Map", "Mock location and hotel map router", true, DebugConfig.INSTANCE.getOpenMapMock()));
        items.add(new DebugItem(17, "Map", "Mock location", false, false));
        items.add(new DebugItem(19, "Map", "Map test", false, false));
        items.add(new DebugItem(9, "App", "Clear cache", false, false));
        items.add(new DebugItem(10, "App", "Debug entry", false, false));
        items.add(new DebugItem(11, "App", "Home", false, false));
        items.add(new DebugItem(8, "App", "Kill the app", false, false));
        return items;
    }

    /**
     * A CRN bundle URL (it names CRNModuleName) becomes the CRN debug screen's URL and that screen
     * opens; any other http(s) URL opens in the debug web view. Other text is ignored.
     */
    public static void handleQrCodeResult(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        String url = info.trim();
        if (url.contains("CRNModuleName")) {
            CorpContextHolder.getContext().getSharedPreferences(DebugCRNActivity.CRN_SP_NAME, Context.MODE_PRIVATE)
                    .edit().putString("crn_test_url", url).apply();
            CorpActivityNavigator.getInstance().dispatchNavigation(
                    new ActNavigationModel(DebugCRNActivity.class, NavigationType.push));
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            Bundle data = new Bundle();
            data.putString("url", url);
            CorpActivityNavigator.getInstance().dispatchNavigation(
                    new ActNavigationModel(DebugWebViewActivity.class, data, NavigationType.push));
        }
    }
}
