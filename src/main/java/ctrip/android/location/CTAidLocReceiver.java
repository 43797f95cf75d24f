/*
 * Requests a fresh aid location through CTAidLocationManager.sendGetAidLocation(false, null) when
 * Wi-Fi turns on, the app comes to the foreground, or the serving cell changes. registerReceiver
 * connects these sources. It registers one receiver instance for Wi-Fi state broadcasts and as a
 * ForegroundCallBack listener, and, when location permission is granted, it adds a
 * PhoneStateListener for cell location changes. Two static flags, read and set inside the
 * class-locked synchronized method, stop repeated calls from registering twice. Each callback
 * first checks ASMUtils.getInterface and, when a handler exists, hands the call to it instead.
 */
package ctrip.android.location;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

public class CTAidLocReceiver extends BroadcastReceiver implements ForegroundCallBack.Listener {
    /**
     * Set only after the permission check passes, so a later call can still add the cell listener
     * once permission has been granted.
     */
    private static boolean mCellLocationListenerAdded = false;
    /**
     * Set before registering, so the Wi-Fi receiver and the foreground listener are added at most
     * once; nothing in this class clears it.
     */
    private static boolean mReceiverAndForeGroundRegistered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ASMUtils.getInterface("b73d8ef6d414ba2b5b0250a6f4dbf28a", 1) != null) {
            ASMUtils.getInterface("b73d8ef6d414ba2b5b0250a6f4dbf28a", 1).accessFunc(1, new Object[]{context, intent}, this);
        } else if (intent != null) {
            String action = intent.getAction();
            Log.d("aidLocation", "Wifi Changed = " + action);
            // 3 is WIFI_STATE_ENABLED
            if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action) && intent.getIntExtra("wifi_state", -1) == 3) {
                CTAidLocationManager.sendGetAidLocation(false, null);
            }
        }
    }

    public static synchronized void registerReceiver(Context context) {
        PhoneStateListener mylistener;
        if (ASMUtils.getInterface("b73d8ef6d414ba2b5b0250a6f4dbf28a", 2) != null) {
            ASMUtils.getInterface("b73d8ef6d414ba2b5b0250a6f4dbf28a", 2).accessFunc(2, new Object[]{context}, null);
        } else {
            if (!mReceiverAndForeGroundRegistered) {
                Log.d("aidLocation", "registerForegroundAndReceiver");
                mReceiverAndForeGroundRegistered = true;
                CTAidLocReceiver receiver = new CTAidLocReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                context.registerReceiver(receiver, filter);
                // getApplicationContext must return an Application, or this cast throws. The same
                // receiver instance then becomes the foreground listener, so broadcasts and
                // foreground changes reach one object.
                ForegroundCallBack.init((Application) context.getApplicationContext());
                ForegroundCallBack.get().addListener(receiver);
            }
            if (!mCellLocationListenerAdded) {
                // Without permission no flag is set, and this step is tried again on each later
                // registerReceiver call.
                if (CTLocationUtil.hasLocationPermission(context)) {
                    Log.d("aidLocation", "registerCellLocation");
                    mCellLocationListenerAdded = true;
                    mylistener = new PhoneStateListener() {
                        @Override
                        public void onCellLocationChanged(CellLocation location) {
                            if (ASMUtils.getInterface("b5f188e1b97f1351bd973033f4beff39", 1) != null) {
                                ASMUtils.getInterface("b5f188e1b97f1351bd973033f4beff39", 1).accessFunc(1, new Object[]{location}, this);
                                return;
                            }
                            super.onCellLocationChanged(location);
                            // The new cell location itself is not passed on; it only triggers a
                            // fresh request.
                            CTAidLocationManager.sendGetAidLocation(false, null);
                        }

                        @Override
                        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                            if (ASMUtils.getInterface("b5f188e1b97f1351bd973033f4beff39", 2) != null) {
                                ASMUtils.getInterface("b5f188e1b97f1351bd973033f4beff39", 2).accessFunc(2, new Object[]{signalStrength}, this);
                                return;
                            }
                            super.onSignalStrengthsChanged(signalStrength);
                        }
                    };
                    ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(mylistener, PhoneStateListener.LISTEN_CELL_LOCATION);
                }
            }
        }
    }

    @Override
    public void onBecameForeground() {
        if (ASMUtils.getInterface("b73d8ef6d414ba2b5b0250a6f4dbf28a", 3) != null) {
            ASMUtils.getInterface("b73d8ef6d414ba2b5b0250a6f4dbf28a", 3).accessFunc(3, new Object[0], this);
            return;
        }
        Log.d("aidLocation", "onBecameForeground");
        CTAidLocationManager.sendGetAidLocation(false, null);
    }

    @Override
    public void onBecameBackground() {
        if (ASMUtils.getInterface("b73d8ef6d414ba2b5b0250a6f4dbf28a", 4) != null) {
            ASMUtils.getInterface("b73d8ef6d414ba2b5b0250a6f4dbf28a", 4).accessFunc(4, new Object[0], this);
        } else {
            // Going to the background only logs: no request is sent and nothing is unregistered.
            Log.d("aidLocation", "onBecameBackground");
        }
    }
}
