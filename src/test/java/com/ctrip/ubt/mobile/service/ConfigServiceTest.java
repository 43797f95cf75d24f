package com.ctrip.ubt.mobile.service;

import static org.junit.Assert.assertEquals;

import com.ctrip.ubt.server.UBTConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {

    @Test
    public void remoteConfigIsFlattenedAndKeptUntilAnAcceptedAnswer() throws Throwable {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("USER_MAX_LENGTH", 30720);
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("rev", "12");
        result.put("ver", "3.0");
        result.put("properties", properties);
        try (UBTConfigServer server = new UBTConfigServer(result)) {
            ConfigService config = new ConfigService(RuntimeEnvironment.getApplication(), server.url());
            config.loadRemoteConfig();
            assertEquals("category=ubt-android&ver=3.0&rev=-1&format=json", server.lastQuery());
            assertEquals(30720, config.getIntProperty("USER_MAX_LENGTH", 0));
            assertEquals("12", config.getStringProperty("rev", null));

            // a failed Ack changes nothing
            properties.put("USER_MAX_LENGTH", 1);
            server.setAck("Failure");
            config.loadRemoteConfig();
            assertEquals(30720, config.getIntProperty("USER_MAX_LENGTH", 0));
        }
    }
}
