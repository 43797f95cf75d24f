/*
 * Sends a form-encoded POST with a 10 s connect timeout and a 15 s read timeout, and writes the
 * signed query as the body. It returns the status, length and streams with the connection still
 * open. On any exception it disconnects and returns a response that carries only the exception,
 * with statusCode left at 0.
 */
package com.lantalio.atom.meglive.facelib.network.http;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class HttpClient {

    public static HttpResponse2 execute(String url, RequestParams params){
        HttpURLConnection urlConnection = null;
        try {
            URL url1 = new URL(url);
            // Both branches apply the same settings; the https branch only types the connection as
            // HttpsURLConnection.
            if(url.startsWith("https")) {
                HttpsURLConnection hsUrlConnection = (HttpsURLConnection) url1.openConnection();
                hsUrlConnection.setConnectTimeout(10000);
                hsUrlConnection.setReadTimeout(15000);
                hsUrlConnection.setRequestMethod("POST");
                urlConnection = hsUrlConnection;
            }else{
                urlConnection = (HttpURLConnection) url1.openConnection();
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(15000);
                urlConnection.setRequestMethod("POST");
            }

            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);

            urlConnection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");

            // The request method and properties must be set before connect, as they cannot change
            // afterwards.
            urlConnection.connect();
            // toSignedQuery always ends with "&sign=…", so this check always passes and the body
            // is always written.
            if(!TextUtils.isEmpty(params.toSignedQuery())) {
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                bw.write(params.toSignedQuery());
                bw.close();
            }
            HttpResponse2 response = new HttpResponse2();
            response.statusCode = urlConnection.getResponseCode();
            response.contentLength = urlConnection.getContentLength();

            // getInputStream throws for error status codes, so such replies keep their status code
            // and carry their body in the error stream only.
            if (response.statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                response.bodyStream = new BufferedInputStream(urlConnection.getInputStream());
            }
            // The error stream is wrapped for every status, so callers cannot use a null
            // errorStream to tell success apart.
            response.errorStream = new BufferedInputStream(urlConnection.getErrorStream());

            return response;

        } catch (Exception e) {
            if(urlConnection != null){
                urlConnection.disconnect();
            }

            e.printStackTrace();
            HttpResponse2 response = new HttpResponse2();
            response.exception = e;
            return response;
        }
    }

}
