package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;

/**
 * What a QR code operation request (311: stop the code, open or close password-free payment)
 * sends.
 */
public class QRCodeRequestModel {

    private String requestId = "";
    private int optType = 0;
    private String vCode = "";
    private String cardInfoId = "";
    private PassportInformationModel passportInformationModel = new PassportInformationModel();

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public String getVCode() {
        return vCode;
    }

    public void setVCode(String vCode) {
        this.vCode = vCode;
    }

    public String getCardInfoId() {
        return cardInfoId;
    }

    public void setCardInfoId(String cardInfoId) {
        this.cardInfoId = cardInfoId;
    }

    public PassportInformationModel getPassportInformationModel() {
        return passportInformationModel;
    }

    public void setPassportInformationModel(PassportInformationModel passportInformationModel) {
        this.passportInformationModel = passportInformationModel;
    }
}
