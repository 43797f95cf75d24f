/*
 * Holds a single provider of bus objects, set by init, and forwards registration and sync or async
 * lookups to it; it also derives the lookup host from a business name or a URL. The forwarding
 * methods read the static provider field, so init must run first or their local paths throw
 * NullPointerException. Each method first asks ASMUtils for a handler under one shared key with
 * its own index and skips its local body when one is returned.
 */
package ctrip.android.bus;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

public class BusManager {

    /**
     * Shared by all static methods here and replaced by each call to init.
     */
    private static BusObjectProvider busObjectProvider;

    /**
     * Init the bus
     */
    public static void init(BusObjectProvider busObjectProvider){
        if(ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",1)!=null){
            ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",1).accessFunc(1,new Object[]{busObjectProvider},null);
            return;
        }
        BusManager.busObjectProvider = busObjectProvider;
    }

    /**
     * register BusObject
     */
    static boolean register(BusObject busObject){
        if(ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",2)!=null){
            return (boolean)ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",2).accessFunc(2,new Object[]{busObject},null);
        }
        return busObjectProvider.register(busObject);
    }

    static void asyncFindBusObject(Context context, String host, AsyncBusObjectCallback callback){
        if(ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",3)!=null){
            ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",3).accessFunc(3,new Object[]{context,host,callback},null);
            return;
        }
        busObjectProvider.asyncFindBusObject(context, host, callback);
    }

    /**
     * needLoadIfNot is passed straight to the provider; Bus calls this with a host already parsed
     * from the business name.
     */
    static void asyncFindBusObject(Context context, String bizName, boolean needLoadIfNot, AsyncBusObjectCallback callback){
        if(ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",4)!=null){
            ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",4).accessFunc(4,new Object[]{context,bizName,new Byte(needLoadIfNot?(byte)1:(byte)0),callback},null);
            return;
        }
        busObjectProvider.asyncFindBusObject(context, bizName, needLoadIfNot, callback);
    }

    /**
     * Find the object by bizName
     */
    static BusObject findBusObject(String host){
        if(ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",5)!=null){
            return (BusObject)ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",5).accessFunc(5,new Object[]{host},null);
        }
        return busObjectProvider.findBusObject(host);
    }
    /**
     * Returns null for a null or empty name; otherwise the text before the first '/', or the whole
     * name when there is none. For example, "flight/search/list" gives "flight", and "/abc" gives
     * an empty string.
     */
    static String parseBizNameHost(String bizName){
        if(ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",6)!=null){
            return (String)ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",6).accessFunc(6,new Object[]{bizName},null);
        }
        if(TextUtils.isEmpty(bizName)){
            return null;
        }
        int pos = bizName.indexOf('/');
        if(pos!=-1) {
            return bizName.substring(0, pos);
        }else{
            return bizName;
        }
    }

    static String parseUrlHost(String url){
        if(ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",7)!=null){
            return (String)ASMUtils.getInterface("0931a7d82bf1914161787883ca953d8b",7).accessFunc(7,new Object[]{url},null);
        }
        return Uri.parse(url).getHost();
    }

    /**
     * Bus implements this with anonymous classes, each of which ignores a null object.
     */
    public interface AsyncBusObjectCallback {
        void onFindBusObject(BusObject busObject);
    }

}
