/*
 * Event object carrying the album list that AlbumUtils.getAlbums posts on EventBus; this is the
 * same list object that getAlbums returns.
 */
package com.ctrip.ct.imageloader.imagepicker.event

import com.ctrip.ct.imageloader.imagepicker.model.ImageFolder
import com.miderel.patchdispatcher.ASMUtils

class OnAlbumFinish(albums: ArrayList<ImageFolder>?) {
    var albums: ArrayList<ImageFolder>? = albums
        get() {
            if (ASMUtils.getInterface("03f7b78311165618507916f57e5cffe7", 1) != null) {
                return ASMUtils.getInterface("03f7b78311165618507916f57e5cffe7", 1).accessFunc(
                        1,
                        arrayOf<Any>(),
                        this) as ArrayList<ImageFolder>?
            }
            return field
        }
        set(value) {
            // A routed set returns before field is assigned, so the stored list stays unchanged.
            // The constructor value is written to the field directly and does not pass through
            // this setter.
            if (ASMUtils.getInterface("03f7b78311165618507916f57e5cffe7", 2) != null) {
                ASMUtils.getInterface("03f7b78311165618507916f57e5cffe7", 2).accessFunc(
                        2,
                        arrayOf<Any?>(value),
                        this)
                return
            }
            field = value
        }
}
