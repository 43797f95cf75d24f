package ctrip.android.network;

import ctrip.android.http.HttpConfig;
import ctrip.android.network.tcphttp.CTHTTPSOTPSender;
import ctrip.business.comm.CommConfig;
import ctrip.business.ipstrategyv2.IPListManager;

/**
 * Sets up both network stacks at start: SOTP (CommConfig: test addresses, client ID, server IP
 * provider) and HTTP (HttpConfig with the given options).
 */
public class NetworkConfigManager {

    private static final NetworkConfigManager instance = new NetworkConfigManager();

    private boolean initialized;

    public static NetworkConfigManager getInstance() {
        return instance;
    }

    public abstract static class ServerIPProviderImpl implements IPListManager.ServerIPProvider {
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
        config.init();

        if (!initialized) {
            // HTTP requests the SOA whitelist routes over TCP, and their cancels, go through SOTP
            httpOption.setSotpSender(new CTHTTPSOTPSender());
            HttpConfig.init(httpOption);
            initialized = true;
        }
    }
}
