/*
 * Acts as the launch screen, including launches from outside the app through an ACTION_VIEW link,
 * and immediately forwards to another activity. onCreate builds a navigation bundle; for a VIEW
 * intent with a data URI it sets action INTENT_URL_TAB and adds the url query parameter when
 * AppUtils.isValid accepts it. It then dispatches to BusinessActivity if this is the only
 * activity, or else to the class of the activity just beneath it.
 */
package com.ctrip.ct.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.ActivityUtils;
import com.ctrip.ct.util.AppUtils;
import com.miderel.patchdispatcher.ASMUtils;

@Route(path = "/Business/SplashActivity")
/**
 * 启动Splash界面，包括三方启动进入应用
 */
public class SplashActivity extends BaseCorpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9cb0d980eb374f88beaed9a7a3beb128", 1) != null) {
            ASMUtils.getInterface("9cb0d980eb374f88beaed9a7a3beb128", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        CorpLog.e("SplashActivity", "onCreate: SplashActivity");

        // navBundle stays null only for a VIEW intent without a data URI; any other action gets
        // the empty mBundle.
        String action = null;
        Bundle navBundle = null;
        Bundle mBundle = new Bundle();
        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getAction();
        }
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (null != uri) {
                mBundle.putString("action", "INTENT_URL_TAB");
                String url = uri.getQueryParameter("url");
                //增加域名的验证
                if (!TextUtils.isEmpty(url) && AppUtils.isValid(this, url)) {
                    // An empty or rejected url leaves only the action key; for example, a link
                    // with ?url= gives a bundle holding just action INTENT_URL_TAB.
                    mBundle.putString("url", url);
                }
                navBundle = mBundle;
            }
        } else {
            navBundle = mBundle;
        }
        // A stack size of 1 means this splash is the only activity, so there is nothing below it
        // to return to.
        if (CorpActivityNavigator.getInstance().getActivityStackSize() == 1) {
            ActNavigationModel model = new ActNavigationModel(BusinessActivity.class, navBundle, NavigationType.tab);
            model.setNeedActivityReorder(true);
            model.setFinishSelf(true);
            CorpActivityNavigator.getInstance().dispatchNavigation(model);
        } else {
            // Index getSize() - 2 is the entry just below the top; with three activities it is
            // index 1. Only that activity's class is used as the target.
            ActNavigationModel model = new ActNavigationModel(ActivityStack.Instance().get(ActivityStack.Instance().getSize() - 2).getClass(), navBundle, NavigationType.tab);
            model.setNeedActivityReorder(true);
            model.setFinishSelf(true);
            CorpActivityNavigator.getInstance().dispatchNavigation(model);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("9cb0d980eb374f88beaed9a7a3beb128", 2) != null) {
            return (Boolean) ASMUtils.getInterface("9cb0d980eb374f88beaed9a7a3beb128", 2).accessFunc(2, new Object[]{keyCode, event}, this);
        }


        // Back exits the whole app through ActivityUtils.exitApp instead of returning to an
        // earlier screen, and true marks the key as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.exitApp();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
