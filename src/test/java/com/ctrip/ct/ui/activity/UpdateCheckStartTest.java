package com.ctrip.ct.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.R;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.AppStart;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.ui.fragment.UpdateVersionDialogFragment;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The version check at a logged-out start, against a loopback site that offers a newer app: the
 * login page loads under the update dialog, its update button enqueues the APK with the download
 * manager, and the completed download opens the package installer on the APK.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class UpdateCheckStartTest {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    @Test
    public void newerVersionShowsUpdateDialogDownloadsAndInstalls() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            String apk = site.baseUrl() + "/m/app/corp.apk";
            String answer = AppStart.CHECK_VERSION.replace("\"CoreConfig\"",
                    "\"AppUpdate\":{\"version\":\"9.9.9\",\"downloadUrl\":\"" + apk + "\",\"forceUpdate\":false},\"CoreConfig\"");
            site.route("/", request -> SOAHttpServerStub.Response.status(200));
            site.route("/m/app/version2", request -> SOAHttpServerStub.Response.json(answer));

            Application app = AppHost.startApplication();
            AppStart.pointHomeLocationAt(site.baseUrl() + "/m/");
            PackageInfo downloads = new PackageInfo();
            downloads.packageName = "com.android.providers.downloads";
            shadowOf(app.getPackageManager()).installPackage(downloads);
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // as on a device, the public directories (Download) are on the external storage
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());

            Activity screen = AppHost.launch(app, null, 3000, 60000);

            assertTrue(AppHost.screenTexts(screen).contains("[page " + site.baseUrl() + "/m/BeforeLogin/Login/Login]"));

            UpdateVersionDialogFragment dialog = (UpdateVersionDialogFragment) ((FragmentActivity) screen)
                    .getSupportFragmentManager().findFragmentByTag(UpdateVersionDialogFragment.class.getSimpleName());
            assertNotNull(dialog);
            System.out.println("[test] " + AppHost.screenTexts(screen));
            dialog.getView().findViewById(R.id.btn_update_immediately).performClick();
            AppHost.idle(500);

            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(dm).getRequestCount());
            ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(dm).getRequest(CorpConfig.downloadID));
            assertEquals(apk, download.getUri().toString());

            // the download provider finishes the APK and tells the app; the package installer opens APKs
            download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            download.setTotalSize(4096);
            download.setBytesSoFar(4096);
            ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
            IntentFilter apkFilter = new IntentFilter(Intent.ACTION_VIEW);
            apkFilter.addCategory(Intent.CATEGORY_DEFAULT);
            apkFilter.addDataScheme("content");
            apkFilter.addDataType(APK_TYPE);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apkFilter);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, CorpConfig.downloadID));
            AppHost.idle(200);

            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(APK_TYPE, install.getType());
            assertEquals("content://com.ctrip.ct.fileprovider/external/" + Environment.DIRECTORY_DOWNLOADS + "/"
                    + download.getDestination().getLastPathSegment(), install.getData().toString());
        }
    }
}
