package ctrip.android.reactnative;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;

/** The container's own plugins plus those the host app adds (CRNConfig). */
public class CRNProvider {
    public static List<CRNPlugin> providePlugins() {
        List<CRNPlugin> plugins = new ArrayList<>();
        plugins.add(new CRNLoadingPlugin());
        if (CRNConfig.getContextConfig() != null && CRNConfig.getContextConfig().getExtCRNPlugins() != null) {
            plugins.addAll(CRNConfig.getContextConfig().getExtCRNPlugins());
        }
        return plugins;
    }
}
