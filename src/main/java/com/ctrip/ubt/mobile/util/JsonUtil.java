/*
 * Converts a list of arbitrary objects into an org.json JSONArray, turning nested collections,
 * arrays and maps into their JSON counterparts. Both methods first ask ASMUtils for a handler
 * under this class's key and their own index, and when one exists they return its result instead
 * of running the local body.
 */
package com.ctrip.ubt.mobile.util;

import com.miderel.patchdispatcher.ASMUtils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil{
	public static JSONArray put2JSONArray(List<Object> list) throws JSONException {
        if (ASMUtils.getInterface("bff0d6a61cb3f207ff0de62e2ab791ce", 1) != null) {
            return (JSONArray) ASMUtils.getInterface("bff0d6a61cb3f207ff0de62e2ab791ce", 1).accessFunc(1, new Object[]{list}, null);
        }
        JSONArray jsonArray = new JSONArray();
        for (Object obj : list) {
            // Null elements are dropped, so the result can be shorter than the input; for example
            // [1, null, "a"] yields [1,"a"].
            if(null == obj){
                continue;
            }
            if (obj instanceof Collection) {
                jsonArray.put(new JSONArray((Collection<?>) obj));
            } else if (obj.getClass().isArray()) {
                jsonArray.put(createJSONArray(obj));
            } else if (obj instanceof Map) {
                jsonArray.put(new JSONObject((Map<?, ?>) obj));
            } else {
                jsonArray.put(obj);
            }
        }
        return jsonArray;
    }
	
	 private static JSONArray createJSONArray(Object array) {
	        if (ASMUtils.getInterface("bff0d6a61cb3f207ff0de62e2ab791ce", 2) != null) {
	            return (JSONArray) ASMUtils.getInterface("bff0d6a61cb3f207ff0de62e2ab791ce", 2).accessFunc(2, new Object[]{array}, null);
	        }
	        int length = Array.getLength(array);
	        JSONArray result = new JSONArray();
	        for (int i = 0; i < length; i++) {
	            // Each element is put exactly as returned by Array.get; nested arrays or maps
	            // inside the array are not converted here.
	            result.put(Array.get(array, i));
	    }
		     return result;
	    }
}
