/*
 * Stand-in for the support library's ActivityOptionsCompat (see ActivityCompat here): the type
 * ARouter's Postcard carries transition options in, backed by androidx.core's.
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {

    private final androidx.core.app.ActivityOptionsCompat options;

    public ActivityOptionsCompat(androidx.core.app.ActivityOptionsCompat options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options == null ? null : options.toBundle();
    }
}
