// Stand-in for Fresco (its image pipeline needs native libraries): plain Java over Android views.
package com.facebook.imagepipeline.request;

import android.graphics.Bitmap;

/** Processes a decoded bitmap: the source is copied into the destination, then processed in place. */
public abstract class BasePostprocessor {
    public String getName() {
        return "Unknown postprocessor";
    }

    public void process(Bitmap destBitmap, Bitmap sourceBitmap) {
        int[] pixels = new int[sourceBitmap.getWidth() * sourceBitmap.getHeight()];
        sourceBitmap.getPixels(pixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        destBitmap.setPixels(pixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        process(destBitmap);
    }

    public void process(Bitmap bitmap) {
    }
}
