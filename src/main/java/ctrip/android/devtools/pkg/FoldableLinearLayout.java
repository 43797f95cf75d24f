/*
 * A LinearLayout with a thin black border that inserts a clickable header TextView as its first
 * child. Tapping the header flips a shared visibility flag, and every other child is then shown or
 * set to GONE to match. The header text and the starting state come from XML attributes. After
 * each layout pass a runnable is posted that reapplies the flag, so children added later follow it
 * too. fold, unfold, the header click and that runnable all end in privateUpdateChildFoldState,
 * and each of them first hands the call to a dispatcher from ASMUtils.getInterface when one
 * exists.
 */
package ctrip.android.devtools.pkg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.R;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

public class FoldableLinearLayout extends LinearLayout {
    /**
     * Header text. A null from the attribute is turned into an empty string, so setText always
     * receives a string.
     */
    private String mFoldTag = "";
    private TextView mTagTextView = null;
    /**
     * True means every child except the header is VISIBLE; false means GONE. This is read by
     * privateUpdateChildFoldState and written by the click, fold and unfold.
     */
    private boolean mChildVisible = true;
    public FoldableLinearLayout(Context context) {
        this(context, null);
    }

    public FoldableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes, as when built in code, the header is empty and the layout starts
        // unfolded.
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DevToolsPKGFoldableLinearLayout);
            mFoldTag = typedArray.getString(R.styleable.DevToolsPKGFoldableLinearLayout_pkgfoldableLinearLayoutTag);
            mFoldTag = null == mFoldTag ? "" : mFoldTag;
            mChildVisible = typedArray.getBoolean(R.styleable.DevToolsPKGFoldableLinearLayout_pkgfoldableLinearLayoutInitUnfold, mChildVisible);
            typedArray.recycle();
        }

        mTagTextView = new TextView(context);
        mTagTextView.setText(mFoldTag);
        mTagTextView.setPadding(10, 10, 0, 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTagTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTagTextView.setTextColor(0xff333333);
        mTagTextView.setLayoutParams(params);
        mTagTextView.setOnClickListener(mOnTagClick);

        // Header background: light gray normally and darker gray while pressed. The negated state
        // attribute makes the first entry match only when the view is not pressed.
        StateListDrawable bgForTagTextView = new StateListDrawable();
        bgForTagTextView.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(0xffaaaaaa));
        bgForTagTextView.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xff888888));
        mTagTextView.setBackground(bgForTagTextView);

        // Index 0 puts the header ahead of children inflated from XML, which are added after the
        // constructor returns.
        addView(mTagTextView, 0);

        // In the layout editor preview a fixed 2 pixels is used instead of getPixelFromDip, which
        // reads the application held by FoundationContextHolder.
        int pixel = !isInEditMode() ? getPixelFromDip(1) : 2;

        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(pixel, 0xff000000);
        setBackground(shape);
    }

    private View.OnClickListener mOnTagClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("de78e35f5f8ce0964332e3299a3d4adf", 1) != null) {
                ASMUtils.getInterface("de78e35f5f8ce0964332e3299a3d4adf", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            mChildVisible = !mChildVisible;
            privateUpdateChildFoldState();
        }
    };

    private void privateUpdateChildFoldState(){
        if (ASMUtils.getInterface("a7523dd2e7626c3c1b785404581f456f", 1) != null) {
            ASMUtils.getInterface("a7523dd2e7626c3c1b785404581f456f", 1).accessFunc(1, new Object[0], this);
            return;
        }

        // Walks every child except the header and changes only those whose visibility differs from
        // the target. requestLayout runs only when something changed, so once all children match,
        // the runnable posted from onLayout does not start another layout pass.
        final int count = getChildCount();
        boolean needUpdate = false;
        for(int i=0; i<count; ++i){
            final View child = getChildAt(i);
            if(child != mTagTextView){
                final int targetVisible = mChildVisible ? View.VISIBLE : View.GONE;
                if(child.getVisibility() != targetVisible){
                    child.setVisibility(targetVisible);
                    needUpdate = true;
                }
            }
        }

        if(needUpdate){
            requestLayout();
        }
    }

    /**
     * Folding hides the content children but keeps the header visible, so a tap can unfold them
     * again.
     */
    public void fold(){
        if (ASMUtils.getInterface("a7523dd2e7626c3c1b785404581f456f", 2) != null) {
            ASMUtils.getInterface("a7523dd2e7626c3c1b785404581f456f", 2).accessFunc(2, new Object[0], this);
            return;
        }

        mChildVisible = false;
        privateUpdateChildFoldState();
    }

    public void unfold(){
        if (ASMUtils.getInterface("a7523dd2e7626c3c1b785404581f456f", 3) != null) {
            ASMUtils.getInterface("a7523dd2e7626c3c1b785404581f456f", 3).accessFunc(3, new Object[0], this);
            return;
        }

        mChildVisible = true;
        privateUpdateChildFoldState();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (ASMUtils.getInterface("a7523dd2e7626c3c1b785404581f456f", 4) != null) {
            ASMUtils.getInterface("a7523dd2e7626c3c1b785404581f456f", 4).accessFunc(4, new Object[]{changed ? (byte) 1 : (byte) 0, l, t, r, b}, this);
            return;
        }

        super.onLayout(changed, l, t, r, b);

        // Posting defers the visibility update until this layout pass has finished. Children added
        // since the last pass pick up the current fold state at that point.
        post(refreshRunnable);
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("1cec81d6b2f810a17730d564fc052df4", 1) != null) {
                ASMUtils.getInterface("1cec81d6b2f810a17730d564fc052df4", 1).accessFunc(1, new Object[0], this);
                return;
            }

            privateUpdateChildFoldState();
        }
    };

    /**
     * Converts dips to pixels with the application's display metrics through DeviceUtil. It is
     * static, so the dispatcher call passes null as its target.
     */
    public static int getPixelFromDip(float dipValue) {
        if (ASMUtils.getInterface("a7523dd2e7626c3c1b785404581f456f", 5) != null) {
            return (Integer) ASMUtils.getInterface("a7523dd2e7626c3c1b785404581f456f", 5).accessFunc(5, new Object[]{Float.valueOf(dipValue)}, null);
        }
        Context context = FoundationContextHolder.getApplication();
        return DeviceUtil.getPixelFromDip(context.getResources().getDisplayMetrics(), dipValue);
    }
}
