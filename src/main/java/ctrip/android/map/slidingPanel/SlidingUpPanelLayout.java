package ctrip.android.map.slidingPanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout of two children: the main content (first) and a panel (second) that slides up over
 * it from the bottom. The panel shows panelHeight pixels when COLLAPSED, anchorPoint of the
 * free height when ANCHORED, all of it when EXPANDED and nothing when HIDDEN. A drag on the panel
 * moves it; on release it settles on the nearest state. A tap on the panel's head (without a
 * drag) is reported to the drag-view click listener.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public interface OnDragViewClick {
        void onDragViewClick(View dragView);
    }

    private final List<PanelSlideListener> listeners = new CopyOnWriteArrayList<>();
    private OnDragViewClick dragViewClick;
    private PanelState state = PanelState.COLLAPSED;
    private int panelHeight;
    private float anchorPoint = 1f;
    /** 0 = collapsed, 1 = expanded. */
    private float slideOffset;
    private View scrollableView;
    private float downY;
    private float downOffset;
    private boolean dragging;
    private final int touchSlop;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        panelHeight = (int) (68 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        listeners.remove(listener);
    }

    public void setOnDragViewClick(OnDragViewClick click) {
        dragViewClick = click;
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public float getAnchorPoint() {
        return anchorPoint;
    }

    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
        }
    }

    public void setScrollableView(View view) {
        scrollableView = view;
    }

    public View getScrollableView() {
        return scrollableView;
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        if (newState == null || newState == PanelState.DRAGGING) {
            return;
        }
        float offset;
        switch (newState) {
            case EXPANDED:
                offset = 1f;
                break;
            case ANCHORED:
                offset = anchorPoint;
                break;
            case HIDDEN:
                offset = -1f;
                break;
            default:
                offset = 0f;
        }
        moveTo(offset);
        changeState(newState);
    }

    private void changeState(PanelState newState) {
        if (newState == state) {
            return;
        }
        PanelState previous = state;
        state = newState;
        for (PanelSlideListener l : listeners) {
            l.onPanelStateChanged(getPanel(), previous, newState);
        }
    }

    private void moveTo(float offset) {
        slideOffset = offset;
        requestLayout();
        for (PanelSlideListener l : listeners) {
            l.onPanelSlide(getPanel(), offset);
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** Top of the panel for an offset: collapsed shows panelHeight, expanded fills the layout. */
    private int panelTop(float offset) {
        int h = getMeasuredHeight();
        if (offset < 0) {
            return h;
        }
        int free = Math.max(0, h - panelHeight);
        return (int) (h - panelHeight - offset * free);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = i == 1 ? panelTop(slideOffset) : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private boolean onPanel(float y) {
        View panel = getPanel();
        return panel != null && state != PanelState.HIDDEN && y >= panelTop(slideOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downOffset = slideOffset;
            dragging = false;
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && onPanel(downY) && Math.abs(ev.getY() - downY) > touchSlop) {
            // While the panel is expanded, an inner scrollable view keeps upward drags, and downward ones while it is scrolled.
            if (state == PanelState.EXPANDED && scrollableView != null && (ev.getY() < downY || scrollableView.canScrollVertically(-1))) {
                return false;
            }
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = slideOffset;
                dragging = false;
                return onPanel(downY);
            case MotionEvent.ACTION_MOVE: {
                if (!dragging && Math.abs(ev.getY() - downY) <= touchSlop) {
                    return true;
                }
                dragging = true;
                int free = Math.max(1, getMeasuredHeight() - panelHeight);
                float offset = Math.max(0f, Math.min(1f, Math.max(0f, downOffset) + (downY - ev.getY()) / free));
                changeState(PanelState.DRAGGING);
                moveTo(offset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    if (dragViewClick != null && onPanel(downY)) {
                        dragViewClick.onDragViewClick(getPanel());
                    }
                    return true;
                }
                dragging = false;
                float[] stops = {0f, anchorPoint, 1f};
                PanelState[] states = {PanelState.COLLAPSED, PanelState.ANCHORED, PanelState.EXPANDED};
                int best = 0;
                for (int i = 1; i < stops.length; i++) {
                    if (Math.abs(stops[i] - slideOffset) < Math.abs(stops[best] - slideOffset)) {
                        best = i;
                    }
                }
                setPanelState(states[best]);
                return true;
            default:
                return false;
        }
    }
}
