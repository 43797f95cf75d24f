package com.ctrip.ct.debug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.ctrip.ct.R
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.model.event.LoginSuccessEvent
import com.ctrip.ct.model.handler.NativeStorage
import com.ctrip.ct.model.http.CorpHTTPRequest
import com.ctrip.ct.model.http.HttpApis
import com.ctrip.ct.util.CookieUtils
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Debug login: lists the accounts saved on this device, logs in with the tapped one the way the
 * login screen does (AccountInfo/Login of the home location), and adds accounts through
 * DebugAddLoginAccountDialog.
 */
class DebugLoginDialog : DialogFragment() {
    private val accounts = mutableListOf<DebugLoinAccount>()
    private var adapter: ArrayAdapter<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.debug_login_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accounts.clear()
        accounts.addAll(loadAccounts(requireContext()))
        adapter = ArrayAdapter(requireContext(), R.layout.switch_url_item, mutableListOf<String>())
        val list = view.findViewById<ListView>(R.id.accountList)!!
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> login(accounts[position]) }
        view.findViewById<TextView>(R.id.addAccountBtn)!!.setOnClickListener {
            val addDialog = DebugAddLoginAccountDialog()
            addDialog.setLoginDialog(this)
            addDialog.show(requireFragmentManager(), "debugAddLoginAccount")
        }
        notifyDataSetChanged()
    }

    fun addAccount(account: DebugLoinAccount) {
        accounts.removeAll { it.account == account.account && it.envType == account.envType }
        accounts.add(account)
        context?.let { saveAccounts(it, accounts) }
    }

    fun notifyDataSetChanged() {
        val adapter = adapter ?: return
        adapter.clear()
        adapter.addAll(accounts.map { "${it.account} (${it.envType})" })
        adapter.notifyDataSetChanged()
        view?.findViewById<TextView>(R.id.loginTip)?.text =
            if (accounts.isEmpty()) getString(R.string.debug_login_no_account) else getString(R.string.debug_login_pick_account)
    }

    private fun login(account: DebugLoinAccount) {
        val params = JSONObject()
        params.put("Account", account.account.trim())
        params.put("Password", account.password.trim())
        params.put("Native", "ct_login_m")
        val url = CorpEngine.homeLocation().toString() + "AccountInfo/Login"
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, params),
            object : CTHTTPCallback<com.alibaba.fastjson.JSONObject> {
                override fun onResponse(response: CTHTTPResponse<com.alibaba.fastjson.JSONObject>?) {
                    val body = response?.responseBean
                    if (response == null || response.statusCode != 200 || body == null || body.getBoolean("Result") != true) {
                        if (isAdded) showTip(body?.getString("ErrorMessage") ?: getString(R.string.debug_login_failed))
                        return
                    }
                    val token = body.getJSONObject("Response").getString("token")
                    NativeStorage.setValueToStorage("token", token)
                    CookieUtils.setHomeLocationCookie("token", token)
                    HttpApis.bindPushToken(token)
                    EventBus.getDefault().post(LoginSuccessEvent())
                    dismissAllowingStateLoss()
                }

                override fun onError(error: CTHTTPError<*>?) {
                    if (isAdded) showTip(getString(R.string.debug_login_failed))
                }
            })
    }

    private fun showTip(text: String) {
        view?.findViewById<TextView>(R.id.loginTip)?.text = text
    }

    companion object {
        private const val PREF_NAME = "debug_login_accounts"
        private const val KEY_ACCOUNTS = "accounts"

        fun loadAccounts(context: Context): List<DebugLoinAccount> {
            val json = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_ACCOUNTS, null)
                ?: return emptyList()
            return JSON.parseArray(json, DebugLoinAccount::class.java) ?: emptyList()
        }

        fun saveAccounts(context: Context, accounts: List<DebugLoinAccount>) {
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNTS, JSON.toJSONString(accounts)).apply()
        }
    }
}
