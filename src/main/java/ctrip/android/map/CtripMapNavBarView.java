/*
 * Implements a map navigation bar with a back button, a radio pair that switches between driving
 * and walking routes, a prompt line, and a replacement view shown when the choices are hidden.
 * Constructors inflate the layout and cache the child views. Callers then wire listeners with
 * showNavBarChoices and setBackClickListener, and may pick the initial route with
 * setSelectRouterType. A route selection or back click goes to the Java listener passed in when
 * there is one, otherwise to the OnRN listener fields, and each one logs a metric tagged with
 * mBizType. Every method first defers to a dispatcher registered for its key and index. When
 * mFromCRN is set, each layout request also queues a forced measure and layout pass.
 */
package ctrip.android.map;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;

public class CtripMapNavBarView extends FrameLayout{

    private RadioGroup mNavBarGroup;
    /** 是否已设置导航条类型 */
    private boolean mInitTypeDone;

    private RadioButton mLeftRadioBtn;
    private RadioButton mRightRadioBtn;
    private TextView mNavBarPrompt;
    private View mBackView;
    private View mEmptyView;
    /**
     * Shown in place of mNavBarGroup while the choices are hidden; showNavBarChoices and
     * hideNavBarChoice flip the two views together whenever the group exists.
     */
    private View navBarRadioReplacementView;


    //标记从CRN打开的地图，需要进行特殊的刷新处理
    private boolean mFromCRN = false;
    /**
     * Sent as the biztype value of every click metric; it stays null unless a caller assigns it.
     */
    public String mBizType;

    /**
     * Fallback targets, used only when the listener given to showNavBarChoices or
     * setBackClickListener is null; they are read at click time, so assigning them later still
     * takes effect.
     */
    public OnRNNavBarTypeSelectListener mRNNavBarSelectListener;
    public OnRNBackBtnClickListener mRNBackBtnClickListener;

    /**
     * All three constructors end in initViews, so the child views are cached before any public
     * method can be called on the instance.
     */
    public CtripMapNavBarView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CtripMapNavBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CtripMapNavBarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // When a dispatcher is registered for this key and index, the call is handed to it and the
        // body below is skipped; every method in this class opens with the same check under its
        // own index.
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 1) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Inflating with this as root makes the layout's children children of this FrameLayout, so
        // the findViewById calls below can find them.
        View.inflate(getContext(), R.layout.cmap_navbar_view,this);
        mBackView = findViewById(R.id.navBarBack);
        mNavBarGroup = (RadioGroup)findViewById(R.id.navBarRadio);
        mNavBarPrompt = (TextView)findViewById(R.id.navBarPrompt);
        mEmptyView = (View)findViewById(R.id.marginEmptyView);
        mLeftRadioBtn = (RadioButton)findViewById(R.id.navBarDrive);
        mRightRadioBtn = (RadioButton)findViewById(R.id.navBarWalk);
        navBarRadioReplacementView = (View)findViewById(R.id.navBarRadio_replacement_view);

        // The prompt and mEmptyView start hidden; showNavBarMessage shows both together once it
        // gets a non-empty message.
        mNavBarPrompt.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        mInitTypeDone = false;

    }

    /**
     * 返回视图中的backView是否可见
     */
    public boolean isBackViewVisible(){
        IChangeDispatcher dispatcher = ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 2);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 2)
                    .accessFunc(2, new Object[0], this);
        }
        // Only VISIBLE counts as visible; INVISIBLE, GONE or a missing view all yield false.
        return  (mBackView!=null) && mBackView.getVisibility()==View.VISIBLE ? true: false;
    }

    public View getBackView(){
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 3) != null) {
            return (View) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return mBackView;
    }

    /**
     * 返回当前视图的导航栏是否可见
     */
    public boolean isNavBarVisible(){
        IChangeDispatcher dispatcher = ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 4);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 4)
                    .accessFunc(4, new Object[0], this);
        }
        // Same rule as isBackViewVisible, applied to the radio group rather than the back view.
        return (mNavBarGroup!=null) && mNavBarGroup.getVisibility()==View.VISIBLE ? true: false;
    }

    public View getNavBar(){
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 5) != null) {
            return (View) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return mNavBarGroup;
    }

    public void setFromCRN(boolean fromCRN){
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 6) != null) {
            // 补丁接口以 Byte 传递 boolean 参数
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 6)
                    .accessFunc(6, new Object[]{(byte) (fromCRN ? 1 : 0)}, this);
            return;
        }
        // Read by requestLayout; once true, every later layout request also posts
        // measureAndLayout.
        mFromCRN = fromCRN;
    }

    public boolean isInitTypeDone(){
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 7) != null) {
            return (Boolean) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return mInitTypeDone;
    }

    /**
     * 初始化导航条默认类型
     */
    public void setSelectRouterType(CtripMapRouterModel.RouterType defaultType) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 8) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 8).accessFunc(8, new Object[]{defaultType}, this);
            return;
        }
        // mInitTypeDone becomes true whenever the group exists, even if defaultType is neither
        // DRIVING nor WALKING and nothing is checked.
        if (mNavBarGroup != null) {
            mInitTypeDone = true;
            // RadioGroup.check notifies the listener installed by showNavBarChoices when the
            // checked id changes, so calling this after that method also fires the selection
            // callback and its metric.
            if (defaultType == CtripMapRouterModel.RouterType.DRIVING) {
                mNavBarGroup.check(R.id.navBarDrive);
            } else if (defaultType == CtripMapRouterModel.RouterType.WALKING) {
                mNavBarGroup.check(R.id.navBarWalk);
            }
        }
    }

    public CtripMapRouterModel.RouterType getCurrentNavrBarType() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 9) != null) {
            return (CtripMapRouterModel.RouterType) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 9)
                    .accessFunc(9, new Object[0], this);
        }
        // Any checked id other than the drive button reads as WALKING, including -1 when nothing
        // is checked.
        if (mNavBarGroup != null) {
            return mNavBarGroup.getCheckedRadioButtonId() == R.id.navBarDrive
                    ? CtripMapRouterModel.RouterType.DRIVING
                    : CtripMapRouterModel.RouterType.WALKING;
        }
        // Without the group, DRIVING is reported as the fallback.
        return CtripMapRouterModel.RouterType.DRIVING;
    }

    /**
     * 显示导航栏提示信息
     */
    public void showNavBarMessage(String message){
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 10) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 10).accessFunc(10, new Object[]{message}, this);
            return;
        }
        // A null or empty message hides the prompt and mEmptyView; non-empty text shows both and
        // sets the prompt's text.
        if (TextUtils.isEmpty(message)){
            if (mNavBarPrompt != null) {
                mNavBarPrompt.setVisibility(View.GONE);
            }
            mEmptyView.setVisibility(View.GONE);
        }else{
            mNavBarPrompt.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mNavBarPrompt.setText(message);
        }
    }

    /**
     * 显示导航栏并且显示驾车与步行导航切换按钮
     */
    public void  showNavBarChoices(final OnNavBarTypeSelectListener listener){
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 11) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 11).accessFunc(11, new Object[]{listener}, this);
            return;
        }
        // Makes the choices visible, hides the replacement view and replaces any earlier
        // check-change listener on the group.
        if (mNavBarGroup != null) {
            mNavBarGroup.setVisibility(View.VISIBLE);
            navBarRadioReplacementView.setVisibility(View.GONE);
            mNavBarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup group, @IdRes int checkedId) {
                    // Inside the anonymous class, this is the listener object, and that is what
                    // the dispatcher receives.
                    if (ASMUtils.getInterface("6b83a39101e2cf915d9b6f145d9b304a", 1) != null) {
                        ASMUtils.getInterface("6b83a39101e2cf915d9b6f145d9b304a", 1)
                                .accessFunc(1, new Object[]{group, checkedId}, this);
                        return;
                    }
                    // The passed listener takes precedence; mRNNavBarSelectListener gets the
                    // change, as the RouterType's mName string, only when listener is null.
                    if (listener != null) {
                        listener.navBarTypeSelect(
                                checkedId == R.id.navBarDrive ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING);
                    } else if (mRNNavBarSelectListener != null) {
                        mRNNavBarSelectListener.navBarTypeSelect(
                                CtripMapNavBarView.this,
                                (checkedId == R.id.navBarDrive
                                        ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING).mName);
                    }
                    // The navi metric is logged on every check change, whether or not any listener
                    // was called.
                    HashMap<String, Object> reportMap = new HashMap<>();
                    reportMap.put("biztype",mBizType);
                    reportMap.put("type","navi");
                    LogUtil.logMetric("o_map_component_operation_click",1,reportMap);
                }
            });
        }
    }

    /**
     * 修改导航栏文案
     */
    public void setNavBarChoiceText(String drivingText, String walkingText) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 12);
        if (dispatcher != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 12)
                    .accessFunc(12, new Object[]{drivingText, walkingText}, this);
            return;
        }
        // When both texts are null, the default labels are restored as plain text with no size
        // span.
        if (drivingText == null && walkingText == null) {
            if (mLeftRadioBtn != null) {
                mLeftRadioBtn.setText("驾车");
            }
            if (mRightRadioBtn != null) {
                mRightRadioBtn.setText("步行");
            }
            return;
        }
        // 用退格字符补齐较短的文案，保证双行对齐
        if (drivingText == null) {
            drivingText = "";
        }
        if (walkingText == null) {
            walkingText = "";
        }
        // Only the shorter text is padded, and equal lengths leave both unchanged. Example:
        // driving "ab" (2) and walking "abcd" (4) give maxCount 4 and diff 2, so one two-backspace
        // prefix is built and drivingText becomes three backspaces, then "ab", then four
        // backspaces.
        int leftCount = drivingText.length();
        int rightCount = walkingText.length();
        int maxCount = Math.max(leftCount, rightCount);
        if (leftCount < maxCount) {
            int diff = maxCount - leftCount;
            String prefix = "";
            // diff / 2 truncates, so a length difference of 1 adds no pair and the text only gains
            // the fixed single leading and double trailing backspaces.
            for (int i = 0; i < diff / 2; i++) {
                prefix += "\b\b";
            }
            drivingText = "\b" + prefix + drivingText + prefix + "\b\b";
        } else if (rightCount < maxCount) {
            int diff = maxCount - rightCount;
            String prefix = "";
            for (int i = 0; i < diff / 2; i++) {
                prefix += "\b\b";
            }
            walkingText = "\b" + prefix + walkingText + prefix + "\b\b";
        }
        if (mLeftRadioBtn != null) {
            // The newline and second line are added only when at least one text is non-empty; if
            // both are empty, maxCount is 0 and only the label remains.
            String leftStr = "驾车" + (maxCount <= 0 ? "" : "\n") + drivingText;
            SpannableString leftString = new SpannableString(leftStr);
            AbsoluteSizeSpan spanButton = new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11.0f));
            // The 11dp span starts at the first occurrence of the padded text in the combined
            // string and covers its length, so the label itself keeps the button's own text size.
            int index = leftStr.indexOf(drivingText);
            leftString.setSpan(spanButton, index, index + drivingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mLeftRadioBtn.setText(leftString);
        }
        if (mRightRadioBtn != null) {
            String rightStr = "步行" + (maxCount <= 0 ? "" : "\n") + walkingText;
            SpannableString rightString = new SpannableString(rightStr);
            // Same construction as the driving button, using the walking label and walkingText.
            AbsoluteSizeSpan spanButton = new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11.0f));
            int index = rightStr.indexOf(walkingText);
            rightString.setSpan(spanButton, index, index + walkingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRightRadioBtn.setText(rightString);
        }
    }

    /**
     * 隐藏导航条的导航切换按钮
     */
    public  void hideNavBarChoice(){
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 13) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Only visibility changes; the check-change listener set by showNavBarChoices stays
        // attached to the hidden group.
        if (mNavBarGroup != null){
            mNavBarGroup.setVisibility(View.GONE);
            navBarRadioReplacementView.setVisibility(View.VISIBLE);
        }
    }



    /**
     * 隐藏导航条的返回按钮
     */
    public void hideNarbarBack(){
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 14) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if (mBackView !=null){
            mBackView.setVisibility(View.GONE);
        }
    }

    /**
     * 重新设置导航栏的返回按钮行为
     */
    public void setBackClickListener(final View.OnClickListener listener) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 15) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 15).accessFunc(15, new Object[]{listener}, this);
            return;
        }
        // Replaces any click listener the back view already had. A null listener still installs a
        // handler, which forwards to mRNBackBtnClickListener and logs the metric.
        if (mBackView != null) {
            mBackView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("dfa082ee72926e5e53db28cad9815061", 1) != null) {
                        ASMUtils.getInterface("dfa082ee72926e5e53db28cad9815061", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The passed listener takes precedence; the RN listener receives this view,
                    // not the clicked child, and only when listener is null.
                    if (listener != null) {
                        listener.onClick(v);
                    } else if (mRNBackBtnClickListener != null) {
                        mRNBackBtnClickListener.onClick(CtripMapNavBarView.this);
                    }
                    // Logged on every back click; type "back" tells it apart from the "navi"
                    // metric sent by the route choice.
                    HashMap<String, Object> reportMap = new HashMap<>();
                    reportMap.put("biztype", mBizType);
                    reportMap.put("type", "back");
                    LogUtil.logMetric("o_map_component_operation_click", 1, reportMap);
                }
            });
        }
    }

    public void setRNNavBarSelectListener(OnRNNavBarTypeSelectListener listener) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 16) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 16)
                    .accessFunc(16, new Object[]{listener}, this);
            return;
        }
        this.mRNNavBarSelectListener = listener;
    }

    public void setRNBackBtnClickListener(OnRNBackBtnClickListener listener) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 17) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 17)
                    .accessFunc(17, new Object[]{listener}, this);
            return;
        }
        this.mRNBackBtnClickListener = listener;
    }

    /**
     * Forces a measure at the view's current exact width and height and a layout at its current
     * bounds, without waiting for a layout pass from the parent.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("dcbacde7bd74ecf431edfa72c4764cb8", 1) != null) {
                ASMUtils.getInterface("dcbacde7bd74ecf431edfa72c4764cb8", 1).accessFunc(1, new Object[0], this);
                return;
            }
            CtripMapNavBarView.this.measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
            );
            CtripMapNavBarView.this.layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    @Override
    public void requestLayout() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 18) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // super.requestLayout still runs first; with mFromCRN set, the forced pass is also queued
        // on the view's message queue. If requestLayout runs during superclass construction,
        // mFromCRN and measureAndLayout still hold their defaults, so nothing is posted then.
        super.requestLayout();
        if (mFromCRN) {
            post(measureAndLayout);
        }
    }

    /**
     * Callback for showNavBarChoices, given the route type of the newly checked button.
     */
    public interface OnNavBarTypeSelectListener {

        void navBarTypeSelect(final CtripMapRouterModel.RouterType type);
    }

    /**
     * Receives the view itself and the route type's mName string rather than the enum value.
     */
    public interface OnRNNavBarTypeSelectListener {

        void navBarTypeSelect(CtripMapNavBarView navBarView, String type);
    }

    /**
     * Receives the navigation bar view itself rather than the clicked back view.
     */
    public interface OnRNBackBtnClickListener {

        void onClick(CtripMapNavBarView navBarView);
    }
}
