/*
 * Shows a recorded ride on a map as a gray line with start and destination icons and address
 * cards. The route points reach tracePoints through ARouter injection in onCreate, before
 * initMapView uses their bounds to center the map. When the map reports it has loaded, onMapLoaded
 * filters the points, draws the line and both end markers, fits the camera, and asks
 * CorpMapPresenter to reverse-geocode both ends, each answer adding a text card through one shared
 * callback. Every method first asks ASMUtils for a replacement handler and, if one exists,
 * delegates to it and returns.
 */
package com.ctrip.ct.ride

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.map.common.CorpMapPresenter
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.map.common.zoomAllAnnotationsToFitMapWithPadding
import com.ctrip.ct.map.model.ReverseGeoCodeResult
import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.map.CMapProps
import ctrip.android.location.CtripMapLatLng
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.OnMapLoadedCallback
import ctrip.foundation.util.DeviceUtil
import ctrip.geo.convert.GeoType

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_ride_trace.*

@Route(path = "/Business/RideTraceActivity")
class RideTraceActivity : BaseCorpActivity(), OnMapLoadedCallback {
    // Assigned only in initMapView; onMapLoaded, addMarker, addWordMarker and refreshCenter all
    // read it, so none of them may run before onCreate has built the map.
    private lateinit var mapView: CtripUnitedMapView

    // Filled by ARouter.inject from the intent extra key_ride_trace and left null when the extra
    // is absent; @JvmField exposes it as a plain field instead of a getter and setter pair.
    @JvmField
    @Autowired(name = "key_ride_trace")
    var tracePoints: ArrayList<CtripMapLatLng>? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        //mars-start-aspectjx-modify
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 1) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 1)
                    .accessFunc(1, arrayOf(savedInstanceState), this)
            return
        }
        //mars-end-aspectjx-modify

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_trace)
        // Must come before initMapView, which runs inside the addView below, because the map's
        // first center is computed from tracePoints.
        ARouter.getInstance().inject(this)
        initStatusBar()
        val mapContainer = this.findViewById<FrameLayout>(R.id.mapContainer)
        // The map view is created and stored in mapView by initMapView here, then wrapped in an
        // extra full-size FrameLayout inside mapContainer.
        FrameLayout(this).apply {
            this.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            this.addView(initMapView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mapContainer.addView(this)
        }
        // Keep the back button below the transparent status bar
        backBtn.apply {
            // The margin changes only when the params support margins. Example: a 72 px status bar
            // plus 2 dp (6 px at density 3) gives a 78 px top margin.
            if (this.layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParams = backBtn.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = CtripStatusBarUtil.getStatusBarHeight(this@RideTraceActivity) + DeviceUtil.getPixelFromDip(2f)
                backBtn.layoutParams = layoutParams
            }
        }
        // Logs the injected points as received, which may be null.
        sendLogTrace("131562", mutableMapOf("tracePoints" to tracePoints))
    }

    // Lets content draw under a transparent status bar in light mode; the back button margin in
    // onCreate depends on this.
    private fun initStatusBar() {

        //mars-start-aspectjx-modify
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 2) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 2)
                    .accessFunc(2, arrayOf(), this)
            return
        }
        //mars-end-aspectjx-modify

        CtripStatusBarUtil.setTransparentForWindow(this)
        CtripStatusBarUtil.setLightStatuBar(this)
    }

    // All props are set before the view is built, since CMapProps is passed to the constructor;
    // the view is kept in mapView and returned for onCreate to attach.
    private fun initMapView(): CtripUnitedMapView {

        //mars-start-aspectjx-modify
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 3) != null) {
            return ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 3)
                    .accessFunc(3, arrayOf(), this) as CtripUnitedMapView
        }
        //mars-end-aspectjx-modify

        val bizType = "BusinessTravel"

        // The !! assumes that a center which passes the validity check is not null.
        val props = CMapProps()
        // Center on the trace bounds, or on a fixed default point when they are invalid
        props.setMapLatLng(
                if (CorpMapUtils.isLocationValidate(CorpMapUtils.getBoundsCenter(tracePoints)))
                    CorpMapUtils.getBoundsCenter(tracePoints)!!
                else
                    CtripMapLatLng(GeoType.BD09, 39.915119, 116.403963))
        // The map opens at zoom 13, and zooming is held between 11 and 20.
        props.setInitalZoomLevel(13.0)
        props.setMaxZoomLevel(20)
        props.setMinZoomLevel(11)
        props.setBizType(bizType)
        mapView = CtripUnitedMapView(this, null, props)
        mapView.setNavBarVisibility(false)
        mapView.setToolBarVisibility(false)
        // Registers this activity so onMapLoaded or onMapLoadFailed is called once loading ends.
        mapView.setMapLoadedCallbackListener(this)
        mapView.setCustomMapStyleFile(this, "custom_map_style_gray.json")
        mapView.enableMapCustomStyle(true)
        return mapView
    }

    // All overlays are added here, after the map reports it has loaded, rather than in onCreate.
    override fun onMapLoaded() {

        //mars-start-aspectjx-modify
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 4) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 4)
                    .accessFunc(4, arrayOf(), this)
            return
        }
        //mars-end-aspectjx-modify

        val filterMapLatLngs = CorpMapUtils.filterMapLatLngList(tracePoints)
        // A line needs two points; with fewer left after filtering, no line, markers or address
        // lookups are made.
        if (filterMapLatLngs.size < 2) return
        mapView.drawPolyline(filterMapLatLngs, ContextCompat.getColor(this, R.color.text_color_gray_default), DeviceUtil.getPixelFromDip(8f), false, false)
        // The first and last filtered points are taken as start and end; with 5 points these are
        // indices 0 and 4.
        val startPoint = filterMapLatLngs[0]
        val targetPoint = filterMapLatLngs[filterMapLatLngs.size - 1]
        addMarker(startPoint, CtripMapMarkerModel.MarkerIconType.START_POS)
        addMarker(targetPoint, CtripMapMarkerModel.MarkerIconType.DEST_POS)
        // Runs after both markers exist so the fit takes them in.
        refreshCenter()
        val presenter = CorpMapPresenter()
        // One callback serves both lookups; it does not know which end it answers and places each
        // card at the location passed back to it.
        val callback = getReverseGeoCodeCallback()
        presenter.reverseGeoCode(startPoint, callback)
        presenter.reverseGeoCode(targetPoint, callback)
    }

    // Adds an icon marker and does nothing for a location that fails the validity check.
    private fun addMarker(location: CtripMapLatLng, iconType: CtripMapMarkerModel.MarkerIconType) {

        //mars-start-aspectjx-modify
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 5) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 5)
                    .accessFunc(5, arrayOf<Any>(location, iconType), this)
            return
        }
        //mars-end-aspectjx-modify

        if (!CorpMapUtils.isLocationValidate(location)) return
        val markerModel = CtripMapMarkerModel()
        markerModel.mType = CtripMapMarkerModel.MarkerType.ICON
        markerModel.mIconType = iconType
        markerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT
        markerModel.mCoordinate = location
        markerModel.isSelected = false
        mapView.addMarker(markerModel, null)
    }

    // Returns a new callback each call; because it works on this activity, it stops at once when
    // the activity is finishing.
    private fun getReverseGeoCodeCallback() = object : CorpMapPresenter.GetReverseGeoCodeCallback {
        override fun onGetReverseGeoCodeResult(success: Boolean, location: CtripMapLatLng?, result: ReverseGeoCodeResult?) {

            //mars-start-aspectjx-modify
            if (ASMUtils.getInterface("51047ea7c99ddbde64dc4302f3a2262d", 1) != null) {
                ASMUtils.getInterface("51047ea7c99ddbde64dc4302f3a2262d", 1)
                        .accessFunc(1, arrayOf<Any?>(if (success) 1.toByte() else 0.toByte(), location, result), this)
                return
            }
            //mars-end-aspectjx-modify

            if (isFinishing) return
            // A failed lookup or null result adds no card, but the call is still logged below.
            if (success && result != null) {
                // Prefer the first POI name, otherwise the semantic description
                val name = result.poiRegions?.let {
                    // Example: a first POI named X gives X; an empty list, or a first entry whose
                    // name is null or empty, gives sematic_description.
                    if (it.isNotEmpty()) {
                        // If poiRegions is null, name falls back to the semantic description.
                        if (!TextUtils.isEmpty(it[0]?.name)) it[0]!!.name else result.sematic_description
                    } else {
                        result.sematic_description
                    }
                } ?: result.sematic_description
                // location may be null here; addWordMarker then drops the card if the location is
                // invalid.
                addWordMarker(location, name)
            }
            sendLogTrace("131559", mutableListOf("location" to location, "result" to result))
        }
    }

    // Adds a white, multi-line text card at the point; nothing is added for empty text or an
    // invalid point.
    private fun addWordMarker(targetPoint: CtripMapLatLng?, address: String?) {

        //mars-start-aspectjx-modify
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 7) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 7)
                    .accessFunc(7, arrayOf<Any?>(targetPoint, address), this)
            return
        }
        //mars-end-aspectjx-modify

        if (TextUtils.isEmpty(address) || !CorpMapUtils.isLocationValidate(targetPoint)) return
        val renderModel = CtripMapMarkerModel()
        renderModel.mType = CtripMapMarkerModel.MarkerType.CARD
        renderModel.mCardType = CtripMapMarkerModel.MarkerCardType.WORDS
        renderModel.mTitle = address
        renderModel.wordsMultiline = true
        renderModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.WHITE
        // The card is set off from its anchor by x -200 and y 30, in the units the marker model
        // takes.
        renderModel.yOffset = 30
        renderModel.xOffset = -200
        renderModel.wordsColor = Color.BLACK
        renderModel.mCoordinate = targetPoint
        mapView.addMarker(renderModel, null)
    }

    // Fits the camera so all annotations show, leaving 30 dp at the sides and 40 dp at top and
    // bottom; skipped once the activity is finishing.
    private fun refreshCenter() {

        //mars-start-aspectjx-modify
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 8) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 8)
                    .accessFunc(8, arrayOf(), this)
            return
        }
        //mars-end-aspectjx-modify

        if (isFinishing) return
        mapView.zoomAllAnnotationsToFitMapWithPadding(mutableMapOf("left" to DeviceUtil.getPixelFromDip(30f), "top" to DeviceUtil.getPixelFromDip(40f), "right" to DeviceUtil.getPixelFromDip(30f), "bottom" to DeviceUtil.getPixelFromDip(40f)))
    }

    // Apart from the handler check, a load failure does nothing, and the map stays without
    // overlays.
    override fun onMapLoadFailed() {

        //mars-start-aspectjx-modify
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 9) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 9)
                    .accessFunc(9, arrayOf(), this)
            return
        }
        //mars-end-aspectjx-modify

    }

    // Closes the page through the normal back path, then logs the click.
    fun onBackClick(v: View) {

        //mars-start-aspectjx-modify
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 10) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 10)
                    .accessFunc(10, arrayOf<Any>(v), this)
            return
        }
        //mars-end-aspectjx-modify

        onBackPressed()
        sendLogTrace("131563")
    }

    // Returns a fixed page code for this screen unless a handler replaces it.
    override fun generatePageCode(): String {

        //mars-start-aspectjx-modify
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 11) != null) {
            return ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 11)
                    .accessFunc(11, arrayOf(), this) as String
        }
        //mars-end-aspectjx-modify

        return "10650041534"
    }

}
