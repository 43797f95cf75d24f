package ctrip.android.view.hybrid3.common;

/**
 * State of a cached render WebView or JS core: Ready to be handed out, or Dirty once in use.
 */
public enum InstanceState {
    Ready,
    Dirty
}
