/*
 * Fetches the list of packages published for this app from a config service and turns it into
 * PackageDevModel records for the dev tools. fetchPkgInfoDatas picks a host by environment,
 * gathers channel names from the webapp asset folder and from webapp/pkgs.json, and sends them
 * with the app id and version through doRequest. doRequest sends the JSON request on CTHTTPClient
 * and relays either the response's data field or a failure to a main-looper Handler, which parses
 * the data into a JSONArray and calls back. The reply fills the shared packageList, which is then
 * passed to the caller's callback. Each method first defers to a dispatcher from
 * ASMUtils.getInterface when one exists.
 */
package ctrip.android.devtools.pkg;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.pkg.util.PackageDebugUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageDevUtil {
    private static final String tag = "DevTools_PackageDevUtil";
    /**
     * Created on the first getInstance call and returned on every call after that.
     */
    private static PackageDevUtil instance = null;
    private PackageDevUtil() {}
    public static PackageDevUtil getInstance(){
        if (ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 1) != null) {
            return (PackageDevUtil) ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 1).accessFunc(1, new Object[0], null);
        }

        if(instance == null){
            instance = new PackageDevUtil();
        }
        return instance;
    }

    private static String url = "12378/json/getInitConfig";

    public String URL_FAT_PREFIX = "gateway.m.fws.qa.corp.example/restapi/soa2/";
    public String URL_UAT_PREFIX = "gateway.m.uat.qa.corp.example/restapi/soa2/";
    public String URL_PRO_PREFIX = "m.travel.example/restapi/soa2/";
    public String URL_PKGINFO = "http://mcd.baking.mobile.corp.example/spring/openApi/release/pkg/getPublishByCustomId/";


    /**
     * Shared result list. It is cleared when a fetch starts and again when its reply arrives, then
     * refilled and handed to the callback as the same object. A caller holding it therefore sees
     * it emptied by the next fetch.
     */
    public ArrayList<PackageDebugUtil.PackageDevModel> packageList = new ArrayList<PackageDebugUtil.PackageDevModel>();


    public void fetchPkgInfoDatas(int env, String appVersion, final PackageDebugUtil.FetchPackageDataCallBack callBack){
        if (ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 2) != null) {
            ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 2).accessFunc(2, new Object[]{env, appVersion, callBack}, this);
            return;
        }

        // An empty or null version falls back to the app's inner version code.
        String _appVersion = null;
        if(StringUtil.isEmpty(appVersion)){
            _appVersion = AppInfoConfig.getAppInnerVersionCode();
        }else{
            _appVersion = appVersion;
        }
        String url_prefix = null;
        if(env == 1){
            url_prefix = "http://" + URL_FAT_PREFIX;
        }else if(env == 2){
            url_prefix = "http://" + URL_PRO_PREFIX;
        }else if(env == 3){
            url_prefix = "http://" + URL_UAT_PREFIX;
        }else{
            url_prefix = "http://" + URL_PRO_PREFIX;
        }

        String url_final = url_prefix + url;

        // The request body is a JSON map holding appId, the channel names found in the assets, and
        // the version.
        List<String> channelsFromAPKAssert = getChannelsFromAPKAssert();
        HashMap<String,Object> map = new HashMap<>();
        map.put("appId", AppInfoConfig.getAppId());
        map.put("channels", channelsFromAPKAssert);
        map.put("version", _appVersion);

        packageList.clear();

        doRequest(url_final, map, -1, new SOACallBack(){
            @Override
            public void onBack(int code, JSONArray arr) {
                IChangeDispatcher dispatcher = ASMUtils.getInterface("ff525e9422216de6b988c8e1737a4326", 1);
                if (dispatcher != null) {
                    ASMUtils.getInterface("ff525e9422216de6b988c8e1737a4326", 1).accessFunc(1, new Object[]{code, arr}, this);
                    return;
                }

                // Cleared again before filling, so the list holds only rows from this reply.
                packageList.clear();

                try {
                    // On failure doRequest passes a null array. arr.length() then throws, the
                    // catch shows a toast, and the callback below still runs with the emptied
                    // list. Objects without packageType are skipped, and missing fields default to
                    // empty strings.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jsonObject = arr.getJSONObject(i);
                        if(jsonObject.has("packageType")) {
                            jsonObject.getString("packageType");
                            PackageDebugUtil.PackageDevModel pkg = new PackageDebugUtil.PackageDevModel();
                            // buildId and pkgId both take hybridPackageInfoID. currentBuildId is
                            // looked up through PackageDebugUtil by product code.
                            pkg.buildId = jsonObject.optString("hybridPackageInfoID", "");
                            pkg.packageName = jsonObject.optString("productName", "");
                            pkg.packageCode = jsonObject.optString("productCode", "");
                            pkg.pkgUrl = jsonObject.optString("pkgURL", "");
                            pkg.pkgId = jsonObject.optString("hybridPackageInfoID", "");
                            pkg.currentBuildId = PackageDebugUtil.getCurrentBuildId(pkg.packageCode);
                            packageList.add(pkg);
                        }
                    }
                } catch (Exception ex) {
                    CommonUtil.showToastOnUiThread("拉取数据失败");
                }

                // This runs on the main looper, because onBack is called from doRequest's Handler.
                if(callBack != null){
                    callBack.onFetchPkgInfoDatas(packageList);
                }
            }
        }, true);
    }

    /**
     * Receives code 0 with the parsed array on success, or code 1 with null on any failure.
     */
    public interface SOACallBack{
        void onBack(int code, JSONArray statusList);
    }

    /**
     * HTTP client callbacks are turned into Messages for a main-looper Handler, so onBack always
     * runs on the main thread: what 0 carries the data text and what 1 a failure. callBack has to
     * be non-null, since every path calls it.
     */
    public static void doRequest(String url, HashMap<String,Object> request, long uid, final SOACallBack callBack, boolean isPost){
        if (ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 3) != null) {
            ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 3).accessFunc(3, new Object[]{url, request, Long.valueOf(uid), callBack, Byte.valueOf(isPost ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // A new Handler is made for each request and bound to the main looper, whatever thread
        // calls doRequest.
        final Handler handler = new Handler(Looper.getMainLooper()){
            public void handleMessage(Message msg) {
                if (ASMUtils.getInterface("459082493856dc6ce62442bb10d4eb0a", 1) != null) {
                    ASMUtils.getInterface("459082493856dc6ce62442bb10d4eb0a", 1).accessFunc(1, new Object[]{msg}, this);
                    return;
                }
                switch (msg.what) {
                    case 0:
                        JSONArray statusList = null;

                        try {
                            // A missing data field arrives as an empty string, which JSONArray
                            // rejects, so it reports code 1 just like a network error. Because
                            // onBack(0, …) sits inside the try, an exception thrown by the
                            // callback itself is followed by a second call with code 1.
                            statusList = new JSONArray(msg.obj.toString());
                            callBack.onBack(0, statusList);
                        } catch (Exception ex) {
                            callBack.onBack(1, null);
                        }
                        break;
                    case 1:
                        callBack.onBack(1, null);
                        break;
                    default:
                        callBack.onBack(1, null);
                        break;
                }
            }
        };
        try {
            // A null request becomes an empty map, so the body is sent as an empty JSON object.
            if (request == null) {
                request = new HashMap<>();
            }

            CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequestForJson(
                    url, request);
            CTHTTPClient.getInstance().sendRequest(httpRequest,
                    new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {

                        @Override
                        public void onResponse(
                                CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                            if (ASMUtils.getInterface("c30570b669b4d61e6145f3cfd458bd59", 1) != null) {
                                ASMUtils.getInterface("c30570b669b4d61e6145f3cfd458bd59", 1).accessFunc(1, new Object[]{response}, this);
                                return;
                            }

                            android.os.Message msg1 = new Message();
                            msg1.what = 0;
                            // responseBean is a fastjson object. The data field is taken as text,
                            // and the Handler parses it again with org.json.
                            if(response.responseBean.containsKey("data")){
                                msg1.obj = response.responseBean.getString("data");
                            }else{
                                msg1.obj = "";
                            }
                            handler.sendMessage(msg1);
                        }

                        @Override
                        public void onError(CTHTTPError e) {
                            if (ASMUtils.getInterface("c30570b669b4d61e6145f3cfd458bd59", 2) != null) {
                                ASMUtils.getInterface("c30570b669b4d61e6145f3cfd458bd59", 2).accessFunc(2, new Object[]{e}, this);
                                return;
                            }

                            android.os.Message msg1 = new Message();
                            msg1.what = 1;
                            msg1.obj = "请求失败";
                            handler.sendMessage(msg1);
                        }
                    });
        } catch (Exception ex) {
            android.os.Message msg1 = new Message();
            msg1.what = 1;
            msg1.obj = "请求失败";
            handler.sendMessage(msg1);
        }
    }

    /**
     * Collects channel keys from file names under webapp. .7z and .zip are removed, the rest is
     * split on '-', and the first part is kept only when there are exactly two parts. For example,
     * shop-2.1.7z gives shop, while a-b-1.0.zip has three parts and is skipped. Names from
     * pkgs.json are appended afterwards, and duplicates are kept.
     */
    private static List<String> getChannelsFromAPKAssert() {
        if (ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 4) != null) {
            return (List<String>) ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 4).accessFunc(4, new Object[0], null);
        }

        //1.支持HY项目自定义资源
        List<String> list = new ArrayList<>();

        AssetManager assetManager = FoundationContextHolder.context.getAssets();

        String[] files = null;
        try {
            String path = "webapp";
            // An IOException from listing keeps any keys already found and still continues to the
            // pkgs.json step.
            files = assetManager.list(path);

            for (int i = 0; files != null && i < files.length; i++) {
                String fileName = files[i];

                //支持HY项目自定义资源,格式为 new_membercenter-1.0.zip,以"-" 字符区分出key 和version,如需自行处理zip 可以用[.]截断
                String temp = fileName.replace(".7z", "").replace(".zip", "");
                String[] split = temp.split("-");
                if (split != null && split.length == 2) {
                    String key = split[0];
                    if (!StringUtil.emptyOrNull(key)) {
                        list.add(key);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        //2.支持HY项目自定义资源pkgs文件

        List<String> pkgsList = getChannelsFromAPKAssertPkgs();
        if (pkgsList.size() > 0) {
            list.addAll(pkgsList);
        }
        return list;
    }

    /**
     * Reads webapp/pkgs.json as a JSON array of objects and keeps each non-empty pkgName. A
     * missing or unreadable file yields empty content, which JSONArray rejects, so the method
     * returns an empty list.
     */
    private static List<String> getChannelsFromAPKAssertPkgs() {

        if (ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 5) != null) {
            return (List<String>) ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 5).accessFunc(5, new Object[0], null);
        }

        List<String> list = new ArrayList<>();
        String tempZipName = "webapp/pkgs.json";
        String content = getFileContentFromAPK(tempZipName);

        try {
            JSONArray pkgs = new JSONArray(content);

            for (int i = 0; i < pkgs.length(); i++) {
                JSONObject jo = (JSONObject) pkgs.get(i);
                String pkgName = getString(jo, "pkgName");
                if (!StringUtil.emptyOrNull(pkgName)) {
                    list.add(pkgName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Returns an empty string when the key is absent or its value cannot be read as a string, so
     * callers only need an emptiness check.
     */
    private static String getString(JSONObject jsonObject, String key) {
        if (ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 6) != null) {
            return (String) ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 6).accessFunc(6, new Object[]{jsonObject, key}, null);
        }

        String result = "";
        if (jsonObject.has(key)) {
            try {
                result = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    /**
     * Reads an asset as text line by line and joins the lines with no separator, so line breaks
     * are dropped. Any failure, including a missing asset, returns an empty string, and an empty
     * or null name returns null.
     */
    private static String getFileContentFromAPK(String fileName) {

        if (ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 7) != null) {
            return (String) ASMUtils.getInterface("629a71b1ebed1516499f397b9c984af1", 7).accessFunc(7, new Object[]{fileName}, null);
        }

        if (StringUtil.emptyOrNull(fileName)) {
            return null;
        }
        AssetManager assetManager = FoundationContextHolder.context.getAssets();
        InputStream inputStream = null;
        InputStreamReader isr = null;

        String content = "";
        BufferedReader reader = null;
        try {
            String path = fileName;
            inputStream = assetManager.open(path);
            isr = new InputStreamReader(inputStream);
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(isr);
            String line = reader.readLine();

            // readLine strips each line ending, so multi-line JSON is joined into one line;
            // whitespace between tokens is all JSONArray needs.
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }
            content = new String(sb.toString());
            inputStream.close();
            isr.close();
            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
