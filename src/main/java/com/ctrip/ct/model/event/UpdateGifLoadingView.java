package com.ctrip.ct.model.event;

public class UpdateGifLoadingView {
    public boolean display;
    public long delay;
    public boolean couldBack;

    public UpdateGifLoadingView(boolean display, long delay) {
        this(display, delay, false);
    }

    public UpdateGifLoadingView(boolean display, long delay, boolean couldBack) {
        this.display = display;
        this.delay = delay;
        this.couldBack = couldBack;
    }
}
