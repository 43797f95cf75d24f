/*
 * Fades a title bar's background from a start color to an end color as a caller reports scroll
 * distance through onChange. Over the same fade, the back icon, test icon, title and sync text
 * switch between two element colors, fading out and back in around the halfway point. The
 * constructor reads the colors, the fade distance and the title from styled attributes before
 * initChildViews inflates the layout, so the starting look depends on those values. Clicks on the
 * back icon and the title go to an OnTitleClickListener, and setSyncState swaps the title for a
 * sync line that shows the connection or syncing state.
 */
package ctrip.android.imkit.widget;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.kit.widget.IMTextView;

public class IMKitVariedTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Default background start color: white with zero alpha, so the bar starts fully transparent.
     */
    private static final int TRANSPARENT_COLOR = 0x00ffffff;
    /**
     * Default background end color: opaque white.
     */
    private static final int SOLID_COLOR = 0xffffffff;

    /**
     * Scroll distance in pixels over which the fade runs; zero, the value when the attribute is
     * absent, turns onChange into a no-op and makes the bar start in endColor.
     */
    private float mTotalDistance;
    /**
     * Set once dy reaches mTotalDistance, so later calls with dy beyond the distance skip
     * repainting the finished state; it clears again as soon as a dy within range arrives.
     */
    private boolean reachEnd;
    private String titleText;

    //etc:background
    private int startColor = TRANSPARENT_COLOR;
    private int endColor = SOLID_COLOR;
    //etc:icon color,textcolor
    private int elementStartColor = Color.WHITE;
    private int elementEndColor = 0xff333333;

    private ProgressBar pbSync;
    private LinearLayout llSync;
    private IMTextView tvSync, tvTitle;
    private IMKitFontView ivBack, ivTest;
    private View titleLayout, vDivider;

    private OnTitleClickListener titleClickListener;

    public IMKitVariedTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The numeric indices are positions within the IMVariedTitle styleable array, and each
            // read falls back to the field's current default when the attribute is missing.
            TypedArray a = context.obtainStyledAttributes(attrs, ctrip.android.imkit.R.styleable.IMVariedTitle);
            mTotalDistance = a.getDimension(5, mTotalDistance);
            startColor = a.getColor(3, startColor);
            endColor = a.getColor(2, endColor);
            elementStartColor = a.getColor(1, elementStartColor);
            elementEndColor = a.getColor(0, elementEndColor);
            titleText = a.getString(4);
            a.recycle();
        }
        // Runs after the attributes are read because initChildViews applies the colors, title and
        // distance taken from them.
        initChildViews(context);
    }

    public void setOnTitleClickListener(OnTitleClickListener clickListener) {
        // When ASMUtils returns a handler for this class key and method index, the call and its
        // arguments go to that handler and the local body is skipped; every method in this class
        // opens with the same check under its own index.
        if (ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 1) != null) {
            ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 1).accessFunc(1, new Object[]{clickListener}, this);
            return;
        }
        this.titleClickListener = clickListener;
    }

    private void initChildViews(Context context) {
        if (ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 2) != null) {
            ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 2).accessFunc(2, new Object[]{context}, this);
            return;
        }
        // Inflating with attachToRoot true returns this bar itself, so the background color set
        // below applies to the whole bar.
        titleLayout = LayoutInflater.from(context).inflate(R.layout.imkit_varied_title_bar, this, true);
        ivBack = titleLayout.findViewById(R.id.title_back);
        ivTest = titleLayout.findViewById(R.id.title_test);
        tvTitle = titleLayout.findViewById(R.id.title_text);
        tvSync = titleLayout.findViewById(R.id.title_sync_text);
        llSync = titleLayout.findViewById(R.id.title_sync_layout);
        pbSync = titleLayout.findViewById(R.id.title_sync_progress);
        vDivider = titleLayout.findViewById(R.id.title_bottom_divider);
        // Only the back icon and the title get this listener; onClick tells them apart by view id.
        ivBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);

        // With no fade distance there is no transition, so the bar starts in its final background;
        // otherwise it starts at startColor, while the elements start in elementStartColor either
        // way.
        titleLayout.setBackgroundColor(mTotalDistance == 0 ? endColor : startColor);
        ivBack.setTextColor(elementStartColor);
        ivTest.setTextColor(elementStartColor);
        tvTitle.setText(titleText);
        tvTitle.setTextColor(elementStartColor);
        // The divider starts hidden, and onChange raises its alpha in step with the fraction.
        vDivider.setAlpha(0);

    }

    @ColorInt
    private int calculateBackground(float fraction) {
        if (ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 3) != null) {
            return (int) ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 3).accessFunc(3, new Object[]{fraction}, this);
        }
        // ArgbEvaluator interpolates each ARGB channel; with the default colors, fraction 0.5
        // gives white at roughly half alpha.
        return (int) new ArgbEvaluator().evaluate(fraction, startColor, endColor);
    }

    public void onChange(int dy) {
        if (ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 4) != null) {
            ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 4).accessFunc(4, new Object[]{dy}, this);
            return;
        }
        // A distance of zero or less leaves no range to fade over, so scroll updates are ignored.
        if (mTotalDistance <= 0) {
            return;
        }
        if ((dy <= mTotalDistance) || (!reachEnd)) {
            // Example with mTotalDistance 200: dy 50 gives fraction 0.25, with the icon and title
            // at alpha 0.5 in the start color; dy 150 gives 0.75, alpha 0.5 in the end color; dy
            // 300 is capped at fraction 1.
            float fraction = Math.min(dy / mTotalDistance, 1);
            reachEnd = dy >= mTotalDistance;
            titleLayout.setBackgroundColor(calculateBackground(fraction));
            vDivider.setAlpha(fraction);
            // ChatStatusBarUtil is called with false at or below halfway and with true above it;
            // getContext() must be an Activity for the cast. Only the back icon and the title
            // change alpha, while the test icon and the sync text change only color.
            if (fraction <= 0.5) {
                ChatStatusBarUtil.setStatusBarLightMode((Activity) getContext(), false);
                // Alpha falls from 1 to 0 as the fraction goes from 0 to 0.5, so the color swap at
                // the midpoint happens while those views are invisible.
                float alpha = 1 - fraction * 2;
                ivBack.setAlpha(alpha);
                tvTitle.setAlpha(alpha);
                tvTitle.setTextColor(elementStartColor);
                tvSync.setTextColor(elementStartColor);
                ivBack.setTextColor(elementStartColor);
                ivTest.setTextColor(elementStartColor);
            } else {
                ChatStatusBarUtil.setStatusBarLightMode((Activity) getContext(), true);
                float alpha = fraction * 2 - 1;
                ivBack.setAlpha(alpha);
                tvTitle.setAlpha(alpha);
                tvTitle.setTextColor(elementEndColor);
                tvSync.setTextColor(elementEndColor);
                ivBack.setTextColor(elementEndColor);
                ivTest.setTextColor(elementEndColor);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 5) != null) {
            ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 5).accessFunc(5, new Object[]{v}, this);
            return;
        }
        // With no listener set, clicks are dropped.
        if (titleClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.title_back) {
            titleClickListener.onBackClick();
        } else if (id == R.id.title_text) {
            titleClickListener.onTitleTextClick();
        }
    }

    public interface OnTitleClickListener {
        void onBackClick();

        void onTitleTextClick();
    }

    public void setTitleText(String titleText) {
        if (ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 6) != null) {
            ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 6).accessFunc(6, new Object[]{titleText}, this);
            return;
        }
        // tvTitle is null only when initChildViews did not run its body.
        if (tvTitle != null) {
            tvTitle.setText(titleText);
        }
    }

    public void setSyncState(String title, boolean isSync, boolean isNetNotConnected) {
        if (ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 7) != null) {
            // The booleans reach the handler as bytes 1 or 0.
            ASMUtils.getInterface("612c7386f90919d1dd959ab966e53d55", 7).accessFunc(7,
                    new Object[]{title, (byte) (isSync ? 1 : 0), (byte) (isNetNotConnected ? 1 : 0)}, this);
            return;
        }
        LogUtil.d("isSync = " + isSync + " & isNetNotConnected = " + isNetNotConnected);
        // Not connected takes precedence over syncing. The first case shows the given title with a
        // not-connected suffix, the second a fixed string resource that ignores title, and both
        // hide the plain title. Otherwise the plain title shows and the sync layout is hidden.
        if (isNetNotConnected) {
            tvTitle.setVisibility(View.GONE);
            llSync.setVisibility(View.VISIBLE);
            tvSync.setVisibility(View.VISIBLE);
            tvSync.setText(title + "(未连接)");
        } else if (isSync) {
            tvTitle.setVisibility(View.GONE);
            tvSync.setVisibility(View.VISIBLE);
            llSync.setVisibility(View.VISIBLE);
            tvSync.setText(R.string.imkit_chat_list_sync);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            llSync.setVisibility(View.GONE);
        }
    }
}
