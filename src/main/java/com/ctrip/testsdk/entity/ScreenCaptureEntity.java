/*
 * Wraps one screen image, already encoded as Base64 text by the caller, as a
 * MOBILE_MINI_SCREEN_MESSAGE.
 */
package com.ctrip.testsdk.entity;

import com.miderel.patchdispatcher.ASMUtils;

public class ScreenCaptureEntity extends SenderEntity {

    public String imageBase64;

    public ScreenCaptureEntity(String imageBase64){
        this.imageBase64 = imageBase64;
    }

    @Override
    public EntityType getEntityType() {
        // A registered handler for this key overrides the type returned below.
        if (ASMUtils.getInterface("8f962e6acd6ffe730192279680b1d9a5", 1 ) != null ) { return (EntityType) ASMUtils.getInterface("8f962e6acd6ffe730192279680b1d9a5", 1).accessFunc(1, new Object[0], this);}
        return EntityType.MOBILE_MINI_SCREEN_MESSAGE;
    }
}
