/*
 * Holds one reverse-geocoding result as a data class that groups a location, address text, address
 * parts and a list of regions.
 */
package com.ctrip.ct.map.model

/**
 * Every property is a nullable var, so callers must null-check each field and may reassign fields
 * after construction.
 */
data class ReverseGeoCodeResult(var location: ReverseGeoCodeLocation?,
                                var formatted_address: String?,
                                var business: String?,
                                var addressComponent: ReverseGeoCodeAddress?,
                                var poiRegions: MutableList<ReverseGeoCodePoiRegion>?,
                                var sematic_description: String?,
                                var cityCode: Int?)
