package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.implus.AIMsgModel;

/**
 * A robot question was picked; source tells from which list.
 */
public class AIChatQuestionEvent {
    public AIMsgModel question;
    public QSource source;
    public boolean isTransAgent;

    public AIChatQuestionEvent(AIMsgModel question, QSource source) {
        this.question = question;
        this.source = source;
    }

    public enum QSource {
        COM_FAQ, FAKE_FAQ, QUICK_FAQ, REL_FAQ, HTL_FAQ, MENU_FAQ
    }
}
