package ctrip.android.map;

/**
 * Told when the user clicks or drags a marker of the map view it was added to.
 */
public interface CMapMarkerCallback<T extends CMapMarker> {
    void onMarkerClick(T marker);

    void onMarkerDrag(T marker);

    void onMarkerDragEnd(T marker);

    void onMarkerDragStart(T marker);
}
