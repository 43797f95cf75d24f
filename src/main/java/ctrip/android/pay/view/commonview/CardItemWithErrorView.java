/*
 * Stacks an error view above one card row in a vertical layout. The row comes either from a layout
 * id given in XML through cardItemLayoutId or from a View passed to the two-argument constructor.
 * init then sets the container's size and padding, adds a new PayErrorView and adds the row at a
 * fixed height. getPayErrorView hands the error view to callers, and it stays null when no row was
 * set up.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.business.util.DeviceInfoUtil;

public class CardItemWithErrorView extends LinearLayout {
    
    /**
     * Created in addErrorView; it stays null when the one-argument constructor is used, when the
     * XML gives no layout id, or when inflation throws.
     */
    private PayErrorView mPayErrorView = null;


    public CardItemWithErrorView(Context context) {
        // The cast selects the AttributeSet constructor over the View one, because a bare null
        // would match both.
        this(context, (AttributeSet) null);
    }

    public CardItemWithErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemWithErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardItemWithErrorView);
            int id = ta.getResourceId(R.styleable.CardItemWithErrorView_cardItemLayoutId, 0);
            // No layout id means no children at all, so the view stays empty; the array is still
            // recycled on this early path.
            if (id == 0) {
                ta.recycle();
                return;
            }
            try {
                // Inflated without a parent, so that addCardItem can add it with its own layout
                // params.
                View layout = inflate(context, id, null);
                init(layout);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached whether or not inflation threw, because the exception is caught above.
            ta.recycle();
        }
    }

    /**
     * 通过此构造方法来创建类
     */
    public CardItemWithErrorView(Context context, View view) {
        super(context);
        // A View created in code is wrapped directly, and no XML attributes are read.
        init(view);
    }


    /**
     * 初始化item 和 error
     */
    private void init(View view) {

        if (ASMUtils.getInterface("7820a7ce15918cc6f2ee01ee956d9a07", 1) != null) {
            ASMUtils.getInterface("7820a7ce15918cc6f2ee01ee956d9a07", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
        // 设置LinearLayout的组合方式为垂直显示，原设置为水平
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentPamars = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Sets full width and wrap-content height on the container itself.
        setLayoutParams(contentPamars);
        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.DP_64));
        setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_15), 0,
                getResources().getDimensionPixelOffset(R.dimen.DP_15), 0);
        // The order matters: the error view is added first, so it sits above the card row in the
        // vertical layout.
        addErrorView();
        addCardItem(view);
    }

    /**
     * 向 LinearLayout 添加子view
     */
    private void addCardItem(View view) {

        if (ASMUtils.getInterface("7820a7ce15918cc6f2ee01ee956d9a07", 2) != null) {
            ASMUtils.getInterface("7820a7ce15918cc6f2ee01ee956d9a07", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        // A null view adds nothing, leaving only the error view.
        if (view != null) {
            // Bottom gravity pushes the row's content down within the 54dp height set below.
            if (view instanceof RelativeLayout) {
                ((RelativeLayout) view).setGravity(Gravity.BOTTOM);
            } else if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(Gravity.BOTTOM);
            }

            // The row has a fixed 54dp height; with the 12dp bottom padding, its content ends 12dp
            // above the row's bottom edge.
            LinearLayout.LayoutParams cardItemParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(54));
            // VerifyCodeView rows keep their own padding; for any other row, setPadding replaces
            // all four sides with 0, 0, 0 and 12dp.
            if (!(view instanceof VerifyCodeView)) {
                view.setPadding(0, 0, 0, DeviceInfoUtil.getPixelFromDip(12));
            }
            addView(view, cardItemParam);
        }
    }

    /**
     * 向LinearLayout添加错误返回值显示
     */
    private void addErrorView() {
        if (ASMUtils.getInterface("7820a7ce15918cc6f2ee01ee956d9a07", 3) != null) {
            ASMUtils.getInterface("7820a7ce15918cc6f2ee01ee956d9a07", 3).accessFunc(3, new Object[0], this);
            return;
        }

        mPayErrorView = new PayErrorView(getContext());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Full width and wrap-content height, added first so it heads the column.
        addView(mPayErrorView, linearParams);
    }

    /**
     * 获取对应的error view对象
     */
    public PayErrorView getPayErrorView() {

        if (ASMUtils.getInterface("7820a7ce15918cc6f2ee01ee956d9a07", 4) != null) {
            return (PayErrorView) ASMUtils.getInterface("7820a7ce15918cc6f2ee01ee956d9a07", 4).accessFunc(4, new Object[0], this);
        }
        // May be null, as noted on the field, so callers need to check it.
        return mPayErrorView;
    }

}
