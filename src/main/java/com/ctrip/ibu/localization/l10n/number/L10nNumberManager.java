/*
 * Formats a number as styled text by passing it to the given contract's localFormat, unless
 * ASMUtils supplies a handler, which then receives both arguments.
 */
package com.ctrip.ibu.localization.l10n.number;

import android.text.Spanned;

import com.ctrip.ibu.localization.l10n.number.factory.NumberContract;
import com.miderel.patchdispatcher.ASMUtils;

public class L10nNumberManager {
    public static Spanned format(Number number, NumberContract contract) {
        if (ASMUtils.getInterface("fe4d4cd6511471113f6cccbbb99764ff", 1) != null) {
            return (Spanned) ASMUtils.getInterface("fe4d4cd6511471113f6cccbbb99764ff", 1).accessFunc(1, new Object[]{number, contract}, null);
        }
        // A null contract makes this call throw NullPointerException.
        return contract.localFormat(number);
    }
}
