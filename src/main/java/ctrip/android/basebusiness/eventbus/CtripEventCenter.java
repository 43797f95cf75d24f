/*
 * Routes string-tagged JSON messages to callbacks registered per owner object. The shared instance
 * maps each owner to a set of tag and callback entries whose equality uses the tag alone, so an
 * owner has at most one callback per tag. register adds an entry, unregister removes one tag,
 * unregisterAll drops the owner, and sendMessage calls every matching callback synchronously on
 * the caller's thread; all four lock the same map. Every method, including MessageModel's equals
 * and hashCode, first forwards to an ASMUtils handler when one is registered for its index.
 */
package ctrip.android.basebusiness.eventbus;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * 按tagName分发消息的消息中心
 */
public class CtripEventCenter {
    /**
     * Created on the first getInstance call; it is read and written only inside the class lock.
     */
    private static CtripEventCenter mCtripMessageCenter;
    /**
     * Keyed by the owner's equals and hashCode; owners stay strongly referenced until
     * unregisterAll removes them, since unregister only shrinks their set.
     */
    private final HashMap<Object, HashSet<MessageModel>> mContinerMap = new HashMap<>();

    private CtripEventCenter() {
    }

    public static CtripEventCenter getInstance() {
        if (ASMUtils.getInterface("0104e14a91d5e9c885d04955c97a58c5", 1) != null) {
            return (CtripEventCenter) ASMUtils.getInterface("0104e14a91d5e9c885d04955c97a58c5", 1)
                    .accessFunc(1, new Object[0], null);
        }
        synchronized (CtripEventCenter.class) {
            if (mCtripMessageCenter == null) {
                mCtripMessageCenter = new CtripEventCenter();
            }
            return mCtripMessageCenter;
        }
    }

    /**
     * 注册消息代理
     *
     * @param target        容器对象
     * @param tagName       注册的消息tagName
     * @param responseBlock 消息发送的回调
     */
    public boolean register(Object target, String tagName, OnInvokeResponseCallback responseBlock) {
        if (ASMUtils.getInterface("0104e14a91d5e9c885d04955c97a58c5", 2) != null) {
            return (Boolean) ASMUtils.getInterface("0104e14a91d5e9c885d04955c97a58c5", 2)
                    .accessFunc(2, new Object[]{target, tagName, responseBlock}, this);
        }
        // A null owner, a null or empty tag, or a null callback registers nothing and returns
        // false.
        if (target != null && !StringUtil.emptyOrNull(tagName) && responseBlock != null) {
            synchronized (mContinerMap) {
                HashSet<MessageModel> messageModels = mContinerMap.get(target);
                if (messageModels == null) {
                    messageModels = new HashSet<>();
                }
                MessageModel messageModel = new MessageModel();
                messageModel.mTagName = tagName;
                messageModel.mResponseCallback = responseBlock;
                // HashSet.add keeps an existing entry with an equal tag, so registering the same
                // owner and tag again leaves the first callback in place yet still returns true.
                messageModels.add(messageModel);
                // Needed to store a newly created set; for an existing set it re-puts the same
                // instance.
                mContinerMap.put(target, messageModels);
                return true;
            }
        }
        return false;
    }

    /**
     * 取消注册消息代理
     *
     * @param target  容器对象
     * @param tagName 取消注册的消息代理
     */
    public void unregister(Object target, String tagName) {
        if (ASMUtils.getInterface("0104e14a91d5e9c885d04955c97a58c5", 3) != null) {
            ASMUtils.getInterface("0104e14a91d5e9c885d04955c97a58c5", 3).accessFunc(3, new Object[]{target, tagName}, this);
            return;
        }
        if (target == null || StringUtil.emptyOrNull(tagName)) {
            return;
        }
        synchronized (mContinerMap) {
            if (mContinerMap.containsKey(target)) {
                HashSet<MessageModel> messageModels = mContinerMap.get(target);
                if (messageModels != null) {
                    // A probe carrying only the tag is enough because MessageModel equality and
                    // hash use the tag alone; the owner's entry stays in the map even when its set
                    // becomes empty.
                    MessageModel messageModel = new MessageModel();
                    messageModel.mTagName = tagName;
                    messageModels.remove(messageModel);
                }
            }
        }
    }

    /**
     * 取消注册该对象所有的消息代理
     *
     * @param target 容器对象
     */
    public void unregisterAll(Object target) {
        if (ASMUtils.getInterface("0104e14a91d5e9c885d04955c97a58c5", 4) != null) {
            ASMUtils.getInterface("0104e14a91d5e9c885d04955c97a58c5", 4).accessFunc(4, new Object[]{target}, this);
            return;
        }
        if (target == null) return;
        synchronized (mContinerMap) {
            mContinerMap.remove(target);
        }
    }

    /**
     * 发送消息到所有的容器
     *
     * @param tagName  消息标识
     * @param jsonData 发送的参数
     */
    public boolean sendMessage(String tagName, JSONObject jsonData) {
        if (ASMUtils.getInterface("0104e14a91d5e9c885d04955c97a58c5", 5) != null) {
            return (Boolean) ASMUtils.getInterface("0104e14a91d5e9c885d04955c97a58c5", 5)
                    .accessFunc(5, new Object[]{tagName, jsonData}, this);
        }
        // An empty tag returns false; otherwise the result is true whether or not any callback
        // matched.
        if (StringUtil.isEmpty(tagName)) return false;
        synchronized (mContinerMap) {
            for (Object key : mContinerMap.keySet()) {
                HashSet<MessageModel> messageModels = mContinerMap.get(key);
                if (messageModels != null) {
                    // Callbacks run while the map lock is held, so a callback must not register or
                    // unregister, since that changes the map or set this loop iterates, and other
                    // threads wait meanwhile. Example: owners A and B both registered for "login"
                    // each get the same jsonData, in hash order.
                    for (MessageModel messageModel : messageModels) {
                        if (messageModel != null && tagName.equals(messageModel.mTagName)) {
                            messageModel.mResponseCallback.invokeResponseCallback(tagName, jsonData);
                        }
                    }
                }
            }
        }
        return true;
    }

    public interface OnInvokeResponseCallback {
        void invokeResponseCallback(String tagName, JSONObject jsonData);
    }

    /**
     * Tag and callback pair whose identity is its tag; the callback plays no part in equals or
     * hashCode.
     */
    private static class MessageModel {
        public String mTagName;
        public OnInvokeResponseCallback mResponseCallback;

        @Override
        public boolean equals(Object obj) {
            if (ASMUtils.getInterface("e5978cbeaf65a96eef05f295d6d90dbc", 1) != null) {
                return (Boolean) ASMUtils.getInterface("e5978cbeaf65a96eef05f295d6d90dbc", 1)
                        .accessFunc(1, new Object[]{obj}, this);
            }
            // A null tag is never equal to anything, not even the same instance; callbacks are not
            // compared.
            if (obj instanceof MessageModel && mTagName != null && mTagName.equals(((MessageModel) obj).mTagName)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (ASMUtils.getInterface("e5978cbeaf65a96eef05f295d6d90dbc", 2) != null) {
                return (Integer) ASMUtils.getInterface("e5978cbeaf65a96eef05f295d6d90dbc", 2)
                        .accessFunc(2, new Object[0], this);
            }
            // Matches equals for non-null tags; a null tag falls back to the identity hash, though
            // register never stores such an entry.
            return mTagName == null ? super.hashCode() : mTagName.hashCode();
        }
    }
}
