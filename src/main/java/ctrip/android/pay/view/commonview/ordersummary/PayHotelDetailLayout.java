/*
 * Shows hotel check-in, check-out, night and room text in a horizontal-style row inflated into
 * this LinearLayout. All three constructors end in init, which inflates the layout, caches the
 * four text views, and registers a global layout listener. After the first pass in which the room
 * text has a Layout, that listener checks whether the room text's last line is ellipsized. If so,
 * it sets a 10dp left margin on the checkout, night and room views, then removes itself. The
 * setters only put text into the cached views.
 */
package ctrip.android.pay.view.commonview.ordersummary;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.business.util.DeviceInfoUtil;

public class PayHotelDetailLayout extends LinearLayout {

    public static final int MARGIN = 10;

    private TextView tvCheckin;
    private TextView tvCheckout;
    private TextView tvNight;
    private TextView tvRoom;

    /**
     * Kept in a field so the listener can unregister itself by reference; it is null once the
     * check has run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    public PayHotelDetailLayout(Context context) {
        this(context, null);
    }

    public PayHotelDetailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayHotelDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path runs init exactly once, after the base LinearLayout is set up.
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 1) != null) {
            ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        // Inflating with this as root attaches the layout's children straight to this view, so
        // findViewById on the next lines searches them.
        inflate(getContext(), R.layout.pay_layout_hotel_detail, this);
        tvCheckin = findViewById(R.id.tv_checkin);
        tvCheckout = findViewById(R.id.tv_checkout);
        tvNight = findViewById(R.id.tv_night);
        tvRoom = findViewById(R.id.tv_room);

        // If the room text is ellipsized, add left margins to the trailing items (checked once)
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("f28aa121be5e3d01e4ed26d675c5ebe9", 1) != null) {
                    ASMUtils.getInterface("f28aa121be5e3d01e4ed26d675c5ebe9", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                Layout layout = tvRoom.getLayout();
                // No Layout yet means the text has not been measured; returning early keeps the
                // listener registered, so the next layout pass retries.
                if (layout == null) {
                    return;
                }
                int lines = layout.getLineCount();
                // Only the last line is tested, since that is where an ellipsis appears; zero
                // lines skips the margin change.
                if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                    adjustMargin();
                }
                // The check runs once, so text set after this pass does not change the margins
                // again.
                getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                onGlobalLayoutListener = null;
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Setters may be called before or after the one-time ellipsis check, but only text present at
     * that check affects the margins.
     */
    public void setCheckIn(CharSequence text) {
        if (ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 2) != null) {
            ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 2).accessFunc(2, new Object[]{text}, this);
            return;
        }
        tvCheckin.setText(text);
    }

    public void setCheckout(CharSequence text) {
        if (ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 3) != null) {
            ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 3).accessFunc(3, new Object[]{text}, this);
            return;
        }
        tvCheckout.setText(text);
    }

    public void setNight(CharSequence text) {
        if (ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 4) != null) {
            ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 4).accessFunc(4, new Object[]{text}, this);
            return;
        }
        tvNight.setText(text);
    }

    public void setRoom(CharSequence text) {
        if (ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 5) != null) {
            ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 5).accessFunc(5, new Object[]{text}, this);
            return;
        }
        tvRoom.setText(text);
    }

    /**
     * The check-in view keeps its margin, and the three views after it each get the same left
     * margin.
     */
    private void adjustMargin() {
        if (ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 6) != null) {
            ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 6).accessFunc(6, new Object[]{}, this);
            return;
        }
        adjustMargin(tvCheckout);
        adjustMargin(tvNight);
        adjustMargin(tvRoom);
    }

    private void adjustMargin(View view) {
        if (ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 7) != null) {
            ASMUtils.getInterface("18c4d2745fda773d00a9c21288796e4c", 7).accessFunc(7, new Object[]{view}, this);
            return;
        }
        // The cast expects LinearLayout parameters, as a child of this layout has.
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (lp != null) {
            // MARGIN is in dp and is turned into pixels for this device, then reapplied with
            // setLayoutParams so the change takes effect.
            lp.leftMargin = DeviceInfoUtil.getPixelFromDip((float) MARGIN);
            view.setLayoutParams(lp);
        }
    }

}
