/*
 * Describes one HTTP request for the downloader as a fixed url, method and header map, built
 * through the nested Builder. Builder collects values with validation, build checks that a url was
 * set and creates the HttpRequest, and Builder(HttpRequest) starts a new builder from an existing
 * request so a variant can be made without touching the original. OkHttpAdapter reads the result
 * through the three getters. Each public method first returns the result of an object from
 * ASMUtils.getInterface when one is returned for its index, skipping its own body.
 */
package ctrip.business.filedownloader.http;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.HttpMethod;
import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequest {
    private final Map<String, String> mHeaders;
    private final String mUrl;
    private final String mMethod;

    private HttpRequest(Builder builder) {
        // This is an unmodifiable copy of the builder's map. Later setHeaders or
        // addHeader calls on the same Builder do not show through in this request.
        mHeaders = Collections.unmodifiableMap(new HashMap<>(builder.mHeaders));
        mUrl = builder.mUrl;
        mMethod = builder.mMethod;
    }

    public Map<String, String> getHeaders() {
        if (ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 1) != null) {
            return (Map<String, String>) ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 1).accessFunc(1, new Object[0], this);
        }
        return mHeaders;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 2) != null) {
            return (String) ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 2).accessFunc(2, new Object[0], this);
        }
        return mUrl;
    }

    public String getMethod() {
        if (ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 3) != null) {
            return (String) ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 3).accessFunc(3, new Object[0], this);
        }
        return mMethod;
    }

    public static class Builder {
        /**
         * HashMap keys are case-sensitive, so "Range" and "range" would be stored as two separate
         * headers.
         */
        private Map<String, String> mHeaders;

        private String mUrl;
        private String mMethod;

        public Builder() {
            // A request built without setMethod uses the first entry of HttpMethod.METHODS.
            this.mMethod = HttpMethod.METHODS[0];
            mHeaders = new HashMap<>();
        }

        public Builder(HttpRequest request) {
            // A fresh HashMap is needed because the source request's map is unmodifiable, while
            // setHeaders and addHeader must be able to change this one.
            this.mHeaders = new HashMap<>();

            mHeaders.putAll(request.mHeaders);
            mUrl = request.mUrl;
            mMethod = request.mMethod;
        }

        public Builder setUrl(String url) {
            if (ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 1) != null) {
                return (Builder) ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 1).accessFunc(1, new Object[]{url}, this);
            }
            // Rejects an empty url at once instead of waiting for build.
            Precondition.checkArgument(!Utils.isEmpty(url), "url cannot be empty");
            this.mUrl = url;

            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            if (ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 2) != null) {
                return (Builder) ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 2).accessFunc(2, new Object[]{headers}, this);
            }
            // A null map is refused before anything is cleared, so the existing headers survive
            // the failed call.
            Precondition.checkNotNull(headers);
            // Replaces every header set so far, including those copied by Builder(HttpRequest).
            mHeaders.clear();
            mHeaders.putAll(headers);

            return this;
        }

        public Builder addHeader(String key, String value) {
            if (ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 3) != null) {
                return (Builder) ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 3).accessFunc(3, new Object[]{key, value}, this);
            }
            Precondition.checkNotNull(key);

            // An existing value for the same key is overwritten; a null value is stored as given,
            // but OkHttpAdapter's Headers.of conversion rejects it when the request is sent.
            mHeaders.put(key, value);
            return this;
        }

        public Builder setMethod(int method) {
            if (ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 4) != null) {
                // The int is boxed because accessFunc takes its arguments as an Object array.
                return (Builder) ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 4).accessFunc(4, new Object[]{new Integer(method)}, this);
            }
            // method is an index into HttpMethod.METHODS; the support check runs first so an
            // unsupported index is refused before the array lookup.
            Precondition.checkArgument(HttpMethod.isSupportMethod(method));

            this.mMethod = HttpMethod.METHODS[method];
            return this;
        }

        public HttpRequest build() {
            if (ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 5) != null) {
                return (HttpRequest) ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 5).accessFunc(5, new Object[0], this);
            }
            // Checked again because the no-arg Builder starts without a url and setUrl may never
            // have been called.
            Precondition.checkArgument(!Utils.isEmpty(mUrl), "url cannot be empty");

            return new HttpRequest(this);
        }
    }
}
