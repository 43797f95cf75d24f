/*
 * Starts an AsyncTask on the shared thread pool on Honeycomb and later, or with plain execute() on
 * older releases, unless an ASMUtils accessFunc object takes the call first.
 */
package com.ctrip.ubt.mobile.util;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.miderel.patchdispatcher.ASMUtils;

public class TaskUtils {

	private TaskUtils() {
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static <Params, Progress, Result> void
	executeAsyncTask(AsyncTask<Params, Progress, Result> task, Params... params) {

		if(ASMUtils.getInterface("9274bac2ee86c73e2e39fe5471addc9c",1)!=null) {
			ASMUtils.getInterface("9274bac2ee86c73e2e39fe5471addc9c", 1).accessFunc(1, new Object[]{task, params}, null);
			// Returning here stops the task from also being started below, since an AsyncTask can
			// only be executed once.
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			task.execute(params);
		}
	}

}
