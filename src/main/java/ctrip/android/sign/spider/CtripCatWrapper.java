/*
 * Gates the script-based generator in CtripCatManager behind a remote switch. init requests the
 * SpiderConfig category and then, if enable is still true, initializes the manager and sets init;
 * gen and notifyAppActiveStatus forward to the manager only while both flags are true. The config
 * arrives through a callback, so enable can change after init has run. A later false stops
 * forwarding, but a later true cannot start a manager that init skipped.
 */
package ctrip.android.sign.spider;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.util.Map;

import org.json.JSONObject;

public class CtripCatWrapper {
    private static String TAG = "CtripCatWrapper";
    /**
     * Starts as true, so the manager is initialized if the config has not answered yet. A config
     * JSON without an enable key sets it to false.
     */
    private static boolean enable = true;
    /**
     * Set only after the manager's initialize has run, and never reset.
     */
    private static boolean init = false;


    public static void init() {
        if (ASMUtils.getInterface("bf355426d54e81ea392c5722409d3638", 1) != null) {
            ASMUtils.getInterface("bf355426d54e81ea392c5722409d3638", 1).accessFunc(1, new Object[]{}, null);
            return;

        }

        // The config request is made first, but its answer may come after the enable check that
        // follows.
        getSpiderConfig();
        if (enable) {
            CtripCatManager.getInstance().initialize();
            init = true;
        }
    }

    private static void getSpiderConfig() {
        if (ASMUtils.getInterface("bf355426d54e81ea392c5722409d3638", 2) != null) {
            ASMUtils.getInterface("bf355426d54e81ea392c5722409d3638", 2).accessFunc(2, new Object[]{}, null);
            return;

        }

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(
                "SpiderConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
                    @Override
                    public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel model) {
                        if (ASMUtils.getInterface("71439f316159107f285b870a5a39126d", 1) != null) {
                            ASMUtils.getInterface("71439f316159107f285b870a5a39126d", 1).accessFunc(1, new Object[]{model}, this);
                            return;

                        }

                        if (model != null) {
                            JSONObject jsonObject = model.configJSON();
                            if (null != jsonObject) {
                                enable = jsonObject.optBoolean("enable", false);

                            }
                        }
                    }
                });
    }


    /**
     * Returns null while disabled or before init. Otherwise it returns the manager's ran, result
     * and key map, or null under the manager's own conditions.
     */
    public static Map<String, String> gen(String script, Map<String, String> interceptMap) {
        if (ASMUtils.getInterface("bf355426d54e81ea392c5722409d3638", 3) != null) {
            return (Map) ASMUtils.getInterface("bf355426d54e81ea392c5722409d3638", 3).accessFunc(3, new Object[]{script, interceptMap}, null);

        }

        if (enable && init) {
            return CtripCatManager.getInstance().generate(script, interceptMap);
        }

        return null;
    }


    /**
     * Forwards to checkRefresh, which restores the refresh timer and fetches a stale script, only
     * while enabled and initialized.
     */
    public static void notifyAppActiveStatus() {
        if (ASMUtils.getInterface("bf355426d54e81ea392c5722409d3638", 4) != null) {
            ASMUtils.getInterface("bf355426d54e81ea392c5722409d3638", 4).accessFunc(4, new Object[]{}, null);
            return;

        }

        if (enable && init) {
            CtripCatManager.getInstance().checkRefresh();
        }
    }
}
