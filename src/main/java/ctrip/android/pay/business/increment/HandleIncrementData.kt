/*
 * Reads the version stored for each local increment table and, for the extended-data table, passes
 * the server's data version and the local version to HandleIncrementDataManager as integers. If
 * reading the table versions fails, the failure is logged and handed to
 * PaymentDBUtil.dbExceptionHandler, and no versions are compared. The object also shortens the
 * app's configured version into a major.minor string. It also converts server bank records and
 * their sub-records into PayBaseDataSyncModel entries, decoding each entry's operate type from an
 * integer code. No state is kept between calls.
 */
package ctrip.android.pay.business.increment

import android.text.TextUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum
import ctrip.android.pay.foundation.server.model.BaseBankInfoModel
import ctrip.android.pay.foundation.server.model.PayBaseDataSyncModel
import ctrip.android.pay.foundation.server.model.PaySubBaseDataModel
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.PayLogUtil
import ct.feedback.business.config.CtripConfig
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.StringUtil

/**
 * 解析增量数据，并重新赋值
 */
object HandleIncrementData {

    /*
    region 处理增量数据
     */

    /**
     * 根据本地各表版本处理增量数据
     */
    fun handleIncrementData(dataVersion: String) {
        var tableVersionMap: ArrayList<HashMap<*, *>>
        try {
            // Each returned row is later cast by its TableName and TableVersion keys, and those
            // casts run outside this try block.
            tableVersionMap = PaymentDBUtil.getAllIncrementTableVersions()
        } catch (e: Exception) {
            CtripActionLogUtil.logTrace("o_pay_db_getAllIncrementTableVersions", "Exception " + e.message)
            payFileWritePaymentLog("PaymentDBUtil.getAllIncrementTableVersions() exception:" + e.message)
            PayLogUtil.logException(e, null)
            PaymentDBUtil.dbExceptionHandler()
            // Without the table versions there is nothing to compare against, so the method stops
            // here.
            return
        }

        if (CommonUtil.isListEmpty(tableVersionMap)) {
            return
        }

        for (map in tableVersionMap) {
            var tableName: String = map["TableName"] as String
            var tableVersion: String = map["TableVersion"] as String
            when (tableName) {
                PaymentDBUtil.KEY_DEBITCARD_VERSION_NAME -> {

                }
                PaymentDBUtil.KEY_EXTEND_DATA_VERSION_NAME -> {
                    // An empty server version skips the extended-data comparison. An empty local
                    // version is filtered inside extendDataIncrement.
                    if (!StringUtil.emptyOrNull(dataVersion)) {
                        extendDataIncrement(dataVersion, tableVersion)
                    }
                }
            }
        }
    }

    /**
     * 扩展数据增量处理
     */
    fun extendDataIncrement(serverVersion: String, localVersion: String, callback: IncrementDataCallback? = null) {
        var gatewayData = HandleIncrementDataManager()

        // If either version is empty, nothing happens and the callback is not handed on.
        if (!TextUtils.isEmpty(serverVersion) && !TextUtils.isEmpty(localVersion)) {
            try {
                // Both strings must be plain integers, for example "12" and "9" become 12 and 9. A
                // value such as "1.2" throws NumberFormatException, which is only logged.
                gatewayData.handleExtendData(serverVersion.toInt(), localVersion.toInt(), callback)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                payFileWritePaymentLog("31000102下发的dataVersion是$serverVersion $localVersion 解析成int类型异常：" + e.message)
            }
        }
    }

    //endregion

    /*
    region 处理版本号
     */
    fun getServiceVersionForBankData(): String? {
        var serviceVersion = CtripConfig.VERSION
        try {
            if (!StringUtil.emptyOrNull(serviceVersion)) {
                // Trailing empty pieces are dropped, so "812.3." still gives two parts.
                val serviceVersionArray = serviceVersion.split("\\.".toRegex()).dropLastWhile(String::isEmpty).toTypedArray()
                val length = serviceVersionArray.size
                if (length >= 2) {
                    val first = serviceVersionArray[0]
                    // The first part is split before its last two digits, for example "812.3"
                    // gives major "8" and minor "12", so the result is "8.12". "805.1" gives minor
                    // "05", which is trimmed to "5", so the result is "8.5".
                    val major = first.substring(0, first.length - 2)
                    var minor = first.substring(first.length - 2, first.length)
                    minor = if (minor[0] == '0') minor.substring(1) else minor
                    serviceVersion = "$major.$minor"
                }
            }
        } catch (e: Exception) {
            // serviceVersion is reassigned only after every substring succeeds. A first part
            // shorter than two characters throws, and the unchanged config version is returned. A
            // version with no dot is also returned unchanged.
            e.printStackTrace()
        }

        return serviceVersion
    }
    //endregion

    /**
     * 收取数据转换成PayBaseDataSyncModel
     */
    fun convertDebitIncrementData(bankList: ArrayList<BaseBankInfoModel>, dataType: Int): ArrayList<PayBaseDataSyncModel> {
        // Produces one entry per bank, in input order. An empty bankList gives an empty list.
        var list = ArrayList<PayBaseDataSyncModel>()
        for (bank in bankList) {
            var pay = PayBaseDataSyncModel()
            pay.baseDataActionInfoModel.dataSort = bank.dataSort.toString()
            pay.baseDataActionInfoModel.dataFor = dataType
            pay.baseDataActionInfoModel.dataVersion = bank.dataVersion
            pay.baseDataActionInfoModel.categoryBitMap = bank.categoryBitMap
            pay.baseDataActionInfoModel.operateType = getOperateTypeEnumByValue(bank.operateType)

            pay.itemKey = bank.bankKey
            pay.itemID = bank.bankID
            pay.itemCode = bank.bankCode
            pay.itemName = bank.bankName
            pay.itemShortName = bank.bankShortName
            pay.itemNamePY = bank.bankPinyin
            pay.itemFirstLetterPY = bank.bankPYInitial
            pay.itemNameJP = bank.bankShortPY

            for (subBank in bank.subDataList) {
                // Null sub-entries are skipped rather than added.
                var subBase = subBank ?: continue
                var base = PaySubBaseDataModel()
                base.subItemID = subBase.subDataID
                // The fields are not renamed one to one: creditCardBankID goes into subItemCode
                // and channelCode goes into subItemName.
                base.subItemCode = subBase.creditCardBankID
                base.subItemName = subBase.channelCode

                pay.subBaseDataList.add(base)
            }

            list.add(pay)
        }
        return list
    }

    /**
     * 由int转成BasicOperateTypeEnum
     */
    private fun getOperateTypeEnumByValue(value: Int): BasicOperateTypeEnum {
        // Code 3 and any value not listed fall through to NULL, the same result as 0.
        when (value) {
            0 -> {
                return BasicOperateTypeEnum.NULL
            }
            1 -> {
                return BasicOperateTypeEnum.Add
            }
            2 -> {
                return BasicOperateTypeEnum.Delete
            }
            4 -> {
                return BasicOperateTypeEnum.Update
            }
            5 -> {
                return BasicOperateTypeEnum.Check
            }
            6 -> {
                return BasicOperateTypeEnum.ReAdd
            }
            7 -> {
                return BasicOperateTypeEnum.ReUpdate
            }
        }
        return BasicOperateTypeEnum.NULL
    }

}
