/*
 * Serializable description of how one frame is opened: a navigation mode held in navi as PUSH,
 * MODAL or TAB, a set of flags (now, reverse, backward, root, same activity), a FrameInfo that
 * carries the target site and data, an optional navigation bar model, and the Fragment that ends
 * up hosting it. Every method first asks ASMUtils.getInterface for a handler under this class key
 * and its own index; when one is returned, the call is forwarded to that handler's accessFunc and
 * the local body is skipped. Otherwise the method reads or writes the field directly. The site in
 * frame decides whether isNavigateNativeScene is true, and generateNativeHandler turns such a site
 * into a LeomaInteractionBean.
 */
package com.ctrip.ct.leoma.model;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class InitFrame implements Serializable {

    /**
     * push nav
     */
    public static final int PUSH = 0;

    /**
     * present modal
     */
    public static final int MODAL = 1;

    /**
     * switch tab
     */
    public static final int TAB = 2;

    /**
     * navigation method
     */
    private Integer navi = PUSH;

    /**
     * Starts at 0 and is only stored and read back here; nothing in this class interprets it.
     */
    private int cancelAfter;

    private String cancelFunc;

    /**
     * Starts true, so a frame reads as now unless a caller explicitly clears the flag.
     */
    private boolean now = true;

    private boolean reverse;

    /**
     * nav-back direction
     */
    private boolean backward;

    /**
     * is root vc
     */
    private boolean isRoot;

    private Platform platform;

    /**
     * Defaults to Integer.MAX_VALUE rather than 0, so an index that was never set can be told
     * apart from one set to 0.
     */
    private int index = Integer.MAX_VALUE;

    /**
     * FrameInfo
     */
    private FrameInfo frame;

    /**
     * navigation bar
     */
    private NavigationBarModel bar;

    /**
     * fragment
     */
    private transient Fragment fragment;

    /**
     * Starts true, and it is the only flag that toString does not print.
     */
    private boolean isSameActivity = true;

    /**
     * Starts at 0; the class stores the value without checking its range.
     */
    private int animDirectionType = 0;

    public Integer getNavi() {
        // Each accessor follows this pattern: index 1 belongs to getNavi, and a non-null handler's
        // accessFunc result is cast to the return type and returned in place of the field.
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 1) != null) {
            return (Integer) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 1).accessFunc(1 , new Object[0] , this);
        }
        return navi;
    }

    public void setNavi(Integer navi) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 2) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 2).accessFunc(2 , new Object[]{
                    navi
            } , this);return;
        }
        // No range check is made, so any Integer, including ones other than PUSH, MODAL or TAB, is
        // stored as given.
        this.navi = navi;
    }

    public boolean isReverse() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 3) != null) {
            return (boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 3).accessFunc(3 , new Object[0] , this);
        }
        return reverse;
    }

    public void setReverse(boolean reverse) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 4) != null) {
            // Boolean arguments are passed to the handler as a Byte, 1 for true and 0 for false,
            // rather than as a Boolean.
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 4).accessFunc(4 , new Object[]{
                    new Byte(reverse ? (byte) 1 : (byte) 0)
            } , this);return;
        }
        this.reverse = reverse;
    }

    public FrameInfo getFrame() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 5) != null) {
            return (FrameInfo) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 5).accessFunc(5 , new Object[0] , this);
        }
        return frame;
    }

    public void setFrame(FrameInfo frame) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 6) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 6).accessFunc(6 , new Object[]{
                    frame
            } , this);return;
        }
        this.frame = frame;
    }

    public int getCancelAfter() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 7) != null) {
            // The handler's Object result is cast to int, which unboxes it.
            return (int) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 7).accessFunc(7 , new Object[0] , this);
        }
        return cancelAfter;
    }

    public void setCancelAfter(int cancelAfter) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 8) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 8).accessFunc(8 , new Object[]{
                    cancelAfter
            } , this);return;
        }
        this.cancelAfter = cancelAfter;
    }

    public String getCancelFunc() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 9) != null) {
            return (String) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 9).accessFunc(9 , new Object[0] , this);
        }
        return cancelFunc;
    }

    public void setCancelFunc(String cancelFunc) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 10) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 10).accessFunc(10 , new Object[]{
                    cancelFunc
            } , this);return;
        }
        this.cancelFunc = cancelFunc;
    }

    public boolean isNow() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 11) != null) {
            return (boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 11).accessFunc(11 , new Object[0] , this);
        }
        return now;
    }

    public void setNow(boolean now) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 12) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 12).accessFunc(12 , new Object[]{
                    new Byte(now ? (byte) 1 : (byte) 0)
            } , this);return;
        }
        this.now = now;
    }

    public boolean isTab() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 13) != null) {
            return (boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 13).accessFunc(13 , new Object[0] , this);
        }
        // The mode tests compare navi with the constants, so exactly one of isTab, isPush and
        // isModal is true when navi holds 0, 1 or 2; with a value such as 5, all three return
        // false.
        return navi == TAB;
    }

    public boolean isPush() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 14) != null) {
            return (boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 14).accessFunc(14 , new Object[0] , this);
        }
        return navi == PUSH;
    }

    public boolean isModal() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 15) != null) {
            return (boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 15).accessFunc(15 , new Object[0] , this);
        }
        return navi == MODAL;
    }

    public boolean isRoot() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 16) != null) {
            return (boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 16).accessFunc(16 , new Object[0] , this);
        }
        // Reads the isRoot field; the method and the field share the name, and setRoot is the
        // matching setter.
        return isRoot;
    }

    public void setRoot(boolean isRoot) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 17) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 17).accessFunc(17 , new Object[]{
                    new Byte(isRoot ? (byte) 1 : (byte) 0)
            } , this);return;
        }
        this.isRoot = isRoot;
    }

    public Platform getPlatform() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 18) != null) {
            return (Platform) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 18).accessFunc(18 , new Object[0] , this);
        }
        return platform;
    }

    public void setPlatform(Platform platform) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 19) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 19).accessFunc(19 , new Object[]{
                    platform
            } , this);return;
        }
        this.platform = platform;
    }

    public int getIndex() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 20) != null) {
            return (int) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 20).accessFunc(20 , new Object[0] , this);
        }
        return index;
    }

    public void setIndex(int index) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 21) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 21).accessFunc(21 , new Object[]{
                    index
            } , this);return;
        }
        // Stored as given, so a later getIndex no longer returns the Integer.MAX_VALUE default.
        this.index = index;
    }

    public NavigationBarModel getBar() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 22) != null) {
            return (NavigationBarModel) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 22).accessFunc(22 , new Object[0] , this);
        }
        return bar;
    }

    public void setBar(NavigationBarModel bar) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 23) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 23).accessFunc(23 , new Object[]{
                    bar
            } , this);return;
        }
        this.bar = bar;
    }

    public boolean isBackward() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 24) != null) {
            return (boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 24).accessFunc(24 , new Object[0] , this);
        }
        return backward;
    }

    public void setBackward(boolean backward) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 25) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 25).accessFunc(25 , new Object[]{
                    new Byte(backward ? (byte) 1 : (byte) 0)
            } , this);return;
        }
        this.backward = backward;
    }

    /**
     * The fragment field is transient, so Java serialization skips it and a deserialized copy
     * reads null here until setFragment is called again.
     */
    public Fragment getFragment() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 26) != null) {
            return (Fragment) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 26).accessFunc(26 , new Object[0] , this);
        }
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 27) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 27).accessFunc(27 , new Object[]{
                    fragment
            } , this);return;
        }
        this.fragment = fragment;
    }

    public boolean isNavigateNativeScene() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 28) != null) {
            return (boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 28).accessFunc(28 , new Object[0] , this);
        }
        if (frame != null) {
            String url = frame.getSite();
            if (TextUtils.isEmpty(url) || !url.startsWith("native")) {
                return false;
            }
            return true;
        }
        return false;
    }

    public LeomaInteractionBean generateNativeHandler() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 29) != null) {
            return (LeomaInteractionBean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 29).accessFunc(29 , new Object[0] , this);
        }
        final String nativeSiteGoto = frame.getSite().split("//")[1];
        LeomaInteractionBean leomaInteractionBean = new LeomaInteractionBean();
        leomaInteractionBean.setHandler("NativeScene." + nativeSiteGoto);
        // The data is copied only when present and is stored as its toString form; otherwise the
        // bean's data is left untouched.
        if (frame.getData() != null) {
            leomaInteractionBean.setData(frame.getData().toString());
        }
        // The interaction type is fixed at 1 for every handler built here.
        leomaInteractionBean.setInterAction(1);
        return leomaInteractionBean;
    }

    public boolean isSameActivity() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 30) != null) {
            return (boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 30).accessFunc(30 , new Object[0] , this);
        }
        return isSameActivity;
    }

    public void setSameActivity(boolean sameActivity) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 31) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 31).accessFunc(31 , new Object[]{
                    new Byte(sameActivity ? (byte) 1 : (byte) 0)
            } , this);return;
        }
        // Unlike the other setters, this one names its parameter sameActivity, so the field is
        // assigned without this.
        isSameActivity = sameActivity;
    }

    public int getAnimDirectionType() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 32) != null) {
            return (int) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 32).accessFunc(32 , new Object[0] , this);
        }
        return animDirectionType;
    }

    public void setAnimDirectionType(int animDirectionType) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 33) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 33).accessFunc(33 , new Object[]{
                    animDirectionType
            } , this);return;
        }
        this.animDirectionType = animDirectionType;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 34) != null) {
            return (String) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 34).accessFunc(34 , new Object[0] , this);
        }
        // Lists every field except isSameActivity, printing frame, bar, platform and fragment
        // through their own toString, or as "null" when they are unset.
        return "InitFrame{" + "navi=" + navi + ", cancelAfter=" + cancelAfter + ", now=" + now + ", reverse=" + reverse + ", backward=" + backward + ", isRoot=" + isRoot + ", cancelFunc='" + cancelFunc + '\'' + ", bar=" + bar + ", frame=" + frame + ", platform=" + platform + ", index=" + index + ", fragment=" + fragment + ", animDirectionType=" + animDirectionType + '}';
    }
}
