package ctrip.android.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.stubs.server.SOAHttpServerStub;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** From the start, a Java crash that CrashEngine captures goes to CrashLogService, which uploads it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class CrashLogServiceStartTest {

    @Test
    public void crashIsUploadedByTheServiceTheAppStarts() throws Exception {
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.set(e));
        try (SOAHttpServerStub server = CtripCrashManagerTest.crashServer()) {
            AppHost.startApplication();
            CtripCrashManagerTest.await(server, "/crash/heartBeat.json");

            IllegalStateException boom = new IllegalStateException("boom at the start");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), boom);
            assertEquals(boom, passedOn.get());
            shadowOf(Looper.getMainLooper()).idle();

            SOAHttpServerStub.Request upload = CtripCrashManagerTest.await(server, "/crash/upload.json");
            assertTrue(CtripCrashManagerTest.uploadedCrash(upload).getString("crashContent").contains("boom at the start"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }
}
