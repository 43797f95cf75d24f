package ctrip.android.basebusiness.badge;

import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Badge handler for Nova launcher, which reads counts from the TeslaUnread content provider.
 */
public class NovaBadge implements Badge {

    private static final Uri CONTENT_URI = Uri.parse("content://com.teslacoilsw.notifier/unread_count");

    private static boolean isSupport = true;

    @Override
    public void setBadge(Context context, ComponentName componentName, Notification notification, int badgeNumber) {
        if (!isSupport || componentName == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("tag", componentName.getPackageName() + "/" + componentName.getClassName());
            values.put("count", badgeNumber);
            context.getContentResolver().insert(CONTENT_URI, values);
        } catch (Throwable e) {
            isSupport = false;
        }
    }
}
