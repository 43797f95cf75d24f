/*
 * Displays the text held in CorpLog's shared log buffer on one screen; LogFloatView pushes this
 * activity when its floating button is tapped.
 */
package com.ctrip.ct.debug;

import android.os.Bundle;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.miderel.patchdispatcher.ASMUtils;

public class LogActivity extends BaseCorpActivity {

    private TextView tvLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9558593bf694a3d20a56ce84c9ee5df3", 1) != null) {
            ASMUtils.getInterface("9558593bf694a3d20a56ce84c9ee5df3", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.max_log_view);
        tvLog=(TextView) findViewById(R.id.tv_log);
        // The buffer is copied once at creation, so lines logged while this screen is open appear
        // only when it is opened again.
        tvLog.setText(CorpLog.getSb().toString());
    }
}
