package ctrip.android.view.h5.util;

import android.net.Uri;
import android.util.Base64;

import ctrip.foundation.util.StringUtil;

/**
 * An H5 URL may name the CRN page that replaces it: its "crnurl" parameter holds that URL in
 * (URL-safe) Base64.
 */
public class URLDispatcherH5ToCRN {

    public static final String KEY_CRN_URL = "crnurl";

    /**
     * @return the decoded CRN URL, or null when the URL carries none
     */
    public static String getH5ToCRNByBase64Url(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.isOpaque()) {
                return null;
            }
            String encoded = uri.getQueryParameter(KEY_CRN_URL);
            if (StringUtil.emptyOrNull(encoded)) {
                return null;
            }
            String crnUrl = new String(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8").trim();
            return StringUtil.emptyOrNull(crnUrl) ? null : crnUrl;
        } catch (Exception e) {
            return null;
        }
    }
}
