package com.ctrip.apm.lib.provider;

public class ApmCurrentPageInfo {
    public String pageId;
    public PageType pageType;
    public Object pageObject;
}
