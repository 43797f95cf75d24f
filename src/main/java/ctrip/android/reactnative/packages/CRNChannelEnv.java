package ctrip.android.reactnative.packages;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.reactnative.CRNConfig;

/** JS "ChannelEnv": the app's distribution channel, as the host app tells it. */
public class CRNChannelEnv extends ReactContextBaseJavaModule {
    public static class ChannelInfo {
        public String alianceID = "";
        public String sID = "";
        public String ouID = "";
        public String sourceID = "";
        public String channelID = "";
    }

    public CRNChannelEnv(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ChannelEnv";
    }

    @Override
    public Map<String, Object> getConstants() {
        ChannelInfo info = CRNConfig.getContextConfig() != null ? CRNConfig.getContextConfig().getChannelInfo() : null;
        if (info == null) {
            info = new ChannelInfo();
        }
        Map<String, Object> constants = new HashMap<>();
        constants.put("alianceID", info.alianceID);
        constants.put("sID", info.sID);
        constants.put("ouID", info.ouID);
        constants.put("sourceID", info.sourceID);
        constants.put("channelID", info.channelID);
        return constants;
    }
}
