/*
 * Routes bus commands for the WebDAV feature. A data query returns the server activity class. An
 * async command either starts the server through WebDAVUtilities or opens WebDAVServerActivity.
 * The URL jobs and the bundle-creation hook have no behaviour of their own. Each override first
 * asks ASMUtils for a handler under its own index, and if one exists it hands the whole call to
 * that handler's accessFunc and skips its own body.
 */
package ctrip.android.webdav;

import android.content.Context;
import android.content.Intent;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.android.webdav.activity.WebDAVServerActivity;
import ctrip.android.webdav.activity.WebDAVUtilities;

public class WebDAVBusObject extends BusObject {
	
	public WebDAVBusObject(String serviceName) {
		super(serviceName);
	}

	/**
	 * Returns WebDAVServerActivity.class only for the exact string
	 * webdav/get_webdavactivity_class. Any other string, including null, yields null, because
	 * equals is called on the literal.
	 */
	@Override
	public Object doDataJob(Context context, String strNeedHandleURL,
			Object... params) {
		if (ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 2) != null) {
			return (Object) ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 2).accessFunc(2, new Object[]{context,strNeedHandleURL,params}, this);
		}
		if("webdav/get_webdavactivity_class".equals(strNeedHandleURL))
			return  WebDAVServerActivity.class;

		return null;
	}

	/**
	 * Commands other than the two below are ignored. The body never calls callResultListener, so a
	 * caller gets no callback from this path.
	 */
	@Override
	public void doAsyncDataJob(final Context context, String strNeedHandleURL,
			AsyncCallResultListener callResultListener, Object... params) {
		if (ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 3) != null) {
			ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 3).accessFunc(3, new Object[]{context,strNeedHandleURL,callResultListener,params}, this);
			return;
		}
		if("webdav/startupserver".equals(strNeedHandleURL)){
			// WebDAVUtilities.startWServer returns at once if a server already exists, so
			// repeating this command does not open a second listener.
			WebDAVUtilities.startWServer(context);
		}
		else if("webdav/enterWebdavConfigPage".equals(strNeedHandleURL)){
			// No intent flags are added, so the screen is launched with whatever task behaviour
			// the given context has.
			Intent intent = new Intent(context,WebDAVServerActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Without a handler at index 5 this is a no-op and the listener is never called.
	 */
	@Override
	public void doAsyncURLJob(Context context, String strNeedHandleURL,
			AsyncCallResultListener callResultListener) {
		if (ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 5) != null) {
			ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 5).accessFunc(5, new Object[]{context,strNeedHandleURL,callResultListener}, this);
			return;
		}

	}

	/**
	 * Yields null unless the handler at index 4 supplies a value.
	 */
	@Override
	public Object doURLJob(Context context, String strNeedHandleURL) {
		if (ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 4) != null) {
			return (Object) ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 4).accessFunc(4, new Object[]{context,strNeedHandleURL}, this);
		}
		return null;
	}

	/**
	 * Does nothing beyond the handler check at index 1.
	 */
	@Override
	public void onBundleCreate() {
		if (ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 1) != null) {
			ASMUtils.getInterface("543adaf99dfce7e89caa10f8d5fa8a97", 1).accessFunc(1, new Object[0], this);
			return;
		}


	}

}
