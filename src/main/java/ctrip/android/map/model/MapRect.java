package ctrip.android.map.model;

/**
 * Pixel size of a map view's visible area.
 */
public class MapRect {
    public int width;
    public int height;

    public MapRect(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
