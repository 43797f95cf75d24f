package ctrip.android.pay.view.qrcode;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.BaseUIConfig;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.pay.view.PayWebViewFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.sotp.CtripBussinessExchangeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Full-page loading hands the call, followed by the page's loading layout, to the app's sender.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripPayBaseFragmentTest {

    @Test
    public void fullPageLoadingSendsTheCallWithTheLoadingLayout() {
        final List<CtripBussinessExchangeModel> sent = new ArrayList<>();
        BaseUIConfig.BaseUIBusinessConfig before = BaseUIConfig.getBaseUIBusinessConfig();
        BaseUIConfig.init(BaseUIConfig.getBaseUILogConfig(), new BaseUIConfig.BaseUIBusinessConfig() {
            public Map<String, Integer> getConstantCode() { return null; }
            public void getTargetNow(CtripBussinessExchangeModel model, Fragment f, FragmentActivity a) { sent.add(model); }
            public void goNext(Class c, CacheBean b, CtripBussinessExchangeModel m, Fragment f, FragmentActivity a) { }
        });
        try {
            PayWebViewFragment page = new PayWebViewFragment();
            page.mCtripLoadingLayout = new CtripLoadingLayout(RuntimeEnvironment.getApplication());
            SenderResultModel call = new SenderResultModel();
            page.showFullPageLoading(call);
            assertSame(call, sent.get(0).getResultModel());
            assertTrue(sent.get(0).getServerInterface().contains(page.mCtripLoadingLayout));
        } finally {
            BaseUIConfig.init(BaseUIConfig.getBaseUILogConfig(), before);
        }
    }
}
