package ctrip.android.basebusiness.sotp.models;

/**
 * How a service call ended: 0 for success, otherwise an error code and message.
 */
public class ResponseModel {
    private int errorCode;
    private String errorInfo = "";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
