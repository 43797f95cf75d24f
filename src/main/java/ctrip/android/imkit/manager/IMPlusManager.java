/*
 * Starts customer-service chats from business pages, either through the AI chat endpoint or the
 * counsel endpoint, and opens the chat screen when the server returns a usable conversation.
 * startChatFromBu waits for SDK initialization, then picks startAIChatForBU or startCounselForBU
 * from SupportAIBizConfig. The AI path can hand over to the counsel path when the server says no
 * AI chat is needed. startCounselFromTrain builds a StartChatOption from a string map, including
 * its Base64 ext payload, and feeds it into startChatFromBu. Each method and anonymous callback
 * first asks ASMUtils for a handler under its own key and index; when one exists, the call is
 * handed to it and the body is skipped.
 */
package ctrip.android.imkit.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.mbconfig.SupportAIBizConfig;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.implus.AIChatAPI;
import ctrip.android.imlib.sdk.implus.StartCounselAPI;
import ctrip.android.imlib.sdk.listener.IMSDKInitStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class IMPlusManager {
    /**
     * Holds the shared manager; it is set on the first call to instance() and returned unchanged
     * on later calls.
     */
    private static IMPlusManager instance;
    public static IMPlusManager instance(){
        // When ASMUtils returns a handler for index 1, the instance comes from that handler and
        // not from the field below.
        if (ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 1) != null) {
            return (IMPlusManager) ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 1).accessFunc(1, new Object[0], null);
        }

        if(instance == null){
            instance = new IMPlusManager();
        }
        return instance;
    }

    /**
     * 发起项目接口
     */
    public void startChatFromBu(Context context ,final StartChatOption option, final IMResultCallBack callBack) {
        if (ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 2) != null) {
            ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 2).accessFunc(2, new Object[]{context, option, callBack}, this);
            return;
        }

        // A null option returns without invoking callBack, so the caller never gets a result.
        if (option == null){
            return;
        }
        //强制登录
        if (!IMSDK.getService(IMLoginService.class).isLogined() && context != null){
            // The login page can only be opened from an Activity context. In every case the code
            // below runs on without waiting for login.
            if (context instanceof Activity){
                ChatUserManager.jumpToLogin((Activity) context);
            }
        }

        // The AI-or-counsel decision in finishInited uses the bizType copied here when
        // startChatFromBu was called.
        final int bizType = option.bizType;
        // The request waits until the SDK reports initialization through this listener. activity
        // is passed as null and partnerId as empty, so the AI request's partnerUid stays 0 and the
        // counsel request carries no partnerId.
        IMSDK.addIMSDKInitStatusListener(new IMSDKInitStatusListener() {
            @Override
            public void finishInited(boolean b) {
                if (ASMUtils.getInterface("63951ad2b3acbe5234be5e5e7504b389", 1) != null) {
                    ASMUtils.getInterface("63951ad2b3acbe5234be5e5e7504b389", 1).accessFunc(1, new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // SupportAIBizConfig decides per business type whether the AI endpoint is tried
                // first; otherwise the counsel endpoint is called straight away.
                if (SupportAIBizConfig.supportAIMode(bizType)){
                    startAIChatForBU(null, "", option, callBack);
                } else {
                    startCounselForBU(null, "", option, callBack);
                }
            }
        });

    }

    /**
     * Sends a counsel request with referer BU_PAGE and opens the chat screen only for an accepted
     * group chat; every other outcome reports FAILED to callBack.
     */
    private void startCounselForBU(final Activity activity, final String partnerId, final StartChatOption option, final IMResultCallBack callBack){
        if (ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 3) != null) {
            ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 3).accessFunc(3, new Object[]{activity, partnerId, option, callBack}, this);
            return;
        }

        if (option == null){
            return;
        }

        // params is captured by the response callback, which adds a code entry before each
        // o_im_startCounsel trace, so every log holds referer, buType and code.
        final Map<String, String> params = new HashMap<>();
        params.put("referer", "BU_PAGE");
        params.put("buType", option.buType);
        // orderInfo copies the page and content fields from the option, and buExt travels as
        // extProperty.
        StartCounselAPI.orderInfoV2 orderInfo = new StartCounselAPI.orderInfoV2();
        orderInfo.contentType = option.contentType;
        orderInfo.contentValue = option.contentValue;
        orderInfo.pageId = option.pageId;
        orderInfo.extProperty = option.buExt;


        IMHttpClientManager imHttpClientManager = IMHttpClientManager.instance();
        // The request is tagged with ContentType.IM and with the same BU_PAGE referer that is used
        // for logging.
        StartCounselAPI.StartCounselRequest request = new StartCounselAPI.StartCounselRequest(StartCounselAPI.ContentType.IM, option.bizType, option.buType, partnerId, orderInfo, "BU_PAGE");
        CTHTTPCallback<StartCounselAPI.StartCounselResponse> callback = new CTHTTPCallback<StartCounselAPI.StartCounselResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<StartCounselAPI.StartCounselResponse> response) {
                if (ASMUtils.getInterface("3e3a3ea0cac1da5a8f296478e3501271", 1) != null) {
                    ASMUtils.getInterface("3e3a3ea0cac1da5a8f296478e3501271", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }

                StartCounselAPI.StartCounselResponse cResponse = null;
                if (response != null){
                    cResponse = response.responseBean;
                }
                // A response with no bean or no status is logged with code 501 and then reported
                // as FAILED below.
                if (cResponse != null && cResponse.status != null) {
                    String code = cResponse.status.code;
                    params.put("code", code);
                    CtripActionLogUtil.logTrace("o_im_startCounsel", params);
                    // Codes 200, 201 and 302 count as accepted, but only when a conversation
                    // object is present. Any other code is logged and falls through to FAILED.
                    if (("200".equals(code) || "201".equals(code) || "302".equals(code)) && cResponse.conversation != null) {
                        final String threadId = cResponse.conversation.threadId;
                        // The screen opens only if the server gave a partnerJid, the caller gave
                        // no partnerId, and chatType is groupchat. Otherwise even an accepted code
                        // ends in FAILED.
                        if (!TextUtils.isEmpty(cResponse.conversation.partnerJid) && TextUtils.isEmpty(partnerId) && TextUtils.equals("groupchat", cResponse.conversation.chatType)) {
                            // The last argument is true only for code 302, since 200 and 201 both
                            // make it false. For example, code 201 passes false. aiParam is passed
                            // as its JSON text, or as an empty string when it is null.
                            ChatActivity.startChatDetailFromBU(activity, cResponse.conversation.partnerJid, null, cResponse.conversation.gType, threadId, option.aiQuestionValue, option.aiQuestionKey, option.aiParam != null ? option.aiParam.toString() : "", !"200".equals(code) && !"201".equals(code));
                            if (callBack != null) {
                                callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                            }
                            return;
                        }
                    }
                }else {
                    params.put("code", "501");
                    CtripActionLogUtil.logTrace("o_im_startCounsel", params);
                }
                // Reached by every response that did not open a chat, whether logged with the
                // server code or with 501.
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("3e3a3ea0cac1da5a8f296478e3501271", 2) != null) {
                    ASMUtils.getInterface("3e3a3ea0cac1da5a8f296478e3501271", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }

                // A transport error reports FAILED with the error's exception, if there is one,
                // and is then logged with code 502.
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, (error != null ? error.exception : null));
                }
                params.put("code", "502");
                CtripActionLogUtil.logTrace("o_im_startCounsel", params);
            }
        };
        imHttpClientManager.sendRequest(request, StartCounselAPI.StartCounselResponse.class, callback);
    }

    /**
     * Sends the same counsel request as startCounselForBU but with referer IM_CONV, and it opens
     * no screen. Any response that carries a status is handed to callBack as SUCCESS with the raw
     * response, whatever the status code, so the caller must check the code.
     */
    public void startCounselForCov(final Activity activity, final String partnerId, final StartChatOption option, final IMResultCallBack callBack){
        if (ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 4) != null) {
            ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 4).accessFunc(4, new Object[]{activity, partnerId, option, callBack}, this);
            return;
        }

        if (option == null){
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("referer", "IM_CONV");
        params.put("buType", option.buType);
        StartCounselAPI.orderInfoV2 orderInfo = new StartCounselAPI.orderInfoV2();
        orderInfo.contentType = option.contentType;
        orderInfo.contentValue = option.contentValue;
        orderInfo.pageId = option.pageId;
        orderInfo.extProperty = option.buExt;

        IMHttpClientManager imHttpClientManager = IMHttpClientManager.instance();
        StartCounselAPI.StartCounselRequest request = new StartCounselAPI.StartCounselRequest(StartCounselAPI.ContentType.IM, option.bizType, option.buType, partnerId, orderInfo, "IM_CONV");
        CTHTTPCallback<StartCounselAPI.StartCounselResponse> callback = new CTHTTPCallback<StartCounselAPI.StartCounselResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<StartCounselAPI.StartCounselResponse> response) {
                if (ASMUtils.getInterface("18dd99d74ef8a324df53baa1e9abbd79", 1) != null) {
                    ASMUtils.getInterface("18dd99d74ef8a324df53baa1e9abbd79", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }

                StartCounselAPI.StartCounselResponse cResponse = null;
                if (response != null){
                    cResponse = response.responseBean;
                }
                // A status such as code 500 still yields SUCCESS here. Only a missing bean or
                // status gives FAILED and the 501 log.
                if (cResponse != null && cResponse.status != null) {
                    String code = cResponse.status.code;
                    params.put("code", code);
                    CtripActionLogUtil.logTrace("o_im_startCounsel", params);

                    if (callBack != null) {
                        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, cResponse, null);
                    }
                    return;
                }else {
                    params.put("code", "501");
                    CtripActionLogUtil.logTrace("o_im_startCounsel", params);
                }
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("18dd99d74ef8a324df53baa1e9abbd79", 2) != null) {
                    ASMUtils.getInterface("18dd99d74ef8a324df53baa1e9abbd79", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }

                // As in the BU path, the callback runs first and the 502 trace is logged after it.
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, (error != null ? error.exception : null));
                }
                params.put("code", "502");
                CtripActionLogUtil.logTrace("o_im_startCounsel", params);
            }
        };
        imHttpClientManager.sendRequest(request, StartCounselAPI.StartCounselResponse.class, callback);
    }



    /**
     * Asks the AI chat endpoint for a group and opens the chat screen for it. When the server
     * reports that AI chat is not needed, the same arguments go to startCounselForBU, whose
     * callback then delivers the final result.
     */
    private void startAIChatForBU(final Activity activity, final String partnerId, final StartChatOption option, final IMResultCallBack callBack){
        if (ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 5) != null) {
            ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 5).accessFunc(5, new Object[]{activity, partnerId, option, callBack}, this);
            return;
        }

        if (option == null){
            return;
        }

        AIChatAPI.OrderInfo orderInfo = new AIChatAPI.OrderInfo();
        orderInfo.pageId = option.pageId;
        orderInfo.contentType = option.contentType;
        orderInfo.contentValue = option.contentValue;
        orderInfo.extProperty = option.buExt;

        // acdInfo carries buType and the raw partnerId string, alongside the numeric partnerUid
        // built below.
        AIChatAPI.AcdInfo acdInfo = new AIChatAPI.AcdInfo();
        acdInfo.buType = option.buType;
        acdInfo.partnerId = partnerId;

        // partnerUid stays 0 when partnerId is empty, as it always is for calls from
        // startChatFromBu. A non-empty partnerId must be a decimal number for Long.parseLong.
        long partnerUid = 0;
        if (!TextUtils.isEmpty(partnerId)){
            partnerUid = Long.parseLong(partnerId);
        }
        IMHttpClientManager imHttpClientManager = IMHttpClientManager.instance();
        AIChatAPI.StartAIChatRequestType requestType = new AIChatAPI.StartAIChatRequestType(option.bizType, option.buType, partnerUid, option.aiParam, orderInfo, acdInfo);
        CTHTTPCallback<AIChatAPI.StartAIChatResponseType> callback = new CTHTTPCallback<AIChatAPI.StartAIChatResponseType>() {
            @Override
            public void onResponse(CTHTTPResponse<AIChatAPI.StartAIChatResponseType> response) {
                if (ASMUtils.getInterface("4632a24f88b905eb334975e2a9d4c797", 1) != null) {
                    ASMUtils.getInterface("4632a24f88b905eb334975e2a9d4c797", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }

                AIChatAPI.StartAIChatResponseType responseType = null;
                if (response != null){
                    responseType = response.responseBean;
                }
                // A missing response bean ends in FAILED.
                if (responseType == null){
                    if (callBack != null){
                        callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                    }
                    return;
                }
                // Success needs a status with code 0 and a non-null groupInfo. Anything else drops
                // to the FAILED report at the end.
                if (responseType.status != null && responseType.groupInfo != null && responseType.status.code == 0){
                    boolean needAIChat = responseType.needAIChat;
                    // needAIChat false means a transfer to a human agent, so the counsel request
                    // is sent instead of opening the AI group.
                    if (!needAIChat){
                        //转人工
                        IMPlusManager.this.startCounselForBU(activity, partnerId, option, callBack);
                        return;
                    }
                    //成员中有非机器人时，不进入AI对话
                    if (responseType.members != null && responseType.members.size() > 0){
                        // Any non-null member whose isBot is false turns AI mode off for the
                        // opened screen, but the chat still opens. Null members are skipped.
                        for (int i = 0; i < responseType.members.size(); i++){
                            if (responseType.members.get(i) != null && !responseType.members.get(i).isBot){
                                needAIChat = false;
                                break;
                            }
                        }
                    }

                    // A groupId of 0 counts as no group and is reported as FAILED without opening
                    // the screen.
                    if(responseType.groupInfo.groupId == 0){
                        if (callBack != null){
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                        }
                        return;
                    }
                    String threadId = responseType.threadId;
                    // The numeric groupId becomes the partner id string, so groupId 12345 is
                    // passed as "12345", together with the group name, gType and threadId.
                    ChatActivity.startChatDetailFromBU(activity, ""+responseType.groupInfo.groupId, responseType.groupInfo.groupName, responseType.groupInfo.gType, threadId, option.aiQuestionValue, option.aiQuestionKey, option.aiParam != null ? option.aiParam.toString() : "", needAIChat);
                    if (callBack != null) {
                        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                    }
                    return;
                }
                // Reached when the status is missing, the code is not 0, or groupInfo is null.
                if (callBack != null){
                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("4632a24f88b905eb334975e2a9d4c797", 2) != null) {
                    ASMUtils.getInterface("4632a24f88b905eb334975e2a9d4c797", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }

                if (callBack != null){
                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, (error != null ? error.exception : null));
                }
            }
        };

        imHttpClientManager.sendRequest(requestType, AIChatAPI.StartAIChatResponseType.class, callback);

    }

    /**
     * Sends one AI question for an existing thread and group; every argument goes unchanged into
     * SendAIChatMessageRequestType.
     */
    public void sendAIQuestion(final String threadId, final long groupId, final int businessType, final int createType, final String questionValue, final String questionKey,
                               final String pageId, final int appType, final String extProperty, final String partnerId,
                               final IMResultCallBack<AIChatAPI.SendAIChatMessageResponseType> callBack) {
        if (ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 6) != null) {
            ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 6).accessFunc(6, new Object[]{threadId, new Long(groupId), new Integer(businessType), new Integer(createType), questionValue, questionKey, pageId, new Integer(appType), extProperty, partnerId, callBack}, this);
            return;
        }

        // The request is built and sent inside a Runnable given to ThreadUtils.runOnNetwork.
        // callBack is handed straight to sendRequest to receive the typed response.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("47111a916fde7b37ab5b8babee30b3e7", 1) != null) {
                    ASMUtils.getInterface("47111a916fde7b37ab5b8babee30b3e7", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                IMHttpClientManager imHttpClientManager = IMHttpClientManager.instance();
                //发问
                AIChatAPI.SendAIChatMessageRequestType requestType = new AIChatAPI.SendAIChatMessageRequestType(threadId, groupId, businessType, createType, questionValue, questionKey, pageId, appType, extProperty, partnerId);
                imHttpClientManager.sendRequest(requestType, AIChatAPI.SendAIChatMessageResponseType.class, callBack);
            }
        });
    }









    /**
     * Holds the inputs for starting a chat. startCounselFromTrain fills it from a string map, and
     * the start methods copy its fields into request objects and into the chat screen's launch
     * arguments.
     */
    public static class StartChatOption {
        public int bizType;  //业务类型
        public String buType; //项目类型
        public String contentType; //内容类型
        public String contentValue; //内容值
        public String pageId; //业务实例页面ID
        public JSONObject buExt; //开始对话时的额外信息
        public JSONObject aiParam;  // AI参数
        public String aiQuestionValue; // AI第一个问题
        public String aiQuestionKey;  //AI 场景id
    }


    /**
     * Takes string parameters (buType, pageId, bizType and a Base64 ext), builds a StartChatOption
     * and starts the chat through startChatFromBu, showing toasts when the context is an Activity.
     */
    public void startCounselFromTrain(final Context context, final Map<String , String> map){
        if (ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 7) != null) {
            ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 7).accessFunc(7, new Object[]{context, map}, this);
            return;
        }

        // A null map returns before anything is logged or started.
        if (map == null){
            return;
        }

        // Outside the PRD environment, a debug toast marking the start is posted to the UI thread;
        // the end toast below checks the same condition.
        if (IMSDK.getSDKOptions().envType != EnvType.PRD){
            if (context instanceof Activity) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("41041871a290d2135cf1a1cdd1276851", 1) != null) {
                            ASMUtils.getInterface("41041871a290d2135cf1a1cdd1276851", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        Toast.makeText(context, "begin StartCounsel", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        LogUtil.d("startCounselFromTrain",map.toString());
        StartChatOption option = new StartChatOption();
        option.buType = map.get("buType");
        option.pageId = map.get("pageId");
        String bizTypeStr = map.get("bizType");
        // An empty or non-numeric bizType falls back to 1302. For example, "abc" throws
        // NumberFormatException, which is caught here.
        try{
            if(TextUtils.isEmpty(bizTypeStr)){
                option.bizType = 1302;
            }else{
                option.bizType = Integer.parseInt(bizTypeStr);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
            option.bizType = 1302;
        }

        //ext
        JSONObject extObj = null;
        try {
            // ext is Base64 text with no line wrapping that holds UTF-8 JSON. Decoding or parsing
            // failures are caught here and the chat starts without the ext fields.
            String extStr = map.containsKey("ext") ? new String(Base64.decode(map.get("ext"),Base64.NO_WRAP),"utf-8") : "" ;
            // When parsing yields no object, option keeps only buType, pageId and bizType.
            extObj = JSONObject.parseObject(extStr);
            if (extObj != null) {
                //question
                JSONObject questionObj = extObj.getJSONObject("question");
                // question_key starts as FAQ and changes only when the question object has
                // non-empty question text and a non-empty key. aiQuestionKey is copied even when
                // that key is empty or null.
                String question_key = "FAQ";//默认为FAQ
                if (questionObj != null){
                    String question_value = questionObj.getString("question");
                    String key = questionObj.getString("key");
                    if (!TextUtils.isEmpty(question_value)){
                        option.aiQuestionValue = question_value;
                        option.aiQuestionKey = key;
                        if (!TextUtils.isEmpty(key)){
                            question_key = key;
                        }
                    }
                }


                // Whenever ext parses, aiParam gets a key entry. A question with key K1 gives
                // aiParam containing "key":"K1", and no question gives "key":"FAQ".
                JSONObject aiParamObj = extObj.getJSONObject("aiParam");
                if (aiParamObj == null){
                    aiParamObj = new JSONObject();
                }
                aiParamObj.put("key", question_key);
                option.aiParam = aiParamObj;


                // orderInfo is round-tripped through org.json so convertValueToString can turn
                // each value into a string. If orderInfo is absent, the NullPointerException is
                // caught and buExt is set to that null; any other failure keeps the unconverted
                // object.
                JSONObject orderInfoObj = extObj.getJSONObject("orderInfo");
                try{
                    org.json.JSONObject  orderEle = new org.json.JSONObject(orderInfoObj.toJSONString());
                    option.buExt = convertValueToString(orderEle);
                }catch (Exception e){
                    e.printStackTrace();
                    option.buExt = orderInfoObj;
                }
            }
        } catch (UnsupportedEncodingException | RuntimeException e) {
            e.printStackTrace();
        }


        // The call goes through instance() rather than this, so any handler for instance() decides
        // which manager starts the chat. The result only reaches the UI when context is an
        // Activity.
        instance().startChatFromBu(context, option, new IMResultCallBack() {
            @Override
            public void onResult(final ErrorCode errorCode, Object o, Exception e) {
                if (ASMUtils.getInterface("48ff733bd22ecf0a90e6e3d01070ed98", 1) != null) {
                    ASMUtils.getInterface("48ff733bd22ecf0a90e6e3d01070ed98", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                    return;
                }

                if (context instanceof Activity) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("8242136d43e055151c4b7884fdbcd695", 1) != null) {
                                ASMUtils.getInterface("8242136d43e055151c4b7884fdbcd695", 1).accessFunc(1, new Object[0], this);
                                return;
                            }

                            if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
                                Toast.makeText(context, "end StartCounsel : " + String.valueOf(errorCode), Toast.LENGTH_SHORT).show();
                            }
                            // Any result other than SUCCESS shows the user-facing failure toast,
                            // in every environment.
                            if (errorCode != ErrorCode.SUCCESS) {
                                Toast.makeText(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }



    /**
     * Replaces each value of params in place with its string form and returns the result as a
     * fastjson JSONObject. For example, {"a":1,"b":{"c":2}} becomes {"a":"1","b":"{\"c\":2}"}.
     * Values whose string form is empty are left as they are, and null input gives null.
     */
    public static JSONObject convertValueToString(org.json.JSONObject params){
        if (ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 8) != null) {
            return (JSONObject) ASMUtils.getInterface("edaaf5dfc81cc43277cc45f37d9d9f90", 8).accessFunc(8, new Object[]{params}, null);
        }

        if (params == null){
            return null;
        }
        Iterator<String> it = params.keys();
        if (it != null){
            while (it.hasNext()){
                String key = it.next();
                String str_json = params .optString(key);
                if (!TextUtils.isEmpty(str_json)){
                    try
                    {
                        params.put(key, str_json);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The converted org.json text is parsed again so callers get the fastjson type that
        // StartChatOption.buExt holds.
        return JSONObject.parseObject(params.toString());
    }

}
