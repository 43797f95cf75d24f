package ctrip.android.imkit.widget.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatListAdapter;
import ctrip.android.imkit.contract.ChatListContact;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SwipeLayoutTest {

    /**
     * A chat-list row dragged to the left opens on its delete button, which deletes that chat;
     * opening another row closes the first.
     */
    @Test
    public void draggedRowOpensOnDeleteAndOnlyOneRowStaysOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseContextUtil.setAppContext(activity.getApplicationContext());
        FoundationContextHolder.setContext(activity.getApplicationContext());
        final List<Object> deleted = new ArrayList<>();
        ChatListContact.IChatListPresenter presenter = (ChatListContact.IChatListPresenter) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ChatListContact.IChatListPresenter.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("deleteChat")) {
                        deleted.add(args[1]);
                    }
                    return null;
                });
        ChatListModel first = chat("alice");
        ChatListModel second = chat("bob");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ChatListAdapter(activity, Arrays.asList(first, second), presenter));
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();

        SwipeLayout row0 = (SwipeLayout) list.getChildAt(0).findViewById(R.id.sl_chat_list);
        SwipeLayout row1 = (SwipeLayout) list.getChildAt(1).findViewById(R.id.sl_chat_list);
        dragLeft(row0);
        assertEquals(SwipeLayout.Status.Open, row0.getOpenStatus());

        row0.findViewById(R.id.rl_chat_list_delete).performClick();
        assertEquals(1, deleted.size());
        assertSame(first, deleted.get(0));

        dragLeft(row1);
        assertEquals(SwipeLayout.Status.Open, row1.getOpenStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric draws no frames: step the first row's closing slide the way a frame would.
        row0.computeScroll();
        assertEquals(SwipeLayout.Status.Close, row0.getOpenStatus());
    }

    private static ChatListModel chat(String partnerId) {
        ChatListModel model = new ChatListModel();
        model.setType("chat");
        model.setPartnerId(partnerId);
        model.setTitle(partnerId);
        return model;
    }

    private static void dragLeft(SwipeLayout row) {
        View surface = row.getSurfaceView();
        float y = surface.getHeight() / 2f;
        float x = surface.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        send(row, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            send(row, MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        send(row, MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 400, y, 0));
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
