/*
 * A Switch whose clicks only run the attached listener and whose drags are ignored.
 */
package ctrip.android.pay.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.accessibility.AccessibilityEvent
import android.widget.Switch

class PaySwitch @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = 0
) : Switch(context, attrs, defStyle) {

    override fun performClick(): Boolean {
        // Unlike the base Switch, this never toggles the checked state itself, so any state change
        // is up to the listener. The click sound plays only when a listener handled the click.
        val handled = callOnClick()
        if (handled) {
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        // Sent even when no listener is set.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
        return handled
    }

    // Swallow move events so dragging the thumb does not toggle the switch
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return when (ev?.actionMasked) {
            MotionEvent.ACTION_MOVE -> true
            else -> super.onTouchEvent(ev)
        }
    }
}
