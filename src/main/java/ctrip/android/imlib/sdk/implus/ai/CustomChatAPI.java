/*
 * Declares the request and response types for starting and finishing a robot chat. The start
 * request's constructor does most of the work: it packs bizType, pageCode, channel and a scene
 * code into a BU, and builds a Mode.RequestMode from a mode JSON before overriding its agent mode
 * and aiMode. Both requests set the fast-JSON header at construction and pick their URL from the
 * SDK environment type. The two response types only declare fields for reply data.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

public class CustomChatAPI {
    /**
     * 发起机器人聊天， 入参
     */
    public static class StartChatRequest extends IMHttpRequest {
        public String groupId;
        public String groupTitle;
        /**
         * Defaults to app for every start request; the constructor never changes it.
         */
        public String source = "app";
        public String agentId;
        public String threadId;
        public BU bu;
        public JSONObject item;
        public Mode.RequestMode mode;

        /**
         *
         * @param bizType bizType
         * @param groupId groupId 发起自定义机器人时必带， 用户唯一id，不能为空
         * @param groupTitle groupTitle
         * @param channel channel 渠道：APP或H5
         * @param sourceScene sourceScene匹配的业务场景，如飞猪首页 入口端侧参数提供
         * @param mode mode mode.agentMode // 0：不强制走自定义机器人，1：强制走自定义机器人
         * @param agentId agentId
         * @param threadId threadId 没有传空
         * @param pageCode pageId 端侧可以统一传0
         * @param mode2 mode2
         * @param item page信息
         * @param aiMode aiMode
         */
        public StartChatRequest(int bizType,
                                String groupId, String groupTitle, String channel, String sourceScene,
                                String mode, String agentId, String threadId, String pageCode,
                                JSONObject mode2, JSONObject item, int aiMode) {
            // bizType, pageCode and channel go into the BU unchanged, not into fields of this
            // request. scene is mapped from sourceScene: 1 gives PS, 0 gives AS, and any other
            // value, null included, leaves scene unset.
            BU bu = new BU();
            bu.bizType = bizType;
            bu.pageCode = pageCode;
            bu.channel = channel;
            if (TextUtils.equals(sourceScene, "1")) {
                bu.scene = "PS";
            } else if (TextUtils.equals(sourceScene, "0")) {
                bu.scene = "AS";
            }
            this.bu = bu;
            this.item = item;

            this.groupId = groupId;
            this.groupTitle = groupTitle;

            this.agentId = agentId;

            this.threadId = threadId;

            // The mode object is built from mode2 first, then agentMode and aiMode are
            // overwritten, so whatever it took from mode2 for those two is replaced. Example: mode
            // "1" gives agentMode 2; "0", null or any other string gives -1.
            Mode.RequestMode modeR = new Mode.RequestMode(mode2);
            if (TextUtils.equals(mode, "1")) {
                // 强制走自定义
                modeR.agentMode = 2;
            } else {
                modeR.agentMode = -1;
            }
            modeR.aiMode = aiMode;
            this.mode = modeR;

            // The header is set last, once, from the fast-JSON head built with a null argument.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("a87859062e39a823109f65682bf71f3b", 1) != null)
                return (String) ASMUtils.getInterface("a87859062e39a823109f65682bf71f3b", 1).accessFunc(1, new Object[0], this);
            // The environment type is read on every call: FAT and UAT get plain-http hosts, any
            // other value, null included, gets the https host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://staging-a.example/restapi/soa2/13500/json/startChat";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://staging-b.example/restapi/soa2/13500/json/startChat";
            } else {
                return "https://mobile-api.example/restapi/soa2/13500/json/startChat";
            }
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("a87859062e39a823109f65682bf71f3b", 2) != null)
                return (String) ASMUtils.getInterface("a87859062e39a823109f65682bf71f3b", 2).accessFunc(2, new Object[0], this);
            // Relative service path only, separate from the full URL of url().
            return "13500/startChat.json";
        }
    }

    /**
     * 发起机器人聊天， 响应
     */
    public static class StartChatResponse extends IMHttpResponse {
        public Status status;

        public String threadId;
        public String replaceBiztype;
        /**
         * 是否单聊
         */
        public Session session;
        /**
         * 群成员列表
         */
        public List<Member> members;
        public Group group;
        public BU bu;
        public int switchHumanEntry; // switchHumanEntry 1表示触发机器人转人工
        public String lastMsgIdInDB; // 通知dbId。
        public JSONObject item;//项目方回传信息，端侧需要携带，非必需

    }

    /**
     * 退出机器人聊天， 入参
     */
    public static class FinishChatRequest extends IMHttpRequest {
        public String groupId;
        public String agentId;
        //sessionId	String	是否必然并需要校验	和开启会话时保持一致
        public String sessionId;
        // 是否需要会话评分
        public boolean needScoreMessage;
        /**
         * cancel为true，需在上述接口报文里增加cancel标记，后台会对机器人和在途工单一并进行关闭，关闭工单时会随带消息信息，如会话评分需求前端一并传递
         * <p>
         * CancelSessionRequest
         * true:携带加价工单,需要cancelSession取消会话接口一并操作
         * false:不携带加价工单
         * 不填默认false
         */
        public int cancel;

        /**
         * All five arguments are stored as given, with no checks or defaults; cancel stays an int.
         */
        public FinishChatRequest(String groupId, String agentId, String sessionId, boolean needScoreMessage, int cancel) {
            super();
            this.groupId = groupId;
            this.agentId = agentId;
            this.sessionId = sessionId;
            this.needScoreMessage = needScoreMessage;
            this.cancel = cancel;

            // Set once at construction from the fast-JSON head built with a null argument.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("8a1a9571e329cfd792b4a44102612a66", 1) != null)
                return (String) ASMUtils.getInterface("8a1a9571e329cfd792b4a44102612a66", 1).accessFunc(1, new Object[0], this);
            // Same environment switch as the start request: FAT and UAT use plain-http hosts,
            // anything else, null included, uses the https host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://staging-a.example/restapi/soa2/13500/json/finishChat";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://staging-b.example/restapi/soa2/13500/json/finishChat";
            } else {
                return "https://mobile-api.example/restapi/soa2/13500/json/finishChat";
            }
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("8a1a9571e329cfd792b4a44102612a66", 2) != null)
                return (String) ASMUtils.getInterface("8a1a9571e329cfd792b4a44102612a66", 2).accessFunc(2, new Object[0], this);
            // Relative service path only, separate from the full URL of url().
            return "13500/finishChat.json";
        }
    }

    /**
     * 退出机器人聊天， 响应
     */
    public static class FinishChatResponse extends IMHttpResponse {
        public Status status;

        /**
         * 评分结构
         */
        public List<ScoreFlag> scoreFlags;
        /**
         * 是否结束
         * false	已结束，用户点击时机过久或其他终止会话操作
         * true	成功，未发生结束，后续自动进入评分环节
         */
        public boolean chatFinished;

        public int cancelResultCode = -1;//会话结束接口取消工单结果返回码
        public String cancelResult;//会话结束接口取消工单结果描述

    }

}
