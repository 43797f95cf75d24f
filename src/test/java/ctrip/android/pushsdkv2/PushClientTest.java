package ctrip.android.pushsdkv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.coloros.mcssdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import ctrip.android.pushsdkv2.manager.FlyMePushManager;
import ctrip.android.pushsdkv2.manager.OppoPushManager;
import ctrip.android.pushsdkv2.manager.PushManagerFactory;
import ctrip.android.pushsdkv2.manager.ViVoPushManager;
import ctrip.android.pushsdkv2.utils.StorageUtil;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

    private static void installPushService(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void initPicksTheVendorGetsItsTokenAndBroadcastsIt() {
        Application app = RuntimeEnvironment.getApplication();
        installPushService(app, "com.coloros.mcs");
        Bundle meta = new Bundle();
        meta.putString("OPPO_APP_KEY", "OPPO_key1");
        meta.putString("OPPO_APP_SECRET", "OPPO_secret1");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;

        final List<String> tokens = new ArrayList<>();
        PushClient.Instance.init(app);
        PushClient.Instance.setPushListener(new PushClient.PushListener() {
            @Override
            public void onToken(String token) {
                tokens.add(token);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, tokens.size());
        assertTrue(tokens.get(0).startsWith(PushClient.OP_PREFIX));
        assertEquals(tokens.get(0), StorageUtil.getPushToken(app));

        PushClient.Instance.closePush(app);
        assertTrue(PushManager.getInstance().isPaused());
        PushClient.Instance.openPush(app);
        assertTrue(!PushManager.getInstance().isPaused());
    }

    @Test
    public void brandsAreTriedInOrderAndUnknownDevicesHaveNoManager() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(PushManagerFactory.createPushManager(app));

        installPushService(app, "com.heytap.mcs");
        assertTrue(PushManagerFactory.createPushManager(app) instanceof OppoPushManager);
        ShadowBuild.setBrand("Meizu");
        assertTrue(PushManagerFactory.createPushManager(app) instanceof FlyMePushManager);
        ShadowBuild.setBrand("vivo");
        assertTrue(PushManagerFactory.createPushManager(app) instanceof OppoPushManager);
        shadowOf(app.getPackageManager()).deletePackage("com.heytap.mcs");
        assertTrue(PushManagerFactory.createPushManager(app) instanceof ViVoPushManager);
    }
}
