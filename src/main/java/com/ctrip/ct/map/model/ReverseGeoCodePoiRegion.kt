/*
 * Carries the text fields of a reverse-geocode region entry and compares them field by field. As
 * with the location model, each override first checks ASMUtils for a handler under this class's
 * key at index 19, 18 or 17. When one exists, the handler's cast result is returned instead.
 */
package com.ctrip.ct.map.model

import com.miderel.patchdispatcher.ASMUtils

data class ReverseGeoCodePoiRegion(var direction_desc: String?,
                                   var name: String?,
                                   var tag: String?,
                                   var uid: String?,
                                   var distance: String?) {

    override fun equals(other: Any?): Boolean {
        // The argument array holds only other, and the receiver is passed separately as this, so a
        // handler sees both operands.
        if (ASMUtils.getInterface("85d5ab748e447ad9b5afab7d834b2870", 19)!= null) {
            return ASMUtils.getInterface("85d5ab748e447ad9b5afab7d834b2870", 19).accessFunc(19,
                    arrayOf(other),this) as Boolean
        }
        if (this === other) return true
        if (other !is ReverseGeoCodePoiRegion) return false

        // A null field equals only a null field, and distance is compared as text, so "10" and
        // "10.0" differ.
        if (direction_desc != other.direction_desc) return false
        if (name != other.name) return false
        if (tag != other.tag) return false
        if (uid != other.uid) return false
        if (distance != other.distance) return false

        return true
    }

    override fun hashCode(): Int {
        if (ASMUtils.getInterface("85d5ab748e447ad9b5afab7d834b2870", 18)!= null) {
            return ASMUtils.getInterface("85d5ab748e447ad9b5afab7d834b2870", 18).accessFunc(18, arrayOf(), this) as Int
        }
        // Folds fields with multiplier 31 and counts null as 0. For example, with only name="a"
        // (hash 97) set, the result is 97*31^3 = 2889727.
        var result = direction_desc?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if (ASMUtils.getInterface("85d5ab748e447ad9b5afab7d834b2870", 17)!= null) {
            return ASMUtils.getInterface("85d5ab748e447ad9b5afab7d834b2870", 17).accessFunc(17,
                    arrayOf(),this) as String
        }
        return "ReverseGeoCodePoiRegion(direction_desc=$direction_desc, name=$name, tag=$tag, uid=$uid, distance=$distance)"
    }
}
