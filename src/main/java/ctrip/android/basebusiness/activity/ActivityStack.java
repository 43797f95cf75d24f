/*
 * Keeps an ordered Vector of ActivityProxy objects, oldest first, and uses it to close activities
 * back to a target ID or by a count. The newest proxy is the last element, and addActivity moves a
 * repeated proxy to the end rather than adding it twice. goBack can also start a configured home
 * root class with CLEAR_TOP. overrideWindowAnim applies the standard window transition unless it
 * is switched off or the intent targets the home class. Every method first asks ASMUtils for a
 * handler at its own index and, when one exists, delegates to it and skips its body.
 */
package ctrip.android.basebusiness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.R;
import ctrip.android.bus.Bus;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class ActivityStack {
    public static final String EXTRA_ACTIVITY_ID = "extra_ActivityID";
    public static final String EXTRA_BACK_ACTIVITY_ID = "extra_BackActivityID";
    public static final String EXTRA_BACK_TO_ACTIVITY_ID = "extra_BackToActvityID";
    /**
     * Special goBack target, matched case-insensitively, that starts mHomeRootClass instead of
     * searching the stack.
     */
    public static final String HOME_ROOT_ACTIVITY_ID = "_ctrip_home_root";
    private static boolean closeDefaultWindowAnim = false;
    /**
     * Index 0 is the oldest proxy and the last index the newest; the methods that change it hold
     * the ActivityStack class lock.
     */
    private static Vector<ActivityProxy> mActivityStack = new Vector<>();
    private static Class mHomeRootClass;
    /**
     * Home class name fetched over Bus; it stays null, and is fetched again on the next call, if
     * the bus does not return a Class.
     */
    private static String sHomeClzName = null;

    public interface ActivityProxy {
        void finishActivity(boolean withoutAnim);

        String getActivityID();

        String getActivityPageUrl();

        void onPopBack(String fromActivityID, JSONObject data);

        void setActivityID(String activityID);
    }

    public static void setHomeRootClass(Class cls) {
        if (ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 1) != null) {
            ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 1).accessFunc(1, new Object[]{cls}, (Object) null);
        } else {
            mHomeRootClass = cls;
        }
    }

    /**
     * Returns a new list of IDs in stack order, oldest first, so later stack changes do not alter
     * it.
     */
    @UiThread
    public static synchronized ArrayList<String> getActivityStackList() {
        synchronized (ActivityStack.class) {
            if (ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 2) != null) {
                return (ArrayList) ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 2).accessFunc(2, new Object[0], (Object) null);
            }
            ArrayList<String> activityIds = new ArrayList<>();
            Iterator it = mActivityStack.iterator();
            while (it.hasNext()) {
                activityIds.add(((ActivityProxy) it.next()).getActivityID());
            }
            return activityIds;
        }
    }

    /**
     * i == -1 returns the proxy before the source, i == 1 the one after it; otherwise null.
     */
    @UiThread
    public static synchronized ActivityProxy getActivityProxyBySource(@NonNull ActivityProxy activityProxy, int i) {
        boolean newReturnNext;
        synchronized (ActivityStack.class) {
            if (ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 3) != null) {
                return (ActivityProxy) ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 3).accessFunc(3, new Object[]{activityProxy, new Integer(i)}, (Object) null);
            }
            // Walks the stack once while remembering the previous element, comparing by reference.
            // With stack [A, B, C] and source B, i == -1 returns A, while i == 1 sets the flag at
            // B so the next pass returns C. With source C and i == 1, the loop ends and null is
            // returned.
            Iterator<ActivityProxy> it = mActivityStack.iterator();
            ActivityProxy previous = null;
            boolean returnNext = false;
            while (it.hasNext()) {
                ActivityProxy next = it.next();
                if (returnNext) {
                    return next;
                }
                if (activityProxy == next) {
                    if (i == -1) {
                        return previous;
                    }
                    newReturnNext = i == 1 || returnNext;
                } else {
                    newReturnNext = returnNext;
                }
                previous = next;
                returnNext = newReturnNext;
            }
            return null;
        }
    }

    public static synchronized void setActivityID(ActivityProxy activityProxy, String str) {
        synchronized (ActivityStack.class) {
            if (ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 4) != null) {
                ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 4).accessFunc(4, new Object[]{activityProxy, str}, (Object) null);
            } else if (activityProxy != null) {
                activityProxy.setActivityID(str);
            }
        }
    }

    public static synchronized void addActivity(ActivityProxy activityProxy) {
        synchronized (ActivityStack.class) {
            if (ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 5) != null) {
                ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 5).accessFunc(5, new Object[]{activityProxy}, (Object) null);
            } else if (activityProxy != null) {
                // Removing first means a proxy that is added again is moved rather than
                // duplicated: adding B to [A, B, C] gives [A, C, B].
                mActivityStack.remove(activityProxy);
                mActivityStack.add(activityProxy);
            }
        }
    }

    public static synchronized void removeActivity(ActivityProxy activityProxy) {
        synchronized (ActivityStack.class) {
            if (ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 6) != null) {
                ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 6).accessFunc(6, new Object[]{activityProxy}, (Object) null);
            } else if (activityProxy != null) {
                if (mActivityStack.contains(activityProxy)) {
                    mActivityStack.remove(activityProxy);
                }
            }
        }
    }

    @UiThread
    public static synchronized ActivityProxy goBack(Context context, String str) {
        synchronized (ActivityStack.class) {
            if (ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 7) != null) {
                return (ActivityProxy) ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 7).accessFunc(7, new Object[]{context, str}, (Object) null);
            }
            return goBack(context, str, false);
        }
    }

    @UiThread
    public static synchronized ActivityProxy goBack(Context context, String str, boolean includeTarget) {
        synchronized (ActivityStack.class) {
            if (ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 8) != null) {
                return (ActivityProxy) ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 8).accessFunc(8, new Object[]{context, str, new Byte(includeTarget ? (byte) 1 : (byte) 0)}, (Object) null);
            } else if (context == null) {
                return null;
            } else {
                // Empty target ID: finish the context if it is an Activity, and otherwise pop and
                // finish the newest proxy. Finishing the Activity does not remove it from the
                // stack here.
                if (TextUtils.isEmpty(str)) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    } else if (!mActivityStack.isEmpty()) {
                        mActivityStack.remove(mActivityStack.size() - 1).finishActivity(false);
                    }
                } else if (HOME_ROOT_ACTIVITY_ID.equalsIgnoreCase(str)) {
                    if (mHomeRootClass != null) {
                        // Nothing happens if no home root class was set.
                        context.startActivity(new Intent(context, mHomeRootClass).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    // Collects every proxy after the first case-insensitive ID match, plus the
                    // match itself when includeTarget is true, before closing any, so
                    // removeActivity never changes the Vector while it is being iterated. Example:
                    // with stack [A, B, C, D] and target B this gives [C, D], or [B, C, D] with
                    // includeTarget. Null entries after the target are dropped through the
                    // iterator. If no ID matches, nothing is closed.
                    ArrayList<ActivityProxy> toClose = new ArrayList<>();
                    Iterator<ActivityProxy> it = mActivityStack.iterator();
                    boolean targetFound = false;
                    while (it.hasNext()) {
                        ActivityProxy next = it.next();
                        if (targetFound) {
                            if (next != null) {
                                toClose.add(next);
                            } else {
                                it.remove();
                            }
                        } else if (str.equalsIgnoreCase(next.getActivityID())) {
                            if (includeTarget) {
                                toClose.add(next);
                            }
                            targetFound = true;
                        }
                    }
                    // Each proxy is taken off the stack before finishActivity(false) is called on
                    // it.
                    for (ActivityProxy activityProxy : toClose) {
                        removeActivity(activityProxy);
                        activityProxy.finishActivity(false);
                    }
                }
                // Returns the newest remaining proxy, which after a match is the target itself
                // unless includeTarget closed it; it returns null when the stack is empty.
                return (mActivityStack == null || mActivityStack.isEmpty()) ? null : mActivityStack.get(mActivityStack.size() - 1);
            }
        }
    }

    @UiThread
    public static synchronized boolean goBacckToAssignLevelActivity(int i, boolean z) {
        synchronized (ActivityStack.class) {
            if (ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 9) != null) {
                return ((Boolean) ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 9).accessFunc(9, new Object[]{new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, (Object) null)).booleanValue();
            }
            // i is how many of the newest proxies to close, and at least one must remain: with
            // size 4, i from 1 to 3 works, while 0 or 4 returns false without closing anything.
            int size = mActivityStack.size();
            if (i <= 0 || i >= size) {
                return false;
            }
            // Closes from the newest downward, using indexes from the size read before the loop;
            // because tail entries go first, the lower indexes stay valid. A true z passes
            // withoutAnim as false, so z asks for the animation.
            for (int i2 = 1; i2 <= i; i2++) {
                ActivityProxy elementAt = mActivityStack.elementAt(size - i2);
                if (elementAt != null) {
                    removeActivity(elementAt);
                    elementAt.finishActivity(!z);
                }
            }
            return true;
        }
    }

    /**
     * Global switch read by overrideWindowAnim; true turns off the transition override.
     */
    public static void setCloseDefaultWindowAnim(boolean z) {
        if (ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 10) != null) {
            ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 10).accessFunc(10, new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, (Object) null);
        } else {
            closeDefaultWindowAnim = z;
        }
    }

    @UiThread
    public static void overrideWindowAnim(Intent intent, Context context) {
        if (ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 11) != null) {
            ASMUtils.getInterface("9a0f55e3523399f0187b6c539aeb1547", 11).accessFunc(11, new Object[]{intent, context}, (Object) null);
        } else if (!closeDefaultWindowAnim) {
            try {
                if (!(intent == null || intent.getComponent() == null)) {
                    String className = intent.getComponent().getClassName();
                    if (sHomeClzName == null) {
                        Object callData = Bus.callData((Context) null, "home/GET_HOME_CLASSNAME");
                        if (callData instanceof Class) {
                            sHomeClzName = ((Class) callData).getName();
                        }
                    }
                    if (StringUtil.equals(className, sHomeClzName)) {
                        return;
                    }
                }
            } catch (Exception e) {
            }
            // Low-end devices get the regular enter animation and others the faster one; both use
            // the same close animation.
            if (context != null && (context instanceof Activity)) {
                if (DeviceUtil.getDeviceTypeLevel() == DeviceUtil.DeviceTypeLevel.LOW_END) {
                    ((Activity) context).overridePendingTransition(R.anim.common_anim_window_in_global, R.anim.common_anim_window_close_out_global);
                } else {
                    ((Activity) context).overridePendingTransition(R.anim.common_anim_window_in_global_faster, R.anim.common_anim_window_close_out_global);
                }
            }
        }
    }
}
