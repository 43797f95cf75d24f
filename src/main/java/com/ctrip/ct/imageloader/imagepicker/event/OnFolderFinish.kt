/*
 * Event object holding the folder posted by AlbumUtils.getFolder and getAllPhotos. The constructor
 * requires a non-null folder, but the property type allows null to be set later.
 */
package com.ctrip.ct.imageloader.imagepicker.event

import com.ctrip.ct.imageloader.imagepicker.model.ImageFolder
import com.miderel.patchdispatcher.ASMUtils

class OnFolderFinish(folder: ImageFolder) {
    var folder: ImageFolder? = folder
        get() {
            // When ASMUtils.getInterface returns an object for index 1, the getter returns that
            // object's accessFunc result in place of the stored folder.
            if (ASMUtils.getInterface("0b88ce7303b2aabd72ec24a4c10dc8ce", 1) != null) {
                return ASMUtils.getInterface("0b88ce7303b2aabd72ec24a4c10dc8ce", 1).accessFunc(
                        1,
                        arrayOf<Any>(),
                        this) as ImageFolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("0b88ce7303b2aabd72ec24a4c10dc8ce", 2) != null) {
                ASMUtils.getInterface("0b88ce7303b2aabd72ec24a4c10dc8ce", 2).accessFunc(
                        2,
                        arrayOf<Any?>(value),
                        this)
                return
            }
            field = value
        }
}
