/*
 * A ConstraintLayout that, while its loading flag is set, intercepts every touch event so that
 * none reach its children. When the flag is clear, it uses the default interception.
 */
package ctrip.android.pay.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class PayPromptConstraintLayout : ConstraintLayout {
    private var isLoading = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    fun isLoading(): Boolean {
        return isLoading
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true sends the gesture to this layout's own onTouchEvent instead of any child.
        return if (!isLoading) super.onInterceptTouchEvent(ev) else true
    }
}
