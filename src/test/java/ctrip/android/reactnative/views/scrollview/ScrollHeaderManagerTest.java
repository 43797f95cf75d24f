package ctrip.android.reactnative.views.scrollview;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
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
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ScrollHeaderManagerTest {

    @Test
    public void createViewAppliesReactPropsAndLayoutToARealHeader() {
        ReactInstanceManager instanceManager = ReactInstanceManager.builder()
                .setApplication((Application) RuntimeEnvironment.getApplication())
                .addPackage(new ReactPackage() {
                    @Override
                    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                        return Collections.emptyList();
                    }

                    @Override
                    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                        return Arrays.<ViewManager>asList(new ScrollHeaderManager());
                    }
                })
                .build();
        instanceManager.createReactContextInBackground();
        UIManagerModule uiManager = instanceManager.getCurrentReactContext().getNativeModule(UIManagerModule.class);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;

        WritableNativeMap props = new WritableNativeMap();
        props.putDouble("width", 200);
        props.putDouble("height", 80);
        props.putBoolean("enable", false);
        props.putDouble("touchOffFactor", 0.5);
        props.putDouble("maxPullFactor", 0.9);
        uiManager.createView(12, "CRNScrollHeaderView", 1, props);
        uiManager.dispatchViewUpdates();

        ScrollHeader header = (ScrollHeader) uiManager.getUIViewOperationQueue().getNativeViewHierarchyManager().resolveView(12);
        assertEquals(12, header.getId());
        assertFalse(header.enableRefresh());
        int height = Math.round(80 * density);
        assertEquals(height, header.getMeasuredHeight());
        assertEquals((int) (height * 0.5), header.getReleaseHeight());
        assertEquals((int) (height * 0.9), header.getMaxPullHeight());

        // a state change reaches JS as a direct event on the view's tag
        header.onHeaderStateChange(2);
        CatalystInstanceImpl.JSCall call = ((CatalystInstanceImpl) instanceManager.getCatalystInstance()).getJSCalls().get(0);
        assertEquals("receiveEvent", call.method);
        assertEquals(12, call.args[0]);
        assertEquals("onHeaderStateChange", call.args[1]);
        assertEquals("2", ((ReadableMap) call.args[2]).getString("state"));
    }

    /** Read before its size arrives, a header uses 72px, then its real height once measured. */
    @Test
    public void releaseHeightUsesRealHeightAfterAnEarlyRead() {
        ScrollHeader header = new ScrollHeader(RuntimeEnvironment.getApplication());
        assertEquals(54, header.getReleaseHeight());
        header.update(100, 200);
        header.measure(0, 0);
        assertEquals(150, header.getReleaseHeight());
        assertEquals(199, header.getMaxPullHeight());
    }
}
