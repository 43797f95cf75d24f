/*
 * Shows a half-screen card form that collects a credit card bill address. newInstance turns a
 * BillAddressTransModel into a BillAddressModel whose need-flags are read from a bitmap. onCreate
 * fills in an empty model if none was set, initPresenter wraps the model in a
 * PayBillAddressPresenter, and getPayCardInfoView builds a PayCreditBillAddressView from the
 * presenter's view model, so initPresenter has to run before getPayCardInfoView. The bottom button
 * validates the input and reports it to the write-done listener before closing, and every close
 * through clickKeyBack reports the view's saved data with the flag true. Each method first hands
 * off to an ASMUtils handler for its own index when one exists.
 */
package ctrip.android.pay.business.bankcard.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.R;
import ctrip.android.pay.business.bankcard.callback.BillAddressWriteDoneListener;
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag;
import ctrip.android.pay.business.bankcard.presenter.IPayViewModelCallback;
import ctrip.android.pay.business.bankcard.presenter.PayBillAddressPresenter;
import ctrip.android.pay.business.bankcard.view.PayCreditBillAddressView;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressTransModel;
import ctrip.android.pay.business.viewmodel.BillAddressViewModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.DeviceUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("ValidFragment")
public class PayBillAddressFragment extends PayBaseCardHalfFragment {

    /**
     * Set in getPayCardInfoView; checkAddressModelIsFillIn reads its need-flags, so it has to be
     * set before onActivityCreated runs that check.
     */
    private BillAddressInputItemModel mCardInputItemModel;
    //数据Model
    private BillAddressModel mBillAddressModel = null;
    //业务层Presenter
    private IPayViewModelCallback mPayCardPresenter = null;
    //UI View
    private PayCreditBillAddressView mPayBillAddressView;
    //回调
    private BillAddressWriteDoneListener mBillAddressWriteDoneListener;

    public static PayBillAddressFragment newInstance(BillAddressTransModel billAddressTransModel){
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 1) != null) {
            return (PayBillAddressFragment) ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 1).accessFunc(1, new Object[]{billAddressTransModel}, null);
        }

        // The model is attached to the instance before the fragment is used, so onCreate sees it
        // as non-null and keeps it. A fragment re-created through the no-argument constructor
        // skips this step and gets an empty model in onCreate instead.
        PayBillAddressFragment payBillAddressFragment = new PayBillAddressFragment();
        payBillAddressFragment.mBillAddressModel = payBillAddressFragment.buildBillAddressModel(billAddressTransModel);
        return payBillAddressFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 2) != null) {
            ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }

        // Filled in before super.onCreate, so anything the base class does during creation already
        // sees a non-null model.
        if (mBillAddressModel == null) {
            mBillAddressModel = buildBillAddressModel(null);
        }
        super.onCreate(savedInstanceState);
        // Hides the keyboard now and also sets the window to keep it hidden, so it does not open
        // over the form.
        CtripInputMethodManager.hideSoftInput(getActivity());
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void initPresenter() {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 3) != null) {
            ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 3).accessFunc(3, new Object[0], this);
            return;
        }

        mPayCardPresenter = new PayBillAddressPresenter(mBillAddressModel);
    }

    @NotNull
    @Override
    public View getPayCardInfoView() {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 4) != null) {
            return (View) ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 4).accessFunc(4, new Object[0], this);
        }

        // mPayCardPresenter is null unless initPresenter has already run. The view model cached
        // here is also what checkAddressModelIsFillIn checks against.
        mCardInputItemModel = (BillAddressInputItemModel) mPayCardPresenter.getViewModel();
        /** 展示逻辑出来 */
        mPayBillAddressView = new PayCreditBillAddressView(getActivity(),getMLogTraceViewModel(),
                mCardInputItemModel,mPayCardPresenter,
                mBillAddressModel,lastItemCompleteListener());
        return mPayBillAddressView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 5) != null) {
            ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 5).accessFunc(5, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // Enables the bottom button straight away when the prefilled address already covers every
        // required field.
        if(checkAddressModelIsFillIn()){
            setBottomEnable(true);
        }
    }

    private boolean checkAddressModelIsFillIn(){
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 6) != null) {
            return (boolean) ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 6).accessFunc(6, new Object[0], this);
        }

        // A field blocks completion only when it is both empty and required. For example, an empty
        // city with isNeedCity false still passes, while an empty postNo with isNeedZipCode true
        // makes the whole result false. Phone, email and cardholder fields are not checked here.
        return !((TextUtils.isEmpty(mBillAddressModel.billAddressViewModel.postNo) && mCardInputItemModel.isNeedZipCode())
                || (TextUtils.isEmpty(mBillAddressModel.billAddressViewModel.country) && mCardInputItemModel.isNeedCountry())
                || (TextUtils.isEmpty(mBillAddressModel.billAddressViewModel.province) && mCardInputItemModel.isNeedProvince())
                || (TextUtils.isEmpty(mBillAddressModel.billAddressViewModel.city) && mCardInputItemModel.isNeedCity())
                || (TextUtils.isEmpty(mBillAddressModel.billAddressViewModel.address) && mCardInputItemModel.isNeedAddress()));
    }

    /**
     * 从传过来的model去创建mBillAddressModel
     *
     * @param billAddressTransModel 关于账单地址model
     * @return mBillAddressModel
     */
    private BillAddressModel buildBillAddressModel(BillAddressTransModel billAddressTransModel) {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 7) != null) {
            return (BillAddressModel) ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 7).accessFunc(7, new Object[]{billAddressTransModel}, this);
        }

        // A null trans model gives a default model, and buildModel is not called for it.
        if (null == billAddressTransModel) {
            return new BillAddressModel();
        }

        BillAddressModel billAddressModel = new BillAddressModel();
        // Each bit switches on one required field: 1 phone, 2 post code, 4 email, 8 country, 16
        // province, 32 city, 64 detail address and 128 cardholder. For example, 122 is
        // 64+32+16+8+2, which sets post code, country, province, city and detail address.
        int billAddressBitMap = billAddressTransModel.billAddressBitMap;
        if ((billAddressBitMap & 1) == 1) {
            billAddressModel.isNeedPhone = true;
        }
        if ((billAddressBitMap & 2) == 2) {
            billAddressModel.isNeedPostCode = true;
        }
        if ((billAddressBitMap & 4) == 4) {
            billAddressModel.isNeedEmail = true;
        }
        if ((billAddressBitMap & 8) == 8) {
            billAddressModel.isNeedCountry = true;
        }
        if ((billAddressBitMap & 16) == 16) {
            billAddressModel.isNeedProvince = true;
        }
        if ((billAddressBitMap & 32) == 32) {
            billAddressModel.isNeedCity = true;
        }
        if ((billAddressBitMap & 64) == 64) {
            billAddressModel.isNeedDetailAddress = true;
        }
        //含信用卡所有权人姓名
        if ((billAddressBitMap & 128) == 128) {
            billAddressModel.isNeedCardHolder = true;
        }
        //持卡人证件类型和证件号
        if (((billAddressBitMap & 256) == 256) && ((billAddressBitMap & 512) == 512)) {
            billAddressModel.isNeedIdCardType = true;
            billAddressModel.isNeedIdCardNumber = true;
        }

        billAddressModel.emailRegex = billAddressTransModel.emailRegex;
        billAddressModel.countryList = billAddressTransModel.countryList;
        if (null != billAddressTransModel.billAddressViewModel) {
            // Uses clone() so the form edits a separate object from the caller's view model; when
            // the caller's view model is null, the field keeps its default from BillAddressModel.
            billAddressModel.billAddressViewModel = billAddressTransModel.billAddressViewModel.clone();
        }
        //若证件类型支持列表中出现"|"说明是新数据
        if (!TextUtils.isEmpty(billAddressTransModel.iDCardTypeListForBillAddr)
                && billAddressTransModel.iDCardTypeListForBillAddr.contains("|")) {
            // A list without the separator is not copied, so the field keeps the model's default
            // value.
            billAddressModel.iDCardTypeListForBillAddr = billAddressTransModel.iDCardTypeListForBillAddr;
        }

        // Called only after all the flags and fields above have been copied in.
        billAddressModel.buildModel();
        return billAddressModel;
    }

    @Override
    public void initView() {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 8) != null) {
            ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 8).accessFunc(8, new Object[0], this);
            return;
        }

        super.initView();
        // Hides the title's close icon; the title and bottom texts come from the overrides
        // getTitleText and getBottomText.
        getMRootView().getTitleView().setCloseSvgVisibility(View.GONE);
        getMRootView().getTitleView().setTitle(getTitleText(), 0);
        getMRootView().getBottomView().setTextView(getBottomText());
    }

    @Override
    public void onBottomClickListener(@NotNull View view) {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 9) != null) {
            ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 9).accessFunc(9, new Object[]{view}, this);
            return;
        }

        // Does nothing without a model or a listener, because the result would have nowhere to go.
        if (mBillAddressModel == null || mBillAddressWriteDoneListener == null) {
            return;
        }

        //写入数据
        BillAddressViewModel billAddressViewModel = mPayBillAddressView.verifyInputItems();
        if (billAddressViewModel != null) {
            mPayBillAddressView.hideSoftInputFromWindow();
            if (mBillAddressWriteDoneListener != null) {
                mBillAddressWriteDoneListener.writeDone(billAddressViewModel,false);
            }
            // clickKeyBack reports again through the listener, this time with saveBillAddressData
            // and true. A successful submit therefore reaches the listener twice: first with
            // false, then with true.
            clickKeyBack();
        }
    }

    public void setWriteDoneListener(BillAddressWriteDoneListener writeDoneListener) {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 10) != null) {
            ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 10).accessFunc(10, new Object[]{writeDoneListener}, this);
            return;
        }

        // The bottom button does nothing until this has been set, because onBottomClickListener
        // returns early when the listener is null.
        this.mBillAddressWriteDoneListener = writeDoneListener;
    }

    @NotNull
    @Override
    public String getTitleText() {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 11) != null) {
            return (String) ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 11).accessFunc(11, new Object[0], this);
        }

        return PayResourcesUtilKt.getString(R.string.pay_bill_title_version_B);
    }

    @NotNull
    @Override
    public String getBottomText() {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 12) != null) {
            return (String) ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 12).accessFunc(12, new Object[0], this);
        }

        return PayResourcesUtilKt.getString(R.string.pay_bill_complete);
    }

    @Override
    public void clickKeyBack() {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 13) != null) {
            ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 13).accessFunc(13, new Object[0], this);
            return;
        }

        super.clickKeyBack();
        // Both a plain back and the exit after a successful submit report the view's current saved
        // data with the flag true; mPayBillAddressView must already have been created by
        // getPayCardInfoView.
        if (mBillAddressWriteDoneListener != null) {
            mBillAddressWriteDoneListener.writeDone(mPayBillAddressView.saveBillAddressData(), true);
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 14) != null) {
            ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 14).accessFunc(14, new Object[0], this);
            return;
        }

        super.onDestroy();
        // Depends on getPayCardInfoView having created the view; the view's own cleanup runs after
        // the base class's.
        mPayBillAddressView.onDestroy();
    }

    @Override
    public int getContentHeight() {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 15) != null) {
            return (int) ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 15).accessFunc(15, new Object[0], this);
        }

       // A form with five or fewer items gets a content height of 510dp and a longer one gets
       // 603dp, each converted to pixels for the screen's density.
       if(mPayBillAddressView.getItemCount()<=5){
           return DeviceUtil.getPixelFromDip(510);
       } else {
           return DeviceUtil.getPixelFromDip(603);
       }
    }

    @Override
    public void initParams() {
        if (ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 16) != null) {
            ASMUtils.getInterface("63b946d919f105c5f16549a0147597c6", 16).accessFunc(16, new Object[0], this);
            return;
        }

        super.initParams();
        // Stores getTagName() in the HalfFragmentTag singleton after the base parameters have been
        // set up.
        HalfFragmentTag.INSTANCE.setPayBillAddressFragment_TAG(getTagName());
    }
}
