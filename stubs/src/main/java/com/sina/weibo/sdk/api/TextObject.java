// Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which is not served: a text message.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;

    @Override
    public int getObjType() {
        return 1;
    }
}
