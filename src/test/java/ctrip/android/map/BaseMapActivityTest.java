package ctrip.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class BaseMapActivityTest {

    private static final String PARAMS = "{\"annotationlist\":["
            + "{\"type\":\"icon\",\"icontype\":\"hotel\",\"title\":\"Hotel\",\"calloutOnIndex\":-1,"
            + "\"coordinate\":{\"latitude\":31.2304,\"longitude\":121.4737,\"type\":\"gcj02\"}},"
            + "{\"type\":\"card\",\"title\":\"Hotel\",\"subtitle\":\"Nanjing Rd\",\"calloutOnIndex\":0,"
            + "\"coordinate\":{\"latitude\":31.2304,\"longitude\":121.4737,\"type\":\"gcj02\"}}],"
            + "\"mapActionItem\":[\"close\"],\"navigate\":{\"show\":\"yes\",\"mode\":\"walking\"},\"initZoomLevel\":15}";

    @Test
    public void mapPageShowsTheAnnotationsClosesAndNavigatesWithTheInstalledApp() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);

        Intent intent = new Intent(app, BaseMapActivity.class).putExtra("map_params", PARAMS);
        ActivityController<BaseMapActivity> controller = Robolectric.buildActivity(BaseMapActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        BaseMapActivity activity = controller.get();

        // The domestic center gives the Baidu map; the icon is drawn once, the card is its bubble.
        CMapView mapView = (CMapView) ((android.view.ViewGroup) activity.findViewById(R.id.ctrip_map_container)).getChildAt(0);
        BaiduMap map = ((CBaiduMapView) mapView.getUnitedMapView().getMapView()).getBaiduMap();
        int markers = 0;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers++;
            }
        }
        assertEquals(1, markers);
        assertEquals(1, mapView.getUnitedMapView().getAllAnnotations().size());
        CMapMarker hotel = mapView.getUnitedMapView().getAllAnnotations().get(0);
        assertEquals("Nanjing Rd", hotel.getBubble().mParamsModel.mSubTitle);

        // Navigation offers AMap (the one installed) and opens it walking to the hotel.
        View navigation = activity.findViewById(R.id.map_navigation_bar);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        navigation.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        assertEquals("高德", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", started.getPackage());
        String uri = started.getDataString();
        assertTrue(uri, uri.startsWith("androidamap://route?") && uri.contains("&dlat=31.2304&dlon=121.4737")
                && uri.contains("&dname=Hotel") && uri.contains("&dev=0") && uri.contains("&t=4"));

        View close = activity.findViewById(R.id.map_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapPageWithAnEmptyAnnotationListOpensWithoutMarkers() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        Intent intent = new Intent(app, BaseMapActivity.class).putExtra("map_params",
                "{\"annotationlist\":[],\"navigate\":{\"show\":\"yes\",\"mode\":\"walking\"},\"initZoomLevel\":15}");
        ActivityController<BaseMapActivity> controller = Robolectric.buildActivity(BaseMapActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        CMapView mapView = (CMapView) ((android.view.ViewGroup) controller.get().findViewById(R.id.ctrip_map_container)).getChildAt(0);
        assertEquals(0, mapView.getUnitedMapView().getAllAnnotations().size());
    }
}
