package ctrip.android.pay.qrcode.component;

import static org.junit.Assert.assertEquals;

import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The QR pages poll through QRLooper: a callback that starts the looper again gets its next tick.
 */
@RunWith(RobolectricTestRunner.class)
public class QRLooperTest {

    @Test
    public void callbackThatStartsAgainGetsTheNextTick() {
        AtomicInteger ticks = new AtomicInteger();
        QRLooper[] looper = new QRLooper[1];
        looper[0] = new QRLooper(1000L, new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                ticks.incrementAndGet();
                looper[0].startPostDelayed();
            }
        });
        looper[0].startPostDelayed();
        ShadowLooper.idleMainLooper(1000L, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(1000L, TimeUnit.MILLISECONDS);
        assertEquals(2, ticks.get());
    }
}
