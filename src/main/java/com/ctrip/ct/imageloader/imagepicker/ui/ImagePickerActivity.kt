/*
 * Hosts an image picker screen: it reads the pick request from the launching intent, sets the
 * global selection limit and, on first creation only, adds a gallery fragment to the container.
 * Chosen images go to an upload task on an IO thread, and the activity finishes without waiting; a
 * back press sends an empty list down the same path. Every method first asks ASMUtils for a
 * replacement keyed by a string and an index; when one exists, it gets the arguments and the
 * normal body is skipped.
 */
package com.ctrip.ct.imageloader.imagepicker.ui

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.ctrip.ct.corpfoundation.base.MyContextWrapper
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.imageloader.R
import com.ctrip.ct.imageloader.imagepicker.model.MultiImagePickDto
import com.ctrip.ct.imageloader.imagepicker.model.SelectedImageInfo
import com.ctrip.ct.imageloader.imagepicker.model.Setting
import com.ctrip.ct.imageloader.imagepicker.model.UploadPicturesTask
import com.miderel.patchdispatcher.ASMUtils
import kotlinx.android.synthetic.main.activity_picker.*

class ImagePickerActivity : FragmentActivity() {

    // Set only by init from the intent extra, and read by showAlert and the upload runnable, so
    // using those before init throws an uninitialized-property error.
    private lateinit var mMultiImagePick: MultiImagePickDto

    override fun onCreate(savedInstanceState: Bundle?) {

        if (ASMUtils.getInterface("be818f6c5aeb46a5e8737c39dda591c0", 1) != null) {
            ASMUtils.getInterface("be818f6c5aeb46a5e8737c39dda591c0", 1).accessFunc(1, arrayOf(savedInstanceState), this);
            return
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picker)
        init()
        // After recreation the fragment manager restores the existing gallery fragment, so adding
        // another would place a second one in the container.
        if (savedInstanceState != null) return
        val galleryFragment = GalleryFragment.newInstance(null)
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.add(fragment_container.id, galleryFragment, galleryFragment.tag)
        // Nothing goes on the back stack, so a back press reaches onBackPressed rather than
        // popping this fragment.
        transaction.disallowAddToBackStack()
        transaction.commit()

    }

    fun init() {

        if (ASMUtils.getInterface("be818f6c5aeb46a5e8737c39dda591c0", 2) != null) {
            ASMUtils.getInterface("be818f6c5aeb46a5e8737c39dda591c0", 2).accessFunc(2, arrayOf(), this);
            return
        }

        // The !! makes a missing extra throw at startup, so launchers must always supply it under
        // this key.
        mMultiImagePick = intent.getParcelableExtra<MultiImagePickDto>(EXTRA_KEY_INIT_DATA)!!
        // MAX_SELECTED is shared global state, overwritten by each picker that starts.
        Setting.MAX_SELECTED = mMultiImagePick.count
    }

    fun showAlert() {

        if (ASMUtils.getInterface("be818f6c5aeb46a5e8737c39dda591c0", 3) != null) {
            ASMUtils.getInterface("be818f6c5aeb46a5e8737c39dda591c0", 3).accessFunc(3, arrayOf(), this);
            return
        }

        val alert = IOSConfirm.Builder(this).setMessage(mMultiImagePick.tip)
                .setPositiveButton(MyContextWrapper.getContextWrapper().getResources().getString(R.string.dialog_text_ok),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, which: Int) {

                                if (ASMUtils.getInterface("8cfd761a076a41a6392acfffaba54df3", 1) != null) {
                                    ASMUtils.getInterface("8cfd761a076a41a6392acfffaba54df3", 1).accessFunc(1, arrayOf(di, which), this);
                                    return
                                }

                                di.dismiss()
                            }
                        })
                .createAlert()
        // Not cancelable, so only the OK button dismisses it.
        alert.setCancelable(false)
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentById(fragment_container.id)
        // Only show the dialog while the gallery fragment is still attached
        if (fragment != null && !fragment.isDetached) {
            alert.show()
        }
    }

    fun uploadPictures(pictures : ArrayList<SelectedImageInfo>) {

        if (ASMUtils.getInterface("be818f6c5aeb46a5e8737c39dda591c0", 4) != null) {
            ASMUtils.getInterface("be818f6c5aeb46a5e8737c39dda591c0", 4).accessFunc(4, arrayOf(pictures), this);
            return
        }

        val uploadTask = UploadPicturesTask()
        try{
            // The catch covers only scheduling; an exception inside uploadPictures happens later
            // on the IO thread.
            ThreadUtils.runOnIoThread(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("18bad9e2095c990d1a58870660971c67", 1) != null) {
                        ASMUtils.getInterface("18bad9e2095c990d1a58870660971c67", 1).accessFunc(1, arrayOf(), this);
                        return
                    }
                    uploadTask.uploadPictures(pictures,mMultiImagePick.upload)
                }
            })
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
        // Runs straight after scheduling, so the upload continues after the screen closes, with
        // the runnable holding pictures and this activity.
        finish()
    }

    override fun onBackPressed() {

        if (ASMUtils.getInterface("be818f6c5aeb46a5e8737c39dda591c0", 5) != null) {
            ASMUtils.getInterface("be818f6c5aeb46a5e8737c39dda591c0", 5).accessFunc(5, arrayOf(), this);
            return
        }

        super.onBackPressed()
        // After the default back handling, an empty selection is still passed through the upload
        // path.
        uploadPictures(ArrayList())
    }

    companion object {
        /**
         * Only this key is read in this class.
         */
        const val EXTRA_KEY_INIT_DATA = "EXTRA_KEY_INIT_DATA"
        const val EXTRA_KEY_DATA_SOURCE = "EXTRA_KEY_DATA_SOURCE"
        const val EXTRA_KEY_DATA_SELECTED = "EXTRA_KEY_DATA_SELECTED"
        const val EXTRA_KEY_BROWSE_INDEX = "EXTRA_KEY_BROWSE_INDEX"
    }
}
