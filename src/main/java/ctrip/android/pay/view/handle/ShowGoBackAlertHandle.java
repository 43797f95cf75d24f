/*
 * Shows a two-button alert asking whether to leave an unfinished payment, and logs a trace code
 * when the alert appears and when either button is pressed. showGoBackPrompt runs initContent
 * before initButtonText because the button labels depend on mHasTitle, which initContent sets. The
 * text is kept in fields: once mContent is filled, later prompts reuse the first text, title and
 * labels and ignore the new argument. The right callback logs and then calls
 * PayReSubmitUtil.goBack; the left one only logs.
 */
package ctrip.android.pay.view.handle;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.foundation.util.StringUtil;

public class ShowGoBackAlertHandle {

    private Fragment mFragment = null;
    private LogTraceViewModel mLogTraceViewModel = null;

    /**
     * Only initContent sets this, to true when the caller passed non-blank content; it chooses the
     * "_new" trace codes, the button labels and which callback goes with which button.
     */
    private boolean mHasTitle = false;
    /**
     * An empty value means the alert is not yet set up; initContent fills it once and returns
     * early on every later call.
     */
    private String mContent = "";
    private String mTitle = "";
    private String mLeftText = "";
    private String mRightText = "";

    private CtripDialogHandleEvent mLeftCallback = new CtripDialogHandleEvent() {

        @Override
        public void callBack() {
            // When ASMUtils returns an interface for this key, the call and its arguments go to
            // that interface and the rest of the body is skipped; every method below opens with
            // the same guard.
            if (ASMUtils.getInterface("75135ecc1ab77e9c26c91d54b1741259", 1) != null) {
                ASMUtils.getInterface("75135ecc1ab77e9c26c91d54b1741259", 1).accessFunc(1, new Object[0], this);
                return;
            }

            // 点击alert继续支付，不作任何响应
            logCode(mLogTraceViewModel, mHasTitle ? "c_pay_payway_back_continue_new" : "c_pay_payway_back_continue");
        }
    };
    /**
     * The cancel code is logged before the fragment is passed to PayReSubmitUtil.goBack.
     */
    private CtripDialogHandleEvent mRightCallback = new CtripDialogHandleEvent() {

        @Override
        public void callBack() {
            if (ASMUtils.getInterface("971bd12926f9efc7847c2b70c5cde050", 1) != null) {
                ASMUtils.getInterface("971bd12926f9efc7847c2b70c5cde050", 1).accessFunc(1, new Object[0], this);
                return;
            }

            logCode(mLogTraceViewModel, mHasTitle ? "c_pay_payway_back_cancel_new" : "c_pay_payway_back_cancel");
            PayReSubmitUtil.goBack(mFragment);
        }
    };


    public ShowGoBackAlertHandle(Fragment fragment, LogTraceViewModel logTraceViewModel){
        mFragment = fragment;
        mLogTraceViewModel = logTraceViewModel;
    }

    public void showGoBackPrompt(String content) {
        if (ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 1) != null) {
            ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 1).accessFunc(1, new Object[]{content}, this);
            return;
        }

        initContent(content);
        initButtonText();

        // Each label stays paired with its callback. With a title, the first button reads
        // continue_pay and runs the logging-only callback, and the second reads cancel_pay_remind
        // and goes back. Without a title, the first reads cancel_pay and goes back, and the second
        // reads continue_pay.
        AlertUtils.showExcute(mFragment.getActivity(), mContent, mRightText, mLeftText,
                (mHasTitle ? mLeftCallback : mRightCallback),
                (mHasTitle ? mRightCallback : mLeftCallback), mHasTitle, mTitle);
    }

    private void initContent(String content) {
        if (ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 2) != null) {
            ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 2).accessFunc(2, new Object[]{content}, this);
            return;
        }

        if (!StringUtil.isEmpty(mContent)) {
            return;
        }
        // Content that trims to nothing, such as "   ", counts as no content and gets the default
        // message with no title.
        String input = StringUtil.emptyOrNull(content) ? "" : content.trim();
        String title = "";
        // A caller's own message gets the fixed question as its title; the default message is
        // shown without one.
        if (StringUtil.emptyOrNull(input)) {
            title = "";
        } else {
            title = "是否取消支付？";
        }
        mTitle = title;
        mHasTitle = !StringUtil.emptyOrNull(mTitle);

        // Because of the early return above, this code is logged only for the first prompt of an
        // instance.
        logCode(mLogTraceViewModel, mHasTitle ? "pay_payway_back_alert_new" : "pay_payway_back_alert");

        String defaultContent = "您的订单尚未完成支付，确定要离开？";

        // If the string resource is missing, the literal default above is kept.
        try {
            defaultContent = PayResourcesUtilKt.getString(R.string.creditcard_back_info);
        }catch (Resources.NotFoundException ignored){
        }

        mContent = StringUtil.emptyOrNull(input) ? defaultContent : input;
    }


    private void initButtonText() {

        if (ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 3) != null) {
            ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // A label is filled only while it is empty, so it keeps the choice made on the first
        // prompt.
        if (StringUtil.isEmpty(mLeftText)) {
            mLeftText = PayResourcesUtilKt.getString(mHasTitle ? R.string.cancel_pay_remind : R.string.continue_pay);
        }
        if (StringUtil.isEmpty(mRightText)) {
            mRightText = PayResourcesUtilKt.getString(mHasTitle ? R.string.continue_pay : R.string.cancel_pay);
        }
    }

    private void logCode(LogTraceViewModel logTraceViewModel, String code) {
        if (ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 4) != null) {
            ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 4).accessFunc(4, new Object[]{logTraceViewModel, code}, this);
            return;
        }

        // With a null trace model nothing is logged.
        if (logTraceViewModel != null) {
            PayLogTraceUtil.INSTANCE.logCode(logTraceViewModel, code);
        }
    }
}
