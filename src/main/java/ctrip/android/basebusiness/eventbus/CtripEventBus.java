/*
 * Wraps one process-wide greenrobot EventBus, built lazily with event inheritance off and, in the
 * test environment, with subscriber exceptions rethrown. init can supply generated subscriber
 * indexes, but only the first build counts, so it has to run before any register or post.
 * Otherwise getEventBus builds the bus with no indexes and later init calls do nothing. register,
 * unregister and post ignore null arguments, and postOnUiThread hands the post to the UI thread
 * through ThreadUtils; every method first forwards to an ASMUtils handler when one is registered
 * for its index.
 */
package ctrip.android.basebusiness.eventbus;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 封装EventBus
 */
public class CtripEventBus {
    /**
     * Assigned only inside synchronized init; volatile lets the unlocked null check in getEventBus
     * see the finished bus.
     */
    private static volatile EventBus eventBus;

    private static EventBus getEventBus() {
        if (ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 1) != null) {
            return (EventBus) ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 1)
                    .accessFunc(1, new Object[0], null);
        }
        // Unlocked fast check; init rechecks under the class lock, so racing callers still build a
        // single bus.
        if (eventBus == null) {
            init(null);
        }
        return eventBus;
    }

    /**
     * 初始化Eventbus
     *
     * @param indexes 需要便利解析的index
     */
    public static synchronized void init(List<SubscriberInfoIndex> indexes) {
        if (ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 2) != null) {
            ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 2).accessFunc(2, new Object[]{indexes}, null);
            return;
        }
        if (eventBus == null) {
            // With inheritance off, an event reaches only subscribers of its exact class, not
            // those declared for its superclasses or interfaces.
            EventBusBuilder eventBusBuilder = EventBus.builder().eventInheritance(false);
            if (indexes != null) {
                for (SubscriberInfoIndex subscriberInfoIndex : indexes) {
                    // Null entries in the index list are skipped.
                    if (subscriberInfoIndex != null) {
                        eventBusBuilder.addIndex(subscriberInfoIndex);
                    }
                }
            }
            // When Env.isTestEnv() is true, exceptions thrown by subscriber methods propagate out
            // of post instead of being logged by EventBus.
            eventBusBuilder.throwSubscriberException(Env.isTestEnv());
            eventBus = eventBusBuilder.build();
        }
    }

    /**
     * 注册EventBus
     *
     * @param subscriber 需要订阅的类
     */
    public static void register(Object subscriber) {
        if (ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 3) != null) {
            ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 3).accessFunc(3, new Object[]{subscriber}, null);
            return;
        }
        try {
            // An already registered subscriber is skipped because EventBus rejects a second
            // registration; any other registration failure is logged and swallowed.
            if (subscriber == null || getEventBus().isRegistered(subscriber)) {
                return;
            }
            getEventBus().register(subscriber);
        } catch (Exception e) {
            LogUtil.e("EventBus register error", e);
        }
    }

    /**
     * 解除EventBus订阅
     *
     * @param subscriber 需要解除订阅的类
     */
    public static void unregister(Object subscriber) {
        if (ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 4) != null) {
            ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 4).accessFunc(4, new Object[]{subscriber}, null);
            return;
        }
        if (subscriber == null) {
            return;
        }
        // Only registered subscribers are unregistered, so an unknown or repeated unregister is a
        // no-op.
        if (getEventBus().isRegistered(subscriber)) {
            getEventBus().unregister(subscriber);
        }
    }

    /**
     * 发送消息到主线程
     *
     * @param object 需要发送到主线程的对象
     */
    public static void postOnUiThread(final Object object) {
        if (ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 5) != null) {
            ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 5).accessFunc(5, new Object[]{object}, null);
            return;
        }
        if (object == null) {
            return;
        }
        // The post runs later on the UI thread, so POSTING-mode subscribers are called there; the
        // Runnable has its own ASMUtils check under a separate key.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("6bd7d7939fee675f0b74971b8593b443", 1) != null) {
                    ASMUtils.getInterface("6bd7d7939fee675f0b74971b8593b443", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                CtripEventBus.post(object);
            }
        });
    }

    /**
     * 发送消息
     *
     * @param object 需要发送的对象
     */
    public static void post(Object object) {
        if (ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 6) != null) {
            ASMUtils.getInterface("77d2fc5308176ac30483c18e1ca7393e", 6).accessFunc(6, new Object[]{object}, null);
            return;
        }
        if (object == null) {
            return;
        }
        // POSTING-mode subscribers run synchronously on the caller's thread before this returns;
        // other modes follow each subscriber's declared thread mode.
        getEventBus().post(object);
    }

}
