package com.ctrip.ct.model.crn.picker;

import android.app.Application;
import android.graphics.Color;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CRNPickerManagerTest {

    @Test
    public void propsReachTheWheelAndAPickedRowIsSentToJs() {
        ReactInstanceManager instanceManager = ReactInstanceManager.builder()
                .setApplication((Application) RuntimeEnvironment.getApplication())
                .addPackage(new ReactPackage() {
                    @Override
                    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                        return Collections.emptyList();
                    }

                    @Override
                    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                        return Arrays.<ViewManager>asList(new CRNPickerManager());
                    }
                })
                .build();
        instanceManager.createReactContextInBackground();
        UIManagerModule uiManager = instanceManager.getCurrentReactContext().getNativeModule(UIManagerModule.class);

        WritableNativeMap props = new WritableNativeMap();
        WritableNativeArray items = new WritableNativeArray();
        for (String label : new String[]{"Economy", "Business", "First"}) {
            WritableNativeMap item = new WritableNativeMap();
            item.putString("label", label);
            items.pushMap(item);
        }
        props.putArray("items", items);
        props.putInt("selected", 1);
        props.putString("selectTextColor", "#FF0000");
        props.putBoolean("wrapSelector", false);
        uiManager.createView(21, "CRNPicker", 1, props);
        uiManager.dispatchViewUpdates();

        CRNPicker picker = (CRNPicker) uiManager.getUIViewOperationQueue().getNativeViewHierarchyManager().resolveView(21);
        assertEquals(3, picker.getAdapter().getItemsCount());
        assertEquals("First", picker.getAdapter().getItem(2));
        assertEquals(1, picker.getCurrentItem());
        assertEquals(Color.RED, picker.getSelectedTextColor());

        // no wrapping: a drag past the last row stops on it
        picker.scrollBy(5);

        assertEquals(2, picker.getCurrentItem());
        CatalystInstanceImpl.JSCall call = ((CatalystInstanceImpl) instanceManager.getCatalystInstance()).getJSCalls().get(0);
        assertEquals("receiveEvent", call.method);
        assertEquals(21, call.args[0]);
        assertEquals("topSelect", call.args[1]);
        assertEquals(2, ((ReadableMap) call.args[2]).getInt("position"));
    }
}
