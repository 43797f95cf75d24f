package ctrip.android.basebusiness.sotp;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

/**
 * Follows a service call: told when it starts and when it succeeds, fails or is cancelled.
 */
public interface BaseServerInterface {
    void bussinessStar(SenderResultModel senderResultModel);

    void bussinessSuccess(String token, ResponseModel responseModel, boolean isUseCache);

    void bussinessFail(String token, ResponseModel responseModel, boolean isUseCache);

    void bussinessCancel(String token, ResponseModel responseModel);
}
