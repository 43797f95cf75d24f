/*
 * Builds a unit conversion from a fluent chain such as kilometer().to().mile(): each unit method
 * appends its name to methodBuilder and records its dimension, and to() adds the "_" separator.
 * preference() appends a placeholder that parsePreference swaps, per dimension, for the unit held
 * in the user's stored settings. convert and toString resolve that text, pick a conversion in
 * callMethod and, for toString, format the result with the options set on measurementBuilder. The
 * chain text builds up across calls until reset(). Every method except the constructor, convert
 * and symbol first asks ASMUtils for a handler and hands the call to it when one is returned.
 */
package com.ctrip.ibu.localization.l10n.measurement;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.android.R;
import com.ctrip.ibu.localization.l10n.number.L10nNumberManager;
import com.ctrip.ibu.localization.l10n.number.factory.MeasurementBuilder;
import com.ctrip.ibu.localization.l10n.number.factory.NumberFormatFactory;
import com.ctrip.ibu.localization.l10n.support.I10nStoreManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.math.RoundingMode;

/**
 * 单位化转换器
 */
@SuppressWarnings("unused")
public class L10nMeasurement {

  /**
   * Set by whichever unit method ran last; parsePreference reads it to choose what replaces the
   * placeholder, and its default of 0 matches no case, so a chain made only of preference() keeps
   * the placeholder.
   */
  private int dimension;
  /**
   * Holds the "SOURCE_TARGET" text of the chain; only reset() clears it, so a second chain without
   * reset is appended to the first and then matches no conversion.
   */
  private StringBuilder methodBuilder;
  /**
   * Resolved chain text from the latest convertMeasurement call; toString reads its target part,
   * and reset() sets it back to null.
   */
  private String methodString;
  /**
   * Replaced by the builder returned from each formatting option call; reset() leaves it
   * untouched, so options carry over to later chains.
   */
  private MeasurementBuilder measurementBuilder;

  //计量单位符号文案APPID
  private String APPID = "6002";

  //偏好设置函数提示符,用于表明需要从用户存储的设置中读取偏好
  private final String PREFRENCE = "preference";

  /**
   * Dimension codes that decide which stored preference and which pair of units parsePreference
   * uses.
   */
  private static class Dimension {
    static final int DISTANCE = 1;
    static final int AREA = 2;
    static final int TEMPERATURE = 3;
    static final int WEIGHT = 4;
    static final int SHORT_DISTANCE = 5;
    static final int TINY_DISTANCE = 6;
  }

  public static class Temperature {
    public static final String CELSIUS = "CELSIUS";
    public static final String FAHRENHEIT = "FAHRENHEIT";
  }

  public static class MetricUnit {
    public static final String KILOMETER = "KILOMETER";
    public static final String SQUAREMETER = "SQUAREMETER";
    public static final String KILOGRAM = "KILOGRAM";
    public static final String METER = "METER";
    public static final String CENTIMETER = "CENTIMETER";
  }

  public static class ImperialUnit {
    public static final String MILE = "MILE";
    public static final String SQUAREFEET = "SQUAREFEET";
    public static final String POUND = "POUND";
    public static final String FEET = "FEET";
    public static final String INCH = "INCH";
  }

  public static class UnitType {
    public static final String METRIC = "METRIC";
    public static final String IMPERIAL = "IMPERIAL";
  }

  public static String PERCENT = "PERCENT";

  /**
   * methodString stays null until a conversion runs, so the chain must be converted before
   * toString reads it.
   */
  public L10nMeasurement() {
    measurementBuilder = NumberFormatFactory.measurementBuilder();
    methodBuilder = new StringBuilder();
  }

  @Deprecated
  public double convert(double number) {
    // Unlike the other public methods this does not consult ASMUtils; it returns the converted
    // value, or -1 when no conversion fits.
    return convertMeasurement(number);
  }

  /**
   * 获取计量单位的字符串
   *
   * @param number 需要进行处理的数据
   * @return 含有计量单位的字符串，如35.00°C
   */
  public String toString(double number) {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",1)!=null){
      return (String) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",1).accessFunc(1,new Object[]{number},this);
    }
    double result = convertMeasurement(number);

    // The target unit names the format type, e.g. "KILOMETER_MILE" gives "MILE"; "KILOMETER_"
    // splits to one part because Java drops trailing empty strings, so it returns "".
    String[] methodArrays = methodString.split("_");
    if (methodArrays.length != 2 || methodArrays[1].isEmpty()) {
      return "";
    }

    return L10nNumberManager.format(result, measurementBuilder.measurementType(methodArrays[1]))
        .toString();
  }

  private double convertMeasurement(double number) {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",2)!=null){
      return (double) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",2).accessFunc(2,new Object[]{number},this);
    }
    // Preference is resolved again on every call, so a changed stored setting takes effect on the
    // next conversion.
    methodString = parsePreference();
    // -1 is the default that callMethod returns unchanged when no known pair matches the text.
    double result = callMethod(number, -1);

    // A same-unit pair has no table entry; for example meter().to().preference() with a METRIC
    // setting resolves to "METER_METER", and the number passes through unchanged.
    if (result == -1 && methodString.length() > 0) {
      String[] methodArrays = methodString.split("_");
      if (methodArrays.length == 2 && methodArrays[0].equals(methodArrays[1])) {
        result = number;
      } else {
        // Any other miss is reported only in a debug configuration; otherwise -1 is returned
        // silently, and an empty chain returns -1 with no report at all.
        if (Shark.getConfiguration().isDebug()) {
          Shark.getConfiguration().getLog().boom("L10nMeasurement", new RuntimeException("Can't find convert method!"));
        }
      }
    }

    return result;
  }

  private double callMethod(double number, double result) {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",3)!=null){
      return (double) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",3).accessFunc(3,new Object[]{number,result},this);
    }
    // Matches the whole chain text, ignoring case, against twelve ordered pairs; text with an
    // unresolved placeholder or extra separators matches none and yields the passed-in result.
    if (methodString.equalsIgnoreCase("KILOMETER_MILE")) {
      result = MeasurementConvertMethods.kilometerToMile(number);
    } else if (methodString.equalsIgnoreCase("MILE_KILOMETER")) {
      result = MeasurementConvertMethods.mileToKilometer(number);
    } else if (methodString.equalsIgnoreCase("SQUAREMETER_SQUAREFEET")) {
      result = MeasurementConvertMethods.squareMeterToSquareFeet(number);
    } else if (methodString.equalsIgnoreCase("SQUAREFEET_SQUAREMETER")) {
      result = MeasurementConvertMethods.squareFeetToSquareMeter(number);
    } else if (methodString.equalsIgnoreCase("CELSIUS_FAHRENHEIT")) {
      result = MeasurementConvertMethods.celsiusToFahrenheit(number);
    } else if (methodString.equalsIgnoreCase("FAHRENHEIT_CELSIUS")) {
      result = MeasurementConvertMethods.fahrenheitToCelsius(number);
    } else if (methodString.equalsIgnoreCase("METER_FEET")) {
      result = MeasurementConvertMethods.meterToFeet(number);
    } else if (methodString.equalsIgnoreCase("FEET_METER")) {
      result = MeasurementConvertMethods.feetToMeter(number);
    } else if (methodString.equalsIgnoreCase("KILOGRAM_POUND")) {
      result = MeasurementConvertMethods.kilogramToPound(number);
    } else if (methodString.equalsIgnoreCase("POUND_KILOGRAM")) {
      result = MeasurementConvertMethods.poundToKilogram(number);
    } else if (methodString.equalsIgnoreCase("INCH_CENTIMETER")) {
      result = MeasurementConvertMethods.inchToCentimeter(number);
    } else if (methodString.equalsIgnoreCase("CENTIMETER_INCH")) {
      result = MeasurementConvertMethods.centimeterToInch(number);
    }
    return result;
  }

  public L10nMeasurement to() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",4)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",4).accessFunc(4,new Object[0],this);
    }
    // Should run exactly once between the source and the target; "A__B" splits into three parts,
    // which toString rejects.
    methodBuilder.append("_");
    return this;
  }

  public L10nMeasurement kilometer() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",5)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",5).accessFunc(5,new Object[0],this);
    }
    // Every unit method works this way: it sets the dimension, then appends the unit name, so in a
    // chain the dimension comes from the last unit named.
    dimension = Dimension.DISTANCE;
    methodBuilder.append(MetricUnit.KILOMETER);
    return this;
  }

  public L10nMeasurement mile() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",6)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",6).accessFunc(6,new Object[0],this);
    }
    dimension = Dimension.DISTANCE;
    methodBuilder.append(ImperialUnit.MILE);
    return this;
  }

  public L10nMeasurement meter() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",7)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",7).accessFunc(7,new Object[0],this);
    }
    // Meter and feet use SHORT_DISTANCE rather than DISTANCE, so a preference beside them resolves
    // to METER or FEET instead of KILOMETER or MILE.
    dimension = Dimension.SHORT_DISTANCE;
    methodBuilder.append(MetricUnit.METER);
    return this;
  }

  public L10nMeasurement feet() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",8)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",8).accessFunc(8,new Object[0],this);
    }
    dimension = Dimension.SHORT_DISTANCE;
    methodBuilder.append(ImperialUnit.FEET);
    return this;
  }

  public L10nMeasurement centimeter() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",9)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",9).accessFunc(9,new Object[0],this);
    }
    // TINY_DISTANCE makes a preference beside centimeter or inch resolve to CENTIMETER or INCH.
    dimension = Dimension.TINY_DISTANCE;
    methodBuilder.append(MetricUnit.CENTIMETER);
    return this;
  }

  public L10nMeasurement inch() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",10)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",10).accessFunc(10,new Object[0],this);
    }
    dimension = Dimension.TINY_DISTANCE;
    methodBuilder.append(ImperialUnit.INCH);
    return this;
  }

  public L10nMeasurement squareMeter() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",11)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",11).accessFunc(11,new Object[0],this);
    }
    dimension = Dimension.AREA;
    methodBuilder.append(MetricUnit.SQUAREMETER);
    return this;
  }

  public L10nMeasurement squareFeet() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",12)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",12).accessFunc(12,new Object[0],this);
    }
    dimension = Dimension.AREA;
    methodBuilder.append(ImperialUnit.SQUAREFEET);
    return this;
  }

  public L10nMeasurement celsius() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",13)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",13).accessFunc(13,new Object[0],this);
    }
    dimension = Dimension.TEMPERATURE;
    methodBuilder.append(Temperature.CELSIUS);
    return this;
  }

  public L10nMeasurement fahrenheit() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",14)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",14).accessFunc(14,new Object[0],this);
    }
    dimension = Dimension.TEMPERATURE;
    methodBuilder.append(Temperature.FAHRENHEIT);
    return this;
  }

  public L10nMeasurement kilogram() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",15)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",15).accessFunc(15,new Object[0],this);
    }
    dimension = Dimension.WEIGHT;
    methodBuilder.append(MetricUnit.KILOGRAM);
    return this;
  }

  public L10nMeasurement pound() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",16)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",16).accessFunc(16,new Object[0],this);
    }
    dimension = Dimension.WEIGHT;
    methodBuilder.append(ImperialUnit.POUND);
    return this;
  }

  /**
   * 从用户储存的设置中读取当时转换的偏好
   *
   * @return 从用户存储中读取单位偏好
   */
  public L10nMeasurement preference() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",17)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",17).accessFunc(17,new Object[0],this);
    }
    // The dimension is left as it was, so another unit in the same chain must set it;
    // preference().to().celsius() takes TEMPERATURE from celsius().
    methodBuilder.append(PREFRENCE);
    return this;
  }

  /**
   * 是否带符号，目前支持计量单位的千分位
   * <p/>
   * 针对measurement，子段落参数
   *
   * @param groupWithSymbol 是否带单位
   * @return L10nMeasurement
   */
  public L10nMeasurement groupWithSymbol(boolean groupWithSymbol) {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",18)!=null){
      // The boolean reaches the handler as a Byte of 1 or 0.
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",18).accessFunc(18,new Object[]{new Byte(groupWithSymbol ? (byte) 1 : (byte) 0)},this);
    }
    // The builder returns the instance to keep, so the field is reassigned; the same holds for the
    // fraction digit and rounding options.
    measurementBuilder = measurementBuilder.groupWithSymbol(groupWithSymbol);
    return this;
  }

  /**
   * 最小小数位数
   * <p/>
   * 针对measurement，子段落参数
   *
   * @param fractionDigits 小数位数
   * @return L10nMeasurement
   */
  public L10nMeasurement minimumFractionDigits(int fractionDigits) {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",19)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",19).accessFunc(19,new Object[]{fractionDigits},this);
    }
    measurementBuilder = measurementBuilder.minimumFractionDigits(fractionDigits);
    return this;
  }

  /**
   * 最大小数位数
   * <p/>
   * 针对measurement，子段落参数
   *
   * @param fractionDigits 小数位数
   * @return L10nMeasurement
   */
  public L10nMeasurement maximumFractionDigits(int fractionDigits) {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",20)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",20).accessFunc(20,new Object[]{fractionDigits},this);
    }
    measurementBuilder = measurementBuilder.maximumFractionDigits(fractionDigits);
    return this;
  }

  /**
   * 处理浮点数的舍入方式
   * <p/>
   * 针对measurement，子段落参数
   *
   * @param mode RoundingMode：
   *             {@code  CEILING}
   *             {@code  DOWN}
   *             {@code  FLOOR}
   *             {@code  HALF_DOWN}
   *             {@code  HALF_EVEN}
   *             {@code  HALF_UP}
   *             {@code  UNNECESSARY}
   *             {@code  UP}
   * @return L10nMeasurement
   */
  public L10nMeasurement roundingMode(RoundingMode mode) {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",21)!=null){
      return (L10nMeasurement) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",21).accessFunc(21,new Object[]{mode},this);
    }
    measurementBuilder = measurementBuilder.setRoundMode(mode);
    return this;
  }

  /**
   * 转换过程中，检查偏好，并将替换过程中含有PREFRENCE关键字的参数，用实际的参数替代掉偏好
   *
   * @return 最终的方法字符串，字符串中不含有PREFRENCE关键字
   */
  private String parsePreference() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",22)!=null){
      return (String) ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",22).accessFunc(22,new Object[0],this);
    }
    // Works on a copy of the builder text, so methodBuilder keeps the placeholder and the lookup
    // repeats on every call.
    String processedMethodString = methodBuilder.toString();
    String preference;
    // String.replace swaps every occurrence, so "preference_preference" becomes, say, "MILE_MILE"
    // and converts as a same-unit pair.
    if (processedMethodString.contains(PREFRENCE)) {

      switch (dimension) {

        case Dimension.DISTANCE:
          // METRIC and IMPERIAL map to a unit that depends on the dimension; an empty or unknown
          // setting leaves the placeholder, and the conversion then finds no match.
          preference = I10nStoreManager.get(Shark.getContext()).getUnitPreference();

          if (!TextUtils.isEmpty(preference)) {
            if (preference.equals(UnitType.METRIC)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, MetricUnit.KILOMETER);
            } else if (preference.equals(UnitType.IMPERIAL)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, ImperialUnit.MILE);
            }
          }
          break;

        case Dimension.AREA:
          preference = I10nStoreManager.get(Shark.getContext()).getUnitPreference();

          if (!TextUtils.isEmpty(preference)) {
            if (preference.equals(UnitType.METRIC)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, MetricUnit.SQUAREMETER);
            } else if (preference.equals(UnitType.IMPERIAL)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, ImperialUnit.SQUAREFEET);
            }
          }
          break;

        case Dimension.TEMPERATURE:
          // Temperature reads its own setting, whose stored values are the unit names themselves
          // rather than METRIC or IMPERIAL.
          preference = I10nStoreManager.get(Shark.getContext()).getTemperaturePreference();

          if (!TextUtils.isEmpty(preference)) {
            if (preference.equals(Temperature.CELSIUS)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, Temperature.CELSIUS);
            } else if (preference.equals(Temperature.FAHRENHEIT)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, Temperature.FAHRENHEIT);
            }
          }
          break;

        case Dimension.WEIGHT:
          preference = I10nStoreManager.get(Shark.getContext()).getUnitPreference();

          if (!TextUtils.isEmpty(preference)) {
            if (preference.equals(UnitType.METRIC)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, MetricUnit.KILOGRAM);
            } else if (preference.equals(UnitType.IMPERIAL)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, ImperialUnit.POUND);
            }
          }
          break;

        case Dimension.SHORT_DISTANCE:
          preference = I10nStoreManager.get(Shark.getContext()).getUnitPreference();

          if (!TextUtils.isEmpty(preference)) {
            if (preference.equals(UnitType.METRIC)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, MetricUnit.METER);
            } else if (preference.equals(UnitType.IMPERIAL)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, ImperialUnit.FEET);
            }
          }
          break;

        case Dimension.TINY_DISTANCE:
          preference = I10nStoreManager.get(Shark.getContext()).getUnitPreference();

          if (!TextUtils.isEmpty(preference)) {
            if (preference.equals(UnitType.METRIC)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, MetricUnit.CENTIMETER);
            } else if (preference.equals(UnitType.IMPERIAL)) {
              processedMethodString = processedMethodString.replace(PREFRENCE, ImperialUnit.INCH);
            }
          }
          break;

        // Dimension 0, the default when no unit method has run, falls here and leaves the text as
        // it is.
        default:
          break;
      }
    }
    return processedMethodString;
  }

  /**
   * 获取当次转换后的计量单位符号
   * 当转换方法中含有PREFERENCE关键字时，按偏好替换后再取目标单位
   * 主要适用于动态摄氏、华氏温度符号
   *
   * @return 目标单位的符号文案，找不到时返回null
   * @deprecated 不对外提供，不建议使用
   */
  @Deprecated()
  public String symbol() {
    // Uses the same resolution as conversion, e.g. "FAHRENHEIT_preference" with a CELSIUS setting
    // becomes "FAHRENHEIT_CELSIUS", whose target CELSIUS picks the Celsius symbol.
    String methodPreference = parsePreference();
    // An empty chain goes to the "Wrong Chain" report; a unit that none of the checks below
    // matches is reported as missing, in any configuration, and null is returned.
    if (methodPreference.length() > 0) {
      //剔除“XX_YY”字符串的“_”和“XX”，后续只需判断方法关键字
      if (methodPreference.contains("_")) {
        String[] methodArray = methodPreference.split("_");
        // A single unit with no target, such as "KILOMETER_", splits to one part and that unit is
        // used instead.
        if (methodArray.length == 2) {
          methodPreference = methodArray[1];
        } else {
          methodPreference = methodArray[0];
        }
      }

      //温度
      //摄氏
      if (methodPreference.endsWith(Temperature.CELSIUS)) {
        return Shark.getStringWithAppid(APPID, R.string.key_temperature_celsius_symbol);
      }
      //华氏
      else if (methodPreference.endsWith(Temperature.FAHRENHEIT)) {
        return Shark.getStringWithAppid(APPID, R.string.key_temperature_fahrenheit_symbol);
      }

      //米制 千米
      else if (methodPreference.endsWith(MetricUnit.KILOMETER)) {
        return Shark.getStringWithAppid(APPID, R.string.key_units_metric_distance);
      }

      //米制 平方米
      else if (methodPreference.endsWith(MetricUnit.SQUAREMETER)) {
        return Shark.getStringWithAppid(APPID, R.string.key_units_metric_area);
      }

      //英制 英里
      else if (methodPreference.endsWith(ImperialUnit.MILE)) {
        return Shark.getStringWithAppid(APPID, R.string.key_units_imperial_distance);
      }
      //英制 平方英尺
      else if (methodPreference.endsWith(ImperialUnit.SQUAREFEET)) {
        return Shark.getStringWithAppid(APPID, R.string.key_units_imperial_area);
      }
      //米制 米
      else if (methodPreference.endsWith(MetricUnit.METER) && !methodPreference.endsWith(MetricUnit.CENTIMETER)) {
        return Shark.getStringWithAppid(APPID, R.string.key_units_metric_distance_meter);
      }
      //英制 英尺
      else if (methodPreference.endsWith(ImperialUnit.FEET)) {
        // SQUAREFEET also ends with FEET and was already handled above.
        return Shark.getStringWithAppid(APPID, R.string.key_units_imperial_distance_feet);
      }

      //米制 千克
      else if (methodPreference.endsWith(MetricUnit.KILOGRAM)) {
        return Shark.getStringWithAppid(APPID, R.string.key_units_metric_weight_kilogram);
      }
      //英制 磅
      else if (methodPreference.endsWith(ImperialUnit.POUND)) {
        return Shark.getStringWithAppid(APPID, R.string.key_units_imperial_weight_pound);
      }

      //英制 英寸
      else if (methodPreference.endsWith(ImperialUnit.INCH)) {
        return Shark.getStringWithAppid(APPID, R.string.key_units_imperial_distance_inch);
      }
      //米制 厘米
      else if (methodPreference.endsWith(MetricUnit.CENTIMETER)) {
        return Shark.getStringWithAppid(APPID, R.string.key_units_metric_distance_centimeter);
      }
      //其他计量单位

      Shark.getConfiguration().getLog().boom("L10nMeasurement", new RuntimeException("Can't find symbol!"));
    } else {
      Shark.getConfiguration().getLog().boom("L10nMeasurement", new RuntimeException("Can't call symbol, Wrong Chain"));
    }

    return null;
  }

  /**
   * 重置化
   */
  public void reset() {
    if(ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",23)!=null){
      ASMUtils.getInterface("3b0df80bf40a7059403be22f45188dea",23).accessFunc(23,new Object[0],this);
      return ;
    }
    // The dimension and the formatting options are kept; the next unit method overwrites the
    // dimension.
    methodString = null;
    methodBuilder.delete(0, methodBuilder.length());
  }
}
