/*
 * Supplies the NetworkClient used to send APM data: the client set through setNetworkClient, or
 * otherwise a DefaultNetwork that posts bytes with OkHttp. The setter and the getter share the
 * static field sNetworkClient without locking.
 */
package com.ctrip.apm.lib;

import com.ctrip.apm.lib.provider.NetworkClient;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public class CTApmNetworkClientProvider {

    public static NetworkClient sNetworkClient;

    public static void setNetworkClient(NetworkClient client) {
        if (ASMUtils.getInterface("87dcdd68c623444a8670cfe34fc9b9e3", 1) != null) {
            ASMUtils.getInterface("87dcdd68c623444a8670cfe34fc9b9e3", 1).accessFunc(1, new Object[]{client}, null);
        } else {
            CTApmNetworkClientProvider.sNetworkClient = client;
        }
    }

    /**
     * While no client is set, each call builds a new DefaultNetwork, and with it a new
     * OkHttpClient, and does not store it.
     */
    public static NetworkClient getsNetworkClient() {
        if (ASMUtils.getInterface("87dcdd68c623444a8670cfe34fc9b9e3", 2) != null) {
            return (NetworkClient) ASMUtils.getInterface("87dcdd68c623444a8670cfe34fc9b9e3", 2).accessFunc(2, new Object[0], null);
        } else {
            if (sNetworkClient == null) {
                return new DefaultNetwork();
            }
            return sNetworkClient;
        }
    }


    public static class DefaultNetwork implements NetworkClient {
        /**
         * Allows HTTP/1.1 and HTTP/2, and connect, read and write each time out after 15000 ms,
         * that is 15 seconds.
         */
        private OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .protocols(Util.immutableList(Protocol.HTTP_1_1, Protocol.HTTP_2))
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                .build();

        /**
         * Sends body as a synchronous POST on the calling thread, so it can block up to the
         * timeouts above. It returns true only for a 2xx response with a body. Any other status,
         * or an IOException, gives false, and the exception is only printed.
         */
        @Override
        public boolean request(String url, String contentType, byte[] body) {
            if (ASMUtils.getInterface("a782aa014d776cdffaba210e6f6b4507", 1) != null) {
                return (boolean) ASMUtils.getInterface("a782aa014d776cdffaba210e6f6b4507", 1).accessFunc(1, new Object[]{url, contentType, body}, this);
            } else {
                Request.Builder requestBuilder = new Request.Builder();

                Request request = requestBuilder.url(url)
                        .post(RequestBody.create(MediaType.parse(contentType), body))
                        .build();
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            return true;
                        }
                    } finally {
                        // The body is closed in finally, so the response is released whether true
                        // is returned or not.
                        Util.closeQuietly(response.body());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }

    }
}
