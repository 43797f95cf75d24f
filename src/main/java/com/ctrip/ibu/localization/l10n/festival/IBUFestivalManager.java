/*
 * Looks up festival and holiday names for the current locale and keeps the results of a successful
 * fetch in memory, one list per locale. The day, month and year getters answer from that cache
 * when it already holds the current locale; otherwise they call fetchFestivalV2, which posts a
 * translation request under the festival app id through Shark's network proxy. The response
 * handler turns each translation entry into a FestivalInfo, taking the date from the entry key and
 * the description from its value. It stores the list and reports the part inside the requested
 * range to the callback, and festivalsDayToMonth can then regroup such a list by month.
 */
package com.ctrip.ibu.localization.l10n.festival;

import android.net.Uri;

import androidx.collection.ArrayMap;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.festival.bean.FestivalInfo;
import com.ctrip.ibu.localization.l10n.festival.bean.MonthFestivalsInfo;
import com.ctrip.ibu.localization.network.NetworkCallBack;
import com.ctrip.ibu.localization.network.SharkHeadHelper;
import com.ctrip.ibu.localization.network.SharkUrls;
import com.ctrip.ibu.localization.shark.component.entity.Translation;
import com.ctrip.ibu.localization.shark.component.entity.TranslationContent;
import com.ctrip.ibu.localization.shark.component.entity.TranslationContentResponse;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.util.LocalizationJsonUtil;
import com.ctrip.ibu.localization.util.SharkDateTimeUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class IBUFestivalManager {
    public static final String TAG = "ibuholidayinfo";

    /**
     * Range kinds that the getters pass to initialDate.
     */
    private static final int YEAR = 2;
    private static final int MONTH = 1;
    private static final int DAY = 0;
    /**
     * Sent as appID in the request and used to pick matching translations out of the response.
     */
    private static final String FESTIVAL_APPID = "6001";

    /**
     * volatile so that a thread reading INSTANCE without the lock sees a fully built object.
     */
    private static volatile IBUFestivalManager INSTANCE;
    private static final Object mutex = new Object();

    /**
     * Maps a locale hyphen string to the festivals that have a parsable date. Null until the first
     * successful response; written by the network callback and read by the getters.
     */
    private ArrayMap<String, List<FestivalInfo>> festivalCache;

    public static IBUFestivalManager getInstance() {
        // When ASMUtils hands back a dispatcher for this class id and method index, the call is
        // delegated to it instead of running the body; the other methods, including the response
        // handler, open with the same check.
        if (ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 1) != null) {
            return (IBUFestivalManager) ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 1).accessFunc(1, new Object[0], null);
        }
        // Double-checked locking: the lock is taken only while INSTANCE is still null, and the
        // second read inside it keeps two threads from each creating an instance.
        IBUFestivalManager result = INSTANCE;
        if (result == null) {
            synchronized (mutex) {
                result = INSTANCE;
                if (result == null) {
                    INSTANCE = result = new IBUFestivalManager();
                }
            }
        }
        return result;
    }

    private IBUFestivalManager() {

    }

    public void getFestivalsByDay(DateTime begin, DateTime end, OnGetFestivalCallback callback) {
        if (ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 2) != null) {
            ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 2).accessFunc(2, new Object[]{begin, end, callback}, this);
            return;
        }
        // A hit hands back the whole cached list for the locale, not narrowed to begin and end.
        if (festivalCache != null) {
            final String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocaleHyphen();
            if (festivalCache.containsKey(locale)) {
                initialDate(begin, end, DAY);
                callback.onGetFestivalSuccess(festivalCache.get(locale));
                return;
            }
        }
        // On a miss the callback is answered later from the network response, filtered to
        // begin..end.
        fetchFestivalV2(begin, end, callback);
    }

    public void getFestivalsByMonth(DateTime begin, DateTime end, OnGetFestivalCallback callback) {
        if (ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 3) != null) {
            ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 3).accessFunc(3, new Object[]{begin, end, callback}, this);
            return;
        }
        // Widens the range to whole months: begin moves to the 1st of its month and end to the
        // last day of its month, so an end on the 15th of a 30-day month becomes the 30th. The
        // time of day is kept.
        begin = begin.withDayOfMonth(1);
        end = end.withDayOfMonth(1).plusMonths(1).minusDays(1);
        if (festivalCache != null) {
            final String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocaleHyphen();
            if (festivalCache.containsKey(locale)) {
                initialDate(begin, end, MONTH);
                // Unlike the day and year getters, a hit here is filtered to the widened range.
                callback.onGetFestivalSuccess(filterFromCache(begin, end, locale));
                return;
            }
        }
        fetchFestivalV2(begin, end, callback);
    }

    public void getFestivalsByYear(DateTime begin, DateTime end, OnGetFestivalCallback callback) {
        if (ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 4) != null) {
            ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 4).accessFunc(4, new Object[]{begin, end, callback}, this);
            return;
        }
        // Same behaviour as getFestivalsByDay: a hit returns the full cached list.
        if (festivalCache != null) {
            final String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocaleHyphen();
            if (festivalCache.containsKey(locale)) {
                initialDate(begin, end, YEAR);
                callback.onGetFestivalSuccess(festivalCache.get(locale));
                return;
            }
        }
        fetchFestivalV2(begin, end, callback);
    }

    private void initialDate(DateTime begin, DateTime end, int type) {
        if (ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 5) != null) {
            ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 5).accessFunc(5, new Object[]{begin, end, new Integer(type)}, this);
            return;
        }
        switch (type) {
            case DAY:
                break;
            case MONTH:
                begin.withDayOfMonth(1);
                end.withDayOfMonth(1).plusMonths(1).minusDays(1);
                break;
            case YEAR:
                begin.withMonthOfYear(1).withDayOfMonth(1);
                end.withMonthOfYear(12).withDayOfMonth(1).plusMonths(1).minusDays(1);
                break;
        }
    }

    /**
     * Keeps entries whose date lies between begin and end inclusive, compared in milliseconds, in
     * cache order; returns an empty list when the locale isn't cached.
     */
    private List<FestivalInfo> filterFromCache(DateTime begin, DateTime end, final String locale) {
        if (ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 6) != null) {
            return (List<FestivalInfo>) ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 6).accessFunc(6, new Object[]{begin, end, locale}, this);
        }
        List<FestivalInfo> result = new ArrayList<>();
        if (festivalCache != null && festivalCache.containsKey(locale)) {
            for (FestivalInfo festivalInfo : festivalCache.get(locale)) {
                if (festivalInfo.date.getMillis() >= begin.getMillis() && festivalInfo.date.getMillis() <= end.getMillis()) {
                    result.add(festivalInfo);
                }
            }
        }
        return result;
    }

    private void fetchFestivalV2(DateTime start, DateTime end, OnGetFestivalCallback callback) {
        if (ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 7) != null) {
            ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 7).accessFunc(7, new Object[]{start, end, callback}, this);
            return;
        }
        try {
            ArrayList<String> localeList = new ArrayList<>();
            // Only the current locale is requested, so the loop below issues one request.
            localeList.add(IBULocaleManager.getInstance().getCurrentLocale().getLocaleHyphen());
            final DateTime now = SharkDateTimeUtil.now();
            final DateTime begin = now.withDayOfMonth(1);
            JSONObject data = new JSONObject();
            data.put("locales", localeList);
            data.put("beginDate", begin.toString("yyyy-MM-dd"));
            data.put("endDate", begin.plusYears(1).plusMonths(1).minusDays(1).toString("yyyy-MM-dd"));
            for (final String locale : localeList) {
                fetchFestivalByLocale(start, end, locale, callback);
            }
        } catch (JSONException e) {
            // When a JSONException is thrown here it is printed, and neither callback method is
            // invoked.
            e.printStackTrace();
        }
    }

    /**
     * Posts one translation request for the locale under the festival app id, with routing headers
     * from SharkUrls. start and end are used only to filter what reaches the callback.
     */
    private void fetchFestivalByLocale(final DateTime start, final DateTime end, final String locale, final OnGetFestivalCallback callback) {
        if (ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 8) != null) {
            ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 8).accessFunc(8, new Object[]{start, end, locale, callback}, this);
            return;
        }
        try {
            final Uri uri = Uri.parse(SharkUrls.getGetTranslationUrl());
            JSONObject data = new JSONObject();
            data.put("head", SharkHeadHelper.getJsonHead());
            data.put("appID", FESTIVAL_APPID);
            data.put("actionVersion", "1538352000000");
            data.put("locale", locale);
            Map<String, String> headers = new HashMap<>();
            headers.put("businessKey", SharkUrls.getGetTranslationBusinessKey());
            headers.put("serviceCode", SharkUrls.getSharkServiceCode());

            Shark.getConfiguration().getNetworkProxy().postRequest(data, uri, new NetworkCallBack() {
                @Override
                public void onResult(boolean isSuccess, @NotNull JSONObject jsonObject) {
                    if (ASMUtils.getInterface("1221838743b071b55a337c28a5f95081", 1) != null) {
                        ASMUtils.getInterface("1221838743b071b55a337c28a5f95081", 1).accessFunc(1, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), jsonObject}, this);
                        return;
                    }
                    if (isSuccess) {
                        // The cache map is created on the first successful response, even if that
                        // response yields no festivals.
                        if (festivalCache == null) {
                            festivalCache = new ArrayMap<>();
                        }
                        TranslationContentResponse response = LocalizationJsonUtil.fromJson(jsonObject.toString(), TranslationContentResponse.class);
                        List<FestivalInfo> festivals = null;

                        if (response != null && response.translationList != null) {
                            festivals = new ArrayList<>();
                            for (Translation translation : response.translationList) {
                                // Only translations of the festival app id are read; each content
                                // key is a date string and its value the festival description.
                                if (translation != null && FESTIVAL_APPID.equals(translation.getAppid())) {
                                    List<TranslationContent> translationContents = translation.getContentList();
                                    if (translationContents != null) {
                                        for (TranslationContent translationContent : translationContents) {
                                            if (translationContent != null) {
                                                FestivalInfo info = new FestivalInfo();
                                                final DateTime date = SharkDateTimeUtil.parseString(translationContent.getTranslationContentKey());
                                                info.date = date;
                                                info.dateString = translationContent.getTranslationContentKey();
                                                info.locale = locale;
                                                info.desc = translationContent.getTranslationContentValue();
                                                // Entries whose key doesn't parse as a date are
                                                // traced with the locale and raw string and left
                                                // out.
                                                if (info.date == null) {
                                                    Map<String, Object> map = new HashMap<>();
                                                    map.put("locale", locale);
                                                    map.put("dateString", info.dateString);
                                                    Shark.getConfiguration().getLog().trace("ibu.festival.date.invalidate", map);
                                                } else {
                                                    festivals.add(info);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // No usable festivals: the callback still gets success with an empty list,
                        // and the cache gets no entry for this locale, so the next call fetches
                        // again.
                        if (festivals == null || festivals.isEmpty()) {
                            if (callback != null) {
                                callback.onGetFestivalSuccess(new ArrayList<>());
                            }

                        } else {
                            // Replaces any earlier list for the locale, then reports only the
                            // entries inside start..end.
                            festivalCache.put(locale, festivals);
                            if (callback != null) {
                                callback.onGetFestivalSuccess(filterFromCache(start, end, locale));
                            }
                        }
                    } else {
                        // A failed request reaches onGetFestivalFail and leaves the cache
                        // unchanged.
                        if (callback != null) {
                            callback.onGetFestivalFail();
                        }
                    }
                }
            }, headers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the list into runs of consecutive entries with the same month number, each labelled
     * with the year and month of its first entry. Input order matters and only the month number is
     * compared, so months 3, 3, 5, 3 give three groups. A null or empty list gives an empty
     * result.
     */
    public List<MonthFestivalsInfo> festivalsDayToMonth(List<FestivalInfo> dayResponse) {
        if (ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 9) != null) {
            return (List<MonthFestivalsInfo>) ASMUtils.getInterface("88c681c2af0b0d72e3d359fe39aa764f", 9).accessFunc(9, new Object[]{dayResponse}, this);
        }
        List<MonthFestivalsInfo> list = new ArrayList<MonthFestivalsInfo>();
        if (dayResponse == null || dayResponse.isEmpty()) {
            return list;
        }
        MonthFestivalsInfo currentInfo = new MonthFestivalsInfo(dayResponse.get(0).date.getYear(), dayResponse.get(0).date.getMonthOfYear());
        currentInfo.append(dayResponse.get(0));
        list.add(currentInfo);

        if (dayResponse.size() > 1) {
            for (int i = 1; i < dayResponse.size(); i++) {
                FestivalInfo previous = dayResponse.get(i - 1);
                FestivalInfo current = dayResponse.get(i);

                if (current.date.getMonthOfYear() == previous.date.getMonthOfYear()) {
                    currentInfo.append(current);
                } else {
                    currentInfo = new MonthFestivalsInfo(current.date.getYear(), current.date.getMonthOfYear());
                    currentInfo.append(current);
                    list.add(currentInfo);
                }
            }
        }
        return list;
    }

    /**
     * onGetFestivalSuccess may receive an empty list; onGetFestivalFail is called when the network
     * request reports no success.
     */
    public interface OnGetFestivalCallback {
        void onGetFestivalSuccess(List<FestivalInfo> list);

        void onGetFestivalFail();
    }
}
