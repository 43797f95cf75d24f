package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Holds how the app explains a permission the user turned down (the dialog leading to settings).
 */
public class PermissionConfig {

    public interface PermissionConfigInterface {
        void showPermissionDialog(String permissionDes, Activity context,
                                  DialogInterface.OnClickListener negativeListener,
                                  DialogInterface.OnClickListener positiveListener);
    }

    private static final PermissionConfig INSTANCE = new PermissionConfig();

    private PermissionConfigInterface configInterface;

    public static PermissionConfig instance() {
        return INSTANCE;
    }

    public void config(PermissionConfigInterface configInterface) {
        this.configInterface = configInterface;
    }

    public PermissionConfigInterface getPermissionConfigInterface() {
        return configInterface;
    }
}
