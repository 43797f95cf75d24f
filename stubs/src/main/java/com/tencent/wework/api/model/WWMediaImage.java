// Stand-in for the WeCom (WeWork) open SDK (com.tencent.wework.api), which is not served: an image.
package com.tencent.wework.api.model;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class WWMediaImage extends BaseMessage {
    public String fileName;
    public byte[] fileData;

    public WWMediaImage() {
    }

    public WWMediaImage(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            fileData = out.toByteArray();
        }
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && fileData != null && fileData.length > 0;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("_wwobject_fileName", fileName);
        bundle.putByteArray("_wwobject_fileData", fileData);
    }
}
