/*
 * Sends location requests over HTTP and routes each outcome to the bound view. Fuzzy search
 * results go to the view as raw JSON, while company addresses are parsed here into separate
 * company and station lists before being shown. Every network failure or non-200 or empty response
 * shows the same generic error message. A request is skipped silently when its endpoint URL in
 * CorpConfig is empty. The view is bound in the constructor, so callbacks can reach it as soon as
 * the object exists.
 */
package com.ctrip.ct.ride.presenter

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.R
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.model.dto.CarServiceAddress
import com.ctrip.ct.model.dto.TravelDateBean
import com.ctrip.ct.model.http.CorpHTTPRequest

import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse

import org.json.JSONException

class SelectLocationPresenter(private val mContext: Context, private val view: SelectLocationContract.View) : SelectLocationContract.Presenter {

    init {
        // Registers this presenter with the view at construction, so the view can call the
        // presenter without any separate wiring step.
        view.setPresenter(this)
    }

    /**
     * @param date   传递进来为null的时候  删除该字段
     */
    override fun getCompanyAddress(cityId: String?, site: Int?, date: TravelDateBean?) {
        // With no configured URL the method returns with no request and no view callback, so any
        // loading state the view set stays as it is.
        if (TextUtils.isEmpty(CorpConfig.GET_COMPANY_ADDRESS_URL)) {
            return
        }
        val params = org.json.JSONObject()
        params.put("CityID", cityId)
        params.put("Site", site)
        params.put("pu", CorpConfig.PU)
        params.put("GE", CorpConfig.GE)
        // The date is serialized to JSON text and then parsed again so it nests as an object; when
        // date is null no Date key is added. With org.json, putting a null value leaves no key
        // either, so a null cityId omits CityID.
        date?.let {
            params.put("Date", org.json.JSONObject(JsonUtils.toJson(it)))
        }
        val request = CorpHTTPRequest
                .buildHTTPRequestForJson(CorpConfig.GET_COMPANY_ADDRESS_URL, params)
                .method(CTHTTPRequest.HTTPMethod.POST)

        CTHTTPClient.getInstance().sendRequest(request, object : CTHTTPCallback<JSONObject> {

            override fun onResponse(response: CTHTTPResponse<JSONObject>) {

                // Success needs status 200 and a non-null, non-empty body; a null body counts as
                // empty through orEmpty().
                if (response.statusCode == 200 && !response.responseBean.orEmpty().isEmpty()) {
                    CorpLog.e("getCompanyAddress", response.responseBean.toString())
                    // The body is passed on as its JSON text and parsed again with org.json.
                    processCompanyAddressResp(response.responseBean.toString())
                } else {
                    view.showConfirm(mContext.resources.getString(R.string.info_net_request_error))
                }
            }

            override fun onError(error: CTHTTPError<*>?) {
                view.showConfirm(mContext.resources.getString(R.string.info_net_request_error))
            }
        })

    }

    override fun fuzzySearch(keyWord: String, cityId: String?, searchType: String,
                             searchPage: Int, site: Int?, gps: String?) {
        if (TextUtils.isEmpty(CorpConfig.FUZZY_SEARCH_URL)) {
            return
        }
        val params = mutableMapOf<String, Any?>()
        params["KeyWord"] = keyWord
        params["City"] = cityId
        params["MapType"] = "1"
        params["SearchType"] = searchType
        params["Site"] = site
        params["pu"] = CorpConfig.PU
        params["GE"] = CorpConfig.GE
        params["Page"] = searchPage
        params["GPS"] = gps
        val request = CorpHTTPRequest.buildHTTPRequestForJson(CorpConfig.FUZZY_SEARCH_URL, params)
                .method(CTHTTPRequest.HTTPMethod.POST)

        CTHTTPClient.getInstance().sendRequest(request, object : CTHTTPCallback<JSONObject> {

            override fun onResponse(response: CTHTTPResponse<JSONObject>) {

                // The loading view is hidden first, so it ends on every response, both successful
                // and failed.
                view.hideLoadingView()

                if (response.statusCode == 200 && !response.responseBean.orEmpty().isEmpty()) {
                    CorpLog.e("fuzzySearch", response.responseBean.toString())
                    // Unlike the company address flow, the view parses this body itself.
                    view.processFuzzySearchResp(response.responseBean.toString())
                } else {
                    view.showConfirm(mContext.resources.getString(R.string.info_net_request_error))
                }
            }

            override fun onError(error: CTHTTPError<*>?) {
                view.hideLoadingView()
                view.showConfirm(mContext.resources.getString(R.string.info_net_request_error))
            }
        })

    }

    /**
     * Parses the company address response and drives the list views. When Result is true, each of
     * the corp and station sections is shown if it has entries and hidden if it is missing or
     * empty. When Result is false, the server's ErrorMessage is shown instead, as an empty string
     * if that key is absent.
     */
    private fun processCompanyAddressResp(response: String) {
        val companyAddressList = ArrayList<CarServiceAddress>()
        val stationAddressList = ArrayList<CarServiceAddress>()
        try {
            val jsonObject = org.json.JSONObject(response)
            if (jsonObject.optBoolean("Result")) {
                // If Response or Address is missing, getJSONObject throws a JSONException, which
                // is caught below, so neither list is shown or hidden.
                val address = jsonObject.getJSONObject("Response").getJSONObject("Address")
                if (address.has("corp")) {
                    val corpArray = address.getJSONArray("corp")
                    // An empty corp array hides the company list.
                    if (corpArray.length() > 0) {
                        var i = 0
                        val size = corpArray.length()
                        while (i < size) {
                            val corpJson = corpArray.get(i) as org.json.JSONObject
                            val companyAddress = JsonUtils.fromJson(corpJson.toString(), CarServiceAddress::class.java)
                            if (companyAddress != null && !TextUtils.isEmpty(companyAddress.addressDetail)) {
                                val address = companyAddress.addressDetail
                                // "♀" separates the address from its detail part
                                if (address.contains("♀")) {
                                    // Splits at the first separator: "Tower A♀Floor 3" gives
                                    // address "Tower A" and detail "Floor 3". For "Tower A♀", the
                                    // detail would be empty, so neither field is changed.
                                    val detail = address.substring(address.indexOf("♀") + 1)
                                    val addressText = address.substring(0, address.indexOf("♀"))
                                    if (!TextUtils.isEmpty(detail)) {
                                        companyAddress.detail = detail
                                        companyAddress.address = addressText
                                    }
                                }
                            }
                            // Each parsed entry is added, whether or not its text was split.
                            companyAddressList.add(companyAddress)
                            i++
                        }
                        view.showCompanyList(companyAddressList)
                    } else {
                        view.hideCompanyList()
                    }
                } else {
                    view.hideCompanyList()
                }

                if (address.has("station")) {
                    val stationArray = address.getJSONArray("station")
                    // An empty station array hides the station list.
                    if (stationArray.length() > 0) {
                        var i = 0
                        val size = stationArray.length()
                        while (i < size) {
                            val stationJson = stationArray.get(i) as org.json.JSONObject
                            // Station entries are added exactly as parsed, with no separator
                            // splitting.
                            stationAddressList.add(JsonUtils.fromJson(stationJson.toString(), CarServiceAddress::class.java))
                            i++
                        }
                        view.showStationList(stationAddressList)
                    } else {
                        view.hideStationList()
                    }
                } else {
                    view.hideStationList()
                }
            } else {
                view.showConfirm(jsonObject.optString("ErrorMessage"))
            }
        } catch (e: JSONException) {
            // Parse errors are only printed, so the view gets no callback and keeps whatever lists
            // it showed before.
            e.printStackTrace()
        }

    }

    override fun subscribe() {
    }

    override fun unSubscribe() {
    }


}
