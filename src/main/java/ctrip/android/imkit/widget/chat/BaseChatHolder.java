/*
 * Base RecyclerView holder for chat messages that decides whether an item is shown at all before
 * it is bound. The adapter side supplies the chat id and presenter through setters and calls
 * setHolderData. That method hides system messages tied to a session older than the message's
 * bound session by shrinking the item view to zero size, and otherwise passes the data to setData.
 * setData, enableTimeStamp and the attach, detach and recycle hooks do nothing here and are meant
 * to be overridden. An EventBus event carrying this holder's chat id unregisters the holder from
 * EventBus.
 */
package ctrip.android.imkit.widget.chat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionUnregisterHolder;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMSessionMessageContent;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseChatHolder<T extends IMMessageContent> extends RecyclerView.ViewHolder {
    protected String chatId;
    protected ChatDetailContact.IPresenter presenter;
    /**
     * Mirrors the layout params currently applied. It starts true to match the full-width params
     * set in the constructor, so a first setVisibility(true) does nothing.
     */
    private boolean visible = true;

    public BaseChatHolder(View itemView) {
        super(itemView);
        // Full width, height wrapping its content; this matches the shown state of setVisibility.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    public void setChatId(String chatId) {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 1) != null) {
            ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 1).accessFunc(1, new Object[]{chatId}, this);
            return;
        }
        this.chatId = chatId;
    }

    public void setHolderData(ImkitChatMessage msg, T content) {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 2) != null) {
            ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 2)
                    .accessFunc(2, new Object[]{msg, content}, this);
            return;
        }
        // setData runs only for shown items; a hidden item keeps its previous contents but takes
        // up no space.
        if (showSystemMsg(msg, content)) {
            setVisibility(true);
            setData(msg, content);
            return;
        }
        setVisibility(false);
    }


    @Subscribe
    public void onEvent(ActionUnregisterHolder event) {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 9) != null) {
            ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 9).accessFunc(9, new Object[]{event}, this);
            return;
        }
        if (event != null) {
            // Only events for this holder's chat, compared without case, unregister it; events for
            // other chats are ignored.
            if (StringUtil.equalsIgnoreCase(event.chatID, chatId)) {
                EventBusManager.unregister(this);
                LogUtil.d("BaseChatHolder", "ActionUnregisterHolder");
            }
        }
    }

    public void setPresenter(ChatDetailContact.IPresenter presenter) {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 10) != null) {
            ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 10).accessFunc(10, new Object[]{presenter}, this);
            return;
        }
        this.presenter = presenter;
    }

    /**
     * Empty in the base class; subclasses override it for their own cleanup.
     */
    protected void onViewRecycled() {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 11) != null) {
            ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 11).accessFunc(11, new Object[0], this);
            return;
        }
    }

    /**
     * Empty in the base class; holders with a time stamp view override it.
     */
    public void enableTimeStamp(long currentTimeStamp, boolean enableTimeStamp) {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 8) != null) {
            ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 8)
                    .accessFunc(8, new Object[]{new Long(currentTimeStamp), new Byte(enableTimeStamp ? (byte) 1 : (byte) 0)}, this);
            return;
        }
    }

    /**
     * 当holder需要复用时，通过该方法传入消息内容
     *
     * @param content 消息内容实体
     */
    public void setData(ImkitChatMessage msg, T content) {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 7) != null) {
            ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 7)
                    .accessFunc(7, new Object[]{msg, content}, this);
            return;
        }
    }

    public void onViewAttachedToWindow() {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 13) != null) {
            ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 13).accessFunc(13, new Object[0], this);
            return;
        }
    }

    public void onViewDetachedFromWindow() {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 12) != null) {
            ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 12).accessFunc(12, new Object[0], this);
            return;
        }
    }

    /**
     * 获取系统消息中的sessionid
     */
    private String getSessionIdFromIMMsg(T content) {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 3) != null) {
            return (String) ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 3)
                    .accessFunc(3, new Object[]{content}, this);
        }
        // getSessionId only passes IMSystemMessage or IMCustomSysMessage content here, and the
        // cast relies on those being IMSessionMessageContent.
        IMSessionMessageContent imSessionMsg = (IMSessionMessageContent) content;
        // A session id is returned only when getSee() is exactly "1"; any other value, null
        // included, gives null, which keeps the message visible.
        if (imSessionMsg != null && "1".equals(imSessionMsg.getSee())) {
            return imSessionMsg.getSessionId();
        }

        return null;
    }

    private String getSessionId(T content) {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 4) != null) {
            return (String) ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 4)
                    .accessFunc(4, new Object[]{content}, this);
        }
        if (content == null) {
            return null;
        }

        // Every other content type has no session id here, so it is always shown.
        if (content instanceof IMSystemMessage || content instanceof IMCustomSysMessage) {
            return getSessionIdFromIMMsg(content);
        }

        return null;
    }

    private boolean showSystemMsg(ImkitChatMessage msg, T content) {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 5) != null) {
            return (Boolean) ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 5)
                    .accessFunc(5, new Object[]{msg, content}, this);
        }
        String sessionId = getSessionId(content);
        String maxSessionId = msg.getBindSessionId();
        // The message is hidden only when both ids are non-empty and the bound id sorts after the
        // message's session id, ignoring case. Bound "s2" against session "s1" hides it; equal ids
        // show it. The comparison is by characters, so bound "s10" against session "s9" compares
        // below zero and the message is shown.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(maxSessionId) && maxSessionId.compareToIgnoreCase(sessionId) > 0) {
            // Clearing the TCP flag after the first hide means a message rebound many times logs
            // its hide only once.
            if (msg.getFromTCP() == 1) {
                msg.setFromTCP(0);
                logTcpMessageHide(msg.getMessageId(), sessionId);
            }
            return false;
        }
        return true;
    }

    private void logTcpMessageHide(final String messageId, final String sessionId) {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 6) != null) {
            ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 6).accessFunc(6, new Object[]{messageId, sessionId}, this);
            return;
        }
        // The trace is sent on the network thread through ThreadUtils, so binding on the UI thread
        // does not wait for it.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("b55da4276238d853b775f35ee90ff9f1", 1) != null) {
                    ASMUtils.getInterface("b55da4276238d853b775f35ee90ff9f1", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, String> tags = new HashMap<>();
                tags.put("sessionid", sessionId);
                tags.put("msgid", messageId);
                CtripActionLogUtil.logTrace("o_implus_hide", tags);
            }
        });
    }


    protected void setVisibility(boolean visible) {
        if (ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 14) != null) {
            ASMUtils.getInterface("e4919978aaa0695cba33425491f24741", 14)
                    .accessFunc(14, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Unchanged visibility returns early, so repeated binds do not reset layout params or
        // cause a layout pass.
        if (visible == this.visible) {
            return;
        } else {
            this.visible = visible;
            if (visible) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(params);
            } else {
                // Hiding by zero-size params keeps the item in the adapter and at its position
                // while it takes up no space.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
                itemView.setLayoutParams(params);
            }
        }
    }
}
