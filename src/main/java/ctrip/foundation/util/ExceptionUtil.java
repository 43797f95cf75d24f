package ctrip.foundation.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a throwable into text for logs and reports.
 */
public class ExceptionUtil {

    /** The full stack trace, causes included, as printed by printStackTrace; "" for null. */
    public static String getExceptionDetailInfor(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
