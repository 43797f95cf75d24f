/*
 * Starts and stops a GodEye debug monitor for an Android application and feeds it app-info labels
 * built from the device-info map. start registers a provider that turns device info into labels,
 * then starts monitoring on the given port when it is in range, or through the library's
 * one-argument call otherwise. stop clears that provider and shuts the monitor down. Each method
 * first asks ASMUtils for a handler under its key and index; when one exists, the arguments go to
 * its accessFunc and the method's own body is skipped.
 */
package com.ctrip.apm.lib.report.debugmonitor;

import android.app.Application;

import cn.hikyson.godeye.monitor.GodEyeMonitor;
import cn.hikyson.godeye.monitor.modules.appinfo.AppInfoLabel;

import com.ctrip.apm.lib.CTApmDeviceInfoProvider;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DebugMonitor {
	public static void start(Application application, int port) {
		if (ASMUtils.getInterface("8801722579bd1082436a6bd75b2acb5a",1)!=null) {
			ASMUtils.getInterface("8801722579bd1082436a6bd75b2acb5a",1).accessFunc(1,new Object[]{ application,new Integer(port) },null);
			return;
		}
		// The lambda reads device info each time it is invoked, not once when start runs.
		GodEyeMonitor.injectAppInfoConext(() -> {
			if (ASMUtils.getInterface("8801722579bd1082436a6bd75b2acb5a",4)!=null) {
				return (List<AppInfoLabel>) ASMUtils.getInterface("8801722579bd1082436a6bd75b2acb5a",4).accessFunc(4,new Object[]{ application },null);
			}
			return convertToAppInfoLabels(CTApmDeviceInfoProvider.getDeviceInfo(application));
		});
		// Only ports 1025 through 65534 are passed on; for example, port 0 or 80 falls through to
		// the call without a port.
		if (port >= 1025 && port <= 65534) {
			GodEyeMonitor.work(application, port);
		} else {
			GodEyeMonitor.work(application);
		}
	}

	public static void stop() {
		if (ASMUtils.getInterface("8801722579bd1082436a6bd75b2acb5a",2)!=null) {
			ASMUtils.getInterface("8801722579bd1082436a6bd75b2acb5a",2).accessFunc(2,new Object[]{  },null);
			return;
		}
		// The provider is cleared before shutdown, so the monitor no longer holds the lambda that
		// captures the application.
		GodEyeMonitor.injectAppInfoConext(null);
		GodEyeMonitor.shutDown();
	}

	private static List<AppInfoLabel> convertToAppInfoLabels(Map<String, Object> deviceInfo) {
		if (ASMUtils.getInterface("8801722579bd1082436a6bd75b2acb5a",3)!=null) {
			return (List<AppInfoLabel>) ASMUtils.getInterface("8801722579bd1082436a6bd75b2acb5a",3).accessFunc(3,new Object[]{ deviceInfo },null);
		}
		List<AppInfoLabel> appInfoLabels = new ArrayList<>();
		// Each entry becomes one label, with the key as the name and String.valueOf of the value
		// as the text, so a null value shows as "null".
		for (Object object : deviceInfo.entrySet()) {
			Map.Entry entry = (Map.Entry) object;
			appInfoLabels.add(new AppInfoLabel((String) entry.getKey(), String.valueOf(entry.getValue()), null));
		}
		return appInfoLabels;
	}
}
