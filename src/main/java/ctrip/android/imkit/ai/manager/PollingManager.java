/*
 * Polls two server endpoints on a fixed schedule for one chat group: chat status, which carries
 * the queue wait, and rating status. Each usable response is passed to every registered listener.
 * A single static instance is kept, and instance() replaces it when a different groupId is
 * requested, stopping the old instance's timer and listeners first. startPollingSchedule records
 * which polls are wanted and starts them through onResume; onPause cancels the timer and both
 * tasks, and onResume rebuilds them. Every response, successful or not, is logged as a trace event
 * on a network thread.
 */
package ctrip.android.imkit.ai.manager;

import android.text.TextUtils;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.ai.ChatScoreAPI;
import ctrip.android.imlib.sdk.implus.ai.CheckStatusAPI;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.ScoreFlag;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PollingManager {

    /**
     * 保留上次创建的单例
     */
    private static PollingManager sInstance;

    /**
     * Set only through updateSessionId with a non-empty value; both tasks skip their request while
     * it is empty.
     */
    private String sessionId;
    private String groupId;
    private int bizType;

    /**
     * These three are refreshed only by successful chat-status responses; waitingSecs is in
     * seconds, the unit isLongTimeWait and isConfirmTimeWait compare against.
     */
    private long waitingSecs;
    private long waitingQC;
    private String waitingMessage;

    /**
     * These flags gate both scheduling in onResume and every run of the tasks, so a poll whose
     * flag is false sends no request even if its task is still scheduled.
     */
    private boolean needChatStatus;
    private boolean needScoreStatus;
    private List<PollingStatusListener> statusListeners;

    private String profile;

    /**
     * 抬头查询聊天状态最长等待时间
     * 十五分钟
     */
    private static final int LONG_TIME_WAIT_THRESHOLD = 15 * 60;

    /**
     * 抬头确认转人工等待时间
     * 三分钟
     */
    private static final int CONFIRM_TIME_WAIT_THRESHOLD = 3 * 60;

    /**
     * 抬头查询用户评分状态轮训时间间隔
     * 5秒钟
     */
    private static final int RATE_STATUS_POLLING_DURATION = 5 * 1000;

    /**
     * 抬头查询聊天状态轮训时间间隔
     * 5秒钟
     */
    private static final int CHAT_STATUS_POLLING_DURATION = 5 * 1000;
    /**
     * Both tasks share this one Timer, so they run one after another on its single background
     * thread.
     */
    private Timer scheduleTimer;
    private TimerTask rateUpdateTask;
    private TimerTask chatStatusTask;

    /**
     * For the same groupId the existing instance is reused, and the bizType and profile passed
     * here are ignored.
     */
    public static PollingManager instance(String groupId, int bizType, String sessionId, String profile,
                                          PollingStatusListener listener) {
        // The old instance is stopped with its own groupId, so the same-group check in
        // stopPollingSchedule passes and its timer, tasks and listeners are all released.
        if (sInstance != null && !TextUtils.equals(groupId, sInstance.groupId)) {
            //groupId 不一样，认为是要执行另一个会话，需要将之前的会话listeners停止
            sInstance.stopPollingSchedule(sInstance.groupId);
            sInstance = null;
        }

        if (sInstance == null) {
            synchronized (PollingManager.class) {
                sInstance = new PollingManager(groupId, bizType);
                sInstance.setProfile(profile);
            }
        }

        // On a fresh instance no task exists yet, so these one-shot polls do nothing until
        // startPollingSchedule has run.
        sInstance.updateSessionId(sessionId);
        sInstance.addPollingStatusListener(listener);

        return sInstance;
    }

    private PollingManager() {
    }

    private PollingManager(String groupId, int bizType) {
        this.groupId = groupId;
        this.bizType = bizType;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void updateSessionId(String sessionId) {
        // Empty or unchanged IDs are ignored, so a repeated call with the same session triggers no
        // extra requests.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.equals(this.sessionId, sessionId)) {
            this.sessionId = sessionId;

            //启动一次轮训查询
            postGetRateStatusOnce();
            postGetChatStatusOnce();
        }

    }

    public void postGetRateStatusOnce() {
        // Runs the task body directly on the caller's thread, outside the timer schedule; nothing
        // happens if polling was never started or has been paused, because the task is null then.
        if (needScoreStatus && rateUpdateTask != null) {
            rateUpdateTask.run();
        }
    }

    public void postGetChatStatusOnce() {
        if (needChatStatus && chatStatusTask != null)
            chatStatusTask.run();
    }

    public void addPollingStatusListener(PollingStatusListener listener) {

        if (statusListeners == null) {
            statusListeners = new ArrayList<>();
        }

        // Null and duplicate listeners are rejected, so each listener is notified at most once per
        // callback.
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removePollingStatusListener(PollingStatusListener listener) {
        if (listener != null && statusListeners != null && statusListeners.contains(listener)) {
            statusListeners.remove(listener);
        }
    }

    public long getWaitingSecs() {
        return waitingSecs;
    }

    public void setWaitingSecs(long waitingSecs) {
        this.waitingSecs = waitingSecs;
    }

    public long getWaitingQC() {
        return waitingQC;
    }

    public void setWaitingQC(long waitingQC) {
        this.waitingQC = waitingQC;
    }

    public String getWaitingMessage() {
        return waitingMessage;
    }

    public void setWaitingMessage(String waitingMessage) {
        this.waitingMessage = waitingMessage;
    }

    /**
     * The flags are stored even when no new task is started. Example: calling (true, false) and
     * then (true, true) makes the second call see no rate task and call onResume, which schedules
     * only the rate task and keeps the existing chat task.
     */
    public void startPollingSchedule(boolean needChatStatus, boolean needScoreStatus) {
        LogUtil.d("PollingManager", "startPollingSchedule");
        this.needChatStatus = needChatStatus;
        this.needScoreStatus = needScoreStatus;

        //没有开启过才进行开始
        if ((needChatStatus && chatStatusTask == null) || (needScoreStatus && rateUpdateTask == null)) {
            onResume();
        }
    }

    public void onPause() {
        if (scheduleTimer != null) {
            // A cancelled Timer rejects further schedule calls, so the reference is cleared and
            // onResume creates a new one.
            scheduleTimer.cancel();
            scheduleTimer = null;
        }
        if (rateUpdateTask != null) {
            rateUpdateTask.cancel();
            // Clearing the task references lets onResume and startPollingSchedule treat both polls
            // as not started.
            rateUpdateTask = null;
        }
        if (chatStatusTask != null) {
            chatStatusTask.cancel();
            chatStatusTask = null;
        }
    }

    public void onResume() {
        if (scheduleTimer == null) {
            scheduleTimer = new Timer();
        }

        if (needScoreStatus && rateUpdateTask == null) {
            rateUpdateTask = new RateTask();

            //一开始延迟10ms，然后发起定时轮训任务
            scheduleTimer.schedule(rateUpdateTask, 10, RATE_STATUS_POLLING_DURATION);
        }

        if (needChatStatus && chatStatusTask == null) {
            chatStatusTask = new ChatStatusTask();

            //一开始10ms，然后发起定时轮训任务
            scheduleTimer.schedule(chatStatusTask, 10, CHAT_STATUS_POLLING_DURATION);
        }
    }

    public void stopPollingSchedule(String groupId) {
        LogUtil.d("PollingManager", "stopPollingSchedule");
        //一定要是同一个会话才能停止掉轮训
        if (TextUtils.isEmpty(groupId)
                || !TextUtils.equals(groupId, this.groupId)) {
            LogUtil.d("PollingManager", "stopPollingSchedule, but not same chat, Failed");
            return;
        }
        // Timer and tasks are cancelled before listeners are cleared; the cleared static instance
        // makes the next instance() call build a fresh manager.
        onPause();
        clearListeners();
    }

    private void clearListeners() {
        if (statusListeners != null) {
            statusListeners.clear();
        }

        //将静态实例清空
        sInstance = null;
    }

    public class ChatStatusTask extends TimerTask {

        @Override
        public void run() {
            LogUtil.d("PollingManager", "ChatStatusTask, sessionId = " + sessionId);
            if (needChatStatus && !TextUtils.isEmpty(sessionId)) {
                // Sends the session, group, bizType and profile; the response arrives later
                // through the callback below.
                IMHttpClientManager.instance().sendRequest(new CheckStatusAPI.CheckChatStatusRequest(sessionId, groupId, bizType, profile),
                        CheckStatusAPI.CheckChatStatusResponse.class, new IMResultCallBack<CheckStatusAPI.CheckChatStatusResponse>() {
                            @Override
                            public void onResult(IMResultCallBack.ErrorCode errorCode, CheckStatusAPI.CheckChatStatusResponse result, Exception exception) {
                                String resultMessage = "Failed";
                                String mode = "";
                                String eta = "";
                                // Only a non-null result whose status code is 0 counts as success;
                                // anything else leaves the cached waiting values unchanged and
                                // notifies no listener, but is still logged as "Failed".
                                if (result != null && result.status != null && result.status.code == 0) {
                                    resultMessage = "Success";
                                    mode = String.valueOf(result.mode);
                                    eta = String.valueOf(result.eta);

                                    // Any mode other than 0 zeroes the cached wait. Example: mode
                                    // 0 with eta 240 gives waitingSecs 240, so isConfirmTimeWait
                                    // is true and isLongTimeWait is false.
                                    waitingSecs = result.mode == 0 ? result.eta : 0;
                                    waitingQC = result.mode == 0 ? result.qc : 0;
                                    waitingMessage = result.mode == 0 ? result.waitingComment : "";

                                    //抬头回调
                                    if (statusListeners != null && statusListeners.size() > 0) {
                                        for (PollingStatusListener listener : statusListeners) {
                                            if (listener != null) {
                                                listener.onChatStatusCallBack(result);
                                            }
                                        }
                                    }
                                }

                                // Logs the sessionId field as it stands when the response arrives,
                                // which can differ from the one sent if updateSessionId ran
                                // meanwhile.
                                logChatStatus(resultMessage, sessionId, mode, eta);
                            }
                        });
            }
        }
    }

    public class RateTask extends TimerTask {

        @Override
        public void run() {
            LogUtil.d("PollingManager", "RateTask, sessionId = " + sessionId);
            //只有是初始化配置需要滚动评分的情况下才进行轮训
            if (needScoreStatus && !TextUtils.isEmpty(sessionId)) {
                // Unlike the chat-status request, this one carries only the group and session.
                IMHttpClientManager.instance().sendRequest(new ChatScoreAPI.CheckScoreStatusRequest(groupId, sessionId),
                        ChatScoreAPI.CheckScoreStatusResponse.class,
                        new IMResultCallBack<ChatScoreAPI.CheckScoreStatusResponse>() {
                            @Override
                            public void onResult(IMResultCallBack.ErrorCode errorCode, ChatScoreAPI.CheckScoreStatusResponse result, Exception exception) {
                                String resultMessage = "Failed";
                                // "-1" in the log means no non-null flag was seen; otherwise "1"
                                // or "0" reflects the last flag.
                                String needScore = "-1";
                                String hasScored = "-1";
                                String agentId = "";
                                String scoreType = "";
                                // Any non-null result counts as success here; no status code is
                                // checked.
                                if (result != null) {
                                    resultMessage = "Success";
                                    if (result.scoreMember != null) {
                                        agentId = result.scoreMember.uid;
                                    }
                                    if (result.scoreFlags != null && result.scoreFlags.size() > 0) {
                                        // Listeners are called once per non-null flag, while the
                                        // log fields are overwritten, so two flags give two
                                        // callbacks to each listener and one log event carrying
                                        // the second flag's values.
                                        for (ScoreFlag flag : result.scoreFlags) {
                                            if (flag != null) {
                                                needScore = flag.needScored ? "1" : "0";
                                                hasScored = flag.hasScored ? "1" : "0";
                                                scoreType = ChatScoreAPI.ScoreType.getType(flag.type).value;

                                                //分发给不同的监听者
                                                if (statusListeners != null && statusListeners.size() > 0) {
                                                    for (PollingStatusListener listener : statusListeners) {
                                                        if (listener != null) {
                                                            listener.onRateStatusCallBack(flag, result.scoreMember);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                logScoreStatus(resultMessage, sessionId, agentId, scoreType, needScore, hasScored);
                            }
                        });
            }
        }
    }

    /**
     * 等待时间是否达到长时间等待阈值
     */
    public static boolean isLongTimeWait(long waitSecs) {
        // The threshold is 900 seconds: 900 returns true, 899 returns false.
        return waitSecs >= LONG_TIME_WAIT_THRESHOLD;
    }

    public static boolean isConfirmTimeWait(long waitSecs) {
        // The threshold is 180 seconds: 180 returns true, 179 returns false.
        return waitSecs >= CONFIRM_TIME_WAIT_THRESHOLD;
    }

    /**
     * onChatStatusCallBack fires only for successful chat-status responses; onRateStatusCallBack
     * fires once for every non-null score flag.
     */
    public interface PollingStatusListener {
        void onChatStatusCallBack(CheckStatusAPI.CheckChatStatusResponse response);

        void onRateStatusCallBack(ScoreFlag flag, Member scoreMember);
    }

    /**
     * 埋点上传
     */
    private void logChatStatus(final String result, final String sessionId, final String mode, final String eta) {
        //统计埋点上报
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, String> chatStatusMap = new HashMap<>();
                chatStatusMap.put("sessionId", sessionId);
                chatStatusMap.put("result", result);
                chatStatusMap.put("mode", mode);
                chatStatusMap.put("eta", eta);
                CtripActionLogUtil.logTrace("o_implus_chatStatus", chatStatusMap);
            }
        });
    }

    /**
     * 评分状态上报
     */
    private void logScoreStatus(final String result, final String sessionId, final String agentId, final String scoreType, final String needScore, final String hasScored) {
        // Same pattern as logChatStatus, recording the last flag's values, or their defaults when
        // no flag was present.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, String> scoreStatusMap = new HashMap<>();
                scoreStatusMap.put("result", result);
                scoreStatusMap.put("sessionId", sessionId);
                scoreStatusMap.put("agentId", agentId);
                scoreStatusMap.put("scoreType", scoreType);
                scoreStatusMap.put("needScore", needScore);
                scoreStatusMap.put("hasScored", hasScored);
                CtripActionLogUtil.logTrace("o_implus_scoreStatus", scoreStatusMap);
            }
        });
    }

}
