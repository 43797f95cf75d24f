package ctrip.android.view.h5;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.ctrip.ct.model.hybird.H5BusinessPlugin;

import java.util.List;

import ctrip.android.bus.Bus;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.plugin.H5LogPlugin;
import ctrip.android.view.h5.plugin.H5NetworkPlugin;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5StoragePlugin;
import ctrip.android.view.h5.plugin.H5UBTPlugin;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.foundation.FoundationContextHolder;

/**
 * The app's business config of the H5 container: every H5WebView gets the Log_a, Network_a,
 * Storage_a, UBT_a and Business_a plugins as JavaScript interfaces, and a container's page also
 * the pay (Pay_a) and liveness (Liveness_a) plugins their parts hand out through the Bus; business
 * jobs come from the payment part through the Bus. Everything else keeps the defaults.
 */
public class HybridPluginBusinessConfig extends HybridDefaultBusinessConfig {

    public static final String BUS_HYBRID_BUSINESS_JOB = "payment/hybridBusinessJob";

    @SuppressLint("JavascriptInterface")
    @Override
    public void addPlugins(Object fragment, H5WebView h5WebView, List<H5Plugin> plugins) {
        if (h5WebView == null || plugins == null) {
            return;
        }
        add(fragment, h5WebView, plugins, new H5LogPlugin(), "Log_a");
        add(fragment, h5WebView, plugins, new H5NetworkPlugin(), "Network_a");
        add(fragment, h5WebView, plugins, new H5StoragePlugin(), "Storage_a");
        add(fragment, h5WebView, plugins, new H5UBTPlugin(), "UBT_a");
        add(fragment, h5WebView, plugins, new H5BusinessPlugin(), "Business_a");
        if (fragment instanceof H5Fragment) {
            // each part attaches its plugin under the plugin's own name
            for (String action : new String[]{"payment/H5PayPlugin", "liveness/H5LivenessPlugin"}) {
                Object plugin = Bus.callData(FoundationContextHolder.getContext(), action, h5WebView, fragment);
                if (plugin instanceof H5Plugin) {
                    plugins.add((H5Plugin) plugin);
                }
            }
        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private static void add(Object fragment, H5WebView h5WebView, List<H5Plugin> plugins, H5Plugin plugin, String name) {
        plugin.setAttachedView(fragment != null ? fragment : h5WebView, h5WebView);
        plugins.add(plugin);
        h5WebView.addJavascriptInterface(plugin, name);
    }

    @Override
    public Activity getCurrentActivity() {
        return FoundationContextHolder.getCurrentActivity();
    }

    @Override
    public H5BusinessJob getBusinessJob(int action) {
        Object job = Bus.callData(FoundationContextHolder.getContext(), BUS_HYBRID_BUSINESS_JOB, action);
        return job instanceof H5BusinessJob ? (H5BusinessJob) job : null;
    }
}
