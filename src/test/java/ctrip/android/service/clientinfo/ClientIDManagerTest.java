package ctrip.android.service.clientinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ctrip.stubs.server.SOAHttpServerStub;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.service.ServiceTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ClientIDManagerTest {

    private SOAHttpServerStub server;

    @After
    public void tearDown() {
        server.close();
        ClientID.clearForTest();
    }

    private String create() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<String> id = new AtomicReference<>();
        ClientIDManager.sendCreateClientID(RuntimeEnvironment.getApplication(), "5000", new ClientIDManager.OnGetClientResult() {
            @Override
            public void onSuccess(String clientId) {
                id.set(clientId);
                latch.countDown();
            }

            @Override
            public void onFailed() {
                latch.countDown();
            }
        });
        assertTrue(latch.await(20, TimeUnit.SECONDS));
        return id.get();
    }

    @Test
    public void clientIdComesFromTheServerOnceAndStaysStable() throws Exception {
        server = new SOAHttpServerStub();
        server.route("/restapi/soa2/12538/json/createclientid", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                return SOAHttpServerStub.Response.json("{\"ResponseStatus\":{\"Ack\":\"Success\"},\"clientId\":\"32001122334455667788\"}");
            }
        });
        ServiceTestEnv.setUp(server);

        assertEquals(ClientID.DEFAULT_CLIENTID, ClientID.getClientID());
        assertEquals("32001122334455667788", create());
        assertEquals("32001122334455667788", create());
        assertEquals(1, server.getRequests().size());
        assertTrue(server.getRequests().get(0).bodyText().contains(LocalGeneratedClientID.getLocalGeneratedClientID()));

        ClientID.clearForTest();
        assertEquals("32001122334455667788", ClientID.getClientID());
        assertTrue(ClientID.isClientID20Format(ClientID.getClientID()));
    }
}
