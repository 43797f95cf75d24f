/*
 * Refreshes a used bank card's data through the second-route request and tells a
 * ModifyPhoneNumberView whether it worked. getCardInfo is the only entry point. Its anonymous
 * callback turns success into loadModifyNumberSuccess with the page model's selected card, and
 * failure into loadModifyNumberFail. Each method, including the callback's, first hands control to
 * an ASMUtils.getInterface handler when one is registered.
 */
package ctrip.android.pay.presenter;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel;
import ctrip.android.pay.business.bankcard.ivew.ModifyPhoneNumberView;
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.business.comm.SOTPClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModifyPhoneNumberPresenter {
    private ModifyPhoneNumberView mView;

    public ModifyPhoneNumberPresenter(@NonNull ModifyPhoneNumberView view) {
        this.mView = view;
    }

    /**
     * Sends the second-route request with an empty ID-card type and an empty trailing string. The
     * view hears the outcome only through the callback, not from this method's return.
     */
    public void getCardInfo(CardSecondRouteModel routeModel, CreditCardViewItemModel creditCard) {
        if (ASMUtils.getInterface("3cf38b0d551326f045843615a1acc2fb", 1) != null) {
            ASMUtils.getInterface("3cf38b0d551326f045843615a1acc2fb", 1).accessFunc(1, new Object[]{routeModel, creditCard}, this);
            return;
        }
        //发送二次路由
        PaymentSOTPClient.sendUsedCardSecondRequest(routeModel, creditCard, "", false, false, new PaySOTPCallback<UsedCardSecondResponse>() {
            @Override
            public void onSucceed(@NotNull UsedCardSecondResponse bean) {
                if (ASMUtils.getInterface("e7851a78669f883462a9322bea24091c", 1) != null) {
                    ASMUtils.getInterface("e7851a78669f883462a9322bea24091c", 1).accessFunc(1, new Object[]{bean}, this);
                    return;
                }
                // Falls back to null when the route model or its card page model is missing, so
                // the view has to accept a null card.
                if (routeModel != null && routeModel.getCardViewPageModel() != null) {
                    mView.loadModifyNumberSuccess(routeModel.getCardViewPageModel().selectCreditCard);
                } else {
                    mView.loadModifyNumberSuccess(null);
                }
            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError error) {
                if (ASMUtils.getInterface("e7851a78669f883462a9322bea24091c", 2) != null) {
                    ASMUtils.getInterface("e7851a78669f883462a9322bea24091c", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                // Error details are not passed on, so every failure looks the same to the view.
                mView.loadModifyNumberFail();
            }
        }, "");
    }
}
