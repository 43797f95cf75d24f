/*
 * Loads the bundled sharkSiteInfo.json asset and writes its locales and currencies into the local
 * database through IBULocaleManager and IBUCurrencyManager. Whether to write is decided by
 * comparing, in order, the stored app version, the JSON timestamp, or a hash of the re-serialized
 * JSON against values kept through SiteSPUtil. The stored marker is only updated when the write
 * succeeds, so a failed write is retried on the next initSiteInfo. The public methods synchronize
 * on the single instance, so an init and an update from a JSON string never write at the same
 * time.
 */
package com.ctrip.ibu.localization.site;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.model.SiteInfo;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.ctrip.ibu.localization.util.LocalizationJsonUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class SiteInfoManager {
    private final static String SharkSiteInfoDefaultJSONPath = "sharkSiteInfo.json";
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private final static SiteInfoManager INSTANCE = new SiteInfoManager();

    public static SiteInfoManager getInstance() {
        if (ASMUtils.getInterface("658d812007175cc665736dda6ca3641e", 1) != null) {
            return (SiteInfoManager) ASMUtils.getInterface("658d812007175cc665736dda6ca3641e", 1).accessFunc(1, new Object[0], null);
        }
        return INSTANCE;
    }

    private SiteInfoManager() {
    }

    /**
     * Init site info from local default json if needed
     * 如果从本地default json文件中拿到SiteInfo，有如下三种场景：
     * 1. 当前App版本与SharedPreference中记录的App版本不同，本地default json的locales和currencies需要更新。
     * 2. 如果json中拥有timestamp时间戳的话，会先对比SharedPreference中持久化的timestamp。如果不一致，用default json中的locales and currencies进行覆盖。
     * 3. 如果json中没有timestamp时间戳的话，会对比default json文件的hashcode与SharedPreference中持久化的hashcode。当两个hashcode不一致的时候，更新。
     */
    public synchronized SiteInfoUpdateResult initSiteInfo() {
        if (ASMUtils.getInterface("658d812007175cc665736dda6ca3641e", 2) != null) {
            return (SiteInfoUpdateResult) ASMUtils.getInterface("658d812007175cc665736dda6ca3641e", 2).accessFunc(2, new Object[0], this);
        }
        SiteInfo tempSiteInfo = getDefaultSiteInfoFromLocal();
        // A missing or unreadable asset comes back as null from getDefaultSiteInfoFromLocal and is
        // turned into this exception.
        if (tempSiteInfo == null) {
            throw new IllegalStateException("Please make sure you have a valid shark site info json file!");
        }
        //缓存的App version与当前App version不相等，说明App版本发生了变化，更新成功后重新设置App version
        String cacheAppVersion = SiteSPUtil.getAppVersion(Shark.getContext());
        // An empty stored version skips this branch, so the timestamp or hash check decides; the
        // version is only written after a successful update.
        if (!TextUtils.isEmpty(cacheAppVersion) && !cacheAppVersion.equals(Shark.getConfiguration().getAppVersion())) {
            SiteInfoUpdateResult updateResult = updateSiteInfo(tempSiteInfo);
            if (updateResult.isSuccess()) {
                SiteSPUtil.setAppVersion(Shark.getContext(), Shark.getConfiguration().getAppVersion());
            }
            updateResult.setUpdateCheckType(SiteInfoUpdateResult.UpdateCheckType.APP_VERSION);
            return updateResult;
        }
        //json中有时间戳时，与缓存的时间戳相同则不更新
        if (tempSiteInfo.getTimestamp() > 0) {
            long originTimeStamp = SiteSPUtil.getSiteInfoTimestamp(Shark.getContext());

            // A stored value of -1 or below never counts as equal, so the JSON is written and, on
            // success, its timestamp is stored.
            if (originTimeStamp > -1 && originTimeStamp == tempSiteInfo.getTimestamp()) {
                return SiteInfoUpdateResult.Companion.getUnChangeTimestampResult();
            } else {
                SiteInfoUpdateResult updateResult = updateSiteInfo(tempSiteInfo);
                if (updateResult.isSuccess()) {
                    SiteSPUtil.setSiteInfoTimestamp(Shark.getContext(), tempSiteInfo.getTimestamp());
                }
                updateResult.setUpdateCheckType(SiteInfoUpdateResult.UpdateCheckType.TIMESTAMP);
                return updateResult;
            }
        } else {
            //判断hash值是否相同，不相同更新，相同不更新
            int currentHashCode = LocalizationJsonUtil.toJson(tempSiteInfo, true).hashCode();
            int cacheHashcode = SiteSPUtil.getSiteInfoHashCode(Shark.getContext());
            if (cacheHashcode == -1 || cacheHashcode != currentHashCode) {
                SiteInfoUpdateResult updateResult = updateSiteInfo(tempSiteInfo);
                if (updateResult.isSuccess()) {
                    SiteSPUtil.setSiteInfoHashCode(Shark.getContext(), currentHashCode);
                }
                updateResult.setUpdateCheckType(SiteInfoUpdateResult.UpdateCheckType.HASHCODE);
                return updateResult;
            } else {
                return SiteInfoUpdateResult.Companion.getUnChangeHashCodeResult();
            }

        }
    }

    /**
     * Parse locales and currencies from string json, then update them to db.
     *
     * @param response the site info json
     * @return the result of this update
     */
    @NonNull
    public synchronized SiteInfoUpdateResult updateSiteInfo(@NonNull String response) {
        if (ASMUtils.getInterface("658d812007175cc665736dda6ca3641e", 3) != null) {
            return (SiteInfoUpdateResult) ASMUtils.getInterface("658d812007175cc665736dda6ca3641e", 3).accessFunc(3, new Object[]{response}, this);
        }
        SiteInfo siteInfo = LocalizationJsonUtil.fromJson(response, SiteInfo.class);
        if (siteInfo == null) {
            throw new IllegalArgumentException("Please make sure you have a valid shark site info json!");
        }

        return updateSiteInfo(siteInfo);
    }

    /**
     * Update locales and currencies of the site info to db.
     *
     * @param siteInfo site info
     * @return the result of this update
     */
    @NonNull
    public synchronized SiteInfoUpdateResult updateSiteInfo(@NonNull SiteInfo siteInfo) {
        if (ASMUtils.getInterface("658d812007175cc665736dda6ca3641e", 4) != null) {
            return (SiteInfoUpdateResult) ASMUtils.getInterface("658d812007175cc665736dda6ca3641e", 4).accessFunc(4, new Object[]{siteInfo}, this);
        }
        SiteInfoUpdateResult result = new SiteInfoUpdateResult();
        List<IBULocale> localeList = siteInfo.getLocaleList();
        List<IBUCurrency> currencyList = siteInfo.getCurrencyList();
        boolean localeUpdateSuccess = false;
        boolean currencyUpdateSuccess = false;

        if (localeList != null && !localeList.isEmpty()) {
            localeUpdateSuccess = IBULocaleManager.getInstance().saveLocalesInDB(localeList);
        }
        if (currencyList != null && !currencyList.isEmpty()) {
            currencyUpdateSuccess = IBUCurrencyManager.getInstance().saveCurrencyListInDB(currencyList);
            if (currencyUpdateSuccess) {
                IBUCurrencyManager.getInstance().onCurrencyDataChanged(currencyList);
            }
        }
        result.setLocaleUpdateResult(localeUpdateSuccess);
        result.setCurrencyUpdateResult(currencyUpdateSuccess);

        return result;
    }

    /**
     * 从本地assets配置文件 "sharkSiteInfo.json" 中获取locales and currencies
     *
     * @return SiteInfo
     */
    @SuppressLint("infer")
    @Nullable
    private static SiteInfo getDefaultSiteInfoFromLocal() {
        if (ASMUtils.getInterface("658d812007175cc665736dda6ca3641e", 5) != null) {
            return (SiteInfo) ASMUtils.getInterface("658d812007175cc665736dda6ca3641e", 5).accessFunc(5, new Object[0], null);
        }
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = Shark.getContext().getAssets().open(SharkSiteInfoDefaultJSONPath);
            reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            return LocalizationJsonUtil.fromJson(reader, SiteInfo.class);
        } catch (IOException e) {
            Shark.getConfiguration().getLog().boom("ibu.l10n.cargo.local.site.json.failed", e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        return null;
    }
}
