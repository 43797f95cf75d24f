/*
 * Decides whether a URL is opened. URLs that CtripURLUtil recognises as CRN URLs are handed to the
 * Bus target reactnative/START_CRN_CONTAINER together with the action, and acceptance is reported
 * as a boolean.
 */
package com.ctrip.ct.corpfoundation.crn;

import android.content.Context;
import android.net.Uri;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 处理url跳转
 */

public class CommonSchemaHandler implements CtripSchemaUtil.SchemaHandler {
    /**
     * Returns true only when that Bus call returns Boolean true; null or empty URLs, non-Boolean
     * results and every URL that is not a CRN URL give false.
     */
    @Override
    public boolean openUrl(Context activity, String url, String action) {
        if (ASMUtils.getInterface("91b70657e1b2803d28e601b9cb7bcedc", 1) != null) {
            return (boolean) ASMUtils.getInterface("91b70657e1b2803d28e601b9cb7bcedc", 1).accessFunc(1, new Object[]{activity, url, action}, this);
        }
        boolean accepted = false;
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (CtripURLUtil.isCRNURL(url)) {
            Object oResult = Bus.callData(activity, "reactnative/START_CRN_CONTAINER", new Object[]{url, action});
            // instanceof already excludes null, and any result that is not a Boolean is ignored.
            if (oResult != null && oResult instanceof Boolean) {
                accepted = (boolean) oResult;
            }
        }
        else if (url.toLowerCase().startsWith("ctrip://")) {
        }
        else if (uri != null && url.toLowerCase().startsWith("http")) {
        }
        else if (url.toLowerCase().startsWith("http")) {

        }
        else if (url.toLowerCase().startsWith("/")) {
        }
        return accepted;
    }
}
