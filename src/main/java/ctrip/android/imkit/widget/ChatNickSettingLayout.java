/*
 * Shows a nickname-setting panel for a logged-in user who has no nickname, offering suggested
 * names as tappable chips laid out in two rows. showNickGuideUI binds the child views, records
 * when the panel was shown, splits the suggestions into rows with calculateLines, and fills the
 * rows with refreshSuggestTags. Each "change" tap shows the next rows, because refreshSuggestTags
 * rotates the shown names to the end of the list and recomputes the rows. Submitting checks the
 * name's weighted length, calls the nickname service, and shows a loading overlay. The Handler's
 * delayed messages then hide the overlay or the whole panel. The static needShow decides whether
 * the panel should appear, using the timestamp that showNickGuideUI stores.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.service.IMKitServiceManager;
import ctrip.android.imkit.utils.IMViewUtil;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMEditText;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChatNickSettingLayout extends RelativeLayout implements TextWatcher, View.OnClickListener {

    /**
     * Prefix of the preference key; the lowercased login uid is appended so each account keeps its
     * own last-shown time.
     */
    private static final String LAST_SHOW_TIME = "last_show_nick_setting_time";
    /**
     * 60 days in milliseconds (5,184,000,000), which is larger than an int can hold, hence the
     * leading 60L.
     */
    private static final long minTimeInterval = 60L * 24 * 60 * 60 * 1000; // 60天

    private IMEditText guideNickEdit;

    private View guideNickClear;
    private View guideRemindOK;
    private View guideNickSubmit;
    private View guideSetting;
    private View guideChange;
    private View guideClose;
    private View guideNickLoading;
    private ImageView guideLoadImg;
    private IMTextView guideLoadText;

    private LinearLayout guideLine1;
    private LinearLayout guideLine2;
    /**
     * These three defaults are overwritten from dimension resources in showNickGuideUI before any
     * layout work; each row must fit two widest chips and one divider.
     */
    private int guideLineWidth = 1080;
    private int minDividerWidth = 20;
    private int maxSuggestWidth = 400;

    /**
     * Counts "change" taps within this panel instance; only sent to the action log.
     */
    private int changeTimes = 0;

    /**
     * The caller's list, held by reference and reordered in place by refreshSuggestTags.
     */
    private ArrayList<String> suggestTags;
    private ArrayList<TextView> currentViews;
    /**
     * Rows of suggestion strings produced by calculateLines; only the first two rows are
     * displayed.
     */
    private ArrayList<List<String>> tagLines;

    public ChatNickSettingLayout(Context context) {
        super(context);
    }

    public ChatNickSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatNickSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before any click handling, because it is the only place the child views are looked
     * up. A null or empty list returns before the views are bound, so the panel is left inert.
     */
    public void showNickGuideUI(ArrayList<String> suggestTags) {
        this.suggestTags = suggestTags;
        if (this.suggestTags == null || this.suggestTags.size() == 0) {
            return;
        }

        CtripActionLogUtil.logCode("show_nickname_popups");

        String login_uid = IMSDK.getService(IMLoginService.class).currentAccount();

        // Written on every display, so needShow suppresses the panel for the next 60 days for this
        // account.
        SharedPreferencesUtil.put(BaseContextUtil.getApplicationContext(), LAST_SHOW_TIME + (TextUtils.isEmpty(login_uid) ? "" : login_uid.toLowerCase(Locale.getDefault())), System.currentTimeMillis());

        guideLineWidth = getResources().getDimensionPixelSize(R.dimen.imkit_nick_guide_width) - getResources().getDimensionPixelSize(R.dimen.imkit_nick_horizontal_padding) * 2;
        minDividerWidth = getResources().getDimensionPixelSize(R.dimen.imkit_nick_horizontal_space);
        // Caps a chip at half the row minus one divider; for example, a 600px row with a 20px
        // divider gives a 290px cap.
        maxSuggestWidth = (guideLineWidth - minDividerWidth) / 2;

        guideRemindOK = IMViewUtil.$(this, R.id.remind_ok);
        guideClose = IMViewUtil.$(this, R.id.guide_close);
        guideChange = IMViewUtil.$(this, R.id.guide_change);
        guideSetting = IMViewUtil.$(this, R.id.nick_guide_setting);
        guideLine1 = (LinearLayout) IMViewUtil.$(this, R.id.guide_suggestion_1);
        guideLine2 = (LinearLayout) IMViewUtil.$(this, R.id.guide_suggestion_2);

        guideNickEdit = (IMEditText) IMViewUtil.$(this, R.id.guide_nick);
        guideNickClear = IMViewUtil.$(this, R.id.guide_nick_clear);
        guideNickSubmit = IMViewUtil.$(this, R.id.guide_submit);

        guideNickLoading = IMViewUtil.$(this, R.id.nick_guide_loading);
        guideLoadImg = (ImageView) IMViewUtil.$(this, R.id.guide_load_img);
        guideLoadText = (IMTextView) IMViewUtil.$(this, R.id.guide_load_text);

        // Pre-fills the input with the first suggestion so the user can submit without typing.
        guideNickEdit.setText(suggestTags.get(0));
        this.setOnClickListener(this);
        guideChange.setOnClickListener(this);
        guideNickSubmit.setOnClickListener(this);
        guideClose.setOnClickListener(this);
        guideRemindOK.setOnClickListener(this);
        guideNickClear.setOnClickListener(this);
        guideNickEdit.addTextChangedListener(this);

        calculateLines();
        refreshSuggestTags();
    }

    /**
     * Greedy row breaking measured with the chip's own text style plus twice the horizontal
     * padding. A tag joins the current row if the row width, the tag width, and one divider per
     * existing tag still fit in guideLineWidth. With a 300px row, 20px dividers, and widths 100,
     * 120 and 90: 100+120+20=240 fits; then 220+90+40=350 does not, so the rows are [a,b] and [c].
     */
    private void calculateLines() {

        IMTextView sTextView = generateTextView();

        tagLines = new ArrayList<>();

        List<String> currentLine = new ArrayList<>();

        float width = 0;
        for (int i = 0; i < suggestTags.size(); i++) {

            float paddingWidth = sTextView.getPaint().measureText(suggestTags.get(i)) + getResources().getDimensionPixelSize(R.dimen.imkit_nick_setting_text_padding) * 2;

            // Clamped so a very long tag still fits on a row alone; its chip ellipsizes via
            // setMaxWidth.
            paddingWidth = Math.min(paddingWidth, maxSuggestWidth);

            if (currentLine.size() == 0) {
                currentLine.add(suggestTags.get(i));
                width += paddingWidth;
                // Every branch closes the row on the last index, since the loop has no separate
                // flush after it.
                if (i == suggestTags.size() - 1) {
                    tagLines.add(currentLine);
                }
            } else if (width + paddingWidth + currentLine.size() * minDividerWidth > guideLineWidth) {
                tagLines.add(currentLine);
                currentLine = new ArrayList<>();
                currentLine.add(suggestTags.get(i));
                if (i == suggestTags.size() - 1) {
                    tagLines.add(currentLine);
                }
                width = paddingWidth;
            } else {
                width += paddingWidth;
                currentLine.add(suggestTags.get(i));
                if (i == suggestTags.size() - 1) {
                    tagLines.add(currentLine);
                }
            }
        }

        Log.d("autoLayout", "setupFinish");
    }

    /**
     * Rebuilds both rows from scratch, discarding the previous chips. It then moves the shown
     * strings to the end of suggestTags. With rows [a,b],[c,d],[e] over list [a,b,c,d,e], the list
     * becomes [c,d,e,a,b] and then [e,a,b,c,d]. Recalculating afterwards means the next call
     * starts with e.
     */
    private void refreshSuggestTags() {

        currentViews = new ArrayList<TextView>();

        guideLine1.removeAllViews();
        guideLine2.removeAllViews();


        // With fewer than two rows, the second row stays empty; with no rows, nothing is shown.
        if (tagLines != null && tagLines.size() >= 1) {
            List<String> line1 = tagLines.get(0);

            for (int i = 0; i < line1.size(); i++) {
                IMTextView p_view = generateTextView();
                p_view.setText(line1.get(i));
                currentViews.add(p_view);
                guideLine1.addView(p_view);
                if (i != line1.size() - 1) {
                    guideLine1.addView(generateDivider());
                }
            }

            suggestTags.removeAll(line1);
            suggestTags.addAll(line1);
        }

        if (tagLines != null && tagLines.size() >= 2) {
            List<String> line2 = tagLines.get(1);

            for (int i = 0; i < line2.size(); i++) {
                IMTextView p_view = generateTextView();
                p_view.setText(line2.get(i));
                currentViews.add(p_view);
                guideLine2.addView(p_view);
                if (i != line2.size() - 1) {
                    guideLine2.addView(generateDivider());
                }
            }

            suggestTags.removeAll(line2);
            suggestTags.addAll(line2);
        }

        // Must come after the rotation so tagLines reflects the new order for the next "change"
        // tap.
        calculateLines();
    }

    /**
     * Chips share one style, and calculateLines also measures with it, so measured and drawn
     * widths agree.
     */
    private IMTextView generateTextView() {
        IMTextView p_view = new IMTextView(getContext());
        p_view.setTextAppearance(getContext(), R.style.chat_text_14_666666);
        p_view.setGravity(Gravity.CENTER);
        p_view.setMaxLines(1);
        p_view.setEllipsize(TextUtils.TruncateAt.END);
        p_view.setIncludeFontPadding(false);
        p_view.setMaxWidth(maxSuggestWidth);
        p_view.setBackgroundResource(R.drawable.imkit_guide_suggest_tag_selector);
        p_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IMTextView tempView = (IMTextView) v;
                guideNickEdit.setText(tempView.getText());
                guideNickEdit.setSelection(tempView.getText().length());

                Map<String, Object> temp_data = new HashMap<>();
                temp_data.put("nickname", tempView.getText());
                CtripActionLogUtil.logCode("click_random_nickname", temp_data);
            }
        });

        return p_view;
    }

    /**
     * Fixed-width spacer matching the minDividerWidth used in the row-break sum.
     */
    private View generateDivider() {
        View view = new View(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(minDividerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onClick(View v) {

        // One listener serves the panel itself and its buttons; it dispatches on view id.
        if (v == null) {
            return;
        }

        int resId = v.getId();
        if (resId == R.id.nick_guide_shadow) {
            InputMethodUtils.hideSoftKeyboard(v);
        } else if (resId == R.id.guide_change) {
            changeTimes++;
            Map<String, Object> temp_data = new HashMap<>();
            temp_data.put("times", changeTimes);
            CtripActionLogUtil.logCode("click_other_random_nickname", temp_data);
            refreshSuggestTags();
        } else if (resId == R.id.guide_submit) {
            InputMethodUtils.hideSoftKeyboard(v);
            // The overlay appears before the request, so the user sees progress while the service
            // call runs.
            if (checkNameValid()) {
                showLoadView(SubMitStatus.SUBMIT_LOADING, null);
                submitNick(guideNickEdit.getText().toString());
            } else {
                ChatCommonUtil.showToast("昵称限4-30个字符，可由中文、英文字母、数字、“-”或“_”组成", R.layout.imkit_nick_guide_toast);
            }
        } else if (resId == R.id.guide_close) {
            InputMethodUtils.hideSoftKeyboard(v);
            this.setVisibility(View.GONE);
        } else if (resId == R.id.remind_ok) {
            InputMethodUtils.hideSoftKeyboard(v);
            this.setVisibility(View.GONE);
        } else if (resId == R.id.guide_nick_clear) {
            guideNickEdit.setText("");
            guideNickClear.setVisibility(View.GONE);
        }
    }

    /**
     * Weighted length: characters in U+4E00 to U+9FA5 count 2, while ASCII letters, digits, '-'
     * and '_' count 1. Any other character, including spaces, rejects the name. "张三ab" scores 6
     * and passes, "ab1" scores 3 and fails, and 16 such Chinese characters score 32 and fail.
     */
    private boolean checkNameValid() {
        String inputNick = guideNickEdit.getText().toString();

        if (TextUtils.isEmpty(inputNick)) {
            return false;
        }

        int length = inputNick.length();
        int mLength = 0;
        for (int i = 0; i < length; i++) {
            char p_char = inputNick.charAt(i);


            if (p_char >= '\u4e00' && p_char <= '\u9fa5') {// 中文
                mLength += 2;
            } else if ((p_char >= 'a' && p_char <= 'z') || (p_char >= 'A' && p_char <= 'Z')) { // 英文
                mLength++;
            } else if (p_char == '-' || p_char == '_') {
                mLength++;
            } else if (p_char >= '0' && p_char <= '9') {
                mLength++;
            } else {
                return false;
            }
        }

        return mLength >= 4 && mLength <= 30;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The clear button tracks whether the input is empty, whether the change came from typing, a
     * chip tap or the clear button.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (TextUtils.isEmpty(guideNickEdit.getText().toString())) {
            guideNickClear.setVisibility(GONE);
        } else {
            guideNickClear.setVisibility(VISIBLE);
        }
    }

    private static final int SUBMIT_SERVICE_BACK = 0;
    private static final int SUBMIT_SUCCESS = 1;
    private static final int SUBMIT_FAILED = 2;

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the view. SUBMIT_SUCCESS closes the whole panel, SUBMIT_FAILED only drops the overlay so the
     * user can retry, and SUBMIT_SERVICE_BACK does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUBMIT_SERVICE_BACK:
                    break;
                case SUBMIT_SUCCESS:
                    guideNickLoading.setVisibility(View.GONE);
                    setVisibility(GONE);
                    break;
                case SUBMIT_FAILED:
                    guideNickLoading.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    enum SubMitStatus {
        SUBMIT_LOADING,
        FAILED,
        SUCCESS_NEED_VERIFY,
        SUCCESS_NO_VERIFY,
        DUPLICATE
    }

    /**
     * Pending delayed messages are cancelled first, so a hide message from an earlier result
     * cannot cut short the state shown now. Result states stay visible for 2 seconds before their
     * message hides them. DUPLICATE instead drops the overlay at once and shows a toast, leaving
     * the form open for another name.
     */
    private void showLoadView(SubMitStatus status, String msg) {
        mHandler.removeMessages(SUBMIT_SUCCESS);
        mHandler.removeMessages(SUBMIT_FAILED);
        switch (status) {
            case SUBMIT_LOADING:
                guideLoadImg.setImageResource(R.drawable.imkit_icon_loading);

                // Spins around the image centre once every 2 seconds without end until a result
                // state calls clearAnimation.
                RotateAnimation animation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                //设置插补器
                animation.setInterpolator(new LinearInterpolator());
                //设置动画执行时间
                animation.setDuration(2000);
                //设置动画结束的状态样式是停留在结束位置
                animation.setFillAfter(true);
                //设置动画重复次数，-1表示无限循环
                animation.setRepeatCount(-1);
                guideLoadImg.startAnimation(animation);

                guideLoadText.setText("提交中...");

                guideNickLoading.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                guideLoadImg.clearAnimation();
                guideLoadImg.setImageResource(R.drawable.imkit_icon_fail);
                guideLoadText.setText(!TextUtils.isEmpty(msg) ? msg : "提交失败\n请重试");
                mHandler.sendEmptyMessageDelayed(SUBMIT_FAILED, 2000);
                break;
            case SUCCESS_NEED_VERIFY:
                guideLoadImg.clearAnimation();
                guideLoadImg.setImageResource(R.drawable.imkit_icon_success);
                guideLoadText.setText(!TextUtils.isEmpty(msg) ? msg : "昵称已提交审核");
                mHandler.sendEmptyMessageDelayed(SUBMIT_SUCCESS, 2000);
                break;
            case SUCCESS_NO_VERIFY:
                guideLoadImg.clearAnimation();
                guideLoadImg.setImageResource(R.drawable.imkit_icon_success);
                guideLoadText.setText(!TextUtils.isEmpty(msg) ? msg : "昵称提交成功");
                mHandler.sendEmptyMessageDelayed(SUBMIT_SUCCESS, 2000);
                break;
            case DUPLICATE:
                guideLoadImg.clearAnimation();
                guideNickLoading.setVisibility(View.GONE);
                ChatCommonUtil.showToast(!TextUtils.isEmpty(msg) ? msg : "昵称已存在，换一个吧", R.layout.imkit_nick_guide_toast);
                break;
        }

    }

    /**
     * Filled by the nickname service; submitNick reads resultCode 0 as success, 1 as a duplicate
     * name, and anything else as failure.
     */
    public static class SubmitResult {
        public int resultCode;
        public String resultMsg;
    }

    private void submitNick(final String nick) {

        Map<String, Object> temp_data = new HashMap<>();
        temp_data.put("nickname", nick);
        // A name counts as "random" only if it still matches one of the suggestions exactly; an
        // edited suggestion counts as input.
        temp_data.put("type", suggestTags.contains(nick) ? "random" : "input");
        CtripActionLogUtil.logCode("submit_im_nickname", temp_data);

        IMKitServiceManager.submitNickName(nick, new IMResultCallBack<SubmitResult>() {

            @Override
            public void onResult(ErrorCode errorCode, final SubmitResult result, Exception exception) {
                // The callback thread is not guaranteed, so view updates are posted to the UI
                // thread.
                ThreadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // A missing result maps to -1 and therefore to the failure state with the
                        // default message.
                        int resultCode = result != null ? result.resultCode : -1;

                        if (resultCode == 0) {
                            // Choosing a suggestion unchanged shows the no-review success text; a
                            // typed name shows the under-review text.
                            showLoadView(suggestTags.contains(nick) ? SubMitStatus.SUCCESS_NO_VERIFY : SubMitStatus.SUCCESS_NEED_VERIFY, null);
                        } else if (resultCode == 1) {
                            showLoadView(SubMitStatus.DUPLICATE, result != null ? result.resultMsg : null);
                        } else {
                            showLoadView(SubMitStatus.FAILED, result != null ? result.resultMsg : null);
                        }
                    }
                });

            }
        });

    }

    /**
     * Lets the host consume a back press; it returns true when the panel handled it. While the
     * overlay is showing, the first press only cancels the overlay and its pending hide, and the
     * next press hides the panel. When the panel is not visible, it returns false.
     */
    public boolean back() {

        if (getVisibility() == View.VISIBLE) {
            if (guideNickLoading != null && guideNickLoading.getVisibility() == View.VISIBLE) {
                guideLoadImg.clearAnimation();
                guideNickLoading.setVisibility(View.GONE);
                mHandler.removeMessages(SUBMIT_SUCCESS);
                mHandler.removeMessages(SUBMIT_FAILED);
                return true;
            }
            setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every gate must pass: the user is logged in, has no nickname, carries the bIMUser flag, and
     * was last shown the panel more than 60 days ago. A missing timestamp defaults to 0, so a
     * first-time user qualifies.
     */
    public static boolean needShow() {

        if (!ChatUserManager.isLogin()) {
            return false;
        }

        if (!TextUtils.isEmpty(ChatUserManager.getLoginNick())) {
            return false;
        }

        boolean bIMUser = BaseContextUtil.getApplicationContext().getSharedPreferences("IMUser", Context.MODE_PRIVATE)
                .getBoolean("bIMUser", false);

        if (!bIMUser) {
            return false;
        }

        String login_uid = ChatUserManager.getLoginUid();
        // The key is built the same way as in showNickGuideUI: the prefix plus the lowercased uid,
        // or the bare prefix when the uid is empty.
        long lastShowTime = (Long) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), LAST_SHOW_TIME + (TextUtils.isEmpty(login_uid) ? "" : login_uid.toLowerCase(Locale.getDefault())), 0L);

        boolean need = System.currentTimeMillis() - lastShowTime > minTimeInterval;

        return need;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }
}
