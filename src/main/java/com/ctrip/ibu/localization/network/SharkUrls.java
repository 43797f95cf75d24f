package com.ctrip.ibu.localization.network;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.cfg.SharkEnvType;

/**
 * Addresses of the Shark translation service for the configured environment.
 */
public class SharkUrls {

    private static final String PROD_SERVER = "https://m.example/restapi/soa2/";
    private static final String FAT_SERVER = "https://gateway.m.fws.example/restapi/soa2/";
    private static final String UAT_SERVER = "https://gateway.m.uat.example/restapi/soa2/";

    private static final String SHARK_SERVICE_CODE = "12378";
    private static final String GET_TRANSLATION = "getTranslation";
    private static final String REPORT_USAGE = "reportKeyUsage";

    /**
     * When set, requests go to this server instead of the environment's one.
     */
    private static String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    private static String server() {
        if (serverUrl != null) {
            return serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        }
        SharkEnvType env = Shark.getConfiguration().getSharkEnv();
        if (env == SharkEnvType.FAT) {
            return FAT_SERVER;
        }
        if (env == SharkEnvType.UAT) {
            return UAT_SERVER;
        }
        return PROD_SERVER;
    }

    public static String getSharkServiceCode() {
        return SHARK_SERVICE_CODE;
    }

    public static String getGetTranslationUrl() {
        return server() + SHARK_SERVICE_CODE + "/json/" + GET_TRANSLATION;
    }

    public static String getGetTranslationBusinessKey() {
        return GET_TRANSLATION;
    }

    public static String getReportUrl() {
        return server() + SHARK_SERVICE_CODE + "/json/" + REPORT_USAGE;
    }

    public static String getReportBusinessKey() {
        return REPORT_USAGE;
    }
}
