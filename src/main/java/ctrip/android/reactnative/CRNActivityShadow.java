/*
 * Abstract base for lifecycle callbacks that an activity forwards to, with the activity passed as
 * the first argument. Every method body only offers the call to an ASMUtils handler, keyed by the
 * class string and a fixed index from 1 to 10, with this as the target. Otherwise it does nothing,
 * and subclasses override what they need. onKeyDown returns false unless a handler answers.
 */
package ctrip.android.reactnative;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/**
 * Activity生命周期回调的代理，默认实现为空。
 */
public abstract class CRNActivityShadow {

    /**
     * Each method's index is fixed (onCreate 1 through onWindowFocusChanged 10); changing one
     * would route calls to another method's handler.
     */
    public void onCreate(CtripBaseActivity activity, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 1) != null) {
            ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 1)
                    .accessFunc(1, new Object[]{activity, savedInstanceState}, this);
            return;
        }
    }


    public void onStart(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 2) != null) {
            ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 2).accessFunc(2, new Object[]{activity}, this);
            return;
        }
    }

    public void onResume(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 3) != null) {
            ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 3).accessFunc(3, new Object[]{activity}, this);
            return;
        }
    }

    public void onPause(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 4) != null) {
            ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 4).accessFunc(4, new Object[]{activity}, this);
            return;
        }
    }

    public void onStop(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 5) != null) {
            ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 5).accessFunc(5, new Object[]{activity}, this);
            return;
        }
    }

    /**
     * Index 6; the method name is spelled as it stands, so subclasses must override onDestory
     * exactly.
     */
    public void onDestory(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 6) != null) {
            ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 6).accessFunc(6, new Object[]{activity}, this);
            return;
        }
    }

    public boolean onKeyDown(CtripBaseActivity activity, int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 7) != null) {
            // keyCode is autoboxed into an Integer inside the argument array, and the handler's
            // answer is unboxed as Boolean.
            return (Boolean) ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 7)
                    .accessFunc(7, new Object[]{activity, keyCode, event}, this);
        }
        return false;
    }

    public void finish(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 8) != null) {
            ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 8).accessFunc(8, new Object[]{activity}, this);
            return;
        }
    }

    public void onActivityResult(CtripBaseActivity activity, int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 9) != null) {
            // requestCode and resultCode are boxed, and data is passed through as is, null
            // included.
            ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 9)
                    .accessFunc(9, new Object[]{activity, requestCode, resultCode, data}, this);
            return;
        }
    }

    public void onWindowFocusChanged(CtripBaseActivity activity, boolean hasFocus) {
        if (ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 10) != null) {
            ASMUtils.getInterface("65a260262874a76448f8a545435ca76f", 10)
                    .accessFunc(10, new Object[]{activity, Byte.valueOf(hasFocus ? (byte) 1 : 0)}, this);
            return;
        }
    }
}
