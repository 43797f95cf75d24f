/*
 * Holds one reverse-geocoding address result in nullable, mutable fields, ranging from country
 * down to street number.
 */
package com.ctrip.ct.map.model

/**
 * Data-class equality, copy and toString cover all fifteen properties; only country_code is
 * numeric, and distance is kept as text.
 */
data class ReverseGeoCodeAddress(
    var country: String?,
    var country_code: Int?,
    var country_code_iso: String?, // ISO的编号
    var country_code_iso2: String?, // ISO的编号
    var province: String?,
    var city: String?,
    var city_level: String?,
    var district: String?,
    var town: String?,
    var town_code: String?,
    var adcode: String?,
    var street: String?,
    var street_number: String?,
    var direction: String?,
    var distance: String?,
)
