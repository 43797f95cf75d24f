/*
 * Reads and replaces stored IBULocale rows through the greenDAO IBULocaleDao, taking the DAO from
 * the site DAO session on every call via getDao. Each method, getDao included, first defers to a
 * handler from ASMUtils.getInterface under its own index and runs the database code only when none
 * exists. insertLocales swaps the whole table content inside one transaction, while the two
 * queries return all rows by Rank or the first row for a locale name.
 */
package com.ctrip.ibu.localization.site.service

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.site.dao.IBULocaleDao
import com.ctrip.ibu.localization.site.dao.SessionManager
import com.ctrip.ibu.localization.site.model.IBULocale
import com.miderel.patchdispatcher.ASMUtils
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.query.QueryBuilder

class IBULocaleService {

    private fun getDao(): IBULocaleDao {
        if (ASMUtils.getInterface("46d052283095eb5a9983fc56baaf9273", 1) != null) {
            return ASMUtils.getInterface("46d052283095eb5a9983fc56baaf9273", 1)
                .accessFunc(1, arrayOf<Any>(), this) as IBULocaleDao
        }
        val session = SessionManager.obtainSiteDaoSession(Shark.getContext())
        return session.ibuLocaleDao
    }

    /** 查询所有IBULocale */
    fun queryForAllLocale(): List<IBULocale> {
        if (ASMUtils.getInterface("46d052283095eb5a9983fc56baaf9273", 2) != null) {
            @Suppress("UNCHECKED_CAST")
            return ASMUtils.getInterface("46d052283095eb5a9983fc56baaf9273", 2)
                .accessFunc(2, arrayOf<Any>(), this) as List<IBULocale>
        }
        // This flag is global to greenDAO, so it turns on SQL logging for every QueryBuilder in
        // the process, not only this query.
        QueryBuilder.LOG_SQL = true
        // Rows come back in ascending Rank order; an empty table gives an empty list.
        return getDao().queryBuilder().orderAsc(IBULocaleDao.Properties.Rank).list()
    }

    /** 批量插入语种信息 */
    fun insertLocales(locales: List<IBULocale>): Boolean {
        if (ASMUtils.getInterface("46d052283095eb5a9983fc56baaf9273", 3) != null) {
            return ASMUtils.getInterface("46d052283095eb5a9983fc56baaf9273", 3)
                .accessFunc(3, arrayOf<Any>(locales), this) as Boolean
        }

        var db: Database? = null
        try {
            val dao = getDao()
            db = dao.database
            // The delete and the inserts share this transaction, so a failure part way leaves the
            // old rows in place instead of a half-replaced table.
            db?.beginTransaction()

            // 先清理掉旧的数据
            val oldLocales = dao.queryBuilder().list()
            if (oldLocales != null && !oldLocales.isEmpty()) {
                dao.deleteInTx(oldLocales)
                oldLocales.clear()
            }
            // 再插入新数据
            locales.forEach { it -> dao.insert(it) }
            db?.setTransactionSuccessful()
            return true
        } catch (e: Exception) {
            // The failure is reported with retryCount 0, and the method then falls through to
            // return false.
            Shark.getConfiguration().log.report("ibu.l10n.site.locale.insert.db.fail", e, hashMapOf(Pair("retryCount", 0)))
        } finally {
            // endTransaction runs on every path; if setTransactionSuccessful was not reached, the
            // delete and inserts are rolled back.
            if (db != null && db.inTransaction()) {
                db.endTransaction()
            }
        }
        return false
    }

    /** 按语种名称查询IBULocale */
    fun queryIBULocalByLocaleName(localeStr: String): IBULocale? {
        if (ASMUtils.getInterface("46d052283095eb5a9983fc56baaf9273", 4) != null) {
            return ASMUtils.getInterface("46d052283095eb5a9983fc56baaf9273", 4)
                .accessFunc(4, arrayOf<Any>(localeStr), this) as IBULocale?
        }
        val locales = getDao().queryBuilder().where(IBULocaleDao.Properties.Locale.eq(localeStr)).build().list()
        // When several rows share the name, only the first one in the returned list is used.
        return if (locales.isNullOrEmpty()) null else locales.first()
    }
}
