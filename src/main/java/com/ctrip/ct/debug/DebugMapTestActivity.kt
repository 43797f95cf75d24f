/*
 * A debug screen that shows a map, draws a driving route from a start point to a fixed target, and
 * animates a car marker along it. onCreate builds the map view and registers the activity as its
 * load callback. onMapLoaded places the car, draws the first route and starts an eight-second
 * timer. Each timer tick animates the car along the stored route points, then requests a new route
 * from a point further along that route. Each successful route callback replaces lastRouterPoints,
 * the start-label card and the target marker.
 */
package com.ctrip.ct.debug

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.baidu.mapapi.model.LatLng
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.permission.OpenGpsEvent
import com.ctrip.ct.permission.PermissionUtil
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.map.BaseRouter
import ctrip.android.map.CMapMarker
import ctrip.android.map.CMapProps
import ctrip.android.map.CMapRouterCallback
import ctrip.android.location.CtripMapLatLng
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripMapRouterModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.OnMapLoadedCallback
import ctrip.android.map.baidu.CBaiduMapView
import ctrip.android.map.baidu.CBaiduRouter
import ctrip.android.map.baidu.MarkerAnimationExecuteListener
import ctrip.foundation.util.DeviceUtil
import ctrip.geo.convert.GeoType
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.math.atan
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe

/**
 * Route callbacks and timer ticks all reach the fields on the UI thread, because each tick posts
 * its work through ThreadUtils.runOnUIThread.
 */
class DebugMapTestActivity : BaseCorpActivity(), OnMapLoadedCallback {
    /**
     * Assigned only in initMapView, which onCreate calls before anything else reads this field.
     */
    private lateinit var mMapView: CtripUnitedMapView
    private var wordMarker: CMapMarker? = null
    /**
     * Holds at most one target marker, because addMarkerWithBubble removes the old one before
     * adding a new one.
     */
    private var targetMarker: CMapMarker? = null
    private var carMarker: CMapMarker? = null
    private var logTag = DebugMapTestActivity::class.java.canonicalName

    private val paddingMap = mutableMapOf<String, Int>(
        "left" to DeviceUtil.getPixelFromDip(20f),
        "right" to DeviceUtil.getPixelFromDip(20f),
        "bottom" to DeviceUtil.getPixelFromDip(20f),
        "top" to DeviceUtil.getPixelFromDip(20f)
    )

    /**
     * Cancelled in onDestroy, and a cancelled Timer cannot be scheduled again.
     */
    private var timer = Timer()
    private var task: TimerTask? = null

    /**
     * Set to the start position of the most recent successful route.
     */
    private var lastPoint: CtripMapLatLng? = null
    /**
     * Holds the points of the last drawn route. It is empty until the first route succeeds with
     * points, so the first ticks skip the car animation.
     */
    private var lastRouterPoints = listOf<CtripMapLatLng>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_map_test)
        initStatusBar()
        val mMapContainer = findViewById<FrameLayout>(R.id.mapContainer)
        val mapFrameLayout = FrameLayout(this)
        mapFrameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mapFrameLayout.addView(
            initMapView(),
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        mMapContainer.addView(mapFrameLayout)
        // Converts arctangents of the slopes -1/7, 1, -1/2 and -4 from radians to degrees. For
        // example, atan(1) gives 45. The results are only logged.
        val angle1 = atan(-1 / 7.toDouble()) * 180.0 / 3.14159265358979323846
        val angle2 = atan(1 / 1.toDouble()) * 180.0 / 3.14159265358979323846
        val angle3 = atan(-1 / 2.toDouble()) * 180.0 / 3.14159265358979323846
        val angle4 = atan(-4 / 1.toDouble()) * 180.0 / 3.14159265358979323846
        Log.d("DebugMapTestActivity", "angle1=$angle1, angle2=$angle2, angle3=$angle3, angle4=$angle4")
        val locateBtn = findViewById<LinearLayout>(R.id.locateBtn)
        locateBtn.setOnClickListener {
            checkLocatePermission()
        }
    }

    private fun initStatusBar() {
        CtripStatusBarUtil.setTransparentForWindow(this)
        CtripStatusBarUtil.setLightStatuBar(this)
    }

    /**
     * The map starts centred on a BD09 coordinate at zoom 13, which lies inside the 11 to 20 zoom
     * range. Setting this activity as the load listener makes onMapLoaded drive everything that
     * follows.
     */
    private fun initMapView(): CtripUnitedMapView {
        val cMapProps = CMapProps()
        cMapProps.mapLatLng = CtripMapLatLng(GeoType.BD09, 39.915119, 116.403963)
        cMapProps.initalZoomLevel = 13.0
        cMapProps.maxZoomLevel = 20
        cMapProps.minZoomLevel = 11
        cMapProps.bizType = "BusinessTravel"
        mMapView = CtripUnitedMapView(this, null, cMapProps)
        mMapView.setNavBarVisibility(false)
        mMapView.setToolBarVisibility(false)
        mMapView.setMapLoadedCallbackListener(this)
        return mMapView
    }

    /**
     * The order matters: the car marker must exist before the first tick tries to move it.
     */
    override fun onMapLoaded() {
        carMarker = addCarMarkerWithBubble(MapTestData.getMockMyPosition())
        updateRouter(MapTestData.getDepartPos())
        executePollTask()
    }

    override fun onMapLoadFailed() {
    }

    /**
     * The first tick runs 8000 ms after scheduling, and later ticks run every 8000 ms.
     * TimerTask.run runs on the Timer's own thread.
     */
    private fun executePollTask() {
        if (task == null) {
            task = createTask()
        }
        timer.schedule(task, 8000, 8000)
    }

    private fun createTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                ThreadUtils.runOnUIThread(Runnable {
                    if (lastRouterPoints.isNotEmpty()) {
                        // The angles are computed from the route's first point across the whole
                        // list. moveMarker then returns early if the resulting list is null or
                        // empty.
                        val moveDegrees = CorpMapUtils.calculateMoveAngles(lastRouterPoints[0], lastRouterPoints)
                        moveMarker(carMarker, lastRouterPoints, moveDegrees, 1000, null)
                    }
                    // Restart from a point a ninth along the last route, or from the mock location
                    val startPos = if (lastRouterPoints.isNotEmpty() && lastRouterPoints.size / 9 > 0) {
                        lastRouterPoints[lastRouterPoints.size / 9]
                    } else {
                        CorpMapUtils.convertCTCoordinate2D2CtripLatLng(MapTestData.getMockCurrentLocation())
                    }
                    updateRouter(startPos)
                })
            }
        }
    }

    /**
     * Every route ends at MapTestData.getTargetPos(). Only the start position changes from call to
     * call.
     */
    private fun updateRouter(startPos: CtripMapLatLng) {
        val color = ContextCompat.getColor(this, R.color.text_color_gray_default)
        val routerModel = CtripMapRouterModel()
        routerModel.mRouterType = CtripMapRouterModel.RouterType.DRIVING
        routerModel.mStartLatLng = startPos
        routerModel.mEndLatLng = MapTestData.getTargetPos()
        routerModel.isFromCRN = false
        routerModel.color = Color.RED
        routerModel.clearPreRoute = true
        routerModel.needSpan = false
        routerModel.isShowDirection = true
        // drawWithPadding is applied to the object returned by buildRouter, with 40 dp on every
        // side.
        mMapView.buildRouter(routerModel, null, object : CMapRouterCallback<BaseRouter> {
            override fun onMapRouterCallback(status: Boolean, mapRouterBase: BaseRouter?) {
                // On failure, nothing changes: lastRouterPoints and the markers keep their
                // previous values.
                if (status) {
                    lastPoint = startPos
                    if (!mapRouterBase?.linePoints.isNullOrEmpty()) {
                        // The start label moves only when the route has points. The target marker
                        // is rebuilt on every successful callback.
                        lastRouterPoints = CorpMapUtils.convertLatLngList(mapRouterBase!!.linePoints)
                        addWordMarker(startPos)
                    }
                    var content: String? = null
                    // Distance and duration text is built only for Baidu routers. Any other router
                    // leaves content null, so the target gets a plain marker.
                    if (mapRouterBase is CBaiduRouter) {
                        mapRouterBase.mapRouterModel?.let { routerModel ->
                            val dis = ((routerModel.mDistance / 1000 * 10.0).roundToInt() / 10.0)
                            // The distance is divided by 1000, then scaled, rounded and divided by
                            // ten to keep one decimal; for example, 12345.0 becomes 12.3. The
                            // duration is divided by 60 and rounded, so 1530.0 becomes 26.
                            val duration = (routerModel.mDuration / 60).roundToInt()
                            content = "<color:#fb5112>${dis}</color>公里，大约<color:#fb5112>${duration}</color>分钟"
                        }
                    }
                    addMarkerWithBubble(MapTestData.getTargetPos(), content)
                }
            }

            override fun onMapRouterClickCallback(cMapBaseRouter: BaseRouter?) {

            }
        }).drawWithPadding(
            true,
            DeviceUtil.getPixelFromDip(40f),
            DeviceUtil.getPixelFromDip(40f),
            DeviceUtil.getPixelFromDip(40f),
            DeviceUtil.getPixelFromDip(40f)
        )
    }

    /**
     * Cancelling the timer first stops any more ticks from posting route updates to a destroyed
     * activity.
     */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
        MapTestData.reset()
    }

    /**
     * Adds a single custom-icon marker centred on the position, with no bubble card. The returned
     * marker is what the timer later animates.
     */
    private fun addCarMarkerWithBubble(
        startPos: CtripMapLatLng
    ): CMapMarker {
        val mapMarkerModel = CtripMapMarkerModel()
        mapMarkerModel.mType = CtripMapMarkerModel.MarkerType.ICON
        mapMarkerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CUSTOM
        mapMarkerModel.markerRes = R.drawable.icar_car
        mapMarkerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT
        mapMarkerModel.selectedOffsetDirection =
            CtripMapMarkerModel.MarkerOffsetDirection.CENTER
        mapMarkerModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER
        mapMarkerModel.mCoordinate = startPos
        mapMarkerModel.isSelected = false
        return mMapView.addMarker(mapMarkerModel, null)
    }

    /**
     * The previous target marker is removed first, so repeated route callbacks leave only one
     * target on the map.
     */
    private fun addMarkerWithBubble(startPos: CtripMapLatLng, content: String?) {
        if (targetMarker != null) {
            mMapView.removeMarker(targetMarker!!)
        }
        val mapMarkerModel = CtripMapMarkerModel()
        mapMarkerModel.mType = CtripMapMarkerModel.MarkerType.ICON
        mapMarkerModel.mIconType = CtripMapMarkerModel.MarkerIconType.DEST_POS
        mapMarkerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT
        mapMarkerModel.selectedOffsetDirection =
            CtripMapMarkerModel.MarkerOffsetDirection.CENTER
        mapMarkerModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER
        mapMarkerModel.mCoordinate = startPos
        mapMarkerModel.isSelected = false
        // When content has text, a card marker offset upward is attached and shown as a bubble.
        // When content is null or empty, a plain icon is added and its bubble is hidden.
        if (content.isNullOrEmpty().not()) {
            val mapMarkerBubbleModel = CtripMapMarkerModel()
            mapMarkerBubbleModel.mType = CtripMapMarkerModel.MarkerType.CARD
            mapMarkerBubbleModel.mCardType = CtripMapMarkerModel.MarkerCardType.DEFAULT
            mapMarkerBubbleModel.mTitle = content
            mapMarkerBubbleModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.UP
            mapMarkerBubbleModel.selectedOffsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.UP
            mapMarkerBubbleModel.mCoordinate = startPos
            targetMarker =
                mMapView.addMarkerWithBubble(mapMarkerModel, mapMarkerBubbleModel, null, null)
            mMapView.showBubble(targetMarker)
        } else {
            targetMarker = mMapView.addMarker(mapMarkerModel, null)
            mMapView.hideBubble(targetMarker)
        }
    }

    /**
     * Replaces any earlier label so that only one text card marks the current route start. The
     * card is drawn with fixed x and y offsets from the coordinate.
     */
    private fun addWordMarker(
        startPos: CtripMapLatLng
    ) {
        if (wordMarker != null) {
            mMapView.removeMarker(wordMarker!!)
        }
        val mapMarkerModel = CtripMapMarkerModel()
        mapMarkerModel.mType = CtripMapMarkerModel.MarkerType.CARD
        mapMarkerModel.mCardType = CtripMapMarkerModel.MarkerCardType.WORDS
        mapMarkerModel.mTitle = "这是打车起点"
        mapMarkerModel.yOffset = 100
        mapMarkerModel.xOffset = -200
        mapMarkerModel.wordsColor = Color.BLACK
        mapMarkerModel.mCoordinate = startPos

        wordMarker = mMapView.addMarker(mapMarkerModel, null)
    }

    /**
     * Animates the marker only when the map's view is a CBaiduMapView. On any other map view the
     * call does nothing.
     */
    fun moveMarker(
        marker: CMapMarker?,
        latLngs: List<CtripMapLatLng>?,
        angles: List<Int>?,
        duration: Int,
        animationListener: MarkerAnimationExecuteListener?
    ) {
        // Returns without doing anything if the marker is null or if either list is null or empty.
        if (marker == null || latLngs.isNullOrEmpty() || angles.isNullOrEmpty()) return
        if (mMapView.mapView is CBaiduMapView) {
            val baiduPoints: MutableList<LatLng> = ArrayList()
            for (latLng in latLngs) {
                // Each point is converted to the Baidu LatLng type because the Baidu view's
                // moveMarker takes that type.
                val latlng: LatLng = latLng.convertBD02LatLng()
                baiduPoints.add(latlng)
            }
            (mMapView.mapView as CBaiduMapView).moveMarker(
                marker,
                baiduPoints,
                angles,
                duration,
                animationListener
            )
        }
    }

    /**
     * Four permission requests are issued one after another without waiting for each other. Both
     * location callbacks call locate when granted, so locating can run twice.
     */
    private fun checkLocatePermission() {
        PermissionUtil.requestLocationPermission(
            this,
            object : IPermissionCallBack {
                override fun onPermissionsGranted(isGranted: Boolean, needPermissions: List<String>) {
                    if (isGranted) {
                        locate()
                        Log.d(logTag, "定位1拿到权限了")
                    } else {
                        Log.d(logTag, "定位1没有拿到权限")
                    }
                }
            })

        PermissionUtil.requestLocationPermission(
            this,
            object : IPermissionCallBack {
                override fun onPermissionsGranted(isGranted: Boolean, needPermissions: List<String>) {
                    if (isGranted) {
                        locate()
                        Log.d(logTag, "定位2拿到权限了")
                    } else {
                        Log.d(logTag, "定位2没有拿到权限")
                    }
                }
            })

        // The integer arguments are passed to PermissionUtil.requestPermissions exactly as written
        // here.
        PermissionUtil.requestPermissions(this,
            1,
            256,
            object : IPermissionCallBack {
                override fun onPermissionsGranted(isGranted: Boolean, needPermissions: MutableList<String>) {
                    if (isGranted) {
                        Log.d(logTag, "拿到了读写权限")
                    } else {
                        Log.d(logTag, "没有拿到读写权限")
                    }
                }
            })

        PermissionUtil.requestPermissions(this,
            16,
            4,
            object : IPermissionCallBack {
                override fun onPermissionsGranted(isGranted: Boolean, needPermissions: MutableList<String>) {
                    if (isGranted) {
                        Log.d(logTag, "拿到了联系人权限")
                    } else {
                        Log.d(logTag, "没有拿到联系人权限")
                    }
                }
            })
    }

    /**
     * EventBus calls this method with OpenGpsEvent posts while this object is registered. The
     * event's contents are ignored.
     */
    @Subscribe
    fun reLocate(openGpsEvent: OpenGpsEvent?) {
        // Locates only if PermissionUtil reports GPS as enabled for the application context.
        if (PermissionUtil.isGPSEnabled(CorpConfig.appContext)) {
            locate()
        }
    }

    /**
     * mapLocation can be null, and then nothing happens. Otherwise it turns on the direction
     * indicator and then requests the current position.
     */
    private fun locate() {
        val mapLocation = mMapView.mapLocation
        if (mapLocation != null) {
            mapLocation.enableLocationDirection(true)
            mapLocation.performMyLocation()
        }
    }
}
