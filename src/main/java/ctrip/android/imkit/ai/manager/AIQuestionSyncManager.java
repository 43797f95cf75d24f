/*
 * Debounces requests for related questions as the user types. syncQA stores the latest text,
 * session, tokens and item in fields, cancels any pending or in-flight request, and schedules
 * getAIQuestion 800 ms later on a Handler. getAIQuestion sends a GetRelativeQuestionsRequest built
 * from the constructor settings plus those fields, tags each returned question with the text it
 * was sent for, and reports success or failure through the RelQCallBack. stop cancels pending work
 * and drops the handler and runnable. Every method body first asks ASMUtils for a handler for its
 * key and index and, if one exists, hands it the call and skips its own code.
 */
package ctrip.android.imkit.ai.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.ai.AIQuestion;
import ctrip.android.imlib.sdk.implus.ai.AIQuestionAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 联想问题同步管理类
 */
public class AIQuestionSyncManager {

    public static int DEFAULT_QA_SIZE = 3;//QA问题的默认展示数量

    private int bizType;//业务线类型
    private String pageCode;//联想作用页面
    private String groupId;//客服组ID
    private int qaSize;//问题数量
    private String channel;//渠道
    private String preSale;//售前售后
    private String text;
    private String sessionId;
    private RelQCallBack callBack;
    private String requestTag;//当前联想问题请求的标识

    /**
     * Created in the constructor with no Looper argument, so it posts to the Looper of the
     * constructing thread, which must have one.
     */
    private Handler syncHandler;
    /**
     * Debounce window in milliseconds: if syncQA is called for "a" at 0 ms and "ab" at 300 ms, the
     * first run is removed and a single request for "ab" goes out near 1100 ms.
     */
    private static int syncDelayTime = 800;
    private JSONObject item;

    public AIQuestionSyncManager(int bizType, String pageCode, String groupId, String channel, String preSale, int qaSize, RelQCallBack callBack) {
        this.bizType = bizType;
        this.pageCode = pageCode;
        this.groupId = groupId;
        this.qaSize = qaSize;
        this.callBack = callBack;
        this.channel = channel;
        this.preSale = preSale;

        syncHandler = new Handler();
    }

    private Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("511ef00c50b8dd64e442f04f97ad258a", 1) != null) {
                ASMUtils.getInterface("511ef00c50b8dd64e442f04f97ad258a", 1).accessFunc(1, new Object[0], this);
                return;
            }
            getAIQuestion();
        }
    };

    public String thirdPartytoken;
    public String aiToken;


    /**
     * 获取联想问题，会延迟处理
     */
    public void syncQA(String text, String sessionId, String thirdPartytoken, String aiToken, JSONObject item) {
        if (ASMUtils.getInterface("4fccaea501afe5da8e7c6ab9a38054a2", 1) != null) {
            ASMUtils.getInterface("4fccaea501afe5da8e7c6ab9a38054a2", 1).accessFunc(1, new Object[]{text, sessionId, thirdPartytoken, aiToken, item}, this);
            return;
        }
        // Cancelling first means even the early returns below leave no earlier request that could
        // later call back with older text.
        cancelRequest();
        if (callBack == null) {
            return;
        }

        // Empty text reports SUCCESS with a null list without any network call, so the caller can
        // clear its suggestions.
        if (TextUtils.isEmpty(text)) {
            callBack.onRelQBack(IMResultCallBack.ErrorCode.SUCCESS, null, null, null);
            return;
        }
        // Stored in fields because the delayed runnable takes no arguments; getAIQuestion reads
        // them when it fires.
        this.text = text;
        this.sessionId = sessionId;
        this.thirdPartytoken = thirdPartytoken;
        this.aiToken = aiToken;
        this.item = item;
        syncHandler.postDelayed(syncRunnable, syncDelayTime);
    }

    /**
     * 立即获取
     */
    public void getAIQuestion() {
        if (ASMUtils.getInterface("4fccaea501afe5da8e7c6ab9a38054a2", 2) != null) {
            ASMUtils.getInterface("4fccaea501afe5da8e7c6ab9a38054a2", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Captured now so the questions are tagged with the text actually sent, even if syncQA
        // replaces text before the response arrives.
        final String keyword = text;
        // The returned tag is kept so cancelRequest can cancel this request.
        requestTag = IMHttpClientManager.instance().sendRequest(new AIQuestionAPI.GetRelativeQuestionsRequest(bizType, pageCode, channel, preSale, groupId, sessionId, qaSize, text, item, thirdPartytoken, aiToken), AIQuestionAPI.GetRelativeQuestionsResponse.class, new IMResultCallBack<AIQuestionAPI.GetRelativeQuestionsResponse>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode code, AIQuestionAPI.GetRelativeQuestionsResponse response, Exception e) {
                if (ASMUtils.getInterface("5e511aeb9b7198153f8cca587f4c87fc", 1) != null) {
                    ASMUtils.getInterface("5e511aeb9b7198153f8cca587f4c87fc", 1).accessFunc(1, new Object[]{code, response, e}, this);
                    return;
                }
                // Success needs all four checks; any other outcome, including a non-zero status
                // code, reports FAILED with a null list and null tokens.
                if (code == IMResultCallBack.ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0) {
                    //设置keyword，用于点击埋点
                    if (response.questions != null && response.questions.size() > 0) {
                        for (AIQuestion q : response.questions) {
                            if (q != null) {
                                q.keyWord = keyword;
                            }
                        }
                    }
                    if (callBack != null) {
                        // Tokens from the response are passed in the interface's order, aiToken
                        // then thirdPartytoken.
                        callBack.onRelQBack(IMResultCallBack.ErrorCode.SUCCESS, response.questions, response.aiToken, response.thirdPartytoken);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onRelQBack(IMResultCallBack.ErrorCode.FAILED, null, null, null);
                    }
                }
            }
        });
    }

    /**
     * 停止当前正在进行的请求
     */
    public void stop() {
        if (ASMUtils.getInterface("4fccaea501afe5da8e7c6ab9a38054a2", 3) != null) {
            ASMUtils.getInterface("4fccaea501afe5da8e7c6ab9a38054a2", 3).accessFunc(3, new Object[0], this);
            return;
        }
        cancelRequest();
        // With both set to null, cancelRequest skips removeCallbacks.
        syncHandler = null;
        syncRunnable = null;
    }

    private List<AIQuestion> makeFakeData() {
        if (ASMUtils.getInterface("4fccaea501afe5da8e7c6ab9a38054a2", 4) != null) {
            return (List<AIQuestion>) ASMUtils.getInterface("4fccaea501afe5da8e7c6ab9a38054a2", 4).accessFunc(4, new Object[0], this);
        }
        List<AIQuestion> relativeQuestions = new ArrayList<>();
        // Builds qaSize placeholder questions numbered from 0, each tagged with the current text.
        for (int i = 0; i < qaSize; i++) {
            AIQuestion q = new AIQuestion();
            q.question = "这是" + text + "的衍生问题 - " + i;
            q.keyWord = text;
            relativeQuestions.add(q);
        }
        return relativeQuestions;
    }

    /**
     * 取消当前正在进行的请求
     */
    private void cancelRequest() {
        if (ASMUtils.getInterface("4fccaea501afe5da8e7c6ab9a38054a2", 5) != null) {
            ASMUtils.getInterface("4fccaea501afe5da8e7c6ab9a38054a2", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Guarded because stop sets both to null.
        if (syncHandler != null && syncRunnable != null) {
            syncHandler.removeCallbacks(syncRunnable);
        }
        IMHttpClientManager.instance().cancelHelperRequest(requestTag);
    }

    /**
     * Receives results; on failure or empty input the list and both tokens are null.
     */
    public interface RelQCallBack {
        void onRelQBack(IMResultCallBack.ErrorCode code, List<AIQuestion> relativeQuestions, String aiToken, String thirdPartytoken);
    }
}
