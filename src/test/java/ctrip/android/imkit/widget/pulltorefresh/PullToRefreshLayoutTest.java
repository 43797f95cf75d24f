package ctrip.android.imkit.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    /**
     * On the conversation list, pulling the list down past the header starts one refresh; a short
     * pull does not, and a completed refresh lets the list go back to the top.
     */
    @Test
    public void pullPastHeaderStartsOneRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.imkit_fragment_chat_list, null);
        activity.setContentView(page, new ViewGroup.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshLayout ptr = (PullToRefreshLayout) page.findViewById(R.id.chat_list_ptr_layout);
        View list = page.findViewById(R.id.chat_list_view);
        assertSame(list, ptr.getContentView());
        final List<PtrFrameLayout> refreshes = new ArrayList<>();
        ptr.setPtrListener(new PtrDefaultListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshes.add(frame);
            }
        });

        pullDown(ptr, 20);
        assertTrue(refreshes.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        pullDown(ptr, ptr.getHeaderHeight() * 3);
        assertEquals(1, refreshes.size());
        assertTrue(ptr.isRefreshing());
        assertTrue(list.getTop() > 0);

        ptr.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ptr.isRefreshing());
        assertEquals(0, list.getTop());
    }

    /**
     * Letting go after pulling the list past the header but short of the refresh offset starts
     * no refresh.
     */
    @Test
    public void releaseShortOfRefreshOffsetStartsNoRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.imkit_fragment_chat_list, null);
        activity.setContentView(page, new ViewGroup.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshLayout ptr = (PullToRefreshLayout) page.findViewById(R.id.chat_list_ptr_layout);
        View list = page.findViewById(R.id.chat_list_view);
        final List<PtrFrameLayout> refreshes = new ArrayList<>();
        ptr.setPtrListener(new PtrDefaultListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshes.add(frame);
            }
        });

        long t = SystemClock.uptimeMillis();
        float y = 100;
        send(ptr, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 0; i < 500 && list.getTop() <= ptr.getHeaderHeight(); i++) {
            y += 3;
            send(ptr, MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertTrue(list.getTop() > ptr.getHeaderHeight() && list.getTop() < ptr.getOffsetToRefresh());
        send(ptr, MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, y, 0));

        assertTrue(refreshes.isEmpty());
        assertFalse(ptr.isRefreshing());
    }

    /**
     * Pulling the list past the refresh offset and back above it shows the header's pull-down
     * prompt again, not the pull-to-refresh one.
     */
    @Test
    public void pullBackAboveRefreshOffsetRestoresPullDownPrompt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.imkit_fragment_chat_list, null);
        activity.setContentView(page, new ViewGroup.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshLayout ptr = (PullToRefreshLayout) page.findViewById(R.id.chat_list_ptr_layout);
        View list = page.findViewById(R.id.chat_list_view);
        TextView title = (TextView) ptr.getDefaultHeader().findViewById(R.id.ptr_header_tip_text);
        ptr.setPtrListener(new PtrDefaultListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });

        long t = SystemClock.uptimeMillis();
        float y = 100;
        send(ptr, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 0; i < 500 && list.getTop() <= ptr.getOffsetToRefresh(); i++) {
            y += 3;
            send(ptr, MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertEquals(activity.getString(R.string.cube_ptr_release_to_refresh), title.getText().toString());
        for (int i = 0; i < 500 && list.getTop() >= ptr.getOffsetToRefresh(); i++) {
            y -= 3;
            send(ptr, MotionEvent.obtain(t, t + 500 + i, MotionEvent.ACTION_MOVE, 100, y, 0));
        }

        assertEquals(activity.getString(R.string.cube_ptr_pull_down), title.getText().toString());
        send(ptr, MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, y, 0));
    }

    /** Load-more turned off and on again shows its footer below the list again. */
    @Test
    public void loadMoreEnabledAgainShowsFooterAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshLayout ptr = new PullToRefreshLayout(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        ptr.setContentView(list);
        ptr.setLoadMoreEnable(true);
        activity.setContentView(ptr, new ViewGroup.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
        View footer = (View) ptr.findViewById(R.id.ptr_footer_tip_text).getParent();
        assertEquals(View.VISIBLE, footer.getVisibility());

        ptr.setLoadMoreEnable(false);
        assertEquals(View.GONE, footer.getVisibility());
        ptr.setLoadMoreEnable(true);

        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    private static void pullDown(View view, int distance) {
        long t = SystemClock.uptimeMillis();
        float x = 100;
        float y = 100;
        send(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            send(view, MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + distance * i / 10f, 0));
        }
        send(view, MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + distance, 0));
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
