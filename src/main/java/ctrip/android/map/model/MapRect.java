package ctrip.android.map.model;

/**
 * Size of a map view's visible area: pixels, or metres for the Baidu view.
 */
public class MapRect {
    public double width;
    public double height;

    public MapRect(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
