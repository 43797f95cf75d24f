/*
 * Bridges org.json objects and fastjson typed parsing. A value is taken from a JSONObject or a
 * string, turned back into JSON text where needed and parsed by fastjson into the requested class.
 * The private constructor throws, so the class is used only through its static methods.
 */
package ctrip.android.pay.foundation.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSONObject工具类
 */

public final class JSONs {

    private JSONs()
    {
        throw new RuntimeException("Invalid operation.");
    }

    /**
     * 解析JSONArray
     */
    public static <T> ArrayList<T> parseArray(JSONObject jsonObject,String key,Class<T> clazz) {
        if(ASMUtils.getInterface("68c4d6bad4b0e3615e30059bede89b6d", 1) != null)
            return (ArrayList) ASMUtils.getInterface("68c4d6bad4b0e3615e30059bede89b6d", 1).accessFunc(1, new Object[]{jsonObject, key, clazz}, null);

        // Returns a list that is empty when the key is missing, the value is not an array, or the
        // array is empty. Otherwise the array is re-serialised with toString, parsed by fastjson
        // and cast to ArrayList. jsonObject must be non-null because has is called on it directly.
        ArrayList list = new ArrayList();

        JSONArray array = jsonObject.has(key) ? jsonObject.optJSONArray(key): null;

        if(array != null && array.length() > 0) {
            List arrays = JSON.parseArray(array.toString() , clazz);
            if(arrays != null) {
                list = (ArrayList) arrays;
            }
        }

        return list;
    }

    /**
     * Returns null for a null object, a missing key or a JSON null. Any other value goes through
     * its toString text into fastjson, so nested objects, strings and numbers all take the same
     * path.
     */
    public static <T> T parseObject(JSONObject jsonObject, String key, Class<T> clazz) {
        if(ASMUtils.getInterface("68c4d6bad4b0e3615e30059bede89b6d", 2) != null)
            return (T) ASMUtils.getInterface("68c4d6bad4b0e3615e30059bede89b6d", 2).accessFunc(2, new Object[]{jsonObject, key, clazz}, null);

        if(jsonObject != null && !jsonObject.isNull(key)) {
            Object object = jsonObject.opt(key);
            if(object == null) {
                return null;
            } else {
                return JSON.parseObject(object.toString(), clazz);
            }
        } else {
            return null;
        }
    }

    /**
     * 转换为指定类型的列表。
     */
    final public static <T> List<T> parseArray(String json,Class<T> clazz) {
        if(ASMUtils.getInterface("68c4d6bad4b0e3615e30059bede89b6d", 3) != null)
            return (List) ASMUtils.getInterface("68c4d6bad4b0e3615e30059bede89b6d", 3).accessFunc(3, new Object[]{json, clazz}, null);

        // Returns null for empty input or a null class. A fastjson JSONException is printed and
        // also turned into null, so callers see the same null for malformed JSON as for empty
        // input.
        if(StringUtil.emptyOrNull(json) || clazz == null)
        {
            return null;
        }
        else
        {
            try{
                return JSON.parseArray(json , clazz);
            }catch(JSONException e)
            {
                e.printStackTrace();
            }
            return  null;
        }
    }
}
