/*
 * Builds styled text for pay screens. One genSpannableString joins a list of remind models into a
 * single builder, making each piece bold or red according to its flags. The other joins a content
 * string and a unit string, each styled with its own text appearance. isEmpty treats null and
 * zero-length builders as empty. Each static method first forwards to an ASMUtils handler when one
 * is registered under this class's key.
 */
package ctrip.android.pay.business;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.business.pay.bus.model.PayRemindModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public final class Spans {
    public static final SpannableStringBuilder genSpannableString(ArrayList<PayRemindModel> array) {
        SpannableString spannableString;
        if (ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 1) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 1).accessFunc(1, new Object[]{array}, null);
        }
        // A list that CommonUtil.isListEmpty reports as empty yields a new empty builder, not
        // null.
        if (CommonUtil.isListEmpty(array)) {
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (PayRemindModel remind : array) {
            // Null models and models with null or empty text are skipped entirely, so nothing is
            // appended and their flags have no effect.
            if (remind != null && !StringUtil.emptyOrNull(remind.text)) {
                spannableString = new SpannableString(remind.text);
                Boolean isBold = remind.isBold;
                boolean isRedText = false;
                // Either flag may be null, and null counts as false. For example, isBold null with
                // isRed TRUE gives only the color span.
                boolean isBolded = isBold == null ? false : isBold.booleanValue();
                Boolean isRed = remind.isRed;
                if (isRed != null) {
                    isRedText = isRed.booleanValue();
                }
                if (isBolded) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE means text
                    // inserted later at either edge does not take the span.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (isRedText) {
                    // The color is resolved from CodeBasedThemeHelper.getResId(1) through
                    // PayResourcesUtilKt. Both spans cover the whole piece and can apply together.
                    spannableString.setSpan(new ForegroundColorSpan(PayResourcesUtilKt.getColor(CodeBasedThemeHelper.getResId(1))), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Pieces are appended in list order with no separator, so texts "Pay " and "now"
                // give "Pay now".
                builder.append(spannableString);
            }
        }
        return builder;
    }

    public static final boolean isEmpty(SpannableStringBuilder it) {
        return ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 2) != null ? ((Boolean) ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 2).accessFunc(2, new Object[]{it}, null)).booleanValue() : it == null || it.length() <= 0;
    }

    public static final SpannableStringBuilder genSpannableString(String content, String unit) {
        if (ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 3) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 3).accessFunc(3, new Object[]{content, unit}, null);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Both text appearances are resolved against the application context held by
        // CtripPayInit.INSTANCE.
        Context context = CtripPayInit.INSTANCE.getApplication().getApplicationContext();
        // Either part may be missing: empty content gives only the styled unit, and both empty
        // give an empty builder. Content always comes before unit.
        if (!StringUtil.emptyOrNull(content)) {
            SpannableString contentText = new SpannableString(content);
            contentText.setSpan(new TextAppearanceSpan(context, ctrip.android.pay.R.style.pay_style_hotel_detail_content), 0, contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(contentText);
        }
        if (!StringUtil.emptyOrNull(unit)) {
            SpannableString unitText = new SpannableString(unit);
            unitText.setSpan(new TextAppearanceSpan(context, ctrip.android.pay.R.style.pay_style_hotel_detail_suffix), 0, unitText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(unitText);
        }
        return sb;
    }
}
