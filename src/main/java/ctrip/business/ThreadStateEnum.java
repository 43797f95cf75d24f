package ctrip.business;

/**
 * State of a request, keyed by its token in ThreadStateManager.
 */
public enum ThreadStateEnum {
    activite,
    finish,
    cancel
}
