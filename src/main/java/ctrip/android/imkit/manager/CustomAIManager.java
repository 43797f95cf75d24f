/*
 * Starts a customer-service chat session. Entry methods turn caller input into a StartChatOption:
 * a JSON object, a string map, a conversation-list item or a prepared option. startChat then sends
 * that option as a CustomChatAPI.StartChatRequest through IMHttpClientManager. For most entries,
 * startChatService reads the response status, opens ChatActivity, the exclusive-agent picker or
 * nothing, reports to the caller's callback and clears the loading screen that refreshLoading may
 * have shown. The same StartChatOption is changed along the way (lastMsgID in startChat, bizType
 * on a 201 reply), so its final state is what parseChatOptionsFromStartChat copies. Every method
 * first asks ASMUtils for a dispatcher under its own index and, when one exists, forwards its
 * arguments and skips its own body.
 */
package ctrip.android.imkit.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.imkit.BaseActivity;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.LoadingDialogActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.ExclusiveAgentSelectActivity;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.mbconfig.SpecialJumpConfig;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.implus.ai.CustomChatAPI;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.Base64Util;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * All entry points are static and accept any Context, Activity or not; the Activity case only adds
 * toasts and a transition animation.
 */
public class CustomAIManager {

    private static LoadingDialogFragment mDialogFragment;

    /**
     * 外部导流打开
     *
     * @param jsonParams 外部传入的参数
     */
    public static void startChatFromBusinessJob(Context ctx, final JSONObject jsonParams, IMResultCallBack callback) {
        // When ASMUtils returns a dispatcher for index 1, the arguments are handed to it and the
        // rest of this body is skipped; each method below repeats this check with its own index.
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 1) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 1)
                    .accessFunc(1, new Object[]{ctx, jsonParams, callback}, null);
            return;
        }
        // A null input fails at once with FAILED, before any loading screen is shown, because
        // refreshLoading only runs later in startChatForBU.
        if (jsonParams == null) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return;
        }

        LogUtil.d("startCustomerService", jsonParams.toString());

        // Absent keys yield null here, unlike startChatFromBus, which substitutes empty strings
        // and "0" for isPreSale.
        final String pageId = jsonParams.getString("pageId");
        final String groupId = jsonParams.getString("groupId");
        final String bizType = jsonParams.getString("bizType");
        final String isPreSale = jsonParams.getString("isPreSale");
        final String sceneCode = jsonParams.getString("sceneCode");
        final String thirdPartyToken = jsonParams.getString("thirdPartytoken");

        final String toManualReason = jsonParams.getString("toManualReason");
        // The ext object is turned back into text because startChatForBU takes ext as a string and
        // parses it again; an absent ext becomes an empty string.
        final JSONObject orderInfo = jsonParams.getJSONObject("ext");

        String ext = (orderInfo == null) ? "" : orderInfo.toString();
        startChatForBU(ctx, groupId, isPreSale, sceneCode, bizType, pageId, ext, thirdPartyToken, toManualReason, null, null, callback);
    }

    /**
     * 业务线接入
     *
     * @param ctx        context
     * @param bzMessageMap 业务线传入参数
     */
    public static void startChatFromBus(Context ctx, Map<String, String> bzMessageMap, IMResultCallBack<CustomChatAPI.StartChatResponse> callback) {
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 2) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 2)
                    .accessFunc(2, new Object[]{ctx, bzMessageMap, callback}, null);
            return;
        }
        if (bzMessageMap == null) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return;
        }

        LogUtil.d("startCustomerService", bzMessageMap.toString());

        // containsKey only guards against absence; a key mapped to null still yields null.
        // Example: {bizType=8} gives pageId "", groupId "", isPreSale "0" and bizType "8".
        String pageId = bzMessageMap.containsKey("pageId") ? bzMessageMap.get("pageId") : "";

        String groupId = bzMessageMap.containsKey("groupId") ? bzMessageMap.get("groupId") : "";
        String bizType = bzMessageMap.containsKey("bizType") ? bzMessageMap.get("bizType") : "";
        String isPreSale = bzMessageMap.containsKey("isPreSale") ? bzMessageMap.get("isPreSale") : "0";
        String sceneCode = bzMessageMap.containsKey("sceneCode") ? bzMessageMap.get("sceneCode") : "";
        String thirdPartyToken = bzMessageMap.containsKey("thirdPartytoken") ? bzMessageMap.get("thirdPartytoken") : "";

        // toManualReason and ext are read through Base64Util.getDecodeStr instead of being taken
        // from the map as is, unlike the plain fields above.
        String toManualReason = Base64Util.getDecodeStr(bzMessageMap, "toManualReason");

        String ext = Base64Util.getDecodeStr(bzMessageMap, "ext");
        startChatForBU(ctx, groupId, isPreSale, sceneCode, bizType, pageId, ext, thirdPartyToken, toManualReason, null, null, callback);
    }

    /**
     * 客服反馈_开单里面
     */
    public static void startChatFromFeedBack(Context ctx, Map<String, String> infoMap, IMResultCallBack<CustomChatAPI.StartChatResponse> callback) {
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 3) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 3)
                    .accessFunc(3, new Object[]{ctx, infoMap, callback}, null);
            return;
        }
        if (infoMap == null) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return;
        }

        LogUtil.d("startCustomerService", infoMap.toString());

        String pageId = infoMap.containsKey("pageId") ? infoMap.get("pageId") : "";
        String groupId = infoMap.containsKey("groupId") ? infoMap.get("groupId") : "";
        String bizType = infoMap.containsKey("bizType") ? infoMap.get("bizType") : "";
        String isPreSale = infoMap.containsKey("isPreSale") ? infoMap.get("isPreSale") : "0";
        String sceneCode = infoMap.containsKey("sceneCode") ? infoMap.get("sceneCode") : "";
        // Only this entry supplies channel and imgInfo, and channel later overrides bu. ext is
        // passed as null, so no question, orderInfo, aiParam or cardInfo reach the option from
        // here.
        String channel = infoMap.containsKey("channel") ? infoMap.get("channel") : "";
        String thirdPartyToken = infoMap.containsKey("thirdPartytoken") ? infoMap.get("thirdPartytoken") : "";

        String toManualReason = Base64Util.getDecodeStr(infoMap, "toManualReason");
        String imgInfo = Base64Util.getDecodeStr(infoMap, "imgInfo");
        startChatForBU(ctx, groupId, isPreSale, sceneCode, bizType, pageId, null, thirdPartyToken, toManualReason, channel, imgInfo, callback);
    }

    private static void startChatForBU(Context ctx,
                                       String groupId,
                                       String isPreSale,
                                       String sceneCode,
                                       String bizType,
                                       String pageCode,
                                       String ext,
                                       String thirdPartyToken,
                                       String toManualReason,
                                       String channel,
                                       String imgInfo,
                                       IMResultCallBack<CustomChatAPI.StartChatResponse> callback) {
        // Shared path for the three business entries. It shows the loading screen, logs the raw
        // entry values, folds ext into a StartChatOption and hands that to startChatService;
        // everything set on startChatOption before that call reaches the request or the chat page.
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 4) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 4)
                    .accessFunc(4,
                            new Object[]{ctx, groupId, isPreSale, sceneCode, bizType, pageCode, ext, thirdPartyToken, toManualReason, channel, imgInfo, callback},
                            null);
            return;
        }
        refreshLoading(ctx, true);

        logChatEntrance(bizType, pageCode, ext, thirdPartyToken, toManualReason);

        StartChatOption startChatOption = new StartChatOption();
        boolean specialAIQ = false;

        // bizType defaults to the first flight type. A non-numeric value such as "abc" throws
        // NumberFormatException, which is printed and ignored, so the default stays.
        int bu = Constants.CONVERSATION_BIZ_TYPE_FLIGHT.get(0);
        try {
            if (!TextUtils.isEmpty(bizType)) {
                bu = Integer.valueOf(bizType);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        startChatOption.bizType = bu;

        // A null parse result is replaced by an empty object on the next line, so the lookups that
        // follow need no null checks.
        final JSONObject orderInfo = JSONObject.parseObject(ext);

        JSONObject orderExt = (orderInfo == null) ? new JSONObject() : orderInfo;

        /**
         * PS页面传递的问题
         */
        String key = "FAQ";
        // key starts as "FAQ" and takes the question's own key only when the question text is
        // non-empty. Example: {"question":{"question":"Where is my ticket?"}} has no key, so key
        // becomes null and specialAIQ becomes true; empty question text resets key to "FAQ".
        JSONObject aiQuestion = orderExt.getJSONObject("question");
        if (aiQuestion != null) {
            String question = aiQuestion.getString("question");
            key = aiQuestion.getString("key");
            if (!TextUtils.isEmpty(question)) {
                specialAIQ = TextUtils.isEmpty(key);
                startChatOption.aiQuestionValue = question;
                startChatOption.aiQuestionKey = key;
                startChatOption.specialAIQ = specialAIQ;
            } else {
                key = "FAQ";
            }
        }

        // orderInfo supplies bu and supplierName: supplierName becomes the group title and bu
        // replaces startChatOption.bu for the request.
        JSONObject bzInfo = orderExt.getJSONObject("orderInfo");
        String redirectBU = "";
        String orderGroupID = "";
        if (bzInfo != null) {
            redirectBU = bzInfo.getString("bu");
            orderGroupID = bzInfo.getString("supplierName");

            bzInfo.put("biz", startChatOption.bu);
            startChatOption.groupTitle = orderGroupID;
            startChatOption.bu = redirectBU;
        }

        // The aiParam from ext is reused and changed in place. Its key is overwritten with the key
        // chosen above, and its profile with the result of IMPlusUtil.addCoordinateToProfile given
        // the token, page code and bu.
        JSONObject aiParam = orderExt.getJSONObject("aiParam");
        aiParam = (aiParam == null) ? new JSONObject() : aiParam;
        aiParam.put("key", key);
        String profile = aiParam.getString("profile");
        aiParam.put("profile", IMPlusUtil.addCoordinateToProfile(profile, thirdPartyToken, pageCode, startChatOption.bu));
        startChatOption.aiParam = aiParam;

        JSONObject cardInfo = orderExt.getJSONObject("cardInfo");
        startChatOption.preCardInfo = cardInfo;

        // The call works through its side effect on startChatOption.aiParam, the same object it
        // receives: the profile gains clientToManualReason and every orderInfo entry.
        appendOrderToProfile(startChatOption.aiParam, bzInfo, toManualReason);

        // A token forces an orderInfo to exist and is stored as orderInfo.ext.token, keeping any
        // other ext entries; it is also kept as originToken for the chat page.
        if (!TextUtils.isEmpty(thirdPartyToken)) {
            bzInfo = bzInfo == null ? new JSONObject() : bzInfo;
            JSONObject extMap = bzInfo.getJSONObject("ext");
            if (extMap == null) {
                extMap = new JSONObject();
            }
            extMap.put("token", thirdPartyToken);
            bzInfo.put("ext", extMap);
            startChatOption.originToken = thirdPartyToken;
        }

        startChatOption.orderInfo = bzInfo;
        startChatOption.groupId = groupId;
        startChatOption.preSale = isPreSale;
        startChatOption.sceneCode = sceneCode;

        startChatOption.pageCode = pageCode;
        startChatOption.imgInfoStr = imgInfo;

        // A non-empty channel, supplied only by startChatFromFeedBack, overrides the bu taken from
        // orderInfo.
        if (!TextUtils.isEmpty(channel)) {

            startChatOption.bu = channel;
        }

        // Outside the production environment, an Activity caller sees a start toast, posted to the
        // UI thread.
        if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
            if (ctx instanceof Activity) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Anonymous classes carry their own dispatcher key and repeat the same
                        // forward-and-return check.
                        if (ASMUtils.getInterface("dcdb5de79f8d711a148df57793006772", 1) != null) {
                            ASMUtils.getInterface("dcdb5de79f8d711a148df57793006772", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        Toast.makeText(ctx, "StartChat Start", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        startChatService(ctx, startChatOption, callback);
    }

    /**
     * 转人工入口
     */
    public static void startChatForAgent(Context ctx, StartChatOption startChatOption, IMResultCallBack callback) {
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 5) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 5)
                    .accessFunc(5, new Object[]{ctx, startChatOption, callback}, null);
            return;
        }

        // A null option becomes defaults: bizType 0, fromBU true and every other field null, zero
        // or false.
        if (startChatOption == null) {
            startChatOption = new StartChatOption();
        }

        refreshLoading(ctx, true);

        startChatService(ctx, startChatOption, callback);
    }

    /**
     * 从会话列表进入
     */
    public static void startChatForCov(Context ctx, ChatListModel chatModel, int jumpType, IMResultCallBack callback) {
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 6) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 6)
                    .accessFunc(6, new Object[]{ctx, chatModel, new Integer(jumpType), callback}, null);
            return;
        }
        refreshLoading(ctx, true);

        JSONObject aiParam = new JSONObject();
        aiParam.put("key", "FAQ");
        // A fresh aiParam has no profile, so profile is always null here and
        // addCoordinateToProfile receives only the list page code.
        String profile = aiParam.getString("profile");
        aiParam.put("profile", IMPlusUtil.addCoordinateToProfile(profile, null, IMPlusUtil.getIMListPageCode(), null));

        StartChatOption startChatOption = new StartChatOption();
        startChatOption.bizType = chatModel.getConversationBizType();
        startChatOption.aiParam = aiParam;
        startChatOption.groupId = chatModel.getPartnerId();
        startChatOption.pageCode = IMPlusUtil.getIMListPageCode();

        // jumpType is carried through to ChatActivity.Options.imPlusJumpType; fromBU false marks
        // entry from the conversation list rather than a business line.
        startChatOption.jumpType = jumpType;
        startChatOption.fromBU = false;

        startChatService(ctx, startChatOption, callback);
    }

    /**
     * 企业渠道进入
     */
    public static void startChatForCorp(Context ctx, StartChatOption startChatOption, IMResultCallBack callback) {
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 7) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 7)
                    .accessFunc(7, new Object[]{ctx, startChatOption, callback}, null);
            return;
        }
        // Unlike the other entries, no loading screen is shown first, though startChatService
        // still clears one when the reply arrives.
        startChatService(ctx, startChatOption, callback);
    }

    /**
     * 重开会话入口
     */
    public static void startChatForRestartChat(Context ctx, StartChatOption startChatOption, IMResultCallBack callback) {
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 8) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 8)
                    .accessFunc(8, new Object[]{ctx, startChatOption, callback}, null);
            return;
        }
        // Calls startChat directly, so the status code is not examined, no page is opened and
        // loading is neither shown nor cleared; the callback receives SUCCESS for any HTTP
        // response, even with null data.
        startChat(ctx, startChatOption, callback);
    }

    private static void startChatService(final Context ctx, final StartChatOption startChatOption, final IMResultCallBack<CustomChatAPI.StartChatResponse> callback) {
        // Wraps startChat so the caller sees SUCCESS only when the reply leads somewhere: an
        // opened chat (status 0, or 201 with a group id) or the exclusive-agent page (301). Any
        // other status, a null body or a transport error is reported as FAILED along with the raw
        // data and exception.
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 9) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 9)
                    .accessFunc(9, new Object[]{ctx, startChatOption, callback}, null);
            return;
        }
        startChat(ctx, startChatOption, new IMResultCallBack<CustomChatAPI.StartChatResponse>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, CustomChatAPI.StartChatResponse data, Exception exception) {
                if (ASMUtils.getInterface("5220bef492f6a3788c167c88f3b323b5", 1) != null) {
                    ASMUtils.getInterface("5220bef492f6a3788c167c88f3b323b5", 1)
                            .accessFunc(1, new Object[]{errorCode, data, exception}, this);
                    return;
                }
                // statusCode stays -1 unless the reply has a status; it is read again below for
                // the 302 toast rule.
                int statusCode = -1;
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                    // Transport success is first downgraded to FAILED and only raised back by a
                    // recognised status. Example: status 0 with an empty group id stays FAILED
                    // and, for an Activity caller, shows the loading-failed toast.
                    errorCode = IMResultCallBack.ErrorCode.FAILED;

                    if (data != null && data.status != null) {
                        statusCode = data.status.code;
                        switch (statusCode) {
                            case 0:
                                if (data.group != null && !TextUtils.isEmpty(data.group.id)) {
                                    errorCode = IMResultCallBack.ErrorCode.SUCCESS;
                                    startChatDetail(ctx, startChatOption, data);
                                }
                                break;
                            case 201:
                                /**
                                 * 业务类型被替换
                                 */
                                if (data.group != null && !TextUtils.isEmpty(data.group.id)
                                        && !TextUtils.isEmpty(data.replaceBiztype)) {
                                    // Status 201 also needs replaceBiztype; a value that does not
                                    // parse leaves bizType unchanged but still counts as SUCCESS.
                                    errorCode = IMResultCallBack.ErrorCode.SUCCESS;

                                    try {
                                        startChatOption.bizType = Integer.valueOf(data.replaceBiztype);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                    // The stored conversation's bizType is updated on the network
                                    // thread while startChatDetail runs at once, so the chat page
                                    // does not wait for the database write; the page gets the new
                                    // bizType through startChatOption.
                                    ThreadUtils.runOnNetwork(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ASMUtils.getInterface("21b5f3fddc19a81e2ab0d29df78612fb", 1) != null) {
                                                ASMUtils.getInterface("21b5f3fddc19a81e2ab0d29df78612fb", 1)
                                                        .accessFunc(1, new Object[0], this);
                                                return;
                                            }
                                            IMConversation converstaion = IMSDK.getService(IMConversationService.class).converstaionInfo(data.group.id, false);
                                            if (converstaion != null) {
                                                converstaion.setBizType(startChatOption.bizType);
                                                CTChatConversationDbStore.instance().updateConversationBizType(converstaion);
                                            }
                                        }
                                    });

                                    startChatDetail(ctx, startChatOption, data);
                                }
                                break;
                            case 301:
                                /**
                                 * 需要特定员工接待
                                 */
                                ExclusiveAgentSelectActivity.startPage(ctx, startChatOption);
                                // Status 301 opens ExclusiveAgentSelectActivity with the same
                                // option and reports SUCCESS without checking the group.
                                errorCode = IMResultCallBack.ErrorCode.SUCCESS;
                                break;
                            default:
                                break;
                        }
                    }
                }

                // The caller is told before any toast or loading change; data is passed on
                // unchanged even when errorCode is FAILED.
                if (callback != null) {
                    callback.onResult(errorCode, data, exception);
                }

                // Toasts appear only for Activity callers. The non-production finish toast shows
                // on every outcome; the failure toast shows only when errorCode is not SUCCESS.
                if (ctx instanceof Activity) {
                    if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
                        ChatCommonUtil.showToast("StartChat Finish : ");
                    }

                    // 状态码 302 不提示加载失败
                    if (statusCode != 302 && errorCode != ErrorCode.SUCCESS) {
                        Toast.makeText(ctx, R.string.imkit_implus_loading_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                // Loading is cleared on every outcome, with a delay of 200 passed to
                // ThreadUtils.runOnUiThread, after the chat or agent page has been started.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("07d8f14dbd64b9cc0d74eaf80ee5e837", 1) != null) {
                            ASMUtils.getInterface("07d8f14dbd64b9cc0d74eaf80ee5e837", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        refreshLoading(ctx, false);
                    }
                }, 200);
            }
        });
    }

    public static ChatActivity.Options parseChatOptionsFromStartChat(String chatId, int bizType, StartChatOption startChatOption, CustomChatAPI.StartChatResponse result) {
        // Builds ChatActivity.Options from the start-chat reply and the option that produced it,
        // and returns null when result or result.group is null. When a dispatcher exists, its
        // return value is used instead. A null option is replaced by defaults, so only reply data
        // fills the fields.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 10);
        if (dispatcher != null) {
            return (ChatActivity.Options) ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 10)
                    .accessFunc(10, new Object[]{chatId, new Integer(bizType), startChatOption, result}, null);
        }
        if (result != null && result.group != null) {
            StartChatOption option = startChatOption == null ? new StartChatOption() : startChatOption;
            String thirdPartyToken = null;
            String shopUrl = null;
            int userlevel = 1;

            // imToken, shopUrl and userLevel come from the JSON text in group.configMode.ext.
            // Example: userLevel "3" gives 3. "x" or a null configMode throws inside the try,
            // leaving userlevel 1 and keeping whatever was read before the failure.
            try {
                JSONObject extinfo = JSONObject.parseObject(result.group.configMode.ext);
                if (extinfo != null) {
                    thirdPartyToken = extinfo.getString("imToken");
                    shopUrl = extinfo.getString("shopUrl");

                    String userLevel = extinfo.getString("userLevel");
                    if (!TextUtils.isEmpty(userLevel)) {
                        userlevel = Integer.valueOf(userLevel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                userlevel = 1;
            }

            ChatActivity.Options tempOptions = new ChatActivity.Options();

            tempOptions.fromBU = option.fromBU;
            tempOptions.userProfile = option.userProfile;
            tempOptions.knowledgeType = option.knowledgeType;// 知识库类型

            // preSale is "1" only when the reply's bu scene is exactly "PS", otherwise an empty
            // string, whatever preSale the request sent.
            tempOptions.preSale = (result.bu != null && TextUtils.equals(result.bu.scene, "PS")) ? "1" : "";
            tempOptions.preCardInfo = option.preCardInfo;
            tempOptions.sceneCode = option.sceneCode;

            tempOptions.bizType = bizType;//业务类型
            tempOptions.chatId = chatId;//chatid
            tempOptions.chatTitle = result.group.name;//标题
            tempOptions.threadId = result.threadId;//会话

            tempOptions.bu = result.bu != null ? result.bu.channel : "";
            tempOptions.fromPageCode = option.pageCode;// 跳转过来页面code

            tempOptions.members = result.members;

            tempOptions.respBU = result.bu;
            // A missing session or configMode falls back to fixed values: currentMode 2,
            // configChatMode 1, configAgentMode 1 and an empty aiSessionId.
            tempOptions.currentMode = result.session != null ? result.session.status : 2;
            tempOptions.configChatMode = result.group.configMode != null ? result.group.configMode.chatMode : 1;
            tempOptions.configAgentMode = result.group.configMode != null ? result.group.configMode.agentMode : 1;

            tempOptions.aiSessionId = result.session != null ? result.session.sid : "";
            // The order item and aiParam travel as JSON text. aiParam here is the full
            // option.aiParam, not the key-and-profile copy that startChat sent.
            tempOptions.aiOrderStr = result.item != null ? result.item.toString() : "";
            tempOptions.aiParamStr = option.aiParam != null ? option.aiParam.toString() : "";
            tempOptions.aiQAValue = option.aiQuestionValue;
            tempOptions.aiQAKey = option.aiQuestionKey;
            tempOptions.aiQASpecial = option.specialAIQ;
            tempOptions.aiImgInfoStr = option.imgInfoStr;
            tempOptions.aiUserLevel = userlevel;

            tempOptions.thirdPartyToken = thirdPartyToken;
            tempOptions.shopUrl = shopUrl;
            tempOptions.originToken = option.originToken;

            // lastMsgIdInDB was copied onto the reply in startChat from option.lastMsgID.
            tempOptions.lastMsgIdInDB = result.lastMsgIdInDB;
            tempOptions.imPlusJumpType = option.jumpType;
            // The agent-transfer button shows only when switchHumanEntry is exactly 1.
            tempOptions.needShowAgentTransmitButton = result.switchHumanEntry == 1;
            tempOptions.extraJsonStr = option.extraParams;
            return tempOptions;
        }
        return null;
    }

    private static void startChatDetail(Context ctx, StartChatOption startChatOption, CustomChatAPI.StartChatResponse result) {
        // Needs result.group to be non-null with an id; startChatService only calls it after
        // checking that.
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 11) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 11)
                    .accessFunc(11, new Object[]{ctx, startChatOption, result}, null);
            return;
        }
        ChatActivity.Options tempOptions = parseChatOptionsFromStartChat(result.group.id, startChatOption.bizType, startChatOption, result);
        ChatActivity.startCustomAIFromManager(ctx, result.group.id, startChatOption.bizType, tempOptions);
    }

    /**
     * 调用开单接口
     */
    private static void startChat(final Context ctx, final StartChatOption option, final IMResultCallBack callback) {
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 12) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 12)
                    .accessFunc(12, new Object[]{ctx, option, callback}, null);
            return;
        }
        final StartChatOption startChatOption = option;

        // The newest stored message id goes into the option so the reply can carry it to the chat
        // page; an empty database gives an empty string.
        IMMessage message = CTChatMessageDbStore.instance().latestMsgInDB();
        startChatOption.lastMsgID = (message != null) ? message.getMessageId() : "";

        // Only the key and profile entries of aiParam are sent; other entries stay local. A null
        // aiParam sends both as empty strings.
        JSONObject aiParam = new JSONObject();
        aiParam.put("key", (startChatOption.aiParam != null) ? startChatOption.aiParam.get("key") : "");
        aiParam.put("profile", (startChatOption.aiParam != null) ? startChatOption.aiParam.get("profile") : "");

        final CustomChatAPI.StartChatRequest request = new CustomChatAPI.StartChatRequest(
                startChatOption.bizType,
                startChatOption.groupId,
                startChatOption.groupTitle,
                startChatOption.bu,
                startChatOption.preSale,
                startChatOption.sceneCode,
                startChatOption.exclusiveAgentUid,
                startChatOption.threadId,
                startChatOption.pageCode,
                aiParam,
                startChatOption.orderInfo,
                startChatOption.aiMode);

        IMHttpClientManager.instance().sendRequest(request, CustomChatAPI.StartChatResponse.class, new CTHTTPCallback<CustomChatAPI.StartChatResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<CustomChatAPI.StartChatResponse> response) {
                if (ASMUtils.getInterface("11442c16f4d918c184ac41055e8d941d", 1) != null) {
                    ASMUtils.getInterface("11442c16f4d918c184ac41055e8d941d", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // Any HTTP response is reported as SUCCESS, even when responseBean is null;
                // startChatService decides whether the content is usable.
                CustomChatAPI.StartChatResponse result = (response != null) ? response.responseBean : null;
                if (callback != null) {
                    if (result != null) {
                        result.lastMsgIdInDB = startChatOption.lastMsgID;
                    }
                    callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, result, null);
                }

                // A session id in the reply is logged with the page code after the callback has
                // run.
                if (result != null && result.session != null) {
                    logSession(result.session.sid, option.pageCode);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("11442c16f4d918c184ac41055e8d941d", 2) != null) {
                    ASMUtils.getInterface("11442c16f4d918c184ac41055e8d941d", 2)
                            .accessFunc(2, new Object[]{error}, this);
                    return;
                }
                // An error maps to FAILED with the error's exception, or with null when error
                // itself is null.
                if (callback != null) {
                    callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, (error != null) ? error.exception : null);
                }
            }
        });
    }

    /*******************************内部方法封装************************************/
    private static String appendOrderToProfile(JSONObject aiParam,
                                               JSONObject orderInfo,
                                               String toManualReason) {
        // Merges toManualReason and all orderInfo entries into the JSON profile string inside
        // aiParam, writing it back only when something was added. Example: profile {"a":1}, reason
        // "late" and orderInfo {"bu":"X"} give {"a":1,"clientToManualReason":"late","bu":"X"}. An
        // orderInfo key named clientToManualReason would replace the reason, because orderInfo is
        // merged second.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 13);
        if (dispatcher != null) {
            return (String) ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 13)
                    .accessFunc(13, new Object[]{aiParam, orderInfo, toManualReason}, null);
        }
        // A null aiParam is replaced by a new object, so changes then reach only the returned
        // string, not any caller's object.
        aiParam = (aiParam == null) ? new JSONObject() : aiParam;

        String profileStr = aiParam.getString("profile");
        JSONObject profileMap = null;
        // An empty profile starts a new map; a profile that is not JSON makes parseObject throw,
        // and nothing here catches it.
        if (!TextUtils.isEmpty(profileStr)) {
            profileMap = JSONObject.parseObject(profileStr);
        }
        profileMap = (profileMap == null) ? new JSONObject() : profileMap;

        if (!TextUtils.isEmpty(toManualReason)) {
            profileMap.put("clientToManualReason", toManualReason);
            aiParam.put("profile", profileMap.toString());
        }

        if (orderInfo != null) {
            Set<String> keys = orderInfo.keySet();
            // Empty keys are skipped; with no keys at all the profile is left untouched.
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        profileMap.put(key, orderInfo.get(key));
                    }
                }
                aiParam.put("profile", profileMap.toString());
            }
        }

        return aiParam.toString();
    }

    private static void logChatEntrance(String businessType,
                                        String pageCode,
                                        String ext,
                                        String thirdPartyToken,
                                        String toManualReason) {
        // Logs the raw entry values under o_chatEntrance_request on the calling thread, before any
        // parsing, so a bad bizType or ext is still recorded.
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 14) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 14)
                    .accessFunc(14, new Object[]{businessType, pageCode, ext, thirdPartyToken, toManualReason}, null);
            return;
        }
        Map<String, Object> tags = new HashMap<String, Object>();
        tags.put("bizType", businessType);
        tags.put("pageId", pageCode);
        tags.put("ext", ext);
        tags.put("thirdPartytoken", thirdPartyToken);
        tags.put("toManualReason", toManualReason);
        CtripActionLogUtil.logTrace("o_chatEntrance_request", tags);
    }

    public static void logChatBusEntrance(final String url) {
        // Posts an o_im_startchat_url trace carrying the given url to the network thread.
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 15) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 15).accessFunc(15, new Object[]{url}, null);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("c2e65d7a7bc8d8cf169fa0bfaff88f9a", 1) != null) {
                    ASMUtils.getInterface("c2e65d7a7bc8d8cf169fa0bfaff88f9a", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> tags = new HashMap<String, Object>();
                tags.put("url", url);
                CtripActionLogUtil.logTrace("o_im_startchat_url", tags);
            }
        });
    }

    public static void logSession(final String sessionId, final String pageCode) {
        // Posts the robot session id and page code as an o_implus_robotsession trace on the
        // network thread; startChat calls it after each reply that has a session.
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 16) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 16).accessFunc(16, new Object[]{sessionId, pageCode}, null);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("38575cd22c48632314dcff7f914ab2ef", 1) != null) {
                    ASMUtils.getInterface("38575cd22c48632314dcff7f914ab2ef", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> tags = new HashMap<String, Object>();
                tags.put("sessionid", sessionId);
                tags.put("PageCode", pageCode);
                CtripActionLogUtil.logTrace("o_implus_robotsession", tags);
            }
        });
    }

    private static BDLocation bdLocation;

    private static void refreshLoading(Context ctx, boolean isShow) {
        // Shows the loading screen by starting LoadingDialogActivity, or hides it through
        // BaseActivity.clearLoading. Any exception is printed and swallowed, so a loading problem
        // does not stop the start flow.
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 17) != null) {
            ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 17)
                    .accessFunc(17, new Object[]{ctx, new Byte(isShow ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        try {
            if (isShow) {
                Context appContext;
                // A null or non-Activity context falls back to the application context; starting
                // an activity from outside an Activity requires FLAG_ACTIVITY_NEW_TASK.
                if (ctx == null || !(ctx instanceof Activity)) {
                    appContext = BaseContextUtil.getApplicationContext();
                    Intent intent = new Intent(appContext, LoadingDialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                } else {
                    // With an Activity context, a custom enter and exit animation is applied right
                    // after the start.
                    appContext = ctx;
                    Intent intent = new Intent(appContext, LoadingDialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //如果 Task 栈不存在,则重新创建一个任务栈
                    appContext.startActivity(intent);
                    ((Activity) appContext)
                            .overridePendingTransition(R.anim.common_anim_splash_in, R.anim.common_anim_splash_out);
                }
            } else {
                BaseActivity.clearLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据BIZ覆写JumpType
     *
     * @param businessType 业务类型
     * @param chatOption   聊天页参数
     * @param jumpType     默认跳转类型
     */
    public static ChatActivity.Options generateJumpType(final int businessType, ChatActivity.Options chatOption, int jumpType) {
        // The passed jumpType is the fallback. A SpecialJumpConfig entry for the business type
        // wins when its jumpType is above 0; without an entry, the first matching biz list
        // decides. Example: a flight type with no config gives 1, and a config with jumpType 0
        // keeps the passed value.
        if (ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 18) != null) {
            return (ChatActivity.Options) ASMUtils.getInterface("4fc321d9a50ffae27260d750134b52fc", 18)
                    .accessFunc(18, new Object[]{new Integer(businessType), chatOption, new Integer(jumpType)}, null);
        }
        if (chatOption == null) {
            return null;
        }

        chatOption.imPlusJumpType = jumpType;
        SpecialJumpConfig.SpecialJumpModel conversationModel = SpecialJumpConfig.checkJumpUrl(businessType);
        if (conversationModel == null) {
            if (Constants.CONVERSATION_BIZ_TYPE_FLIGHT.contains(businessType)) {// 机票
                chatOption.imPlusJumpType = 1;
            } else if (Constants.CONVERSATION_BIZ_TYPE_HOTEL_AI.contains(businessType)) {// 酒店
                chatOption.imPlusJumpType = 2;
            } else if (Constants.CONVERSATION_BIZ_TYPE_COMMON_AI.contains(businessType)) {// 普通
                chatOption.imPlusJumpType = 3;
            } else if (Constants.CONVERSATION_BIZ_TYPE_PRE_SALE.contains(businessType)) {// 售前
                chatOption.imPlusJumpType = 4;
            } else if (Constants.CONVERSATION_BIZ_TYPE_APPLYING.contains(businessType)) {// 申请中
                chatOption.imPlusJumpType = 5;
            }
        } else {//特殊挂接配置
            if (conversationModel.jumpType > 0) {
                chatOption.imPlusJumpType = conversationModel.jumpType;
            }
        }
        return chatOption;
    }

    /**
     * Mutable carrier of every start-chat input. The entry methods fill it, startChat completes
     * it, and parseChatOptionsFromStartChat copies it into ChatActivity.Options; on a 301 reply it
     * goes as is to ExclusiveAgentSelectActivity.
     */
    public static class StartChatOption implements Serializable {

        /**
         * Numeric business type; startChatService may replace it with a 201 reply's
         * replaceBiztype.
         */
        public int bizType;

        /**
         * Defaults to true; among the shown methods only startChatForCov sets it false.
         */
        public boolean fromBU = true;
        public String groupId;
        public String groupTitle;
        /**
         * Sent as the request's bu; set from orderInfo.bu and overridden by a non-empty channel.
         */
        public String bu;
        public String preSale;
        public String sceneCode;
        public String exclusiveAgentUid;
        public String threadId;
        /**
         * Third-party token as the caller gave it, kept apart from the imToken read from the
         * reply.
         */
        public String originToken;
        public String pageCode;
        /**
         * Only its key and profile entries go into the request; the whole object reaches the chat
         * page as aiParamStr.
         */
        public JSONObject aiParam;
        public JSONObject orderInfo;
        public JSONObject preCardInfo;
        public int aiMode;
        /**
         * Set by startChat from the newest stored message before every request.
         */
        public String lastMsgID;
        public String aiQuestionValue;
        public String aiQuestionKey;
        /**
         * True when a question arrived with text but no key.
         */
        public boolean specialAIQ;
        public String userProfile;
        public String imgInfoStr;
        public int knowledgeType;
        public int jumpType;

        /**
         * Passed to the chat page as extraJsonStr.
         */
        public String extraParams;
    }

    public enum CustomAIType {
        Agent,
        XiaoI,
        ZiZhu,
        AI;
    }
}
