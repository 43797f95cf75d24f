package com.ctrip.apm.lib.provider;

public class ApmPageInfo {
    public String pageId;
    public PageType pageType;
}
