package ctrip.android.view.h5.debug;

import android.widget.Toast;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.Error;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Tells testers, in non-production environments, which hybrid package was just downloaded.
 */
public class H5DebugTool {

    public static void showDownloadTips(PackageModel packageModel, Error error) {
        if (packageModel == null || Env.isProductEnv()) {
            return;
        }
        final String tips = "下载" + packageModel.productName + "(" + packageModel.packageID + ")"
                + (error == null ? "成功" : "失败:" + error);
        LogUtil.d("H5DebugTool", tips);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FoundationContextHolder.getContext(), tips, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
