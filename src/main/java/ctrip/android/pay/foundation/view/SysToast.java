/*
 * Adapts a platform android.widget.Toast to the ToastCapacity contract. Each of the seven
 * operations checks ASMUtils.getInterface with this class's key and the method's index. On a hit,
 * the method passes its boxed arguments to accessFunc and returns. Otherwise it calls the
 * same-named Toast method on the stored toastObj, so behaviour is exactly that of the platform
 * toast.
 */
package ctrip.android.pay.foundation.view;

import android.view.View;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

public class SysToast extends ToastCapacity<Toast> {
    public SysToast(Toast toast) {
        // The Toast is kept in the inherited toastObj field, and each fallback below calls
        // straight through to it.
        super(toast);
    }

    public void setView(View view) {
        if (ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 1) != null) {
            ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
        toastObj.setView(view);
    }


    public void setDuration(int duration) {
        if (ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 2) != null) {
            ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 2).accessFunc(2, new Object[]{new Integer(duration)}, this);
            return;
        }
        toastObj.setDuration(duration);
    }


    public void setMargin(float horizontalMargin, float verticalMargin) {
        if (ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 3) != null) {
            ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 3).accessFunc(3, new Object[]{new Float(horizontalMargin), new Float(verticalMargin)}, this);
            return;
        }
        // Toast.setMargin takes the margins as fractions of the container's width and height, not
        // as pixels; the values are passed through unchanged.
        toastObj.setMargin(horizontalMargin, verticalMargin);
    }


    public View getView() {
        if (ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 4) != null) {
            // The routed result is cast to View, so accessFunc must return a View or null here.
            return (View) ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 4).accessFunc(4, new Object[0], this);
        }
        return toastObj.getView();
    }


    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 5) != null) {
            ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 5).accessFunc(5, new Object[]{new Integer(gravity), new Integer(xOffset), new Integer(yOffset)}, this);
            return;
        }
        toastObj.setGravity(gravity, xOffset, yOffset);
    }


    public void show() {
        if (ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 6) != null) {
            ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Shows whatever view, duration, gravity and margin were set on the underlying Toast by
        // the earlier calls.
        toastObj.show();
    }


    public void cancel() {
        if (ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 7) != null) {
            ASMUtils.getInterface("2687d8645801714c928788f39bf3e7cc", 7).accessFunc(7, new Object[0], this);
            return;
        }
        toastObj.cancel();
    }
}
