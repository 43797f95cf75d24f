/*
 * Bus entry point that routes developer-tool actions. The action 'devtools/startupserver' starts
 * the WebDAV server through WebDAVUtilities, and 'devtools/enterDevToolsHome' opens
 * DevToolsActivity. The synchronous and asynchronous data jobs handle these two actions the same
 * way, and both URL jobs do nothing locally. In each method, a handler returned by
 * ASMUtils.getInterface for this class key and the method's index takes the call instead when
 * present.
 */
package ctrip.android.devtools;

import android.content.Context;
import android.content.Intent;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.android.devtools.activity.DevToolsActivity;
import ctrip.android.devtools.webdav.activity.WebDAVUtilities;

public class DevToolsBusObject extends BusObject {
    public DevToolsBusObject(String name) {
        super(name);
    }

    @Override
    public Object doDataJob(Context context, String action, Object... params) {
        if (ASMUtils.getInterface("9a32be7b141141278dfea0e873095732", 1) != null) {
            return ASMUtils.getInterface("9a32be7b141141278dfea0e873095732", 1).accessFunc(1, new Object[]{context, action, params}, this);
        }

        // Actions are compared by exact string, and any other action falls through to return null.
        // The params array is not used locally.
        if ("devtools/startupserver".equals(action)) {
            WebDAVUtilities.startWServer(context);
        } else if ("devtools/enterDevToolsHome".equals(action)) {
            Intent intent = new Intent(context, DevToolsActivity.class);
            context.startActivity(intent);
        }

        return null;
    }

    @Override
    public void doAsyncDataJob(Context context, String action, AsyncCallResultListener sericeCallResultListener, Object... params) {
        if (ASMUtils.getInterface("9a32be7b141141278dfea0e873095732", 2) != null) {
            ASMUtils.getInterface("9a32be7b141141278dfea0e873095732", 2).accessFunc(2, new Object[]{context, action, sericeCallResultListener, params}, this);
            return;
        }

        // The result listener is never invoked in the local body, so callers of the asynchronous
        // form receive no callback from it.
        if ("devtools/startupserver".equals(action)) {
            WebDAVUtilities.startWServer(context);
        } else if ("devtools/enterDevToolsHome".equals(action)) {
            Intent intent = new Intent(context, DevToolsActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public Object doURLJob(Context context, String url) {
        if (ASMUtils.getInterface("9a32be7b141141278dfea0e873095732", 3) != null) {
            return ASMUtils.getInterface("9a32be7b141141278dfea0e873095732", 3).accessFunc(3, new Object[]{context, url}, this);
        }

        // No URL is handled locally, so the result is null unless a handler takes the call.
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener sericeCallResultListener) {
        if (ASMUtils.getInterface("9a32be7b141141278dfea0e873095732", 4) != null) {
            ASMUtils.getInterface("9a32be7b141141278dfea0e873095732", 4).accessFunc(4, new Object[]{context, url, sericeCallResultListener}, this);
            return;
        }


    }

}
