/*
 * Starts an image-picking screen and routes its outcome back to the caller's callback. Pickers are
 * kept in a static map keyed by an id made from the millisecond time. startMediaEngine records the
 * callback, registers the picker and pushes ImagePickerActivity with that id and the camera
 * options in a Bundle; the id in the Bundle is the key findInstance looks up. Each of the
 * selected, canceled and failed methods removes the picker from the map and calls the matching
 * callback method. Every method first defers to an ASMUtils handler when one is found for its
 * index.
 */
package com.ctrip.ct.model.component;

import android.os.Bundle;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.dto.CameraOption;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.ImagePickerCallback;
import com.ctrip.ct.ui.activity.ImagePickerActivity;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ImagePicker {

    private ImagePickerCallback callback = null;

    /**
     * Decimal milliseconds at construction, e.g. "1234567890123". Two pickers made in the same
     * millisecond get the same id, and the later one replaces the earlier in the map.
     */
    private String id = Long.toString(System.currentTimeMillis());

    /**
     * Static and strongly held: a picker and its callback stay reachable until one of the outcome
     * methods removes it.
     */
    private static HashMap<String, ImagePicker> instances = new HashMap<String, ImagePicker>();

    public ImagePicker(){
        instances.put(id, this);
    }

    public static final String PARAM_PICKER_ID = "PARAM_PICKER_ID";
    public static final String PARAM_CAMERA_OPTION = "PARAM_CAMERA_OPTION";

    public void startMediaEngine(CameraOption cameraOption, ImagePickerCallback callback){
        if(ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 1) != null) {
            ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 1).accessFunc(1, new Object[]{cameraOption, callback}, this);
            return;
        }
        this.callback = callback;
        // A picker leaves the map once it reports, so a reused picker registers again here.
        instances.put(id, this);

        Bundle bundle = new Bundle();
        bundle.putString(PARAM_PICKER_ID, id);
        bundle.putSerializable(PARAM_CAMERA_OPTION, cameraOption);

        ActNavigationModel model = new ActNavigationModel(ImagePickerActivity.class, bundle, NavigationType.push);
        CorpActivityNavigator.getInstance().dispatchNavigation(model);
    }

    public static ImagePicker findInstance(String id){
        if(ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 2) != null) {
            return (ImagePicker) ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 2).accessFunc(2, new Object[]{id}, null);
        }
        return instances.get(id);
    }

    public void onImagePickerSelected(ArrayList<ImageInfo> paths){
        if(ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 3) != null) {
            ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 3).accessFunc(3, new Object[]{paths}, this);
            return;
        }
        // The identity check keeps a newer picker that shares this id registered. With no callback
        // the result is dropped, but the entry is still removed first.
        if(instances.get(id) == this) instances.remove(id);
        if(callback != null){
            callback.onPickSuccess(paths);
        }
    }

    public void onImagePickerCanceled(){
        if(ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 4) != null) {
            ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if(instances.get(id) == this) instances.remove(id);
        if(callback != null){
            callback.onPickCancel();
        }
    }

    public void onImagePickerFailed(){
        if(ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 5) != null) {
            ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if(instances.get(id) == this) instances.remove(id);
        if(callback != null){
            callback.onPickFailed();
        }
    }

    public String getTempFolderPath(){
        if(ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 6) != null) {
            return (String) ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 6).accessFunc(6, new Object[0], this);
        }
        // Example: with id "1234567890123" and a "/" separator this yields CACHE_FOLDER +
        // "/temp/pickertemp1234567890123".
        return CorpConfig.CACHE_FOLDER + File.separator + "temp" + File.separator + "pickertemp"+id;
    }

    public static class ImageInfo implements Serializable {
        private static final long serialVersionUID = 1323186001744529729L;

        /**
         * Every path defaults to an empty string rather than null.
         */
        public String imagePath = "";
        public String thumbnailPath = "";
        public String originImagePath = "";
        public String nativePath = "";
        public String servicePath = "";
        public boolean isFromCamera = false;
    }

}
