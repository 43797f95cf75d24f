/*
 * Static entry point for the crash module. init records the app ID and builds a CrashEngine, which
 * installs the handlers and sends the first heartbeat. Later calls reach that engine through the
 * static crashEngine field; before init they do nothing on the engine, and postException returns
 * false. Each method first defers to an ASMUtils handler when one is registered for its index.
 */
package ctrip.android.crash;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.crash.utils.CrashUtils;

public class CtripCrashManager {
    static String crashAppId = "";
    static CrashEngine crashEngine;

    /**
     * The app ID is recorded before the engine is built. Calling init again builds a new engine,
     * runs its setup again, and repoints crashEngine at the newest one.
     */
    public static void init(Context context, String appId, CtripCrashConfig ctripCrashConfig, CrashContextProvider crashContextProvider) {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 1) != null) {
            ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 1).accessFunc(1, new Object[]{context, appId, ctripCrashConfig, crashContextProvider}, null);
            return;
        }
        setCrashAppId(appId);
        crashEngine = new CrashEngine(appId, ctripCrashConfig, crashContextProvider);
    }

    public static void setCrashAppId(String appId) {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 2) != null) {
            ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 2).accessFunc(2, new Object[]{appId}, null);
        } else {
            crashAppId = appId;
        }
    }

    public static boolean postException(Thread thread, Throwable throwable) {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 3).accessFunc(3, new Object[]{thread, throwable}, null)).booleanValue();
        }
        // Read into a local once, so the null check and the call use the same engine.
        CrashEngine engine = crashEngine;
        if (engine != null) {
            return engine.postException(thread, throwable);
        }
        return false;
    }

    public static String getCrashAppId() {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 4) != null) {
            return (String) ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 4).accessFunc(4, new Object[0], null);
        }
        return crashAppId;
    }

    public static void setBlockCrashSender(boolean block) {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 5) != null) {
            ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 5).accessFunc(5, new Object[]{new Byte(block ? (byte) 1 : 0)}, null);
        } else {
            CrashUtils.setBlockCrashSender(block);
        }
    }

    /**
     * Sets the sender block to true rather than flipping it, then asks the engine for a forced
     * heartbeat. Before init, only the block flag is set.
     */
    public static void swipeCrashSenderBlock() {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 6) != null) {
            ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 6).accessFunc(6, new Object[0], null);
            return;
        }
        CrashUtils.setBlockCrashSender(true);
        CrashEngine engine = crashEngine;
        if (engine != null) {
            engine.sendForcedHeartBeat();
        }
    }
}
