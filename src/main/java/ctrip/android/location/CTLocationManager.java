/*
 * Coordinates location requests through one shared instance. The startLocating overloads fill in
 * defaults and funnel into the six-argument form, which logs the request and then picks a
 * system-mock client, an internal-mock client or a CTBDLocationClient. It returns that client as
 * the handle later given to cancelLocating. The static flags and the permission handler are
 * process-wide and are read when a request runs, so they must be set before the request they
 * should affect. Sequenced requests share the oldest pending client through mLocatingClientList.
 */
package ctrip.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class CTLocationManager {
    /**
     * Used as the timeout by startLocating() and startLocating(listener); the value 15000 is
     * handed unchanged to the chosen client's startLocating.
     */
    public static final int DEFAULT_TIMEOUT = 15000;
    private static final boolean DEFAULT_USING_CACHE = true;
    private static final boolean DEFAULT_NEED_CITY_MODEL = false;
    /**
     * Created by getInstance(Context); volatile so the unlocked null check of the double-checked
     * locking sees a fully constructed instance.
     */
    private static volatile CTLocationManager mLocationManager;
    private static boolean forceBDFail = false;
    private static boolean enableAidLocation = false;
    /**
     * Volatile so a write from setNeedBlock on one thread is seen by a request on another; when
     * true, normal requests fail at once without building a started client.
     */
    private static volatile boolean needBlock = false;
    /**
     * Optional; while null, requests that ask for permission handling start locating directly.
     */
    private static ILocationPermissionHandler mPermissionHandler;

    /**
     * The application context is taken so the long-lived singleton does not hold on to the
     * caller's Activity or Service.
     */
    private Context mContext;
    /**
     * Clients of sequenced requests that have not yet reported success or failure; the head is the
     * client that later sequenced requests attach to, and removals lock on the list itself.
     */
    private final LinkedList<CTBDLocationClient> mLocatingClientList;
    /**
     * Overwritten by every request that reaches starNormalBDLocating; only that same call reads it
     * back.
     */
    private boolean mNeedSequenceLocating;

    private CTLocationManager(Context context) {
        mContext = context.getApplicationContext();
        mLocatingClientList = new LinkedList<>();
    }

    public Context getContext() {
        // When ASMUtils returns a handler for this key and index, the call and its arguments go to
        // accessFunc and its result is returned, skipping the body. The same guard opens the
        // methods below, with booleans passed as bytes 1 or 0.
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 1) != null) {
            return (Context) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 1).accessFunc(1, new Object[0], this);
        }
        return mContext;
    }

    /**
     * Creates the instance on the first call; later calls ignore their context argument and return
     * the existing instance.
     */
    public static CTLocationManager getInstance(Context context) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 2) != null) {
            return (CTLocationManager) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 2).accessFunc(2, new Object[]{context}, null);
        }
        if (mLocationManager == null) {
            // The lock is the platform LocationManager class object rather than this class.
            synchronized (LocationManager.class) {
                if (mLocationManager == null) {
                    mLocationManager = new CTLocationManager(context);
                }
            }
        }
        return mLocationManager;
    }

    public static void setNeedBlock(boolean needBlock) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 3) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 3).accessFunc(3, new Object[]{Byte.valueOf(needBlock ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        CTLocationManager.needBlock = needBlock;
    }

    /**
     * Returns null until getInstance(Context) has run at least once, unless a handler answers.
     */
    public static CTLocationManager getInstance() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 4) != null) {
            return (CTLocationManager) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 4).accessFunc(4, new Object[0], null);
        }
        return mLocationManager;
    }

    public static boolean aidLocationEnable() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 5) != null) {
            return (Boolean) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 5).accessFunc(5, new Object[0], null);
        }
        return enableAidLocation;
    }

    /**
     * While enabled, each six-argument startLocating call registers CTAidLocReceiver with the
     * application context before a client is chosen.
     */
    public static void enableAidLocation(boolean enable) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 6) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 6).accessFunc(6, new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        CTLocationManager.enableAidLocation = enable;
    }

    static boolean isForceBDFail() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 7) != null) {
            return (Boolean) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 7).accessFunc(7, new Object[0], null);
        }
        return forceBDFail;
    }

    /**
     * Only stores the flag; within this class it is read back solely through isForceBDFail.
     */
    public static void setForceBDFail(boolean forceBDFail) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 8) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 8).accessFunc(8, new Object[]{Byte.valueOf(forceBDFail ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        CTLocationManager.forceBDFail = forceBDFail;
    }

    public Object startLocating() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 9) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 9).accessFunc(9, new Object[0], this);
        }
        // Unlike the listener overloads, this form turns the cache off, forces a coordinate
        // refresh and passes no listener.
        return startLocating(DEFAULT_TIMEOUT, false, null, true);
    }

    public Object startLocating(CTLocationListener locationListener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 10) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 10).accessFunc(10, new Object[]{locationListener}, this);
        }
        return startLocating(DEFAULT_TIMEOUT, locationListener);
    }

    public Object startLocating(int timeout, CTLocationListener locationListener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 11) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 11).accessFunc(11, new Object[]{Integer.valueOf(timeout), locationListener}, this);
        }
        // Defaults here are cache on and no forced refresh; the four-argument form then adds no
        // permission handling and no city model.
        return startLocating(timeout, DEFAULT_USING_CACHE, locationListener, false);
    }

    public Object startLocating(int timeout, CTLocationListener locationListener, boolean forceRefreshCoord) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 12) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 12).accessFunc(12, new Object[]{Integer.valueOf(timeout), locationListener, Byte.valueOf(forceRefreshCoord ? (byte) 1 : (byte) 0)}, this);
        }
        // Same as the two-argument form except that the caller decides whether the coordinate is
        // refreshed.
        return startLocating(timeout, DEFAULT_USING_CACHE, locationListener, forceRefreshCoord);
    }

    public static ILocationPermissionHandler getPermissionHandler() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 13) != null) {
            return (ILocationPermissionHandler) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 13).accessFunc(13, new Object[0], null);
        }
        return mPermissionHandler;
    }

    public static void registerPermissionHandler(ILocationPermissionHandler processor) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 14) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 14).accessFunc(14, new Object[]{processor}, null);
            return;
        }
        mPermissionHandler = processor;
    }

    public Object startLocating(int timeout, boolean usingCache, CTLocationListener locationListener, boolean forceRefreshCoord) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 15) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 15).accessFunc(15, new Object[]{Integer.valueOf(timeout), Byte.valueOf(usingCache ? (byte) 1 : (byte) 0), locationListener, Byte.valueOf(forceRefreshCoord ? (byte) 1 : (byte) 0)}, this);
        }
        // Permission handling and city model both default to false.
        return startLocating(timeout, usingCache, locationListener, forceRefreshCoord, false, false);
    }

    public Object startLocating(int timeout, boolean usingCache, CTLocationListener locationListener, boolean forceRefreshCoord, boolean needPermissionHandle) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 16) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 16).accessFunc(16, new Object[]{Integer.valueOf(timeout), Byte.valueOf(usingCache ? (byte) 1 : (byte) 0), locationListener, Byte.valueOf(forceRefreshCoord ? (byte) 1 : (byte) 0), Byte.valueOf(needPermissionHandle ? (byte) 1 : (byte) 0)}, this);
        }
        // needCityModel defaults to false, so no sequencing happens on this path.
        return startLocating(timeout, usingCache, locationListener, forceRefreshCoord, needPermissionHandle, DEFAULT_NEED_CITY_MODEL);
    }

    /**
     * Returns the started client, or null when needBlock stops a normal request. Both mock paths
     * ignore needPermissionHandle and needCityModel. needCityModel reaches starNormalBDLocating as
     * its needSequence argument, so it alone decides whether the request joins
     * mLocatingClientList.
     */
    public Object startLocating(int timeout, boolean usingCache, final CTLocationListener locationListener, boolean forceRefreshCoord, boolean needPermissionHandle, boolean needCityModel) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 17) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 17).accessFunc(17, new Object[]{Integer.valueOf(timeout), Byte.valueOf(usingCache ? (byte) 1 : (byte) 0), locationListener, Byte.valueOf(forceRefreshCoord ? (byte) 1 : (byte) 0), Byte.valueOf(needPermissionHandle ? (byte) 1 : (byte) 0), Byte.valueOf(needCityModel ? (byte) 1 : (byte) 0)}, this);
        }
        LocationLogUtil.d("CTLocationManager startLocating timeout");
        // The current time in milliseconds becomes the sequence id that tags this request's
        // monitor and trace events.
        LocationLogUtil.setSequenceId(System.currentTimeMillis());
        Map<String, Object> perfMap = new HashMap<>();
        perfMap.put("sequenceId", LocationLogUtil.getSequenceId());
        // Logged inverted: usingCache true gives disableCache 0, false gives 1.
        perfMap.put("disableCache", usingCache ? 0 : 1);
        LocationLogUtil.logMonitor("o_location_request", 1, perfMap);
        // Runs for every request, mock or not, before any client is created.
        CTLocationUtil.getAndSetPlaceIdMaxCount(mContext);
        if (aidLocationEnable()) {
            CTAidLocReceiver.registerReceiver(getContext());
        }
        Map<String, Object> appMap = new HashMap<>();
        appMap.put("maptype", "baidu");
        try {
            // If the header string is not valid JSON, the exception is only logged and the trace
            // goes out with maptype alone, because clientid and sequenceId are added after the
            // parse.
            JSONObject head = new JSONObject(CTLocationUtil.getHeadJsonString());
            appMap.put("clientid", head.opt("cid"));
            appMap.put("sequenceId", LocationLogUtil.getSequenceId());
        } catch (Exception e) {
            LocationLogUtil.d(e.toString());
        }
        LocationLogUtil.logTrace("c_map_location", appMap);
        // Order of choice: the system mock only when its switch is on and GPS has a last known
        // fix, then a configured internal mock coordinate, otherwise the normal path.
        if (isSysMockLocationUsable()) {
            return startSysMockLocating(timeout, usingCache, forceRefreshCoord, locationListener);
        } else if (CTLocationUtil.getMockCoordinate() != null) {
            return startInternalMockLocating(timeout, usingCache, forceRefreshCoord, locationListener);
        } else {
            return starNormalBDLocating(timeout, usingCache, forceRefreshCoord, needPermissionHandle, needCityModel, locationListener);
        }
    }

    /**
     * True only when CTLocationUtil.getSysMockEnable() is set and getSysMockCoordinate yields a
     * coordinate.
     */
    private boolean isSysMockLocationUsable() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 18) != null) {
            return (Boolean) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 18).accessFunc(18, new Object[0], this);
        }
        if (!CTLocationUtil.getSysMockEnable()) {
            return false;
        }
        CTCoordinate2D coord = getSysMockCoordinate();
        if (coord == null) {
            return false;
        }
        return true;
    }

    /**
     * Builds a coordinate from the platform's last known GPS fix, with longitude before latitude.
     * It is tagged with provider "sys_mock", one of the two values CTMockLocationClient accepts
     * before it delivers.
     */
    private CTCoordinate2D getSysMockCoordinate() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 19) != null) {
            return (CTCoordinate2D) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 19).accessFunc(19, new Object[0], this);
        }
        CTCoordinate2D coord = null;
        try {
            LocationManager locManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Location loc_gps = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            // With no last known GPS fix the result stays null.
            if (loc_gps != null) {
                coord = new CTCoordinate2D(loc_gps.getLongitude(), loc_gps.getLatitude());
                coord.provider = "sys_mock";
            }
        } catch (Throwable tr) {}
        return coord;
    }

    private Object startSysMockLocating(int timeout, boolean usingCache, boolean forceRefreshCoord, CTLocationListener locationListener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 20) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 20).accessFunc(20, new Object[]{Integer.valueOf(timeout), Byte.valueOf(usingCache ? (byte) 1 : (byte) 0), Byte.valueOf(forceRefreshCoord ? (byte) 1 : (byte) 0), locationListener}, this);
        }
        LocationLogUtil.d("CTLocationManager startSysMockLocating timeout:" + timeout + " canUseCache:" + usingCache);
        // The fix is read again here rather than reused from the usability check.
        CTCoordinate2D coord = getSysMockCoordinate();
        CTMockLocationClient client = new CTMockLocationClient(mContext, coord);
        client.startLocating(timeout, usingCache, forceRefreshCoord, locationListener);
        return client;
    }

    private Object startInternalMockLocating(int timeout, boolean usingCache, boolean forceRefreshCoord, CTLocationListener locationListener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 21) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 21).accessFunc(21, new Object[]{Integer.valueOf(timeout), Byte.valueOf(usingCache ? (byte) 1 : (byte) 0), Byte.valueOf(forceRefreshCoord ? (byte) 1 : (byte) 0), locationListener}, this);
        }
        LocationLogUtil.d("CTLocationManager startInternalMockLocating timeout:" + timeout);
        // The client delivers this coordinate only if its provider field is "internal_mock" or
        // "sys_mock".
        CTCoordinate2D mockCoordinate = CTLocationUtil.getMockCoordinate();
        CTMockLocationClient client = new CTMockLocationClient(mContext, mockCoordinate);
        client.startLocating(timeout, usingCache, forceRefreshCoord, locationListener);
        return client;
    }

    /**
     * The client is always created and returned unless needBlock is set. With needSequence it
     * joins mLocatingClientList, and if a sequenced client is already pending, the caller's
     * listener is also attached to that client, so whichever client answers first can serve the
     * caller. The start itself may wait for the permission handler.
     */
    private Object starNormalBDLocating(final int timeout, final boolean usingCache, final boolean forceRefreshCoord, final boolean needPermissionHandle, boolean needSequence, final CTLocationListener locationListener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 22) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 22).accessFunc(22, new Object[]{Integer.valueOf(timeout), Byte.valueOf(usingCache ? (byte) 1 : (byte) 0), Byte.valueOf(forceRefreshCoord ? (byte) 1 : (byte) 0), Byte.valueOf(needPermissionHandle ? (byte) 1 : (byte) 0), Byte.valueOf(needSequence ? (byte) 1 : (byte) 0), locationListener}, this);
        }
        // Checked before any client exists, so a blocked request gets
        // CTLocationFailTypeAuthorizationNotStart synchronously and a null handle, which
        // cancelLocating ignores.
        if (CTLocationManager.needBlock) {
            if (null != locationListener) {
                locationListener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeAuthorizationNotStart);
            }
            return null;
        }
        // A fresh client is built for every request, even when it will also listen on another
        // client's result.
        final CTBDLocationClient bdClient = new CTBDLocationClient(mContext);
        mNeedSequenceLocating = needSequence;
        if (mNeedSequenceLocating) {
            // A client is already locating: share its result with this listener and stop the new client once it arrives.
            if (mLocatingClientList.size() > 0) {
                CTBDLocationClient firstClient = null;
                synchronized (mLocatingClientList) {
                    // The head of the list is the oldest sequenced client still pending.
                    firstClient = mLocatingClientList.get(0);
                }
                if (firstClient != null) {
                    final CTBDLocationClient tmpClient = firstClient;
                    // Does nothing when locationListener is null, though the result listeners
                    // below are still registered.
                    attachExtraListenerToClient(tmpClient, locationListener);
                    // When the shared client succeeds, this request's own client is stopped and
                    // the shared client leaves the list. On failure the shared client only leaves
                    // the list, so the new client keeps running and can still answer.
                    tmpClient.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {

                        @Override
                        public void onLocationReceived() {
                            if (ASMUtils.getInterface("e5d42ec0e80aba6fbc0d6334c1a26afb", 1) != null) {
                                ASMUtils.getInterface("e5d42ec0e80aba6fbc0d6334c1a26afb", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            bdClient.stopLocating();
                            synchronized (mLocatingClientList) {
                                mLocatingClientList.remove(tmpClient);
                            }
                        }

                        @Override
                        public void onLocationFailed() {
                            if (ASMUtils.getInterface("e5d42ec0e80aba6fbc0d6334c1a26afb", 2) != null) {
                                ASMUtils.getInterface("e5d42ec0e80aba6fbc0d6334c1a26afb", 2).accessFunc(2, new Object[0], this);
                                return;
                            }
                            synchronized (mLocatingClientList) {
                                mLocatingClientList.remove(tmpClient);
                            }
                        }
                    });
                    // If the new client answers first, the caller's listener is taken off the
                    // shared client and the new client leaves the list; on failure it only leaves
                    // the list.
                    bdClient.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {

                        @Override
                        public void onLocationReceived() {
                            if (ASMUtils.getInterface("11695979d86d88b9712aa0df6f78c7ce", 1) != null) {
                                ASMUtils.getInterface("11695979d86d88b9712aa0df6f78c7ce", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            detachExtraListenerFromClient(tmpClient, locationListener);
                            synchronized (mLocatingClientList) {
                                mLocatingClientList.remove(bdClient);
                            }
                        }

                        @Override
                        public void onLocationFailed() {
                            if (ASMUtils.getInterface("11695979d86d88b9712aa0df6f78c7ce", 2) != null) {
                                ASMUtils.getInterface("11695979d86d88b9712aa0df6f78c7ce", 2).accessFunc(2, new Object[0], this);
                                return;
                            }
                            synchronized (mLocatingClientList) {
                                mLocatingClientList.remove(bdClient);
                            }
                        }
                    });
                }
            } else {
                // With no client pending, this one will become the head and leaves the list on
                // either outcome.
                bdClient.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {

                    @Override
                    public void onLocationReceived() {
                        synchronized (mLocatingClientList) {
                            mLocatingClientList.remove(bdClient);
                        }
                    }

                    @Override
                    public void onLocationFailed() {
                        synchronized (mLocatingClientList) {
                            mLocatingClientList.remove(bdClient);
                        }
                    }
                });
            }
            // Added after its result listeners are registered so later sequenced requests can
            // attach to it. Requests without needSequence never enter the list.
            mLocatingClientList.add(bdClient);
        }
        // With both the flag and a registered handler, the client starts only after the handler
        // reports a grant; otherwise it starts at once.
        if (needPermissionHandle && mPermissionHandler != null) {
            mPermissionHandler.handlePermission(mContext, new ILocationPermissionHandler.OnLocationPermissionHandleResultListener() {

                @Override
                public void onPermissionGranted() {
                    if (ASMUtils.getInterface("94e5d9c5d2844bf77100fef568d934f8", 1) != null) {
                        ASMUtils.getInterface("94e5d9c5d2844bf77100fef568d934f8", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    bdClient.startLocating(timeout, usingCache, forceRefreshCoord, locationListener);
                }

                @Override
                public void onPermissionDenied() {
                    if (ASMUtils.getInterface("94e5d9c5d2844bf77100fef568d934f8", 2) != null) {
                        ASMUtils.getInterface("94e5d9c5d2844bf77100fef568d934f8", 2).accessFunc(2, new Object[0], this);
                        return;
                    }
                    // On denial the client is never started, yet it is still returned below.
                    if (locationListener != null) {
                        locationListener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                    }
                }
            });
        } else {
            bdClient.startLocating(timeout, usingCache, forceRefreshCoord, locationListener);
        }
        // Returned before the permission outcome is known, so the caller always holds a handle it
        // can pass to cancelLocating.
        return bdClient;
    }

    /**
     * Does nothing when either argument is null; detachExtraListenerFromClient follows the same
     * rule.
     */
    private void attachExtraListenerToClient(CTBDLocationClient client, CTLocationListener extraListener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 23) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 23).accessFunc(23, new Object[]{client, extraListener}, this);
            return;
        }
        if (client == null || extraListener == null) {
            return;
        }
        client.registerExtraLocationListener(extraListener);
    }

    private void detachExtraListenerFromClient(CTBDLocationClient client, CTLocationListener extraListener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 24) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 24).accessFunc(24, new Object[]{client, extraListener}, this);
            return;
        }
        if (client == null || extraListener == null) {
            return;
        }
        client.unRegisterExtraLocationListener(extraListener);
    }

    /**
     * Accepts the handle returned by startLocating. Null, as returned for a blocked request, or
     * any object that is not a CTBaseLocationClient is only logged.
     */
    public void cancelLocating(Object locationRequest) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 25) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 25).accessFunc(25, new Object[]{locationRequest}, this);
            return;
        }
        LocationLogUtil.d("CTLocationManager cancelLocating locationRequest:" + locationRequest);
        if (locationRequest != null && locationRequest instanceof CTBaseLocationClient) {
            ((CTBaseLocationClient) locationRequest).stopLocating();
        }
    }
}
