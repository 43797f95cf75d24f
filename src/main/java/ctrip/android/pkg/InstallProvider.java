package ctrip.android.pkg;

import java.io.InputStream;

public interface InstallProvider {
    boolean installBundle(String packageName, String filePath);

    int installHotfix(String installPath, InputStream inputStream);

    String getBundleOriginalApkPath(String packageName);
}
