package ctrip.android.view.slideviewlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ctrip.android.view.slideviewlib.ViewSlideListener;

@RunWith(RobolectricTestRunner.class)
public class CTSlideViewTest {

    @Test
    public void aFailedDragIsNotPartOfTheNextDragsTrack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CTSlideView slider = new CTSlideView(activity);
        final int[] trackSize = {-1};
        slider.setViewSlideListener(new ViewSlideListener() {
            public void viewSlideFinish(String slidingTime, ArrayList<Point> slideLocList) {
                trackSize[0] = slideLocList.size();
            }
        });
        slider.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 600, 100);
        // slid half way and let go: it falls back
        slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        slider.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 50, 0));
        slider.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 50, 0));
        // slid to the end in two moves
        slider.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 10, 50, 0));
        slider.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 300, 50, 0));
        slider.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 700, 50, 0));
        assertEquals(2, trackSize[0]);
    }

    @Test
    public void aWrapContentSliderCanBeSlidToTheEnd() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        CTSlideView slider = new CTSlideView(controller.get());
        final int[] finished = {0};
        slider.setViewSlideListener(new ViewSlideListener() {
            public void viewSlideFinish(String slidingTime, ArrayList<Point> slideLocList) {
                finished[0]++;
            }
        });
        slider.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        slider.layout(0, 0, slider.getMeasuredWidth(), slider.getMeasuredHeight());
        // the press lands on the handle, half way is not the end, and the end is
        assertTrue(slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0)));
        slider.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 50, 0));
        assertEquals(0, finished[0]);
        slider.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 700, 50, 0));
        assertEquals(1, finished[0]);
        controller.pause().stop().destroy();
    }
}
