/*
 * Shows the error dialogs of the quick-pay flow, one method per failure case such as password,
 * card, account or third-party query problems. Each method takes its button texts from string
 * resources and passes the caller's handlers to AlertUtils under one shared tag, so the caller
 * decides what each button does. Two-button dialogs go through AlertUtils.showExcute and
 * single-button ones through showErrorInfo. Every method first defers to an ASMUtils handler when
 * one is returned.
 */
package ctrip.android.pay.business.utils;

import androidx.fragment.app.FragmentActivity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.R;
import ctrip.android.pay.foundation.util.AlertUtils;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;

/**
 * 极速支付的各种提示
 */

public class MiniPayErrorUtil {
    /**
     * Tag passed with every dialog here, so all of them share one identifier in AlertUtils.
     */
    public static final String TAG = "MiniPayErrorDialog";


    /**
     * 支付密码错误
     */
    public static void showPasswordErrorDialog(FragmentActivity activity, String msgContent, CtripDialogHandleEvent leftBtnEvent, CtripDialogHandleEvent rightBtnEvent) {
        if (ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 1) != null) {
            ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 1).accessFunc(1, new Object[]{activity, msgContent, leftBtnEvent, rightBtnEvent}, null);
            return;
        }
        // The title is empty, and the forget-password and re-enter texts are passed in the same
        // order as leftBtnEvent and rightBtnEvent.
        AlertUtils.showExcute(activity, "", msgContent, activity.getString(R.string.pay_forget_password), activity.getString(R.string.pay_reinput), TAG, false, false, leftBtnEvent, rightBtnEvent);
    }

    /**
     * 支付密码锁定
     */
    public static void showPasswordLockDialog(FragmentActivity activity, String msgContent, CtripDialogHandleEvent rightBtnEvent) {
        if (ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 2) != null) {
            ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 2).accessFunc(2, new Object[]{activity, msgContent, rightBtnEvent}, null);
            return;
        }
        // This dialog has one button, so only a right-hand handler is taken. Its text is the
        // confirm string.
        AlertUtils.showErrorInfo(activity, msgContent, activity.getString(R.string.confirm_fast_pay), TAG, rightBtnEvent);
    }

    /**
     * 扣款失败，可换卡
     */
    public static void showDeductFailedDialog(FragmentActivity activity, String msgContent, CtripDialogHandleEvent leftBtnEvent, CtripDialogHandleEvent rightBtnEvent) {
        if (ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 3) != null) {
            ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 3).accessFunc(3, new Object[]{activity, msgContent, leftBtnEvent, rightBtnEvent}, null);
            return;
        }
        // Differs from the other two-button dialogs here only in the second boolean argument,
        // which is true in this call.
        AlertUtils.showExcute(activity, "", msgContent, activity.getString(R.string.pay_change_card), activity.getString(R.string.cancel), TAG, false, true, leftBtnEvent, rightBtnEvent);
    }


    /**
     * 未设置支付密码
     */
    public static void showNotSettingPwdDialog(final FragmentActivity activity, CtripDialogHandleEvent leftBtnEvent, CtripDialogHandleEvent rightBtnEvent) {
        if (ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 4) != null) {
            ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 4).accessFunc(4, new Object[]{activity, leftBtnEvent, rightBtnEvent}, null);
            return;
        }
        // The message comes from resources rather than from the caller, so this method takes no
        // message text.
        AlertUtils.showExcute(activity, "", activity.getString(R.string.fast_pay_not_setting_password),
                activity.getString(R.string.pay_go_to_set), activity.getString(R.string.cancel), TAG, false, false, leftBtnEvent, rightBtnEvent);
    }

    /**
     * 卡不可用
     */
    public static void showCardUnusableDialog(FragmentActivity activity, String msgContent, CtripDialogHandleEvent leftBtnEvent, CtripDialogHandleEvent rightBtnEvent) {
        if (ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 5) != null) {
            ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 5).accessFunc(5, new Object[]{activity, msgContent, leftBtnEvent, rightBtnEvent}, null);
            return;
        }
        // Same call shape as the password-error dialog, with the bind-card and cancel texts.
        AlertUtils.showExcute(activity, "", msgContent, activity.getString(R.string.pay_go_bind_card),
                activity.getString(R.string.cancel), TAG, false, false, leftBtnEvent, rightBtnEvent);
    }

    /**
     * 账户被冻结
     */
    public static void showAccountFrozenDialog(FragmentActivity activity, String msgContent, CtripDialogHandleEvent rightBtnEvent) {
        if (ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 6) != null) {
            ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 6).accessFunc(6, new Object[]{activity, msgContent, rightBtnEvent}, null);
            return;
        }
        // Same call as showPasswordLockDialog, so a locked password and a frozen account differ
        // only in the message shown.
        AlertUtils.showErrorInfo(activity, msgContent, activity.getString(R.string.confirm_fast_pay), TAG, rightBtnEvent);

    }

    /**
     * 查询三方支付失败，可重试
     */
    public static void queryThirdPayFailedDialog(FragmentActivity activity, String msgContent, CtripDialogHandleEvent leftBtnEvent, CtripDialogHandleEvent rightBtnEvent) {
        if (ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 7) != null) {
            ASMUtils.getInterface("c5d8c52664740e0c1bfe52b55b4cc58d", 7).accessFunc(7, new Object[]{activity, msgContent, leftBtnEvent, rightBtnEvent}, null);
            return;
        }
        // The retry itself is done by whichever handler the caller passes. This method only shows
        // the retry and cancel texts.
        AlertUtils.showExcute(activity, "", msgContent, activity.getString(R.string.pay_foundation_retry), activity.getString(R.string.cancel), TAG, false, false, leftBtnEvent, rightBtnEvent);
    }
}
