/*
 * Abstract source of app and user context for crash reporting. Subclasses must supply the source
 * ID, client ID, foreground state and user ID, and may override the other getters. Every
 * non-abstract method first asks ASMUtils.getInterface for a handler, keyed by this class's
 * identifier string and the method's own index; when one exists, its accessFunc result is returned
 * in place of the default. The defaults turn crash capture and logging on and ANR capture and
 * exception filtering off. They return empty strings or empty maps for context, and null for the
 * page ID and the listener. CrashEngine reads these values when it decides which handlers to
 * install and when it appends details to a crash file.
 */
package ctrip.android.crash;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Collections;
import java.util.Map;

public abstract class CrashContextProvider {
    public abstract String getSourceId();

    public abstract String getClientID();

    public abstract boolean isAppOnForeground();

    public abstract String getUserId();

    /**
     * Defaults to true. CrashEngine treats false as switching capture off only when
     * Env.isProductEnv() also holds, so outside production crashes are captured regardless.
     */
    public boolean isCrashOpen() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 2).accessFunc(2, new Object[0], this)).booleanValue();
        }
        return true;
    }

    public boolean isMainProcess() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }
        return true;
    }

    /**
     * ANR capture is opt-in: CrashEngine enables its ANR handler only in the main process, and
     * only when this returns true or the env is not production.
     */
    public boolean isANROpen() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 3).accessFunc(3, new Object[0], this)).booleanValue();
        }
        return false;
    }

    public boolean isLogOpen() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 4).accessFunc(4, new Object[0], this)).booleanValue();
        }
        return true;
    }

    /**
     * Default false, so no throwable is marked for filtering unless a subclass or handler says
     * otherwise.
     */
    public boolean needFilterException(Throwable throwable) {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 5).accessFunc(5, new Object[]{throwable}, this)).booleanValue();
        }
        return false;
    }

    public String getBuildId() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 6) != null) {
            return (String)ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 6).accessFunc(6, new Object[0], this);
        }
        return "";
    }

    public String getLastActivityName() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 7) != null) {
            return (String)ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 7).accessFunc(7, new Object[0], this);
        }
        return "";
    }

    public String getLastFragmentName() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 8) != null) {
            return (String)ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 8).accessFunc(8, new Object[0], this);
        }
        return "";
    }

    public String getLastUrl() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 9) != null) {
            return (String)ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 9).accessFunc(9, new Object[0], this);
        }
        return "";
    }

    /**
     * Returns null rather than the empty string used by the other getters. The crash callback
     * checks with TextUtils.isEmpty, so either value falls back to UBTMobileAgent's page ID.
     */
    public String getPageID() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 10) != null) {
            return (String)ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 10).accessFunc(10, new Object[0], this);
        }
        return null;
    }

    /**
     * The default is an immutable empty map. The crash callback reads the pageFlow, crnURL and
     * hybridURL keys, so a missing key is written into the crash file as the text null.
     */
    public Map<String, Object> extData() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 11) != null) {
            return (Map)ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 11).accessFunc(11, new Object[0], this);
        }
        return Collections.emptyMap();
    }

    public Map<String, Object> extDeviceData() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 12) != null) {
            return (Map)ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 12).accessFunc(12, new Object[0], this);
        }
        return Collections.emptyMap();
    }

    /**
     * Null by default. The crash callback checks for null before invoking cathedCrashCalback.
     */
    public ICrashCatchedListener getCrashCatchedListener() {
        if (ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 13) != null) {
            return (ICrashCatchedListener)ASMUtils.getInterface("03260d3c5a50f33ec455e5bd821ee260", 13).accessFunc(13, new Object[0], this);
        }
        return null;
    }
}
