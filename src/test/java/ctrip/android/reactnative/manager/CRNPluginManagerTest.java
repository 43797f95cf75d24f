package ctrip.android.reactnative.manager;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CRNPluginManagerTest {

    /** Records every callback invocation's arguments. */
    static class RecordingCallback implements Callback {
        final List<Object[]> calls = new ArrayList<>();

        @Override
        public void invoke(Object... args) {
            calls.add(args);
        }
    }

    public static class EchoPlugin implements CRNPlugin {
        Activity lastActivity;

        @Override
        public String getPluginName() {
            return "Echo";
        }

        @CRNPluginMethod("echo")
        private void echo(Activity activity, String functionName, ReadableMap params, Callback callback) {
            lastActivity = activity;
            WritableNativeMap data = new WritableNativeMap();
            data.putString("text", params.getString("text"));
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), data);
        }

        @CRNPluginMethod("fail")
        public void fail(Activity activity, String functionName, ReadableMap params, Callback callback) {
            throw new IllegalStateException("no " + params.getString("what"));
        }

        @CRNPluginMethod("wrongShape")
        public void wrongShape(String onlyOne) {
        }
    }

    private static ReadableMap params(String key, String value) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString(key, value);
        return map;
    }

    @Test
    public void routesCallToRegisteredPluginMethodAndCallsBackSuccess() {
        EchoPlugin plugin = new EchoPlugin();
        CRNPluginManager.get().registFunctions(Arrays.<CRNPlugin>asList(plugin));
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).get();
        RecordingCallback callback = new RecordingCallback();

        CRNPluginManager.get().invokeCallback(activity, "Echo", "echo", params("text", "hi"), callback);

        assertSame(activity, plugin.lastActivity);
        assertEquals(1, callback.calls.size());
        ReadableMap status = (ReadableMap) callback.calls.get(0)[0];
        assertEquals(0, status.getInt("status"));
        assertEquals("echo", status.getString("function"));
        assertEquals("hi", ((ReadableMap) callback.calls.get(0)[1]).getString("text"));
    }

    @Test
    public void unknownFunctionsThrowingMethodsAndWrongShapesCallBackFailure() {
        CRNPluginManager.get().registFunctions(Arrays.<CRNPlugin>asList(new EchoPlugin()));
        RecordingCallback callback = new RecordingCallback();

        CRNPluginManager.get().invokeCallback(null, "Echo", "missing", params("a", "b"), callback);
        CRNPluginManager.get().invokeCallback(null, "Other", "echo", params("a", "b"), callback);
        CRNPluginManager.get().invokeCallback(null, "Echo", "fail", params("what", "card"), callback);
        CRNPluginManager.get().invokeCallback(null, "Echo", "wrongShape", params("a", "b"), callback);
        // callNative passes no callback: the failure is dropped, nothing throws
        CRNPluginManager.get().invokeCallback(null, "Echo", "missing", params("a", "b"), null);

        assertEquals(4, callback.calls.size());
        ReadableMap notFound = (ReadableMap) callback.calls.get(0)[0];
        assertEquals(CRNPluginManager.STATUS_NOT_FOUND, notFound.getInt("status"));
        assertEquals(CRNPluginManager.STATUS_NOT_FOUND, ((ReadableMap) callback.calls.get(1)[0]).getInt("status"));
        ReadableMap thrown = (ReadableMap) callback.calls.get(2)[0];
        assertEquals(CRNPluginManager.STATUS_FAILED, thrown.getInt("status"));
        assertEquals("fail", thrown.getString("function"));
        assertEquals("no card", thrown.getString("errorDesc"));
        assertEquals(CRNPluginManager.STATUS_FAILED, ((ReadableMap) callback.calls.get(3)[0]).getInt("status"));
    }

    @Test
    public void checkValidStringTakesOnlyStrings() {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("url", "/rn_a/main.js");
        map.putInt("title", 3);
        assertEquals("/rn_a/main.js", CRNPluginManager.checkValidString(map, "url"));
        assertEquals(null, CRNPluginManager.checkValidString(map, "title"));
        assertEquals(null, CRNPluginManager.checkValidString(map, "absent"));
        assertEquals(null, CRNPluginManager.checkValidString(null, "url"));
    }
}
