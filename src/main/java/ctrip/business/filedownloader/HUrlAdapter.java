/*
 * HttpAdapter built on HttpURLConnection. performRequest opens a connection to the request URL,
 * applies one timeout to both connecting and reading, and copies the request's headers and method.
 * getResponse then wraps the status, headers and body stream in an HttpResponse. IOExceptions
 * become HttpException, and the connection is disconnected only when building the response fails;
 * otherwise it stays open while the body stream is read.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.http.ResponseBody;
import ctrip.business.filedownloader.http.StatusLine;
import ctrip.business.filedownloader.utils.Precondition;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class HUrlAdapter implements HttpAdapter {
    private int mConnectTimeout;
    private int mReadTimeout;

    /**
     * One value, in milliseconds as HttpURLConnection expects, serves as both connect and read
     * timeout; 0 means no limit.
     */
    public HUrlAdapter(int timeout) {
        this.mConnectTimeout = timeout;
        this.mReadTimeout = this.mConnectTimeout;
    }

    @Override
    public HttpResponse performRequest(HttpRequest request) throws HttpException {
        if (ASMUtils.getInterface("fab301fb2e6d089af239faf3f947e797", 1) != null) {
            return (HttpResponse) ASMUtils.getInterface("fab301fb2e6d089af239faf3f947e797", 1).accessFunc(1, new Object[]{request}, this);
        }

        Precondition.checkNotNull(request);
        try {
            URL url = new URL(request.getUrl());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(mConnectTimeout);
            connection.setReadTimeout(mReadTimeout);
            for (String key : request.getHeaders().keySet()) {
                // addRequestProperty adds to any value already set under the same name rather than
                // replacing it.
                connection.addRequestProperty(key, request.getHeaders().get(key));
            }
            connection.setRequestMethod(request.getMethod());
            return getResponse(connection);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    private HttpResponse getResponse(HttpURLConnection connection) throws IOException {
        if (ASMUtils.getInterface("fab301fb2e6d089af239faf3f947e797", 2) != null) {
            return (HttpResponse) ASMUtils.getInterface("fab301fb2e6d089af239faf3f947e797", 2).accessFunc(2, new Object[]{connection}, this);
        }

        try {
            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();
            // The version is fixed rather than read from the connection.
            String version = "http/1.1";
            StatusLine statusLine = new StatusLine(code, message, version);
            Map<String, List<String>> headers = connection.getHeaderFields();
            // getInputStream throws for error codes such as 404, which lands in the catch below,
            // so those responses surface as exceptions and never as an HttpResponse.
            ResponseBody body = new ResponseBody(connection.getInputStream());
            return new HttpResponse(statusLine, headers, body);
        } catch (IOException e) {
            // Disconnecting frees the connection on failure; the exception is rethrown unchanged
            // for performRequest to wrap.
            connection.disconnect();
            throw e;
        }
    }
}
