/*
 * Reads images from the MediaStore external images table through the context's ContentResolver and
 * groups them into ImageFolder albums. getAlbums returns the all-images folder built by
 * getAllPhotos first, then one folder per bucket. getFolder fills one folder's pictures on demand
 * and stores them on that folder object, so a repeat call skips the query. Results are both
 * returned and posted on the default EventBus as OnAlbumFinish or OnFolderFinish, and every query
 * sorts by modification time, newest first.
 */
package com.ctrip.ct.imageloader.imagepicker

import android.content.Context
import android.provider.MediaStore
import android.provider.MediaStore.Images

import com.ctrip.ct.imageloader.imagepicker.event.OnAlbumFinish
import com.ctrip.ct.imageloader.imagepicker.event.OnFolderFinish
import com.ctrip.ct.imageloader.imagepicker.model.ImageFolder
import com.ctrip.ct.imageloader.imagepicker.model.ImageInfo
import com.miderel.patchdispatcher.ASMUtils

import java.io.File

import org.greenrobot.eventbus.EventBus

class AlbumUtils(context: Context) {
    private var mContext = context

    /**
     * 扫描图片，并获取所有相册
     */
    fun getAlbums(): ArrayList<ImageFolder> {
        // When ASMUtils.getInterface gives an object for this key and index 1, its accessFunc
        // result is returned and none of the scan below runs. getFolder and getAllPhotos follow
        // the same pattern with indexes 2 and 3.
        if (ASMUtils.getInterface("f8e4c2d04fdb091457a4b659eb00af0c", 1) != null) {
            return ASMUtils.getInterface("f8e4c2d04fdb091457a4b659eb00af0c", 1).accessFunc(
                    1,
                    arrayOf<Any>(),
                    this) as ArrayList<ImageFolder>
        }
        //扫描的结果
        val results = ArrayList<ImageFolder>()
        //添加所有图片的相册
        results.add(getAllPhotos())

        // getAllPhotos has already posted its OnFolderFinish by this point, so subscribers get it
        // before OnAlbumFinish. With a null contentResolver the result holds only that folder.
        val cr = mContext.contentResolver
        // Rows come newest first and only the first row seen for each bucket is kept, so each
        // bucket gives a single row.
        cr?.also {
            //这块之所以比较长是因为加了一些过滤
            //按修改时间排序，而不是添加时间
            val cursor = it.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(Images.Media.DATA, Images.Media.BUCKET_ID, Images.Media.DATE_MODIFIED, Images.Media.BUCKET_DISPLAY_NAME),
                    "${Images.Media.MIME_TYPE}=? or ${Images.Media.MIME_TYPE}=? or ${Images.Media.MIME_TYPE}=?",
                    arrayOf("image/jpeg", "image/png", "image/jpg"),
                    "${Images.Media.DATE_MODIFIED} desc"
            )
            // A null cursor leaves only the all-images folder. Only jpeg, png and jpg MIME types
            // match here, while getAllPhotos takes every image row.
            cursor?.also { c ->
                val seenBuckets = HashSet<String?>()
                while (c.moveToNext()) {
                    // HashSet.add returns false for a bucket already seen. Example: rows A/x.jpg,
                    // B/y.png, A/z.jpg, newest first, give folder A with first image x.jpg and
                    // folder B. A null BUCKET_ID also counts as one bucket.
                    if (!seenBuckets.add(c.getString(c.getColumnIndex(Images.Media.BUCKET_ID)))) {
                        continue
                    }
                    val file = File(c.getString(c.getColumnIndex(Images.Media.DATA)))
                    val album = ImageFolder()
                    album.dirPath = file.parent
                    album.firstImagePath = c.getString(c.getColumnIndex(Images.Media.DATA))
                    album.id = c.getString(c.getColumnIndex(Images.Media.BUCKET_ID))
                    album.folderName = c.getString(c.getColumnIndex(Images.Media.BUCKET_DISPLAY_NAME))
                    // The count comes from the file system, not from MediaStore. list gives bare
                    // file names whose lower-cased name ends in .png, .jpg or .jpeg, and it
                    // returns null when the newest image's parent directory cannot be listed.
                    val files = file.parentFile?.list { dir, filename ->
                        filename.toLowerCase().endsWith(".png")
                                || filename.toLowerCase().endsWith(".jpg")
                                || filename.toLowerCase().endsWith(".jpeg")
                    }
                    // A bucket whose directory lists null or no matching names is dropped. A
                    // bucket whose matching files are all empty is still added, with count 0.
                    if (files != null && files.isNotEmpty()) {
                        val list = ArrayList<String>()
                        for (file1 in files) {
                            //保险防护，过滤无效图片
                            if (File(file.parent + File.separator + file1).length() > 0) {
                                list.add(file1)
                            }
                        }
                        // This count can differ from the one getFolder later sets, because
                        // getFolder counts MediaStore rows with positive SIZE.
                        album.count = list.size
                        results.add(album)
                    }
                }
                c.close()
            }
        }
        // The posted event carries the same list object that is returned.
        EventBus.getDefault().post(OnAlbumFinish(results))
        return results
    }

    /**
     * 获取某个相册的所有图片
     */
    fun getFolder(folder: ImageFolder?): ImageFolder? {
        if (ASMUtils.getInterface("f8e4c2d04fdb091457a4b659eb00af0c", 2) != null) {
            return ASMUtils.getInterface("f8e4c2d04fdb091457a4b659eb00af0c", 2).accessFunc(
                    2,
                    arrayOf<Any?>(folder),
                    this) as ImageFolder?
        }
        val cr = mContext.contentResolver
        //防止过多次的重复扫描相册
        when {
            (folder?.pictures?.size ?: 0) > 0 -> {
                // A folder that already has pictures is returned unchanged with no query, but the
                // event is still posted.
                EventBus.getDefault().post(OnFolderFinish(folder!!))
                return folder
            }
            //folder不存在，表示是“所有图片”这个虚拟相册
            folder == null -> return getAllPhotos()
            // Reached only for a non-null folder with no pictures. When contentResolver is null
            // the when falls through, and null is returned without posting any event.
            cr != null -> {
                val cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(Images.Media.DATA, Images.Media.DISPLAY_NAME, Images.Media.DATE_MODIFIED, Images.Media.SIZE),
                        "${Images.Media.BUCKET_ID}=? and (${Images.Media.MIME_TYPE}=? or ${Images.Media.MIME_TYPE}=? or ${Images.Media.MIME_TYPE}=?) ",
                        arrayOf(folder.id, "image/jpeg", "image/png", "image/jpg"),
                        "${Images.Media.DATE_MODIFIED} desc"
                )
                val data = ArrayList<ImageInfo>()
                // pictures is set before any rows are read, so the passed folder is changed in
                // place. With a null cursor it keeps an empty list and count 0, and the next call
                // queries again.
                folder.pictures = data
                cursor?.also { c ->
                    while (c.moveToNext()) {
                        val size = c.getLong(c.getColumnIndex(Images.Media.SIZE))
                        // Rows whose SIZE is zero or less are skipped, here and in getAllPhotos.
                        if (size <= 0) {
                            continue
                        }
                        val imageInfo = ImageInfo()
                        imageInfo.path = c.getString(c.getColumnIndex(Images.Media.DATA))
                        imageInfo.displayName = c.getString(c.getColumnIndex(Images.Media.DISPLAY_NAME))
                        imageInfo.time = c.getLong(c.getColumnIndex(Images.Media.DATE_MODIFIED))
                        data.add(imageInfo)
                    }
                    c.close()
                }
                folder.count = data.size
                EventBus.getDefault().post(OnFolderFinish(folder))
                return folder
            }
        }
        return null
    }

    /**
     * Builds the all-images folder afresh on every call. Its query has no selection, so every MIME
     * type is included, and it sets no id or dirPath.
     */
    private fun getAllPhotos(): ImageFolder {
        if (ASMUtils.getInterface("f8e4c2d04fdb091457a4b659eb00af0c", 3) != null) {
            return ASMUtils.getInterface("f8e4c2d04fdb091457a4b659eb00af0c", 3).accessFunc(
                    3,
                    arrayOf<Any>(),
                    this) as ImageFolder
        }
        val folder = ImageFolder()
        folder.folderName = "所有图片"
        val imgs = ArrayList<ImageInfo>()
        val cr = mContext.contentResolver
        cr?.also {
            //所有图片
            val c = it.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(Images.Media.DATA, Images.Media.SIZE, Images.Media.DISPLAY_NAME, Images.Media.DATE_MODIFIED),
                    null,
                    null,
                    "${Images.Media.DATE_MODIFIED} desc"
            )
            c?.also { cursor ->
                while (cursor.moveToNext()) {
                    val size = cursor.getLong(cursor.getColumnIndex(Images.Media.SIZE))
                    if (size <= 0) {
                        continue
                    }
                    val imageInfo = ImageInfo()
                    imageInfo.path = cursor.getString(cursor.getColumnIndex(Images.Media.DATA))
                    imageInfo.displayName = cursor.getString(cursor.getColumnIndex(Images.Media.DISPLAY_NAME))
                    imageInfo.time = cursor.getLong(cursor.getColumnIndex(Images.Media.DATE_MODIFIED))
                    imgs.add(imageInfo)
                }
                cursor.close()
                // With no kept rows, firstImagePath, pictures and count stay at ImageFolder's own
                // defaults.
                if (imgs.isNotEmpty()) {
                    folder.firstImagePath = imgs[0].path
                    folder.pictures = imgs
                    folder.count = imgs.size
                }
            }
        }
        // Posted even when contentResolver or the cursor is null.
        EventBus.getDefault().post(OnFolderFinish(folder))
        return folder
    }

}
