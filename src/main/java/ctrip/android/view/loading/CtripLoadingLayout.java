/*
 * A full-screen overlay that switches between a loading view and an error view. Both constructors
 * pick a loading layout resource and then call initLoadingLayout, which inflates that layout,
 * hides its tips text and adds it to fill the frame. The attribute constructor also reads an error
 * layout id, and a non-null HybridConfig can replace either id unless it returns -1. The error
 * view is inflated fresh on each showErrorInfo call, which wires its refresh button to the stored
 * listener and then calls showError. showLoading and showError each hide the other view and bring
 * their own to the front, so the last of them called decides what is shown.
 */
package ctrip.android.view.loading;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

/**
 * Each method, but not the constructors, first asks ASMUtils for an interface under this class's
 * key and the method's own index, from 1 to 10. When one is returned, the call and its arguments
 * go to accessFunc and the body below is skipped.
 */
public class CtripLoadingLayout extends FrameLayout {

    /**
     * Stays null if inflation threw in initLoadingLayout, which is why every method null-checks
     * it.
     */
    public View loadingLayout;
    /**
     * Null until showErrorInfo inflates it, and replaced by a new view on each later call to that
     * method.
     */
    protected View errorLayout;
    /**
     * Looked up lazily by showLoading, and only until a non-null view has been found once.
     */
    private ImageView ivBack;
    private int loadingLayoutId;
    private TextView tvTipsDescript;
    /**
     * 0 means there is no error layout; the context-only constructor never sets it, so
     * showErrorInfo shows nothing for such an instance.
     */
    private int errorLayoutNormalId;
    private TextView refreashBtn;
    private TextView errorText;
    /**
     * Read by showErrorInfo when it builds the refresh button, so it must be set before that call
     * to be wired at all.
     */
    private View.OnClickListener refreashClickListener;

    /**
     * Uses the default loading layout and, unlike the attribute constructor, does not consult
     * HybridConfig.
     */
    public CtripLoadingLayout(Context context) {
        super(context);
        loadingLayoutId = R.layout.common_list_view_loading_indicator;
        initLoadingLayout();

    }

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // The TypedArray is recycled once both ids have been read.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CtripLoadingLayout);
            if (array != null) {
                loadingLayoutId = array.getResourceId(R.styleable.CtripLoadingLayout_loading_layout, R.layout.common_list_view_loading_indicator);
                errorLayoutNormalId = array.getResourceId(R.styleable.CtripLoadingLayout_error_layout_normal_fail, 0);
                array.recycle();
            }
        }

        // A config value other than -1 wins over the XML attribute: if XML names layout A and the
        // config returns B, B is inflated.
        if (HybridConfig.getHybridViewConfig() != null && HybridConfig.getHybridViewConfig().getHybridLoadingLayoutResId() != -1)
            loadingLayoutId = HybridConfig.getHybridViewConfig().getHybridLoadingLayoutResId();

        if (HybridConfig.getHybridViewConfig() != null && HybridConfig.getHybridViewConfig().getHybridErrorLayoutResId() != -1)
            errorLayoutNormalId = HybridConfig.getHybridViewConfig().getHybridErrorLayoutResId();

        initLoadingLayout();
    }

    protected void initLoadingLayout() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 1) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 1).accessFunc(1, new Object[0], this);
            return;
        }
        try {

            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root, so the layout's own root params are dropped and addView
            // below supplies MATCH_PARENT and centre gravity instead.
            loadingLayout = inflater.inflate(loadingLayoutId, null);
            if (loadingLayout != null) {
                tvTipsDescript = (TextView) loadingLayout.findViewById(R.id.loadingTipsDescript);
                if (tvTipsDescript != null) {
                    // Caps the tips text at 55% of the screen width, for example 594 px on a 1080
                    // px wide screen.
                    tvTipsDescript.setMaxWidth((int) (DeviceUtil.getScreenWidth() * 0.55));
                    tvTipsDescript.setVisibility(View.GONE);
                }
            }

            // In the layout editor the view is inflated but never added.
            if (isInEditMode())
                return;

            addView(loadingLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
        } catch (Exception e) {
            // Any failure is swallowed, leaving loadingLayout possibly null and not attached.
            e.printStackTrace();
        }
    }

    public void showLoading() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 2) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (ivBack == null && loadingLayout != null)
            ivBack = (ImageView) loadingLayout.findViewById(R.id.loading_back);

        if (loadingLayout != null) {
            // Making the overlay clickable lets it consume taps so they do not reach the views
            // underneath.
            loadingLayout.setClickable(true);
            loadingLayout.setVisibility(View.VISIBLE);
            // Reorders it within this frame so it draws above an error view that is still
            // attached.
            loadingLayout.bringToFront();
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 3) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        // Hidden here so that a later showLoading does not show tips text left over from an
        // earlier load.
        if (tvTipsDescript != null)
            tvTipsDescript.setVisibility(View.GONE);
    }

    public void setTipsDescript(String tips) {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 4) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 4).accessFunc(4, new Object[]{tips}, this);
            return;
        }
        // Tips appear only while LogUtil.xlgEnabled() is true; otherwise the call does nothing and
        // the text stays hidden.
        if (LogUtil.xlgEnabled() && tvTipsDescript != null) {
            tvTipsDescript.setVisibility(View.VISIBLE);
            tvTipsDescript.setText(tips);
        }
    }

    public void showError() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 5) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // With no error view built, only the failure callback below runs, and the loading view is
        // left as it is.
        if (errorLayout != null) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            errorLayout.setClickable(true);
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.bringToFront();
        }
        // 加载H5失败回调
        Context context = getContext();
        // The watch callback is made only when the context is an Activity, and any exception it
        // throws is ignored.
        if(context instanceof Activity) {
            try {
                CTUIWatch.getInstance().h5ErrorCallback((Activity) context);
            } catch (Exception e) {
                // nothing
            }
        }

    }

    public boolean getErrorViewVisible() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 6) != null) {
            return (boolean) ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 6).accessFunc(6, new Object[0], this);
        }
        // False when the error view has never been built.
        return errorLayout != null && errorLayout.getVisibility() == VISIBLE;
    }

    public boolean getLoadingViewVisible() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 7) != null) {
            return (boolean) ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 7).accessFunc(7, new Object[0], this);
        }
        return loadingLayout != null && loadingLayout.getVisibility() == VISIBLE;
    }


    public void hideError() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 8) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 8).accessFunc(8, new Object[0], this);
            return;
        }

        // This does not bring the loading view back; callers must call showLoading themselves.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void showErrorInfo(ResponseModel responseModel, boolean needRefreshBtn) {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 9) != null) {
            // The boolean is passed to the delegate boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 9).accessFunc(9, new Object[]{responseModel, new Byte(needRefreshBtn ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null model changes nothing, so any earlier error view stays as it was.
        if (responseModel == null)
        {
            return;
        }

        if (errorLayout != null) {
            // Removing the previous view first keeps repeated calls from stacking error views in
            // the frame.
            removeView(errorLayout);
        }

        int errorLayoutResId = errorLayoutNormalId;


        // With an id of 0, nothing is inflated or shown.
        if (errorLayoutResId > 0 && getContext() != null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            errorLayout = inflater.inflate(errorLayoutResId, null);
            if (errorLayout != null) {
                refreashBtn = (TextView) errorLayout.findViewById(R.id.load_layout_refreash_btn);
                // The wrapper reads the field at click time, so a later setRefreashClickListener
                // still takes effect once the button has been wired here.
                if (refreashBtn != null && refreashClickListener != null) {
                    refreashBtn
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (ASMUtils.getInterface("535e2eab97f5c7ac42c210f4d31731e2", 1) != null) {
                                        ASMUtils.getInterface("535e2eab97f5c7ac42c210f4d31731e2", 1).accessFunc(1, new Object[]{view}, this);
                                        return;
                                    }
                                    refreashClickListener.onClick(view);
                                }
                            });
                }
                errorText = (TextView) errorLayout.findViewById(R.id.load_layout_error_text);
                // An empty error message keeps whatever default text the layout defines.
                if (errorText != null && !TextUtils.isEmpty(responseModel.getErrorInfo())) {
                    errorText.setText(responseModel.getErrorInfo());

                }
                addView(errorLayout, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                // showError hides the loading view, brings the new error view to the front and
                // fires the failure callback.
                this.showError();

            }

        }
    }

    public void setRefreashClickListener(View.OnClickListener refreashClickListener) {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 10) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 10).accessFunc(10, new Object[]{refreashClickListener}, this);
            return;
        }
        // Only stored here; it is used the next time showErrorInfo builds the error view.
        this.refreashClickListener = refreashClickListener;
    }

}
