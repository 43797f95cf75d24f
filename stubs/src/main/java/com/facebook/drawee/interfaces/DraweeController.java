// Stand-in for Fresco (its image pipeline needs native libraries): plain Java over Android views.
package com.facebook.drawee.interfaces;

import android.widget.ImageView;

public interface DraweeController {
    /** Loads the controller's image into the view. */
    void onAttach(ImageView view);
}
