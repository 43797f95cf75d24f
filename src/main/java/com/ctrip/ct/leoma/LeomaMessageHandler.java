package com.ctrip.ct.leoma;

import android.webkit.WebResourceResponse;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;

/**
 * A Leoma handler: runs one bridge call and finishes it with a status code and data.
 */
public interface LeomaMessageHandler {

    Object execute() throws UnsupportedEncodingException;

    void execute(JsonObject requestObject, WebResourceResponse response, WebViewOperationDelegate wv) throws UnsupportedEncodingException;

    void execute(JsonObject requestObject, WebResourceResponse response) throws UnsupportedEncodingException;

    Object finishHandler(ResponseStatusCode code, Object data);
}
