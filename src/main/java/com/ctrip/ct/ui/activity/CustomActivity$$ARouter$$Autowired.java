/*
 * When ARouter injects a CustomActivity, this copies the "tag" string extra from its launch intent
 * into the tag field; a missing extra leaves tag null.
 */
package com.ctrip.ct.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miderel.patchdispatcher.ASMUtils;

public class CustomActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (ASMUtils.getInterface("b28c0ea5b5b46b8a90fff437d645b53b", 1) != null) {
            ASMUtils.getInterface("b28c0ea5b5b46b8a90fff437d645b53b", 1).accessFunc(1, new Object[]{target}, this);
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a CustomActivity, or the cast throws ClassCastException.
        CustomActivity substitute = (CustomActivity)target;
        substitute.tag = substitute.getIntent().getStringExtra("tag");
    }
}
