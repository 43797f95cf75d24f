/*
 * Shows one target place on a map, marks it with an icon and a navigate bubble, and can also draw
 * a driving route to it from the device's current position. onCreate reads the "GPSInfo" JSON
 * argument into the target fields and builds targetMapLatLng from them. onCreateView then wraps a
 * map view configured from those values. When the map reports it has loaded, onMapLoaded starts
 * continuous locating and places the marker. In route mode it also waits on a worker thread for a
 * location fix, then draws the route on the UI thread. currentLocation is shared by the location
 * listener, that waiting thread, the route callback and navigation, and the lifecycle callbacks
 * forward to the map view and pause or resume locating.
 */
package com.ctrip.ct.map.hotelmap

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.common.CorpCommonUtils
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.debug.DebugConfig
import com.ctrip.ct.map.common.CorpMapUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTLocationManager
import ctrip.android.map.BaseRouter
import ctrip.android.map.CMapLocation
import ctrip.android.map.CMapMarker
import ctrip.android.map.CMapMarkerCallback
import ctrip.android.map.CMapProps
import ctrip.android.map.CMapRouterCallback
import ctrip.android.map.ContinuousLocationManager
import ctrip.android.location.CtripMapLatLng
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripMapRouterModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.OnMapLoadedCallback
import ctrip.android.map.OnMapStatusChangeListener
import ctrip.android.map.baidu.CBaiduMapView
import ctrip.android.map.google.CGoogleMapView
import ctrip.foundation.util.DeviceUtil

/**
 * Implements the map-loaded and map-status callbacks. initMapView registers this instance for
 * both, so onMapLoaded and onZoomChange arrive here.
 */
class HotelLocationComponent : BaseFragment(), OnMapLoadedCallback, OnMapStatusChangeListener {

    /**
     * Target coordinates stay 0.0 when GPSInfo is absent or the field can't be read as a number.
     * initMapView checks them with isLocationValidate before using them as the map center.
     */
    private var targLat: Double = 0.0
    private var targLng: Double = 0.0

    private lateinit var mMapView: CtripUnitedMapView

    /**
     * Volatile because the location listener and the route callback write it while the worker
     * thread started in onMapLoaded polls it. It is null until the first fix.
     */
    @Volatile
    private var currentLocation: CtripMapLatLng? = null
    /**
     * Built once in onCreate and then used as the marker and bubble position, the route end, one
     * of the region points and the navigation destination.
     */
    private var targetMapLatLng: CtripMapLatLng? = null
    private val logTag = HotelLocationComponent::class.java.canonicalName

    /**
     * Changed by mapZoomIn, mapZoomout and onZoomChange, so steps start from the current map
     * zoom.
     */
    private var zoomLevel = 18.0

    /**
     * Used as the bubble title and passed to navigation. It stays empty when "locDescription" is
     * missing.
     */
    private var targetDesc = ""

    /**
     * Passed to CorpMapUtils.getGeoType to pick the coordinate type of the target. It falls back
     * to 1 when "source" is missing or not an int.
     */
    private var sourceType: Int = 1

    /**
     * Only the value "route" turns on route drawing in needRoute, apart from the debug switch.
     */
    private var showType = "viewMap"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The returned instance isn't kept; this call only obtains the location manager with this
        // context.
        CTLocationManager.getInstance(mContext)
        if (arguments != null) {
            generateGPSInfo(arguments!!)
        }

        // Must run after generateGPSInfo so the parsed values are used. Without arguments it is
        // built from 0.0, 0.0 and source 1.
        targetMapLatLng = CtripMapLatLng(CorpMapUtils.getGeoType(sourceType,targLat,targLng), targLat, targLng)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
        : View? {
        // A plain container that fills its parent and holds only the map view.
        val contentView = FrameLayout(mContext)
        contentView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentView.addView(initMapView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return contentView
    }

    /**
     * Each field is read on its own, so a field with the wrong type falls back to its default
     * without affecting the others. For example, {"latitude":"abc","longitude":121.5} leaves
     * targLat at 0.0 and sets targLng to 121.5. Malformed JSON is caught and printed, which leaves
     * every default in place.
     */
    private fun generateGPSInfo(mBundle: Bundle){
        val gPSInfo: String? = mBundle.getString("GPSInfo")
        gPSInfo?.let {
            // The raw string is traced before parsing, so input that fails to parse is still
            // recorded.
            sendLogTrace("131295",gPSInfo)
            try {
                val mJsonObject: JsonObject = JsonParser().parse(gPSInfo).asJsonObject
                mJsonObject?.let {
                    if(it.has("latitude")){
                        targLat = try {
                            it.get("latitude").asDouble
                        }catch (e: Exception){
                            0.0
                        }
                    }
                    if(it.has("longitude")){
                        targLng = try {
                            it.get("longitude").asDouble
                        }catch (e: Exception){
                            0.0
                        }
                    }
                    if(it.has("type")){
                        showType = try {
                            it.get("type").asString
                        }catch (e: Exception){
                            "viewMap"
                        }
                    }
                    if(it.has("locDescription")){
                        targetDesc = try {
                            it.get("locDescription").asString
                        }catch (e: Exception){
                            ""
                        }
                    }
                    if(it.has("source")){
                        sourceType = try {
                            it.get("source").asInt
                        }catch (e: Exception){
                            1
                        }
                    }
                }
            }catch (e: java.lang.Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * The map is centered on the target only when the coordinates pass validation; otherwise the
     * map keeps its own default center. The zoom bounds of 11 to 20 match the clamps in mapZoomIn
     * and mapZoomout.
     */
    private fun initMapView(): CtripUnitedMapView {
        val props = CMapProps()
        if (CorpMapUtils.isLocationValidate(targLat, targLng)) {
            props.mapLatLng = targetMapLatLng
            Log.d(logTag, "initMapView: targLat = $targLat , targLng = $targLng")
        }
        props.initalZoomLevel = zoomLevel
        props.maxZoomLevel = 20
        props.minZoomLevel = 11
        props.bizType = "BusinessTravel"
        mMapView = CtripUnitedMapView(mContext, null, props)
        mMapView.setNavBarVisibility(false)
        mMapView.setToolBarVisibility(false)
        mMapView.setMapLoadedCallbackListener(this)
        mMapView.setOnMapStatusChangeListener(this)
        // The engine check runs off the UI thread and only sends a trace; nothing else reads its
        // result.
        ThreadUtils.runOnBackgroundThread(object : Runnable {
            override fun run() {
                if (mMapView.mapView is CBaiduMapView) {
                    sendLogTrace("131304","initMapView: mMapView is BaiduMapView")
                } else if (mMapView.mapView is CGoogleMapView) {
                    sendLogTrace("131304","initMapView: mMapView is GoogleMapView")
                }
            }
        })
        return mMapView
    }

    override fun onMapLoaded() {
        Log.d(logTag, "onMapLoaded")
        // Locating starts first so that currentLocation can fill in while the route thread below
        // is waiting.
        startLocate()
        showTargetMarker()

        if (needRoute()) {
            Thread(object : Runnable {
                override fun run() {
                    val startTime = System.currentTimeMillis()
                    // This busy loop polls without sleeping. If a valid fix arrives at, say, 800
                    // ms the route is drawn; if none arrives by 1500 ms the thread returns and no
                    // route is shown.
                    while (!CorpMapUtils.isLocationValidate(currentLocation)) {
                        if (startTime + 1500 - System.currentTimeMillis() <= 0) { //获取不到就跳过
                            return
                        }
                    }
                    // Route drawing changes the map, so it is posted back to the UI thread.
                    ThreadUtils.runOnUIThread(object : Runnable {
                        override fun run() {
                            showRouterToTarget()
                        }
                    })
                }
            }).start()
        }
        // This covers a target that isn't visible, for example when no center was set because the
        // coordinates failed validation. The map jumps there without animation.
        if (!mMapView.isPointInScreen(targetMapLatLng)) {
            Log.d(logTag, "targetPos is not in screen")
            mMapView.moveToPosition(targetMapLatLng, false)
        }
    }

    // The debug switch forces a route; otherwise only the "route" type draws one
    private fun needRoute(): Boolean {
        return if (DebugConfig.openHotelMapRouter) {
            true
        } else showType == "route"
    }

    /**
     * The route's start point is the position given by the current-location marker callback, which
     * also overwrites currentLocation. Once the route is built, the camera is fitted to the target
     * and that position with 20 dp of padding on each side.
     */
    private fun showRouterToTarget() {
        val mCMapLocation = mMapView.getMapLocation()
        mCMapLocation?.enableLocationDirection(true) // 当前定位
        mMapView.showCurrentLocation(object : CMapLocation.OnLocationMarkerShowedListener {
            override fun onMarkerShowed(mStartLatLng: CtripMapLatLng?) {
                currentLocation = mStartLatLng
                val mMapRouterModel = CtripMapRouterModel()
                mMapRouterModel.mRouterType = CtripMapRouterModel.RouterType.DRIVING
                mMapRouterModel.mStartLatLng = mStartLatLng
                mMapRouterModel.mEndLatLng = targetMapLatLng
                mMapRouterModel.isFromCRN = false
                mMapRouterModel.isShowDirection = true
                val router =  mMapView.buildRouter(mMapRouterModel, null, object : CMapRouterCallback<BaseRouter?> {
                    override fun onMapRouterCallback(status: Boolean, router: BaseRouter?) {
                        mMapView.animateToRegionWithPadding(
                                mutableListOf(targetMapLatLng,currentLocation),
                                mutableMapOf(
                                        "left" to DeviceUtil.getPixelFromDip(20f),
                                        "right" to DeviceUtil.getPixelFromDip(20f),
                                        "bottom" to DeviceUtil.getPixelFromDip(20f),
                                        "top" to DeviceUtil.getPixelFromDip(20f)
                                )
                        )
                    }

                    override fun onMapRouterClickCallback(router: BaseRouter?) {}
                })
                // Any route already on the map is cleared first, so repeated calls don't stack
                // routes.
                mMapView.clearRouter()
                router.draw()
            }
        })
    }

    /**
     * The marker is added with its bubble hidden, and tapping the marker starts navigation. The
     * drag callbacks do nothing.
     */
    private fun showTargetMarker() {
        mMapView.addMarkerWithBubble(
            createMarkerModel(),
            createBubbleModel(),
            null,
            object : CMapMarkerCallback<CMapMarker?> {
                override fun onMarkerClick(mapMarker: CMapMarker?) {
                    mapNavi()
                }

                override fun onMarkerDragStart(mapMarker: CMapMarker?) {
                }

                override fun onMarkerDrag(mapMarker: CMapMarker?) {
                }

                override fun onMarkerDragEnd(mapMarker: CMapMarker?) {
                }
            }).showBubble(false)
    }

    /**
     * A custom icon centered on the target coordinate.
     */
    private fun createMarkerModel(): CtripMapMarkerModel {
        val markerModel = CtripMapMarkerModel()
        markerModel.mType = CtripMapMarkerModel.MarkerType.ICON
        markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CUSTOM
        markerModel.markerRes = R.drawable.location_position_2
        markerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT
        markerModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER
        markerModel.selectedOffsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER
        markerModel.mCoordinate = targetMapLatLng
        return markerModel
    }

    /**
     * A card with a navigate button, titled with targetDesc and offset upward from the target.
     */
    private fun createBubbleModel(): CtripMapMarkerModel {
        val bubbleModel = CtripMapMarkerModel()
        bubbleModel.mType = CtripMapMarkerModel.MarkerType.CARD
        bubbleModel.mCardType = CtripMapMarkerModel.MarkerCardType.WHITE_WITH_ORANGE_BUTTON
        bubbleModel.mActionBtnTitle = getString(R.string.navigate)
        bubbleModel.mTitle = targetDesc
        bubbleModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.UP
        bubbleModel.selectedOffsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.UP
        bubbleModel.mCoordinate = targetMapLatLng
        return bubbleModel
    }

    /**
     * Each successful fix converts the coordinate and overwrites currentLocation, while failures
     * are ignored so the last fix is kept. The foreground flag is evaluated once, when locating
     * starts.
     */
    private fun startLocate() {
        ContinuousLocationManager.getInstance().startLocating(4000, 10000, 10,
                CorpCommonUtils.isAppOnForeground(), object : ContinuousLocationManager.OnContinuousLocationListener {
            override fun onLocationSuccess(coordinate: CTCoordinate2D?) {
                currentLocation = CorpMapUtils.convertCTCoordinate2D2CtripLatLng(coordinate)
            }

            override fun onLocationFailed() {}
        })
    }

    override fun onMapLoadFailed() {
        Log.d(logTag, "onMapLoadFailed")
    }

    /**
     * Public entry point, also used by the marker tap. currentLocation may still be null if no fix
     * has arrived, and it is passed on as is before the navigation trace is sent.
     */
    fun mapNavi() {
        CorpMapUtils.mapNavi(context,currentLocation,targetMapLatLng,targetDesc)
        sendLogTrace("131294")
    }

    fun mapZoomIn() {
        // Steps by 0.5, for example from 18.0 to 18.5, kept within the 11 to 20 range given in
        // props.
        zoomLevel = (zoomLevel + 0.5).coerceAtMost(20.0)
        mMapView.setZoomLevel(zoomLevel)
    }

    /**
     * Mirrors mapZoomIn, with a floor of 11.0; for example, 11.3 becomes 11.0 rather than 10.8.
     */
    fun mapZoomout() {
        zoomLevel = (zoomLevel - 0.5).coerceAtLeast(11.0)
        mMapView.setZoomLevel(zoomLevel)
    }

    /**
     * Only logs the new center; the map state isn't changed.
     */
    override fun onMapCenterChange(center: CtripMapLatLng?) {
        Log.d(logTag, "onMapCenterChange: targLat = " + center?.getLatitude() + " , targLng = $" + center?.getLongitude() + " , coordinateType = $" + center?.getCoordinateType())
    }

    /**
     * The reported zoom is stored without clamping, so the zoom buttons step from the map's actual
     * level.
     */
    override fun onZoomChange(zoom: Double) {
        zoomLevel = zoom
    }

    /**
     * mMapView is set in onCreateView, so this relies on the view having been created. Locating
     * resumes here after onPause stopped it.
     */
    override fun onResume() {
        super.onResume()
        mMapView.onResume()
        ContinuousLocationManager.getInstance().resume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
        ContinuousLocationManager.getInstance().stop()
    }

    /**
     * The map view is destroyed here, not in onDestroyView, which only calls the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
