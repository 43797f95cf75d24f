/*
 * Builds the endpoint strings the IM SDK calls, one static method per endpoint, with no instance
 * state. Most service methods append an operation name to getBaseSOAUrl, which formats the
 * configured service code as "<code>/json/". A few pass a fixed code to
 * getBaseSOAUrlWithServiceCode instead, and the upload, static-map and navigation methods return
 * complete literals. Every method first asks ASMUtils for a handler under the same class key and
 * its own index. When one exists, its accessFunc result replaces everything the method would
 * otherwise compute, including the nested base-URL calls.
 */
package ctrip.android.imlib.sdk.config;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.db.util.IMLogger;

import java.util.Locale;

public class IMUrlConfig {
    /**
     * Debug output for built URLs. Only the upload methods, the base helper and some fixed-code or
     * contact methods log, so the plain getBaseSOAUrl() + name methods show up only through the
     * base line.
     */
    private static IMLogger logger = IMLogger.getLogger(IMUrlConfig.class);

    /**
     * 获取群聊信息
     */
    public static String getGroupSettingInfoURL() {
        // This handler check is repeated at the top of every method. Each method uses its own
        // index, here 1, both for getInterface and for accessFunc, so a new method needs a fresh
        // index. getInterface is called twice: once to test and once to use.
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 1) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 1).accessFunc(1, new Object[]{}, null);
        }
        // Example: with a service code of 12345 this yields "12345/json/getPartnerDetail", a
        // relative path with no scheme or host.
        return getBaseSOAUrl() + "getPartnerDetail";
    }

    /**
     * 退出群聊
     */
    public static String getQuitGroupUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 2) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 2).accessFunc(2, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "quitGroup";
    }


    /**
     * 发送http消息地址
     */
    public static String getSendHttpMessageUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 3) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 3).accessFunc(3, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "sendMessage";
    }


    /**
     * 设置群聊里面的昵称
     */
    public static String getSetMyNickNameInGroupUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 4) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 4).accessFunc(4, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "updateGroupConfig";
    }

    /**
     * 修改会话免打扰状态
     */
    public static String getMuteConversationStatusUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 5) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 5).accessFunc(5, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "updateMsgBlockConfig";
    }

    /**
     * voice upload url
     */
    public static String getVoiceUploadUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 6) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 6).accessFunc(6, new Object[]{}, null);
        }
        String url;
        // envType chooses the host. FAT and UAT map to their own http hosts, and every other value
        // falls to the https upload host.
        switch (IMSDK.getSDKOptions().envType) {
            case FAT:
                url = "http://voice.fat.example/voice/v1/api/";
                break;
            case UAT:
                url = "http://voice.uat.example/voice/v1/api/";
                break;
            default:
                url = "https://upload.example/voice/v1/api/";
                break;
        }
        // The URL is logged at debug level after the switch, so the log shows the environment
        // branch actually taken.
        logger.d("voice upload url is : " + url);
        return url;
    }

    /**
     * image upload url
     */
    public static String getNewImageUploadUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 7) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 7).accessFunc(7, new Object[]{}, null);
        }
        String url;
        // This uses the same environment split as getVoiceUploadUrl, with the image path in place
        // of the voice path. The two switches must change together when hosts change.
        switch (IMSDK.getSDKOptions().envType) {
            case FAT:
                url = "http://image.fat.example/image/v1/api/";
                break;
            case UAT:
                url = "http://image.uat.example/image/v1/api/";
                break;
            default:
                url = "https://upload.example/image/v1/api/";
                break;
        }
        logger.d("image upload url is : " + url);
        return url;
    }

    /**
     * IMSDKConfig.getServiceCode() is read on every call instead of being cached, so a change to
     * the service code applies to the next URL built. A handler at index 8 replaces the base for
     * every method that calls this one at once.
     */
    private static String getBaseSOAUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 8) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 8).accessFunc(8, new Object[]{}, null);
        }
        return getBaseSOAUrlWithServiceCode(IMSDKConfig.getServiceCode());
    }

    /**
     * The code is turned into text with String.valueOf before formatting, so Locale.getDefault()
     * cannot alter its digits. For example, 10612 becomes "10612/json/". Index 9 passes
     * serviceCode to the handler in its argument array, the only method here that forwards an
     * argument.
     */
    private static String getBaseSOAUrlWithServiceCode(int serviceCode) {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 9) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 9).accessFunc(9, new Object[]{serviceCode}, null);
        }
        String url = String.format(Locale.getDefault(), "%s/json/",
                String.valueOf(serviceCode));
        logger.d("base soa url is : " + url);
        return url;
    }

    /**
     * 批量获取会话最新消息
     */
    public static String getConversationLatestMessagesUrlINBulk() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 10) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 10).accessFunc(10, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "getLatestMessageInBulk";
    }

    /**
     * 获取群聊离线消息
     */
    public static String getGroupMessagesByGidSentUid() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 11) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 11).accessFunc(11, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "getGroupMessagesByGidSentUid";
    }

    /**
     * url for delete chat history.
     */
    public static String getRemoveConversationUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 12) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 12).accessFunc(12, new Object[]{}, null);
        }
        // Names are appended as written, with no separator or encoding added, so the trailing
        // slash of the base is the only one. "RemoveConversation" keeps its capital R.
        return getBaseSOAUrl() + "RemoveConversation";
    }

    /**
     * 消息已读通知接口
     */
    public static String getAdviceOfReadUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 13) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 13).accessFunc(13, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "putAdviceOfReadByMsgId";
    }

    /**
     * 获取用户(对方，群成员)信息
     */
    public static String getUserInfoUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 14) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 14).accessFunc(14, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "getPartnerInfo";
    }

    /**
     * 获取群成员列表
     */
    public static String getGroupMembersUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 15) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 15).accessFunc(15, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "getGroupMembersEn";
    }

    /**
     * 创建线程
     */
    public static String getCreateThreadUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 16) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 16).accessFunc(16, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "createThread";
    }

    /**
     * 用户线程详情
     */
    public static String getThreadInfoUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 17) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 17).accessFunc(17, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "getThread";
    }

    /**
     * 删除服务器消息
     */
    public static String getDeleteMessageUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 18) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 18).accessFunc(18, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "removeMessage";
    }

    public static String getLatestConversationsUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 19) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 19).accessFunc(19, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "getLatestConversation";
    }


    public static String getMessageCenterList() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 20) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 20).accessFunc(20, new Object[]{}, null);
        }
        // This uses the fixed code 10612 rather than the configured one, giving
        // "10612/json/getMainMsgList" whatever IMSDKConfig holds. A handler at index 8 therefore
        // does not affect it; only one at index 9 or 20 does.
        String url = getBaseSOAUrlWithServiceCode(10612) + "getMainMsgList";
        logger.d("messagecenter list url is : " + url);
        return url;
    }

    public static String deleteMessageCenterInfo() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 21) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 21).accessFunc(21, new Object[]{}, null);
        }
        // This uses the same fixed code as getMessageCenterList, so both message-center endpoints
        // share one base.
        String url = getBaseSOAUrlWithServiceCode(10612) + "deleteMsgService";
        logger.d("deleteMessageCenterInfo url is : " + url);
        return url;
    }

    public static String getAllOPStatusURL() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 22) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 22).accessFunc(22, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "getChatPartnerStatus";
    }

    public static String getCarTipUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 23) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 23).accessFunc(23, new Object[]{}, null);
        }
        // The fixed code 11036 gives "11036/json/imWords".
        String url = getBaseSOAUrlWithServiceCode(11036) + "imWords";
        logger.d("getCarTipUrl is : " + url);
        return url;
    }

    public static String getContactUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 24) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 24).accessFunc(24, new Object[]{}, null);
        }
        // This uses the configured-code base, unlike the fixed-code methods around it, and is
        // logged at debug level.
        String url = getBaseSOAUrl() + "viewContacts";
        logger.d("getContactUrl is : " + url);
        return url;
    }

    public static String updateContactUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 25) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 25).accessFunc(25, new Object[]{}, null);
        }
        String url = getBaseSOAUrl() + "updateContacts";
        logger.d("updateContactUrl is : " + url);
        return url;
    }

    public static String getNearbyPOIUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 26) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 26).accessFunc(26, new Object[]{}, null);
        }
        // The fixed code 12378 gives "12378/json/searchNearbyPOI". This method does not log.
        String url = getBaseSOAUrlWithServiceCode(12378) + "searchNearbyPOI";
        return url;
    }

    /**
     * google获取静态图URL
     */
    public static String getGoogleStaticMapUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 27) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 27).accessFunc(27, new Object[]{}, null);
        }
        // This is the only non-upload method that returns a full https URL. Its service code 12901
        // is embedded in the literal, so neither the configured code nor the base-URL handlers
        // affect it.
        String googleMapPath = "https://mobile.example/restapi/soa2/12901/json/getSignatureUrl";
        return googleMapPath;
    }

    /**
     * 获取推荐昵称接口
     */
    public static String getRecNickNameURL() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 28) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 28).accessFunc(28, new Object[]{}, null);
        }
        // getRecNickNameURL and getSubmitNickURL share the fixed code 13213, giving
        // "13213/json/getRecommendNickName" and "13213/json/submitNickName".
        return getBaseSOAUrlWithServiceCode(13213) + "getRecommendNickName";
    }

    public static String getSubmitNickURL() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 29) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 29).accessFunc(29, new Object[]{}, null);
        }
        return getBaseSOAUrlWithServiceCode(13213) + "submitNickName";
    }

    /**
     * 撤回消息接口
     */
    public static String getRevokeMessageURL() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 30) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 30).accessFunc(30, new Object[]{}, null);
        }
        return getBaseSOAUrl() + "recallMessage";
    }

    /**
     * 获取IM服务器地址接口
     */
    public static String getNaviUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 31) != null) {
            return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 31).accessFunc(31, new Object[]{}, null);
        }
        // This has the same "<code>/json/<name>" shape as the base helper but is written as a
        // literal, so it skips the base handlers and the debug log.
        String url = "18088/json/getImServer";
        return url;
    }

}
