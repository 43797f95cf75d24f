package com.lantalio.atom.meglive.facelib.util;

import android.content.Context;

import com.lantalio.atom.meglive.facelib.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the detector model bundled as raw/model, which the detector is started with.
 */
public final class LicenseHelper {
    private LicenseHelper() {
    }

    public static String getLicense(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.model)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
