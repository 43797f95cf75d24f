package ctrip.android.imkit.extend;

import android.view.View;

/**
 * Click listener of a button added to the chat input bar's extend panel.
 */
public interface ChatExtendViewListener extends View.OnClickListener {
}
