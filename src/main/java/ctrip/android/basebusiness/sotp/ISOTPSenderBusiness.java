package ctrip.android.basebusiness.sotp;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

/**
 * What the app plugs into the SOTP senders: it runs a request and keeps each call's response.
 */
public interface ISOTPSenderBusiness {
    BusinessResponseEntity excuteData(BusinessRequestEntity requestEntity);

    void putResponseModel(String token, ResponseModel responseModel);
}
