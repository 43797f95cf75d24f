/*
 * Shows a web container whose only job is to return the user to the login page. On creation it
 * reads a login URL from the NAVIGATION_DATA bundle and removes every other activity from
 * ActivityStack. It then asks Leoma to open that URL through an AppNavigator.init_frame
 * interaction. Each method first asks ASMUtils for a handler under its own index and, when one is
 * returned, runs that handler instead of its own body.
 */
package com.ctrip.ct.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.miderel.patchdispatcher.ASMUtils;

@Route(path = "/Business/LogoutCRNActivity")
/**
 * 此activity只用于回到登陆页面
 */
public class LogoutCRNActivity extends BaseCorpWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Index 1 here; a non-null handler takes over onCreate entirely, including the super call
        // and layout setup.
        if (ASMUtils.getInterface("3bc47b9f17fe67d69c9bb1f1c66ea74b", 1) != null) {
            ASMUtils.getInterface("3bc47b9f17fe67d69c9bb1f1c66ea74b", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_crn);

        // The loginUrl value becomes the site of the first frame built below.
        Bundle bundle = getIntent().getBundleExtra("NAVIGATION_DATA");
        String url = bundle.getString("loginUrl");

        // Called with this activity as the one to keep, so when the login frame opens it is the
        // only entry left in ActivityStack.
        ActivityStack.Instance().popAllExcept(this);

        InitFrame frame = new InitFrame();
        FrameInfo frameInfo = new FrameInfo();
        frameInfo.setSite(url);
        // The frame gets navi 0, now set to true and the login URL as its site.
        // generateLeomaHandler wraps it under AppNavigator.init_frame, and the dispatcher is given
        // a null second argument.
        frame.setNavi(0);
        frame.setNow(true);
        frame.setFrame(frameInfo);

        LeomaInteractionBean bean = LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", frame);
        Leoma.getInstance().LeomaInterActionDispatcher(bean, null);
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("3bc47b9f17fe67d69c9bb1f1c66ea74b", 2) != null) {
            ASMUtils.getInterface("3bc47b9f17fe67d69c9bb1f1c66ea74b", 2).accessFunc(2, new Object[0], this);
            return;
        }

        super.onDestroy();
    }

    @Override
    public Fragment getCurrentWebView() {
        if (ASMUtils.getInterface("3bc47b9f17fe67d69c9bb1f1c66ea74b", 3) != null) {
            return (Fragment) ASMUtils.getInterface("3bc47b9f17fe67d69c9bb1f1c66ea74b", 3).accessFunc(3, new Object[0], this);
        }


        // When no handler is returned, neither fragment accessor exposes a web view.
        return null;
    }

    @Override
    public Fragment getWebViewByIndex(int index) {
        if (ASMUtils.getInterface("3bc47b9f17fe67d69c9bb1f1c66ea74b", 4) != null) {
            return (Fragment) ASMUtils.getInterface("3bc47b9f17fe67d69c9bb1f1c66ea74b", 4).accessFunc(4, new Object[]{new Integer(index)}, this);
        }


        return null;
    }
}
