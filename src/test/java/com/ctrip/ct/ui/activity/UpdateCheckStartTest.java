package com.ctrip.ct.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;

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

/**
 * The version check at a logged-out start, against a loopback site that offers a newer app: the
 * update dialog shows, and its update button enqueues the APK with the download manager.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class UpdateCheckStartTest {

    @Test
    public void newerVersionShowsUpdateDialogAndDownloads() throws Exception {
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

            Activity screen = AppHost.launch(app, null, 3000, 60000);

            UpdateVersionDialogFragment dialog = (UpdateVersionDialogFragment) ((FragmentActivity) screen)
                    .getSupportFragmentManager().findFragmentByTag(UpdateVersionDialogFragment.class.getSimpleName());
            assertNotNull(dialog);
            System.out.println("[test] " + AppHost.screenTexts(screen));
            dialog.getView().findViewById(R.id.btn_update_immediately).performClick();
            AppHost.idle(500);

            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(dm).getRequestCount());
            assertEquals(apk, shadowOf(shadowOf(dm).getRequest(CorpConfig.downloadID)).getUri().toString());
        }
    }
}
