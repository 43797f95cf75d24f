/*
 * Shows a row where the user chooses whether to keep the card for later, with agreement text and
 * an alert icon. Construction inflates the layout and wires the first hot zone. A tap there flips
 * the save icon's selected state, redraws its SVG, then hands the icon to any listener set through
 * setSaveBtnClickListener. The icon's selected flag is the only stored answer: it starts selected
 * and getSaveBtnState reads it. Each method first asks ASMUtils for a handler under a fixed key
 * and its own index; if one comes back, the call and its arguments go there and the method body is
 * skipped.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.foundation.util.StringUtil;

public class SaveUsedCardView extends LinearLayout
{
    /**
     * Its selected flag holds the user's choice: SaveBtnStateChanged flips it and getSaveBtnState
     * reads it.
     */
    private SVGImageView mSaveIcon = null;
    private SVGImageView mAlertIcon = null;
    private TextView mUsedCardAgreement = null;
    /**
     * Caller's callback, which may stay null; it runs after each toggle and receives mSaveIcon
     * rather than the tapped zone.
     */
    private OnClickListener mSaveBtnClickListener = null;
    /**
     * Tap area that toggles the choice; setHotZone1 changes its visibility.
     */
    private LinearLayout mLlSaveCardHotZone1 = null;


    public SaveUsedCardView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // A non-null handler for index 1 takes over the whole setup, so none of the fields below
        // get assigned.
        if (ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 1) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 1).accessFunc(1, new Object[0], this);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.pay_save_usedcard_layout, this);

        mLlSaveCardHotZone1 = (LinearLayout) findViewById(R.id.llSaveCardHotZone1);
        mLlSaveCardHotZone1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("adf1b1fcd0248b965bf1ba3190647bcf", 1) != null) {
                    ASMUtils.getInterface("adf1b1fcd0248b965bf1ba3190647bcf", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The toggle runs before the callback, so the listener already sees the new state
                // through isSelected or getSaveBtnState.
                SaveBtnStateChanged();
                if(mSaveBtnClickListener != null){
                    mSaveBtnClickListener.onClick(mSaveIcon);
                }
            }
        });

        // This view is cast to TextView; setTextTwo sets its text and setTextTwoListener sets its
        // click handler.
        mUsedCardAgreement = (TextView) findViewById(R.id.llSaveCardHotZone2);
        mSaveIcon = (SVGImageView) findViewById(R.id.pay_svgSaveBtn);
        //默认为记住卡选中状态
        mSaveIcon.setSelected(true);
        mAlertIcon = (SVGImageView) findViewById(R.id.pay_alert_icon);
        // The alert icon is tinted and loaded here but kept hidden until setHotZone1 runs.
        mAlertIcon.setSvgPaintColor(getResources().getColor(R.color.pay_color_222222));
        mAlertIcon.setSvgSrc(R.raw.pay_fast_pay_hint, getContext());
        mAlertIcon.setVisibility(GONE);

        // setSelected alone does not change the drawn image; this call loads the checked SVG to
        // match the initial state.
        updateSvgSaveBtn();//设置选中icon
    }



    private void updateSvgSaveBtn(){
        if (ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 2) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Both states use the same color; only the SVG resource depends on isSelected.
        mSaveIcon.setSvgPaintColor(getResources().getColor(R.color.pay_color_19a0f0));
        mSaveIcon.setSvgSrc(mSaveIcon.isSelected()?R.raw.pay_icon_checkout_select_svg:R.raw.pay_icon_checkbox_unselect_svg, getContext());
    }

    private void SaveBtnStateChanged() {
        if (ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 3) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The state is inverted, for example selected true becomes false, and the icon is redrawn
        // to match.
        boolean enable = !mSaveIcon.isSelected();
        mSaveIcon.setSelected(enable);
        updateSvgSaveBtn();
    }

    public void setSaveBtnClickListener(OnClickListener btnClickListener) {
        if (ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 4) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 4).accessFunc(4, new Object[]{btnClickListener}, this);
            return;
        }
        mSaveBtnClickListener = btnClickListener;
    }
    /**
     *设置分割线第二项点击事件
     */
    public void setTextTwoListener(OnClickListener btnClickListener) {
        if (ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 5) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 5).accessFunc(5, new Object[]{btnClickListener}, this);
            return;
        }
        if (mUsedCardAgreement != null)
            mUsedCardAgreement.setOnClickListener(btnClickListener);

    }

    public boolean getSaveBtnState() {
        if (ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 6).accessFunc(6, new Object[0], this)).booleanValue();
        }
        // If the icon was not found, this reports false, meaning the card is not saved.
        if (mSaveIcon != null)
            return mSaveIcon.isSelected();
        return false;
    }

    /**
     * 设置第二条分割线的显示状态
     * @param visibility
     */
    public void setHotZone1(int visibility) {
        if (ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 7) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 7).accessFunc(7, new Object[]{Integer.valueOf(visibility)}, this);
            return;
        }
        if (mLlSaveCardHotZone1 != null)
            mLlSaveCardHotZone1.setVisibility(visibility);

        // The alert icon becomes visible on every call that gets this far, whatever visibility is
        // passed. For example, GONE hides the hot zone but still shows the icon.
        mAlertIcon.setVisibility(VISIBLE);
    }

    /**
     * 设置保存银行卡第一条分割线的文案
     * @param text
     */
    public void setTextOne(String text) {
        if (ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 8) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 8).accessFunc(8, new Object[]{text}, this);
            return;
        }
        // Null or empty text leaves the current label unchanged.
        if (StringUtil.isEmpty(text)) {
            return;
        }
        // The label is looked up on every call instead of being kept in a field.
        TextView textView = (TextView) findViewById(R.id.pay_save_card_text);
        textView.setText(text);
    }

    /**
     * 设置保存银行卡第二条分割线的文案
     * @param text
     */
    public void setTextTwo(String text) {
        if (ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 9) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 9).accessFunc(9, new Object[]{text}, this);
            return;
        }
        if (StringUtil.isEmpty(text)) {
            return;
        }
        if (mUsedCardAgreement != null)
            mUsedCardAgreement.setText(text);
    }
}
