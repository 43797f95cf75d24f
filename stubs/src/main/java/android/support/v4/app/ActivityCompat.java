/*
 * Stand-in for the support library's ActivityCompat (com.android.support, not on Maven Central),
 * which the ARouter AAR was compiled against; an app build rewrites these calls to AndroidX
 * (Jetifier). Only the members ARouter calls, passed on to androidx.core.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
