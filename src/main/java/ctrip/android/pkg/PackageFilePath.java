package ctrip.android.pkg;

import android.text.TextUtils;

import ctrip.android.pkg.util.PackageUtil;

/**
 * Maps a page URL inside the installed hybrid packages to its sandbox, the product directory
 * right below the webapp work folder ("file://.../webapp_work/<product>/index.html" gives
 * "<product>").
 */
public class PackageFilePath {

    public static String getSandboxNameByPageURL(String pageURL) {
        if (TextUtils.isEmpty(pageURL)) return null;
        String path = pageURL;
        int cut = indexOfAny(path, '?', '#');
        if (cut >= 0) path = path.substring(0, cut);
        if (path.startsWith("file://")) path = path.substring(7);

        String folder = PackageUtil.getHybridModleFolderPath();
        if (folder.startsWith("file://")) folder = folder.substring(7);
        String rest = null;
        if (path.startsWith(folder)) {
            rest = path.substring(folder.length());
        } else {
            String marker = "/" + PackageUtil.webappDirNameInAPK + "/";
            int i = path.indexOf(marker);
            if (i >= 0) rest = path.substring(i + marker.length());
        }
        if (rest == null) return null;
        while (rest.startsWith("/")) rest = rest.substring(1);
        int slash = rest.indexOf('/');
        String name = slash >= 0 ? rest.substring(0, slash) : rest;
        return name.length() == 0 ? null : name;
    }

    private static int indexOfAny(String s, char a, char b) {
        int i = s.indexOf(a);
        int j = s.indexOf(b);
        if (i < 0) return j;
        if (j < 0) return i;
        return Math.min(i, j);
    }
}
