/*
 * Adds equal left and top spacing to each RecyclerView item. The gap is given in dp and converted
 * to pixels once, when the decoration is built. getItemOffsets and dp2px first check ASMUtils for
 * a handler and defer to it when one is present.
 */
package ctrip.android.pay.business.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels, fixed at construction.
     */
    private int mSpace;

    public SpaceItemDecoration(Context context, int space) {
        this.mSpace = dp2px(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (ASMUtils.getInterface("0143ac438cbcbc53056ee20b8756c672", 1) != null) {
            ASMUtils.getInterface("0143ac438cbcbc53056ee20b8756c672", 1).accessFunc(1, new Object[]{outRect, view, parent, state}, this);
            return;
        }
        // mSpace表示分割的距离，单位px
        outRect.left = outRect.top = mSpace;
    }

    /**
     * dp to px
     */
    private int dp2px(Context context, int dpVal) {
        if (ASMUtils.getInterface("0143ac438cbcbc53056ee20b8756c672", 2) != null) {
            return (int) ASMUtils.getInterface("0143ac438cbcbc53056ee20b8756c672", 2).accessFunc(2, new Object[]{context, dpVal}, this);
        }
        // applyDimension returns a float and the cast truncates it: 5 dp at density 2.625 is
        // 13.125 and becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }
}
