/*
 * Screen for entering a card's billing address: newInstance converts a BillAddressTransModel into
 * a BillAddressModel whose flags say which fields are required. onCreateView then builds a
 * BillAddressPresenter and a BillAddressLayout around that same model and returns the layout as
 * the view. The write-done listener must be set before onCreateView runs, because it is passed to
 * the layout only there. The presenter also supplies the ID-card-type list view for a dialog, and
 * detach and destroy are forwarded to the presenter and layout. Each method first checks
 * ASMUtils.getInterface with this class's key and its own index and, when an object is returned,
 * forwards the call to it instead.
 */
package ctrip.android.pay.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressTransModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.presenter.BillAddressPresenter;
import ctrip.base.component.CtripServiceFragment;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripCustomerFragmentCallBack;

public class BillAddressFragment extends CtripServiceFragment implements IOnKeyBackEvent, CtripCustomerFragmentCallBack {
    /**
     * 账单地址填写页面
     */
    public static final String TAG = "ctrip.android.pay.view.BillAddressFragment";
    //入参model
    private BillAddressModel mBillAddressModel = null;
    /**
     * Handed to the layout in onCreateView; holds whatever setmWriteDoneListener last stored,
     * possibly null.
     */
    private BillAddressLayout.BillAddressWriteDoneListener mWriteDoneListener = null;
    //账单地址输入对外展示layout
    private BillAddressLayout mBillAddressLayout = null;

    /**
     * Created in onCreateView, so it is null before the view exists; getCustomerView and onDetach
     * check for that.
     */
    private BillAddressPresenter mBillAddressPresenter = null;

    /**
     * The model is built here at construction, so a fragment made with the plain constructor has a
     * null model.
     */
    public static BillAddressFragment newInstance(BillAddressTransModel viewModel) {
        if (ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 1) != null) {
            return (BillAddressFragment) ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 1).accessFunc(1, new Object[]{viewModel}, null);
        }
        BillAddressFragment billAddressFragment = new BillAddressFragment();
        billAddressFragment.mBillAddressModel = billAddressFragment.buildBillAddressModel(viewModel);
        return billAddressFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 2) != null) {
            // Instance methods pass this as the forwarding target, where the static newInstance
            // passes null.
            return (View) ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        mBillAddressPresenter = new BillAddressPresenter(this, mBillAddressModel);
        mBillAddressLayout = new BillAddressLayout(this, mBillAddressModel, mBillAddressPresenter);
        // Paints the whole activity window with the payment background colour, not just this
        // fragment's view.
        this.getActivity().getWindow().getDecorView()
                .setBackgroundColor(getResources().getColor(R.color.pay_main_bg));
        // The listener is read only at this point; setting it after the view is created does not
        // reach the layout.
        mBillAddressLayout.setmWriteDoneListener(mWriteDoneListener);
        return mBillAddressLayout;
    }

    private BillAddressModel buildBillAddressModel(BillAddressTransModel viewModel) {
        if (ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 3) != null) {
            return (BillAddressModel) ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 3).accessFunc(3, new Object[]{viewModel}, this);
        }
        BillAddressModel billAddressModel;
        // A null input gives a fresh model with every flag at its default and no buildModel call.
        if (viewModel == null) {
            billAddressModel = new BillAddressModel();
        } else {
            billAddressModel = new BillAddressModel();
            // Each bit of billAddressBitMap turns on one required field: 1 phone, 2 post code, 4
            // email, 8 country, 0x10 province, 0x20 city, 0x40 detail address, 0x80 cardholder.
            // For 0x1C3 (1+2+0x40+0x80+0x100), phone, post code, detail address and cardholder are
            // required.
            int configBit = viewModel.billAddressBitMap;
            if ((configBit & 1) == 1) {
                billAddressModel.isNeedPhone = true;
            }
            if ((configBit & 2) == 2) {
                billAddressModel.isNeedPostCode = true;
            }
            if ((configBit & 4) == 4) {
                billAddressModel.isNeedEmail = true;
            }
            if ((configBit & 8) == 8) {
                billAddressModel.isNeedCountry = true;
            }
            if ((configBit & 0x10) == 0x10) {
                billAddressModel.isNeedProvince = true;
            }
            if ((configBit & 0x20) == 0x20) {
                billAddressModel.isNeedCity = true;
            }
            if ((configBit & 0x40) == 0x40) {
                billAddressModel.isNeedDetailAddress = true;
            }
            if ((configBit & 0x80) == 0x80) {
                billAddressModel.isNeedCardHolder = true;
            }
            // ID-card type and number are required together, and only when both 0x100 and 0x200
            // are set; 0x1C3 has 0x100 alone, so neither is asked for.
            if ((configBit & 0x100) == 0x100 && (configBit & 0x200) == 0x200) {
                billAddressModel.isNeedIdCardType = true;
                billAddressModel.isNeedIdCardNumber = true;
            }

            billAddressModel.emailRegex = viewModel.emailRegex;
            billAddressModel.countryList = viewModel.countryList;
            if (viewModel.billAddressViewModel != null) {
                // Stores the result of clone() rather than the caller's instance, so the form
                // works on that object.
                billAddressModel.billAddressViewModel = viewModel.billAddressViewModel.clone();
            }
            // The ID type list is taken only if non-empty and containing "|"; any other value is
            // dropped and the model keeps its own default.
            if (!TextUtils.isEmpty(viewModel.iDCardTypeListForBillAddr) && viewModel.iDCardTypeListForBillAddr.contains("|")) {
                billAddressModel.iDCardTypeListForBillAddr = viewModel.iDCardTypeListForBillAddr;
            }

            // Called last so buildModel sees every flag and field set above.
            billAddressModel.buildModel();
        }
        return billAddressModel;
    }

    @Override
    public View getCustomerView(String s) {
        if (ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 4) != null) {
            return (View) ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 4).accessFunc(4, new Object[]{s}, this);
        }
        // Only the key "DIALOT_ID_CARD_LIST" produces a view, the presenter's ID-card-type list;
        // any other key, or a call before onCreateView, returns null.
        if ("DIALOT_ID_CARD_LIST".equals(s)){
            if(mBillAddressPresenter != null){
                return mBillAddressPresenter.getShowIdCardTypeListView();
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public boolean consumeKeyBackEvent() {
        if (ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 6) != null) {
            return (boolean) ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 6).accessFunc(6, new Object[0], this);
        }
        // Returning false reports that this fragment does not consume the back key.
        return false;
    }

    public void setmWriteDoneListener(BillAddressLayout.BillAddressWriteDoneListener mWriteDoneListener) {
        if (ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 5) != null) {
            ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 5).accessFunc(5, new Object[]{mWriteDoneListener}, this);
            return;
        }
        this.mWriteDoneListener = mWriteDoneListener;
    }

    @Override
    public void onDetach() {
        if (ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 7) != null) {
            ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Calls super first, then forwards onDetach to the presenter; the null check covers a
        // fragment whose view was never created.
        super.onDetach();
        if (mBillAddressPresenter != null) {
            mBillAddressPresenter.onDetach();
        }
    }

    @Override
    public void onDestroy(){
        if (ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 8) != null) {
            ASMUtils.getInterface("31c996a110d8d6c48f1ff7f324314f4f", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Calls super first, then forwards destroy to the layout, which exists only if
        // onCreateView ran.
        super.onDestroy();
        if (mBillAddressLayout != null) {
            mBillAddressLayout.onDestroy();
        }
    }
}
