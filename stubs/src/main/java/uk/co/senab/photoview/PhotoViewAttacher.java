package uk.co.senab.photoview;

import android.view.View;

/**
 * Stand-in for PhotoView 1.x (uk.co.senab.photoview, not served on Maven Central): the tap
 * listener type that callers name. Pinch zoom is not modelled.
 */
public class PhotoViewAttacher {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
