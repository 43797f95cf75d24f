/*
 * Shows a payment notice as a LinearLayout holding the inflated pay_payment_notice_dialog layout,
 * made of an SVG close icon and a text line. The three-argument constructor stores a
 * FragmentManager and tag, and clicking the icon removes the fragment with that tag through the
 * fragment exchange controller. The attribute-set constructors leave both fields null unless a
 * caller assigns the public fields. Like the other views here, each method defers to
 * ASMUtils.getInterface first.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.SVGUtil;
import ctrip.business.util.DeviceInfoUtil;

public class PayPaymentNoticeDialog extends LinearLayout {
    public SVGImageView svgPaymentNoticeCancel;
    public TextView tvPaymentNoticeContent;
    public FragmentManager mFragmentManager;
    public String mDialogTag;

    public PayPaymentNoticeDialog(Context context, FragmentManager fragmentManager, String dialogTag) {
        super(context);
        this.mFragmentManager = fragmentManager;
        this.mDialogTag = dialogTag;
        initViews(context);
    }

    public PayPaymentNoticeDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PayPaymentNoticeDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * The views are looked up and wired only when no dispatch object is returned; otherwise the
     * public view fields stay null.
     */
    private void initViews(Context context) {
        if (ASMUtils.getInterface("b8abe5a0c4ca361dc7858db2bbfb839a", 1) != null) {
            ASMUtils.getInterface("b8abe5a0c4ca361dc7858db2bbfb839a", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.pay_payment_notice_dialog, null);
        svgPaymentNoticeCancel = (SVGImageView) contentView.findViewById(R.id.svgPaymentNoticeCancel);
        tvPaymentNoticeContent = (TextView) contentView.findViewById(R.id.tvPaymentNoticeContent);
        // Two colour and SVG pairs are set on the close icon; both pairs use the same raw SVG with
        // different colours.
        SVGUtil.setColorSelector(context, svgPaymentNoticeCancel, R.color.pay_btn_arrow_blue, R.raw.pay_btn_refund_cancel_svg, R.color.pay_color_999999, R.raw.pay_btn_refund_cancel_svg);
        svgPaymentNoticeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener has its own dispatch index, and this here is the listener, not the
                // dialog.
                if (ASMUtils.getInterface("9ec562ad51d10a13ae85f34b7636f28a", 1) != null) {
                    ASMUtils.getInterface("9ec562ad51d10a13ae85f34b7636f28a", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // The manager and tag are read at click time, so values assigned to the public
                // fields after construction are used.
                CtripFragmentExchangeController.removeFragment(mFragmentManager, mDialogTag);
            }
        });

        // Height wraps content here, unlike the fixed 250dp of PayNoticeDialog; it is centred with
        // 15dp side margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15);
        layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(15);

        setLayoutParams(layoutParams);
        addView(contentView);
    }


    public void setTvPaymentNoticeContent(String tvPaymentNoticeContent) {
        if (ASMUtils.getInterface("b8abe5a0c4ca361dc7858db2bbfb839a", 2) != null) {
            ASMUtils.getInterface("b8abe5a0c4ca361dc7858db2bbfb839a", 2).accessFunc(2, new Object[]{tvPaymentNoticeContent}, this);
            return;
        }
        // Null or empty input leaves the current text untouched rather than clearing it.
        if (!TextUtils.isEmpty(tvPaymentNoticeContent)) {
            this.tvPaymentNoticeContent.setText(tvPaymentNoticeContent);
        }
    }
}
