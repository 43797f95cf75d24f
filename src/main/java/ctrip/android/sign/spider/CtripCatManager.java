/*
 * Keeps a server-supplied script and key in memory and uses the native library cnativesp to turn a
 * caller's string into a pair of values returned as ran and result. The static block loads the
 * library and creates the single instance. initialize calls native i() and starts the first script
 * fetch, and generate then decodes the current Base64 script and passes it, with the caller's
 * string, to native v(). getScript lets only one request run at a time; on success it stores a new
 * SpModel in newspModel and raises isNew, and generate copies that model into firstspModel under
 * the instance lock before using it. A refresh starts when the script is older than the last
 * expire value, on a fixed-rate timer, or 3000 ms after a failed fetch.
 */
package ctrip.android.sign.spider;

import android.text.TextUtils;
import android.util.Base64;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CtripCatManager {

    private static final String TAG = "CtripCatManager";
    /**
     * True only when System.loadLibrary succeeded. initialize, generate and checkRefresh all
     * return early when it is false, so the native methods are not reached.
     */
    private static boolean isLoaded = false;
    private static CtripCatManager ctripCatManager = null;
    /**
     * Latest fetched script plus device values, written by the HTTP callback. generate does not
     * read it directly; changeModel copies it into firstspModel once isNew is set.
     */
    private SpModel newspModel = null;
    /**
     * Model read by generate and by the g* getters. The constructor fills only its device values,
     * so its script and key stay null until the first successful fetch has been adopted.
     */
    private SpModel firstspModel = null;
    private String requestKey;
    /**
     * getDefaultValOr substitutes this when a device value is null or empty.
     */
    private static final String DEFAULT_VAL = "abcd123abc";
    /**
     * Field names registered through addString. getfieldMap pairs them by index with fStringval,
     * so the n-th name gets the n-th device value.
     */
    private List<String> fStrings = new ArrayList<>();
    private Map<String, String> fieldMap = new HashMap<>();
    private Map<String, Integer> oprationMap = new HashMap<>();
    private boolean isInit = false;
    /**
     * Set by the fetch callback and cleared by generate after changeModel. Both writes happen
     * under the instance lock, so the staged model and the flag change together.
     */
    private volatile boolean isNew = false;
    /**
     * Set inside the instance lock in getScript and cleared in both HTTP callbacks. While it is
     * set, further calls to getScript return at once.
     */
    private volatile boolean isruning = false;
    boolean isScheduled = false;
    /**
     * lastUpdateTime is the millisecond time of the last successful fetch and expireSeconds holds
     * that fetch's expire. Both start at 0, so the staleness check in generate and checkRefresh is
     * true until a fetch succeeds, and it stays true after a success whose expire is 0.
     */
    long lastUpdateTime = 0;
    long expireSeconds = 0;
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
    /**
     * Snapshot of six device values taken in the constructor, in the order cid, bid, vid, aid, sdk
     * level, brand. Later changes to firstspModel do not alter this list.
     */
    private List<String> fStringval;

    static {
        // A failed load is caught so that the class still initializes, with isLoaded false. The
        // instance is created after the load attempt in either case.
        try {
            System.loadLibrary("cnativesp");
            isLoaded = true;
        } catch (Throwable t) {
            isLoaded = false;
        }
        ctripCatManager = new CtripCatManager();
    }


    /**
     * firstspModel must be filled before fStringval is built, because the g* getters read their
     * values from it.
     */
    private CtripCatManager() {
        firstspModel = new SpModel();
        configSPModel(firstspModel);

        fStringval = Arrays.asList(gcid(), gbid(), gvid(), gaid(), gsdk(), gbrand());
    }

    public static CtripCatManager getInstance() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 1) != null) {
            return (CtripCatManager) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 1).accessFunc(1, new Object[]{}, null);

        }

        return ctripCatManager;
    }

    /**
     * Runs its body once per process. The method is synchronized, so two callers cannot both pass
     * the isInit check. getScript only starts the request, so isInit becomes true before any
     * script has arrived.
     */
    synchronized void initialize() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 2) != null) {
            ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 2).accessFunc(2, new Object[]{}, this);
            return;

        }

        if (isInit || !isLoaded) {
            return;
        }
        i();
        getScript();
        isInit = true;
    }

    /**
     * Fills the six device fields of the given model and leaves key and script untouched. A null
     * argument is replaced by a local model that the caller never sees, so callers pass an
     * existing model.
     */
    private void configSPModel(SpModel sp) {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 3) != null) {
            ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 3).accessFunc(3, new Object[]{sp}, this);
            return;

        }

        if (sp == null) {
            sp = new SpModel();

        }
        // Only brand, Android ID and SDK level fall back to DEFAULT_VAL. vid, cid and bid are
        // stored exactly as they are returned, including null.
        sp.brand = getDefaultValOr(DeviceUtil.getDeviceBrand());
        sp.aid = getDefaultValOr(DeviceUtil.getAndroidID());
        sp.sdk_level = getDefaultValOr(DeviceUtil.getSDKVersionInt() + "");
        sp.vid = UBTMobileAgent.getInstance().getVid();
        sp.cid = ClientID.getClientID();
        sp.bid = ctrip.android.basebusiness.env.Package.getPackageBuildID();
    }

    /**
     * For example, null or "" yields DEFAULT_VAL, while any other string, even one that is only
     * spaces, is returned unchanged.
     */
    private String getDefaultValOr(String val) {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 4) != null) {
            return (String) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 4).accessFunc(4, new Object[]{val}, this);

        }

        if (val == null || val.length() == 0) {
            return DEFAULT_VAL;

        }
        return val;
    }

    /**
     * Copies field by field instead of swapping the reference, so firstspModel never becomes null.
     * Its only caller, generate, holds the instance lock. It does nothing before the first
     * successful fetch.
     */
    private void changeModel() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 5) != null) {
            ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 5).accessFunc(5, new Object[]{}, this);
            return;

        }

        if (null != newspModel) {
            firstspModel.aid = newspModel.aid;
            firstspModel.bid = newspModel.bid;
            firstspModel.brand = newspModel.brand;
            firstspModel.sdk_level = newspModel.sdk_level;
            firstspModel.vid = newspModel.vid;
            firstspModel.cid = newspModel.cid;
            firstspModel.key = newspModel.key;
            firstspModel.script = newspModel.script;
        }
    }

    /**
     * Calls native gk() only while the cached key is null or empty, so an empty result is
     * requested again on the next fetch.
     */
    private String getRequestKey() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 6) != null) {
            return (String) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 6).accessFunc(6, new Object[]{}, this);

        }

        if (TextUtils.isEmpty(requestKey)) {
            requestKey = gk();
        }
        return requestKey;
    }

    /**
     * Starts an asynchronous fetch and returns at once. The isruning check and set happen together
     * under the instance lock, so no two requests start at the same time.
     */
    private void getScript() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 7) != null) {
            ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 7).accessFunc(7, new Object[]{}, this);
            return;

        }

        synchronized (this) {
            if (isruning) {
                return;
            }
            isruning = true;
        }
        ScriptRequest request = new ScriptRequest();
        request.buildId = getRequestKey();
        // getfieldMap fills its map from the addString names, so the map is empty if no names have
        // been added yet. The log on the next line reports both sizes.
        request.fieldMap = getfieldMap();
        request.operationMap = getOprationMap();
        LogUtil.e(TAG, "fieldMap:" + request.fieldMap.size() + "---operationMap:" + request.operationMap.size());
        CTHTTPRequest ctHttpRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, ScriptResponse.class);
        ctHttpRequest.setBadNetworkConfig(new BadNetworkConfig(false));
        CTHTTPClient.getInstance().sendRequest(ctHttpRequest, new CTHTTPCallback<ScriptResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ScriptResponse> response) {
                if (ASMUtils.getInterface("3c34f1ebdae68dffce10af257c8d7f34", 1) != null) {
                    ASMUtils.getInterface("3c34f1ebdae68dffce10af257c8d7f34", 1).accessFunc(1, new Object[]{response}, this);
                    return;

                }

                ScriptResponse value = response.responseBean;
                if (value.success) {
                    // The new model and isNew are written under the same lock that generate takes,
                    // so generate sees either the old state or both changes.
                    synchronized (CtripCatManager.this) {
                        newspModel = new SpModel();
                        configSPModel(newspModel);
                        newspModel.script = value.scriptBase64;
                        newspModel.key = value.scriptKey;
                        LogUtil.e(TAG, "script:" + newspModel.script);
                        isNew = true;
                    }
                    // These are written only when success is true. A response with expire 0 leaves
                    // every later generate or checkRefresh call ready to start another fetch.
                    lastUpdateTime = System.currentTimeMillis();
                    expireSeconds = value.expire;
                    // The periodic task is scheduled once, using the first positive expire as
                    // both delay and period. Later expire values change the staleness check but
                    // not this period.
                    if (!isScheduled && value.expire > 0) {
                        isScheduled = true;
                        scheduledThreadPoolExecutor.scheduleAtFixedRate(new ScheduleTask(), value.expire, value.expire, TimeUnit.SECONDS);
                    }

                }

                // Cleared whether success was true or false. A rejected fetch is then retried at
                // the next staleness check, with no delayed retry.
                isruning = false;
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("3c34f1ebdae68dffce10af257c8d7f34", 2) != null) {
                    ASMUtils.getInterface("3c34f1ebdae68dffce10af257c8d7f34", 2).accessFunc(2, new Object[]{error}, this);
                    return;

                }

                // Unlike a response with success false, an HTTP error schedules another getScript
                // call 3000 ms later on a background thread. This happens again after each
                // failure.
                isruning = false;
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("9b6c47ace9a2a8684b5f8b289524a46d", 1) != null) {
                            ASMUtils.getInterface("9b6c47ace9a2a8684b5f8b289524a46d", 1).accessFunc(1, new Object[]{}, this);
                            return;

                        }

                        getScript();
                    }
                }, 3000);

                LogUtil.e(TAG, "getScript error", error.exception);
            }
        });
    }

    /**
     * Returns a map of ran, result and key, or null when the library is missing, no script has
     * been adopted, or v() gives anything other than two non-empty strings. It may start a
     * refresh, but this call still uses the current firstspModel, because the fetch is
     * asynchronous.
     */
    Map<String, String> generate(String script, Map<String, String> interceptMap) {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 8) != null) {
            return (Map) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 8).accessFunc(8, new Object[]{script, interceptMap}, this);

        }

        if (!isLoaded) {
            return null;
        }
        synchronized (this) {
            if (isNew) {
                changeModel();
                isNew = false;
            }
        }
        // With expire 60, a script older than 60000 ms starts a fetch. expireSeconds is a long, so
        // multiplying it by 1000 stays in range for any int expire.
        if (System.currentTimeMillis() - lastUpdateTime > expireSeconds * 1000) {
            getScript();
        }
        if (TextUtils.isEmpty(firstspModel.script)) {
            // Traces the caller's interceptMap when no script is present, which is the case until
            // a successful fetch has been adopted.
            LogUtil.logTrace("o_gen_script_empty", interceptMap);
            return null;
        }
        // The script is kept as Base64 text and decoded without line wrapping before it goes to
        // native v().
        byte[] scriptbyte = Base64.decode(firstspModel.script, Base64.NO_WRAP);
        String[] rstArray = v(scriptbyte, script);
        if (rstArray != null && rstArray.length == 2) {
            String ran = rstArray[0];
            String result = rstArray[1];
            if (!TextUtils.isEmpty(ran) && !TextUtils.isEmpty(result)) {
                Map map = new HashMap();
                map.put("ran", ran);
                map.put("result", result);
                // The key comes from the same model as the script just used, so the two always
                // belong to the same fetch.
                map.put("key", firstspModel.key);
                LogUtil.e(TAG, "ran:" + ran + "---result:" + result);
                return map;
            }
        }

        return null;
    }

    /**
     * Called through CtripCatWrapper.notifyAppActiveStatus. It restores the timer when needed,
     * then fetches if the script is stale.
     */
    void checkRefresh() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 9) != null) {
            ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 9).accessFunc(9, new Object[]{}, this);
            return;

        }

        if (!isLoaded) {
            return;
        }
        // A replacement timer uses the latest expireSeconds for both delay and period. The first
        // timer keeps the first positive expire.
        if ((scheduledThreadPoolExecutor.isShutdown() || scheduledThreadPoolExecutor.isTerminated())
                && expireSeconds > 0) {
            isScheduled = true;
            scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
            scheduledThreadPoolExecutor.scheduleAtFixedRate(new ScheduleTask(), expireSeconds, expireSeconds, TimeUnit.SECONDS);

        }

        if (System.currentTimeMillis() - lastUpdateTime > expireSeconds * 1000) {
            getScript();
        }
    }

    /**
     * The timer body only requests a fetch, and getScript skips it if a fetch is already running.
     */
    private class ScheduleTask implements Runnable {

        @Override
        public void run() {
            if (ASMUtils.getInterface("9868c9bdf6be90faf37adfaa8eea378a", 1) != null) {
                ASMUtils.getInterface("9868c9bdf6be90faf37adfaa8eea378a", 1).accessFunc(1, new Object[]{}, this);
                return;

            }

            getScript();
        }
    }

    /**
     * Filled only while the map is empty, so names added after the first fill are left out. Each
     * name needs a matching fStringval entry; with six values, a seventh name would throw
     * IndexOutOfBoundsException.
     */
    private Map<String, String> getfieldMap() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 10) != null) {
            return (Map) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 10).accessFunc(10, new Object[]{}, this);

        }

        if (fieldMap.size() == 0) {
            for (int i = 0; i < fStrings.size(); i++) {
                fieldMap.put(fStrings.get(i), fStringval.get(i));
            }
        }

        return fieldMap;
    }

    /**
     * Returns the live map itself, so later putMap calls show up in the next fetch.
     */
    private Map<String, Integer> getOprationMap() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 11) != null) {
            return (Map) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 11).accessFunc(11, new Object[]{}, this);

        }

        return oprationMap;
    }

    /**
     * Order matters, because getfieldMap pairs names with device values by position; for example,
     * the first name added maps to the client id.
     */
    public void addString(String k) {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 12) != null) {
            ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 12).accessFunc(12, new Object[]{k}, this);
            return;

        }

        fStrings.add(k);
    }

    /**
     * A repeated key replaces its earlier value.
     */
    public void putMap(String k, int v) {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 13) != null) {
            ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 13).accessFunc(13, new Object[]{k, v}, this);
            return;

        }

        oprationMap.put(k, v);
    }

    /**
     * Native entry points of cnativesp. Calling them without the library loaded throws
     * UnsatisfiedLinkError, and the Java entry points check isLoaded first.
     */
    public native void i();

    /**
     * Receives the decoded script and the caller's string. generate accepts the result only as a
     * two-element array of non-empty strings.
     */
    public native String[] v(byte[] scrpit, String s);

    /**
     * Supplies the buildId sent with each fetch; getRequestKey caches it.
     */
    public native String gk();

    public native void test();

    /**
     * This getter and the five after it return the current firstspModel values, which changeModel
     * can replace. fStringval keeps the values from construction time.
     */
    public String gcid() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 14) != null) {
            return (String) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 14).accessFunc(14, new Object[]{}, this);

        }

        return firstspModel.cid;
    }

    public String gvid() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 15) != null) {
            return (String) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 15).accessFunc(15, new Object[]{}, this);

        }

        return firstspModel.vid;
    }

    public String gbid() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 16) != null) {
            return (String) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 16).accessFunc(16, new Object[]{}, this);

        }

        return firstspModel.bid;
    }

    public String gsdk() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 17) != null) {
            return (String) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 17).accessFunc(17, new Object[]{}, this);

        }

        return firstspModel.sdk_level;
    }

    public String gaid() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 18) != null) {
            return (String) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 18).accessFunc(18, new Object[]{}, this);

        }

        return firstspModel.aid;
    }

    public String gbrand() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 19) != null) {
            return (String) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 19).accessFunc(19, new Object[]{}, this);

        }

        return firstspModel.brand;
    }

    /**
     * Null until generate has adopted the first fetched model.
     */
    public String getKey() {
        if (ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 20) != null) {
            return (String) ASMUtils.getInterface("8a372885eb31c94cd46ae99f32fa94ec", 20).accessFunc(20, new Object[]{}, this);

        }

        return firstspModel.key;
    }

    /**
     * Holds device values plus the server's script and key. firstspModel is the copy in use, and
     * newspModel is staged by the fetch callback.
     */
    private class SpModel {
        private String cid;
        private String vid;
        private String bid;
        private String sdk_level;
        private String brand;
        private String aid;
        private String key;
        private String script;
    }

    /**
     * expire is in seconds and drives both the staleness check and the timer period. scriptBase64
     * is decoded in generate.
     */
    public static class ScriptResponse {
        public boolean success;
        public int expire;
        public String scriptKey;
        public String scriptBase64;
    }

    /**
     * Sent on each fetch with the cached native key and the shared field and operation maps.
     */
    public static class ScriptRequest {
        public String buildId;

        public Map<String, String> fieldMap;

        public Map<String, Integer> operationMap;

        public String getPath() {
            if (ASMUtils.getInterface("e0f8ec392723f810b97411b42d43c720", 1) != null) {
                return (String) ASMUtils.getInterface("e0f8ec392723f810b97411b42d43c720", 1).accessFunc(1, new Object[]{}, this);

            }

            return "18088/json/getEncryptScript";
        }
    }


}
