/*
 * A FrameLayout that lays a loading view and, optionally, one error view over its other content,
 * driven by the BaseServerInterface request callbacks. The two-argument constructor reads layout
 * resource ids from XML attributes, then initLoadingLayout inflates and adds the loading view
 * once. bussinessStar shows the loading view, and the success, fail and cancel callbacks go
 * through the send* methods, which swap the two views and forward the result to an optional
 * CtripLoadingCallBackListener unless the view has been detached. Each error display removes the
 * previous error view and inflates a new one, chosen by error code or by case, and wires its dial
 * and refresh buttons from the stored listeners. Those listeners must therefore be set before the
 * error is shown.
 */
package ctrip.base.ui.loadinglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.bus.Bus;
import ctrip.android.pay.extra.R;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

public class CtripLoadingLayout extends FrameLayout implements BaseServerInterface {
    /**
     * Assigned only by the two-argument constructor. With the one-argument constructor it stays
     * null, so the instanceof check in defaultDailCallListener fails and the default dial action
     * does nothing.
     */
    private Context context;
    /**
     * Layout resource ids read from attributes. Zero means not configured: an error case whose id
     * is 0 inflates nothing, and loadingLayoutId falls back to the common loading indicator.
     */
    private int loadingLayoutId, errorLayoutUnconnectId, errorLayoutNetFailId,
            errorLayoutNetTimeoutId, errorLayoutDataId,
            errorLayoutOtherId, errorLayoutNormalId,
            errorLayoutNoDataId, errorLayoutFilterNoDataId, errorLayoutNoLoginId,
            errorLayoutOnlyInfoId;

    public View loadingLayout;
    protected View errorLayout;
    /**
     * Set from the show_error_layout attribute and false otherwise. It gates showError, hideError
     * and showErrorInfo, so with false a no-data view is still added but showError will not raise
     * it or hide the loading view.
     */
    private boolean bHasErrorLayout = false;
    private View loginBtn, dailBtn;
    private TextView refreashBtn, errorText, loadingTextView, tvTipsDescript;
    private ImageView errorIv, ivBack;
    private View.OnClickListener loginClickListener, refreashClickListener,
            dailClickListener, kownClickListener, backClickListener;
    /**
     * Kept in step with attach and detach; while true, the send* methods update the views but do
     * not forward results to callBackListener.
     */
    public boolean isDetachFromWindow = false;
    /**
     * Incremented by every sendSuccess, cached responses included, until resetSuccessCount sets it
     * back to 0.
     */
    private int successCount = 0;

    /**
     * No attributes are read here, so only the default loading layout exists, no error layout id
     * is set and bHasErrorLayout stays false.
     */
    public CtripLoadingLayout(Context context) {
        super(context);
        initLoadingLayout();
    }

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (attrs != null) {
            // Every attribute is read before recycle returns the array, and before
            // initLoadingLayout runs, because that method depends on loadingLayoutId.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CtripLoadingLayout);
            if (typedArray != null) {
                bHasErrorLayout = typedArray.getBoolean(R.styleable.CtripLoadingLayout_show_error_layout, false);
                loadingLayoutId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_loading_layout,
                        R.layout.common_list_view_loading_indicator);
                errorLayoutUnconnectId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_error_layout_net_unconnect, 0);
                errorLayoutNetFailId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_error_layout_net_fail, 0);
                errorLayoutNetTimeoutId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_error_layout_net_timeout, 0);
                errorLayoutDataId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_error_layout_data_fail, 0);
                errorLayoutOtherId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_error_layout_other, 0);
                errorLayoutNormalId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_error_layout_normal_fail, 0);
                errorLayoutNoDataId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_error_layout_no_data_fail, 0);
                errorLayoutFilterNoDataId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_error_layout_filter_no_data_fail, 0);
                errorLayoutNoLoginId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_error_layout_no_login, 0);
                errorLayoutOnlyInfoId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_error_layout_only_info, 0);
                typedArray.recycle();
            }
        }

        initLoadingLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetachFromWindow = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before the superclass runs detach handling, so any callback arriving from here on is
        // no longer forwarded.
        isDetachFromWindow = true;
        super.onDetachedFromWindow();
    }

    /**
     * Inflates the loading view and adds it to this layout.
     */
    protected void initLoadingLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (loadingLayoutId == 0)
            loadingLayoutId = R.layout.common_list_view_loading_indicator;

        // Inflated with a null root, so the root's XML layout params are dropped; addView below
        // supplies full-size params instead.
        loadingLayout = inflater.inflate(loadingLayoutId, null);
        if (loadingLayout != null) {
            loadingTextView = (TextView) loadingLayout.findViewById(R.id.load_layout_loading_text);
            tvTipsDescript = (TextView) loadingLayout.findViewById(R.id.loadingTipsDescript);
            // The tips line starts hidden and appears only through setTipsDescript.
            if (tvTipsDescript != null)
                tvTipsDescript.setVisibility(GONE);
        }

        // In the layout editor preview the loading view is inflated but never added, so it does
        // not cover the previewed content.
        if (isInEditMode())
            return;

        addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * 显示loading视图
     */
    public void showProcess() {
        showProcess(false);
    }

    /**
     * isFinishActivity decides whether the back button shows. ivBack is looked up once, but
     * backClickListener is reassigned on every call, so setBackClickListener applies from the next
     * showProcess.
     */
    public void showProcess(boolean isFinishActivity) {
        if (ivBack == null) {
            ivBack = (ImageView) loadingLayout.findViewById(R.id.loading_back);
        }
        if (ivBack != null) {
            ivBack.setOnClickListener(backClickListener);
            ivBack.setVisibility(isFinishActivity ? VISIBLE : GONE);
        }

        if (loadingLayout != null) {
            // Clickable makes the overlay consume touches so content underneath cannot be tapped;
            // bringToFront moves it to the top of the child order, above content and any error
            // view.
            loadingLayout.setClickable(true);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.bringToFront();
        }

        if (bHasErrorLayout && null != errorLayout)
            errorLayout.setVisibility(View.GONE);
    }

    /**
     * 显示loading视图
     */
    public void showProcess(String tipsDescript) {
        showProcess();
    }


    /**
     * removeProcess : 移除loading视图
     */
    public void removeProcess() {
        // Hides the tips text as well, so the next showProcess starts without a stale tip.
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
        if (tvTipsDescript != null)
            tvTipsDescript.setVisibility(View.GONE);
    }


    /**
     * setTipsDescript : 设置提示信息内容
     */
    public void setTipsDescript(String tipsDescript) {
        // The text is shown only when LogUtil.xlgEnabled() returns true; otherwise the call
        // changes nothing.
        if (LogUtil.xlgEnabled()) {
            if (tvTipsDescript != null) {
                tvTipsDescript.setVisibility(View.VISIBLE);
                tvTipsDescript.setText(tipsDescript);
            }
        }
    }

    /**
     * 显示错误视图
     */
    public void showError() {
        // Hides the loading view, then shows the error view clickable and frontmost so it blocks
        // the content beneath it.
        if (bHasErrorLayout && null != errorLayout) {
            if (null != loadingLayout)
                loadingLayout.setVisibility(View.GONE);
            errorLayout.setClickable(true);
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.bringToFront();
        }
    }

    public boolean getErrorViewVisible() {
        boolean ret;
        // Checks only the current errorLayout reference and its visibility, not bHasErrorLayout.
        if (errorLayout != null && errorLayout.getVisibility() == VISIBLE) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    public boolean getLoadingViewVisible() {
        boolean ret;
        if (loadingLayout != null && loadingLayout.getVisibility() == VISIBLE) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * 隐藏错误视图
     */
    public void hideError() {
        if (bHasErrorLayout && null != errorLayout)
            errorLayout.setVisibility(View.GONE);
    }

    /**
     * 无内容的错误信息显示页面
     */
    public void showNoDataError() {
        // Removing the old error view first keeps at most one error view among the children. If
        // errorLayoutNoDataId is 0, the method stops after this removal.
        if (null != errorLayout)
            removeView(errorLayout);

        if (errorLayoutNoDataId > 0) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            errorLayout = inflater.inflate(errorLayoutNoDataId, null);
            if (errorLayout != null) {
                dailBtn = errorLayout.findViewById(R.id.load_layout_dail_btn);
                if (dailBtn != null) {
                    if (dailClickListener != null) {
                        dailBtn.setOnClickListener(dailClickListener);
                    } else {
                        // With no dial listener set, the button falls back to the default call
                        // action.
                        dailBtn.setOnClickListener(defaultDailCallListener);
                    }
                }

                refreashBtn = (TextView) errorLayout
                        .findViewById(R.id.load_layout_refreash_btn);
                if (refreashBtn != null) {
                    if (refreashClickListener != null) {
                        // The refresh button gets a handler only if a refresh listener was set
                        // before this call.
                        refreashBtn.setOnClickListener(refreashClickListener);
                    }
                }

                errorText = (TextView) errorLayout.findViewById(R.id.load_layout_error_text);
                // errorIv is assigned only here, so updataErrorPic acts on the image of the last
                // no-data view.
                errorIv = (ImageView) errorLayout.findViewById(R.id.listview_error_pic);
                addView(errorLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, Gravity.CENTER));

                showError();
            }
        }
    }

    /**
     * Returns whichever error view was created last, from any case, or null if none was created.
     */
    public View getNoDataView() {
        return errorLayout;
    }

    /**
     * 无内容的错误信息显示页面
     */
    public void showFilterNoDataError() {
        if (null != errorLayout)
            removeView(errorLayout);

        if (errorLayoutFilterNoDataId > 0) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            errorLayout = inflater.inflate(errorLayoutFilterNoDataId, null);
            if (errorLayout != null) {
                dailBtn = errorLayout.findViewById(R.id.load_layout_dail_btn);
                if (dailBtn != null) {
                    if (dailClickListener != null) {
                        dailBtn.setOnClickListener(dailClickListener);
                    } else {
                        dailBtn.setOnClickListener(defaultDailCallListener);
                    }
                }

                refreashBtn = (TextView) errorLayout
                        .findViewById(R.id.load_layout_refreash_btn);
                if (refreashBtn != null) {
                    if (refreashClickListener != null) {
                        refreashBtn.setOnClickListener(refreashClickListener);
                    }
                }

                errorText = (TextView) errorLayout.findViewById(R.id.load_layout_error_text);
                addView(errorLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, Gravity.CENTER));

                showError();
            }
        }
    }

    /**
     * Acts only when context is a CtripBaseActivity. It asks the Bus for "call/getChannelNumber",
     * passes that result to "call/goCall", and then runs kownClickListener if one is set.
     */
    private View.OnClickListener defaultDailCallListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (context instanceof CtripBaseActivity) {
                CtripBaseActivity ctripBaseActivity = ((CtripBaseActivity) context);
                Bus.callData(ctripBaseActivity,
                        "call/goCall", ctripBaseActivity,
                        Bus.callData(FoundationContextHolder.context,
                                "call/getChannelNumber"), null, null);
                if (kownClickListener != null)
                    kownClickListener.onClick(v);
            }

        }
    };

    /**
     * @param responseModel --服务器结果model
     */
    public void showErrorInfo(ResponseModel responseModel) {
        // Same as the two-argument form with showErrorURL set to true.
        showErrorInfo(responseModel, true);
    }

    /**
     * @param responseModel --服务器结果model
     */
    public void showErrorInfo(ResponseModel responseModel, boolean showErrorURL) {
        // A null model or a disabled error layout returns before anything changes, so any earlier
        // error view stays as it was.
        if (null == responseModel || !bHasErrorLayout)
            return;

        if (null != errorLayout)
            removeView(errorLayout);

        int errorLayoutId = 0;

        // Maps the error code to a layout id: 90001 unconnect, 90002 net fail, 90003 timeout,
        // 90004 data, 10001 normal, and any other code the "other" layout. For example, 90003 with
        // no net_timeout attribute gives id 0, so the old view is removed and nothing replaces it.
        if (responseModel.getErrorCode() == 90001) {
            errorLayoutId = errorLayoutUnconnectId;
        } else if (responseModel.getErrorCode() == 90002) {
            errorLayoutId = errorLayoutNetFailId;
        } else if (responseModel.getErrorCode() == 90003) {
            errorLayoutId = errorLayoutNetTimeoutId;
        } else if (responseModel.getErrorCode() == 90004) {
            errorLayoutId = errorLayoutDataId;
        } else if (responseModel.getErrorCode() == 10001) {
            errorLayoutId = errorLayoutNormalId;
        } else {
            errorLayoutId = errorLayoutOtherId;
        }

        if (errorLayoutId > 0 && getContext() != null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            errorLayout = inflater.inflate(errorLayoutId, null);
            if (errorLayout != null) {
                dailBtn = errorLayout.findViewById(R.id.load_layout_dail_btn);
                if (dailBtn != null) {
                    if (dailClickListener != null) {
                        // The wrapper reads dailClickListener when the button is clicked, so a
                        // later setDailClickListener call also applies to the error view already
                        // shown.
                        dailBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dailClickListener.onClick(view);
                            }
                        });
                    } else {
                        dailBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                defaultDailCallListener.onClick(view);
                            }
                        });
                    }
                }

                refreashBtn = (TextView) errorLayout
                        .findViewById(R.id.load_layout_refreash_btn);
                if (refreashBtn != null && refreashClickListener != null) {
                    refreashBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreashClickListener.onClick(view);
                        }
                    });
                }

                errorText = (TextView) errorLayout.findViewById(R.id.load_layout_error_text);
                // The server's error text replaces the layout's own text only when it is
                // non-empty.
                if (null != errorText && !TextUtils.isEmpty(responseModel.getErrorInfo())) {
                    errorText.setText(responseModel.getErrorInfo());
                }

                addView(errorLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, Gravity.CENTER));

                showError();
            }
        }
    }

    public void sendFail(String tag, ResponseModel responseModel, boolean showErrorURL) {
        // Hides the loading view before building the error view. showErrorInfo uses its default
        // flag here, and the given showErrorURL is only forwarded to the listener.
        removeProcess();
        showErrorInfo(responseModel);
        // Once the view has left the window, the result is no longer forwarded. isDetachFromWindow
        // is cleared again when the view is reattached.
        if (null != callBackListener && !isDetachFromWindow)
            callBackListener.businessFail(tag, responseModel, showErrorURL);
    }

    public void sendFail(String tag, ResponseModel responseModel, View.OnClickListener kownClickListener) {
        removeProcess();
        // Stored before the error view is built so the default dial action runs it after placing
        // the call; this variant always forwards false for showErrorURL.
        this.kownClickListener = kownClickListener;
        showErrorInfo(responseModel);
        if (null != callBackListener && !isDetachFromWindow)
            callBackListener.businessFail(tag, responseModel, false);
    }

    public void sendSuccess(String tag, ResponseModel responseModel, boolean isUseCache) {
        removeProcess();
        // The count and the view changes happen even while detached; only forwarding is skipped.
        successCount++;
        if (bHasErrorLayout && null != errorLayout)
            errorLayout.setVisibility(View.GONE);

        if (null != callBackListener && !isDetachFromWindow)
            callBackListener.businessSuccess(tag, responseModel, isUseCache);
    }

    public void sendCancel(String tag, ResponseModel responseModel) {
        // Cancel only forwards the result and leaves both overlays as they are, so the loading
        // view stays until removeProcess is called.
        if (null != callBackListener && !isDetachFromWindow)
            callBackListener.businessCancel(tag, responseModel);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backClickListener = listener;
    }

    public void updateLoadingText(String text) {
        if (null != loadingTextView)
            loadingTextView.setText(text);
    }

    public void updateDailText(String text) {
        // The dial button text is not updated.
    }

    public void updateErrorText(String text) {
        if (null != errorText)
            errorText.setText(text);
    }

    public void updateBtnErrText(String text) {
        if (null != refreashBtn)
            refreashBtn.setText(text);
    }

    /**
     * Acts on the image view found by the last showNoDataError; other error layouts do not set it.
     */
    public void updataErrorPic(int resId) {
        if (null != errorIv) {
            errorIv.setImageResource(resId);
        }
    }

    /**
     * Receives forwarded request results; while null, results only update the views.
     */
    private CtripLoadingCallBackListener callBackListener;

    public void setCallBackListener(CtripLoadingCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setLoginListener(View.OnClickListener loginClickListener) {
        this.loginClickListener = loginClickListener;
    }

    /**
     * Read when an error view is built by the no-data cases, and at click time for views built by
     * showErrorInfo.
     */
    public void setRefreashClickListener(View.OnClickListener refreashClickListener) {
        this.refreashClickListener = refreashClickListener;
    }

    public void setDailClickListener(View.OnClickListener dailClickListener) {
        this.dailClickListener = dailClickListener;
    }

    public void setKownClickListener(View.OnClickListener kownClickListener) {
        this.kownClickListener = kownClickListener;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void resetSuccessCount() {
        successCount = 0;
    }

    @Override
    public void bussinessStar(SenderResultModel senderResultModel) {
        showProcess();
    }

    @Override
    public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isUseCache) {
        sendSuccess(tag, responseModel, isUseCache);
    }

    @Override
    public void bussinessFail(String tag, ResponseModel responseModel, boolean showErrorURL) {
        sendFail(tag, responseModel, showErrorURL);
    }

    @Override
    public void bussinessCancel(String tag, ResponseModel responseModel) {
        sendCancel(tag, responseModel);
    }

    /*
     * The speed is not applied; the animation view is only looked up.
     */
    public void setErrorAnimSpeed(float speed) {
        findViewById(R.id.gif_iv);
    }

    public void setLoadingAnimSpeed(float speed) {
        findViewById(R.id.gif_iv_load);
    }

    public void setErrorLayoutMarginTop(int px){
        if(errorLayout != null){
            // The cast holds because the error view is added with FrameLayout params. Each new
            // error view gets fresh params with a zero top margin, so this must be called again
            // after every error display.
            FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) errorLayout.getLayoutParams();
            ll.topMargin = px;
            errorLayout.requestLayout();
        }
    }

    public void setLoadingLayoutMarginTop(int px){
        if(loadingLayout != null){
            // The loading view is created once, so a margin set here lasts across showProcess and
            // removeProcess calls.
            FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) loadingLayout.getLayoutParams();
            ll.topMargin = px;
            loadingLayout.requestLayout();
        }
    }

}
