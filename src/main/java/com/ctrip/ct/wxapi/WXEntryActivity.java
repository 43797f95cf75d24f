package com.ctrip.ct.wxapi;

import com.ctrip.ct.share.wxapi.WXBaseEntryActivity;

/**
 * WeChat answers a share by starting &lt;package&gt;.wxapi.WXEntryActivity; the handling is in the base.
 */
public class WXEntryActivity extends WXBaseEntryActivity {
}
