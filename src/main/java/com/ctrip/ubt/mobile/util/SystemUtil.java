/*
 * Static device and runtime probes: OS name and version, last known coarse location, stack-trace
 * text, foreground checks, CPU jiffy counters read from /proc, and the heap usage ratio. As in
 * StringUtil, each method first hands its arguments to an accessFunc object from
 * ASMUtils.getInterface, under this class's key and the method's index, when one is present. The
 * methods share no state beyond LOG_TAG. Failures in the stack-trace, /proc and memory probes are
 * logged through LogCatUtil and turned into an empty string or zero. The jiffy counters are
 * running totals, so they give a rate only when two samples are compared.
 */
package com.ctrip.ubt.mobile.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

public class SystemUtil {
	/**
	 * Evaluates to "UBTMobileAgent-SystemUtil" and tags every LogCatUtil call in this class.
	 */
	private static final String LOG_TAG = "UBTMobileAgent-" + SystemUtil.class.getSimpleName();

	/**
	 * Private so the class is used only through its static methods.
	 */
	private SystemUtil() {
	}

	public static String getSystemName() {

		if(ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",1)!=null)
			return(String)ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",1).accessFunc(1,new Object[]{},null);

		// Build.VERSION.SDK is the API level as text, so API 19 yields "android19".
		return "android" + Build.VERSION.SDK;
	}

	public static String getSystemVersion() {

		if(ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",2)!=null)
			return(String)ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",2).accessFunc(2,new Object[]{},null);

		return Build.VERSION.RELEASE;
	}

	public static Location getGPSLocation(Context context) {

		if(ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",3)!=null)
			return(Location)ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",3).accessFunc(3,new Object[]{context},null);

		// The context must be non-null; the service result is used without a null check.
		LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();

		/* no bill.. */
		criteria.setCostAllowed(false);
		// Coarse accuracy with no monetary cost steers the choice away from providers that may
		// charge.
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);

		// enabledOnly is true, so only providers that are currently enabled count; the result is
		// null when none fits.
		String providerName = mgr.getBestProvider(criteria, true);

		if (providerName != null) {
			// Returns the cached fix without requesting a new one, which may be null; a
			// SecurityException from a missing permission is not caught here.
			return mgr.getLastKnownLocation(providerName);
		} else {
			return null;
		}
	}

	public static String getStackTrace(Throwable aThrowable) {

		if(ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",4)!=null)
			return(String)ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",4).accessFunc(4,new Object[]{aThrowable},null);

		try {
			final Writer result = new StringWriter();
			// Autoflush is on, and the explicit flushes make sure all trace text reaches the
			// StringWriter before toString().
			final PrintWriter printWriter = new PrintWriter(result, true);
			aThrowable.printStackTrace(printWriter);
			printWriter.flush();
			result.flush();
			return result.toString();
		} catch (Throwable e) {
			LogCatUtil.e(LOG_TAG, "getCUPJiffies Exception: " + e.getMessage());
		}
		return "";
	}

	public static boolean isApplicationBroughtToBackground(final Context context) {

		if(ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",5)!=null)
			return(Boolean)ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",5).accessFunc(5,new Object[]{context},null);

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the single most recent task.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// No task info means the app is not treated as backgrounded.
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			// True when the top activity belongs to a different package than the caller's.
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean isTopActivity(Context context){

		if(ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",6)!=null)
			return(Boolean)ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",6).accessFunc(6,new Object[]{context},null);

		String packageName = context.getApplicationContext().getPackageName();
		LogCatUtil.d(LOG_TAG, "app package name is: " + packageName);
		ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
	                .getSystemService(Context.ACTIVITY_SERVICE);
	    List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    // A null or empty process list is reported as not in the foreground.
	    if (appProcesses == null || appProcesses.isEmpty()) {
	    	return false;
	    }
	    for (RunningAppProcessInfo appProcess : appProcesses) {
	        // Only the process named exactly like the package counts, so a secondary process such
	        // as "pkg:service" never matches.
	        if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND 
	        		&& appProcess.processName.equals(packageName)) {
	        	return true;
	        }
	    }
	    return false;
	}
	
	public static long getCUPJiffies() {

		if(ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",7)!=null)
			return(Long)ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",7).accessFunc(7,new Object[]{},null);

		long total = 0;
		RandomAccessFile reader = null;
		try {
			// The first line of /proc/stat is the aggregate "cpu" line, summed over all CPUs.
			reader = new RandomAccessFile("/proc/stat", "r");
			String load = reader.readLine();
			// Token 0 is the "cpu" label, so summation starts at index 1; that line has two spaces
			// after the label, so index 1 is an empty token that fails parseLong, is logged and is
			// skipped.
			String[] toks = load.split(" ");
			if (toks != null && toks.length > 0) {
				for (int i = 1; i < toks.length; i++) {
					try {
						// Adds every time column (user, nice, system, idle and the rest) in
						// jiffies.
						total += Long.parseLong(toks[i]);
					} catch (NumberFormatException e) {
						LogCatUtil.e(LOG_TAG, "getCUPJiffies: " + e.getMessage());
					}
				}
			}
		} catch (Throwable e) {
			// A missing file or a null readLine result ends up here; whatever was summed before
			// the failure is returned.
			LogCatUtil.e(LOG_TAG, "getCUPJiffies Exception: " + e.getMessage());
		} finally {
			// The file is always closed, and errors from close() are ignored.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return total;
	}

	public static long getProcessJiffies(int pid) {

		if(ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",8)!=null)
			return(Long)ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",8).accessFunc(8,new Object[]{pid},null);

		long total = 0;
		RandomAccessFile reader = null;
		try {
			reader = new RandomAccessFile("/proc/" + pid + "/stat", "r");
			String currProcessInfo = reader.readLine();
			String[] toks = currProcessInfo.split(" ");
			// At least 17 tokens are needed so that indices 13 to 16 exist; otherwise 0 is
			// returned.
			if (toks != null && toks.length > 16){
				// Zero-based tokens 13 to 16 are utime, stime, cutime and cstime, the process's
				// own and its waited-for children's CPU time.
				for (int i = 13; i < 17; i++) {
					try {
						total += Long.parseLong(toks[i]);
					} catch (NumberFormatException e) {
						LogCatUtil.e(LOG_TAG, "getProcessJiffies: " + e.getMessage());
					}
				}
			}
		} catch (Throwable e) {
			LogCatUtil.e(LOG_TAG, "getProcessJiffies Exception: " + e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return total;
	}

    public static float getAPPMemoryUsage() {

		if(ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",9)!=null)
			return(Float)ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b",9).accessFunc(9,new Object[]{},null);

        try {
            Runtime runtime = Runtime.getRuntime();
            // Used heap is the allocated heap minus its free part.
            long storage = runtime.totalMemory() - runtime.freeMemory();
            long maxstorage = runtime.totalMemory();
            // The ratio is taken against the currently allocated heap, not maxMemory, so 12 MB
            // used of 16 MB allocated gives 0.75.
            return ((float) storage) / ((float) maxstorage);
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "getAPPUsedMemory Exception: " + e.getMessage());
        }
        return 0;
    }
}
