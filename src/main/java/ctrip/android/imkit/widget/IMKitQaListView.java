/*
 * Lays out a list of AIQModel questions as a horizontally scrolling row of columns of single-line
 * text items, with an indicator below when the list needs more than one column. The first setData
 * with a non-empty list builds the tree: an InnerScrollView holding a ContentLayout of columns and
 * dividers, then the indicator. Later setData calls rebuild the columns in place. ContentLayout
 * sets each column's width to a share of its visible width just before drawing. InnerScrollView
 * reports scroll changes to ScrollObserver, which turns them into indicator progress. Tapping an
 * item passes its AIQModel to the OnItemClickListener. Every method first asks ASMUtils for a
 * dispatcher by key and index; if one exists, it takes the call and the body is skipped.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class IMKitQaListView extends LinearLayout implements View.OnClickListener {

    /**
     * The number of items per column used when the qa_column_item_size attribute is absent.
     */
    private final int DEFAULT_COLUMN_LIST_SIZE = 5;
    private List<AIQModel> mQaList;
    private int mColumnItemSize;
    private int mDividerVerticalMargin;
    private int mDividerColor;
    /**
     * The share of the visible width each column takes when there is more than one column. The
     * default 0.75 leaves part of the next column in view.
     */
    private float mDividerPosition;
    private int mItemTextSize;
    private int mItemTextColor;
    private int mIndicatorColor;
    private int mIndicatorProgressColor;
    private int mIndicatorHeight;
    /**
     * Created together with the scroll view and kept so that an indicator built later can be
     * linked to it.
     */
    private ScrollObserver mScrollObserver;
    private IMKitQaListIndicatorView mIndicatorView;
    private OnItemClickListener mItemClickListener;
    /**
     * Null until the first non-empty setData. Whether it is null decides if setData builds the
     * view or rebuilds it.
     */
    private ContentLayout contentLayout;

    public IMKitQaListView(Context context) {
        super(context);
        init(context, null);
    }

    public IMKitQaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IMKitQaListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onClick(View v) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[]{v}, this);
            return;
        }
        // Items carry their AIQModel as a tag, set in createItems. The instanceof check also
        // rejects null, and clicks are dropped while no listener is set.
        Object tag = v.getTag();
        if (tag != null && tag instanceof AIQModel) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick((AIQModel) tag);
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 2);
        if (dispatcher != null) {
            dispatcher.accessFunc(2, new Object[]{context, attrs}, this);
            return;
        }
        // Forced to vertical so the scroll view sits above the indicator; the override below
        // rejects any other orientation.
        setOrientation(LinearLayout.VERTICAL);
        TypedArray ta = null;
        try {
            // With null attrs, as from the one-argument constructor, each get below returns its
            // default. If reading throws, the fields not yet read keep their zero values; recycle
            // in finally runs either way.
            ta = context.obtainStyledAttributes(attrs, R.styleable.IMKitQaListView);
            mColumnItemSize = ta.getInt(R.styleable.IMKitQaListView_qa_column_item_size, DEFAULT_COLUMN_LIST_SIZE);
            mDividerVerticalMargin = ta.getDimensionPixelSize(R.styleable.IMKitQaListView_qa_divider_vertical_margin, dp2px(8));
            mDividerColor = ta.getColor(R.styleable.IMKitQaListView_qa_divider_color, Color.parseColor("#DBDBDB"));
            mDividerPosition = ta.getFloat(R.styleable.IMKitQaListView_qa_divider_position, 0.75f);
            mItemTextSize = ta.getDimensionPixelSize(R.styleable.IMKitQaListView_qa_item_text_size, sp2px(14));
            mItemTextColor = ta.getColor(R.styleable.IMKitQaListView_qa_item_text_color, Color.parseColor("#333333"));
            mIndicatorColor = ta.getColor(R.styleable.IMKitQaListView_qa_indicator_color, Color.parseColor("#E8E8E8"));
            mIndicatorProgressColor = ta.getColor(R.styleable.IMKitQaListView_qa_indicator_progress_color, Color.parseColor("#808080"));
            mIndicatorHeight = ta.getDimensionPixelSize(R.styleable.IMKitQaListView_qa_indicator_height, dp2px(5));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }

    }

    public void setData(List<AIQModel> qaList) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 3);
        if (dispatcher != null) {
            dispatcher.accessFunc(3, new Object[]{qaList}, this);
            return;
        }
        // The first call, or any call made while nothing has been built yet, takes the build path
        // with whatever list is given.
        if (contentLayout == null) {
            mQaList = qaList;
            createQaList();
        } else {
            // Later calls rebuild only for a non-null list that is a different instance. Passing
            // null, or the same list after changing it in place, leaves the view unchanged.
            if (qaList != null && qaList != mQaList) {
                List<AIQModel> oldList = mQaList;
                mQaList = qaList;
                updateQaList(oldList, mQaList);
            }
        }
    }

    private void updateQaList(List<AIQModel> oldList, List<AIQModel> qaList) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 4);
        if (dispatcher != null) {
            dispatcher.accessFunc(4, new Object[]{oldList, qaList}, this);
            return;
        }

        if (contentLayout != null) {
            contentLayout.removeAllViews();
            // The columns are rebuilt from scratch, and fraction is recomputed because the new
            // list may now fit in one column (fraction 1) or need several.
            contentLayout.fraction = mQaList.size() <= mColumnItemSize ? 1 : mDividerPosition;
            // Registers a fresh one-shot pre-draw listener so the new columns get their widths;
            // the earlier listener removed itself after its first run.
            contentLayout.init();
            createItems(contentLayout);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 5);
        if (dispatcher != null) {
            dispatcher.accessFunc(5, new Object[0], this);
            return;
        }
        // 重置 indicator
        boolean needResetIndicator = mQaList.size() > mColumnItemSize;

        // An indicator is needed only when the items overflow one column; otherwise any existing
        // indicator is hidden.
        if (needResetIndicator) {
            if (mIndicatorView == null) {
                // 创建 mIndicatorView
                createIndicator();
            } else {
                // 刷新 mIndicatorView
                int size = mQaList.size();
                // This is the ceiling of size / column size: 12 items at 5 per column give 2, and
                // the remainder 2 raises it to 3 segments.
                int indicatorSize = size / mColumnItemSize;
                indicatorSize = size % mColumnItemSize != 0 ? indicatorSize + 1 : indicatorSize;

                // Shown again in case an earlier, shorter list hid it.
                mIndicatorView.setVisibility(VISIBLE);
                mIndicatorView.setSize(indicatorSize);
                mIndicatorView.postInvalidate();
            }

        } else {
            if (mIndicatorView != null) {
                // Hidden with GONE rather than removed, so a later, longer list can reuse it
                // through the branch above.
                mIndicatorView.setVisibility(GONE);
            }
        }
    }

    private void createQaList() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 6);
        if (dispatcher != null) {
            dispatcher.accessFunc(6, new Object[0], this);
            return;
        }
        // A null or empty list builds nothing, so contentLayout stays null and the next setData
        // takes the build path again.
        if (mQaList != null && mQaList.size() > 0) {
            // The content must be built first: it creates mScrollObserver, which createIndicator
            // then links to the new indicator.
            createContent();
            createIndicator();
        }
    }

    private void createContent() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 7);
        if (dispatcher != null) {
            dispatcher.accessFunc(7, new Object[0], this);
            return;
        }
        float fraction = mDividerPosition;
        // When every item fits in one column, that column takes the full visible width.
        if (mQaList.size() <= mColumnItemSize) {
            fraction = 1;
        }

        InnerScrollView scrollView = new InnerScrollView(getContext());
        mScrollObserver = new ScrollObserver();
        scrollView.setOnScrollListener(mScrollObserver);
        // fillViewport stretches the row to at least the scroll view's width, so with fraction 1 a
        // single column spans it.
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setHorizontalScrollBarEnabled(false);
        // Added first, so in this vertical layout it sits above the indicator added later.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentLayout = new ContentLayout(getContext(), fraction);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(contentLayout, params);
        createItems(contentLayout);
    }

    private void createItems(ContentLayout contentLayout) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 8);
        if (dispatcher != null) {
            dispatcher.accessFunc(8, new Object[]{contentLayout}, this);
            return;
        }

        final int size = mQaList.size();
        LinearLayout columnLayout = null;
        // One params object is shared by every column and another by every item. resetWidth later
        // writes the column width into the shared one, so all columns end up the same width.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {

            // A new column starts every mColumnItemSize items: with 5 per column, items 0, 5 and
            // 10 open columns.
            if (i % mColumnItemSize == 0) {
                // 创建容器
                columnLayout = new LinearLayout(getContext());
                columnLayout.setOrientation(LinearLayout.VERTICAL);
                // The divider is added right after its column, so the row alternates column,
                // divider, column.
                contentLayout.addView(columnLayout, contentParams);
                // 创建分隔符 最后一组不显示分隔符
                createDivider(contentLayout, i, size);
            }

            IMTextView textView = new IMTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemTextSize);
            textView.setTextColor(mItemTextColor);
            // 16dp of left padding and 8dp/4dp of top/bottom padding; the right edge relies on the
            // ellipsis for long text.
            textView.setPadding(dp2px(16), dp2px(8), 0, dp2px(4));

            AIQModel question = mQaList.get(i);
            textView.setText(question.questionStr);
            // The tag is what onClick reads to find the tapped question.
            textView.setTag(question);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Clicks go to this view's onClick, which forwards them to mItemClickListener.
            textView.setOnClickListener(this);
            // columnLayout is never null here, because index 0 always opens a column first.
            columnLayout.addView(textView, columnParams);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 9);
        if (dispatcher != null) {
            dispatcher.accessFunc(9, new Object[]{itemClickListener}, this);
            return;
        }
        this.mItemClickListener = itemClickListener;
    }

    private void createDivider(ContentLayout contentLayout, int position, int size) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 10);
        if (dispatcher != null) {
            dispatcher.accessFunc(10, new Object[]{contentLayout, position, size}, this);
            return;
        }
        // Skips the last column. With 12 items at 5 per column, the last item is in group 11 / 5 =
        // 2. The columns opened at 0 and 5 (groups 0 and 1) get a divider, and the one opened at
        // 10 does not.
        if (position / mColumnItemSize != (size - 1) / mColumnItemSize) {
            View view = new View(getContext());
            view.setBackgroundColor(mDividerColor);
            // 0.5dp is rounded by dp2px: at density 3 it is 1.5 + 0.5, which gives 2px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(0.5f), LinearLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = params.bottomMargin = mDividerVerticalMargin;
            contentLayout.addView(view, params);
        }
    }

    private void createIndicator() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 11);
        if (dispatcher != null) {
            dispatcher.accessFunc(11, new Object[0], this);
            return;
        }

        // Only built when the items overflow one column; the segment count uses the same ceiling
        // as updateIndicator.
        if (mQaList.size() > mColumnItemSize) {
            // 创建 mIndicatorView
            int size = mQaList.size();
            int indicatorSize = size / mColumnItemSize;
            indicatorSize = size % mColumnItemSize != 0 ? indicatorSize + 1 : indicatorSize;

            IMKitQaListIndicatorView indicatorView = new IMKitQaListIndicatorView(getContext());
            // The track has a fixed width of 120dp and takes its height from qa_indicator_height.
            LayoutParams params = new LayoutParams(dp2px(120), mIndicatorHeight);


            params.topMargin = dp2px(8);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            indicatorView.setIndicatorColor(mIndicatorColor);
            indicatorView.setIndicatorProgressColor(mIndicatorProgressColor);
            indicatorView.setSize(indicatorSize);
            mIndicatorView = indicatorView;
            addView(indicatorView, params);

            // Linking the indicator to the observer lets scroll events drive its progress; without
            // it, the indicator would stay at progress 0.
            if (mScrollObserver != null) {
                mScrollObserver.setIndicatorView(mIndicatorView);
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 12);
        if (dispatcher != null) {
            dispatcher.accessFunc(12, new Object[]{orientation}, this);
            return;
        }
        // Only VERTICAL is accepted; any other value throws.
        if (orientation != LinearLayout.VERTICAL) {
            throw new RuntimeException("orientation must be horizontal");
        } else {
            super.setOrientation(orientation);
        }
    }

    private int dp2px(float dp) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 13);
        if (dispatcher != null) {
            return (Integer) dispatcher.accessFunc(13, new Object[]{dp}, this);
        }
        final float density = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 8dp at density 1.5
        // becomes 12px.
        return (int) (dp * density + 0.5F);
    }

    private int sp2px(float sp) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ada3be5b4c08c01ac7071bad1e165ae8", 14);
        if (dispatcher != null) {
            return (Integer) dispatcher.accessFunc(14, new Object[]{sp}, this);
        }
        final float scale = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so item text grows with the system text
        // size setting.
        return (int) (sp * scale + 0.5f);
    }

    /**
     * A horizontal scroll view that reports each scroll change to a single listener.
     */
    private static class InnerScrollView extends HorizontalScrollView {

        private OnScrollListener mScrollListener;

        public InnerScrollView(Context context) {
            super(context);
        }

        public void setOnScrollListener(OnScrollListener listener) {
            IChangeDispatcher dispatcher = ASMUtils.getInterface("fe86849aa3dbabf6a5c6cf16e22f7c4f", 1);
            if (dispatcher != null) {
                dispatcher.accessFunc(1, new Object[]{listener}, this);
                return;
            }
            this.mScrollListener = listener;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            IChangeDispatcher dispatcher = ASMUtils.getInterface("fe86849aa3dbabf6a5c6cf16e22f7c4f", 2);
            if (dispatcher != null) {
                dispatcher.accessFunc(2, new Object[]{l, t, oldl, oldt}, this);
                return;
            }
            super.onScrollChanged(l, t, oldl, oldt);
            if (mScrollListener != null) {
                // getChildAt(0) is the ContentLayout added in createContent, the one child a
                // HorizontalScrollView holds. The listener receives the scroll offset, this view's
                // width and the content width, in that order.
                mScrollListener.onScroll(l, getMeasuredWidth(), getChildAt(0).getMeasuredWidth());
            }
        }
    }

    /**
     * A row of columns that, once before each draw following init, sets every column's width to
     * fraction of its own visible width.
     */
    private class ContentLayout extends LinearLayout {
        /**
         * The share of the visible width given to each column: 1 for a single column, otherwise
         * mDividerPosition.
         */
        private float fraction;

        public ContentLayout(Context context, float fraction) {
            super(context);
            this.fraction = fraction;
            init();
        }

        public void init() {
            IChangeDispatcher dispatcher = ASMUtils.getInterface("9ec589ece61acf331c96f3aa101a505a", 1);
            if (dispatcher != null) {
                dispatcher.accessFunc(1, new Object[0], this);
                return;
            }
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("ef4c61f5e8f1ee5add95f2a625cd3b4f", 1);
                    if (dispatcher != null) {
                        return (Boolean) dispatcher.accessFunc(1, new Object[0], this);
                    }
                    // The listener removes itself first so the resize runs only once per init
                    // call; returning true lets this frame draw.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    resetWidth();
                    return true;
                }
            });
        }

        private void resetWidth() {
            IChangeDispatcher dispatcher = ASMUtils.getInterface("9ec589ece61acf331c96f3aa101a505a", 2);
            if (dispatcher != null) {
                dispatcher.accessFunc(2, new Object[0], this);
                return;
            }
            int childCount = getChildCount();
            Rect rect = new Rect();
            // Uses the visible on-screen rect, so the result depends on the view being attached
            // and shown; a row clipped by its parent yields a smaller width.
            getGlobalVisibleRect(rect);
            int measuredWidth = rect.width();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // Only LinearLayout children are columns, so the divider Views keep their 0.5dp
                // width. For example, a visible width of 400 with fraction 0.75 gives each column
                // 300px.
                if (child instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) child;
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    params.width = (int) (measuredWidth * fraction);
                    layout.setLayoutParams(params);
                }
            }
        }
    }
    /**
     * Receives scroll updates from InnerScrollView: the scroll offset, the viewport width and the
     * content width.
     */
    public interface OnScrollListener {
        void onScroll(float currentWidth, int globalWidth, int scrollViewWidth);
    }

    /**
     * Turns scroll offsets into indicator progress; it does nothing until setIndicatorView has
     * been called.
     */
    private static class ScrollObserver implements OnScrollListener {
        private IMKitQaListIndicatorView indicatorView;

        public void setIndicatorView(IMKitQaListIndicatorView indicatorView) {
            IChangeDispatcher dispatcher = ASMUtils.getInterface("f637556b1d74b7d0db4632ca2789efee", 1);
            if (dispatcher != null) {
                dispatcher.accessFunc(1, new Object[]{indicatorView}, this);
                return;
            }
            this.indicatorView = indicatorView;
        }

        @Override
        public void onScroll(float pxWidth, int globalWidth, int scrollViewWidth) {
            IChangeDispatcher dispatcher = ASMUtils.getInterface("f637556b1d74b7d0db4632ca2789efee", 2);
            if (dispatcher != null) {
                dispatcher.accessFunc(2, new Object[]{pxWidth, globalWidth, scrollViewWidth}, this);
                return;
            }
            if (indicatorView != null) {
                // Progress is the offset divided by the scrollable range. With a viewport of 300,
                // content of 900 and an offset of 300, progress is 300 / (900 - 300) = 0.5. Here
                // globalWidth holds the viewport width and scrollViewWidth holds the content
                // width.
                indicatorView.setProgress(pxWidth * 1.0f / (scrollViewWidth - globalWidth));
            }
        }
    }
    /**
     * Receives the AIQModel of the tapped item.
     */
    public interface OnItemClickListener {
        void onItemClick(AIQModel question);
    }
}
