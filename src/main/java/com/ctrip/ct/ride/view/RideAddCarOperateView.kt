/*
 * Shows a two-row picker for adding car types to an existing ride order, and submits the
 * selection. startAddCar loads service groups from a CorpRideDataHelper. Tapping a group swaps the
 * car-type row; tapping a car type toggles it, changes that group's count and edits the helper's
 * selectedKeys in place. Confirm builds a SelectedCarBean from the helper's fetchParams and keys,
 * checks record authorization first when any key contains "DIDI", then posts it to UpdateProduct.
 * Outcomes and exits go to the host through OperateCallBack.
 */
package com.ctrip.ct.ride.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.R
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.corpfoundation.utils.IOUtils
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.http.NetworkResponse
import com.ctrip.ct.model.dto.CarBean
import com.ctrip.ct.model.dto.CarBean.ItemBean
import com.ctrip.ct.model.dto.CarBean.SelectedCarBean
import com.ctrip.ct.model.http.CorpHTTPRequest
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.ride.adapter.RideCarServiceAdapter
import com.ctrip.ct.ride.adapter.RideCarTypeAdapter
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.ride.model.DiDiRecordAuth
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import org.json.JSONObject

/**
 * The context must be an Activity, because both response handlers cast mContext to Activity to
 * check isFinishing.
 */
class RideAddCarOperateView constructor(context: Context) : FrameLayout(context) {
    private val mContext: Context = context
    private val serviceTypeAdapter: RideCarServiceAdapter
    private val carTypeAdapter: RideCarTypeAdapter

    /**
     * Every call through callBack is skipped while it is null, so nothing closes the view or
     * reports results until the host sets it.
     */
    var callBack: OperateCallBack? = null
    /**
     * Shared with the host and mutated in place by the click handlers; it is null until
     * startAddCar receives a non-null helper, and until then the handlers do nothing.
     */
    var dataHelper: CorpRideDataHelper? = null
    /**
     * A copy of the last submitted selection; updateProduct clears it only when the server answers
     * without NeedAuth, so after an error or an auth prompt it still holds the pending bean.
     */
    var tempSelectedCarBean: SelectedCarBean? = null

    interface OperateCallBack {
        fun showAuthDialog()
        fun updateMultiCarBanner()
        fun breakAddCar()
        fun jumpOuter(url: String)
    }

    /**
     * The adapters start with empty lists and must exist before initView, which attaches them to
     * views found in the layout inflated just above.
     */
    init {
        val carServiceList: List<CarBean?> = ArrayList<CarBean>()
        serviceTypeAdapter = RideCarServiceAdapter(context, carServiceList)
        val carTypeList: List<ItemBean?> = ArrayList<ItemBean>()
        carTypeAdapter = RideCarTypeAdapter(context, carTypeList)
        LayoutInflater.from(context).inflate(R.layout.layout_ride_multi_car_view, this)
        initView()
    }

    private fun initView() {
        initServiceTypeView()
        initCarTypeView()
        val mCancelBtn = findViewById<Button>(R.id.cancelBtn)
        // Cancel and every finished or aborted confirm path end in the same breakAddCar callback.
        mCancelBtn.setOnClickListener { if (callBack != null) callBack!!.breakAddCar() }
        val mConfirmBtn = findViewById<Button>(R.id.confirmBtn)
        mConfirmBtn.setOnClickListener { onMultiCarClick() }
    }

    private fun initServiceTypeView() {
        val serviceLayoutManager = LinearLayoutManager(context)
        serviceLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
        val serviceTypeRecyclerView = findViewById<RecyclerView>(R.id.serviceTypeRecyclerView)
        serviceTypeRecyclerView.setLayoutManager(serviceLayoutManager)
        serviceTypeAdapter.setOnItemClickListener(object : RideCarServiceAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                onServiceTypeItemClicked(position)
            }
        })
        serviceTypeRecyclerView.setAdapter(serviceTypeAdapter)
    }

    private fun initCarTypeView() {
        val carLayoutManager = LinearLayoutManager(context)
        carLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
        val carTypeRecyclerView = findViewById<RecyclerView>(R.id.carTypeRecyclerView)
        carTypeRecyclerView.setLayoutManager(carLayoutManager)
        carTypeAdapter.setOnItemClickListener(object : RideCarTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                onCarTypeItemClick(position)
            }
        })
        carTypeRecyclerView.setAdapter(carTypeAdapter)
    }

    /**
     * A null helper is ignored and leaves any previous helper and data in place.
     */
    fun startAddCar(helper: CorpRideDataHelper?) {
        if (helper != null) {
            this.dataHelper = helper
            serviceTypeAdapter.setData(helper.carBeanList)
            serviceTypeAdapter.notifyDataSetChanged()
            // Integer division, so a selectedPosition of 9 scrolls the service row to index 2.
            val targetServiceIndex: Int = helper.selectedPosition / 4
            val serviceTypeRecyclerView = findViewById<RecyclerView>(R.id.serviceTypeRecyclerView)
            serviceTypeRecyclerView.scrollToPosition(targetServiceIndex)
            // Guards the index: with an empty carBeanList the car-type row keeps its old data.
            if (helper.carBeanList.size > helper.selectedPosition) {
                carTypeAdapter.setData(helper.carBeanList[helper.selectedPosition].items)
                carTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Assumes both the current selectedPosition and position are valid indexes in carBeanList; the
     * old group is unchecked before the new one is checked, so exactly one stays checked when it
     * started that way.
     */
    private fun onServiceTypeItemClicked(position: Int) {
        if (dataHelper != null) {
            dataHelper!!.carBeanList[dataHelper!!.selectedPosition].checked = false
            dataHelper!!.carBeanList[position].checked = true
            dataHelper!!.selectedPosition = position
            serviceTypeAdapter.setData(dataHelper!!.carBeanList)
            serviceTypeAdapter.notifyDataSetChanged()
            carTypeAdapter.setData(dataHelper!!.carBeanList[position].items)
            carTypeAdapter.notifyDataSetChanged()
        }
    }

    private fun onCarTypeItemClick(index: Int) {
        if (dataHelper != null) {
            val carBean: CarBean = dataHelper!!.carBeanList[dataHelper!!.selectedPosition]
            val carItems: List<ItemBean> = carBean.items
            // Items whose isSelect flag is set ignore taps and cannot be toggled.
            if (carItems[index].itemInfoBean.isSelect) return
            // Toggling keeps the group's count and selectedKeys in step: unchecking decrements and
            // removes the key, checking increments and adds the key once; a checked item needs a
            // non-null key or the !! throws.
            if (carItems[index].itemInfoBean.checked) {
                carItems[index].itemInfoBean.checked = false
                carBean.count--
                dataHelper!!.selectedKeys.remove(carItems[index].key)
            } else {
                carItems[index].itemInfoBean.checked = true
                carBean.count++
                if (!dataHelper!!.selectedKeys.contains(carItems[index].key)) dataHelper!!.selectedKeys.add(carItems[index].key!!)
            }
            // Only the current group's cell (its count changed) and the tapped car cell are
            // redrawn.
            serviceTypeAdapter.setData(dataHelper!!.carBeanList)
            serviceTypeAdapter.notifyItemChanged(dataHelper!!.selectedPosition)
            carTypeAdapter.setData(carItems)
            carTypeAdapter.notifyItemChanged(index)
        }
    }

    private fun onMultiCarClick() {
        if (dataHelper != null) {
            // When the number of selected keys equals originalSelectedNum, the view closes without
            // any request.
            if (dataHelper!!.selectedKeys.size == dataHelper!!.originalSelectedNum) {
                hideMultiLayout()
                return
            }
            val gson = Gson()
            // If parsing yields null, an empty map is used instead, so every field read below
            // becomes null rather than failing.
            val paramsMap: Map<String, String>? = gson.fromJson<Map<String, String>>(dataHelper!!.fetchParams, object : TypeToken<Map<String, String>>() {}.type)
            var params: Map<String, String>? = paramsMap
            if (params == null) params = HashMap()
            val b = SelectedCarBean()
            b.OrderNumber = params["OrderNumber"]
            b.keys = dataHelper!!.selectedKeys
            b.cacheVersion = params["cacheVersion"]
            b.CorpPayType = params["CorpPayType"]
            b.GE = params["GE"]
            b.language = params["language"]
            b.MapType = params["MapType"]
            b.pu = params["pu"]
            b.Site = params["Site"]
            b.token = params["token"]
            // DiDi products need the record authorization to be checked first
            var needAuth = false
            // Matching is a case-sensitive substring test; one matching key is enough to route the
            // submit through the authorization check.
            if (!IOUtils.isListEmpty(b.keys)) {
                for (key in b.keys!!) {
                    if (key?.contains("DIDI") == true) {
                        needAuth = true
                        break
                    }
                }
            }
            if (!needAuth) {
                // The copy is taken before the request, so tempSelectedCarBean holds the pending
                // selection while updateProduct runs.
                tempSelectedCarBean = CarBean.cloneCarBean(b)
                updateProduct(b)
                hideMultiLayout()
                return
            } else {
                val body = JSONObject()
                body.put("OrderNum", dataHelper!!.orderNumber)
                val url: String? = HttpUtils.apiToAbsLocationWithoutDir("mcar/Common/GetRecordAuthor")
                // Asks whether the order needs record authorization; nothing is submitted until
                // this answers.
                CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, body), object : CTHTTPCallback<com.alibaba.fastjson.JSONObject> {
                    override fun onResponse(response: CTHTTPResponse<com.alibaba.fastjson.JSONObject>) {
                        // Responses that are not 200, have an empty body, or arrive after the
                        // Activity is finishing are dropped with no callback and no toast.
                        if (response.statusCode == 200 && response.responseBean != null && !response.responseBean!!.isEmpty() && !(mContext as Activity).isFinishing) {
                            val json: String = response.responseBean!!.toJSONString()
                            val responseInfo: NetworkResponse<DiDiRecordAuth> = JsonUtils.fromJson(json, object : TypeToken<NetworkResponse<DiDiRecordAuth>>() {})
                            val status: DiDiRecordAuth = responseInfo.response
                            // When authorization is required, an empty author link closes the view
                            // without updating the product; otherwise the dialog decides. When it
                            // is not required, the selection is submitted exactly as on the
                            // non-DiDi path.
                            if (status.isRecordAuthor()) {
                                if (TextUtils.isEmpty(status.getAuthorLink())) {
                                    hideMultiLayout()
                                } else {
                                    showDidiAuthTips(context, status)
                                }
                            } else {
                                updateProduct(b)
                                hideMultiLayout()
                                tempSelectedCarBean = CarBean.cloneCarBean(b)
                            }
                        }
                    }

                    // On error the user is told; the layout stays open and nothing is sent.
                    override fun onError(error: CTHTTPError<out CTHTTPRequest<*>?>?) {
                        Toast.makeText(mContext, "提交失败，请重试", Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    /**
     * Serializes the bean with JsonUtils, so the request body field names follow SelectedCarBean's
     * own properties.
     */
    private fun updateProduct(b: SelectedCarBean) {
        if (dataHelper != null) {
            val jsonStr: String = JsonUtils.toJson(b)
            val body: JSONObject = JSONObject(jsonStr)
            // The default URL is filled in lazily and stored on the helper, so later submits reuse
            // it.
            if (TextUtils.isEmpty(dataHelper!!.updateProductUrl)) {
                dataHelper!!.updateProductUrl = HttpUtils.apiToAbsLocationWithoutDir("mcar/OnCallBooking/UpdateProduct")
            }
            CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(dataHelper!!.updateProductUrl, body), object : CTHTTPCallback<com.alibaba.fastjson.JSONObject> {
                override fun onResponse(response: CTHTTPResponse<com.alibaba.fastjson.JSONObject>) {
                    if (response.statusCode == 200 && response.responseBean != null && !response.responseBean!!.isEmpty() && !(mContext as Activity).isFinishing) {
                        val json: String = response.responseBean!!.toJSONString()
                        val updateProductResponse = JSONObject(json)
                        // optBoolean reads false when NeedAuth is absent, which falls into the
                        // success branch below.
                        val needAuth: Boolean = updateProductResponse.getJSONObject("Response").optBoolean("NeedAuth")
                        if (needAuth) {
                            // The pending bean is kept here, so the host's auth dialog can work
                            // with tempSelectedCarBean.
                            if (callBack != null) callBack!!.showAuthDialog()
                        } else {
                            tempSelectedCarBean = null
                            if (callBack != null) callBack!!.updateMultiCarBanner()
                        }
                    }
                }

                // On error the user is told; no callback fires, and tempSelectedCarBean keeps the
                // pending selection.
                override fun onError(error: CTHTTPError<out CTHTTPRequest<*>?>?) {
                    Toast.makeText(mContext, "提交失败，请重试", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Closing is delegated to the host; this view never removes itself.
     */
    private fun hideMultiLayout() {
        if (callBack != null) callBack!!.breakAddCar()
    }

    /**
     * The negative button only dismisses the dialog and leaves the picker open for another choice.
     * The positive button hands the author link to jumpOuter, closes the picker and then dismisses
     * the dialog, without submitting the selection.
     */
    private fun showDidiAuthTips(context: Context, recordAuth: DiDiRecordAuth) {
        val confirm = IOSConfirm.Builder(context).setMessage(R.string.car_service_didi_auth_tips)
                .setNegativeButton("更换供应商", object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        dialogInterface.dismiss()
                    }
                })
                .setPositiveButton("去同意", object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        if (callBack != null) callBack!!.jumpOuter(recordAuth.getAuthorLink())
                        hideMultiLayout()
                        dialogInterface.dismiss()
                    }
                })
                .createConfirm()
        confirm.show()
    }
}
