package ctrip.android.devtools.webdav.webdav;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * HTTP dates, status texts and XML escaping for the WebDAV answers.
 */
public final class DAVUtilities {
    private static final String HTTP_DATE = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";

    private DAVUtilities() {
    }

    private static SimpleDateFormat httpFormat() {
        SimpleDateFormat format = new SimpleDateFormat(HTTP_DATE, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    public static String formatHttpDate(Date date) {
        return date == null ? null : httpFormat().format(date);
    }

    public static Date parseHttpDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return httpFormat().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** ISO 8601 as PROPFIND's creationdate wants it. */
    public static String formatIsoDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    public static String getStatusMessage(int status) {
        switch (status) {
            case 200: return "OK";
            case 201: return "Created";
            case 204: return "No Content";
            case 207: return "Multi-Status";
            case 304: return "Not Modified";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            case 412: return "Precondition Failed";
            case 415: return "Unsupported Media Type";
            case 423: return "Locked";
            case 424: return "Failed Dependency";
            case 501: return "Not Implemented";
            case 507: return "Insufficient Storage";
            default: return "Error";
        }
    }

    public static String escapeXml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
