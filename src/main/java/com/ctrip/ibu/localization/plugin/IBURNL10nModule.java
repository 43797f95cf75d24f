/*
 * Bridges React Native JavaScript calls to the app's localization services: translated strings
 * from Shark, the current locale, currency and time zone, formatting of numbers, currencies,
 * measurements, dates and durations, holiday lookups and country flag images. Methods marked as
 * blocking synchronous return their value straight to JavaScript, while the others answer through
 * a Callback whose first argument is a status map from IBURNPluginManager and whose second is the
 * payload. The number methods pick a NumberContract builder, then apply grouping, rounding and
 * fraction-digit limits read by shared helpers from a nested "options" map, and finally call
 * L10nNumberManager.format. Most methods first ask ASMUtils for a dispatcher under a fixed key and
 * a per-method index and, when one is present, hand the whole call to it and skip their own body.
 */
package com.ctrip.ibu.localization.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.datetime.L10nDateTime;
import com.ctrip.ibu.localization.l10n.datetime.TimeDuration;
import com.ctrip.ibu.localization.l10n.festival.IBUFestivalManager;
import com.ctrip.ibu.localization.l10n.festival.bean.FestivalInfo;
import com.ctrip.ibu.localization.l10n.number.CurrencySymbolOrder;
import com.ctrip.ibu.localization.l10n.number.L10nNumberManager;
import com.ctrip.ibu.localization.l10n.number.factory.NumberBuilder;
import com.ctrip.ibu.localization.l10n.number.factory.NumberContract;
import com.ctrip.ibu.localization.l10n.number.factory.NumberFormatFactory;
import com.ctrip.ibu.localization.l10n.number.formatter.RealCurrencyFormatter;
import com.ctrip.ibu.localization.l10n.number.formatter.old.L10nFormatHelper;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.site.IBUCountryManager;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.io.ByteArrayOutputStream;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

/**
 * Native module exposed to JavaScript. Its only state is the React context from construction plus
 * the rounding-mode name constants at the end, so the methods are independent of one another apart
 * from the private helpers they share.
 */
public class IBURNL10nModule extends ReactContextBaseJavaModule {
    private ReactContext mReactContext;
    public IBURNL10nModule(ReactApplicationContext reactContext) {
       super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        // When ASMUtils returns a dispatcher for this class key and index 1, the call is forwarded
        // with no arguments and that result is returned instead of the name below. The same check
        // with its own index opens almost every method in this class.
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 1) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 1)
                    .accessFunc(1, new Object[0], this);
        }
        // React Native registers the module under the name returned here, so JavaScript must refer
        // to it by this exact string.
        return "IBURNL10nPlugin";
    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncGetStrings(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 2) != null) {
            return (WritableMap) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 2)
                    .accessFunc(2, new Object[]{options}, this);
        }
        // Returns the key-to-string map, or null when "keys" is absent or empty, because this path
        // has no callback to report a failure through.
        return batchLocalizationStringWithKeys(options);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncGetCurrentLocale() {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 3) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 3)
                    .accessFunc(3, new Object[0], this);
        }
        // Unlike the async getCurrentLocale, this returns the bare locale string rather than a map
        // with a "locale" entry.
        IBULocale ibuLocale = IBULocaleManager.getInstance().getCurrentLocale();
        return ibuLocale.getLocale();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncGetCurrentCurrency() {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 4) != null) {
            return (WritableMap) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 4)
                    .accessFunc(4, new Object[0], this);
        }

        // Builds the same code, symbol and localizedKey map that the async getCurrentCurrency
        // sends.
        return getCurrenctCurrency();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public Integer syncGetTimeZoneOffset() {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 5) != null) {
            return (Integer) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 5)
                    .accessFunc(5, new Object[0], this);
        }

        // getRawOffset is in milliseconds and leaves out daylight saving, so integer division by
        // 1000 gives the standard offset in seconds, for example 19800000 ms becomes 19800.
        return new Integer(java.util.TimeZone.getDefault().getRawOffset() / 1000);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncGetL10nCurrencyString(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 6) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 6)
                    .accessFunc(6, new Object[]{options}, this);
        }
        // "number" is required. The currency code is read from the top level of the map, not from
        // the nested "options" map that the other number helpers use.
        double amount = options.getDouble("number");
        String currencyCode = options.getString("currencyCode");

        // TextUtils.isEmpty is true for both null and "", so either falls back to the name of the
        // user's current currency.
        if (TextUtils.isEmpty(currencyCode)) currencyCode = IBUCurrencyManager.getInstance().getCurrentCurrency().getName();

        // The symbol comes from the top-level currencyCode or the current currency. The fraction
        // limits below follow the same currency.
        NumberContract contract = NumberFormatFactory.currencyBuilder()
                .currencyCode(currencyCode);

        // Both fraction limits come from getCurrencyFractionDigits. If the currency's default
        // fraction is 2 and the caller gives no limits, minimum and maximum both resolve to 2, so
        // 1234.5 is shown with two decimals.
        contract
                .groupWithSymbol(getUsesGroupingSeparator(options))
                .setRoundMode(getRoundingMode(options))
                .minimumFractionDigits(getCurrencyFractionDigits(options, currencyCode, false))
                .maximumFractionDigits(getCurrencyFractionDigits(options, currencyCode, true));

        return L10nNumberManager.format(amount, contract).toString();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncGetL10nMeasurementString(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 7) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 7)
                    .accessFunc(7, new Object[]{options}, this);
        }
        // The measurement type is read from the top level and passed on exactly as sent, whereas
        // getNumberContractWithParam upper-cases the nested one.
        double amount = options.getDouble("number");
        String measurementKey = options.getString("measurementType");
        NumberContract contract = NumberFormatFactory.measurementBuilder().measurementType(measurementKey);
        // With isCurrency false the minimum is 0 and the maximum is 2 unless the nested "options"
        // map gives other values.
        contract
                .groupWithSymbol(getUsesGroupingSeparator(options))
                .setRoundMode(getRoundingMode(options))
                .minimumFractionDigits(getMinimumFractionDigitsWithParam(options, false))
                .maximumFractionDigits(getMaximumFractionDigitsWithParam(options, false));

        return L10nNumberManager.format(amount, contract).toString();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncGetL10nNumberString(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 8) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 8)
                    .accessFunc(8, new Object[]{options}, this);
        }
        double amount = options.getDouble("number");
        // "isShortNumber" is a required top-level boolean here, and when it is true the plain
        // builder is replaced by the short-number builder before any limits are applied.
        boolean isShortNumber = options.getBoolean("isShortNumber");

        NumberContract contract = NumberFormatFactory.numberBuilder();
        if (isShortNumber) contract = NumberFormatFactory.shortNumberBuilder();

        contract
                .groupWithSymbol(getUsesGroupingSeparator(options))
                .setRoundMode(getRoundingMode(options))
                .minimumFractionDigits(getMinimumFractionDigitsWithParam(options, false))
                .maximumFractionDigits(getMaximumFractionDigitsWithParam(options, false));

        return L10nNumberManager.format(amount, contract).toString();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncGetCountryFlag(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 9) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 9)
                    .accessFunc(9, new Object[]{options}, this);
        }
        // An empty or missing country code falls back to the country chosen in the app settings.
        String countryCode = options.getString("countryCode");
        if (StringUtil.emptyOrNull(countryCode)) {
            countryCode = IBUCountryManager.get().getSettingCountryCode(Shark.getContext());
        }

        // The flag is loaded from a drawable resource id. A resource that does not decode leaves
        // bitmap null, and the method then returns "".
        int flagResourceId = IBUCountryManager.get().countryFlagResourceId(countryCode);

        Bitmap bitmap = BitmapFactory.decodeResource(Shark.getContext().getResources(),flagResourceId);

        if (bitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Android ignores the quality argument for lossless PNG, so the flag is re-encoded
            // without loss.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,bytes);
            // The result is a data URI that JavaScript can use as an image source. Base64.DEFAULT
            // wraps its output with line breaks.
            return "data:image/png;base64," + Base64.encodeToString(bytes.toByteArray(),Base64.DEFAULT);
        }else{
            return "";
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableArray syncGetHolidayList(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 10) != null) {
            return (WritableArray) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 10)
                    .accessFunc(10, new Object[]{options}, this);
        }
        // "fromTimestamp" and "toTimestamp" are in seconds and are multiplied by 1000 below
        // because DateTime takes milliseconds, so 86400 becomes 86400000.
        Double fromTimestamp = options.getDouble("fromTimestamp");
        Double toTimestamp = options.getDouble("toTimestamp");
        // The latch lets this blocking method wait for the asynchronous festival lookup. The array
        // is filled by the success callback and returned to JavaScript.
        final CountDownLatch latch = new CountDownLatch(1);
        final WritableNativeArray holidayInfoMaps = new WritableNativeArray();

        IBUFestivalManager.getInstance().getFestivalsByDay(new DateTime(fromTimestamp.longValue()  * 1000), new DateTime(toTimestamp.longValue() * 1000), new IBUFestivalManager.OnGetFestivalCallback() {
            @Override
            public void onGetFestivalSuccess(List<FestivalInfo> list) {
                if (ASMUtils.getInterface("bab21dd0801bd20a65611d8c73fb0c84", 1) != null) {
                    ASMUtils.getInterface("bab21dd0801bd20a65611d8c73fb0c84", 1).accessFunc(1, new Object[]{list}, this);
                    return;
                }
                // Holding the array's lock and checking the count means a result that arrives
                // after the wait below has ended adds nothing, so the array is not changed once it
                // has been returned.
                synchronized (holidayInfoMaps) {
                if (latch.getCount() == 0) return;
                for (FestivalInfo festivalInfo : list) {
                    WritableNativeMap holidayInfo = new WritableNativeMap();
                    // A missing description or date string becomes "", so every entry has both
                    // keys as strings.
                    holidayInfo.putString("holidayDesc",TextUtils.isEmpty(festivalInfo.desc) ? "" : festivalInfo.desc);
                    holidayInfo.putString("date", TextUtils.isEmpty(festivalInfo.dateString) ? "" : festivalInfo.dateString);
                    holidayInfoMaps.pushMap(holidayInfo);
                }

                latch.countDown();
                }
            }

            @Override
            public void onGetFestivalFail() {
                if (ASMUtils.getInterface("bab21dd0801bd20a65611d8c73fb0c84", 2) != null) {
                    ASMUtils.getInterface("bab21dd0801bd20a65611d8c73fb0c84", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                // On failure the latch is released at once, so the empty array is returned without
                // waiting the full timeout.
                latch.countDown();
            }
        });

        try {
            // Waits at most 5 seconds. On timeout or interruption the method goes on and returns
            // whatever the array holds, which is empty if no success arrived.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (holidayInfoMaps) {
            // Counting down under the same lock closes the window: any success callback that runs
            // later sees a count of 0 and returns without touching the array.
            latch.countDown();
        }

        return holidayInfoMaps;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String trace(ReadableMap message){
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 11) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 11)
                    .accessFunc(11, new Object[]{message}, this);
        }
        String key = null;
        if (message.hasKey("key")) {
            key = message.getString("key");
        }
        ReadableMap info = null;
        if(message.hasKey("info"))
        {
            info = message.getMap("info");
        }

        if (info != null) {
            Map<String, Object> params = new HashMap<>();
            // "key" may be null when the message has none, and it is put into the parameters as
            // null.
            params.put("key", key);
            params.put("locale", info.getString("locale"));

            if (info.hasKey("appid")) {
                ReadableType appIdType = info.getType("appid");
                // "appid" can arrive as a number or a string. A number is read with getInt and
                // turned into text, so 100 becomes "100".
                params.put("appid", ReadableType.Number == appIdType ? String.valueOf(info.getInt("appid")) : info.getString("appid"));
            }
            params.put("source", info.getString("source"));
            params.put("arguments", info.getString("value"));
            Shark.getConfiguration().getLog().trace("ibu.l10n.shark.get.content.format.error", params);
        }

        return "";
    }

    @ReactMethod
    public void getHolidayList(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 12) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 12).accessFunc(12, new Object[]{options, callback}, this);
            return;
        }
        // Same timestamp handling as syncGetHolidayList, but the result goes to the callback, with
        // no latch and no timeout.
        Double fromTimestamp = options.getDouble("fromTimestamp");
        Double toTimestamp = options.getDouble("toTimestamp");
        IBUFestivalManager.getInstance().getFestivalsByDay(new DateTime(fromTimestamp.longValue()  * 1000), new DateTime(toTimestamp.longValue() * 1000), new IBUFestivalManager.OnGetFestivalCallback() {
            @Override
            public void onGetFestivalSuccess(List<FestivalInfo> list) {
                if (ASMUtils.getInterface("ae655291e4efb7cc7835ced875666ebf", 1) != null) {
                    ASMUtils.getInterface("ae655291e4efb7cc7835ced875666ebf", 1).accessFunc(1, new Object[]{list}, this);
                    return;
                }
                WritableNativeArray holidayInfoMaps = new  WritableNativeArray();
                for (FestivalInfo festivalInfo : list) {
                    WritableNativeMap holidayInfo = new WritableNativeMap();
                    holidayInfo.putString("holidayDesc",TextUtils.isEmpty(festivalInfo.desc) ? "" : festivalInfo.desc);
                    holidayInfo.putString("date", TextUtils.isEmpty(festivalInfo.dateString) ? "" : festivalInfo.dateString);
                    holidayInfoMaps.pushMap(holidayInfo);
                }

                // On success the callback gets the status map followed by the array of holidayDesc
                // and date maps. On failure it gets only a failed map.
                callback.invoke(IBURNPluginManager.buildSuccessMap("getHolidayList"), holidayInfoMaps);
            }

            @Override
            public void onGetFestivalFail() {
                if (ASMUtils.getInterface("ae655291e4efb7cc7835ced875666ebf", 2) != null) {
                    ASMUtils.getInterface("ae655291e4efb7cc7835ced875666ebf", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                callback.invoke(IBURNPluginManager.buildFailedMap("getHolidayList", "get holiday fail"));
            }
        });
    }

    @ReactMethod
    public void getString(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 13) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 13)
                    .accessFunc(13, new Object[]{options, callback}, this);
            return;
        }
        String key = options.getString("key");
        // An empty or missing key returns early without calling Shark.
        if (StringUtil.emptyOrNull(key)) {
            callback.invoke(IBURNPluginManager.buildSuccessMap("getString"), IBURNPluginManager.buildFailedMap("getString", "key is empty"));
            return;
        }
        Map<SharkAttributesKey, Object> attributes = new HashMap<>();
        if (options.hasKey("appId")) {
            ReadableType appIdType = options.getType("appId");
            // A numeric appId is converted to its integer text, matching how
            // batchLocalizationStringWithKeys handles it.
            String appId = ReadableType.Number == appIdType ? String.valueOf(options.getInt("appId")) : options.getString("appId");
            attributes.put(SharkAttributesKey.AppID, appId);
        }

        if (options.hasKey("locale")) {
            attributes.put(SharkAttributesKey.Locale, options.getString("locale"));
        } else {
            // fall back to the current locale
            attributes.put(SharkAttributesKey.Locale, IBULocaleManager.getInstance().getCurrentLocale().getLocale());
        }

        // "holderValues" supplies the placeholder arguments. They are attached only when the array
        // has at least one element, so an empty array behaves like no arguments.
        ReadableArray arguments = options.getArray("holderValues");

        if (arguments != null && !arguments.toArrayList().isEmpty()) {
            attributes.put(SharkAttributesKey.Arguments, arguments.toArrayList());
        }
        // Every lookup from this bridge is tagged with the "CRN" trace source, as the batch lookup
        // is.
        attributes.put(SharkAttributesKey.TraceSource, "CRN");

        // Shark resolves the key using the app id, locale and arguments collected above.
        String localizedStr = Shark.getString(key, attributes);

        callback.invoke(IBURNPluginManager.buildSuccessMap("getString"), localizedStr);
    }

    @ReactMethod
    public void getStrings(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 14) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 14)
                    .accessFunc(14, new Object[]{options, callback}, this);
            return;
        }
        WritableNativeMap localizations = batchLocalizationStringWithKeys(options);
        // A null result means "keys" was missing or empty, and it is reported as a failure with
        // that message.
        if (localizations == null) {
            callback.invoke(IBURNPluginManager.buildFailedMap("getStrings", "keys is empty"));
            return;
        }
        callback.invoke(IBURNPluginManager.buildSuccessMap("getStrings"), localizations);
    }

    @ReactMethod
    public void getCurrentCurrency(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 15) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 15)
                    .accessFunc(15, new Object[]{options, callback}, this);
            return;
        }
        try {
            // Any exception while reading the current currency becomes a failed map instead of
            // reaching the bridge.
            callback.invoke(IBURNPluginManager.buildSuccessMap("getCurrentCurrency"), getCurrenctCurrency());
        } catch (Exception e) {
            callback.invoke(IBURNPluginManager.buildFailedMap("getCurrentCurrency", "error when get currency"));
        }
    }

    @ReactMethod
    public void getCurrentLocale(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 16) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 16)
                    .accessFunc(16, new Object[]{options, callback}, this);
            return;
        }
        try {
            IBULocale ibuLocale = IBULocaleManager.getInstance().getCurrentLocale();
            WritableNativeMap locale = new WritableNativeMap();
            // The locale is wrapped in a map under "locale", unlike the synchronous variant.
            locale.putString("locale", ibuLocale.getLocale());
            callback.invoke(IBURNPluginManager.buildSuccessMap("getCurrentLocale"), locale);
        } catch (Exception e) {
            callback.invoke(IBURNPluginManager.buildFailedMap("getCurrentLocale", "error when get locale"));
        }
    }

    @ReactMethod
    public void getTimeZoneOffset(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 17) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 17)
                    .accessFunc(17, new Object[]{options, callback}, this);
            return;
        }
        try {
            WritableNativeMap timezone = new WritableNativeMap();
            // Same raw-offset-in-seconds value as syncGetTimeZoneOffset, placed under
            // "timeZoneOffset".
            timezone.putInt("timeZoneOffset", java.util.TimeZone.getDefault().getRawOffset() / 1000);
            callback.invoke(IBURNPluginManager.buildSuccessMap("getTimeZoneOffset"), timezone);
        } catch (Exception e) {
            callback.invoke(IBURNPluginManager.buildFailedMap("getTimeZoneOffset", "error when get timezone"));
        }
    }

    @ReactMethod
    public void getLocalDateTimeStrings(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 18) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 18)
                    .accessFunc(18, new Object[]{options, callback}, this);
            return;
        }
        try{
            WritableNativeMap localDateTime = new WritableNativeMap();
            // With no "data" entry the callback still reports success, with an empty map.
            if(options.hasKey("data"))
            {
                ReadableMap timestamps = options.getMap("data");
                ReadableMapKeySetIterator it = timestamps.keySetIterator();

                while (it.hasNextKey()) {
                    String key = it.nextKey();

                    // Each value under "data" must itself be a map with "format", "useShort" and
                    // "timestamp", and its formatted string is stored under the same key. One bad
                    // entry sends the whole batch to the catch block.
                    ReadableMap timestamp = timestamps.getMap(key);
                    String timeString = getTimeString(timestamp);
                    localDateTime.putString(key,timeString);
                }
            }
            callback.invoke(IBURNPluginManager.buildSuccessMap("getLocalDateTimeStrings"), localDateTime);
        }
        catch (Exception e)
        {
            callback.invoke(IBURNPluginManager.buildFailedMap("getLocalDateTimeStrings", "error when getLocalDateTimeStrings"));
        }
    }

    @ReactMethod
    public void getLocalDateTimeString(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 19) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 19)
                    .accessFunc(19, new Object[]{options, callback}, this);
            return;
        }
        // There is no try/catch here, so an exception from getTimeString is not turned into a
        // failed map as it is in the plural method.
        String timeString = getTimeString(options);
        callback.invoke(IBURNPluginManager.buildSuccessMap("getLocalDateTimeString"), timeString);

    }


    @ReactMethod
    public void getFormattedNumberString(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 20) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 20)
                    .accessFunc(20, new Object[]{options, callback}, this);
            return;
        }
        try {
            double amount = options.getDouble("number");
            // The builder follows the precedence in getNumberContractWithParam: currency over
            // measurement over short number over plain.
            NumberContract contract = getNumberContractWithParam(options);
            boolean isCurrency = false;
            // The value is treated as a currency only when the nested options map carries
            // "currencyCode". That switches both fraction limits to the currency's default rules.
            if (getCurrencyCodeWithParam(options) != null) isCurrency = true;

            contract
                    .groupWithSymbol(getUsesGroupingSeparator(options))
                    .setRoundMode(getRoundingMode(options))
                    .minimumFractionDigits(getMinimumFractionDigitsWithParam(options, isCurrency))
                    .maximumFractionDigits(getMaximumFractionDigitsWithParam(options, isCurrency));

            // Any exception, including a missing "number", is reported with its message in the
            // failed map.
            String formatNumber = L10nNumberManager.format(amount, contract).toString();

            callback.invoke(IBURNPluginManager.buildSuccessMap("getFormattedNumberString"), formatNumber);
        } catch (Exception e) {
            callback.invoke(IBURNPluginManager.buildFailedMap("getFormattedNumberString", "error :" + e.getMessage()));
        }
    }

    @ReactMethod
    public void getFormattedNumberStrings(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 21) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 21)
                    .accessFunc(21, new Object[]{options, callback}, this);
            return;
        }
        try {
            // One contract is built once from the shared options and reused for every value, so
            // all values get the same style and fraction limits.
            NumberContract contract = getNumberContractWithParam(options);
            boolean isCurrency = false;
            if (getCurrencyCodeWithParam(options) != null) isCurrency = true;

            contract.groupWithSymbol(getUsesGroupingSeparator(options))
                    .setRoundMode(getRoundingMode(options))
                    .minimumFractionDigits(getMinimumFractionDigitsWithParam(options, isCurrency))
                    .maximumFractionDigits(getMaximumFractionDigitsWithParam(options, isCurrency));

            WritableNativeMap formatNumbers = new WritableNativeMap();
            // Every key in "data" must map to a number. The output map keeps the input keys, with
            // the formatted strings as values.
            ReadableMapKeySetIterator it = options.getMap("data").keySetIterator();

            while (it.hasNextKey()) {
                String key = it.nextKey();
                String number = L10nNumberManager.format(options.getMap("data").getDouble(key), contract).toString();
                formatNumbers.putString(key, number);
            }

            callback.invoke(IBURNPluginManager.buildSuccessMap("getFormattedNumberStrings"), formatNumbers);
        } catch (Exception e) {
            callback.invoke(IBURNPluginManager.buildFailedMap("getFormattedNumberStrings", "error :" + e.getMessage()));
        }
    }

    @ReactMethod
    public void getFormattedCurrencyString(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 22) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 22)
                    .accessFunc(22, new Object[]{options, callback}, this);
            return;
        }
        try {
            // The currency comes from the nested options "currencyCode" and falls back to the
            // user's current currency, so this always formats as a currency.
            double amount = options.getDouble("number");
            NumberContract contract = NumberFormatFactory.currencyBuilder()
                    .currencyCode(getCurrencyCodeIfCurrencyCodeParamNull(options));

            contract
                    .groupWithSymbol(getUsesGroupingSeparator(options))
                    .setRoundMode(getRoundingMode(options))
                    .minimumFractionDigits(getMinimumFractionDigitsWithParam(options, true))
                    .maximumFractionDigits(getMaximumFractionDigitsWithParam(options, true));

            String formatNumber = L10nNumberManager.format(amount, contract).toString();

            callback.invoke(IBURNPluginManager.buildSuccessMap("getFormattedCurrencyString"), formatNumber);
        } catch (Exception e) {
            callback.invoke(IBURNPluginManager.buildFailedMap("getFormattedCurrencyString", "error :" + e.getMessage()));
        }
    }

    @ReactMethod
    public void getFormattedCurrencyStrings(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 23) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 23)
                    .accessFunc(23, new Object[]{options, callback}, this);
            return;
        }
        try {
            // Like getFormattedCurrencyString, but applied to every value under "data" with one
            // shared contract.
            NumberContract contract = NumberFormatFactory.currencyBuilder()
                    .currencyCode(getCurrencyCodeIfCurrencyCodeParamNull(options));

            contract
                    .groupWithSymbol(getUsesGroupingSeparator(options))
                    .setRoundMode(getRoundingMode(options))
                    .minimumFractionDigits(getMinimumFractionDigitsWithParam(options, true))
                    .maximumFractionDigits(getMaximumFractionDigitsWithParam(options, true));

            WritableNativeMap formatNumbers = new WritableNativeMap();
            ReadableMapKeySetIterator it = options.getMap("data").keySetIterator();

            while (it.hasNextKey()) {
                String key = it.nextKey();
                String number = L10nNumberManager.format(options.getMap("data").getDouble(key), contract).toString();
                formatNumbers.putString(key, number);
            }

            callback.invoke(IBURNPluginManager.buildSuccessMap("getFormattedCurrencyStrings"), formatNumbers);
        } catch (Exception e) {
            callback.invoke(IBURNPluginManager.buildFailedMap("getFormattedCurrencyStrings", "error :" + e.getMessage()));
        }
    }

    @ReactMethod
    public void getCurrencyFormat(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 24) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 24)
                    .accessFunc(24, new Object[]{options, callback}, this);
            return;
        }
        String isoCode = options.getString("currency");

        boolean isCurrencyFirst;
        // Asks L10nFormatHelper where the symbol of the given ISO code goes relative to the
        // amount.
        CurrencySymbolOrder currencySymbolOrder = L10nFormatHelper.getCurrencySymbolOrder(isoCode);

        // isAhead is true only for START. Any other order, including a null result, reports the
        // symbol after the amount.
        if (currencySymbolOrder == CurrencySymbolOrder.START) {
            isCurrencyFirst = true;
        } else {
            isCurrencyFirst = false;
        }

        WritableNativeMap currencyFormat = new WritableNativeMap();
        currencyFormat.putBoolean("isAhead", isCurrencyFirst);
        // The symbol string comes from L10nFormatHelper together with its separator, so JavaScript
        // can join it to a number without adding spacing.
        currencyFormat.putString("formattedCurrency", L10nFormatHelper.getCurrencySymbolWithSeparator(isoCode));

        callback.invoke(IBURNPluginManager.buildSuccessMap("getCurrencyFormat"), currencyFormat);

    }

    @ReactMethod
    public void getPriceFormat(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 25) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 25)
                    .accessFunc(25, new Object[]{options, callback}, this);
            return;
        }
        WritableNativeMap priceInfo = new WritableNativeMap();
        // With no "price" key the callback still reports success, with an empty map.
        if (options.hasKey("price")) {
            // Uses the plain number builder with grouping and the builder's own default fraction
            // and rounding settings.
            String number = L10nNumberManager.format(options.getDouble("price"), NumberFormatFactory.numberBuilder().groupWithSymbol(true)).toString();
            priceInfo.putString("formattedPrice", number);
        }

        callback.invoke(IBURNPluginManager.buildSuccessMap("getPriceFormat"), priceInfo);

    }

    @ReactMethod
    public void getPriceFormatWithOptions(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 26) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 26)
                    .accessFunc(26, new Object[]{options, callback}, this);
            return;
        }
        // "price" is required here. The currency code is read from the top level, and an empty or
        // missing code falls back to the current currency.
        double amount = options.getDouble("price");
        String currencyCode = options.getString("currencyCode");
        if (TextUtils.isEmpty(currencyCode)) currencyCode = IBUCurrencyManager.getInstance().getCurrentCurrency().getName();

        // Fraction limits use the rules of that currency. The output is a plain grouped number
        // with no currency symbol.
        NumberBuilder builder = NumberFormatFactory.numberBuilder()
                .maximumFractionDigits(getCurrencyFractionDigits(options, currencyCode, true))
                .minimumFractionDigits(getCurrencyFractionDigits(options, currencyCode, false));

        WritableNativeMap priceInfo = new WritableNativeMap();
        // Grouping is always on here, and the rounding mode is the only other option that is
        // applied.
        priceInfo.putString("formattedPrice",
                L10nNumberManager.format(amount, builder
                        .groupWithSymbol(true)
                        .setRoundMode(getRoundingMode(options)))
                        .toString());

        callback.invoke(IBURNPluginManager.buildSuccessMap("getPriceFormatWithOptions"), priceInfo);
    }

    @ReactMethod
    public void getLocalTimeDurationString(ReadableMap options, final Callback callback) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 27) != null) {
            ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 27)
                    .accessFunc(27, new Object[]{options, callback}, this);
            return;
        }
        try {
            // Any exception from reading the duration fields is reported with its message instead
            // of being thrown to the bridge.
            callback.invoke(IBURNPluginManager.buildSuccessMap("getLocalTimeDurationString"), timeDurationStringFromMap(options));
        } catch (Exception e) {
            callback.invoke(IBURNPluginManager.buildFailedMap("getLocalTimeDurationString", "error :" + e.getMessage()));
        }
    }

    //    --------------------- Private helpers ----------------------------------------------------------------------------------------------------------------------------------------------------------------
    private WritableNativeMap batchLocalizationStringWithKeys(ReadableMap options) {
        // Shared by syncGetStrings and getStrings, which differ only in how they report a null
        // result.
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 28) != null) {
            return (WritableNativeMap) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 28)
                    .accessFunc(28, new Object[]{options}, this);
        }
        ReadableArray keys = null;
        if (options.hasKey("keys")) {
            keys = options.getArray("keys");
        }
        // null, not an empty map, signals that no keys were given. Callers use that to tell it
        // apart from a lookup that found nothing.
        if (null == keys || keys.size() == 0) {
            return null;
        }
        Map<SharkAttributesKey, Object> attributes = new HashMap<SharkAttributesKey, Object>();
        if (options.hasKey("appId")) {
            ReadableType appIdType = options.getType("appId");
            String appId = ReadableType.Number == appIdType ? String.valueOf(options.getInt("appId")) : options.getString("appId");
            attributes.put(SharkAttributesKey.AppID, appId);
        }
        // An explicit "locale" takes priority. Otherwise the current app locale is used, so the
        // attributes always carry a locale.
        if (options.hasKey("locale")) {
            attributes.put(SharkAttributesKey.Locale, options.getString("locale"));
        } else {
            // fall back to the current locale
            attributes.put(SharkAttributesKey.Locale, IBULocaleManager.getInstance().getCurrentLocale().getLocale());
        }
        attributes.put(SharkAttributesKey.TraceSource, "CRN");

        // Shark returns a key-to-string map for the whole key list in one call.
        Map<String, String> localizations = Shark.getStrings(keys.toArrayList(), attributes);

        WritableNativeMap map = new WritableNativeMap();
        // Copies the entries into a bridge map, because a plain Java Map cannot be passed to
        // JavaScript directly.
        for (String key : localizations.keySet()) {
            map.putString(key, localizations.get(key));
        }

        return map;
    }

    private WritableNativeMap getCurrenctCurrency() {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 29) != null) {
            return (WritableNativeMap) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 29)
                    .accessFunc(29, new Object[0], this);
        }
        // Shared by the sync and async currency methods, so both send the same three fields.
        IBUCurrency ibuCurrency = IBUCurrencyManager.getInstance().getCurrentCurrency();
        WritableNativeMap currency = new WritableNativeMap();

        currency.putString("code", ibuCurrency.getName());
        currency.putString("symbol", ibuCurrency.getSymbol());
        currency.putString("localizedKey", ibuCurrency.getSharkKey());

        return currency;
    }

    private String timeDurationStringFromMap(ReadableMap map) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 30) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 30)
                    .accessFunc(30, new Object[]{map}, this);
        }
        // All four fields are required. "ignoreZero" from JavaScript drives the TimeDuration
        // isAutoAbbr flag.
        double seconds = map.getDouble("seconds");
        String pattern = map.getString("format");

        boolean isUseShort = map.getBoolean("useShort");
        boolean isAutoAbbr = map.getBoolean("ignoreZero");

        TimeDuration duration = new TimeDuration();
        duration.pattern = pattern;
        duration.second = seconds;
        duration.isUseShort = isUseShort;
        duration.isAutoAbbr = isAutoAbbr;

        return duration.convertToString();
    }

    private String getTimeString(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 31) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 31)
                    .accessFunc(31, new Object[]{options}, this);
        }
        L10nDateTime dateTime = new L10nDateTime();
        // The pattern is lower-cased with a fixed en-US locale so the result does not change with
        // the device language, for example a Turkish default locale would map "I" to a dotless
        // "ı".
        dateTime.pattern = options.getString("format").toLowerCase(new Locale("en", "US"));
        dateTime.isShort = options.getBoolean("useShort");
        // The double timestamp is cast to long, which drops any fractional part.
        dateTime.timeStamp = (long) options.getDouble("timestamp");
        // When no offset is given, 28800 seconds is used, which is eight hours east of UTC.
        if (options.hasKey("timeZoneForSecondsFromUTC"))
            dateTime.timeZoneForSecondsFromUTC = options.getInt("timeZoneForSecondsFromUTC");
        else
            dateTime.timeZoneForSecondsFromUTC = 28800;

        return dateTime.format();
    }

    private NumberContract getNumberContractWithParam(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 32) != null) {
            return (NumberContract) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 32)
                    .accessFunc(32, new Object[]{options}, this);
        }
        // Each later check overwrites the earlier choice, so a currency code wins over a
        // measurement type, which wins over the short-number flag.
        NumberContract contract = NumberFormatFactory.numberBuilder();
        if (getIsShortNumberParam(options))
            contract = NumberFormatFactory.shortNumberBuilder();

        String measurementType = getMeasurementTypeString(options);
        if (measurementType != null)
            contract = NumberFormatFactory.measurementBuilder().measurementType(measurementType.toUpperCase(Locale.US));

        // The currency code is taken as given here. The fallback to the current currency applies
        // only where getCurrencyCodeIfCurrencyCodeParamNull is used.
        String currencyCode = getCurrencyCodeWithParam(options);
        if (currencyCode != null)
            contract = NumberFormatFactory.currencyBuilder().currencyCode(currencyCode);

        return contract;
    }

    private String getCurrencyCodeWithParam(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 33) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 33)
                    .accessFunc(33, new Object[]{options}, this);
        }
        // Returns null when the nested "options" map or its "currencyCode" is missing. Callers use
        // null to decide whether a value counts as a currency.
        String currencyCode = null;
        if (options.hasKey("options")) {
            ReadableMap map = options.getMap("options");
            if (map != null && map.hasKey("currencyCode"))
                currencyCode = map.getString("currencyCode");
        }

        return currencyCode;
    }

    private String getCurrencyCodeIfCurrencyCodeParamNull(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 34) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 34)
                    .accessFunc(34, new Object[]{options}, this);
        }
        // The current currency is read even when the options supply a code. It is returned only
        // when getCurrencyCodeWithParam yields null.
        String currentCurrencyCode = IBUCurrencyManager.getInstance().getCurrentCurrency().getName();
        String currencyCode = getCurrencyCodeWithParam(options);
        return currencyCode == null ? currentCurrencyCode : currencyCode;

    }

    private int getMinimumFractionDigitsWithParam(ReadableMap options, boolean isCurrency) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 35);
        if (dispatcher != null) {
            return (Integer) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 35)
                    .accessFunc(35, new Object[]{options, new Byte(isCurrency ? (byte) 1 : (byte) 0)}, this);
        }
        // 1 when a minimum was given in the options, 0 otherwise
        int minus = 1;
        // min starts at 0, so a non-currency request with no minimum allows zero decimals.
        int min = 0;
        if (options.hasKey("options")) {
            ReadableMap map = options.getMap("options");
            if (map != null && map.hasKey("minimumFractionDigits"))
                min = map.getInt("minimumFractionDigits");
            else
                minus = 0;
        } else {
            minus = 0;
        }

        // For a currency, an absent or negative minimum becomes the currency's default fraction.
        // If the default is 2, a missing minimum gives 2, a minimum of -1 gives 2, and a minimum
        // of 1 stays 1.
        if (isCurrency) {
            int defaultFraction = RealCurrencyFormatter.getDefaultFractionFromShark(getCurrencyCodeIfCurrencyCodeParamNull(options));
            if (minus == 0) {
                min = defaultFraction;
            } else if (min < 0) {
                min = defaultFraction;
            }
        }

        return min;
    }

    private int getMaximumFractionDigitsWithParam(ReadableMap options, boolean isCurrency) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 36);
        if (dispatcher != null) {
            return (Integer) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 36)
                    .accessFunc(36, new Object[]{options, new Byte(isCurrency ? (byte) 1 : (byte) 0)}, this);
        }
        // The maximum defaults to 2 decimals when the options give none.
        int max = 2;
        if (options.hasKey("options")) {
            ReadableMap map = options.getMap("options");
            if (map != null && map.hasKey("maximumFractionDigits"))
                max = map.getInt("maximumFractionDigits");
        }

        // For a currency the maximum is capped at its default fraction. With a default of 0, a
        // requested 2 becomes 0, and -1 also becomes 0.
        if (isCurrency) {
            int min = RealCurrencyFormatter.getDefaultFractionFromShark(getCurrencyCodeIfCurrencyCodeParamNull(options));
            if (max > min || max < 0)
                max = min;
        }

        return max;
    }

    /**
     * Used by the methods that take a top-level currency code, which they pass in directly. Unlike
     * the neighbouring helpers, it has no ASMUtils dispatch check.
     */
    private int getCurrencyFractionDigits(ReadableMap options, String currencyCode, boolean isMaximum) {
        int defaultFraction = RealCurrencyFormatter.getDefaultFractionFromShark(currencyCode);
        String key = isMaximum ? "maximumFractionDigits" : "minimumFractionDigits";
        // The minimum starts at -1 so that a missing value falls through to the currency default
        // below. The maximum starts at 2 and is then capped.
        int digits = isMaximum ? 2 : -1;
        if (options.hasKey("options")) {
            ReadableMap map = options.getMap("options");
            if (map != null && map.hasKey(key))
                digits = map.getInt(key);
        }
        // If the default fraction is 2: a missing minimum resolves to 2, a maximum of 4 is cut to
        // 2, a maximum of 1 stays 1, and any negative value becomes 2. A minimum above the default
        // is not capped.
        if (digits < 0 || (isMaximum && digits > defaultFraction))
            digits = defaultFraction;
        return digits;
    }

    private boolean getUsesGroupingSeparator(ReadableMap options) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 37);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 37)
                    .accessFunc(37, new Object[]{options}, this);
        }
        // Grouping separators are on unless the options set "usesGroupingSeparator" to false.
        boolean usesSeparator = true;
        if (options.hasKey("options")) {
            ReadableMap map = options.getMap("options");
            if (map != null && map.hasKey("usesGroupingSeparator"))
                usesSeparator = map.getBoolean("usesGroupingSeparator");
        }
        return usesSeparator;
    }

    public RoundingMode getRoundingMode(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 38) != null) {
            return (RoundingMode) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 38)
                    .accessFunc(38, new Object[]{options}, this);
        }
        // HALF_EVEN is used when no mode is given and also when the string matches none of the
        // names below.
        RoundingMode result = RoundingMode.HALF_EVEN;

        if (options.hasKey("options")) {
            ReadableMap map = options.getMap("options");
            if (map != null && map.hasKey("roundingMode")) {
                String roundMode = map.getString("roundingMode");

                // Matching ignores case, so "numberformatterroundfloor" selects FLOOR as well.
                if (roundMode.equalsIgnoreCase(NumberFormatterRoundHalfEven)) {
                    result = RoundingMode.HALF_EVEN;
                } else if (roundMode.equalsIgnoreCase(NumberFormatterRoundFloor)) {
                    result = RoundingMode.FLOOR;
                } else if (roundMode.equalsIgnoreCase(NumberFormatterRoundCeiling)) {
                    result = RoundingMode.CEILING;
                } else if (roundMode.equalsIgnoreCase(NumberFormatterRoundDown)) {
                    result = RoundingMode.DOWN;
                } else if (roundMode.equalsIgnoreCase(NumberFormatterRoundUp)) {
                    result = RoundingMode.UP;
                } else if (roundMode.equalsIgnoreCase(NumberFormatterRoundHalfDown)) {
                    result = RoundingMode.HALF_DOWN;
                } else if (roundMode.equalsIgnoreCase(NumberFormatterRoundHalfUp)) {
                    result = RoundingMode.HALF_UP;
                }
            }
        }
        return result;
    }

    @Nullable
    private String getMeasurementTypeString(ReadableMap options) {
        if (ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 39) != null) {
            return (String) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 39)
                    .accessFunc(39, new Object[]{options}, this);
        }
        // Unlike the other option readers, this one accepts a null options map and returns null.
        // The type is upper-cased with a fixed US locale.
        String measurementType = null;
        if (options != null && options.hasKey("options")) {
            ReadableMap map = options.getMap("options");
            if (map != null && map.hasKey("measurementType")) {
                measurementType = map.getString("measurementType").toUpperCase(Locale.US);
            }
        }

        return measurementType;
    }

    private boolean getIsShortNumberParam(ReadableMap options) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 40);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("52f58a5e41a4a333efc45b753b741d3a", 40)
                    .accessFunc(40, new Object[]{options}, this);
        }
        // The short-number style is off unless the nested options set "isShortNumber" to true.
        boolean isShortNumber = false;
        if (options != null && options.hasKey("options")) {
            ReadableMap map = options.getMap("options");
            if (map != null && map.hasKey("isShortNumber")) {
                isShortNumber = map.getBoolean("isShortNumber");
            }
        }

        return isShortNumber;
    }

    // Number Rounding Modes
    private final String NumberFormatterRoundCeiling = "NumberFormatterRoundCeiling";     // Round toward positive infinity
    /**
     * Each value equals its field's own name. getRoundingMode compares JavaScript's "roundingMode"
     * string to these values, ignoring case.
     */
    private final String NumberFormatterRoundFloor = "NumberFormatterRoundFloor";         // Round toward negative infinity.
    private final String NumberFormatterRoundDown = "NumberFormatterRoundDown";           // Round toward zero, truncating.
    private final String NumberFormatterRoundUp = "NumberFormatterRoundUp";               // Round away from zero
    private final String NumberFormatterRoundHalfEven = "NumberFormatterRoundHalfEven";   // Round towards the nearest integer, or towards the nearest even integer if equidistant.
    private final String NumberFormatterRoundHalfDown = "NumberFormatterRoundHalfDown";   // Round towards the nearest integer, or towards zero if equidistant.
    private final String NumberFormatterRoundHalfUp = "NumberFormatterRoundHalfUp";       // Round towards the nearest integer, or away from zero if equidistant.

}
