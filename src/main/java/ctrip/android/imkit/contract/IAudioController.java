package ctrip.android.imkit.contract;

/**
 * A page that plays voice messages; ChatMessageManager keeps the playing state per controller.
 */
public interface IAudioController {
}
