package ctrip.android.pay.business.common.model;

import java.io.Serializable;

/**
 * What a business line asks to sign a password-free (withholding) agreement with a third party:
 * the order and business type, the brand (AlipayQuick, WechatQuick) and its sub type, and what the
 * sign request and the third-party sign page exchange (auth code, signature).
 * Filled from the H5/CRN JSON by field name.
 */
public class PayAgreementSignedModel implements Serializable {

    public int busType = 0;
    public String brandId = "";
    public long orderId = 0L;
    public int subType = 0;
    public String subOrderType = "";
    public String authCode = "";
    public String bizParam = "";
    public String signature = "";
}
