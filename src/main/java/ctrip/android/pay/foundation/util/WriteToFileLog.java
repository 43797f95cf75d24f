package ctrip.android.pay.foundation.util;

/**
 * Supplies the text of one line of the payment file log.
 */
public interface WriteToFileLog {

    String getContent();
}
