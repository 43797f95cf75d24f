/*
 * Holds the result of one HTTP call, the status line, header multimap and body stream, as
 * assembled by OkHttpAdapter.convertResponse. The constructor derives the status code and the
 * content length once, so the getters only return stored values. Each getter and the length
 * decoder first return the result of an object from ASMUtils.getInterface when one is returned for
 * their index.
 */
package ctrip.business.filedownloader.http;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HttpResponse {

    private final int mCode;
    private final StatusLine mStatusLine;
    private final Map<String, List<String>> mHeaders;
    private final ResponseBody mResponseBody;
    private final long mContentLength;

    public HttpResponse(StatusLine statusLine, Map<String, List<String>> headers, ResponseBody body) {
        mStatusLine = statusLine;
        // Wraps instead of copying, so callers of getHeaders cannot change the headers through the
        // returned map.
        mHeaders = Collections.unmodifiableMap(headers);
        mResponseBody = body;
        mCode = mStatusLine.getCode();
        // Runs in the constructor, so a non-numeric content-length makes creating the response
        // fail with NumberFormatException, which OkHttpAdapter.performRequest turns into an
        // HttpException.
        mContentLength = decodeContentLength(mHeaders);
    }

    public int getCode() {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 1) != null) {
            return (int) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 1).accessFunc(1, new Object[0], this);
        }
        return mCode;
    }

    public StatusLine getStatusLine() {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 2) != null) {
            return (StatusLine) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 2).accessFunc(2, new Object[0], this);
        }
        return mStatusLine;
    }

    public Map<String, List<String>> getHeaders() {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 3) != null) {
            return (Map<String, List<String>>) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 3).accessFunc(3, new Object[0], this);
        }
        return mHeaders;
    }

    public ResponseBody getResponseBody() {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 4) != null) {
            return (ResponseBody) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 4).accessFunc(4, new Object[0], this);
        }
        return mResponseBody;
    }

    public long getContentLength() {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 5) != null) {
            return (long) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 5).accessFunc(5, new Object[0], this);
        }
        return mContentLength;
    }

    /**
     * Lowercase and matched exactly; the lookup finds the header in OkHttp's toMultimap output
     * because that lowercases header names.
     */
    private static final String CONTENT_LENGTH = "content-length";

    private static long decodeContentLength(Map<String, List<String>> headers) {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 6) != null) {
            return (long) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 6).accessFunc(6, new Object[]{headers}, null);
        }
        List<String> value = headers.get(CONTENT_LENGTH);

        // Only the first value counts: ["2048", "4096"] gives 2048, and a list that Utils.isEmpty
        // reports as empty gives -1.
        if (!Utils.isEmpty(value)) {
            return Long.parseLong(value.get(0));
        } else {
            return -1;
        }
    }
}
