package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;

/**
 * Maps a category code to a display name, a stroke background drawable and an ARGB text colour.
 * The hotel pair and the flight pair share their name and styling.
 */
public enum ChatOPCategory {
    UNKNOWN("", R.string.imkit_op_category_default, R.drawable.chat_stroke_bg_0086f6, 0xFF25A5F1),
    HOTEL("HTL", R.string.imkit_op_category_hotel, R.drawable.chat_stroke_bg_fc7a7a, 0xFFFC7A7A),
    HOTEL_INN("HTLI", R.string.imkit_op_category_hotel, R.drawable.chat_stroke_bg_fc7a7a, 0xFFFC7A7A),
    FLIGHT("FLT", R.string.imkit_op_category_flight, R.drawable.chat_stroke_bg_0086f6, 0xFF25A5F1),
    FLIGHT_INT("FLIT", R.string.imkit_op_category_flight, R.drawable.chat_stroke_bg_0086f6, 0xFF25A5F1),
    CAR("CAR", R.string.imkit_op_category_car, R.drawable.chat_stroke_bg_0086f6, 0xFF25A5F1),
    TRAIN("TRAIN", R.string.imkit_op_category_train, R.drawable.chat_stroke_bg_0086f6, 0xFF25A5F1);

    private String code;
    private String name;
    /**
     * resID holds the drawable resource, not the string resource, which is only used to fill name.
     */
    private int resID;
    private int textColor;

    ChatOPCategory(String code, @StringRes int resID1, @DrawableRes int resID2, int textColor) {
        this.code = code;
        // The name is resolved once, when the enum is initialised, using a null context. It is
        // stored in the field and never re-read here.
        this.name = Utils.getStringRes(null, resID1);
        this.resID = resID2;
        this.textColor = textColor;
    }

    public String getName() {
        if (ASMUtils.getInterface("ac377bbeaf36aed06cca03e974ab938b", 3) != null) {
            return (String) ASMUtils.getInterface("ac377bbeaf36aed06cca03e974ab938b", 3).accessFunc(3, new Object[0], this);
        }
        return name;
    }

    public int getResID() {
        if (ASMUtils.getInterface("ac377bbeaf36aed06cca03e974ab938b", 4) != null) {
            return (int) ASMUtils.getInterface("ac377bbeaf36aed06cca03e974ab938b", 4).accessFunc(4, new Object[0], this);
        }
        return resID;
    }

    public int getTextColor() {
        if (ASMUtils.getInterface("ac377bbeaf36aed06cca03e974ab938b", 5) != null) {
            return (int) ASMUtils.getInterface("ac377bbeaf36aed06cca03e974ab938b", 5).accessFunc(5, new Object[0], this);
        }
        return textColor;
    }

    /**
     * Matching is exact and case-sensitive. Null, empty or unknown codes give UNKNOWN, never null.
     * The codes repeat the constructor arguments, so a new constant also needs a branch here.
     */
    public static ChatOPCategory getCategoryByCode(String code) {
        if (ASMUtils.getInterface("ac377bbeaf36aed06cca03e974ab938b", 6) != null) {
            return (ChatOPCategory) ASMUtils.getInterface("ac377bbeaf36aed06cca03e974ab938b", 6).accessFunc(6, new Object[]{code}, null);
        }
        if (TextUtils.isEmpty(code)) {
            return ChatOPCategory.UNKNOWN;
        }
        if (code.equals("HTL")) {
            return ChatOPCategory.HOTEL;
        } else if (code.equals("HTLI")) {
            return ChatOPCategory.HOTEL_INN;
        } else if (code.equals("FLT")) {
            return ChatOPCategory.FLIGHT;
        } else if (code.equals("FLIT")) {
            return ChatOPCategory.FLIGHT_INT;
        } else if (code.equals("CAR")) {
            return ChatOPCategory.CAR;
        } else if (code.equals("TRAIN")) {
            return ChatOPCategory.TRAIN;
        }
        return ChatOPCategory.UNKNOWN;
    }
}
