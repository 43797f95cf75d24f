package com.ctrip.basebiz.phonesdk.wrap.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.SipAccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PhoneClientTest {

    @Test
    public void loginWithoutValidAppKeyIsRefused() throws Exception {
        try (LoopbackSbcServer sbc = new LoopbackSbcServer()) {
            PhoneClient client = PhoneClient.create(RuntimeEnvironment.getApplication());
            ConfigInfo config = new ConfigInfo();
            config.domain = "voip.test";
            config.proxy = sbc.address();

            ClientResultCode result = client.login(new AccountInfo("1000", "secret"), config, "bm90LWEta2V5", "not-a-secret");

            assertEquals(ClientResultCode.OTHER_FAILED, result);
            assertEquals(ClientCallStateEnum.CLIENT_NOLOGIN, client.getCallState().getCallState());
            assertTrue(sbc.received.isEmpty());
        }
    }

    @Test
    public void callGoesFromCallingToConnectedAndHangsUpToLogged() throws Exception {
        try (LoopbackSbcServer sbc = new LoopbackSbcServer()) {
            PhoneClient client = PhoneClient.create(RuntimeEnvironment.getApplication());
            // past the licence check: register through the state machine, as login does after it
            SipAccountInfo account = new SipAccountInfo();
            account.setAccount("1000");
            account.setPassword("secret");
            account.setRegistrar("voip.test");
            account.setProxy(sbc.address());
            PhoneInfo phoneInfo = new PhoneInfo();
            phoneInfo.setSipAccountInfo(account);
            assertEquals(ErrorCodeType.SUCCESS, client.getCallState().login(phoneInfo));
            assertEquals(ClientCallStateEnum.CLIENT_LOGGED, client.getCallState().getCallState());

            CountDownLatch called = new CountDownLatch(1);
            AtomicReference<PhoneCallInfo> call = new AtomicReference<>();
            client.makeCall("2000", "order-1", new ResultCallBack<PhoneCallInfo>("") {
                @Override
                public void onResult(Object tag, ClientResultCode resultCode, PhoneCallInfo data, String msg) {
                    call.set(data);
                    called.countDown();
                }
            });
            assertTrue(called.await(5, TimeUnit.SECONDS));
            awaitState(client, ClientCallStateEnum.CLIENT_CONNECTED);

            client.hangup(call.get().getCallId(), new ResultCallBack("") {
                @Override
                public void onResult(Object tag, ClientResultCode resultCode, Object data, String msg) {
                }
            });
            awaitState(client, ClientCallStateEnum.CLIENT_LOGGED);
            assertTrue(sbc.received.get(1).startsWith("INVITE " + call.get().getCallId() + " 2000"));
            assertTrue(sbc.received.contains("BYE " + call.get().getCallId()));
        }
    }

    private static void awaitState(PhoneClient client, ClientCallStateEnum state) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (client.getCallState().getCallState() != state && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(state, client.getCallState().getCallState());
    }
}
