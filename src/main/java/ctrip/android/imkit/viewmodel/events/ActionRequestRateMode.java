package ctrip.android.imkit.viewmodel.events;

/**
 * Ask the chat page for its rating mode.
 */
public class ActionRequestRateMode {
}
