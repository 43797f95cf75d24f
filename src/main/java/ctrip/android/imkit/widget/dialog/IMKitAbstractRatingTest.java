/*
 * Builds the body of a rating dialog and reads the user's answers back from it. It inflates a
 * layout, wires the solved yes/no buttons, manages reusable tag chips and a suggestion box, and
 * collects the checked tags and typed text into a feedback map. The constructor runs init, then
 * the subclass's initView, then setData, so subclass setup can rely on the shared views and cache.
 * Tag views move between a FlexboxLayout and a shared cache on each refill, and a favorite-status
 * request is started for some agents and cancelled on dismiss. Every method first asks
 * ASMUtils.getInterface for a handler under the class key and its own index, and if one exists it
 * forwards the call to accessFunc and skips the local body.
 */
package ctrip.android.imkit.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.widget.CheckableTextView;
import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.ai.FavoriteAPI;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMEditText;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class IMKitAbstractRatingTest implements IMKitRatingTest {

    /**
     * Not read anywhere in this class; scores are compared only against POSITIVE_DESC_DIVIDER
     * below.
     */
    public static final int POSITIVE_SCORE_DIVIDER = 2;
    // >3 positive
    public static final int POSITIVE_DESC_DIVIDER = 3;

    private Context mContext;
    private int mPaddingVertical, mPaddingHorizontal;
    /**
     * Pool of detached tag views. fillTag and recycleFlexTag push views in, and getOrCreateTag
     * takes them out from index 0. It is shared across every FlexboxLayout this instance fills, so
     * a view freed from one root can be reused in another.
     */
    private ArrayList<CheckableTextView> mTagViewsCache;
    /**
     * A single LayoutParams object is passed to addView for every tag chip, so changing its
     * margins changes the spacing of all chips.
     */
    private FlexboxLayout.LayoutParams mTagLayoutParams;
    /**
     * Scratch buffer reused by getUserFeedback. It is emptied after each read so that tags from
     * one call do not carry into the next.
     */
    private StringBuilder mTagBuilder;
    /**
     * The same map instance is returned by every getUserFeedback call, with its "tags" and
     * "feedback" keys overwritten each time.
     */
    private HashMap<String, String> mUserFeedback;
    private IMEditText mSuggestionEdittext;
    private View mView, mContentLayout, mSolvedLayout;
    private IMKitRatingEventChannel mEventChannel;
    private IMKitRatingDialog.IMKitRatingDialogParams mDialogParams;
    private IMTextView mProblemDescTextView;
    private int mRightMargin;
    private int mBottomMargin;
    private LinearLayout mTagLayout;
    private StateListDrawable mOtherTagIcon;
    private int mOtherIconPadding;
    /**
     * Margins of the solved layout saved by setData in the supplier case, so onScoreChanged can
     * put them back after the top margin was set to zero.
     */
    private int mSolvedLayoutBottomMargin, mSolvedLayoutTopMargin;
    /**
     * Flag values sent to the add-favorite request and compared against the isFavorite value in
     * responses.
     */
    private final int RATE_FAVORITE_NO = 0, RATE_FAVORITE_YES = 1;
    private CheckableTextView mColletTextView;
    /**
     * Handle of the pending favorite-check request. It is null once the response arrives, and
     * onDismiss cancels the request only while the handle is non-empty.
     */
    private String mRatingCollectRequestHandle;
    private boolean mSolvedButtonSelected = false;

    /**
     * The order of the calls matters: initView is abstract and runs from this constructor, so a
     * subclass's own field initializers have not run yet when it is called, but the fields set by
     * init already exist.
     */
    public IMKitAbstractRatingTest(Context context, IMKitRatingEventChannel channel, IMKitRatingDialog.IMKitRatingDialogParams params) {
        mContext = context;
        mEventChannel = channel;
        mDialogParams = params;
        mTagBuilder = new StringBuilder();
        // The layout is inflated without a parent, so the caller must attach getTestView() to its
        // own container.
        mView = LayoutInflater.from(context).inflate(getTestViewId(), null);
        init(mView);
        initView(mView);
        setData(params);
    }

    /**
     * Subclasses can override this to inflate a different layout. That layout must still contain
     * every view id that init and initProblemButton look up.
     */
    protected int getTestViewId() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 7) != null)
            return (Integer) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 7).accessFunc(7, new Object[0], this);
        return R.layout.imkit_include_rating_test;
    }

    private void initProblemButton(final View view) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 1) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
        // Picks the density at which the thumb bitmaps are drawn. For example, a 480 dpi screen
        // gives 240 and a 320 dpi screen gives 160, which changes the intrinsic size used for the
        // compound drawables.
        int densityDpi = view.getResources().getDisplayMetrics().densityDpi;
        int targetDensity;
        if (densityDpi >= 360) {
            targetDensity = 240;
        } else {
            targetDensity = 160;
        }
        RadioButton solveYesButton = view.findViewById(R.id.rb_solution_yes);
        RadioButton solveNoButton = view.findViewById(R.id.rb_solution_no);
        // Each button gets a two-state drawable: the pressed-style bitmap when checked, and the
        // normal bitmap for every other state. The empty state set is added last because
        // StateListDrawable uses the first state that matches.
        StateListDrawable rbYesDrawable = new StateListDrawable();
        StateListDrawable rbNoDrawable = new StateListDrawable();
        final Resources resources = getContext().getResources();
        BitmapDrawable likePressed = (BitmapDrawable) resources.getDrawable(R.drawable.imkit_translate_like_pressed);
        likePressed.setTargetDensity(targetDensity);
        rbYesDrawable.addState(new int[]{android.R.attr.state_checked}, likePressed);
        BitmapDrawable likeNormal = (BitmapDrawable) resources.getDrawable(R.drawable.imkit_translate_like_normal);
        likeNormal.setTargetDensity(targetDensity);
        rbYesDrawable.addState(new int[]{}, likeNormal);
        BitmapDrawable unlikePressed = (BitmapDrawable) resources.getDrawable(R.drawable.imkit_translate_unlike_pressed);
        unlikePressed.setTargetDensity(targetDensity);
        rbNoDrawable.addState(new int[]{android.R.attr.state_checked}, unlikePressed);
        BitmapDrawable unlikeNormal = (BitmapDrawable) resources.getDrawable(R.drawable.imkit_translate_unlike_normal);
        unlikeNormal.setTargetDensity(targetDensity);
        rbNoDrawable.addState(new int[]{}, unlikeNormal);
        solveYesButton.setCompoundDrawablesWithIntrinsicBounds(rbYesDrawable, null, null, null);
        solveNoButton.setCompoundDrawablesWithIntrinsicBounds(rbNoDrawable, null, null, null);
        // One listener serves both buttons. onSolvedButtonChanged runs on every change, including
        // the uncheck of the other button, but the submit model is written only for the button
        // that became checked.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ASMUtils.getInterface("e1e2085895fa4a2a5c20e7c841b62bf2", 1) != null) {
                    ASMUtils.getInterface("e1e2085895fa4a2a5c20e7c841b62bf2", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                onSolvedButtonChanged();
                if (isChecked) {
                    IMKitRateDialog.SubmitRateModel submitRateModel = getDialogParams().getSubmitRateModel();
                    // Yes stores solved=true with solvedCode 1. Any other button id stores
                    // solved=false with solvedCode 2.
                    if (buttonView.getId() == R.id.rb_solution_yes) {
                        submitRateModel.solved = true;
                        submitRateModel.solvedCode = 1;
                    } else {
                        submitRateModel.solvedCode = 2;
                        submitRateModel.solved = false;
                    }
                }
            }
        };
        solveYesButton.setOnCheckedChangeListener(listener);
        solveNoButton.setOnCheckedChangeListener(listener);
    }

    protected IMKitRatingEventChannel getEventChannel() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 2) != null)
            return (IMKitRatingEventChannel) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 2).accessFunc(2, new Object[0], this);
        return mEventChannel;
    }

    /**
     * Sets up the shared state and finds the shared views. It runs before initView, so the tag
     * cache, feedback map and layout params already exist when the subclass builds its tags.
     */
    private void init(View view) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 3) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 3).accessFunc(3, new Object[]{view}, this);
            return;
        }
        view.getContext().getResources();

        mTagViewsCache = new ArrayList<>();
        mUserFeedback = new HashMap<>();
        // Chip padding is 6dp vertical and 12dp horizontal. The spacing between chips is 6dp on
        // the left and 8dp below each chip.
        mPaddingVertical = DensityUtils.dp2px(getContext(), 6);
        mPaddingHorizontal = DensityUtils.dp2px(getContext(), 12);

        mRightMargin = DensityUtils.dp2px(getContext(), 6);
        mBottomMargin = DensityUtils.dp2px(getContext(), 8);

        mTagLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        mTagLayoutParams.leftMargin = mRightMargin;
        mTagLayoutParams.bottomMargin = mBottomMargin;

        mSuggestionEdittext = (IMEditText) view.findViewById(R.id.rate_suggestions);
        // 添加 topmargin
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSuggestionEdittext.getLayoutParams();
        // getSuggestionTopMargin can be overridden. Because it is called from the constructor, an
        // override cannot depend on subclass fields.
        layoutParams.topMargin = getSuggestionTopMargin();
        mSuggestionEdittext.setLayoutParams(layoutParams);

        mProblemDescTextView = view.findViewById(R.id.tv_problem_desc);
        mSolvedLayout = view.findViewById(R.id.rg_solved);
        mContentLayout = view.findViewById(R.id.ll_content);
        mTagLayout = view.findViewById(R.id.ll_tag);
        // Needs the radio buttons inside the inflated view, so it runs only after the views above
        // have been found.
        initProblemButton(view);
    }

    protected View getSolvedLayout() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 4) != null)
            return (View) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 4).accessFunc(4, new Object[0], this);
        return mSolvedLayout;
    }

    protected LinearLayout getTagLayout() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 5) != null)
            return (LinearLayout) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 5).accessFunc(5, new Object[0], this);
        return mTagLayout;
    }

    protected abstract void initView(View view);

    protected Context getContext() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 6) != null)
            return (Context) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 6).accessFunc(6, new Object[0], this);
        return mContext;
    }

    /**
     * Returns the view inflated in the constructor. fillTag and setData also hide or show this
     * same view.
     */
    @Override
    public View getTestView() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 8) != null)
            return (View) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 8).accessFunc(8, new Object[0], this);
        return mView;
    }

    /**
     * Always true here; subclasses can override it to require some input before submitting.
     */
    @Override
    public boolean canSubmit() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 22) != null)
            return (Boolean) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 22).accessFunc(22, new Object[0], this);
        return true;
    }

    @Override
    public HashMap<String, String> getUserFeedback() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 9) != null)
            return (HashMap<String, String>) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 9).accessFunc(9, new Object[0], this);
        // The subclass appends each selected tag followed by a comma. The last comma is then
        // removed, so "A,B," becomes "A,B", and no selection gives an empty "tags" value.
        buildUserSelectTags(mTagBuilder);

        if (mTagBuilder.length() > 0) {
            mTagBuilder.deleteCharAt(mTagBuilder.length() - 1);
        }
        mUserFeedback.put("tags", mTagBuilder.toString());
        mTagBuilder.delete(0, mTagBuilder.length());
        // The text is read even when the suggestion box is hidden. setSuggestionEditTextVisible
        // clears the text when it hides the box, so in that case the value is empty.
        mUserFeedback.put("feedback", mSuggestionEdittext.getText().toString());
        return mUserFeedback;
    }

    protected abstract void buildUserSelectTags(StringBuilder builder);

    /**
     * Builds a new chip, styled with the selector background, colour state list, padding and 13sp
     * text, and adds it to root using the shared layout params.
     */
    private CheckableTextView createTagItem(FlexboxLayout root, String text) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 10) != null)
            return (CheckableTextView) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 10).accessFunc(10, new Object[]{root, text}, this);
        Context context = root.getContext();
        CheckableTextView tv = new CheckableTextView(context);
        tv.setBackgroundResource(R.drawable.imkit_selector_rating_solved);
        tv.setText(text);
        tv.setTextColor(context.getResources().getColorStateList(R.color.imkit_chat_rating_solved_item));
        tv.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        tv.setTextSize(13f);
        root.addView(tv, mTagLayoutParams);
        return tv;
    }

    @Override
    public void setData(IMKitRatingDialog.IMKitRatingDialogParams params) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 11) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 11).accessFunc(11, new Object[]{params}, this);
            return;
        }
        // Stores the parameters and sets the visibility for the agent type. It also starts the
        // favorite check, so calling it again starts another request.
        mDialogParams = params;
        int topPadding = getTopPadding();
        mView.setPadding(0, topPadding, 0, 0);
        IMKitRateDialog.ServiceUser serviceUser = params.getServiceUser();

        getTestView().setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        // For a supplier agent, the test view is shown but the content area stays hidden. The
        // solved layout's margins are saved and its top margin is set to 0, so nothing shows above
        // the yes/no buttons until a score is picked.
        if (serviceUser.isSupplier) { // 是否 人工供应商
            mContentLayout.setVisibility(View.GONE);
            getTestView().setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSolvedLayout.getLayoutParams();
            mSolvedLayoutBottomMargin = layoutParams.bottomMargin;
            mSolvedLayoutTopMargin = layoutParams.topMargin;
            layoutParams.topMargin = 0; // 需要将 topMargin 置 0，否则会空出一块区域
        } else {
            getTestView().setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
        }
        isFavorite();
    }

    /**
     * Replaces the chips in root with one chip per tag value, in list order. The old chips are
     * moved to the cache first, so a refill reuses views instead of inflating new ones.
     */
    public void fillTag(FlexboxLayout root, List<IMKitRatingTag> tags) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 15) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 15).accessFunc(15, new Object[]{root, tags}, this);
            return;
        }
        // recycle
        while (root.getChildCount() > 0) {
            // The cast assumes every child of root is a CheckableTextView; any other child type
            // would throw here.
            CheckableTextView tv = (CheckableTextView) root.getChildAt(0);
            root.removeViewAt(0);
            mTagViewsCache.add(tv);
        }

        // With no tags, the whole test view is hidden, not just the chip area.
        if (tags == null || tags.size() == 0) {
            mView.setVisibility(View.GONE);
            return;
        }

        mView.setVisibility(View.VISIBLE);
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            IMKitRatingTag fillTag = tags.get(i);
            getOrCreateTag(root, fillTag.getTagValue());
        }
    }

    /**
     * Returns a chip holding text and adds it to the end of root. A cached view is reset first:
     * unchecked, no tag, no listeners and no drawable or padding. This keeps a view that was the
     * "other" chip from keeping its marker, icon or edit-box listener.
     */
    protected CheckableTextView getOrCreateTag(FlexboxLayout root, String text) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 17) != null)
            return (CheckableTextView) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 17).accessFunc(17, new Object[]{root, text}, this);
        CheckableTextView targetTagView;
        if (mTagViewsCache.size() > 0) {
            targetTagView = mTagViewsCache.remove(0);
            targetTagView.setText(text);
            targetTagView.setChecked(false);
            targetTagView.setCompoundDrawablePadding(0);
            targetTagView.setTag(null);
            targetTagView.clearListener();
            targetTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            root.addView(targetTagView, mTagLayoutParams);
        } else {
            // create
            targetTagView = createTagItem(root, text);
        }
        return targetTagView;
    }

    /**
     * Top padding applied to the test view in setData; subclasses can override it, and 0 means
     * none.
     */
    protected int getTopPadding() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 16) != null)
            return (Integer) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 16).accessFunc(16, new Object[0], this);
        return 0;
    }

    @Override
    public void onScoreChanged(int score) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 12) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 12).accessFunc(12, new Object[]{score}, this);
            return;
        }
        // Shows the test view and content area whatever setData chose. The saved margins are put
        // back only if the saved bottom margin was above zero, so a layout with no bottom margin
        // keeps the zeroed top margin.
        getTestView().setVisibility(View.VISIBLE);
        showContentLayout();
        if (mSolvedLayoutBottomMargin>0){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSolvedLayout.getLayoutParams();
            layoutParams.topMargin = mSolvedLayoutTopMargin;
            layoutParams.bottomMargin = mSolvedLayoutBottomMargin;
        }
        getDialogParams().isEbk();
        getDialogParams().getServiceUser();
        // A score above 3 shows the satisfied prompts and the solved buttons. A score of 3 or
        // below hides the solved buttons and shows the unsatisfied prompts.
        if (score > POSITIVE_DESC_DIVIDER) {
            mSuggestionEdittext.setHint("说说哪里好，鼓励一下我吧～");
            mProblemDescTextView.setText("请问您对哪些方面满意？");
            getSolvedLayout().setVisibility(View.VISIBLE);
        } else {
            getSolvedLayout().setVisibility(View.GONE);
            mSuggestionEdittext.setHint("您的反馈会督促我做得更好～");
            mProblemDescTextView.setText("请问您对哪些方面不满意？");
        }
        // Each score change clears and hides the suggestion box. It shows again only when the
        // "other" chip is checked.
        mSuggestionEdittext.setText("");
        mSuggestionEdittext.setVisibility(View.GONE);
    }

    private void showContentLayout() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 13) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 13).accessFunc(13, new Object[0], this);
            return;
        }
        mContentLayout.setVisibility(View.VISIBLE);
    }

    public IMKitRatingDialog.IMKitRatingDialogParams getDialogParams() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 14) != null)
            return (IMKitRatingDialog.IMKitRatingDialogParams) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 14).accessFunc(14, new Object[0], this);
        return mDialogParams;
    }

    /**
     * Appends the "other" chip to root. Its non-null view tag keeps getUserSelectTags from
     * reporting it as a tag; checking it instead shows the suggestion box.
     */
    public void addOtherTag(FlexboxLayout root) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 18) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 18).accessFunc(18, new Object[]{root}, this);
            return;
        }
        // The icon drawable is built on the first call and then reused, so every later "other"
        // chip shares the same StateListDrawable instance.
        if (mOtherTagIcon == null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Resources resources = root.getContext().getResources();
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, resources.getDrawable(R.drawable.imkit_rating_other_close));
            Drawable normal = resources.getDrawable(R.drawable.imkit_rating_other_default);
            stateListDrawable.addState(new int[]{}, normal);
            mOtherTagIcon = stateListDrawable;
            mOtherIconPadding = DensityUtils.dp2px(getContext(), 6);
        }
        CheckableTextView otherTagView = getOrCreateTag(root, "其他");
        otherTagView.setTag("other");
        otherTagView.setCompoundDrawablePadding(mOtherIconPadding);
        otherTagView.setCompoundDrawablesWithIntrinsicBounds(null, null, mOtherTagIcon, null);
        otherTagView.addOnCheckChangeListener(new CheckableTextView.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(CheckableTextView tv, boolean isChecked) {
                if (ASMUtils.getInterface("2e75e404c15b4656b33102007aeca8e9", 1) != null) {
                    ASMUtils.getInterface("2e75e404c15b4656b33102007aeca8e9", 1).accessFunc(1, new Object[]{tv, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                setSuggestionEditTextVisible(isChecked);
            }
        });
    }

    /**
     * Hiding the box also clears its text, so text typed before unchecking "other" is not sent in
     * the "feedback" value.
     */
    protected void setSuggestionEditTextVisible(boolean isVisible) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 19) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 19).accessFunc(19, new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mSuggestionEdittext.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // clear edittext
        if (mSuggestionEdittext.getVisibility() == View.GONE) {
            mSuggestionEdittext.setText("");
        }
    }

    protected int getSuggestionTopMargin() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 20) != null)
            return (Integer) ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 20).accessFunc(20, new Object[0], this);
        return DensityUtils.dp2px(mContext, 10);
    }

    /**
     * Tells the event channel, if there is one, that the rating state changed; with no channel
     * this does nothing.
     */
    protected void broadRatingEvent() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 21) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 21).accessFunc(21, new Object[0], this);
            return;
        }
        if (mEventChannel != null) {
            mEventChannel.onRatingStateChanged();
        }
    }

    /**
     * Moves every chip in root into the shared cache. Like fillTag, it assumes all children are
     * CheckableTextView.
     */
    protected void recycleFlexTag(FlexboxLayout root) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 23) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 23).accessFunc(23, new Object[]{root}, this);
            return;
        }
        // recycle
        while (root.getChildCount() > 0) {
            View childAt = root.getChildAt(0);
            root.removeViewAt(0);
            mTagViewsCache.add((CheckableTextView) childAt);
        }
    }

    /**
     * Appends the text of each checked chip that has no view tag, each followed by a comma, to
     * builder. The "other" chip is skipped because addOtherTag gives it a tag.
     */
    protected void getUserSelectTags(StringBuilder builder, FlexboxLayout root) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 24) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 24).accessFunc(24, new Object[]{builder, root}, this);
            return;
        }
        int tagCount = root.getChildCount();
        for (int i = 0; i < tagCount; i++) {
            CheckableTextView childAt = (CheckableTextView) root.getChildAt(i);
            if (childAt.isChecked() && childAt.getTag() == null) {
                builder.append(childAt.getText().toString());
                builder.append(",");
            }
        }
    }

    protected void onSolvedButtonChanged() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 25) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 25).accessFunc(25, new Object[0], this);
            return;
        }
        // Records that a solved button was touched, shows the content area and notifies the
        // channel. The listener calls this for every check change, so one tap can call it twice.
        mSolvedButtonSelected = true;
        showContentLayout();
        broadRatingEvent();
    }

    /**
     * Sends an add-favorite request for agentId with 1 (add) or 0 (remove). On success with status
     * code 0, the view is updated and an action is logged. The clickable state of the favorite
     * view is restored on every result, including failures.
     */
    private void addFavorite(String agentId, int isFavorite) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 26) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 26).accessFunc(26, new Object[]{agentId, isFavorite}, this);
            return;
        }
        IMHttpClientManager.instance().sendRequest(new FavoriteAPI.AddFavoriteRequest(agentId, isFavorite), FavoriteAPI.AddFavoriteResponse.class, new IMResultCallBack<FavoriteAPI.AddFavoriteResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, FavoriteAPI.AddFavoriteResponse response, Exception exception) {
                if (ASMUtils.getInterface("28f7085481240be3bbce9ae0b1feee2f", 1) != null) {
                    ASMUtils.getInterface("28f7085481240be3bbce9ae0b1feee2f", 1).accessFunc(1, new Object[]{errorCode, response, exception}, this);
                    return;
                }
                // mColletTextView is not set anywhere in this class, so this call needs it to have
                // been assigned before any response arrives.
                mColletTextView.setClickable(true);
                if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0) {
                    updateFavoriteView(isFavorite);
                    logFavAction(isFavorite == RATE_FAVORITE_YES ? "o_implus_collection" : "c_implus_collection");
                }
            }
        });
    }

    /**
     * Logs the action code on the network thread through ThreadUtils.runOnNetwork, so the call
     * does not block the caller's thread.
     */
    private void logFavAction(final String actionCode) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 27) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 27).accessFunc(27, new Object[]{actionCode}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("22915ec8c339fd9d6fa190a0bd94942c", 1) != null) {
                    ASMUtils.getInterface("22915ec8c339fd9d6fa190a0bd94942c", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                CtripActionLogUtil.logCode(actionCode, null);
            }
        });
    }

    /**
     * Asks whether the agent is already a favorite. Bot and supplier agents are skipped, so for
     * them no request is sent and no handle is stored. The returned handle is kept so onDismiss
     * can cancel the request.
     */
    private void isFavorite() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 28) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 28).accessFunc(28, new Object[0], this);
            return;
        }
        IMKitRateDialog.ServiceUser serviceUser = getDialogParams().getServiceUser();
        if (serviceUser.isBot || serviceUser.isSupplier) {
            return;
        }
        String agentId = getDialogParams().getSubmitRateModel().agentId;
        mRatingCollectRequestHandle = IMHttpClientManager.instance().sendRequest(new FavoriteAPI.CheckFavoriteRequest(agentId), FavoriteAPI.CheckFavoriteResponse.class, new IMResultCallBack<FavoriteAPI.CheckFavoriteResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, FavoriteAPI.CheckFavoriteResponse response, Exception exception) {
                if (ASMUtils.getInterface("fc3e110cb8dfc1e47f3a6a0bf91f4659", 1) != null) {
                    ASMUtils.getInterface("fc3e110cb8dfc1e47f3a6a0bf91f4659", 1).accessFunc(1, new Object[]{errorCode, response, exception}, this);
                    return;
                }
                // The handle is cleared before the status is checked, so after any result, success
                // or failure, onDismiss has nothing to cancel.
                mRatingCollectRequestHandle = null;
                if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0) {
                    updateFavoriteView(response.isFavorite);
                }
            }
        });
    }

    /**
     * The view changes only when the favorite view exists and the event channel reports ready.
     * Otherwise the result is dropped and nothing retries it. A value of 1 checks the view; any
     * other value unchecks it.
     */
    private void updateFavoriteView(int isFavorite) {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 29) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 29).accessFunc(29, new Object[]{isFavorite}, this);
            return;
        }
        if (mColletTextView != null && getEventChannel().isReady()) {
            if (isFavorite == RATE_FAVORITE_YES) {
                mColletTextView.setChecked(true);
                mColletTextView.setText("已收藏此客服");
            } else {
                mColletTextView.setChecked(false);
                mColletTextView.setText("收藏此客服");
            }
        }
    }

    /**
     * Cancels only the favorite check that is still pending; an add-favorite request already sent
     * is not cancelled.
     */
    @Override
    public void onDismiss() {
        if (ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 30) != null) {
            ASMUtils.getInterface("563fa43260b723f4daaf70044d0347fa", 30).accessFunc(30, new Object[0], this);
            return;
        }
        if (!StringUtil.isEmpty(mRatingCollectRequestHandle)) {
            IMHttpClientManager.instance().cancelRequest(mRatingCollectRequestHandle);
        }
    }
}
