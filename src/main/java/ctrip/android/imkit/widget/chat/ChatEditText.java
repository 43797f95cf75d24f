/*
 * Chat input field that intercepts paste. When ChatMessageManager holds a chat message, a paste
 * from the text context menu, or a click on a menu item that uses this view as its listener, hands
 * that message to the OnCTChatMessagePasteListener and inserts no clipboard text. When no message
 * is held, a context-menu paste falls through to normal EditText handling. Every method except the
 * constructors first checks ASMUtils for a handler under its own index.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.kit.widget.IMEditText;

public class ChatEditText extends IMEditText implements MenuItem.OnMenuItemClickListener {

    public ChatEditText(Context context) {
        super(context);
        init();
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 2) != null) {
            return (boolean) ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 2).accessFunc(2, new Object[]{id}, this);
        }
        // A handled paste returns true so super does not also insert clipboard text; other ids,
        // and pastes with no held message, go to super.
        if (id == android.R.id.paste && doCopyImage()) {
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    private OnCTChatMessagePasteListener pasteListener;

    public void setOnCTChatMessagePasteListener(OnCTChatMessagePasteListener finishPasteLister) {
        if (ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 3) != null) {
            ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 3).accessFunc(3, new Object[]{finishPasteLister}, this);
            return;
        }
        this.pasteListener = finishPasteLister;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 4) != null) {
            return (boolean) ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 4).accessFunc(4, new Object[]{item}, this);
        }
        return doCopyImage();
    }

    private boolean doCopyImage() {
        if (ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 5) != null) {
            return (boolean) ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 5).accessFunc(5, new Object[0], this);
        }
        // A held message counts as consumed even with no listener set, so the paste is swallowed
        // in that case too.
        IMMessage ctChatMessage = ChatMessageManager.instance().getCTChatMessage();
        if (ctChatMessage != null) {
            if (pasteListener != null) {
                pasteListener.onPaste(ctChatMessage);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the listener set through setOnCTChatMessagePasteListener, or null if none was set.
     */
    public OnCTChatMessagePasteListener getPausedListener() {
        if (ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 6) != null) {
            return (OnCTChatMessagePasteListener) ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 6).accessFunc(6, new Object[0], this);
        }
        return pasteListener;
    }

    /**
     * Receives the message taken from ChatMessageManager when a paste is intercepted.
     */
    public interface OnCTChatMessagePasteListener {
        void onPaste(IMMessage message);
    }

    /**
     * No work of its own beyond calling the ASMUtils handler for index 1 when one is registered.
     */
    private void init() {
        if (ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 1) != null) {
            ASMUtils.getInterface("16853d2a445ad057d8f55d856f1c0aec", 1).accessFunc(1, new Object[0], this);
        }
    }
}
