/*
 * Wraps the body InputStream of a response so it can be read through getInputStream and released
 * through Closeable, including in try-with-resources.
 */
package ctrip.business.filedownloader.http;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Closeable;
import java.io.InputStream;

public final class ResponseBody implements Closeable {
    private InputStream mInputStream;

    public ResponseBody(InputStream inputStream) {
        this.mInputStream = inputStream;
    }

    public InputStream getInputStream() {
        if (ASMUtils.getInterface("e617e49fa7231a57935f1665f39f1d54", 1) != null) {
            return (InputStream) ASMUtils.getInterface("e617e49fa7231a57935f1665f39f1d54", 1).accessFunc(1, new Object[0], this);
        }
        return mInputStream;
    }

    @Override
    public void close() {
        if (ASMUtils.getInterface("e617e49fa7231a57935f1665f39f1d54", 2) != null) {
            ASMUtils.getInterface("e617e49fa7231a57935f1665f39f1d54", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // A null stream is skipped; checked exceptions from close, such as IOException, are
        // swallowed, while RuntimeExceptions still reach the caller.
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignore) {}
        }
    }
}
