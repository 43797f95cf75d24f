package com.ctrip.ct.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.ctrip.ct.R
import com.ctrip.ct.model.dto.RemittanceInfoResponse

/**
 * The bank-transfer details (NativeScene.remittance_info opens it in CustomActivity): bank,
 * account number and name, deposit bank and its address of the [RemittanceInfoResponse] in the
 * arguments; a tap on a value copies it. Without details it says there are none.
 */
class RemittanceInfo : Fragment() {

    companion object {
        const val ARG_REMITTANCE_INFO = "remittance_info"

        @JvmOverloads
        fun newInstance(info: RemittanceInfoResponse? = null): RemittanceInfo {
            val fragment = RemittanceInfo()
            if (info != null) {
                fragment.arguments = Bundle().apply { putString(ARG_REMITTANCE_INFO, JSON.toJSONString(info)) }
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_remittance_info, container, false)
        val json = arguments?.getString(ARG_REMITTANCE_INFO)
        val info = if (json.isNullOrEmpty()) null else JSON.parseObject(json, RemittanceInfoResponse::class.java)
        view.findViewById<TextView>(R.id.remittance_empty).visibility = if (info == null) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.remittance_details).visibility = if (info == null) View.GONE else View.VISIBLE
        if (info != null) {
            bind(view, R.id.remittance_bank_name, info.bankName)
            bind(view, R.id.remittance_account_number, info.bankAccountNumber)
            bind(view, R.id.remittance_account_name, info.bankAccountName)
            bind(view, R.id.remittance_deposit_bank, info.depositBank)
            bind(view, R.id.remittance_bank_address, info.bankAddress)
        }
        return view
    }

    private fun bind(root: View, id: Int, value: String?) {
        val text = root.findViewById<TextView>(id)
        text.text = value ?: ""
        text.setOnClickListener {
            if (!TextUtils.isEmpty(value)) {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("remittance", value))
                Toast.makeText(requireContext(), R.string.remittance_copied, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
