/*
 * Builds a notice view by inflating the pay_notice_dialog layout into this RelativeLayout and
 * exposing setters for its title, title notice, main and secondary notice text, submit label and
 * two click listeners. Both constructors run setupChildViews, which caches the child views in
 * fields and gives this view its own FrameLayout params. Each method first asks
 * ASMUtils.getInterface for an object at its own index; if one is returned, the arguments go to
 * that object's accessFunc and the method's own body is skipped. The setters null-check their
 * cached view, so a layout without one of the ids turns that setter into a no-op.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.business.util.DeviceInfoUtil;

public class PayNoticeDialog extends RelativeLayout {

    private TextView mDialogTitle;
    private TextView mNoticeContent;
    /**
     * Secondary notice line; it keeps the visibility set in the layout until setSubNoticeContent
     * makes it VISIBLE.
     */
    private TextView mSubNoticeContent;
    private TextView mConfirmSubmit;
    private ImageButton mCancelBtn;
    /**
     * Title notice line; like the sub notice, it only becomes VISIBLE through setTitleNotice.
     */
    private TextView mPayTitleNotice;


    public PayNoticeDialog(Context context) {
        super(context);
        setupChildViews(context);
    }

    public PayNoticeDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChildViews(context);
    }

    private void setupChildViews(Context context) {
        // With no dispatch object, the fields below are filled by the inflation that follows; with
        // one, none of them are set here.
        if (ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 1) != null) {
            ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        // Inflated with a null parent, so the layout root's own layout_ attributes are dropped and
        // addView below attaches it with this RelativeLayout's default params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pay_notice_dialog, null);
        mDialogTitle = (TextView) contentView.findViewById(R.id.title);
        mNoticeContent = (TextView) contentView.findViewById(R.id.notice);
        mSubNoticeContent = (TextView) contentView.findViewById(R.id.sub_notice);
        mConfirmSubmit = (TextView) contentView.findViewById(R.id.confirm_submit);
        mCancelBtn = (ImageButton) contentView.findViewById(R.id.imgCancel);
        mPayTitleNotice = (TextView) contentView.findViewById(R.id.tv_pay_title_notice);

        // Fixed 250dp height, full parent width, centred, with 15dp on each side; these params
        // only mean something to a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(250));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15);
        layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(15);

        // Params go on this view before it has a parent, so whoever adds it should not pass other
        // params.
        setLayoutParams(layoutParams);
        addView(contentView);
    }

    public void setTitleNotice(CharSequence title) {
        if (ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 2) != null) {
            ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 2).accessFunc(2, new Object[]{title}, this);
            return;
        }
        // A null or empty title still makes the line visible; callers that want it hidden must not
        // call this.
        if (mPayTitleNotice != null) {
            mPayTitleNotice.setVisibility(VISIBLE);
            mPayTitleNotice.setText(title);
        }
    }

    /**
     * 设置标题内容
     *
     * @param title 标题内容
     */
    public void setDialogTitle(CharSequence title) {
        if (ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 3) != null) {
            ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 3).accessFunc(3, new Object[]{title}, this);
            return;
        }
        if (mDialogTitle != null) {
            mDialogTitle.setText(title);
        }
    }

    /**
     * 设置内容
     */
    public void setNoticeContent(CharSequence content) {
        if (ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 4) != null) {
            ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 4).accessFunc(4, new Object[]{content}, this);
            return;
        }
        if (mNoticeContent != null) {
            mNoticeContent.setText(content);
        }
    }

    /**
     * Margins are given in pixels and land on the notice TextView, not on its padding.
     */
    public void setNoticeContent(CharSequence content, int topPadding, int bottomPadding) {
        if (ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 5) != null) {
            ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 5).accessFunc(5, new Object[]{content, topPadding, bottomPadding}, this);
            return;
        }
        if (mNoticeContent != null) {
            // Routing through the one-argument overload means that overload's own dispatch check
            // also runs.
            setNoticeContent(content);
            // The cast requires the notice TextView's parent in the inflated layout to be a
            // LinearLayout; the params object is edited in place.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNoticeContent.getLayoutParams();
            layoutParams.topMargin = topPadding;
            layoutParams.bottomMargin = bottomPadding;
        }
    }

    /**
     * 设置子标题
     */
    public void setSubNoticeContent(CharSequence subNotice) {
        if (ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 6) != null) {
            ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 6).accessFunc(6, new Object[]{subNotice}, this);
            return;
        }
        if (mSubNoticeContent != null) {
            mSubNoticeContent.setVisibility(VISIBLE);
            mSubNoticeContent.setText(subNotice);
        }
    }

    public void setSubmitBtnText(CharSequence submitText) {
        if (ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 7) != null) {
            ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 7).accessFunc(7, new Object[]{submitText}, this);
            return;
        }
        if (mConfirmSubmit != null) {
            mConfirmSubmit.setText(submitText);
        }
    }

    /**
     * Passing null clears the cancel button's listener.
     */
    public void setOnCancelClickListener(OnClickListener listener) {
        if (ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 8) != null) {
            ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 8).accessFunc(8, new Object[]{listener}, this);
            return;
        }
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(listener);
        }
    }

    /**
     * The submit text view doubles as the button, so its label and listener both live on
     * mConfirmSubmit.
     */
    public void setOnSubmitClickListener(OnClickListener listener) {
        if (ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 9) != null) {
            ASMUtils.getInterface("4c5a19883c8fa9a33f89abf77075a58d", 9).accessFunc(9, new Object[]{listener}, this);
            return;
        }
        if (mConfirmSubmit != null) {
            mConfirmSubmit.setOnClickListener(listener);
        }
    }

}
