package ctrip.android.imkit.extend;

import android.view.View;

/**
 * The action of a button added to the chat input bar's extend panel.
 */
public interface ChatExtendViewListener {
    void onClick(View v);
}
