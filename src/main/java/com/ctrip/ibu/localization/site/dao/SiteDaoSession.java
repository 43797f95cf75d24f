/*
 * Builds one DAO per table for a single session. The constructor clones each DaoConfig from the
 * master's map, sets that clone's identity scope to the requested type, builds a DAO on it and
 * registers the DAO under its entity class. clear empties both identity caches, and the getters
 * hand out the DAOs. Methods other than the constructor first hand the call to an ASMUtils
 * interface when one is returned for their key and index.
 */
package com.ctrip.ibu.localization.site.dao;

import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("ALL")
public class SiteDaoSession extends AbstractDaoSession {

    private final DaoConfig iBUCurrencyDaoConfig;
    private final DaoConfig iBULocaleDaoConfig;

    private final IBUCurrencyDao iBUCurrencyDao;
    private final IBULocaleDao iBULocaleDao;

    public SiteDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone gives this session its own identity scope rather than one shared through the
        // master's map; get returns null for an unregistered class, and clone would then throw.
        iBUCurrencyDaoConfig = daoConfigMap.get(IBUCurrencyDao.class).clone();
        iBUCurrencyDaoConfig.initIdentityScope(type);

        iBULocaleDaoConfig = daoConfigMap.get(IBULocaleDao.class).clone();
        iBULocaleDaoConfig.initIdentityScope(type);

        iBUCurrencyDao = new IBUCurrencyDao(iBUCurrencyDaoConfig, this);
        iBULocaleDao = new IBULocaleDao(iBULocaleDaoConfig, this);

        // Mapping each entity class to its DAO lets the generic AbstractDaoSession methods pick
        // the right DAO from an entity's class.
        registerDao(IBUCurrency.class, iBUCurrencyDao);
        registerDao(IBULocale.class, iBULocaleDao);
    }
    
    /**
     * After clearing, entities are no longer served from the session caches and later loads build
     * new instances.
     */
    public void clear() {
        if (ASMUtils.getInterface("7835e60a8f3e2bbe858605bb0487ed81", 1) != null) {
            ASMUtils.getInterface("7835e60a8f3e2bbe858605bb0487ed81", 1).accessFunc(1, new Object[0], this);
            return;
        }
        iBUCurrencyDaoConfig.clearIdentityScope();
        iBULocaleDaoConfig.clearIdentityScope();
    }

    public IBUCurrencyDao getIBUCurrencyDao() {
        if (ASMUtils.getInterface("7835e60a8f3e2bbe858605bb0487ed81", 2) != null) {
            return (IBUCurrencyDao) ASMUtils.getInterface("7835e60a8f3e2bbe858605bb0487ed81", 2).accessFunc(2, new Object[0], this);
        }
        return iBUCurrencyDao;
    }

    public IBULocaleDao getIBULocaleDao() {
        if (ASMUtils.getInterface("7835e60a8f3e2bbe858605bb0487ed81", 3) != null) {
            return (IBULocaleDao) ASMUtils.getInterface("7835e60a8f3e2bbe858605bb0487ed81", 3).accessFunc(3, new Object[0], this);
        }
        return iBULocaleDao;
    }

}
