package ctrip.android.basebusiness.pagedata;

/**
 * The data a page works on; handed from page to page inside a {@link CtripPageExchangeModel}.
 */
public class CacheBean {

    /**
     * Sets the bean back to a fresh state; subclasses clear what they hold.
     */
    public void clean() {
    }
}
