/*
 * Builds a production SOA endpoint URL from a service path and an HTTPS flag, using the same
 * prefixes as SOAHTTPHelper's default URL branch but with no explicit-URL override.
 */
package ctrip.android.view.slideviewlib.http;

import com.miderel.patchdispatcher.ASMUtils;

public class SOAHTTPUtil {
    private static final String HTTPS_PREFIX = "https://";
    private static final String HTTP_PREFIX = "http://";
    private static final String URL_PRO_PREFIX_HTTPS = "sec-m.travel.example/restapi/soa2/";
    private static final String URL_PRO_PREFIX = "m.travel.example/restapi/soa2/";
    private static final String URL_UAT_PREFIX = "m.uat.staging.example/restapi/soa2/";
    private static final String URL_FAT_PREFIX = "m.fat.staging.example/restapi/soa2/";

    public static String generateUrl(String path, boolean isHttps) {
        if (ASMUtils.getInterface("cffc6f35ad7ec0e879589acefca35a35", 1) != null) {
            // A forwarded call boxes the flag as a Byte of 1 or 0.
            return (String) ASMUtils.getInterface("cffc6f35ad7ec0e879589acefca35a35", 1).accessFunc(1, new Object[]{path, new Byte(isHttps ? (byte) 1 : (byte) 0)}, null);
        }
        return new StringBuilder().append(isHttps ? HTTPS_PREFIX : HTTP_PREFIX).append(isHttps ? URL_PRO_PREFIX_HTTPS : URL_PRO_PREFIX).append(path).toString();
    }

}
