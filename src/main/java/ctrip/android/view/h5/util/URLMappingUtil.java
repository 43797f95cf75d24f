/*
 * Rewrites a URL using rules loaded from a remote mobile-config entry and from a bundled asset
 * JSON, and caches each successful result. getMappingUrl reads the mapping_group parameter and
 * loads both rule sets on first use. It then hands off to handleUrlMapping, which takes one of
 * three paths: oldH5 rules, rules for a named group, or, when there is no group, rules indexed by
 * a keycode substring. Each path tries remote rules first and falls back to local ones, and when
 * no keycode matches, the URL goes to URLDispatcherH5ToCRN instead. Most methods first ask
 * ASMUtils for a handler at their own index and, if one exists, return its result without running
 * the body; all state lives in static maps shared across calls.
 */
package ctrip.android.view.h5.util;

import android.content.res.AssetManager;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLMappingUtil {

    /**
     * Caches originalUrl to its mapped URL; only rule hits are stored, so URLs that pass through
     * unchanged or map to null are looked up again on each call, and nothing in this class removes
     * entries.
     */
    private static Map<String, String> handledUrlMap = new HashMap<>();
    /**
     * Group name to its ordered rule list, parsed from the remote config; list order decides which
     * rule wins, because the first match returns.
     */
    private static Map<String, List<UrlMappingModel>> urlMappingRemote = new HashMap<>();
    /**
     * Same shape as urlMappingRemote, but parsed from the bundled asset file.
     */
    private static Map<String, List<UrlMappingModel>> urlMappingLocal = new HashMap<>();
    /**
     * Built from urlMappingLocal by getKeyCodeMapping: each keycode maps to every local rule
     * carrying it, whatever its group.
     */
    private static Map<String, List<UrlMappingModel>> urlKeycodeMappingLocal = new HashMap<>();
    /**
     * Built the same way from urlMappingRemote.
     */
    private static Map<String, List<UrlMappingModel>> urlKeycodeMappingRemote = new HashMap<>();
    private static final String TAG = "URLMappingUtil";
    /**
     * Group name that routes to handleOldH5Url, whose rules may be plain substring matches rather
     * than regexes.
     */
    private static final String OLD_URL = "oldH5";
    
    /**
     * Returns null for an empty URL and the cached value for a URL already mapped; otherwise it
     * returns whatever handleUrlMapping yields, which may be the unchanged URL or null.
     */
    public static String getMappingUrl(String originalUrl) {
        // When ASMUtils returns a handler for index 1, that handler takes over and its result is
        // returned; the same check at other indexes guards the other methods.
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 1) != null) {
            return (String) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 1)
                    .accessFunc(1, new Object[]{originalUrl}, null);
        }
        if (StringUtil.isEmpty(originalUrl)) return null;
        if (handledUrlMap.containsKey(originalUrl)){
            return handledUrlMap.get(originalUrl);
        }
        String mappingGroup = parseMappingGroup(originalUrl);
        // A URL without mapping_group gets the empty group, which routes it to keycode matching.
        if (StringUtil.isEmpty(mappingGroup)) mappingGroup = "";
        LogUtil.e(TAG,"mappingGroup:"+mappingGroup);

        // Loading is lazy and runs again on any call while the map is still empty, for example
        // when the remote config had no content.
        if (urlMappingRemote.size() ==0 ){
            generateRemoteUrlMapping();
        }

        // Local rules load on their own check, so an empty remote set never blocks the asset
        // fallback.
        if (urlMappingLocal.size() == 0){
            generateLocalUrlMapping();
        }

        return handleUrlMapping(mappingGroup,originalUrl);
    }

    /**
     * mapping处理，根据mappingGroup分发到不同的处理逻辑
     */
    private static String handleUrlMapping(@NonNull String mappingGroup, @NonNull  String originalUrl){
        // Each branch tries the remote rules first and falls back to the local rules only when the
        // remote lookup returns null.
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 2) != null) {
            return (String) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 2)
                    .accessFunc(2, new Object[]{mappingGroup, originalUrl}, null);
        }

        String mappingUrl;
        if (OLD_URL.equals(mappingGroup)){
            LogUtil.e(TAG,"handle oldH5");

            //优先处理远程配置，如果远程配置无法匹配则使用本地配置
            mappingUrl = handleOldH5Url(originalUrl,true);
            // If neither rule set matches, an oldH5 URL maps to null, not to the original URL.
            return mappingUrl == null ? handleOldH5Url(originalUrl,false) : mappingUrl;
        }else{
            LogUtil.e(TAG,"handle "+mappingGroup);
            if (StringUtil.isEmpty(mappingGroup)){
                //如果没有在线定义的mappingGroup，则使用keycode关键字匹配(url包含关键字则匹配成功)
                if (isUrlContainsKeyCode(urlKeycodeMappingRemote.keySet(),originalUrl) || isUrlContainsKeyCode(urlKeycodeMappingLocal.keySet(),originalUrl)){
                    //优先处理远程配置，如果远程配置无法匹配则使用本地配置
                    mappingUrl = handleKeycodeUrl(originalUrl,true);
                    return mappingUrl == null ? handleKeycodeUrl(originalUrl,false) : mappingUrl;
                }else{
                    //H5转CRN需要的url判断处理逻辑
                    String h5ToCRN = URLDispatcherH5ToCRN.getH5ToCRNByBase64Url(originalUrl);
                    // Results from this branch are not stored in handledUrlMap.
                    return StringUtil.isEmpty(h5ToCRN) ? originalUrl : h5ToCRN;
                }
            }else{
                //优先处理远程配置，如果远程配置无法匹配则使用本地配置
                mappingUrl = handleNewUrl(mappingGroup,originalUrl,true);
                // A named group with no applicable rule in either set yields null.
                return mappingUrl == null ? handleNewUrl(mappingGroup,originalUrl,false) : mappingUrl;
            }
        }
    }

    private static boolean isUrlContainsKeyCode(Set<String> keyCodeList, String url){
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 3) != null) {
            return (Boolean) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 3)
                    .accessFunc(3, new Object[]{keyCodeList, url}, null);
        }
        if (keyCodeList == null || keyCodeList.size() == 0 || StringUtil.emptyOrNull(url)) return false;
        for (String key : keyCodeList){
            if (url.contains(key)) return true;
        }
        return false;
    }

    /**
     * 处理"oldH5"的group逻辑
     */
    private static String handleOldH5Url(@NonNull String originalUrl, boolean isOnLineUrl){
        // Scans the chosen list in order and returns on the first rule that applies, caching that
        // result.
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 4) != null) {
            return (String) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 4)
                    .accessFunc(4, new Object[]{originalUrl, new Byte(isOnLineUrl ? (byte) 1 : (byte) 0)}, null);
        }
        List<UrlMappingModel> mappingLists = null;
        if (isOnLineUrl){
            mappingLists = urlMappingRemote.get(OLD_URL);
        }else{
            mappingLists = urlMappingLocal.get(OLD_URL);
        }

        if (mappingLists == null || mappingLists.isEmpty()) return null;
        for (UrlMappingModel model : mappingLists) {
            // Rules with isNewRule set treat pattern as a regex found anywhere in the URL; the
            // others treat it as a literal substring.
            if (model.isNewRule() && isUrlMatching(originalUrl, model.pattern)) {
                //如果匹配，先对url正则、替换模版匹配的内容进行替换，
                // 然后再对数据进行base64编码、再放入固定url里面
                String replacedStrBase64 = Base64.encodeToString(originalUrl.replaceAll(model.pattern,model.template).getBytes(), Base64.NO_WRAP);
                // The whole rewritten URL, not just the matched part, is Base64-encoded without
                // line breaks and carried as the url parameter.
                String mappingUrl = String.format("ctrip://wireless/h5?url=%s&type=5",replacedStrBase64);
                handledUrlMap.put(originalUrl,mappingUrl);
                return mappingUrl;
            } else if ((!model.isNewRule()) && originalUrl.contains(model.pattern)) {
                //如果匹配，先对originalUrl数据进行base64编码、再拼接在模版url后，组成新的mapping url
                String originStrBase64 = Base64.encodeToString(originalUrl.getBytes(), Base64.NO_WRAP);
                String mappingUrl = String.format("%s&cmapping_origin_url=%s",model.template,originStrBase64);
                handledUrlMap.put(originalUrl,mappingUrl);
                return mappingUrl;
            }
        }


        return null;
    }

    /**
     * 处理非"oldH5"的group逻辑
     */
    private static String handleNewUrl(@NonNull String mappingGroup, @NonNull String originalUrl, boolean isOnLineUrl){
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 5) != null) {
            return (String) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 5)
                    .accessFunc(5, new Object[]{mappingGroup, originalUrl, new Byte(isOnLineUrl ? (byte) 1 : (byte) 0)}, null);
        }
        List<UrlMappingModel> mappingLists = null;
        if (isOnLineUrl){
            mappingLists = urlMappingRemote.get(mappingGroup);
        }else{
            mappingLists = urlMappingLocal.get(mappingGroup);
        }

        if (mappingLists == null || mappingLists.isEmpty()) return null;

        for (UrlMappingModel model : mappingLists){
            LogUtil.e(TAG,model.toString());
            // The app version is read once per rule; if it is empty, the lookup ends before any
            // pattern is tried.
            String currentVersion = DeviceUtil.getAppVersion();
            String supportVerion = model.beginVersion;
            if (!StringUtil.isEmpty(currentVersion)) {
                if (!StringUtil.isEmpty(supportVerion)) {
                    // Versions are compared part by part on their dot-separated numbers, missing
                    // parts counting as 0. A rule is skipped when its version exceeds the app's. An
                    // empty beginVersion applies to every version. Only the leading digits of a
                    // part are read.
                    if (compareVersion(supportVerion, currentVersion) > 0) {
                        LogUtil.e(TAG, "supportVersion is beyond currentVersion");
                        continue;
                    }
                }
            }else{
                // With no readable app version no group rule can apply, and the local pass ends
                // the same way, so the caller gets null.
                return null;
            }

            if (isUrlMatching(originalUrl,model.pattern)) {
                //如果匹配，先对url正则、替换模版匹配的内容进行替换，
                // 然后再对originalUrl数据进行base64编码、再拼接在模版url后，组成新的mapping url
                String originStrBase64 = Base64.encodeToString(originalUrl.getBytes(), Base64.NO_WRAP);
                String mappingUrl = originalUrl.replaceAll("&mapping_group="+mappingGroup,"");
                // The pattern is applied to the stripped URL, while the appended Base64 still
                // encodes the unstripped original.
                mappingUrl = String.format("%s&cmapping_origin_url=%s",mappingUrl.replaceAll(model.pattern,model.template),originStrBase64);
                LogUtil.e(TAG,"mappingUrl:"+mappingUrl);
                handledUrlMap.put(originalUrl,mappingUrl);
                return mappingUrl;
            }else{
                // A miss only logs, and the loop moves on to the next rule.
                LogUtil.e(TAG,"pattern not match!\noriginal url:"+originalUrl+"\npattern:"+model.pattern);
            }
        }

        return null;
    }


    /**
     * Returns the list of the first keycode the URL contains; when several keycodes match, the
     * pick follows HashMap iteration order, which is not insertion order.
     */
    private static List<UrlMappingModel> getKeycodeMappingLists(Map<String, List<UrlMappingModel>> keycodeMappingMap, String originalUrl){
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 6) != null) {
            return (List<UrlMappingModel>) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 6)
                    .accessFunc(6, new Object[]{keycodeMappingMap, originalUrl}, null);
        }
        if (keycodeMappingMap == null || keycodeMappingMap.isEmpty() || StringUtil.isEmpty(originalUrl)) return null;
        for (Map.Entry<String,  List<UrlMappingModel>> entry : keycodeMappingMap.entrySet()){
            if (originalUrl.contains(entry.getKey())){
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 处理key是匹配关键字
     */
    private static String handleKeycodeUrl(String originalUrl, boolean isOnLineUrl){
        // Uses the same version gate and regex substitution as handleNewUrl, but selects rules by
        // keycode and strips no parameter from the URL.
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 7) != null) {
            return (String) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 7)
                    .accessFunc(7, new Object[]{originalUrl, new Byte(isOnLineUrl ? (byte) 1 : (byte) 0)}, null);
        }
        List<UrlMappingModel> mappingLists = null;
        if (isOnLineUrl){
            mappingLists = getKeycodeMappingLists(urlKeycodeMappingRemote,originalUrl);
        }else{
            mappingLists = getKeycodeMappingLists(urlKeycodeMappingLocal,originalUrl);
        }

        // A keycode found in one set may be absent from the other, so either pass can return null
        // here.
        if (mappingLists == null || mappingLists.isEmpty()) return null;

        for (UrlMappingModel model : mappingLists){
            LogUtil.e(TAG,model.toString());
            String currentVersion = DeviceUtil.getAppVersion();
            String supportVerion = model.beginVersion;
            if (!StringUtil.isEmpty(currentVersion)) {
                if (!StringUtil.isEmpty(supportVerion)) {
                    if (compareVersion(supportVerion, currentVersion) > 0) {
                        LogUtil.e(TAG, "handleKeycodeUrl supportVersion is beyond currentVersion");
                        continue;
                    }
                }
            }else{
                return null;
            }

            if (isUrlMatching(originalUrl,model.pattern)) {
                //如果匹配，先对url正则、替换模版匹配的内容进行替换，
                // 然后再对originalUrl数据进行base64编码、再拼接在模版url后，组成新的mapping url
                String originStrBase64 = Base64.encodeToString(originalUrl.getBytes(), Base64.NO_WRAP);
                String mappingUrl = String.format("%s&cmapping_origin_url=%s",originalUrl.replaceAll(model.pattern,model.template),originStrBase64);
                LogUtil.e(TAG,"handleKeycodeUrl mappingUrl:"+mappingUrl);
                handledUrlMap.put(originalUrl,mappingUrl);
                return mappingUrl;
            }else{
                LogUtil.e(TAG,"handleKeycodeUrl pattern not match!\noriginal url:"+originalUrl+"\npattern:"+model.pattern);
            }
        }

        return null;
    }

    /**
     * Positive when v1 is newer, negative when older, zero when equal; e.g. "8.10" vs "8.9"
     * compares "10" with "9", lengths 2 and 1, giving 1, and "7.0" vs "7" gives 0 because "0" and
     * the missing part both reduce to an empty string.
     */
    private static int compareVersion(String v1, String v2){
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++){
            // Each part is trimmed, cut at its first non-digit and stripped of leading zeros, so
            // "08" and "8b" both become "8".
            String d1 = (i < a.length ? a[i] : "").trim().replaceFirst("\\D.*", "").replaceFirst("^0+", "");
            String d2 = (i < b.length ? b[i] : "").trim().replaceFirst("\\D.*", "").replaceFirst("^0+", "");
            // Once leading zeros are gone a longer digit string is the larger number, so parts are
            // compared without parsing to int and any length works.
            if (d1.length() != d2.length()) return d1.length() - d2.length();
            int c = d1.compareTo(d2);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Compiles the pattern on every call and uses find, so the regex only needs to match part of
     * the URL; an empty URL or pattern is no match, and an invalid pattern makes Pattern.compile
     * throw PatternSyntaxException to the caller.
     */
    private static boolean isUrlMatching(String originalUrl, String pattern){
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 8) != null) {
            return (Boolean) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 8)
                    .accessFunc(8, new Object[]{originalUrl, pattern}, null);
        }
        if (StringUtil.isEmpty(originalUrl) || StringUtil.isEmpty(pattern)) return false;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(originalUrl);
        return m.find();
    }

    private static String parseMappingGroup(@NonNull String originalUrl){
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 9) != null) {
            return (String) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 9)
                    .accessFunc(9, new Object[]{originalUrl}, null);
        }
        String[] params = originalUrl.split("&");
        if (params != null && params.length > 0){
            for (String param : params){
                if (param.startsWith("mapping_group=")){
                    return param.substring(param.indexOf("=")+1);
                }
            }
        }
        return null;
    }

    private static void generateRemoteUrlMapping(){
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 10) != null) {
            ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 10).accessFunc(10, new Object[0], null);
            return;
        }
        String urlMappingStrFromServer = getUrlMappingFromServer();
        LogUtil.e(TAG,"urlMappingStrFromServer:"+(StringUtil.isEmpty(urlMappingStrFromServer) ? "" : urlMappingStrFromServer));
        // A null or empty config string parses to null and leaves the map untouched.
        Map<String, List<UrlMappingModel>> mapFromServer = parseUrlMappingFromJson(urlMappingStrFromServer);
        if (mapFromServer != null){
            urlMappingRemote.putAll(mapFromServer);
        }

        // The keycode index is derived from urlMappingRemote after the merge; building it first
        // would find no rules.
        Map<String, List<UrlMappingModel>> remoteKeycodeMap = getKeyCodeMapping(urlMappingRemote);
        if (remoteKeycodeMap != null && !remoteKeycodeMap.isEmpty()){
            urlKeycodeMappingRemote.putAll(remoteKeycodeMap);
        }

    }

    /**
     * Same steps as generateRemoteUrlMapping, with the rules read from an asset file.
     */
    private static void generateLocalUrlMapping(){
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 11) != null) {
            ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 11).accessFunc(11, new Object[0], null);
            return;
        }
        String urlMappingStrFromLocal = getUrlMappingFromLocal("new_url_mapping.json");
        LogUtil.e(TAG,"urlMappingStrFromLocal:"+(StringUtil.isEmpty(urlMappingStrFromLocal) ? "" : urlMappingStrFromLocal));
        Map<String, List<UrlMappingModel>> mapFromLocal = parseUrlMappingFromJson(urlMappingStrFromLocal);
        if (mapFromLocal != null){
            urlMappingLocal.putAll(mapFromLocal);
        }
        Map<String, List<UrlMappingModel>> keycodeMappingFromLocal = getKeyCodeMapping(urlMappingLocal);
        if (keycodeMappingFromLocal != null && !keycodeMappingFromLocal.isEmpty()){
            urlKeycodeMappingLocal.putAll(keycodeMappingFromLocal);
        }
    }

    /**
     * Regroups rules from all groups by keycode, so the same model objects sit in both maps; rules
     * with no keycode are left out. Rules sharing a keycode are appended in the order met, e.g.
     * two groups each holding a rule with keycode "flight" yield one "flight" list of two. Returns
     * null for null or empty input, and an empty map when no rule has a keycode.
     */
    private static Map<String, List<UrlMappingModel>> getKeyCodeMapping(Map<String, List<UrlMappingModel>> mappings){
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 12) != null) {
            return (Map<String, List<UrlMappingModel>>) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 12)
                    .accessFunc(12, new Object[]{mappings}, null);
        }
        if (mappings == null || mappings.isEmpty()) return null;
        Map<String, List<UrlMappingModel>> keycodeMapping = new HashMap<>();
        for (List<UrlMappingModel> lists : mappings.values()){
            if (lists != null && lists.size() > 0){
                for (int i = 0; i < lists.size(); i++){
                    UrlMappingModel model = lists.get(i);
                    if (model != null && !StringUtil.isEmpty(model.getKeycode())){
                        List<UrlMappingModel> temps = keycodeMapping.get(model.getKeycode());

                        if (temps == null) temps = new ArrayList<>();
                        temps.add(model);
                        keycodeMapping.put(model.getKeycode(),temps);
                    }
                }
            }

        }
        return keycodeMapping;
    }

    /**
     * Expects a JSON object whose keys are group names and whose values are arrays of rule
     * objects; groups whose array is missing or empty are dropped. A JSONException is printed, and
     * the map built so far, possibly empty, is returned.
     */
    private static Map<String, List<UrlMappingModel>> parseUrlMappingFromJson(String urlMappingStr){
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 13) != null) {
            return (Map<String, List<UrlMappingModel>>) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 13)
                    .accessFunc(13, new Object[]{urlMappingStr}, null);
        }
        if (StringUtil.isEmpty(urlMappingStr)) return null;
        Map<String, List<UrlMappingModel>> mappingJsonMap = new HashMap<>();

        try {
            JSONObject json = JSON.parseObject(urlMappingStr);

            Set<String> keys = json.keySet();
            if (keys.size() > 0){
                for (String key : keys){
                    String tempArrayJson = json.getString(key);
                    if (!StringUtil.isEmpty(tempArrayJson)){
                        List<UrlMappingModel> tempList = JSON.parseArray(tempArrayJson, UrlMappingModel.class);
                        if (tempList != null && !tempList.isEmpty()){
                            mappingJsonMap.put(key,tempList);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mappingJsonMap;
    }

    /**
     * Returns the content of the mobile config category URL_Redirect, or null when that category
     * is absent.
     */
    private static String getUrlMappingFromServer(){
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 14) != null) {
            return (String) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 14)
                    .accessFunc(14, new Object[0], null);
        }
        String getMobileConfigUrlMapping = null;
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("URL_Redirect");
        if (mobileConfigModel != null) {
            getMobileConfigUrlMapping = mobileConfigModel.configContent;
        }
        LogUtil.d("getMobileConfigUrlMapping :" + getMobileConfigUrlMapping);
        return getMobileConfigUrlMapping;
    }

    /**
     * Reads an asset as text, joining its lines with no separator and trimming the result; any
     * failure while opening or reading returns null, and both readers are closed in finally either
     * way.
     */
    private static String getUrlMappingFromLocal(String jsonFileName){
        if (ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 15) != null) {
            return (String) ASMUtils.getInterface("9453f9da05b701b6d1ff3b9404cfba9d", 15)
                    .accessFunc(15, new Object[]{jsonFileName}, null);
        }
        StringBuilder builder = new StringBuilder();
        InputStreamReader ir = null;
        BufferedReader bf = null;
        try{
            AssetManager assetManager = FoundationContextHolder.context.getAssets();
            ir = new InputStreamReader(assetManager.open(jsonFileName));
            bf = new BufferedReader(ir);
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        }catch(Exception e){
            return null;
        }finally{
            try{
                if(ir != null){
                    ir.close();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            try{
                if(bf != null) {
                    bf.close();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return builder.toString().trim();
    }


    /**
     * One rule as parsed from JSON: pattern is tested against the URL, and template supplies
     * either the replacement text or the target URL.
     */
    private static class UrlMappingModel{
        /*
            正则表达式
         */
        public String pattern;
        /*
            匹配到pattern后做替换
         */
        public String template;
        /**
         * Read only by handleOldH5Url: true means pattern is a regex and template a replacement;
         * false means pattern is a literal substring and template the full target URL.
         */
        public boolean isNewRule;
        /**
         * Lowest app version the rule applies to in handleNewUrl and handleKeycodeUrl;
         * handleOldH5Url ignores it.
         */
        public String beginVersion;
        /**
         * Substring that, when found in a URL with no mapping_group, selects this rule through the
         * keycode maps.
         */
        public String keycode;

        /**
         * Each accessor forwards to an ASMUtils handler at its own index when one exists, and
         * otherwise reads or writes the field directly.
         */
        public String getPattern() {
            if (ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 1) != null) {
                return (String) ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 1)
                        .accessFunc(1, new Object[0], this);
            }
            return pattern;
        }

        public void setPattern(String pattern) {
            if (ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 2) != null) {
                ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 2).accessFunc(2, new Object[]{pattern}, this);
                return;
            }
            this.pattern = pattern;
        }

        public String getTemplate() {
            if (ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 3) != null) {
                return (String) ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 3)
                        .accessFunc(3, new Object[0], this);
            }
            return template;
        }

        public void setTemplate(String template) {
            if (ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 4) != null) {
                ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 4).accessFunc(4, new Object[]{template}, this);
                return;
            }
            this.template = template;
        }

        public boolean isNewRule() {
            if (ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 5) != null) {
                return (Boolean) ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 5)
                        .accessFunc(5, new Object[0], this);
            }
            return isNewRule;
        }

        /**
         * The handler receives the flag as a Byte of 1 or 0, as in the other boolean hooks.
         */
        public void setNewRule(boolean newRule) {
            if (ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 6) != null) {
                ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 6)
                        .accessFunc(6, new Object[]{new Byte(newRule ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            isNewRule = newRule;
        }

        public String getBeginVersion() {
            if (ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 7) != null) {
                return (String) ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 7)
                        .accessFunc(7, new Object[0], this);
            }
            return beginVersion;
        }

        public void setBeginVersion(String beginVersion) {
            if (ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 8) != null) {
                ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 8)
                        .accessFunc(8, new Object[]{beginVersion}, this);
                return;
            }
            this.beginVersion = beginVersion;
        }

        public String getKeycode() {
            if (ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 9) != null) {
                return (String) ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 9)
                        .accessFunc(9, new Object[0], this);
            }
            return keycode;
        }

        public void setKeycode(String keycode) {
            if (ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 10) != null) {
                ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 10)
                        .accessFunc(10, new Object[]{keycode}, this);
                return;
            }
            this.keycode = keycode;
        }

        /**
         * Used for the per-rule log lines in handleNewUrl and handleKeycodeUrl.
         */
        @Override
        public String toString() {
            if (ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 11) != null) {
                return (String) ASMUtils.getInterface("576754636718595fa0d3f2a28feb0490", 11)
                        .accessFunc(11, new Object[0], this);
            }
            return "UrlMappingModel{" +
                    "pattern='" + pattern + '\'' +
                    ", template='" + template + '\'' +
                    ", isNewRule=" + isNewRule +
                    ", beginVersion='" + beginVersion + '\'' +
                    ", keycode='" + keycode + '\'' +
                    '}';
        }
    }
}
