package ctrip.android.basebusiness.badge;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;

/**
 * Puts an unread count on the app's launcher icon, the way one launcher family takes it.
 */
public interface Badge {
    void setBadge(Context context, ComponentName componentName, Notification notification, int badgeNumber);
}
