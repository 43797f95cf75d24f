package com.ctrip.ct.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.ctrip.ct.R;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.AppStart;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.ui.presenter.AdvertisementPresenter;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * A logged-out start with a launch ad fetched before (the site's ad list and its image): the ad
 * shows over the login page, and a tap on it opens its page in AdvWebviewActivity.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchAdStartTest {

    @Test
    public void launchAdTapOpensItsPage() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            Bitmap image = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            image.eraseColor(0xFF2E7D32);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
            String ads = "{\"Response\":{\"advInfoList\":[{\"md5\":\"ad1\",\"imgUrl\":\"" + site.baseUrl() + "/m/ad1.png\","
                    + "\"jumpUrl\":\"https://m.corp.example/Promo\",\"showTime\":30,\"beginDate\":\"2000-01-01\","
                    + "\"endDate\":\"2999-12-31\",\"advTitle\":\"Promo\",\"advBackTitle\":\"Back\"}]}}";
            site.route("/", request -> SOAHttpServerStub.Response.status(200));
            site.route("/m/app/version2", request -> SOAHttpServerStub.Response.json(AppStart.CHECK_VERSION));
            site.route("/app/advertisement", request -> SOAHttpServerStub.Response.json(ads));
            site.file("/m/ad1.png", png.toByteArray(), 0);

            Application app = AppHost.startApplication();
            AppStart.pointHomeLocationAt(site.baseUrl() + "/m/");
            AdvertisementPresenter.getAdvInfoFromServer(AdvertisementPresenter.GET_ADV_FIRST);
            File cached = new File(IOUtils.getDiskCacheDir(), "ad1");
            for (int i = 0; i < 100 && !cached.exists(); i++) {
                AppHost.idle(100);
            }

            Activity screen = AppHost.launch(app, null, 3000, 60000);
            screen.findViewById(R.id.adv_img_view).performClick();
            Activity page = AppHost.launch(app, shadowOf(app).getNextStartedActivity(), 1000, 10000);

            assertEquals(AdvWebviewActivity.class, page.getClass());
            assertTrue(AppHost.screenTexts(page).contains("[page https://m.corp.example/Promo]"));
        }
    }
}
