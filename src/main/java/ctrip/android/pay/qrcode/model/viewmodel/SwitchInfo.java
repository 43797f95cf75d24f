package ctrip.android.pay.qrcode.model.viewmodel;

/**
 * Feature switches of the QR code page sent as JSON by the generate response, e.g.
 * {"qrCodeScan":"on"}.
 */
public class SwitchInfo {

    private String qrCodeScan = "";

    public String getQrCodeScan() {
        return qrCodeScan;
    }

    public void setQrCodeScan(String qrCodeScan) {
        this.qrCodeScan = qrCodeScan;
    }
}
