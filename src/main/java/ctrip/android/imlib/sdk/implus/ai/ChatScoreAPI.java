/*
 * Request and response types for submitting a satisfaction score and for checking whether a chat
 * still awaits scoring. ScoreType maps numeric or textual codes to the scored party and supplies
 * the string written into the Score body. PostScoreRequest packs its many arguments into one
 * nested Score object at construction. Both requests choose their endpoint from the SDK
 * environment on each url() call and use the public host for any environment other than FAT or
 * UAT. Each overridden method first defers to an ASMUtils handler when one is registered.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

public class ChatScoreAPI {

    /**
     * Each constant's value equals its name, and that string is what PostScoreRequest sends as the
     * score type.
     */
    public enum ScoreType{
        ROBOT("ROBOT"),
        OP("OP"),
        VENDOR("VENDOR"),
        UNKNOWN("UNKNOWN");
        public String value;

        ScoreType(String value) {
            this.value = value;
        }

        /**
         * Only 1, 3 and 4 are mapped; 2, 0, negative numbers and every other number give UNKNOWN.
         */
        public static ScoreType getType(int scoreType){
            if (ASMUtils.getInterface("9cb0c2a0215aab10412e2b813b29dcb5", 3) != null) { // isSupport

                return (ScoreType) ASMUtils.getInterface("9cb0c2a0215aab10412e2b813b29dcb5", 3).accessFunc(3, new Object[]{new Integer(scoreType)}, null);
            }
            if (scoreType == 1){
                return ROBOT;
            }else if(scoreType == 3){
                return OP;
            }else if(scoreType == 4){
                return VENDOR;
            }else {
                return UNKNOWN;
            }
        }

    
        /**
         * Matching ignores case, so "robot" gives ROBOT. Null or unrecognised text gives UNKNOWN
         * instead of throwing as valueOf would.
         */
        public static ScoreType getType(String scoreType) {
            if (ASMUtils.getInterface("9cb0c2a0215aab10412e2b813b29dcb5", 4) != null) { // isSupport

                return (ScoreType) ASMUtils.getInterface("9cb0c2a0215aab10412e2b813b29dcb5", 4).accessFunc(4, new Object[]{scoreType}, null);
            }
            if ("ROBOT".equalsIgnoreCase(scoreType)) {
                return ROBOT;
            } else if ("OP".equalsIgnoreCase(scoreType)) {
                return OP;
            } else if ("VENDOR".equalsIgnoreCase(scoreType)) {
                return VENDOR;
            } else {
                return UNKNOWN;
            }
        }
    }
    /**
     * Nested body of PostScoreRequest. isSolved is a boxed Boolean, so it can stay null when no
     * outcome is given, while isAutoReturnScore defaults to false.
     */
    public static class Score{
        public String scoreType;
        public String agentId;
        public String workSheetId;
        public String sessionId;
        public String messageId;
        public String score;
        public String suggestion;
        public String tags;                         // 标签项ID
        public Boolean isSolved;
        public boolean isAutoReturnScore = false;   // 是否自动返回打分
        public String triggerSource;
    }

    public static class PostScoreRequest extends IMHttpRequest{

        public String groupId;
        public boolean finishChat;
        public Score score;
    
        /**
         * 提交对象的评价满意度
         * @param scoreType    打分对象
         * @param agentId      机器人或者客服的id
         * @param groupId      群id
         * @param sessionId    会话id
         * @param messageId    当前消息id，可传null
         * @param tags         标签项ID
         * @param score        分数
         * @param suggestion   建议
         * @param isSolved     是否解决问题
         * @param isAutoReturnScore 是否自动返回打分
         * @param triggerSource 触发来源，为来源标识
         */
        public PostScoreRequest(ScoreType scoreType, String agentId, String groupId, String sessionId, String messageId,
                                String workSheetId, int score, String suggestion, String tags, Boolean isSolved, boolean isAutoReturnScore, String triggerSource) {
            this.groupId = groupId;
            Score s = new Score();
            // scoreType must not be null, because its value is read here.
            s.scoreType = scoreType.value;
            s.agentId = agentId;
            s.workSheetId = workSheetId;
            s.sessionId = sessionId;
            s.messageId = messageId;
            // The int score is stored as text, e.g. 5 becomes "5".
            s.score = String.valueOf(score);
            s.suggestion = suggestion;
            s.tags = tags;
            s.isSolved = isSolved;
            s.isAutoReturnScore = isAutoReturnScore;
            s.triggerSource = triggerSource;
            this.score = s;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }
    
        @Override
        public String url() {
            if (ASMUtils.getInterface("32b419ce912b1b52c8024e70d2904e15", 1) != null) { // isSupport

                return (String) ASMUtils.getInterface("32b419ce912b1b52c8024e70d2904e15", 1).accessFunc(1, new Object[0], this);
            }
            // Selects the endpoint in the same way as the other requests: FAT and UAT get internal
            // gateways, and all other environment values get the public host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT){
                return "http://gateway.fws.internal.example/restapi/soa2/13500/json/postScore";
            }
            else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.internal.example/restapi/soa2/13500/json/postScore";
            }else {
                return "https://m.travel.example/restapi/soa2/13500/json/postScore";
            }
        }
    
        @Override
        public String path() {
            if (ASMUtils.getInterface("32b419ce912b1b52c8024e70d2904e15", 2) != null) { // isSupport

                return (String) ASMUtils.getInterface("32b419ce912b1b52c8024e70d2904e15", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/postScore.json";
        }
    }

    /**
     * Fields absent from the postScore reply keep Java defaults, so chatFinished reads false and
     * status and scoreFlags read null.
     */
    public static class PostScoreResponse extends IMHttpResponse{
        public boolean chatFinished;
        public Status status;
        public List<ScoreFlag> scoreFlags;

    }

    public static class CheckScoreStatusRequest extends IMHttpRequest{
        public String groupId;
        public String sessionId;
        /**
         * Only the group and session identifiers are sent, together with the fast-JSON header from
         * IMHttpClientManager.
         */
        public CheckScoreStatusRequest(String groupId, String sessionId) {
            this.groupId = groupId;
            this.sessionId = sessionId;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }
    
        @Override
        public String url() {
            if (ASMUtils.getInterface("2ad1c6c51f2f89b6324b77e12e129536", 1) != null) { // isSupport

                return (String) ASMUtils.getInterface("2ad1c6c51f2f89b6324b77e12e129536", 1).accessFunc(1, new Object[0], this);
            }
            // envType is read on every call, so a request built before an environment change
            // targets the new environment.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT){
                return "http://gateway.fws.internal.example/restapi/soa2/13500/json/checkScoreStatus";
            }
            else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.internal.example/restapi/soa2/13500/json/checkScoreStatus";
            }else {
                return "https://m.travel.example/restapi/soa2/13500/json/checkScoreStatus";
            }
        }
    
        @Override
        public String path() {
            if (ASMUtils.getInterface("2ad1c6c51f2f89b6324b77e12e129536", 2) != null) { // isSupport

                return (String) ASMUtils.getInterface("2ad1c6c51f2f89b6324b77e12e129536", 2).accessFunc(2, new Object[0], this);
            }
            // The relative path is constant and does not depend on the environment.
            return "13500/checkScoreStatus.json";
        }
    }
    
    public static class CheckScoreStatusResponse extends IMHttpResponse{
        public Status status;
        public Member scoreMember;
        public List<ScoreFlag> scoreFlags;

    }
}
