package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.fragment.BaseFragment;

/**
 * A chat page was created.
 */
public class ChatCreateEvent {
    public String partnerID;
    public BaseFragment currentFragment;

    public ChatCreateEvent(String partnerID, BaseFragment currentFragment) {
        this.partnerID = partnerID;
        this.currentFragment = currentFragment;
    }
}
