/*
 * Lays out an info bar row in which the label keeps a fixed width and the value text takes all the
 * remaining horizontal space. initFromAttributes runs the parent setup, then gives the label a
 * fixed width with zero weight and gives the value zero width with weight 1, left-aligned,
 * vertically centred and unpadded. The other two public methods adjust those same views later.
 * Each method first asks ASMUtils for a handler under this class key and its own index; if one is
 * returned, the call goes to it and the method's own body is skipped.
 */
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;

/**
 * 通用信息条,Title固定宽度
 * 
 */
public class CtripCommonInfoBar extends CtripInfoBar {

    /**
     * Width in dp, converted to pixels through DeviceUtil.getPixelFromDip. It is used when
     * labelWidth is 0, and always by setLableTextAlignLeft.
     */
    protected final static int DEFAULT_LABEL_WIDTH = 100;

    public CtripCommonInfoBar(Context context) {
        this(context, null);
    }

    public CtripCommonInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The padding here is the compound drawable padding, the gap between the text and its
     * drawables, not the view's own padding. The handler path passes both ints under index 1.
     */
    public void setValueTextGravityAndPadding(int gravity, int padding) {
        if (ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 1) != null) { // isSupport
                                                                                    // Fix
                                                                                    // Patch
            ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 1).accessFunc(1, new Object[] { gravity,
                    padding }, this); // 注意此处的参数和返回类型
            return;
        }
        this.mValueText.setGravity(gravity);
        this.mValueText.setCompoundDrawablePadding(padding);
    }

    @Override
    public void initFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 2) != null) { // isSupport
                                                                                    // Fix
                                                                                    // Patch
            ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 2).accessFunc(2, new Object[] { context, attrs,
                    defStyle }, this); // 注意此处的参数和返回类型
            return;
        }
        // The parent setup runs first so that the layout changes below override whatever it
        // applied to the two views.
        super.initFromAttributes(context, attrs, defStyle);
        // The cast requires the label's params to be LinearLayout.LayoutParams; other params throw
        // ClassCastException.
        LinearLayout.LayoutParams labelLayoutParams = (LinearLayout.LayoutParams) mLabelText.getLayoutParams();
        // 为0，使用默认宽度
        labelLayoutParams.width = labelWidth == 0 ? DeviceUtil.getPixelFromDip(this.getResources()
                .getDisplayMetrics(), DEFAULT_LABEL_WIDTH) : labelWidth;
        labelLayoutParams.weight = 0.0f;
        mLabelText.setLayoutParams(labelLayoutParams);
        // 默认左对齐
        mValueText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mValueText.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams valueLayoutParams = (LinearLayout.LayoutParams) mValueText.getLayoutParams();
        // Zero width plus weight 1 lets the LinearLayout give the value all leftover width. For
        // example, in a 360 px row with a 200 px label, the value gets 160 px, before margins.
        valueLayoutParams.width = 0;
        valueLayoutParams.weight = 1.0f;
        mValueText.setLayoutParams(valueLayoutParams);
        // 如有需要自行修改左右对齐

    }

    ;

    /**
     * Resets the label to the default width even when a custom labelWidth was applied, and pins it
     * to the left and top of the row. Index 3 carries no arguments.
     */
    public void setLableTextAlignLeft() {
        if (ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 3) != null) { // isSupport
                                                                                    // Fix
                                                                                    // Patch
            ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 3).accessFunc(3, new Object[] {}, this); // 注意此处的参数和返回类型
            return;
        }
        LinearLayout.LayoutParams lableLayoutParams = (LinearLayout.LayoutParams) mLabelText.getLayoutParams();
        lableLayoutParams.width = DeviceUtil.getPixelFromDip(
                this.getResources().getDisplayMetrics(), DEFAULT_LABEL_WIDTH);
        lableLayoutParams.weight = 0.0f;
        lableLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLabelText.setLayoutParams(lableLayoutParams);
    }

}
