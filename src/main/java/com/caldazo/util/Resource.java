package com.caldazo.util;

import java.io.Closeable;
import java.io.IOException;

/** Closes resources quietly. */
public final class Resource {

    private Resource() {
    }

    /** Closes each non-null argument, ignoring the IOExceptions that closing throws. */
    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c == null) {
                continue;
            }
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing more can be done with a stream that fails to close
            }
        }
    }
}
