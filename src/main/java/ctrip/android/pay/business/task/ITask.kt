package ctrip.android.pay.business.task

import ctrip.android.pay.foundation.callback.ResultCallback

/**
 * A step of the after-pay chain; reports to the callback when it is done.
 */
interface ITask {
    fun executeTask(callBack: ResultCallback<Void?, Void?>)
}
