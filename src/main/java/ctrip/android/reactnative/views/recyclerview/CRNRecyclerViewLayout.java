/*
 * Hosts an LRecyclerView next to an optional alphabet index strip, drawn as one TextView of titles
 * separated by newlines. Touching the strip maps the touch Y to a title and looks up that title's
 * section in mapForSectionIndexTitles. It then asks the data source for the section's header
 * position and scrolls there after a short delay. The adapter reads hasAlphabetList so that it
 * does not defer renders while the strip is shown.
 */
package ctrip.android.reactnative.views.recyclerview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.R;
import ctrip.android.reactnative.views.recyclerview.xrecycler.recyclerview.LRecyclerView;
import ctrip.foundation.util.StringUtil;

public class CRNRecyclerViewLayout extends FrameLayout {

    private LRecyclerView recyclerView;

    private TextView alphabetButton;

    public CRNRecyclerViewLayout(Context context) {
        super(context);
        inflate(context, R.layout.crn_recycler_view_layout, this);

        recyclerView = (LRecyclerView) this.findViewById(R.id.list);
        alphabetButton = (TextView) this.findViewById(R.id.alphabetButton);

        // The strip stays hidden until setAlphabetList is called, so hasAlphabetList is false by
        // default.
        alphabetButton.setVisibility(GONE);

    }

    public LRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean hasAlphabetList() {
        return alphabetButton.getVisibility() == VISIBLE;
    }

    public void setAlphabetList(final RecyclerViewUpdater updater,
            final ReadableArray indexTitles, final ReadableMap mapForSectionIndexTitles) {
        alphabetButton.setVisibility(VISIBLE);

        // An empty title still gets its own line, so line i of the text stays aligned with the
        // index i that the touch mapping computes.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < indexTitles.size(); i++) {
            String text = indexTitles.getString(i);
            if (!StringUtil.isEmpty(text)) {
                sb.append(text);
            }
            if (i != indexTitles.size() - 1) {
                sb.append("\n");
            }
        }

        alphabetButton.setText(sb.toString());

        alphabetButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (updater.dataSource == null) {
                    return true;
                }

                try {
                    // Map the touch position to an index title
                    float height = (float) alphabetButton.getHeight();
                    // The strip height is split evenly between titles. With a height of 260px and
                    // 26 titles each title gets 10px, so a touch at y=125 maps to index 12.
                    // Touches above or below the strip are clamped to the first or last title.
                    float perHeight = height / indexTitles.size();
                    int index = (int) (event.getY() / perHeight);

                    if (index < 0) {
                        index = 0;
                    } else if (index >= indexTitles.size()) {
                        index = indexTitles.size() - 1;
                    }
                    String title = indexTitles.getString(index);
                    // A title with no section mapping consumes the touch without scrolling.
                    if (!mapForSectionIndexTitles.hasKey(title)) {
                        return true;
                    }

                    int sectionIndex = mapForSectionIndexTitles.getInt(title);
                    final int position =
                            updater.dataSource.getHeaderPosition(sectionIndex);

                    // A position of -1 means the data source has no header for that section.
                    if (position != -1) {
                        getRecyclerView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToPosition(position + 2);
                            }
                        }, 100);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning true consumes every event, including moves, so dragging along the
                // strip keeps jumping between sections.
                return true;
            }
        });

    }

    /**
     * Brings the target item to the top of the list. A target above the visible range is scrolled
     * to directly. A visible target is scrolled up by its top offset. A target below the range is
     * first only scrolled into view, so the second pass below aligns it. fakeLayout runs after
     * each scroll so that the visible positions reflect the new offset.
     */
    private void moveToPosition(int targetPosition) {

        LinearLayoutManager manager =
                (LinearLayoutManager) getRecyclerView().getLayoutManager();

        int currentFirstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();

        if (currentFirstPosition == targetPosition) {
            return;
        }

        if (targetPosition <= currentFirstPosition) {
            getRecyclerView().scrollToPosition(targetPosition);
        } else if (targetPosition <= lastPosition) {
            // The child index is relative to the first visible item: with item 10 first and a
            // target of 13, this reads child 3.
            View view = getRecyclerView()
                    .getChildAt(targetPosition - currentFirstPosition);
            int top = view.getTop();
            getRecyclerView().scrollBy(0, top);
        } else {
            getRecyclerView().scrollToPosition(targetPosition);
        }

        getRecyclerView().fakeLayout();

        // Align the target item to the top if it is not yet the first visible one
        currentFirstPosition = manager.findFirstVisibleItemPosition();

        // This second pass covers a target that scrollToPosition left visible but not at the top.
        if (currentFirstPosition != targetPosition) {
            View view = getRecyclerView()
                    .getChildAt(targetPosition - currentFirstPosition);
            int top = view.getTop();
            getRecyclerView().scrollBy(0, top);
            getRecyclerView().fakeLayout();
        }

    }

    public TextView getAlphabetButton() {
        return alphabetButton;
    }
}
