/*
 * Gets one device location for a MessageHandler request and finishes the handler with a status
 * code. execute asks for location permission. A grant leads to start, which installs a listener
 * wrapping this handler, starts the location service and schedules a three-minute failure
 * runnable. A locate callback removes that runnable and finishes with Success, Inaccuracy or Fail;
 * if the runnable fires first, the service is stopped and the handler finishes with Cancel. A
 * denial finishes with Deny but subscribes to EventBus, so that a later OpenGpsEvent can retry.
 */
package com.ctrip.ct.map.location;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.Status;
import com.ctrip.ct.map.model.LocationInfo;
import com.ctrip.ct.model.dto.AMapLocationResult;
import com.ctrip.ct.model.log.LocationLogInfo;
import com.ctrip.ct.permission.IPermissionCallBack;
import com.ctrip.ct.permission.OpenGpsEvent;
import com.ctrip.ct.permission.PermissionUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AMapLocationHandler extends MessageHandler implements NativeLocationListener, IPermissionCallBack{

    /**
     * Fires 3 * 60 * 1000 = 180000 ms after start posts it, unless onLocateSuccess or
     * onLocateFailed removes it first.
     */
    private Runnable locateFailedRunnable = () -> {
        if (ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 7) != null) {
            ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 7).accessFunc(7, new Object[0], this);
            return;
        }
        LocationUtils.stopLocationService();
        finishHandler(ResponseStatusCode.Cancel, null);
    };

    @Override
    public Object execute() throws UnsupportedEncodingException {
        if (ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 1) != null) {
            return (Object) ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 1).accessFunc(1, new Object[0], this);
        }
        super.execute();
        // The current activity must be a FragmentActivity; the result comes back through
        // onPermissionsGranted, because this handler is passed as the callback.
        PermissionUtil.requestLocationPermission((FragmentActivity) CorpEngine.currentActivity(), this);
        return null;
    }

    @Override
    public void onPermissionsGranted(boolean isGranted, List<String> permissions) {
        if (ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 2) != null) {
            ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 2).accessFunc(2, new Object[]{new Byte(isGranted ? (byte) 1 : (byte) 0), permissions}, this);
            return;
        }
        if(isGranted){
            start();
        }else{
            // The isRegistered check stops a repeated denial from registering twice; the
            // subscription is what lets reLocate run after the Deny response.
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            finishHandler(ResponseStatusCode.Deny, null);
        }
    }

    private void start(){
        if (ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 3) != null) {
            ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // When prepareAsyncExecute returns false, the request ends with Error before any location
        // service starts.
        if (!prepareAsyncExecute()) {
            finishHandler(ResponseStatusCode.Error, null);
            return;
        }
        responseData.setStatus(new Status());
        // Installing the listener, starting the service and scheduling the timeout happen in one
        // UI-thread task, so the three minutes count from when the service starts.
        CorpContextHolder.getUIHandler().post(() -> {
            if (ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 8) != null) {
                ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 8).accessFunc(8, new Object[0], this);
                return;
            }
            AMapLocationManager.getInstance().setMAMapLocationListener(new MAMapLocationListener(this));
            LocationUtils.startupLocationService(0);
            CorpContextHolder.getUIHandler().postDelayed(locateFailedRunnable, 3 * 60 * 1000);
        });
    }

    @Override
    public void onLocateSuccess(LocationInfo lastLocationInfo) {
        if (ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 4) != null) {
            ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 4).accessFunc(4, new Object[]{lastLocationInfo}, this);
            return;
        }
        CorpContextHolder.getUIHandler().removeCallbacks(locateFailedRunnable);
        try {
            String jData = JsonUtils.toJson(new AMapLocationResult(lastLocationInfo.getLatitude(), lastLocationInfo.getLongitude(), String.valueOf(lastLocationInfo.getAccuracy())));
            LocationLogInfo locationLogInfo = LocationLogInfo.getInstance();
            locationLogInfo.uploadLocationLog(LocationLogInfo.LocationStatus.SUCCESS, LocationLogInfo.LocationType.getLocateType(0), lastLocationInfo.toString());
            // 定位成功，但精度很低返回精度太低
            if (lastLocationInfo.getAccuracy() > 100) {
                // Only an accuracy above 100 reaches this branch: 150 gives Inaccuracy, 100 gives
                // Success, and both carry the same JSON.
                finishHandler(ResponseStatusCode.Inaccuracy, jData);
            } else {
                finishHandler(ResponseStatusCode.Success, jData);
            }
        } catch (Exception e) {
            // Any exception while building the JSON or uploading the log ends the request with
            // Fail and no data.
            finishHandler(ResponseStatusCode.Fail, null);
            e.printStackTrace();
        }
    }

    @Override
    public void onLocateFailed(String errInfo) {
        if (ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 5) != null) {
            ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 5).accessFunc(5, new Object[]{errInfo}, this);
            return;
        }
        // Removing the runnable keeps the timeout from finishing the handler a second time with
        // Cancel.
        CorpContextHolder.getUIHandler().removeCallbacks(locateFailedRunnable);
        LocationLogInfo.getInstance().uploadLocationLog(LocationLogInfo.LocationStatus.FAILED, LocationLogInfo.LocationType.getLocateType(0), errInfo);
        finishHandler(ResponseStatusCode.Fail, null);
    }

    @Subscribe
    public void reLocate(OpenGpsEvent openGpsEvent) {
        if (ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 6) != null) {
            ASMUtils.getInterface("faf77205956d18e0e3e1544c972107a0", 6).accessFunc(6, new Object[]{openGpsEvent}, this);
            return;
        }
        // Unsubscribes first, so one OpenGpsEvent triggers at most one retry; if GPS is still off,
        // nothing else happens.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (PermissionUtil.isGPSEnabled(CorpConfig.appContext)){
            start();
        }
    }
}
