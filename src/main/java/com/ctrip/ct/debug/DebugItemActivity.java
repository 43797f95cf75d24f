package com.ctrip.ct.debug;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;

/**
 * Shows the debug page of one debug-screen entry; the entry id comes as "test_item_name" in the
 * navigation data (none: the URL switch page).
 */
public class DebugItemActivity extends BaseCorpActivity {
    public static final String KEY_ITEM = "test_item_name";
    public static final String KEY_CHECKED = "is_checked";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_item);
        if (getSupportFragmentManager().findFragmentById(R.id.debug_item_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.debug_item_container, pageFor(navigationData()))
                    .commitAllowingStateLoss();
        }
    }

    private Bundle navigationData() {
        Bundle data = getIntent().getBundleExtra(CorpActivityNavigator.NAVIGATION_DATA);
        if (data == null) {
            data = getIntent().getExtras();
        }
        return data == null ? new Bundle() : data;
    }

    static Fragment pageFor(Bundle data) {
        switch (data.getInt(KEY_ITEM, 0)) {
            case 1:
                return NetworkDiagnosisFragment.newInstance();
            case 5:
                return CheckViewParamFragment.newInstance(data.getBoolean(KEY_CHECKED, false));
            case 6:
                return ViewSwitchStatusFragment.newInstance();
            case 7:
                return CheckViewParamFragment.newInstance(false);
            case 17:
                return MockLocationFragment.newInstance();
            default:
                return new SwitchURLFragment();
        }
    }
}
