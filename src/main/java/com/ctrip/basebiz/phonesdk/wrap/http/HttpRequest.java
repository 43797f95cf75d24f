/*
 * Sends HTTP GET and POST requests and wraps each outcome in an HttpResponse with a status code,
 * an optional body and an optional exception. The single instance owns an executor from
 * CommonUtils.createThreadPool(1); async calls queue a Runnable on it and pass the result to the
 * callback, while sync calls run on the caller's thread. Map parameters become a JSON body for
 * POST and a query string for GET before reaching the private doPost and doGet. For https URLs
 * both call trustAllHosts and set DO_NOT_VERIFY as the hostname verifier. Every method first
 * checks ASMUtils.getInterface for a handler under its class key and index.
 */
package com.ctrip.basebiz.phonesdk.wrap.http;

import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

/**
 * Http请求类
 */
public class HttpRequest {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile HttpRequest request;

    /**
     * Runs every async GET and POST queued on this instance, so both kinds share its threads.
     */
    private Executor executor;

    private HttpRequest() {
        executor = CommonUtils.createThreadPool(1);
    }

    public static HttpRequest getInstance() {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",1) != null){
            return (HttpRequest) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",1).accessFunc(1,new Object[]{},null);
        }
        if (request == null) {
            synchronized (HttpRequest.class) {
                if (request == null) {
                    request = new HttpRequest();
                }
            }
        }
        return request;
    }

    public void doPostAsync(String sUrl, Map<String, Object> params, HttpResponseCallBack callBack) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",2) != null){
            ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",2).accessFunc(2,new Object[]{sUrl,params,callBack},this);
            return;
        }
        // An empty string from mapToJsonObject makes doPost report status -1 without opening a
        // connection.
        String params_ = mapToJsonObject(params);
        doPostAsync(sUrl, params_, callBack);
    }

    public void doPostAsync(final String sUrl, final String params, final HttpResponseCallBack callBack) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",3) != null){
            ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",3).accessFunc(3,new Object[]{sUrl,params,callBack},this);
            return;
        }
        // The callback is invoked on the executor's thread, not the caller's; with a null callback
        // the response is dropped.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(ASMUtils.getInterface("4190bb8f1580ecde53d897e97d150694",1) != null){
                    ASMUtils.getInterface("4190bb8f1580ecde53d897e97d150694",1).accessFunc(1,new Object[]{},this);
                    return;
                }
                HttpResponse httpResponse = doPost(sUrl, params);
                if (callBack != null) {
                    callBack.onResponse(httpResponse);
                }
            }
        });
    }

    public HttpResponse doPostSync(String sUrl, Map<String, Object> params) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",4) != null){
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",4).accessFunc(4,new Object[]{sUrl,params},this);
        }
        String params_ = mapToJsonObject(params);
        return doPostSync(sUrl, params_);
    }

    public HttpResponse doPostSync(String sUrl, String params) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",5) != null){
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",5).accessFunc(5,new Object[]{sUrl,params},this);
        }
        // Runs on the calling thread, so it blocks for up to the 5000 ms connect and 8000 ms read
        // timeouts.
        return doPost(sUrl, params);
    }

    private HttpResponse doPost(final String sUrl, final String params) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",6) != null){
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",6).accessFunc(6,new Object[]{sUrl,params},this);
        }
        HttpResponse httpResponse = new HttpResponse();
        // A null or empty URL or body skips the network; the else branch reports status -1 with an
        // IllegalAccessException.
        if (!TextUtils.isEmpty(sUrl) && !TextUtils.isEmpty(params)) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl);
                if ("https".equals(url.getProtocol().toLowerCase())) {
                    // This replaces the process-wide default SSL socket factory on every https
                    // request, so it affects each HttpsURLConnection opened afterwards, not only
                    // this one.
                    trustAllHosts();
                    HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                    https.setHostnameVerifier(DO_NOT_VERIFY);
                    connection = https;
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
                connection.setConnectTimeout(5000);//设置连接超时时间
                connection.setReadTimeout(8000);//设置读取超时时间
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty("Content-type", "application/json");
                // Connects before the body is written; the output stream below belongs to this
                // open connection.
                connection.connect();

                OutputStream out = connection.getOutputStream();
                //java.io.DataOutputStream: 定义了写入java基本类型数据的方法。
                DataOutputStream dos = new DataOutputStream(out);
                // The body goes out as UTF-8 bytes, and closing dos also closes the connection's
                // output stream.
                dos.write(params.getBytes("UTF-8"));
                dos.flush();
                dos.close();

                // Reading the response code completes the request after the body has been sent.
                final int responseCode = connection.getResponseCode();
                // The body is read only for 200; other codes such as 404 leave resultBody unset
                // but are still stored in status.
                if (HttpURLConnection.HTTP_OK == responseCode) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuffer result = new StringBuffer();
                    String line = null;
                    // readLine drops line breaks, so a body "a\nb" arrives as "ab".
                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line);
                    }

                    bufferedReader.close();
                    inputStream.close();
                    httpResponse.setResultBody(result.toString());
                }
                // On a completed exchange status holds the real HTTP code; -1 marks that an
                // exception was recorded instead.
                httpResponse.setStatus(responseCode);
            } catch (MalformedURLException exception) {
                httpResponse.setStatus(-1);
                httpResponse.setException(exception);
            } catch (IOException exception) {
                httpResponse.setStatus(-1);
                httpResponse.setException(exception);
            } catch (Exception exception) {
                httpResponse.setStatus(-1);
                httpResponse.setException(exception);
            } finally {
                // Disconnect runs on every path, including after an exception.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else {
            httpResponse.setStatus(-1);
            httpResponse.setException(new IllegalAccessException("params is null"));
        }
        return httpResponse;
    }

    public void doGetAsync(String sUrl, Map<String, Object> params, HttpResponseCallBack callBack) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",7) != null){
            ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",7).accessFunc(7,new Object[]{sUrl,params,callBack},this);
            return;
        }
        // The query string is built on the caller's thread; only the request itself runs on the
        // executor.
        String newUrl = mapAppendUrl(sUrl, params);
        doGetAsync(newUrl, callBack);
    }

    public void doGetAsync(final String sUrl, final HttpResponseCallBack callBack) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",8) != null){
            ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",8).accessFunc(8,new Object[]{sUrl,callBack},this);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(ASMUtils.getInterface("b806ed7fcc5cdf3468e60e8772c3cdef",1) != null){
                    ASMUtils.getInterface("b806ed7fcc5cdf3468e60e8772c3cdef",1).accessFunc(1,new Object[]{},this);
                    return;
                }
                HttpResponse httpResponse = doGet(sUrl);
                if (callBack != null) {
                    callBack.onResponse(httpResponse);
                }
            }
        });

    }

    public HttpResponse doGetSync(final String sUrl, Map<String, Object> params) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",9) != null){
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",9).accessFunc(9,new Object[]{sUrl,params},this);
        }
        String newUrl = mapAppendUrl(sUrl, params);
        return doGetSync(newUrl);
    }

    public HttpResponse doGetSync(final String sUrl) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",10) != null){
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",10).accessFunc(10,new Object[]{sUrl},this);
        }
        return doGet(sUrl);
    }

    /**
     * Same flow as doPost without a body, using 5000 ms for both timeouts and no empty-URL check;
     * a malformed URL or I/O failure ends as status -1 with the exception stored.
     */
    private HttpResponse doGet(final String sUrl) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",11) != null){
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",11).accessFunc(11,new Object[]{sUrl},this);
        }
        HttpResponse httpResponse = new HttpResponse();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(sUrl);
            if ("https".equals(url.getProtocol().toLowerCase())) {
                trustAllHosts();
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                https.setHostnameVerifier(DO_NOT_VERIFY);
                connection = https;
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            connection.connect();
            final int responseCode = connection.getResponseCode();
            // As for POST, the body is read only for 200 while the code is always stored.
            if (HttpURLConnection.HTTP_OK == responseCode) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer result = new StringBuffer();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line);
                }
                bufferedReader.close();
                inputStream.close();
                httpResponse.setResultBody(result.toString());
            }
            httpResponse.setStatus(responseCode);
        } catch (MalformedURLException exception) {
            httpResponse.setStatus(-1);
            httpResponse.setException(exception);

        } catch (IOException e) {
            httpResponse.setStatus(-1);
            httpResponse.setException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return httpResponse;
    }

    /**
     * Builds one JSON object from the map; a null map yields "{}".
     */
    private String mapToJsonObject(Map<String, Object> params) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",12) != null){
            return (String) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",12).accessFunc(12,new Object[]{params},this);
        }
        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            try {
                for (String key : params.keySet()) {
                    // JSONObject.put removes a key whose value is null. Any exception ends the
                    // loop, and an empty body is returned so nothing is posted.
                    jsonObject.put(key, params.get(key));
                }
            } catch (Exception exception) {
                return "";
            }
        }
        return jsonObject.toString();
    }


    private String mapAppendUrl(String sUrl, Map<String, Object> params) {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",13) != null){
            return (String) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",13).accessFunc(13,new Object[]{sUrl,params},this);
        }
        if (params != null) {
            for (String key : params.keySet()) {
                String value = String.valueOf(params.get(key));
                // The check looks at the whole string, so a "?" already anywhere in the URL makes
                // even the first pair join with "&".
                if (sUrl.contains("?")) {
                    sUrl = sUrl + "&" + key + "=" + value;
                } else {
                    sUrl = sUrl + "?" + key + "=" + value;
                }
            }
        }
        return sUrl;
    }


    /**
     * Hostname verifier set on each https connection; it returns the platform default verifier's
     * answer for the same hostname and session.
     */
    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            if(ASMUtils.getInterface("04d1ff7d61e34dacbcec23fc3621fd56",1) != null){
                return (boolean) ASMUtils.getInterface("04d1ff7d61e34dacbcec23fc3621fd56",1).accessFunc(1,new Object[]{hostname,session},this);
            }
            // 使用系统默认的主机名校验
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Public and static, so it can be called without the instance; it changes state shared by
     * every HttpsURLConnection in the process.
     */
    public static void trustAllHosts() {
        if(ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",14) != null){
            ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215",14).accessFunc(14,new Object[]{},null);
            return;
        }
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            // Null key and trust managers make the context use the installed default ones, and the
            // resulting factory becomes the default for connections opened afterwards.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // A failure only prints the stack trace and leaves the previous default factory in
            // place.
            e.printStackTrace();
        }
    }
}
