/*
 * Bridges web pages to native storage through Leoma MessageHandler factories, with three layers:
 * the in-memory `sessions` map, one SharedPreferences file per persisted key plus a record file
 * listing those keys, and WebView cookies. Each factory returns a handler whose `execute` reads
 * `interactionData` after `super.execute()`, changes one layer and replies through `finishHandler`
 * with Success, Illegal or Error. The session and storage reads and writes also queue a trace log
 * on a background thread. `setValueToStorage` and `getValueFromStorage` let native code build the
 * same storage requests itself and dispatch them through Leoma.
 */
package com.ctrip.ct.model.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.JsNativeBaseBean;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.ui.presenter.AdvertisementPresenter;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内存存储 、 本地存储 相关操作
 **/

public class NativeStorage {


    /**
     * Session key whose stored Boolean is read by getSwitchTag; nothing here writes it, so it only
     * takes a value through session_set.
     */
    private static final String SWITCH_WEBVIEW_LOADING_TAG = "switch_webcontent_loading";


    /**
     * Process-wide in-memory store shared by the session handlers and getSwitchTag; it is lost
     * when the process ends. The concurrent map lets handlers on different threads read and write
     * it without extra locking.
     */
    public static Map<String, Object> sessions = new ConcurrentHashMap<String, Object>();

    /**
     * Builds a handler that removes session entries: the request data is a list of keys, or
     * null/empty to wipe every entry.
     */
    public static MessageHandler session_delete() {
        
        // When ASMUtils returns an interface for this slot, the call is delegated to it and the
        // code below is skipped; the same check heads every method in this file.
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 1) != null){
            return (MessageHandler)ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 1).accessFunc(1, new Object[0], null);
        }
        return new MessageHandler() {
            
            @Override
            public String execute() throws UnsupportedEncodingException {
                
                if(ASMUtils.getInterface("c33b59b951e07c4fa50813b4054f99c1", 1) != null){
                    return (String)ASMUtils.getInterface("c33b59b951e07c4fa50813b4054f99c1", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();

                // Unchecked cast: the request data is expected to be a list of key strings.
                ArrayList<String> args = (ArrayList<String>) interactionData.getData();
                //如果没有参数，清除所有
                if (args == null || args.size() == 0) {
                    // A null or empty key list clears the whole map, including the switch tag read
                    // by getSwitchTag.
                    sessions.clear();
                } else {
                    //如果有参数清除指定键值
                    for (String key : args) {
                        // Keys missing from the map are skipped, so unknown or duplicate keys in
                        // the request are harmless.
                        if (sessions.containsKey(key)) {
                            sessions.remove(key);
                        }
                    }
                }
                // The reply is always Success, even when none of the listed keys existed.
                finishHandler(ResponseStatusCode.Success, null);

                return null;
            }

        };
    }

    /**
     * Builds a handler that merges every top-level key of a JSON object into `sessions`,
     * overwriting existing values and leaving other keys untouched.
     */
    public static MessageHandler session_set() {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 2) != null){
            return (MessageHandler)ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 2).accessFunc(2, new Object[0], null);
        }
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                
                if(ASMUtils.getInterface("dae52fdaa8fe7428611111995f9d465c", 1) != null){
                    return (Object)ASMUtils.getInterface("dae52fdaa8fe7428611111995f9d465c", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                try {
                    // Null data is rejected as Illegal before any parsing.
                    if (interactionData.getData() == null) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    String data = null;
                    // A String that already holds JSON is parsed as is; any other value, such as a
                    // Map, is first serialized with JsonUtils so both shapes end up as one
                    // JSONObject.
                    if (interactionData.getData() instanceof String && JsonUtils.isJson((String) interactionData.getData())) {
                        data = (String) interactionData.getData();
                    } else {
                        data = JsonUtils.toJson(interactionData.getData());
                    }

                    // If the data is not a JSON object (for example a JSON array or a plain
                    // number), this throws and the catch below replies Error.
                    JSONObject jsonObject = new JSONObject(data);
                    Iterator it = jsonObject.keys();

                    while (it.hasNext()) {
                        String key = (String) it.next();
                        // Values are stored as JSONObject returns them, so nested objects stay
                        // JSONObject/JSONArray instances; session_get turns those back into
                        // strings.
                        sessions.put(key, jsonObject.get(key));
                    }

                    // Logs the raw request data rather than the parsed map, after all keys have
                    // been stored.
                    logSessionSet(interactionData.getData(), interactionData.getLogInfo());


                    return finishHandler(ResponseStatusCode.Success, null);

                } catch (Exception e) {
                    // Any failure while parsing or storing replies Error; keys stored before the
                    // failure stay in the map.
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Error, null);
                }
            }

        };
    }

    /**
     * Queues a trace of a session write on a background thread so the handler can reply without
     * waiting on logging.
     */
    private static void logSessionSet(Object setValue, LeomaInteractionBean.LogInfo logInfo) {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 3) != null){
            ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 3).accessFunc(3, new Object[]{setValue, logInfo}, null);
            return;
        }
        ThreadUtils.runOnBackgroundThread(() -> {
            
            if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 20) != null){
                ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 20).accessFunc(20, new Object[]{setValue, logInfo}, null);
                return;
            }
            // Trace fields: the value written, plus the call id and source only when the request
            // carried log info.
            Map<String, Object> map = new HashMap<>();

            map.put("SetValue", setValue);
            if (logInfo != null) {
                map.put("CallId", logInfo.getUUID());
                map.put("CallFrom", logInfo.getFrom());
            }

            CtripActionLogUtil.logTrace("com.ctrip.ct.model.handler.NativeStorage.logSessionSet", map);
        });

    }

    /**
     * Builds a handler that returns the session value for a single key string, or null when the
     * key is empty or absent.
     */
    public static MessageHandler session_get() {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 4) != null){
            return (MessageHandler)ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 4).accessFunc(4, new Object[0], null);
        }
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                
                if(ASMUtils.getInterface("cbd3857f2b596d3e74437ac1958e9ac1", 1) != null){
                    return (Object)ASMUtils.getInterface("cbd3857f2b596d3e74437ac1958e9ac1", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();

                // The request data itself is the key, not a JSON wrapper.
                String key = (String) interactionData.getData();

                Object value = null;
                // An empty key or a missing entry leaves value null, and the reply is still
                // Success with null data.
                if (!TextUtils.isEmpty(key) && sessions.containsKey(key))
                    value = sessions.get(key);

                logSessionGet(key, value, interactionData.getLogInfo());

                // JSON containers are sent back as their string form; for example a stored
                // `{"a":1}` is returned as the text `{"a":1}`, while strings, numbers and booleans
                // pass through unchanged.
                return finishHandler(ResponseStatusCode.Success, value instanceof JSONObject || value instanceof JSONArray ? value.toString() : value);
            }

        };
    }

    /**
     * Queues a trace of a session read, including the value returned, on a background thread.
     */
    private static void logSessionGet(String key, Object value, LeomaInteractionBean.LogInfo logInfo) {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 5) != null){
            ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 5).accessFunc(5, new Object[]{key, value, logInfo}, null);
            return;
        }
        ThreadUtils.runOnBackgroundThread(() -> {
            
            if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 19) != null){
                ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 19).accessFunc(19, new Object[]{key, value, logInfo}, null);
                return;
            }
            Map<String, Object> map = new HashMap<>();

            map.put("GetKey", key);
            map.put("ReturnGetValue", value);
            if (logInfo != null) {
                map.put("CallId", logInfo.getUUID());
                map.put("CallFrom", logInfo.getFrom());
            }

            CtripActionLogUtil.logTrace("com.ctrip.ct.model.handler.NativeStorage.logSessionGet", map);
        });

    }


    /**
     * Builds a handler that deletes persisted keys. Each key lives in its own preferences file
     * named "NativeStorage_" + key, and the "NativeStorage_keysRecord" file lists every key
     * written so far.
     */
    public static MessageHandler storage_delete() {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 6) != null){
            return (MessageHandler)ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 6).accessFunc(6, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public String execute() throws UnsupportedEncodingException {
                
                if(ASMUtils.getInterface("be0cdf8a41cc12428e020193cd809995", 1) != null){
                    return (String)ASMUtils.getInterface("be0cdf8a41cc12428e020193cd809995", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Locks on this handler instance while the record file and key files are edited.
                synchronized (this) {
                    ArrayList<String> listData = (ArrayList<String>) interactionData.getData();
                    // The record file is the only index of persisted keys, so a clear-all can
                    // reach only keys written through storage_set.
                    SharedPreferences recordPref = CorpConfig.appContext.getSharedPreferences("NativeStorage_keysRecord", Context.MODE_PRIVATE);
                    SharedPreferences.Editor recordEditor = recordPref.edit();
                    // A null or empty list means delete everything: every file named in the record
                    // is cleared, then the record itself.
                    if (listData == null || listData.size() == 0) {
                        //清除所有
                        Map<String, ?> keys = recordPref.getAll();
                        for (String key : keys.keySet()) {
                            SharedPreferences storagePref = CorpConfig.appContext.getSharedPreferences("NativeStorage_" + key, Context.MODE_PRIVATE);
                            storagePref.edit().clear().apply();
                            // Marks the whole record for clearing; it runs inside the loop, so an
                            // empty record gets no clear, which leaves nothing behind either way.
                            recordEditor.clear();
                        }
                    } else {
                        //清除指定键对应的shareprefrence
                        for (String key : listData) {
                            // For each named key, the record entry is dropped and that key's file
                            // is emptied; a key that was never stored just clears an empty file.
                            recordEditor.remove(key);
                            SharedPreferences storagePref = CorpConfig.appContext.getSharedPreferences("NativeStorage_" + key, Context.MODE_PRIVATE);
                            storagePref.edit().clear().apply();
                        }
                    }
                    // The record edits are committed once, after all key files have been queued
                    // for clearing; apply() writes asynchronously.
                    recordEditor.apply();
                    finishHandler(ResponseStatusCode.Success, null);

                    return null;
                }
            }
        };
    }


    /**
     * Builds a handler that persists each top-level key of a JSON object into its own preferences
     * file and adds the key to the record file.
     */
    public static MessageHandler storage_set() {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 7) != null){
            return (MessageHandler)ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 7).accessFunc(7, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public String execute() throws UnsupportedEncodingException {
                
                if(ASMUtils.getInterface("cc9feefd3e77f57d6f89cd52ae843966", 1) != null){
                    return (String)ASMUtils.getInterface("cc9feefd3e77f57d6f89cd52ae843966", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                synchronized (this) {
                    String data = null;
                    // A JSONObject, as built by setValueToStorage, is turned into text directly;
                    // other payloads are serialized with JsonUtils first.
                    if (interactionData.getData() instanceof JSONObject) {
                        data = interactionData.getData().toString();
                    } else {
                        data = JsonUtils.toJson(interactionData.getData());
                    }

                    // Empty serialized data is rejected as Illegal without touching any file.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Iterator it = jsonObject.keys();
                            SharedPreferences recordPref = CorpConfig.appContext.getSharedPreferences("NativeStorage_keysRecord", Context.MODE_PRIVATE);
                            SharedPreferences.Editor recordEditor = recordPref.edit();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                // The record stores key→key, so later the key set of the record
                                // lists every file to clear.
                                recordEditor.putString(key, key);

                                SharedPreferences storagePref = CorpConfig.appContext.getSharedPreferences("NativeStorage_" + key, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = storagePref.edit();
                                // The value is saved as text via optString, so numbers and nested
                                // objects become strings; for example `{"count":3}` stores "3"
                                // under "count" in file "NativeStorage_count".
                                editor.putString(key, jsonObject.optString(key, ""));
                                CorpLog.e("storage_set", "Set key is " + key);
                                editor.apply();
                                // The value of the "token" key is logged as an empty string; every
                                // other value is logged as stored.
                                logNativeSet(key, "token".equals(key) ? "" : jsonObject.optString(key), "NativeStorage_" + key, interactionData.getLogInfo());
                            }
                            recordEditor.apply();

                            finishHandler(ResponseStatusCode.Success, null);
                            return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishHandler(ResponseStatusCode.Error, null);
                            return null;
                        }
                    } else {
                        // Serialized data was empty, so the reply is Illegal.
                        finishHandler(ResponseStatusCode.Illegal, null);
                        return null;
                    }

                }
            }
        };
    }

    /**
     * Queues a trace of a persisted write, including the preferences file name used, on a
     * background thread.
     */
    private static void logNativeSet(String setKey, String setValue, String nativeFileName, LeomaInteractionBean.LogInfo logInfo) {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 8) != null){
            ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 8).accessFunc(8, new Object[]{setKey, setValue, nativeFileName, logInfo}, null);
            return;
        }
        ThreadUtils.runOnBackgroundThread(() -> {
            
            if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 18) != null){
                ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 18).accessFunc(18, new Object[]{setKey, setValue, nativeFileName, logInfo}, null);
                return;
            }
            Map<String, Object> map = new HashMap<>();

            map.put("SetKey", setKey);
            map.put("SetValue", setValue);
            map.put("ReadNativeFile", nativeFileName);
            if (logInfo != null) {
                map.put("CallId", logInfo.getUUID());
                map.put("CallFrom", logInfo.getFrom());
            }

            CtripActionLogUtil.logTrace("com.ctrip.ct.model.handler.NativeStorage.logNativeSet", map);
        });

    }


    /**
     * Builds a handler that reads one persisted key, with "language" answered from the app's
     * language settings instead of a key file.
     */
    public static MessageHandler storage_get() {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 9) != null){
            return (MessageHandler)ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 9).accessFunc(9, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                
                if(ASMUtils.getInterface("244301d7b8771462d40fa2124fc54cc4", 1) != null){
                    return (Object)ASMUtils.getInterface("244301d7b8771462d40fa2124fc54cc4", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                synchronized (this) {
                    // Null data is rejected as Illegal.
                    if (interactionData.getData() == null) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    // "language" never reaches a NativeStorage_ file; a value stored under that
                    // key through storage_set cannot be read back here.
                    if (interactionData.getData().equals("language")){
                        String appLang = SharedPrefUtils.getString("app_language",null);
                        String sysLang = SharedPrefUtils.getString("sys_language",null);
                        // Net effect of the branches: the app language wins whenever it is set,
                        // otherwise the system language is used; for example app "en" with system
                        // "zh" gives "en", while app null with system "zh" gives "zh", and both
                        // null replies with null.
                        String lang = sysLang;
                        if(appLang!=null && sysLang !=null){
                            lang = appLang;
                        } else if (appLang !=null){
                            lang = appLang;
                        }

                        return finishHandler(ResponseStatusCode.Success, lang);
                    }
                    // Unchecked cast: any other request data is expected to be the key string.
                    String key = (String) interactionData.getData();
                    SharedPreferences pref = CorpConfig.appContext.getSharedPreferences("NativeStorage_" + key, Context.MODE_PRIVATE);
                    // A key never written, or already deleted, reads as "" rather than null.
                    String result = pref.getString(key, "");
                    CorpLog.e("storage_get", "storage get " + key);
                    logNativeGet(key, result, "NativeStorage_" + key, interactionData.getLogInfo());
                    return finishHandler(ResponseStatusCode.Success, result);
                }
            }
        };

    }

    /**
     * Queues a trace of a persisted read, with the returned value and file name, on a background
     * thread.
     */
    private static void logNativeGet(String getKey, String getValue, String nativeFileName, LeomaInteractionBean.LogInfo logInfo) {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 10) != null){
            ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 10).accessFunc(10, new Object[]{getKey, getValue, nativeFileName, logInfo}, null);
            return;
        }
        ThreadUtils.runOnBackgroundThread(() -> {
            
            if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 17) != null){
                ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 17).accessFunc(17, new Object[]{getKey, getValue, nativeFileName, logInfo}, null);
                return;
            }
            Map<String, Object> map = new HashMap<>();

            map.put("GetKey", getKey);
            map.put("ReturnGetValue", getValue);
            map.put("ReadNativeFile", nativeFileName);
            if (logInfo != null) {
                map.put("CallId", logInfo.getUUID());
                map.put("CallFrom", logInfo.getFrom());
            }

            CtripActionLogUtil.logTrace("com.ctrip.ct.model.handler.NativeStorage.logNativeGet", map);
        });

    }

    /**
     * Builds a handler that updates the token cookie from a JSON object carrying a "token" field,
     * and also persists and registers a non-empty token.
     */
    public static MessageHandler cookie_modify() {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 11) != null){
            return (MessageHandler)ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 11).accessFunc(11, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                
                if(ASMUtils.getInterface("8817379b4fb2889386f01548595a3e4c", 1) != null){
                    return (Object)ASMUtils.getInterface("8817379b4fb2889386f01548595a3e4c", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();

                Map<String, Object> traceMap = new HashMap<>();
                // The trace records only whether data, old and new cookies and a token are
                // present, never the values themselves.
                traceMap.put("data", interactionData.getData() != null);
                CtripActionLogUtil.sendTraceLog(traceMap, "NativeStorage.cookie_modify: ready to modify cookie!");
                // Null data is rejected as Illegal after the first trace has been sent.
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }


                try {
                    JSONObject jsonObject = new JSONObject(interactionData.getData().toString());

                    CorpLog.d("modify", "cookie modify requested");
                    traceMap.put("old_cookie", CookieUtils.getHomeLocationCookie() != null);
                    if (jsonObject.has("token")) {
                        String token = jsonObject.optString("token");
                        traceMap.put("new_token", !TextUtils.isEmpty(token));
                        // An empty token, or the literal text "null", clears the cookie and skips
                        // persisting and registration.
                        if (TextUtils.isEmpty(token) || token.equals("null")) {
                            CookieUtils.removeCookie("token", "");

                        } else {
                            // A real token goes to CookieUtils with the new value, then is saved
                            // under the "token" storage key and passed to bindPushToken.
                            CookieUtils.removeCookie("token", token);
                            // Goes through the storage_set path, so the token lands in file
                            // "NativeStorage_token" and is masked in that handler's log.
                            setValueToStorage("token", token);
                            HttpApis.bindPushToken(token);
                        }
                        traceMap.put("new_cookie", CookieUtils.getHomeLocationCookie() != null);
                        CtripActionLogUtil.sendTraceLog(traceMap, "NativeStorage.cookie_modify: finished to modify!");
                        return finishHandler(ResponseStatusCode.Success, null);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Error, null);
                }


                // JSON without a "token" field changes nothing and still replies Success.
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }


    /**
     * Builds a handler that writes every key/value pair of a JSON object as a cookie for the full
     * site.
     */
    public static MessageHandler cookie_append() {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 12) != null){
            return (MessageHandler)ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 12).accessFunc(12, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                
                if(ASMUtils.getInterface("c4627ca7bc0a664fcc81cd66c78b1f7f", 1) != null){
                    return (Object)ASMUtils.getInterface("c4627ca7bc0a664fcc81cd66c78b1f7f", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();

                Map<String, Object> traceMap = new HashMap<>();
                // Unlike cookie_modify, this trace carries the raw request data.
                traceMap.put("data", interactionData.getData());
                CtripActionLogUtil.sendTraceLog(traceMap, "NativeStorage.cookie_append: ready to append cookie!");
                // Serialized with JsonUtils in every case; an empty result replies Illegal below.
                String data = JsonUtils.toJson(interactionData.getData());

                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        Iterator it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            // Each loop pass overwrites AppendKey and AppendValue, so the final
                            // trace shows only the last pair written.
                            traceMap.put("AppendKey", key);
                            String value = jsonObject.optString(key);
                            traceMap.put("AppendValue", value);
                            // Values are passed as text from optString, so numbers arrive as their
                            // string form.
                            CookieUtils.setCookieToFullSite(key, value);
                        }
                        CtripActionLogUtil.sendTraceLog(traceMap, "NativeStorage.cookie_append: finished to append cookie!");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        return finishHandler(ResponseStatusCode.Error, null);
                    }

                } else {
                    // Empty serialized data: nothing is written and the reply is Illegal.
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }

                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Reads the Boolean stored under the switch-loading session key, falling back to false.
     */
    public static boolean getSwitchTag() {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 13) != null){
            return (Boolean)ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 13).accessFunc(13, new Object[0], null);
        }
        try {
            // A missing key unboxes null and a non-Boolean value fails the cast; both throw and
            // are caught, so either case returns false.
            return (boolean) sessions.get(SWITCH_WEBVIEW_LOADING_TAG);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Persists one key/value pair from native code by dispatching a request addressed to
     * "NativeStorage.storage_set" through Leoma; JSON errors are only printed.
     */
    public static void setValueToStorage(String key, String value) {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 14) != null){
            ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 14).accessFunc(14, new Object[]{key, value}, null);
            return;
        }
        try {
            LeomaInteractionBean leomaInteractionBean = new LeomaInteractionBean();
            leomaInteractionBean.setHandler("NativeStorage.storage_set");
            // Interaction type 1, the same value getValueFromStorage uses.
            leomaInteractionBean.setInterAction(1);
            JSONObject jo = new JSONObject();
            jo.put(key, value);
            // Passing a JSONObject sends storage_set down its toString branch instead of JsonUtils
            // serialization.
            leomaInteractionBean.setData(jo);

            // The dispatcher result is ignored, so a failed write is not reported to the caller.
            Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads one persisted value from native code by dispatching a request addressed to
     * "NativeStorage.storage_get" and unwrapping the reply.
     */
    public static String getValueFromStorage(String key) {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 15) != null){
            return (String)ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 15).accessFunc(15, new Object[]{key}, null);
        }
        LeomaInteractionBean leomaInteractionBean = new LeomaInteractionBean();
        leomaInteractionBean.setHandler("NativeStorage.storage_get");
        leomaInteractionBean.setInterAction(1);
        leomaInteractionBean.setData(key);
        // Assumes the dispatcher returns the handler's reply as a JSON string.
        String result = (String) Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean, null);
        // The reply is parsed as JsNativeBaseBean so only its data field is returned; with
        // "language" as the key this yields the language string.
        JsNativeBaseBean baseBean = JsonUtils.fromJson(result, JsNativeBaseBean.class);
        // An unparseable reply or null data returns null; a key never stored returns "" because
        // storage_get replies with an empty string.
        if (null != baseBean && baseBean.getData() != null) {
            return baseBean.getData().toString();
        } else {
            return null;
        }
    }

    /**
     * Builds a handler that records the current corpId in the "NativeValueSet" preferences file
     * and loads ads according to whether the account changed.
     */
    public static MessageHandler native_value_set() {
        
        if(ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 16) != null){
            return (MessageHandler)ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 16).accessFunc(16, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                
                if(ASMUtils.getInterface("9f8e45799d3fe1fa3f4df13012fe13d2", 1) != null){
                    return (Object)ASMUtils.getInterface("9f8e45799d3fe1fa3f4df13012fe13d2", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();

                // Request data is serialized with JsonUtils; empty output replies Illegal before
                // any state changes.
                String data = JsonUtils.toJson(interactionData.getData());
                if (TextUtils.isEmpty(data)) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                try {

                    SharedPreferences pref = CorpConfig.appContext.getSharedPreferences("NativeValueSet", Context.MODE_PRIVATE);
                    // corpId saved by the previous call; "" when this handler has never run.
                    String lastCorpId = pref.getString("corpId", "");
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing corpId reads as "", and that empty value is still assigned and
                    // saved.
                    String currentCorpId = jsonObject.optString("corpId");
                    //set adv corpId
                    CorpConfig.ADV_CORP_ID = currentCorpId;
                    // No saved id gives GET_ADV_FIRST, a different id gives ACCOUNT_SWITCHED, and
                    // the same id gives SAME_ACCOUNT; for example saved "A" with incoming "B"
                    // picks ACCOUNT_SWITCHED, and the next call with "B" picks SAME_ACCOUNT.
                    int advState = TextUtils.isEmpty(lastCorpId) ? AdvertisementPresenter.GET_ADV_FIRST :
                            !lastCorpId.equals(currentCorpId) ? AdvertisementPresenter.ACCOUNT_SWITCHED : AdvertisementPresenter.SAME_ACCOUNT;
                    // Ads are requested before the new corpId is saved, so the comparison above
                    // always uses the previous value.
                    AdvertisementPresenter.loadAdv(advState);
                    SharedPreferences.Editor editor = pref.edit();
                    // Saving the incoming id makes it the baseline for the next call's comparison.
                    editor.putString("corpId", currentCorpId);
                    editor.apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Error, null);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

}
