package ctrip.android.basebusiness.sotp.models;

import java.io.Serializable;

/**
 * The result of handing a request to a sender: its token, and whether it could be sent.
 */
public class SenderResultModel implements Serializable {
    public String token = "";
    public boolean isCanSend = true;
    public String errorInfo = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isCanSend() {
        return isCanSend;
    }
}
