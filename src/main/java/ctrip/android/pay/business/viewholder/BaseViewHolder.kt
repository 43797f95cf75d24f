/*
 * Inflates a ViewStub once, keeps the inflated view as the root, and passes it to the subclass's
 * initViews; subclasses also supply refreshView. The inflated flag is the shared state:
 * initRootView sets it through the stub's inflate listener and checks it first on any later call.
 * Each method first asks ASMUtils.getInterface for a handler under a fixed key and its own index;
 * if one is returned, the call goes to that handler's accessFunc and the local body is skipped.
 */
package ctrip.android.pay.business.viewholder

import android.view.View
import android.view.ViewStub
import com.miderel.patchdispatcher.ASMUtils

abstract class BaseViewHolder(private val mViewStub: ViewStub?) {
    /**
     * Becomes true when the stub's inflate listener calls setInflate(true); subclasses may also
     * change it, since setInflate is protected.
     */
    private var inflated = false
    private var rootView: View? = null

    /**
     * 设置是否已实例化
     */
    protected fun setInflate(isInflate: Boolean) {
        if (ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70",2)!=null){
            // The Boolean goes to the handler as a Byte: 1 for true, 0 for false.
            ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70",2).accessFunc(2, arrayOf<Any?>((if (isInflate) 1 else 0).toByte()),this)

        }else{
            this.inflated = isInflate
        }
    }

    /**
     * 判断是否实例化了
     */
    protected fun isInflate(): Boolean {
        if (ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70",1)!=null){
            return ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70",1).accessFunc(1, arrayOf(), this) as Boolean

        }else{
            return this.inflated
        }
    }

    fun initRootView(){
        if (ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70",3)!=null){
            ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70",3).accessFunc(3, arrayOf(), this)

        }else{
            // ViewStub.inflate throws if the stub has already been replaced in its parent, so a
            // second call must stop here.
            if (inflated) {
                return
            }
            // The listener is registered before inflate() because ViewStub calls it during
            // inflate(), which marks the holder as inflated.
            mViewStub?.setOnInflateListener(object : ViewStub.OnInflateListener{
                override fun onInflate(stub: ViewStub?, view: View?) {
                    if (ASMUtils.getInterface("0266610f2e4a88f3451f4fd1fb01ec73",1)!=null){
                        ASMUtils.getInterface("0266610f2e4a88f3451f4fd1fb01ec73",1).accessFunc(1, arrayOf(stub,view),this)

                    }else{
                        setInflate(true)
                    }
                }
            })
            // If mViewStub is null, rootView stays null, inflated stays false, and initViews still
            // runs with null.
            rootView = mViewStub?.inflate()
            initViews(rootView)
        }
    }

    /**
     * 获取根view
     */
    fun getRootView(): View? {
        if (ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70",4)!=null){
            return ASMUtils.getInterface("2ca01086a18b8a1e2ff4ae4acb19eb70",4).accessFunc(4, arrayOf(), this) as View?

        }else{
            return rootView
        }
    }

    /**
     * 初始化view
     */
    abstract fun initViews(rootView: View?)

    /**
     * 刷新view
     */
    abstract fun refreshView()
}
