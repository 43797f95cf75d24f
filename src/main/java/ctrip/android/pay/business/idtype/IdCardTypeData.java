/*
 * Loads ID card type records from the payment database once and serves them as a map keyed by card
 * type. getInstance lazily builds the single instance with double-checked locking, and the
 * constructor runs initIdCardMap, which queries the DB and fills the static map. getIdCardTypeMap
 * just returns that map. Loading happens only when the singleton is first built, so the map
 * reflects the database as it was at that moment.
 */
package ctrip.android.pay.business.idtype;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.db.PaymentDBUtil;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.business.orm.DB;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class IdCardTypeData {
    private static volatile IdCardTypeData instance;
    /**
     * Static and written only by initIdCardMap. It stays null if the payment DB was unavailable
     * when the singleton was built, and getIdCardTypeMap then returns null.
     */
    private static HashMap<Integer, IDCardChildModel> mIdCardMap;

    private IdCardTypeData() {
        initIdCardMap();
    }

    public static IdCardTypeData getInstance() {
        if (ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 1) != null)
            return (IdCardTypeData) ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 1).accessFunc(1, new Object[0], null);
        if (instance == null) {
            synchronized (IdCardTypeData.class) {
                if (instance == null) {
                    instance = new IdCardTypeData();
                }
            }
        }
        return instance;
    }


    private void initIdCardMap() {
        if (ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 2) != null) {
            ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 2).accessFunc(2, new Object[0], this);
            return;
        }


        // A null DB returns before the map is created, so the map stays null. A failed query or an
        // empty result leaves an empty map instead.
        DB payDB = PaymentDBUtil.getPayDB();
        if (payDB == null) {
            return;
        }
        IdCardTypeData.mIdCardMap = new HashMap<>();
        ArrayList<IDCardChildModel> iDCardList = null;
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("language", 1);
        try {
            iDCardList =
                    payDB.selectListByBindsParams("getIdCardListByCreditDebit", IDCardChildModel.class, parameters);

        } catch (Exception e) {
            CtripActionLogUtil.logTrace("o_pay_db_getIdCardList_error", "error: " + e.getMessage());
            e.printStackTrace();
        }
        if (iDCardList != null && iDCardList.size() > 0) {
            CtripActionLogUtil.logTrace("o_pay_db_getIdCardList", "");
            for (IDCardChildModel iDCardChildModel : iDCardList) {
                // Later rows with the same iDCardType overwrite earlier ones.
                mIdCardMap.put(iDCardChildModel.iDCardType, iDCardChildModel);
            }

        }
    }

    public HashMap<Integer, IDCardChildModel> getIdCardTypeMap() {
        if (ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 3) != null)
            return (HashMap<Integer, IDCardChildModel>) ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 3).accessFunc(3, new Object[0], this);
        return mIdCardMap;
    }
}
