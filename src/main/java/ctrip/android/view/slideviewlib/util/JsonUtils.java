/*
 * Thin wrappers around fastjson: toJson serializes any object with the DisableCheckSpecialChar
 * feature, and parse maps a JSON string onto a new instance of the given class. Each method first
 * defers to a handler from ASMUtils when one is registered for its index.
 */
package ctrip.android.view.slideviewlib.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * json处理工具类
 */
public class JsonUtils {

    /**
     * 将对象转换为json字符串
     */
    public static String toJson(Object obj) {
        if(ASMUtils.getInterface("cf3d80d5f7558661bbb16993571e8c1d", 1) != null){
            return (String)ASMUtils.getInterface("cf3d80d5f7558661bbb16993571e8c1d", 1).accessFunc(1, new Object[]{obj}, null);
        }
        return JSON.toJSONString(obj, SerializerFeature.DisableCheckSpecialChar);
    }

    /**
     * 将json字符串解析为实体对象
     */
    public static <T> T parse(String json, Class<T> clazz) {
        if(ASMUtils.getInterface("cf3d80d5f7558661bbb16993571e8c1d", 2) != null){
            // The unchecked cast is needed because the handler returns a plain Object.
            return (T)ASMUtils.getInterface("cf3d80d5f7558661bbb16993571e8c1d", 2).accessFunc(2, new Object[]{json, clazz}, null);
        }
        return JSON.parseObject(json, clazz);
    }
}
