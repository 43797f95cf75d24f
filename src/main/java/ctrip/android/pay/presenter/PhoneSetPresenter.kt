/*
 * Drives a phone-number entry screen. setIView prepares a VerifyInputLayout and attaches a
 * TextWatcher, setBottomView disables a PayBottomView until the input holds text, and submit opens
 * a PayPhoneSetAndVerifyFragment through go2HalfFragment. The watcher regroups the digits while
 * the user types and toggles the bottom view, so setIView and setBottomView need to run before
 * typing for both effects to show. Every method, the watcher's callbacks and the fragment and
 * mContext accessors first check ASMUtils.getInterface for their key and index, and skip their own
 * body when it returns non-null.
 */
package ctrip.android.pay.presenter

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher

import androidx.fragment.app.Fragment

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayBottomView
import ctrip.android.pay.view.commonview.VerifyInputLayout
import ctrip.android.pay.view.component.TimerCounter
import ctrip.android.pay.view.fragment.PayPhoneSetAndVerifyFragment
import ctrip.android.pay.view.utils.go2HalfFragment

class PhoneSetPresenter(mContext: Fragment) : IPhoneSetPresenter {
    override fun submit() {
        if(ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",3)!=null){
            ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",3).accessFunc(3, arrayOf(), this);
            return ;
        }
        // The timer is started only when leftCount is 0, and a first submit then passes 0. A
        // submit made while the timer is still running passes the current leftCount on without
        // restarting it.
        val left = if(mCountTimer.leftCount==0) {
            mCountTimer.start()
            0
        }else {
            mCountTimer.leftCount
        }
        go2HalfFragment(mContext.fragmentManager, PayPhoneSetAndVerifyFragment.newInstant(PayPhoneSetAndVerifyFragment.VERIFY_PHONT,"",null,left))
    }

    override fun setIView(view: VerifyInputLayout) {
        if(ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",4)!=null){
            ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",4).accessFunc(4, arrayOf(view), this);
            return ;
        }
        view.hideSmsLayout()
        val statement = mContext.getString(R.string.pay_set_phone_des)
        view.setStatement(statement)
        val hint = mContext.getString(R.string.pay_phone_name)
        view.setInputHint(hint)
        // 13 characters fit the formatted shape: 3 digits, a space, 4 digits, a space and 4
        // digits.
        view.getInputEdit().filters = arrayOf(InputFilter.LengthFilter(13))
        view.setError("")
        // Reformatting needs mView, which is set on the next line; until then onTextChanged leaves
        // the text as typed.
        view.getInputEdit().addTextChangedListener(mTextWatcher)
        mView  = view
    }

    override fun setBottomView(view: PayBottomView?) {
        if(ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",5)!=null){
            ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",5).accessFunc(5, arrayOf(view), this);
            return ;
        }
        if(view!=null)
            // Starts disabled; afterTextChanged enables it once the input is not empty.
            view!!.isEnabled = false
        mBottomView = view
    }

    private val mTextWatcher = object: TextWatcher{
        override fun afterTextChanged(s: Editable) {
            if(ASMUtils.getInterface("ba2349fdbac35eb4509b88e8d4802268",3)!=null){
                ASMUtils.getInterface("ba2349fdbac35eb4509b88e8d4802268",3).accessFunc(3, arrayOf(s), this);
                return ;
            }
            // The length includes the spaces that onTextChanged adds, so a single digit is enough
            // to enable the button.
            mBottomView?.isEnabled = s.length > 0
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if(ASMUtils.getInterface("ba2349fdbac35eb4509b88e8d4802268",1)!=null){
                ASMUtils.getInterface("ba2349fdbac35eb4509b88e8d4802268",1).accessFunc(1, arrayOf(s, start, count, after), this);
                return ;
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if(ASMUtils.getInterface("ba2349fdbac35eb4509b88e8d4802268",2)!=null){
                ASMUtils.getInterface("ba2349fdbac35eb4509b88e8d4802268",2).accessFunc(2, arrayOf(s, start, before, count), this);
                return ;
            }
            // Groups the digits as "xxx xxxx xxxx"
            var inputFormat = s.toString().replace(" ","")
            // Worked example: 13812345678 becomes 138 1234 5678, 13812 becomes 138 12, and 138
            // stays as it is.
            inputFormat = if (inputFormat.length > 7) {
                (inputFormat.substring(0, 3) + " ") + inputFormat.substring(3, 7) + " " + inputFormat.substring(7, inputFormat.length)
            } else if (inputFormat.length > 3) {
                (inputFormat.substring(0, 3) + " ") + inputFormat.substring(3, inputFormat.length)
            } else {
                inputFormat
            }
            // An empty result skips the rewrite, so clearing the field leaves it alone.
            if (mView != null && mView!!.getInputEdit() != null && !TextUtils.isEmpty(inputFormat)) {
                // The listener is detached around setText because setText would call onTextChanged
                // again and recurse; the cursor is then moved to the end of the regrouped text.
                mView!!.getInputEdit()?.removeTextChangedListener(this)
                mView!!.getInputEdit()?.setText(inputFormat)
                if (mView!!.getInputEdit() != null) mView!!.getInputEdit()?.setSelection(mView!!.getInputEdit().text!!.length)
                mView!!.getInputEdit()?.addTextChangedListener(this)
            }
        }
    }

    var fragment: PayPhoneSetAndVerifyFragment? = null
        get() {
            if(ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",1)!=null) {
                return ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",1).accessFunc(1, arrayOf(), this) as PayPhoneSetAndVerifyFragment?;
            }
            // Without a hook, the property reads and writes a plain backing field.
            return field
        }
        set(value) {
            if(ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",2)!=null){
                ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",2).accessFunc(2, arrayOf(value), this);
                return ;
            }
            field = value
        }

    private var mBottomView : PayBottomView? = null
    private var mView: VerifyInputLayout? = null
    /**
     * Built with 1 * 60 * 1000L (60000) and 1000L; submit reads its leftCount and starts it.
     */
    private var mCountTimer = TimerCounter(1 * 60 * 1000L, 1000L)
        get() {
            return field
        }

    /**
     * Stores the constructor's Fragment; its getter can be redirected through hook index 6 like
     * the other accessors.
     */
    val mContext: Fragment = mContext
        get() {
            if(ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",6)!=null) {
                return ASMUtils.getInterface("4efa5295475a07004926706c06a161b1",6).accessFunc(6, arrayOf(), this) as Fragment;
            }
            return field
        }
}
