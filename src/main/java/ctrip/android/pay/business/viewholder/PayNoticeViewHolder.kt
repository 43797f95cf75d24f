/*
 * Wraps one PayNoticeView built from the given root view and context. Style, text, visibility and
 * click settings are forwarded to it, and showPayNoticeView decides which notice sections to show.
 * The view is created once in init, so every later call acts on that instance. showPayNoticeView
 * shows the pay notice only when its title and the model's notice text are both non-blank; it then
 * adds or hides a second wallet notice. As in the base holder, each method first offers its
 * arguments to an ASMUtils handler with its own index, and runs its local body only when no
 * handler is returned.
 */
package ctrip.android.pay.business.viewholder

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R
import ctrip.android.pay.business.fragment.DescriptionFragment
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.android.pay.business.listener.TextClickCallback
import ctrip.android.pay.business.view.PayNoticeView
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel

class PayNoticeViewHolder(private val rootView: View, private val context: Context) {

    /**
     * Nullable because createView's return type is; the local createView never returns null, so
     * the safe calls below only skip work if a handler returned null.
     */
    private var payNoticeView: PayNoticeView? = null

    /**
     * Runs after the constructor properties are assigned, so createView can use rootView and
     * context.
     */
    init {
        payNoticeView = createView()
    }

    fun getRootView(): View {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",16)!=null){
            return ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",16).accessFunc(16, arrayOf(), this) as View

        }else{
            return rootView
        }
    }

    fun getContext(): Context {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",17)!=null){
            return ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",17).accessFunc(17, arrayOf(), this) as Context

        }else{
            return context
        }
    }

    private fun createView(): PayNoticeView? {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",1)!=null){
            return ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",1).accessFunc(1, arrayOf(), this) as PayNoticeView?

        }else{
            // Only init calls this, so each holder has one PayNoticeView.
            return PayNoticeView(rootView, context)
        }
    }

    fun setClickListener(textClickCallback: TextClickCallback?) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",2)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",2).accessFunc(2, arrayOf(textClickCallback),this)

        }else{
            payNoticeView?.setClickListener(textClickCallback)
        }
    }

    fun setNoticeTitle(title : String?) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",3)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",3).accessFunc(3, arrayOf(title),this)

        }else{
            payNoticeView?.setNoticeTitle(title)
        }
    }

    fun setNeedRecalculate(needRecalculate : Boolean) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",4)!=null){
            // The Boolean goes to the handler as a Byte: 1 for true, 0 for false.
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",4).accessFunc(4, arrayOf<Any?>((if (needRecalculate) 1 else 0).toByte()),this)

        }else{
            payNoticeView?.setNeedRecalculate(needRecalculate)
        }
    }

    fun setNoticeContent(content : String?) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",5)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",5).accessFunc(5, arrayOf(content),this)

        }else{
            payNoticeView?.setNoticeContent(content)
        }
    }

    fun hideNoticeTitleAndNoticeContent() {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",6)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",6).accessFunc(6, arrayOf(),this)

        }else{
            payNoticeView?.hideNoticeTitleAndNoticeContent()
        }
    }

    fun setMaxLines(count: Int) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",7)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",7).accessFunc(7, arrayOf(count),this)

        }else{
            payNoticeView?.setMaxLines(count)
        }
    }

    /**
     * Called without an argument, this passes false to the view.
     */
    fun showOrHideView(flag: Boolean = false) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",8)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",8).accessFunc(8, arrayOf<Any?>((if (flag) 1 else 0).toByte()),this)

        }else{
            payNoticeView?.showOrHideView(flag)
        }
    }

    /**
     * isOnlyWallet defaults to false; showPayNoticeView sets it to true when the pay notice
     * section was hidden.
     */
    fun addOtherNoticeView(title: String, content: String, isOnlyWallet: Boolean = false) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",9)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",9).accessFunc(9, arrayOf<Any?>(title, content, (if (isOnlyWallet) 1 else 0).toByte()),this)

        }else{
            payNoticeView?.addOtherNoticeView(title, content, isOnlyWallet)
        }
    }

    fun hideOtherNoticeView() {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",10)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",10).accessFunc(10, arrayOf(),this)

        }else{
            payNoticeView?.hideOtherNoticeView()
        }
    }

    fun setSupportFold(isSupport: Boolean) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",11)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",11).accessFunc(11, arrayOf<Any?>((if (isSupport) 1 else 0).toByte()),this)

        }else{
            payNoticeView?.setSupportFold(isSupport)
        }
    }

    fun resetBackgroundAndPadding(padding: Int, topPadding: Int) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",12)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",12).accessFunc(12, arrayOf(padding, topPadding),this)

        }else{
            payNoticeView?.resetBackgroundAndPadding(padding, topPadding)
        }
    }

    fun setTitleStyle(size: Float, color: Int){
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",13)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",13).accessFunc(13, arrayOf<Any?>(size, color),this)

        }else{
            payNoticeView?.setTitleStyle(size, color)
        }
    }

    fun setContentStyle(size: Float, color: Int){
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",14)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",14).accessFunc(14, arrayOf<Any?>(size, color),this)

        }else{
            payNoticeView?.setContentStyle(size, color)
        }
    }

    /**
     * isOnlyPayNotice suppresses the wallet section whatever the wallet strings hold; the click
     * handler shows its half-screen fragment through fragmentManager.
     */
    fun showPayNoticeView(isOnlyPayNotice: Boolean = false, walletInstruction: String?,
                          discountInformationModel: PDiscountInformationModel?,fragmentManager: FragmentManager,
                          payNoticeTitle : String?, walletInstrTitle : String?){
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",15)!=null){
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4",15).accessFunc(15, arrayOf<Any?>((if (isOnlyPayNotice) 1 else 0).toByte(), walletInstruction, discountInformationModel, fragmentManager, payNoticeTitle, walletInstrTitle),this)

        }else{
            // Records whether the pay notice section was shown; it drives showOrHideView and,
            // inverted, the isOnlyWallet flag for the wallet section.
            var isPayNoticeViewVisible = false
            val notice = discountInformationModel?.notice

            // Both strings must be non-blank. For example, the title "Notice:" with a null model
            // hides the title and content and calls showOrHideView(false).
            if (payNoticeTitle.isNullOrBlank() || notice.isNullOrBlank()) {
                hideNoticeTitleAndNoticeContent()
                showOrHideView(isPayNoticeViewVisible)
            } else {
                isPayNoticeViewVisible = true

                setNoticeTitle(payNoticeTitle)
                setNeedRecalculate(true)
                setNoticeContent(notice)
                showOrHideView(isPayNoticeViewVisible)
                // The callback captures payNoticeTitle, notice and fragmentManager. They are read
                // when the text is clicked, not when it is set.
                setClickListener(object : TextClickCallback {
                    override fun respondClick() {
                        if (ASMUtils.getInterface("f68e5d50bf2fb90eb04e54f976353a05",1)!=null){
                            ASMUtils.getInterface("f68e5d50bf2fb90eb04e54f976353a05",1).accessFunc(1, arrayOf(),this)

                        }else{
                            // Drops the title's last character, so "Notice:" becomes "Notice". The
                            // non-blank check above guarantees a length of at least 1, so the
                            // substring cannot go negative.
                            val title = payNoticeTitle.substring(0, payNoticeTitle.length - 1)
                            // Each newline in the notice is doubled before display, so "a\nb"
                            // becomes "a\n\nb".
                            val fragment = DescriptionFragment.newInstance(
                                    notice.replace("\n", "\n\n"), null, false,
                                    false, title, DescriptionFragment.RECT, R.style.pay_text_14_666666, true)
                            fragment.setHome(true)
                            fragment.setContentHeight(0)
                            // Hands the built fragment and the fragmentManager given to
                            // showPayNoticeView to go2HalfFragment.
                            go2HalfFragment(fragmentManager, fragment)
                        }
                    }
                })
            }

            // Needs isOnlyPayNotice false and both wallet strings non-blank; otherwise any wallet
            // notice is hidden. For example, with isOnlyPayNotice false, walletInstrTitle "Wallet"
            // and walletInstruction "Pay" but a blank notice, the wallet view is added with
            // isOnlyWallet true.
            if (!isOnlyPayNotice && !walletInstruction.isNullOrBlank() && !walletInstrTitle.isNullOrBlank()) {
                // The !! cannot throw, because the condition has already excluded a null
                // walletInstrTitle. Passing !isPayNoticeViewVisible marks the wallet notice as the
                // only one when the pay notice section was hidden.
                addOtherNoticeView(walletInstrTitle!!, walletInstruction,!isPayNoticeViewVisible)
            }else{
                hideOtherNoticeView()
            }
        }
    }
}
