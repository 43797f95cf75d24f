/*
 * An ImageView that holds a checked state, reads its initial state and clickability from XML
 * attributes, and flips that state on click when it is checkable. setChecked updates the state,
 * refreshes the drawable state so that onCreateDrawableState can add state_checked for state-list
 * images, and notifies one listener. Save and restore carry the flag through SavedState. Each
 * method first asks ASMUtils.getInterface for an object, and if one is returned the call goes to
 * its accessFunc and the local body is skipped, with booleans sent as the byte 1 or 0.
 */
package ctrip.android.pay.foundation.view.component

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.ImageView

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.R

class ImageChecker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), Checkable {

    private var isChecked: Boolean = false
    /**
     * Gates only the toggle in performClick. setChecked and toggle still work when it is false.
     */
    private var checkable: Boolean = true
    /**
     * True only while the listener is being called. It stops nested setChecked calls from
     * notifying again.
     */
    private var mBroadcasting: Boolean = false

    /**
     * Interface definition for a callback to be invoked when the checked state
     * of an image checker changed.
     */
    interface OnCheckedChangeListener {
        /**
         * Called when the checked state of an image checker has changed.
         *
         * @param checker The image checker whose state has changed.
         * @param isChecked  The new checked state of checker.
         */
        fun onCheckedChanged(checker: ImageChecker, isChecked: Boolean)
    }

    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener?) {
        val patch = ASMUtils.getInterface("16cc18a7491629929fd963867bd7deb5", 4)
        if (patch != null) {
            patch.accessFunc(4, arrayOf<Any?>(onCheckedChangeListener), this)
            return
        }

        this.onCheckedChangeListener = onCheckedChangeListener
    }

    init {
        // Both attributes are optional, with defaults of unchecked and checkable. The typed array
        // must be recycled after reading.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ImageChecker)
        isChecked = array.getBoolean(R.styleable.ImageChecker_pay_ic_checked, false)
        checkable = array.getBoolean(R.styleable.ImageChecker_pay_ic_checkable, true)
        array.recycle()
        setChecked(isChecked)
        // Makes taps reach performClick even when no click listener is set.
        isClickable = true
    }

    override fun setChecked(checked: Boolean) {
        val patch = ASMUtils.getInterface("16cc18a7491629929fd963867bd7deb5", 1)
        if (patch != null) {
            patch.accessFunc(1, arrayOf<Any>((if (checked) 1 else 0).toByte()), this)
            return
        }

        // Setting the current value again does nothing: no refresh and no callback.
        if (this.isChecked != checked) {
            this.isChecked = checked
            refreshDrawableState()

            // Avoid infinite recursions if setChecked() is called from a listener
            if (mBroadcasting) {
                return
            }
            // If the listener calls setChecked(false) after a change to true, the field and the
            // drawable update, but no second callback fires.
            mBroadcasting = true
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener!!.onCheckedChanged(this, this.isChecked)
            }
            mBroadcasting = false
        }
    }

    override fun isChecked(): Boolean {
        val patch = ASMUtils.getInterface("16cc18a7491629929fd963867bd7deb5", 2)
        if (patch != null) {
            return patch.accessFunc(2, arrayOf<Any>(), this) as Boolean
        }

        return isChecked
    }

    override fun toggle() {
        val patch = ASMUtils.getInterface("16cc18a7491629929fd963867bd7deb5", 3)
        if (patch != null) {
            patch.accessFunc(3, arrayOf<Any>(), this)
            return
        }

        // Goes through setChecked, so the listener runs and the drawable refreshes.
        setChecked(!isChecked)
    }

    override fun performClick(): Boolean {
        val patch = ASMUtils.getInterface("16cc18a7491629929fd963867bd7deb5", 5)
        if (patch != null) {
            return patch.accessFunc(5, arrayOf<Any>(), this) as Boolean
        }

        /* When clicked, toggle the state */
        if (checkable) {
            toggle()
        }
        val handled = super.performClick()
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead
            playSoundEffect(android.view.SoundEffectConstants.CLICK)
        }
        return handled
    }

    /**
     * Public access to the checkable flag, which decides whether clicks toggle the state.
     */
    var isCheckable: Boolean
        get() {
            val patch = ASMUtils.getInterface("16cc18a7491629929fd963867bd7deb5", 7)
            if (patch != null) {
                return patch.accessFunc(7, arrayOf<Any>(), this) as Boolean
            }

            return checkable
        }
        set(value) {
            val patch = ASMUtils.getInterface("16cc18a7491629929fd963867bd7deb5", 6)
            if (patch != null) {
                patch.accessFunc(6, arrayOf<Any>((if (value) 1 else 0).toByte()), this)
                return
            }

            checkable = value
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val patch = ASMUtils.getInterface("16cc18a7491629929fd963867bd7deb5", 8)
        if (patch != null) {
            return patch.accessFunc(8, arrayOf<Any>(extraSpace), this) as IntArray
        }

        // Reserves one extra slot so that mergeDrawableStates has room to append state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.size)
        if (isChecked()) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun onSaveInstanceState(): Parcelable? {
        val patch = ASMUtils.getInterface("16cc18a7491629929fd963867bd7deb5", 9)
        if (patch != null) {
            return patch.accessFunc(9, arrayOf<Any>(), this) as Parcelable?
        }

        // When the superclass gives no state, the checked flag is not saved either.
        val superState = super.onSaveInstanceState()
        if (superState != null) {
            val ss = SavedState(superState)
            ss.checked = isChecked()
            return ss
        } else {
            return null
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val patch = ASMUtils.getInterface("16cc18a7491629929fd963867bd7deb5", 10)
        if (patch != null) {
            patch.accessFunc(10, arrayOf<Any>(state), this)
            return
        }

        // The cast expects the object made by onSaveInstanceState. Any other Parcelable throws
        // ClassCastException.
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        // Calls the listener if the restored value differs from the current one.
        setChecked(ss.checked)
        requestLayout()
    }

    /**
     * A [android.view.View.BaseSavedState], marked parcelable
     */
    class SavedState : View.BaseSavedState {
        public constructor(superState: Parcelable) : super(superState) {}

        /**
         * Reads fields in the same order writeToParcel writes them: the superclass state first,
         * then the boolean.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            checked = `in`.readValue(null) as Boolean
        }

        var checked: Boolean = false
            get () {
                val patch = ASMUtils.getInterface("69f4c3de751985c27493c0fbea0fa907", 1)
                if (patch != null) {
                    return patch.accessFunc(1, arrayOf<Any>(), this) as Boolean
                }

                return field
            }
            set(value) {
                val patch = ASMUtils.getInterface("69f4c3de751985c27493c0fbea0fa907", 2)
                if (patch != null) {
                    patch.accessFunc(2, arrayOf<Any>((if (value) 1 else 0).toByte()), this)
                    return
                }

                field = value
            }

        override fun writeToParcel(out: Parcel, flags: Int) {
            val patch = ASMUtils.getInterface("69f4c3de751985c27493c0fbea0fa907", 3)
            if (patch != null) {
                patch.accessFunc(3, arrayOf<Any>(out, flags), this)
                return
            }

            super.writeToParcel(out, flags)
            out.writeValue(checked)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    val patch = ASMUtils.getInterface("6aaa2e1cc78773cce637d56ecfff7141", 1)
                    if (patch != null) {
                        return patch.accessFunc(1, arrayOf(parcel), this) as SavedState
                    }
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    val patch = ASMUtils.getInterface("6aaa2e1cc78773cce637d56ecfff7141", 2)
                    if (patch != null) {
                        return patch.accessFunc(2, arrayOf(size), this) as Array<SavedState?>
                    }
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        /**
         * Merged into the drawable state only while the view is checked.
         */
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

}
