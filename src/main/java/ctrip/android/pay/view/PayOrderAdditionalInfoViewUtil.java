/*
 * Turns a PayOrderAdditionalInfoModel into a vertical view tree: an optional description block,
 * then a list of detail rows, separated by 1px grey dividers. getViewByAdditionalInfo is the
 * entry; it gives unstyled description spannables a default style, adds the description with 15dp
 * side margins, then a divider and the rows built by getDetailView. getDetailView recurses:
 * top-level rows put name and value side by side with a remark below, and a row with sub-details
 * shows a nested non-vertical list in place of its value. Styles come from TextStyle's mutable
 * static ids, read at build time, and each static method defers to ASMUtils.getInterface first.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.business.pay.bus.model.PayOrderAdditionalDetailInfoModel;
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel;
import ctrip.business.util.DeviceInfoUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * @Description: 根据Model构造描述、详情的View
 */
public class PayOrderAdditionalInfoViewUtil {
    /**
     * Pixel sizes are computed once at class initialisation and shared by every view built here.
     */
    private static int DIP10 = DeviceInfoUtil.getPixelFromDip(10);
    private static int DIP15 = DeviceInfoUtil.getPixelFromDip(15);

    /**
     * 描述：根据PayOrderAdditionalInfoModel构造描述、详情View
     */
    public static LinearLayout getViewByAdditionalInfo(Context context,
                                                       PayOrderAdditionalInfoModel industryDetailInfo, boolean isVertical,
                                                       LinearLayout parentLayout) {
        if (ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 1) != null) {
            // The boolean is packed as a Byte of 1 or 0 inside the argument array, and
            // accessFunc's result is returned in place of the built layout.
            return (LinearLayout) ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 1).accessFunc(1, new Object[]{context, industryDetailInfo, new Byte(isVertical ? (byte) 1 : (byte) 0), parentLayout}, null);
        }

        // Children are appended to the caller's layout and nothing is removed first, so two calls
        // on one parent stack two copies.
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = getParentParams(context);
        Spannable description = industryDetailInfo.getDescriptionTitle();
        Spannable descriptionContent = industryDetailInfo.getDescriptionContent();
        // A default style is added only to a SpannableString with no spans; the model's spannable
        // is changed in place. When the span count cannot be read it comes back as 1, which leaves
        // the text as it was.
        if (description instanceof SpannableString && getSpannableSpanCount((SpannableString) description) < 1) {
            description.setSpan(new TextAppearanceSpan(context, TextStyle.nameStyle), 0, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (descriptionContent instanceof SpannableString && getSpannableSpanCount((SpannableString) descriptionContent) < 1) {
            descriptionContent.setSpan(new TextAppearanceSpan(context, TextStyle.remarkStyle), 0, descriptionContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        boolean hasDescription = false;
        // Either non-empty part is enough to show the block, and hasDescription then decides
        // whether a divider separates it from the details.
        if ((!TextUtils.isEmpty(description) || !TextUtils.isEmpty(descriptionContent))) {
            parentLayout.addView(getDescriptionView(context, description, descriptionContent), params);
            hasDescription = true;
        }
        ArrayList<PayOrderAdditionalDetailInfoModel> detailInfoModels = industryDetailInfo.detailInfoList;
        if (detailInfoModels != null && detailInfoModels.size() > 0) {
            if (hasDescription) {
                parentLayout.addView(createDividerView(context));
            }
            // The top-level list is always built in vertical mode, which cuts names to four
            // characters and indents rows by 15dp.
            View detailView = getDetailView(context, detailInfoModels, true);
            if (detailView != null) {
                parentLayout.addView(detailView);
            }
        }
        return parentLayout;
    }

    /**
     * Reads the private mSpanCount field by reflection from the class that declares it, walking up
     * from the runtime class; null input or a missing or unreadable field gives 1.
     */
    private static int getSpannableSpanCount(SpannableString spannableString) {
        if (ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 2) != null) {
            return (int) ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 2).accessFunc(2, new Object[]{spannableString}, null);
        }
        int count = 1;
        if (spannableString != null) {
            try {
                // mSpanCount is declared on SpannableStringInternal when that class is in the hierarchy
                Class<?> clz = spannableString.getClass().getSuperclass().getSuperclass();
                // When the grandparent is already the root class, step back down to the direct
                // superclass.
                if (clz.getSuperclass() == null) {
                    clz = spannableString.getClass().getSuperclass();
                }
                // Move one more level up when the next class is SpannableStringInternal, compared
                // by simple name without case.
                if ("SpannableStringInternal".equalsIgnoreCase(clz.getSuperclass().getSimpleName())) {
                    clz = clz.getSuperclass();
                }
                Field field = clz.getDeclaredField("mSpanCount");
                field.setAccessible(true);
                count = (Integer) field.get(spannableString);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Stacks the title (one line) over the content (up to two lines), both ellipsized at the end;
     * a part is skipped only when null, so an empty non-null spannable still gets an empty
     * TextView.
     */
    private static View getDescriptionView(Context context, Spannable description, Spannable descriptionContent) {
        if (ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 3) != null) {
            return (View) ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 3).accessFunc(3, new Object[]{context, description, descriptionContent}, null);
        }
        LinearLayout view = new LinearLayout(context);
        // One params object serves both children; it is not changed after this.
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentParams.gravity = Gravity.CENTER_VERTICAL;
        view.setOrientation(LinearLayout.VERTICAL);
        if (description != null) {
            TextView title = new TextView(context);
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setText(description);
            view.addView(title, parentParams);
        }
        if (descriptionContent != null) {
            TextView titleContent = new TextView(context);
            titleContent.setMaxLines(2);
            titleContent.setEllipsize(TextUtils.TruncateAt.END);
            titleContent.setText(descriptionContent);
            view.addView(titleContent, parentParams);
        }
        return view;
    }

    /**
     * Example in vertical mode: a row named "Passenger" with value "A" and a remark gives "Pass"
     * in a 90dp column, "A" filling the rest with a 15dp right margin, and the remark below,
     * indented 90dp.
     */
    private static View getDetailView(Context context, ArrayList<PayOrderAdditionalDetailInfoModel> detailList,
                                      boolean isVertical) {
        if (ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 4) != null) {
            return (View) ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 4).accessFunc(4, new Object[]{context, detailList, new Byte(isVertical ? (byte) 1 : (byte) 0)}, null);
        }
        // A null list yields null, which callers must check; an empty list yields an empty layout.
        if (context == null || detailList == null) {
            return null;
        }

        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.gravity = Gravity.LEFT;
        // Vertical lists indent from the left; nested lists keep 15dp clear on the right instead.
        if (isVertical) {
            contentLayoutParams.leftMargin = DIP15;
        } else {
            contentLayoutParams.rightMargin = DIP15;
        }
        // Shared by many children in this call and never altered, unlike the per-view params made
        // inside the loop.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(DeviceInfoUtil.getPixelFromDip(90), LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f);
        LinearLayout.LayoutParams remarkParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < detailList.size(); i++) {
            PayOrderAdditionalDetailInfoModel payOrderDetailInfo = detailList.get(i);
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout titleLlayout = new LinearLayout(context);
            titleLlayout.setOrientation(LinearLayout.HORIZONTAL);
            if (!TextUtils.isEmpty(payOrderDetailInfo.name)) {
                TextView name = new TextView(context);
                name.setEllipsize(TextUtils.TruncateAt.END);   // 设置省略的位置
                String nameText = payOrderDetailInfo.name;
                // Only the top level truncates: "Passenger" becomes "Pass", while a nested name
                // keeps its full text.
                if (isVertical && nameText.length() > 4) {
                    nameText = nameText.substring(0, 4);
                }
                name.setText(nameText);
                // The name and value styles swap between the two modes, so nested names use the
                // darker value style.
                if (isVertical) {
                    name.setTextAppearance(context, TextStyle.nameStyle);
                } else {
                    name.setTextAppearance(context, TextStyle.valueStyle);
                }
                if (isVertical) {
                    name.setMaxLines(1);
                    titleLlayout.addView(name, nameParams);
                } else {
                    //如果value没有值，则name占满一行，maxLines==1
                    if (TextUtils.isEmpty(payOrderDetailInfo.value)) {
                        name.setMaxLines(1);
                        titleLlayout.addView(name, layoutParams);
                    } else {
                        // With a value present, the nested name keeps the fixed 90dp column.
                        titleLlayout.addView(name, nameParams);
                    }
                }
            } else {
                // An empty name still reserves the 90dp column with a blank View, so values stay
                // aligned with named rows.
                View nameView = new View(context);
                titleLlayout.addView(nameView, nameParams);
            }
            itemLayout.addView(titleLlayout, layoutParams);
            // Sub-details replace both value and remark; the nested list sits beside the name in
            // the same horizontal row.
            if (payOrderDetailInfo.subDetailInfoList != null && payOrderDetailInfo.subDetailInfoList.size() > 0) {
                View subDetailView = getDetailView(context, payOrderDetailInfo.subDetailInfoList, false);
                titleLlayout.addView(subDetailView, layoutParams);
            } else {
                if (!TextUtils.isEmpty(payOrderDetailInfo.value)) {
                    TextView value = new TextView(context);
                    value.setMaxLines(1);
                    // Nested values are right-aligned, so name and value sit at opposite ends of
                    // the row.
                    if (!isVertical) {
                        value.setGravity(Gravity.RIGHT);
                    }
                    value.setEllipsize(TextUtils.TruncateAt.END);
                    value.setText(payOrderDetailInfo.value);
                    if (isVertical) {
                        value.setTextAppearance(context, TextStyle.valueStyle);
                    } else {
                        value.setTextAppearance(context, TextStyle.nameStyle);
                    }
                    if (isVertical) {
                        // Fresh params per value so the 15dp right margin does not leak into the
                        // shared layoutParams.
                        LinearLayout.LayoutParams valueLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        valueLayoutparams.rightMargin = DIP15;
                        titleLlayout.addView(value, valueLayoutparams);
                    } else {
                        titleLlayout.addView(value, layoutParams);
                    }
                }
                if (!TextUtils.isEmpty(payOrderDetailInfo.remark)) {
                    TextView remark = new TextView(context);
                    remark.setMaxLines(2);
                    remark.setEllipsize(TextUtils.TruncateAt.END);
                    remark.setText(payOrderDetailInfo.remark);
                    remark.setTextAppearance(context, TextStyle.remarkStyle);
                    // The 90dp left margin lines the remark up under the value column, past the
                    // name.
                    if (isVertical) {
                        LinearLayout.LayoutParams newRemarkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        newRemarkParams.rightMargin = DIP15;
                        newRemarkParams.leftMargin = DeviceInfoUtil.getPixelFromDip(90);
                        itemLayout.addView(remark, newRemarkParams);
                    } else {
                        itemLayout.addView(remark, layoutParams);
                    }
                }
            }
            // A divider goes before every row except the first; only vertical lists indent it 15dp
            // on the left.
            if (isVertical) {
                if (i > 0) {
                    View dividerView = createDividerView(context);
                    LinearLayout.LayoutParams dividerViewParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
                    dividerViewParams.leftMargin = DIP15;
                    dividerView.setLayoutParams(dividerViewParams);
                    contentView.addView(dividerView);
                }
                contentView.addView(itemLayout, contentLayoutParams);
            } else {
                if (i > 0) {
                    View dividerView = createDividerView(context);
                    LinearLayout.LayoutParams dividerViewParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
                    dividerView.setLayoutParams(dividerViewParams);
                    contentView.addView(dividerView);
                }
                contentView.addView(itemLayout, contentLayoutParams);
            }
        }
        return contentView;
    }

    /**
     * Full-width params with 15dp on each side, used for the description block.
     */
    private static LinearLayout.LayoutParams getParentParams(Context context) {
        if (ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 5) != null) {
            return (LinearLayout.LayoutParams) ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 5).accessFunc(5, new Object[]{context}, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        params.leftMargin = params.rightMargin = DIP15;
        return params;
    }

    /**
     * 创建同一行中单独条目之间的横杠
     */
    protected static View createDividerView(Context context) {
        if (ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 6) != null) {
            return (View) ASMUtils.getInterface("f8c09b9f98e617d5f53bde416865d865", 6).accessFunc(6, new Object[]{context}, null);
        }
        // A 1px high full-width line with 10dp above and below, in opaque grey.
        View view = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.bottomMargin = layoutParams.topMargin = DIP10;
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        // Params are set on the view so callers can cast them back to LinearLayout params and
        // change margins, as getDetailView does.
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.argb(255, 228, 228, 228));
        return view;
    }

    /**
     * Public mutable style resource ids; reassigning one changes the styling of every view built
     * after that.
     */
    public static class TextStyle {
        public static int nameStyle = R.style.pay_text_14_666666;
        public static int valueStyle = R.style.pay_text_14_333333;
        public static int remarkStyle = R.style.pay_text_13_999999;
    }
}
