package ctrip.android.map;

/**
 * Told when a selected marker loses its selection.
 */
public interface CMapMarkerUnSelectedCallback<T extends CMapMarker> {
    void unSelected(T marker);
}
