/*
 * Converts objects to JSON text and back through fastjson's JSON class, each method first handing
 * the call to an ASMUtils handler under its own index when one exists.
 */
package ctrip.android.imlib.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * JSON conversion helpers
 */

public class JsonUtil {
    
    /**
     * 对象-->json
     * @param arg
     * @return
     */
    public static String toJson(Object arg){
        if (ASMUtils.getInterface("5e543a5af1ca5173a0ef1e2a3c1a4649", 1) != null) {
            return (String) ASMUtils.getInterface("5e543a5af1ca5173a0ef1e2a3c1a4649", 1).accessFunc(1, new Object[]{arg}, null);
        }
        // Serialization runs with fastjson's DisableCheckSpecialChar feature switched on.
        return  JSON.toJSONString(arg , SerializerFeature.DisableCheckSpecialChar) ;
    }
    
    /**
     * json-->object
     * @param jsonStr
     * @param clzss
     * @param <T>
     * @return
     */
    public static <T> T parse(String jsonStr, Class<T> clzss){
        if (ASMUtils.getInterface("5e543a5af1ca5173a0ef1e2a3c1a4649", 2) != null) {
            return (T) ASMUtils.getInterface("5e543a5af1ca5173a0ef1e2a3c1a4649", 2).accessFunc(2, new Object[]{jsonStr, clzss}, null);
        }
        // The target class fixes the result type; parse errors from fastjson are not caught here.
        return JSON.parseObject(jsonStr, clzss) ;
    }


}
