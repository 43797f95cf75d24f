package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import ctrip.android.pay.R;
import ctrip.android.pay.business.risk.verify.sms.SmsButton;

/**
 * The "get code" link beside a verify-code input: an SmsButton drawn as plain blue text, whose
 * label the verify presenters rewrite on every countdown tick.
 */
public class SmsFetchView extends SmsButton {

    public SmsFetchView(Context context) {
        this(context, null);
    }

    public SmsFetchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsFetchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView.setTextColor(ContextCompat.getColor(context, R.color.pay_color_0086f6));
    }
}
