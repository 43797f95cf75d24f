package com.ctrip.ct.model.protocol;

import com.ctrip.ct.model.component.ImagePicker;

import java.util.ArrayList;

public interface ImagePickerCallback {
    void onPickSuccess(ArrayList<ImagePicker.ImageInfo> result);

    void onPickCancel();

    void onPickFailed();
}
