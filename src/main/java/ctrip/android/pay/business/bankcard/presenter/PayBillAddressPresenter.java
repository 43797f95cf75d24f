/*
 * Copies a BillAddressModel's six address flags into a fresh BillAddressInputItemModel, which is
 * returned through the IPayViewModelCallback getViewModel contract.
 */
package ctrip.android.pay.business.bankcard.presenter;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel;
import ctrip.business.ViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * 构建账单地址的输入项
 */
public class PayBillAddressPresenter implements IPayViewModelCallback {

    private BillAddressModel mBillAddressModel;

    /**
     * The model is kept by reference and read only when getViewModel runs, so flags changed after
     * construction still count. A null model makes the local build throw a NullPointerException.
     */
    public PayBillAddressPresenter(BillAddressModel model) {
        mBillAddressModel = model;
    }

    @NotNull
    @Override
    public ViewModel getViewModel() {
        // If ASMUtils yields a handler for this method, its result is returned and the local build
        // below is skipped.
        if(ASMUtils.getInterface("f280619f8e6dfbe033cbe0ce62bdebc3",1) != null)
            return (ViewModel) ASMUtils.getInterface("f280619f8e6dfbe033cbe0ce62bdebc3",1).accessFunc(1,new Object[0],this);
        // A new input model is built on every call. Card holder, ID and phone flags are not copied
        // here, and a flag that is false leaves the input model's own default untouched.
        BillAddressInputItemModel inputModel = new BillAddressInputItemModel();

        if(mBillAddressModel.isNeedPostCode) {
            inputModel.setNeedZipCode(true);
        }
        if(mBillAddressModel.isNeedEmail) {
            inputModel.setNeedEmail(true);
        }
        if(mBillAddressModel.isNeedCountry) {
            inputModel.setNeedCountry(true);
        }
        if(mBillAddressModel.isNeedProvince) {
            inputModel.setNeedProvince(true);
        }
        if(mBillAddressModel.isNeedCity) {
            inputModel.setNeedCity(true);
        }
        if(mBillAddressModel.isNeedDetailAddress) {
            inputModel.setNeedAddress(true);
        }
        return inputModel;
    }
}
