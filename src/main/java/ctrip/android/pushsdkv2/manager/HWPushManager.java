/*
 * Push manager backed by a HuaweiApiClient with the push API added, where the token is fetched
 * asynchronously once the client connects. registerPush starts the connection, then onConnected
 * requests the token. The result goes to HWResultCallback rather than back to the caller. Turning
 * push on or off has no effect here beyond the dispatcher hook.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

/**
 * 华为推送管理器
 */
public class HWPushManager extends BasePushManager implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener{

    private static final String TAG = "HWPushManager";

    /**
     * Built once in the constructor, with this object registered as both the connection callback
     * and the failure listener.
     */
    private HuaweiApiClient hwApiClient;

    public HWPushManager(Context context) {

        hwApiClient = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void registerPush(Context context) {
        if (ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 1) != null) {
            ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        if (hwApiClient != null) {
            // The connection result is reported later through onConnected or onConnectionFailed,
            // not by this call.
            hwApiClient.connect();
        }
    }

    @Override
    public String getPushToken(Context context) {
        if (ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 2) != null) {
            return (String) ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 2).accessFunc(2, new Object[]{context}, this);
        }
        // Only triggers a token request when the client is already connected. The value arrives
        // later in HWResultCallback, so this path returns the empty string.
        getToken();
        return "";
    }

    @Override
    public void turnOnPush(Context context) {
        // Only the dispatcher hook exists here; without one, turning push on or off does nothing.
        if (ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 3) != null) {
            ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 3).accessFunc(3, new Object[]{context}, this);
            return;
        }
    }

    @Override
    public void turnOffPush(Context context) {
        if (ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 4) != null) {
            ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 4).accessFunc(4, new Object[]{context}, this);
            return;
        }
    }

    @Override
    public void onConnected() {
        if (ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 5) != null) {
            ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Requesting the token here is what turns a successful registerPush into a token.
        getToken();
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 6) != null) {
            ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 6).accessFunc(6, new Object[]{Integer.valueOf(i)}, this);
            return;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 7) != null) {
            ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 7).accessFunc(7, new Object[]{connectionResult}, this);
            return;
        }
        // A failure is only logged with its error code; nothing here retries the connection.
        if (connectionResult != null)
            Log.e(TAG, "onConnectionFailed---errorCode=" + connectionResult.getErrorCode());
    }

    private void getToken() {
        if (ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 8) != null) {
            ASMUtils.getInterface("33224708cd791186c6c4077030434d7d", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Skipped silently when the client is not connected, for example when getPushToken runs
        // before onConnected.
        if (hwApiClient != null && hwApiClient.isConnected()) {
            HuaweiPush.HuaweiPushApi.getToken(hwApiClient).setResultCallback(new HWResultCallback());
        }
    }

}
