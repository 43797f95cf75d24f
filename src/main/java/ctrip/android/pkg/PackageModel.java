package ctrip.android.pkg;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.foundation.util.StringUtil;

/**
 * One hybrid/RN/hotfix/bundle package as the package service describes it, and as its version
 * file records it in the product's work dir.
 */
public class PackageModel {
    public String productName;
    public String productCode;
    public String packageID;
    public String requestPkgID;
    public String packageType;
    public String pkgURL;
    public String signCode;
    public long size;
    /** 1: the download is a diff against requestPkgID, 0: a full package. */
    public int increFlag;
    public int priorityLeve;
    public Boolean isForce;
    public boolean isPreLoad;
    public boolean isDownloadedFromServer;
    public int downloadRetryTimes;
    public long startDownloadTimestamp;
    public PackageDownloadListener downloadCallback;

    public PackageModel() {
    }

    public PackageModel(JSONObject json) {
        if (json == null) return;
        productName = json.optString("productName", json.optString("productCode", null));
        productCode = json.optString("productCode", productName);
        packageID = json.optString("pkgId", json.optString("packageID", null));
        requestPkgID = json.optString("requestPkgID", null);
        packageType = json.optString("pkgType", json.optString("packageType", null));
        pkgURL = json.optString("pkgURL", null);
        signCode = json.optString("signCode", null);
        size = json.optLong("size");
        increFlag = json.optInt("increFlag");
        priorityLeve = json.optInt("priorityLevel", json.optInt("priorityLeve"));
        if (json.has("isForce")) isForce = json.optBoolean("isForce");
        isPreLoad = json.optBoolean("isPreLoad");
    }

    public String getPkgId() {
        return packageID;
    }

    public void setPkgId(String pkgId) {
        this.packageID = pkgId;
    }

    public void setPkgType(String pkgType) {
        this.packageType = pkgType;
    }

    public int getPkgIdAsInter() {
        return StringUtil.toInt(packageID);
    }

    /** The meta info written as a product's version file and read back by getInUsePackageIfo. */
    public JSONObject toLogMetaInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("productName", productName);
            json.put("productCode", productCode);
            json.put("pkgId", packageID);
            json.put("pkgURL", pkgURL);
            json.put("pkgType", packageType);
            json.put("increFlag", increFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toLogMetaInfo().toString();
    }
}
