/*
 * Supplies text items to an IncrementDataCallback. If texts are already available, it passes them
 * on at once and then runs the increment handling. Otherwise it requests the data with version "0"
 * and blocks through ThreadBlockUtil. An inner callback stores the result and releases the wait,
 * and that result is then forwarded.
 */
package ctrip.android.pay.business.increment

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.util.ThreadBlockUtil
import ctrip.android.pay.foundation.viewmodel.TextItemModel
import ctrip.business.ubt.CtripActionLogUtil

public class DBDowngradeHandle {

    private var dataVersion:String   // 全量数据格式version
    private var callback: IncrementDataCallback ? = null
    private var textItemModels:java.util.ArrayList<TextItemModel>? = null


    public constructor(dataVersion:String,callback:IncrementDataCallback?){
        this.dataVersion = dataVersion
        this.callback = callback
    }

    public fun textsHandle(){
        // A null or empty result takes the fetch path.
        val textModels:ArrayList<TextItemModel>? = IncrementDataUtil.getAllTexts("",1)
        if (CommonUtil.isListEmpty(textModels)){
            HandleIncrementData.extendDataIncrement(dataVersion,"0",getAllTextsFromServerCallback())
            // threadUnlock in the inner callback releases this wait after it has set
            // textItemModels. That value is forwarded even if it is null or empty.
            ThreadBlockUtil.threadLock(16L)
            CtripActionLogUtil.logTrace("o_pay_thread_continue","")
            callback?.callback(textItemModels)
            return
        }
        callback?.callback(textModels)
        // Runs only on the path where the texts were already present.
        HandleIncrementData.handleIncrementData(dataVersion)
    }

    private fun getAllTextsFromServerCallback() = object:IncrementDataCallback{
        override fun callback(datasList: ArrayList<TextItemModel>?) {
            if (CommonUtil.isListEmpty(datasList)){
                CtripActionLogUtil.logTrace("o_pay_datasList_empty","")
            }
            // Stored even when null or empty, and only then is the waiting thread released.
            textItemModels = datasList
            ThreadBlockUtil.threadUnlock()
        }
    }

}
