/*
 * Sends a JSON object as the body of a blocking HTTP POST through OkHttp and reports the outcome
 * to a NetworkCallBack. The callback gets true with the parsed response JSON when the status is
 * successful and a body exists. In every other case it gets false with an empty JSONObject.
 * execute holds the calling thread until the exchange ends or fails.
 */
package com.ctrip.ibu.localization.network;

import android.net.Uri;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class OKHttpSender implements INetworkProxy {

    private OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public void postRequest(
            @NotNull JSONObject object, @NotNull Uri baseUri, @NotNull NetworkCallBack callback,
            @NotNull Map<String, String> headers
    ) {
        // When ASMUtils supplies a replacement for index 1, the whole request is delegated to it
        // and nothing below runs.
        if (ASMUtils.getInterface("867ffacb0b0a834a083b0eaa6bf1cc18", 1) != null) {
            ASMUtils.getInterface("867ffacb0b0a834a083b0eaa6bf1cc18", 1).accessFunc(1, new Object[]{object, baseUri, callback, headers}, this);
            return;
        }
        // Records whether the callback has been reached, so the catch block reports failure only
        // for errors raised before that point, such as a network error or a response body that is
        // not valid JSON.
        boolean answered = false;
        try {
            // newBuilder copies the settings of the shared client, and the copy shares its
            // connection pool and dispatcher.
            OkHttpClient client = this.client.newBuilder().build();
            RequestBody body = RequestBody.create(JSON, object.toString());
            Request request = new Request.Builder()
                    .url(baseUri.toString())
                    .post(body)
                    .build();
            Response response = client.newCall(request).execute();
            JSONObject resultObject = new JSONObject();
            if (response.isSuccessful() && response.body() != null) {
                JSONObject result = new JSONObject(response.body().string());
                answered = true;
                callback.onResult(true, result);
            } else {
                // The body of an unsuccessful response is never read, so it is closed here to
                // release the connection.
                response.close();
                answered = true;
                callback.onResult(false, resultObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A callback that throws has already been answered and is not called again.
            if (!answered) callback.onResult(false, new JSONObject());
        }
    }
}
