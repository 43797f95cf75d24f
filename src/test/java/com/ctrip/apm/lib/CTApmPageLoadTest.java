package com.ctrip.apm.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ctrip.apm.lib.core.pageload.CTPageLoadInfo;
import com.ctrip.apm.lib.provider.ApmCurrentPageInfo;
import com.ctrip.apm.lib.provider.ApmPageInfo;
import com.ctrip.apm.lib.provider.OnGetPageIdCallback;
import com.ctrip.apm.lib.provider.PageType;
import com.ctrip.apm.lib.report.CTApmBaseReport;
import com.ctrip.apm.lib.util.ApmInit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.hikyson.godeye.core.GodEye;
import cn.hikyson.godeye.core.GodEyeHelper;

@RunWith(RobolectricTestRunner.class)
public class CTApmPageLoadTest {

    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        GodEye.instance().uninstall();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @Test
    public void pageCreatedDrawnLoadedAndClosedIsReportedWithItsPageId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BlockingQueue<CTPageLoadInfo> reports = new LinkedBlockingQueue<>();
        CTApmBaseReport recorder = new CTApmBaseReport("test") {
            @Override
            public void onReportPageLoad(CTPageLoadInfo info) {
                reports.add(info);
            }
        };
        // as MainApplication: release mode, page ids from the app's callback
        CTApmPageInfoProvider.setPageInfoProvider(new OnGetPageIdCallback() {
            @Override
            public ApmPageInfo getPageInfoBy(Object object) {
                ApmPageInfo info = new ApmPageInfo();
                info.pageType = PageType.NATIVE;
                info.pageId = "page-" + object.getClass().getSimpleName();
                return info;
            }

            @Override
            public ApmCurrentPageInfo getCurrentPageInfo() {
                return new ApmCurrentPageInfo();
            }
        });
        CTApm.init(app, CTApmConfig.CTApmConfigBuilder.aCTApmConfig()
                .cTApmMode(CTApmMode.RELEASE)
                .reportAppId("apm-test")
                .eventCallbacks(new java.util.ArrayList<>(Collections.singletonList(recorder)))
                .build());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper();
        GodEyeHelper.onPageLoaded(controller.get());
        controller.pause().stop().destroy();

        CTPageLoadInfo info = reports.poll(10, TimeUnit.SECONDS);
        assertNotNull("page load not reported", info);
        assertEquals("page-Activity", info.pageInfo.extraInfo.get("pageId"));
        assertEquals(Activity.class.getName(), info.pageInfo.pageClassName);
        assertTrue(info.drawTime >= 0 && info.loadTime >= info.drawTime);
    }

    @Test
    public void configThatDisablesAutoCallbacksGetsNone() {
        CTApmConfig config = ApmInit.createRealConfig(RuntimeEnvironment.getApplication(),
                CTApmConfig.CTApmConfigBuilder.aCTApmConfig()
                        .cTApmMode(CTApmMode.RELEASE)
                        .disableAutoAddEventCallbacksByCTApmMode(true)
                        .build());
        assertTrue(config.eventCallbacks.isEmpty());
    }
}
