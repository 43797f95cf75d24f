package ctrip.android.pkg;

public class PackageConfig {
    public static InstallProvider installProvider;

    public static void init(InstallProvider provider) {
        installProvider = provider;
    }
}
