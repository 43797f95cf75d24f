package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.widget.emoji.GifEmotionItemInfo;

/**
 * An emotion was picked to send.
 */
public class EmotionSendEvent {
    public GifEmotionItemInfo emotionItemInfo;

    public EmotionSendEvent(GifEmotionItemInfo emotionItemInfo) {
        this.emotionItemInfo = emotionItemInfo;
    }
}
