package com.ctrip.ibu.localization.l10n.number.factory;

import static org.junit.Assert.assertEquals;

import com.ctrip.ibu.localization.SharkTestEnv;
import com.ctrip.ibu.localization.l10n.number.CurrencySymbolOrder;
import com.ctrip.ibu.localization.l10n.number.formatter.old.L10nFormatHelper;
import com.ctrip.ibu.localization.shark.SharkDescription;
import com.ctrip.ibu.localization.shark.datasource.MockProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NumberFormatFactoryTest {

    @Before
    public void setUp() throws Exception {
        SharkTestEnv.init("zh_CN");
    }

    @After
    public void tearDown() {
        MockProvider.INSTANCE.setDelegate(null);
    }

    @Test
    public void formatsNumbersCurrenciesAndShortNumbersInChinese() {
        assertEquals("1,234,567.89", NumberFormatFactory.numberBuilder().localFormat(1234567.891).toString());
        assertEquals("¥1,234.50", NumberFormatFactory.currencyBuilder().currencyCode("CNY").localFormat(1234.5).toString());
        assertEquals("12.5万", NumberFormatFactory.shortNumberBuilder().localFormat(125000).toString());
    }

    @Test
    public void formatsNumbersCurrenciesAndShortNumbersInEnglish() {
        SharkTestEnv.switchTo("en_US");

        assertEquals("1,234,567.89", NumberFormatFactory.numberBuilder().localFormat(1234567.891).toString());
        assertEquals("CN¥1,234.50", NumberFormatFactory.currencyBuilder().currencyCode("CNY").localFormat(1234.5).toString());
        assertEquals("125K", NumberFormatFactory.shortNumberBuilder().localFormat(125000).toString());
        assertEquals("2.5M", NumberFormatFactory.shortNumberBuilder().localFormat(2500000).toString());
    }

    @Test
    public void currencySymbolGoesWhereTheFormatPutsIt() {
        SharkTestEnv.switchTo("en_US");
        MockProvider.setDataSource(model -> Collections.singletonMap(
                new SharkDescription(SharkTestEnv.APP_ID, "en_US", "key.l10n.app.currency.format.sek"),
                "NUMBER_SPACE_CURRENCY"));

        assertEquals(CurrencySymbolOrder.START, L10nFormatHelper.getCurrencySymbolOrder("USD"));
        assertEquals(CurrencySymbolOrder.END, L10nFormatHelper.getCurrencySymbolOrder("SEK"));
        // SEK has no symbol of its own, so its code stands in for it
        assertEquals("100.00 SEK", NumberFormatFactory.currencyBuilder().currencyCode("SEK").localFormat(100).toString());
    }
}
