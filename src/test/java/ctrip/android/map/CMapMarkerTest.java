package ctrip.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import ctrip.android.location.CtripMapLatLng;
import ctrip.foundation.FoundationContextHolder;
import ctrip.geo.convert.GeoType;
import ctrip.android.map.model.Point;
import ctrip.android.map.util.MapUtil;

@RunWith(RobolectricTestRunner.class)
public class CMapMarkerTest {

    private BaiduMap map;

    @Before
    public void setUp() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        MapView view = new MapView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        map = view.getMap();
    }

    private static CtripMapMarkerModel hotelIcon(CtripMapMarkerModel.LayerLevel level) {
        CtripMapMarkerModel model = new CtripMapMarkerModel();
        model.mType = CtripMapMarkerModel.MarkerType.ICON;
        model.mIconType = CtripMapMarkerModel.MarkerIconType.HOTEL;
        model.mCoordinate = new CtripMapLatLng(GeoType.GCJ02, 31.2304, 121.4737);
        model.mLayerLevel = level;
        return model;
    }

    @Test
    public void hotelIconMarkerGoesOnTheMapAtItsBd09PointWithItsExtraInfo() {
        CtripMapMarkerModel model = hotelIcon(CtripMapMarkerModel.LayerLevel.DEFAULT);
        Bundle extra = new Bundle();
        extra.putString("hotelId", "42");
        CMapMarker marker = new CMapMarker(model, extra);

        Marker added = marker.addToMap(map);

        assertNotNull(added);
        assertSame(added, marker.getMapMarker());
        assertEquals(1, map.getOverlays().size());
        LatLng bd09 = model.mCoordinate.convertBD02LatLng();
        assertEquals(bd09, added.getPosition());
        // GCJ02 -> BD09 moves a Shanghai point by a few hundred metres north-east.
        assertTrue(bd09.latitude > 31.2304 && bd09.longitude > 121.4737);
        assertEquals("42", added.getExtraInfo().getString("hotelId"));
        assertTrue(added.getIcon().getBitmap().getWidth() > 0);

        added.remove();
        assertTrue(map.getOverlays().isEmpty());
    }

    @Test
    public void markersAreOrderedBottomToTopByLayerKeepingInputOrderWithinALayer() {
        CMapMarker top = new CMapMarker(hotelIcon(CtripMapMarkerModel.LayerLevel.TOP), null);
        CMapMarker low = new CMapMarker(hotelIcon(CtripMapMarkerModel.LayerLevel.LOW), null);
        CMapMarker def1 = new CMapMarker(hotelIcon(CtripMapMarkerModel.LayerLevel.DEFAULT), null);
        CMapMarker high = new CMapMarker(hotelIcon(CtripMapMarkerModel.LayerLevel.HIGH), null);
        CMapMarker def2 = new CMapMarker(hotelIcon(CtripMapMarkerModel.LayerLevel.DEFAULT), null);

        List<CMapMarker> ordered = MapUtil.getOrderedMarkerListByLayerLevel(Arrays.asList(top, low, def1, high, def2));

        assertEquals(Arrays.asList(def1, def2, low, high, top), ordered);
        assertTrue(MapUtil.isMarkersLayerLevelAllDefault(Arrays.asList(def1, def2)));
        assertNull(MapUtil.getOrderedMarkerListByLayerLevel(null));
    }

    @Test
    public void arcLineCurveStartsAndEndsOnItsPointsAndBulgesToTheRight() {
        Point start = new Point(0, 0);
        Point end = new Point(2, 0);

        Point p0 = MapUtil.getLatLngOnCurve(start, end, 0);
        Point mid = MapUtil.getLatLngOnCurve(start, end, 0.5);
        Point p1 = MapUtil.getLatLngOnCurve(start, end, 1);

        assertEquals(0, p0.x, 1e-9);
        assertEquals(0, p0.y, 1e-9);
        assertEquals(1, mid.x, 1e-9);
        assertEquals(-0.5, mid.y, 1e-9);
        assertEquals(2, p1.x, 1e-9);
        assertEquals(0, p1.y, 1e-9);
    }

    @Test
    public void selectedMarkerWithItsOwnImagesShowsTheSelectedImage() {
        CtripMapMarkerModel model = new CtripMapMarkerModel();
        model.mType = CtripMapMarkerModel.MarkerType.ICON;
        model.mIconType = CtripMapMarkerModel.MarkerIconType.CUSTOM;
        model.markerRes = R.drawable.cmap_park;
        model.markerResSelected = R.drawable.cmap_park_selected;
        model.isSelected = true;
        CtripMapIconMarkerView view = new CtripMapIconMarkerView(RuntimeEnvironment.getApplication());

        view.createOrUpdateMarker(model, null);

        ImageView image = view.findViewById(R.id.markerImage);
        assertEquals(R.drawable.cmap_park_selected, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
