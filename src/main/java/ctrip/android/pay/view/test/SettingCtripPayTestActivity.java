/*
 * Opens the pay test settings screen by creating a SettingCtripPayTestFragment and installing it
 * through CtripFragmentExchangeController. The tag is fetched over the bus at
 * "debug/getSettingFragmentTag", so whichever module answers that call decides it.
 */
package ctrip.android.pay.view.test;

import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.bus.Bus;

public class SettingCtripPayTestActivity extends CtripBaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        if (ASMUtils.getInterface("8f7806f430dff0853fda353ed088b607", 1) != null) {
            ASMUtils.getInterface("8f7806f430dff0853fda353ed088b607", 1).accessFunc(1, new Object[]{bundle}, this);
            return;
        }
        super.onCreate(bundle);
        SettingCtripPayTestFragment settingCtripPayTestFragment = new SettingCtripPayTestFragment();
        // The fragment is installed only when a support fragment manager is available; otherwise
        // the activity stays empty.
        if (getSupportFragmentManager() != null) {
            CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), settingCtripPayTestFragment, (String) Bus.callData(this, "debug/getSettingFragmentTag", new Object[0]));
        }
    }
}
