/*
 * Copies HomeActivity's routed extras into its fields: pushUrl from the "pushUrl" string extra and
 * imIntent from the "IMIntent" parcelable extra of the activity's current Intent. When ASMUtils
 * returns a handler for this method's key, inject passes the target to it and skips its own body.
 */
package com.ctrip.ct.ui.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * 为 HomeActivity 注入 @Autowired 参数。
 */
public class HomeActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (ASMUtils.getInterface("21136942520d7b6b76fae19aebb68d4d", 1) != null) {
            ASMUtils.getInterface("21136942520d7b6b76fae19aebb68d4d", 1).accessFunc(1, new Object[]{target}, this);
            return;
        }

        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a HomeActivity, or this cast throws ClassCastException.
        HomeActivity homeActivity = (HomeActivity) target;
        homeActivity.pushUrl = homeActivity.getIntent().getStringExtra("pushUrl");
        homeActivity.imIntent = (Intent) homeActivity.getIntent().getParcelableExtra("IMIntent");
    }
}
