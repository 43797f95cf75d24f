/*
 * Holds the ride-tracking map state, rebuilt each time a JSON poll result is handed to
 * processData. That method parses the payload into a MapBaseInfo and then runs a fixed chain of
 * private update steps. Each step copies one part of the payload into the public fields: status,
 * coordinates, car info, multi-thread car list, cancel info and prior-auth texts. Fetch, cancel
 * and interval settings are copied only from a payload flagged as initial. The car-list parsing
 * shares the counters checkedCount and selectedKeys between parseCarList and initVendorList.
 */
package com.ctrip.ct.ride.helper

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.ctrip.ct.R
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.IOUtils
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.debug.DebugConfig
import com.ctrip.ct.debug.MapTestData
import com.ctrip.ct.map.model.CorpMapLatLng
import com.ctrip.ct.model.dto.CarBean
import com.ctrip.ct.ride.model.CarBaseInfo
import com.ctrip.ct.ride.model.MapBaseInfo
import com.google.gson.internal.LinkedTreeMap
import ctrip.android.location.CtripMapLatLng

class CorpRideDataHelper {
    /**
     * Only tested for null in getSpannableString; the color itself is resolved through
     * CorpConfig.appContext.
     */
    var context: Context? = null
        set
    var mapBaseInfo: MapBaseInfo = MapBaseInfo()
    /**
     * Running count of checked vendor items for the car currently being parsed; initVendorList
     * increments it and parseCarList copies it into CarBean.count and resets it to zero.
     */
    private var checkedCount = 0
    var dataJson: String? = null
    var initData: String? = null
    private var isInitData = false
    /**
     * Starts true so the first payload counts as a change until updateStatus compares real values.
     */
    private var isStatusChanged = true
    /**
     * A null data is ignored entirely. When isInit is true the raw payload is also kept in
     * initData, and setInitData will copy connection settings from it.
     */
    fun processData(data: String?, isInit: Boolean = false) {
        if (data != null) {
            dataJson = data
            isInitData = isInit
            if (isInit) {
                initData = data
            }
            CtripActionLogUtil.logTrace("131288", data)
            CorpLog.d("CorpRideDataHelper", "isInit = $isInit , data = $data")
            try {
                val info = JsonUtils.fromJson(data, MapBaseInfo::class.java)
                if (info != null) {
                    mapBaseInfo = info
                    // updateStatus runs first so later steps, such as the status == 1 check and
                    // the mock driver position, see the new status.
                    updateStatus(info)
                    setInitData()
                    updateSiteInfo()
                    updateMultiThreadInfo()
                    updateCarInfo()
                    updateCancelOrderInfo()
                    updatePriorAuthInfo()
                    CtripActionLogUtil.logTrace("131291", "解析轮询结果成功")
                }
            } catch (e: Exception) {
                CtripActionLogUtil.logTrace("131290", e.message)
            }
        }
    }

    var fetchUrl: String? = null
    var fetchParams: String? = null
    /**
     * Default poll interval, replaced only from a positive deltaHB in an initial payload.
     */
    var timeInterval: Long = 4000

    var cancelUrl: String? = null
    var cancelParams: String? = null
    var orderNumber: String? = null

    var isBackToRoot = true

    var isFromCRN = false

    var progressOut: String? = null

    /**
     * Runs only for payloads passed with isInit = true. orderNumber falls back to getoderNumber()
     * when the orderNumber field is null or empty.
     */
    private fun setInitData() {
        if (!isInitData) {
            return
        }
        mapBaseInfo.let {
            fetchParams = it.getProgressFetch()?.data?.toString()
            fetchUrl = it.getProgressFetch()?.url
            cancelUrl = it.getProgressCancel()?.url
            cancelParams = it.getProgressCancel()?.data?.toString()
            orderNumber = if (it.orderNumber.isNullOrEmpty()) {
                it.getoderNumber()
            } else {
                it.orderNumber
            }

            isBackToRoot = it.isBackToRoot
            isFromCRN = it.isFromCRN

            progressOut = it.progressOut

            // Example: deltaHB "2000" gives 2000; "0" or "-5" keeps 4000; a non-numeric value
            // throws, is caught and keeps 4000. A null deltaHB leaves timeInterval at its previous
            // value.
            it.deltaHB?.let { it1 ->
                var time = 4000L
                try {
                    if (it1.toLong() > 0L) {
                        time = it1.toLong()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                timeInterval = time
            }
        }

    }

    var status = -1
    var isLoadedByInit = false
    var needRefresh = false

    /**
     * Example: status starts at -1, so a first payload with status 1 sets needRefresh true. A
     * second payload with status 1 sets it only if isLoadedByInit is true.
     */
    private fun updateStatus(info: MapBaseInfo) {
        isStatusChanged = status != info.status
        status = info.status
        needRefresh = isStatusChanged || isLoadedByInit
    }

    var start: CtripMapLatLng = CtripMapLatLng()
    var target: CtripMapLatLng = CtripMapLatLng()
    var driver: CtripMapLatLng = CtripMapLatLng()

    /**
     * When both siteInfo and waitReply are present, waitReply's depart/arrive coordinates
     * overwrite start and target. The driver position comes only from siteInfo, or from mock data
     * when DebugConfig.openMapMock is on.
     */
    private fun updateSiteInfo() {
        mapBaseInfo.siteInfo?.let {
            driver = if (DebugConfig.openMapMock) {
                MapTestData.createTestData(status, it)
            } else {
                generateMapLatLng(it.car)
            }

            start = generateMapLatLng(it.departure)
            target = generateMapLatLng(it.arrival)
        }
        mapBaseInfo.waitReply?.let {
            start = generateMapLatLng(it.depart?.gps)
            target = generateMapLatLng(it.arrive?.gps)
        }
    }

    var carBaseInfo: CarBaseInfo? = null
    var scheduledTimeTip: SpannableStringBuilder? = null

    /**
     * scheduledTimeTip is rebuilt only when the payload carries a non-empty time; otherwise the
     * previous tip is kept.
     */
    private fun updateCarInfo() {
        mapBaseInfo.baseInfo?.let {
            carBaseInfo = it
            if (!TextUtils.isEmpty(it.time)) {
                val time = it.time
                val tip = "司机已到达，请在{$time}到达上车点"
                scheduledTimeTip = getSpannableString(time, tip)
            }
        }
    }

    var isMultiThreadOpen = false

    var showMultiThreadDelayTime = 0

    var startMultiThreadEnable = false

    var updateProductUrl: String? = null


    var isRedraw = false

    /**
     * The multiple-thread block is read from the multipleThread field, falling back to
     * getmultipleThread(). Here startMultiThreadEnable is only ever set to true, and
     * updateProductUrl is only replaced by a non-empty value.
     */
    private fun updateMultiThreadInfo() {
        val info = if (mapBaseInfo.multipleThread != null) {
            mapBaseInfo.multipleThread
        } else {
            mapBaseInfo.getmultipleThread()
        }
        info?.let {
            isMultiThreadOpen = it.supportMultipleThread == 2
            showMultiThreadDelayTime = it.time
            if (showMultiThreadDelayTime <= 0) {
                startMultiThreadEnable = true
            }
            if (!it.updateProductUrl.isNullOrEmpty()) {
                updateProductUrl = it.updateProductUrl
            }
        }
        isRedraw = mapBaseInfo.isRedraw
        // The car list is handled only in status 1 with multi-thread open. An empty or absent
        // carList in the payload clears the stored one. If the stored list is then empty, parsing
        // is skipped.
        if (status == 1 && isMultiThreadOpen) {
            if (!mapBaseInfo.carList.isNullOrEmpty()) {
                carList = mapBaseInfo.carList
            } else if (carList.isNotEmpty()) {
                carList.clear()
            }
            if (carList.keys.isEmpty()) {
                return
            }
            // An already parsed carBeanList is kept, along with its selections, unless the payload
            // sets isRedraw.
            if (!isRedraw && carBeanList.isNotEmpty()) {
                return
            }
            parseCarList()
        }
    }


    var cancelScript: String? = null
    var notBoardedKey: String? = null

    var isClaimOpen: Boolean = true

    private fun updateCancelOrderInfo() {
        mapBaseInfo.let {
            cancelScript = it.cancel?.tip
            notBoardedKey = it.notBoardedKey
        }
    }

    var selectedKeys: MutableList<String> = mutableListOf()
    private var carList: MutableMap<Any, Any> = mutableMapOf()

    var carBeanList: MutableList<CarBean> = mutableListOf()

    var originalSelectedNum = 0
    var selectedPosition = 0


    /**
     * Rebuilds carBeanList and selectedKeys from the raw Gson maps in carList. Numeric fields
     * arrive as Double and are truncated to Int. Any cast failure aborts the loop, keeping the
     * beans added so far. Returns this so calls can be chained.
     */
    fun parseCarList(): CorpRideDataHelper {
        carBeanList.clear()
        selectedKeys.clear()

        try {
            for (item in carList.keys) {
                val carMap = carList[item] as LinkedTreeMap<Any, Any>? ?: continue
                val carBean = CarBean().apply {
                    name = carMap["name"] as String?
                    carMap["type"]?.let {
                        val num: Double = it as Double
                        type = num.toInt()
                    }
                    checked = carMap["checked"] as Boolean

                    carMap["index"]?.let {
                        val num: Double = it as Double
                        index = num.toInt()
                    }

                    (carMap["supplier"] as LinkedTreeMap<Any, Any>?)?.let { map ->
                        map["items"]?.let {
                            // items must be assigned before count below, because initVendorList
                            // increments checkedCount for each checked vendor of this car.
                            items = initVendorList(it as LinkedTreeMap<Any, Any>)
                        }
                    }
                    count = checkedCount
                    checkedCount = 0
                }

                carBeanList.add(carBean)
            }
            // Sorted by CarBean's natural ordering. selectedPosition then becomes the index of the
            // last checked car, or keeps its old value if no car is checked.
            carBeanList.sort()

            carBeanList.forEachIndexed { index, carBean ->
                if (carBean.checked) {
                    selectedPosition = index
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this

    }

    /**
     * Builds one ItemBean per entry of the supplier items map, keyed by the map key. Only fields
     * present in the map are set. Checked items add their key to selectedKeys, which is shared
     * across all cars of one parseCarList run.
     */
    private fun initVendorList(obj: LinkedTreeMap<Any, Any>): MutableList<CarBean.ItemBean> {
        val vendorList: MutableList<CarBean.ItemBean> = mutableListOf()
        try {
            for (key in obj.keys) {
                (obj[key] as LinkedTreeMap<Any, Any>?)?.let {
                    val itemInfoBean = CarBean.ItemInfoBean()
                    if (it.containsKey("url")) {
                        itemInfoBean.url = it["url"] as String?
                    }
                    if (it.containsKey("name")) {
                        itemInfoBean.name = it["name"] as String?
                    }
                    if (it.containsKey("detail")) {
                        itemInfoBean.detail = it["detail"] as String?
                    }
                    if (it.containsKey("rate")) {
                        itemInfoBean.rate = it["rate"] as String?
                    }
                    if (it.containsKey("score")) {
                        itemInfoBean.score = it["score"]?.toString()
                    }
                    if (it.containsKey("price")) {
                        itemInfoBean.price = it["price"] as Double
                    }
                    if (it.containsKey("discount")) {
                        itemInfoBean.discount = it["discount"]?.toString()
                    }
                    if (it.containsKey("serPrice")) {
                        itemInfoBean.serPrice = it["serPrice"] as Double
                    }
                    if (it.containsKey("checked")) {
                        (it["checked"] as Boolean?)?.let { checked -> itemInfoBean.checked = checked }
                    }
                    if (it.containsKey("isSelect")) {
                        itemInfoBean.isSelect = it["isSelect"] as Boolean
                    }

                    if (it.containsKey("promotions")) {
                        itemInfoBean.promotions =
                            parsePromotions(it["promotions"] as ArrayList<*>?)
                    }

                    val itemBean = CarBean.ItemBean()
                    itemBean.key = key as String
                    itemBean.itemInfoBean = itemInfoBean


                    //添加到接口list
                    vendorList.add(itemBean)
                    // isSelect forces checked, so such an item is also counted and added to
                    // selectedKeys.
                    if (itemInfoBean.isSelect) {
                        itemInfoBean.checked = true
                    }
                    //添加到selectedList
                    if (itemInfoBean.checked) {
                        selectedKeys.add(key)
                        checkedCount++
                    }
                }

            }
            // selectedKeys is cleared only in parseCarList, so this is the running total of
            // checked items across every car parsed so far.
            originalSelectedNum = selectedKeys.size

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return vendorList
    }

    /**
     * Returns null for a null list. An entry that cannot be read as a map throws, is caught, and
     * the promotions parsed before it are returned.
     */
    private fun parsePromotions(promotions: ArrayList<*>?): List<CarBean.PromotionBean>? {
        promotions?.let {
            val promotionBeanList: MutableList<CarBean.PromotionBean> = mutableListOf()
            try {
                for (promotion in promotions) {
                    (promotion as LinkedTreeMap<Any, Any>?)?.let {
                        val promotionBean = CarBean.PromotionBean()
                        if (it.containsKey("name")) {
                            promotionBean.name = it["name"] as String?
                        }
                        if (it.containsKey("desc")) {
                            promotionBean.desc = it["desc"] as String?
                        }
                        promotionBeanList.add(promotionBean)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return promotionBeanList
        }
        return null

    }

    var authStatus: String?=null
    var authBubbleTip: String?=null
    var authAmountTip: String?=null
    /**
     * Resets all three texts to empty strings first, so a payload without priorAuth clears values
     * left by an earlier poll.
     */
    private fun updatePriorAuthInfo() {
        authStatus=""
        authBubbleTip=""
        authAmountTip=""
        mapBaseInfo.priorAuth?.let{
            authStatus=it.status
            authBubbleTip=it.authTip
            authAmountTip=it.amountTip
        }
    }

    /**
     * Colors the first occurrence of key within tip orange. Example: key "12:30" in "…{12:30}…"
     * colors just those five characters. With a null context the plain text is returned.
     */
    private fun getSpannableString(key: String, tip: String): SpannableStringBuilder {
        val index = tip.indexOf(key)
        val ssb = SpannableStringBuilder(tip)
        if (context != null) {
            val span = ForegroundColorSpan(ContextCompat.getColor(CorpConfig.appContext, R.color.text_color_orange))
            ssb.setSpan(span, index, index + key.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return ssb
    }

    /**
     * Expects at least three entries: latitude, longitude and source, with source parsed as a
     * double and truncated, so "2.0" gives 2. Shorter or empty arrays yield a default
     * CorpMapLatLng. A parse failure part-way leaves the fields set before it.
     */
    private fun generateMapLatLng(gps: Array<String>?): CtripMapLatLng {
        val lng = CorpMapLatLng()
        try {
            if (!gps.isNullOrEmpty()) {
                if (gps!!.size >= 3 && !IOUtils.isArrayEmpty(gps)) {
                    lng.latitude = gps[0].toDouble()
                    lng.longitude = gps[1].toDouble()
                    lng.source = gps[2].toDouble().toInt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lng.convert2CtripMapLatLng()
    }

}
