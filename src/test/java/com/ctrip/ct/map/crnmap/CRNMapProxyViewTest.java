package com.ctrip.ct.map.crnmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.CMapProps;
import ctrip.android.map.model.MapType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.geo.convert.GeoType;

@RunWith(RobolectricTestRunner.class)
public class CRNMapProxyViewTest {

    /** After each switch the map that takes the calls is the one shown in the container. */
    @Test
    public void switchingBackToAMapTypeShowsTheNewMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FoundationContextHolder.setContext(activity.getApplication());
        CRNMapProxyView proxy = new CRNMapProxyView(activity);
        CMapProps props = new CMapProps();
        props.setMapLatLng(new CtripMapLatLng(GeoType.BD09, 31.2304, 121.4737));
        proxy.initMap(props, null);

        for (MapType type : new MapType[]{MapType.GOOGLE, MapType.BAIDU, MapType.GOOGLE}) {
            proxy.switchMap(type.getValue());
            View shown = (View) proxy.getMapView();
            assertSame(proxy, shown.getParent());
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertEquals(2, proxy.getChildCount());
        }
    }
}
