/*
 * Shows a star-rating dialog at the bottom of the screen. It collects a score from 1 to 5 and the
 * feedback gathered by an embedded rating-content object, posts them through ChatScoreAPI, and
 * reports the result to an OnRateListener and over the event bus. onCreate inflates the layout and
 * then runs initViews, initRatingTest, initValues and initListeners in that order. The star bar,
 * the content object and the submit button share one SubmitRateModel held in
 * IMKitRatingDialogParams: each score change is written there, and the button's checked state is
 * recomputed from canSubmit. A submit flows through submitRateInfo into addScoreToServer, whose
 * callback dismisses the dialog when the server returns a status and notifies the listener on the
 * UI thread. Show, submit, close and cancel each write an action log, and SoftWindowStateObserver
 * keeps the window no taller than the activity content area.
 */
package ctrip.android.imkit.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.viewmodel.IMKitRatingInfoModel;
import ctrip.android.imkit.viewmodel.IMKitRatingStarTags;
import ctrip.android.imkit.viewmodel.events.ActionDeleteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionRateFinishEvent;
import ctrip.android.imkit.widget.IMKitRatingBar;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.ChatScoreAPI;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the IMKitRatingEventChannel handed to the rating content, so the content can call
 * onRatingStateChanged when its own input changes; isReady reports whether the dialog is showing.
 */
public class IMKitRatingDialog extends Dialog implements View.OnLayoutChangeListener, IMKitRatingEventChannel {

    /**
     * Progress overlay created in the constructor; it is shown when a score request starts and
     * hidden on the UI thread once the reply has been handled.
     */
    private LoadingDialogFragment loading;
    /**
     * May be null; receives onCancel from close() and cancel(), and onSubmit after every server
     * reply.
     */
    private IMKitRateDialog.OnRateListener mRateListener;
    private  ConstraintLayout rateContentLayout;
    /**
     * Built in initViews as an IMKitRatingContent with this dialog as its event channel; it
     * supplies the tag view, the canSubmit check and the tags/feedback map read at submit and
     * logging time.
     */
    private IMKitRatingTest ratingContentTest;
    private IMKitRatingBar ratingBar;
    private IMTextView scoreDescTextView;
    /**
     * Its checked state is the may-submit flag: the click handler sends only when it is checked,
     * and it is recomputed after every score or content change.
     */
    private CheckedTextView submitTextView;
    /**
     * Holds the shared SubmitRateModel; the dialog reads its private fields directly as well as
     * through the getters.
     */
    private IMKitRatingDialogParams dialogParams;
    private ScrollView contentView;

    /**
     * The threshold is used on both sides: below 3 the submit log records whether a reason was
     * typed, and above 3 (4 or 5) onSubmit receives true.
     */
    private final int NO_SUGGESTION_LIMIT_SCORE = 3;

    /**
     * Only stores state; no view is touched until onCreate. The params object picks the tag list
     * for the service user and fills agentId, and the default score is set on it afterwards.
     */
    public IMKitRatingDialog(@NonNull Context context, IMKitRateDialog.ServiceUser serviceUser, IMMessage delMessage, int defaultScore, IMKitRatingInfoModel infoModel, IMKitRateDialog.SubmitRateModel data, IMKitRateDialog.OnRateListener listener, boolean isEbk) {
        super(context, R.style.imkitBottomDialog);
        mRateListener = listener;
        dialogParams = new IMKitRatingDialogParams(serviceUser, delMessage, infoModel, data, isEbk);
        dialogParams.setDefaultScore(defaultScore);
        loading = new LoadingDialogFragment(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When ASMUtils.getInterface yields a handler for this class key and method index, the
        // call goes to accessFunc with the arguments boxed in an array, and the body below does
        // not run; most methods here open with the same check, and those with results cast and
        // return what the handler gives.
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 1) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        int widthPixels = this.getContext().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.imkit_chat_rating, null);
        setContentView(rootView, layoutParams);

        // Order matters: initViews creates ratingContentTest and finds the views the later steps
        // use, and initValues applies the default score before the rating listener is attached, so
        // it repeats that listener's work by hand.
        initViews(rootView);
        initRatingTest(rootView);
        initValues(rootView);
        initListeners(rootView);

    }
    private void initViews(View rootView) {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 2) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 2).accessFunc(2, new Object[]{rootView}, this);
            return;
        }
        scoreDescTextView = getView(rootView, R.id.rate_description);
        ratingBar = getView(rootView, R.id.rate_score);
        contentView = getView(rootView, R.id.sv_content);
        rateContentLayout = getView(rootView, R.id.cl_content);
        // The content receives this dialog as its channel and the shared params, so it sees the
        // same SubmitRateModel the dialog writes the score into.
        ratingContentTest = new IMKitRatingContent(rootView.getContext(), this, dialogParams);
        submitTextView = getView(rootView, R.id.rate_done);
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("1f255287de6e84f9ff7c86617f5a7f44", 1) != null) {
                    ASMUtils.getInterface("1f255287de6e84f9ff7c86617f5a7f44", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // An unchecked button only shows a toast asking the user to pick a satisfaction
                // level; nothing is sent.
                if (submitTextView.isChecked()) {
                    submitRateInfo();
                } else {
                    CommonUtil.showToast("请选择满意度");
                }
            }
        });
    }

    private void initRatingTest(View rootView) {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 3) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 3).accessFunc(3, new Object[]{rootView}, this);
            return;
        }
        // Puts the content object's view into the fl_tag frame at full width and wrapped height;
        // ratingContentTest must already exist, so this runs after initViews.
        View contentView = ratingContentTest.getTestView();
        FrameLayout fl_tag = getView(rootView, R.id.fl_tag);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl_tag.addView(contentView, frameParams);
    }

    // Keeps the head of the first line and the tail of the text, joined by "...".
    private String ellipsizeString(IMTextView textView, String text, int width) {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 4) != null) {
            return (String) ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 4).accessFunc(4, new Object[]{textView, text, new Integer(width)}, this);
        }
        // Example: width 100 px, 10 px per char, 35 chars of text. The pieces are 10, 10, 10 and 5
        // chars; the first becomes 7 chars plus "...", and the tail is the final 10 chars, so the
        // result fits about two widths.
        Paint paint = textView.getPaint();
        // Text measuring under two widths is returned unchanged, since it fits two lines without
        // trimming.
        if (paint.measureText(text) < width * 2) {
            return text;
        }
        List<String> strs = new ArrayList<>();
        int start = 0;
        int end = 0;
        // Splits the text into pieces that each fit the width: breakText counts how many chars
        // from lineStart fit, and end advances by that count until the whole text is covered.
        while (end < text.length()) {
            start += end;
            int lineStart = end;
            end = lineStart + paint.breakText(text, lineStart, text.length(), true, width, null);
            strs.add(text.substring(lineStart, end));
        }
        String tempStr = strs.get(0);
        // Drops the last three chars of the first piece to make room for the ellipsis.
        String firstStr = tempStr.substring(0, tempStr.length() - 3) + "...";
        String lastWorld = strs.get(strs.size() - 1);
        int measureWidth = (int) paint.measureText(lastWorld);
        String lastSecondWorld = strs.get(strs.size() - 2);
        // Skips as many leading chars of the second-to-last piece as fit in the last piece's
        // width, so the kept rest of that piece plus the last piece spans about one full width.
        int startIndex = paint.breakText(lastSecondWorld, 0, lastSecondWorld.length(), true, measureWidth, null);
        String lastWorlds = lastSecondWorld.substring(startIndex, lastSecondWorld.length()) + lastWorld;
        return firstStr + lastWorlds;
    }

    private void initValues(View rootView) {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 5) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 5).accessFunc(5, new Object[]{rootView}, this);
            return;
        }
        // Reads the private field directly. Only 1 to 5 is applied; any other value leaves the
        // bar, the description and the submit state as the layout inflated them.
        int defaultSelectedStar = dialogParams.defaultScore;
        if (defaultSelectedStar > 0 && defaultSelectedStar <= 5) {
            ratingBar.setRating(defaultSelectedStar);
            scoreDescTextView.setVisibility(View.VISIBLE);
            String selectDesc = getScoreDes(defaultSelectedStar);
            scoreDescTextView.setText(selectDesc);
            // Mirrors the rating listener, which is not attached yet: the score is stored, then
            // the submit state is recomputed and the content is told the new score.
            dialogParams.getSubmitRateModel().score = defaultSelectedStar;
            submitTextView.setChecked(ratingContentTest.canSubmit());
            ratingContentTest.onScoreChanged(defaultSelectedStar);
        }
        IMKitRateDialog.ServiceUser user = dialogParams.serviceUser;
        if (user != null) {
            RoundImageView iv = getView(rootView, R.id.rate_avatar);
            // Only a non-exclusive bot gets true as the avatar loader's last argument; human
            // agents and exclusive bots get false.
            if (user.isBot && !user.isExclusive) {
                IMImageLoaderUtil.displayChatAvatar(user.avatar, iv, true);
            } else {
                IMImageLoaderUtil.displayChatAvatar(user.avatar, iv, false);
            }

            // The title is trimmed by ellipsizeString to about two lines of a 270 dp width before
            // the name is highlighted.
            String tempStr = "请对 " + user.name + " 本次服务进行评价";
            int textWidth = DensityUtils.dp2px(getContext(), 270);

            IMTextView tv = getView(rootView, R.id.rate_title);
            String showStr = ellipsizeString(tv, tempStr, textWidth);
            // The name follows a three-char prefix, so indexOf gives 3 when it survives trimming.
            // If the ellipsis cut into it, the result is -1; an empty name gives 0. In both cases
            // the plain text is set without a span.
            int startIndex = showStr.indexOf(user.name);
            if (startIndex > 0) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(showStr);
                // The span covers exactly the name's characters and is built from the title's
                // current text color.
                spannable.setSpan(new IMKitRatingNameSpan(tv.getCurrentTextColor()), startIndex, startIndex + user.name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(spannable);
            } else {
                tv.setText(showStr);
            }
        }
    }

    private String getScoreDes(int rate) {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 6) != null) {
            return (String) ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 6).accessFunc(6, new Object[]{new Integer(rate)}, this);
        }
        // Server-provided texts win: the first rateMap entry whose index equals the score is
        // returned as is. Without a match, scores 1 to 5 fall back to built-in texts, and any
        // other score yields an empty string.
        String des = "";
        if (dialogParams.rateMap != null) {
            for (IMKitRatingStarTags model : dialogParams.rateMap) {
                if (model.getIndex() == rate) {
                    des = model.getDesc();
                    return des;
                }
            }
        }
        switch (rate) {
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

    private void initListeners(View rootView) {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 7) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 7).accessFunc(7, new Object[]{rootView}, this);
            return;
        }
        // The close button goes through close(), which marks the dismissal as button-driven before
        // logging.
        getView(rootView, R.id.rate_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("39ffb96c33b0f4dd2f01584ec9a55ac2", 1) != null) {
                    ASMUtils.getInterface("39ffb96c33b0f4dd2f01584ec9a55ac2", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                close();
            }
        });
        // Every value reported by the bar is stored on the shared model first, and the content is
        // told of it at the end.
        ratingBar.setOnRatingChangedListener(new IMKitRatingBar.OnRatingChangedListener() {
            @Override
            public void onRatingChanged(int rate) {
                if (ASMUtils.getInterface("26cbaa84835d81217aceb819e71efb67", 1) != null) {
                    ASMUtils.getInterface("26cbaa84835d81217aceb819e71efb67", 1).accessFunc(1, new Object[]{new Integer(rate)}, this);
                    return;
                }
                dialogParams.getSubmitRateModel().score = rate;
                // A positive score shows its description and enables submit only if the content
                // allows it; 0 hides the description and disables submit. A negative value skips
                // both branches but still reaches the model and the content.
                if (rate > 0) {
                    scoreDescTextView.setVisibility(View.VISIBLE);
                    submitTextView.setChecked(ratingContentTest.canSubmit());
                    String selectDesc = getScoreDes(rate);
                    scoreDescTextView.setText(selectDesc);
                } else if (rate == 0) {
                    scoreDescTextView.setVisibility(View.GONE);
                    scoreDescTextView.setText("");
                    submitTextView.setChecked(false);
                }
                ratingContentTest.onScoreChanged(rate);
            }
        });

        // One-shot listener: it unregisters itself at the first pre-draw and returns true, so that
        // frame draws normally.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (ASMUtils.getInterface("ab564dce5c6a15166eb6ad5931a3769c", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("ab564dce5c6a15166eb6ad5931a3769c", 1).accessFunc(1, new Object[0], this);
                }
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ASMUtils.getInterface("ba2dcb98eba86b3d7b1b4e911871c945", 1) != null) {
                    ASMUtils.getInterface("ba2dcb98eba86b3d7b1b4e911871c945", 1).accessFunc(1, new Object[]{dialog}, this);
                    return;
                }
                // close() sets closeButtonDismiss before dismissing, so that path is logged once
                // as clickclose. Any other dismissal is logged here as clickotherarea, including
                // cancel() and the dismiss after a server reply.
                if (!closeButtonDismiss) {
                    logClose(false);
                }
                // The content is told of every dismissal, whatever caused it.
                if (ratingContentTest != null) {
                    ratingContentTest.onDismiss();
                }
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (ASMUtils.getInterface("7e176088f099d01d5ed526502542efc5", 1) != null) {
                    ASMUtils.getInterface("7e176088f099d01d5ed526502542efc5", 1).accessFunc(1, new Object[]{dialog}, this);
                    return;
                }
                // Logged each time the window is shown, with the simple parameter set only.
                logShow();
            }
        });
        // The observer is not kept in a field; it stays reachable through the listeners it
        // registers on the activity and dialog views. It looks views up through the decor view, so
        // it must be built after setContentView.
        new SoftWindowStateObserver(this);
    }

    /**
     * Unchecked generic cast: T is decided by the caller's target type, so a mismatched id and
     * type fails with ClassCastException at the assignment.
     */
    private <T extends View> T getView(View rootView, int id) {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 8) != null) {
            return (T) ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 8).accessFunc(8, new Object[]{rootView, new Integer(id)}, this);
        }
        return rootView.findViewById(id);
    }

    /**
     * Set only by close() and read by the dismiss listener to tell a close-button dismissal from
     * the others; nothing in this class resets it.
     */
    private boolean closeButtonDismiss = false;

    public void close() {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 9) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // The flag has to be set before dismiss() so the dismiss listener sees it and skips its
        // own close log.
        closeButtonDismiss = true;
        logClose(true);
        dismiss();
        // The listener gets onCancel here even though this path does not go through cancel().
        if (mRateListener != null)
            mRateListener.onCancel();
    }

    /**
     * Unlike getScoreDes, this ignores rateMap. It gives the one-word grade used in the summary
     * message after a bot rating; values outside 1 to 5 give an empty string.
     */
    private String getScoreSimpleDes(int rate) {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 10) != null) {
            return (String) ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 10).accessFunc(10, new Object[]{new Integer(rate)}, this);
        }
        String des = "";
        switch (rate) {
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

    private void addScoreToServer() {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 11) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 11).accessFunc(11, new Object[0], this);
            return;
        }
        IMMessage delMessage = dialogParams.getDelMessage();
        if (delMessage != null) {
            long timeLaps = System.currentTimeMillis() - delMessage.getReceivedTime();
            // Math.abs also rejects a received time more than a day in the future. On this early
            // return nothing is sent and the loading overlay is never shown.
            if (Math.abs(timeLaps) > DateUtils.DAY_IN_MILLIS) {
                ChatCommonUtil.showToast("该评价已过期");
                return;
            }
        }

        final IMKitRateDialog.SubmitRateModel submitModel = dialogParams.getSubmitRateModel();
        IMKitRateDialog.ServiceUser serviceUser = dialogParams.getServiceUser();
        // Tags and suggestions are copied from the content's feedback map under the keys tags and
        // feedback at submit time, so later edits do not reach the request.
        submitModel.tags = ratingContentTest.getUserFeedback().get("tags");
        LoadingDialogFragment.refreshDialog(getContext(), loading, true);
        submitModel.suggestions = ratingContentTest.getUserFeedback().get("feedback");
        // True when the model asks for it or when the service user is a human. Only a bot rating
        // without that flag posts the summary message after success.
        boolean isAutoReturnScore = submitModel.isAutoReturnScore || !serviceUser.isBot;
        // The request carries the model's ids, score, suggestions, tags and solved state, with the
        // combined auto-return flag in place of the model's own.
        ChatScoreAPI.PostScoreRequest request = new ChatScoreAPI.PostScoreRequest(submitModel.scoreType, submitModel.agentId, submitModel.groupId, submitModel.sessionId, submitModel.messageId, submitModel.workSheetId, submitModel.score, submitModel.suggestions, submitModel.tags, submitModel.solved, isAutoReturnScore, submitModel.triggerSource);

        IMHttpClientManager.instance().sendRequest(request, ChatScoreAPI.PostScoreResponse.class, new IMResultCallBack<ChatScoreAPI.PostScoreResponse>() {
            @Override
            public void onResult(final IMResultCallBack.ErrorCode code, ChatScoreAPI.PostScoreResponse response, Exception exception) {
                if (ASMUtils.getInterface("a0c6aae45a57a43e51f629ba8a16a573", 1) != null) {
                    ASMUtils.getInterface("a0c6aae45a57a43e51f629ba8a16a573", 1).accessFunc(1, new Object[]{code, response, exception}, this);
                    return;
                }
                // Re-enables the submit button that submitRateInfo disabled, for every outcome.
                submitTextView.setClickable(true);
                Map<String, Object> logMap = new HashMap<>();
                logMap.put("score", submitModel.score);
                // Y only when the score is 1 or 2 and a suggestion was written; for example, a
                // score of 2 with empty feedback logs N.
                logMap.put("fillinreason", submitModel.score < NO_SUGGESTION_LIMIT_SCORE && !TextUtils.isEmpty(submitModel.suggestions) ? "Y" : "N");
                IMResultCallBack.ErrorCode errorCode = code;
                // Only a SUCCESS transport code with a non-null status dismisses the dialog; the
                // status code then selects accepted (0), already rated (1) or another failure. A
                // transport failure or an empty reply keeps the dialog open, so the user can
                // retry.
                if (code == IMResultCallBack.ErrorCode.SUCCESS && response != null && response.status != null) {
                    dismiss();
                    if (response.status.code == 0) {
                        errorCode = IMResultCallBack.ErrorCode.SUCCESS;
                        logMap.put("result", "success");
                        ChatCommonUtil.showToast("提交成功");
                        // The message captured when the dialog was built is removed from its
                        // conversation through an event posted on the UI thread.
                        if (delMessage != null) {
                            EventBusManager.postOnUiThread(new ActionDeleteMessageEvent(delMessage, delMessage.getPartnerJId()));
                        }
                        if (!isAutoReturnScore) {
                            AIMsgModel aiMsgModel = new AIMsgModel();
                            // Example: name Bot, score 4, tags "fast" and no suggestions give
                            // "Bot的服务好，fast"; each non-empty part is appended after a full-width
                            // comma.
                            StringBuffer buffer = new StringBuffer(serviceUser.name + "的服务" + getScoreSimpleDes(submitModel.score));
                            if (!TextUtils.isEmpty(submitModel.tags)) {
                                buffer.append("，" + submitModel.tags);
                            }
                            if (!TextUtils.isEmpty(submitModel.suggestions)) {
                                buffer.append("，" + submitModel.suggestions);
                            }
                            aiMsgModel.questionValue = buffer.toString();
                            aiMsgModel.questionKey = "AI";
                            aiMsgModel.qType = 1;
                            aiMsgModel.rateTags = submitModel.tags;
                            aiMsgModel.solvedCode = submitModel.solvedCode;
                            EventBusManager.postOnUiThread(new ActionRateFinishEvent(serviceUser.chatId, aiMsgModel, serviceUser.isBot));
                        }
                    } else if (response.status.code == 1) {
                        // An already-rated reply is still reported to the listener as FAILED.
                        errorCode = IMResultCallBack.ErrorCode.FAILED;
                        logMap.put("result", "has been scored.");
                        ChatCommonUtil.showToast("您已评价过此次服务");
                    } else {
                        errorCode = IMResultCallBack.ErrorCode.FAILED;
                        logMap.put("result", "fail");
                        ChatCommonUtil.showToast("提交失败，请稍后重试");
                    }

                } else {
                    errorCode = IMResultCallBack.ErrorCode.FAILED;
                    logMap.put("result", "fail");
                    ChatCommonUtil.showToast("提交失败，请稍后重试");
                }
                // The commit log is written on the callback's thread with the score, fillinreason
                // and result keys.
                CtripActionLogUtil.logCode("im_commitscore", logMap);
                // The final copy lets the UI runnable capture the outcome. There the loading
                // overlay is hidden, and onSubmit receives true only for scores 4 and 5.
                final IMResultCallBack.ErrorCode finalErrorCode = errorCode;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("334fdd9320a1219777740085ad8d9abd", 1) != null) {
                            ASMUtils.getInterface("334fdd9320a1219777740085ad8d9abd", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        LoadingDialogFragment.refreshDialog(getContext(), loading, false);
                        if (mRateListener != null) {
                            mRateListener.onSubmit(finalErrorCode, submitModel.score > NO_SUGGESTION_LIMIT_SCORE);
                        }
                    }
                });
            }
        });
    }

    private void submitRateInfo() {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 12) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Clearing clickable blocks repeated taps until the callback restores it; logSubmit
        // snapshots the parameters before the request starts.
        submitTextView.setClickable(false);
        logSubmit();
        addScoreToServer();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Apart from the ASMUtils check, this listener does nothing.
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 13) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 13).accessFunc(13, new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this);
            return;
        }
    }

    @Override
    public void onRatingStateChanged() {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 14) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // Called by the content through the event channel; with no score chosen the button stays
        // unchecked, whatever canSubmit says.
        if (dialogParams.getSubmitRateModel().score > 0) {
            submitTextView.setChecked(ratingContentTest.canSubmit());
        } else {
            submitTextView.setChecked(false);
        }
    }

    public void showAtBottom() {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 15) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // The gravity is written into the window's attribute object before show(), which reads
        // those attributes when the window is added.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        super.show();
    }

    @Override
    public boolean isReady() {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 16) != null) {
            return (Boolean) ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 16).accessFunc(16, new Object[0], this);
        }
        // Ready simply means currently showing.
        return isShowing();
    }

    private void logClose(boolean byButton) {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 17) != null) {
            // The boolean reaches the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 17).accessFunc(17, new Object[]{new Byte(byButton ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Parameters are built on the caller's thread; only the logCode call moves to the network
        // thread.
        final HashMap<String, Object> params = buildLogParams();
        params.put("closemode", byButton ? "clickclose" : "clickotherarea");
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("2cb4797aae53b579a7b5c8105a92e02f", 1) != null) {
                    ASMUtils.getInterface("2cb4797aae53b579a7b5c8105a92e02f", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                CtripActionLogUtil.logCode("c_implus_rateclose", params);
            }
        });
    }

    private void logSubmit() {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 18) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Built before the request is sent, so the log reflects the score and feedback as
        // submitted.
        final HashMap<String, Object> params = buildLogParams();
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("bd1bf460b72939409497f8b8c45f0f9b", 1) != null) {
                    ASMUtils.getInterface("bd1bf460b72939409497f8b8c45f0f9b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                CtripActionLogUtil.logCode("c_implus_ratesubmit", params);
            }
        });
    }

    private HashMap<String, Object> buildLogParams() {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 19) != null) {
            return (HashMap) ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 19).accessFunc(19, new Object[0], this);
        }
        IMKitRateDialog.SubmitRateModel model = dialogParams.getSubmitRateModel();
        HashMap<String, Object> params = buildSimpleParams();
        // solved is a nullable Boolean logged in three states: 0 when unset, Y when true, N when
        // false.
        if (model.solved == null) {
            params.put("solved", "0");
        } else if (model.solved) {
            params.put("solved", "Y");
        } else {
            params.put("solved", "N");
        }
        params.put("score", model.score);
        // Tags and typed input come from the content's feedback map under the same keys that
        // addScoreToServer reads.
        params.put("tags", ratingContentTest.getUserFeedback().get("tags"));
        params.put("input", ratingContentTest.getUserFeedback().get("feedback"));
        return params;
    }

    private HashMap<String, Object> buildSimpleParams() {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 20) != null) {
            return (HashMap) ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 20).accessFunc(20, new Object[0], this);
        }
        IMKitRateDialog.SubmitRateModel model = dialogParams.getSubmitRateModel();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionid", model.sessionId);
        // bizType is concatenated with an empty string so it is logged as a string.
        params.put("biztype", model.bizType + "");
        params.put("abversion", IMPlusUtil.getChatRatingTest());
        IMKitRateDialog.ServiceUser user = dialogParams.getServiceUser();
        // The user is dereferenced without a null check. A bot is labelled robot even if
        // isSupplier is also set, and a user who is neither gets the third value.
        if (user.isBot) {
            params.put("object", "robot");
        } else if (user.isSupplier) {
            params.put("object", "supplier");
        } else {
            params.put("object", "ctrip");
        }
        params.put("source", model.triggerSource);
        return params;
    }

    private void logShow() {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 21) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 21).accessFunc(21, new Object[0], this);
            return;
        }
        // Uses only the simple set; score, tags and solved state are not logged on show.
        final HashMap<String, Object> params = buildSimpleParams();
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("7a8db2c174cf910dcc51bf763e19f8ca", 1) != null) {
                    ASMUtils.getInterface("7a8db2c174cf910dcc51bf763e19f8ca", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                CtripActionLogUtil.logCode("o_implus_rate", params);
            }
        });
    }

    @Override
    public void cancel() {
        if (ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 22) != null) {
            ASMUtils.getInterface("504ec9447d7ccecf7b3aba9abb2e9f92", 22).accessFunc(22, new Object[0], this);
            return;
        }
        // super.cancel() also dismisses the window. The dismiss listener therefore logs a close
        // with clickotherarea as well as the cancel log below.
        super.cancel();
        Map<String, Object> logMap = new HashMap<>();
        // agentId is added only when the params and model exist; otherwise an empty map is logged.
        if (dialogParams != null && dialogParams.getSubmitRateModel() != null)
            logMap.put("agentId", dialogParams.getSubmitRateModel().agentId);
        CtripActionLogUtil.logCode("c_implus_rate_cancel", logMap);
        if (mRateListener != null) {
            mRateListener.onCancel();
        }
    }

    /**
     * Bundles what the dialog and the rating content share: the service user, the message to
     * delete after success, the submit model, the score-description tag list, the default score
     * and the isEbk flag.
     */
    public static class IMKitRatingDialogParams {
        private IMKitRateDialog.ServiceUser serviceUser;
        private boolean isEbk;
        private IMMessage delMessage;
        private IMKitRateDialog.SubmitRateModel submitRateModel;
        private ArrayList<IMKitRatingStarTags> rateMap;
        private int defaultScore;

        public IMKitRatingDialogParams(IMKitRateDialog.ServiceUser serviceUser, IMMessage delMessage, IMKitRatingInfoModel infoModel, IMKitRateDialog.SubmitRateModel data, boolean isEbk) {
            this.serviceUser = serviceUser;
            this.isEbk = isEbk;

            this.delMessage = delMessage;
            // A null SubmitRateModel is replaced by a fresh one, so the dialog has a model to
            // write scores into.
            this.submitRateModel = data == null ? new IMKitRateDialog.SubmitRateModel() : data;

            // The tag list is resolved only when the user, the info model and its tags are all
            // present; otherwise rateMap stays null and getScoreDes falls back to built-in texts.
            if (serviceUser != null && infoModel != null && infoModel.getTags() != null) {
                if (serviceUser.isBot) {
                    rateMap = infoModel.getTags().getRobot();
                } else if (serviceUser.isSupplier) {
                    final ArrayList<IMKitRatingStarTags> vender = infoModel.getTags().getVender();
                    // Suppliers use the vendor list and fall back to the agent list only when the
                    // vendor list is null; an empty vendor list is kept.
                    this.rateMap = vender == null ? infoModel.getTags().getAgent() : vender;
                } else {
                    rateMap = infoModel.getTags().getAgent();
                }
            }

            // agentId is overwritten on every construction, even on a model passed in, and becomes
            // an empty string when there is no service user.
            this.submitRateModel.agentId = serviceUser != null ? serviceUser.uid : "";
        }

        /**
         * The dialog constructor calls this right after building the params; the value is read in
         * initValues during onCreate.
         */
        public void setDefaultScore(int defaultScore) {
            if (ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 1) != null) {
                ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 1).accessFunc(1, new Object[]{new Integer(defaultScore)}, this);
                return;
            }
            this.defaultScore = defaultScore;
        }

        public IMKitRateDialog.ServiceUser getServiceUser() {
            if (ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 2) != null) {
                return (IMKitRateDialog.ServiceUser) ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 2).accessFunc(2, new Object[0], this);
            }
            return serviceUser;
        }

        public IMMessage getDelMessage() {
            if (ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 3) != null) {
                return (IMMessage) ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 3).accessFunc(3, new Object[0], this);
            }
            return delMessage;
        }

        public ArrayList<IMKitRatingStarTags> getRateMap() {
            if (ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 4) != null) {
                return (ArrayList) ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 4).accessFunc(4, new Object[0], this);
            }
            return rateMap;
        }

        public IMKitRateDialog.SubmitRateModel getSubmitRateModel() {
            if (ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 5) != null) {
                return (IMKitRateDialog.SubmitRateModel) ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 5).accessFunc(5, new Object[0], this);
            }
            return submitRateModel;
        }

        public boolean isEbk() {
            if (ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 6) != null) {
                return (Boolean) ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 6).accessFunc(6, new Object[0], this);
            }
            return isEbk;
        }

        public int getDefaultScore() {
            if (ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 7) != null) {
                return (Integer) ASMUtils.getInterface("e4d0d4eabae91ab2a5c8f47c1d6b7af2", 7).accessFunc(7, new Object[0], this);
            }
            return defaultScore;
        }
    }

    /**
     * Clamps the dialog window to the activity's content height whenever that area or the dialog's
     * root layout changes size. Once clamped, the scroll view gets the space left after the header
     * and the submit area; when content fits again, both window and scroll view go back to
     * WRAP_CONTENT.
     */
    private static class SoftWindowStateObserver implements View.OnLayoutChangeListener, IMKitRatingRootView.OnSizeChangedListener {
        private Dialog target;
        private ScrollView scrollView;
        /**
         * Height last given to the scroll view. It starts at -2, the WRAP_CONTENT value, so the
         * scroll-content check cannot match before the first clamp.
         */
        private int scrollViewHeight = -2;
        /**
         * Activity content height from its last layout. It stays 0 when the dialog context is not
         * an Activity, which turns the root onSizeChanged handler into a no-op.
         */
        private int contentHeight;
        private IMKitRatingRootView rootLayout;
        private ImageView closeImageView;
        private FrameLayout submitLayout;
        private ImageView headImageView;
        private IMKitRatingRootView scrollContentView;

        public SoftWindowStateObserver(Dialog target) {
            this.target = target;
            View decorView = target.getWindow().getDecorView();
            headImageView = decorView.findViewById(R.id.rate_avatar);
            scrollView = decorView.findViewById(R.id.sv_content);
            rootLayout = decorView.findViewById(R.id.cl_root);
            closeImageView = decorView.findViewById(R.id.rate_close);
            submitLayout = decorView.findViewById(R.id.fl_submit);
            scrollContentView = decorView.findViewById(R.id.cl_scroll_content);
            Context targetContext = target.getContext();
            // The dialog's context is unwrapped by one ContextThemeWrapper level to reach the
            // Activity; a context wrapped more deeply gets no activity listener.
            if (targetContext instanceof ContextThemeWrapper) {
                targetContext = ((ContextThemeWrapper) targetContext).getBaseContext();
            }
            if (targetContext instanceof Activity) {
                final View activityView = ((Activity) targetContext).findViewById(android.R.id.content);
                activityView.addOnLayoutChangeListener(this);
                // The activity listener is held only while the dialog window is attached.
                decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Removing before adding keeps a single registration, since the
                        // constructor already added the listener before the window attached.
                        activityView.removeOnLayoutChangeListener(SoftWindowStateObserver.this);
                        activityView.addOnLayoutChangeListener(SoftWindowStateObserver.this);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        activityView.removeOnLayoutChangeListener(SoftWindowStateObserver.this);
                    }
                });
            }
            rootLayout.setOnSizeChangedListener(this);
            scrollContentView.setOnSizeChangedListener(new IMKitRatingRootView.OnSizeChangedListener() {
                @Override
                public void onSizeChanged(int w, int h) {
                    if (ASMUtils.getInterface("f420e94c53ec0fa236b3b80c2126d07b", 1) != null) {
                        ASMUtils.getInterface("f420e94c53ec0fa236b3b80c2126d07b", 1).accessFunc(1, new Object[]{new Integer(w), new Integer(h)}, this);
                        return;
                    }
                    // When the inner content height equals the height the scroll view was last
                    // clamped to, the clamp is lifted and both window and scroll view return to
                    // WRAP_CONTENT.
                    if (h == scrollViewHeight) {
                        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            });
        }


        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (ASMUtils.getInterface("4cda0ee8de5637ae27bfe96db2830292", 1) != null) {
                ASMUtils.getInterface("4cda0ee8de5637ae27bfe96db2830292", 1).accessFunc(1, new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this);
                return;
            }
            // Example: the content area shrinks to 1200 px while the dialog is 1500 px tall, so
            // the window is set to 1200. If the area grows back and the dialog is no taller than
            // it, the window wraps again.
            contentHeight = bottom - top;
            if (getDialogHeight() > contentHeight) {
                setDialogHeight(contentHeight);
            } else {
                setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        private int getDialogHeight() {
            if (ASMUtils.getInterface("4cda0ee8de5637ae27bfe96db2830292", 2) != null) {
                return (Integer) ASMUtils.getInterface("4cda0ee8de5637ae27bfe96db2830292", 2).accessFunc(2, new Object[0], this);
            }
            // Negative values are the MATCH_PARENT and WRAP_CONTENT constants, so the decor view's
            // laid-out height is used as the real height instead.
            int height = target.getWindow().getAttributes().height;
            return height < 0 ? target.getWindow().getDecorView().getHeight() : height;
        }

        private void setDialogHeight(int height) {
            if (ASMUtils.getInterface("4cda0ee8de5637ae27bfe96db2830292", 3) != null) {
                ASMUtils.getInterface("4cda0ee8de5637ae27bfe96db2830292", 3).accessFunc(3, new Object[]{new Integer(height)}, this);
                return;
            }
            Window window = target.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // An unchanged height returns early, which stops layout callbacks from re-applying the
            // same attributes.
            if (attributes.height == height) {
                return;
            }
            attributes.height = height;
            window.setAttributes(attributes);
            // Example: window 1200 px, close icon bottom at 150 px and submit area 200 px tall
            // give a scroll view of 850 px. WRAP_CONTENT is passed to the scroll view unchanged.
            if (height > 0) {
                height -= closeImageView.getBottom() + submitLayout.getMeasuredHeight();
            }
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = height;
            scrollView.setLayoutParams(params);
            scrollViewHeight = height;
        }

        @Override
        public void onSizeChanged(int w, int h) {
            if (ASMUtils.getInterface("4cda0ee8de5637ae27bfe96db2830292", 4) != null) {
                ASMUtils.getInterface("4cda0ee8de5637ae27bfe96db2830292", 4).accessFunc(4, new Object[]{new Integer(w), new Integer(h)}, this);
                return;
            }
            // Runs only once the activity height is known. A root taller than or equal to it is
            // clamped to it; a shorter root lets the window wrap.
            if (contentHeight > 0) {
                if (h >= contentHeight) {
                    setDialogHeight(contentHeight);
                } else {
                    setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }
}
