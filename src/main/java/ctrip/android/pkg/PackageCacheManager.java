package ctrip.android.pkg;

import java.io.File;

import ctrip.android.pkg.util.PackageCacheUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.FileUtil;

/**
 * Removes the "<product>-bak" work directories that installs leave behind, for products whose
 * pages are not open.
 */
public class PackageCacheManager {

    public static void removeOldPackageDataIfNeed() {
        File[] dirs = PackageUtil.webappWorkDir.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            String name = dir.getName();
            if (!dir.isDirectory() || !name.endsWith(PackageUtil.kBackdNewPackageSplitTag)) {
                continue;
            }
            String productName = name.substring(0, name.length() - PackageUtil.kBackdNewPackageSplitTag.length());
            if (!PackageCacheUtil.isProductNameInUse(productName)) {
                FileUtil.delDir(dir.getAbsolutePath());
            }
        }
    }
}
