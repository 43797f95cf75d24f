package ctrip.android.reactnative.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.reactnative.CRNBaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CRNBusObjectTest {

    @Test
    public void crnUrlThroughBusOpensContainerThatStartsModuleWithProps() {
        BusManager.init(new BusInit());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "/rn_trip/_crn_config?CRNModuleName=TripList&CRNType=1&orderId=42";

        Object started = Bus.callData(from, CRNBusObject.START_CRN_CONTAINER, url, "{\"from\":\"home\"}");

        assertEquals(Boolean.TRUE, started);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        CRNBaseActivity container = (CRNBaseActivity) Robolectric
                .buildActivity(forceBaseContainer(intent), intent).setup().get();
        ShadowLooper.idleMainLooper();

        ReactRootView root = container.getCRNBaseFragment().getReactRootView();
        assertNotNull(root);
        assertEquals("TripList", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        assertEquals("42", props.getString("orderId"));
        assertEquals("{\"from\":\"home\"}", props.getString("param"));
    }

    @Test
    public void urlWithoutModuleNameOpensNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(CRNBusObject.startCRNContainer(from, "/rn_trip/_crn_config?CRNType=1&orderId=42", null));
        assertNull(Shadows.shadowOf(from).getNextStartedActivity());
    }

    /** The pre-render container extends the base one; both take the same intent. */
    @SuppressWarnings("unchecked")
    private static Class<? extends CRNBaseActivity> forceBaseContainer(Intent intent) {
        try {
            return (Class<? extends CRNBaseActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
