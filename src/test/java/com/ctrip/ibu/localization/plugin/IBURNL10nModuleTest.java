package com.ctrip.ibu.localization.plugin;

import static org.junit.Assert.assertEquals;

import com.ctrip.ibu.localization.SharkTestEnv;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IBURNL10nModuleTest {

    @Before
    public void setUp() throws Exception {
        SharkTestEnv.init("zh_CN");
    }

    @Test
    public void answersStringAndCurrencyRequestsFromReactNative() {
        IBURNL10nModule module = new IBURNL10nModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        List<Object> answers = new ArrayList<>();

        Map<String, Object> stringOptions = new HashMap<>();
        stringOptions.put("key", "key.units.metric.distance");
        stringOptions.put("appId", 6002);
        stringOptions.put("holderValues", new ArrayList<>());
        module.getString(Arguments.makeNativeMap(stringOptions), args -> answers.add(args[1]));

        Map<String, Object> currencyOptions = new HashMap<>();
        currencyOptions.put("number", 1234.5);
        currencyOptions.put("options", Collections.singletonMap("currencyCode", "CNY"));
        module.getFormattedCurrencyString(Arguments.makeNativeMap(currencyOptions), args -> answers.add(args[1]));

        assertEquals("公里", answers.get(0));
        assertEquals("¥1,234.50", answers.get(1));
    }

    @Test
    public void currencyFollowsNestedRoundingModeAndDatesAnswerWithoutData() {
        IBURNL10nModule module = new IBURNL10nModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        List<Object> answers = new ArrayList<>();

        Map<String, Object> nested = new HashMap<>();
        nested.put("currencyCode", "CNY");
        nested.put("roundingMode", "NumberFormatterRoundCeiling");
        Map<String, Object> currencyOptions = new HashMap<>();
        currencyOptions.put("number", 1234.561);
        currencyOptions.put("options", nested);
        module.getFormattedCurrencyString(Arguments.makeNativeMap(currencyOptions), args -> answers.add(args[1]));
        module.getLocalDateTimeStrings(Arguments.makeNativeMap(new HashMap<>()), args -> answers.add(args[0]));

        assertEquals("¥1,234.57", answers.get(0));
        assertEquals(2, answers.size());
    }
}
