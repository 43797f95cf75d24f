package com.ctrip.ct.map.common

import ctrip.android.location.CtripMapLatLng
import ctrip.android.map.CMapMarker
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.baidu.CBaiduMapView
import ctrip.android.map.baidu.CBaiduMarker
import ctrip.android.map.baidu.MarkerAnimationExecuteListener
import ctrip.android.map.google.CGoogleMapView
import ctrip.android.map.google.CGoogleMarker

/** Fits the map to every marker on it, keeping the padding ("left", "top", "right", "bottom") free. */
fun CtripUnitedMapView.zoomAllAnnotationsToFitMapWithPadding(padding: MutableMap<String, Int>) {
    val points = allAnnotations.orEmpty().mapNotNull { marker ->
        marker.markerPosition?.let { CtripMapLatLng(it.coordinateType, it.latitude, it.longitude) }
    }
    if (points.isEmpty()) return
    zoomToSpanWithPadding(points.toMutableList(), padding, true)
}

/**
 * Moves the marker along the points, turning it to each angle, over the duration (ms). The Baidu
 * map animates it; the Google page gets the marker at the last point and angle at once.
 */
fun CtripUnitedMapView.moveMarker(marker: CMapMarker, points: List<CtripMapLatLng>, angles: List<Int>, duration: Int,
                                  listener: MarkerAnimationExecuteListener?) {
    if (points.isEmpty() || angles.isEmpty()) return
    val view = mapView
    if (view is CBaiduMapView) {
        view.moveMarker(marker, points.map { it.convertBD02LatLng() }, angles, duration, listener)
    } else if (view is CGoogleMapView && marker is CGoogleMarker) {
        val model = marker.paramsModel ?: return
        listener?.onAnimationStart()
        val last = points.last()
        model.mCoordinate = CtripMapLatLng(last.coordinateType, last.latitude, last.longitude)
        model.angle = angles.last().toFloat()
        marker.update(model)
        listener?.onAnimationFinish()
    }
}

/** Gives the marker a bubble drawn from the model and shows it. */
fun CtripUnitedMapView.showBubble(marker: CMapMarker?, bubbleModel: CtripMapMarkerModel) {
    if (marker == null) return
    val view = mapView
    val bubble: CMapMarker = when {
        view is CBaiduMapView && marker is CBaiduMarker ->
            CBaiduMarker.MarkerBuilder().setBindedMapView(view).setMapMarkerModel(bubbleModel).build()
        view is CGoogleMapView && marker is CGoogleMarker ->
            CGoogleMarker.MarkerBuilder().setBindedMapView(view).setMapMarkerModel(bubbleModel).build()
        else -> return
    }
    bubble.isBubble = true
    marker.setBubble(bubble)
    showBubble(marker)
}
