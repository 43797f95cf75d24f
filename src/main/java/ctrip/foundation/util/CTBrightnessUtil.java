/*
 * Brightens an activity window in small steps up to a fixed level and later fades it back.
 * setScreenBrightnessForCRN stores the system brightness as a tag on the content view. When that
 * value is below the target, it ramps the window up with a task that reposts itself every 16 ms.
 * resetScreenBrightness reads the tag back and either clears the override at once or steps down
 * from the target to the stored value, so it relies on the set call having run on the same
 * activity.
 */
package ctrip.foundation.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import ctrip.foundation.R;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CTBrightnessUtil {

    /**
     * Target window brightness on the 0 to 1 scale; the ramp up stops here and the fade down
     * always starts here.
     */
    private static final float rightBrightnessValue = 0.6f;

    public static void setScreenBrightnessForCRN(Activity activity) {
        if (activity == null)
            return;

        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (params == null) {
            return;
        }
        //私有标签，保留原先的window.brightness属性
        float currentValue = getScreenBrightness(activity);
        if (currentValue == -1f)
            currentValue = 0f;
        View content = activity.findViewById(android.R.id.content);
        // The value is stored even when no ramp follows, so a reset with a stored 0.8 clears the
        // override on its first step, at 0.55.
        content.setTag(R.id.brightness_current_value, currentValue);
        if (currentValue >= rightBrightnessValue || currentValue < 0) {
            return;
        }
        // A mutable box is needed because the anonymous task must update the value across its own
        // reposts.
        final BrightnessHolder holder = new BrightnessHolder(currentValue);

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (holder.currentValue >= rightBrightnessValue) {
                    return;
                }
                // Adds 0.015 per tick: starting from 0.3, about 20 ticks reach 0.6.
                holder.currentValue = holder.currentValue + 0.15f / 10;
                params.screenBrightness = holder.currentValue;
                activity.getWindow().setAttributes(params);
                ThreadUtils.postDelayed(this, 16);
            }
        }, 16);
    }

    public static void resetScreenBrightness(Activity activity) {
        if (activity == null)
            return;
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        View content = activity.findViewById(android.R.id.content);
        Object savedBrightness = content.getTag(R.id.brightness_current_value);
        float savedValue = savedBrightness != null ? (float) savedBrightness : -1.0f;

        if (savedValue == -1.0f) {
            // -1 means the window has no brightness override, so the system brightness applies
            // again.
            params.screenBrightness = -1.0f;
            activity.getWindow().setAttributes(params);
            return;
        }
        final BrightnessHolder holder = new BrightnessHolder(rightBrightnessValue);

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fades 0.05 per tick from the target: a stored 0.3 passes 0.55 down to 0.35, then
                // restores once the value is at or below about 0.3.
                holder.currentValue = holder.currentValue - 0.05f;
                if (holder.currentValue <= savedValue) {
                    activity.findViewById(android.R.id.content).setTag(R.id.brightness_current_value, null);
                    params.screenBrightness = -1.0f;
                    activity.getWindow().setAttributes(params);
                    return;
                }
                params.screenBrightness = holder.currentValue;
                activity.getWindow().setAttributes(params);
                ThreadUtils.postDelayed(this, 16);
            }
        }, 16);
    }

    /**
     * 获得当前屏幕亮度，以 0～1 之间的值返回
     */
    public static float getScreenBrightness(Activity activity) {
        int nowBrightnessValue = -1;
        ContentResolver resolver = activity.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }

        // Scales the 0 to 255 setting to two decimals: 128 gives 50.196, which rounds to 50 and
        // returns 0.5.
        return Math.round(nowBrightnessValue / 255.0f * 100f) / 100f;
    }

    private static class BrightnessHolder {
        public float currentValue;

        public BrightnessHolder(float value) {
            currentValue = value;
        }
    }
}
