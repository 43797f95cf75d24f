/*
 * Runs one face check POST on a worker thread, to EnvConfig's base URL plus the checkFace path. It
 * stamps the tag and callback onto the response. Only status 200 goes to onSucceed; any other
 * status, including the 0 that a failed connection leaves, goes to onError.
 */
package com.lantalio.atom.meglive.facelib.network;

import com.lantalio.atom.meglive.facelib.config.EnvConfig;
import com.lantalio.atom.meglive.facelib.network.http.HttpCallback;
import com.lantalio.atom.meglive.facelib.network.http.HttpClient;
import com.lantalio.atom.meglive.facelib.network.http.HttpResponse2;
import com.lantalio.atom.meglive.facelib.network.http.RequestParams;

final class FaceCheckTask implements Runnable{

    final FaceCheckRequest owner;
    final RequestParams request;
    final String tag;
    final HttpCallback callback;

    FaceCheckTask(FaceCheckRequest safeCallHandler, RequestParams request, String tag, HttpCallback callback){
        this.owner = safeCallHandler;
        this.request = request;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void run() {

        HttpResponse2 response = new HttpClient().execute(EnvConfig.getBaseUrl() + "/face/checkFace.do", request);
        response.tag = tag;
        response.callback = callback;
        if(response.statusCode == 200){
            callback.onSucceed(response);
        }else{
            callback.onError(response);
        }
    }
}
