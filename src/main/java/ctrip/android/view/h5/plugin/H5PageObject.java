package ctrip.android.view.h5.plugin;

import ctrip.android.view.h5.view.H5Fragment;

/**
 * A page name registered by an H5 page, with the fragment that shows it.
 */
public class H5PageObject {
    public String pageName;
    public H5Fragment h5Container;

    public H5PageObject(String pageName, H5Fragment h5Container) {
        this.pageName = pageName;
        this.h5Container = h5Container;
    }
}
