/*
 * Builds a java.lang.reflect.Proxy for one IM service interface and forwards every call on it to a
 * manager chosen from a fixed interface-to-class table. getProxy must run first: it looks up the
 * manager class, takes its instance() or constructs one, stores it in object, and only then
 * creates the proxy. invoke later replays each call on that stored object. IMSDK.getService
 * creates one handler for each interface it has not cached yet.
 */
package ctrip.android.imlib.sdk;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.friend.IMFriendService;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMFriendManager;
import ctrip.android.imlib.sdk.manager.IMGroupManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMUserManager;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.user.IMUserService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * java 动态代理服务类
 */
public class IMInvocationHandler<T> implements InvocationHandler {

    /**
     * Target of every forwarded call; getProxy sets it, and it stays null when the interface has
     * no entry in the table.
     */
    private Object object;
    /**
     * The interface being proxied: it is both the key into the table and the only interface the
     * proxy implements.
     */
    private Class<T> service;

    public IMInvocationHandler(Class<T> service) {
        this.service = service;
    }

    /**
     * If the dispatcher hook at index 1 exists, its result is returned and object is never set.
     * Reflection failures, such as a failed instance() call or no usable no-arg constructor,
     * escape as exceptions, and getService turns them into IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public <T> T getProxy() throws Exception {
        // 热修复补丁优先；否则按注册表实例化实现类，并生成接口代理
        if (ASMUtils.getInterface("e5f00bb472851deea971458d75ec7e5b", 1) != null) {
            return (T) ASMUtils.getInterface("e5f00bb472851deea971458d75ec7e5b", 1).accessFunc(1, new Object[]{}, this);
        }
        Class c = IMServieRegist.serviceMap.get(service);
        if (c != null) {
            // the manager the SDK started (its instance()), where the class keeps one
            try {
                // instance() is static, so it is invoked with a null receiver and its return value
                // becomes the target.
                object = c.getMethod("instance").invoke(null);
            } catch (NoSuchMethodException e) {
                // A class without a public instance() gets a fresh object from its no-arg
                // constructor, so that proxy has its own manager rather than a shared one.
                object = c.newInstance();
            }
        }
        // The proxy uses the interface's own class loader and implements only that interface, so
        // casting it to the concrete manager class fails.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, this);
    }

    /**
     * Every call on the proxy lands here, including hashCode, equals and toString, and is replayed
     * on object with the same arguments.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (ASMUtils.getInterface("e5f00bb472851deea971458d75ec7e5b", 2) != null) {
            return ASMUtils.getInterface("e5f00bb472851deea971458d75ec7e5b", 2).accessFunc(2, new Object[]{proxy, method, args}, this);
        }
        try {
            return method.invoke(object, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers of the proxy see the manager's own
            // exception instead of InvocationTargetException.
            throw e.getTargetException();
        }
    }

    private static class IMServieRegist {
        /**
         * Table of seven interface-to-implementation pairs, filled once when the nested class is
         * first loaded; a lookup miss returns null.
         */
        private static final Map<Class, Class> serviceMap = new HashMap<Class, Class>();

        // register for interface and real Implements
        static {
            serviceMap.put(IMConversationService.class, IMConversationManager.class);
            serviceMap.put(IMChatService.class, IMChatManager.class);
            serviceMap.put(IMGroupService.class, IMGroupManager.class);
            serviceMap.put(IMUserService.class, IMUserManager.class);
            serviceMap.put(IMLoginService.class, IMLoginManager.class);
            serviceMap.put(IMConnectionService.class, IMConnectManager.class);
            serviceMap.put(IMFriendService.class, IMFriendManager.class);
        }
    }
}
