package ctrip.android.pkg.util;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.StringUtil;

/**
 * Counts the open pages of each hybrid product, so a package is not replaced or removed while a
 * page of it is shown.
 */
public class PackageCacheUtil {

    private static final Map<String, Integer> productUsedCount = new HashMap<>();

    private static String productOf(String pageUrl) {
        if (StringUtil.emptyOrNull(pageUrl)) {
            return null;
        }
        String productName = PackageUtil.getHybridModuleNameByURL(pageUrl);
        return StringUtil.emptyOrNull(productName) ? null : productName;
    }

    public static synchronized void increaseProductUsedCount(String pageUrl) {
        String productName = productOf(pageUrl);
        if (productName == null) {
            return;
        }
        Integer count = productUsedCount.get(productName);
        productUsedCount.put(productName, count == null ? 1 : count + 1);
    }

    public static synchronized void decreaseProductUsedCount(String pageUrl) {
        String productName = productOf(pageUrl);
        if (productName == null) {
            return;
        }
        Integer count = productUsedCount.get(productName);
        if (count == null || count <= 1) {
            productUsedCount.remove(productName);
        } else {
            productUsedCount.put(productName, count - 1);
        }
    }

    public static synchronized boolean isProductInUse(String pageUrl) {
        String productName = productOf(pageUrl);
        return productName != null && productUsedCount.containsKey(productName);
    }

    public static synchronized boolean isProductNameInUse(String productName) {
        return productName != null && productUsedCount.containsKey(productName);
    }
}
