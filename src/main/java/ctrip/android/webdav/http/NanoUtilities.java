/*
 * Builds NanoHTTPD.Response objects through static factories. newChunkedResponse passes a length
 * of -1, and the fixed-length variants pass a real byte count. The string overloads encode text as
 * UTF-8 so the declared length always equals the bytes in the stream. Each factory first hands off
 * to an ASMUtils handler under its own index, passing null as the target since there is no
 * instance.
 */
package ctrip.android.webdav.http;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class NanoUtilities {
	
	private static final String TAG = "NanoUtilities";
	
	public static NanoHTTPD.Response newChunkedResponse(NanoHTTPD.Response.IStatus status, String mimeType, InputStream data) {
		if (ASMUtils.getInterface("f4424ec1802e9dc442c3ccf3d9f3ba6e", 1) != null) {
			return (NanoHTTPD.Response) ASMUtils.getInterface("f4424ec1802e9dc442c3ccf3d9f3ba6e", 1).accessFunc(1, new Object[]{status, mimeType, data}, null);
		}
		// Differs from the fixed-length variant only in passing -1 instead of a byte count.
		return new NanoHTTPD.Response(status, mimeType, data, -1);
	}
	
	public static NanoHTTPD.Response newFixedLengthResponse(NanoHTTPD.Response.IStatus status, String mimeType, InputStream data, long totalBytes) {
		if (ASMUtils.getInterface("f4424ec1802e9dc442c3ccf3d9f3ba6e", 2) != null) {
			return (NanoHTTPD.Response) ASMUtils.getInterface("f4424ec1802e9dc442c3ccf3d9f3ba6e", 2).accessFunc(2, new Object[]{status, mimeType, data, totalBytes}, null);
		}
		return new NanoHTTPD.Response(status, mimeType, data, totalBytes);
	}

	/**
	 * Create a text response with known length, encoded as UTF-8.
	 */
	public static NanoHTTPD.Response newFixedLengthResponse(NanoHTTPD.Response.IStatus status, String mimeType, String msg) {
		if (ASMUtils.getInterface("f4424ec1802e9dc442c3ccf3d9f3ba6e", 3) != null) {
			return (NanoHTTPD.Response) ASMUtils.getInterface("f4424ec1802e9dc442c3ccf3d9f3ba6e", 3).accessFunc(3, new Object[]{status, mimeType, msg}, null);
		}
		// A null message yields an empty body of length 0 rather than failing.
		if (msg == null) {
			return newFixedLengthResponse(status, mimeType, new ByteArrayInputStream(new byte[0]), 0);
		} else {
			byte[] bytes;
			try {
				// The length is the byte count, not msg.length(). For example, "é" is one char but
				// two UTF-8 bytes, so the char count would undercount.
				bytes = msg.getBytes("UTF-8");
			} catch (UnsupportedEncodingException uee) {
				// should never happen
				LogUtil.e(TAG, "encoding problem, responding nothing", uee);
				// On failure the body is empty, but the status and MIME type are kept.
				bytes = new byte[0];
			}
			return newFixedLengthResponse(status, mimeType, new ByteArrayInputStream(bytes), bytes.length);
		}
	}
	
	public static NanoHTTPD.Response newFixedLengthResponse(String msg) {
		if (ASMUtils.getInterface("f4424ec1802e9dc442c3ccf3d9f3ba6e", 4) != null) {
			return (NanoHTTPD.Response) ASMUtils.getInterface("f4424ec1802e9dc442c3ccf3d9f3ba6e", 4).accessFunc(4, new Object[]{msg}, null);
		}
		// Shorthand for an OK text/html page, with the same null and encoding handling as the
		// overload above.
		return newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html", msg);
	}
}
