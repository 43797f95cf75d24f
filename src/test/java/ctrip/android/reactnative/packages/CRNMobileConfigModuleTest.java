package ctrip.android.reactnative.packages;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CRNMobileConfigModuleTest {

    @Test
    public void answersTheContentOfTheNamedCategoryAndEmptyForOthers() {
        CtripMobileConfigManager.CtripMobileConfigModel model = new CtripMobileConfigManager.CtripMobileConfigModel();
        model.configCategory = "CRNPreRenderConfig";
        model.configContent = "{\"enable\":true}";
        CtripMobileConfigManager.setLocalMobileConfig("CRNPreRenderConfig", model);
        CRNMobileConfigModule module = new CRNMobileConfigModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

        WritableNativeMap known = new WritableNativeMap();
        known.putString("category", "CRNPreRenderConfig");
        WritableNativeMap unknown = new WritableNativeMap();
        unknown.putString("category", "NoSuchCategory");
        WritableNativeMap notAString = new WritableNativeMap();
        notAString.putInt("category", 3);

        assertEquals("{\"enable\":true}", module.getMobileConfig(known));
        assertEquals("", module.getMobileConfig(unknown));
        assertEquals("", module.getMobileConfig(notAString));
    }
}
