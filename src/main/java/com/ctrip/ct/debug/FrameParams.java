/*
 * Plain holder for a frame name, its site and a show flag, set and read through getters and
 * setters, with no other logic.
 */
package com.ctrip.ct.debug;

public class FrameParams {
    private String frame;
    private String frameSite;
    private boolean show;//是否显示

    public String getFrameSite() {
        return frameSite;
    }

    public void setFrameSite(String frameSite) {
        this.frameSite = frameSite;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
