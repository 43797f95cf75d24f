package com.ctrip.ct.permission;

import java.util.List;

public interface IPermissionCallBack {
    /**
     * isGranted is true when every requested permission is held; needPermissions lists the ones
     * still refused.
     */
    void onPermissionsGranted(boolean isGranted, List<String> needPermissions);
}
