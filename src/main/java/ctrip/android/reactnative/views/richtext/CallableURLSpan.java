/*
 * Styles and handles a rich-text link: a click goes to the listener first, and URLSpan's default
 * handling runs only if there is no listener or it returns false. Drawing applies a configurable
 * link color and drops the underline.
 */
package ctrip.android.reactnative.views.richtext;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

class CallableURLSpan extends URLSpan {
    private OnURLClickListener onURLClickListener;
    private String color;

    public CallableURLSpan(String url, String color,OnURLClickListener onURLClickListener) {
        super(url);
        this.color = color;
        this.onURLClickListener = onURLClickListener;
    }

    /**
     * Leaves color null, so updateDrawState falls back to the default color.
     */
    public CallableURLSpan(Parcel src, OnURLClickListener onURLClickListener) {
        super(src);
        this.onURLClickListener = onURLClickListener;
    }

    @Override
    public void onClick(View widget) {
        // 热修复补丁存在时交由补丁处理
        if (ASMUtils.getInterface("6d500ed096dfcc78cc91d7e79fa98160",1) != null) {
            ASMUtils.getInterface("6d500ed096dfcc78cc91d7e79fa98160",1).accessFunc(1, new Object[]{widget}, this);
            return;
        }
        // A null listener, or urlClicked returning false, lets URLSpan open the URL itself.
        if (onURLClickListener == null || !onURLClickListener.urlClicked(getURL()))
            super.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 热修复补丁存在时交由补丁处理
        if (ASMUtils.getInterface("6d500ed096dfcc78cc91d7e79fa98160",2) != null) {
            ASMUtils.getInterface("6d500ed096dfcc78cc91d7e79fa98160",2).accessFunc(2, new Object[]{ds}, this);
            return;
        }
        super.updateDrawState(ds);
        if (TextUtils.isEmpty(color)){
            ds.setColor(Color.parseColor("#099fde"));
        }else {
            // An unparseable color string is only logged, keeping the color set by
            // super.updateDrawState.
            try {
                ds.setColor(Color.parseColor(color));//设置链接颜色
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // Must follow super.updateDrawState, which turns the underline on.
        ds.setUnderlineText(false); //去除链接下划线
    }
}
