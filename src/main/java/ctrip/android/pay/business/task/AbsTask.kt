/*
 * Base for tasks linked one after another through setNextTask, where executeTask stores the shared
 * callback and passes it down the chain. A synchronous task moves on at once, while an
 * asynchronous one must call proceedToNext or handleFailure itself when its work ends. The chain
 * reports Result(0) when the last task proceeds and Result(-1) when a failure stops it. Every
 * member first asks ASMUtils.getInterface for a handler under this class key and its own index,
 * and if one is returned, hands the call to it and skips its own body.
 */
package ctrip.android.pay.business.task

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback

/**
 * @description 任务基类
 */
abstract class AbsTask(private val mContext: FragmentActivity?, private val mBundle: Bundle?, private val mCacheBean: PayBaseCacheBean?):ITask {

    /**
     * Set by executeTask and handed unchanged to each later task, so the whole chain reports
     * through one callback.
     */
    private var callBack: ResultCallback<Void?, Void?>? = null

    private var nextTask: AbsTask? = null

    protected val context: FragmentActivity? get() {
        return if (ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 5) != null)
         ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 5)
             .accessFunc(5, arrayOf<Any?>(), this) as FragmentActivity? else mContext
    }

    protected val bundle: Bundle? get() {
        return if (ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 6) != null)
         ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 6)
             .accessFunc(6, arrayOf<Any?>(), this) as Bundle? else mBundle
    }

    protected val cacheBean: PayBaseCacheBean? get() {
        return if (ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 7) != null)
         ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 7)
             .accessFunc(7, arrayOf<Any?>(), this) as PayBaseCacheBean? else mCacheBean
    }

    /**
     * 是否是异步任务
     */
    protected abstract fun isAsyncTask(): Boolean

    /**
     * 任务是否失败
     */
    protected abstract fun isTaskFailed():Boolean

    /**
     * 继续执行下一个任务
     */
    protected fun proceedToNext(){
      if(ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 1) != null) {
          ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 1)
              .accessFunc(1, arrayOf<Any?>(), this)

          return
      }
        // At the end of the chain, success is reported with code 0; otherwise the next task starts
        // with the same callback, which executeTask must already have set.
        if (nextTask == null){
            callBack?.onResult(Result(0))
        }else{
            nextTask!!.executeTask(callBack!!)
        }
    }

    /**
     * 执行失败
     */
    protected fun handleFailure(){
        if(ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 2) != null) {
            ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 2)
                .accessFunc(2, arrayOf<Any?>(), this)

            return
        }
       // A failure ends the chain only when isTaskFailed returns true; otherwise the next task
       // runs as if this one had succeeded, and -1 is reported only when no next task exists.
       if (isTaskFailed()){
           callBack?.onResult(Result(-1))
           return
       }
       if (nextTask != null){
           nextTask?.executeTask(callBack!!)
           return
       }
       callBack?.onResult(Result(-1))
    }

    /**
     * 任务开始
     */
    override fun executeTask(callBack: ResultCallback<Void?, Void?>) {
        if(ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 3) != null) {
            ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 3)
                .accessFunc(3, arrayOf<Any?>(callBack), this)
            return
        }

        this.callBack = callBack
        // Asynchronous tasks stop here and must later call proceedToNext or handleFailure
        // themselves.
        if(!isAsyncTask()){
            proceedToNext()
        }
    }

    /**
     * 设置当前任务的下一个任务
     */
    fun setNextTask(nextTask: AbsTask?):AbsTask{
       return if (ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 4) != null)
         ASMUtils.getInterface("e96ff3b6f108c1de580c51afb1012bee", 4)
             .accessFunc(4, arrayOf<Any?>(nextTask), this) as AbsTask else (run {
           // Returns this task, not the next one, so a.setNextTask(b).setNextTask(c) replaces b
           // with c on a; a chain of three needs b.setNextTask(c) as a separate call.
           this.nextTask = nextTask

           this
       })
    }

}
