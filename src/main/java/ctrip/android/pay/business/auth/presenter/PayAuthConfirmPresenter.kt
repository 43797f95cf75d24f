/*
 * Runs a dialog that collects four characters, shows them one per cell and submits them with a
 * user-info save request. setBundleData loads the request and a reply binder, buildView inflates
 * the layout and wires the cancel, submit and input-area listeners, and initText builds the title
 * and tip from request.userName. A text watcher keeps last4Num and the submit button's state in
 * step with the input, and startPresent copies last4Num into the request and sends it. On a zero
 * result the binder is signalled and the dialog fragment is removed; on any other result the input
 * is cleared for another try. showProgress and dismissProgress run a rotating animation on the
 * submit button.
 */
package ctrip.android.pay.business.auth.presenter

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.RotateActor
import ctrip.android.pay.business.anim.ViewActor
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.service.CommonSaveUserInfoRequest
import ctrip.android.pay.foundation.server.service.SaveUserInfoServiceResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.getColor
import ctrip.business.comm.SOTPClient
import ctrip.foundation.FoundationContextHolder

/**
 * setBundleData must run before buildView, because initText reads request.userName while building
 * the view. buildView must also run before a successful reply, since that path takes the activity
 * from mRootView.
 */
class PayAuthConfirmPresenter : ICustomDialogPresenter, LoadingProgressListener {

    /**
     * Each custom accessor and each function in this class first asks ASMUtils.getInterface for a
     * handler under this class key and its own index; if one exists, the call goes to its
     * accessFunc and the backing field or local body is skipped. This binder comes from the bundle
     * and receives a one-way transaction after a zero result.
     */
    var callback: IBinder? = null
        get() = if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 1) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 1).accessFunc(1, arrayOf<Any?>(), this) as IBinder? else field
        set(value) {
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 2) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 2).accessFunc(2, arrayOf<Any?>(value), this)
            } else field = value
        }

    /**
     * The input whose text is copied one character per cell; it is limited to four characters and
     * shown with the custom keyboard.
     */
    var fakeEditText: CtripKeyboardEditText? = null
        get() = if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 7) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 7).accessFunc(7, arrayOf<Any?>(), this) as CtripKeyboardEditText? else field
        set(value) {
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 8) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 8).accessFunc(8, arrayOf<Any?>(value), this)
            } else field = value
        }

    /**
     * The submit card: the watcher switches its clickability and colour, and showProgress attaches
     * the rotating actor to it.
     */
    var loadingButton: CardView? = null
        get() = if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 13) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 13).accessFunc(13, arrayOf<Any?>(), this) as CardView? else field
        set(value) {
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 14) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 14).accessFunc(14, arrayOf<Any?>(value), this)
            } else field = value
        }

    /**
     * The dialog root passed to buildView; it supplies the activity used to remove the dialog on
     * success and hosts the custom keyboard.
     */
    var mRootView: RelativeLayout? = null
        get() = if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 11) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 11).accessFunc(11, arrayOf<Any?>(), this) as RelativeLayout? else field
        set(value) {
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 12) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 12).accessFunc(12, arrayOf<Any?>(value), this)
            } else field = value
        }

    /**
     * Holds the input only while it is exactly four characters long, otherwise empty; startPresent
     * copies it into the request.
     */
    var last4Num: String = ""
        get() = if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 5) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 5).accessFunc(5, arrayOf<Any?>(), this) as String else field
        set(last4Num) {
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 6) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 6).accessFunc(6, arrayOf<Any?>(last4Num), this)
            } else field = last4Num
        }

    /**
     * Stays a default request unless the bundle carries a CommonSaveUserInfoRequest under
     * MODEL_KEY.
     */
    var request: CommonSaveUserInfoRequest = CommonSaveUserInfoRequest()
        get() = if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 9) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 9).accessFunc(9, arrayOf<Any?>(), this) as CommonSaveUserInfoRequest else field
        set(value) {
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 10) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 10).accessFunc(10, arrayOf<Any?>(value), this)
            } else field = value
        }

    /**
     * Assigned in the init block, since it is declared without an initializer.
     */
    private val actor: ViewActor

    override fun dismissProgress() {
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 3) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 3).accessFunc(3, arrayOf<Any?>(), this)
            return
        }
        // Ends the animation started by showProgress.
        actor.end()
    }

    override fun showProgress() {
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 4) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 4).accessFunc(4, arrayOf<Any?>(), this)
            return
        }
        // Attaches the actor only once, so repeated showProgress calls just restart it on the same
        // button.
        if (!actor.isAttached) {
            actor.attach(loadingButton)
        }
        actor.start()
    }

    override fun setBundleData(data: Bundle) {
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 15) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 15).accessFunc(15, arrayOf<Any?>(data), this)
        } else {
            // Any other value under MODEL_KEY, or none at all, keeps the current request.
            if (data.getSerializable(MODEL_KEY) is CommonSaveUserInfoRequest) {
                request = data.getSerializable(MODEL_KEY) as CommonSaveUserInfoRequest
            }
            // May be null, in which case a successful save still removes the dialog but signals no
            // one.
            callback = data.getBinder("callback")
        }
    }

    override fun buildView(rootView: RelativeLayout) {
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 16) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 16).accessFunc(16, arrayOf<Any?>(rootView), this)
        } else {
            mRootView = rootView
            // Inflated with a null parent and then added to rootView, so the layout's own root
            // parameters are not applied during inflation.
            val mParentView: View = LayoutInflater.from(rootView.context)
                    .inflate(R.layout.pay_auth_confirm_dialog, null)
            rootView.addView(mParentView)
            loadingButton =
                    mParentView.findViewById(R.id.pay_btn_auth_confirm_submit_container) as CardView
            val cancelView: TextView =
                    mParentView.findViewById(R.id.pay_btn_auth_confirm_cancel) as TextView
            val tipView: TextView = mParentView.findViewById(R.id.pay_auth_tip) as TextView
            val titleView: TextView =
                    mParentView.findViewById(R.id.pay_auth_confirm_title) as TextView
            fakeEditText =
                    mParentView.findViewById(R.id.pay_fake_edit_text) as CtripKeyboardEditText
            val inputContainer: LinearLayout =
                    mParentView.findViewById(R.id.pay_auth_input_container) as LinearLayout
            val firstText: TextView =
                    mParentView.findViewById(R.id.pay_auth_first_text) as TextView
            val secondText: TextView =
                    mParentView.findViewById(R.id.pay_auth_second_text) as TextView
            val thirdText: TextView = mParentView.findViewById(R.id.pay_auth_third_text) as TextView
            val fourthText: TextView =
                    mParentView.findViewById(R.id.pay_auth_fourth_text) as TextView
            // Runs after the views are found and before any listener fires, reading the request
            // set by setBundleData.
            initText(titleView, tipView)
            cancelView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (ASMUtils.getInterface("31663b52dd60c893862ebc6959f33dd8", 1) != null) {
                        ASMUtils.getInterface("31663b52dd60c893862ebc6959f33dd8", 1).accessFunc(1, arrayOf<Any?>(view), this)
                    } else {
                        // Cancelling removes the dialog fragment by its tag without sending
                        // anything or signalling the binder.
                        CtripFragmentExchangeController.removeFragment(
                                (rootView.getContext() as FragmentActivity).getSupportFragmentManager(),
                                "TAG_DIALOG_PAY_CUSTOM"
                        )
                    }
                }

            })
            loadingButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (ASMUtils.getInterface("31383d0a670d59efa43a36317ef11a81", 1) != null) {
                        ASMUtils.getInterface("31383d0a670d59efa43a36317ef11a81", 1).accessFunc(1, arrayOf<Any?>(view), this)
                    } else {
                        // A tap submits whatever last4Num holds at that moment.
                        startPresent()
                    }
                }
            })
            inputContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (ASMUtils.getInterface("13d1e13e5086485a11a2a6a8c487ebfd", 1) != null) {
                        ASMUtils.getInterface("13d1e13e5086485a11a2a6a8c487ebfd", 1).accessFunc(1, arrayOf<Any?>(view), this)
                    } else {
                        // Tapping anywhere on the cell row moves focus to the input and opens the
                        // custom keyboard.
                        requestFocus()
                    }
                }
            })
            // The four-character filter means only the four cells below are ever needed to show
            // the input.
            fakeEditText?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))
            fakeEditText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 1) != null) {
                        ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 1).accessFunc(1, arrayOf<Any?>(s), this)
                    } else {
                        // Each cell shows the character at its own index or is cleared. For
                        // example, the input "12" puts "1" and "2" in the first two cells, blanks
                        // the last two, and leaves last4Num empty with the button unclickable.
                        val value: String = s.toString()
                        if (value.length > 0) {
                            firstText.setText(value.subSequence(0, 1))
                        } else {
                            firstText.text = ""
                        }
                        if (value.length > 1) {
                            secondText.setText(value.subSequence(1, 2))
                        } else {
                            secondText.text = ""
                        }
                        if (value.length > 2) {
                            thirdText.setText(value.subSequence(2, 3))
                        } else {
                            thirdText.text = ""
                        }
                        if (value.length > 3) {
                            fourthText.setText(value.subSequence(3, 4))
                        } else {
                            fourthText.text = ""
                        }
                        // Only a complete four-character entry is stored and makes the button
                        // clickable with the color_pay_FFA52D background.
                        if (value.length == 4) {
                            last4Num = value
                            loadingButton?.isClickable = true
                            loadingButton?.setCardBackgroundColor(getColor(R.color.color_pay_FFA52D))
                        } else {
                            // Any shorter entry, including a deletion back from four characters,
                            // clears last4Num and restores the disabled look.
                            last4Num = ""
                            loadingButton?.isClickable = false
                            loadingButton?.setCardBackgroundColor(getColor(R.color.color_pay_99FEB14A))
                        }
                    }
                }

                // Apart from the handler check, this and onTextChanged do nothing; all the work is
                // in afterTextChanged.
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    if (ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 2) != null) {
                        ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 2).accessFunc(2, arrayOf<Any?>(s, start, count, after), this)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 3) != null) {
                        ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 3).accessFunc(3, arrayOf<Any?>(s, start, before, count), this)
                    }
                }

            })
        }
    }

    private fun initText(title: TextView, tip: TextView) {
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 17) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 17).accessFunc(17, arrayOf<Any?>(title, tip), this)
        } else {
            val userName: String = request.userName
            // Names longer than four characters are shortened for the title
            val displayName: String = if (userName.length > 4) {
                StringBuilder().append(userName.substring(0, 4)).append("...").toString()
            } else {
                userName
            }
            // The shortened name replaces the {0} placeholder in the title template.
            val title_text: String = "\u8bf7\u8f93\u5165\u201c{0}\u201d\u7684\u8eab\u4efd\u8bc1\u672b4\u4f4d".replace("{0}", displayName)
            // Any display name longer than three characters, including every shortened one, gets
            // the text_18_333333 style instead of text_20_333333 across the whole title.
            val onByteLimit: Boolean = displayName.length > 3
            val title_style: SpannableStringBuilder = SpannableStringBuilder(title_text)
            title_style.setSpan(if (onByteLimit) TextAppearanceSpan(FoundationContextHolder.context, R.style.text_18_333333) else TextAppearanceSpan(FoundationContextHolder.context, R.style.text_20_333333), 0, title_text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            title.setText(title_style)
            val userName2: String = request.userName
            // The tip uses the full name rather than the shortened one.
            val userNameText: String = "\u8eab\u4efd\u9a8c\u8bc1\u540e\uff0c\u5f53\u524d\u643a\u7a0b\u8d26\u6237\u5c06\u4ee5\u201c{0}\u201d\u4f5c\u4e3a\u5b9e\u540d\u4fe1\u606f\uff0c\u4e14\u5b9e\u540d\u6210\u529f\u540e\u4e0d\u53ef\u66f4\u6539\uff01".replace("{0}", userName2)
            val tipText: CharSequence = userNameText
            val tipStyle: SpannableStringBuilder = SpannableStringBuilder(tipText)
            // The bold span runs from the first occurrence of the name in the tip to its end, and
            // it is laid over the text_14_333333 span that covers the whole tip.
            val start: Int = tipText.indexOf(request.userName)
            val end: Int = request.userName.length + start
            tipStyle.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.text_14_333333), 0, tipText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tipStyle.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tip.setText(tipStyle)
        }
    }

    override fun startPresent() {
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 18) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 18).accessFunc(18, arrayOf<Any?>(), this)
        } else {
            // Handles the save reply: a non-zero result is treated as a rejection and a zero
            // result as success.
            val callBack: PaySOTPCallback<SaveUserInfoServiceResponse> = object : PaySOTPCallback<SaveUserInfoServiceResponse> {
                override fun onSucceed(response: SaveUserInfoServiceResponse) {
                    if (ASMUtils.getInterface("3482fcca4b73697a4ee79a7e705b7934", 1) != null) {
                        ASMUtils.getInterface("3482fcca4b73697a4ee79a7e705b7934", 1).accessFunc(1, arrayOf<Any?>(response), this)
                    } else {
                        if (response.result != 0) {
                            // Shows the server message, clears the input, which through the
                            // watcher blanks the cells and disables the button, and reopens the
                            // keyboard.
                            CommonUtil.showToast(response.resultMessage)
                            fakeEditText?.setText("")
                            requestFocus()
                        } else {
                            // The parcel sent with the transaction carries no data; only
                            // transaction code 0 reaches the binder.
                            val data: Parcel = Parcel.obtain()
                            try {
                                // FLAG_ONEWAY makes the call return without waiting for the
                                // receiver, and a null reply parcel is passed because no answer is
                                // read.
                                callback?.transact(
                                        0,
                                        data,
                                        null,
                                        IBinder.FLAG_ONEWAY
                                )
                            } finally {
                                // Recycling in finally returns the parcel to the pool even if
                                // transact throws.
                                data.recycle()
                            }
                            // The dialog is removed by the same tag the cancel button uses, after
                            // the binder has been signalled.
                            CtripFragmentExchangeController.removeFragment(
                                    (mRootView?.context as FragmentActivity).getSupportFragmentManager(),
                                    "TAG_DIALOG_PAY_CUSTOM"
                            )
                        }
                    }
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    if (ASMUtils.getInterface("3482fcca4b73697a4ee79a7e705b7934", 2) != null) {
                        ASMUtils.getInterface("3482fcca4b73697a4ee79a7e705b7934", 2).accessFunc(2, arrayOf<Any?>(error), this)
                    } else {
                        // Every transport failure shows the same pay_auth_no_network message and
                        // leaves the input as typed.
                        val context: Context = FoundationContextHolder.context
                        CommonUtil.showToast(context.resources.getString(R.string.pay_auth_no_network))
                    }
                }
            }
            // The request object is reused, so each submit overwrites its last4Num before sending.
            request.last4Num = last4Num
            // This presenter is passed as the loading listener, which gives the client access to
            // showProgress and dismissProgress for the button animation.
            PayBusinessSOTPClient.saveUserInfo(request, callBack, null, this)
        }
    }

    private fun requestFocus() {
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 19) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 19).accessFunc(19, arrayOf<Any?>(), this)
        } else {
            fakeEditText?.requestFocus()
            // The keyboard is bound to mRootView, so this call depends on buildView having stored
            // the root.
            fakeEditText?.setCtripKeyboard(true, mRootView)
            fakeEditText?.showCtripKeyboard()
        }
    }

    companion object {
        /**
         * The bundle key that setBundleData reads the request from.
         */
        val MODEL_KEY: String = "CommonSaveUserInfoRequest"
            get() = if (ASMUtils.getInterface("d81f5f3bb1d6eb49c1db7d8d6620d183", 1) != null) ASMUtils.getInterface("d81f5f3bb1d6eb49c1db7d8d6620d183", 1).accessFunc(1, arrayOf<Any?>(), this) as String else field
    }

    init {
        // Gives the presenter one RotateActor for its whole life; showProgress attaches it to the
        // submit button on first use.
        actor = RotateActor()
    }
}
