package ctrip.android.basebusiness.sotp;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

/**
 * Holds the {@link ISOTPSenderBusiness} the app configured and runs requests through it.
 */
public class SOTPSenderConfig {

    private static final SOTPSenderConfig INSTANCE = new SOTPSenderConfig();

    private ISOTPSenderBusiness senderBusiness;

    public static SOTPSenderConfig instance() {
        return INSTANCE;
    }

    public void config(ISOTPSenderBusiness senderBusiness) {
        this.senderBusiness = senderBusiness;
    }

    public ISOTPSenderBusiness getSenderBusiness() {
        return senderBusiness;
    }

    public BusinessResponseEntity excuteData(BusinessRequestEntity requestEntity) {
        if (senderBusiness == null) {
            throw new IllegalStateException("SOTPSenderConfig is not configured");
        }
        return senderBusiness.excuteData(requestEntity);
    }

    public void putResponseModel(String token, ResponseModel responseModel) {
        if (senderBusiness != null) {
            senderBusiness.putResponseModel(token, responseModel);
        }
    }
}
