/*
 * Keeps a ride map in step with a moving car: it places start, destination and car markers, reads
 * device location, requests driving routes and fits the camera around them. Ride status 2 goes
 * through updateWaitService and status 3 through updateOnService. Both ask needUpdateRouter
 * whether to act, then updateCarAndRouter animates the car along the previous route and only
 * afterwards builds a new route. The router callback stores the route points, shows a distance and
 * time bubble and calls handleRefreshIfNeed, which reports to the callback and recentres through
 * refreshCenter. Position, route and force-flag state is shared across these steps, and clear()
 * resets it for a fresh start.
 */
package com.ctrip.ct.ride.helper

import android.util.Log

import com.ctrip.ct.R
import com.ctrip.ct.common.CorpCommonUtils
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.base.Env
import com.ctrip.ct.debug.DebugConfig
import com.ctrip.ct.debug.MapTestData
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.map.common.moveMarker
import com.ctrip.ct.map.common.showBubble

import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTLocationListener
import ctrip.android.location.CTLocationManager
import ctrip.android.location.CTLocationUtil
import ctrip.android.map.BaseRouter
import ctrip.android.map.CMapLocation
import ctrip.android.map.CMapMarker
import ctrip.android.map.CMapRouterCallback
import ctrip.android.map.ContinuousLocationManager
import ctrip.android.location.CtripMapLatLng
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripMapRouterModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.baidu.CBaiduRouter
import ctrip.android.map.baidu.MarkerAnimationExecuteListener
import ctrip.android.map.google.CGoogleRouter
import ctrip.foundation.util.DeviceUtil

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.math.roundToInt

/**
 * Registers itself as the continuous location listener in startContinuousLocate, so
 * onLocationSuccess feeds currentLocation.
 */
class RideMapController(view: CtripUnitedMapView, helper: CorpRideDataHelper) : ContinuousLocationManager.OnContinuousLocationListener {
    private var carMarker: CMapMarker? = null
    private var startMarker: CMapMarker? = null
    private var endMarker: CMapMarker? = null
    private val mapView: CtripUnitedMapView
    /**
     * Points of the last successful route, held between calls so the next car animation can follow
     * them and refreshCenter can fit them on screen.
     */
    private var currentRouterPoints: MutableList<CtripMapLatLng>? = null
    var dataHelper: CorpRideDataHelper
    /**
     * Duration and distance of the last route reported by a Baidu or Google router; bubbleDesc
     * turns them into the bubble text.
     */
    private var duration = 0.0
    private var distance = 0.0
    private var locatedClient: Any? = null
    private var bubbleMarker: CMapMarker? = null
    /**
     * Stays true until a route has passed the refresh gate in the router callback; while true,
     * needUpdateRouter ignores the movement thresholds.
     */
    private var noRouterExist = true
    /**
     * End point of every route request, set from outside; the car or current location is the
     * start.
     */
    var trailingPoint: CtripMapLatLng? = null
    /**
     * Driver position at the last route update in status 2, used for the 5-unit movement
     * threshold.
     */
    private var lastDrivePosition: CtripMapLatLng? = null
    /**
     * Position the car marker is drawn at, used as the start of the next animation; it changes
     * only when the marker is added or a route succeeds.
     */
    private var currentCarPos: CtripMapLatLng? = null

    private val markerMap = LinkedHashMap<String, CMapMarker>()

    /**
     * Set by needUpdateRouter when forceRefresh is consumed; it makes the next route result
     * refresh the camera and notify the callback, and handleRefreshIfNeed clears it.
     */
    var forceUpdateRouter = true
    var callback: CallBack? = null
    private val tag: String

    init {
        mapView = view
        dataHelper = helper
        tag = RideMapController::class.java.canonicalName
    }

    /**
     * Clean all elements Data & Data helper.
     */
    fun clear() {
        // Resets markers, bubbles, routes and tracking state, so the next update adds new markers
        // and, with noRouterExist true, always builds a route.
        mapView.hideAllBubbles()
        mapView.clearMarker()
        zoomToInitLevel()
        clearAllPolyLineForProxyView()
        markerMap.clear()
        bubbleMarker = null
        startMarker = null
        endMarker = null
        carMarker = null
        lastDrivePosition = null
        lastLocation = null
        trailingPoint = null
        noRouterExist = true
        if (currentRouterPoints != null) {
            // Empties the stored route in place instead of dropping the reference.
            currentRouterPoints!!.clear()
        }
    }

    private fun zoomToInitLevel() {
        mapView.setZoomLevel(18.0)
    }

    fun addStartMarker(location: CtripMapLatLng) {
        // Adds the start marker only once; later calls are ignored until clear() nulls it.
        if (startMarker == null) {
            startMarker = addMarker(location, CtripMapMarkerModel.MarkerIconType.START_POS)
        }
    }

    fun addEndMarker(location: CtripMapLatLng) {
        if (endMarker == null) {
            endMarker = addMarker(location, CtripMapMarkerModel.MarkerIconType.DEST_POS)
        }
    }

    fun startLocate(listener: CTLocationListener?) {
        // Keeps the returned client so stopLocate can cancel this request.
        locatedClient = CTLocationManager.getInstance().startLocating(15000, false, listener, true)
    }

    fun stopLocate() {
        CTLocationManager.getInstance().cancelLocating(locatedClient)
    }

    fun startContinuousLocate() {
        // Passes the app's current foreground state and this controller as listener.
        ContinuousLocationManager.getInstance().startLocating(4000, 10000, 10, CorpCommonUtils.isAppOnForeground(), this)
    }

    override fun onLocationSuccess(coordinate: CTCoordinate2D?) {
        // Precedence is the debug mock coordinate, then the map mock data, then the real
        // coordinate; only currentLocation is stored, and nothing is redrawn here.
        if (Env.isDebug && CTLocationUtil.getMockCoordinate() != null) {
            currentLocation = CorpMapUtils.convertCTCoordinate2D2CtripLatLng(CTLocationUtil.getMockCoordinate())
        } else if (DebugConfig.openMapMock) {
            currentLocation = CorpMapUtils.convertCTCoordinate2D2CtripLatLng(MapTestData.getMockCurrentLocation())
        } else {
            currentLocation = CorpMapUtils.convertCTCoordinate2D2CtripLatLng(coordinate)
        }
    }

    override fun onLocationFailed() {
        CorpLog.e(tag, "Failed to locate")
    }

    fun stopContinousLocate() {
        ContinuousLocationManager.getInstance().stop()
    }

    fun updateWaitService(driver: CtripMapLatLng?) {
        // The car marker is created on the first valid driver position; if that position is
        // invalid the marker stays null and the next call tries again.
        if (carMarker == null) {
            addCarOverlay(driver)
        }
        val mapLocation = mapView.mapLocation
        if (mapLocation != null) {
            mapLocation.enableLocationDirection(true)
        }
        // The callback from showing the user location replaces currentLocation, or uses mock data
        // when map mocking is on.
        mapView.showCurrentLocation(object : CMapLocation.OnLocationMarkerShowedListener {
            override fun onMarkerShowed(lng: CtripMapLatLng?) {
                currentLocation = if (DebugConfig.openMapMock) MapTestData.getMockMyPosition() else lng
            }
        })
        if (needUpdateRouter(driver)) {
            // Records the driver position before the route request so the next call measures
            // movement from here.
            lastDrivePosition = driver
            updateCarAndRouter(driver, trailingPoint)
        }
    }

    private fun needUpdateRouter(driver: CtripMapLatLng?): Boolean {
        // forceRefresh is a one-shot flag: it is cleared here and turned into forceUpdateRouter so
        // the route result still knows it was forced.
        if (forceRefresh) {
            forceRefresh = false
            forceUpdateRouter = true
            return true
        }
        when (dataHelper.status) {
            2 -> {
                if (!CorpMapUtils.isLocationValidate(driver)) {
                    return false
                }
                // Skips the update only when a route exists and the driver moved at most 5 from
                // the last routed position; for example a 3-unit move returns false and a 6-unit
                // move returns true.
                return if (!noRouterExist && lastDrivePosition != null && !(CorpMapUtils.getDistance(driver, lastDrivePosition) > 5)) {
                    false
                } else {
                    true
                }
            }
            3 -> {
                // Status 3 ignores the driver argument and compares lastLocation with
                // currentLocation against a threshold of 10.
                return if (!noRouterExist && lastLocation != null && !(CorpMapUtils.getDistance(lastLocation, currentLocation) > 10)) {
                    false
                } else {
                    true
                }
            }
            else -> {
                // Any other status never triggers a route update unless forced.
                return false
            }
        }
    }

    fun updateOnService() {
        if (DebugConfig.openMapMock) {
            currentLocation = MapTestData.getMockRideLocation()
        }
        // In this mode the current location acts as the car and trailingPoint is the route end.
        val driver = currentLocation
        val customer = trailingPoint
        if (carMarker == null) {
            addCarOverlay(driver)
        }
        if (needUpdateRouter(null)) {
            updateCarAndRouter(driver, customer)
            // lastLocation moves forward only when an update is issued, so small moves add up
            // until they pass the threshold.
            lastLocation = currentLocation
        }
    }

    private fun updateCarAndRouter(b: CtripMapLatLng?, c: CtripMapLatLng?) {
        // When the car animation starts, the route search waits for it to finish so the new line
        // is drawn where the car ends up; if no animation runs, the search starts at once.
        if (!moveCarMarker(b, currentCarPos, currentRouterPoints, object : MarkerAnimationExecuteListener {
                    override fun onAnimationFinish() {
                        searchRouteResult(b, c)
                    }

                    override fun onAnimationStart() {}
                })) {
            searchRouteResult(b, c)
        }
    }

    private fun searchRouteResult(b: CtripMapLatLng?, c: CtripMapLatLng?) {
        // With a missing or invalid end point no route is requested, but the camera is still
        // recentred and a forced status-2 refresh is reported as failed.
        if (null == b || null == c || !CorpMapUtils.isLocationValidate(b) || !CorpMapUtils.isLocationValidate(c)) {
            handleRefreshIfNeed(b, c, false)
            return
        }
        val drivingRouterModel = CtripMapRouterModel()
        drivingRouterModel.mRouterType = CtripMapRouterModel.RouterType.DRIVING
        drivingRouterModel.mStartLatLng = b
        drivingRouterModel.mEndLatLng = c
        drivingRouterModel.isFromCRN = false
        drivingRouterModel.isShowDirection = true
        // clearPreRoute replaces the previously drawn route instead of adding another line.
        drivingRouterModel.clearPreRoute = true
        drivingRouterModel.needSpan = false
        val routerHandler = mapView.buildRouter(drivingRouterModel, null, object : CMapRouterCallback<BaseRouter?> {
            override fun onMapRouterCallback(status: Boolean, baseRouter: BaseRouter?) {
                if (status && baseRouter != null) {
                    if (baseRouter is CBaiduRouter) {
                        val baiduRouterModel = baseRouter.mapRouterModel
                        if (baiduRouterModel != null) {
                            duration = baiduRouterModel.mDuration
                            distance = baiduRouterModel.mDistance
                        }
                    } else if (baseRouter is CGoogleRouter) {
                        val googleRouterModel = baseRouter.mapRouterModel
                        if (googleRouterModel != null) {
                            duration = googleRouterModel.mDuration
                            distance = googleRouterModel.mDistance
                        }
                    }
                    currentRouterPoints = CorpMapUtils.constrictList(baseRouter.linePoints)
                    // The car position advances only on a successful route, so a failed search
                    // leaves the next animation starting from the old spot.
                    currentCarPos = b
                    // Status 3 places the bubble on the target, every other status on the start
                    // point.
                    if (dataHelper.status == 3) {
                        showMarkerWithBubble(dataHelper.target, bubbleDesc, CtripMapMarkerModel.MarkerIconType.DEST_POS)
                    } else {
                        showMarkerWithBubble(dataHelper.start, bubbleDesc, CtripMapMarkerModel.MarkerIconType.START_POS)
                    }
                    // refreshCenter resets this counter, so unforced results recentre the map only
                    // on every third success: counts 1 and 2 are skipped, count 3 refreshes and
                    // resets to 0.
                    updateRouterCount++
                    if (updateRouterCount >= 3 || forceUpdateRouter || noRouterExist) {
                        noRouterExist = false
                        handleRefreshIfNeed(b, c, status)
                    }
                } else {
                    handleRefreshIfNeed(b, c, false)
                }
            }

            override fun onMapRouterClickCallback(baseRouter: BaseRouter?) {}
        })
        routerHandler.draw()
    }

    private fun handleRefreshIfNeed(startLatLng: CtripMapLatLng?, desLatLng: CtripMapLatLng?, buildRouterStatus: Boolean) {
        // Reads as success OR (forced AND status 2): a successful build always reports true, while
        // a failure reports false only for a forced status-2 refresh. The camera is recentred
        // either way.
        if (buildRouterStatus || forceUpdateRouter && dataHelper.status == 2) {
            forceUpdateRouter = false
            if (callback != null) {
                callback!!.forceRefreshSuccessful(buildRouterStatus)
            }
        }
        refreshCenter(true, startLatLng, desLatLng)
    }

    /**
     * Generating  core point params(List path)
     */
    private fun moveCarMarker(nextCarPos: CtripMapLatLng?, currentCarPos: CtripMapLatLng?,
                              currentRouterPoints: List<CtripMapLatLng>?, animationListener: MarkerAnimationExecuteListener): Boolean {
        // Returning false tells updateCarAndRouter to search the route immediately, for example
        // before the car marker exists or before any position is known.
        if (carMarker == null || nextCarPos == null || !CorpMapUtils.isLocationValidate(nextCarPos) || currentCarPos == null || !CorpMapUtils.isLocationValidate(currentCarPos)) {
            return false
        }
        // The path is the current car position, then the stored route points chosen by
        // calculateMovePoints from the point nearest the new position, then the new position.
        val polyLines = ArrayList<CtripMapLatLng>()
        polyLines.add(currentCarPos)
        if (currentRouterPoints != null) {
            val index = CorpMapUtils.calculateNearestPoint(nextCarPos, currentRouterPoints)
            polyLines.addAll(CorpMapUtils.calculateMovePoints(index, currentRouterPoints))
        }
        polyLines.add(nextCarPos)
        val rotateAngles = CorpMapUtils.calculateMoveAngles(currentCarPos, polyLines)
        // Without rotation angles there is no animation and the caller searches at once; otherwise
        // the marker moves along the path in 1000 ms.
        if (rotateAngles.isNullOrEmpty()) return false else {
            mapView.moveMarker(carMarker!!, polyLines, rotateAngles, 1000, animationListener)
        }
        return true
    }

    private val bubbleDesc: String
        get() {
            // Example: distance 2345 gives 2345/1000*10 = 23.45, rounded to 23, then 2.3; duration
            // 430 gives 430/60 ≈ 7.17, rounded to 7.
            return "<color:#fb5112>" + (distance / 1000 * 10.0).roundToInt() / 10.0 + "</color>公里，大约<color:#fb5112>" + (duration / 60).roundToInt().toString() + "</color>分钟"
        }

    private fun addCarOverlay(ctripMapLatLng: CtripMapLatLng?) {
        // An invalid position adds no marker and leaves carMarker null.
        if (CorpMapUtils.isLocationValidate(ctripMapLatLng)) {
            currentCarPos = ctripMapLatLng
            carMarker = mapView.addMarker(createCarMarkerModel(ctripMapLatLng!!), null)
        }
    }

    private fun createCarMarkerModel(coordinate: CtripMapLatLng): CtripMapMarkerModel {
        val carMarkerModel = CtripMapMarkerModel()
        carMarkerModel.mType = CtripMapMarkerModel.MarkerType.ICON
        carMarkerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CUSTOM
        carMarkerModel.markerRes = R.drawable.icar_car
        carMarkerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT
        carMarkerModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER
        carMarkerModel.selectedOffsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER
        carMarkerModel.mCoordinate = coordinate
        return carMarkerModel
    }

    private fun clearAllPolyLineForProxyView() {
        mapView.clearAllPolyLineForProxyView()
        mapView.clearRouter()
    }

    fun setCurrentLocationVisibility(show: Boolean) {
        if (show) {
            val mapLocation = mapView.mapLocation
            if (mapLocation != null) {
                mapLocation.enableLocationDirection(true)
            }
            mapView.showCurrentLocation()
        } else {
            mapView.mapLocation?.remove()
        }
    }

    fun showMarkerWithBubble(p: CtripMapLatLng?, text: String?, iconType: CtripMapMarkerModel.MarkerIconType) {
        if (p == null || !CorpMapUtils.isLocationValidate(p)) return
        // A single bubble marker is reused: its icon type and position come from the first call,
        // while later calls only move and retitle the card.
        if (bubbleMarker == null) {
            bubbleMarker = addMarker(p, iconType)
        }
        val cardMarkerModel = CtripMapMarkerModel()
        cardMarkerModel.mType = CtripMapMarkerModel.MarkerType.CARD
        cardMarkerModel.mCardType = CtripMapMarkerModel.MarkerCardType.DEFAULT
        cardMarkerModel.mTitle = text
        cardMarkerModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.UP
        cardMarkerModel.selectedOffsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.UP
        cardMarkerModel.mCoordinate = p
        // Hiding first replaces the old bubble instead of stacking a second one.
        mapView.hideBubble(bubbleMarker)
        mapView.showBubble(bubbleMarker, cardMarkerModel)
    }

    /**
     * Adds a plain, unselected icon marker; callers keep the returned marker so they can test for
     * it and reuse it.
     */
    private fun addMarker(location: CtripMapLatLng, iconType: CtripMapMarkerModel.MarkerIconType): CMapMarker {
        val model = CtripMapMarkerModel()
        model.mType = CtripMapMarkerModel.MarkerType.ICON
        model.mIconType = iconType
        model.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT
        model.mCoordinate = location
        model.isSelected = false
        return mapView.addMarker(model, null)
    }

    fun refreshCenter(withPadding: Boolean = false, vararg latlngs: CtripMapLatLng?) {
        // Every recentre restarts the three-result cycle counted in the router callback.
        resetUpdateRouterCount()
        val ctripMapLatLngs = ArrayList<CtripMapLatLng>()
        for (latLng in latlngs) {
            if (latLng != null && CorpMapUtils.isLocationValidate(latLng)) {
                ctripMapLatLngs.add(latLng)
            }
        }
        // Route points are added after the given points, so the first two entries are given points
        // when both are valid.
        if (currentRouterPoints != null && !currentRouterPoints!!.isEmpty()) {
            ctripMapLatLngs.addAll(currentRouterPoints!!)
        }
        val amount = ctripMapLatLngs.size
        // With no valid points the camera stays put; one point is centred without animation; two
        // or more are fitted as a region.
        when (amount) {
            0 -> {
            }
            1 -> {
                mapView.moveToPosition(ctripMapLatLngs[0], false)
            }
            else -> {
                if (withPadding) {
                    // extra padding grows as the first two points get closer
                    val pixelFromDip = DeviceUtil.getPixelFromDip(20f * getAppendPaddingFactor(ctripMapLatLngs[0], ctripMapLatLngs[1]).toFloat())
                    // Sides get half the extra pixels and top and bottom get all of it: at 300
                    // apart the factor is 2, so 40 dip becomes P pixels and left and right each
                    // gain P/2.
                    val paddingParam: MutableMap<String, Int> = HashMap()
                    paddingParam["left"] = paddingLeft + pixelFromDip / 2
                    paddingParam["right"] = paddingRight + pixelFromDip / 2
                    paddingParam["bottom"] = paddingBottom + pixelFromDip
                    paddingParam["top"] = paddingTop + pixelFromDip
                    mapView.animateToRegionWithPadding(ctripMapLatLngs, paddingParam)
                } else {
                    mapView.animateToRegion(ctripMapLatLngs)
                }
            }
        }
    }

    fun disableAllGestures() {
        mapView.setMapTouchable(false)
    }

    fun enableAllGestures() {
        mapView.setMapTouchable(true)
    }

    fun setMapCenterWithCurrentLocation() {
        // Status 2 centres on the map's own location marker; status 3 moves to the stored
        // currentLocation; other statuses do nothing.
        when (dataHelper.status) {
            2 -> {
                val mapLocation = mapView.mapLocation
                if (mapLocation != null) {
                    mapLocation.enableLocationDirection(true)
                    mapLocation.performMyLocation()
                }
            }
            3 -> mapView.moveToPosition(currentLocation, true)
            else -> {
            }
        }
    }

    /**
     * Written by the location callbacks and read by updateOnService and the status-3 distance
     * check.
     */
    var currentLocation: CtripMapLatLng? = null
        set(l) {
            field = l
        }
    /**
     * Current location at the last status-3 route update; clear() resets it to null, which forces
     * the next update.
     */
    private var lastLocation: CtripMapLatLng? = null
    private var paddingLeft = 0
    private var paddingTop = 0
    private var paddingRight = 0
    private var paddingBottom = 0
    /**
     * Counts successful route results since the last recentre.
     */
    private var updateRouterCount = 0

    /**
     * Set from outside to force the next needUpdateRouter call to return true regardless of
     * status.
     */
    var forceRefresh = false
        set(refresh) {
            field = refresh
        }

    fun setRegionPadding(left: Int, top: Int, right: Int, bottom: Int) {
        var left = left
        var top = top
        // Padding is kept symmetric, using the larger of each opposing pair: left 10 and right 30
        // both become 30; top 50 and bottom 20 both become 50.
        left = if (left > right) left else right
        top = if (top > bottom) top else bottom
        paddingLeft = left
        paddingTop = top
        paddingRight = left
        paddingBottom = top
        Log.d(tag, "setRegionPadding: paddingLeft = $paddingLeft , paddingTop = $paddingTop , paddingRight = $paddingRight , paddingBottom = $paddingBottom")
    }

    private fun resetUpdateRouterCount() {
        updateRouterCount = 0
    }

    fun setMapCenter(center: CtripMapLatLng?): Boolean {
        // Returns whether the center was applied; a null or invalid point leaves the map
        // unchanged.
        if (center != null && CorpMapUtils.isLocationValidate(center)) {
            mapView.setMapCenter(center)
            return true
        }
        return false
    }

    private fun getAppendPaddingFactor(start: CtripMapLatLng, end: CtripMapLatLng): Int {
        val distance = CorpMapUtils.getDistance(start, end)
        // Distances of 0 or less give 0, under 500 give 2, under 1000 give 1, and 1000 or more
        // give 0; for example 750 gives factor 1, which is 20 dip of extra padding.
        return if (distance <= 0) {
            0
        } else if (distance < 500) {
            2
        } else if (distance < 1000) {
            1
        } else {
            0
        }
    }

    /**
     * Receives the outcome reported by handleRefreshIfNeed after a successful route or a forced
     * status-2 refresh.
     */
    interface CallBack {
        /**
         * @param status true:force successful  false:force failed
         */
        fun forceRefreshSuccessful(status: Boolean)
    }
}
