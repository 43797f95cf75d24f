package ctrip.android.reactnative.plugins;

/**
 * A native plugin JS reaches through CRNNativeCall by its plugin name; its methods carry
 * {@link CRNPluginMethod} and take (Activity, String functionName, ReadableMap params, Callback).
 */
public interface CRNPlugin {
    String getPluginName();
}
