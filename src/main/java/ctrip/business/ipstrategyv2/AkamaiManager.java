package ctrip.business.ipstrategyv2;

import ctrip.business.comm.CommConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Akamai (CDN-accelerated) gateway addresses, as the switch provider configures them.
 */
public class AkamaiManager {

    public static class AkamaiConfig {
        public boolean enable;
        public List<String> ipList = new ArrayList<>();

        public AkamaiConfig() {
        }

        public AkamaiConfig(boolean enable, List<String> ipList) {
            this.enable = enable;
            if (ipList != null) {
                this.ipList = ipList;
            }
        }
    }

    private static AkamaiConfig config() {
        CommConfig.SOTPSwitchProvider provider = CommConfig.getInstance().getSOTPSwitchProvider();
        return provider == null ? null : provider.akamaiConfig();
    }

    public static boolean isAkamaiEnable() {
        AkamaiConfig config = config();
        return config != null && config.enable;
    }

    public static boolean isAkamaiIP(String ip) {
        AkamaiConfig config = config();
        return ip != null && config != null && config.ipList != null && config.ipList.contains(ip);
    }
}
