package ctrip.android.network;

import ctrip.android.http.HttpConfig;
import ctrip.android.network.tcphttp.CTHTTPSOTPSender;
import ctrip.business.comm.CommConfig;
import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPListManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets up both network stacks at start: SOTP (CommConfig: test addresses, client ID, server IP
 * provider, switches) and HTTP (HttpConfig with the given options).
 */
public class NetworkConfigManager {

    private static final NetworkConfigManager instance = new NetworkConfigManager();

    private boolean initialized;

    public static NetworkConfigManager getInstance() {
        return instance;
    }

    public abstract static class ServerIPProviderImpl implements IPListManager.ServerIPProvider {
    }

    /**
     * The SOTP switches the app runs with. No mobile config or storage names them, so each is the
     * value its callers' default path takes: async sockets (no SOTP v3) with two connections,
     * the standard head, no heartbeat, Akamai or network reporter, a timed-out connection reset.
     */
    public static class SOTPSwitchProviderImpl implements CommConfig.SOTPSwitchProvider {
        private volatile long timeZoneUpdateTime;

        public Map<String, String> getAcceletationInfo() { return new HashMap<>(); }
        public boolean useDefaultIPListV2() { return false; }
        public boolean useOverseaIPV2() { return false; }
        public boolean useSOTPV3() { return false; }
        public boolean useSOTPSenderV2() { return false; }
        public int getAsyncConnectionCount() { return 2; }
        public boolean useHeadV6() { return false; }
        public boolean isTcpHeadV6Enable() { return false; }
        public boolean autoConnectEnable() { return false; }
        public boolean isHeatBeatOpen() { return false; }
        public long heatBeatInteval() { return 0; }
        public boolean resetConnectionWhenTimeOut() { return true; }
        public AkamaiManager.AkamaiConfig akamaiConfig() { return null; }
        public long getTimeZoneUpdateTime() { return timeZoneUpdateTime; }
        public void setTimeZoneUpdateTime(long lastUpdateTime) { timeZoneUpdateTime = lastUpdateTime; }
        public boolean isNetworkReporterOn() { return false; }
    }

    public static class SOTPConfigOption {
        CommConfig.SOTPTestConfig devTestConfig;
        CommConfig.SOTPClientIDProvider clientIDProvider;
        IPListManager.ServerIPProvider serverIPProvider;

        public SOTPConfigOption setDevTestConfig(CommConfig.SOTPTestConfig devTestConfig) {
            this.devTestConfig = devTestConfig;
            return this;
        }

        public SOTPConfigOption setClientIDProvider(CommConfig.SOTPClientIDProvider clientIDProvider) {
            this.clientIDProvider = clientIDProvider;
            return this;
        }

        public SOTPConfigOption setServerIPProvider(IPListManager.ServerIPProvider serverIPProvider) {
            this.serverIPProvider = serverIPProvider;
            return this;
        }
    }

    public synchronized void init(SOTPConfigOption sotpOption, HttpConfig.HttpConfigOptions httpOption) {
        CommConfig config = CommConfig.getInstance();
        if (sotpOption.devTestConfig != null) {
            config.setSotpTestConfig(sotpOption.devTestConfig);
        }
        if (sotpOption.clientIDProvider != null) {
            config.setClientIDProvider(sotpOption.clientIDProvider);
        }
        config.setServerIPProvider(sotpOption.serverIPProvider);
        if (config.getSOTPSwitchProvider() == null) {
            config.setSOTPSwitchProvider(new SOTPSwitchProviderImpl());
        }
        // the "sotp.gateway" system property (e.g. "127.0.0.1:8080"), when set, names the gateway
        // in place of the built-in production addresses and ports
        String gateway = System.getProperty("sotp.gateway");
        if (gateway != null) {
            int colon = gateway.lastIndexOf(':');
            config.setDefaultServerList(Collections.singletonList(gateway.substring(0, colon)));
            config.asyncSocketPorts.clear();
            config.asyncSocketPorts.add(Integer.parseInt(gateway.substring(colon + 1)));
        }
        config.init();

        if (!initialized) {
            // HTTP requests the SOA whitelist routes over TCP, and their cancels, go through SOTP
            httpOption.setSotpSender(new CTHTTPSOTPSender());
            HttpConfig.init(httpOption);
            initialized = true;
        }
    }
}
