/*
 * A ScrollView whose height is always measured against a 270dp ceiling, whatever height its parent
 * offers. Width measurement is unchanged, and when ASMUtils supplies a handler, measuring goes to
 * that handler instead.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.util.DeviceInfoUtil;

public class PaymentNoticeScrollView extends ScrollView {

	public PaymentNoticeScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PaymentNoticeScrollView(Context context) {
		super(context);
	}

	public PaymentNoticeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(ASMUtils.getInterface("a76b1598dd7721bdb6a9dddf498342af", 1) != null) {
	    	    ASMUtils.getInterface("a76b1598dd7721bdb6a9dddf498342af", 1).accessFunc(1, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
	    	    return;
	     }	
		// Height is capped at 270dp
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(DeviceInfoUtil.getPixelFromDip(270), MeasureSpec.AT_MOST);
        // AT_MOST lets shorter content measure at its own height. For example, with a cap of 810
        // px, content 500 px tall measures 500 px and content 1200 px tall measures 810 px and
        // scrolls.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
}
