/*
 * Holds a longitude/latitude pair with value equality, hashing and a readable string. Each
 * override first asks ASMUtils for a handler under this class's key and its own index (10 equals,
 * 9 hashCode, 8 toString). When a handler is returned, its accessFunc result is cast and returned
 * in place of the local logic.
 */
package com.ctrip.ct.map.model

import com.miderel.patchdispatcher.ASMUtils

data class ReverseGeoCodeLocation(var lng: Double?,
                                  var lat: Double?) {

    override fun equals(other: Any?): Boolean {
        if (ASMUtils.getInterface("4fa5dbe1e15b0b7267dca4e0d3fa47df", 10)!= null) {
            return ASMUtils.getInterface("4fa5dbe1e15b0b7267dca4e0d3fa47df", 10).accessFunc(10,
                    arrayOf(other),this) as Boolean
        }
        if (this === other) return true
        if (other !is ReverseGeoCodeLocation) return false

        // Compared as objects so that equals() semantics apply instead of IEEE 754 ones
        if (lng as Any? != other.lng as Any?) return false
        if (lat as Any? != other.lat as Any?) return false

        return true
    }

    override fun hashCode(): Int {
        if (ASMUtils.getInterface("4fa5dbe1e15b0b7267dca4e0d3fa47df", 9)!= null) {
            return ASMUtils.getInterface("4fa5dbe1e15b0b7267dca4e0d3fa47df", 9).accessFunc(9, arrayOf(), this) as Int
        }
        // Matches the boxed comparison in equals: Double.hashCode differs for 0.0 and -0.0, which
        // equals also treats as unequal, and two null coordinates hash to 0.
        var result = lng?.hashCode() ?: 0
        result = 31 * result + (lat?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if (ASMUtils.getInterface("4fa5dbe1e15b0b7267dca4e0d3fa47df", 8)!= null) {
            return ASMUtils.getInterface("4fa5dbe1e15b0b7267dca4e0d3fa47df", 8).accessFunc(8,
                    arrayOf(),this) as String
        }
        return "ReverseGeoCodeLocation(lng=$lng, lat=$lat)"
    }
}
