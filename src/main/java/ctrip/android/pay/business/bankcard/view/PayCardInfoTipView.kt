/*
 * Fills a tip layout with an optional image, title, example and description, hiding each part
 * whose input is missing. The four child views are looked up by id once, when the instance is
 * built after the superclass constructor has run. initializeInfo then writes into those views.
 */
package ctrip.android.pay.business.bankcard.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import ctrip.android.pay.business.R

class PayCardInfoTipView : PayTipInfoBaseView {

    var infoImg: ImageView? = findViewById(R.id.pay_card_info_img)

    var infoTitle: TextView? = findViewById(R.id.pay_card_info_title)

    var infoExample: TextView? = findViewById(R.id.pay_card_info_example)

    var infoDesc: TextView? = findViewById(R.id.pay_card_info_desc)

    constructor(context: Context?) : super(context, R.layout.pay_card_info_tip_view)

    /**
     * A null image hides the image. A null, empty or whitespace-only string hides its text view.
     * The image resource is applied as the view's background, not its source.
     */
    fun initializeInfo(@DrawableRes imgRes: Int?, title: String? = "", example: String? = "", des: String? = "") {
        if(imgRes == null){
            infoImg?.visibility = View.GONE
        }else{
            infoImg?.setBackgroundResource(imgRes)
        }

        if(title.isNullOrBlank()){
            infoTitle?.visibility = View.GONE
        }else{
            infoTitle?.text = title
        }

        if(example.isNullOrBlank()){
            infoExample?.visibility = View.GONE
        }else{
            infoExample?.text = example
        }

        if(des.isNullOrBlank()){
            infoDesc?.visibility = View.GONE
        }else{
            infoDesc?.text = des
        }
    }

}
