/*
 * Runs on every broadcast delivered to this receiver and makes sure PushService is running. It
 * scans the running services for PushService. If the service is absent, it starts it with a start
 * action, but only below Android O and when PushConfig.API26 is false. If the service is present,
 * it sends it an intent carrying the connectivity-change action. Each method first asks ASMUtils
 * for a handler under its own id and index; when one exists, the call is handed to it and the
 * local body is skipped.
 */
package ctrip.android.pushsdk.daemon;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pushsdk.PushConfig;
import ctrip.android.pushsdk.PushLog;
import ctrip.android.pushsdk.PushService;

import java.util.List;

public class DaemonReceiver extends BroadcastReceiver {
	@SuppressWarnings("resource")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (ASMUtils.getInterface("4f9ecc8a695ae009d5b9e62e721eb277", 1) != null) {
			ASMUtils.getInterface("4f9ecc8a695ae009d5b9e62e721eb277", 1).accessFunc(1, new Object[]{context,intent}, this);
			return;
		}
		// A null intent ends handling before any service check is made.
		if (intent == null) {
			return;
		}

		PushLog.d("PushService",
				"PushReceiver\u6536\u5230\u7cfb\u7edf\u6d88\u606f\uff1a"
						+ intent.getAction());
		checkServcieAlive(context);
	}

	private void checkServcieAlive(Context context) {
		if (ASMUtils.getInterface("4f9ecc8a695ae009d5b9e62e721eb277", 2) != null) {
			ASMUtils.getInterface("4f9ecc8a695ae009d5b9e62e721eb277", 2).accessFunc(2, new Object[]{context}, this);
			return;
		}
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 100 running services are returned, so a PushService listed beyond that count
		// would be treated as not alive.
		List<ActivityManager.RunningServiceInfo> list = am
				.getRunningServices(100);
		boolean isServiceAlive = false;

		for (ActivityManager.RunningServiceInfo serviceInfo : list) {
			// Only the class name is compared, not the package, so any running service component
			// with this class name counts as alive.
			if (PushService.class.getName().equals(
					serviceInfo.service.getClassName()) == true) {
				isServiceAlive = true;
				PushLog.d("PushService", "PushService\u5b58\u6d3b");
				break;
			}
		}

		// Any Throwable from startService is caught and dropped, so a failed start never
		// propagates out of onReceive.
		try {
			if (isServiceAlive == false) {
				// Background service starts are only attempted below Android O
				if (PushConfig.API26 == false
						&& Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					PushLog.d("PushService", "PushService\u91cd\u65b0\u542f\u52a8");
					Intent service = new Intent(context, PushService.class);
					service.setAction("ctrip.android.pushsdk.push.start");
					context.startService(service);
				}
			} else {
				// When the service is already alive it still receives an intent, whose action is
				// the connectivity-change action rather than the start action used below.
				Intent service = new Intent(context, PushService.class);
				service.setAction(ConnectivityManager.CONNECTIVITY_ACTION);
				context.startService(service);
			}
		} catch (Throwable ex) {
		}
	}
}
