/*
 * Static factories that build NanoHTTPD.Response objects from a stream or a string. The string
 * overloads encode text as UTF-8 and delegate to the stream-and-length overload. The one-argument
 * form fixes the status to OK and the type to text/html. Each call therefore ends in the same
 * Response constructor, differing only in the length passed.
 */
package ctrip.android.devtools.webdav.http;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class NanoUtilities {

    private static final String TAG = "NanoUtilities";

    public static NanoHTTPD.Response newChunkedResponse(NanoHTTPD.Response.IStatus status, String mimeType, InputStream data) {
        if (ASMUtils.getInterface("03494b30a0799ccf9a7dbd2e3120b7c4",1) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("03494b30a0799ccf9a7dbd2e3120b7c4",1).accessFunc(1, new Object[]{status, mimeType, data}, null);
        }
        // Passes -1 where the fixed-length factories pass the body's byte count.
        return new NanoHTTPD.Response(status, mimeType, data, -1);
    }

    public static NanoHTTPD.Response newFixedLengthResponse(NanoHTTPD.Response.IStatus status, String mimeType,
                                                  InputStream data, long totalBytes) {
        if (ASMUtils.getInterface("03494b30a0799ccf9a7dbd2e3120b7c4",2) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("03494b30a0799ccf9a7dbd2e3120b7c4",2).accessFunc(2, new Object[]{status, mimeType, data, totalBytes}, null);
        }
        // totalBytes is passed through as given, with no check against what the stream actually
        // holds.
        return new NanoHTTPD.Response(status, mimeType, data, totalBytes);
    }

    public static NanoHTTPD.Response newFixedLengthResponse(NanoHTTPD.Response.IStatus status, String mimeType, String txt) {
        if (ASMUtils.getInterface("03494b30a0799ccf9a7dbd2e3120b7c4",3) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("03494b30a0799ccf9a7dbd2e3120b7c4",3).accessFunc(3, new Object[]{status, mimeType, txt}, null);
        }
        // A null text becomes an empty body with length 0 rather than an error.
        if (txt == null) {
            return newFixedLengthResponse(status, mimeType,new ByteArrayInputStream(new byte[0]), 0);
        } else {
            byte[] bytes;
            try {
                // The length comes from the encoded bytes, not the string length. For example,
                // "héllo" is 5 characters but 6 UTF-8 bytes, so 6 is passed.
                bytes = txt.getBytes("UTF-8");
            } catch (UnsupportedEncodingException uee) {
                LogUtil.e(TAG, "encoding problem, responding nothing", uee);
                bytes = new byte[0];
            }
            return newFixedLengthResponse(status, mimeType,new ByteArrayInputStream(bytes), bytes.length);
        }
    }

    public static NanoHTTPD.Response newFixedLengthResponse(String msg) {
        if (ASMUtils.getInterface("03494b30a0799ccf9a7dbd2e3120b7c4",4) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("03494b30a0799ccf9a7dbd2e3120b7c4",4).accessFunc(4, new Object[]{msg}, null);
        }
        return newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html", msg);
    }
}
