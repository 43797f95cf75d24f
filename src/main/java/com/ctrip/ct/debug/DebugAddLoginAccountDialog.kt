/*
 * Dialog for entering a debug login account. It has account and password fields, two environment
 * checkboxes kept opposite to each other, and an add button that is enabled only once both fields
 * hold text. The owning DebugLoginDialog must be passed to setLoginDialog before add is pressed.
 * addAccount then builds a DebugLoinAccount, hands it to that dialog, asks it to refresh and
 * dismisses this one. The fragment itself is the TextWatcher for both fields, so afterTextChanged
 * re-evaluates the button after every edit in either field.
 */
package com.ctrip.ct.debug

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ctrip.ct.R
import com.miderel.patchdispatcher.ASMUtils

class DebugAddLoginAccountDialog: DialogFragment(), TextWatcher {
    /**
     * This is the dialog that receives new accounts. While it is null, pressing add does nothing
     * and this dialog stays open.
     */
    private var loginDialog: DebugLoginDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each method starts with the same guard. If ASMUtils.getInterface returns a handler for
        // this key and the method's index, the arguments go to its accessFunc and the method's own
        // body is skipped.
        if(ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",1)!=null){return ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",1).accessFunc(1,arrayOf(inflater,container,savedInstanceState),this) as View?}
        return inflater.inflate(R.layout.debug_add_login_account_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",2)!=null){ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",2).accessFunc(2,arrayOf(view,savedInstanceState),this);return;}
        super.onViewCreated(view, savedInstanceState)
        // testEnv starts checked, so getEnv yields the first label unless the user switches.
        requireView().findViewById<CheckBox>(R.id.testEnv).isChecked = true
        requireView().findViewById<CheckBox>(R.id.prodEnv).isChecked = false
        requireView().findViewById<EditText>(R.id.accountEt).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.passwordEt).addTextChangedListener(this)
        // Each listener sets the other box to the opposite state. For example, unchecking testEnv
        // checks prodEnv, and prodEnv's listener then sets testEnv to false, which it already is.
        // A CompoundButton notifies only on a real change, so the chain stops there.
        requireView().findViewById<CheckBox>(R.id.testEnv).setOnCheckedChangeListener { buttonView, isChecked ->
            if(ASMUtils.getInterface("579c5aedb8015ca0abee188feeb00e55",1)!=null){ASMUtils.getInterface("579c5aedb8015ca0abee188feeb00e55",1).accessFunc(1,arrayOf<Any>(buttonView,if (isChecked) 1.toByte() else 0.toByte()),this);return@setOnCheckedChangeListener;}
            requireView().findViewById<CheckBox>(R.id.prodEnv).isChecked = !isChecked
        }
        requireView().findViewById<CheckBox>(R.id.prodEnv).setOnCheckedChangeListener { buttonView, isChecked ->
            if(ASMUtils.getInterface("1c6655e8cd05a530b2b78d8f107f282b",1)!=null){ASMUtils.getInterface("1c6655e8cd05a530b2b78d8f107f282b",1).accessFunc(1,arrayOf<Any>(buttonView,if (isChecked) 1.toByte() else 0.toByte()),this);return@setOnCheckedChangeListener;}
            requireView().findViewById<CheckBox>(R.id.testEnv).isChecked = !isChecked
        }
        requireView().findViewById<TextView>(R.id.addBtn).setOnClickListener {
            if(ASMUtils.getInterface("97cce8b49f2fd8a65840ba3eda38ad7a",1)!=null){ASMUtils.getInterface("97cce8b49f2fd8a65840ba3eda38ad7a",1).accessFunc(1,arrayOf(it),this);return@setOnClickListener;}
            addAccount()
        }
    }

    fun getLoginDialog(): DebugLoginDialog? {
        if(ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",3)!=null){return ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",3).accessFunc(3,arrayOf(),this) as DebugLoginDialog?}
        return loginDialog
    }

    fun setLoginDialog(value: DebugLoginDialog?) {
        if(ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",4)!=null){ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",4).accessFunc(4,arrayOf(value),this);return;}
        loginDialog = value
    }

    private fun addAccount() {
        if(ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",5)!=null){ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",5).accessFunc(5,arrayOf(),this);return;}
        loginDialog?.let { dialog ->
            val account = requireView().findViewById<EditText>(R.id.accountEt).text.toString()
            val password = requireView().findViewById<EditText>(R.id.passwordEt).text.toString()
            val env = getEnv()
            // The account is added and the list refreshed before dismiss, so the owner is up to
            // date when this dialog closes.
            dialog.addAccount(DebugLoinAccount(account, password, env))
            dialog.notifyDataSetChanged()
            dismiss()
        }
    }

    private fun getEnv(): String {
        if(ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",6)!=null){return ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",6).accessFunc(6,arrayOf(),this) as String}
        // Only testEnv is read. Because the listeners keep the boxes opposite, an unchecked
        // testEnv means prodEnv, which yields the second label.
        return if (requireView().findViewById<CheckBox>(R.id.testEnv).isChecked) "测试" else "生产"
    }

    override fun afterTextChanged(s: Editable?) {
        if(ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",7)!=null){ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",7).accessFunc(7,arrayOf(s),this);return;}
        requireView().findViewById<TextView>(R.id.addBtn).apply {
            // For example, account "a" with an empty password disables the button, and typing one
            // character into the password enables it. Checkbox changes alone do not re-run this,
            // and before the first edit the button keeps the state its layout gives it.
            isEnabled = !requireView().findViewById<EditText>(R.id.accountEt).text.isNullOrEmpty() && !requireView().findViewById<EditText>(R.id.passwordEt).text.isNullOrEmpty() && (requireView().findViewById<CheckBox>(R.id.testEnv).isChecked || requireView().findViewById<CheckBox>(R.id.prodEnv).isChecked)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // TextWatcher requires this method, but only the guard runs here; the real work happens in
        // afterTextChanged.
        if(ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",8)!=null){ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",8).accessFunc(8,arrayOf(s,start,count,after),this);return;}
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if(ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",9)!=null){ASMUtils.getInterface("6a1d16494aec3e72a86bc9607fbf2a78",9).accessFunc(9,arrayOf(s,start,before,count),this);return;}
    }
}
