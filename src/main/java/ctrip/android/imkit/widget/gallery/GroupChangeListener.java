package ctrip.android.imkit.widget.gallery;

/**
 * Told by the gallery when a page is reached (with the groupId of the last loaded item, so more
 * can be loaded) and when the gallery closes.
 */
public interface GroupChangeListener {
    void onScrollToNextGroup(int position, ImageItem item, int lastGroupId);

    void onCloseGallery(int position, ImageItem item);
}
