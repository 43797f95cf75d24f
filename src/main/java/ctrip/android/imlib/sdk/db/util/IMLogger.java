/*
 * Writes formatted debug-log lines to Android's Log through a single shared instance returned by
 * getLogger. Output is off until setEnableLog(true). Each level method compares its Log priority
 * against the static logLevel, formats the text with String.format, and adds a timestamp, the
 * caller's file, line and method, and the thread id. Every public and private method first asks
 * ASMUtils for a handler under the same key and its own index. When the handler is non-null, the
 * call and its arguments go to it and the local body does not run.
 */
package ctrip.android.imlib.sdk.db.util;

import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class IMLogger implements Serializable {

    /**
     * Sole instance, created lazily by getLogger and never replaced.
     */
    private static IMLogger inst = null;
    /**
     * Static, so enabling applies to every caller; false by default means nothing is logged until
     * setEnableLog(true).
     */
    private static boolean isDebug = false;
    /**
     * Minimum priority to emit; the VERBOSE default lets every level through once logging is
     * enabled.
     */
    private static int logLevel = Log.VERBOSE;
    private String tagName = "IMLogger";
    /**
     * Serializes message building and Log writes so entries from concurrent threads do not
     * interleave their formatting work.
     */
    private ReentrantLock lock;

    private IMLogger() {
        lock = new ReentrantLock();
    }

    /**
     * The cls argument is used only by the handler path; locally, every class gets the same
     * instance, and the static synchronization keeps two threads from both creating one.
     */
    public synchronized static IMLogger getLogger(Class<?> cls) {
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 1) != null)
            return (IMLogger) ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 1).accessFunc(1, new Object[]{cls}, null);
        if (inst == null) {
            inst = new IMLogger();
        }
        return inst;
    }

    private String getFunctionName() {
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 2) != null)
            return (String) ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 2).accessFunc(2, new Object[0], this);
        // The trace begins with frames for Thread and this logger itself; the loop skips those and
        // native frames, so the first remaining frame is the code that called the logger.
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(this.getClass().getName())) {
                continue;
            }
            return "[" + st.getFileName() + ":" + st.getLineNumber() + ", " + st.getMethodName() + "]";
        }
        return null;
    }

    private String createMessage(String msg) {
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 3) != null)
            return (String) ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 3).accessFunc(3, new Object[]{msg}, this);
        String functionName = getFunctionName();

        long threadID = Thread.currentThread().getId();
        // A new formatter is built on every call instead of being shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS",
                Locale.getDefault());
        String currentTime = sdf.format(new Date());
        String times = currentTime + " - ";
        // The caller tag and thread id are added only when a caller frame was found; otherwise the
        // line is just the timestamp, " - " and the message.
        String info = functionName != null ? functionName + " - " + threadID + " - " + msg : msg;
        return times + info;
    }

    public void i(String logFormat, Object... tags) {
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 4) != null)
            ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 4).accessFunc(4, new Object[]{logFormat, tags}, this);
        else if (Log.INFO >= logLevel && isDebug) {
            lock.lock();
            // Formatting errors, such as a format that does not match its arguments, land in the
            // catch; only the stack trace is printed, and nothing goes to Log.
            try {
                String message = createMessage(getInputString(logFormat,
                        tags));
                Log.i(tagName, message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Unlocking in finally releases the lock even when formatting throws, so later
                // calls cannot block forever.
                lock.unlock();
            }
        }
    }

    public void v(String logFormat, Object... tags) {
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 5) != null)
            ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 5).accessFunc(5, new Object[]{logFormat, tags}, this);
        else if (Log.VERBOSE >= logLevel && isDebug) {
            lock.lock();
            try {
                String message = createMessage(getInputString(logFormat,
                        tags));
                Log.v(tagName, message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    public void d(String logFormat, Object... tags) {
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 6) != null)
            ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 6).accessFunc(6, new Object[]{logFormat, tags}, this);
        else if (Log.DEBUG >= logLevel && isDebug) {
            lock.lock();
            try {
                String message = createMessage(getInputString(logFormat,
                        tags));
                Log.d(tagName, message);
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                lock.unlock();
            }
        }
    }

    public void e(String logFormat, Object... tags) {
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 7) != null)
            ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 7).accessFunc(7, new Object[]{logFormat, tags}, this);
        else if (Log.ERROR >= logLevel && isDebug) {
            lock.lock();
            try {
                String message = createMessage(getInputString(logFormat,
                        tags));
                Log.e(tagName, message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    private String getInputString(String logFormat, Object... tags) {
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 8) != null)
            return (String) ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 8).accessFunc(8, new Object[]{logFormat, tags}, this);
        String message;
        // A null format yields the placeholder text instead of letting String.format throw.
        if (logFormat == null) {
            message = "null log format";
        } else {
            message = String.format(logFormat, tags);
        }
        return message;
    }

    public void error(Exception ex) {
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 9) != null)
            ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 9).accessFunc(9, new Object[]{ex}, this);
        else if (Log.ERROR >= logLevel && isDebug) {

            // The report is built in memory and written as one Log.e entry, so its lines stay
            // together.
            StringBuffer buffer = new StringBuffer();
            lock.lock();
            try {
                String functionName = getFunctionName();
                StackTraceElement[] sts = ex.getStackTrace();
                if (functionName != null) {
                    // The header is the caller tag (when found) and the exception's toString,
                    // followed by one "[ File:line ]" line per frame, each ending in CRLF.
                    buffer.append(functionName + " - " + ex + "\r\n");
                } else {
                    buffer.append(ex + "\r\n");
                }
                if (sts != null && sts.length > 0) {
                    for (StackTraceElement st : sts) {
                        if (st != null) {
                            buffer.append("[ " + st.getFileName() + ":"
                                    + st.getLineNumber() + " ]\r\n");
                        }
                    }
                }
                Log.e(tagName, buffer.toString());
            } catch (Exception e) {
                // If building the report fails, the logged exception's own trace is printed.
                ex.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }


    public void w(String logFormat, Object... tags) {
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 10) != null)
            ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 10).accessFunc(10, new Object[]{logFormat, tags}, this);
        else if (Log.WARN >= logLevel && isDebug) {
            lock.lock();
            try {
                String message = createMessage(getInputString(logFormat,
                        tags));
                Log.w(tagName, message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Indicate the log level here.
     */
    public void setLevel(int lv) {
        // Lower values admit more levels: Log.VERBOSE (2) passes everything, while Log.ERROR (6)
        // leaves only e and error.
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 11) != null)
            ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 11).accessFunc(11, new Object[]{lv}, this);
        else {
            lock.lock();
            try {
                logLevel = lv;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Indicate whether enable logger here.
     */
    public void setEnableLog(boolean enable) {
        if (ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 12) != null)
            ASMUtils.getInterface("616a9c08737a16c6d2d7bf30c7bb0213", 12).accessFunc(12, new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this);
        else {
            lock.lock();
            try {
                // Changing this static flag switches logging on or off for every caller at once.
                isDebug = enable;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }
}
