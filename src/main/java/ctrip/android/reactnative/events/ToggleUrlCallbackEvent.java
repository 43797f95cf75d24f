package ctrip.android.reactnative.events;

/** Posted on the event bus when a page opened by the CRN URL plugin hands its result back. */
public class ToggleUrlCallbackEvent {
}
