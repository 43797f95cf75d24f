/*
 * Serves mock map positions for debugging from fixed coordinate tables. Each entry is a
 * "longitude,latitude" string that is parsed on every call. Each table has its own cursor, and the
 * cursors persist across calls in this singleton, so results depend on call order. testLatLng is
 * walked forward for car points and backward for the current location. testMyPosition gives single
 * points or batches of up to four, and testRidePosition gives single points or the rest of the
 * trace.
 */
package com.ctrip.ct.debug

import com.ctrip.ct.corpfoundation.utils.IOUtils
import com.ctrip.ct.map.model.CorpMapLatLng
import com.ctrip.ct.ride.model.SiteInfo
import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CtripMapLatLng
import ctrip.geo.convert.GeoType

object MapTestData {

    /**
     * Next index into testLatLng for car points; it moves forward and wraps to 0.
     */
    private var testCount = 0
    /**
     * Next index into testMyPosition, shared by getMockMyPosition and getMockMovePoints.
     */
    private var testMyPosCount = 0
    /**
     * Next index into testRidePosition, shared by getMockRideLocation and getMockRideTrace; reset
     * does not touch it.
     */
    private var testRidePosCount = 0

    private val departPosValue = CtripMapLatLng(
        GeoType.BD09,
        31.225976, 121.357115
    )

    private val targetPosValue = CtripMapLatLng(
        GeoType.BD09,
        31.298608, 121.477632
    )

    private var testLatLng = arrayOf(
        "121.469709,31.299904",
        "121.460977,31.300166",
        "121.440676,31.296309",
        "121.41484,31.293347",
        "121.402156,31.278935",
        "121.399461,31.268997",
        "121.378333,31.255678",
        "121.37819,31.255246",
        "121.377938,31.254628",
        "121.37774,31.254011",
        "121.377327,31.252869",
        "121.377219,31.252483",
        "121.377094,31.252128",
        "121.376752,31.251171",
        "121.376483,31.250553",
        "121.376285,31.249998",
        "121.376034,31.249388",
        "121.375638,31.24833",
        "121.375638,31.24833",
        "121.375081,31.246895",
        "121.374758,31.245969",
        "121.374053,31.243827",
        "121.373873,31.243329",
        "121.373505,31.242376",
        "121.373276,31.241727",
        "121.37306,31.241145",
        "121.372795,31.24045",
        "121.372571,31.239852",
        "121.372315,31.239161",
        "121.371955,31.23825",
        "121.371717,31.237521",
        "121.371596,31.23722",
        "121.371147,31.236517",
        "121.369804,31.234352",
        "121.368852,31.232627",
        "121.36838,31.231793",
        "121.368111,31.230932",
        "121.367585,31.229813",
        "121.365393,31.229836",
        "121.362492,31.229774",
        "121.360902,31.229662",
        "121.35906,31.229705",
        "121.357007,31.229651",
        "121.356195,31.229315",
        "121.356217,31.227752",
        "121.356671,31.226899",
        "121.357039,31.226042",
        "121.368712,31.229631"
    )

    private var testMyPosition = arrayOf(
        "121.357093,31.225972",
        "121.356733,31.226748",
        "121.356922,31.226976",
        "121.357924,31.226895",
        "121.358898,31.226825",
        "121.359976,31.226736",
        "121.359976,31.226736",
        "121.363224,31.226493",
        "121.364427,31.226439",
        "121.367639,31.22618",
        "121.367639,31.22618",
        "121.36794,31.22723",
        "121.367962,31.228184",
        "121.368039,31.229415",
        "121.367994,31.229527",
        "121.368093,31.229593",
        "121.36918,31.229639",
        "121.369445,31.229581",
        "121.369472,31.229538",
        "121.369405,31.229299",
        "121.369391,31.228519",
        "121.369265,31.228103",
        "121.369054,31.227222",
        "121.368834,31.226196",
        "121.36883,31.226161",
        "121.368807,31.226107",
        "121.368825,31.226061",
        "121.368834,31.22603",
        "121.368982,31.226014",
        "121.369279,31.225983",
        "121.369607,31.225953",
        "121.370379,31.225868",
        "121.37103,31.225787"
    )

    private var testRidePosition = arrayOf(
        "121.383539,31.231314",
        "121.387707,31.239404",
        "121.394175,31.25095",
        "121.407398,31.250642",
        "121.432694,31.251753",
        "121.447211,31.261878",
        "121.467764,31.267126",
        "121.470136,31.26015",
        "121.470136,31.26015",
        "121.474304,31.232364",
        "121.479263,31.231808",
        "121.490402,31.236934",
        "121.498378,31.238477",
        "121.497875,31.24033"
    )

    /**
     * Starts at the last entry (index 47 of 48) because getMockCurrentLocation walks testLatLng
     * backwards.
     */
    private var locationPos = testLatLng.size-1

    fun getDepartPos(): CtripMapLatLng = departPosValue

    fun getTargetPos(): CtripMapLatLng = targetPosValue

    /**
     * When status is 2 and the site has no car data, writes a three-element default into it.car,
     * so the caller's SiteInfo is changed and generatePointForCar gets a usable array; other
     * statuses pass car through as it is.
     */
    fun createTestData(status: Int, it: SiteInfo): CtripMapLatLng {
        if(status == 2){
            if(it.car.isNullOrEmpty()){
                it.car = arrayOf("121.378333","31.255678","1")
            }
        }

        return generatePointForCar(it.car)
    }

    // Position comes from the mock track; only the source field is taken from gps
    private fun generatePointForCar(gps: Array<String>?): CtripMapLatLng {
        val lng = CorpMapLatLng()
        try {
            // If gps is null, empty, shorter than three or judged empty by IOUtils, the default
            // CorpMapLatLng is converted and testCount stays put.
            if (!gps.isNullOrEmpty()) {
                if (gps.size >= 3 && !IOUtils.isArrayEmpty(gps)) {
                    lng.longitude = testLatLng[testCount].split(",")[0].toDouble()
                    lng.latitude = testLatLng[testCount].split(",")[1].toDouble()
                    // The third element is parsed as a number and truncated, e.g. "1" gives 1.0,
                    // then 1. If it fails to parse, the coordinates are already set but testCount
                    // does not advance, so the same point repeats on the next call.
                    lng.source = gps[2].toDouble().toInt()

                    // After the last of the 48 entries the cursor wraps back to 0.
                    testCount++
                    testCount %= testLatLng.size
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return lng.convert2CtripMapLatLng()
    }

    /**
     * Returns testLatLng entries from last to first, one per call: index 47 first, then 46. After
     * index 0 the cursor drops to -1 and is set back to 47.
     */
    fun getMockCurrentLocation(): CTCoordinate2D {
        val ct = CTCoordinate2D()
        try {
            ct.longitude = testLatLng[locationPos].split(",")[0].toDouble()
            ct.latitude = testLatLng[locationPos].split(",")[1].toDouble()
            locationPos--
            locationPos.apply {
                if(this == -1){
                    locationPos = testLatLng.size-1
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return ct
    }

    fun getMockMyPosition(): CtripMapLatLng {
        val lng = CtripMapLatLng()
        try {
            lng.coordinateType = GeoType.BD09
            lng.longitude = testMyPosition[testMyPosCount].split(",")[0].toDouble()
            lng.latitude = testMyPosition[testMyPosCount].split(",")[1].toDouble()
            // The cursor advances only after a successful parse; after entry 32, the last of 33,
            // it wraps to 0.
            testMyPosCount++
            if(testMyPosCount >= testMyPosition.size) testMyPosCount = 0
        }catch (e: Exception){
            e.printStackTrace()
        }

        return lng
    }

    /**
     * Rewinds the car, current-location and my-position cursors; testRidePosCount keeps its value.
     */
    fun reset(){
        testCount = 0
        locationPos = testLatLng.size-1
        testMyPosCount = 0
    }

    /**
     * Returns up to four consecutive entries starting at testMyPosCount and moves the cursor past
     * them. From 28 it returns entries 28 to 31 and leaves the cursor at 32. From 32, since 36 is
     * past the 33 entries, it returns only entry 32 and wraps to 0.
     */
    fun getMockMovePoints(): List<CtripMapLatLng>{
        val mockPoints = mutableListOf<CtripMapLatLng>()
        val clips: Int = if ((testMyPosCount + 4) >= testMyPosition.size) testMyPosition.size else testMyPosCount + 4
        for (i in testMyPosCount until clips) {
            val lng = CtripMapLatLng()
            try {
                lng.coordinateType = GeoType.BD09
                lng.longitude = testMyPosition[i].split(",")[0].toDouble()
                lng.latitude = testMyPosition[i].split(",")[1].toDouble()
            }catch (e: Exception){
                e.printStackTrace()
            }
            // A point whose entry failed to parse is still added, with whatever fields were set
            // before the failure.
            mockPoints.add(lng)
        }
        testMyPosCount = clips
        if(testMyPosCount >= testMyPosition.size) testMyPosCount = 0
        return mockPoints
    }

    /**
     * Returns one ride point per call, cycling through the 14 entries and sharing its cursor with
     * getMockRideTrace.
     */
    fun getMockRideLocation(): CtripMapLatLng {
        val lng = CtripMapLatLng()
        try {
            lng.coordinateType = GeoType.BD09
            lng.longitude = testRidePosition[testRidePosCount].split(",")[0].toDouble()
            lng.latitude = testRidePosition[testRidePosCount].split(",")[1].toDouble()
            testRidePosCount++
            if(testRidePosCount >= testRidePosition.size) testRidePosCount = 0
        }catch (e: Exception){
            e.printStackTrace()
        }

        return lng
    }

    /**
     * Returns every entry from the current ride cursor to the end, then rewinds to 0. For example,
     * after three getMockRideLocation calls it returns entries 3 to 13, eleven points.
     */
    fun getMockRideTrace(): List<CtripMapLatLng> {
        val mockPoints = mutableListOf<CtripMapLatLng>()
        while (testRidePosCount < testRidePosition.size){
            val lng = CtripMapLatLng()
            try {
                lng.coordinateType = GeoType.BD09
                lng.longitude = testRidePosition[testRidePosCount].split(",")[0].toDouble()
                lng.latitude = testRidePosition[testRidePosCount].split(",")[1].toDouble()
                testRidePosCount++
            }catch (e: Exception){
                e.printStackTrace()
            }
            mockPoints.add(lng)
        }

        testRidePosCount = 0
        return mockPoints
    }
}
