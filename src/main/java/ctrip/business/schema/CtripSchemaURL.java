package ctrip.business.schema;

import android.net.Uri;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CtripSchemaURL {
    private static final String kNeedLoginFlagForUrl = "needlogin=1";
    /**
     * Maps a lower-case legacy page name to its current name. It stays empty until formatPageName
     * triggers initCompatiblePageNameMap.
     */
    private static HashMap<String, String> compatiblePageNameMap = new HashMap<String, String>();
    private static ArrayList<String> needLoginPageNameList = new ArrayList<String>();
    public String getFormatedURL() {
        if (ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 1) != null){
            return (String)ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 1).accessFunc(1, new Object[0], this);
        }
        return formatedURL;
    }
    public String getOldPageName() {
        if (ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 2) != null){
            return (String)ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 2).accessFunc(2, new Object[0], this);
        }
        return oldPageName;
    }
    public String getFormatedPageName() {
        if (ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 3) != null){
            return (String)ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 3).accessFunc(3, new Object[0], this);
        }
        return formatedPageName;
    }
    public boolean isNeedLogin() {
        if (ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 4) != null){
            return (Boolean)ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 4).accessFunc(4, new Object[0], this);
        }
        return isNeedLogin;
    }
    public boolean isUidMatched() {
        if (ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 5) != null){
            return (Boolean)ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 5).accessFunc(5, new Object[0], this);
        }
        return isUidMatched;
    }

    private String oldPageName;
    private String formatedPageName;
    private String formatedURL;
    private boolean isNeedLogin;
    /**
     * Stays false only when the constructor gets a null Uri and returns early; every other input
     * starts it at true.
     */
    private boolean isUidMatched;

    public CtripSchemaURL(Uri uri) {
        // Returning here skips setting the flags, so isUidMatched keeps its default false, unlike
        // every other input.
        if (uri == null) {
            LogUtil.e("CtripSchemaURL config, input uri is NULL");
            return;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // This only logs and parsing continues. The test below calls equalsIgnoreCase on the
        // literals, so a null scheme or host just fails it.
        if (StringUtil.emptyOrNull(scheme) || StringUtil.emptyOrNull(host)) {
            LogUtil.e("CtripSchemaURL---Invalid Uri:" + uri.toString());
        }

        this.isUidMatched = true;
        this.isNeedLogin = false;

        // Scheme and host match case-insensitively. Any other URI leaves the three page strings
        // null.
        if ("ctrip".equalsIgnoreCase(scheme) && "wireless".equalsIgnoreCase(host)) {
            String path = "";
            List<String> pathList = uri.getPathSegments();
            // Only the first segment is taken as the page name; later segments stay in the URL
            // unchanged.
            if (pathList != null && pathList.size() > 0)
                path = pathList.get(0);
            if (!StringUtil.emptyOrNull(path)) {// ctrip://wireless/hotel_inquire
                oldPageName = path;
                formatedPageName = formatPageName(oldPageName);
                formatedURL = uri.toString();
                if (!StringUtil.emptyOrNull(oldPageName) && !oldPageName.equalsIgnoreCase(formatedPageName)) {
                    formatedURL = uri.toString().replace("/" + oldPageName, "/" + formatedPageName);
                }
                isNeedLogin = isNeedLoginByPageName(formatedPageName);
                // The UserID check runs only when the URI has parameters. Without any,
                // isUidMatched stays true, and a missing UserID key passes null to isValidUserID.
                HashMap<String, String> paramsMap = CtripURLUtil.getValueMap(uri);
                if (paramsMap != null && paramsMap.size() > 0) {
                    isUidMatched = isValidUserID(paramsMap.get("UserID"));
                }

            } else {
                LogUtil.e("CtripSchemaURL---no page name:" + uri.toString());
            }
        }
    }

    /**
     * The map is filled only while it is empty, so later calls cost just the isEmpty check. Keys
     * are lower case to match the lookup in formatPageName, and several legacy names share one
     * target.
     */
    private static void initCompatiblePageNameMap() {
        if (ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 6) != null) {
            ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 6).accessFunc(6, new Object[0], null);
            return;
        }
        if (compatiblePageNameMap.isEmpty()) {
            compatiblePageNameMap.put("flight_inquire", "flight_inland_inquire");
            compatiblePageNameMap.put("ticketorder", "vacation_tour_orderdetail");
            compatiblePageNameMap.put("overseahotel", "hotel_oversea_detail");
            compatiblePageNameMap.put("overseahotelorder", "hotel_oversea_orderdetail");
            compatiblePageNameMap.put("grouponhotelorder", "hotel_groupon_orderdetail");
            compatiblePageNameMap.put("hotelcommentsubmit", "hotel_inland_comment");
            compatiblePageNameMap.put("hotel_inquire", "hotel_inland_inquire");
            compatiblePageNameMap.put("trainorder", "train_orderdetail");
            compatiblePageNameMap.put("internationalflightorder", "flight_int_orderdetail");
            compatiblePageNameMap.put("vacationorder", "vacation_tour_orderdetail4url");
            compatiblePageNameMap.put("inlandhotel", "hotel_inland_detail");
            compatiblePageNameMap.put("normalhotelorder", "hotel_inland_orderdetail");
            compatiblePageNameMap.put("inlandflightorder", "flight_inland_orderdetail");
            compatiblePageNameMap.put("vacation_tour_order", "vacation_tour_orderdetail4url");
            compatiblePageNameMap.put("myctrip", "myctrip_home");
            compatiblePageNameMap.put("schedule", "schedule_home");
            compatiblePageNameMap.put("voice", "home_jump_call");
            compatiblePageNameMap.put("ar_map", "ctripar_map_activity");
            compatiblePageNameMap.put("c_push_update_msg", "home_push_update_msg");
            compatiblePageNameMap.put("main_app_version_update", "home_app_version_update");
        }
    }


    /**
     * Adds its five page names once, when the list is still empty.
     */
    private static void initNeedLoginPageNameList() {
        if (ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 7) != null) {
            ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 7).accessFunc(7, new Object[0], null);
            return;
        }
        if (needLoginPageNameList.isEmpty()) {
            needLoginPageNameList.add("myctrip_myaccount");
            needLoginPageNameList.add("myctrip_commoninfo");
            needLoginPageNameList.add("widget_invoice_main");
            needLoginPageNameList.add("widget_person_main");
            needLoginPageNameList.add("widget_address_main");
        }
    }

    /**
     * The lookup lower-cases the input, so Hotel_Inquire also maps to hotel_inland_inquire, while
     * an unmapped name is returned with its original case. Null or empty input yields the empty
     * string, which the constructor never passes.
     */
    private static String formatPageName(String oldPageName) {
        if (ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 8) != null) {
            return (String) ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 8).accessFunc(8, new Object[]{oldPageName}, null);
        }
        if (StringUtil.emptyOrNull(oldPageName)) {
            return "";
        }

        initCompatiblePageNameMap();

        String compatibleName = compatiblePageNameMap.get(oldPageName.toLowerCase());
        if (StringUtil.emptyOrNull(compatibleName)) {
            return oldPageName;
        }
        return compatibleName;
    }

    private boolean isNeedLoginByPageName(String pageName) {
        if (ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 9) != null) {
            return (Boolean) ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 9).accessFunc(9, new Object[]{pageName}, this);
        }
        return false;
    }

    /**
     * Public and static. The constructor passes it the UserID query value, which may be null when
     * that key is absent.
     */
    public static boolean isValidUserID(String uid) {
        if (ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 10) != null) {
            return (Boolean) ASMUtils.getInterface("ab076041772ef3e1668db246b13277f7", 10).accessFunc(10, new Object[]{uid}, null);
        }
        if (StringUtil.emptyOrNull(uid)) {
            return true;
        }
        return true;
    }

}
