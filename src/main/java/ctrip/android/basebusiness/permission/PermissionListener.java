package ctrip.android.basebusiness.permission;

/**
 * Told how a permission request ended.
 */
public interface PermissionListener {
    void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions);

    void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions);

    void onShowRequestPermissionRationale(int requestCode, boolean isShowRationale, String... permissions);

    void onPermissionsError(int requestCode, int[] grantResults, String errorMsg, String... permissions);
}
