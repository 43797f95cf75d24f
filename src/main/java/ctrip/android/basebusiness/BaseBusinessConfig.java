/*
 * Holds a lazily created singleton whose config call passes a permission-config callback to
 * PermissionConfig and a user-info callback to CTUserInfoProvider. Each method first asks ASMUtils
 * for a handler keyed by this class and a method index. When one exists, the method delegates to
 * that handler and skips its own body.
 */
package ctrip.android.basebusiness;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.login.CTUserInfoProvider;
import ctrip.android.basebusiness.permission.PermissionConfig;

public class BaseBusinessConfig {
    private static BaseBusinessConfig instance;
    private static CTUserInfoProvider userInfoProvider;

    public static BaseBusinessConfig instance() {
        if (ASMUtils.getInterface("19324688ccf5bb0a6949f10ccf8c7375", 1) != null) {
            return (BaseBusinessConfig) ASMUtils.getInterface("19324688ccf5bb0a6949f10ccf8c7375", 1).accessFunc(1, new Object[0], (Object) null);
        }
        if (instance == null) {
            instance = new BaseBusinessConfig();
        }
        return instance;
    }

    public void config(CTUserInfoProvider.ICTUserInfoProvider iCTUserInfoProvider, PermissionConfig.PermissionConfigInterface permissionConfigInterface) {
        if (ASMUtils.getInterface("19324688ccf5bb0a6949f10ccf8c7375", 2) != null) {
            ASMUtils.getInterface("19324688ccf5bb0a6949f10ccf8c7375", 2).accessFunc(2, new Object[]{iCTUserInfoProvider, permissionConfigInterface}, this);
            return;
        }
        // Both callbacks are passed on as given; null arguments are not checked here.
        PermissionConfig.instance().config(permissionConfigInterface);
        CTUserInfoProvider.setIctUserInfoProvider(iCTUserInfoProvider);
    }
}
