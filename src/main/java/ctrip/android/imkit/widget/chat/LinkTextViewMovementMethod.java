/*
 * Lets ClickableSpans in a TextView react only to short taps: a touch-down on a link records the
 * time, and the matching touch-up clicks the first span at that spot only when it comes within the
 * system long-press timeout. The instance from getInstance is shared, so its recorded down time is
 * shared too. Touches that miss every link, and all other actions, go to Touch.onTouchEvent for
 * scrolling.
 */
package ctrip.android.imkit.widget.chat;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

public class LinkTextViewMovementMethod extends LinkMovementMethod {
    static LinkTextViewMovementMethod sInstance;
    private long mLastActionDownTime;
    
    public static LinkTextViewMovementMethod getInstance() {
        // When ASMUtils returns an interface for this key and index, the call is handed to its
        // accessFunc and the code below is skipped; the same guard opens every method below.
        if (ASMUtils.getInterface("c8b61d5686d2e4aa8f1383297f86900e", 1) != null) {
            return (LinkTextViewMovementMethod) ASMUtils.getInterface("c8b61d5686d2e4aa8f1383297f86900e", 1).accessFunc(1, new Object[0], null);
        }
        
        // Created on the first call and reused after that.
        if (sInstance == null) {
            sInstance = new LinkTextViewMovementMethod();
        }

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (ASMUtils.getInterface("c8b61d5686d2e4aa8f1383297f86900e", 2) != null) {
            return (Boolean) ASMUtils.getInterface("c8b61d5686d2e4aa8f1383297f86900e", 2).accessFunc(2, new Object[]{widget, buffer, event}, this);
        }
        
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // The touch point is turned into layout coordinates: a tap at x=50 with 10 px left
            // padding and 20 px horizontal scroll maps to x=60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-length range at the offset gives the spans covering that character; when
            // several overlap, only links[0] is clicked.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links != null && links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // A press held longer than the long-press timeout is swallowed with no click:
                    // with a 500 ms timeout, an up 800 ms after the down returns true and skips
                    // onClick.
                    long diff = System.currentTimeMillis() - mLastActionDownTime;
                    int time = ViewConfiguration.getLongPressTimeout();
                    if (diff > time) {
                        return true;
                    }
                    links[0].onClick(widget);
                } else {
                    mLastActionDownTime = System.currentTimeMillis();
                }

                return true;
            }
        } else {
            return Touch.onTouchEvent(widget, buffer, event);
        }

        // No link under the touch: Touch still sees the event, but false is returned so it counts
        // as not handled here.
        Touch.onTouchEvent(widget, buffer, event);

        return false;
    }
}
