/*
 * Fans out the three stages of a request's life (start, start of execution, finish) to every
 * listener registered with one shared, lazily created instance. Listeners sit in a copy-on-write
 * list, so each dispatch loops over a snapshot taken when its iterator is made. Each perform
 * method runs its loop inside wrapException, so a listener that throws is logged and the exception
 * never reaches the caller. Every public method, and each dispatch Runnable, first asks
 * ASMUtils.getInterface for its key and index; when that returns non-null, the call goes to
 * accessFunc and the body below is skipped.
 */
package ctrip.business.comm;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SOTP请求事件监听
 */
public class SOTPEventManager {

    /**
     * A listener added or removed from inside a callback does not change the loop already running;
     * the change shows from the next event on. Duplicates are kept, so a listener added twice is
     * called twice per event.
     */
    private List<SOTPEventListener> listeners = new CopyOnWriteArrayList<SOTPEventListener>();

    /**
     * The holder class is only initialized on first use, and JVM class initialization creates the
     * instance exactly once even when several threads call this together.
     */
    public static SOTPEventManager INSTANCE() {
        // A non-null dispatcher for this key and index takes over the whole call and its result is
        // returned as the instance.
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 1) != null) {
            return (SOTPEventManager) ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 1).accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static SOTPEventManager instance = new SOTPEventManager();
    }

    /**
     * There is no duplicate check, and each registration gets its own callback per event.
     */
    public void addSOTPEventListener(SOTPEventListener listener) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 2) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }
        listeners.add(listener);
    }

    /**
     * Removes only the first entry equal to the listener; removing one that was never added
     * changes nothing.
     */
    public void removeSOTPEventListener(SOTPEventListener listener) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 3) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Callbacks run synchronously on the thread that called the matching perform method, in the
     * order the listeners were registered.
     */
    public interface SOTPEventListener {

        public abstract void performRequestStart(BusinessRequestEntity request);

        public abstract void performRequestStartExecute(BusinessRequestEntity request);

        public abstract void performRequestFinish(BusinessRequestEntity request, BusinessResponseEntity response, SOTPClient.SOTPError error);

    }

    public void performRequestStart(final BusinessRequestEntity request) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 4) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 4).accessFunc(4, new Object[]{request}, this);
            return;
        }
        wrapException("performRequestStart", new Runnable() {
            @Override
            public void run() {
                // Here this is the anonymous Runnable, not the manager, so that is the object
                // handed to accessFunc.
                if (ASMUtils.getInterface("9b44aa19c897f77888b14a46bab442ef", 1) != null) {
                    ASMUtils.getInterface("9b44aa19c897f77888b14a46bab442ef", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Iterator<SOTPEventListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SOTPEventListener l = iterator.next();
                    l.performRequestStart(request);
                }
            }
        });
    }

    public void performRequestStartExecute(final BusinessRequestEntity request) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 5) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 5).accessFunc(5, new Object[]{request}, this);
            return;
        }
        wrapException("performRequestStartExecute", new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("fd9cca22bea6dbd659a1730e7fd11abf", 1) != null) {
                    ASMUtils.getInterface("fd9cca22bea6dbd659a1730e7fd11abf", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Iterator<SOTPEventListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SOTPEventListener l = iterator.next();
                    l.performRequestStartExecute(request);
                }
            }
        });
    }

    /**
     * The request, response and error are passed to each listener exactly as received, with no
     * check or copy.
     */
    public void performRequestFinish(final BusinessRequestEntity request, final BusinessResponseEntity response, final SOTPClient.SOTPError error) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 6) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 6).accessFunc(6, new Object[]{request, response, error}, this);
            return;
        }
        wrapException("performRequestFinish", new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d2f523bb2e4087fb3d6785eeb4aba58f", 1) != null) {
                    ASMUtils.getInterface("d2f523bb2e4087fb3d6785eeb4aba58f", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Iterator<SOTPEventListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SOTPEventListener l = iterator.next();
                    l.performRequestFinish(request, response, error);
                }
            }
        });
    }

    /**
     * Only Exception is caught, so an Error still propagates. If the second of three listeners
     * throws, the third never sees that event, and the log reads "error when performRequestStart,"
     * followed by the message.
     */
    private void wrapException(String name, Runnable runnable) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 7) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 7).accessFunc(7, new Object[]{name, runnable}, this);
            return;
        }
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("SOTPConnection", "error when " + name + "," + e.getMessage());
        }
    }

}
