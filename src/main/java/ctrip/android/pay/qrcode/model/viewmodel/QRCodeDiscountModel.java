package ctrip.android.pay.qrcode.model.viewmodel;

/**
 * One discount banner item of the QR code page, parsed from the generate response's discountTip
 * JSON array.
 */
public class QRCodeDiscountModel {

    private String title = "";
    private String icon = "";
    private String tag = "";
    private String url = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
