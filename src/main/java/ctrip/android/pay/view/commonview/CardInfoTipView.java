/*
 * Shows a tip message, centred vertically with 15dp of padding on each side, in one of three ways.
 * With text and no keyword, it uses one background and one text style across the whole message.
 * With a keyword, it uses another background and a base style, and highlights the first place the
 * keyword appears. The resource overload sets the background, text and text appearance directly
 * from resource ids.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;

/**
 * 顶部卡信息Tip文案及操作说明信息统一展示组件
 */
public class CardInfoTipView extends TextView {

    public CardInfoTipView(Context context) {
        this(context, null);
    }

    public CardInfoTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInfoTipView(Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        if (ASMUtils.getInterface("229d7ccebd39a540fba8fe28fe440684", 1) != null) {
            ASMUtils.getInterface("229d7ccebd39a540fba8fe28fe440684", 1).accessFunc(1, new Object[0], this);
            return;
        }
        setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding only; top and bottom stay 0, so the gravity alone centres the text
        // vertically.
        setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_15), 0,
                getResources().getDimensionPixelOffset(R.dimen.DP_15), 0);
    }

    /**
     * 根据文本和关键字(关键字不为空和现实文本内包含情况下关键字高亮)显示文本信息
     */
    public void setTipText(String content, String key) {

        if (ASMUtils.getInterface("229d7ccebd39a540fba8fe28fe440684", 2) != null) {
            ASMUtils.getInterface("229d7ccebd39a540fba8fe28fe440684", 2).accessFunc(2, new Object[]{content, key}, this);
            return;
        }
        // Null or empty content is set as it is, with the background left over from the previous
        // call.
        if (!TextUtils.isEmpty(content)) {
            try {
                // A null key, as passed by setTipText(String), takes this branch.
                if (TextUtils.isEmpty(key)) {
                    setBackgroundColor(getResources()
                            .getColor(R.color.pay_color_fff4ea));
                    SpannableString spanStr = new SpannableString(content);
                    // The span covers the full text, so this style resource sets the appearance of
                    // every character.
                    spanStr.setSpan(
                            new TextAppearanceSpan(getContext(),
                                    R.style.pay_12_ff4e27), 0,
                            content.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    super.setText(spanStr);
                } else {
                    setBackgroundColor(getResources()
                            .getColor(R.color.pay_color_f4f8ff));
                    // indexOf finds only the first occurrence: for content "Pay with card 1234"
                    // and key "1234" the index is 14 and the highlight covers 14 to 18, while
                    // later repeats of the key keep the base style.
                    int index = content.indexOf(key);
                    // When the key is absent the text is shown with the base style only.
                    SpannableString spanStr = new SpannableString(content);
                    spanStr.setSpan(
                            new TextAppearanceSpan(getContext(),
                                    R.style.pay_12_666666), 0,
                            content.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (index >= 0) {
                        // Laid over the base span on the keyword's range only.
                        spanStr.setSpan(
                                new TextAppearanceSpan(getContext(),
                                        R.style.pay_12_ff9913), index,
                                index + key.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    super.setText(spanStr);
                }
            } catch (Exception e) {
                // A failure while styling is printed and the previous text stays shown, although
                // the background may already have changed.
                e.printStackTrace();
            }

        } else {
            super.setText(content);
        }
    }

    /**
     * 只设置文本内容显示
     */
    public void setTipText(String content) {

        if (ASMUtils.getInterface("229d7ccebd39a540fba8fe28fe440684", 3) != null) {
            ASMUtils.getInterface("229d7ccebd39a540fba8fe28fe440684", 3).accessFunc(3, new Object[]{content}, this);
            return;
        }
        // Delegates with a null key, so the message gets the no-keyword background and style.
        setTipText(content, null);
    }

    /**
     * 设置文本/背景颜色/样式显示
     */
    public void setTipText(int resId, int bgColorResId,
                           int styleResId) {

        if (ASMUtils.getInterface("229d7ccebd39a540fba8fe28fe440684", 4) != null) {
            ASMUtils.getInterface("229d7ccebd39a540fba8fe28fe440684", 4).accessFunc(4, new Object[]{new Integer(resId), new Integer(bgColorResId), new Integer(styleResId)}, this);
            return;
        }
        // bgColorResId must name a colour and resId a string, or Resources throws.
        setBackgroundColor(getResources()
                .getColor(bgColorResId));
        super.setText(getResources()
                .getString(resId));
        // setTextAppearance styles the whole TextView; spans from an earlier call are gone,
        // because setText has just replaced the text with a plain string.
        super.setTextAppearance(getContext(),
                styleResId);
    }
}
