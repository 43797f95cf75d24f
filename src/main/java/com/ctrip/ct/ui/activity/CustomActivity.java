/*
 * Shows one native fragment chosen by a string tag passed through the router. onCreate injects the
 * tag and finishes when it is empty. Otherwise init maps the tag to a fragment, and loadFragment
 * adds it to fragment_container. Each method first defers to a patch dispatcher replacement when
 * one exists.
 */
package com.ctrip.ct.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.ui.fragment.RemittanceInfo;
import com.miderel.patchdispatcher.ASMUtils;

@Route(path = "/Business/CustomActivity")
public class CustomActivity extends BaseCorpActivity {

    private FrameLayout container;

    @Autowired(name = "tag")
    String tag;

    /**
     * This is the only tag value init recognizes; a caller puts it in the "tag" extra to open the
     * RemittanceInfo fragment.
     */
    public static final String FRAGMENT_REMITTANCE_INFO = "FRAGMENT_REMITTANCE_INFO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f532aee46614600809b6731b32ee8dd6", 1) != null) {
            ASMUtils.getInterface("f532aee46614600809b6731b32ee8dd6", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);

        ARouter.getInstance().inject(this);
        container = findViewById(R.id.fragment_container);
        // The return after finish keeps init from running on a null tag, because a switch on a
        // null String throws NullPointerException.
        if (TextUtils.isEmpty(tag)){
            finish();
            return;
        }
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("f532aee46614600809b6731b32ee8dd6", 2) != null) {
            ASMUtils.getInterface("f532aee46614600809b6731b32ee8dd6", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // A tag that matches no case adds nothing, leaving the activity showing an empty
        // container.
        switch (tag){
            case FRAGMENT_REMITTANCE_INFO:
                loadFragment(RemittanceInfo.Companion.newInstance());
                break;
        }
    }

    private void loadFragment(Fragment fragment) {
        if (ASMUtils.getInterface("f532aee46614600809b6731b32ee8dd6", 3) != null) {
            ASMUtils.getInterface("f532aee46614600809b6731b32ee8dd6", 3).accessFunc(3, new Object[]{fragment}, this);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment's simple class name becomes its tag, and the commit, like the one in the
        // web activity, is allowed to go through after state has been saved.
        fragmentTransaction.add(container.getId(), fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }

}
