package ctrip.android.pay.business.bankcard.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback;
import ctrip.android.pay.business.bankcard.ivew.IPayCreditCardView;
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel;
import ctrip.android.pay.business.component.PayEditableInfoBar;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.business.ViewModel;
import ctrip.foundation.imm.CtripInputMethodManager;

/**
 * Base of the rows of the bank-card form. A row builds its view in initView, usually a
 * PayEditableInfoBar set up from getDefaultPayEditableInfoModel through bindInfoBar.
 */
public abstract class CardBaseViewHolder {

    protected Context context;
    protected LogTraceViewModel mLogTraceViewModel;
    protected PayEditableInfoBar mInfoBar;
    /** Height of the half screen the row sits in; pickers opened from the row start from it. */
    protected Integer mCurrentHeight;
    protected IUpdateCardViewCallback mIUpdateCardViewCallback;
    public IPayCreditCardView mIPayCreditCardView;

    public CardBaseViewHolder(Context context, LogTraceViewModel logTraceViewModel) {
        this.context = context;
        this.mLogTraceViewModel = logTraceViewModel;
    }

    public abstract View initView();

    public abstract void setDatas(Object... args);

    public abstract PayEditableInfoModel getDefaultPayEditableInfoModel();

    public Context getContext() {
        return context;
    }

    public PayEditableInfoBar getInfoBar() {
        return mInfoBar;
    }

    public void setInfoBar(PayEditableInfoBar infoBar) {
        mInfoBar = infoBar;
    }

    /**
     * Makes the bar this row's view and applies the default model to it.
     */
    protected void bindInfoBar(PayEditableInfoBar bar) {
        mInfoBar = bar;
        PayEditableInfoModel model = getDefaultPayEditableInfoModel();
        if (bar == null || model == null) {
            return;
        }
        if (model.getTitleStringResId() != 0) {
            bar.setTitleText(model.getTitleStringResId());
        }
        bar.setTitleStyle(model.getTitleStyle());
        if (model.getEditHintStringResId() != 0) {
            bar.setEditorHint(model.getEditHintStringResId(), model.getEditorHintStyle());
        }
        bar.setEditTextStyle(model.getEditTextStyle());
        if (model.getInputType() != 0) {
            bar.setInputType(model.getInputType());
        }
        if (model.getEditMaxLength() > 0) {
            bar.setMaxLength(model.getEditMaxLength());
        }
        if (model.getBackgroundResId() != 0) {
            bar.setBackgroundResource(model.getBackgroundResId());
        }
        bar.setLabelWidth(model.getLabelWidth());
        bar.setIconStyle(model.getIconHelpViewModel());
    }

    public View getView() {
        return mInfoBar;
    }

    public EditText getEditText() {
        return mInfoBar == null ? null : mInfoBar.getmEditText();
    }

    public String getContent() {
        if (mInfoBar == null || mInfoBar.getEditorText() == null) {
            return "";
        }
        return mInfoBar.getEditorText();
    }

    public void setPayEditableInfoText(String content) {
        if (mInfoBar != null) {
            mInfoBar.setEditorText(content);
        }
    }

    public void clearContent() {
        if (mInfoBar != null) {
            mInfoBar.cleanEditorText();
        }
    }

    public int getEditMaxLength() {
        PayEditableInfoModel model = getDefaultPayEditableInfoModel();
        return model == null ? 0 : model.getEditMaxLength();
    }

    public boolean isNotEditable() {
        EditText editText = getEditText();
        return editText != null && !editText.isEnabled();
    }

    protected void logTrace(String traceName) {
        PayLogTraceUtil.INSTANCE.logTrace(mLogTraceViewModel, traceName);
    }

    protected void hideKeyboard() {
        if (mInfoBar != null) {
            mInfoBar.hideCtripKeyboard();
        }
        if (context instanceof Activity) {
            CtripInputMethodManager.hideSoftInput((Activity) context);
        }
    }

    /**
     * Hands the changed card model to the page so it re-reads it and redraws the form.
     */
    protected void updateModel(ViewModel model) {
        if (mIUpdateCardViewCallback != null) {
            mIUpdateCardViewCallback.updateSelectPayData(model);
            mIUpdateCardViewCallback.updateView();
        }
    }

    public Integer getCurrentHeight() {
        return mCurrentHeight;
    }

    public void setCurrentHeight(Integer currentHeight) {
        mCurrentHeight = currentHeight;
    }

    public void setMIUpdateCardViewCallback(IUpdateCardViewCallback callback) {
        mIUpdateCardViewCallback = callback;
    }

    public IPayCreditCardView getMIPayCreditCardView() {
        return mIPayCreditCardView;
    }

    public void setMIPayCreditCardView(IPayCreditCardView view) {
        mIPayCreditCardView = view;
    }
}
