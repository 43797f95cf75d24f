/*
 * Event object reporting upload results: picList holds the ImageUploadResponse entries and
 * failCount holds a separate integer. Both properties use the same ASMUtils key, with indexes 1
 * and 2 for picList's getter and setter and indexes 3 and 4 for failCount's.
 */
package com.ctrip.ct.imageloader.imagepicker.event

import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadResponse
import com.miderel.patchdispatcher.ASMUtils

class OnUploadFinish(picList: ArrayList<ImageUploadResponse>, failCount: Int) {
    var picList: ArrayList<ImageUploadResponse> = picList
        get() {
            if (ASMUtils.getInterface("0f024f9c2e71531cb57606f5a01d1002", 1) != null) {
                return ASMUtils.getInterface("0f024f9c2e71531cb57606f5a01d1002", 1).accessFunc(
                        1,
                        arrayOf<Any>(),
                        this) as ArrayList<ImageUploadResponse>
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("0f024f9c2e71531cb57606f5a01d1002", 2) != null) {
                ASMUtils.getInterface("0f024f9c2e71531cb57606f5a01d1002", 2).accessFunc(
                        2,
                        arrayOf<Any?>(value),
                        this)
                return
            }
            field = value
        }
    /**
     * failCount's type is inferred as Int from the constructor argument, and its routed getter
     * casts the accessFunc result to Int.
     */
    var failCount = failCount
        get() {
            if (ASMUtils.getInterface("0f024f9c2e71531cb57606f5a01d1002", 3) != null) {
                return ASMUtils.getInterface("0f024f9c2e71531cb57606f5a01d1002", 3).accessFunc(
                        3,
                        arrayOf<Any>(),
                        this) as Int
            }
            return field
        }
        set(value) {
            // The Int is boxed into an Array<Any> for accessFunc, and a routed set leaves the
            // stored count as it was.
            if (ASMUtils.getInterface("0f024f9c2e71531cb57606f5a01d1002", 4) != null) {
                ASMUtils.getInterface("0f024f9c2e71531cb57606f5a01d1002", 4).accessFunc(
                        4,
                        arrayOf<Any>(value),
                        this)
                return
            }
            field = value
        }
}
