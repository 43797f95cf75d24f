/*
 * Reads and changes screen brightness: the brightness mode and level in the system settings of the
 * application context, and a brightness override on one Activity's window. Each static method
 * first asks ASMUtils for a handler under one shared key and its own index; when one is returned,
 * the call goes to that handler and the local body is skipped. Reads fall back to a default when
 * the setting is missing. The two mode writers change a system-wide setting, which the platform
 * only allows with the write-settings permission.
 */
package ctrip.android.pay.view.qrcode;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

public class BrightnessUtil {
    /**
     * True only when SCREEN_BRIGHTNESS_MODE equals the automatic constant; a missing setting
     * prints the stack trace and yields false.
     */
    public static boolean isAutoBrightness() {
        if (ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 1) != null)
            return (boolean) ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 1).accessFunc(1, new Object[0], null);
        try {
            return Settings.System.getInt(FoundationContextHolder.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the raw SCREEN_BRIGHTNESS value, on the platform's 0 to 255 scale. A missing setting
     * also returns 0, so callers cannot tell a dark screen from an unknown one.
     */
    public static int getSystemBrightness() {
        if (ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 2) != null)
            return (int) ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 2).accessFunc(2, new Object[0], null);
        try {
            return Settings.System.getInt(FoundationContextHolder.getApplication().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sets the system mode to manual. The change is not scoped to this app and stays until
     * startAutoBrightness or the user changes it back.
     */
    public static void stopAutoBrightness() {
        if (ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 3) != null) {
            ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 3).accessFunc(3, new Object[0], null);
            return;
        }
        Settings.System.putInt(FoundationContextHolder.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void startAutoBrightness() {
        if (ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 4) != null) {
            ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 4).accessFunc(4, new Object[0], null);
            return;
        }
        Settings.System.putInt(FoundationContextHolder.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Changes only this activity's window, not the system setting; screenBrightness runs from 0 to
     * 1, and a negative value leaves the user's preference in force.
     */
    public static void setSystemBrightness(Activity activity, float screenBrightness) {
        if (ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 5) != null) {
            ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 5).accessFunc(5, new Object[]{activity, new Float(screenBrightness)}, null);
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = screenBrightness;
        // Changing the returned params alone does not apply them; setAttributes pushes the new
        // value to the window.
        activity.getWindow().setAttributes(lp);
    }
}
