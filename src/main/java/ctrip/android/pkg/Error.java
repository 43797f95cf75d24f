package ctrip.android.pkg;

/**
 * Error handed to package request/download listeners: a numeric code, a domain naming the kind of
 * failure and a readable description.
 */
public class Error {
    public int code;
    public String domain;
    public String desc;

    public Error(int code, String domain) {
        this(code, domain, domain);
    }

    public Error(int code, String domain, String desc) {
        this.code = code;
        this.domain = domain;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", domain=" + domain + ", desc=" + desc + "}";
    }
}
