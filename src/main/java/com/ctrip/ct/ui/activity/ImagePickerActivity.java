/*
 * Runs a single image pick for an ImagePicker found by pickerID: either a camera capture or a
 * gallery choice, with an optional crop. onCreate reads the picker id and CameraOption, prepares
 * an output file and a temp folder, then starts the camera (request 10001) or gallery (10002).
 * onActivityResult optionally sends the image to a crop activity (10003). It then rotates the
 * image and builds an ImageInfo with thumbnail and scaled copies in the picker's temp folder. It
 * reports images, cancel or failure back to the picker, and finishes. imageCaptureOutputFile is
 * the shared file the camera and crop write to.
 */
package com.ctrip.ct.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.model.component.ImagePicker;
import com.ctrip.ct.model.dto.CameraOption;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.ImageUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

@Route(path = "/Business/ImagePickerActivity")
public class ImagePickerActivity extends BaseCorpActivity {

    /**
     * Key used to look up the ImagePicker on each delivery; cameraOption decides source, crop and
     * aspect ratio.
     */
    private String pickerID;
    private CameraOption cameraOption;

    /**
     * Created before any request starts. The camera saves into it, and the crop writes into it for
     * both sources.
     */
    private File imageCaptureOutputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Every method here first asks ASMUtils.getInterface for a handler under this class key
        // and the method's index. When one is returned, the call goes to accessFunc and the body
        // below is skipped; methods with a return value return its result.
        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 1) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);

        Intent intent = getIntent();
        // A null intent leaves cameraOption null, so the check below finishes the activity.
        if (null != intent) {
            Bundle bundle = intent.getBundleExtra("NAVIGATION_DATA");
            if (bundle == null) {
                finishSelf();
                return;
            }
            pickerID = bundle.getString("PARAM_PICKER_ID");
            cameraOption = (CameraOption) bundle.getSerializable("PARAM_CAMERA_OPTION");
        }

        if (null == cameraOption) {
            finishSelf();
            return;
        }

        // createFile must run first because openCamera and cropImage read imageCaptureOutputFile.
        createFile();
        dispatchRequest();
    }

    private void finishSelf() {
        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 2) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 2).accessFunc(2, new Object[0], this);
            return;
        }
        CorpActivityNavigator.getInstance().finishActivity(this);
    }

    private void createFile() {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 3) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // A missing photo directory is created first so the new file can be made inside it.
        File dir = DeviceUtils.getPhotoStorage(null);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        this.imageCaptureOutputFile = this.generateFile(dir);

        String tempPath = this.getTempFolderPath();

        // The picker's temp folder is created here so generateImageInfo can write thumbnails and
        // scaled copies into it. It is skipped when no picker is registered.
        if (!TextUtils.isEmpty(tempPath)) {
            File tempDir = new File(tempPath);
            tempDir.mkdirs();
        }
    }

    /**
     * Names the file as millis_random.jpg, for example 1000 ms and random 0.5 give
     * "1000_5000.jpg". The random part ranges from 0 to 9999.
     */
    private File generateFile(File directory) {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 4) != null) {
            return (File) ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 4).accessFunc(4, new Object[]{directory}, this);
        }

        File file = null;
        Calendar calendar = Calendar.getInstance();
        long unixTime = calendar.getTimeInMillis();
        double random = Math.random();
        String fileName = unixTime + "_" + (int) (random * 10000) + ".jpg";
        file = new File(directory, fileName);
        // An empty file is created up front. If that fails, the error is printed and the File
        // object is still returned.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Returns null when no ImagePicker is registered under pickerID.
     */
    private String getTempFolderPath() {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 5) != null) {
            return (String) ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 5).accessFunc(5, new Object[0], this);
        }

        String result = null;
        ImagePicker picker = ImagePicker.findInstance(pickerID);
        if (picker != null) {
            result = picker.getTempFolderPath();
        }
        return result;
    }

    private void dispatchRequest() {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 6) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // source 1 is the camera, anything else the album
        if (cameraOption.getSource() == 1) {
            openCamera();
        } else {
            openGallery();
        }
    }

    private void openCamera() {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 7) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 7).accessFunc(7, new Object[0], this);
            return;
        }

        // The camera writes the full-size photo to imageCaptureOutputFile through EXTRA_OUTPUT,
        // and the result returns as request 10001.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.imageCaptureOutputFile));
        cameraIntent.putExtra("PARAM_PICKER_ID", android.R.attr.id);
        startActivityForResult(cameraIntent, 10001);
    }


    private void openGallery() {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 8) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 8).accessFunc(8, new Object[0], this);
            return;
        }

        // Asks for one image from external media storage; the chosen Uri comes back as request
        // 10002.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 10002);
    }

    /**
     * Starts the system crop action, and its result returns as request 10003.
     */
    private void cropImage(Uri uri) {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 9) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 9).accessFunc(9, new Object[]{uri}, this);
            return;
        }

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");

        cropIntent.putExtra("crop", "true");

        // Uses the requested width and height as the aspect ratio, for example 4 and 3 give 4:3.
        // If either is 0 it falls back to 1:1.
        if (cameraOption.getWidth() != 0 && cameraOption.getHeight() != 0) {
            cropIntent.putExtra("aspectX", cameraOption.getWidth());
            cropIntent.putExtra("aspectY", cameraOption.getHeight());
        } else {
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
        }

        // The cropped image is read from the EXTRA_OUTPUT file, not from the result intent.
        cropIntent.putExtra("return-data", false);

        // For camera input the crop overwrites the captured file in place. For gallery input it
        // writes into imageCaptureOutputFile, leaving the original gallery file untouched.
        if (this.cameraOption.getSource() == 1) {
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.imageCaptureOutputFile));
        }
        startActivityForResult(cropIntent, 10003);
    }

    /**
     * Each deliver method looks up the picker again; if none is registered under pickerID, the
     * outcome is dropped.
     */
    void deliverImages(ArrayList<ImagePicker.ImageInfo> imageInfos) {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 10) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 10).accessFunc(10, new Object[]{imageInfos}, this);
            return;
        }

        ImagePicker picker = ImagePicker.findInstance(pickerID);
        if (picker != null) {
            picker.onImagePickerSelected(imageInfos);
        }
    }

    void deliverCancel() {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 11) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 11).accessFunc(11, new Object[0], this);
            return;
        }

        ImagePicker picker = ImagePicker.findInstance(pickerID);
        if (picker != null) {
            picker.onImagePickerCanceled();
        }
    }

    void deliverFailure() {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 12) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 12).accessFunc(12, new Object[0], this);
            return;
        }

        ImagePicker picker = ImagePicker.findInstance(pickerID);
        if (picker != null) {
            picker.onImagePickerFailed();
        }
    }

    /**
     * Builds the result record: the original path, a thumbnail and a scaled copy.
     */
    private ImagePicker.ImageInfo generateImageInfo(File orgFile) {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 13) != null) {
            return (ImagePicker.ImageInfo) ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 13).accessFunc(13, new Object[]{orgFile}, this);
        }

        ImagePicker.ImageInfo imageInfo = new ImagePicker.ImageInfo();
        // set fromCamera flag
        imageInfo.isFromCamera = this.cameraOption.getSource() == 1;
        imageInfo.originImagePath = orgFile.getAbsolutePath();

        String fileName = orgFile.getName();
        // For a file "1000_5000.jpg" and temp folder "/t", this requests
        // "/t/thumbnail_1000_5000.jpg" and "/t/scaled_1000_5000.jpg". The paths ImageUtils returns
        // are the ones stored.
        String thumbnailPath = this.getTempFolderPath() + "/thumbnail_" + fileName;
        String scalePath = this.getTempFolderPath() + "/scaled_" + fileName;

        thumbnailPath = ImageUtils.createThumbnail(imageInfo.originImagePath, thumbnailPath);
        imageInfo.thumbnailPath = thumbnailPath;

        scalePath = ImageUtils.compressImageByScaleSize(imageInfo.originImagePath, scalePath, false);
        imageInfo.imagePath = scalePath;
        return imageInfo;
    }

    /**
     * Removes imageCaptureOutputFile only for non-camera sources, where it served just as a crop
     * target.
     */
    private void deleteTempImage() {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 14) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 14).accessFunc(14, new Object[0], this);
            return;
        }

        if (this.cameraOption.getSource() != 1 && this.imageCaptureOutputFile != null && this.imageCaptureOutputFile.exists()) {
            this.imageCaptureOutputFile.delete();
        }
    }

    /**
     * A result other than OK or CANCELED delivers nothing and does not finish the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 15) != null) {
            ASMUtils.getInterface("c64a3b3aebabb5509294712b347ea6f5", 15).accessFunc(15, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        // Holds a single ImageInfo on success, since each pick returns one image.
        ArrayList<ImagePicker.ImageInfo> images = new ArrayList<>();

        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 10001 /**
                 * Take photo picker result
                 */
                        : {
                    try {
                        // The camera result is checked through the file on disk, not the returned
                        // intent, because EXTRA_OUTPUT was set.
                        if (this.imageCaptureOutputFile != null && this.imageCaptureOutputFile.exists()) {
                            // With editing on, the flow continues in 10003 and this activity stays
                            // open for the crop result.
                            if (this.cameraOption.isAllowEdit()) {
                                cropImage(Uri.fromFile(this.imageCaptureOutputFile));
                            } else {
                                // The photo is rotated in place before thumbnails and scaled
                                // copies are made from it.
                                ImageUtils.rotatePhoto(imageCaptureOutputFile.getAbsolutePath());
                                images.add(this.generateImageInfo(imageCaptureOutputFile));
                                this.deliverImages(images);
                                finishSelf();
                                return;
                            }
                        } else {
                            this.deliverFailure();
                            finishSelf();
                            return;
                        }
                    } catch (Throwable e) {
                        this.deliverFailure();
                        e.printStackTrace();
                        finishSelf();
                    }
                    break;
                }

                case 10002 /**
                 * Choose picker result
                 */
                        : {
                    // A missing Uri, an empty resolved path or a file that no longer exists each
                    // report failure and finish.
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        String imagePath = AppUtils.getPath(uri);

                        if (TextUtils.isEmpty(imagePath)) {
                            deliverFailure();
                            finishSelf();
                            return;
                        }
                        File orgFile = new File(imagePath);
                        if (orgFile.exists()) {
                            if (this.cameraOption.isAllowEdit()) {
                                // The crop reads from the gallery Uri and writes into
                                // imageCaptureOutputFile, so the crop result is handled the same
                                // as for camera input.
                                cropImage(uri);
                            } else {
                                ImageUtils.rotatePhoto(orgFile.getAbsolutePath());
                                images.add(this.generateImageInfo(orgFile));
                                this.deliverImages(images);
                                finishSelf();
                            }
                        } else {
                            deliverFailure();
                            finishSelf();
                            return;
                        }
                        this.deleteTempImage();
                    } else {
                        deliverFailure();
                        finishSelf();
                        return;
                    }
                    break;
                }

                case 10003 /**
                 * Crop result
                 */
                        : {
                    // Both sources read the cropped image from imageCaptureOutputFile.
                    if (this.imageCaptureOutputFile != null && this.imageCaptureOutputFile.exists()) {
                        ImageUtils.rotatePhoto(imageCaptureOutputFile.getAbsolutePath());
                        images.add(this.generateImageInfo(this.imageCaptureOutputFile));
                        this.deliverImages(images);
                    } else {
                        this.deliverFailure();
                    }

                    this.deleteTempImage();
                    finishSelf();
                    break;
                }
            }

        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the camera, gallery or crop reports a cancel and closes the activity.
            this.deliverCancel();
            finishSelf();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
