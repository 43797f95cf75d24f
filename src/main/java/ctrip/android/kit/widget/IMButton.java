/*
 * A Button subclass whose three constructors each call init after the superclass has set up the
 * view. The same setup step therefore runs whether the button is created in code or inflated from
 * layout XML.
 */
package ctrip.android.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.miderel.patchdispatcher.ASMUtils;

public class IMButton extends Button {
    public IMButton(Context context) {
        super(context);
        init();
    }

    public IMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IMButton(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        init();
    }

    /**
     * Does nothing unless ASMUtils.getInterface supplies a handler, which is then given this
     * button.
     */
    private void init() {
        if (ASMUtils.getInterface("90ff71e27e4bc5b8bf1d97103db36a84", 1) != null) {
            ASMUtils.getInterface("90ff71e27e4bc5b8bf1d97103db36a84", 1).accessFunc(1, new Object[0], this);
            return;
        }
    }
}
