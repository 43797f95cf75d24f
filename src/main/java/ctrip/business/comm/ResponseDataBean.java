package ctrip.business.comm;

/**
 * One response frame parsed by ProcoltolHandle.buileResponse.
 */
public class ResponseDataBean {

    private byte[] headPrefixData = new byte[0];
    private byte[] headData = new byte[0];
    private byte[] bodyData = new byte[0];
    private String messageNumber;
    private String serviceCode = "";
    /** 0 for a served request, 1 for an error the gateway or the service reports. */
    private int responseCode;
    private int errorCode;
    private String errorInfor = "";
    private String charsetName = "UTF-8";
    private String gatewayTime = "";
    private String gateRegion = "";

    public byte[] getHeadPrefixData() {
        return headPrefixData;
    }

    public void setHeadPrefixData(byte[] headPrefixData) {
        this.headPrefixData = headPrefixData;
    }

    public byte[] getHeadData() {
        return headData;
    }

    public void setHeadData(byte[] headData) {
        this.headData = headData;
    }

    public byte[] getBodyData() {
        return bodyData;
    }

    public void setBodyData(byte[] bodyData) {
        this.bodyData = bodyData;
    }

    public String getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(String messageNumber) {
        this.messageNumber = messageNumber;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfor() {
        return errorInfor;
    }

    public void setErrorInfor(String errorInfor) {
        this.errorInfor = errorInfor;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public String getGatewayTime() {
        return gatewayTime;
    }

    public void setGatewayTime(String gatewayTime) {
        this.gatewayTime = gatewayTime;
    }

    public String getGateRegion() {
        return gateRegion;
    }

    public void setGateRegion(String gateRegion) {
        this.gateRegion = gateRegion;
    }
}
