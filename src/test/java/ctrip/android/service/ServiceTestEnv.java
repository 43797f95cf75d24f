package ctrip.android.service;

import com.ctrip.stubs.server.SOAHttpServerStub;

import java.util.HashMap;

import org.robolectric.RuntimeEnvironment;

import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;

/** Points the SOA client of the service layer at a loopback server, as the app's set-up would. */
public class ServiceTestEnv {

    public static void setUp(SOAHttpServerStub server) {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        FoundationLibConfig.init(RuntimeEnvironment.getApplication(), "5000", "com.ctrip.ct", "1.0", "100",
                "32", "", "8888", new BaseInfoProvider() {
                    public String getUserId() {
                        return "";
                    }

                    public String getClientID() {
                        return ClientID.getClientID();
                    }

                    public String getUserAuth() {
                        return "";
                    }

                    public String getUserSAuth() {
                        return "";
                    }

                    public String getPushToken() {
                        return "";
                    }

                    public String getFcmPushToken() {
                        return "";
                    }
                });
        DefaultCTHTTPUrlPolicy.soaBaseUrlHttps = server.baseUrl() + "/restapi/soa2/";
        DefaultCTHTTPUrlPolicy.soaBaseUrl = server.baseUrl() + "/restapi/soa2/";
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setAutoSetCookie(true).setDebugMode(false).setCustomerHeader(new HashMap<String, String>()));
    }
}
