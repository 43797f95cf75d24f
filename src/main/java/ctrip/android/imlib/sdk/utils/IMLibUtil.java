/*
 * Helpers for message handling: a message's timestamp by direction, success checks on service
 * response JSON, ID validity and business-type lookups. The business-type checks share fixed lists
 * plus one list that parseCFBizType replaces at run time. noNeedInsertCov reads that list without
 * locking, and the volatile field makes each new reference visible to it. Each method first defers
 * to an ASMUtils handler under its index when one exists.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class IMLibUtil {
    /**
     * Holds Integer values, so isIBUBizType compares numbers rather than strings. Arrays.asList
     * gives a fixed-size list, so adding entries throws UnsupportedOperationException.
     */
    public static List<Integer> ibuBizTypes = Arrays.asList(116, 1321, 1322, 1323, 1324, 1336, 1337, 1344, 1488, 1494, 1495);
    private static final List<String> msgNoNeedToInsert_IBU = Arrays.asList("1101", "1321", "1322", "1323", "1324", "116", "1336", "1337", "1344", "1488", "1495");

    private static final List<String> msgNoNeedToInsert_ZX = Arrays.asList("1475", "1476", "1477", "1458", "1459", "1460", "1485");

    private static final List<String> msgNoNeedToInsert_TY = Arrays.asList("1472", "1473", "1474", "1455", "1456", "1457", "1486");

    /**
     * Starts empty and is swapped whole by parseCFBizType rather than edited in place.
     */
    private static volatile List<String> msgNoNeedToInsert_CF = new ArrayList<>();

    private static final String SUCCESS = "Success";


    /**
     * 获取 IMMessage 的消息时间
     */
    public static long messageTimeStamp(IMMessage chatHistoryMessage) {
        if (ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 1) != null) {
            return (long) ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 1).accessFunc(1, new Object[]{chatHistoryMessage}, null);
        }
        if (chatHistoryMessage == null)
            return -1;
        // Received messages use the receive time and sent ones the send time; any other direction
        // falls through to -1.
        if (chatHistoryMessage.getMessageDirection() == MessageDirection.RECEIVE) {
            return chatHistoryMessage.getReceivedTime();
        }
        else if (chatHistoryMessage.getMessageDirection() == MessageDirection.SEND) {
            return chatHistoryMessage.getSentTime();
        }
        return -1;
    }

    public static boolean isSoaAckSuccess(String responseStatus) {
        if (ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 2) != null) {
            return (boolean) ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 2).accessFunc(2, new Object[]{responseStatus}, null);
        }
        try {
            // The status object is looked up under "ResponseStatus" first and then under
            // "responseStatus" below. A missing key leaves jsonObject null, so getString throws,
            // and the empty catch moves on to the next attempt.
            JSONObject jsonObject = new JSONObject(responseStatus).optJSONObject("ResponseStatus");
            String ack = jsonObject.getString("Ack");
            // Example: {"responseStatus":{"Ack":"SUCCESS"}} fails the first attempt, passes the
            // second and returns true. A missing "Ack" key or invalid JSON in both attempts
            // returns false.
            if (SUCCESS.equalsIgnoreCase(ack)) {
                return true;
            }
        } catch (Exception e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(responseStatus).optJSONObject("responseStatus");
            String ack = jsonObject.getString("Ack");
            if (SUCCESS.equalsIgnoreCase(ack)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean effectiveID(String id) {
        if (ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 3) != null) {
            return (boolean) ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 3).accessFunc(3, new Object[]{id}, null);
        }
        if (TextUtils.isEmpty(id))
            return false;
        // Null, "" and Constants.DEFAULT_ID ("-1") all count as no ID.
        return !Constants.DEFAULT_ID.equalsIgnoreCase(id);
    }

    /**
     * 该业务类型的消息是否无需插入本地会话
     */
    public static boolean noNeedInsertCov(String ibuBizType) {
        if (ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 4) != null) {
            return (boolean) ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 4).accessFunc(4, new Object[]{ibuBizType}, null);
        }
        // Outside the main app every message is inserted, so this returns false before any list is
        // checked.
        if (!APPUtil.isMainAPP()) {
            return false;
        }

        // An empty type also counts as no-insert. The CF list is checked for null because it holds
        // whatever parseCFBizType last stored.
        if (TextUtils.isEmpty(ibuBizType) || msgNoNeedToInsert_IBU.contains(ibuBizType)
                || msgNoNeedToInsert_ZX.contains(ibuBizType) || msgNoNeedToInsert_TY.contains(ibuBizType)
                || (msgNoNeedToInsert_CF != null && msgNoNeedToInsert_CF.contains(ibuBizType))) {
            return true;
        }

        return false;
    }

    public static synchronized void parseCFBizType(String cfBizTypeList) {
        if (ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 5) != null) {
            ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 5).accessFunc(5, new Object[]{cfBizTypeList}, null);
            return;
        }
        // Empty input keeps the previous list. Otherwise the old list is replaced only after the
        // new one has been parsed.
        if (TextUtils.isEmpty(cfBizTypeList)) {
            return;
        }
        // Input is a JSON array of strings, such as ["1500","1501"], which becomes the list that
        // noNeedInsertCov consults. Synchronized keeps concurrent calls from interleaving.
        List<String> parsed = JSON.parseArray(cfBizTypeList, String.class);
        msgNoNeedToInsert_CF = parsed;
    }

    public static boolean isIBUBizType(String bizType) {
        if (ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 6) != null) {
            return (boolean) ASMUtils.getInterface("fb848653fd2477d3706f1b484e14dafa", 6).accessFunc(6, new Object[]{bizType}, null);
        }
        // A value that StringUtil.toInt maps to a number outside ibuBizTypes, including the
        // fallback 0, gives false. For example, "1321" is listed, but "1101" is not, although
        // msgNoNeedToInsert_IBU contains "1101".
        int businessType = StringUtil.toInt(bizType, 0);
        return ibuBizTypes.contains(businessType);
    }

}
