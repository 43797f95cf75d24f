// Stand-in for the WeCom (WeWork) open SDK (com.tencent.wework.api), which is not served: a link card.
package com.tencent.wework.api.model;

import android.os.Bundle;

public class WWMediaLink extends BaseMessage {
    public String thumbUrl;
    public String webpageUrl;
    public String title;
    public String description;

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && webpageUrl != null && !webpageUrl.isEmpty();
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("_wwlink_thumburl", thumbUrl);
        bundle.putString("_wwlink_webpageurl", webpageUrl);
        bundle.putString("_wwlink_title", title);
        bundle.putString("_wwlink_description", description);
    }
}
