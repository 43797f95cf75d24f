/*
 * Picasso transformation that scales each decoded bitmap to the display width, keeping its
 * height-to-width ratio. When a new bitmap is made, the source is released. Both methods defer to
 * an ASMUtils handler for their index when one exists.
 */
package com.ctrip.ct.imageloader;

import android.graphics.Bitmap;

import com.ctrip.ct.corpfoundation.utils.Utils;
import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.picasso.Transformation;

public class BitmapTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        if (ASMUtils.getInterface("1a06821272d7aa245bec832741f583b8", 1) != null) {
            return (Bitmap) ASMUtils.getInterface("1a06821272d7aa245bec832741f583b8", 1).accessFunc(1, new Object[]{source}, this);
        }
        final int width = Utils.getDisplayWidth();
        final double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
        // Example: a 400x300 source on a 1080-wide display gives a ratio of 0.75 and a height of
        // 810; the int cast drops any fraction.
        final int height = (int) (width * aspectRatio);
        final Bitmap result = Bitmap.createScaledBitmap(source, width, height, false);
        if (result != source) {
            // Same bitmap is returned if sizes are the same
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        if (ASMUtils.getInterface("1a06821272d7aa245bec832741f583b8", 2) != null) {
            return (String) ASMUtils.getInterface("1a06821272d7aa245bec832741f583b8", 2).accessFunc(2, new Object[0], this);
        }
        // Picasso puts this fixed string into the cache key of images it transforms.
        return "transformation desiredWidth";
    }
}
