/*
 * Adapts a ToastCompat to the ToastCapacity contract, so callers can drive it through the same
 * seven operations as any other ToastCapacity. Each method first asks ASMUtils.getInterface for an
 * interface keyed by this class's string and the method's own index, 1 to 7. If one is returned,
 * the call and its boxed arguments go to accessFunc and the method returns without touching the
 * wrapped object. Otherwise the call is forwarded unchanged to the toastObj set in the superclass
 * constructor.
 */
package ctrip.android.pay.foundation.view;

import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.base.ui.ToastCompat;

public class CustomToast extends ToastCapacity<ToastCompat> {
    public CustomToast(ToastCompat toastCompat) {
        // Stores the ToastCompat in the inherited toastObj field. Every fallback path below
        // dereferences it, so a null passed here fails only later, when a method runs without a
        // routed interface.
        super(toastCompat);
    }

    public void setView(View view) {
        if (ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 1) != null) {
            ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
        toastObj.setView(view);
    }


    public void setDuration(int duration) {
        if (ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 2) != null) {
            // Primitives are boxed into the Object[] because accessFunc takes a generic array. The
            // index 2 passed here matches the index used in the lookup just above.
            ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 2).accessFunc(2, new Object[]{new Integer(duration)}, this);
            return;
        }
        toastObj.setDuration(duration);
    }


    public void setMargin(float horizontalMargin, float verticalMargin) {
        if (ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 3) != null) {
            ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 3).accessFunc(3, new Object[]{new Float(horizontalMargin), new Float(verticalMargin)}, this);
            return;
        }
        toastObj.setMargin(horizontalMargin, verticalMargin);
    }


    public View getView() {
        if (ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 4) != null) {
            // When routed, the returned Object is cast to View, so whatever accessFunc returns
            // must be a View or null, or a ClassCastException is thrown here.
            return (View) ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 4).accessFunc(4, new Object[0], this);
        }
        return toastObj.getView();
    }


    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 5) != null) {
            ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 5).accessFunc(5, new Object[]{new Integer(gravity), new Integer(xOffset), new Integer(yOffset)}, this);
            return;
        }
        toastObj.setGravity(gravity, xOffset, yOffset);
    }


    public void show() {
        if (ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 6) != null) {
            ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 6).accessFunc(6, new Object[0], this);
            return;
        }
        toastObj.show();
    }


    public void cancel() {
        if (ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 7) != null) {
            ASMUtils.getInterface("a05b01838575c31404dfc9ac3b37abda", 7).accessFunc(7, new Object[0], this);
            return;
        }
        toastObj.cancel();
    }
}
