/*
 * Converts coordinates and coordinate-type codes between the location library, the Baidu map SDK
 * and the app's own models. It also checks and compares points, thins and measures route point
 * lists, and works out heading angles for moving a marker along a route. The navigation methods
 * form one chain: mapNavi normalises and checks the target, then gets a current position either
 * from the caller or by locating. startNavi then classifies the target region, and
 * popMapNavigationDialog builds the model that MapNavigationUtil shows. Nothing is stored between
 * calls; each function works only from its arguments.
 */
package com.ctrip.ct.map.common

import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.utils.DistanceUtil
import com.ctrip.ct.R
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.map.crnmap.model.MapNavigationModel
import com.ctrip.ct.map.model.CorpMapLatLng
import com.ctrip.ct.model.crn.CtripLatLng
import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.permission.PermissionUtil

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTCoordinateType
import ctrip.android.location.CTLocation
import ctrip.android.location.CTLocationListener
import ctrip.android.location.CTLocationManager
import ctrip.android.location.CTLocationUtil
import ctrip.android.location.CtripMapLatLng
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.IMapViewV2
import ctrip.android.map.baidu.CBaiduMapView
import ctrip.android.map.google.CGoogleMapView
import ctrip.android.map.util.GeoUtils
import ctrip.geo.convert.GeoType

class CorpMapUtils {

    companion object{

        /**
         * Only GCJ02 and WGS84 map across; null and every other location-library type become
         * GeoType.UNKNOWN.
         */
        @JvmStatic
        public fun getGeoType(type: CTCoordinateType?): GeoType? {
            return if (type != null) {
                when (type) {
                    CTCoordinateType.GCJ02 -> GeoType.GCJ02
                    CTCoordinateType.WGS84 -> GeoType.WGS84
                    else -> GeoType.UNKNOWN
                }
            } else GeoType.UNKNOWN
        }

        /**
         * Inverse of the mapping above with the same two-type coverage; it never returns null and
         * falls back to CTCoordinateType.UNKNOWN.
         */
        @JvmStatic
        public fun getCTCoordinateType(type: GeoType?): CTCoordinateType {
            return if (type != null) {
                when (type) {
                    GeoType.GCJ02 -> CTCoordinateType.GCJ02
                    GeoType.WGS84 -> CTCoordinateType.WGS84
                    else -> CTCoordinateType.UNKNOWN
                }
            } else CTCoordinateType.UNKNOWN
        }

        @JvmStatic
        public fun getDoubleTube(tude: String?): Double {
            var coordinate = 0.0
            if (tude != null) {
                try {
                    coordinate = tude.toDouble()
                } catch (e: Exception) {
                    Log.e("CorpMapUtils", e.message)
                }
            }
            return coordinate
        }

        /**
         * Parses through Double and then truncates to Int. For example "2.7" gives 2, "0.5" gives
         * 0, "3" gives 1 and "abc" gives 1 through the catch.
         */
        @JvmStatic
        public fun getGeoSource(source: String?): Int {
            return try {
                val sourceV = source?.toDouble()?.toInt()
                // Every value other than 0 or 2, including null from a null source, collapses to
                // 1. The !! is reached only when sourceV equals 0 or 2, so it never sees null.
                if (!(sourceV == 0 || sourceV == 2)) 1 else sourceV!!
            } catch (e: Exception) {
                1
            }

        }

        /**
         * A missing source, lat or lng defaults to BD09; otherwise the source code and the region
         * pick the type. For example, source 1 with an overseas point gives WGS84, source 2 on the
         * mainland gives GCJ02, and source 5 gives UNKNOWN.
         */
        @JvmStatic
        public fun getGeoType(source: Int?, lat: Double?, lng: Double?): GeoType {
            return if (source == null || (lat == null) || (lng == null))
                GeoType.BD09
            else {
                // Built longitude first, the same argument order used for every CTCoordinate2D in
                // this file.
                val ctCoordinate2D = CTCoordinate2D(lng, lat)
                when {
                    (source == 0) -> if (CTLocationUtil.isOverseaLocation(ctCoordinate2D) || CTLocationUtil.isTaiwanLocation(ctCoordinate2D)) GeoType.WGS84 else GeoType.GCJ02
                    (source == 1) -> if (CTLocationUtil.isOverseaLocation(ctCoordinate2D)) GeoType.WGS84 else GeoType.BD09
                    (source == 2) -> if (CTLocationUtil.isMainlandLocation(ctCoordinate2D)) GeoType.GCJ02 else GeoType.WGS84
                    else -> GeoType.UNKNOWN
                }
            }
        }

        @JvmStatic
        public fun getGeoType(latLng: CtripLatLng?): GeoType? {
            if (latLng == null) return GeoType.UNKNOWN
            val type: CtripLatLng.CTLatLngType = latLng.mCTLatLngType
             // The Taiwan test runs first, so a COMMON point in Taiwan becomes WGS84 rather than
             // GCJ02. After that, BAIDU gives BD09, COMMON gives GCJ02, GPS gives WGS84 and
             // anything else gives UNKNOWN.
             return if (type === CtripLatLng.CTLatLngType.COMMON && CTLocationUtil.isTaiwanLocation(CTCoordinate2D(latLng.longitude, latLng.latitude))) GeoType.WGS84 else if (type === CtripLatLng.CTLatLngType.BAIDU) GeoType.BD09 else if (type === CtripLatLng.CTLatLngType.COMMON) GeoType.GCJ02 else if (type === CtripLatLng.CTLatLngType.GPS) GeoType.WGS84 else GeoType.UNKNOWN
        }

        /**
         * A null coordinate gives an unset CtripMapLatLng from the no-argument constructor rather
         * than null. The coordinate type is carried across by its name through
         * getMapTypeFromString.
         */
        @JvmStatic
        public fun convertCTCoordinate2D2CtripLatLng(coordinate: CTCoordinate2D?): CtripMapLatLng {
            val latLng = CtripMapLatLng()
            if (coordinate != null) {
                latLng.setLatLng(coordinate.latitude, coordinate.longitude)
                latLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(coordinate.coordinateType.getName()))
            }
            return latLng
        }

        /**
         * Double.MIN_VALUE, the smallest positive double, is treated as an "unset" marker before
         * GeoUtils checks the range. The two overloads below apply the same tests to their own
         * types.
         */
        @JvmStatic
        public fun isLocationValidate(latitude: Double?, longitude: Double?): Boolean {
            return latitude != null && longitude != null
                    && latitude != Double.MIN_VALUE
                    && longitude != Double.MIN_VALUE
                    && GeoUtils.isValidLatLng(latitude, longitude)
        }

        @JvmStatic
        public fun isLocationValidate(coordinate: CTCoordinate2D?): Boolean {
            return (coordinate != null && coordinate.getLatitude() != Double.MIN_VALUE
                    && coordinate.getLongitude() != Double.MIN_VALUE
                    && GeoUtils.isValidLatLng(coordinate.latitude, coordinate.longitude))
        }

        @JvmStatic
        public fun isLocationValidate(ctripMapLatLng: CtripMapLatLng?): Boolean {
            return (ctripMapLatLng != null && ctripMapLatLng.getLatitude() != Double.MIN_VALUE
                    && ctripMapLatLng.getLongitude() != Double.MIN_VALUE
                    && GeoUtils.isValidLatLng(ctripMapLatLng.getLatitude(), ctripMapLatLng.getLongitude()))
        }

        /**
         * Returns 1 for a Baidu view and 2 for a Google view; a null view, or any other
         * implementation, also yields 1.
         */
        @JvmStatic
        public fun getMapType(mapView: CtripUnitedMapView?): Int {
            val mapViewV2: IMapViewV2<*>? = mapView?.getMapView()
            return if (mapViewV2 is CBaiduMapView) {
                1
            } else if (mapViewV2 is CGoogleMapView) {
                2
            } else {
                1
            }
        }

        /**
         * Both points are converted to BD09 before DistanceUtil measures them. A result of -1.0
         * means a null input or a failed conversion, so callers comparing distances must allow for
         * a negative value.
         */
        @JvmStatic
        public fun getDistance(mapLatLng1: CtripMapLatLng?, mapLatLng2: CtripMapLatLng?): Double {
            if ((mapLatLng1 != null) && (mapLatLng2 != null)) {
                val baiduLatlng1 = mapLatLng1.convertBD02LatLng()
                val baiduLatlng2 = mapLatLng2.convertBD02LatLng()
                if (baiduLatlng1 != null && baiduLatlng2 != null) {
                    return DistanceUtil.getDistance(baiduLatlng1, baiduLatlng2)
                }
            }
            return -1.0
        }

        /**
         * Latitude and longitude are compared with exact double equality and the type by identity.
         * Two null points count as the same, because every safe call then yields null.
         */
        @JvmStatic
        public fun isSamePoint(p1: CtripMapLatLng?, p2: CtripMapLatLng?): Boolean {
            return ((p1?.getLatitude() == p2?.getLatitude()) && (p1?.getLongitude() == p2?.getLongitude()) && (p1?.getCoordinateType() === p2?.getCoordinateType()))
        }

        @JvmStatic
        public fun isSamePoint(p1: CTCoordinate2D?, p2: CTCoordinate2D?): Boolean {
            return ((p1?.latitude == p2?.latitude)
                    && (p1?.longitude == p2?.longitude)
                    && (p1?.coordinateType === p2?.coordinateType))
        }

        /**
         * Scale factor applied inside the sine and cosine terms of the three conversion functions
         * below.
         */
        const val pi = 52.35987755982988

        /**
         * Removes a fixed offset, moves to polar form and subtracts small radius and angle
         * corrections before returning to Cartesian. The result is tagged with type code 0, and
         * mapNavi treats it as GCJ02.
         */
        @JvmStatic
        public fun convertBaiduToAmap(baiduL: com.baidu.mapapi.model.LatLng): CorpMapLatLng {
            val x = baiduL.longitude - 0.0065
            val y = baiduL.latitude - 0.006

//! r 和 θ 均已经偏移。
            val z: Double = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
            val theta: Double = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);

//! 通过(r, θ)到达新的坐标位置。
            val gg_lng = z * Math.cos(theta);
            val gg_lat = z * Math.sin(theta);
            return CorpMapLatLng(gg_lng, gg_lat, 0)
        }

        public fun convertBaiduToAmap(bd_lon: Double, bd_lat: Double): CorpMapLatLng {
            val x = bd_lon - 0.0065
            val y = bd_lat - 0.006

//! r 和 θ 均已经偏移。
            val z: Double = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
            val theta: Double = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);

//! 通过(r, θ)到达新的坐标位置。
            val gg_lng = z * Math.cos(theta);
            val gg_lat = z * Math.sin(theta);
            return CorpMapLatLng(gg_lng, gg_lat, 0)
        }

        /**
         * Reverses the steps: the corrections are added in polar form and the offset is added back
         * afterwards, tagged 1. A round trip through both functions lands close to the start but
         * not exactly on it, because the corrections are taken at different points.
         */
        @JvmStatic
        public fun convertAmapToBaidu(gd_lon: Double, gd_lat: Double): CorpMapLatLng {
            val x = gd_lon
            val y = gd_lat
            val z: Double = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
            val theta: Double = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
            val bd_lng = z * Math.cos(theta) + 0.0065;
            val bd_lat = z * Math.sin(theta) + 0.006;
            return CorpMapLatLng(bd_lng, bd_lat, 1)
        }

        /**
         * Keeps only non-null points that pass isLocationValidate and tags them BD09. Input order
         * is kept, so the output can be shorter than the input.
         */
        @JvmStatic
        public fun convertLatLngList(points: List<LatLng?>?): List<CtripMapLatLng> {
            val ctripMapLatLngs = ArrayList<CtripMapLatLng>()
            if (points != null) {
                for (point in points) {
                    if (point != null && isLocationValidate(point.latitude, point.longitude)) {
                        ctripMapLatLngs.add(CtripMapLatLng(GeoType.BD09, point.latitude, point.longitude))
                    }
                }
            }
            return ctripMapLatLngs
        }

        /**
         * 获取两点之间连线的斜率
         */
        @JvmStatic
        private fun getSlope(fromPoint: CtripMapLatLng, toPoint: CtripMapLatLng): Double {
            // A vertical segment, where both longitudes are equal, returns Double.MAX_VALUE as a
            // marker that getAngle checks before the value is used; otherwise the result is
            // latitude change over longitude change.
            return if (toPoint.getLongitude() == fromPoint.getLongitude()) {
                Double.MAX_VALUE
            } else (toPoint.getLatitude() - fromPoint.getLatitude()) / (toPoint.getLongitude() - fromPoint.getLongitude())
        }

        /**
         * 获取两点之间连线的倾斜角（顺时针）
         */
        @JvmStatic
        public fun getAngle(fromPoint: CtripMapLatLng, toPoint: CtripMapLatLng): Double {
            // Example: from (lat 0, lng 0) to (lat 1, lng 1) the slope is 1 and atan gives 45
            // degrees. Eastward travel adds -90, giving -45. Going to (lat 1, lng -1) instead
            // gives a slope of -1, so -45 + 90 = 45.
            val slope = getSlope(fromPoint, toPoint)
            if (slope == Double.MAX_VALUE) {
                // Due north gives 0 and every other vertical case gives 180, including identical
                // points, whose latitudes are equal.
                return if (toPoint.getLatitude() > fromPoint.getLatitude()) 0.0 else 180.0
            }
            // atan only covers -90 to 90 degrees, so this ±90 offset is what separates eastbound
            // from westbound segments that share a slope.
            val ANGLE_180_FLAG = if (toPoint.getLongitude() < fromPoint.getLongitude()) 90.0f else -90.0f
            return ANGLE_180_FLAG + 180 * (Math.atan(slope) / Math.PI)
        }

        /**
         * A linear scan that returns the first point with the smallest getDistance, so ties keep
         * the earlier point. An empty list returns null.
         */
        @JvmStatic
        public fun calculateNearestPoint(nextCarPos: CtripMapLatLng, lastRouterPoints: List<CtripMapLatLng?>): CtripMapLatLng? {
            if (lastRouterPoints.isEmpty()) return null
            var shortestDis = getDistance(nextCarPos, lastRouterPoints[0])
            var shortestP: CtripMapLatLng? = lastRouterPoints[0]
            for (p in lastRouterPoints) {
                val distance = getDistance(nextCarPos, p)
                if (distance < shortestDis) {
                    shortestDis = distance
                    shortestP = p
                }
            }
            return shortestP
        }


        /**
         * Returns the prefix of lastRouterPoints up to and including nextRouterPoint, found by
         * indexOf, meaning the first equal element. For example, index 3 yields 4 points. A null
         * point, an absent one, or one at index 0 yields an empty list.
         */
        @JvmStatic
        public fun calculateMovePoints(nextRouterPoint: CtripMapLatLng?, lastRouterPoints: List<CtripMapLatLng>): List<CtripMapLatLng> {
            val resultList = ArrayList<CtripMapLatLng>()
            if (nextRouterPoint != null) {
                val index = lastRouterPoints.indexOf(nextRouterPoint)
                if (index > 0 && index >= 0) {
                    for (i in 0..index) {
                        resultList.add(lastRouterPoints[i])
                    }
                }
            }
            return resultList
        }


        /**
         * Each angle runs from the previous valid point, starting at currentPos, to the next one.
         * Invalid points are skipped and do not become the new start, and every angle is truncated
         * to Int.
         */
        @JvmStatic
        public fun calculateMoveAngles(currentPos: CtripMapLatLng, movePoints: List<CtripMapLatLng>): List<Int> {
            var lastCarPoint = currentPos
            val angleList = ArrayList<Int>()

            for (point in movePoints) {
                if (isLocationValidate(point)) {
                    angleList.add(getAngle(lastCarPoint, point).toInt())
                    lastCarPoint = point
                }
            }

            // With three or more angles, the last is overwritten by the one before it: [10, 40,
            // 75] becomes [10, 40, 40]. Lists of one or two angles are left unchanged.
            if (angleList.size > 2) {
                angleList[angleList.size - 1] = angleList[angleList.size - 2]
            }

            return angleList
        }

        /**
         * The step grows with the size of the cleaned list. For example, 150 points use step 20
         * and keep indices 0, 20 … 140, which is 8 points; fewer than 10 points use step 1 and the
         * list is kept whole.
         */
        @JvmStatic
        public fun constrictList(points: List<LatLng>?): MutableList<CtripMapLatLng> {
            var resultList = convertLatLngList(points)
            var step = 1
            val size = resultList.size
            if (size >= 10) {
                if (size in 10..19) {
                    step = 2
                } else if (size in 20..49) {
                    step = 5
                } else if (size in 50..99) {
                    step = 10
                } else if (size in 100..499) {
                    step = 20
                } else if (size in 500..999) {
                    step = 50
                } else if (size in 1000..4999) {
                    step = 500
                } else if (size in 5000..9999) {
                    step = 1000
                } else {
                    // From 10000 points up, the step is size / 10, which leaves about ten points:
                    // 12000 gives step 1200 and 10 points.
                    step = size / 10
                }
            } else {
                step = 1
            }

            resultList = sampleList(resultList, step)
            return resultList.toMutableList()
        }

        @JvmStatic
        public fun sampleList(originalList: List<CtripMapLatLng>, step: Int): List<CtripMapLatLng> {
            // A step of 1 or less returns the same list object. Otherwise indices 0, step, 2·step
            // … are kept, so the first point always survives and the last survives only when its
            // index is a multiple of step.
            if (step <= 1) {
                return originalList
            }
            val newArrayList = ArrayList<CtripMapLatLng>()
            var index = 0
            while (index < originalList.size) {
                newArrayList.add(originalList[index])
                index += step
            }
            return newArrayList
        }

        /**
         * Builds a LatLngBounds over the non-null points converted to BD09 and returns its centre
         * as BD09. Null, empty or all-null input gives null.
         */
        @JvmStatic
        public fun getBoundsCenter(points: List<CtripMapLatLng?>?): CtripMapLatLng? {
            if (points == null || points.isEmpty()) {
                return null
            }
            val latLngBoundsBuilder = LatLngBounds.Builder()
            var errorCount = 0

            for (mapLatLng in points) {
                if (mapLatLng == null) {
                    continue
                }
                // Despite its name, this counts the points included. Zero means the builder never
                // received a point, and build() is then skipped.
                errorCount++
                latLngBoundsBuilder.include(mapLatLng.convertBD02LatLng())
            }
            if (errorCount == 0) {
                return null
            }
            val latLngBounds = latLngBoundsBuilder.build()
            val center = latLngBounds.center
            return CtripMapLatLng(GeoType.BD09, center.latitude, center.longitude)
        }

        /**
         * Copies into a new list only the points that pass isLocationValidate; a null input gives
         * an empty list.
         */
        @JvmStatic
        public fun filterMapLatLngList(points: ArrayList<CtripMapLatLng>?): List<CtripMapLatLng> {
            val newArrayList = ArrayList<CtripMapLatLng>()
            if (null != points) {
                for (_latLng in points) {
                    if (isLocationValidate(_latLng)) {
                        newArrayList.add(_latLng)
                    }
                }
            }
            return newArrayList
        }

        /**
         * Normalises the target to GCJ02 by changing the caller's object, then checks it and
         * passes plain latitude and longitude to the overload below.
         */
        @JvmStatic
        public fun mapNavi(mContext: Context?, currentLocation: CtripMapLatLng?,
                           targetMapLatLng: CtripMapLatLng?, targetDesc: String?) {
            var targetMapLatLng = targetMapLatLng
            if (mContext == null) return
            if (targetMapLatLng != null) {
                // A BD09 target is converted with convertBaiduToAmap, written back into the same
                // object and marked GCJ02. Any other type goes through convertGCJ02LatLng.
                if (targetMapLatLng.getCoordinateType() === GeoType.BD09) {
                    val latLng = convertBaiduToAmap(
                            LatLng(targetMapLatLng.getLatitude(), targetMapLatLng.getLongitude()))
                    if (latLng.latitude != null) targetMapLatLng.setLatitude(latLng.latitude!!)
                    if (latLng.longitude != null) targetMapLatLng.setLongitude(latLng.longitude!!)
                    targetMapLatLng.setCoordinateType(GeoType.GCJ02)
                } else {
                    targetMapLatLng.convertGCJ02LatLng()
                }
            }
            // A null target also fails here and returns, so the safe-call reads below always get
            // values.
            if (!isLocationValidate(targetMapLatLng)) {
                CommonUtil.showToast(mContext.getString(R.string.get_target_location_failed_to_navigate))
                return
            }
            val targetLatitude = targetMapLatLng?.getLatitude()
            val targetLongitude = targetMapLatLng?.getLongitude()

            mapNavi(mContext, currentLocation, targetLatitude, targetLongitude, targetDesc)
        }

        /**
         * 地图导航
         */
        @JvmStatic
        public fun mapNavi(mContext: Context?, currentLocation: CtripMapLatLng?,
                           targLat: Double?, targLng: Double?, targetDesc: String?) {
            // The target is checked first. A valid current location goes straight to startNavi;
            // otherwise the position is located asynchronously, and the callbacks either start
            // navigation or show the failure toast.
            if (mContext == null) return

            if (!isLocationValidate(targLat, targLng)) {
                CommonUtil.showToast(mContext.getString(R.string.get_target_location_failed_to_navigate))
                return
            }

            if (isLocationValidate(currentLocation)) {
                startNavi(mContext, currentLocation!!, targLat!!, targLng!!, targetDesc)
                return
            }

            // 当前定位无效，重新定位后再导航
            getCurrentPosByLocate(mContext, object : CTLocationListener() {

                // Every locating failure shows the same toast as an invalid coordinate below.
                override fun onLocationFail(failedType: CTLocation.CTLocationFailType?) {
                    CommonUtil.showToast(mContext.getString(R.string.get_current_location_failed_to_navigate))
                }

                override fun onCoordinateSuccess(coordinate: CTCoordinate2D?) {

                    // The !! on targLat and targLng holds because the target check above returns
                    // early when either is null.
                    if (CTLocationUtil.isValidLocation(coordinate)) {
                        val currentLoc = convertCTCoordinate2D2CtripLatLng(coordinate)

                        startNavi(mContext, currentLoc, targLat!!, targLng!!, targetDesc)
                    } else {
                        CommonUtil.showToast(mContext.getString(R.string.get_current_location_failed_to_navigate))
                    }
                }
            })
        }

        /**
         * Marks the target as oversea when CTLocationUtil places it in Taiwan or overseas. The !!
         * on the current location requires its latitude and longitude to be set.
         */
        fun startNavi(mContext: Context, currentLocation: CtripMapLatLng,
                      targLat: Double, targLng: Double, targetDesc: String?) {
            val fromLatitude = currentLocation.getLatitude()!!
            val fromLongitude = currentLocation.getLongitude()!!
            val toLatitude = targLat
            val toLongitude = targLng
            val coor = CTCoordinate2D(toLongitude, toLatitude, 10.0)
            val isTaiwan = CTLocationUtil.isTaiwanLocation(coor)
            val isOverseaOrTaiwan = isTaiwan || CTLocationUtil.isOverseaLocation(coor)

            popMapNavigationDialog(mContext, fromLatitude, fromLongitude, toLatitude,
                    toLongitude, targetDesc, isOverseaOrTaiwan)
        }

        /**
         * 地图导航
         * @param isOversea 是否是国际化特殊显示
         */
        private fun popMapNavigationDialog(context: Context, fromLatitude: Double, fromLongitude: Double,
                                           toLatitude: Double, toLongitude: Double, endName: String?, isOversea: Boolean) {
            val params = HashMap<String, Any?>()
            params["fromWhere"] = "我的位置"
            params["fromLatitude"] = fromLatitude
            params["fromLongitude"] = fromLongitude
            params["toName"] = endName
            params["toLatitude"] = toLatitude
            params["toLongitude"] = toLongitude

            var coor = CTCoordinate2D(toLongitude, toLatitude)
            val isTaiwan = CTLocationUtil.isTaiwanLocation(coor)

            val mapNavigationModel: MapNavigationModel = MapNavigationModel()
            mapNavigationModel.setFromLatitude(fromLatitude)
            mapNavigationModel.setFromLongitude(fromLongitude)
            mapNavigationModel.setFromWhere("我的位置")
            mapNavigationModel.setToLatitude(toLatitude)
            mapNavigationModel.setToLongitude(toLongitude)
            mapNavigationModel.setToWhere(endName)
            // BusinessType follows isOversea alone.
            mapNavigationModel.setBusinessType(if (isOversea) MapNavigationModel.BusinessType.OVERSEA_TYPE else MapNavigationModel.BusinessType.NORMAL_TYPE)
            // Uses GPS when the target is oversea or in Taiwan, and COMMON otherwise. Through
            // startNavi, isOversea already includes Taiwan, so on that path the isTaiwan test
            // changes nothing.
            val coordinateType = if(isOversea || isTaiwan) CtripLatLng.CTLatLngType.GPS else CtripLatLng.CTLatLngType.COMMON
            mapNavigationModel.setCoordinateType(coordinateType)
            // The assembled model alone is handed to MapNavigationUtil, with null as the second
            // argument.
            MapNavigationUtil.getInstance(context).popMapNavigationDialogV2(mapNavigationModel, null)


        }

        /**
         * Needs a current activity that is not finishing, and casts it to FragmentActivity.
         * Locating starts with the listener only when permission is granted; in every other case
         * the listener receives no callback.
         */
        private fun getCurrentPosByLocate(context: Context, listener: CTLocationListener) {
            val  activity = CorpEngine.currentActivity()
            if (activity != null && !activity.isFinishing) {
                PermissionUtil.requestLocationPermission(activity as FragmentActivity, object : IPermissionCallBack {
                    override fun onPermissionsGranted(granted: Boolean, permissions: MutableList<String>?) {
                        if (granted) {
                            CTLocationManager.getInstance(context).startLocating(15000, false, listener,false)
                        }
                    }
                })
            }
        }

    }

}
