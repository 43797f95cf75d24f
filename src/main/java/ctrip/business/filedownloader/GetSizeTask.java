/*
 * HTTP task that sends a copy of the call's request with method code 1 and reads the expected body
 * length from the response headers. It keeps that length in mLength for getLength. The value -1
 * means unknown, which happens when Content-Length is missing or any Transfer-Encoding is present.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * 获取文件大小的任务
 */
final class GetSizeTask extends BaseHttpTask {

    /**
     * Byte count from Content-Length, or -1 when unknown; it stays 0 until handleResponse runs.
     */
    private long mLength;

    GetSizeTask(DefaultDownloadCall call) {
        super(call);
    }


    @Override
    void handleResponse(HttpResponse response) throws HttpException {
        if (ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 1) != null) {
            ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 1).accessFunc(1, new Object[]{response}, this);
            return;
        }

        // header names differ in case between stacks (OkHttp lower-cases them)
        Map<String, List<String>> headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Copying into a case-insensitive TreeMap lets "content-length" match "Content-Length".
        // Null keys are skipped because this comparator rejects them, and HttpURLConnection
        // reports the status line under a null key.
        for (Map.Entry<String, List<String>> header : response.getHeaders().entrySet()) {
            if (header.getKey() != null) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        // Any Transfer-Encoding value overrides Content-Length. For example, a chunked response
        // that also sends Content-Length: 500 still gives -1.
        if (Utils.isEmpty(headers.get("Transfer-Encoding"))) {
            List<String> lengthStrs = headers.get("Content-Length");
            if (Utils.isEmpty(lengthStrs)) {
                mLength = -1;
            } else {
                try {
                    // Only the first Content-Length value is used; a non-numeric value such as
                    // "abc" fails the task with HttpException code 9.
                    mLength = Long.parseLong(lengthStrs.get(0));
                } catch (NumberFormatException e) {
                    throw new HttpException(9,
                            "http header range format error");
                }
            }
        } else {
            mLength = -1;
        }

        LogUtil.d(getThreadName(), "length: " + mLength);
    }

    long getLength() {
        if (ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 2) != null) {
            return ((Long) ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 2).accessFunc(2, new Object[]{}, this)).longValue();
        }

        return mLength;
    }

    @Override
    String getThreadName() {
        if (ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 3) != null) {
            return (String) ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 3).accessFunc(3, new Object[]{}, this);
        }

        return "GetSizeTask";
    }

    @Override
    HttpRequest createRequest() {
        if (ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 4) != null) {
            return (HttpRequest) ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 4).accessFunc(4, new Object[]{}, this);
        }

        // Built from the call's own request, so the URL and headers carry over and only the method
        // changes.
        return new HttpRequest.Builder(call.getHttpRequest())
                .setMethod(1)
                .build();
    }

}
