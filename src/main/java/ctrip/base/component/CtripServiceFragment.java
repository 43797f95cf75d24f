package ctrip.base.component;

/**
 * Base of fragments that talk to the server (through the SOTP senders).
 */
public class CtripServiceFragment extends CtripBaseFragment {
}
