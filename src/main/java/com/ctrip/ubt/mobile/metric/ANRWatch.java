package com.ctrip.ubt.mobile.metric;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.MalfunctionType;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Detects Application Not Responding (ANR) errors.
 */
public class ANRWatch extends Thread {
	/**
	 * Posts _ticker to the main looper, sleeps one interval and checks whether _tick moved. If it
	 * did not, the main thread was blocked for that interval.
	 */
	private static final String tag  = "UBTMobileAgent-ANRWatch";
	private static final int    DEFAULT_ANR_TIMEOUT = 3000;
	
	private static final ANRListener         DEFAULT_ANR_LISTENER = new ANRListener() {

        @Override
		public void onAppNotResponding(int anrTime, final String callStack) {
            IChangeDispatcher patchFix = ASMUtils.getInterface("8341629798ab7c6cecd51f4c85ed9940", 1);
            if (patchFix != null) {
                patchFix.accessFunc(1, new Object[]{anrTime,callStack}, this);
                return;
            }
			// Runs on the watch thread and sends the stall as an ANR malfunction tagged with the
			// current page id and duration.
			Map<String, Object> map = new HashMap<String, Object>(4);
			map.put("pageid", UBTMobileAgent.getInstance().getPageID());
			map.put("anrtime", anrTime);
			LogCatUtil.d(tag, "callStack:"+callStack + ";tags:" + map.toString()); 
			UBTMobileAgent.getInstance().sendMalfunction(MalfunctionType.ANR.ordinal(), "anr-category", "anr-message", callStack, "anr-target", 1, map);
		}
		
	};
	private static final InterruptionListener DEFAULT_INTERRUPTION_LISTENER = new InterruptionListener() {
        @Override
		public void onInterrupted(InterruptedException exception) {
            IChangeDispatcher patchFix = ASMUtils.getInterface("f2c6c613c24469d26aca3fe2a124e0ee", 1);
            if (patchFix != null) {
                patchFix.accessFunc(1, new Object[]{exception}, this);
                return;
            }
			LogCatUtil.d(tag, "InterruptionListener onInterrupted.");
		}
	};
	
	private final Handler              _uiHandler         = new Handler(Looper.getMainLooper());
	private final int                  _timeoutInterval;
	private boolean                    _ignoreDebugger    = false;
	/**
	 * Volatile because _ticker writes it on the main thread and the watch thread reads it.
	 */
	private volatile int               _tick              = 0;
	private ANRListener   _anrListener       = DEFAULT_ANR_LISTENER;
	private InterruptionListener _interruptionListener = DEFAULT_INTERRUPTION_LISTENER;
	private final Runnable             _ticker            = new Runnable() {
		public void run() {
            IChangeDispatcher patchFix = ASMUtils.getInterface("f86c7f53d942946d550ff2b66ac7a8be", 1);
            if (patchFix != null) {
                patchFix.accessFunc(1, new Object[]{}, this);
                return;
            }
			// The modulo wraps to 0 instead of overflowing to a negative value.
			_tick = (_tick + 1) % Integer.MAX_VALUE;
		}
	};

	public interface ANRListener {
		/**
		 * Called when an Application Not Responding error is detected. This
		 * method is called from a background thread.
		 */
		 void onAppNotResponding(int anrTime, String callStack);
	}
	
	public interface InterruptionListener {
		/**
		 * Called when the ANRWatch thread is interrupted. This is typically
		 * done when a timeoutInterval is being waited on by
		 * <b>{@code sleep()}</b> and you want the thread to die. If not specify a
		 * InterruptionListener, default listener will be used. Default listener
		 * do nothing, just simply log.
		 */
		 void onInterrupted(InterruptedException exception);
	}

	/**
	 * timeoutInterval is in ms; it is both the sleep length and the unit of the reported ANR time.
	 */
	public ANRWatch(int timeoutInterval) {
		_timeoutInterval = timeoutInterval;
	}

	public ANRWatch() {
		this(DEFAULT_ANR_TIMEOUT);
	}
	
	/**
	 * You can set a specific {@link ANRListener} to handle
	 * {@code onAppNotResponding()} using
	 * <b>{@code setANRListener(ANRListener listener)}</b>. Default
	 * {@link ANRListener} for this situation is
	 * {@code DEFAULT_ANR_LISTENER}, which reports the ANR as a malfunction.
	 */
	public ANRWatch setANRListener(ANRListener listener) {
        IChangeDispatcher patchFix = ASMUtils.getInterface("63f21349a1901b2ac8a534e709e2724c", 1);
        if (patchFix != null) {
            return (ANRWatch) patchFix.accessFunc(1, new Object[]{listener}, this);
        }

		// null restores the default, so run() never calls a null listener.
		if (listener == null) {
			_anrListener = DEFAULT_ANR_LISTENER;
		} else {
			_anrListener = listener;
		}

		return this;
	}
	
	/**
	 * You can set a specific {@link InterruptionListener} to handle
	 * {@code onInterrupted()} using
	 * <b>{@code setInterruptionListener(InterruptionListener listener)}</b>.
	 * Default {@link InterruptionListener} for this situation is
	 * {@code DEFAULT_INTERRUPTION_LISTENER}. It just logs a message.
	 */
	public ANRWatch setInterruptionListener(InterruptionListener listener) {
        IChangeDispatcher patchFix = ASMUtils.getInterface("63f21349a1901b2ac8a534e709e2724c", 2);
        if (patchFix != null) {
            return (ANRWatch) patchFix.accessFunc(2, new Object[]{listener}, this);
        }

		if (listener == null) {
			_interruptionListener = DEFAULT_INTERRUPTION_LISTENER;
		} else {
			_interruptionListener = listener;
		}

		return this;
	}
	
	/**
	 * By default, the ANRWatch will be silent if an ANR occurs while a
	 * debugger is connected. You can react to ANRs in debug mode (e.g., to
	 * debug ANR handling) by calling <b>{@code setIgnoreDebugger(boolean)}</b>
	 * with parameter {@code true}.
	 */
	public ANRWatch setIgnoreDebugger(boolean ignoreDebugger) {
        IChangeDispatcher patchFix = ASMUtils.getInterface("63f21349a1901b2ac8a534e709e2724c", 3);
        if (patchFix != null) {
            return (ANRWatch) patchFix.accessFunc(3, new Object[]{Byte.valueOf(ignoreDebugger ? (byte) 1 : (byte) 0)}, this);
        }

		_ignoreDebugger = ignoreDebugger;
		return this;
	}

	@Override
	public void run() {
        IChangeDispatcher patchFix = ASMUtils.getInterface("63f21349a1901b2ac8a534e709e2724c", 4);
        if (patchFix != null) {
            patchFix.accessFunc(4, new Object[]{}, this);
            return;
        }
		String stackTrace = "";
		int ticks = 0;
		// Last tick seen while a debugger was attached, so the debugger message
		// is logged only once per stall.
		int lastTickWithDebugger = -1;
		while (!isInterrupted()) {
			// Read before posting, so a ticker run during the sleep shows up as a change.
			final int tick = _tick;
			_uiHandler.post(_ticker);
			try {
				// An interrupt ends the thread; when it hits the sleep, the listener is told
				// first.
				Thread.sleep(_timeoutInterval);
			} catch (InterruptedException e) {
				_interruptionListener.onInterrupted(e);
				return;
			}

			// ticks counts consecutive blocked intervals. The continue below skips the reset, so
			// they accumulate while the stall lasts.
			if (_tick == tick) {
				if (!_ignoreDebugger && Debug.isDebuggerConnected()) {
					if (_tick != lastTickWithDebugger) {
						LogCatUtil.d(tag, "An ANR was detected but ignored because the debugger is connected。");
					}

					lastTickWithDebugger = _tick;
					// Drops any count so a stall seen under the debugger is not reported
					// afterwards.
					ticks = 0;
				}else {
					// Keep trace only once on an ANR.
                    if (++ticks == 1) {
                        stackTrace = getMainStackTrace();
                    }
                }
				
				continue;
			}

			// The main thread is responsive again; report the stall if one was recorded.
			if (ticks != 0) {
				// Reported only once the main thread responds again, so a stall that never ends is
				// never reported. Time is ticks times interval: 4 blocked intervals at 3000 ms
				// give 12000.
				LogCatUtil.d(tag, "anr time:"+(_timeoutInterval * ticks));
				_anrListener.onAppNotResponding(_timeoutInterval * ticks, stackTrace);
			}

			// Clear the state.
			ticks = 0;
		}
	}
	
	private static String getMainStackTrace() {
        IChangeDispatcher patchFix = ASMUtils.getInterface("63f21349a1901b2ac8a534e709e2724c", 5);
        if (patchFix != null) {
            return (String) patchFix.accessFunc(5, new Object[]{}, null);
        }
		return stackTraceToString(Looper.getMainLooper().getThread().getStackTrace());
	}

	private static String stackTraceToString(StackTraceElement[] trace) {
        IChangeDispatcher patchFix = ASMUtils.getInterface("63f21349a1901b2ac8a534e709e2724c", 6);
        if (patchFix != null) {
            return (String) patchFix.accessFunc(6, new Object[]{trace}, null);
        }
		StringBuilder sb = new StringBuilder();

		if (trace != null && trace.length > 0) {
			// Only the top 20 frames are kept, each on its own tab-and-"at" line.
			int rows = trace.length < 20 ? trace.length : 20;
			
			for (int i = 0; i < rows; i++) {
				sb.append("\tat ").append(trace[i].toString()).append("\n");
			}
		}
		
		return sb.toString();
	}
}
