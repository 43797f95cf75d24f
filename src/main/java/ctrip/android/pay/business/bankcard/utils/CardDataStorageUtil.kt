/*
 * Keeps bank card page models in PayInputDataStore and tracks their keys in keyList, capping the
 * saved keys at three. saveCardData evicts the oldest key when a new key would pass the limit and
 * moves a re-saved key to the end, so keyList runs from least to most recently saved. Lookups
 * build their key with buildPayDataStoreKey, and clearCardData resets both the store and keyList.
 */
package ctrip.android.pay.business.bankcard.utils

import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.foundation.data.PayInputDataStore
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import java.util.LinkedList

/**
 * 银行卡页面数据的存储工具类
 */
object CardDataStorageUtil {
    /**
     * 保存的List
     */
    val keyList: LinkedList<String> = LinkedList()

    /**
     * 存储数据的最大容量
     */
    private const val MAX_STORAGE_CAPACITY = 3

    /**
     * 是否需要存储页面数据
     */
    @JvmField
    var needStoreData = false

    /**
     * 是否需要移除已存储的数据
     */
    @JvmField
    var needRemoveStoreData = true

    fun setNeedStoreData(needStoreData: Boolean) {
        this.needStoreData = needStoreData
    }

    fun setNeedRemoveStoreData(needRemoveStoreData: Boolean) {
        this.needRemoveStoreData = needRemoveStoreData
    }

    /**
     * 保存界面的数据
     */
    fun saveCardData(cardDataStorageModel: BankCardPageModel?) {
        cardDataStorageModel?.run {
            val dataKey = cardDataStorageKey
            // 已达最大容量且key不在列表中时，移除最早存入的数据
            if (keyList.size >= MAX_STORAGE_CAPACITY) {
                // Eviction happens only when the list is full and the key is new. With keys A, B,
                // C, saving D drops A's data and leaves B, C, D, while saving B again evicts
                // nothing and reorders the list to C, D, B. A null cardDataStorageKey throws here
                // or at the put below.
                if (!keyList.contains(dataKey!!)) {
                    PayInputDataStore.removeValue(keyList.removeFirst())
                }
            }
            // 存入数据
            PayInputDataStore.putValue(dataKey!!, cardDataStorageModel)
            // Removing and then re-adding moves the key to the tail, so it is the last to be
            // evicted and appears only once.
            if (keyList.contains(dataKey)) {
                keyList.remove(dataKey)
            }
            keyList.add(dataKey)
        }
    }

    /**
     * 获取保存的数据
     */
    fun getCardData(key: String): BankCardPageModel? {
        // The safe cast gives null both for a missing key and for a stored value of another type.
        return PayInputDataStore.getValue(key) as? BankCardPageModel
    }

    /**
     * 移除key对应的数据
     */
    fun removeCardData(key: String) {
        // Only the stored value is removed; keyList keeps the key, which still counts toward the
        // three-key limit until it is evicted or cleared.
        PayInputDataStore.removeValue(key)
    }

    /**
     * 清除所有保存的数据
     */
    fun clearCardData() {
        PayInputDataStore.cleanAll()
        keyList.clear()
    }

    /**
     * 根据卡号引用ID与操作类型获取缓存数据
     */
    fun getCardDataStorageModel(cardNoRefID: Long?, operateEnum: PayCardOperateEnum?): BankCardPageModel? {
        // Looks the key up directly; keyList is neither read nor reordered.
        val key = buildPayDataStoreKey(cardNoRefID, operateEnum)
        return getCardData(key)
    }

    /**
     * 拼装缓存数据的key
     */
    fun buildPayDataStoreKey(cardNoRefID: Long?, operateEnum: PayCardOperateEnum?): String {
        // A key is built only when cardNoRefID is non-null and nonzero and operateEnum is
        // non-null. For 12345 the key is "12345&&" followed by operateEnum's string form, and any
        // other case returns the empty string.
        val builder = StringBuilder()
        cardNoRefID?.let {
            if (it != 0L) {
                operateEnum?.run {
                    return builder.append(it).append("&&").append(this).toString()
                }
            }
        }
        return ""
    }
}
