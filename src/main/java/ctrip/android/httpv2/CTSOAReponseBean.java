package ctrip.android.httpv2;

import java.util.List;

/**
 * The ResponseStatus block of a SOA answer.
 */
public class CTSOAReponseBean {

    public String Timestamp;
    /** Success, Failure, Warning or PartialFailure. */
    public String Ack;
    public List<SOAReponseErrors> Errors;
    public String Build;
    public String Version;
    public List<SOAExtension> Extension;

    public static class SOAReponseErrors {
        public String Message;
        public String ErrorCode;
        public String StackTrace;
        public String SeverityCode;
        public String ErrorClassification;
    }

    public static class SOAExtension {
        public String Id;
        public String Version;
        public String ContentType;
        public String Value;
    }

    public boolean isAckSuccess() {
        return Ack == null || !"Failure".equalsIgnoreCase(Ack);
    }

    /** The SAuth the server hands back in the "SAuth" extension, or null. */
    public String getSAuth() {
        if (Extension != null) {
            for (SOAExtension e : Extension) {
                if (e != null && "SAuth".equalsIgnoreCase(e.Id)) {
                    return e.Value;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ResponseStatus{Ack=").append(Ack);
        if (Errors != null) {
            for (SOAReponseErrors e : Errors) {
                sb.append(", ").append(e.ErrorCode).append(':').append(e.Message);
            }
        }
        return sb.append('}').toString();
    }
}
