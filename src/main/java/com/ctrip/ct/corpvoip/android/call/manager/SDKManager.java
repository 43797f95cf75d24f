package com.ctrip.ct.corpvoip.android.call.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.core.PhoneClient;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpvoip.android.call.util.CommonInfo;
import com.ctrip.ct.corpvoip.android.call.util.SharedPreferencesUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Glue between the call screens and the phone SDK: logs in with the app's VoIP licence (appKey and
 * appSecret from the manifest meta-data VOIP_APP_KEY / VOIP_APP_SECRET), places and ends calls,
 * and passes the SDK's events on to the listeners added here.
 */
public class SDKManager implements IPhoneEventListener {
    private static final String TAG = "SDKManager";
    public static final String META_APP_KEY = "VOIP_APP_KEY";
    public static final String META_APP_SECRET = "VOIP_APP_SECRET";

    /**
     * False after a logout the SDK refused; the next login logs out first.
     */
    public static boolean lastLogoutSuccess = true;

    private static volatile SDKManager instance;

    private final List<IPhoneEventListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private PhoneClient phoneClient;
    private boolean managerListening;
    private String currentCallId;

    public interface ILoginResult {
        void onLoginSuccess();

        void onLoginFail();
    }

    public static SDKManager getInstance() {
        if (instance == null) {
            synchronized (SDKManager.class) {
                if (instance == null) {
                    instance = new SDKManager();
                }
            }
        }
        return instance;
    }

    private SDKManager() {
    }

    private synchronized PhoneClient getPhoneClient() {
        if (phoneClient == null) {
            phoneClient = PhoneClient.create(CorpContextHolder.getContext());
        }
        return phoneClient;
    }

    public void addPhoneEventListener(IPhoneEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        synchronized (this) {
            if (!managerListening) {
                getPhoneClient().addEventListener(this);
                managerListening = true;
            }
        }
    }

    public void removePhoneEventListener(IPhoneEventListener listener) {
        listeners.remove(listener);
    }

    public synchronized void removeManagerListener() {
        if (managerListening) {
            getPhoneClient().removeEventListener(this);
            managerListening = false;
        }
    }

    public void doLogin(final String account, final String password, final String domain, final String proxy, final ILoginResult loginResult) {
        SharedPreferencesUtil.put(CorpContextHolder.getContext(), CommonInfo.KEY_USERNAME, account);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PhoneClient client = getPhoneClient();
                if (!lastLogoutSuccess) {
                    lastLogoutSuccess = client.logout() == ClientResultCode.SUCCESS;
                }
                ConfigInfo configInfo = new ConfigInfo();
                configInfo.domain = domain;
                configInfo.proxy = proxy;
                configInfo.ubtModeType = UBTModeType.USEUBT_APP;
                ClientResultCode resultCode = client.login(new AccountInfo(account, password), configInfo,
                        readMetaData(META_APP_KEY), readMetaData(META_APP_SECRET));
                Log.d(TAG, "login result = " + resultCode);
                if (loginResult == null) {
                    return;
                }
                // The screens answer a login with toasts and by finishing: on the main thread.
                final boolean success = resultCode == ClientResultCode.SUCCESS;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            loginResult.onLoginSuccess();
                        } else {
                            loginResult.onLoginFail();
                        }
                    }
                });
            }
        });
    }

    public void makeCall(String calledNumber, String uui, final ResultCallBack<PhoneCallInfo> callBack) {
        getPhoneClient().makeCall(calledNumber, uui, new ResultCallBack<PhoneCallInfo>("") {
            @Override
            public void onResult(Object tag, ClientResultCode resultCode, PhoneCallInfo data, String msg) {
                if (resultCode == ClientResultCode.SUCCESS && data != null) {
                    currentCallId = data.getCallId();
                }
                if (callBack != null) {
                    callBack.onResult(resultCode, data, msg);
                }
            }
        });
    }

    public void hangup(String callId, ResultCallBack callBack) {
        getPhoneClient().hangup(callId, callBack);
    }

    public void doLoginOut(final ResultCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ClientResultCode resultCode = getPhoneClient().logout();
                lastLogoutSuccess = resultCode == ClientResultCode.SUCCESS;
                if (callBack != null) {
                    callBack.onResult(resultCode, null, "");
                }
            }
        });
    }

    public ClientResultCode setMute(boolean mute) {
        return getPhoneClient().setMute(mute);
    }

    public ClientResultCode sendDTMF(String digits) {
        return getPhoneClient().sendDTMF(currentCallId, digits);
    }

    private static String readMetaData(String name) {
        try {
            Context context = CorpContextHolder.getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? "" : metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void handleEvent(IPhoneEvent event) {
        if (event != null && event.getPhoneCallInfo() != null) {
            PhoneCallInfo info = event.getPhoneCallInfo();
            switch (event.getEventType()) {
                case INCOMING_CALL:
                case ANSWER_CALL:
                    currentCallId = info.getCallId();
                    break;
                case HANGUP_CALL:
                    if (info.getCallId() != null && info.getCallId().equals(currentCallId)) {
                        currentCallId = null;
                    }
                    break;
                default:
                    break;
            }
        }
        for (IPhoneEventListener listener : listeners) {
            listener.handleEvent(event);
        }
    }

    @Override
    public void onConnectStatusChanged(ConnectionStatus status) {
        for (IPhoneEventListener listener : listeners) {
            listener.onConnectStatusChanged(status);
        }
    }

    @Override
    public void onAudioStreamTimeout() {
        for (IPhoneEventListener listener : listeners) {
            listener.onAudioStreamTimeout();
        }
    }

    @Override
    public void reportCallStatistics(CallStatistics callStatistics) {
        for (IPhoneEventListener listener : listeners) {
            listener.reportCallStatistics(callStatistics);
        }
    }

    @Override
    public void reportCallQuality(CallQuality callQuality) {
        for (IPhoneEventListener listener : listeners) {
            listener.reportCallQuality(callQuality);
        }
    }
}
