package ctrip.android.pushsdk.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolHandlerTest {

    private static BasePackage decode(String json) throws ProtocolException {
        return ProtocolHandler.decodePackage(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void requestsCarryVersionServiceAndIds() throws Exception {
        JSONObject login = new JSONObject(ProtocolHandler.encodeLoginRequest("c1"));
        assertEquals(1, login.getInt("ver"));
        assertEquals(1, login.getInt("svc"));
        assertEquals("c1", login.getString("acid"));
        assertEquals(4, new JSONObject(ProtocolHandler.encodeHeartBeatRequest()).getInt("svc"));
        JSONObject ack = new JSONObject(ProtocolHandler.encodePushMsgAct("c1", "m9"));
        assertEquals(7, ack.getInt("svc"));
        assertEquals("m9", ack.getString("mid"));
    }

    @Test
    public void answersDecodeByServiceId() throws Exception {
        LoginResponse login = (LoginResponse) decode("{\"ver\":1,\"svc\":2,\"alive\":240}");
        assertEquals(240, login.keepAliveIntelval);
        assertTrue(decode("{\"ver\":1,\"svc\":3}") instanceof NoMessageResponse);
        assertEquals(4, decode("{\"ver\":1,\"svc\":4}").service);
        PushMessage msg = (PushMessage) decode("{\"ver\":1,\"svc\":6,\"acid\":\"c1\",\"mid\":\"m1\",\"title\":\"t\","
                + "\"body\":\"中文\",\"ext\":\"{}\",\"expired\":\"2099-01-01 00:00:00\"}");
        assertEquals("m1", msg.mid);
        assertEquals("中文", msg.body);
        assertEquals("2099-01-01 00:00:00", msg.expired);
        assertNull(decode("{\"ver\":1,\"svc\":99}"));
    }

    @Test
    public void malformedFramesAreProtocolErrors() {
        for (String bad : new String[]{"not json", "{\"ver\":1}", "{\"ver\":1,\"svc\":6,\"acid\":\"c1\"}"}) {
            try {
                decode(bad);
                fail(bad);
            } catch (ProtocolException expected) {
            }
        }
    }
}
