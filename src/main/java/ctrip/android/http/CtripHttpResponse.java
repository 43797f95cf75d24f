/*
 * Wraps an okhttp Response together with the Call that produced it, and can hand back the body as
 * a string. Every method first checks ASMUtils for a handler keyed by this class and its own index
 * from 1 to 5. If one is present, the handler's result is returned instead of running the body.
 */
package ctrip.android.http;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

import okhttp3.Call;
import okhttp3.Response;

/**
 * CtripHTTP网络请求OKHTTP成功结果
 */
@ProguardKeep
public class CtripHttpResponse {

    private Response response;
    private Call call;


    public Response getResponse() {
        if (ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 1) != null) {
            return (Response)ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 1).accessFunc(1, new Object[]{}, this);
        }
        return response;
    }

    public void setResponse(Response response) {
        if (ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 2) != null) {
            ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 2).accessFunc(2, new Object[]{response}, this);
            return;
        }
        this.response = response;
    }

    public Call getCall() {
        if (ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 3) != null) {
            return (Call)ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 3).accessFunc(3, new Object[]{}, this);
        }
        return call;
    }

    public void setCall(Call call) {
        if (ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 4) != null) {
            ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 4).accessFunc(4, new Object[]{call}, this);
            return;
        }
        this.call = call;
    }

    /**
     * Reads the body through getResponse rather than the field, so a handler under index 1 also
     * decides which Response is read here.
     */
    public String getResponseString() {
        if (ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 5) != null) {
            return (String)ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 5).accessFunc(5, new Object[]{}, this);
        }
        // OkHttp's string() reads the whole body and closes it, so only the first call can
        // succeed; any exception, a null body included, ends in null rather than propagating.
        try {
            if(getResponse() != null){
                return getResponse().body().string();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
