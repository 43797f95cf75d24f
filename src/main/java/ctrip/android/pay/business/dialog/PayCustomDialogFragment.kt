/*
 * Hosts a dialog whose body comes from a presenter class named in its arguments. onCreate picks
 * the frame style, reads "isCancelable" and builds the presenter by reflection, handing it the
 * nested "data" bundle. onCreateView then lets that presenter fill one reused RelativeLayout.
 * Build instances through getInstance so the arguments and theme flag are set before attachment;
 * the flag survives recreation through onSaveInstanceState. Every method except
 * onSaveInstanceState first asks ASMUtils for a replacement under its key and index and, if one
 * exists, hands the call over and skips its own body.
 */
package ctrip.android.pay.business.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter

class PayCustomDialogFragment : DialogFragment() {
    /**
     * Stays null when "className" is absent or empty, or names a class that is not an
     * ICustomDialogPresenter; onCreateView then returns an empty layout.
     */
    var mCustomPresenter: ICustomDialogPresenter? = null

    companion object {
        const val TAG_DIALOG_PAY_CUSTOM = "TAG_DIALOG_PAY_CUSTOM"

        /**
         * Same as the two-argument overload with isDefaultTheme = true.
         */
        fun getInstance(bundle: Bundle): PayCustomDialogFragment{
            if (ASMUtils.getInterface("f1629390e03cea390634f45d0f971b5c",1) != null) {
                return ASMUtils.getInterface("f1629390e03cea390634f45d0f971b5c",1).accessFunc(1, arrayOf(bundle), this) as PayCustomDialogFragment
            }
            return getInstance(bundle, true)
        }

        /**
         * Arguments must be set here, before the fragment is attached. defaultTheme is kept in
         * this field, not in the arguments, and is carried through saved instance state.
         */
        fun getInstance(bundle: Bundle, isDefaultTheme: Boolean): PayCustomDialogFragment{
            if (ASMUtils.getInterface("f1629390e03cea390634f45d0f971b5c",2) != null) {
                return ASMUtils.getInterface("f1629390e03cea390634f45d0f971b5c",2).accessFunc(2, arrayOf(bundle, isDefaultTheme), this) as PayCustomDialogFragment
            }
            val fragment = PayCustomDialogFragment()
            fragment.arguments = bundle
            fragment.defaultTheme = isDefaultTheme
            return fragment
        }
    }

    /**
     * 是否使用默认样式
     */
    var defaultTheme: Boolean = true


    /**
     * Lazy, so the context is first read in onCreateView, after attachment; the same instance is
     * reused on every view creation.
     */
    private val mCustomView: RelativeLayout by lazy {
        RelativeLayout(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737",6) != null) {
            ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737",6).accessFunc(6, arrayOf(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        // A fragment the system recreates skips getInstance, so the saved flag restores the
        // caller's choice; with no saved value, the current value is kept.
        savedInstanceState?.let { defaultTheme = it.getBoolean("defaultTheme", defaultTheme) }
        // setStyle has to run here, before the dialog is created, to take effect.
        if (defaultTheme) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeHolo)
        } else {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeTransparent)
        }

        // With no arguments, cancelability keeps its default and no presenter is made; a missing
        // "isCancelable" key means cancelable.
        arguments?.apply {
            isCancelable = getBoolean("isCancelable",true)
            initPresenter(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("defaultTheme", defaultTheme)
    }

    fun initPresenter(bundle: Bundle) {
        if (ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737",7) != null) {
            ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737",7).accessFunc(7, arrayOf(bundle), this)
            return
        }
        // The empty default turns a missing key into an early return; the named class needs a
        // public no-argument constructor for newInstance.
        val className = bundle.getString("className","")
        if (className.isEmpty()) return
        val data = bundle.getBundle("data")
        val type = Class.forName(className)
        val instance = type.newInstance()
        if (instance is ICustomDialogPresenter) {
            mCustomPresenter = instance
        }
        // Data reaches the presenter here in onCreate, before onCreateView calls buildView.
        if (data != null) {
            mCustomPresenter?.setBundleData(data)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737",8) != null) {
            return ASMUtils.getInterface("3d1c16be08217e6ffb618bdb346a4737",8).accessFunc(8, arrayOf(inflater, container, savedInstanceState), this) as View?
        }
        // A freshly created layout has no layout params, so these two blocks only take effect on
        // later calls, after the view was attached once.
        mCustomView.layoutParams?.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        mCustomView.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        (mCustomView.parent as? ViewGroup)?.removeView(mCustomView)
        // Clearing the children stops buildView from stacking a second copy of the presenter's
        // content.
        mCustomView.removeAllViews()
        mCustomPresenter?.buildView(mCustomView)

        return mCustomView;
    }

}
