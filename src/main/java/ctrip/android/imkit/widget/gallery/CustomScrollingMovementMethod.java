/*
 * Extends the scrolling movement method so that each touch event on a text view is first shown to
 * an optional listener and then handled by the normal scrolling logic. The listener only observes:
 * it cannot consume an event or change the result.
 */
package ctrip.android.imkit.widget.gallery;

import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

/*
 * Scrolling movement method that also forwards touch events to a listener
 */
public class CustomScrollingMovementMethod extends ScrollingMovementMethod {
	private TouchListener mOnTouchListener;
	
	public void setOnTouchListener(TouchListener mOnTouchListener) {
	    // When ASMUtils returns a handler for this key, the handler receives the listener and the
	    // field below is left unchanged.
	    if(ASMUtils.getInterface("94e656b5865fd88d33857349cf8e4b1e", 1)!=null){
	        ASMUtils.getInterface("94e656b5865fd88d33857349cf8e4b1e", 1).accessFunc(1, new Object[]{mOnTouchListener}, this);
	        return;
	    }
		this.mOnTouchListener = mOnTouchListener;
	}
	
	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
	    if(ASMUtils.getInterface("94e656b5865fd88d33857349cf8e4b1e", 2)!=null){
	        return (Boolean) ASMUtils.getInterface("94e656b5865fd88d33857349cf8e4b1e", 2).accessFunc(2, new Object[]{widget,buffer,event}, this);
	    }
		// The listener's work has no effect on the return value, so scrolling behaves the same
		// with or without a listener.
		if (mOnTouchListener != null) {
			mOnTouchListener.onTouch(widget, event);
		}

		return super.onTouchEvent(widget, buffer, event);
	}

	public interface TouchListener {
		void onTouch(TextView widget, MotionEvent event);
	}
}
