/*
 * Shows a modal card with a name and an ID number, and asks the user to agree or cancel.
 * newInstance packs the name, ID and callback into the fragment arguments and keeps the fragment
 * manager. onCreate reads the arguments back, onViewCreated finds and styles the views, and
 * setupViews wires the buttons. Agree passes the dialog to the callback's onAgree, which decides
 * whether to close it, while cancel dismisses it. show() depends on the manager that only
 * newInstance sets, so instances have to come from that factory.
 */
package ctrip.android.pay.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.binder.TransferableObject
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.view.ShapeBuilder

class TakeSpendAccountSyncPrompt : DialogFragment(), DialogInterface {

    /**
     * Only newInstance sets this and it is not kept in the arguments; show() throws a
     * NullPointerException while it is null.
     */
    private var mFragmentManager: FragmentManager? = null
    private var mViewMessage: TextView? = null
    private var mOkButton: TextView? = null
    private var mCancelButton: TextView? = null
    private var mName: String? = null
    private var mIdNumber: String? = null
    private var mViewName: TextView? = null
    private var mViewIdNo: TextView? = null
    private var mCallback: Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside taps do not close the dialog, so only the two buttons or
        // cancel() end it.
        isCancelable = false
        if(showsDialog) {
            setStyle(STYLE_NO_FRAME, R.style.ThemeHolo)
        }

        val arg = arguments
        mName = arg?.getString(PARAMS_NAME)
        mIdNumber = arg?.getString(PARAMS_ID_NUMBER)
        // The safe cast gives null when the binder is missing or is not a Callback, and then the
        // agree button does nothing.
        mCallback = arg?.getBinder(PARAMS_CALLBACK) as? Callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without a parent, so the layout's own root params are dropped, and
        // the setContentView override in onCreateDialog supplies the width, gravity and margins
        // instead.
        return inflater.inflate(R.layout.pay_take_spend_account_sync_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView = getView()!!
        CtripStatusBarUtil.setTranslucentStatusForDialog(dialog)
        // Draws a white card with 5dp rounded corners behind the whole layout.
        rootView.background = ShapeBuilder()
                .setShape(0)
                .setColor(Color.WHITE)
                .setCornerRadius(dip2Pixel(5))
                .build()
        mViewMessage = rootView.findViewById(R.id.pay_take_spend_account_sync_message)
        mViewName = rootView.findViewById(R.id.pay_take_spend_account_sync_value_name)
        mViewIdNo = rootView.findViewById(R.id.pay_take_spend_account_sync_value_id)
        mOkButton = rootView.findViewById(R.id.pay_take_spend_account_sync_agree)
        mCancelButton = rootView.findViewById(R.id.pay_take_spend_account_sync_cancel)

        setupViews()
    }

    private fun setupViews() {
        mOkButton?.background = ShapeBuilder()
                .setCornerRadius(dip2Pixel(6))
                .setShape(0)
                .setColor(getColor(R.color.pay_color_0086f6))
                .build()
        mCancelButton?.background = ShapeBuilder()
                .setCornerRadius(dip2Pixel(4))
                .setStroke(1, getColor(R.color.pay_color_0086f6))
                .setColor(Color.WHITE)
                .build()

        mCancelButton?.setOnClickListener { dismiss() }
        // The callback receives this fragment as the DialogInterface, so it can close the prompt
        // through cancel() or dismiss() after it handles agreement.
        mOkButton?.setOnClickListener { mCallback?.onAgree(this) }
        // Null values show as empty text.
        mViewName?.text = mName
        mViewIdNo?.text = mIdNumber
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        return object : Dialog(activity!!, theme) {
            // Centers the content horizontally with side margins
            override fun setContentView(view: View) {
                val window = window
                if(window != null) {
                    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.gravity = Gravity.CENTER
                    params.leftMargin = dip2Pixel(38)
                    // Both side margins are 38dp, so on a 360dp-wide window the card is 284dp wide
                    // and centered.
                    params.rightMargin = params.leftMargin
                    window.setContentView(view, params)
                }
            }
        }
    }

    fun show() {
        show(mFragmentManager!!, TAG)
    }

    /**
     * Forwards DialogInterface.cancel to the underlying Dialog, and does nothing if no dialog
     * exists yet.
     */
    override fun cancel() {
        dialog?.cancel()
    }

    /**
     * The callback extends TransferableObject so that it can travel in the arguments Bundle
     * through putBinder and be cast back in onCreate.
     */
    abstract class Callback : TransferableObject() {
        abstract fun onAgree(dlg: DialogInterface)
    }

    companion object {
        const val PARAMS_NAME       = "params_name"
        const val PARAMS_ID_NUMBER  = "params_number"
        const val PARAMS_CALLBACK   = "params_callback"

        /**
         * Used as the fragment tag by show().
         */
        val TAG: String? = TakeSpendAccountSyncPrompt::class.java.canonicalName

        @JvmStatic
        fun newInstance (manager: FragmentManager, name: String?, id: String, callback: Callback?): TakeSpendAccountSyncPrompt {
            val fragment = TakeSpendAccountSyncPrompt()
            fragment.mFragmentManager = manager
            val arg = Bundle()
            arg.putString(PARAMS_NAME, name)
            arg.putString(PARAMS_ID_NUMBER, id)
            arg.putBinder(PARAMS_CALLBACK, callback)
            fragment.arguments = arg
            return fragment
        }
    }
}
