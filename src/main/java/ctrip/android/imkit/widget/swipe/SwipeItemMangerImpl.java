package ctrip.android.imkit.widget.swipe;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which rows of a swipe adapter are open across view recycling, one open row at a time:
 * opening a row closes the others.
 */
public class SwipeItemMangerImpl {

    public static final int INVALID_POSITION = -1;

    private final RecyclerSwipeAdapter<?> adapter;
    private int openPosition = INVALID_POSITION;
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public SwipeItemMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /** Attaches the row's SwipeLayout (found by the adapter's id) to this manager for position. */
    public void bind(View view, int position) {
        int resId = adapter.getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = view instanceof SwipeLayout && view.getId() == resId ? (SwipeLayout) view : (SwipeLayout) view.findViewById(resId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        Object tag = swipeLayout.getTag(resId);
        ValueBox box;
        if (tag instanceof ValueBox) {
            box = (ValueBox) tag;
        } else {
            box = new ValueBox(position);
            swipeLayout.addSwipeListener(box.listener);
            swipeLayout.setTag(resId, box);
            shownLayouts.add(swipeLayout);
        }
        box.position = position;
        if (openPosition == position) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    public void openItem(int position) {
        openPosition = position;
        adapter.notifyDataSetChanged();
    }

    public void closeItem(int position) {
        if (openPosition == position) {
            openPosition = INVALID_POSITION;
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isOpen(int position) {
        return openPosition == position;
    }

    public List<Integer> getOpenItems() {
        List<Integer> items = new ArrayList<>();
        if (openPosition != INVALID_POSITION) {
            items.add(openPosition);
        }
        return items;
    }

    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> layouts = new ArrayList<>();
        for (SwipeLayout s : shownLayouts) {
            if (s.getOpenStatus() != SwipeLayout.Status.Close) {
                layouts.add(s);
            }
        }
        return layouts;
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : shownLayouts) {
            if (s != layout) {
                s.close();
            }
        }
    }

    /** Closes every open row; true when one was open. */
    public boolean closeAllItems() {
        boolean wasOpen = openPosition != INVALID_POSITION;
        openPosition = INVALID_POSITION;
        for (SwipeLayout s : shownLayouts) {
            if (s.getOpenStatus() != SwipeLayout.Status.Close) {
                wasOpen = true;
                s.close();
            }
        }
        return wasOpen;
    }

    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    private class ValueBox {
        int position;
        final SwipeLayout.SwipeListener listener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                closeAllExcept(layout);
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                openPosition = position;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                if (openPosition == position) {
                    openPosition = INVALID_POSITION;
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        };

        ValueBox(int position) {
            this.position = position;
        }
    }
}
