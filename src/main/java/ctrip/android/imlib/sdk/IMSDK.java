/*
 * Process-wide entry point of the IM SDK. init creates a single IMSDK holder and applies the
 * options to IMSDKConfig and logging; only when valid login info is given does it also start the
 * managers, register them and log in. getService serves interfaces from the holder's serviceMap,
 * creates the holder with defaults on first use, and falls back to an IMInvocationHandler proxy
 * for interfaces not yet registered. An application lifecycle listener connects on the first
 * foreground event and resyncs conversations on later ones, and a static listener list reports
 * when login initialization has completed. Every static method first checks an ASMUtils dispatcher
 * hook for its index and, if one exists, delegates to it and skips its own body.
 */
package ctrip.android.imlib.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.LifecycleManager;
import ctrip.android.imlib.sdk.communication.http.ClientIDManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.listener.IMSDKInitStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.sdk.manager.IMGroupManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.manager.IMUserManager;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * IM功能门户类
 * <p>获取服务等</p>
 */
public class IMSDK {

    public static final String DEFAULT_LISTENER_KEY = "default_key";
    public static final String CHAT_TAB_LIST_LISTENER_KEY = "chat_tab_list_key";
    public static final String CHAT_LIST_LISTENER_KEY = "chat_list_key";
    private static IMLogger logger = IMLogger.getLogger(IMSDK.class);
    /**
     * The single holder; null until init runs, and reset to null by getService before it retries
     * init.
     */
    private static IMSDK imsdk = null;
    /**
     * Listeners waiting for login initialization; access is guarded by synchronizing on the list
     * itself, and the list is emptied after each notification.
     */
    private static List<IMSDKInitStatusListener> imsdkInitStatusListeners = new ArrayList<>();
    /**
     * Read by the lifecycle listener: true until the first foreground event opens the connection,
     * after which foreground events sync instead.
     */
    public static boolean firstConnect = true;
    /**
     * Cache from interface to service object; a null map means the SDK counts as not initialized,
     * which both isInited and getService check.
     */
    private Map<Class<?>, Object> serviceMap = null;
    private Context context = null;
    private IMLoginInfo loginInfo = null;
    private IMSDKOptions imsdkOptions = null;

    /**
     * Private, so the only instance is the one init stores in imsdk.
     */
    private IMSDK() {

    }

    /**
     * Takes effect only while no holder exists: once imsdk is set, a later call returns early and
     * its options and login info are ignored, so options must be changed through setSDKOptions.
     */
    public static void init(Context context, IMSDKOptions options, String chatAppID, IMLoginInfo loginInfo) {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 1) != null) {
            ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 1).accessFunc(1, new Object[]{context, options, chatAppID, loginInfo}, null);
            return;
        }
        // 防止重复初始化
        if (imsdk != null) {
            return;
        }
        logger.d("IM SDK init start");

        // 初始化SDK
        imsdk = new IMSDK();
        // Only the application context is kept, and the lifecycle registration below casts that
        // stored context to Application.
        imsdk.context = context.getApplicationContext();
        imsdk.loginInfo = loginInfo;
        imsdk.serviceMap = new HashMap<Class<?>, Object>();
        if (options == null) {
            options = new IMSDKOptions();
        }
        // imsdk must be assigned before this call because setSDKOptions writes imsdk.imsdkOptions;
        // a null options argument has already been replaced by defaults.
        setSDKOptions(options);
        // A null or empty chatAppID leaves the chat app ID already stored in IMSDKConfig
        // untouched.
        if (!TextUtils.isEmpty(chatAppID)) {
            IMSDKConfig.setChatAppID(chatAppID);
        }
        // 判断是否需要自动登录
        if (null != imsdk && null != imsdk.loginInfo && imsdk.loginInfo.valid()) {
            // 启动IM的各个manager
            doOnStartIMManagers();
            // Runs only for valid login info, after the managers are started and registered; the
            // null argument means no login callback. Without valid login info no manager is
            // started here, so getService later builds proxies for every interface.
            IMLoginManager.instance().login(imsdk.loginInfo, null);
        }
       // 注册 监听应用的前后台切换时间
       LifecycleManager.init((Application) getContext()).addListener(new LifecycleManager.Listener() {
                    @Override
                    public void onBecameForeground() {
                        if (ASMUtils.getInterface("3f55aa4d21719ad9ec7f3aea426e3d63", 1) != null) {
                            ASMUtils.getInterface("3f55aa4d21719ad9ec7f3aea426e3d63", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        logger.d("LifecycleCallback onBecameForeground----");
                        // Because firstConnect is static, only the first foreground event in the
                        // process opens the connection (false, no callback); each later one syncs
                        // all conversations and messages instead.
                        if (firstConnect) {
                            getService(IMConnectionService.class).connect(false, null);
                            firstConnect = false;
                        } else {
                            IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(6, null);
                        }
                    }

                    @Override
                    public void onBecameBackground() {
                        if (ASMUtils.getInterface("3f55aa4d21719ad9ec7f3aea426e3d63", 2) != null) {
                            ASMUtils.getInterface("3f55aa4d21719ad9ec7f3aea426e3d63", 2).accessFunc(2, new Object[]{}, this);
                            return;
                        }
                        logger.d("ApplicationStateonBecameBackground----");
                    }
                }
        );
    }


    /**
     * 启动IM的各个manager，并注册对应的服务
     */
    private static void doOnStartIMManagers() {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 2) != null) {
            ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 2).accessFunc(2, new Object[]{}, null);
            return;
        }
        // Does nothing until init has created the holder, because the managers need its context.
        if (null == imsdk) {
            return;
        }
        logger.d("doOnStartIMManagers in...");

        // 启动IM的各个manager
        IMConnectManager.instance().onStartIMManager(imsdk.context);
        // The connection manager receives the context and has its service started before any other
        // manager is given the context.
        IMConnectManager.instance().startIMService();
        IMConversationManager.instance().onStartIMManager(imsdk.context);
        IMChatManager.instance().onStartIMManager(imsdk.context);
        IMConversationSyncManager.instance().onStartIMManager(imsdk.context);
        IMGroupManager.instance().onStartIMManager(imsdk.context);
        IMUserManager.instance().onStartIMManager(imsdk.context);
        IMSendMessageManager.instance().onStartIMManager(imsdk.context);
        IMLoginManager.instance().onStartIMManager(imsdk.context);
        // Recreates the map if it is missing, so the registrations below always have a target.
        if (null == imsdk.serviceMap) {
            imsdk.serviceMap = new HashMap<>();
        }
        // Six interfaces are mapped to the started singleton managers, so getService returns these
        // objects directly; IMFriendService is not among them and is served through a proxy.
        imsdk.serviceMap.put(IMConversationService.class, IMConversationManager.instance());
        imsdk.serviceMap.put(IMChatService.class, IMChatManager.instance());
        imsdk.serviceMap.put(IMGroupService.class, IMGroupManager.instance());
        imsdk.serviceMap.put(IMUserService.class, IMUserManager.instance());
        imsdk.serviceMap.put(IMLoginService.class, IMLoginManager.instance());
        imsdk.serviceMap.put(IMConnectionService.class, IMConnectManager.instance());
    }

    private static void initUBTAndClientID(Context context, String appVersion, boolean isDebug) {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 3) != null) {
            // For the dispatcher hook the boolean is passed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 3).accessFunc(3, new Object[]{context, appVersion, new Byte(isDebug ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Initializes the action-log environment with the client ID from ClientIDManager, the
        // given app version and the debug flag.
        CtripActionLogUtil.initAppEnvironment(context, ClientIDManager.getClientId(), appVersion, isDebug);
    }

    /**
     * 所有manager类获取方式
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 4) != null) {
            return (T) ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 4).accessFunc(4, new Object[]{service}, null);
        }
        // 未初始化时先用默认配置初始化，再重新获取
        if (null == imsdk || null == imsdk.serviceMap) {
            // Double-checked under the class lock so that concurrent first callers run init once;
            // the inner re-check catches a thread that finished init while this one waited.
            synchronized (IMSDK.class) {
                if (null == imsdk || null == imsdk.serviceMap) {
                    // Clearing imsdk is needed because init returns at once while imsdk is set,
                    // which would otherwise leave a holder whose map is null.
                    imsdk = null;
                    IMSDKOptions options = new IMSDKOptions();
                    // Uses default options, the stored chat app ID and no login info, so no
                    // manager is started and the map stays empty; every service will then come
                    // from the proxy path below.
                    init(BaseContextUtil.getApplicationContext(), options, IMSDKConfig.getChatAppID(), null);
                }
            }
            // Repeats the lookup now that the holder and its map exist.
            return getService(service);
        }

        // Concrete classes are rejected because java.lang.reflect.Proxy can only implement
        // interfaces; for example, getService(IMChatManager.class) throws here.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("Only accept interface: " + service);
        }

        Object currentManager = null;
        // Locking the map makes lookup-then-create atomic, so two threads asking for the same
        // interface get one cached object.
        synchronized (imsdk.serviceMap) {
            try {
                currentManager = imsdk.serviceMap.get(service);
                if (null == currentManager) {
                    // 现在注册改成动态代理,功能都在IMInvocationHandler.invoke中
                    IMInvocationHandler invocationHandler = new IMInvocationHandler(service);
                    currentManager = invocationHandler.getProxy();
                    // The proxy implements only the requested interface, so this branch runs only
                    // when that interface extends IMManager or the dispatcher hook returned such
                    // an object; the object then gets the SDK context and is started once, before
                    // it is cached.
                    if (currentManager instanceof IMManager) {
                        ((IMManager) currentManager).setContext(getContext());
                        ((IMManager) currentManager).doOnStart();
                    }
                    LogUtils.d("IMSDK getService", "currentManager = " + currentManager.getClass());
                    imsdk.serviceMap.put(service, currentManager);
                }
            } catch (Exception e) {
                // Any failure while building the proxy, such as a failing constructor, surfaces as
                // this exception naming the interface.
                throw new IllegalArgumentException("unRegister interface: " + service);
            }
        }
        return (T) currentManager;
    }

    public static Context getContext() {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 5) != null) {
            return (Context) ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 5).accessFunc(5, new Object[]{}, null);
        }
        if (null != imsdk && imsdk.context != null) {
            return imsdk.context;
        }
        // Before init, or when the holder has no context, this falls back to BaseContextUtil's
        // application context.
        return BaseContextUtil.getApplicationContext();
    }

    public static IMLoginInfo getLoginInfo() {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 6) != null) {
            return (IMLoginInfo) ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 6).accessFunc(6, new Object[]{}, null);
        }
        if (null != imsdk && imsdk.loginInfo != null) {
            return imsdk.loginInfo;
        }
        return null;
    }

    public static boolean isInited() {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 7) != null) {
            return (boolean) ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 7).accessFunc(7, new Object[]{}, null);
        }
        // True once init has created the holder and its map, even if the map is still empty.
        return imsdk != null && imsdk.serviceMap != null;
    }

    private static boolean isOpenDebugLog() {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 8) != null) {
            return (boolean) ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 8).accessFunc(8, new Object[]{}, null);
        }
        try {
            // The flag comes from the IM core mobile config, whose configContent is parsed as
            // JSON; an open_log value of 1 enables logging.
            CtripMobileConfigManager.CtripMobileConfigModel logConfig = IMCoreConfigManager.instance().getIMCoreConfig();
            if (logConfig != null) {
                JSONObject jsonObject = new JSONObject(logConfig.configContent);
                if (jsonObject.optInt("open_log", 0) == 1) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        // A missing config, malformed JSON or any other exception all read as logging off.
        return false;
    }

    public static void setSDKOptions(IMSDKOptions options) {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 9) != null) {
            ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 9).accessFunc(9, new Object[]{options}, null);
            return;
        }
        // Requires imsdk to exist; init assigns it before calling here.
        imsdk.imsdkOptions = options;
        // 保存到IMSDKConfig
        IMSDKConfig.setAccountType(options.accountType);
        IMSDKConfig.setServiceCode(options.serviceCode);
        IMSDKConfig.setEnvHostFatForOpenim(options.ENV_HOST_FAT_FOR_OPENIM);
        IMSDKConfig.setEnvHostUatForOpenim(options.ENV_HOST_UAT_FOR_OPENIM);
        IMSDKConfig.setEnvHostPrdForOpenim(options.ENV_HOST_PRD_FOR_OPENIM);
        // Debug logging is on when options.enableLog is set, when the remote open_log flag is 1,
        // or when a file exists at this path. The remote flag is written back into
        // options.enableLog, so getSDKOptions reports it; the file is not.
        File file = new File("/sdcard/d.x");
        boolean outputFlag = file.exists();
        if (isOpenDebugLog())
            options.enableLog = true;
        LogUtils.setIsDebug(options.enableLog || outputFlag);
        logger.setEnableLog(options.enableLog || outputFlag);
    }

    public static IMSDKOptions getSDKOptions() {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 10) != null) {
            return (IMSDKOptions) ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 10).accessFunc(10, new Object[]{}, null);
        }
        if (null != imsdk && imsdk.imsdkOptions != null) {
            return imsdk.imsdkOptions;
        }
        // When no options are stored, a new default object is returned on each call, so changes
        // made to it are not kept.
        return new IMSDKOptions();
    }

    public static boolean isTest() {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 11) != null) {
            return (boolean) ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 11).accessFunc(11, new Object[]{}, null);
        }
        // Any environment other than PRD counts as test.
        return getSDKOptions().envType != EnvType.PRD;
    }

    public static void addIMSDKInitStatusListener(IMSDKInitStatusListener listener) {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 12) != null) {
            ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 12).accessFunc(12, new Object[]{listener}, null);
            return;
        }
        synchronized (imsdkInitStatusListeners) {
            // If the login manager has already finished initializing, the listener is called at
            // once with true and is not stored; otherwise it is queued for
            // notifyInitStatusListener. Null listeners are ignored.
            boolean hasInited = IMLoginManager.instance().isCompletedInited();
            if (hasInited && listener != null) {
                listener.finishInited(true);
            } else if (listener != null && imsdkInitStatusListeners != null) {
                imsdkInitStatusListeners.add(listener);
            }
        }
    }

    public static void removeIMSDKInitStatusListener(IMSDKInitStatusListener listener) {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 13) != null) {
            ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 13).accessFunc(13, new Object[]{listener}, null);
            return;
        }
        // Removing a listener that was already notified or never added leaves the list unchanged.
        if (listener != null && imsdkInitStatusListeners != null) {
            imsdkInitStatusListeners.remove(listener);
        }
    }

    public static void notifyInitStatusListener() {
        if (ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 14) != null) {
            ASMUtils.getInterface("0c7cc3f068d3e7e87f1189e8bea6572a", 14).accessFunc(14, new Object[]{}, null);
            return;
        }
        if (imsdkInitStatusListeners != null) {
            synchronized (imsdkInitStatusListeners) {
                // Each queued listener is told true, then the list is cleared, so each
                // registration is notified at most once.
                for (int i = 0; i < imsdkInitStatusListeners.size(); i++) {
                    imsdkInitStatusListeners.get(i).finishInited(true);
                }
                imsdkInitStatusListeners.clear();
            }
        }
    }
}
