// Stand-in for the Baidu map SDK (native library, not usable on a JVM): the map model behind a
// MapView. It holds the overlays, the info window, the listeners and the map status, and draws the
// overlays plainly (no tiles) in the view that shows it, where info windows are that view's
// children. Status changes are applied at once and reported to the status listener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    static final float MAX_ZOOM = 21;
    static final float MIN_ZOOM = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnBaseIndoorMapListener {
        void onBaseIndoorMapMode(boolean on, MapBaseIndoorMapInfo info);
    }

    final List<Overlay> overlays = new ArrayList<>();
    int width;
    int height;
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12, 0, 0, null);
    private float maxZoom = MAX_ZOOM;
    private float minZoom = MIN_ZOOM;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private InfoWindow infoWindow;
    private final List<InfoWindow> infoWindows = new ArrayList<>();
    private boolean indoorEnabled;
    private Bitmap compassIcon;
    private Point compassPosition;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean loaded;
    private MapBaseIndoorMapInfo indoorMapInfo;

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnBaseIndoorMapListener indoorMapListener;
    private ViewGroup host;
    private final List<View> shownViews = new ArrayList<>();

    void setSize(int w, int h) {
        width = w;
        height = h;
        if (!loaded && w > 0 && h > 0) {
            loaded = true;
            if (mapLoadedCallback != null) {
                mapLoadedCallback.onMapLoaded();
            }
        }
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        overlay.map = this;
        overlays.add(overlay);
        refresh();
        return overlay;
    }

    public final List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        refresh();
    }

    public final void clear() {
        for (Overlay o : new ArrayList<>(overlays)) {
            o.map = null;
        }
        overlays.clear();
        infoWindows.clear();
        infoWindow = null;
        refresh();
    }

    public final MapStatus getMapStatus() {
        // the visible box; before the view has a size it is the centre alone
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(projection.fromScreenLocation(new Point(0, 0)))
                .include(projection.fromScreenLocation(new Point(width, height)))
                .build();
        return new MapStatus(status.target, status.zoom, status.rotate, status.overlook, bound);
    }

    public final void setMapStatus(MapStatusUpdate update) {
        apply(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        apply(update, OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update, OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    private void apply(MapStatusUpdate update, int reason) {
        if (update == null) {
            return;
        }
        int w = width - paddingLeft - paddingRight;
        int h = height - paddingTop - paddingBottom;
        MapStatus next = update.change.apply(status, Math.max(0, w), Math.max(0, h));
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        if (statusChangeListener != null) {
            MapStatus before = getMapStatus();
            statusChangeListener.onMapStatusChangeStart(before);
            statusChangeListener.onMapStatusChangeStart(before, reason);
        }
        status = new MapStatus(next.target != null ? next.target : status.target, zoom, next.rotate, next.overlook, null);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(getMapStatus());
            statusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
        refresh();
    }

    public final float getMaxZoomLevel() {
        return maxZoom;
    }

    public final float getMinZoomLevel() {
        return minZoom;
    }

    public final void setMaxAndMinZoomLevel(float max, float min) {
        if (max < min || max > MAX_ZOOM || min < MIN_ZOOM) {
            return;
        }
        maxZoom = max;
        minZoom = min;
    }

    public final Projection getProjection() {
        return projection;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setCompassEnable(boolean enable) {
        uiSettings.setCompassEnabled(enable);
    }

    public final void setCompassIcon(Bitmap icon) {
        compassIcon = icon;
    }

    public final void setCompassPosition(Point position) {
        compassPosition = position;
    }

    public final void setViewPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public final void showInfoWindow(InfoWindow window) {
        showInfoWindow(window, true);
    }

    public final void showInfoWindow(InfoWindow window, boolean hideOthers) {
        if (hideOthers) {
            infoWindows.clear();
        }
        infoWindows.add(window);
        infoWindow = window;
        refresh();
    }

    public final void hideInfoWindow() {
        infoWindows.clear();
        infoWindow = null;
        refresh();
    }

    public final void hideInfoWindow(InfoWindow window) {
        infoWindows.remove(window);
        if (infoWindow == window) {
            infoWindow = infoWindows.isEmpty() ? null : infoWindows.get(infoWindows.size() - 1);
        }
        refresh();
    }

    public final void setIndoorEnable(boolean enable) {
        indoorEnabled = enable;
    }

    public final MapBaseIndoorMapInfo.SwitchFloorError switchBaseIndoorMapFloor(String floorId, String buildingId) {
        if (!indoorEnabled) {
            return MapBaseIndoorMapInfo.SwitchFloorError.SWITCH_ERROR;
        }
        if (indoorMapInfo == null || buildingId == null || !buildingId.equals(indoorMapInfo.getID())) {
            return MapBaseIndoorMapInfo.SwitchFloorError.FOCUSED_ID_ERROR;
        }
        if (floorId == null || indoorMapInfo.getFloors() == null || !indoorMapInfo.getFloors().contains(floorId)) {
            return MapBaseIndoorMapInfo.SwitchFloorError.FLOOR_OVERLFLOW;
        }
        indoorMapInfo = new MapBaseIndoorMapInfo(indoorMapInfo.getID(), floorId, indoorMapInfo.getFloors());
        return MapBaseIndoorMapInfo.SwitchFloorError.SWITCH_OK;
    }

    public final List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public final void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener l) {
        mapLongClickListener = l;
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback l) {
        mapLoadedCallback = l;
        if (loaded && l != null) {
            l.onMapLoaded();
        }
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        statusChangeListener = l;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener l) {
        markerDragListener = l;
    }

    public final void setOnBaseIndoorMapListener(OnBaseIndoorMapListener l) {
        indoorMapListener = l;
    }

    /** The view that shows this map: it draws the overlays and holds the info windows' views. */
    void attach(ViewGroup view) {
        host = view;
    }

    /** Puts the shown info windows' views in the host (and takes hidden ones out), then redraws. */
    private void refresh() {
        if (host == null) {
            return;
        }
        List<View> wanted = new ArrayList<>();
        for (InfoWindow window : infoWindows) {
            wanted.add(window.view);
        }
        for (View view : new ArrayList<>(shownViews)) {
            if (!wanted.contains(view)) {
                host.removeView(view);
                shownViews.remove(view);
            }
        }
        for (View view : wanted) {
            if (view != null && !shownViews.contains(view)) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                host.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                shownViews.add(view);
            }
        }
        host.requestLayout();
        host.invalidate();
    }

    /** Places each info window's view with its bottom centre at its point, moved down by yOffset. */
    void layoutInfoWindows() {
        for (InfoWindow window : infoWindows) {
            if (window.view == null) {
                continue;
            }
            Point p = projection.toScreenLocation(window.position);
            int w = window.view.getMeasuredWidth(), h = window.view.getMeasuredHeight();
            int left = p.x - w / 2, top = p.y + window.yOffset - h;
            window.view.layout(left, top, left + w, top + h);
        }
    }

    /** Draws the visible overlays, lowest zIndex first: areas, lines and marker icons. */
    void draw(Canvas canvas) {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Overlay o : sorted) {
            if (!o.visible) {
                continue;
            }
            if (o instanceof Polygon && ((Polygon) o).points != null) {
                Polygon polygon = (Polygon) o;
                Path path = path(polygon.points);
                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(polygon.fillColor);
                canvas.drawPath(path, paint);
                if (polygon.stroke != null) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(polygon.stroke.strokeWidth);
                    paint.setColor(polygon.stroke.color);
                    canvas.drawPath(path, paint);
                }
            } else if (o instanceof Polyline && ((Polyline) o).points != null) {
                Polyline line = (Polyline) o;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.width);
                paint.setColor(line.color);
                canvas.drawPath(path(line.points), paint);
            } else if (o instanceof Marker) {
                Marker m = (Marker) o;
                if (m.icon == null || m.icon.getBitmap() == null || m.position == null) {
                    continue;
                }
                Bitmap icon = m.icon.getBitmap();
                Point p = projection.toScreenLocation(m.position);
                canvas.drawBitmap(icon, p.x - m.anchorX * icon.getWidth(), p.y - m.anchorY * icon.getHeight() + m.yOffset, null);
            }
        }
    }

    private Path path(List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }

    /** A tap at a screen point: the top-most marker whose icon covers it, else the map. */
    boolean tap(int x, int y) {
        Marker hit = null;
        for (Overlay o : overlays) {
            if (!(o instanceof Marker) || !o.visible) {
                continue;
            }
            Marker m = (Marker) o;
            if (m.icon == null || m.icon.getBitmap() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(m.position);
            int w = m.icon.getBitmap().getWidth(), h = m.icon.getBitmap().getHeight();
            int left = Math.round(p.x - m.anchorX * w), top = Math.round(p.y - m.anchorY * h) + m.yOffset;
            if (x >= left && x < left + w && y >= top && y < top + h && (hit == null || m.zIndex >= hit.zIndex)) {
                hit = m;
            }
        }
        if (hit != null && markerClickListener != null) {
            return markerClickListener.onMarkerClick(hit);
        }
        if (hit == null && mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
        return hit == null;
    }

    void longPress(int x, int y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }
}
