/*
 * Connects the chat screens to shared image components. showImagesGallery turns ChatImageItem
 * entries into gallery ImageItems and opens them in a GalleryView. doImage and doCamera start an
 * ImagePicker and turn each picked ImagePicker.ImageInfo into a Serializable ChatImageInfo, which
 * they pass to a ChatImageChooseCallBack. savePhotoAction copies a large image that is already
 * cached into the media save folder and asks the media scanner to index it. Every method and
 * picker callback first asks ASMUtils for a handler under its own key and index; when one exists,
 * it forwards its arguments and returns without running the body below.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.model.component.ImagePicker;
import com.ctrip.ct.model.dto.CameraOption;
import com.ctrip.ct.model.protocol.ImagePickerCallback;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.widget.gallery.GalleryView;
import ctrip.android.imkit.widget.gallery.ImageItem;
import ctrip.android.imlib.sdk.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatImageManager {

    /**
     * Does nothing when the gallery is null or the list is null or empty. Null entries are dropped
     * and position is passed on unchanged, so it indexes the filtered list: for [a, null, b] with
     * position 1 the gallery receives [a, b] and index 1, which is b.
     */
    public static void showImagesGallery(GalleryView _GalleryView, View parentView, List<ChatImageItem> listImg, int position) {
        // When ASMUtils returns a handler for this key and index, the arguments are boxed into an
        // Object array (position as an Integer) and given to accessFunc with a null target because
        // the method is static, and the body below is skipped. The same pattern opens every method
        // in this class.
        if (ASMUtils.getInterface("f513641031cce2ceb843793d6b348216", 1) != null) {
            ASMUtils.getInterface("f513641031cce2ceb843793d6b348216", 1).accessFunc(1, new Object[]{_GalleryView, parentView, listImg, new Integer(position)}, null);
            return;
        }
        if (_GalleryView == null)
            return;
        if (listImg != null && listImg.size() > 0) {
            ArrayList<ImageItem> images = new ArrayList<ImageItem>();
            ImageItem imageItem = null;
            for (ChatImageItem chatImageItem : listImg) {
                if (chatImageItem != null) {
                    imageItem = new ImageItem();
                    imageItem.smallUrl = chatImageItem.smallUrl;
                    imageItem.largeUrl = chatImageItem.largeUrl;
                    images.add(imageItem);
                }
            }
            _GalleryView.initData(parentView, images, position);
        }

    }

    /**
     * Receives the converted list; doImage and doCamera call it only with a non-empty list, and
     * never on cancel or failure.
     */
    public interface ChatImageChooseCallBack {
        void onChooseSuccess(ArrayList<ChatImageInfo> chatImageInfos);
    }

    /**
     * Starts the picker with source 0 and editing turned off; the result comes back through the
     * anonymous ImagePickerCallback, not as a return value.
     */
    public static void doImage(final Activity activity, final ChatImageChooseCallBack callback) {
        if (ASMUtils.getInterface("f513641031cce2ceb843793d6b348216", 2) != null) {
            ASMUtils.getInterface("f513641031cce2ceb843793d6b348216", 2).accessFunc(2, new Object[]{activity, callback}, null);
            return;
        }
        ImagePicker imagePicker = new ImagePicker();
        CameraOption cameraOption = new CameraOption();
        cameraOption.setSource(0);
        cameraOption.setAllowEdit(false);
        imagePicker.startMediaEngine(cameraOption, new ImagePickerCallback(){


            @Override
            public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfos) {
                // Inside the callback the redirect uses a separate key and passes this, the
                // anonymous callback instance, as the target.
                if (ASMUtils.getInterface("022a77e264676e23ae5efba891920913", 1) != null) {
                    ASMUtils.getInterface("022a77e264676e23ae5efba891920913", 1).accessFunc(1, new Object[]{imageInfos}, this);
                    return;
                }
                // The result is dropped without notice when the callback is null or the list is
                // null or empty.
                if(callback != null && imageInfos != null && imageInfos.size() > 0){
                    ArrayList<ChatImageInfo> chatImageInfos = new ArrayList<>();
                    ChatImageInfo chatImageInfo;
                    // Each field is copied one to one, so a null path in ImageInfo replaces the
                    // empty-string default of ChatImageInfo with null.
                    for (ImagePicker.ImageInfo imageInfo : imageInfos) {
                        chatImageInfo = new ChatImageInfo();
                        chatImageInfo.imagePath = imageInfo.imagePath;
                        chatImageInfo.thumbnailPath = imageInfo.thumbnailPath;
                        chatImageInfo.originImagePath = imageInfo.originImagePath;
                        chatImageInfo.isFromCamera = imageInfo.isFromCamera;
                        chatImageInfo.nativePath = imageInfo.nativePath;
                        chatImageInfo.servicePath = imageInfo.servicePath;
                        chatImageInfos.add(chatImageInfo);
                    }
                    CorpLog.d("doImage",chatImageInfos.toString());
                    callback.onChooseSuccess(chatImageInfos);
                }
            }

            @Override
            public void onPickCancel() {
                if (ASMUtils.getInterface("022a77e264676e23ae5efba891920913", 2) != null) {
                    ASMUtils.getInterface("022a77e264676e23ae5efba891920913", 2).accessFunc(2, new Object[0], this);
                    return;
                }

            }

            @Override
            public void onPickFailed() {
                if (ASMUtils.getInterface("022a77e264676e23ae5efba891920913", 3) != null) {
                    ASMUtils.getInterface("022a77e264676e23ae5efba891920913", 3).accessFunc(3, new Object[0], this);
                    return;
                }

            }
        });

    }

    /**
     * Same flow as doImage; only the CameraOption source (1 here) and the log tag differ, so a
     * change to the result conversion has to be made in both methods.
     */
    public static void doCamera(final Activity activity, final ChatImageChooseCallBack callback) {
        if (ASMUtils.getInterface("f513641031cce2ceb843793d6b348216", 3) != null) {
            ASMUtils.getInterface("f513641031cce2ceb843793d6b348216", 3).accessFunc(3, new Object[]{activity, callback}, null);
            return;
        }
        ImagePicker imagePicker = new ImagePicker();
        CameraOption cameraOption = new CameraOption();
        cameraOption.setSource(1);
        cameraOption.setAllowEdit(false);
        imagePicker.startMediaEngine(cameraOption, new ImagePickerCallback(){


            @Override
            public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfos) {
                if (ASMUtils.getInterface("5efed835b385fd87e62501436e882ac3", 1) != null) {
                    ASMUtils.getInterface("5efed835b385fd87e62501436e882ac3", 1).accessFunc(1, new Object[]{imageInfos}, this);
                    return;
                }
                if(callback != null && imageInfos != null && imageInfos.size() > 0){
                    ArrayList<ChatImageInfo> chatImageInfos = new ArrayList<>();
                    ChatImageInfo chatImageInfo;
                    for (ImagePicker.ImageInfo imageInfo : imageInfos) {
                        chatImageInfo = new ChatImageInfo();
                        chatImageInfo.imagePath = imageInfo.imagePath;
                        chatImageInfo.thumbnailPath = imageInfo.thumbnailPath;
                        chatImageInfo.originImagePath = imageInfo.originImagePath;
                        chatImageInfo.isFromCamera = imageInfo.isFromCamera;
                        chatImageInfo.nativePath = imageInfo.nativePath;
                        chatImageInfo.servicePath = imageInfo.servicePath;
                        chatImageInfos.add(chatImageInfo);
                    }
                    CorpLog.d("doCamera",chatImageInfos.toString());
                    callback.onChooseSuccess(chatImageInfos);
                }
            }

            @Override
            public void onPickCancel() {
                if (ASMUtils.getInterface("5efed835b385fd87e62501436e882ac3", 2) != null) {
                    ASMUtils.getInterface("5efed835b385fd87e62501436e882ac3", 2).accessFunc(2, new Object[0], this);
                    return;
                }

            }

            @Override
            public void onPickFailed() {
                if (ASMUtils.getInterface("5efed835b385fd87e62501436e882ac3", 3) != null) {
                    ASMUtils.getInterface("5efed835b385fd87e62501436e882ac3", 3).accessFunc(3, new Object[0], this);
                    return;
                }

            }
        });

    }


    /** 保存图片到本地 */
    public static void savePhotoAction(final Context context, ImageItem item) {
        if (ASMUtils.getInterface("f513641031cce2ceb843793d6b348216", 4) != null) {
            ASMUtils.getInterface("f513641031cce2ceb843793d6b348216", 4).accessFunc(4, new Object[]{context,item}, null);
            return;
        }
        // A null item returns before any toast is shown.
        if (item == null)
            return;
        final String downloadUrl = item.largeUrl;
            // Only a copy already held in the ImageLoader disc cache under the large URL can be
            // saved; nothing is downloaded here, and a missing cache file goes straight to the
            // failure toast.
            File imageSrc = ImageLoader.getInstance().getDiscCache().get(downloadUrl);
            boolean savedSuccess = false;
            if (imageSrc != null && imageSrc.exists()) {
                // Files go to a shortcut subfolder of FileUtil.IM_SAVE_MEDIA_FOLDER, which is
                // created on demand; if it cannot be made, opening the output stream throws and
                // ends in the catch below.
                String folder = FileUtil.IM_SAVE_MEDIA_FOLDER + File.separator + "shortcut";
                File folderFile = new File(folder);
                if (!folderFile.exists()) {
                    folderFile.mkdirs();
                }
                // The millisecond timestamp keeps file names distinct between saves, giving names
                // of the form image_name_<millis>.jpg.
                String fileName = folder + File.separator + "image_name_"+System.currentTimeMillis()+".jpg";
                File imageDes = new File(fileName);

                // Try-with-resources closes both streams whether the copy succeeds, returns false
                // or throws.
                try (FileInputStream fileInputStream = new FileInputStream(imageSrc);
                     FileOutputStream fileOutputStream = new FileOutputStream(imageDes)) {
                    // The scan broadcast and the success flag both depend on copyFile returning
                    // true; a false return keeps the file the output stream created and shows the
                    // failure toast.
                    if (FileUtil.copyFile(fileInputStream, fileOutputStream)) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        String filepath = "file://" + imageDes.getAbsolutePath();
                        Uri uri = Uri.parse(filepath);
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                        savedSuccess = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Each non-null item that reaches this point gets one toast; success is shown only
            // after both the copy and the broadcast have finished.
            if (savedSuccess) {
                ChatCommonUtil.showToast("图片保存成功");
            } else {
                ChatCommonUtil.showToast("图片保存失败");
            }

    }
    public static class ChatImageItem {

        public String category;
        public String description;

        public String smallUrl;
        public String largeUrl;
        public String name;
    }

    /**
     * Serializable holder filled by the picker callbacks; its fields start as empty strings and
     * false, but the copy in onPickSuccess overwrites all of them.
     */
    public static class ChatImageInfo implements Serializable{

        public String imagePath = "";       //显示的图片地址
        public String thumbnailPath = "";     //缩略图片地址
        public String originImagePath = "";   //原图地址

        public String nativePath = "";    //原生的图片路径
        public String servicePath = "";    //上传到服务器的图片路径

        public boolean isFromCamera = false;    //是否是照相所得到的图片

    }

}
