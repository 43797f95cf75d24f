// Stand-in for Fresco (its image pipeline needs native libraries): plain Java over Android views.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static volatile boolean sIsInitialized;
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sIsInitialized = true;
    }

    public static boolean hasBeenInitialized() {
        return sIsInitialized;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        if (!sIsInitialized) {
            throw new NullPointerException("SimpleDraweeView was not initialized!");
        }
        return new PipelineDraweeControllerBuilder();
    }
}
