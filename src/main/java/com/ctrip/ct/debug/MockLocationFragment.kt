/*
 * A debug screen that lets the user pick a coordinate on a map or from a saved list and install it
 * as the app's mock location. Moving the map calls setEditText, which updates
 * currentLongitude/currentLatitude, fills the edit fields, starts a reverse geocode and, when the
 * switch is on, reapplies the mock. setMockLocation treats those fields as BD-09, passes a GCJ-02
 * copy to CTLocationUtil and the raw values to GeoLocationHandler. Saved entries are kept both in
 * data (the list rows) and recordSet (persisted in shared preferences), and the save and clear
 * handlers keep the two in step. onCreate loads records, onViewCreated builds the views and the
 * map, and onActivityCreated restores any mock already set, in that order.
 */
package com.ctrip.ct.debug

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.map.location.GeoLocationHandler
import com.ctrip.ct.map.model.LocationInfo
import com.ctrip.ct.util.SharedPrefUtils
import com.ctrip.ct.util.Utils

import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTLocationUtil
import ctrip.android.map.CMapProps
import ctrip.android.location.CtripMapLatLng
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.OnMapStatusChangeListener
import ctrip.foundation.util.DeviceUtil
import ctrip.geo.convert.GeoConvert
import ctrip.geo.convert.GeoType

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * 模拟定位调试
 */
class MockLocationFragment : BaseFragment() {

    /**
     * Preference file and key under which saved coordinate entries are stored as a string set.
     */
    private val RECORD_KEY = "location_record_key"
    private val RECORD_PREF_NAME = "location_record"
    private val PROMT = "经度或纬度输入错误"
    private val REVERSE_FAILED = "获取地址失败"

    private lateinit var mapView: CtripUnitedMapView
    /**
     * Created with the fragment, given its result listener in onCreate and destroyed in onDestroy.
     */
    private var mSearch: GeoCoder = GeoCoder.newInstance()
    /**
     * Backing list of the ArrayAdapter; setListView reads its size to size the ListView.
     */
    private var data: MutableList<String> = ArrayList()
    private var mAdapter: ArrayAdapter<String>? = null
    private var handler: GeoLocationHandler = GeoLocationHandler()
    private var mSharePref: SharedPreferences? = null
    /**
     * Persisted copy of the saved entries; data is built from it in onCreate.
     */
    private var recordSet: MutableSet<String> = mutableSetOf()

    var listener: OnGetGeoCoderResultListener = object : OnGetGeoCoderResultListener {
        override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult) {}

        override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult) {
            // Reverse geocoding answers asynchronously, so a result can arrive when the fragment
            // is no longer added; requireView would throw then.
            if (!isAdded) return
            if (reverseGeoCodeResult.error !== SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(mContext, REVERSE_FAILED, Toast.LENGTH_LONG).show()
                return
            }
            val address = reverseGeoCodeResult.address
            // An empty address is shown as "Sea" rather than as a blank field.
            val addr = if (TextUtils.isEmpty(address)) "Sea" else address
            val tvAddress = requireView().findViewById<TextView>(R.id.tvAddress)
            tvAddress.text = addr
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(): MockLocationFragment {
            return MockLocationFragment()
        }

        /**
         * Matches the whole string: one or more digits, optionally a dot and more digits. "121.48"
         * passes, while "-33.9", ".5" and "1." fail, so negative coordinates are rejected;
         * checkInput calls this only after the text is known to be non-empty.
         */
        fun isDouble(text: String?): Boolean {
            val pattern = Pattern.compile("^\\d+(\\.\\d+)?") // 判断非负数字（可带小数）的正则表达式
            val match = pattern.matcher(text)
            return match.matches()
        }
    }

    /**
     * Default coordinate, used as BD-09 by setMockLocation and the map, until the map center or a
     * restored mock replaces it.
     */
    private var currentLongitude = 121.4805400279736   //经度
    private var currentLatitude = 31.235929063790405    //纬度

    /**
     * Empties the list and the stored set, persists the empty set, turns the mock off, then
     * rebuilds the list so its height drops to zero.
     */
    private val onClearListener = View.OnClickListener {
        data.clear()
        mAdapter?.notifyDataSetChanged()
        recordSet.clear()
        SharedPrefUtils.putStingSet(mSharePref, RECORD_KEY, recordSet)
        // The button state and the coordinate given to CTLocationUtil are reset together.
        resetMockLocation()
        setListView()
    }

    /**
     * Validates the raw edit-field text, not currentLongitude/currentLatitude, and stores it with
     * longitude first; an entry already in data is not added again.
     */
    private val onSaveListener = View.OnClickListener {
        val longitude = requireView().findViewById<EditText>(R.id.editLongitude).text.toString()
        val latitude = requireView().findViewById<EditText>(R.id.editLatitude).text.toString()
        if (checkInput(longitude, latitude)) {
            //经纬度检查通过
            //存入adapter
            val entry = "经度:$longitude,  纬度:$latitude"
            if (!data.contains(entry)) {
                data.add(entry)
                mAdapter?.notifyDataSetChanged()
                recordSet.add(entry)
                SharedPrefUtils.putStingSet(mSharePref, RECORD_KEY, recordSet)
            }
        } else {
            Toast.makeText(mContext, PROMT, Toast.LENGTH_LONG).show()
        }
        // Runs on both paths so the list height is recomputed after every save attempt.
        setListView()
    }

    /**
     * The switch is only a state holder set by setStartBtn; it is read before acting, so checked
     * means the mock is currently on and this click turns it off.
     */
    private val onStartListener = View.OnClickListener {
        val startSwitch = requireView().findViewById<Switch>(R.id.startSwitch)
        if (startSwitch.isChecked) {
            //模拟定位关闭
            //恢复真实定位
            resetMockLocation()
        } else {
            //模拟定位开启
            setMockLocation()

        }
    }

    private fun setListView() {
        // Builds a new adapter over the same data list on each call.
        mAdapter = ArrayAdapter(mContext, R.layout.switch_url_item, data)
        requireView().findViewById<ListView>(R.id.mListview).adapter = mAdapter
        requireView().findViewById<ListView>(R.id.mListview).onItemClickListener = onItemClickListener
        val mListView = requireView().findViewById<ListView>(R.id.mListview)
        val params = mListView.layoutParams
        // Height is capped at four 40dp rows: 6 entries give 160dp, 2 entries give 80dp and 0
        // entries give 0.
        if (data.size > 4) {
            params.height = DeviceUtil.getPixelFromDip(40f) * 4
        } else {
            params.height = data.size * DeviceUtil.getPixelFromDip(40f)

        }
    }

    /**
     * Wires the button handlers; the two text watchers do nothing on change.
     */
    private fun setEditText() {
        val tvAddress = requireView().findViewById<TextView>(R.id.tvAddress)
        tvAddress.movementMethod = ScrollingMovementMethod.getInstance()
        requireView().findViewById<Button>(R.id.btClear).setOnClickListener(onClearListener)
        requireView().findViewById<Button>(R.id.btSave).setOnClickListener(onSaveListener)
        requireView().findViewById<LinearLayout>(R.id.btStart).setOnClickListener(onStartListener)
        val editLongitude = requireView().findViewById<EditText>(R.id.editLongitude)
        editLongitude.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
            }
        })
        val editLatitude = requireView().findViewById<EditText>(R.id.editLatitude)
        editLatitude.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    private val onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
        val entry = (view as TextView).text.toString()
        // Entries read "经度:x,  纬度:y", so the first number is longitude and the second latitude;
        // text yielding fewer than two numbers is ignored.
        val nums = Utils.cutOutNumbers(entry)
        nums?.let {
            if (nums.size < 2) return@let
            currentLongitude = CorpMapUtils.getDoubleTube(nums[0])
            currentLatitude = CorpMapUtils.getDoubleTube(nums[1])
            // Only the current fields and the map center change here; the edit fields and the mock
            // are updated only through setEditText, which the map's center-change callback calls.
            setMapCenter()
        }
    }

    private fun setMapCenter() {
        // Invalid coordinates leave the map where it is; mapView must already be created by
        // initMapView.
        if (CorpMapUtils.isLocationValidate(currentLatitude, currentLongitude)) {
            mapView.setMapCenterWithZoomLevel(CtripMapLatLng(CorpMapUtils.getGeoType(1, currentLatitude, currentLongitude),
                    currentLatitude,
                    currentLongitude), 18.0, false)
        }
    }

    /**
     * Sets the label, background and switch together; the switch state is what onStartListener
     * later reads.
     */
    private fun setStartBtn(status: Boolean) {
        if (status) {
            //关闭模拟
            requireView().findViewById<TextView>(R.id.startText).text = "关闭模拟"
            requireView().findViewById<LinearLayout>(R.id.btStart).setBackgroundColor(ContextCompat.getColor(CorpConfig.appContext, R.color.gray))
            requireView().findViewById<Switch>(R.id.startSwitch).isChecked=true
        } else {
            //开启模拟
            requireView().findViewById<TextView>(R.id.startText).text = "开启模拟"
            requireView().findViewById<LinearLayout>(R.id.btStart).setBackgroundColor(ContextCompat.getColor(CorpConfig.appContext, R.color.white))
            requireView().findViewById<Switch>(R.id.startSwitch).isChecked=false
        }
    }

    /**
     * 设置模拟定位经纬度，判断经纬度合规性
     */
    private fun setMockLocation() {
        // Double.toString is checked against the same non-negative decimal pattern as typed input,
        // so a failing value shows PROMT and leaves the mock unchanged.
        if (checkInput("" + currentLongitude, "" + currentLatitude)) {
            //开启模拟定位
            //经纬度由BD-09转换为GCJ-02
            val bd04 = GeoConvert.convertByGeoPoint(currentLatitude, currentLongitude, GeoType.BD09, GeoType.GCJ02)
            //输入高德地图的经纬度
            CTLocationUtil.setMockCoordinate(CTCoordinate2D(bd04.geoPoint.longitude, bd04.geoPoint.latitude))
            //输入BaiduLocation的经纬度
            backToH5(currentLongitude, currentLatitude)
            // The button is marked on only after both the coordinate util and the handler have
            // received the new position.
            setStartBtn(true)
        } else {
            Toast.makeText(mContext, PROMT, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Turns the mock off and clears the UI fields, but leaves currentLongitude/currentLatitude as
     * they are, so the map center is unaffected.
     */
    private fun resetMockLocation() {
        setStartBtn(false)
        requireView().findViewById<TextView>(R.id.tvAddress).text = ""
        requireView().findViewById<EditText>(R.id.editLongitude).text.clear()
        requireView().findViewById<EditText>(R.id.editLatitude).text.clear()
        CTLocationUtil.setMockCoordinate(null)
    }

    /**
     * Replaces the field text by clearing and appending, and keeps
     * currentLongitude/currentLatitude in sync with what is shown.
     */
    private fun setEditText(longitude: String, latitude: String) {
        currentLatitude = CorpMapUtils.getDoubleTube(latitude)
        currentLongitude = CorpMapUtils.getDoubleTube(longitude)
        requireView().findViewById<EditText>(R.id.editLongitude).text.clear()
        requireView().findViewById<EditText>(R.id.editLatitude).text.clear()
        requireView().findViewById<EditText>(R.id.editLongitude).append(longitude)
        requireView().findViewById<EditText>(R.id.editLatitude).append(latitude)
        // Only valid coordinates are sent for reverse geocoding; the address appears later via
        // listener.
        if (CorpMapUtils.isLocationValidate(currentLatitude, currentLongitude))
            getAddress(currentLongitude, currentLatitude)
        // While the mock is on, each new map center is applied at once, so dragging the map moves
        // the mock location.
        if (requireView().findViewById<Switch>(R.id.startSwitch).isChecked) {
            //开启状态自动切换该最后点击的经纬度
            setMockLocation()
        }
    }

    private fun getAddress(longitude: Double, latitude: Double) {
        // LatLng takes latitude first, the reverse of this method's parameter order.
        val latlng = LatLng(latitude, longitude)
        mSearch.reverseGeoCode(ReverseGeoCodeOption().location(latlng))
    }

    /**
     * 检查经纬度输入合规性
     */
    private fun checkInput(longitude: String?, latitude: String?): Boolean {
        // Empty or null text fails before isDouble is reached.
        return !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)
                && isDouble(longitude) && isDouble(latitude)
    }

    /**
     * Passes the unconverted BD-09 coordinate, as strings with accuracy 0, to
     * GeoLocationHandler.onLocateSuccess.
     */
    private fun backToH5(longitude: Double, latitude: Double) {
        val locationInfo = LocationInfo()
        locationInfo.latitude = "" + latitude
        locationInfo.longitude = "" + longitude
        locationInfo.accuracy = 0f
        handler.onLocateSuccess(locationInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, before any view callback can call getAddress.
        mSearch.setOnGetGeoCodeResultListener(listener)
        mSharePref = SharedPrefUtils.getSharedPreferences(RECORD_PREF_NAME)
        if (null != SharedPrefUtils.getStringSet(mSharePref, RECORD_KEY, null)) {
            recordSet = SharedPrefUtils.getStringSet(mSharePref, RECORD_KEY, null)
        }
        // data is a separate list copied from the set, in the set's iteration order; later saves
        // and clears update both.
        data = recordSet.toMutableList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_location_debug, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setEditText and initMapView must run before onActivityCreated, which calls setMapCenter
        // and uses the views.
        setEditText()
        initMapView()
        setListView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //显示通过模拟定位设置的经纬度，回到定位界面时不消失
        val mockCoordinate = CTLocationUtil.getMockCoordinate()
        if (null != mockCoordinate) {
            //经纬度由GCJ-02转换为BD-09
            val gcj02 = GeoConvert.convertByGeoPoint(mockCoordinate.latitude, mockCoordinate.longitude, GeoType.GCJ02, GeoType.BD09)
            if (null != gcj02.geoPoint) {
                currentLongitude = gcj02.geoPoint.longitude
                currentLatitude = gcj02.geoPoint.latitude
            }
            // Reapplying turns the switch on and resends the coordinate to the handler.
            setMockLocation()
            setMapCenter()
        } else {
            // Fills the fields with the defaults and starts a reverse geocode; resetMockLocation
            // then clears the fields again, leaving the defaults only in
            // currentLongitude/currentLatitude.
            setEditText(currentLongitude.toString(), currentLatitude.toString())
            resetMockLocation()
        }
    }

    private fun initMapView() {
        val mapProps = CMapProps()
        mapProps.mapLatLng = CtripMapLatLng(CorpMapUtils.getGeoType(1, currentLatitude, currentLongitude),
                currentLatitude,
                currentLongitude)
        // Initial zoom 18, limited to the range 11 to 20.
        mapProps.initalZoomLevel = 18.0
        mapProps.maxZoomLevel = 20
        mapProps.minZoomLevel = 11
        mapProps.bizType = "BusinessTravel"

        mapView = CtripUnitedMapView(mContext, null, mapProps)
        mapView.setNavBarVisibility(false)
        mapView.setToolBarVisibility(false)
        requireView().findViewById<FrameLayout>(R.id.mapContainer).addView(mapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mapView.setOnMapStatusChangeListener(object : OnMapStatusChangeListener {
            override fun onMapCenterChange(mapCircle: CtripMapLatLng) {
                // Invalid centers are dropped, so the fields and the mock keep their last valid
                // values.
                if (CorpMapUtils.isLocationValidate(mapCircle)) {
//        地图中心改变，如果返回中心点不合法，不改edittext。合法再改
                    setEditText(mapCircle.longitude.toString(), mapCircle.latitude.toString())
                }
            }

            override fun onZoomChange(mapZoom: Double) {
                Log.d(MockLocationFragment::class.java.canonicalName, "zoom=$mapZoom")
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // mSearch is created once per instance, so it cannot be used after this call.
        mSearch.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
