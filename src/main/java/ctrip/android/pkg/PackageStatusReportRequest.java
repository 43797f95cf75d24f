package ctrip.android.pkg;

import java.util.HashMap;

import ctrip.foundation.util.LogUtil;

/**
 * Reports the outcome of a package download/install (product, package id, error code) to the
 * telemetry channel.
 */
public class PackageStatusReportRequest {

    public static void reportPackageStatus(PackageModel model, PackageError error) {
        if (model == null) return;
        HashMap<String, String> tags = new HashMap<>();
        tags.put("productName", model.productName);
        tags.put("productCode", model.productCode);
        tags.put("pkgId", model.packageID);
        tags.put("pkgType", model.packageType);
        tags.put("increFlag", String.valueOf(model.increFlag));
        tags.put("errorCode", error == null ? "0" : String.valueOf(error.code));
        tags.put("errorDesc", error == null ? "" : error.description);
        LogUtil.logMetrics("o_pkg_status_report", error == null || error == PackageError.None ? 1 : 0, tags);
    }
}
