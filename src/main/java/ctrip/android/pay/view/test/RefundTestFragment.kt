/*
 * A refund test screen: four input fields are packed into a JSON object on submit, added to a
 * history stack, and sent either to a native refund page through Bus or to a React Native page,
 * depending on the radio group. History is read from shared preferences on a background thread in
 * onCreate, added to the stack on the UI thread, and written back as a JSON array in onDestroy.
 * Tapping a history row parses its JSON back into the fields. The adapter reads the same stack the
 * fragment changes, so each change is followed by notifyDataSetChanged.
 */
package ctrip.android.pay.view.test

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView

import ctrip.android.bus.Bus
import ctrip.android.pay.R
import ctrip.android.pay.business.h5.PayJumpUtil
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.base.component.CtripServiceFragment
import ctrip.business.pay.IOnReundCallback
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.util.Stack

import org.json.JSONArray
import org.json.JSONObject

class RefundTestFragment : CtripServiceFragment() {
    var mOrderID: EditText? = null
    var mBillNumber: EditText? = null
    var mMerchantID: EditText? = null
    var mBusType: EditText? = null
    var mSubmitButton: Button? = null
    var mClearButton: Button? = null
    var mHistoryList: ListView? = null
    var mRequestType: RadioGroup? = null
    var mAdapter: MyAdapter? = null

    private val REFUND_TEST_KEY = "refund_test_data"

    /**
     * Holds one JSON string per request, oldest at index 0 and newest on top; MyAdapter shows it
     * in that order, oldest first.
     */
    val mSavedData: Stack<String> = Stack()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThreadUtils.runOnBackgroundThread {
            //取数据
            CtripPayInit.getApplication().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE).let {
                val json = it.getString(REFUND_TEST_KEY, "")
                // A missing or empty preference ends the background task and leaves the history
                // untouched.
                if(StringUtil.emptyOrNull(json)){
                    return@runOnBackgroundThread
                }
                try {
                    val loaded = mutableListOf<String>()
                    // A malformed stored value throws here and is caught below, so nothing loaded
                    // from it reaches the history.
                    JSONArray(json).let {
                        for(i in 0 until it.length()){
                            it[i].toString().let {
                                loaded.add(it)
                            }
                        }
                    }
                    // The stack is shared with the adapter, so it is only filled on the UI thread,
                    // and the list is refreshed if the adapter already exists.
                    ThreadUtils.runOnUiThread {
                        mSavedData.addAll(loaded)
                        mAdapter?.notifyDataSetChanged()
                    }
                }catch (e : Throwable){
                    e.printStackTrace()
                }
            };
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.pay_layout_test_refund, null)
        mOrderID = view.findViewById(R.id.pay_test_order_id)
        mBillNumber = view.findViewById(R.id.pay_test_bill_no_id)
        mMerchantID = view.findViewById(R.id.pay_test_merchant_id)
        mBusType = view.findViewById(R.id.pay_test_bus_type_id)
        mSubmitButton = view.findViewById(R.id.pay_test_refund_submit)
        mClearButton = view.findViewById(R.id.pay_test_refund_clear)
        mHistoryList = view.findViewById(R.id.pay_test_refund_list)
        mRequestType = view.findViewById(R.id.pay_test_select_refund_type)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            mAdapter = MyAdapter(it,mSavedData)
            mHistoryList?.adapter = mAdapter
            mAdapter?.notifyDataSetChanged()
        }
        mHistoryList?.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            if(mSavedData.size <= i){
                return@OnItemClickListener
            }

            try {
                // The opt getters fill defaults for missing keys, so an entry without orderID
                // shows "0" and one without billNO shows an empty field.
                JSONObject(mSavedData[i]).run {
                    mOrderID?.setText(optLong("orderID").toString())
                    mBillNumber?.setText(optString("billNO").toString())
                    mBusType?.setText(optInt("businesstype").toString())
                    mMerchantID?.setText(optString("merchantID").toString())
                }
            }catch (e : Throwable){
                e.printStackTrace()
            }
        }

        mClearButton?.setOnClickListener {
            mSavedData.clear()
            mAdapter?.notifyDataSetChanged()
        }

        mSubmitButton?.setOnClickListener {
            val orderid = mOrderID?.text?.toString()
            val billno = mBillNumber?.text?.toString()
            val busType = mBusType?.text?.toString()
            val merchantID = mMerchantID?.text?.toString()
            // Text that is not a number, such as "12a", makes toLong or toInt throw; the error is
            // swallowed and that key is simply left out of the request.
            val tmp = JSONObject().apply {
                try{
                    put("orderID", orderid?.toLong())
                }catch (e : Throwable){}
                put("billNO", billno)
                try{
                    put("businesstype", busType?.toInt())
                }catch (e : Throwable){}
                put("merchantID", merchantID)
            }
            // The request is stored in the history before it is sent, whichever page handles it.
            saveToList(tmp.toString())
            if(mRequestType?.checkedRadioButtonId == R.id.pay_test_select_refund_native){
                callNative(tmp.toString())
            }else{
                callCRN(tmp.toString())
            }
        }
    }

    private fun saveToList(params : String){
        // Duplicates are found by exact string match, so entering the same four values again adds
        // no new row.
        if(mSavedData.contains(params)){
            return
        }
        // Once the history holds 9 items, a new one replaces the oldest (bottom of the stack);
        // the size never goes past 9.
        if(mSavedData.size > 8){
            mSavedData.removeAt(0)
        }
        mSavedData.push(params)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * getCount reads the shared stack rather than ArrayAdapter's own list, and getView builds a
     * new TextView for each row without reusing convertView.
     */
    class MyAdapter(context : Context, val data : Stack<String>) : ArrayAdapter<String>(context, 0){
        override fun getCount(): Int {
            return data.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return TextView(context).apply {
                text = data[position]
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The whole stack is saved, so after Clear the stored value becomes an empty JSON array
        // and the next load finds no entries.
        ThreadUtils.runOnBackgroundThread {
            CtripPayInit.getApplication().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE).edit().putString(
                REFUND_TEST_KEY, JSONArray(mSavedData.toArray()).toString()).apply()
        }
    }

    private fun callNative(params : String){
        // The callback body is empty, so the refund result is not used.
        Bus.callData(context, "payment/showRefund", params, IOnReundCallback{

        })
    }

    private fun callCRN(params : String){
        // The parameters go with a fixed bundle path whose query selects the RefundPage screen of
        // the rnpayment module.
        PayJumpUtil.jumpToRNPage(CtripPayInit.getCurrentActivity(), "/rn_payment/index.android.bundle?CRNModuleName=rnpayment&CRNType=1&initialPage=RefundPage&isTransparentBg=YES", params)
    }

}
