/*
 * Base fragment that caches a context, drives an optional loading overlay, logs page views and
 * traces, and shows iOS-style dialogs. onAttach stores the context; onCreate then fills PageCode
 * once from generatePageCode and falls back to the activity if mContext is still null. Each time
 * the fragment becomes visible, through onResume while not hidden or onHiddenChanged(false),
 * actionLogPage logs a page view, but only if the page code is non-empty. The loading overlay does
 * nothing until initLoadingView has created it. The dialog overloads all funnel into one fully
 * parameterised form per dialog kind.
 */
package com.ctrip.ct.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.model.protocol.OnLoadingViewListener;
import com.ctrip.ct.ui.widget.CTLoadingView;
import com.ctrip.ct.util.LogUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseFragment extends Fragment {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name rather than
     * BaseFragment's.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Set in onAttach, filled from getActivity in onCreate only if still null, and replaceable
     * through setContext; the loading view and showAlert are built with it.
     */
    protected Context mContext;
    protected Activity mActivity;
    private CTLoadingView ctLoadingView;
    /**
     * Starts empty and is filled in onCreate from generatePageCode; while empty, actionLogPage
     * sends nothing.
     */
    private String PageCode = "";

    @Override
    public void onAttach(@NonNull Context context) {
        // When ASMUtils.getInterface returns a handler for this class key and index 1, the
        // arguments go to that handler's accessFunc and the rest of the method, including the
        // super call, is skipped; the other methods with this check follow the same pattern under
        // their own index.
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 1) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 3) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        // Fills PageCode only while it is empty, so a code that is already present is kept across
        // later onCreate calls on the same instance.
        if (TextUtils.isEmpty(PageCode)) {
            PageCode = generatePageCode();
        }
        // Falls back to the host activity only when no context was stored earlier by onAttach or
        // setContext.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Unlike mContext, mActivity is overwritten on each onCreate.
        mActivity = getActivity();
    }

    protected void initLoadingView(ViewGroup viewGroup) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 4) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 4).accessFunc(4, new Object[]{viewGroup}, this);
            return;
        }
        // Same as the two-argument form with no listener.
        initLoadingView(viewGroup, null);
    }

    protected void initLoadingView(ViewGroup viewGroup, OnLoadingViewListener listener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 5) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 5).accessFunc(5, new Object[]{viewGroup, listener}, this);
            return;
        }
        // Replaces any earlier loading view; until this runs ctLoadingView is null, so isLoading
        // reports false and showLoading and hideLoading do nothing.
        ctLoadingView = new CTLoadingView(viewGroup, mContext, listener);
    }

    protected boolean isLoading() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 6) != null) {
            return (boolean) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 6).accessFunc(6, new Object[]{}, this);
        }
        // Reports false when no loading view exists, which also keeps the show and hide guards
        // from touching a null view.
        return ctLoadingView != null && ctLoadingView.isLoading();
    }

    protected void showLoading() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 7) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 7).accessFunc(7, new Object[]{}, this);
            return;
        }
        // Skips UI work once isFinishing reports the fragment detached or its activity finishing.
        if (isFinishing()) {
            return;
        }
        // The isLoading check makes a second showLoading call while already loading do nothing, so
        // updateLoading(true, ...) runs once per show.
        if (ctLoadingView != null && !isLoading()) {
            ctLoadingView.updateLoading(true, true);
        }
    }

    protected void hideLoading() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 8) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Mirrors showLoading: hiding when nothing is loading does nothing.
        if (ctLoadingView != null && isLoading()) {
            ctLoadingView.updateLoading(false, true);
        }
    }

    public boolean onBackPressed() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 2) != null) {
            return (boolean) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 2).accessFunc(2, new Object[]{}, this);
        }
        // The default result is false; subclasses that handle back themselves override it.
        return false;
    }

    public boolean isFinishing() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 9) != null) {
            return (boolean) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 9).accessFunc(9, new Object[]{}, this);
        }
        // True when there is no host activity, the fragment is not added, or the activity is
        // finishing; the null check comes first so the third test only calls isFinishing on a
        // non-null activity.
        return getActivity() == null || !isAdded() || getActivity().isFinishing();
    }

    public Context context() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 10) != null) {
            return (Context) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 10).accessFunc(10, new Object[]{}, this);
        }
        return this.mContext;
    }

    public void setContext(Context mContext) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 11) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 11).accessFunc(11, new Object[]{mContext}, this);
            return;
        }

        this.mContext = mContext;
    }

    public String getFragmentName() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 12) != null) {
            return (String) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 12).accessFunc(12, new Object[]{}, this);
        }
        // Always returns the base class name, whatever the subclass, unlike TAG, which uses the
        // runtime class.
        return BaseFragment.class.getSimpleName();
    }

    /**
     * 子项目请重写此方法--页面都需要统一为一个PageCode
     */
    @NonNull
    protected String generatePageCode() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 14) != null) {
            return (String) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 14).accessFunc(14, new Object[]{}, this);
        }
        // The empty default means no page code, so actionLogPage skips logging for subclasses that
        // do not override this.
        return "";
    }

    /**
     * 子项目请重写此方法--添加页面信息
     */
    protected Map<String, Object> generatePageInfo() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 15) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 15).accessFunc(15, new Object[]{}, this);
        }
        // The null default is passed unchanged to CtripActionLogUtil.logPage as the page info.
        return null;
    }

    @NonNull
    public String getPageCode() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 13) != null) {
            return (String) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 13).accessFunc(13, new Object[]{}, this);
        }
        // Returns the value cached in onCreate, not a fresh generatePageCode result, so overriding
        // generatePageCode after creation has no effect here.
        return PageCode;
    }

    /**
     * actionLog页面
     */
    @Override
    public void onResume() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 16) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 16).accessFunc(16, new Object[]{}, this);
            return;
        }
        super.onResume();
        // A fragment that resumes while hidden is not logged here; it is logged later, when
        // onHiddenChanged reports it shown.
        if (!isHidden()) {
            actionLogPage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 17) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 17).accessFunc(17, new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onHiddenChanged(hidden);
        // Together with onResume, this logs a page view each time the fragment becomes visible,
        // whether by resuming or by being unhidden.
        if (!hidden) {
            actionLogPage();
        }
    }

    /**
     * 封装页面标示执行LogPage
     */
    private void actionLogPage() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 18) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 18).accessFunc(18, new Object[]{}, this);
            return;
        }
        String pageCode = getPageCode();
        Map<String, Object> pageInfo = generatePageInfo();
        // A page view is sent only with a non-empty code; the page info map may be null.
        if (!TextUtils.isEmpty(pageCode))
            CtripActionLogUtil.logPage(pageCode, pageInfo);
    }

    @Override
    public void onStop() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 19) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 19).accessFunc(19, new Object[]{}, this);
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 20) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 20).accessFunc(20, new Object[]{}, this);
            return;
        }
        super.onDestroy();
    }

    @Override
    @Deprecated
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only calls the parent; unlike the other overrides it has no ASMUtils check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void showAlert(String message, String positiveText, String negativeText, boolean cancelable, OnClickListener positiveListener
            , OnClickListener negativeListener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 21) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 21).accessFunc(21, new Object[]{message, positiveText, negativeText, Byte.valueOf(cancelable ? (byte) 1 : (byte) 0), positiveListener, negativeListener}, this);
            return;
        }
        // Passes a null title, which the full form treats as no title, so no title is set.
        showAlert(null, message, positiveText, negativeText, cancelable, positiveListener, negativeListener);
    }

    /**
     * 可简单的自定义标题文本和确认取消文本
     */
    protected void showAlert(String title, String message, String positiveText, String negativeText, boolean cancelable, OnClickListener positiveListener
            , OnClickListener negativeListener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 22) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 22).accessFunc(22, new Object[]{title, message, positiveText, negativeText, Byte.valueOf(cancelable ? (byte) 1 : (byte) 0), positiveListener, negativeListener}, this);
            return;
        }

        // Any exception while building or showing the dialog is logged under TAG and swallowed, so
        // the caller gets no sign that nothing was shown.
        try {

            // Built from mContext, whereas showIOSConfirmDialog builds from getContext().
            IOSConfirm.Builder builder = new IOSConfirm.Builder(mContext);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(message);

            builder.setPositiveButton(positiveText, positiveListener);
            builder.setNegativeButton(negativeText, negativeListener);

            // Uses createConfirm with both buttons set; the showIOSConfirmDialog path, which sets
            // only a positive button, uses createAlert.
            IOSConfirm iosConfirm = builder.createConfirm();
            iosConfirm.setCancelable(cancelable);
            iosConfirm.show();

        } catch (Exception e) {
            LogUtils.logE(TAG, e);
        }
    }

    protected IOSConfirm showIOSConfirmDialog(String message) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 23) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 23).accessFunc(23, new Object[]{message}, this);
        }
        // The overloads all end in the four-argument form; those without a cancel flag pass false,
        // so their dialogs are not cancellable, and those without button text pass null, which
        // becomes the dialog_ok string.
        return showIOSConfirmDialog(message, null, null);
    }

    protected IOSConfirm showIOSConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 24) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 24).accessFunc(24, new Object[]{message, listener}, this);
        }
        return showIOSConfirmDialog(message, null, listener);
    }

    protected IOSConfirm showIOSConfirmDialog(String message, String positiveText) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 25) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 25).accessFunc(25, new Object[]{message, positiveText}, this);
        }
        return showIOSConfirmDialog(message, positiveText, null);
    }

    protected IOSConfirm showIOSConfirmDialog(String message, String positiveText, boolean cancel) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 26) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 26).accessFunc(26, new Object[]{message, positiveText, Byte.valueOf(cancel ? (byte) 1 : (byte) 0)}, this);
        }
        return showIOSConfirmDialog(message, positiveText, cancel, null);
    }

    protected IOSConfirm showIOSConfirmDialog(String message, String positiveText, DialogInterface.OnClickListener listener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 27) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 27).accessFunc(27, new Object[]{message, positiveText, listener}, this);
        }
        return showIOSConfirmDialog(message, positiveText, false, listener);
    }

    protected IOSConfirm showIOSConfirmDialog(String message, String positiveText, boolean cancel, DialogInterface.OnClickListener listener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 28) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 28).accessFunc(28, new Object[]{message, positiveText, Byte.valueOf(cancel ? (byte) 1 : (byte) 0), listener}, this);
        }

        // Null or empty text falls back to the dialog_ok resource; getString reads the fragment's
        // resources, so the fragment must be attached.
        if (TextUtils.isEmpty(positiveText)) {
            positiveText = getString(R.string.dialog_ok);
        }
        IOSConfirm.Builder builder = new IOSConfirm.Builder(getContext());
        builder.setMessage(message);
        if (listener != null) {
            builder.setPositiveButton(positiveText, listener);
        } else {
            // With no listener the button just dismisses the dialog; this lambda's own ASMUtils
            // check passes null rather than this as the target.
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 32) != null) {
                    ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 32).accessFunc(32, new Object[]{dialog, which}, null);
                    return;
                }

                dialog.dismiss();

            });
        }

        IOSConfirm iosConfirm = builder.createAlert();
        iosConfirm.setCancelable(cancel);
        iosConfirm.show();

        // The shown dialog is returned so callers can keep it and dismiss or inspect it later.
        return iosConfirm;
    }

    protected void sendLogTrace(String btnPos) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 29) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 29).accessFunc(29, new Object[]{btnPos}, this);
            return;
        }
        // Sends the trace with a null value; the overloads below pass a string value or a map to
        // the matching logTrace.
        CtripActionLogUtil.logTrace(btnPos, null);
    }

    protected void sendLogTrace(String code, String value) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 30) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 30).accessFunc(30, new Object[]{code, value}, this);
            return;
        }
        CtripActionLogUtil.logTrace(code, value);
    }

    protected void sendLogTrace(String code, Map<String, Object> map) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 31) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 31).accessFunc(31, new Object[]{code, map}, this);
            return;
        }
        CtripActionLogUtil.logTrace(code, map);
    }
}
