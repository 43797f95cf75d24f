/*
 * A CompoundButton that shows a selector drawable as its left compound drawable and lets the user
 * set the checked state either by tapping it or by dragging across it. The constructor installs an
 * OnTouchListener that feeds every event to a GestureDetector. The inner listener's onScroll sets
 * the state and raises the shared dragged flag. The touch listener clears that flag on each DOWN
 * and reads it on UP, so the view's own click handling cannot toggle the state back after a drag.
 * Every method except the constructors first asks ASMUtils.getInterface for a handler under a key
 * and index; when one is returned, the call goes to it and the method's own body is skipped.
 */
package ctrip.android.basebusiness.ui.switchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;

public class CtripSimpleSwitch extends CompoundButton {

    public enum SwitchColor {
        Green,
        Blue
    }
	/**
	 * Pixel distance that a horizontal drag must exceed in onScroll before it changes the state.
	 */
	private static final int SWIPE_MIN_DISTANCE = 8;
    private static final int SWIPE_MAX_OFF_PATH = 240;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;
    
	private GestureDetector gestureDetector;
    private View.OnTouchListener gestureListener;
    /**
     * True once onScroll has changed the state during the current gesture.
     */
    private boolean dragged;
    
	public CtripSimpleSwitch(Context context) {
		this(context, null);
	}

	public CtripSimpleSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Passes the inherited state through the overridden setChecked, so a handler returned by
		// ASMUtils for that method also sees the initial state.
		setChecked(isChecked());

		setEnabled(true);
		setClickable(true);
		setFocusable(true);
		// setCompoundDrawables draws nothing until bounds are set, so the selector is sized here
		// to 44 by 24 dp converted to pixels.
		Drawable d = getResources().getDrawable(R.drawable.common_ico_switch_selector);
		if (d != null) {
	        d.setBounds(0, 0, DeviceUtil.getPixelFromDip(44.0f), DeviceUtil.getPixelFromDip(24.0f));
	        this.setCompoundDrawables(d, null, null, null);
		}

		gestureDetector = new GestureDetector(context, new CtripSimpleSwitchGestureDetector());
        gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("61f7c90b670c538fa11c45f3fabfe69b", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("61f7c90b670c538fa11c45f3fabfe69b", 1).accessFunc(1, new Object[]{v, event}, this)).booleanValue();
                }
                // Each gesture starts undragged; without this reset, a drag in an earlier gesture
                // would turn the next plain tap's release into a cancel.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragged = false;
                }
                // When this returns false, the view's own onTouchEvent still runs afterwards,
                // which is how an ordinary tap reaches CompoundButton and toggles the state.
                boolean handled = gestureDetector.onTouchEvent(event);
                if (dragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A drag already set the state, so the view gets a cancel instead of the
                    // release and does not toggle it back.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    v.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                return handled;
            }
        };
        setOnTouchListener(gestureListener);
		
	}
	
	  /**
	   * Applies the same 44 by 24 dp sizing as the constructor, so switching colours keeps the
	   * widget the same size.
	   */
	  public void setSwitchColor(SwitchColor color) {
	        if (ASMUtils.getInterface("f6d73c25937ff1051bd3c4465a625ef8", 1) != null) {
	            ASMUtils.getInterface("f6d73c25937ff1051bd3c4465a625ef8", 1).accessFunc(1, new Object[]{color}, this);

	            return;
	        }
	        // Anything other than Blue falls back to the default (green) selector
	        Drawable d = getResources().getDrawable(color == SwitchColor.Blue
	                ? R.drawable.common_ico_switch_selector_blue
	                : R.drawable.common_ico_switch_selector);
	        if (d != null) {
	            d.setBounds(0, 0, DeviceUtil.getPixelFromDip(44.0f), DeviceUtil.getPixelFromDip(24.0f));
	            this.setCompoundDrawables(d, null, null, null);
	        }

	    }
	  /**
	   * Both the constructor and onScroll route state changes through this override. A delegated
	   * call receives the flag boxed as a Byte, 1 for checked and 0 for unchecked.
	   */
	  public void setChecked(boolean checked) {
	        if (ASMUtils.getInterface("f6d73c25937ff1051bd3c4465a625ef8", 2) != null) {
	            ASMUtils.getInterface("f6d73c25937ff1051bd3c4465a625ef8", 2).accessFunc(2, new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this);

	            return;
	        }
	        super.setChecked(checked);
	    }
	    private class CtripSimpleSwitchGestureDetector extends GestureDetector.SimpleOnGestureListener {
	        public boolean onDown(MotionEvent e) {
	            if (ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 2) != null) {
	                return ((Boolean) ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 2).accessFunc(2, new Object[]{e}, this)).booleanValue();
	            }
	            return super.onDown(e);
	    	}
	        public boolean onSingleTapUp(MotionEvent e) {
	            if (ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 3) != null) {
	                return ((Boolean) ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 3).accessFunc(3, new Object[]{e}, this)).booleanValue();
	            }
	            return super.onSingleTapUp(e);
	    	}
	        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	            if (ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 4) != null) {
	                return ((Boolean) ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 4).accessFunc(4, new Object[]{e1, e2, distanceX, distanceY}, this)).booleanValue();
	            }
	            // e1 is the gesture's DOWN event, so the distance is measured from where the
	            // finger first landed, not from the last move. Example: down at x=100 and now at
	            // x=91 gives 9 > 8, so the switch turns off; at x=92 the distance is exactly 8 and
	            // nothing changes.
	            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) {// right to left
	            	setChecked(false);
	            	dragged = true;
	            	return true;
	            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) {// left to right
	            	setChecked(true);
	            	dragged = true;
	            	return true;
	            }

	            // Moves of 8 px or less either way, including purely vertical ones, leave both the
	            // state and dragged unchanged.
	            return false;
	    	}
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	            if (ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 1) != null) {
	                return ((Boolean) ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 1).accessFunc(1, new Object[]{e1, e2, velocityX, velocityY}, this)).booleanValue();
	            }
	            // Reports every fling as handled.
	            return true;
	    }
	}
}
