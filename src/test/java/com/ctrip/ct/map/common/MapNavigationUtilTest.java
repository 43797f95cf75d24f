package com.ctrip.ct.map.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.ctrip.ct.R;
import com.ctrip.ct.map.crnmap.model.MapNavigationModel;
import com.ctrip.ct.model.crn.CtripLatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class MapNavigationUtilTest {

    @Test
    public void installedBaiduMapIsOfferedAndOpenedWithTheRoute() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MapNavigationModel model = new MapNavigationModel(31.2304, 121.4737, "Office", 31.1443, 121.8083, "Airport",
                MapNavigationModel.BusinessType.NORMAL_TYPE, CtripLatLng.CTLatLngType.COMMON, "driving");
        List<String> picked = new ArrayList<>();
        MapNavigationUtil.getInstance(activity).popMapNavigationDialogV2(model, picked::add);

        // Only the installed app is listed; picking it opens Baidu Maps with both ends.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.content_list);
        assertEquals("百度地图", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);

        assertEquals(1, picked.size());
        assertEquals("BaiduMap", picked.get(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", intent.getPackage());
        String uri = intent.getDataString();
        assertTrue(uri, uri.startsWith("bdapp://map/direction?origin=latlng:31.2304,121.4737|name:Office")
                && uri.contains("&destination=latlng:31.1443,121.8083|name:Airport") && uri.contains("coord_type=gcj02"));
    }
}
