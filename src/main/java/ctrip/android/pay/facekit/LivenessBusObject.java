/*
 * Bus entry point that starts face-liveness detection. Only the asynchronous data job does work:
 * for livenessUnderlying/start it parses the JSON string in the first extra parameter into a
 * LivenessModel, hands it with the calling Activity to LivenessManager, and sends the resulting
 * JSON back as text to the caller's listener. Unless ASMUtils supplies a handler, the synchronous
 * and URL jobs return null or do nothing.
 */
package ctrip.android.pay.facekit;

import android.app.Activity;
import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.foundation.util.LogUtil;

import org.json.JSONObject;

public class LivenessBusObject extends BusObject
{
    public LivenessBusObject(String busName)
    {
        super(busName);
    }

    @Override
    public void onBundleCreate()
    {
        // With no handler from ASMUtils this method has no body to run.
        if (ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 1) != null) { // isSupport
            ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 1).accessFunc(1, new Object[0], this);
            return;
        }
    }

    @Override
    public Object doDataJob(Context ctx, String type, Object... params)
    {
        if (ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 2) != null) { // isSupport
            return (Object) ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 2).accessFunc(2, new Object[]{ctx,type,params}, this);
        }


        return null;
    }

    @Override
    public void doAsyncDataJob(Context ctx, String type,
                                  AsyncCallResultListener resultListener, Object... otherParams)
    {
        if (ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 3) != null) { // isSupport
            ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 3).accessFunc(3, new Object[]{ctx,type,resultListener,otherParams}, this);
            return;
        }

        // The type match ignores case. ctx must be an Activity and otherParams[0] a String, or the
        // casts throw; an empty otherParams throws ArrayIndexOutOfBoundsException.
        if("livenessUnderlying/start".equalsIgnoreCase(type))
        {
            String livenessJson = (String) otherParams[0];
            final LivenessModel livenessModel = LivenessUtilKt.parseLivenessJson(livenessJson);
            LivenessManager.INSTANCE.startLiveNess((Activity) ctx, livenessModel, new LivenessManager.StartLiveNessListener(){
                @Override
                public void liveNessDataCallback(JSONObject resultJson)
                {
                    if (ASMUtils.getInterface("fee4231ae68a44aa9059181137ed597b", 1) != null) { // isSupport
                        ASMUtils.getInterface("fee4231ae68a44aa9059181137ed597b", 1).accessFunc(1, new Object[]{resultJson}, this);
                        return;
                    }
                    LogUtil.d("Live", resultJson.toString());
                    // The first argument is an empty string and the result is the JSON's text
                    // form, so the listener has to parse it back into JSON.
                    resultListener.asyncCallResult("", resultJson.toString());
                }
            });
        }
    }

    @Override
    public Object doURLJob(Context ctx, String type)
    {
        if (ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 4) != null) { // isSupport
            return (Object) ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 4).accessFunc(4, new Object[]{ctx,type}, this);
        }


        return null;
    }

    @Override
    public void doAsyncURLJob(Context ctx, String type, AsyncCallResultListener resultListener) {
        if (ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 5) != null) { // isSupport
            ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 5).accessFunc(5, new Object[]{ctx,type,resultListener}, this);
            return;
        }

    }


}
