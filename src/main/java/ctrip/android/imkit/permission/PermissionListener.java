package ctrip.android.imkit.permission;

/**
 * Told how a permission request of an IM screen ended (granted, denied, rationale due, error).
 */
public interface PermissionListener extends ctrip.android.basebusiness.permission.PermissionListener {
}
