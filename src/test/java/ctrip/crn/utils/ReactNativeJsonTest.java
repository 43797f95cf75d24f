package ctrip.crn.utils;

import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReactNativeJsonTest {

    public static class Params {
        public String title;
        public int minYear = -1;
        public long initDate = -1;
    }

    @Test
    public void convertsMapsToJsonAndBack() throws Exception {
        JSONObject json = new JSONObject("{\"name\":\"SHA\",\"count\":3,\"price\":12.5,\"ok\":true,"
                + "\"none\":null,\"city\":{\"code\":\"2\"},\"tags\":[\"a\",1,{\"k\":false}]}");

        WritableNativeMap map = ReactNativeJson.convertJsonToMap(json);
        assertEquals("SHA", map.getString("name"));
        assertEquals(3, map.getInt("count"));
        assertEquals(12.5, map.getDouble("price"), 0);
        assertTrue(map.isNull("none"));
        assertEquals("2", map.getMap("city").getString("code"));
        assertEquals(ReadableType.Map, map.getArray("tags").getType(2));

        JSONObject back = ReactNativeJson.convertMapToJson(map);
        assertEquals(json.toString(), back.toString());
        assertEquals(map, ReactNativeJson.convertJsonToMap(back.toString()));
    }

    @Test
    public void fillsObjectsByFieldNameAndRefusesWhatDoesNotFit() {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("title", "Pick");
        map.putInt("minYear", 2000);
        map.putDouble("initDate", 1700000000000d);
        Params params = ReactNativeJson.convertToPOJO(map, Params.class);
        assertEquals("Pick", params.title);
        assertEquals(2000, params.minYear);
        assertEquals(1700000000000L, params.initDate);
        assertEquals(-1, ReactNativeJson.convertToPOJO(new WritableNativeMap(), Params.class).minYear);

        WritableNativeMap wrong = new WritableNativeMap();
        wrong.putArray("minYear", new WritableNativeArray());
        assertNull(ReactNativeJson.convertToPOJO(wrong, Params.class));
        assertNull(ReactNativeJson.convertToPOJO(null, Params.class));
        assertNull(ReactNativeJson.convertJsonToMap("not json"));
    }
}
