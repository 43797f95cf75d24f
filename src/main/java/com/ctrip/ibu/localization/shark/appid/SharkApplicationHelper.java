/*
 * Resolves and holds an application id for a component built from layout attributes, together with
 * a flag that tells whether the id came from the sharkApplicationId styled attribute. create picks
 * the id once, from the attribute, then a non-empty caller value, then the default.
 * setSharkApplicationId replaces the id later and clears the flag. onSaveInstanceState writes both
 * values to a Bundle, and onRestoreInstanceState takes them back as plain arguments. Every method
 * first hands off to a replacement from ASMUtils when one is registered.
 */
package com.ctrip.ibu.localization.shark.appid;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.ctrip.ibu.localization.android.R;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.miderel.patchdispatcher.ASMUtils;

public class SharkApplicationHelper implements SharkApplicationContract {
    /**
     * Bundle keys under which onSaveInstanceState stores the id and the flag.
     */
    private static final String KEY_SHARK_APPLICATION_ID = "key_shark_application_id";
    private static final String KEY_SHARK_APPLICATION_ID_ATTR_ENABLE = "key_shark_application_id_attr_enable";
    /**
     * A single-entry attribute array, so index 0 of the TypedArray always refers to
     * sharkApplicationId.
     */
    private static final int[] ATTRS = { R.attr.sharkApplicationId };

    private String sharkApplicationId;
    /**
     * True only while the current id came from the styled attribute.
     */
    private boolean sharkApplicationIdAttrEnable = false;

    public static SharkApplicationHelper create(
            Context context, AttributeSet attrs, int defStyleAttr, String sharkApplicationId) {
        if (ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 1) != null) {
            return (SharkApplicationHelper) ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 1).accessFunc(1, new Object[]{context, attrs, new Integer(defStyleAttr), sharkApplicationId}, null);
        }
        SharkApplicationHelper helper = new SharkApplicationHelper();
        // Passing defStyleRes 0 means the value can come only from attrs, the theme or
        // defStyleAttr.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);

        // The attribute wins even when the caller also passed an id; for example, attribute "A"
        // and argument "B" give id "A" with the flag set.
        if (a.hasValue(0)) {
            helper.sharkApplicationId = a.getString(0);
            helper.sharkApplicationIdAttrEnable = true;
        } else {
            // TextUtils.isEmpty treats both null and "" as absent, so either case falls through to
            // the default id.
            if (!TextUtils.isEmpty(sharkApplicationId)) {
                helper.sharkApplicationId = sharkApplicationId;
            } else {
                helper.sharkApplicationId = helper.defaultSharkApplicationId();
            }
        }
        // The TypedArray is returned to its pool here and must not be read afterwards.
        a.recycle();

        return helper;
    }

    private SharkApplicationHelper() {
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 2) != null) {
            ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 2).accessFunc(2, new Object[]{outState}, this);
            return;
        }
        outState.putString(KEY_SHARK_APPLICATION_ID, sharkApplicationId);
        outState.putBoolean(KEY_SHARK_APPLICATION_ID_ATTR_ENABLE, sharkApplicationIdAttrEnable);
    }

    public void onRestoreInstanceState(String sharkApplicationId, boolean sharkApplicationIdAttrEnable) {
        if (ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 3) != null) {
            // The boolean is passed to the dispatcher as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 3).accessFunc(3, new Object[]{sharkApplicationId, new Byte(sharkApplicationIdAttrEnable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.sharkApplicationId = sharkApplicationId;
        this.sharkApplicationIdAttrEnable = sharkApplicationIdAttrEnable;
    }

    @Override
    public void setSharkApplicationId(String sharkApplicationId) {
        if (ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 4) != null) {
            ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 4).accessFunc(4, new Object[]{sharkApplicationId}, this);
            return;
        }
        this.sharkApplicationId = sharkApplicationId;
        // An id set in code no longer comes from the attribute, so the flag is cleared.
        this.sharkApplicationIdAttrEnable = false;
    }

    @Override
    public String getSharkApplicationId() {
        if (ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 5) != null) {
            return (String) ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 5).accessFunc(5, new Object[0], this);
        }
        return sharkApplicationId;
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {
        if (ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 6) != null) {
            return (Boolean) ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 6).accessFunc(6, new Object[0], this);
        }
        return sharkApplicationIdAttrEnable;
    }

    @Override
    public String defaultSharkApplicationId() {
        if (ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 7) != null) {
            return (String) ASMUtils.getInterface("abf91b501ddea75990a242f5a8c4516a", 7).accessFunc(7, new Object[0], this);
        }
        // create uses this value only when there is no attribute value and the caller's id is null
        // or empty.
        return I18nConstant.INSTANCE.getDefaultSharkID();
    }
}
