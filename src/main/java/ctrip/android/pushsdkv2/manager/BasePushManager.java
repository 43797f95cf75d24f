package ctrip.android.pushsdkv2.manager;

import android.content.Context;

/**
 * One vendor's push channel. registerPush asks the vendor for a token, which arrives later in the
 * vendor's receiver and is stored and broadcast by StorageUtil.savePushToken.
 */
public abstract class BasePushManager {

    public abstract void registerPush(Context context);

    public abstract String getPushToken(Context context);

    public abstract void turnOnPush(Context context);

    public abstract void turnOffPush(Context context);
}
