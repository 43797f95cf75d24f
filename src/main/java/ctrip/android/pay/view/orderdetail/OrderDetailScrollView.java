/*
 * Extends ScrollView so that one outside listener hears every change of scroll position.
 * setScrollViewListener stores the listener. onScrollChanged lets the framework handle the scroll
 * first, then passes the new and old offsets on to that listener.
 */
package ctrip.android.pay.view.orderdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.miderel.patchdispatcher.ASMUtils;

public class OrderDetailScrollView extends ScrollView {

    /**
     * Only one listener is held, so a later set replaces the earlier one. Null turns off
     * forwarding.
     */
    private ScrollViewListener scrollViewListener = null;

    public OrderDetailScrollView(Context context) {
        super(context);
    }

    public OrderDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        // If ASMUtils returns a handler for this method's index, the argument goes to that handler
        // and the field is left as it was.
        if (ASMUtils.getInterface("920cfbaa89339b91680c98ab42bd4cbf", 1) != null) {
            ASMUtils.getInterface("920cfbaa89339b91680c98ab42bd4cbf", 1).accessFunc(1, new Object[]{scrollViewListener}, this);
            return;
        }

        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        if (ASMUtils.getInterface("920cfbaa89339b91680c98ab42bd4cbf", 2) != null) {
            ASMUtils.getInterface("920cfbaa89339b91680c98ab42bd4cbf", 2).accessFunc(2, new Object[]{new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this);
            return;
        }

        super.onScrollChanged(x, y, oldx, oldy);
        // The null check lets the view scroll with no listener attached. The listener also gets
        // this view, so one callback can serve several views.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(OrderDetailScrollView scrollView, int x, int y, int oldx, int oldy);
    }

}
