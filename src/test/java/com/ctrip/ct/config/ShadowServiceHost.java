package com.ctrip.ct.config;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Android's part for the app's own services, once the start switches it on: a service of the app's
 * package that its manifest declares runs in the app's one process, created once. A bind hands the
 * connection the service's onBind binder; startService and startForegroundService deliver the
 * intent to its onStartCommand; both on the main thread, creating the service first if it is not
 * running. Other services, and all before the start, stay as Robolectric records them.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceHost extends ShadowContextImpl {

    private static volatile boolean serving;
    /** The running services by class name, and the binder each intent got; used on the main thread. */
    private static final Map<String, Service> running = new HashMap<>();
    private static final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
    private static int startId;

    @RealObject
    private Context context;

    /** From now on (called on the main thread), the app's services run: none is running yet. */
    public static void serveAppServices() {
        running.clear();
        binders.clear();
        serving = true;
    }

    @Override
    @Implementation
    protected ComponentName startService(Intent intent) {
        return deliver(intent, super.startService(intent));
    }

    @Override
    @Implementation
    protected ComponentName startForegroundService(Intent intent) {
        return deliver(intent, super.startForegroundService(intent));
    }

    @Override
    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = appService(intent);
        if (name == null) {
            return super.bindService(intent, connection, flags);
        }
        Intent bound = new Intent(intent);
        new Handler(Looper.getMainLooper()).post(() -> {
            Service service = service(name, bound);
            IBinder binder = binders.computeIfAbsent(new Intent.FilterComparison(bound), key -> service.onBind(bound));
            connection.onServiceConnected(name, binder);
        });
        return true;
    }

    private ComponentName deliver(Intent intent, ComponentName recorded) {
        ComponentName name = appService(intent);
        if (name == null) {
            return recorded;
        }
        Intent started = new Intent(intent);
        new Handler(Looper.getMainLooper()).post(() -> service(name, started).onStartCommand(started, 0, ++startId));
        return name;
    }

    /** The service the intent names, if it is one the app's manifest declares and the start serves. */
    private ComponentName appService(Intent intent) {
        if (!serving) {
            return null;
        }
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null || !context.getPackageName().equals(info.serviceInfo.packageName)) {
            return null;
        }
        return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    /** The running service, created (attached, then onCreate) if it is not running. */
    private static Service service(ComponentName name, Intent intent) {
        Service service = running.get(name.getClassName());
        if (service == null) {
            service = (Service) Shadow.newInstanceOf(name.getClassName());
            running.put(name.getClassName(), service);
            ServiceController.of(service, intent);
            service.onCreate();
        }
        return service;
    }
}
