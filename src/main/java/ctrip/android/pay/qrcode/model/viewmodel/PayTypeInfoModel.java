package ctrip.android.pay.qrcode.model.viewmodel;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;

/**
 * The cards a QR code can pay with, the default one and where their icons come from.
 */
public class PayTypeInfoModel {

    private String defaultCardRecordID = "";
    private String bankIconUrl = "";
    private ArrayList<QRCardInfoModel> bankCardList = new ArrayList<>();
    private ArrayList<String> merchantIcons = new ArrayList<>();

    public String getDefaultCardRecordID() {
        return defaultCardRecordID;
    }

    public void setDefaultCardRecordID(String defaultCardRecordID) {
        this.defaultCardRecordID = defaultCardRecordID;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    public ArrayList<QRCardInfoModel> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(ArrayList<QRCardInfoModel> bankCardList) {
        this.bankCardList = bankCardList;
    }

    public ArrayList<String> getMerchantIcons() {
        return merchantIcons;
    }

    public void setMerchantIcons(ArrayList<String> merchantIcons) {
        this.merchantIcons = merchantIcons;
    }
}
