package ctrip.android.view.slideviewlib.http;

public class SOAACKException extends Exception {
    public SOAACKException(String message) {
        super(message);
    }
}
