/*
 * Describes the send-robot-message call on service 13500 and the command keywords used in AI chat.
 * The request bundles the robot item, local and thread ids with a client resource tag, and picks
 * its URL by SDK environment; the response returns ids, status, creation time and an agent flag.
 * AICMD turns free-form command keys into a fixed set of commands.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.implus.AIChatAPI;

public class RobotMessageAPI {

    public static class RobotMessageRequest extends IMHttpRequest {
        public RobotItem robotItem;
        public String resource;
        /**
         * Fixed as "app" for every request built here.
         */
        public String source = "app";
        public String localId;

        public String threadId;

        public RobotMessageRequest(RobotItem robotItem, String localId, String threadId) {
            // Resource tag has the form Android-<chat app id>-<app version>-<XMPP version>, read
            // from IMSDKConfig at construction time, so later config changes do not alter a
            // request that already exists.
            this.resource = "Android-" + IMSDKConfig.getChatAppID() + "-" + IMSDKConfig.getChatAppVersion() + "-" + IMSDKConfig.currentXmppVersion();
            this.robotItem = robotItem;
            this.localId = localId;
            this.threadId = threadId;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            // A handler registered for index 1 overrides the environment-based URL.
            if (ASMUtils.getInterface("3a67d5f8f4e020be1acfe855404be964", 1) != null) {
                return (String) ASMUtils.getInterface("3a67d5f8f4e020be1acfe855404be964", 1).accessFunc(1, new Object[0], this);
            }
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/13500/json/sendRobotMessage";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/sendRobotMessage";
            } else {
                return "https://m.app.example/restapi/soa2/13500/json/sendRobotMessage";
            }
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("3a67d5f8f4e020be1acfe855404be964", 2) != null) {
                return (String) ASMUtils.getInterface("3a67d5f8f4e020be1acfe855404be964", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/sendRobotMessage.json";
        }

    }

    public static class RobotMessageResponse extends IMHttpResponse {
        public String localId;
        public String msgId;

        public AIChatAPI.Status status;

        public String sessionId;

        public long msgCreateTime;

        public boolean hasAgent;
    }

    public enum AICMD {
        FAQ("FAQ"), MATCH("MATCH"), ANSWER("ANSWER"), AGENT("AGENT"), DIRECTAGENT("DIRECTAGENT"), CHANGEAGENT(
            "CHANGEAGENT"), PICTURE("PICTURE"), CARD("CARD"), VIDEO("VIDEO"), VOICE("VOICE"), FILE(
            "FILE"), LOCATION("LOCATION"), SPEECH("SPEECH");

        /**
         * Wire string for the command; for each constant it equals the constant's own name.
         */
        String cmd;
        private AICMD(String cmd) {
            this.cmd = cmd;
        }

        public String getCmd() {
            if (ASMUtils.getInterface("9ea50ad15a47a7207131aca0b7e3211d", 3) != null) {
                return (String) ASMUtils.getInterface("9ea50ad15a47a7207131aca0b7e3211d", 3).accessFunc(3, new Object[0], this);
            }
            return cmd;
        }

        /**
         * Matches case-insensitively and falls back to a default rather than failing: null or
         * empty gives MATCH, "ai" gives MATCH, "Agent" gives AGENT, "directagent" gives
         * DIRECTAGENT. Every other key, including "PICTURE" or "CARD", yields ANSWER, so the
         * lookup below can return only six of the thirteen constants.
         */
        public static AICMD getCmdFromKey(String str) {
            if (ASMUtils.getInterface("9ea50ad15a47a7207131aca0b7e3211d", 4) != null) {
                // The static lookup passes null as the receiver to the handler, since there is no
                // instance.
                return (AICMD) ASMUtils.getInterface("9ea50ad15a47a7207131aca0b7e3211d", 4).accessFunc(4, new Object[]{str}, null);
            }
            if (TextUtils.isEmpty(str)) {
                return MATCH;
            }
            if (str.equalsIgnoreCase("AI")) {
                return MATCH;
            }
            if (str.equalsIgnoreCase("AGENT")) {
                return AGENT;
            }
            if (str.equalsIgnoreCase("FAQ")) {
                return FAQ;
            }
            if (str.equalsIgnoreCase("DirectAgent")) {
                return DIRECTAGENT;
            }
            if (str.equalsIgnoreCase("CHANGEAGENT")) {
                return CHANGEAGENT;
            }
            return ANSWER;
        }
    }


}
