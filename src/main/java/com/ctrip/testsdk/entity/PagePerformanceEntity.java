/*
 * Carries page timing data, such as the URL, execution time, page name and type, a formatted URL
 * and a class name, sent as a MOBILE_MINI_PAGE_PERFORMANCE_MESSAGE.
 */
package com.ctrip.testsdk.entity;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * @brief : 页面性能数据
 */
public class PagePerformanceEntity extends SenderEntity {

    public String url;
    /**
     * An int, unlike the long execution time in HttpHookEntity.
     */
    public int excuteTime;
    public String pageName;
    public String pageType;
    public String formatUrl;
    public String className;

    @Override
    public EntityType getEntityType() {
        // A registered handler for this key overrides the type returned below.
        if (ASMUtils.getInterface("3616fb699e9e9119279bfb1f68a8c743", 1 ) != null ) { return (EntityType) ASMUtils.getInterface("3616fb699e9e9119279bfb1f68a8c743", 1).accessFunc(1, new Object[0], this);}
        return EntityType.MOBILE_MINI_PAGE_PERFORMANCE_MESSAGE;
    }
}
