package ctrip.android.pay.sender.cachebean;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.pay.sender.enumclass.CtripPayThirdType;

/**
 * What a third-party payment started from an H5 page needs: the pay app, the pay meta (the jump
 * url or signature handed to the app) and, for Alipay, the url type of the request.
 */
public class ThirdPayCacheBean extends CacheBean {
    public CtripPayThirdType thridPartyType;
    public String url = "";
    public int alipayType;

    @Override
    public void clean() {
        thridPartyType = null;
        url = "";
        alipayType = 0;
    }
}
