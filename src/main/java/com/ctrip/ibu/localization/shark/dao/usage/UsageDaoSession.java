/*
 * Gives each session its own copies of the two DAO configs and DAOs, built from the map a
 * UsageDaoMaster filled. The constructor clones each registered DaoConfig, gives the clone an
 * identity scope of the requested type, builds the DAO on it, and registers the DAO under its
 * entity class so the base session's generic entity operations can find it. clear() and both
 * getters first offer the call to an ASMUtils handler, as in UsageDaoMaster.
 */
package com.ctrip.ibu.localization.shark.dao.usage;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class UsageDaoSession extends AbstractDaoSession {

    private final DaoConfig sharkUsageDaoConfig;
    private final DaoConfig senderStatisticDaoConfig;

    private final SharkUsageDao sharkUsageDao;
    private final SenderStatisticDao senderStatisticDao;

    public UsageDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same master map; a class missing from the map throws a NullPointerException here.
        sharkUsageDaoConfig = daoConfigMap.get(SharkUsageDao.class).clone();
        sharkUsageDaoConfig.initIdentityScope(type);

        senderStatisticDaoConfig = daoConfigMap.get(SenderStatisticDao.class).clone();
        senderStatisticDaoConfig.initIdentityScope(type);

        sharkUsageDao = new SharkUsageDao(sharkUsageDaoConfig, this);
        senderStatisticDao = new SenderStatisticDao(senderStatisticDaoConfig, this);

        registerDao(SharkUsage.class, sharkUsageDao);
        registerDao(SenderStatistic.class, senderStatisticDao);
    }

    public void clear() {
        if (ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 1) != null) {
            ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Empties only this session's entity caches; rows in the database are untouched.
        sharkUsageDaoConfig.clearIdentityScope();
        senderStatisticDaoConfig.clearIdentityScope();
    }

    public SharkUsageDao getSharkUsageDao() {
        if (ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 2) != null) {
            return (SharkUsageDao) ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 2).accessFunc(2, new Object[0], this);
        }
        return sharkUsageDao;
    }

    public SenderStatisticDao getSenderStatisticDao() {
        if (ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 3) != null) {
            return (SenderStatisticDao) ASMUtils.getInterface("013267c1c29df459522786276c4452b6", 3).accessFunc(3, new Object[0], this);
        }
        return senderStatisticDao;
    }

}
