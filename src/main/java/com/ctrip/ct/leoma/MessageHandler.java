/*
 * Base handler that holds one Leoma request and reports its outcome in one of three ways chosen by
 * the request's interaction mode. A caller binds the request, and optionally a WebView delegate or
 * a React Native Callback, through an initMessageHandler overload. finishHandler then writes a
 * Status code and data into the shared responseData bean. Mode 1 returns the bean as JSON, mode 2
 * pushes it through a script call or the React callback, and other modes return a
 * WebResourceResponse fed through a pipe by a background thread. Every finish also logs a trace in
 * the background.
 */
package com.ctrip.ct.leoma;

import android.webkit.WebResourceResponse;

import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.model.JsNativeBaseBean;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.Status;
import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MessageHandler implements LeomaMessageHandler {
    /**
     * Response handed back in piped mode; set by the execute overloads and replaced by
     * prepareAsyncExecute.
     */
    private WebResourceResponse response;
    /**
     * Write end of the pipe whose read end is the response body; null when no pipe is open or
     * after an error.
     */
    protected PipedOutputStream outStream;
    /**
     * Reply bean; a fresh one is created by each execute(JsonObject, ...) call and filled by the
     * finish helpers.
     */
    protected JsNativeBaseBean responseData = new JsNativeBaseBean();
    protected WebViewOperationDelegate webView;
    protected LeomaInteractionBean interactionData;
    protected Callback reactCallBack;

    void initMessageHandler(LeomaInteractionBean interactionData) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 2) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 2).accessFunc(2, new Object[]{interactionData}, this);
            return;
        }
        this.interactionData = interactionData;
    }

    void initMessageHandler(WebViewOperationDelegate wv, LeomaInteractionBean interactionData) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 3) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 3).accessFunc(3, new Object[]{wv, interactionData}, this);
            return;
        }
        this.webView = wv;
        this.interactionData = interactionData;
    }

    void initMessageHandler(Callback reactCallBack, LeomaInteractionBean interactionData) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 4) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 4).accessFunc(4, new Object[]{reactCallBack, interactionData}, this);
            return;
        }
        this.reactCallBack = reactCallBack;
        this.interactionData = interactionData;
    }

    /**
     * Does no request work here and returns null unless a replacement handles the call.
     */
    public Object execute() throws UnsupportedEncodingException {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 1) != null) {
            return ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 1).accessFunc(1, new Object[0], this);
        }
        return null;
    }

    public Object finishHandler(ResponseStatusCode code, Object data) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 5) != null) {
            return ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 5).accessFunc(5, new Object[]{code, data}, this);
        }

        // Any code other than Success removes this request's handler from Leoma's map and resets
        // its recorded WebView before the reply is sent.
        if (code != ResponseStatusCode.Success) {
            Leoma.getInstance().removeHandlerFromMap(interactionData.getHandler());
            Leoma.getInstance().resetRecordWebView();
        }

        sendLog(data, code == ResponseStatusCode.Success);

        // Mode 1 replies with the JSON string itself, but null data gives a null return even
        // though the status was recorded.
        if (interactionData.getInterAction() == 1) {
            FinishHandlerSync(code, data);
            return (data == null) ? null : JsonUtils.toJson(responseData);
        }

        if (interactionData.getInterAction() == 2) {
            FinishHandlerAsync(code, data);
            final String json = JsonUtils.toJson(responseData);
            // The callback id goes through Gson so it reaches JavaScript as a quoted string
            // literal, e.g. id 7 becomes window.Leoma.CallBack("7",{...}). When both a delegate
            // and a React callback are bound, both receive the same JSON.
            if (null != webView)
                webView.executeJS("window.Leoma.CallBack(" + new Gson().toJson(String.valueOf(interactionData.getCallBack())) + "," + json + ")", null);
            if (null != reactCallBack)
                reactCallBack.invoke(json);
            // Dropping the delegate after replying means this handler cannot send another script
            // call through it.
            webView = null;
            return null;
        }

        // For other modes the pipe is opened first, so the returned response already has the read
        // end as its body before the background writer starts.
        prepareAsyncExecute();

        final ResponseStatusCode asyncCode = code;
        final Object asyncData = data;
        // The writer runs off this thread because a pipe holds only a fixed buffer, and writing a
        // large JSON before returning the response could block until a reader drains it.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                FinishHandlerAsync(asyncCode, asyncData);
            }
        });

        webView = null;
        // The returned response may still be receiving data; if prepareAsyncExecute failed, its
        // body is the error JSON instead.
        return response;
    }

    private void sendLog(final Object data, final boolean success) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 6) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 6).accessFunc(6, new Object[]{data, new Byte(success ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("8456708f8ecfd3dd803edd106b3669be", 1) != null) {
                    ASMUtils.getInterface("8456708f8ecfd3dd803edd106b3669be", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, String> param = new HashMap<String, String>();
                try {

                    // All values are strings: a null result is logged as the text "null", and the
                    // flag as Success or Failure.
                    param.put("callResult", (data == null) ? "null" : data.toString());
                    param.put("callStatus", success ? "Success" : "Failure");

                    if (interactionData.getLogInfo() != null) {
                        param.put("callFrom", interactionData.getLogInfo().getFrom());
                        param.put("callID", String.valueOf(interactionData.getLogInfo().getUUID()));

                        if (interactionData.getLogInfo().getRawData() != null) {
                            // The raw request JSON is parsed back into a map, and only its Data
                            // member is kept, re-serialized as CallKey or stored as an empty
                            // string when absent.
                            Object info = new Gson().fromJson(interactionData.getLogInfo().getRawData(), param.getClass()).get("Data");
                            param.put("CallKey", (info == null) ? "" : JsonUtils.toJson(info));
                        }
                    }

                } catch (Exception e) {
                    // A parse failure is printed, and the trace still goes out with the entries
                    // added so far.
                    e.printStackTrace();
                }

                // The event name embeds the handler, e.g. handler "share" gives
                // corp.leoma.share.finish.
                CtripActionLogUtil.logTrace("corp.leoma." + interactionData.getHandler() + ".finish", param);
            }
        });
    }

    public void execute(JsonObject requestObject, WebResourceResponse response, WebViewOperationDelegate wv) throws UnsupportedEncodingException {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 7) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 7).accessFunc(7, new Object[]{requestObject, response, wv}, this);
            return;
        }
        this.response = response;
        // Each execute starts a fresh responseData, so no status or data from an earlier request
        // carries over.
        responseData = new JsNativeBaseBean();
    }

    public void execute(JsonObject requestObject, WebResourceResponse response) throws UnsupportedEncodingException {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 8) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 8).accessFunc(8, new Object[]{requestObject, response}, this);
            return;
        }
        this.response = response;
        responseData = new JsNativeBaseBean();
    }

    protected boolean prepareAsyncExecute() {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 9).accessFunc(9, new Object[0], this));
        }

        try {
            // The body starts null and is replaced just below by the pipe's read end, which
            // PipedInputStream's constructor connects to outStream.
            this.response = new WebResourceResponse("application/json", "UTF-8", null);
            outStream = new PipedOutputStream();
            PipedInputStream inputStream = new PipedInputStream(this.outStream);
            response.setData(inputStream);
        } catch (Exception e) {
            // If creating or connecting the pipe fails, the response carries an error JSON
            // instead, and false is returned.
            finishAsyncForException();
            return false;
        }

        return true;
    }

    private void finishAsyncForException() {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 10) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Closing the writer signals end of stream to any reader waiting on the pipe.
        try {
            if (outStream != null) {
                outStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With outStream null, later FinishHandlerAsync calls skip writing.
        outStream = null;

        Status status = new Status();
        // The error reply always carries Error's code with null data, whatever status was being
        // reported.
        status.setCode(ResponseStatusCode.Error.value());
        responseData.setStatus(status);
        responseData.setData(null);

        String result = JsonUtils.toJson(responseData);
        // getBytes() without an argument encodes with the platform default charset.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes());
        // The response may be null when no piped reply was set up; then only responseData is
        // updated.
        if (response != null) {
            response.setData(inputStream);
        }
    }

    private void FinishHandlerAsync(ResponseStatusCode status, Object data) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 11) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 11).accessFunc(11, new Object[]{status, data}, this);
            return;
        }

        Status s = new Status();
        try {

            s.setCode(status.value());

            responseData.setStatus(s);
            responseData.setData(data);

            // Without a pipe, as in mode 2, only responseData is filled, for the caller to
            // serialize.
            if (outStream != null) {
                outStream.write(JsonUtils.toJson(responseData).getBytes("UTF-8"));
                outStream.flush();
                // Closing after the flush marks the end of the body for the reader.
                outStream.close();
            }
        } catch (Exception e) {
            // A failure while writing takes the error path, which closes the pipe and swaps in the
            // error body.
            finishAsyncForException();
        }
    }

    protected void FinishHandlerSync(ResponseStatusCode status, Object data) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 12) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 12).accessFunc(12, new Object[]{status, data}, this);
            return;
        }

        Status s = new Status();
        s.setCode(status.value());
        responseData.setStatus(s);
        responseData.setData(data);
        // A synchronous finish drops the delegate because no script call follows.
        webView = null;
    }
}
