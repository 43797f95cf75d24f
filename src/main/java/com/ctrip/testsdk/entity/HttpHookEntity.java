/*
 * Holds the details of one HTTP exchange: the URL, method, headers, bodies, sizes, status, error
 * text and execution time. It is sent as a MOBILE_MINI_HTTP_MESSAGE.
 */
package com.ctrip.testsdk.entity;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * There is no constructor, so a field the caller leaves unset is sent as null or 0.
 */
public class HttpHookEntity extends SenderEntity {
    public String url;
    public String method;
    public String requestHeader;
    public String requestBody;
    public int requestSize;
    public String responseHeader;
    public String responseBody;
    public int responseSize;
    public int statusCode;
    public String errorMessage;
    public long excuteTime;


    @Override
    public EntityType getEntityType() {
        // A registered handler for this key overrides the type returned below.
        if (ASMUtils.getInterface("ee31bfb194841f04815747b75b94b629", 1 ) != null ) { return (EntityType) ASMUtils.getInterface("ee31bfb194841f04815747b75b94b629", 1).accessFunc(1, new Object[0], this);}
        return EntityType.MOBILE_MINI_HTTP_MESSAGE;
    }
}
