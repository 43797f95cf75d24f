package com.ctrip.ct.map.crnmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.ui.activity.HomeActivityTabsTest;
import com.ctrip.stubs.server.SOAHttpServerStub;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.UIManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.reactnative.CRNBaseFragment;

/**
 * The home's CRN page shows a CRNMapViewV3 with three annotations: the map lays out, fits them,
 * and the page's MapModule call about the view is answered with the three.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class CRNMapViewV3ManagerTest {

    private static WritableNativeMap annotation(String id, double lat, double lng) {
        WritableNativeMap coordinate = new WritableNativeMap();
        coordinate.putDouble("latitude", lat);
        coordinate.putDouble("longitude", lng);
        coordinate.putString("type", "GCJ02");
        WritableNativeMap annotation = new WritableNativeMap();
        annotation.putString("identify", id);
        annotation.putString("type", "icon");
        annotation.putString("title", id);
        annotation.putMap("coordinate", coordinate);
        return annotation;
    }

    @Test
    public void aMapWithThreeAnnotationsLaysOutAndAnswersTheMapModule() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            HomeActivity home = HomeActivityTabsTest.startHome(site);
            CRNBaseFragment page = CRNBaseFragment.getCRNBaseFragment(home);
            ReactInstanceManager instance = page.getReactInstanceManager();
            UIManagerModule uiManager = instance.getCurrentReactContext().getNativeModule(UIManagerModule.class);
            WritableNativeMap props = new WritableNativeMap();
            props.putInt("width", 360);
            props.putInt("height", 400);
            props.putInt("shownZoom", 12);
            WritableNativeArray annotations = new WritableNativeArray();
            annotations.pushMap(annotation("a1", 31.2304, 121.4737));
            annotations.pushMap(annotation("a2", 31.2400, 121.4900));
            annotations.pushMap(annotation("a3", 31.2200, 121.4600));
            props.putArray("shownAnnotationList", annotations);

            uiManager.createView(41, "CRNMapViewV3", page.getReactRootView().getId(), props);
            uiManager.dispatchViewUpdates();
            CRNMapProxyView map = (CRNMapProxyView) uiManager.getUIViewOperationQueue()
                    .getNativeViewHierarchyManager().resolveView(41);
            final List<Object> answers = new ArrayList<>();
            ((CatalystInstanceImpl) instance.getCatalystInstance()).invokeNativeMethod("MapModule",
                    "existAnnotationsForProxyView", 41, new WritableNativeMap(), new PromiseImpl(new Callback() {
                        @Override
                        public void invoke(Object... args) {
                            answers.add(args[0]);
                        }
                    }, null));
            uiManager.dispatchViewUpdates();

            // 360 x 400 dp at xhdpi, with every annotation inside the map's visible box
            assertEquals(720, map.getWidth());
            assertEquals(800, map.getHeight());
            MapView mapView = ((CBaiduMapView) map.getMapView()).getBaiduMapView();
            int shown = 0;
            for (Overlay overlay : mapView.getMap().getOverlays()) {
                if (overlay instanceof Marker) {
                    Point at = mapView.getMap().getProjection().toScreenLocation(((Marker) overlay).getPosition());
                    assertTrue(at.toString(), at.x >= -1 && at.x <= mapView.getWidth() + 1 && at.y >= -1 && at.y <= mapView.getHeight() + 1);
                    shown++;
                }
            }
            assertEquals(3, shown);
            assertEquals(1, answers.size());
            assertEquals(3, ((ReadableMap) answers.get(0)).getArray("annotations").size());

            // a call that leaves out the coordinate to convert is refused
            final List<Object> refused = new ArrayList<>();
            ((CatalystInstanceImpl) instance.getCatalystInstance()).invokeNativeMethod("MapModule",
                    "convertCoordinateForProxyView", 41, new WritableNativeMap(), new PromiseImpl(null, new Callback() {
                        @Override
                        public void invoke(Object... args) {
                            refused.add(args[0]);
                        }
                    }));
            assertEquals(1, refused.size());
        }
    }
}
