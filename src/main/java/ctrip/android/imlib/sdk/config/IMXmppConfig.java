/*
 * Supplies the XMPP port, host and domain, each from a separate static method with no shared state
 * beyond the logger. Values come from the navigation config model held by IMNaviManager, with
 * fixed fallbacks when a field is unset. In test mode, host and domain ignore that model and take
 * the FAT or UAT host from IMSDKConfig. A handler found through ASMUtils under this class key and
 * the method's index replaces the computed value.
 */
package ctrip.android.imlib.sdk.config;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviConfigMdel;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.db.util.IMLogger;

public class IMXmppConfig {

    private static IMLogger logger = IMLogger.getLogger(IMXmppConfig.class);

    //获取 xmppPort
    public static int getXmppPort() {
        if (ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 1) != null) {
            return (int) ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 1).accessFunc(1, new Object[]{}, null);
        }
        IMNaviConfigMdel imNaviConfigMdel = IMNaviManager.instance().getNaviConfigModel();
        logger.e("xmpp port is : " + imNaviConfigMdel.port);
        // A port of 0 counts as unset, so 8080 is returned. Any non-zero value, negative included,
        // is used as is.
        if (imNaviConfigMdel.port != 0) {
            return imNaviConfigMdel.port;
        }
        return 8080;
    }

    //获取 xmppHost
    public static String getXmppHost() {
        if (ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 2) != null) {
            return (String) ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 2).accessFunc(2, new Object[]{}, null);
        }
        String xmppHost;
        /**juse set for test **/
        if (IMSDK.isTest()) {
            // In test mode, any envType other than FAT selects the UAT host, not only UAT itself.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT)
                xmppHost = IMSDKConfig.getEnvHostFatForOpenim();
            else
                xmppHost = IMSDKConfig.getEnvHostUatForOpenim();
        } else {
            IMNaviConfigMdel imNaviConfigMdel = IMNaviManager.instance().getNaviConfigModel();
            logger.e("xmpp host is : " + imNaviConfigMdel.host);
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
            // production host.
            if (!TextUtils.isEmpty(imNaviConfigMdel.host)) {
                xmppHost = imNaviConfigMdel.host;
            } else {
                xmppHost = IMSDKConfig.getEnvHostPrdForOpenim();
            }
        }
        return xmppHost;
    }

    //获取 xmppDomain
    public static String getXmppDomain() {
        if (ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 3) != null) {
            return (String) ASMUtils.getInterface("9c4692f629827f243fc0e0add190d248", 3).accessFunc(3, new Object[]{}, null);
        }
        String xmppDomain;
        /**juse set for test **/
        if (IMSDK.isTest()) {
            if (IMSDK.getSDKOptions().envType == EnvType.FAT)
                xmppDomain = IMSDKConfig.getEnvHostFatForOpenim();
            else
                xmppDomain = IMSDKConfig.getEnvHostUatForOpenim();
        } else {
            IMNaviConfigMdel imNaviConfigMdel = IMNaviManager.instance().getNaviConfigModel();
            logger.e("xmpp domain is : " + imNaviConfigMdel.domain);
            if (!TextUtils.isEmpty(imNaviConfigMdel.domain)) {
                xmppDomain = imNaviConfigMdel.domain;
            } else {
                // The domain falls back to the same production host string as getXmppHost, so when
                // the model has no host or domain, both resolve to one value.
                xmppDomain = IMSDKConfig.getEnvHostPrdForOpenim();
            }
        }
        return xmppDomain;
    }

}
