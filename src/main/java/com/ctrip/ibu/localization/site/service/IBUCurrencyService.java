/*
 * Reads and replaces the IBUCurrency rows of the site database through a DAO taken from
 * SessionManager for the Shark context. Each method first asks ASMUtils for an interface under the
 * class key and its own index, 1 to 5; when one is returned, the arguments go to its accessFunc
 * and the local body is skipped. Every query goes through getDao. insertCurrencyList replaces the
 * whole table inside one transaction and retries once on failure.
 */
package com.ctrip.ibu.localization.site.service;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.dao.IBUCurrencyDao;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * {@link IBUCurrency}的Service.
 */
public class IBUCurrencyService {

    public IBUCurrency queryCurrencyByCode(String code) {
        if (ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 1) != null) {
            return (IBUCurrency) ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 1).accessFunc(1, new Object[]{code}, this);
        }
        // The code is matched against the Name property. When several rows match, only the first
        // in list order is returned, and no match gives null.
        List<IBUCurrency> list = getDao().queryBuilder()
                .where(IBUCurrencyDao.Properties.Name.eq(code))
                .build()
                .list();

        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }

        return null;
    }

    public List<IBUCurrency> queryAllCurrency() {
        if (ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 2) != null) {
            return (List<IBUCurrency>) ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 2).accessFunc(2, new Object[]{}, this);
        }
        return getDao().queryBuilder().list();
    }

    public boolean insertCurrencyList(List<IBUCurrency> list) {
        if (ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 3) != null) {
            return (Boolean) ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 3).accessFunc(3, new Object[]{list}, this);
        }
        return insertCurrencyList(list, 0);
    }

    /**
     * count is the number of retries already made. The public overload passes 0, a failure at 0
     * recurses with 1, and a failure at 1 returns false, so at most two attempts run.
     */
    private boolean insertCurrencyList(List<IBUCurrency> list, int count) {
        if (ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 4) != null) {
            return (Boolean) ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 4).accessFunc(4, new Object[]{list, count}, this);
        }
        Database db = null;
        try {
            IBUCurrencyDao dao = getDao();
            db = dao.getDatabase();
            db.beginTransaction();
            // Every stored row is deleted one by one before the new list is inserted, so after a
            // commit the table holds exactly the passed list. Because all of it runs in one
            // transaction, ending that transaction without marking it successful leaves the old
            // rows in place.
            List<IBUCurrency> allList = dao.queryBuilder().list();
            if (allList != null && !allList.isEmpty()) {
                for (IBUCurrency currency : allList) {
                    dao.delete(currency);
                }
                allList.clear();
            }

            // A null list throws here and takes the same report-and-retry path as a database
            // failure. An empty list just clears the table.
            for (IBUCurrency item : list) {
                dao.insert(item);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            HashMap<String, Object> attachment = new HashMap<>();
            attachment.put("retryCount", count);
            Shark.getConfiguration().getLog().report("ibu.l10n.site.currency.insert.db.fail", e, attachment);
            // close the failed transaction before retrying once
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            if (count < 1) {
                return insertCurrencyList(list, count + 1);
            }
            return false;
        } finally {
            // On the catch path the transaction was already ended before the retry began. The
            // inTransaction check keeps this block from ending it a second time.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return true;
    }

    private IBUCurrencyDao getDao() {
        if (ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 5) != null) {
            return (IBUCurrencyDao) ASMUtils.getInterface("764c647a687f607dbf911c83887e12cd", 5).accessFunc(5, new Object[]{}, this);
        }
        // A DAO is fetched from the session on each call instead of being held by the service.
        return SessionManager.obtainSiteDaoSession(Shark.getContext()).getIBUCurrencyDao();
    }

}
