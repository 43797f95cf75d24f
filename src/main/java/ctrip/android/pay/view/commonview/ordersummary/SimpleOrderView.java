/*
 * Shows one order-summary row: it inflates pay_order_summary_item into itself and keeps references
 * to its title, tag and content TextViews. Any of the three constructors ends in initViews, so the
 * setters can be used straight after construction. The title text is always shown, while the tag
 * and content are hidden whenever they are null or empty.
 */
package ctrip.android.pay.view.commonview.ordersummary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.foundation.util.StringUtil;

public class SimpleOrderView extends RelativeLayout {
    private TextView mTitle;
    private TextView mTag;
    private TextView mContent;
    private String title;

    public SimpleOrderView(Context context) {
        this(context, null);
    }

    public SimpleOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both lead here, so initViews always runs before any
     * setter.
     */
    public SimpleOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        if (ASMUtils.getInterface("0845c00feca6f2197c6177bfb19c959d", 1) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("0845c00feca6f2197c6177bfb19c959d", 1).accessFunc(1, new Object[0], this);
            return;
        }

        // Attaching to this makes the inflated layout a child of the row, so findViewById below
        // searches that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.pay_order_summary_item, this);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTag = (TextView) findViewById(R.id.tv_tag);
        mContent = (TextView) findViewById(R.id.tv_content);
    }

    public void setTitle(String orderDesc) {
        if (ASMUtils.getInterface("0845c00feca6f2197c6177bfb19c959d", 2) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("0845c00feca6f2197c6177bfb19c959d", 2).accessFunc(2, new Object[] { orderDesc }, this);
            return;
        }

        // The text is stored in the field and shown with no empty check, so an empty title leaves
        // a visible but blank view.
        title = orderDesc;
        mTitle.setText(orderDesc);

    }

    public void setTagText(String tagText) {
        if (ASMUtils.getInterface("0845c00feca6f2197c6177bfb19c959d", 3) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("0845c00feca6f2197c6177bfb19c959d", 3).accessFunc(3, new Object[] { tagText }, this);
            return;
        }

        // Visibility is set on both branches, so calling again with non-empty text restores a tag
        // that was hidden.
        if (StringUtil.emptyOrNull(tagText)) {
            mTag.setVisibility(GONE);
        } else {
            mTag.setVisibility(VISIBLE);
            mTag.setText(tagText);
        }

    }

    public void setContent(String content) {
        if (ASMUtils.getInterface("0845c00feca6f2197c6177bfb19c959d", 4) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("0845c00feca6f2197c6177bfb19c959d", 4).accessFunc(4, new Object[] { content }, this);
            return;
        }

        // Same rule as the tag: null or empty hides the content, and any other value shows it and
        // sets its text.
        if (StringUtil.emptyOrNull(content)) {
            mContent.setVisibility(GONE);
        } else {
            mContent.setVisibility(VISIBLE);
            mContent.setText(content);
        }

    }

    /**
     * Returns the inner title TextView, which lets callers change it beyond what setTitle does.
     */
    public TextView getTitleView() {
        if (ASMUtils.getInterface("0845c00feca6f2197c6177bfb19c959d", 5) != null) { // hotfix patch, if present, runs instead
            return (TextView) ASMUtils.getInterface("0845c00feca6f2197c6177bfb19c959d", 5).accessFunc(5, new Object[0], this);
        }

        return mTitle;
    }
}
