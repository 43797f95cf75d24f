package ctrip.android.map;

/**
 * Listeners shared by the map views: the close button and the navigation button of a map page.
 */
public final class CMapView {

    private CMapView() {
    }

    /** The map page's close button was tapped. */
    public interface OnCloseMapClickListener {
        void onCloseMap();
    }

    /** The map page's navigation button was tapped. */
    public interface OnNavigationClickListener {
        void onNavigate();
    }
}
