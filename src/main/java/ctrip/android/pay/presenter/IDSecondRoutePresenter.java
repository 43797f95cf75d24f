/*
 * Decides whether picking a different ID-card type for a bank card needs a server request. If it
 * does, the presenter sends one and reports the outcome to the IDSecondRouteView.
 * routeIDCardChannel checks the card's allowed types. A match stores the selection in iDCard and
 * sends either a used-card second-route request or a card-bin lookup, chosen by the card's used
 * bit. A miss just closes the list on the view. Both requests share sotpCallback, which reads
 * iDCard on success, so iDCard is set before sending. Both requests also receive
 * mFragementManager, so setFragementManager should be called first.
 */
package ctrip.android.pay.presenter;

import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.IDSecondRouteView;
import ctrip.android.pay.view.viewmodel.CardBinData;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.SOTPClient;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IDSecondRoutePresenter implements IPresenter{
    private IDSecondRouteView mView;
    /**
     * Holds the BusinessListUtil.cloneList result of the cache bean's card-bin list, taken before
     * a card-bin lookup is sent. getOldCreditCardModelList returns it, and it stays null until
     * such a lookup has been sent.
     */
    private ArrayList<CreditCardModel> tempCreditCardModelList;
    /**
     * The selection being routed; the success callback hands it to the view.
     */
    private IDCardChildModel iDCard;
    private FragmentManager mFragementManager;
    public IDSecondRoutePresenter(IDSecondRouteView routeView){
        mView = routeView;
    }
    public void setFragementManager(FragmentManager manager){
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 1) != null) {
            ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 1).accessFunc(1, new Object[]{manager}, this);
            return;
        }
        mFragementManager = manager;
    }
    public void routeIDCardChannel(PaymentCacheBean paymentCacheBean, IDCardChildModel data, CreditCardViewItemModel creditCard) {
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 2) != null) {
            ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 2).accessFunc(2, new Object[]{paymentCacheBean, data, creditCard}, this);
            return;
        }

        if(checkIsNeedRoute(paymentCacheBean,data.iDCardType,creditCard)){
            iDCard = data;
            // Type 0 is logged with the order id, request id and business type, and routing then
            // continues as for any other type.
            if(data.iDCardType==0){
                PayUbtLogUtilKt.payLogCode("c_pay_no_id",""+paymentCacheBean.orderInfoModel.orderID,paymentCacheBean.requestID,""+paymentCacheBean.busType);
            }
            routeRequest(paymentCacheBean,data.iDCardType,creditCard);

        } else {
            // When the card does not list the type, no request is made and the view just closes
            // the list with the chosen item.
            mView.dissmissIDCardList(data);
        }

    }

    /**
     * Returns true only for a non-null card whose pipe-separated mAvailableIdCardTypeList holds
     * the type as an exact token. For example, with "1|2|10", type 2 gives true, while type 0
     * gives false even though "10" contains a 0. The used-card test picks a branch, but both
     * branches apply this same check.
     */
    private boolean checkIsNeedRoute(PaymentCacheBean paymentCacheBean ,int idCardType,CreditCardViewItemModel creditCard){
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 3) != null) {
            return (Boolean) ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 3).accessFunc(3, new Object[]{paymentCacheBean, idCardType, creditCard}, this);
        }

            if(checkIsUsedCard(creditCard)){
                if(creditCard!=null){
                    List<String> list = Arrays.asList(creditCard.mAvailableIdCardTypeList.split("\\|"));
                    return list.contains(idCardType+"");
                }
            }else{
                if(creditCard != null){
                    List<String> list = Arrays.asList(creditCard.mAvailableIdCardTypeList.split("\\|"));
                return list.contains(idCardType + "");
                }
            }

        return false;

    }
    private void routeRequest(PaymentCacheBean paymentCacheBean,int iDCardType,CreditCardViewItemModel creditCard){
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 4) != null) {
            ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 4).accessFunc(4, new Object[]{paymentCacheBean, iDCardType, creditCard}, this);
            return;
        }
        // Used cards go through the second-route request with the ID type as a string. Other cards
        // redo the card-bin lookup using the card number typed in the view and the new ID type.
        if(checkIsUsedCard(creditCard)){
            CardSecondRouteModel secondRouteModel = UsedCardSecondRoutePresenter.getCardSecondRouteModel(paymentCacheBean);
            PaymentSOTPClient.sendUsedCardSecondRequest(secondRouteModel, creditCard, iDCardType + "", false, false, sotpCallback,"",mFragementManager);
        }else{
            // Taken before the lookup is sent; getOldCreditCardModelList returns this value.
            tempCreditCardModelList = BusinessListUtil.cloneList(paymentCacheBean.cardBinCreditCardList);
            CardBinData cardBinData = new CardBinData(mView.getCardNumber());
            cardBinData.setIDCardType(String.valueOf(iDCardType));
            PaymentSOTPClient.sendGetCardInfo(paymentCacheBean, cardBinData, mFragementManager, "",sotpCallback, false,true);
        }
    }

    public boolean checkIsUsedCard(CreditCardViewItemModel creditCard){
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 5) != null) {
            return (Boolean) ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 5).accessFunc(5, new Object[]{creditCard}, this);
        }
        boolean isUsedCard = false;
        if(creditCard!=null){
            // Bit 0 of cardStatusBitMap marks a used card: 0x5 has it set and gives true, while
            // 0x4 gives false. A null card counts as not used.
            if((creditCard.cardStatusBitMap & 0x1) == 0x1) {
                isUsedCard = true;
            }
        }
        return isUsedCard;
    }
    public ArrayList<CreditCardModel> getOldCreditCardModelList(){
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 6) != null) {
            return (ArrayList) ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 6).accessFunc(6, new Object[0], this);
        }
        return tempCreditCardModelList;
    }
  /**
   * Created with the presenter and shared by both request paths. It reads iDCard when the result
   * arrives, so it reports whichever selection was stored last.
   */
  PaySOTPCallback sotpCallback = new PaySOTPCallback() {
      @Override
      public void onSucceed(@NotNull CtripBusinessBean bean) {
          if (ASMUtils.getInterface("70d584f6d1e0bfc4c27908b717bfab58", 1) != null) {
              ASMUtils.getInterface("70d584f6d1e0bfc4c27908b717bfab58", 1).accessFunc(1, new Object[]{bean}, this);
              return;
          }
          mView.onChangeChannel(iDCard);
      }

      @Override
      public void onFailed(@Nullable SOTPClient.SOTPError error) {
          if (ASMUtils.getInterface("70d584f6d1e0bfc4c27908b717bfab58", 2) != null) {
              ASMUtils.getInterface("70d584f6d1e0bfc4c27908b717bfab58", 2).accessFunc(2, new Object[]{error}, this);
              return;
          }
          // Error code 2 goes to unSupportIdType with the error's text. A null error or any other
          // code takes the generic onFailedChangeChannel path.
          if (error != null&&error.errorCode==2) {
              mView.unSupportIdType(error.errorInfo);
          } else {
              mView.onFailedChangeChannel();
          }
      }
  };
}
