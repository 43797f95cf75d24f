/*
 * Routes bridge calls from web pages and React Native screens to native handler objects, and
 * builds the JavaScript injected into pages. On first use the singleton reads a handler list
 * asset, loads each handler by reflection and collects a map of named rights. getInjectJs splices
 * platform settings and those rights into one template, and generateSiteInjectJs splices per-site
 * settings into another. Both dispatcher entry points funnel into one synchronized dispatch, which
 * finds the handler by name, drops quick repeats, binds the caller's delegate or callback and runs
 * the handler. Every method except the constructor first asks ASMUtils for a dispatcher under a
 * fixed key and method index; when one is returned, the call and its arguments go to it and the
 * body is skipped.
 */
package com.ctrip.ct.leoma;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.AppInfoUtil;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leoma用于规范前端与移动端通信
 * 根据LeomaAPI注册Native Handler,并将H5/CRN的交互请求分发给对应的Handler
 */

public class Leoma {
    /**
     * Created lazily by getInstance, which has no locking around its null check.
     */
    private static Leoma instance;
    /**
     * Keyed by the full "Type.action" name from the handler list, such as DeviceApp.device_info;
     * dispatch looks requests up here by exact name.
     */
    private HashMap<String, MessageHandler> messageHandlers = new HashMap<>();
    /**
     * Maps each right name to a boolean; getInjectJs embeds its members in the injected script.
     */
    private JSONObject rights = new JSONObject();
    /**
     * Contents of injectFunction.js, read once in the constructor and returned unchanged by
     * getInjectFunction.
     */
    private String injectFunction;
    /**
     * Raw LeomaInject.js template holding the two markers that getInjectJs splits on.
     */
    private String leomaInjectJS;
    /**
     * This and the next field are set together by generateSiteInjectJs: this one holds the full
     * site JSON, the next holds the SiteInject.js template with that JSON's members spliced in.
     * The setters replace each independently.
     */
    private String currentSiteEnvironmentJs;
    private String currentSiteInjectJs;
    /**
     * Created only when Env.isDebug is set at construction, so otherwise it stays null and
     * getInitFrameParamsList returns null.
     */
    private List<String> initFrameParamsList;
    /**
     * Repeat-guard set: a handler name maps to itself while its ten-second window is open.
     */
    private HashMap<String, String> nativeMap;
    /**
     * Site of the last forward frame opened through INIT_FRAME, or empty when no window is open.
     */
    private String recordWebView;
    /**
     * Names subject to the ten-second guard in hasOpen; INIT_FRAME is not among them and has its
     * own guard in hasOpenWebView.
     */
    private List<String> idempotencyFunction;

    public static final String VOIP_CALL = "Business.voip_call";
    public static final String SYSTEM_CONTACTS = "Business.system_contacts";
    public static final String EASY_RIDE_MAP = "NativeScene.easyride_map";
    public static final String MAP = "NativeScene.map";
    public static final String INIT_FRAME = "AppNavigator.init_frame";
    public static final String IMAGE_PICKER = "NativeScene.image_picker";
    public static final String REMITTANCE_INFO = "NativeScene.remittance_info";
    public static final String PICKUP_LOCATION = "NativeScene.pickup_location";
    public static final String ALI_PAY_DEAL = "Business.alipay_deal";
    public static final String PHOTO_GALLERY = "NativeScene.photo_gallery";
    public static final String LOGIN = "NativeScene.login";
    public static final String CONVERSATION_START = "CorpConversation.conversation_start";
    public static final String SHARE = "NativeComponent.share";
    public static final String PLATFORM_SHARE = "Business.platform_share";
    public static final String CHOOSE_FILE = "NativeComponent.choose_file";

    /**
     * Registered only when isCorpTravel returns true.
     */
    private static final String CTRIP_PAY = "Business.ctrip_pay";

    /**
     * The constructor reads assets through CorpContextHolder, so a context must be available by
     * the first call.
     */
    public static Leoma getInstance() {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 1);
        if (changeDispatcher != null) {
            return (Leoma) changeDispatcher.accessFunc(1, new Object[0], null);
        }

        if (instance == null) {
            instance = new Leoma();
        }
        return instance;
    }

    /**
     * Handlers and rights are built first, then the two script assets are cached;
     * initFrameParamsList exists only if debug was on at this moment.
     */
    private Leoma() {
        registerHandlers();
        injectFunction = generateInjectFunctionJs();
        leomaInjectJS = IOUtils.readStringFromAssets(CorpContextHolder.getContext(), "LeomaInject.js");
        if (Env.isDebug) {
            initFrameParamsList = new ArrayList<>();
        }
        nativeMap = new HashMap<>();
        idempotencyFunction = Arrays.asList(VOIP_CALL, ALI_PAY_DEAL, SYSTEM_CONTACTS, EASY_RIDE_MAP, MAP, IMAGE_PICKER,
                REMITTANCE_INFO, PICKUP_LOCATION, LOGIN, PHOTO_GALLERY, SHARE, PLATFORM_SHARE,
                CONVERSATION_START, CHOOSE_FILE);
    }

    /**
     * 读取LeomaAPI文件,通过反射获取所有Handler的具体实现并注册到messageHandlers
     */
    private void registerHandlers() {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 2);
        if (changeDispatcher != null) {
            changeDispatcher.accessFunc(2, new Object[0], this);
            return;
        }
        // Splitting on \n, \r\n or \r parses the asset the same whatever line endings it was saved
        // with.
        String[] apiLines =IOUtils.readStringFromAssets(CorpContextHolder.getContext(), "LeomaAPI.js").split("\n|\r\n|\r");
        for (String line : apiLines) {
            Log(line);
            // Each line must hold exactly one '#'. A blank line splits into one empty part and is
            // skipped, as is a line with two '#'. Example: "DeviceApp.device_info#DeviceInfo:true"
            // gives handler DeviceApp.device_info and right text DeviceInfo:true.
            String[] actions = line.split("#");
            if (actions.length != 2) {
                Log("Error:API Must be like xx#xx,such as DeviceApp.device_info#DeviceInfo:true");
                continue;
            }
            String handlerName = actions[0];
            if (CTRIP_PAY.equals(handlerName) && !isCorpTravel()) {
                continue;
            }
            // These run independently: if reflection fails the right is still recorded.
            registerHandler(handlerName);
            generateRights(actions[1],handlerName);
        }
        Log(rights.toString());
    }

    private boolean isCorpTravel() {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 3);
        if (changeDispatcher != null) {
            return (boolean) changeDispatcher.accessFunc(3, new Object[0], this);
        }
        String pkgName = CorpContextHolder.getContext().getPackageName();
        // False only for the four listed package names; any other package counts as true.
        boolean isCorpTravel = !("com.ctrip.ct.huaruntrip".equals(pkgName) || "com.ctrip.ct.sanxiatrip".equals(pkgName) || "com.ctrip.ct.fareasthorizon".equals(pkgName) || "com.ctrip.ct.sanofi".equals(pkgName));
        return isCorpTravel;
    }

    /**
     * 根据LeomaAPI中的权限配置(Key:true/false)生成rights
     */
    private void generateRights(String keyStr,String handlerName) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 4);
        if (changeDispatcher != null) {
            changeDispatcher.accessFunc(4, new Object[]{keyStr, handlerName}, this);
            return;
        }
        try {
            // keyStr must contain a colon, since key[1] is read unchecked and only JSONException
            // is caught. Example: "DeviceInfo:true" stores DeviceInfo = true; any value other than
            // exactly "false", including "False", stores true.
            String[] key = keyStr.split(":");
            String rightName = key[0];
            String rightValue = key[1];
            // A right already present keeps the boolean from the first line that declared it;
            // later lines naming it do not change its value.
            if(rights.has(rightName)){
                if(rights.has("Handlers")){
                    JSONArray handlers = rights.getJSONArray("Handlers");
                    handlers.put(handlerName);
                }
            }else{
                JSONObject right = new JSONObject();
                right.put("Key",rightName);
                right.put("Platform","Android");
                right.put("FromVersion","6.0");
                JSONArray handlersArray = new JSONArray();
                handlersArray.put(handlerName);
                right.put("Handlers",handlersArray);
                rights.put(rightName,!rightValue.equals("false"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getRights(){
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 5);
        if (changeDispatcher != null) {
            return (JSONObject) changeDispatcher.accessFunc(5, new Object[0], this);
        }
        return rights;
    }

    private void registerHandler(String handleName) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 6);
        if (changeDispatcher != null) {
            changeDispatcher.accessFunc(6, new Object[]{handleName}, this);
            return;
        }
        try {
            // The name must split into exactly two parts on '.'. Example: DeviceApp.device_info
            // loads class com.ctrip.ct.model.handler.DeviceApp, calls its public no-argument
            // method device_info with a null target and casts the result to MessageHandler.
            String[] hN = handleName.split("\\.");
            if (hN.length != 2) {
                Log("Error:Handler Name Must be like <XX.XX>,such as app.login");
                return;
            }
            String handlerType = hN[0];
            if (TextUtils.isEmpty(handlerType)) {
                Log("no such HandlerType");
                return;
            }
            String actionI = hN[1];
            MessageHandler messageHandler = (MessageHandler) Class.forName("com.ctrip.ct.model.handler." + handlerType)
                    .getMethod(actionI)
                    .invoke(null);
            registerHandler(handleName, messageHandler);

        } catch (Exception e) {
            // Any failure, such as a missing class or method, an instance method (invoke on null
            // throws) or a wrong return type, is only logged; the name stays unregistered, so
            // dispatch later reports it as missing.
            Log("error occurred " + handleName);
        }
    }

    public String getInjectJs() {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 7);
        if (changeDispatcher != null) {
            return (String) changeDispatcher.accessFunc(7, new Object[0], this);
        }
        String[] injectPur = leomaInjectJS.split("/\\*\\$1\\*/");
        String platform = "Platform:" + Config.Platform + ", Core:4, Async:" + Config.Async + ", Sync:" +
                Config.Sync +  ",";
        String s = injectPur[0].concat(platform).concat(injectPur[1]);
        String[] injectPurs = s.split("/\\*\\$2\\*/");
        // Outer braces are stripped from the rights JSON so its members sit inside an object
        // literal in the template: {"DeviceInfo":true} becomes "DeviceInfo":true. Built on every
        // call, so it reflects the current rights.
        String leomaInjectJs = injectPurs[0].concat(rights.toString().substring(1, rights.toString().length() - 1))
                .concat(injectPurs[1]);

        return leomaInjectJs;
    }

    public void generateSiteInjectJs(String version, String site, boolean isRemote, String host, String scheme, int frameIndex, String data) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 8);
        if (changeDispatcher != null) {
            // isRemote is passed to the dispatcher as a Byte of 1 or 0.
            changeDispatcher.accessFunc(8, new Object[]{version, site, new Byte(isRemote ? (byte) 1 : (byte) 0), host, scheme, frameIndex, data}, this);
            return;
        }
        JSONObject siteInjectJson = new JSONObject();
        try {
            siteInjectJson.put("site", site);
            siteInjectJson.put("version", version);
            siteInjectJson.put("remote", isRemote);
            siteInjectJson.put("host", host);
            siteInjectJson.put("scheme", scheme);
            siteInjectJson.put("frameIndex", frameIndex);
            siteInjectJson.put("nativeLogin", Config.NATIVELOGIN);
            siteInjectJson.put("channel", AppInfoUtil.getMarketChannel());
            // data must be a JSON object string. Null or empty data is left out; malformed data
            // throws JSONException, caught after every other field is already set, so only data is
            // missing from the result.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                siteInjectJson.put("data", jsonObject);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        currentSiteEnvironmentJs = siteInjectJson.toString();
        String siteInjectJs = IOUtils.readStringFromAssets(CorpContextHolder.getContext(), "SiteInject.js");
        String[] injectPur = siteInjectJs.split("/\\*\\*/");
        // Same brace-stripping splice as getInjectJs: {"site":"x",...} becomes "site":"x",...
        // between the template halves.
        String mSiteInjectJs = injectPur[0].concat(siteInjectJson.toString().substring(1, siteInjectJson.toString().length() - 1)).concat(injectPur[1]);

        currentSiteInjectJs = mSiteInjectJs;
    }

    public String getCurrentSiteInjectJs() {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 9);
        if (changeDispatcher != null) {
            return (String) changeDispatcher.accessFunc(9, new Object[0], this);
        }
        return currentSiteInjectJs;
    }

    public void setCurrentSiteInjectJs(String currentSiteInjectJs) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 10);
        if (changeDispatcher != null) {
            changeDispatcher.accessFunc(10, new Object[]{currentSiteInjectJs}, this);
            return;
        }
        this.currentSiteInjectJs = currentSiteInjectJs;
    }

    public String getCurrentSiteEnvironmentJs() {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 11);
        if (changeDispatcher != null) {
            return (String) changeDispatcher.accessFunc(11, new Object[0], this);
        }
        return currentSiteEnvironmentJs;
    }

    public void setCurrentSiteEnvironmentJs(String currentSiteEnvironmentJs) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 12);
        if (changeDispatcher != null) {
            changeDispatcher.accessFunc(12, new Object[]{currentSiteEnvironmentJs}, this);
            return;
        }
        this.currentSiteEnvironmentJs = currentSiteEnvironmentJs;
    }

    private void registerHandler(String handleName, MessageHandler messageHandler) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 13);
        if (changeDispatcher != null) {
            changeDispatcher.accessFunc(13, new Object[]{handleName, messageHandler}, this);
            return;
        }
        // A later registration under the same name replaces the earlier handler.
        messageHandlers.put(handleName, messageHandler);
    }

    /**
     * 打印信息
     */
    public void Log(String message) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 14);
        if (changeDispatcher != null) {
            changeDispatcher.accessFunc(14, new Object[]{message}, this);
            return;
        }

        CorpLog.i("Leoma", message);
    }

    public Object LeomaInterActionDispatcher(LeomaInteractionBean interactionbean, WebViewOperationDelegate delegate) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 15);
        if (changeDispatcher != null) {
            return changeDispatcher.accessFunc(15, new Object[]{interactionbean, delegate}, this);
        }
        // Web view path: the delegate reaches dispatch as an Object and picks the delegate
        // overload of initMessageHandler.
        return dispatch(interactionbean, delegate);
    }

    public Object CRNLeomaInterActionDispatcher(LeomaInteractionBean interactionbean, Callback callback) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 16);
        if (changeDispatcher != null) {
            return changeDispatcher.accessFunc(16, new Object[]{interactionbean, callback}, this);
        }
        // React Native path: the bridge callback picks the callback overload of
        // initMessageHandler.
        return dispatch(interactionbean, callback);
    }

    /**
     * 移动端与H5交互的分发操作
     */
    private synchronized Object dispatch(LeomaInteractionBean interactionbean, Object delegateOrCallback) {
        // synchronized lets only one thread at a time run the lookup, guards and handler start;
        // the clearing timers run later on background threads.
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 17);
        if (changeDispatcher != null) {
            return changeDispatcher.accessFunc(17, new Object[]{interactionbean, delegateOrCallback}, this);
        }

        if (interactionbean == null) {
            return null;
        }
        if (Env.isDebug) {
            record(interactionbean);
        }
        String handlerName = interactionbean.getHandler();

        // Logging runs only when the request carries logInfo, and happens off the calling thread.
        if (interactionbean.getLogInfo() != null) {
            logHandler(handlerName, interactionbean);
        }

        MessageHandler messageHandler = messageHandlers.get(handlerName);
        // Unregistered names, including ones whose reflection failed, return null without touching
        // the repeat guards.
        if (messageHandler == null) {
            Log(String.format("%s不存在或未注册", handlerName));
            return null;
        }

        // INIT_FRAME is not in idempotencyFunction and hasOpenWebView acts only on INIT_FRAME, so
        // at most one of these guards can block a request. hasOpen also marks the name as open
        // when it returns false. Example: two NativeComponent.share requests three seconds apart;
        // the second is ignored.
        if (hasOpen(handlerName) || hasOpenWebView(interactionbean)) {
            Log(String.format("%s repeated within 10 seconds, ignored", handlerName));
            return null;
        }

        // Null means the request runs with the bean alone; an object of any other type skips
        // initialization and still executes.
        if (delegateOrCallback == null) {
            messageHandler.initMessageHandler(interactionbean);
        } else if (delegateOrCallback instanceof WebViewOperationDelegate) {
            messageHandler.initMessageHandler((WebViewOperationDelegate) delegateOrCallback, interactionbean);
        } else if (delegateOrCallback instanceof Callback) {
            messageHandler.initMessageHandler((Callback) delegateOrCallback, interactionbean);
        }
        try {
            // Only UnsupportedEncodingException is caught; it clears both repeat guards so the
            // request can be retried at once, and null is returned. Unchecked exceptions from
            // execute reach the caller with the guards still set.
            return messageHandler.execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Leoma.getInstance().removeHandlerFromMap(handlerName);
            Leoma.getInstance().resetRecordWebView();
        }
        return null;
    }

    private void logHandler(final String handlerName, final LeomaInteractionBean interactionDto) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 18);
        if (changeDispatcher != null) {
            changeDispatcher.accessFunc(18, new Object[]{handlerName, interactionDto}, this);
            return;
        }
        // The trace is built on a background thread, so dispatch does not wait for JSON parsing.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                IChangeDispatcher changeDispatcher = ASMUtils.getInterface("400d79f0b6067485acc4e9f602f9df59", 1);
                if (changeDispatcher != null) {
                    changeDispatcher.accessFunc(1, new Object[0], this);
                    return;
                }

                Map<String, String> logMap = new HashMap<>();
                LeomaInteractionBean.LogInfo logInfo = interactionDto.getLogInfo();

                if (logInfo != null) {
                    try {
                        logMap.put("callFrom", logInfo.getFrom());
                        logMap.put("callID", String.valueOf(logInfo.getUUID()));

                        if (logInfo.getRawData() != null) {
                            // Gson parses the raw data into a HashMap, the class of logMap; its
                            // "Data" value is serialized again into CallKey, or "" when absent. A
                            // parse failure keeps the fields already set and the trace is still
                            // sent.
                            Map dataMap = new Gson().fromJson(logInfo.getRawData(), logMap.getClass());
                            Object dataJsonDto = dataMap.get("Data");
                            logMap.put("CallKey", dataJsonDto == null ? "" : JsonUtils.toJson(dataJsonDto));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event name example: handler DeviceApp.device_info logs
                // corp.leoma.DeviceApp.device_info.start.
                CtripActionLogUtil.logTrace("corp.leoma." + handlerName + ".start", logMap);
            }
        });

    }

    /**
     * 从assets读取injectFunction.js
     */
    private String generateInjectFunctionJs() {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 19);
        if (changeDispatcher != null) {
            return (String) changeDispatcher.accessFunc(19, new Object[0], this);
        }
        return IOUtils.readStringFromAssets(CorpContextHolder.getContext(), "injectFunction.js");
    }

    public String getInjectFunction() {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 20);
        if (changeDispatcher != null) {
            return (String) changeDispatcher.accessFunc(20, new Object[0], this);
        }
        return injectFunction;
    }


    /**
     * 用于从非WebView跳转到WebView,生成立即执行的init_frame请求
     */
    public LeomaInteractionBean generateNativeNavigatorRequest(Fragment fragment, int navi) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 21);
        if (changeDispatcher != null) {
            return (LeomaInteractionBean) changeDispatcher.accessFunc(21, new Object[]{fragment, navi}, this);
        }

        // Builds an INIT_FRAME request with interAction 1 and now set, carrying the fragment and
        // navi; when dispatched it passes the same guards as any other request.
        LeomaInteractionBean leomaInteractionBean = new LeomaInteractionBean();
        leomaInteractionBean.setHandler(INIT_FRAME);
        leomaInteractionBean.setInterAction(1);
        InitFrame initFrame = new InitFrame();
        initFrame.setNavi(navi);
        initFrame.setNow(true);
        initFrame.setFragment(fragment);
        leomaInteractionBean.setData(initFrame);
        return leomaInteractionBean;
    }

    private void record(LeomaInteractionBean interactionbean) {

        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 22);
        if (changeDispatcher != null) {
            changeDispatcher.accessFunc(22, new Object[]{interactionbean}, this);
            return;
        }
        Object json = interactionbean.getData();
        String handlerName = interactionbean.getHandler();
        // Only INIT_FRAME requests with data are kept; they are serialized with Gson and appended
        // in dispatch order.
        if (TextUtils.isEmpty(handlerName) || !handlerName.equals(INIT_FRAME) || json == null) {
            return;
        }
        Gson gson = new Gson();
        String tojson = gson.toJson(json);
        initFrameParamsList.add(tojson);
    }

    public List<String> getInitFrameParamsList() {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 23);
        if (changeDispatcher != null) {
            return (List<String>) changeDispatcher.accessFunc(23, new Object[0], this);
        }
        // Returns the live list itself, which is null unless debug was on at construction.
        return initFrameParamsList;
    }

    private boolean hasOpen(final String handlerName) {

        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 24);
        if (changeDispatcher != null) {
            return (boolean) changeDispatcher.accessFunc(24, new Object[]{handlerName}, this);
        }

        // Trace: the first call for a listed name adds it and returns false, scheduling removal
        // after 10 000 ms; a second call inside that window finds it and returns true.
        if (needPreventRepeat(handlerName)) {
            if (null == nativeMap) {
                nativeMap = new HashMap<>();
            }
            String result = nativeMap.get(handlerName);
            if (result != null) {
                return true;
            }
            nativeMap.put(handlerName, handlerName);

            // 一段时间后清除
            ThreadUtils.runOnBackgroundThreadDelay(new Runnable() {
                @Override
                public void run() {

                    IChangeDispatcher changeDispatcher = ASMUtils.getInterface("c30510ceeffa5f624a7c11b3799748bb", 1);
                    if (changeDispatcher != null) {
                        changeDispatcher.accessFunc(1, new Object[0], this);
                        return;
                    }

                    CorpLog.e("Leoma", "remove has open handler: " + handlerName);
                    // Runs after the delay even if removeHandlerFromMap already cleared the name.
                    nativeMap.remove(handlerName);
                }
            }, 10 * 1000);
        }
        return false;
    }

    private boolean needPreventRepeat(String handleName) {

        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 25);
        if (changeDispatcher != null) {
            return (boolean) changeDispatcher.accessFunc(25, new Object[]{handleName}, this);
        }

        // Null or empty names and an empty list never trigger the guard.
        if (TextUtils.isEmpty(handleName)) {
            return false;
        }

        if (idempotencyFunction == null || idempotencyFunction.size() == 0) {
            return false;
        } else {
            return idempotencyFunction.contains(handleName);
        }
    }

    /**
     * Lets a handler release its guard before ten seconds pass; names not present are ignored.
     */
    public void removeHandlerFromMap(String handleName) {

        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 26);
        if (changeDispatcher != null) {
            changeDispatcher.accessFunc(26, new Object[]{handleName}, this);
            return;
        }

        if (nativeMap != null) {
            nativeMap.remove(handleName);
        }
    }

    private boolean hasOpenWebView(LeomaInteractionBean interactionbean) {

        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 27);
        if (changeDispatcher != null) {
            return (boolean) changeDispatcher.accessFunc(27, new Object[]{interactionbean}, this);
        }

        if (recordWebView == null) {
            recordWebView = "";
        }

        String handlerName = interactionbean.getHandler();
        if (TextUtils.isEmpty(handlerName)) {
            return false;
        }

        if (!INIT_FRAME.equals(handlerName)) {
            return false;
        }

        // A request without a non-empty frame.site is never blocked or recorded.
        String webView = getFrameSite(interactionbean);

        if (TextUtils.isEmpty(webView)) {
            return false;
        }

        // Backward navigations are never blocked and do not replace the recorded site.
        boolean backward = getBackward(interactionbean);

        if (backward) {
            return false;
        }

        // Example: opening site "a" records it and returns false; opening "a" again within the
        // window returns true; opening "b" returns false and replaces the record.
        if (webView.equals(recordWebView)) {
            return true;
        } else {
            recordWebView = webView;
        }

        // 一段时间后清除
        ThreadUtils.runOnBackgroundThreadDelay(new Runnable() {
            @Override
            public void run() {

                IChangeDispatcher changeDispatcher = ASMUtils.getInterface("705d46a37f3d5945123f1fb0b1a7db60", 1);
                if (changeDispatcher != null) {
                    changeDispatcher.accessFunc(1, new Object[0], this);
                    return;
                }

                CorpLog.e("Leoma", "remove has open webView: " + recordWebView);
                resetRecordWebView();
            }
        }, 10 * 1000);

        return false;
    }

    /**
     * Also called by dispatch when a handler fails with an encoding error.
     */
    public void resetRecordWebView() {

        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 28);
        if (changeDispatcher != null) {
            changeDispatcher.accessFunc(28, new Object[0], this);
            return;
        }

        recordWebView = "";
    }

    private String getFrameSite(LeomaInteractionBean interactionbean) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 29);
        if (changeDispatcher != null) {
            return (String) changeDispatcher.accessFunc(29, new Object[]{interactionbean}, this);
        }
        // The data is serialized with JsonUtils and parsed back, so any data type works if its
        // JSON holds frame.site. optString gives "" when site is missing; null comes back when
        // there is no data, no frame or a parse failure.
        Object json = interactionbean.getData();
        String site = null;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(JsonUtils.toJson(json));
                JSONObject frame = jsonObject.optJSONObject("frame");
                if (frame != null) {
                    site = frame.optString("site");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return site;
    }

    private boolean getBackward(LeomaInteractionBean interactionbean) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 30);
        if (changeDispatcher != null) {
            return (boolean) changeDispatcher.accessFunc(30, new Object[]{interactionbean}, this);
        }
        // True means the site guard is skipped: not INIT_FRAME, no data, or JSON that fails to
        // parse. A missing backward key reads as false, so the guard applies.
        String handlerName = interactionbean.getHandler();
        if (TextUtils.isEmpty(handlerName) || !handlerName.equals(INIT_FRAME)) {
            return true;
        }
        Object json = interactionbean.getData();
        if (null == json) {
            return true;
        }

        boolean backward = true;
        try {
            JSONObject jsonObject = new JSONObject(JsonUtils.toJson(json));
            backward = jsonObject.optBoolean("backward");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return backward;
    }

}
