/*
 * Holds the five station-letter category ids and maps each one to a display title and a drawable.
 * It builds the default category list from them and opens the message page for a given id.
 * getDefaultMessageInfo calls getTitleById and getResidByMsgId for each id, and the view falls
 * back to that list whenever online data is empty.
 */
package ctrip.android.imkit.listv2.stationletters;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.viewmodel.MessageCenterInfoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StationLettersUtil {
    /**
     * Category ids are decimal strings, and getDefaultMessageInfo parses them with Long.valueOf,
     * so they must stay numeric.
     */
    public static final String ID_SYS = "16";
    public static final String ID_ORDER = "32";
    public static final String ID_TRAVEL = "48";
    public static final String ID_INT = "64";
    public static final String ID_ACT = "80";
    /**
     * The query ends at MsgServiceID=, so goToStationLetters appends the id as its value; for
     * example, id 16 yields ...&MsgServiceID=16.
     */
    public static String URL_STATION_LETTERS = "/rn_message/main.js?" +
            "Mail_PreviousPage=messagelist&CRNModuleName=RNMessage&CRNType=1&isShowWhiteNavbar=yes&MsgServiceID=";

    public static void goToStationLetters(Context context, String msgServiceId) {
        if (ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 1) != null) {
            ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 1).accessFunc(1, new Object[]{context, msgServiceId}, null);
            return;
        }
        ChatH5Util.openUrl(context, URL_STATION_LETTERS + msgServiceId, "");
    }

    public static List<MessageCenterInfoModel.MessageInfo> getDefaultMessageInfo() {
        if (ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 2) != null) {
            return (List<MessageCenterInfoModel.MessageInfo>) ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 2).accessFunc(2, new Object[0], null);
        }
        // Sets the strip order to ID_ORDER, ID_TRAVEL, ID_INT, ID_SYS, ID_ACT, which gives five
        // items.
        List<String> ids = new ArrayList<>(Arrays.asList(ID_ORDER, ID_TRAVEL, ID_INT, ID_SYS, ID_ACT));
        List<MessageCenterInfoModel.MessageInfo> messageInfoList = new ArrayList<>();

        for (String msgId : ids) {
            // Each item gets the parsed id, its title and its drawable, with an empty string and 0
            // in the other two fields. A fresh list is built on every call.
            messageInfoList.add(new MessageCenterInfoModel.MessageInfo(Long.valueOf(msgId), getTitleById(msgId), "", 0, getResidByMsgId(msgId)));
        }
        return messageInfoList;
    }

    /**
     * Returns an empty title for any id outside the five constants. msgId must not be null, since
     * a switch on a null String throws NullPointerException.
     */
    public static String getTitleById(String msgId) {
        if (ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 3) != null) {
            return (String) ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 3).accessFunc(3, new Object[]{msgId}, null);
        }
        String title = "";
        switch (msgId) {
            case ID_ORDER:
                title = "订单通知";
                break;
            case ID_ACT:
                title = "活动通知";
                break;
            case ID_SYS:
                title = "系统通知";
                break;
            case ID_INT:
                title = "互动消息";
                break;
            case ID_TRAVEL:
                title = "出行助手";
                break;
        }
        return title;
    }

    public static int getResidByMsgId(String msgId) {
        if (ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 4) != null) {
            return (int) ASMUtils.getInterface("634cab7dfa75f788c69d9c696a555098", 4).accessFunc(4, new Object[]{msgId}, null);
        }
        int resId;
        // Unknown ids fall through to the default drawable, so every non-null id gets a resource.
        switch (msgId) {
            case ID_ORDER:
                resId = R.drawable.imkit_station_letters_order;
                break;
            case ID_ACT:
                resId = R.drawable.imkit_station_letters_sports;
                break;
            case ID_SYS:
                resId = R.drawable.imkit_station_letters_sys;
                break;
            case ID_INT:
                resId = R.drawable.imkit_station_letters_inter;
                break;
            case ID_TRAVEL:
                resId = R.drawable.imkit_station_letters_travel;
                break;
            default:
                resId = R.drawable.imkit_station_letters_default;
                break;
        }

        return resId;
    }
}
