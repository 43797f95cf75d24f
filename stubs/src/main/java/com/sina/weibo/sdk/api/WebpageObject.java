// Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which is not served: a web page message.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    @Override
    public int getObjType() {
        return 5;
    }
}
