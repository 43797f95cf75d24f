/*
 * Opens an ID-card type picker built from the bill-address model's iDCardTypeListForBillAddr list
 * inside the given fragment, and later hands back that picker's view. Each public method first
 * asks ASMUtils.getInterface for a handler under its own index. When one exists, the call and its
 * arguments go to that handler and the body is skipped. showIdCardTypeListView has to run before
 * getShowIdCardTypeListView. onDetach clears the fragment reference that showIdCardTypeListView
 * reads.
 */
package ctrip.android.pay.presenter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.view.SelectedIDCardTypeListener;
import ctrip.android.pay.view.ShowIDCardTypeList;

public class BillAddressPresenter {

    private Fragment mFragment = null;
    private BillAddressModel mBillAddressModel = null;
    private ShowIDCardTypeList mShowIDCardTypeList = null;

    public BillAddressPresenter(Fragment fragment, BillAddressModel billAddressModel){
        mFragment = fragment;
        mBillAddressModel = billAddressModel;
    }

    public void showIdCardTypeListView(SelectedIDCardTypeListener selectedIDCardTypeListener, IDCardChildModel data){
        if (ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 1) != null) {
            ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 1).accessFunc(1, new Object[]{selectedIDCardTypeListener, data}, this);
            return;
        }
        // A new picker is built on every call and replaces any earlier one. The listener and the
        // current selection data pass straight through to it.
        mShowIDCardTypeList = new ShowIDCardTypeList(mFragment.getContext(), mBillAddressModel.iDCardTypeListForBillAddr, selectedIDCardTypeListener, data);
        mShowIDCardTypeList.showIdCardTypeListView(mFragment);
    }

    public View getShowIdCardTypeListView(){
        if (ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 2) != null) {
            return (View) ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 2).accessFunc(2, new Object[0], this);
        }
        // Returns the view of the most recently built picker. mShowIDCardTypeList stays null until
        // showIdCardTypeListView has run.
        return mShowIDCardTypeList.getShowIdCardTypeListView();
    }

    public void onDetach(){
        if (ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 3) != null) {
            ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 3).accessFunc(3, new Object[0], this);
            return;
        }
        mFragment = null;
    }


}
