/*
 * Downloads twenty remote config categories, saves each one's raw content string in shared
 * preferences under a local key, and then reruns the parser that matches that category.
 * getAndSaveChatMobileConfig first queues preParseConfigs on a worker so the parsers can run over
 * content saved by earlier runs. It then registers one callback per category and returns without
 * waiting for any of them. Each callback writes its value before it calls its parser. Every method
 * and callback first asks ASMUtils.getInterface for a handler, and when it gets one, passes the
 * call to accessFunc and skips its own body.
 */
package ctrip.android.imkit.mbconfig;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/**
 * Holds only static constants and static methods, so it keeps no state of its own. The stored
 * strings in shared preferences are the only data that outlives a call.
 */
public class ChatMobileConfigManager {

    // key标识
    private static final String IM_PUSH_BIZTYPE_SETTING = "IMinAppPushBiztype";
    /**
     * Each private category name in this group is fetched exactly once, in
     * getAndSaveChatMobileConfig. The content of each is saved under one KEY_SAVE_ constant
     * declared further down.
     */
    private static final String IM_PUSH_PAGE_SETTING = "IMPageIDWhiteList";
    private static final String IM_AI_SUPPORT_LIST = "AIProxyConfig";
    /**
     * Its content is saved under KEY_SAVE_SPECIAL_JUMP. SpecialJumpConfig.parseSpecialJump runs
     * both after the fetch and during the pre-parse.
     */
    private static final String IM_SPECIAL_JUMP_CONFIG = "IMList_JumpUrl_BizType";
    private static final String IM_SHOW_VOIP_CONFIG = "IMPlusVoipCall_BizType";
    private static final String IM_SHOW_CHAT_ANNOUNCE_CONFIG = "IMAnnouncement";
    /**
     * This category and IM_PLUS_RATE_TAGS_NEW are fetched and stored separately. Both callbacks
     * end in the same RateTagsConfig.parseRateTags call.
     */
    private static final String IM_PLUS_RATE_TAGS = "IMPlusRateTags";
    private static final String IM_PLUS_RATE_TAGS_NEW = "IMPlusRateTagsNew";
    /**
     * The remote name and the local key differ in wording here. This category is saved under
     * KEY_SAVE_IM_ACTION_MENU and parsed by ShowActionMenuConfig.parseActionMenu.
     */
    private static final String IM_PLUS_ORDER_FAQ_CONFIG = "IMPlus_Order_Faq_Config";
    private static final String IM_PLUS_SENSITIVE_WORD_CONFIG = "IMPlus_Sensitive_Word_Config";
    /**
     * Content fetched for this category is stored, but nothing in this class parses it.
     */
    private static final String IM_PLUS_VOICE_RECOGNIZE = "IMPlusVoiceRecognize";
    //消息推送黑名单
    private static final String IM_PUSH_BLACK_LIST = "im_plus_push_black_list";
    //会话列表标签
    private static final String IM_LIST_CONVERSATION_TAG = "IMList_ConversationTag";
    //特殊来电提示
    private static final String IM_PLUS_SPECIAL_CAR_TIPS = "ImplusSpecialCarTips";
    //特定业务线不显示原文
    private static final String IM_PLUS_TRANS_SOURCE = "IMPlus_Translate_Source";
    //特定业务线翻译开关配置
    private static final String IM_PLUS_TRANS_SWITCH = "IMPlus_Translate_Switch";
    //聊天页面的温馨提醒文案配置
    private static final String IM_PLUS_EBK_KINDLY_REMIND = "IMPlus_EBK_Kindly_Remind";
    //不插入聊天页面的业务线
    private static final String IM_NO_INSERT_MSG_BIZTYPE = "IM_No_Insert_Msg_BizType";
    //系统撤回消息的文案
    private static final String IM_PLUS_SYSTEM_RECALL_TIP = "IMPlus_System_Recall_Tip";
    //AI智能客服文案和跳转配置
    private static final String IM_PLUS_EBK_AGENT_TIP = "IMPlus_AI_Agent_Text";


    // 本地存储的key
    public static final String KEY_SAVE_PUSH_BIZTYPE = "im_push_biztype";
    /**
     * These keys are public, so code outside this class can reach the same stored entries.
     * Changing a value leaves content saved by earlier runs under the old key, and the new key
     * stays unset until the next successful callback writes it.
     */
    public static final String KEY_SAVE_PUSH_LIST = "im_push_page";
    public static final String KEY_SAVE_AI_SUPPORT_CHAT = "im_ai_chat_list";
    public static final String KEY_SAVE_SPECIAL_JUMP = "special_jump_config";
    public static final String KEY_SAVE_VOIP_SHOW = "show_voip_config";
    public static final String KEY_SAVE_CHAT_ANNOUNCE = "chat_announce_config";
    public static final String KEY_SAVE_IM_RATE_TAGS = "im_plus_rate_tags";
    /**
     * Kept apart from KEY_SAVE_IM_RATE_TAGS, so the two rate tag configs never overwrite each
     * other's stored text, even though one parser is rerun for both.
     */
    public static final String KEY_SAVE_IM_RATE_TAGS_NEW = "im_plus_rate_tags_new";
    public static final String KEY_SAVE_IM_ACTION_MENU = "im_plus_action_menu";
    public static final String KEY_SAVE_IM_ACTION_MENU_CORP = "im_plus_action_menu_corp";
    public static final String KEY_SAVE_IM_SENSITIVE_WORD = "im_plus_sensitive_word";
    /**
     * This key is written in the voice recognize callback. No step in preParseConfigs belongs to
     * it, so any reader has to parse the stored text on its own.
     */
    public static final String KEY_SAVE_IM_PLUS_VOICE = "im_plus_voice_recognize";
    /**
     * According to the comment on its category, this one entry holds both the business list and
     * the page list. ShowPushConfig.parseBlackBizAndPage handles both from the one stored value.
     */
    public static final String KEY_SAVE_PUSH_BLACK_PAGE = "im_push_black_pages";
    // 会话列表特殊标签配置
    public static final String KEY_SAVE_IM_LIST_TAG = "im_list_cov_tag";
    // 特殊来电提示配置
    public static final String KEY_SAVE_IM_PLUS_SPECIAL_CAR_TIPS = "key_save_im_plus_special_car_tips";
    // 特殊业务线不展示原文配置
    public static final String KEY_SAVE_IM_PLUS_TRANS_SOURCE = "key_save_im_plus_trans_source";
    // 特殊业务线开启翻译配置
    public static final String KEY_SAVE_IM_PLUS_TRANS_SWITCH = "key_save_im_plus_trans_switch";
    // 聊天页面的温馨提醒文案配置
    public static final String KEY_SAVE_IM_PLUS_KINDLY_REMIND = "key_save_im_plus_kindly_remind";
    //不插入聊天页面的业务线
    public static final String KEY_SAVE_NO_INSERT_BIZTYPE = "key_save_no_insert_biztype";
    //系统撤回消息的文案
    public static final String KEY_SAVE_IM_SYS_RECALL_TIP = "im_system_recall_tip";
    //AI智能客服文案和跳转配置
    public static final String KEY_SAVE_IM_PLUS_EBK_AGENT_TIP = "key_save_im_plus_agent_text";


    /**
     * Queues the local pre-parse, then registers twenty fetch callbacks, and returns straight
     * away. Nothing here orders the callbacks against each other or against the pre-parse, so a
     * parser may run twice: once on old stored text and once on fresh text, in either order.
     */
    public static void getAndSaveChatMobileConfig() {
        // getInterface is called twice with the same arguments, once to test for a handler and
        // once to use it. accessFunc receives index 1, an empty argument array and null, because
        // the method is static.
        if (ASMUtils.getInterface("5b1665747a17331a2d3a1fc0fc8c800b", 1) != null) {
            ASMUtils.getInterface("5b1665747a17331a2d3a1fc0fc8c800b", 1).accessFunc(1, new Object[0], null);
            return;
        }
        // A single application context is captured as a final local, which the anonymous callbacks
        // need in order to use it. The callbacks hold this context rather than any screen's.
        final Context context = BaseContextUtil.getApplicationContext();
        // 提前异步预解析本地已保存的配置
        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                // In this Runnable the delegation passes the Runnable itself as the target object,
                // in place of null.
                if (ASMUtils.getInterface("3410b95bb951ef4ec4c031f002d2584f", 1) != null) {
                    ASMUtils.getInterface("3410b95bb951ef4ec4c031f002d2584f", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // preParseConfigs has its own delegation check, so a handler can intercept at
                // either level.
                preParseConfigs();
            }
        });
        //拉取配置并保存
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PUSH_BIZTYPE_SETTING, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {


            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                // The callback hands the received model to the handler in a one-element array, so
                // a handler sees even a null model.
                if (ASMUtils.getInterface("f79f2a19d61aba9ab9a4b7b6dadcda74", 1) != null) {
                    ASMUtils.getInterface("f79f2a19d61aba9ab9a4b7b6dadcda74", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                // A null model still writes a value. Example: a null model stores "" under
                // im_push_biztype, replacing any earlier saved text, and parseWhiteBiz is then
                // called anyway.
                SharedPreferencesUtil.put(context, KEY_SAVE_PUSH_BIZTYPE,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // The parse comes after the put, so it runs only once the new text has been handed
                // to SharedPreferencesUtil.
                ShowPushConfig.parseWhiteBiz();
            }
        });

        // This is the page whitelist fetch, which pairs with KEY_SAVE_PUSH_LIST. Its callback has
        // the same write-then-parse order as the biztype callback.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PUSH_PAGE_SETTING, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("577fa3ea335aa97eb807e89b089b751c", 1) != null) {
                    ASMUtils.getInterface("577fa3ea335aa97eb807e89b089b751c", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_PUSH_LIST,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // Each of the two whitelist callbacks reparses only its own list, not both.
                ShowPushConfig.parseWhitePage();
            }
        });


        // The AI support list is stored under KEY_SAVE_AI_SUPPORT_CHAT. It is then reparsed by
        // SupportAIBizConfig.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_AI_SUPPORT_LIST, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override

            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("28d23166d95f147f0913cec1c59b5b54", 1) != null) {
                    ASMUtils.getInterface("28d23166d95f147f0913cec1c59b5b54", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_AI_SUPPORT_CHAT,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // The same parser call also runs during preParseConfigs, so this is its second run
                // in a session once the fetch returns.
                SupportAIBizConfig.parseSupportAIBiz();
            }
        });

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_SPECIAL_JUMP_CONFIG, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {

                if (ASMUtils.getInterface("0bbd9273b380648d5dfa25f0418aa90b", 1) != null) {
                    ASMUtils.getInterface("0bbd9273b380648d5dfa25f0418aa90b", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_SPECIAL_JUMP,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // This callback and the voip, announcement and rate tag callbacks below keep the
                // same order: the delegation check, then the save, then the parse.
                SpecialJumpConfig.parseSpecialJump();
            }
        });

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_SHOW_VOIP_CONFIG, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("b0ac43875a0712fc7d32d1eaa55b9d77", 1) != null) {
                    ASMUtils.getInterface("b0ac43875a0712fc7d32d1eaa55b9d77", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_VOIP_SHOW,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // ShowVoIPConfig is rerun only for its own category's update.
                ShowVoIPConfig.parseVoIPConfig();
            }
        });

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_SHOW_CHAT_ANNOUNCE_CONFIG, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("382e9943ee278aada744813fd1439e61", 1) != null) {
                    ASMUtils.getInterface("382e9943ee278aada744813fd1439e61", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_CHAT_ANNOUNCE,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // The announcement parse follows the save of KEY_SAVE_CHAT_ANNOUNCE.
                ShowAnnounceConfig.parseAnnouncement();
            }
        });

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PLUS_RATE_TAGS, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("4cd4a6028099dda17ea1baefae1792ba", 1) != null) {
                    ASMUtils.getInterface("4cd4a6028099dda17ea1baefae1792ba", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_IM_RATE_TAGS,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // This call is the same as the one in the IM_PLUS_RATE_TAGS_NEW callback.
                // Whichever of the two arrives second triggers a parse that can see both stored
                // values.
                RateTagsConfig.parseRateTags();
            }
        });

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PLUS_RATE_TAGS_NEW, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("cc87225c8d26c97a7ff50dea4936b8a2", 1) != null) {
                    ASMUtils.getInterface("cc87225c8d26c97a7ff50dea4936b8a2", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_IM_RATE_TAGS_NEW,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // This is the second caller of parseRateTags. Changing the parser affects both
                // rate tag categories.
                RateTagsConfig.parseRateTags();
            }
        });

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PLUS_ORDER_FAQ_CONFIG, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("0bd03d1720c18e263068736da5f8a0aa", 1) != null) {
                    ASMUtils.getInterface("0bd03d1720c18e263068736da5f8a0aa", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_IM_ACTION_MENU,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // The order FAQ category feeds the action menu parser. Only
                // KEY_SAVE_IM_ACTION_MENU is written here.
                ShowActionMenuConfig.parseActionMenu();
            }
        });

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PLUS_SENSITIVE_WORD_CONFIG, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("6ba6d6fb03bd76b25f68563069bf6166", 1) != null) {
                    ASMUtils.getInterface("6ba6d6fb03bd76b25f68563069bf6166", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_IM_SENSITIVE_WORD,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // The sensitive word list is reparsed right after its text is saved.
                SensitiveWordConfig.parseSensWords();
            }
        });
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PLUS_VOICE_RECOGNIZE, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("e3f54d54f16c1cf5d3d7bf53d1c2fbb8", 1) != null) {
                    ASMUtils.getInterface("e3f54d54f16c1cf5d3d7bf53d1c2fbb8", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                // This callback stops after the save and calls no parser. Its value is used only
                // where code reads KEY_SAVE_IM_PLUS_VOICE directly.
                SharedPreferencesUtil.put(context, KEY_SAVE_IM_PLUS_VOICE,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
            }
        });
        //消息推送过滤黑名单 （同时包含业务线和页面）
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PUSH_BLACK_LIST, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            // One fetch covers the push blacklist for both business types and pages.
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("757081687156868a224002f733fc714a", 1) != null) {
                    ASMUtils.getInterface("757081687156868a224002f733fc714a", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_PUSH_BLACK_PAGE,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // ShowPushConfig is touched by three callbacks in all: biz whitelist, page
                // whitelist and this blacklist.
                ShowPushConfig.parseBlackBizAndPage();
            }
        });
        //会话列表特殊标签信息设置
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_LIST_CONVERSATION_TAG, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            // The conversation list tag config pairs with KEY_SAVE_IM_LIST_TAG and is parsed by
            // SpecialCovTag.parseTags.
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("6c9bceeb68d9d302b6a8502724b35bea", 1) != null) {
                    ASMUtils.getInterface("6c9bceeb68d9d302b6a8502724b35bea", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }

                SharedPreferencesUtil.put(context, KEY_SAVE_IM_LIST_TAG,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                SpecialCovTag.parseTags();
            }
        });
        //特殊来电提示
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PLUS_SPECIAL_CAR_TIPS, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("3dc480ff2568807becbdab8a5292c4ec", 1) != null) {
                    ASMUtils.getInterface("3dc480ff2568807becbdab8a5292c4ec", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }

                // As with voice recognize, this category is only saved, and preParseConfigs has no
                // matching step.
                SharedPreferencesUtil.put(context, KEY_SAVE_IM_PLUS_SPECIAL_CAR_TIPS,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
            }
        });

        //特殊业务线不展示原文
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PLUS_TRANS_SOURCE, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("ee159d6be97c6163d3789fb102b12a8e", 1) != null) {
                    ASMUtils.getInterface("ee159d6be97c6163d3789fb102b12a8e", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_IM_PLUS_TRANS_SOURCE,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // This parseTags belongs to ShowTransOriginConfig, which is a different class from
                // the SpecialCovTag.parseTags above.
                ShowTransOriginConfig.parseTags();
            }
        });

        //特殊业务线开启翻译
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PLUS_TRANS_SWITCH, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("9d0c179b28588fc07c8b832794606f14", 1) != null) {
                    ASMUtils.getInterface("9d0c179b28588fc07c8b832794606f14", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_IM_PLUS_TRANS_SWITCH,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // Here the follow-up is IMPlusUtil.setNeedTransAction rather than a parser in this
                // package. It takes no argument, so the callback passes it nothing beyond the
                // stored value.
                IMPlusUtil.setNeedTransAction();
            }
        });

        //聊天页面的温馨提醒文案配置
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PLUS_EBK_KINDLY_REMIND, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("2248f17a3d3a63f3f5b7bf972af4e8f9", 1) != null) {
                    ASMUtils.getInterface("2248f17a3d3a63f3f5b7bf972af4e8f9", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_IM_PLUS_KINDLY_REMIND,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // The parser's name is spelled parseReinds, and it is called under that spelling
                // in both places.
                ShowKindlyRemindConfig.parseReinds();
            }
        });
        //撤回系统消息的文案显示设置
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PLUS_SYSTEM_RECALL_TIP, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("257c7e9f5d4e01cda1ea59f49f4155b8", 1) != null) {
                    ASMUtils.getInterface("257c7e9f5d4e01cda1ea59f49f4155b8", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_IM_SYS_RECALL_TIP,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // The recall tip text is saved under im_system_recall_tip and then reparsed by
                // SystemRevokeConfig.
                SystemRevokeConfig.parseTips();
            }
        });
        //AI智能客服插入提示以及跳转链接配置
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_PLUS_EBK_AGENT_TIP, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("d0d9f8490369ce12c9350bc65c47fc7f", 1) != null) {
                    ASMUtils.getInterface("d0d9f8490369ce12c9350bc65c47fc7f", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_IM_PLUS_EBK_AGENT_TIP,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // EBKAgentTipConfig.parseTips runs after its key is written, the same way as the
                // other callbacks.
                EBKAgentTipConfig.parseTips();
            }
        });
        //不插入聊天页面的业务线
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(IM_NO_INSERT_MSG_BIZTYPE, new CtripMobileConfigManager.
                AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.
                                                          CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("b1c8b5f21df83d2c985d24f7e5e20c8d", 1) != null) {
                    ASMUtils.getInterface("b1c8b5f21df83d2c985d24f7e5e20c8d", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                SharedPreferencesUtil.put(context, KEY_SAVE_NO_INSERT_BIZTYPE,
                        ctripMobileConfigModel == null ? "" : ctripMobileConfigModel.configContent);
                // This is the last registration. After it is made, getAndSaveChatMobileConfig
                // returns, and all twenty callbacks may still be pending.
                NoInsertMsgBizType.parseData();
            }
        });
    }


    /**
     * Runs the parsers over whatever each key already holds, without fetching anything. It makes
     * seventeen calls, which cover the twenty categories except voice recognize and special car
     * tips, with both rate tag categories sharing one call.
     */
    private static void preParseConfigs() {
        // The first argument matches the one in getAndSaveChatMobileConfig, but the index is 2
        // here and 2 is also passed to accessFunc. The index is what tells the two methods apart.
        if (ASMUtils.getInterface("5b1665747a17331a2d3a1fc0fc8c800b", 2) != null) {
            ASMUtils.getInterface("5b1665747a17331a2d3a1fc0fc8c800b", 2).accessFunc(2, new Object[0], null);
            return;
        }
        // The calls run one after another on the worker thread, in the order the categories are
        // registered in getAndSaveChatMobileConfig, apart from the calls with no step here.
        ShowPushConfig.parseWhiteBiz();
        ShowPushConfig.parseWhitePage();
        SupportAIBizConfig.parseSupportAIBiz();
        SpecialJumpConfig.parseSpecialJump();
        ShowVoIPConfig.parseVoIPConfig();
        ShowAnnounceConfig.parseAnnouncement();
        RateTagsConfig.parseRateTags();
        ShowActionMenuConfig.parseActionMenu();
        SensitiveWordConfig.parseSensWords();
        // The blacklist parse sits after the sensitive word parse, just as its callback comes
        // after the voice callback that has no parser.
        ShowPushConfig.parseBlackBizAndPage();
        SpecialCovTag.parseTags();
        ShowTransOriginConfig.parseTags();
        // setNeedTransAction is the only step here outside the config parser classes, and it also
        // runs when the translate switch fetch completes.
        IMPlusUtil.setNeedTransAction();
        ShowKindlyRemindConfig.parseReinds();
        SystemRevokeConfig.parseTips();
        EBKAgentTipConfig.parseTips();
        // Last step. If it throws, nothing here catches it, while the fetch callbacks, registered
        // independently, still reach their own parsers.
        NoInsertMsgBizType.parseData();
    }
}
