/*
 * Fetches display texts by prefix code and language from the payment database, retrying a failed
 * read up to three times in total. It also builds text items from server-sent records, keeping
 * only entries whose type and language are both 1.
 */
package ctrip.android.pay.business.increment

import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.foundation.server.model.DataInformationModel
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.viewmodel.TextItemModel
import ctrip.business.ubt.CtripActionLogUtil

/**
 * 增量数据取数据工具
 */
object IncrementDataUtil {

    /**
     * 根据prefixCode从数据库里面取出文案，失败时重试
     */
    fun getAllTexts(prefixCode: String, language: Int): ArrayList<TextItemModel>? {
        var textList: ArrayList<TextItemModel>? = null

        try {
            textList = PaymentDBUtil.getAllTexts(prefixCode, language)
        } catch (e: Exception) {
            // The first two failures each go to textsExceptionHandler with their own trace key
            // before the next attempt. The third failure is only traced, which leaves textList
            // null.
            PaymentDBUtil.textsExceptionHandler(e, "o_pay_db_getAllTexts")
            try {
                textList = PaymentDBUtil.getAllTexts(prefixCode, language)
            } catch (e2: Exception) {
                PaymentDBUtil.textsExceptionHandler(e2, "o_pay_db_getAllTexts2")
                try {
                    textList = PaymentDBUtil.getAllTexts(prefixCode, language)
                } catch (e3: Exception) {
                    CtripActionLogUtil.logTrace("o_pay_db_getAllTexts3", "Exception " + e3.message)
                }
            }
        }

        // A null here, whether from three failed reads or returned by the query itself, is traced
        // and logged, and the null is passed on to the caller.
        if (textList == null) {
            CtripActionLogUtil.logTrace("o_pay_db_getAllTexts_failed", "")
            payFileWritePaymentLog("o_pay_db_getAllTexts_failed")
        }

        return textList
    }

    /**
     * 从服务器下发的数据里面取出文案
     */
    fun getAllTextsFromServer(itemList: ArrayList<DataInformationModel>?): ArrayList<TextItemModel> {
        // Never returns null: a null itemList, or no matching entries, gives an empty list. Each
        // kept entry maps relationID to Key and content to Value.
        var mTextMap = ArrayList<TextItemModel>()

        // 只取dataType与language均为1的条目
        if (itemList != null) {
            for (item in itemList) {
                if (item.dataType == 1 && item.language == 1) {
                    // 把keys跟文案对应好放在mTextMap里面
                    val textModel = TextItemModel()
                    textModel.Key = item.relationID
                    textModel.Value = item.content
                    mTextMap.add(textModel)
                }
            }
        }

        return mTextMap
    }
}
