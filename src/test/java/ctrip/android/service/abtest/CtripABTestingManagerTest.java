package ctrip.android.service.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ctrip.stubs.server.SOAHttpServerStub;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ctrip.android.service.ServiceTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class CtripABTestingManagerTest {

    private SOAHttpServerStub server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void abResultsComeFromTheServerAndLocalItemsWin() throws Exception {
        final CountDownLatch answered = new CountDownLatch(1);
        server = new SOAHttpServerStub();
        server.route("/restapi/soa2/12538/json/getABTestResults", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                answered.countDown();
                return SOAHttpServerStub.Response.json("{\"ResponseStatus\":{\"Ack\":\"Success\"},\"lastUpdateTime\":\"42\",\"resultList\":["
                        + "{\"expCode\":\"200101_pay\",\"expVersion\":\"B\",\"state\":true}]}");
            }
        });
        ServiceTestEnv.setUp(server);

        CtripABTestingManager manager = CtripABTestingManager.getInstance();
        manager.sendGetABTestModels();
        assertTrue(answered.await(20, TimeUnit.SECONDS));
        long deadline = System.currentTimeMillis() + 10000;
        while (manager.getABTestResultModelByExpCode("200101_pay", null) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("B", manager.getABTestResultModelByExpCode("200101_pay", null).expVersion);
        assertNull(manager.getABTestResultModelByExpCode("other", null));

        CtripABTestingManager.CtripABTestResultModel local = new CtripABTestingManager.CtripABTestResultModel();
        local.expCode = "200101_pay";
        local.expVersion = "C";
        manager.addKeepAbTestItem(local);
        assertEquals("C", manager.getABTestResultModelByExpCode("200101_pay", null).expVersion);
    }
}
