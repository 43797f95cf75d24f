package ctrip.android.reactnative.views.richtext;

import java.util.List;

public interface OnImageClickListener {
    /** imageUrls are the images of the text in order; position is the one clicked. */
    void imageClicked(List<String> imageUrls, int position);
}
