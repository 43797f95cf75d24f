package ctrip.android.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of the IM setting pages (mute, pin to top, push).
 */
public class ImkitSwitch extends SwitchCompat {

    public ImkitSwitch(Context context) {
        super(context);
    }

    public ImkitSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImkitSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
