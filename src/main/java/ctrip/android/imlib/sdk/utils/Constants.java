/*
 * Holds static values shared by the IM utilities: a sentinel ID, a one-entry type list, a mutable
 * audio map and fixed local-ID strings.
 */
package ctrip.android.imlib.sdk.utils;

import java.util.Map;

public class Constants {
    /**
     * Mutable and null until something assigns it, so readers must check for null before use.
     */
    public static Map<String, String> preLoadAudios = null;
    /**
     * Typed as Object[] and holding a single string code.
     */
    public static final Object[] unReadMsgType = {"1009"};
    /**
     * IMLibUtil.effectiveID treats this value, compared ignoring case, as meaning no ID.
     */
    public static final String DEFAULT_ID = "-1";
    /**
     * These local-ID strings all differ from one another, so an equality check against one never
     * matches another.
     */
    public final static String TYPING_LOCAL_ID = "android_typing_message_local_id";
    public final static String WAITING_LOCAL_ID = "android_waiting_message_local_id";
    public final static String FAKE_WELCOME_LOCAL_ID = "android_fake_welcome_message_local_id";
    public final static String FAKE_COMMON_QA_LOCAL_ID = "android_fake_common_QA_message_local_id";
    public final static String FAKE_COMMON_QA_TRAIN_ORDER_LOCAL_ID = "android_fake_common_QA_train_order_message_local_id";
    public final static String FAKE_COMMON_QA_TRAIN_ORDER_WELCOME_LOCAL_ID = "android_fake_common_QA_train_order_welcome_message_local_id";

    //酒店直播间广告
    public final static String FAKE_HIGH_LIGHT_HOTEL_LOCAL_ID = "android_fake_high_light_hotel_message_local_id";
    //酒店卡片
    public final static String FAKE_HOTEL_RECOMMEND_LOCAL_ID = "android_fake_hotel_recommend_message_local_id";
    //客服转人工
    public final static String CHANGE_AGENT_LOCAL_ID = "android_change_agent_message_local_id";
    public final static String FAKE_EBK_QA_LOCAL_ID = "android_fake_EBKQA_message_local_id";

    //eb机器人开关设置卡片
    public final static String FAKE_EBK_SWITCH_SETTING_CARD = "android_fake_ebk_switch_setting_card";

}
