package ctrip.android.pkg;

/**
 * Download result listener. Subclasses check isInvoked() first and call super so a result is
 * handled once even when both a timeout and the download report.
 */
public abstract class PackageDownloadListener {
    private volatile boolean invoked;

    public boolean isInvoked() {
        return invoked;
    }

    public void onPackageDownloadCallback(PackageModel packageModel, Error error) {
        invoked = true;
    }
}
