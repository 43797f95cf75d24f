/*
 * Static entry points that route calls by business name or URL to a BusObject. BusManager takes
 * the host part of the name or URL, looks up the object through its provider, and the object then
 * runs the sync or async job. Each method first asks ASMUtils for a handler under one shared key
 * with its own index; if one is returned, the arguments go to it and the local body is skipped.
 * The async variants receive the object in a callback and do nothing when it is null.
 * BusManager.init must have set a provider before any local lookup runs.
 */
package ctrip.android.bus;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;

public class Bus {

    /**
     * Synchronized on the Bus class, so registrations made through here run one at a time, while
     * the lookups below are not synchronized.
     */
    public synchronized static boolean register(BusObject busObject){
        if(ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",1)!=null){
            return (boolean)ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",1).accessFunc(1,new Object[]{busObject},null);
        }
        return BusManager.register(busObject);
    }

    /**
     * Find the object by bizName
     */
    public static BusObject findBusObject(String host){
        if(ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",2)!=null){
            return (BusObject)ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",2).accessFunc(2,new Object[]{host},null);
        }
        return BusManager.findBusObject(host);
    }

    /**
     * The lookup uses only the text before the first '/' of bizName, but the full bizName goes to
     * doAsyncDataJob; for "hotel/detail" the lookup host is "hotel".
     */
    public static void asyncCallData(final Context context, final String bizName, final BusObject.AsyncCallResultListener listener, final Object ... params){
        if(ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",3)!=null){
            ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",3).accessFunc(3,new Object[]{context,bizName,listener,params},null);
            return;
        }
        BusManager.asyncFindBusObject(context, BusManager.parseBizNameHost(bizName), new BusManager.AsyncBusObjectCallback() {
            @Override
            public void onFindBusObject(BusObject busObject) {
                // The anonymous callback has its own ASMUtils key and passes itself as the
                // receiver.
                if(ASMUtils.getInterface("6f030d3da15e83175aa19824800f8dd2",1)!=null){
                    ASMUtils.getInterface("6f030d3da15e83175aa19824800f8dd2",1).accessFunc(1,new Object[]{busObject},this);
                    return;
                }
                if(busObject!=null) {
                    busObject.doAsyncDataJob(context, bizName, listener, params);
                }
            }
        });
    }

    /**
     * Same as the shorter overload, but needLoad is passed on to the provider lookup; a handler
     * receives the flag as a Byte of 1 or 0.
     */
    public static void asyncCallData(final Context context, final String bizName, final boolean needLoad, final BusObject.AsyncCallResultListener listener, final Object ... params){
        if(ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",4)!=null){
            ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",4).accessFunc(4,new Object[]{context,bizName,new Byte(needLoad?(byte)1:(byte)0),listener,params},null);
            return;
        }
        BusManager.asyncFindBusObject(context, BusManager.parseBizNameHost(bizName),needLoad, new BusManager.AsyncBusObjectCallback() {
            @Override
            public void onFindBusObject(BusObject busObject) {
                if(ASMUtils.getInterface("9ae3ea09fde1825c9f2890af6681eeb5",1)!=null){
                    ASMUtils.getInterface("9ae3ea09fde1825c9f2890af6681eeb5",1).accessFunc(1,new Object[]{busObject},this);
                    return;
                }
                if(busObject!=null) {
                    busObject.doAsyncDataJob(context, bizName, listener, params);
                }
            }
        });
    }

    /**
     * Looks up and runs the job on the calling thread, returning the object's result, or null when
     * no object matches or any exception is thrown.
     */
    public static Object callData(Context context, String bizName, Object ... params){
        if(ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",5)!=null){
            return (Object)ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",5).accessFunc(5,new Object[]{context,bizName,params},null);
        }
        LogUtil.d("JTIME", "callData:"+bizName);
        try {
            BusObject busObject = BusManager.findBusObject(BusManager.parseBizNameHost(bizName));
            if (busObject != null) {
                return busObject.doDataJob(context,bizName,params);
            }else{
                // On a missed lookup, the metric o_bus_calldata_not_found is logged with bizName
                // and the params joined with no separator, each as class:value or null; for params
                // ("a", 3) this gives "class java.lang.String:aclass java.lang.Integer:3".
                HashMap<String, String> extraMap = new HashMap<String, String>();
                extraMap.put("bizName",bizName);
                StringBuilder sb = new StringBuilder();
                if(params!=null&&params.length>0){
                    for (Object param : params) {
                        if(param==null){
                            sb.append("null");
                        }else {
                            sb.append(param.getClass()).append(":").append(param);
                        }
                    }
                }
                extraMap.put("params", sb.toString());
                LogUtil.logMetrics("o_bus_calldata_not_found", 1, extraMap);
            }
        }catch (Exception e){
            // Exceptions from the lookup or from doDataJob are printed and swallowed, so the
            // method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Unlike asyncCallData, this finds the object asynchronously and then runs its synchronous
     * doDataJob inside a Runnable posted through ThreadUtils.post, passing the result to the
     * listener with an empty string as the first argument.
     */
    public static void callDataOnBackground(final Context context, final String bizName, final BusObject.AsyncCallResultListener listener, final Object ... params){
        if(ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",6)!=null){
            ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",6).accessFunc(6,new Object[]{context,bizName,listener,params},null);
            return;
        }
        LogUtil.d("Bus", "callDataOnBackground:"+bizName+","+listener);
        BusManager.asyncFindBusObject(context, BusManager.parseBizNameHost(bizName), new BusManager.AsyncBusObjectCallback() {
            @Override
            public void onFindBusObject(final BusObject busObject) {
                if(ASMUtils.getInterface("05fa46a937120eb27bf71d990d788795",1)!=null){
                    ASMUtils.getInterface("05fa46a937120eb27bf71d990d788795",1).accessFunc(1,new Object[]{busObject},this);
                    return;
                }
                LogUtil.d("Bus", "callDataOnBackground callback:"+bizName+","+busObject);
                // When no object is found, the listener is never called.
                if(busObject!=null) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if(ASMUtils.getInterface("6ffb85b9cafc61f444ddf6783c7d2dae",1)!=null){
                                ASMUtils.getInterface("6ffb85b9cafc61f444ddf6783c7d2dae",1).accessFunc(1,new Object[0],this);
                                return;
                            }
                            Object result = busObject.doDataJob(context,bizName,params);
                            // The listener is optional; the job still runs when it is null.
                            if(listener!=null){
                                listener.asyncCallResult("",result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The host comes from Uri.getHost while the full url goes to doAsyncURLJob; when no object
     * matches, the listener is not called.
     */
    public static void asyncCallURL(Context context, String url, BusObject.AsyncCallResultListener listener){
        if(ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",7)!=null){
            ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",7).accessFunc(7,new Object[]{context,url,listener},null);
            return;
        }
        BusObject busObject = BusManager.findBusObject(BusManager.parseUrlHost(url));
        if(busObject!=null){
            busObject.doAsyncURLJob(context, url, listener);
        }
    }

    /**
     * Same host lookup as asyncCallURL, but runs doURLJob on the calling thread and returns null
     * when no object matches.
     */
    public static Object callURL(Context context, String url){
        if(ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",8)!=null){
            return (Object)ASMUtils.getInterface("e19be30f9efc0427e2696c1a4fa2077c",8).accessFunc(8,new Object[]{context,url},null);
        }
        BusObject busObject = BusManager.findBusObject(BusManager.parseUrlHost(url));
        if(busObject!=null){
            return busObject.doURLJob(context,url);
        }
        return null;
    }

}
