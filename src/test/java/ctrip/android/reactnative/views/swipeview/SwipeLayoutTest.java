package ctrip.android.reactnative.views.swipeview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwipeLayoutTest {

    /** A row dragged open while it is still sliding closed stays where the finger left it. */
    @Test
    public void dragDuringCloseAnimationIsNotOverriddenByIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeLayout row = new SwipeLayout(activity);
        row.setMaxRightLenght(200);
        row.addView(new View(activity), new ViewGroup.LayoutParams(200, 100));
        View surface = new View(activity);
        surface.setClickable(true);
        row.addView(surface, new ViewGroup.LayoutParams(400, 100));
        activity.setContentView(row, new ViewGroup.LayoutParams(400, 100));
        shadowOf(Looper.getMainLooper()).idle();
        row.open(false);

        row.close(true);
        long t = SystemClock.uptimeMillis();
        send(row, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 190, 50, 0));
        send(row, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 140, 50, 0));
        send(row, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 0, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(-200f, surface.getTranslationX(), 0f);
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
