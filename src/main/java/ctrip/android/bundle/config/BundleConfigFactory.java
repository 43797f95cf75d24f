package ctrip.android.bundle.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The bundles of this build by module name. Every bundle here is built into the app (none is a
 * remote package), so each loads automatically.
 */
public class BundleConfigFactory {

    private static final Map<String, BundleConfigModel> configs = new HashMap<>();

    static {
        add(new BundleConfigModel("payment", "ctrip.android.pay", "ctrip.android.pay.view.bus.PaymentBusObject",
                BundleConfigModel.BundleLoadType.AutoLoad));
        add(new BundleConfigModel("payLight", "ctrip.android.pay.light", "ctrip.android.pay.light.bus.LightPayBusObject",
                BundleConfigModel.BundleLoadType.AutoLoad, "payment"));
        add(new BundleConfigModel("liveness", "ctrip.android.pay.facekitwrap", "ctrip.android.pay.facekitwrap.LivenessWrapBusObject",
                BundleConfigModel.BundleLoadType.AutoLoad));
        add(new BundleConfigModel("livenessUnderlying", "ctrip.android.pay.facekit", "ctrip.android.pay.facekit.LivenessBusObject",
                BundleConfigModel.BundleLoadType.AutoLoad, "liveness"));
    }

    private static void add(BundleConfigModel model) {
        configs.put(model.moduleName, model);
    }

    /**
     * The config of the bundle named moduleName, null when the build has no such bundle.
     */
    public static BundleConfigModel getBundleConfigModelByModuleName(String moduleName) {
        if (moduleName == null) {
            return null;
        }
        return configs.get(moduleName);
    }
}
