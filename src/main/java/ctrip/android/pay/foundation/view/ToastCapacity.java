/*
 * Holds one toast object of type T and declares the toast operations that subclasses forward to
 * it, so callers can handle different toast types through one API.
 */
package ctrip.android.pay.foundation.view;

import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

public abstract class ToastCapacity<T> {
    protected T toastObj;

    public ToastCapacity(T t) {
        toastObj = t;
    }

    public abstract void cancel();

    public abstract View getView();

    public T getToastInstance() {
        if (ASMUtils.getInterface("0ff679fed347168e2edb600bd108c88c", 1) != null) {
            // Unchecked cast of accessFunc's result to T. A value of the wrong type surfaces only
            // where the caller uses it.
            return (T) ASMUtils.getInterface("0ff679fed347168e2edb600bd108c88c", 1).accessFunc(1, new Object[0], this);
        }
        return toastObj;
    }

    public abstract void setDuration(int duration);

    public abstract void setGravity(int gravity, int xOffset, int yOffset);

    public abstract void setMargin(float horizontalMargin, float verticalMargin);

    public abstract void setView(View view);

    public abstract void show();
}
