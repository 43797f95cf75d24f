package com.ctrip.ct.map.crnmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.map.CMapMarker;
import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class CRNMapProxyViewManagerTest {

    private static final int SELECT_ANNOTATION_WITHOUT_CALLBACK = 32;

    /** Selecting the current selection again without callback keeps it selected. */
    @Test
    public void reselectingTheSelectedAnnotationKeepsItSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FoundationContextHolder.setContext(activity.getApplication());
        CRNMapProxyViewManager manager = new CRNMapProxyViewManager();
        CRNMapProxyView view = manager.createViewInstance(
                new ThemedReactContext(new ReactApplicationContext(activity), activity));

        manager.receiveCommand(view, SELECT_ANNOTATION_WITHOUT_CALLBACK, select("a1"));
        manager.receiveCommand(view, SELECT_ANNOTATION_WITHOUT_CALLBACK, select("a1"));

        assertEquals(1, view.getAllAnnotations().size());
        CMapMarker marker = view.getAllAnnotations().get(0);
        assertTrue(marker.isSelected());
    }

    private static WritableNativeArray select(String id) {
        WritableNativeMap coordinate = new WritableNativeMap();
        coordinate.putDouble("latitude", 31.2304);
        coordinate.putDouble("longitude", 121.4737);
        coordinate.putString("type", "GCJ02");
        WritableNativeMap annotation = new WritableNativeMap();
        annotation.putString("identify", id);
        annotation.putString("type", "icon");
        annotation.putString("title", id);
        annotation.putMap("coordinate", coordinate);
        WritableNativeArray args = new WritableNativeArray();
        args.pushMap(annotation);
        return args;
    }
}
