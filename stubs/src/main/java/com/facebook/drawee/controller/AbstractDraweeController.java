// Stand-in for Fresco (its image pipeline needs native libraries): plain Java over Android views.
package com.facebook.drawee.controller;

import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;

/** Loads a "res" URI (path = drawable id) or a file/content URI into the view it is attached to. */
public class AbstractDraweeController implements DraweeController {
    private final Uri mUri;
    private final boolean mAutoPlayAnimations;

    public AbstractDraweeController(Uri uri, boolean autoPlayAnimations) {
        mUri = uri;
        mAutoPlayAnimations = autoPlayAnimations;
    }

    public Uri getUri() {
        return mUri;
    }

    @Override
    public void onAttach(ImageView view) {
        if (mUri == null) {
            view.setImageDrawable(null);
        } else if ("res".equals(mUri.getScheme())) {
            String path = mUri.getPath();
            view.setImageResource(Integer.parseInt(path.startsWith("/") ? path.substring(1) : path));
        } else {
            view.setImageURI(mUri);
        }
        if (mAutoPlayAnimations && view.getDrawable() instanceof android.graphics.drawable.Animatable) {
            ((android.graphics.drawable.Animatable) view.getDrawable()).start();
        }
    }
}
