/*
 * A one-row fee line that shows a travel ticket's name with the amount used from it, plus the
 * order pay amount, formatted as RMB strings. Each constructor inflates the row layout into this
 * view, so show and showLine can rely on the child views being found.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;

/**服务费条目视图**/
public class ServiceFeeItemView extends LinearLayout {

    private TextView mTxtOrderPayAmount;
    private TextView mTxtTitle;
    private View mLine;

    public ServiceFeeItemView(Context context) {
        super(context);
        initViews();
    }

    public ServiceFeeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ServiceFeeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
    	if(ASMUtils.getInterface("f2a44e6867b67944d1d0c84120e6cb6e", 1) != null) {
     		 ASMUtils.getInterface("f2a44e6867b67944d1d0c84120e6cb6e", 1).accessFunc(1, new Object[]{}, this);
     		return;
     	 }
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.pay_service_fee_item, this);
        mTxtOrderPayAmount = (TextView)findViewById(R.id.txt_order_pay_amount);
        mTxtTitle = (TextView)findViewById(R.id.txt_title);
        mLine = (View)findViewById(R.id.line);
    }

    /**
     * A null model returns early and leaves the text as it was.
     */
    public void show(TravelTicketPaymentModel travelTicketPaymentModel) {
    	if(ASMUtils.getInterface("f2a44e6867b67944d1d0c84120e6cb6e", 2) != null) {
     		 ASMUtils.getInterface("f2a44e6867b67944d1d0c84120e6cb6e", 2).accessFunc(2, new Object[]{ travelTicketPaymentModel}, this);
     		return;
     	 }
        if(travelTicketPaymentModel == null){
            return;
        }
        // Both amounts are read as raw long values and converted to RMB display strings only after
        // that.
        long usePaymentPrice = travelTicketPaymentModel.getUsePaymentPrice().priceValue;
        long orderPayAmount = travelTicketPaymentModel.getOrderPayAmount().priceValue;
        String title = getResources().getString(R.string.pay_service_fee_item_title);
        String travelTicketName = travelTicketPaymentModel.getName();
        String usePaymentPriceStr = PayAmountUtilsKt.toDecimalStringWithRMB(usePaymentPrice);
        // The title resource is a format string that takes the ticket name first and then the
        // used-amount string.
        title = String.format(title, travelTicketName, usePaymentPriceStr);
        mTxtTitle.setText(title);
        mTxtOrderPayAmount.setText(PayAmountUtilsKt.toDecimalStringWithRMB(orderPayAmount));
    }
    
    public void showLine(boolean isShow) {
    	if(ASMUtils.getInterface("f2a44e6867b67944d1d0c84120e6cb6e", 3) != null) {
     		 ASMUtils.getInterface("f2a44e6867b67944d1d0c84120e6cb6e", 3).accessFunc(3, new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this);
     		return;
     	 }
    	if(isShow) {
    		mLine.setVisibility(View.VISIBLE);
    	}else{
    		// INVISIBLE keeps the divider's space in the layout, so rows keep the same height
    		// whether or not the line shows.
    		mLine.setVisibility(View.INVISIBLE);
    	}
    }
}
