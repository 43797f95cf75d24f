package ctrip.business.comm;

/**
 * One request frame as ProcoltolHandle built it: its parts and the bytes written to the socket.
 */
public class RequestDataBean {

    public byte[] headPrefix;
    public byte[] head;
    public byte[] body;
    public String charsetName;
    /** The whole frame: the 8-digit length, headPrefix, head and body. */
    public byte[] totelData;
}
