package ctrip.business.ipstrategyv2;

import android.content.Context;

import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.business.comm.CommConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The gateway IP lists: the built-in global list from CommConfig, replaced by the default lists
 * the server-IP config answers; IPWeightManager ranks them.
 */
public class IPListManager {

    public interface ServerIPProvider extends ServerIPConfigManager.ServerIpDataProvider {
        /** Whether the service's body is encrypted. */
        boolean needEnc(String serviceCode);
    }

    private static IPListManager instance;

    private ServerIPProvider serverIPProvider;
    private List<String> globalList = new ArrayList<>();
    private List<String> overseaList = new ArrayList<>();
    private boolean registered;

    public static synchronized IPListManager getInstance() {
        if (instance == null) {
            instance = new IPListManager();
        }
        return instance;
    }

    public synchronized void init(Context context, ServerIPProvider provider) {
        this.serverIPProvider = provider;
        if (globalList.isEmpty()) {
            globalList = new ArrayList<>(CommConfig.getInstance().getDefaultGlobalServerList());
        }
        IPWeightManager.getInstance().init(globalList);
        ServerIPConfigManager.setServerIpDataProvider(provider);
        if (!registered) {
            registered = true;
            ServerIPConfigManager.getInstance().addServerIPConfigCallback(new ServerIPConfigManager.ServerIPConfigCallBack() {
                @Override
                public void onSeveripConfigSuccess(int isOversea, Map<String, List<ServerIPConfigManager.SeverIPDetailModel>> cachedServerMap,
                                                   List<ServerIPConfigManager.ServerIPDefaultModel> defaultModels) {
                    updateDefaultLists(isOversea == 1, defaultModels);
                }
            });
        }
    }

    void updateDefaultLists(boolean isOversea, List<ServerIPConfigManager.ServerIPDefaultModel> defaultModels) {
        if (defaultModels == null || defaultModels.isEmpty()) {
            return;
        }
        List<String> global = new ArrayList<>();
        List<String> oversea = new ArrayList<>();
        for (ServerIPConfigManager.ServerIPDefaultModel model : defaultModels) {
            if (model != null && model.ip != null) {
                (model.oversea ? oversea : global).add(model.ip);
            }
        }
        synchronized (this) {
            if (!global.isEmpty()) {
                globalList = global;
            }
            overseaList = oversea;
        }
        IPWeightManager.getInstance().init(getDefaultGlobalTotalServerIPList());
        IPWeightManager.getInstance().refreshIPWeightByConnect(getDefaultGlobalTotalServerIPList(), getDefaultOverseaTotalServerIPList(), isOversea, false);
    }

    public ServerIPProvider getServerIPProvider() {
        return serverIPProvider;
    }

    public synchronized List<String> getDefaultGlobalTotalServerIPList() {
        if (globalList.isEmpty()) {
            return new ArrayList<>(CommConfig.getInstance().getDefaultGlobalServerList());
        }
        return new ArrayList<>(globalList);
    }

    public synchronized List<String> getDefaultOverseaTotalServerIPList() {
        return new ArrayList<>(overseaList);
    }
}
