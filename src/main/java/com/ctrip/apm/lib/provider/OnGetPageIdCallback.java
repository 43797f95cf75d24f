package com.ctrip.apm.lib.provider;

public interface OnGetPageIdCallback {
    ApmPageInfo getPageInfoBy(Object object);

    ApmCurrentPageInfo getCurrentPageInfo();
}
