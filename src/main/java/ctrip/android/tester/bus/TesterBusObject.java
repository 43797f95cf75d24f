/*
 * Exposes the CTTester entry points as bus jobs. doDataJob matches the job string against four
 * fixed paths and calls the matching static method, returning null in every case. The async data
 * job, the async URL job and the URL job do nothing.
 */
package ctrip.android.tester.bus;

import android.content.Context;
import android.content.Intent;

import ctrip.android.bus.BusObject;
import ctrip.android.tester.CTTester;

public class TesterBusObject extends BusObject {

    private final static String INIT_TESTSDK = "tester/initsdk";
    private final static String START_SCREEN_TESTSDK = "tester/startScreen";
    private final static String STOP_SCREEN_TESTSDK = "tester/stopScreen";
    private final static String SCAN_QR_TESTSDK = "tester/scanQR";

    public TesterBusObject(String busName) {
        super(busName);
    }

    @Override
    public void doAsyncDataJob(Context context, String job,
                               AsyncCallResultListener listener, Object... params) {
    }

    @Override
    public Object doDataJob(Context context, String job, Object... params) {

        // Initialisation always uses the fixed app id shown. The scanQR and startScreen jobs cast
        // params[0], so they need at least one parameter of type String or Intent respectively. An
        // unrecognised job falls through and returns null.
        if (INIT_TESTSDK.equals(job)) {
            CTTester.initSDK(context,"99999999");
        } else if (SCAN_QR_TESTSDK.equals(job)) {
            CTTester.scanQR((String)params[0]);
        } else if(START_SCREEN_TESTSDK.equals(job)) {
            CTTester.startScreen(context,(Intent)params[0]);
        } else if (STOP_SCREEN_TESTSDK.equals(job)) {
            CTTester.stopScreen(context);
        }
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url,
                              AsyncCallResultListener listener) {

    }

    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

}
