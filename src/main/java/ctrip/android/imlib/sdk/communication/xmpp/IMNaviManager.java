/*
 * Chooses the IM server (host, domain and port) for the connection. doOnStart runs a fixed order:
 * read the newIMVersion flag from the XMPP mobile config, restore the cached server list for the
 * current account, fill the per-environment fallback model, then request a fresh list.
 * getNaviConfigModel returns the first list entry when the flag is on and that entry is complete,
 * and the fallback otherwise. The list, fallback and flag are static, so all callers share them;
 * the list is a CopyOnWriteArrayList that the network callback refills while readers call
 * getNaviConfigModel.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.util.MD5;
import org.json.JSONObject;

public class IMNaviManager extends IMManager {
    private static IMNaviManager inst = new IMNaviManager();
    private IMLogger logger = IMLogger.getLogger(IMNaviManager.class);
    /**
     * Opened while the static instance is created, so FoundationContextHolder must already hold a
     * context when this class first loads.
     */
    private SharedPreferences naviConfigSP = FoundationContextHolder.getContext()
            .getSharedPreferences("NaviConfigSP", Context.MODE_PRIVATE);
    /**
     * Key used for the cache when no account is logged in.
     */
    private final String kNaviConfigCacheKey = "kNaviConfigSP";

    public static IMNaviManager instance() {
        if (ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 1) != null) {
            return (IMNaviManager) ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 1).accessFunc(1, new Object[]{}, null);
        }
        return inst;
    }

    /**
     * Fallback server that initGuaranteeConfig fills from the environment; also used whenever the
     * flag is off.
     */
    private static IMNaviConfigMdel gurrenteeConfigModel = new IMNaviConfigMdel();
    private static boolean isNewIMVersion = false;
    private static List<IMNaviConfigMdel> naviConfigMdelList = new CopyOnWriteArrayList<IMNaviConfigMdel>();

    @Override
    public void doOnStart() {
        if (ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 2) != null) {
            ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 2).accessFunc(2, new Object[]{}, this);
            return;
        }

        // The flag must be set first, because restoreData, sendGetServerConfigs and
        // getNaviConfigModel all branch on it.
        isNewIMVersion = isNeedIMNewVersion();

        // Restoring before the request lets the cached list serve lookups until the response
        // arrives.
        restoreData();

        initGuaranteeConfig();

        sendGetServerConfigs();
    }

    @Override
    public void reset() {
        if (ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 3) != null) {
            ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        // Clears only the in-memory list; the flag, the fallback and the stored cache stay, so the
        // next restoreData can refill the list.
        naviConfigMdelList.clear();
    }

    private void initGuaranteeConfig() {
        if (ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 4) != null) {
            ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 4).accessFunc(4, new Object[]{}, this);
            return;
        }

        String host = null;
        String domain = null;
        // Every environment uses port 8080 for the fallback.
        int port = 8080;
        IMSDKOptions options = IMSDK.getSDKOptions();
        // FAT and UAT get their own hosts; any other envType falls through to production.
        switch (options.envType) {
            case FAT:
                host = IMSDKConfig.getEnvHostFatForOpenim();
                domain = "im.fws.qa.nt.corp.example";
                break;
            case UAT:
                host = IMSDKConfig.getEnvHostUatForOpenim();
                domain = "im.uat.qa.nt.corp.example";
                break;
            default:
                host = IMSDKConfig.getEnvHostPrdForOpenim();
                domain = "im.service.example";
                break;
        }

        gurrenteeConfigModel.host = host;
        gurrenteeConfigModel.domain = domain;
        gurrenteeConfigModel.port = port;
    }

    private void sendGetServerConfigs() {
        if (ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 5) != null) {
            ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 5).accessFunc(5, new Object[]{}, this);
            return;
        }

        // With the flag off, no request is made and lookups use only the fallback.
        if (!isNewIMVersion) {
            return;
        }

        IMNavApi.IMNaviRequest request = new IMNavApi.IMNaviRequest();
        IMHttpClientManager.instance().sendRequest(request, IMNavApi.IMNaviResponse.class,
                new CTHTTPCallback<IMNavApi.IMNaviResponse>() {
                    @Override
                    public void onError(CTHTTPError error) {
                        if (ASMUtils.getInterface("cac6d1932df0e74ea5a2be9552c3e30c", 2) != null) {
                            ASMUtils.getInterface("cac6d1932df0e74ea5a2be9552c3e30c", 2).accessFunc(2, new Object[]{error}, this);
                            return;
                        }

                        logger.e("navimanager request fail & exception is %s ", error.exception.getMessage());
                    }

                    @Override
                    public void onResponse(CTHTTPResponse<IMNavApi.IMNaviResponse> response) {
                        if (ASMUtils.getInterface("cac6d1932df0e74ea5a2be9552c3e30c", 1) != null) {
                            ASMUtils.getInterface("cac6d1932df0e74ea5a2be9552c3e30c", 1).accessFunc(1, new Object[]{response}, this);
                            return;
                        }

                        logger.e("navimanager request success");

                        // The do-while(false) gives one exit for the failure logs. Only a
                        // non-empty serverList replaces the list and the cache, so a null or empty
                        // reply keeps the current servers.
                        do {
                            if (response != null) {
                                IMNavApi.IMNaviResponse nResponse = response.responseBean;
                                if (nResponse != null && nResponse.serverList != null && nResponse.serverList.size() > 0) {
                                    naviConfigMdelList.clear();
                                    naviConfigMdelList.addAll(nResponse.serverList);
                                    String resString = JSON.toJSONString(nResponse.serverList);
                                    logger.e("navimanager & store response string is %s", resString);
                                    storeData(resString);
                                    return;
                                }
                                logger.e("navimanager request success step 1 exception");
                                break;
                            }
                            logger.e("navimanager request success step 2 exception");
                        } while (false);
                    }
                });
    }

    private void storeData(String resString) {
        if (ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 6) != null) {
            ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 6).accessFunc(6, new Object[]{resString}, this);
            return;
        }

        SharedPreferences.Editor editor = naviConfigSP.edit();
        // Per-account key: an account "Alice" uses the MD5 hex of "alice", lowercased, matching
        // the request's shardingId; with no account, the default key is used.
        String tempKey = kNaviConfigCacheKey;
        String shardingKey = IMLoginManager.instance().currentAccount();
        if (!TextUtils.isEmpty(shardingKey)) {
			tempKey = MD5.hex(shardingKey.toLowerCase()).toLowerCase();
        }

		editor.remove(tempKey);
        editor.putString(tempKey, resString);
        // commit writes synchronously, on whatever thread delivers the response.
        editor.commit();
    }

    private void restoreData() {
        if (ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 7) != null) {
            ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 7).accessFunc(7, new Object[]{}, this);
            return;
        }

        if (!isNewIMVersion) {
            return;
        }

        // A list that already has entries, for example one filled by an earlier response, is not
        // overwritten or duplicated by the cached copy.
        if (naviConfigMdelList != null && naviConfigMdelList.size() > 0) {
            return;
        }

        String shardingKey = IMLoginManager.instance().currentAccount();
        String tempKey = kNaviConfigCacheKey;
        if (!TextUtils.isEmpty(shardingKey)) {
			tempKey = MD5.hex(shardingKey.toLowerCase()).toLowerCase();
        }
        String resString = naviConfigSP.getString(tempKey, "");
        if (TextUtils.isEmpty(resString)) {
            return;
        }
        logger.e("navimanager & restore response string is %s", resString);
        // The stored string is the JSON array written by storeData, parsed back into config
        // models.
        List<IMNaviConfigMdel> configModels = JSON.parseArray(resString, IMNaviConfigMdel.class);
        if (naviConfigMdelList == null) {
            naviConfigMdelList = new CopyOnWriteArrayList<IMNaviConfigMdel>();
        }
        naviConfigMdelList.addAll((ArrayList<IMNaviConfigMdel>) configModels);
    }

    public IMNaviConfigMdel getNaviConfigModel() {
        if (ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 8) != null) {
            return (IMNaviConfigMdel) ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 8).accessFunc(8, new Object[]{}, this);
        }

        IMNaviConfigMdel navimodel = null;

        // do-while(false) lets each case break out with navimodel already chosen.
        do {
            if (!isNewIMVersion) {
                navimodel = gurrenteeConfigModel;
                break;
            }

            if (naviConfigMdelList != null && naviConfigMdelList.size() > 0) {
                navimodel = naviConfigMdelList.get(0);
                // An entry counts only with a non-empty domain and host and a non-zero port; an
                // entry with port 0 makes the fallback win.
                if (navimodel != null && !TextUtils.isEmpty(navimodel.domain)
                        && !TextUtils.isEmpty(navimodel.host) && navimodel.port != 0) {
                    break;
                }
            }

            navimodel = gurrenteeConfigModel;
        } while (false);
        return navimodel;
    }

    /**
     * Parses the config's content as JSON; only newIMVersion equal to 1 enables the list. A
     * missing config, a missing key, any other value or a parse exception all give false.
     */
    private boolean isNeedIMNewVersion() {
        if (ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 9) != null) {
            return (boolean) ASMUtils.getInterface("6f79562362e55a868aa078a32cb25940", 9).accessFunc(9, new Object[]{}, this);
        }

        boolean needUseNewIMVersion = false;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel configModel = IMCoreConfigManager.instance().getIMXmppConfig();
            if (configModel != null) {
                String configString = configModel.configContent;
                JSONObject jsonObject = new JSONObject(configString);
                int ret = jsonObject.optInt("newIMVersion", 0);
                needUseNewIMVersion = ret == 1 ? true : false;
            }
        } catch (Exception e) {
        }
        return needUseNewIMVersion;
    }
}
