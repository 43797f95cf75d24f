/*
 * Converts values between metric and imperial units of length, area, temperature and weight using
 * fixed factors, and returns the raw double with no rounding. Each of the twelve static methods
 * first asks ASMUtils for a handler under this class's key and the method's own index, 1 to 12 in
 * declaration order. When one exists, the call is handed to it and its result is returned;
 * otherwise the local formula runs. Each length, area and weight pair shares one factor that one
 * direction multiplies by and the other divides by, and the temperature pair adds a 32-degree
 * offset around its factor.
 */
package com.ctrip.ibu.localization.l10n.measurement;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * <p>Description:度量单位换算函数不做四舍五入操作</p>
 */
public class MeasurementConvertMethods {

    /**
     * Key names written as SOURCE_TARGET, one for each of the twelve conversion methods below;
     * each constant's value is exactly its own name.
     */
    public static final String
            KILOMETER_MILE = "KILOMETER_MILE",
            MILE_KILOMETER = "MILE_KILOMETER",
            METER_FEET = "METER_FEET",
            FEET_METER = "FEET_METER",
            INCH_CENTIMETER = "INCH_CENTIMETER",
            CENTIMETER_INCH = "CENTIMETER_INCH",
            SQUAREMETER_SQUAREFEET = "SQUAREMETER_SQUAREFEET",
            SQUAREFEET_SQUAREMETER = "SQUAREFEET_SQUAREMETER",
            CELSIUS_FAHRENHEIT = "CELSIUS_FAHRENHEIT",
            FAHRENHEIT_CELSIUS = "FAHRENHEIT_CELSIUS",
            KILOGRAM_POUND = "KILOGRAM_POUND",
            POUND_KILOGRAM = "POUND_KILOGRAM";

    // 公里转英里系数
    public static final Double FACTORKMTOMILE = 0.62137D;

    // 英寸转厘米系数1inch = 2.54 cm
    public static final Double FACTORINCHTOCM = 2.54D;

    // 米转英尺系数
    public static final Double FACTORMETERTOFEET = 3.2808D;

    // 平方米转平方英尺系数 1平方米(m2) = 10.7639平方英尺(ft2)
    public static final Double FACTORSQUAR = 10.764D;

    // 摄氏度转华氏度系数
    public static final Double FACTORTEMP = 1.8D;

    // 公斤转磅系数
    public static final Double FACTORKGTOPOUND = 2.2046D;

    //公里转英里
    public static double kilometerToMile(double value) {
        // A non-null handler takes over the whole call: the value goes in boxed as a Double and
        // the returned object is cast back to double, so the handler must return a non-null Double
        // or the unboxing cast throws.
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 1) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 1).accessFunc(1, new Object[]{new Double(value)}, null);
        }
        // Example: 10 km times 0.62137 gives 6.2137 miles.
        return value * FACTORKMTOMILE;
    }

    //英里转公里
    public static double mileToKilometer(double value) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 2) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 2).accessFunc(2, new Object[]{new Double(value)}, null);
        }
        // Dividing by the same factor inverts kilometerToMile: 6.2137 / 0.62137 gives 10 km, up to
        // floating-point error.
        return value / FACTORKMTOMILE;
    }

    //米转英尺
    public static double meterToFeet(double value) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 3) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 3).accessFunc(3, new Object[]{new Double(value)}, null);
        }
        // Example: 2 m times 3.2808 gives 6.5616 ft.
        return value * FACTORMETERTOFEET;
    }

    //英尺转米
    public static double feetToMeter(double value) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 4) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 4).accessFunc(4, new Object[]{new Double(value)}, null);
        }
        // Example: 6.5616 / 3.2808 gives 2 m.
        return value / FACTORMETERTOFEET;
    }

    //英寸转厘米
    public static double inchToCentimeter(double value) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 5) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 5).accessFunc(5, new Object[]{new Double(value)}, null);
        }
        // Example: 10 in times 2.54 gives 25.4 cm.
        return value * FACTORINCHTOCM;
    }

    //厘米转英寸
    public static double centimeterToInch(double value) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 6) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 6).accessFunc(6, new Object[]{new Double(value)}, null);
        }
        // Example: 25.4 / 2.54 gives 10 in.
        return value / FACTORINCHTOCM;
    }

    //平方米转平方英尺
    public static double squareMeterToSquareFeet(double value) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 7) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 7).accessFunc(7, new Object[]{new Double(value)}, null);
        }
        // Example: 2 square metres times 10.764 gives 21.528 square feet.
        return value * FACTORSQUAR;
    }

    //平方英尺转平方米
    public static double squareFeetToSquareMeter(double value) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 8) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 8).accessFunc(8, new Object[]{new Double(value)}, null);
        }
        // Example: 21.528 / 10.764 gives 2 square metres.
        return value / FACTORSQUAR;
    }

    //摄氏度转华氏度
    public static double celsiusToFahrenheit(double value) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 9) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 9).accessFunc(9, new Object[]{new Double(value)}, null);
        }
        // Scale first, then add the offset: 100 °C gives 100 × 1.8 + 32 = 212 °F.
        return (value * FACTORTEMP) + 32.0;
    }

    //华氏度转摄氏度
    public static double fahrenheitToCelsius(double value) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 10) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 10).accessFunc(10, new Object[]{new Double(value)}, null);
        }
        // The offset must come off before dividing: (212 − 32) / 1.8 gives 100 °C, while dividing
        // first would not undo celsiusToFahrenheit.
        return (value - 32.0) / FACTORTEMP;
    }

    //公斤转磅
    public static double kilogramToPound(double value) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 11) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 11).accessFunc(11, new Object[]{new Double(value)}, null);
        }
        // Example: 10 kg times 2.2046 gives 22.046 lb.
        return value * FACTORKGTOPOUND;
    }

    //磅转公斤
    public static double poundToKilogram(double value) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 12) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 12).accessFunc(12, new Object[]{new Double(value)}, null);
        }
        // Example: 22.046 / 2.2046 gives 10 kg.
        return value / FACTORKGTOPOUND;
    }
}
