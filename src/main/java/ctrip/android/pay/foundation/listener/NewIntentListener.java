package ctrip.android.pay.foundation.listener;

import android.content.Intent;

/**
 * Told when the pay activity receives a new intent.
 */
public interface NewIntentListener {

    void onNewIntent(Intent intent);
}
