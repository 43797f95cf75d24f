/*
 * Shows the payment screen used when no payment type is available. It has a title bar with a phone
 * button and a back logo, plus a payment notice banner. The view model is either injected through
 * newInstance or rebuilt from mExtraData in onCreateView, and it must exist before initView runs.
 * initView sends the payment notice request, and its success callback fills the banner, animates
 * it in and decides after layout whether tapping it opens the full-notice dialog, whose view
 * getCustomerView builds. Back press leaves payment through the pay activity or by cancelling
 * through the stored pay callback.
 */
package ctrip.android.pay.view;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.viewmodel.NoPayWayViewModel;
import ctrip.base.component.CtripServiceFragment;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripCustomerFragmentCallBack;
import ctrip.business.comm.SOTPClient;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;

import org.jetbrains.annotations.Nullable;

public class NoPayTypeFragment extends CtripServiceFragment implements IOnKeyBackEvent, CtripCustomerFragmentCallBack {
    public static final String FRAGMENT_TAG = "NoPayTypeFragment";
    private CtripTitleView mTitleView;
    private SVGImageView mPhoneButton ;
    private ViewGroup includePaymentNoticeViewGroup;
    private TextView tvPaymentNoticeContent;
    private ImageView ivPaymentNoticeArrow;
    private static final String PAY_SESSION_GET_PAYMENT_NOTICE = "PAY_SESSION_GET_PAYMENT_NOTICE";
    private static final String TAG_TITLE_RIGHT_BUTTON_PHONE = "TAG_TITLE_RIGHT_BUTTON_PHONE";
    private static final String TAG_CUSTOM_VIEW_PAYMENT_NOTICE = "TAG_CUSTOM_VIEW_PAYMENT_NOTICE";
    private NoPayWayViewModel mViewModel = null;
    /**
     * Stays false until the layout check finds the notice wider than its view or spanning several
     * lines, and is reset to false when the notice request fails; it gates the banner click.
     */
    private boolean isShowPaymentNoticeDialog;

    public NoPayTypeFragment(){
        mTitleView = null;
        mPhoneButton = null;
        includePaymentNoticeViewGroup = null;
        tvPaymentNoticeContent = null;
        ivPaymentNoticeArrow = null;
        mViewModel = null;
    }

    /**
     * Sets the view model before the view is created, so initViewModel later skips rebuilding it
     * from the extras bundle.
     */
    public static NoPayTypeFragment newInstance(NoPayWayViewModel viewModel){
        NoPayTypeFragment fragment = new NoPayTypeFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.no_pay_type_layout, null);
        // Must run before initView, which reads mViewModel for the title text and for the notice
        // request.
        initViewModel();
        initView(view);
        return view;
    }

    private void setViewModel(NoPayWayViewModel viewModel ){
        mViewModel = viewModel;
    }

    private void initViewModel(){
        // Builds a view model only when none was injected and extras exist; otherwise mViewModel
        // can stay null, and initView then skips the guarantee title and the notice request.
        if(this.mViewModel == null && this.mExtraData != null){
            Bundle bundle = this.mExtraData;
            setViewModel(new NoPayWayViewModel());
            // Missing keys give null for the request id and description and 0 for the business
            // type and order id, as Bundle getters do.
            mViewModel.requestId = bundle.getString("REQUEST_ID");
            //业务线和订单信息
            mViewModel.buzTypeEnum = bundle.getInt("BUZ_TYPE");
            mViewModel.orderId = bundle.getLong("ORDER_ID");
            mViewModel.orderDesc = bundle.getString("ORDER_DESC");
        }
    }

    private void initView(View view) {
        mTitleView = view.findViewById(R.id.creditcard_title);
        mPhoneButton = new SVGImageView(getContext());
        mTitleView.setTitleBtnView(mPhoneButton, 23.0F, 22.0F);
        mTitleView.setLeftButtonIconfontColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));
        mPhoneButton.setSvgPaintColor(getResources().getColor(android.R.color.white));
        mPhoneButton.setSvgSrc(R.raw.pay_icon_ico_phone,getContext());
        mPhoneButton.setTag(TAG_TITLE_RIGHT_BUTTON_PHONE);
        // Casts on the assumption that setTitleBtnView gave the button RelativeLayout params; the
        // 15dp right margin is converted to pixels for the current display.
        RelativeLayout.LayoutParams phoneLayoutParams = (RelativeLayout.LayoutParams) mPhoneButton.getLayoutParams();
        phoneLayoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(getContext().getResources().getDisplayMetrics(),
                (float) 15.0);
        mTitleView.setOnTitleClickListener(new CtripTitleView.SimpleTitleClickListener(){
            @Override
            public void onButtonClick(View v) {
                // The phone button asks the bus to start a call, passing the channel number
                // fetched through a second bus call made with the application context.
                Bus.callData(getActivity(), "call/goCall",
                        getActivity(), Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
            }

            @Override
            public void onLogoClick(View v) {
                //交易漏斗埋点
                PayUbtLogUtilKt.payLogCode("c_pay_payway_back",
                        mViewModel.orderId + "",
                        mViewModel.requestId,
                        mViewModel.buzTypeEnum+"");
            }
        });

        // Only a hotel guarantee flow replaces the title; every other case keeps the layout's own
        // title.
        if (mViewModel != null && PayUtil.isBU_Hotel(mViewModel.buzTypeEnum) && mViewModel.isGurantee) {
            mTitleView.setTitleText(R.string.pay_guarantee_type);
        }

        //添加入住须知view
        includePaymentNoticeViewGroup = (ViewGroup) view.findViewById(R.id.includeNoTypePaymentNotice);
        tvPaymentNoticeContent = (TextView) includePaymentNoticeViewGroup.findViewById(R.id.tvPaymentNoticeContent);
        ivPaymentNoticeArrow = (ImageView) includePaymentNoticeViewGroup.findViewById(R.id.ivPaymentNoticeArrow);
        includePaymentNoticeViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until the layout check has marked the notice as too long for the
                // banner.
                if(isShowPaymentNoticeDialog){
                    PayTypeFragmentUtil.showCustomerDialogWithDiffTag(TAG_CUSTOM_VIEW_PAYMENT_NOTICE, getFragmentManager(),
                            NoPayTypeFragment.this, getActivity());
                }
            }
        });

        //入住须知网络请求
        if(mViewModel != null){
            // The callback field is initialised when the fragment is constructed, so it is already
            // set when this request is sent.
            PaymentSOTPClient.INSTANCE.sendGetPaymentNoticeInfo(null,mGetPaymentNoticeInterface,mViewModel);
        }
    }

    private PaySOTPCallback<PaymentNoticeResponse> mGetPaymentNoticeInterface = new PaySOTPCallback<PaymentNoticeResponse>() {
        @Override
        public void onSucceed(PaymentNoticeResponse response) {
            // The text is read from the view model, not from the response argument; a null or
            // empty notice leaves the banner untouched.
            if(!TextUtils.isEmpty(mViewModel.paymentNotice)){
                boolean hasLineSign = false;
                if(mViewModel.paymentNotice.contains("\n")) {
                    hasLineSign = true;
                    // Only the first line goes into the banner: "Check-in 14:00\nBring ID" shows
                    // "Check-in 14:00" and marks the notice as multi-line.
                    tvPaymentNoticeContent.setText(mViewModel.paymentNotice.substring(0,
                            mViewModel.paymentNotice.indexOf("\n")));
                }else {
                    tvPaymentNoticeContent.setText(mViewModel.paymentNotice);
                }
                final boolean finalHasLineSign = hasLineSign;
                // This listener is not removed, so the width check runs again on each global
                // layout pass of the view tree.
                tvPaymentNoticeContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int maxWidth = tvPaymentNoticeContent.getWidth();
                        TextPaint paint =  tvPaymentNoticeContent.getPaint();
                        // Measures the whole notice, including text after a newline, against the
                        // view width. For example, 500px of text in a 300px view shows the arrow
                        // and enables the dialog.
                        float twidth = paint.measureText(mViewModel.paymentNotice);
                        if(twidth > maxWidth || finalHasLineSign){
                            isShowPaymentNoticeDialog = true;
                            ivPaymentNoticeArrow.setVisibility(View.VISIBLE);
                        }else {
                            isShowPaymentNoticeDialog = false;
                            // INVISIBLE rather than GONE keeps the arrow's space, so the row
                            // layout does not shift.
                            ivPaymentNoticeArrow.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                includePaymentNoticeViewGroup.setVisibility(View.VISIBLE);
                // Animates the banner from 0 to 26dp, converted to pixels.
                Animator animator = PayTypeFragmentUtil.createNoticeDropAnim(includePaymentNoticeViewGroup, 0,
                        DeviceInfoUtil.getPixelFromDip(26.0f));
                animator.start();
                //入住须知内容长度超过一定后显示完整入住须知对话框
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            // A failed request leaves the dialog disabled, so banner taps do nothing.
            isShowPaymentNoticeDialog = false;
        }
    };

    @Override
    public boolean consumeKeyBackEvent() {
        // Returning false when detached lets the default back handling proceed.
        CtripBaseActivity ctripbaseactivity = (CtripBaseActivity) getActivity();
        if (ctripbaseactivity == null)
            return false;
        if (ctripbaseactivity instanceof CtripPayBaseActivity) {
            CtripPayBaseActivity basePayActivity =  (CtripPayBaseActivity) ctripbaseactivity;
            // The pay activity handles leaving payment itself with code 0.
            basePayActivity.leavePay(0);
        } else {
            // Any other host notifies the callback registered under the interface's class name
            // that payment was cancelled, finishes, and then drops that registration.
            ICtripPayCallBack payCallBack = (ICtripPayCallBack) GlobalDataController
                    .getPayController(ICtripPayCallBack.class.getName());
            if (payCallBack != null) {
                payCallBack.ctripPayCancel(null, 0);
            }
            ctripbaseactivity.finishCurrentActivity();
            GlobalDataController.removePayController(ICtripPayCallBack.class.getName());
        }
        // The back press counts as handled in both branches.
        return true;
    }

    @Override
    public View getCustomerView(String tag) {
        // Supplies the view for the customer dialog opened with this fragment as its callback;
        // only the payment notice tag gets a view holding the full notice text, and any other tag
        // gets null.
        if(TAG_CUSTOM_VIEW_PAYMENT_NOTICE.equals(tag)){
            PayPaymentNoticeDialog payPaymentNoticeDialog =
                    new PayPaymentNoticeDialog(getContext(), getFragmentManager(), TAG_CUSTOM_VIEW_PAYMENT_NOTICE);
            payPaymentNoticeDialog.setTvPaymentNoticeContent(mViewModel.paymentNotice);

            return payPaymentNoticeDialog;
        }
        return null;
    }
}
