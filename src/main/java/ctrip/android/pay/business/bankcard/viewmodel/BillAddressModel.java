/*
 * Data holder for a bill-address form. Boolean flags choose which inputs to show, and buildModel
 * turns them into an ordered list of numeric input codes in needShowInputList. It also carries an
 * email pattern, a country list, a nested BillAddressViewModel and a string of ID card types.
 */
package ctrip.android.pay.business.bankcard.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.viewmodel.BillAddressViewModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单地址输入项
 */
public class BillAddressModel extends ViewModel {
    /**
     * Holds codes 1 to 10, appended by buildModel in flag order.
     */
    public List<Integer> needShowInputList = new ArrayList<>();
    public String emailRegex = "";
    public List<CountryViewModel> countryList = new ArrayList<>();
    public BillAddressViewModel billAddressViewModel = new BillAddressViewModel();

    /**
     * Every flag defaults to false. buildModel maps them, in declaration order, to code 1 (card
     * holder) through code 10 (detail address).
     */
    public boolean isNeedCardHolder = false;
    public boolean isNeedIdCardType = false;
    public boolean isNeedIdCardNumber = false;
    public boolean isNeedPhone = false;
    public boolean isNeedPostCode = false;
    public boolean isNeedEmail = false;
    public boolean isNeedCountry = false;
    public boolean isNeedProvince = false;
    public boolean isNeedCity = false;
    public boolean isNeedDetailAddress = false;
    public String  iDCardTypeListForBillAddr = "";

    public void buildModel() {
        if (ASMUtils.getInterface("b5ad6ffdc7ea23786d417a873de70f2a", 1) != null) {
            ASMUtils.getInterface("b5ad6ffdc7ea23786d417a873de70f2a", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // If the list is null, the build ends with nothing added, because the list is never
        // recreated here.
        if (needShowInputList == null){
            return;
        }
        // Codes are appended without clearing the list, so with card holder and phone set, one
        // call gives [1, 4] and two calls give [1, 4, 1, 4].
        if (isNeedCardHolder) {
            needShowInputList.add(1);
        }
        if (isNeedIdCardType) {
            needShowInputList.add(2);
        }
        if (isNeedIdCardNumber) {
            needShowInputList.add(3);
        }
        if (isNeedPhone) {
            needShowInputList.add(4);
        }

        if (isNeedPostCode) {
            needShowInputList.add(5);
        }
        if (isNeedEmail) {
            needShowInputList.add(6);
        }
        if (isNeedCountry) {
            needShowInputList.add(7);
        }
        if (isNeedProvince) {
            needShowInputList.add(8);
        }
        if (isNeedCity) {
            needShowInputList.add(9);
        }
        if (isNeedDetailAddress) {
            needShowInputList.add(10);
        }
    }
}
