/*
 * Shows a local GIF file through the shared image loader and reports whether the loader accepted
 * it.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;

public class IMGifImageView extends ImageView {

    public IMGifImageView(Context context) {
        super(context);
    }

    public IMGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean showImage(String uri) {
        boolean flag = false;
        if(TextUtils.isEmpty(uri))
            return flag;
        else if (FileUtil.isFileExist(uri)) {
            if (uri.startsWith("/"))
                uri = "file://" + uri;
            flag = IMImageLoaderUtil.displayGifImage(uri, this);
        }
        return flag;
    }
}
