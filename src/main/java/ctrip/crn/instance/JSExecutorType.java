package ctrip.crn.instance;

/** The JS engine an instance was created for. */
public enum JSExecutorType {
    JSC,
    HERMES
}
