/*
 * Holds the state of paying with a credit card: the selected card, the operation, holder name, ID
 * document, CVV, save and new-card flags, verification number, issuing bank data and bill address.
 * clone copies the object through ViewModel's clone. It then replaces idCard and selectCreditCard
 * with the results of their own clone methods. billAddress is not re-created here.
 */
package ctrip.android.pay.business.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.business.ViewModel;
import ctrip.foundation.util.LogUtil;

public class CreditCardViewPageModel extends ViewModel implements Cloneable {
    private static final long serialVersionUID = -5003609338114745921L;
    public CreditCardViewItemModel selectCreditCard = new CreditCardViewItemModel();
    public PayCardOperateEnum operateEnum;
    public String cardHolderName = "";
    public IDCardChildModel idCard = new IDCardChildModel();//证件信息
    public String cvvNo = "";
    public boolean saveAsUsedCard = false;
    public boolean isNewCard = false;
    public String verifyNo = "";
    public String cardBankCountry = "";//发卡行国家
    public String cardBank = "";//发卡行
    public BillAddressViewModel billAddress = new BillAddressViewModel();

    @Override
    public CreditCardViewPageModel clone() {
        if (ASMUtils.getInterface("01a2c7faabf87c85ed56dda82b890d14", 1) != null) {
            return (CreditCardViewPageModel) ASMUtils.getInterface("01a2c7faabf87c85ed56dda82b890d14", 1).accessFunc(1, new Object[0], this);
        }

        // Stays null if the superclass clone throws; the exception is only logged.
        CreditCardViewPageModel creditCardViewPageModel = null;
        try {
            creditCardViewPageModel = (CreditCardViewPageModel) super.clone();
            IDCardChildModel idCardChildModel = new IDCardChildModel();
            // A null idCard in the source gives the copy a fresh, empty IDCardChildModel instead
            // of null, and selectCreditCard is handled the same way below.
            creditCardViewPageModel.idCard = idCard != null ? idCard.clone() : idCardChildModel;
            CreditCardViewItemModel selectCCModel = new CreditCardViewItemModel();
            creditCardViewPageModel.selectCreditCard = selectCreditCard != null ? selectCreditCard.clone() : selectCCModel;
        } catch (Exception e) {
            // If a nested clone throws after super.clone has succeeded, the partly prepared copy
            // is still returned.
            LogUtil.d("Exception", e);
        }
        return creditCardViewPageModel;
    }

}
