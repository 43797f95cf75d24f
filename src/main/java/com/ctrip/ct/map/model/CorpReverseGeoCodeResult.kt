/*
 * Holds a reverse-geocode response as a nullable status and a nullable result.
 */
package com.ctrip.ct.map.model

data class CorpReverseGeoCodeResult (var status: Int?,
                                     var result: ReverseGeoCodeResult?)
