/*
 * Wraps a generic request whose target comes from one caller-supplied string and whose body is an
 * opaque params string. The constructor sorts that string into either a full URL or a method path.
 * url() and path() hand back whichever one was set, so the other stays null.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.ParamsIgnore;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;

public class AICommonAPI {
    public static class AICommonRequest extends IMHttpRequest {
        @ParamsIgnore
        public String requestUrl;
        @ParamsIgnore
        public String requestMethod;
        public String params;

        public AICommonRequest(String url, String params) {
            this.params = params;
            if (!TextUtils.isEmpty(url)) {
                if (url.toLowerCase().startsWith("http")) {
                    this.requestUrl = url;
                } else {
                    this.requestMethod = url;
                }

            }
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("c0441c59295f3ea416c70364a0c8b3be", 1) != null) {
                return (String) ASMUtils.getInterface("c0441c59295f3ea416c70364a0c8b3be", 1)
                        .accessFunc(1, new Object[]{}, this);
            }
            return requestUrl;
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("c0441c59295f3ea416c70364a0c8b3be", 2) != null) {
                return (String) ASMUtils.getInterface("c0441c59295f3ea416c70364a0c8b3be", 2)
                        .accessFunc(2, new Object[]{}, this);
            }
            return requestMethod;
        }
    }
}
