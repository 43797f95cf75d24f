/*
 * Stores and reads one version string per locale in the ModuleUpdate table of the Shark database.
 * Locale names pass through LocaleUtil.wrapLocaleToSharkLang on both write and read, so
 * updateLocaleVersion and getLocaleVersion match on the same key. Each method first hands the call
 * to an ASMUtils interface when one is registered for its index.
 */
package com.ctrip.ibu.localization.site.service;

import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.dao.shark.ModuleUpdateDao;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.model.ModuleUpdate;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.List;

/**
 * {@link ModuleUpdate}的更新数据的Service.
 *
 */
public class ModuleUpdateService {

    /**
     * 更新本地的语言数据更新版本
     *
     * @param localeName    最近使用的语言
     * @param localeVersion 语言对应的当前的版本
     */
    public boolean updateLocaleVersion(String localeName, String localeVersion) {
        if (ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 1) != null) {
            return (Boolean) ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 1).accessFunc(1, new Object[]{localeName, localeVersion}, this);
        }
        try {
            ModuleUpdate update = new ModuleUpdate();
            update.setLocaleName(LocaleUtil.wrapLocaleToSharkLang(localeName));
            update.setLocaleVersion(localeVersion);
            ModuleUpdateDao dao = SessionManager.obtainSharkDaoSession(Shark.getContext()).getModuleUpdateDao();
            // The lookup uses the wrapped name already set on update, so a later getLocaleVersion
            // with the same raw localeName finds this row.
            List<ModuleUpdate> stored = dao.queryBuilder()
                    .where(ModuleUpdateDao.Properties.LocaleName.eq(update.getLocaleName())).list();
            // The locale's row keeps its id, so insert-or-replace overwrites it instead of adding
            // another that getLocaleVersion would never read.
            if (!stored.isEmpty()) {
                update.setId(stored.get(0).getId());
            }
            // When no stored row exists, the id is left as the new object has it, and
            // insertOrReplaceInTx adds a row.
            dao.insertOrReplaceInTx(update);
        } catch (Exception e) {
            Log.e("ModuleUpdateService", "update locale version fail");
            HashMap<String, Object> attachment = new HashMap<>();
            attachment.put("locale", localeName);
            Shark.getConfiguration().getLog().report("ibu.l10n.site.locale.version.update.fail", e, attachment);
            return false;
        }
        return true;
    }

    public List<ModuleUpdate> getAllLocationVersion() {
        if (ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 2) != null) {
            return (List<ModuleUpdate>) ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 2).accessFunc(2, new Object[]{}, this);
        }
        // Returns every row in the table, unfiltered and without wrapping any name.
        return SessionManager.obtainSharkDaoSession(Shark.getContext()).getModuleUpdateDao().queryBuilder().list();
    }

    public String getLocaleVersion(String localeName) {
        if (ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 3) != null) {
            return (String) ASMUtils.getInterface("2925a2255452a8ccce5ca9a29e053241", 3).accessFunc(3, new Object[]{localeName}, this);
        }
        List<ModuleUpdate> list = SessionManager.obtainSharkDaoSession(Shark.getContext()).getModuleUpdateDao()
                .queryBuilder()
                .where(ModuleUpdateDao.Properties.LocaleName.eq(LocaleUtil.wrapLocaleToSharkLang(localeName)))
                .build()
                .list();
        // No row for the locale gives null, meaning no version has been recorded. If several rows
        // exist, the first in list order wins.
        if (list != null && !list.isEmpty()) {
            return list.get(0).getLocaleVersion();
        }

        return null;
    }

}
