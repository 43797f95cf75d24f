package ctrip.android.view.h5.plugin;

import ctrip.android.basebusiness.pagedata.CacheBean;

/**
 * What an H5 pipe request (a page's SOTP call through the payment service map) answered: the
 * result code (-1 when the request failed on the way), its message, and the response head and
 * body handed back to the page.
 */
public class H5PipeCachebean extends CacheBean {
    public int result = 0;
    public String resultMessage = "";
    public String resultHead = "";
    public String resultBody = "";

    @Override
    public void clean() {
        result = 0;
        resultMessage = "";
        resultHead = "";
        resultBody = "";
    }
}
