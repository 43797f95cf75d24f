package com.ctrip.ct.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;

/**
 * The debug entry page: a list of the debug screens, each opened on tap.
 */
public class DebugEnterActivity extends BaseCorpActivity {
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] SCREENS = new Class[]{
            CorpDebugActivity.class, DebugWebViewActivity.class, DebugCRNActivity.class,
            DebugLanguageActivity.class, LogActivity.class};
    private static final String[] TITLES = {"Debug menu", "Debug web view", "Debug CRN page", "Switch language", "Log"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_enter);
        ListView list = findViewById(R.id.list_debug_enter);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.switch_url_item, TITLES));
        list.setOnItemClickListener((parent, view, position, id) ->
                CorpActivityNavigator.getInstance().dispatchNavigation(
                        new ActNavigationModel(SCREENS[position], NavigationType.push)));
    }
}
