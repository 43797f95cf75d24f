package ctrip.android.pay.qrcode.model.viewmodel;

/**
 * What the last generate-QR-code response (309) gave: the code, its scan id, the result and the
 * cards to pay with.
 */
public class GenerateQRResponseModel {

    public int resultCode = 0;
    public String resultMsg = "";
    public int status = 0;
    public String scanCodeId = "";
    public String qrcode = "";
    public String discountTip = "";
    public SwitchInfo switchInfo = null;
    public PayTypeInfoModel payTypeInfoModel = null;

    /**
     * Forgets the last response before a new request.
     */
    public void clean() {
        resultCode = 0;
        resultMsg = "";
        status = 0;
        scanCodeId = "";
        qrcode = "";
        discountTip = "";
        switchInfo = null;
        payTypeInfoModel = null;
    }
}
