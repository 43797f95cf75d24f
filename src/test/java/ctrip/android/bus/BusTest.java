package ctrip.android.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import ctrip.android.common.bus.BusInit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusTest {

    /** A module answering "calc/sum" with the sum of its int arguments. */
    static class CalcBusObject extends BusObject {
        int created;

        CalcBusObject() {
            this("calc");
        }

        CalcBusObject(String host) {
            super(host);
        }

        @Override
        public void onBundleCreate() {
            created++;
        }

        private Object sum(String bizName, Object... params) {
            if (!(getHost() + "/sum").equals(bizName)) {
                return null;
            }
            int sum = 0;
            for (Object param : params) {
                sum += (Integer) param;
            }
            return sum;
        }

        @Override
        public Object doDataJob(Context context, String bizName, Object... params) {
            return sum(bizName, params);
        }

        @Override
        public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener resultListener, Object... params) {
            resultListener.asyncCallResult("0", sum(bizName, params));
        }

        @Override
        public Object doURLJob(Context context, String url) {
            return null;
        }

        @Override
        public void doAsyncURLJob(Context context, String url, AsyncCallResultListener resultListener) {
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private CalcBusObject calc;

    @Before
    public void registerModule() {
        BusManager.init(new BusInit());
        calc = new CalcBusObject();
        Bus.register(calc);
    }

    @Test
    public void registeredModuleAnswersSyncAndAsyncCalls() {
        assertEquals(5, Bus.callData(context, "calc/sum", 2, 3));

        final List<Object> results = new ArrayList<>();
        Bus.asyncCallData(context, "calc/sum", new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String resultCode, Object... values) {
                results.add(resultCode);
                results.add(values[0]);
            }
        }, 4, 5);
        assertEquals("0", results.get(0));
        assertEquals(9, results.get(1));
        assertEquals(1, calc.created);
    }

    @Test
    public void aModuleWithACapitalInItsHostAnswersItsCalls() {
        Bus.register(new CalcBusObject("payCalc"));
        assertEquals(5, Bus.callData(context, "payCalc/sum", 2, 3));

        final List<Object> results = new ArrayList<>();
        Bus.asyncCallData(context, "payCalc/sum", new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String resultCode, Object... values) {
                results.add(values[0]);
            }
        }, 4, 5);
        assertEquals("[9]", results.toString());
    }

    @Test
    public void unknownHostGivesNullAndNoCallback() {
        assertNull(Bus.callData(context, "nohost/anything", 1));
        final List<Object> results = new ArrayList<>();
        Bus.asyncCallData(context, "nohost/anything", new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String resultCode, Object... values) {
                results.add(resultCode);
            }
        });
        assertTrue(results.isEmpty());
    }
}
