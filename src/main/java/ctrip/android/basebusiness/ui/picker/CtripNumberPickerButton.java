/*
 * Serves as the increment or decrement arrow of a wheel picker and tells that picker when a held
 * press has ended. Touch and trackball events that finish with ACTION_UP or ACTION_CANCEL, and the
 * key-up of the D-pad centre or Enter key, lead to cancelLongpress. That method calls
 * cancelIncrement or cancelDecrement on the picker, chosen by this button's view id. The picker
 * must be linked through setNumberPicker first; until then nothing is cancelled. Each method first
 * asks ASMUtils.getInterface for a handler under its own index and, when one exists, passes the
 * call to its accessFunc and skips the local body.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

class CtripNumberPickerButton extends ImageButton {
    /**
     * Picker to notify. It stays null until setNumberPicker is called, and while it is null
     * cancelLongpress returns without doing anything.
     */
    private IWheelPicker mNumberPicker;

    public CtripNumberPickerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CtripNumberPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CtripNumberPickerButton(Context context) {
        super(context);
    }

    public void setNumberPicker(IWheelPicker picker) {
        if (ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 1) != null) {
            ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 1)
                    .accessFunc(1, new Object[]{picker}, this);
            return;
        }
        mNumberPicker = picker;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 2) != null) {
            return (Boolean) ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 2)
                    .accessFunc(2, new Object[]{event}, this);
        }
        // The cancel check runs before the superclass sees the event, and the superclass result is
        // still returned, so normal click and long-click detection are unchanged.
        cancelLongpressIfRequired(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 3) != null) {
            return (Boolean) ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 3)
                    .accessFunc(3, new Object[]{event}, this);
        }
        cancelLongpressIfRequired(event);
        return super.onTrackballEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 4) != null) {
            return (Boolean) ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 4)
                    .accessFunc(4, new Object[]{new Integer(keyCode), event}, this);
        }
        // Only releasing the D-pad centre or Enter key ends the repeat. Other keys leave it running.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            cancelLongpress();
        }
        return super.onKeyUp(keyCode, event);
    }

    private void cancelLongpressIfRequired(MotionEvent event) {
        if (ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 5) != null) {
            ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 5).accessFunc(5, new Object[]{event}, this);
            return;
        }
        // Only the end of a gesture stops the repeat; ACTION_DOWN and ACTION_MOVE pass through, so
        // a held press keeps stepping.
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            cancelLongpress();
        }
    }

    private void cancelLongpress() {
        if (ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 6) != null) {
            ASMUtils.getInterface("ecf31960530ac7f7d1dd0f585590402c", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (mNumberPicker == null) {
            return;
        }
        // The view id decides the direction, so a button whose id is neither increment nor
        // decrement cancels nothing.
        if (R.id.increment == getId()) {
            mNumberPicker.cancelIncrement();
        } else if (R.id.decrement == getId()) {
            mNumberPicker.cancelDecrement();
        }
    }
}
