package ctrip.android.tester.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.ctrip.testsdk.CTestSDKClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class TesterBusObjectTest {

    @After
    public void tearDown() {
        CTestSDKClient.Instance.stop();
    }

    private static JsonObject readFrame(DataInputStream in, String type) throws Exception {
        while (true) {
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            JsonObject frame = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (type.equals(frame.get("type").getAsString())) {
                return frame;
            }
        }
    }

    private static void writeFrame(DataOutputStream out, String json) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        out.writeInt(body.length);
        out.write(body);
        out.flush();
    }

    @Test
    public void initConnectsToThePlatformAndAScannedCodeBindsTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        try (ServerSocket platform = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            platform.setSoTimeout(20000);
            SharedPreferenceUtil.putString("ctest_for_ip", "127.0.0.1");
            SharedPreferenceUtil.putLong("ctest_for_port", platform.getLocalPort());

            // BusInit names the tester bundle, so the bus finds TesterBusObject
            BusManager.init(new BusInit());
            Bus.callData(app, "tester/initsdk");
            Socket client = platform.accept();
            client.setSoTimeout(20000);
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            assertNotNull(readFrame(in, "PING"));

            Bus.callData(app, "tester/scanQR", "ctest://bind?qrcode=A1B2");
            JsonObject bind = readFrame(in, "MOBILE_MINI_DEVICE_BIND").getAsJsonObject("message");
            assertEquals("A1B2", bind.get("code").getAsString());
            assertEquals("99999999", bind.get("appId").getAsString());

            writeFrame(out, "{\"type\":\"MOBILE_MINI_DEVICE_BIND_RESPONSE\",\"message\":{\"success\":true,\"deviceId\":42}}");
            JsonObject device = readFrame(in, "MOBILE_MINI_DEVICE_MESSAGE").getAsJsonObject("message");
            assertEquals(42, device.get("deviceId").getAsLong());
            client.close();
        }
    }
}
