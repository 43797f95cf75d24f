/*
 * Builds a vertical currency chooser from a PayChooseCurrencyViewModel: an optional fee tip, up to
 * two PayChooseCurrencyItem rows taken from positions 0 and 1 of currencyInfos, and a bottom tip
 * text. init wires the two rows so that choosing one clears the other. After any tap, the tapped
 * row is selected and the other row is not. getSelectValue reads the rows in order and reports
 * DCC, EDC or -1. With a null view model nothing is built and both rows stay null, so
 * getSelectValue returns -1.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.view.viewmodel.PayChooseCurrencyViewModel;
import ctrip.android.pay.view.viewmodel.PayTextModel;

import java.util.ArrayList;

/**
 * @description: 选择币种控件
 */

public class PayChooseCurrencyView extends LinearLayout {
    //表示DCC
    public final static byte DCC = 1;
    //表示EDC
    public final static byte EDC = 2;
    /**
     * Rows built from currencyInfos positions 0 and 1. Either one is null when its entry is
     * missing or null, and every use checks for that.
     */
    private PayChooseCurrencyItem mDccItem = null, mEdcItem = null;
    /**
     * Scratch params, rebuilt before each addView.
     */
    private LinearLayout.LayoutParams mParams  = null;


    public PayChooseCurrencyView(Context context, final PayChooseCurrencyViewModel payChooseCurrencyViewModel) {
        super(context);
        //控件初始化
        init(payChooseCurrencyViewModel);

    }

    /**
     * 控件初始化
     */
    private void init(final PayChooseCurrencyViewModel payChooseCurrencyViewModel) {
        if (ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 1) != null) {
            ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 1).accessFunc(1, new Object[]{payChooseCurrencyViewModel}, this);
            return;
        }
        // A null model leaves the view empty, with no orientation, params, rows or listeners set.
        if (payChooseCurrencyViewModel == null) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The 24dp fee tip line is added only when feeTip has text; charge is passed to
        // CardInfoTipView along with it.
        if (!TextUtils.isEmpty(payChooseCurrencyViewModel.feeTip)) {
            CardInfoTipView feeTip = new CardInfoTipView(getContext());
            feeTip.setTipText(payChooseCurrencyViewModel.feeTip, payChooseCurrencyViewModel.charge);
            mParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.DP_24));
            addView(feeTip,mParams);
        }
        //表示DCC
        mDccItem = addPayChooseCurrencyItem(payChooseCurrencyViewModel.currencyInfos, 0);
        // Position 0 pairs with DCC and position 1 with EDC, which is the pairing getSelectValue
        // reports. initListener must run after both rows are assigned, because it only wires rows
        // that are non-null.
        mEdcItem = addPayChooseCurrencyItem(payChooseCurrencyViewModel.currencyInfos, 1);
        //底部提示文案
        addBottomTip(payChooseCurrencyViewModel.bottomTip);
        //添加按钮事件
        initListener();
    }

    /**
     * 添加币种条目
     */
    private PayChooseCurrencyItem addPayChooseCurrencyItem(ArrayList<PayTextModel> currencyInfos, int index) {
        if (ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 2) != null) {
            return (PayChooseCurrencyItem) ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 2).accessFunc(2, new Object[]{currencyInfos, index}, this);
        }
        // Returns null when CommonUtil reports the list empty or there is no entry at index. For
        // example, a one-entry list gives a DCC row and no EDC row.
        if (CommonUtil.isListEmpty(currencyInfos) || currencyInfos.size() <= index) {
            return null;
        }
        PayTextModel imo = currencyInfos.get(index);
        if (imo == null) {
            return null;
        }
        // Rows get 15dp side margins and stack in the order they are added, below the fee tip if
        // there is one.
        PayChooseCurrencyItem addPayItem = new PayChooseCurrencyItem(getContext(),imo.title,imo.content);
        mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_15);
        mParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_15);
        addView(addPayItem,mParams);
        return addPayItem;
    }

    /**
     * 底部提示内容
     *
     * @param bottom 提示文案
     */
    private void addBottomTip(String bottom) {
        if (ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 3) != null) {
            ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 3).accessFunc(3, new Object[]{bottom}, this);
            return;
        }
        // The tip view and its margins are added even when bottom is empty, so 10dp above and 25dp
        // below are always taken.
        TextView tipTwo = new TextView(getContext());
        tipTwo.setTextAppearance(getContext(),R.style.pay_12_666666);
        tipTwo.setText(bottom);
        mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        mParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_15);
        mParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_25);
        mParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_24);
        addView(tipTwo,mParams);
    }

    /**
     * 进行相关的点击事件
     */
    private void initListener() {
        if (ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 4) != null) {
            ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // By the time this listener runs, the tapped row has already marked itself selected; the
        // listener then clears the other row, which keeps the two rows exclusive.
        if (mDccItem != null) {
            mDccItem.setItemClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("103fb59eb29fa28da4e2e31829b494bd", 1) != null) {
                        ASMUtils.getInterface("103fb59eb29fa28da4e2e31829b494bd", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    if (mEdcItem != null) {
                        mEdcItem.clearSelected();
                    }
                }
            });
        }
        if (mEdcItem != null) {
            mEdcItem.setItemClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("e11c943e3dac3ae264b0986cf3f4ed11", 1) != null) {
                        ASMUtils.getInterface("e11c943e3dac3ae264b0986cf3f4ed11", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    if (mDccItem != null) {
                        mDccItem.clearSelected();
                    }
                }
            });
        }
    }

    /**
     * 获取选中的输入#DCC #EDC;#-1表示没有选中
     */
    public byte getSelectValue() {
        if (ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 5) != null) {
            return (byte) ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 5).accessFunc(5, new Object[0], this);
        }
        // Checked in DCC, then EDC order. Returns -1 when neither row exists or is selected, as
        // before the user's first tap.
        if (mDccItem != null && mDccItem.isBtnSelected()) {
            return DCC;
        }
        if (mEdcItem != null && mEdcItem.isBtnSelected()) {
            return EDC;
        }
        return -1;
    }

}
