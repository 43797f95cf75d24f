/*
 * Static helpers for the payment SQLite database. They read and write table versions, apply
 * server-delivered extend data (text labels, countries, ID-card types), and turn card models into
 * view items with deduplication, payment-limit and whitelist filters. Every DB path first obtains
 * the handle through getPayDB, which creates it lazily. Extend-data writes use the NoTx statement
 * variants inside a transaction opened by updateExtendData or undateDBVersion, so the rows and the
 * version marker commit or fail together. Text lookup failures go through dbExceptionHandler,
 * which calls clearDBVersinFromSP and then upgradeDatabase on PaymentDatabaseHandler.
 */
package ctrip.android.pay.business.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.db.DBToolsUtil;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.DataInformationModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.CreditCardTransUtil;
import ctrip.android.pay.foundation.util.CreditCardUtil;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.TextItemModel;
import ctrip.business.handle.PriceType;
import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.business.orm.SqliteException;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 支付管理数据库接口
 */
public class PaymentDBUtil {

    /**
     * Version-table key for DebitCardVersion; it is public, static and not final, so other code
     * can reassign it.
     */
    public static String KEY_DEBITCARD_VERSION_NAME = "DebitCardVersion";
    /**
     * Version-table key that updateExtendData and undateDBVersion write after applying extend
     * data.
     */
    public static String KEY_EXTEND_DATA_VERSION_NAME = "ExtendDataVersion";

    /**
     * 查询表对应的版本号
     */
    public static String getTableVersionByKey(String versionKey) {
        // As in every method here, a non-null ASMUtils handler for this method's slot takes over
        // the call, and the body below is skipped.
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 1) != null)
            return (String) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 1).accessFunc(1, new Object[]{versionKey}, null);
        // Fallback result when the DB handle is null, no row matches, or the query throws; callers
        // cannot tell these cases apart.
        String version = "999999999";
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("versionKey", versionKey);
        try {
            DB db = getPayDB();
            if (db == null) {
                return version;
            }
            // Only the first row is read; if the row has no "TableVersion" entry, map.get returns
            // null and that null is returned.
            ArrayList<HashMap> hashMaps = db.selectListByBindsParams("getTableVersionByVersionkey", HashMap.class, paramMap);
            if (hashMaps != null && hashMaps.size() > 0) {
                HashMap<String, String> map = hashMaps.get(0);
                version = map.get("TableVersion");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取增量
     */
    public static ArrayList<HashMap> getAllIncrementTableVersions() throws SqliteException {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 2) != null)
            return (ArrayList<HashMap>) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 2).accessFunc(2, new Object[0], null);
        // Stays null when the DB is unavailable, so callers must handle a null list; a
        // SqliteException from the query is not caught and reaches the caller.
        ArrayList<HashMap> hashMaps = null;
        DB db = getPayDB();
        if (db != null) {
            hashMaps = db.selectListByBindsParams("getAllTableVersion", HashMap.class, null);
        }
        return hashMaps;
    }

    /**
     * 获取标签文案数据
     *
     * @param key      ：key值的定义
     * @param language ：支持的语言
     * @throws SqliteException db异常
     */
    public static ArrayList<TextItemModel> getAllTexts(final String key, final int language) throws SqliteException {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 3) != null)
            return (ArrayList<TextItemModel>) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 3).accessFunc(3, new Object[]{key, language}, null);
        Map<String, Object> paramMap = new HashMap<>();
        // The key goes through formatKey, so the bound value is a pattern rather than the exact
        // key, and several rows can match.
        paramMap.put("key", formatKey(key));
        paramMap.put("language", language);
        DB db = getPayDB();
        ArrayList<TextItemModel> hashMaps = null;
        if (db != null) {
            hashMaps = db.selectListByBindsParams("getAllTexts", TextItemModel.class, paramMap);
        }
        return hashMaps;
    }

    /**
     * Appends "%" to the key, for example "pay" becomes "pay%"; a null or empty key becomes "%"
     * alone.
     */
    private static String formatKey(String key) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 4) != null)
            return (String) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 4).accessFunc(4, new Object[]{key}, null);
        if (TextUtils.isEmpty(key)) {
            return "%";
        } else {
            return key + "%";
        }
    }

    /**
     * Error path for text queries: records the message in an action-log trace, in the payment file
     * log and in the exception log, then runs the DB recovery.
     */
    public static void textsExceptionHandler(Exception e, String key) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 5) != null) {
            ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 5).accessFunc(5, new Object[]{e, key}, null);
            return;
        }
        CtripActionLogUtil.logTrace(key, "Exception " + e.getMessage());
        PayFileLogUtilKt.payFileWritePaymentLog("PaymentDBUtil.getAllTexts() exception:" + e.getMessage());
        PayLogUtil.logException(e, null);
        // Must come after the logging: it clears the stored DB version and starts an upgrade,
        // which can rebuild the database.
        dbExceptionHandler();
    }

    /**
     * Writes currentVersion under versionKey in a transaction of its own; any failure is caught
     * and sent to a trace, so the caller is never told.
     */
    private static void undateDBVersion(final DB db, final String versionKey, final int currentVersion) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 6) != null) {
            ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 6).accessFunc(6, new Object[]{db, versionKey, currentVersion}, null);
            return;
        }
        DB.IDoInTx action = new DB.IDoInTx() {
            @Override
            public void doInTx(SQLiteDatabase database) throws SqliteException {
                if (ASMUtils.getInterface("4cb45776f1a30fce01f514477fb63a34", 1) != null) {
                    ASMUtils.getInterface("4cb45776f1a30fce01f514477fb63a34", 1).accessFunc(1, new Object[]{database}, this);
                    return;
                }
                // The int is turned into a string here, for example 12 becomes "12"; an empty
                // string would leave TableVersion out of the update parameters.
                updateListVersionByKeyNoTX(database, versionKey, currentVersion + "");
                PayLogTraceUtil.logTrace("o_pay_db_update_version_doInTx");
            }
        };

        try {
            db.doInOneTx(action);
        } catch (Exception exception) {
            exception.printStackTrace();
            PayLogTraceUtil.logTrace("o_pay_db_update_version_error", Pair.<String, Object>create("exception", exception.getClass()
                    .getCanonicalName()), Pair.<String, Object>create("msg", Log.getStackTraceString(exception)));
        }
    }

    /**
     * 更新扩展数据
     */
    public static void updateExtendData(final ArrayList<DataInformationModel> itemList, final int currentVersionMaxExtendDataVersion) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 7) != null) {
            ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 7).accessFunc(7, new Object[]{itemList, currentVersionMaxExtendDataVersion}, null);
            return;
        }
        // Nothing is written, not even the version, when the DB handle is unavailable.
        final DB db = getPayDB();
        if (db == null) {
            return;
        }
        // A null list still moves the stored extend-data version forward to the given value.
        if (itemList == null) {
            undateDBVersion(db, KEY_EXTEND_DATA_VERSION_NAME, currentVersionMaxExtendDataVersion);
            return;
        }
        // An empty list is handled like null: only the version row changes.
        if (itemList.size() == 0) {
            undateDBVersion(db, KEY_EXTEND_DATA_VERSION_NAME, currentVersionMaxExtendDataVersion);
            return;
        }
        // Sorts in place, ascending by numeric version, so older changes are applied before newer
        // ones to the same row.
        Collections.sort(itemList, new ExtendDataComparator());
        DB.IDoInTx action = new DB.IDoInTx() {
            @Override
            public void doInTx(SQLiteDatabase database) throws SqliteException {
                if (ASMUtils.getInterface("3d421c897897a938f7544eb021331b75", 1) != null) {
                    ASMUtils.getInterface("3d421c897897a938f7544eb021331b75", 1).accessFunc(1, new Object[]{database}, this);
                    return;
                }
                // Every item runs on the transaction's database; a SqliteException from one item
                // aborts the loop and reaches the catch below.
                for (DataInformationModel item : itemList) {

                    // Items whose type pairs match none of these branches are skipped, though they
                    // still count toward the version bump below.
                    if (item.dataType == 1 && item.language == 1) {
                        // 标签数据
                        dealTextData(database, item);
                    } else if (item.dataType == 2 && item.subDataType == 1) {
                        // 国家数据
                        dealCountryData(database, item);
                    } else if (item.dataType == 3) {
                        // 证件类型数据
                        dealIdCardData(database, item);
                    }
                }
                // Runs inside the same transaction as the data writes, so the version advances
                // only if every item was applied.
                updateListVersionByKeyNoTX(database, KEY_EXTEND_DATA_VERSION_NAME, String.valueOf(currentVersionMaxExtendDataVersion));
            }
        };
        // Exceptions are traced and swallowed; after a failure the stored version stays at its old
        // value.
        try {
            db.doInOneTx(action);
        } catch (Exception exception) {
            exception.printStackTrace();
            PayLogTraceUtil.logTrace("o_pay_db_update_extend_data_error", Pair.<String, Object>create("exception", exception.getClass()
                    .getCanonicalName()), Pair.<String, Object>create("msg", Log.getStackTraceString(exception)));
        }
    }

    /**
     * 处理国家数据
     */
    private static void dealCountryData(SQLiteDatabase database, DataInformationModel item) throws SqliteException {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 8) != null) {
            ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 8).accessFunc(8, new Object[]{database, item}, null);
            return;
        }
        // Only language 1 and 9 rows are kept; all others return without touching the DB.
        if (item.language != 1 && item.language != 9)
            return;
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("key", item.key);
        paramMap.put("countryID", item.relationID);
        paramMap.put("language", item.language);
        paramMap.put("countryName", item.content);
        // The item's key is bound as "key" and its relationID as "countryID".
        operationDB(database, item.operationType, "deleteCountryData", "insertCountryData", paramMap);
    }

    /**
     * 处理标签数据
     */
    private static void dealTextData(SQLiteDatabase database, DataInformationModel item) throws SqliteException {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 9) != null) {
            ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 9).accessFunc(9, new Object[]{database, item}, null);
            return;
        }
        // Only language 1 is stored, which repeats the filter already applied in updateExtendData.
        if (item.language != 1)
            return;
        HashMap<String, Object> paramMap = new HashMap<>();
        // The text key comes from relationID, not from item.key, unlike the country and ID-card
        // rows.
        paramMap.put("key", item.relationID);
        paramMap.put("value", item.content);
        paramMap.put("language", item.language);
        operationDB(database, item.operationType, "deleteTextData", "insertTextData", paramMap);
    }

    /**
     * 处理证件类型数据
     */
    private static void dealIdCardData(SQLiteDatabase database, DataInformationModel item) throws SqliteException {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 10) != null) {
            ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 10).accessFunc(10, new Object[]{database, item}, null);
            return;
        }
        // No language filter here, so ID-card rows of every language are written.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("itemKey", item.key);
        paramMap.put("itemID", item.extend);
        paramMap.put("itemName", item.subContent);
        paramMap.put("language", item.language);
        paramMap.put("dataSort", item.sort);
        operationDB(database, item.operationType, "deleteIdCardData", "insertIdCardData", paramMap);
    }

    /**
     * Runs named statements on the caller's open transaction. Type 1 deletes and then inserts, so
     * an existing row is replaced; type 2 only deletes; any other type does nothing.
     */
    private static void operationDB(SQLiteDatabase database, int operationType, String deleteStatementKey,
                                    String insertStatementKey, HashMap<String, Object> paramMap) throws SqliteException {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 11) != null) {
            ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 11).accessFunc(11, new Object[]{database, operationType, deleteStatementKey, insertStatementKey, paramMap}, null);
            return;
        }
        // A null database or null or empty parameters make the call return without writing.
        if (database == null || paramMap == null || paramMap.isEmpty())
            return;
        // The DB wrapper is only used to find and run the named statements on the given
        // SQLiteDatabase; it opens no new transaction.
        DB db = getPayDB();
        if (db == null) {
            return;
        }
        if (operationType == 1) {  // 1 新增/修改
            // The delete must run before the insert, so that a changed row is replaced rather than
            // added a second time.
            if (!StringUtil.isEmpty(deleteStatementKey)) {
                db.excuteBySqlAndMapNoTx(database, deleteStatementKey, paramMap);
            }
            if (!StringUtil.isEmpty(insertStatementKey)) {
                db.excuteBySqlAndMapNoTx(database, insertStatementKey, paramMap);
            }
        } else if (operationType == 2) { // 2 删除
            if (!StringUtil.isEmpty(deleteStatementKey)) {
                db.excuteBySqlAndMapNoTx(database, deleteStatementKey, paramMap);
            }
        }
    }

    /**
     * Updates one version row through the caller's transaction, as the NoTx name suggests; it
     * throws SqliteException instead of catching it.
     */
    public static void updateListVersionByKeyNoTX(SQLiteDatabase database, String versionKey, String tableVersion) throws SqliteException {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 12) != null) {
            ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 12).accessFunc(12, new Object[]{database, versionKey, tableVersion}, null);
            return;
        }
        DB db = getPayDB();
        if (db == null) {
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        // A null or empty version leaves the TableVersion parameter out of the map entirely, and
        // only versionKey is bound.
        if (!StringUtil.emptyOrNull(tableVersion)) {
            paramMap.put("TableVersion", tableVersion);
        }
        paramMap.put("versionKey", versionKey);
        db.excuteBySqlAndMapNoTx(database, "updateTableVersionByKey", paramMap);
        PayLogTraceUtil.logTrace("o_pay_db_update_version");
    }

    /**
     * 获取卡的分类(未使用的卡)
     */
    public static ArrayList<CreditCardViewItemModel> getCardInfoList(ArrayList<CreditCardModel> models, boolean isCheckLimit, PriceType priceType) {
        // Builds one view item per distinct bankcode. The first model with each bankcode claims
        // it, even if the limit check then drops that model, so later cards of the same bank are
        // never tried.
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 13) != null) {
            return (ArrayList<CreditCardViewItemModel>) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 13).accessFunc(13, new Object[]{models, isCheckLimit, priceType}, null);
        }
        ArrayList<CreditCardViewItemModel> cardList = new ArrayList<CreditCardViewItemModel>();
        // Holds the bankcodes already seen, so each bank code is used only once across the loop.
        HashSet<String> idNumberSet = new HashSet<String>();
        if (models != null && models.size() > 0) {
            for (CreditCardModel model : models) {
                if (idNumberSet.contains(model.bankcode)) {
                    continue;
                } else {
                    idNumberSet.add(model.bankcode);
                }

                // With isCheckLimit, a card is dropped when its 0x800 bit is set or its limit is
                // exceeded. For example, limit 5000 and price 6000 drop it, while limit 0 means no
                // cap and keeps it.
                CreditCardViewItemModel cardTableModel = CreditCardTransUtil.transFatherToChildClassFor3(
                        new CreditCardViewItemModel(), model, false, isCheckLimit);
                // 0x800 位表示卡开关已关闭
                if (isCheckLimit
                        && (((model.cardStatusMap & 0x800) == 0x800 || (model.maxPayLimitAmount.priceValue != 0 && priceType.priceValue > model.maxPayLimitAmount.priceValue))))
                    continue;
                // The view item is added as returned by transFatherToChildClassFor3, with no null
                // check here.
                cardList.add(cardTableModel);
            }

        }
        // Never null; the list is empty when models is null or empty.
        return cardList;
    }

    /**
     * 配置信息从数据库取出后转为视图model
     */
    public static CreditCardViewItemModel getCardTableModelsFromDB(CreditCardModel cardModelFromDB, boolean checkWarn) {
        // Converts with false as the third argument, unlike getCardViewModelFromResponseModel,
        // which passes true.
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 14) != null) {
            return (CreditCardViewItemModel) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 14).accessFunc(14, new Object[]{cardModelFromDB, checkWarn}, null);
        }
        CreditCardViewItemModel cardItemModel = CreditCardTransUtil.transFatherToChildClassFor3(new CreditCardViewItemModel(), cardModelFromDB, false, checkWarn);
        // Returns a clone, not the converted instance itself; a null conversion gives null.
        if (cardItemModel != null) {
            return (CreditCardViewItemModel) cardItemModel.clone();
        }
        return null;
    }

    /**
     * 白名单过滤
     */
    public static void filterWithWhiteList(ArrayList<? extends CreditCardViewItemModel> cardInfoList, ArrayList<String> whiteList) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 15) != null) {
            ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 15).accessFunc(15, new Object[]{cardInfoList, whiteList}, null);
            return;
        }

        // A null or empty whitelist disables filtering, and the list is left untouched.
        if (whiteList != null && whiteList.size() > 0) {
            if (cardInfoList != null && cardInfoList.size() > 0) {
                // Removal goes through the iterator so that the list can shrink during the loop
                // without a ConcurrentModificationException.
                for (Iterator<? extends CreditCardViewItemModel> iterator = cardInfoList.iterator(); iterator.hasNext(); ) {
                    CreditCardViewItemModel item = iterator.next();
                    // Keeps only items whose paymentWayID appears in the whitelist; for example,
                    // with whitelist ["A","B"], items "A","C","B" become "A","B".
                    if (whiteList.contains(item.paymentWayID)) {
                        continue;
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 白名单过滤
     */
    public static void filterWithWhiteList(HashMap<String, ArrayList<CreditCardViewItemModel>> map, ArrayList<String> whiteList) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 16) != null) {
            ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 16).accessFunc(16, new Object[]{map, whiteList}, null);
            return;
        }

        // As in the list variant, a null or empty whitelist keeps every entry.
        if (whiteList != null && whiteList.size() > 0) {
            if (map != null && map.size() > 0) {
                Set<String> mapKeySet = map.keySet();
                // Null bank-code keys and null lists are skipped; filtered lists may end up empty
                // but stay in the map.
                for (String bankCode : mapKeySet) {
                    if (bankCode != null) {
                        ArrayList<CreditCardViewItemModel> list = map.get(bankCode);
                        if (list != null) {

                            for (Iterator<CreditCardViewItemModel> iterator = list.iterator(); iterator.hasNext(); ) {
                                CreditCardViewItemModel it = iterator.next();
                                if (whiteList.contains(it.paymentWayID)) {
                                    continue;
                                } else {
                                    iterator.remove();
                                }
                            }

                            // Puts the same list back under a key that already exists, which
                            // changes no mapping and is not a structural change, so iterating the
                            // key set stays valid.
                            map.put(bankCode, list);
                        }
                    }
                }
            }
        }
    }


    /**
     * 通过Key从数据库获取文案
     */
    public static String getStringFromDBByKey(String key) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 17) != null) {
            return (String) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 17).accessFunc(17, new Object[]{key}, null);
        }
        // The empty string is returned when the query fails, returns no rows, or no row's Key
        // matches exactly.
        String text = "";
        ArrayList<TextItemModel> textItems = null;
        try {
            // Language 1 is fixed here; the prefix match can return several rows, and the loop
            // below picks the exact key.
            textItems = PaymentDBUtil.getAllTexts(key, 1);
        } catch (Exception e) {
            // Same recovery as textsExceptionHandler, but the trace is tagged
            // "o_pay_db_getAllTexts" instead of the key.
            PayLogUtil.logException(e, null);
            PaymentDBUtil.dbExceptionHandler();
            CtripActionLogUtil.logTrace("o_pay_db_getAllTexts", "Exception " + e.getMessage());
            PayFileLogUtilKt.payFileWritePaymentLog("PaymentDBUtil.getAllTexts() exception:" + e.getMessage());
            e.printStackTrace();
        }
        if (textItems != null && textItems.size() > 0) {
            for (TextItemModel item : textItems) {
                if (key.equals(item.Key)) {
                    text = item.Value;
                    break;
                }
            }
        }
        return text;
    }

    /**
     * 获取卡的分类(已使用的卡)
     */
    public static ArrayList<CreditCardViewItemModel> getCardInfoListForUsedCard(ArrayList<CreditCardModel> models, boolean isCheckLimit, PriceType priceType) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 18) != null) {
            return (ArrayList<CreditCardViewItemModel>) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 18).accessFunc(18, new Object[]{models, isCheckLimit, priceType}, null);
        }
        // Unlike getCardInfoList, this variant does not remove duplicate bank codes.
        ArrayList<CreditCardViewItemModel> cardList = new ArrayList<CreditCardViewItemModel>();
        if (models != null && models.size() > 0) {
            for (CreditCardModel model : models) {
                // Only non-null models whose cardStatusMap has its lowest bit set are converted;
                // for example, 0x801 passes and 0x800 does not.
                if (model != null && (model.cardStatusMap & 1) == 1) {
                    CreditCardViewItemModel cardTableModel = CreditCardTransUtil.transFatherToChildClassFor3(
                            new CreditCardViewItemModel(), model, true, isCheckLimit);
                    if (cardTableModel != null) {
                        // Copies the limit and the card type name from the source model onto the
                        // view item before the limit check reads them.
                        cardTableModel.maxPayLimitAmount = model.maxPayLimitAmount;
                        cardTableModel.cardTypeNameOrgin = model.cardTypeName;
                        cardTableModel.cardTypeName = cardTableModel.cardTypeNameOrgin;
                        // With isCheckLimit, the card is skipped when isCardSwitch is true or the
                        // price is over a non-zero maxPayLimitAmount; for example, limit 3000 and
                        // price 2999 keep the card.
                        if (isCheckLimit
                                && (cardTableModel.isCardSwitch || (cardTableModel.maxPayLimitAmount.priceValue != 0 && priceType.priceValue > cardTableModel.maxPayLimitAmount.priceValue)))
                            continue;

                        cardList.add(cardTableModel);
                    }
                }
            }
        }
        return cardList;
    }

    /**
     * 获取卡的ViewModel
     */
    public static CreditCardViewItemModel getCardViewModelFromResponseModel(final CreditCardModel responseModel,
                                                                            final boolean checkWarn) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 19) != null) {
            return (CreditCardViewItemModel) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 19).accessFunc(19, new Object[]{responseModel, checkWarn}, null);
        }
        // A direct conversion with true as the third argument and no clone or filtering.
        return CreditCardTransUtil.transFatherToChildClassFor3(new CreditCardViewItemModel(), responseModel, true, checkWarn);
    }

    public static boolean is2CardTheSameCard(CreditCardViewItemModel card1, CreditCardViewItemModel card2) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 20) != null) {
            return (boolean) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 20).accessFunc(20, new Object[]{card1, card2}, null);
        }
        // All three must match: the card number ignoring case, the bank code by isSameBankCode,
        // and cardInfoId by isSamesCardinfoId; either card being null gives false.
        return card1 != null &&
                card2 != null &&
                card1.getCardNum().equalsIgnoreCase(card2.getCardNum()) &&
                CreditCardUtil.isSameBankCode(card1.getBankCode(), card2.getBankCode()) &&
                CreditCardUtil.isSamesCardinfoId(card1.cardInfoId, card2.cardInfoId, true);
    }

    public static boolean is2CardTheSameCard(BindCardInformationModel card1, BindCardInformationModel card2) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 21) != null) {
            return (boolean) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 21).accessFunc(21, new Object[]{card1, card2}, null);
        }
        // For bound cards, cardType must be equal instead of the bank code; the card number
        // comparison still ignores case.
        return card1 != null &&
                card2 != null &&
                card1.cardNumber.equalsIgnoreCase(card2.cardNumber) &&
                card1.cardType == card2.cardType &&
                CreditCardUtil.isSamesCardinfoId(card1.sCardInfoId, card2.sCardInfoId, true);
    }

    /**
     * 判断数据库文件是否存在
     */
    public static boolean isDBExist(String dbName) {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 22) != null) {
            return (boolean) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 22).accessFunc(22, new Object[]{dbName}, null);
        }
        File dbFile;
        // From JELLY_BEAN on, the path comes from the application Context; older SDKs build it
        // from DBToolsUtil.DB_PATH and the file name.
        if (DeviceInfoUtil.getSDKVersionInt() >= Build.VERSION_CODES.JELLY_BEAN) {
            dbFile = FoundationContextHolder.getApplication().getDatabasePath(dbName);
        } else {
            dbFile = new File(DBToolsUtil.DB_PATH + File.separator + dbName);
        }
        // Checks only that the file exists; it neither opens nor validates the database.
        return dbFile != null && dbFile.exists();
    }

    /**
     * 获取支付DB
     */
    public static DB getPayDB() {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 23) != null) {
            return (DB) ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 23).accessFunc(23, new Object[0], null);
        }
        // The handle is created lazily: if none is registered yet, the payment DB type is
        // configured with its file name and looked up once more.
        DB db = DbManage.getInstance(DbManage.DBType.DB_Payment);
        if (db == null) {
            DbManage.configDB(DbManage.DBType.DB_Payment, "ctrip_payment.db");
            db = DbManage.getInstance(DbManage.DBType.DB_Payment);
        }
        // Still null after configuring: this is traced, and every caller in this class then
        // returns early or returns its default.
        if (db == null) {
            CtripActionLogUtil.logTrace("o_pay_db_null", "pay DB is null ");
        }
        return db;
    }

    public static void dbExceptionHandler() {
        if (ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 24) != null) {
            ASMUtils.getInterface("12b352eb768931bd76f7d342c39e0051", 24).accessFunc(24, new Object[0], null);
            return;
        }
        // The recovery runs only if getInstance returns a handler; the stored version is cleared
        // before upgradeDatabase, so the upgrade works from a reset version.
        PaymentDatabaseHandler paymentDatabaseHandler = PaymentDatabaseHandler.getInstance();
        if (paymentDatabaseHandler != null) {
            paymentDatabaseHandler.clearDBVersinFromSP();
            paymentDatabaseHandler.upgradeDatabase(CtripPayInit.INSTANCE.getApplication());
        }
    }

    /**
     * Orders items ascending by version parsed as an int. For example, "3" comes before "10",
     * whereas string comparison would put "10" first.
     */
    private static class ExtendDataComparator implements Comparator<DataInformationModel> {

        @Override
        public int compare(DataInformationModel obj1, DataInformationModel obj2) {
            if (ASMUtils.getInterface("e214c22884db3dc79b43d909c6e328fe", 1) != null)
                return (int) ASMUtils.getInterface("e214c22884db3dc79b43d909c6e328fe", 1).accessFunc(1, new Object[]{obj1, obj2}, this);
            // Versions are parsed with StringUtil.toInt, so non-numeric values sort by whatever
            // that method returns for them.
            int version1 = StringUtil.toInt(obj1.version);
            int version2 = StringUtil.toInt(obj2.version);
            // Returns 1, -1 or 0 explicitly rather than subtracting the two values, which could
            // overflow for versions far apart.
            if (version1 > version2) {
                return 1;
            } else if (version1 < version2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

}
