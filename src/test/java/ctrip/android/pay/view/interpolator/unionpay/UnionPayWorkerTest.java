package ctrip.android.pay.view.interpolator.unionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ctrip.foundation.FoundationContextHolder;

/**
 * The device pay ways the pay list request names: the UnionPay wallet when its app is installed,
 * then the phone brand's own pay while no device-pay query has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionPayWorkerTest {

    @Test
    public void payWaysFollowTheWalletAndTheBrand() {
        Context context = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(context);
        UnionPayWorker.IUnionPayWorker worker = UnionPayWorker.Companion.getIUnionPayWorker();
        String brand = Build.BRAND;
        try {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", "generic");
            checkPayWays(context, worker);
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
    }

    @Test
    public void theDevicePayQueryThreadEndsOnceAnswered() throws Exception {
        UnionPayWorker.IUnionPayWorker worker = UnionPayWorker.Companion.getIUnionPayWorker();
        ReflectionHelpers.setField(worker, "mSupportPayWayName", "Huawei Pay");
        worker.initSEPayInfo(RuntimeEnvironment.getApplication());
        // the query's error answer clears the name; the query thread should then end
        long end = System.currentTimeMillis() + 5000;
        while ((worker.isSupportHuaweiPay() || queryThreadAlive()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(worker.isSupportHuaweiPay());
        assertFalse(queryThreadAlive());
    }

    private static boolean queryThreadAlive() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(UnionPayWorker.class.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void checkPayWays(Context context, UnionPayWorker.IUnionPayWorker worker) {

        assertEquals("", worker.getAllSupportPayWays(context));
        assertFalse(worker.isSupportQuickPass(context));

        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.unionpay";
        shadowOf(context.getPackageManager()).installPackage(wallet);
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");

        assertEquals("SE UnionPay,Huawei Pay", worker.getAllSupportPayWays(context));
        assertTrue(worker.isSupportQuickPass(context));
        assertFalse(worker.isSupportHuaweiPay());
    }
}
