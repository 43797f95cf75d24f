package ctrip.business.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of overlays a route overlay builds from its data: adds them all to the map, removes them
 * all, and fits the map to the route's points. With the direction shown, lines are drawn with an
 * arrow texture, coloured per traffic status (0 unknown, 1 smooth, 2 slow, 3 congested, 4 severe)
 * when traffic is shown.
 */
public abstract class CtripBaiduOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    private static final int[] TRAFFIC_COLORS = {
            0xff2F8CFF, 0xff1BB935, 0xffFFB400, 0xffF23030, 0xff9E1B1B
    };

    protected BaiduMap mBaiduMap;
    protected final List<Overlay> mOverlayList = new ArrayList<>();
    private List<OverlayOptions> mOverlayOptionList;

    private boolean showDirection;
    protected boolean isDottedLine;
    protected boolean showTraffic;
    protected int mZIndex;
    protected BaiduMap.OnPolylineClickListener polylineClickListener;

    public CtripBaiduOverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /** The overlays to draw, built from the route data. */
    public abstract List<OverlayOptions> getOverlayOptions();

    /** The route's points the map fits to in zoomToSpan. */
    public abstract List<LatLng> getOverlayStepsLatLng();

    /** Replaces what this manager drew with the overlays built now. */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        mOverlayOptionList = options == null ? new ArrayList<OverlayOptions>() : new ArrayList<>(options);
        for (OverlayOptions option : mOverlayOptionList) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /** Moves and zooms the map so all route points show. */
    public void zoomToSpan() {
        zoomToSpanWithPadding(0, 0, 0, 0);
    }

    public void zoomToSpanWithPadding(int left, int top, int right, int bottom) {
        if (mBaiduMap == null || mOverlayList.isEmpty()) {
            return;
        }
        List<LatLng> points = getOverlayStepsLatLng();
        if (points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), left, top, right, bottom));
    }

    public boolean isShowDirection() {
        return showDirection;
    }

    public void setShowDirection(boolean showDirection) {
        this.showDirection = showDirection;
    }

    public void setDottedLine(boolean dottedLine) {
        this.isDottedLine = dottedLine;
    }

    public void setShowTraffic(boolean showTraffic) {
        this.showTraffic = showTraffic;
    }

    public void setZIndex(int zIndex) {
        this.mZIndex = zIndex;
    }

    public void setOnPolylineClickListener(BaiduMap.OnPolylineClickListener listener) {
        this.polylineClickListener = listener;
    }

    /** The arrow texture of a route without traffic. */
    public BitmapDescriptor getCustomTexture() {
        return BitmapDescriptorFactory.fromBitmap(arrowTexture(TRAFFIC_COLORS[0]));
    }

    /** The arrow textures per traffic status, indexed by the step traffic list. */
    public List<BitmapDescriptor> getCustomTextureList() {
        List<BitmapDescriptor> textures = new ArrayList<>();
        for (int color : TRAFFIC_COLORS) {
            textures.add(BitmapDescriptorFactory.fromBitmap(arrowTexture(color)));
        }
        return textures;
    }

    /** The arrow texture of a walking route. */
    public BitmapDescriptor getDirectionTexture() {
        return BitmapDescriptorFactory.fromBitmap(arrowTexture(0xff69D200));
    }

    private static Bitmap arrowTexture(int color) {
        int size = 32;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawRect(0, 0, size, size, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        Path arrow = new Path();
        arrow.moveTo(size * 0.25f, size * 0.65f);
        arrow.lineTo(size * 0.5f, size * 0.35f);
        arrow.lineTo(size * 0.75f, size * 0.65f);
        canvas.drawPath(arrow, paint);
        return bitmap;
    }
}
