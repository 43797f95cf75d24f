/*
 * Shows a bottom-sheet dialog where the user scores a service agent or bot, picks tags for that
 * score, marks the issue solved or unsolved, writes a suggestion, optionally favorites a human
 * agent, and submits the rating to the server. The constructor only stores its inputs. onCreate
 * binds the views and listeners, starts a check-favorite request for human agents, and applies the
 * default score through actionRateScore. submitRateModel is shared state: the user's taps fill in
 * score, solved flag, tags and suggestion, and addScoreToServer reads it to build the request. The
 * submit callback dismisses the dialog, posts events and reports the outcome to OnRateListener.
 */
package ctrip.android.imkit.widget.customai;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatAIRateTipAdapter;
import ctrip.android.imkit.adapter.ChatScoreAdapterNew;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.mbconfig.RateTagsConfig;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.events.ActionDeleteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionRateFinishEvent;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.IMKitGridView;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.ChatScoreAPI;
import ctrip.android.imlib.sdk.implus.ai.FavoriteAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMEditText;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMKitRateDialog extends Dialog {

    private final String TAG = "IMKitRateDialog";
    /**
     * Scores above this value show the favorite row for human agents and make onSubmit report
     * autoChat as true. For example, 4 qualifies and 3 does not.
     */
    private final int NO_SUGGESTION_LIMIT_SCORE = 3;//建议
    /**
     * Message whose received time limits submission to 24 hours, and which is deleted through an
     * event after a successful submit. When it is null, no time check runs and no delete is
     * posted.
     */
    private IMMessage delMessage;
    /**
     * Keys are scores written as decimal strings, such as "4", because both lookups build the key
     * with "" + score.
     */
    private Map<String, RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo> rateMap;
    private View rootView;
    private IMTextView rateTitle, rateSubmit;
    private IMEditText suggestion;
    private View rateClose;
    private LinearLayout qaResult;
    private IMTextView solvedView, unsolvedView;
    private View rateSuggest;
    /**
     * Tag texts the user has selected. The list stays null until the first tip click, keeps no
     * duplicates, and is cleared whenever a new valid score is applied.
     */
    private List<String> tags;
    private IMKitGridView tipsView;
    private ChatAIRateTipAdapter tipsAdapter;
    private RecyclerView scoreView;
    private IMTextView scoreDes;
    private ChatScoreAdapterNew scoreAdapter;
    private ImageView customerAvatar;
    /**
     * Stays 0 when the constructor gets an out-of-range value. actionRateScore ignores 0, so
     * nothing is preselected and submit stays disabled.
     */
    private int defaultScore;
    private Context context;
    private ServiceUser serviceUser;
    /**
     * Request id of the pending check-favorite call. Its callback resets it to null, and dismiss
     * uses it to cancel a call still in flight.
     */
    private String checkFavReq;
    /**
     * These two values are stored as favoriteLayout's view tag, and the click handler flips
     * between them.
     */
    private final int RATE_FAVORITE_NO = 0;
    private final int RATE_FAVORITE_YES = 1;
    private View favoriteLayout;
    private RadioButton favoriteBtn;
    private IMTextView favoriteText;
    private LoadingDialogFragment loading;
    private OnRateListener rateListener;
    private SubmitRateModel submitRateModel;
    /**
     * When true, actionRateScore keeps the favorite row hidden whatever the score.
     */
    private Boolean isEbk;

    /**
     * An out-of-range defaultScore (negative, or above ChatScoreAdapterNew.maxScore) is dropped
     * and the field stays 0. submitRateModel may be null; onCreate replaces it with an empty
     * model.
     */
    public IMKitRateDialog(@NonNull Context context, ServiceUser serviceUser, IMMessage delMessage, int defaultScore,
                           Map<String, RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo> rateMap, SubmitRateModel submitRateModel, OnRateListener rateListener, boolean isEbk) {
        super(context, R.style.imkitBottomDialog);
        this.context = context;
        this.serviceUser = serviceUser;
        this.delMessage = delMessage;
        this.rateMap = rateMap;
        this.submitRateModel = submitRateModel;
        if (defaultScore >= 0 && defaultScore <= ChatScoreAdapterNew.maxScore) {
            this.defaultScore = defaultScore;
        }
        // Created here and shown only while a score submission is in flight.
        loading = new LoadingDialogFragment(context);
        this.rateListener = rateListener;
        this.isEbk = isEbk;

    }

    /**
     * Binds every view before applying the default score, because actionRateScore touches the
     * description, result, suggestion, submit and favorite views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(context).inflate(R.layout.imkit_dialog_rate, null);
        // Makes the content as wide as the screen, with its height wrapping the content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootView, params);
        Map<String, Object> map = new HashMap<>();
        map.put("agentId", serviceUser != null ? serviceUser.uid : "");
        CtripActionLogUtil.logTrace("o_implus_rate_show", map);
        // A fresh model stops the later field writes from throwing when the caller passed null;
        // agentId is always overwritten from serviceUser.
        if (this.submitRateModel == null) {
            this.submitRateModel = new SubmitRateModel();
        }
        submitRateModel.agentId = serviceUser != null ? serviceUser.uid : "";
        customerAvatar = findViewById(R.id.rate_avatar);
        rateTitle = findViewById(R.id.rate_title);
        rateSubmit = findViewById(R.id.rate_submit);
        rateSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is selected only by actionRateScore, so taps before a valid score do
                // nothing. Disabling the click after sending blocks double submits; only a
                // transport failure re-enables it.
                if (!rateSubmit.isSelected()) {
                    return;
                }
                addScoreToServer();
                rateSubmit.setClickable(false);
            }
        });
        rateClose = findViewById(R.id.rate_close);
        rateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        qaResult = findViewById(R.id.rate_qa_result);
        solvedView = findViewById(R.id.rate_qa_result_solved);
        unsolvedView = findViewById(R.id.rate_qa_result_unsolved);
        solvedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSolvedStatus(true);
            }
        });
        unsolvedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSolvedStatus(false);
            }
        });
        rateSuggest = findViewById(R.id.rate_suggest_layout);
        tipsView = findViewById(R.id.rate_tips);
        tipsAdapter = new ChatAIRateTipAdapter(getContext());
        tipsAdapter.setTipClickListener(new ChatAIRateTipAdapter.TipClickListener() {
            @Override
            public void onClick(RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo.RateTag item, boolean isSelect) {
                // Builds the list on the first tap, adds a tag only when absent and removes it
                // only when present, then hands the same list back to the adapter.
                if (tags == null) {
                    tags = new ArrayList<>();
                }
                if (isSelect) {
                    if (!tags.contains(item.tagContent)) {
                        tags.add(item.tagContent);
                    }
                } else {
                    if (tags.contains(item.tagContent)) {
                        tags.remove(item.tagContent);
                    }
                }
                tipsAdapter.tags = tags;
            }
        });
        tipsView.setAdapter(tipsAdapter);
        suggestion = findViewById(R.id.rate_suggestions);
        // The favorite views are bound only for human agents. For bots or a missing serviceUser,
        // favoriteLayout stays null and actionRateScore's else branch guards for that.
        if (this.serviceUser != null && !this.serviceUser.isBot) {
            favoriteLayout = findViewById(R.id.rate_favorite_layout);
            favoriteBtn = findViewById(R.id.rate_favorite_btn);
            favoriteText = findViewById(R.id.rate_favorite_text);
            // Starts as not favorited. A click reads the tag and requests the opposite value, so
            // tag 0 sends 1. The click stays disabled until addFavorite's callback re-enables it.
            favoriteLayout.setTag(RATE_FAVORITE_NO);
            favoriteBtn.setChecked(false);
            favoriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setClickable(false);
                    try {
                        int tag = (int) v.getTag();
                        addFavorite(submitRateModel.agentId, tag == RATE_FAVORITE_YES ? RATE_FAVORITE_NO : RATE_FAVORITE_YES);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            isFavorite(submitRateModel.agentId);
        }
        if (serviceUser != null) {
            String ai = "请对" + serviceUser.name + "本次服务进行评价";
            // The avatar border flag is true only for a bot that is not exclusive.
            IMImageLoaderUtil.displayChatAvatarWithBorder(serviceUser.avatar, customerAvatar, this.serviceUser.isBot && !this.serviceUser.isExclusive);
            // The title is fitted into two lines of 270dp each by ellipsizeString.
            int maxWidth = DensityUtils.dp2px(getContext(), 270);
            rateTitle.setText(ellipsizeString(rateTitle, ai, maxWidth));
        }
        scoreView = findViewById(R.id.rate_score);
        scoreDes = findViewById(R.id.rate_description);
        scoreAdapter = new ChatScoreAdapterNew(getContext(), true);
        LinearLayoutManager linearLayoutManager = new FixedLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ChatScoreAdapterNew.ScoreClickListener listener = new ChatScoreAdapterNew.ScoreClickListener() {
            @Override
            public void onClick(int scored) {
                // The adapter reports a zero-based position, so position 0 becomes score 1.
                actionRateScore(scored + 1);
            }
        };
        // A default of 0 does nothing here, so the user must tap a score before submit is enabled.
        actionRateScore(defaultScore);
        scoreAdapter.setScoreClickListener(listener);
        scoreView.setLayoutManager(linearLayoutManager);
        scoreView.setAdapter(scoreAdapter);
    }

    /**
     * Text under two line widths is returned whole. Otherwise breakText splits it into line-sized
     * chunks. The first chunk loses its last three characters to "...". From the second-to-last
     * chunk, the characters that fit the last chunk's width are dropped, and the last chunk is
     * appended. With equal-width characters and chunks "ABCDEFGH", "IJKLMNOP", "QR", the result is
     * "ABCDE..." + "KLMNOP" + "QR", so the start and the end of the text stay visible.
     */
    private String ellipsizeString(IMTextView tv, String text, int maxWidth) {// 因为手机尺寸不同，美工设计的尺寸也无法适配所有的手机因此写出如下代码来满足标题自适应(2行字，多出的省略)
        Paint paint = tv.getPaint();
        float width = paint.measureText(text);

        if (width < 2 * maxWidth) {
            // 长度没超过 返回完整字符串
            return text;
        } else {
            // 用 list 记录所有的文字
            List<String> list = new ArrayList<String>();
            int total = 0;
            int startIndex = 0;

            while (startIndex < text.length()) {
                total += startIndex;
                // breakText measures forward from startIndex and returns how many characters fit
                // in maxWidth, so each chunk is at most one title line.
                int elEnd = paint.breakText(text, startIndex, text.length(), true, maxWidth, null);
                String textNew = text.substring(startIndex, startIndex + elEnd);
                list.add(textNew);
                startIndex += elEnd;
            }

            // 首行加省略号，再拼上末尾的文字
            String item1 = list.get(0);
            item1 = item1.substring(0, item1.length() - 3) + "...";
            String item2 = list.get(list.size() - 1);
            int item2MaxWidth = (int) paint.measureText(item2);
            String item3 = list.get(list.size() - 2);

            int item3Start = paint.breakText(item3, 0, item3.length(), true,
                    item2MaxWidth, null);
            item3 = item3.substring(item3Start, item3.length()) + item2;
            return item1 + item3;
        }
    }

    /**
     * Highlights the tapped option and greys the other. solved stays null until the first tap, so
     * the request can carry no answer. solvedCode is 1 for solved and 2 for unsolved.
     */
    private void updateSolvedStatus(boolean isSolved) {
        if (isSolved) {
            solvedView.setTextColor(0xFF0086F6);
            solvedView.setBackgroundResource(R.drawable.imkit_rate_result_bg_checked);
            unsolvedView.setTextColor(0xFF666666);
            unsolvedView.setBackgroundResource(R.drawable.imkit_rate_result_bg_normal);
        } else {
            solvedView.setTextColor(0xFF666666);
            solvedView.setBackgroundResource(R.drawable.imkit_rate_result_bg_normal);
            unsolvedView.setTextColor(0xFF0086F6);
            unsolvedView.setBackgroundResource(R.drawable.imkit_rate_result_bg_checked);
        }
        submitRateModel.solved = isSolved;
        submitRateModel.solvedCode = !submitRateModel.solved ? 2 : 1;
    }

    /**
     * Scores outside 1 to maxScore, including 0, are ignored. A valid score reveals the
     * description, the solved row and the suggestion box, and enables submit. For a human agent
     * outside EBK mode, score 4 shows the favorite row and score 2 hides it again. Selected tags
     * are cleared because each score has its own tag set. The adapter holds the same list, so it
     * is cleared as well.
     */
    private void actionRateScore(int score) {
        if (score > 0 && score <= ChatScoreAdapterNew.maxScore) {
            scoreAdapter.updateData(score, true);
            scoreDes.setVisibility(View.VISIBLE);
            scoreDes.setText(getScoreDes(score));
            qaResult.setVisibility(View.VISIBLE);
            rateSuggest.setVisibility(View.VISIBLE);
            if (!isEbk && serviceUser != null && !serviceUser.isBot && score > NO_SUGGESTION_LIMIT_SCORE) {
                favoriteLayout.setVisibility(View.VISIBLE);
                favoriteLayout.setClickable(true);
                favoriteLayout.setFocusable(true);
            } else if (null != favoriteLayout && favoriteLayout.isShown()) {
                favoriteLayout.setVisibility(View.GONE);
            }
            submitRateModel.score = score;
            rateSubmit.setText("提交评论");
            rateSubmit.setSelected(true);
            if (tags != null) {
                tags.clear();
            }
            refreshTipsView(score);
        }
    }

    /**
     * Hides the tag grid when rateMap has no entry for the score, or when the entry has no tags.
     * Otherwise it fills the grid with that score's tags.
     */
    private void refreshTipsView(int score) {
        if (tipsAdapter == null || tipsView == null) {
            return;
        }
        if (rateMap == null || (!rateMap.containsKey("" + score))) {
            tipsView.setVisibility(View.GONE);
            return;
        }
        RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo detailInfo = rateMap.get("" + score);
        if (detailInfo == null || detailInfo.tags == null || detailInfo.tags.size() <= 0) {
            tipsView.setVisibility(View.GONE);
            return;
        }
        tipsAdapter.setData(detailInfo.tags);
        tipsView.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty desc from rateMap takes priority. Otherwise scores 1 to 5 get built-in texts,
     * and any other score gives "".
     */
    private String getScoreDes(int score) {
        String des = "";

        if (rateMap != null && rateMap.containsKey("" + score)) {
            RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo detailInfo = rateMap.get("" + score);
            if (detailInfo != null && !TextUtils.isEmpty(detailInfo.desc)) {
                return detailInfo.desc;
            }
        }

        switch (score) {
            case 1:
                des = "非常不满意，各方面都很差";
                break;
            case 2:
                des = "不满意，比较差";
                break;
            case 3:
                des = "一般，还需改善";
                break;
            case 4:
                des = "比较满意，仍可改善";
                break;
            case 5:
                des = "非常满意，无可挑剔";
                break;
        }
        return des;
    }

    /**
     * Short quality word used only in the summary text of the generated AI message after a
     * successful submit.
     */
    private String getScoreSimpleDes(int score) {
        String des = "";
        switch (score) {
            case 1:
                des = "很差";
                break;
            case 2:
                des = "差";
                break;
            case 3:
                des = "一般";
                break;
            case 4:
                des = "好";
                break;
            case 5:
                des = "很好";
                break;
        }
        return des;
    }

    /**
     * Rejects a stale rating before sending. Tags and the suggestion are copied into the model,
     * and the request is sent with the loading dialog shown. The callback works out a final error
     * code that the listener receives.
     */
    private void addScoreToServer() {
        if (delMessage != null) {
            long current = System.currentTimeMillis();
            long receive = delMessage.getReceivedTime();
            // Math.abs means a received time in the future is also judged by its distance from
            // now.
            long subHour = Math.abs(current - receive);
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, so one day after receipt the rating can no
            // longer be submitted.
            if (subHour > 24 * 60 * 60 * 1000) {
                ChatCommonUtil.showToast("该评价已过期");
                return;
            }
        }
        // Tags are joined with commas and empty entries are skipped, e.g. ["a", "", "b"] gives
        // "a,b". If no tag was ever touched, the model keeps its earlier tags value ("" by default).
        if (tags != null) {
            String tagStr = "";

            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                tagStr += tag + ",";
            }

            if (tagStr.endsWith(",")) {
                tagStr = tagStr.substring(0, tagStr.length() - 1);
            }
            submitRateModel.tags = tagStr;
        }
        // Shown here and hidden in the callback's UI-thread runnable, whatever the outcome.
        LoadingDialogFragment.refreshDialog(context, loading, true);
        //用于客户端不需要上报自动获取评价分时，替换自动回调信息
        submitRateModel.suggestions = suggestion.getText().toString();
        // The AI message is skipped when auto-return is set, when serviceUser is null, or when the
        // agent is human. It is sent only for a bot without auto-return, which also guarantees
        // serviceUser is non-null where its name is read.
        final boolean skipAiMsg = submitRateModel.isAutoReturnScore ? true : (serviceUser != null && serviceUser.isBot ? false : true);
        final ChatScoreAPI.PostScoreRequest request = new ChatScoreAPI.PostScoreRequest(submitRateModel.scoreType,
                submitRateModel.agentId, submitRateModel.groupId, submitRateModel.sessionId, submitRateModel.messageId, submitRateModel.workSheetId,
                submitRateModel.score, submitRateModel.suggestions, submitRateModel.tags, submitRateModel.solved, skipAiMsg, submitRateModel.triggerSource);
        IMHttpClientManager.instance().sendRequest(request, ChatScoreAPI.PostScoreResponse.class,
                new IMResultCallBack<ChatScoreAPI.PostScoreResponse>() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode code, final ChatScoreAPI.PostScoreResponse response, final Exception e) {
                        // Local log map that shadows the tags field inside this callback.
                        Map<String, Object> tags = new HashMap<String, Object>();
                        tags.put("score", submitRateModel.score);
                        // "Y" only when the score is below 3 and a suggestion was typed; for
                        // example, score 2 with text gives "Y", score 3 with text gives "N".
                        tags.put("fillinreason", (submitRateModel.score < 3 && !TextUtils.isEmpty(submitRateModel.suggestions)) ? "Y" : "N");
                        // Any parsed server status dismisses the dialog, even a rejection. A
                        // transport failure keeps the dialog open and re-enables submit so the
                        // user can retry.
                        if (code == IMResultCallBack.ErrorCode.SUCCESS && response != null && response.status != null) {
                            dismiss();
                            // On status 0 the rated message is removed and, for bots, a summary
                            // message is posted to the chat.
                            if (response.status.code == 0) {
                                tags.put("result", "success");
                                ChatCommonUtil.showToast("提交成功");
                                if (delMessage != null) {
                                    EventBusManager.postOnUiThread(new ActionDeleteMessageEvent(delMessage, delMessage.getPartnerJId()));
                                }
                                if (!skipAiMsg) {
                                    AIMsgModel aiMsgModel = new AIMsgModel();
                                    // Joins the agent name, the short quality word, then tags and
                                    // suggestion when present, each after a full-width comma.
                                    StringBuffer stringBuffer = new StringBuffer(serviceUser.name + "的服务" + getScoreSimpleDes(submitRateModel.score));
                                    if (!TextUtils.isEmpty(submitRateModel.tags)) {
                                        stringBuffer.append("，" + submitRateModel.tags);
                                    }
                                    if (!TextUtils.isEmpty(submitRateModel.suggestions)) {
                                        stringBuffer.append("，" + submitRateModel.suggestions);
                                    }
                                    aiMsgModel.questionValue = stringBuffer.toString();
                                    aiMsgModel.questionKey = "AI";
                                    aiMsgModel.qType = 1;
                                    aiMsgModel.rateTags = submitRateModel.tags;
                                    aiMsgModel.solvedCode = submitRateModel.solvedCode;
                                    aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
                                    EventBusManager.postOnUiThread(new ActionRateFinishEvent(serviceUser.chatId, aiMsgModel, serviceUser.isBot));
                                }

                            } else if (response.status.code == 1) {
                                // Status 1 leads to a toast saying the service was already rated.
                                // The code is rewritten to FAILED so the listener sees a failure
                                // although the transport succeeded.
                                tags.put("result", "has been scored.");
                                code = IMResultCallBack.ErrorCode.FAILED;
                                ChatCommonUtil.showToast("您已评价过此次服务");
                            } else {
                                tags.put("result", "fail");
                                code = IMResultCallBack.ErrorCode.FAILED;
                                ChatCommonUtil.showToast("提交失败，请稍后重试");
                            }
                        } else {
                            tags.put("result", "fail");
                            ChatCommonUtil.showToast("提交失败，请稍后重试");
                            code = IMResultCallBack.ErrorCode.FAILED;
                            rateSubmit.setClickable(true);
                        }
                        CtripActionLogUtil.logCode("im_commitscore", tags);
                        // Copied into a final local so the UI-thread runnable can read the
                        // possibly rewritten code.
                        final IMResultCallBack.ErrorCode code1 = code;
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialogFragment.refreshDialog(context, loading, false);
                                if (rateListener != null) {
                                    // autoChat is true only for scores above 3.
                                    rateListener.onSubmit(code1, submitRateModel.score > NO_SUGGESTION_LIMIT_SCORE);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Re-enables the favorite row on every response, so a failed request still allows another try.
     * The view and the action log change only on status 0, with separate action names for adding
     * and removing.
     */
    private void addFavorite(String agentId, final int favorite) {
        FavoriteAPI.AddFavoriteRequest request = new FavoriteAPI.AddFavoriteRequest(agentId, favorite);
        IMHttpClientManager.instance().sendRequest(request, FavoriteAPI.AddFavoriteResponse.class,
                new IMResultCallBack<FavoriteAPI.AddFavoriteResponse>() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode code, FavoriteAPI.AddFavoriteResponse response, Exception e) {
                        if (favoriteLayout != null) {
                            favoriteLayout.setClickable(true);
                        }
                        if (code == IMResultCallBack.ErrorCode.SUCCESS && response != null && response.status != null) {
                            if (response.status.code == 0) {
                                updateFavoriteView(favorite);
                                logFavAction(favorite == 1 ? "o_implus_collection" : "c_implus_collection");
                            }
                        }
                    }
                });
    }

    /**
     * Keeps the request id so dismiss can cancel the call. Only a status-0 response updates the
     * view with the server's value.
     */
    private void isFavorite(String agentId) {
        FavoriteAPI.CheckFavoriteRequest request = new FavoriteAPI.CheckFavoriteRequest(agentId);
        checkFavReq = IMHttpClientManager.instance().sendRequest(request, FavoriteAPI.CheckFavoriteResponse.class,
                new IMResultCallBack<FavoriteAPI.CheckFavoriteResponse>() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode code, FavoriteAPI.CheckFavoriteResponse response, Exception e) {
                        checkFavReq = null;
                        if (code == IMResultCallBack.ErrorCode.SUCCESS && response != null && response.status != null) {
                            if (response.status.code == 0) {
                                updateFavoriteView(response.isFavorite);
                            }
                        }
                    }
                });
    }

    /**
     * Ignores responses that arrive after the dialog is gone or when no favorite views were bound
     * (bots). Storing the value as the tag makes the next click request its opposite.
     */
    private void updateFavoriteView(final int favorite) {
        if (!isShowing()) {
            return;
        }
        if (favoriteLayout == null) {
            return;
        }
        favoriteLayout.setTag(favorite);
        if (favorite == RATE_FAVORITE_YES) {
            favoriteBtn.setChecked(true);
            favoriteText.setText("已收藏此客服");
        } else {
            favoriteBtn.setChecked(false);
            favoriteText.setText("收藏此客服");
        }
    }

    /**
     * Also runs after a server status arrives, and through cancel, so a check-favorite call still
     * in flight is cancelled in both cases.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!StringUtil.isEmpty(checkFavReq)) {
            IMHttpClientManager.instance().cancelRequest(checkFavReq);
        }
    }

    /**
     * Runs for the close button and for platform cancels. Dialog.cancel also dismisses, so the
     * pending favorite check is cancelled before the cancel is logged and onCancel is reported.
     */
    @Override
    public void cancel() {
        super.cancel();
        Map<String, Object> tags = new HashMap<>();
        tags.put("agentId", serviceUser != null ? serviceUser.uid : "");
        CtripActionLogUtil.logCode("c_implus_rate_cancel", tags);
        if (rateListener != null) {
            rateListener.onCancel();
        }
    }

    /**
     * The action log is written on a network thread instead of the callback thread.
     */
    private void logFavAction(final String action) {
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                CtripActionLogUtil.logCode(action, null);
            }
        });
    }

    /**
     * Gravity is set before show so the sheet opens at the bottom of the screen.
     */
    public void showBottom() {
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        super.show();
    }

    /**
     * uid becomes agentId. isBot controls the favorite row and the AI summary message, and chatId
     * addresses the rate-finish event.
     */
    public static class ServiceUser {
        public String uid;
        public String name;
        public String avatar;
        public boolean isBot;
        public boolean isExclusive;
        public boolean isSupplier;
        public String chatId;
    }

    /**
     * onSubmit runs on the UI thread with the final error code, after any rewrite to FAILED.
     * onCancel runs after the dialog is cancelled.
     */
    public static interface OnRateListener {
        public void onSubmit(IMResultCallBack.ErrorCode errorCode, boolean autoChat);

        public void onCancel();
    }

    /**
     * The caller fills the ids and flags. The dialog writes agentId, score, solved, solvedCode,
     * tags and suggestions before building the request.
     */
    public static class SubmitRateModel {
        public ChatScoreAPI.ScoreType scoreType;
        public String agentId;
        public String groupId;
        public String sessionId;
        public String messageId;
        public String workSheetId;
        public int score;
        public String suggestions;
        /**
         * Defaults to "", so the request carries an empty string when no tip was ever tapped.
         */
        public String tags = "";
        public Boolean solved;
        public int bizType;
        public boolean isAutoReturnScore;
        public String triggerSource;
        public String serviceType;
        public int solvedCode;
    }

}
