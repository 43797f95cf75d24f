package ctrip.android.pay.qrcode.model.viewmodel;

/**
 * What a QR code operation response (311) answered.
 */
public class QRCodeOperateResultModel {

    public int result = 0;
    public String reulstMessage = "";
    public String subCode = "";
}
