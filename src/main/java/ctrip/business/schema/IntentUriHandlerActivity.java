package ctrip.business.schema;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry for ctrip:// URIs from outside the app (shortcuts, links, new-task jumps): hands the URI to
 * IntentHandlerUtil and closes.
 */
public class IntentUriHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            IntentHandlerUtil.handleUri(this, intent, false);
        }
        finish();
    }
}
