/*
 * Bridges the downloader's own HttpRequest and HttpResponse types to OkHttp. performRequest turns
 * an HttpRequest into an OkHttp Request, runs it synchronously on the calling thread, and wraps
 * the status, headers and body stream of the OkHttp Response into an HttpResponse. Any failure
 * along that path leaves as an HttpException. The client is fixed at construction and reused for
 * every call.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.http.StatusLine;
import ctrip.business.filedownloader.utils.Precondition;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class OkHttpAdapter implements HttpAdapter {
    private final OkHttpClient mOkHttpClient;

    OkHttpAdapter(DefaultDownloadConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // All three timeouts come from the config and are read as milliseconds.
        mOkHttpClient = builder.readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    public OkHttpAdapter(OkHttpClient okHttpClient) {
        Precondition.checkNotNull(okHttpClient);

        // newBuilder().build() gives this adapter its own client instance with the same settings
        // as the one passed in.
        this.mOkHttpClient = okHttpClient.newBuilder().build();
    }

    @Override
    public HttpResponse performRequest(HttpRequest httpRequest) throws HttpException {
        if (ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 1) != null) {
            return (HttpResponse) ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 1).accessFunc(1, new Object[]{httpRequest}, this);
        }
        Precondition.checkNotNull(httpRequest);
        HttpResponse response;
        try {
            Request okHttpRequest = convertRequest(httpRequest);
            response = convertResponse(mOkHttpClient.newCall(okHttpRequest).execute());
        } catch (IOException e) {
            throw new HttpException(e);
        } catch (Exception e) {
            throw new HttpException(-1, e.getMessage());
        }

        return response;
    }

    private static Request convertRequest(HttpRequest httpRequest) {
        if (ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 2) != null) {
            return (Request) ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 2).accessFunc(2, new Object[]{httpRequest}, null);
        }
        // Headers.of copies the map, and OkHttp rejects null names or values at this point.
        Headers headers = Headers.of(httpRequest.getHeaders());
        // No body is ever passed, so OkHttp refuses any method it requires a body for, such as
        // POST, and that surfaces as an HttpException.
        Request request = new Request.Builder()
                .url(httpRequest.getUrl())
                .headers(headers)
                .method(httpRequest.getMethod(), null)
                .build();

        return request;
    }

    private static HttpResponse convertResponse(Response okHttpResponse) throws IOException {
        if (ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 3) != null) {
            return (HttpResponse) ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 3).accessFunc(3, new Object[]{okHttpResponse}, null);
        }
        int code = okHttpResponse.code();
        String message = okHttpResponse.message();
        String protocol = okHttpResponse.protocol().toString();
        StatusLine statusLine = new StatusLine(code, message, protocol);


        // toMultimap keys are lowercased header names, which HttpResponse's content-length lookup
        // depends on.
        Map<String, List<String>> headers = okHttpResponse.headers().toMultimap();

        okhttp3.ResponseBody okHttpResponseBody = okHttpResponse.body();
        if (okHttpResponseBody == null) {
            throw new IOException("okhttp response body is null");
        }
        // The body stream is handed on unread; reading and closing it is up to whoever holds the
        // returned HttpResponse.
        ctrip.business.filedownloader.http.ResponseBody responseBody = new ctrip.business.filedownloader.http.ResponseBody(okHttpResponseBody.byteStream());

        HttpResponse response = new HttpResponse(statusLine, headers, responseBody);

        return response;
    }
}
