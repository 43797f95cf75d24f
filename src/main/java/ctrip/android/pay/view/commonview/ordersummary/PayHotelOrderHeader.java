/*
 * Builds a vertical two-line header, a title TextView stacked above a subtitle TextView, and
 * configures both from XML attributes or from public setters. The three-argument constructor reads
 * every supported attribute into locals, creates the child views through initHotelOrderHeader, and
 * then applies each value through the same setters that outside callers use. Each setter stores
 * the value in its matching field and pushes it to the relevant child view straight away. Because
 * every setter dereferences a child view, nothing may be set before initHotelOrderHeader has run.
 */
package ctrip.android.pay.view.commonview.ordersummary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;

/**
 * HotelOrderHeader
 */
public class PayHotelOrderHeader extends LinearLayout {
    /**
     * Integer.MAX_VALUE means no line cap; it also serves as the getInt fallback when a max-lines
     * attribute is present but cannot be read as an int.
     */
    private int mTitleMaxLines = Integer.MAX_VALUE;
    private int mSubtitleMaxLines = Integer.MAX_VALUE;
    /**
     * Vertical gap in pixels between the title and the subtitle; the zero default is also the
     * fallback when the attribute is absent or unreadable.
     */
    private int mModuleSpace = 0;
    /**
     * Extra line spacing in pixels; it starts at 0 and is then the default for the attribute read.
     */
    private int mTitleLineSpace;
    private int mSubtitleLineSpace;
    private int mTitleAppearanceId;
    private int mSubtitleAppearanceId;
    /**
     * Stays null unless the ellipsize attribute maps to 1, 2 or 3, in which case null is passed on
     * to the TextView.
     */
    private TruncateAt mTitleEllipsize;
    private TruncateAt mSubtitleEllipsize;
    private CharSequence mTitle;
    private CharSequence mSubtitle;
    /**
     * Created in initHotelOrderHeader; the setters write to these views with no null check.
     */
    private TextView mTitleView;
    private TextView mSubtitleView;

    public PayHotelOrderHeader(Context context) {
        this(context, null);
    }

    public PayHotelOrderHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors both delegate here. Order matters: attributes are read and
     * recycled first, then the views are built, then every value is applied through its setter.
     */
    public PayHotelOrderHeader(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The locals start from the field defaults, so any attribute missing from the XML leaves
        // that spacing at 0 pixels.
        int moduleSpace = mModuleSpace;
        int titleLineSpace = mTitleLineSpace;
        int subtitleLineSpace = mSubtitleLineSpace;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayHotelOrderHeader, defStyleAttr, 0);
        CharSequence title = "";
        CharSequence subtitle = "";
        // -1 marks a limit that was not set; only positive values are applied further down, so an
        // unset limit leaves the TextView default in place.
        int titleMaxLines = -1;
        int subtitleMaxLines = -1;
        int titleEllipsize = 0;
        int subtitleEllipsize = 0;
        int titleAppearance = 0;
        int subtitleAppearance = 0;
        // Looping over getIndexCount visits only the attributes actually present in the XML or
        // style, so every local not matched here keeps its initial value.
        int num = typedArray.getIndexCount();
        for (int i = 0; i < num; ++i) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.PayHotelOrderHeader_payHohTitle) {
                title = typedArray.getText(index);
            } else if (index == R.styleable.PayHotelOrderHeader_payHohSubtitle) {
                subtitle = typedArray.getText(index);
            } else if (index == R.styleable.PayHotelOrderHeader_payHohTitleMaxLine) {
                titleMaxLines = typedArray.getInt(index, mTitleMaxLines);
            } else if (index == R.styleable.PayHotelOrderHeader_payHohSubtitleMaxLine) {
                subtitleMaxLines = typedArray.getInt(index, mSubtitleMaxLines);
            } else if (index == R.styleable.PayHotelOrderHeader_payHohTitleEllipsize) {
                titleEllipsize = typedArray.getInt(index, 0);
            } else if (index == R.styleable.PayHotelOrderHeader_payHohSubtitleEllipsize) {
                subtitleEllipsize = typedArray.getInt(index, 0);
            } else if (index == R.styleable.PayHotelOrderHeader_payHohTitleAppearance) {
                titleAppearance = typedArray.getResourceId(index, 0);
            } else if (index == R.styleable.PayHotelOrderHeader_payHohSubtitleAppearance) {
                subtitleAppearance = typedArray.getResourceId(index, 0);
            } else if (index == R.styleable.PayHotelOrderHeader_payHohModuleSpace) {
                // getDimensionPixelSize converts dp or sp into whole pixels, so 8dp on a density-2
                // screen becomes 16.
                moduleSpace = typedArray.getDimensionPixelSize(index, mModuleSpace);
            } else if (index == R.styleable.PayHotelOrderHeader_payHohTitleLineSpace) {
                titleLineSpace = typedArray.getDimensionPixelSize(index, mTitleLineSpace);
            } else if (index == R.styleable.PayHotelOrderHeader_payHohSubtitleLineSpace) {
                subtitleLineSpace = typedArray.getDimensionPixelSize(index, mSubtitleLineSpace);
            }
        }
        // All values are already copied into locals, so the TypedArray can be returned before any
        // view work begins.
        typedArray.recycle();
        // Must run before the setters below, since each of them writes to mTitleView or
        // mSubtitleView.
        initHotelOrderHeader();
        setTitle(title);
        setSubtitle(subtitle);
        // Zero and negative values are skipped, which also covers the -1 sentinel, for example
        // payHohTitleMaxLine="2" caps the title at two lines, while an absent attribute leaves it
        // uncapped.
        if (titleMaxLines > 0) {
            setTitleMaxLines(titleMaxLines);
        }
        if (subtitleMaxLines > 0) {
            setSubtitleMaxLines(subtitleMaxLines);
        }
        // Maps the integer attribute onto TruncateAt: 1 gives START, 2 gives MIDDLE, 3 gives END,
        // so a value of 2 shortens the title with an ellipsis in its middle.
        switch (titleEllipsize) {
            case 1:
                mTitleEllipsize = TruncateAt.START;
                break;
            case 2:
                mTitleEllipsize = TruncateAt.MIDDLE;
                break;
            case 3:
                mTitleEllipsize = TruncateAt.END;
                break;
            // Any other value, including the unset 0, leaves mTitleEllipsize null.
            default:
        }
        setTitleEllipsize(mTitleEllipsize);
        switch (subtitleEllipsize) {
            case 1:
                mSubtitleEllipsize = TruncateAt.START;
                break;
            case 2:
                mSubtitleEllipsize = TruncateAt.MIDDLE;
                break;
            case 3:
                mSubtitleEllipsize = TruncateAt.END;
                break;
            default:
        }
        setSubtitleEllipsize(mSubtitleEllipsize);
        // Appearance is applied after the text has been set; when the attribute is absent the
        // resource id passed is 0.
        setTitleAppearance(titleAppearance);
        setSubtitleAppearance(subtitleAppearance);
        // The module space needs the subtitle's LayoutParams, which exist only after addView in
        // initHotelOrderHeader.
        setModuleSpace(moduleSpace);
        setTitleLineSpace(titleLineSpace);
        setSubtitleLineSpace(subtitleLineSpace);
    }

    /**
     * addView order fixes the layout: the title sits on top and the subtitle below it, both at
     * full width and wrapped height.
     */
    private void initHotelOrderHeader() {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 1) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 1).accessFunc(1, new Object[0], this);
            return;
        }

        setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(getContext());
        mSubtitleView = new TextView(getContext());
        LinearLayout.LayoutParams titleLP = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mTitleView, titleLP);
        LinearLayout.LayoutParams subtitleLP = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mSubtitleView, subtitleLP);
    }

    public void setTitle(CharSequence title) {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 2) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 2).accessFunc(2, new Object[] { title }, this);
            return;
        }

        // The title view stays visible even when the text is empty, unlike the subtitle.
        mTitle = title;
        mTitleView.setText(mTitle);
    }

    public void setSubtitle(CharSequence subtitle) {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 3) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 3).accessFunc(3, new Object[] { subtitle }, this);
            return;
        }

        mSubtitle = subtitle;
        // A null or empty subtitle hides the view with GONE, so it takes no space and the
        // module-space margin has no effect; any other value shows the text again.
        if (null != mSubtitle && mSubtitle.length() > 0) {
            mSubtitleView.setText(mSubtitle);
            mSubtitleView.setVisibility(VISIBLE);
        } else {
            mSubtitleView.setVisibility(GONE);
        }
    }

    public void setTitleMaxLines(int lines) {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 4) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 4).accessFunc(4, new Object[] { new Integer(lines) }, this);
            return;
        }

        // No range check is made; the value goes straight to TextView.setMaxLines.
        mTitleMaxLines = lines;
        mTitleView.setMaxLines(mTitleMaxLines);
    }

    public void setSubtitleMaxLines(int lines) {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 5) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 5).accessFunc(5, new Object[] { new Integer(lines) }, this);
            return;
        }

        mSubtitleMaxLines = lines;
        mSubtitleView.setMaxLines(mSubtitleMaxLines);
    }

    public void setTitleEllipsize(TruncateAt where) {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 6) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 6).accessFunc(6, new Object[] { where }, this);
            return;
        }

        // A null value turns off ellipsizing on the TextView.
        mTitleEllipsize = where;
        mTitleView.setEllipsize(mTitleEllipsize);
    }

    public void setSubtitleEllipsize(TruncateAt where) {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 7) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 7).accessFunc(7, new Object[] { where }, this);
            return;
        }

        mSubtitleEllipsize = where;
        mSubtitleView.setEllipsize(mSubtitleEllipsize);
    }

    public void setTitleAppearance(int titleAppearanceId) {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 8) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 8).accessFunc(8, new Object[] { new Integer(titleAppearanceId) }, this);
            return;
        }

        mTitleAppearanceId = titleAppearanceId;
        // setTextAppearance(Context, int) restyles the title view from the given style resource,
        // such as its text color and size.
        mTitleView.setTextAppearance(
                getContext(), mTitleAppearanceId);
    }

    public void setSubtitleAppearance(int subtitleAppearanceId) {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 9) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 9).accessFunc(9, new Object[] { new Integer(subtitleAppearanceId) }, this);
            return;
        }

        mSubtitleAppearanceId = subtitleAppearanceId;
        mSubtitleView.setTextAppearance(
                getContext(), mSubtitleAppearanceId);
    }

    public void setModuleSpace(int moduleSpace) {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 10) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 10).accessFunc(10, new Object[] { new Integer(moduleSpace) }, this);
            return;
        }

        mModuleSpace = moduleSpace;
        // This is LinearLayout.LayoutParams, assigned when the view was added; when it is null the
        // value is only stored.
        LayoutParams subtitleLP = (LayoutParams) mSubtitleView.getLayoutParams();
        if (null != subtitleLP) {
            // Only the top margin changes, so a module space of 12 puts the subtitle 12 pixels
            // below the title while keeping its other margins.
            subtitleLP.setMargins(subtitleLP.leftMargin, mModuleSpace, subtitleLP.rightMargin, subtitleLP.bottomMargin);
            mSubtitleView.setLayoutParams(subtitleLP);
        }
    }

    public void setTitleLineSpace(int titleLineSpace) {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 11) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 11).accessFunc(11, new Object[] { new Integer(titleLineSpace) }, this);
            return;
        }

        mTitleLineSpace = titleLineSpace;
        // The value is added in pixels to every line height with a multiplier of 1, so 6 adds 6
        // pixels between title lines.
        mTitleView.setLineSpacing(mTitleLineSpace, 1F);
    }

    public void setSubtitleLineSpace(int subtitleLineSpace) {
        if (ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 12) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("d0d0dd6d39146d3d8ccb17f8ab4be259", 12).accessFunc(12, new Object[] { new Integer(subtitleLineSpace) }, this);
            return;
        }

        mSubtitleLineSpace = subtitleLineSpace;
        // Works like the title: for example 4 adds 4 pixels to each subtitle line.
        mSubtitleView.setLineSpacing(mSubtitleLineSpace, 1F);
    }
}
