/*
 * Event object holding a list of SelectedImageInfo in operationPicList. Unlike the album and
 * folder events, this property is non-null. Its getter and setter go through ASMUtils indexes 1
 * and 2 in the same way.
 */
package com.ctrip.ct.imageloader.imagepicker.event

import com.ctrip.ct.imageloader.imagepicker.model.SelectedImageInfo
import com.miderel.patchdispatcher.ASMUtils

class OnOperationFinish(operationPicList: ArrayList<SelectedImageInfo>) {
    var operationPicList: ArrayList<SelectedImageInfo> = operationPicList
        get() {
            if (ASMUtils.getInterface("6fbc8d3266f8dbe301e99f908e7c18ef", 1) != null) {
                return ASMUtils.getInterface("6fbc8d3266f8dbe301e99f908e7c18ef", 1).accessFunc(
                        1,
                        arrayOf<Any>(),
                        this) as ArrayList<SelectedImageInfo>
            }
            return field
        }
        set(value) {
            // With a routed setter the backing field keeps its old list.
            if (ASMUtils.getInterface("6fbc8d3266f8dbe301e99f908e7c18ef", 2) != null) {
                ASMUtils.getInterface("6fbc8d3266f8dbe301e99f908e7c18ef", 2).accessFunc(
                        2,
                        arrayOf<Any?>(value),
                        this)
                return
            }
            field = value
        }
}
