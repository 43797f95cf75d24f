/*
 * Shows modal alert dialogs: one-button error notices and two-button choice dialogs. The many
 * overloads fill in defaults (an empty title, spaceable and backable false, null callbacks) and
 * pass them to a few methods that do the work. The ten-argument showErrorInfo and the showExcute
 * variants build a CtripDialogExchangeModel and a CtripDialogCallBackContainer and hand them, with
 * a FragmentManager, to CtripDialogManager. The FragmentActivity showExcute that takes a dialog
 * type instead fills a CtripUIDialogConfig and shows a CtripUIDialog directly. Every method, and
 * both button listeners, first asks ASMUtils.getInterface for a handler under a fixed key and its
 * own index; if one exists, the arguments go to its accessFunc and the body is skipped. The class
 * has no fields, so nothing is kept between calls.
 */
package ctrip.android.pay.foundation.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogCallBackContainer;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogExchangeModel;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogManager;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

/**
 * 信息提示工具类
 */
public class AlertUtils {

    /**
     * show error Info
     * @param activity
     * @param errorInfo
     * @param defaultErrorInfo
     */
    public static void showErrorInfo(FragmentActivity activity, String errorInfo, String buttonInfo , String defaultErrorInfo) {
        // When ASMUtils returns a handler for this key and index 1, the raw arguments are handed
        // to it and the rest of the method does not run; each method below repeats this check with
        // its own index.
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 1) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 1).accessFunc(1, new Object[]{activity, errorInfo, buttonInfo, defaultErrorInfo}, null);
            return;
        }

        // With no fragment, an empty title, spaceable and backable false and no click callback,
        // the dialog shows only errorInfo with one button.
        showErrorInfo(null, activity, "", errorInfo, buttonInfo, false, false, defaultErrorInfo, null);
    }

    /**
     * show error Info
     * @param fragment
     * @param errorInfo
     * @param defaultErrorInfo
     */
    public static void showErrorInfo(Fragment fragment, String errorInfo, String buttonInfo , String defaultErrorInfo, CtripDialogHandleEvent singleCallBack) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 2) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 2).accessFunc(2, new Object[]{fragment, errorInfo, buttonInfo, defaultErrorInfo, singleCallBack}, null);
            return;
        }
        // The fragment goes in place of an activity; the worker takes the host activity from it
        // when the fragment is attached.
        showErrorInfo(fragment, null, "", errorInfo, buttonInfo, false, false, defaultErrorInfo, singleCallBack);
    }

    public static void showErrorInfoWithTitle(FragmentActivity activity, String title,String errorInfo, String buttonInfo , String defaultErrorInfo, CtripDialogHandleEvent singleCallBack) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 3) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 3).accessFunc(3, new Object[]{activity, title, errorInfo, buttonInfo, defaultErrorInfo, singleCallBack}, null);
            return;
        }

        // The title is forwarded, and hasTitle is set whenever the title is non-empty.
        showErrorInfo(null, activity, title, errorInfo, buttonInfo, false, false, !StringUtil.emptyOrNull(title), defaultErrorInfo, singleCallBack);
    }

    public static void showErrorInfo(FragmentActivity activity, String errorInfo, String buttonInfo , String defaultErrorInfo, CtripDialogHandleEvent singleCallBack) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 4) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 4).accessFunc(4, new Object[]{activity, errorInfo, buttonInfo, defaultErrorInfo, singleCallBack}, null);
            return;
        }

        // Same defaults as the first overload, except that the click callback is kept.
        showErrorInfo(null, activity, "", errorInfo, buttonInfo, false, false, defaultErrorInfo, singleCallBack);
    }

    public static void showErrorInfo(Fragment fragment, FragmentActivity activity, String title, String errorInfo,
                                     String buttonInfo , boolean spaceable, boolean backable, String defaultErrorInfo, CtripDialogHandleEvent singleCallBack) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 5) != null) {
            // Primitives cannot go into the Object array, so each boolean is boxed as a Byte
            // holding 1 for true and 0 for false before it reaches the handler.
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 5).accessFunc(5, new Object[]{fragment, activity, title, errorInfo, buttonInfo, new Byte(spaceable?(byte) 1:(byte) 0), new Byte(backable?(byte) 1:(byte) 0), defaultErrorInfo, singleCallBack}, null);
            return;
        }

        // hasTitle is forced to false here, so a non-empty title is still passed along with the
        // flag off; showErrorInfoWithTitle is the overload that turns it on.
        showErrorInfo(fragment, activity, title, errorInfo, buttonInfo, spaceable, backable, false, defaultErrorInfo, singleCallBack);
    }

    public static void showErrorInfo(Fragment fragment, FragmentActivity activity,String title, String errorInfo, String buttonInfo, boolean spaceable, boolean backable,
                                        boolean hasTitle, String defaultErrorInfo, CtripDialogHandleEvent singleClickCallBack){
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 6) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 6).accessFunc(6, new Object[]{fragment, activity, title, errorInfo, buttonInfo, new Byte(spaceable?(byte) 1:(byte) 0), new Byte(backable?(byte) 1:(byte) 0), new Byte(hasTitle?(byte) 1:(byte) 0), defaultErrorInfo, singleClickCallBack}, null);
            return;
        }

        // The FragmentManager is found in this order: the fragment's host activity, which also
        // replaces the activity argument, then the given activity, then the activity
        // FoundationContextHolder reports as current, if that is a FragmentActivity. For example,
        // a detached fragment with a null activity falls through to the current activity; if that
        // is not a FragmentActivity, fm is still null when it is passed on.
        FragmentManager fm = null;
        // When fragment and activity are both null, nothing is shown, even if a current activity
        // exists.
        if (fragment != null || activity != null) {
            if (fragment != null && fragment.getActivity() != null) {
                activity = fragment.getActivity();
                fm = activity.getSupportFragmentManager();
            }

            if (activity != null && fm == null) {
                fm = activity.getSupportFragmentManager();
            }

            if (fm == null && (FoundationContextHolder.getCurrentActivity() instanceof FragmentActivity)) {
                fm = ((FragmentActivity) FoundationContextHolder.getCurrentActivity()).getSupportFragmentManager();
            }

            // SINGLE selects the one-button dialog; defaultErrorInfo goes to the builder
            // constructor, and the title, content and flags are set on top of it.
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, defaultErrorInfo).
                    setDialogTitle(title).setDialogContext(errorInfo)
                    .setSpaceable(spaceable).setBackable(backable).setHasTitle(hasTitle);
            // The button label is overridden only when buttonInfo is non-empty; otherwise the
            // builder's own default text stays.
            if (!StringUtil.emptyOrNull(buttonInfo)) {
                builder = builder.setSingleText(buttonInfo);
            }

            // A container is always passed, even without a callback, so the dialog manager gets an
            // empty container rather than null.
            CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
            if (null != singleClickCallBack) {
                callBackContainer.singleClickCallBack = singleClickCallBack;
            }

            // The fragment and the resolved activity both go along with the manager, so the dialog
            // manager receives the host that showed the dialog.
            CtripDialogManager.showDialogFragment(fm,
                    builder.creat(),
                    callBackContainer,
                    fragment,activity);
        }
    }

    /**
     * Two-button dialog from a fragment: leftInfo and leftCallBack map to the positive button, and
     * rightInfo and rightCallBack map to the negative one.
     */
    public static void showExcute(Fragment fragment, String title, String errorInfo, String leftInfo, String rightInfo,
                                  String defaultTip, boolean spaceable, boolean backable, boolean hasTitle,
                                  CtripDialogHandleEvent leftCallBack, CtripDialogHandleEvent rightCallBack
                                  ) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 7) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 7).accessFunc(7, new Object[]{fragment, title, errorInfo, leftInfo, rightInfo, defaultTip, new Byte(spaceable?(byte) 1:(byte) 0), new Byte(backable?(byte) 1:(byte) 0), new Byte(hasTitle?(byte) 1:(byte) 0), leftCallBack, rightCallBack}, null);
            return;
        }

        // fragment must not be null, because getActivity is called on it directly; a detached
        // fragment or a finishing host ends the call without a dialog.
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()){
            return;
        }
        // Only a CtripBaseActivity host gets a dialog, because the manager call below casts to it;
        // any other FragmentActivity returns silently.
        if(fragment.getActivity() instanceof CtripBaseActivity){
            // Unlike the ten-argument fragment overload, this one passes hasTitle through and
            // marks the status bar transparent.
            CtripDialogExchangeModel dialogMode = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
                    defaultTip).setDialogTitle(title).setDialogContext(errorInfo).setPostiveText(leftInfo).
                    setNegativeText(rightInfo).setSpaceable(spaceable).setBackable(backable).setHasTitle(hasTitle).setStatusBarTransparent(true).creat();

            CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
            callBackContainer.positiveClickCallBack = leftCallBack;
            callBackContainer.negativeClickCallBack = rightCallBack;
            CtripDialogManager.showDialogFragment(fragment.getActivity().getSupportFragmentManager(),
                    dialogMode,callBackContainer,fragment, (CtripBaseActivity) fragment.getActivity());
        }
    }

    public static void showExcute(Fragment fragment, String title, String errorInfo, String leftInfo, String rightInfo,
                                  String defaultTip, boolean spaceable, boolean backable,
                                  CtripDialogHandleEvent leftCallBack, CtripDialogHandleEvent rightCallBack
    ) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 8) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 8).accessFunc(8, new Object[]{fragment, title, errorInfo, leftInfo, rightInfo, defaultTip, new Byte(spaceable?(byte) 1:(byte) 0), new Byte(backable?(byte) 1:(byte) 0), leftCallBack, rightCallBack}, null);
            return;
        }

        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()){
            return;
        }
        if(fragment.getActivity() instanceof CtripBaseActivity){
            // This variant sets neither hasTitle nor a transparent status bar, so both keep the
            // builder's defaults.
            CtripDialogExchangeModel dialogMode = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
                    defaultTip).setDialogTitle(title).setDialogContext(errorInfo).setPostiveText(leftInfo).
                    setNegativeText(rightInfo).setSpaceable(spaceable).setBackable(backable).creat();

            CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
            callBackContainer.positiveClickCallBack = leftCallBack;
            callBackContainer.negativeClickCallBack = rightCallBack;
            CtripDialogManager.showDialogFragment(fragment.getActivity().getSupportFragmentManager(),
                    dialogMode,callBackContainer,fragment, (CtripBaseActivity) fragment.getActivity());
        }
    }

    public static void showExcute(FragmentActivity activity, String title, String errorInfo, String leftInfo, String rightInfo,
                                  String defaultTip, boolean spaceable, boolean backable,
                                  CtripDialogHandleEvent leftCallBack, CtripDialogHandleEvent rightCallBack
    ) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 9) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 9).accessFunc(9, new Object[]{activity, title, errorInfo, leftInfo, rightInfo, defaultTip, new Byte(spaceable?(byte) 1:(byte) 0), new Byte(backable?(byte) 1:(byte) 0), leftCallBack, rightCallBack}, null);
            return;
        }

        // There is no null or finishing check here: a null activity fails the instanceof test and
        // nothing is shown, but a finishing CtripBaseActivity still reaches the dialog manager.
        if(activity instanceof CtripBaseActivity){
            CtripDialogExchangeModel dialogMode = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
                    defaultTip).setDialogTitle(title).setDialogContext(errorInfo).setPostiveText(leftInfo).
                    setNegativeText(rightInfo).setSpaceable(spaceable).setBackable(backable).setStatusBarTransparent(true).creat();

            CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
            callBackContainer.positiveClickCallBack = leftCallBack;
            callBackContainer.negativeClickCallBack = rightCallBack;
            // null is passed as the fragment, since the dialog is tied only to the activity.
            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(),
                    dialogMode,callBackContainer,null, (CtripBaseActivity) activity);
        }
    }

    /**
     * @param activity
     * @param errorInfo
     * @param leftInfo
     * @param rightInfo
     * @param defaultTip
     * @param leftCallBack
     * @param rightCallBack
     */
    public static void showExcuteWithoutTitle(FragmentActivity activity, String errorInfo, String leftInfo, String rightInfo,
                                              String defaultTip, CtripDialogHandleEvent leftCallBack,
                                              CtripDialogHandleEvent rightCallBack) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 10) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 10).accessFunc(10, new Object[]{activity, errorInfo, leftInfo, rightInfo, defaultTip, leftCallBack, rightCallBack}, null);
            return;
        }

        // Every option is fixed: no title, not spaceable, not backable, transparent status bar;
        // defaultTip still goes to the builder.
        if (activity instanceof CtripBaseActivity) {
            CtripDialogExchangeModel dialogMode = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
                    defaultTip).setDialogContext(errorInfo).setPostiveText(leftInfo).
                    setNegativeText(rightInfo).setSpaceable(false).setHasTitle(false)
                    .setBackable(false).setStatusBarTransparent(true).creat();

            CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
            callBackContainer.positiveClickCallBack = leftCallBack;
            callBackContainer.negativeClickCallBack = rightCallBack;
            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(),
                    dialogMode, callBackContainer, null,  (CtripBaseActivity) activity);
        }
    }

    public static void showExcute(Fragment fragment, String title, String errorInfo, String leftInfo, String rightInfo,
                                  String defaultTip, boolean spaceable, boolean backable) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 11) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 11).accessFunc(11, new Object[]{fragment, title, errorInfo, leftInfo, rightInfo, defaultTip, new Byte(spaceable?(byte) 1:(byte) 0), new Byte(backable?(byte) 1:(byte) 0)}, null);
            return;
        }

        // No click callbacks are registered for either button.
        showExcute(fragment,title,errorInfo,leftInfo,rightInfo,defaultTip,spaceable,backable,null,null);
    }

    public static void showExcute(Fragment fragment, String errorInfo, String leftInfo, String rightInfo,
                                  String defaultTip, CtripDialogHandleEvent leftCallBack, CtripDialogHandleEvent rightCallBack){
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 12) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 12).accessFunc(12, new Object[]{fragment, errorInfo, leftInfo, rightInfo, defaultTip, leftCallBack, rightCallBack}, null);
            return;
        }

        // Routes to the ten-argument fragment overload with an empty title and spaceable and
        // backable false, so no transparent status bar is set.
        showExcute(fragment,"", errorInfo,leftInfo,rightInfo,defaultTip,false,false, leftCallBack,rightCallBack);
    }

    public static void showExcute(FragmentActivity activity, String errorInfo, String leftInfo, String rightInfo,
                                  String defaultTip, CtripDialogHandleEvent leftCallBack, CtripDialogHandleEvent rightCallBack){
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 13) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 13).accessFunc(13, new Object[]{activity, errorInfo, leftInfo, rightInfo, defaultTip, leftCallBack, rightCallBack}, null);
            return;
        }

        // Routes to the FragmentActivity overload with an empty title and spaceable and backable
        // false; that overload does mark the status bar transparent.
        showExcute(activity,"", errorInfo,leftInfo,rightInfo,defaultTip,false,false, leftCallBack,rightCallBack);
    }

    /**
     * Excute Dialog
     * @param activity
     * @param errorInfo
     * @param left
     * @param right
     * @param leftCallBack
     * @param rightCallBack
     */
    public static void showExcute(FragmentActivity activity, String errorInfo, String left, String right,
                                  CtripDialogHandleEvent leftCallBack, CtripDialogHandleEvent rightCallBack
            , boolean hasTitle, String title) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 14) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 14).accessFunc(14, new Object[]{activity, errorInfo, left, right, leftCallBack, rightCallBack, new Byte(hasTitle?(byte) 1:(byte) 0), title}, null);
            return;
        }
        // Defaults the layout to TITLE_TEXT_TWOCHOICE_HORIZONTAL; this path shows a CtripUIDialog
        // instead of going through CtripDialogManager.
        showExcute(activity, errorInfo, left, right, leftCallBack, rightCallBack, hasTitle, title, CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
    }


    public static void showSingleButtonExcute(FragmentActivity activity, String errorInfo, String buttonTitle, CtripDialogHandleEvent buttonCallBack) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 15) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 15).accessFunc(15, new Object[]{activity, errorInfo, buttonTitle, buttonCallBack}, null);
            return;
        }

        // buttonTitle fills the primary button, and the second button gets empty text and no
        // callback; because hasTitle is false, errorInfo becomes the dialog's title text in the
        // single-choice layout.
        showExcute(activity, errorInfo, buttonTitle, "", buttonCallBack, null, false, "", CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_SINGLECHOICE_HORIZONTAL);
    }

    /**
     * Excute Dialog
     * @param activity
     * @param errorInfo
     * @param left
     * @param right
     * @param leftCallBack
     * @param rightCallBack
     */
    public static void showExcute(FragmentActivity activity, String errorInfo, String left, String right,
                                  CtripDialogHandleEvent leftCallBack, CtripDialogHandleEvent rightCallBack
            , boolean hasTitle, String title, CtripUIDialogConfig.CtripUIDialogType type) {
        if (ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 16) != null) {
            ASMUtils.getInterface("cecfe00722ce7dfe5b945b36ee8a3292", 16).accessFunc(16, new Object[]{activity, errorInfo, left, right, leftCallBack, rightCallBack, new Byte(hasTitle?(byte) 1:(byte) 0), title, type}, null);
            return;
        }

        // Unlike the CtripDialogManager paths, this one does not require a CtripBaseActivity; any
        // FragmentActivity that is not finishing works.
        if(activity == null || activity.isFinishing()){
            return;
        }

        CtripUIDialogConfig dialogConfig = new CtripUIDialogConfig(type);
        // Without a title, errorInfo is shown as the dialog title and the title argument is
        // ignored; with one, title and errorInfo fill the title and text. For example,
        // showSingleButtonExcute(a, "Failed", "OK", cb) sets the title "Failed" and no body text.
        if (!hasTitle) {
            dialogConfig.setTitle(errorInfo);
        } else {
            dialogConfig.setTitle(title);
            dialogConfig.setText(errorInfo);
        }

        // left labels the primary button and right labels the first minor button; an empty right,
        // as from showSingleButtonExcute, is still set.
        dialogConfig.setPrimaryBtnText(left);
        dialogConfig.setMinorBtn0Text(right);
        // The listeners capture this call's callbacks. Each runs its own ASMUtils check and passes
        // itself as the receiver; a null callback makes the click do nothing here.
        dialogConfig.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
            @Override
            public void onClick() {
                if (ASMUtils.getInterface("1e2ef276e9201776e1ce05faf5823459", 1) != null) {
                    ASMUtils.getInterface("1e2ef276e9201776e1ce05faf5823459", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (leftCallBack != null) {
                    leftCallBack.callBack();
                }
            }

        });
        dialogConfig.setMinorBtn0ClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {

            @Override
            public void onClick() {
                if (ASMUtils.getInterface("8e5dbc001b0d8a4b3c777f7fa36b9f5b", 1) != null) {
                    ASMUtils.getInterface("8e5dbc001b0d8a4b3c777f7fa36b9f5b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The minor button follows the same rule: rightCallBack runs only when it is
                // non-null.
                if (rightCallBack != null) {
                    rightCallBack.callBack();
                }
            }
        });
        // The dialog is built from the config and shown at once on the activity, with no
        // FragmentManager involved.
        CtripUIDialog ctripUIDialog = new CtripUIDialog(activity, dialogConfig);
        ctripUIDialog.show();
    }
}
