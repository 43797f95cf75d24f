/*
 * Holds what is needed to open a page: its url, whether the navigation bar is hidden, a title, an
 * int flag, an animation direction and an optional NavigationBarModel. Each constructor fills a
 * different subset of fields and leaves the rest at the field defaults. If the bar is shown and no
 * model was given, getNavigationBarModel builds a default bar on its first call and keeps it. For
 * that reason, title and isHideNavBar should be set before that first call. Accessors hand the
 * call to accessFunc when ASMUtils.getInterface returns an object for the method.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Not Serializable, unlike the model classes it holds.
 */
public class NavigationData {

    /**
     * These are the values for animDirectionType, and 0 is the default.
     */
    public static final int ANIM_DIRECTION_FROM_RIGHT_TO_LEFT = 0;
    public static final int ANIM_DIRECTION_FROM_BOTTOM_TO_TOP = 1;

    /**
     * Keeps every field default: nav bar hidden, flag -1, right-to-left animation, and no title or
     * model.
     */
    public NavigationData() {
    }

    /**
     * Passes false, so unlike the no-arg constructor this one shows the nav bar. For example, new
     * NavigationData("u", 5) has isHideNavBar false and flag 5.
     */
    public NavigationData(String url, int flag) {
        this(url, flag, false);
    }

    public NavigationData(String url, int flag, boolean NoNavigationBar) {
        this.url = url;
        this.flag = flag;
        this.isHideNavBar = NoNavigationBar;
    }

    /**
     * Leaves flag at -1 and the animation at right-to-left.
     */
    public NavigationData(String url, boolean isHideNavBar, String titleText) {
        this.url = url;
        this.isHideNavBar = isHideNavBar;
        this.title = titleText;
    }

    /**
     * Leaves isHideNavBar at true. The given model is still returned, because
     * getNavigationBarModel returns a stored model before it checks the hide flag.
     */
    public NavigationData(String url, NavigationBarModel navigationBarModel) {
        this.url = url;
        this.navigationBarModel = navigationBarModel;
    }

    /**
     * 要打开的页面地址
     */
    private String url;
    /**
     * 是否隐藏导航
     */
    private boolean isHideNavBar = true;
    /**
     * 页面标题
     */
    private String title;
    /**
     * Stays -1 unless the flag-taking constructors or setFlag supply a value.
     */
    private int flag = -1;
    /**
     * 动画打开方向
     */
    private int animDirectionType = ANIM_DIRECTION_FROM_RIGHT_TO_LEFT;

    private NavigationBarModel navigationBarModel;

    public String getUrl() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 1) != null) {
            return (String) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 1).accessFunc(1, new Object[0], this);
        }
        return url;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 2) != null) {
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 2).accessFunc(2, new Object[]{url}, this);
            return;
        }
        this.url = url;
    }

    public boolean isHideNavBar() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 3) != null) {
            // The dispatched result is unboxed from Boolean, so a null from accessFunc would throw
            // NullPointerException.
            return (Boolean) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 3).accessFunc(3, new Object[0], this);
        }
        return isHideNavBar;
    }

    public void setHideNavBar(boolean hideNavBar) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 4) != null) {
            // The flag reaches accessFunc as a Byte of 1 or 0, not as a Boolean.
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 4).accessFunc(4, new Object[]{new Byte(hideNavBar ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isHideNavBar = hideNavBar;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 5) != null) {
            return (String) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 5).accessFunc(5, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 6) != null) {
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 6).accessFunc(6, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public int getFlag() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 7) != null) {
            return (Integer) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 7).accessFunc(7, new Object[0], this);
        }
        return flag;
    }

    public void setFlag(int flag) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 8) != null) {
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 8).accessFunc(8, new Object[]{new Integer(flag)}, this);
            return;
        }
        this.flag = flag;
    }

    public NavigationBarModel getNavigationBarModel() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 9) != null) {
            return (NavigationBarModel) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 9).accessFunc(9, new Object[0], this);
        }
        // A stored model is returned whatever isHideNavBar says.
        if (navigationBarModel != null) {
            return navigationBarModel;
        }

        // Build a default bar with a back button when the nav bar is shown
        if (!isHideNavBar) {
            // Stored in the field, so every later call returns this same object, and a setTitle
            // after the first call does not change its title. For example, new NavigationData("u",
            // 0) gives left "返回", style 2 and title null. With the bar hidden and no model, the
            // method returns null.
            navigationBarModel = new NavigationBarModel();
            navigationBarModel.setLeft("返回");
            navigationBarModel.setStyle(2);
            navigationBarModel.setTitle(title);
        }
        return navigationBarModel;
    }

    public void setNavigationBarModel(NavigationBarModel navigationBarModel) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 10) != null) {
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 10).accessFunc(10, new Object[]{navigationBarModel}, this);
            return;
        }
        this.navigationBarModel = navigationBarModel;
    }

    public int getAnimDirectionType() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 11) != null) {
            return (Integer) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 11).accessFunc(11, new Object[0], this);
        }
        return animDirectionType;
    }

    /**
     * No range check is done, so any int is kept, not only the two direction constants.
     */
    public void setAnimDirectionType(int animDirectionType) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 12) != null) {
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 12).accessFunc(12, new Object[]{new Integer(animDirectionType)}, this);
            return;
        }
        this.animDirectionType = animDirectionType;
    }
}
