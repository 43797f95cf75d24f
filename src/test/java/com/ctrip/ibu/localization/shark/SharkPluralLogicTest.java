package com.ctrip.ibu.localization.shark;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SharkPluralLogicTest {

    @Test
    public void languagesPickTheirPluralForms() {
        assertEquals(SharkPluralType.One, SharkPluralKt.sharkPluralLogic("en").suffix(1));
        assertEquals(SharkPluralType.Other, SharkPluralKt.sharkPluralLogic("en").suffix(1.5));
        assertEquals(SharkPluralType.One, SharkPluralKt.sharkPluralLogic("ru").suffix(21));
        assertEquals(SharkPluralType.Few, SharkPluralKt.sharkPluralLogic("ru").suffix(22));
        assertEquals(SharkPluralType.Many, SharkPluralKt.sharkPluralLogic("ru").suffix(11));
        assertEquals(SharkPluralType.Zero, SharkPluralKt.sharkPluralLogic("ar").suffix(0));
        assertEquals(SharkPluralType.Other, SharkPluralKt.sharkPluralLogic("ar").suffix(102));
    }

    @Test
    public void longFractionsAndExponentNotationPickAForm() {
        assertEquals(SharkPluralType.Other, SharkPluralKt.sharkPluralLogic("es").suffix(1.23456789012));
        assertEquals(SharkPluralType.Many, SharkPluralKt.sharkPluralLogic("ar").suffix(1.2345611E7));
    }

    @Test
    public void negativeNumbersAndUnknownLanguagesUseTheDefaultForm() {
        assertEquals(SharkPluralType.Default, SharkPluralKt.sharkPluralLogic("en").suffix(-2));
        assertEquals(SharkPluralType.Default, SharkPluralKt.sharkPluralLogic("zh").suffix(2));
        assertEquals("", SharkPluralType.Default.toString());
        assertEquals(".pluralsuffix.other", SharkPluralType.Other.toString());
    }
}
