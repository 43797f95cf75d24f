/*
 * Base for H5 business tasks: subclasses override a doBusinessJob overload to do the work and
 * report through BusinessResultListener with one of the eBusinessResultCode values. The base
 * overloads only record the host activity in the protected activity field, taken from the fragment
 * or passed directly, and never call the listener. Each overload first checks
 * ASMUtils.getInterface and, if that returns non-null, forwards the call there and stores nothing.
 */
package ctrip.android.view.h5.plugin;

import android.app.Activity;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONException;

import org.json.JSONObject;

/**
 * H5 任务基类
 */
public abstract class H5BusinessJob {

    /**
     * Set by whichever doBusinessJob overload ran last; a null fragment leaves the earlier value
     * in place.
     */
    protected Activity activity;

    public static enum eBusinessResultCode {
        BusinessResultCode_Sucess,
        BusinessResultCode_Faild,
        BusinessResultCode_BusinessCode_Not_Exist,
    }

    public H5BusinessJob() {
    }

    public interface BusinessResultListener {
        /**
         * @param resultCode 业务处理结果 错误码
         * @param jsonData   其它保留字段
         * @param errMsg     错误时的错误信息
         */
        void businessResult(eBusinessResultCode resultCode, JSONObject jsonData, String errMsg);
    }

    /**
     * 执行正式任务
     */
    @CallSuper
    public void doBusinessJob(String businessCode, H5Fragment fragment, JSONObject jsonObject, BusinessResultListener businessResultListener) {
        //WriteHotfixFix
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 1) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 1).accessFunc(1, new Object[]{businessCode, fragment, jsonObject, businessResultListener}, this);
            return;
        }
        //WriteHotfixFixEnd
        if (fragment != null) {
            // getActivity returns null when the fragment is not attached, so activity can still be
            // null after this.
            activity = fragment.getActivity();
        }
    }

    @CallSuper
    public void doBusinessJob(String businessCode, Fragment fragment, JSONObject jsonObject, BusinessResultListener businessResultListener) {
        //WriteHotfixFix
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 2) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 2).accessFunc(2, new Object[]{businessCode, fragment, jsonObject, businessResultListener}, this);
            return;
        }
        //WriteHotfixFixEnd
        if (fragment != null) {
            activity = fragment.getActivity();
        }
    }

    public void doBusinessJob(Activity activity, String businessCode, JSONObject jsonObject, BusinessResultListener businessResultListener) throws JSONException {
        //WriteHotfixFix
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 3) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("b65faf83bd7eeccfa9a9c1730e563f66", 3).accessFunc(3, new Object[]{activity, businessCode, jsonObject, businessResultListener}, this);
            return;
        }
        //WriteHotfixFixEnd
        this.activity = activity;
    }
}
