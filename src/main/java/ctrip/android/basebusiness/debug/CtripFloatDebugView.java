package ctrip.android.basebusiness.debug;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A floating debug button laid over a page: it can be dragged around, and a tap (a touch that
 * did not drag) opens the debug screen through its {@link OnOpenListener}.
 */
public class CtripFloatDebugView extends FrameLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    private final ImageView imageView;
    private final int touchSlop;
    private OnOpenListener onOpenListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public CtripFloatDebugView(Context context, int imageRes) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        imageView = new ImageView(context);
        imageView.setImageResource(imageRes);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        dragging = true;
                        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
                        params.leftMargin += (int) dx;
                        params.topMargin += (int) dy;
                        imageView.setLayoutParams(params);
                        downX = event.getRawX();
                        downY = event.getRawY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging && onOpenListener != null) {
                        onOpenListener.onOpen();
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    /** Places the button at the given top and left margins within this view. */
    public void setImageMargin(int top, int left) {
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.topMargin = top;
        params.leftMargin = left;
        imageView.setLayoutParams(params);
    }

    public void setOnOpenListener(OnOpenListener onOpenListener) {
        this.onOpenListener = onOpenListener;
    }
}
