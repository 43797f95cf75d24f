/*
 * Copies a database stream into the app's database directory under a given name.
 * copyDBToFileSystem resolves the path, opens the output and calls copyFile, then closes both
 * streams itself, including the input the caller passed in. Both methods first delegate to an
 * ASMUtils interface when one is registered for their index.
 */
package com.ctrip.ibu.localization.util;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Localization相关(文件)的工具类.
 *
 */
public class LocalizationFileUtil {

    public static void copyDBToFileSystem(Context context, InputStream input, String localName) {
        if (ASMUtils.getInterface("dbc8a45627250e86f3f239cb14f2907c", 1) != null) {
            ASMUtils.getInterface("dbc8a45627250e86f3f239cb14f2907c", 1).accessFunc(1, new Object[]{context, input, localName}, null);
            return;
        }
        OutputStream output = null;
        try {
            // getDatabasePath resolves the name inside the app's databases directory.
            // FileOutputStream truncates any existing file of that name before writing.
            File file = context.getDatabasePath(localName);
            output = new FileOutputStream(file);
            copyFile(input, output);
        } catch (Exception e) {

        } finally {
            // The input is closed here even though the caller opened it, so the caller must not
            // reuse it after this call.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * 复制文件
     *
     * @param input  输入流
     * @param output 输出流
     */
    public static void copyFile(InputStream input, OutputStream output) throws Exception {
        if (ASMUtils.getInterface("dbc8a45627250e86f3f239cb14f2907c", 2) != null) {
            ASMUtils.getInterface("dbc8a45627250e86f3f239cb14f2907c", 2).accessFunc(2, new Object[]{input, output}, null);
            return;
        }
        // Data moves in 1024-byte chunks. For example, a 2500-byte input is written as 1024, 1024
        // and 452 bytes.
        byte[] buffer = new byte[1024];
        int read;
        // read blocks until at least one byte is available or returns -1 at end of stream. With a
        // non-empty buffer, the > 0 test therefore ends the loop only at end of stream.
        while ((read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
        }
        output.flush();
    }
}
