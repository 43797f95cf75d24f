/*
 * Builds and holds the card expiry date prompt view: a label followed by a tappable fill phrase.
 * initView creates the PayCardExpireDateView on the first call and re-initialises that same
 * instance on later calls, then applies the styled text. getView and the show/hide methods act on
 * that instance, so they do nothing before initView runs. The holder also stores two values for
 * callers, the previous PayCardOperateEnum and an operation flag, which its own code only sets and
 * returns.
 */
package ctrip.android.pay.view.viewholder

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.View

import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.viewholder.IPayBaseViewHolder
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.view.commonview.PayCardExpireDateView
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

class CardExpireDatePromptViewHolder
(private val mRootView: View?, private val mContext: Context?,private val mPayCommonHandleEvent: CtripDialogHandleEvent?) : IPayBaseViewHolder {

    // Null until createView runs; it is kept, so repeated initView calls reuse one view rather
    // than build another.
    private var mPayCardExpireDateView: PayCardExpireDateView? = null
    private var oldOperateEnum : PayCardOperateEnum? = null

    override fun initView(): View? {
        return createView()
    }

    override fun refreshView() {
    }

    override fun getView(): View? {
        return mPayCardExpireDateView?.getView()
    }

    private fun createView(): View? {
        if (mPayCardExpireDateView == null) {
            mPayCardExpireDateView = PayCardExpireDateView(mContext, mRootView)
        } else {
            mPayCardExpireDateView?.initView(mContext, mRootView)
        }
        // The text is reapplied on both branches, so a re-initialised view gets the same label and
        // click target as a new one.
        mPayCardExpireDateView?.setPayCardExpireDateTvStyle(initCardExpireDate(15))
        return mPayCardExpireDateView?.getView()
    }

    // Defaults to false and, like oldOperateEnum, is only stored here.
    private var isCardExpireDateOperate = false

    // styleId 为 CodeBasedThemeHelper 的样式编号
    private fun initCardExpireDate(styleId: Int = 15): SpannableString {
        val cardExpireDate = getString(R.string.pay_card_expire_date_str)
        val cardExpireDateFill = getString(R.string.pay_card_expire_date_fill_str)
        // The single space joins the two strings, and the span offsets below add 1 to skip it. A
        // 4-character label and a 6-character fill give an 11-character string whose fill part is
        // indices 5 to 10.
        val spannableString = SpannableString("$cardExpireDate $cardExpireDateFill")
        val backService = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Recolours the fill text with pay_agreement and turns off the underline that
                // ClickableSpan draws by default.
                ds.color = getColor(R.color.pay_agreement)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                // A tap on the fill phrase goes to the handler given to the constructor; if that
                // handler is null, the tap does nothing.
                mPayCommonHandleEvent?.callBack()
            }
        }
        spannableString.setSpan(
            TextAppearanceSpan(mContext, CodeBasedThemeHelper.getStyleId(styleId)),
            cardExpireDate.length+ 1, (cardExpireDate.length + cardExpireDateFill.length + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(backService, cardExpireDate.length + 1, (cardExpireDate.length + cardExpireDateFill.length + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }


    fun hideCardExpireDateView(){
        mPayCardExpireDateView?.getView()?.visibility = View.GONE
    }

    fun showCardExpireDateView(){
        mPayCardExpireDateView?.getView()?.visibility = View.VISIBLE
    }



    fun getOldOperateEnum():PayCardOperateEnum?  {
        return oldOperateEnum
    }

    fun setOldOperateEnum(operateEnum :PayCardOperateEnum?) {
        this.oldOperateEnum = operateEnum
    }

    fun isCardExpireDateOperate():Boolean {
        return this.isCardExpireDateOperate
    }

    fun setCardExpireDateOperate(isCardExpireDateOperate: Boolean) {
        this.isCardExpireDateOperate = isCardExpireDateOperate
    }


}
