/*
 * Per-session access to the three Shark DAOs. The constructor takes the config map built by
 * SharkDaoMaster, gives each DAO its own copy of its config with an identity scope of the
 * requested type, constructs the DAOs and registers them by entity class. The getters return these
 * same instances for the session's lifetime, and clear empties their identity scopes. clear and
 * the getters may be handed to an ASMUtils handler instead.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import com.ctrip.ibu.localization.site.model.ModuleUpdate;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class SharkDaoSession extends AbstractDaoSession {

    private final DaoConfig moduleUpdateDaoConfig;
    private final DaoConfig multiLanguageDaoConfig;
    private final DaoConfig appLocalesDaoConfig;

    private final ModuleUpdateDao moduleUpdateDao;
    private final MultiLanguageDao multiLanguageDao;
    private final AppLocalesDao appLocalesDao;

    public SharkDaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The map must hold a config for all three DAO classes, or get returns null and the clone
        // call fails. Cloning gives this session its own identity scope instead of sharing one
        // with other sessions created from the same map.
        moduleUpdateDaoConfig = daoConfigMap.get(ModuleUpdateDao.class).clone();
        moduleUpdateDaoConfig.initIdentityScope(type);

        multiLanguageDaoConfig = daoConfigMap.get(MultiLanguageDao.class).clone();
        multiLanguageDaoConfig.initIdentityScope(type);

        appLocalesDaoConfig = daoConfigMap.get(AppLocalesDao.class).clone();
        appLocalesDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have an identity scope, so each DAO starts
        // with the scope for this session.
        moduleUpdateDao = new ModuleUpdateDao(moduleUpdateDaoConfig, this);
        multiLanguageDao = new MultiLanguageDao(multiLanguageDaoConfig, this);
        appLocalesDao = new AppLocalesDao(appLocalesDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods find the matching
        // DAO.
        registerDao(ModuleUpdate.class, moduleUpdateDao);
        registerDao(MultiLanguage.class, multiLanguageDao);
        registerDao(AppLocales.class, appLocalesDao);
    }
    
    /**
     * Empties all three identity scopes, so later reads rebuild entities from the database instead
     * of returning cached instances.
     */
    public void clear() {
        if (ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 1) != null) {
            ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 1).accessFunc(1, new Object[0], this);
            return;
        }
        moduleUpdateDaoConfig.clearIdentityScope();
        multiLanguageDaoConfig.clearIdentityScope();
        appLocalesDaoConfig.clearIdentityScope();
    }

    public ModuleUpdateDao getModuleUpdateDao() {
        if (ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 2) != null) {
            return (ModuleUpdateDao) ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 2).accessFunc(2, new Object[0], this);
        }
        // Returns the instance created in the constructor, so repeated calls share its identity
        // scope.
        return moduleUpdateDao;
    }

    public MultiLanguageDao getMultiLanguageDao() {
        if (ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 3) != null) {
            return (MultiLanguageDao) ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 3).accessFunc(3, new Object[0], this);
        }
        return multiLanguageDao;
    }

    public AppLocalesDao getAppLocalesDao() {
        if (ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 4) != null) {
            return (AppLocalesDao) ASMUtils.getInterface("97527bce79fe36e09094b0914f12616e", 4).accessFunc(4, new Object[0], this);
        }
        return appLocalesDao;
    }

}
