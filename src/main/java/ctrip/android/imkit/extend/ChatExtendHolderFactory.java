package ctrip.android.imkit.extend;

import ctrip.android.imkit.widget.chat.BaseChatHolder;

/**
 * Supplies the view holder for messages of an extended type registered through a ChatExtendObject;
 * returning null lets the built-in holder be used.
 */
public interface ChatExtendHolderFactory<T> {
    BaseChatHolder getItemHolder(Class<?> messageClass, boolean isSelf);
}
