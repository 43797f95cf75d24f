/*
 * Builds one selectable currency row: a 64dp-high box holding a title and an optional grey second
 * line, a 22dp SVG choice icon on the right, and a half-dip divider at the bottom. The constructor
 * runs init, which adds the content, then the button, then the line. The button and the line are
 * placed by RelativeLayout rules against the content box's id, so the content must be added first.
 * Selection state lives in mSelectBtn's selected flag, and setSelectBtn redraws the icon from that
 * flag. A tap on the row can only turn selection on; turning it off is left to clearSelected,
 * which the code that owns several rows calls.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.foundation.util.DeviceUtil;

/**
 * @description: 选择币种，包含content text、btn、line
 */

public class PayChooseCurrencyItem extends RelativeLayout {
    /**
     * Scratch LayoutParams, replaced with a new object before each addView, so no two children
     * share one instance.
     */
    private RelativeLayout.LayoutParams mParams = null;
    /**
     * Holds the row's selection state in its selected flag; it stays null until addBtn runs, which
     * is why every reader checks it for null.
     */
    private SVGImageView mSelectBtn = null;

    public PayChooseCurrencyItem(Context context,String titleContent,String content) {
        super(context);
        //控件初始化
        init(titleContent,content);
    }

    /**
     * 控件初始化
     */
    private void init(String titleContent,String content) {
        // If ASMUtils returns a handler for this key and slot 1, the whole build is handed to it
        // and no child views are made here; every method in this class opens with the same guard
        // and its own slot number.
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 1) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 1).accessFunc(1, new Object[]{titleContent, content}, this);
            return;
        }
        // Order matters: addBtn and addLine anchor their layout rules to the id that
        // addContentItem sets.
        addContentItem(titleContent,content);
        addBtn();
        addLine();
    }

    /**
     * 设置标题和内容
     *
     * @param titleContent 标题栏
     */
    private void addContentItem(String titleContent,String content) {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 2) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 2).accessFunc(2, new Object[]{titleContent, content}, this);
            return;
        }
        LinearLayout item = new LinearLayout(getContext());
        // This id is the anchor for the button's and the divider's RelativeLayout rules.
        item.setId(R.id.pay_front_choose_currency_item_id);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // Row height is fixed at DP_64; the divider's ALIGN_BOTTOM puts it on the bottom edge of
        // this box.
        mParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.DP_64));
        addView(item,mParams);
        LinearLayout contentParent =new LinearLayout(getContext());
        contentParent.setOrientation(LinearLayout.VERTICAL);
        TextView titleText =  getTextView(titleContent,R.style.pay_16_222222);
        contentParent.addView(titleText);
        // The second line is optional: with null or empty content only the title is shown, centred
        // vertically.
        if (!TextUtils.isEmpty(content)) {
            TextView contentText =  getTextView(content,R.style.pay_14_999999);
            contentParent.addView(contentText);
        }
        mParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        item.addView(contentParent,mParams);
    }

    /**
     * Makes a bare TextView whose text size and colour come from the given style resource.
     */
    private TextView getTextView(String content,int style) {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 3) != null) {
            return (TextView) ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 3).accessFunc(3, new Object[]{content, style}, this);
        }
        TextView text = new TextView(getContext());
        text.setText(content);
        text.setTextAppearance(getContext(),style);
        return text;
    }


    /**
     * 设置button
     */
    private void addBtn() {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 4) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 4).accessFunc(4, new Object[0], this);
            return;
        }
        mSelectBtn = new SVGImageView(getContext());
        // Draws the unselected icon, since a new view starts with isSelected false.
        setSelectBtn();
        // 22dp square, right-aligned with the content box and vertically centred.
        mParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.DP_22),getResources().getDimensionPixelOffset(R.dimen.DP_22));
        mParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.pay_front_choose_currency_item_id);
        mParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.pay_front_choose_currency_item_id);
        addView(mSelectBtn,mParams);
    }

    /**
     * 设置分割线
     */
    private void addLine() {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 5) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 5).accessFunc(5, new Object[0], this);
            return;
        }
        View line= new View(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.pay_color_ececec));
        // The 0.5 dip height is converted to pixels; ALIGN_BOTTOM puts the line on the content
        // box's bottom edge.
        mParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(0.5f));
        mParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.pay_front_choose_currency_item_id);
        addView(line,mParams);
    }

    /**
     * button的定义
     */
    private void setSelectBtn() {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 6) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Runs once from addBtn right after the icon is made, and again after each change of
        // selection; it picks the selected or unselected SVG from the flag and applies the same
        // tint either way.
        if (mSelectBtn != null) {
            mSelectBtn.setSvgPaintColor(getResources().getColor(R.color.pay_color_19a0f0));
            mSelectBtn.setSvgSrc(mSelectBtn.isSelected() ? R.raw.pay_choose_btn_select_svg : R.raw.pay_choose_btn_unselect_svg, getContext());
        }
    }

    /**
     * 点击事件
     */
    public void setItemClickListener(final OnClickListener listener) {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 7) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 7).accessFunc(7, new Object[]{listener}, this);
            return;
        }
        // Without the icon there is no state to toggle, so no listener is attached.
        if (mSelectBtn == null) {
            return;
        }
        // The listener goes on the whole row, not just the icon, so a tap anywhere in the row
        // selects it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("0778b7b575dd9ceb99b2d92873945685", 1) != null) {
                    ASMUtils.getInterface("0778b7b575dd9ceb99b2d92873945685", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (mSelectBtn != null) {
                    // A tap on a row that is already selected does nothing and does not call the
                    // caller's listener again, so the caller hears only about a change from
                    // unselected to selected.
                    if (mSelectBtn.isSelected()) {
                        return;
                    }
                    mSelectBtn.setSelected(true);
                    setSelectBtn();
                    // The caller's listener runs after the icon is redrawn, so it already sees
                    // isBtnSelected() as true; a null listener still lets the row become selected.
                    OnClickListener userListener = listener;
                    if (userListener != null) {
                        userListener.onClick(v);
                    }
                }
            }
        });
    }

    /**
     * 是否被选中
     *
     * @return true:选中
     */
    public boolean isBtnSelected() {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 8) != null) {
            return (boolean) ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 8).accessFunc(8, new Object[0], this);
        }
        // Returns false when the icon was never created.
        return mSelectBtn != null ? mSelectBtn.isSelected() : false;
    }

    /**
     * 清除选中状态
     */
    public void clearSelected() {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 9) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 9).accessFunc(9, new Object[0], this);
            return;
        }
        if (mSelectBtn != null) {
            // Returns early when the row is already unselected, so clearing an unselected row
            // skips the redraw.
            if (!mSelectBtn.isSelected()) {
                return;
            }
            mSelectBtn.setSelected(false);
            setSelectBtn();
        }
    }

}
