package ctrip.android.imkit.viewmodel;

import java.util.List;

/**
 * Receives the chat messages prepared for display (time dividers and hints added).
 */
public interface HandleMessageCallback {

    void onFinished(List<ImkitChatMessage> result);
}
