/*
 * Fills a custom pay dialog with a title, a body text and a confirm button, and closes that dialog
 * when the button is pressed. setBundleData has to run before buildView, because buildView copies
 * contentText, titleText and yesIKnowText into the inflated views only once, and later changes to
 * those properties never reach the screen. Every accessor and override first asks
 * ASMUtils.getInterface for this class's key with its own slot number. When that returns non-null,
 * the call goes to accessFunc with the same number and the body below is skipped.
 */
package ctrip.android.pay.view.fragment.dialog.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter
import ctrip.android.pay.foundation.util.getString

class PayPointDescriptionPresenter : ICustomDialogPresenter {
    /**
     * Body text of the dialog. It stays null until setBundleData runs, and a null value leaves its
     * TextView empty.
     */
    var contentText: CharSequence? = null
        get() {
            if (ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",1)!=null)
                return ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",1).accessFunc(1,arrayOf(),this)as CharSequence?
            
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",2)!=null){
                ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",2).accessFunc(2,arrayOf(value),this)
                return
            }
            
            field = value
        }
    var titleText: CharSequence? = null
        get() {
            if (ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",3)!=null)
                return ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",3).accessFunc(3,arrayOf(),this)as CharSequence?
            
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",4)!=null){
                ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",4).accessFunc(4,arrayOf(value),this)
                return
            }
            
            field = value
        }
    /**
     * Label of the confirm button. Unlike the title and body, it falls back to the yes_i_know
     * string resource when the bundle has no value for it.
     */
    var yesIKnowText: CharSequence? = null
        get() {
            if (ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",5)!=null)
                return ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",5).accessFunc(5,arrayOf(),this)as CharSequence?
            
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",6)!=null){
                ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",6).accessFunc(6,arrayOf(value),this)
                return
            }
            
            field = value
        }

    override fun setBundleData(data: Bundle) {
        if (ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",7)!=null){
            ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",7).accessFunc(7,arrayOf(data),this)
            return
        }
        
        // Each key is read on its own, so a missing payPointContent or payPointTitle just yields
        // null for that text.
        contentText = data.getCharSequence("payPointContent")
        titleText = data.getCharSequence("payPointTitle")
        // The two-argument Bundle.getCharSequence returns the resolved yes_i_know string when
        // payPointDesOk is absent or mapped to null.
        yesIKnowText = data.getCharSequence("payPointDesOk", getString(R.string.yes_i_know))
    }

    override fun buildView(rootView: RelativeLayout) {
        if (ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",8)!=null){
            ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",8).accessFunc(8,arrayOf(rootView),this)
            return
        }
        
        // Inflated with a null parent, so the layout root's own params are dropped. MATCH_PARENT
        // width and WRAP_CONTENT height replace them, centred in rootView.
        val rootContent = LayoutInflater.from(rootView.context).inflate(R.layout.pay_point_description_layout, null)
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        rootView.addView(rootContent, layoutParams)
        // All three ids must exist in pay_point_description_layout as TextViews. A missing id
        // gives null, and these non-null casts then throw.
        val btnYesI = rootContent.findViewById<View>(R.id.pay_point_des_ok) as TextView
        val tvContent = rootContent.findViewById<View>(R.id.pay_point_content) as TextView
        val tvTitle = rootContent.findViewById<View>(R.id.pay_point_title) as TextView

        tvTitle.setText(titleText)
        tvContent.setText(contentText)
        btnYesI.setText(yesIKnowText)

        // Pressing the button removes the fragment tagged TAG_DIALOG_PAY_CUSTOM from the
        // activity's support fragment manager. For that to work, rootView's context must be a
        // FragmentActivity, or the cast throws on click, and the dialog must have been added under
        // that tag.
        btnYesI.setOnClickListener {
            CtripFragmentExchangeController.removeFragment((rootView.context as FragmentActivity).supportFragmentManager, "TAG_DIALOG_PAY_CUSTOM")
        }
    }

    /**
     * There is nothing to start, since buildView prepares the whole view, so only the dispatch
     * check runs here.
     */
    override fun startPresent() {
        if (ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",9)!=null){
            ASMUtils.getInterface("b1c7f4c35bb1d04412b9c956b24ef018",9).accessFunc(9,arrayOf(),this)
            return
        }
        
    }
}
