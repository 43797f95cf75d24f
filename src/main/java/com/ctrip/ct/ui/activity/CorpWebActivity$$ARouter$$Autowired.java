/*
 * When ARouter injects a CorpWebActivity, this copies the intent's "url" string extra and its
 * "navigateBar" serializable extra into the matching fields.
 */
package com.ctrip.ct.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.miderel.patchdispatcher.ASMUtils;

public class CorpWebActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (ASMUtils.getInterface("c29db361925a657bb4c670fb5b2c5942", 1) != null) {
            ASMUtils.getInterface("c29db361925a657bb4c670fb5b2c5942", 1).accessFunc(1, new Object[]{target}, this);
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a CorpWebActivity, or the cast throws.
        CorpWebActivity substitute = (CorpWebActivity)target;
        substitute.url = substitute.getIntent().getStringExtra("url");
        // A missing extra leaves the field null; the activity finishes on a null url and accepts a
        // null bar.
        substitute.navigationBar = (NavigationBarModel) substitute.getIntent().getSerializableExtra("navigateBar");
    }
}
