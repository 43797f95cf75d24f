/*
 * Writes push SDK log lines to logcat and to text files kept per tag and per day, in both cases
 * only while PushConfig.getEnableLog reports logging on for the context from PushSDK.getContext. d
 * and e differ only in logcat level, and both pass the message to logToFile. logToFile checks the
 * setting again, requires mounted external storage, formats a timestamped line and has append2File
 * add it to a file in the push folder's logs directory. Every method first defers to a handler
 * from ASMUtils.getInterface when one is registered for its index.
 */
package ctrip.android.pushsdk;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PushLog {
	private static final String tag = "PushLog";
	
	public static final String TAG_PUSH_SERVICE = "PushService";
	public static final String TAG_CONNECTION= "connection";
	public static final String TAG_MSG_CENTER = "MsgCenter";
	public static final String TAG_ALARM = "Alarm";
	public static final String TAG_UBT = "UBT";
	public static final String TAG_DAEMON = "Daemon";
	public static final String TAG_WAKEUP = "Wakeup";
	
	public static void d(String tag, String msg) {
		if (ASMUtils.getInterface("26f35393d8b18f19d5745342662036b2", 1) != null) {
			ASMUtils.getInterface("26f35393d8b18f19d5745342662036b2", 1).accessFunc(1, new Object[]{tag, msg}, null);
			return;
		}
		
		if (PushConfig.getEnableLog(PushSDK.getContext())) {
			Log.d(tag, msg);
		}
		// Called whatever the logcat branch decided; logToFile repeats the same setting check
		// itself.
		logToFile(tag, msg);
	}
	
	public static void e(String tag, String msg){
		if (ASMUtils.getInterface("26f35393d8b18f19d5745342662036b2", 2) != null) {
			ASMUtils.getInterface("26f35393d8b18f19d5745342662036b2", 2).accessFunc(2, new Object[]{tag, msg}, null);
			return;
		}
		
		if (PushConfig.getEnableLog(PushSDK.getContext())) {
			Log.e(tag, msg);
		}
		logToFile(tag, msg);
	}
	
	private static void logToFile(String tag, String msg) {
		if (ASMUtils.getInterface("26f35393d8b18f19d5745342662036b2", 3) != null) {
			ASMUtils.getInterface("26f35393d8b18f19d5745342662036b2", 3).accessFunc(3, new Object[]{tag, msg}, null);
			return;
		}
		
		if (!PushConfig.getEnableLog(PushSDK.getContext())) {
			return;
		}
		
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			Log.e(tag, "没有找到SD卡");
			return;
		}
		
		// Creates the logs directory if it is absent, because append2File only opens the file and
		// relies on the directory existing.
		String logDir = PushConfig.getPushFolder() + "/logs/";
		File logDirFile = new File(logDir);
		if (!logDirFile.exists()) {
			logDirFile.mkdirs();
		}
		
		// An empty thread name falls back to the numeric thread id, so every line still identifies
		// its thread.
		String threadName = Thread.currentThread().getName();
		if (TextUtils.isEmpty(threadName)) {
			threadName = Long.toString(Thread.currentThread().getId());
		}
		
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss",
				Locale.getDefault());
		String time = timeFormat.format(currentTime);
		// Each entry is a single line: for example, message hello on thread main at 09:05:07
		// becomes [09:05:07] [main] hello followed by a newline.
		String result = String.format("[%s] [%s] %s\n", time, threadName, msg);
		
		// The name combines tag and day, so each tag gets one file per calendar day, such as
		// Alarm_ followed by the yyyy-MM-dd day and .txt.
		append2File(String.format("%s_%s.txt", tag, formatter.format(currentTime)), result);
	}
	
	private static void append2File(String name, String content) {
		if (ASMUtils.getInterface("26f35393d8b18f19d5745342662036b2", 4) != null) {
			ASMUtils.getInterface("26f35393d8b18f19d5745342662036b2", 4).accessFunc(4, new Object[]{name, content}, null);
			return;
		}
		
		String logDir = PushConfig.getPushFolder() + "/logs/";
		BufferedWriter out = null;
		try {
			// Append mode lets entries accumulate across calls; a failure to open or write is
			// logged and printed, and is not passed on to the caller.
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(logDir + name, true)));
			out.write(content);
			out.flush();
		} catch (FileNotFoundException e) {
			Log.e(tag, "创建文件失败");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(tag, "写入文件失败");
			e.printStackTrace();
		} finally {
			// out stays null when opening failed, so only a writer that was actually created gets
			// closed.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
