/*
 * Abstract half-screen picker that shows a list of T items with a tappable letter index strip
 * beside it. initContentView inflates the layout, attaches mChoiceAdapter to the list and wires
 * the item-click and index-touch listeners. Each onResume reloads data: readDataFromDB runs on a
 * background thread, then initPageData, initIndexLayout and initListLayout run on the UI thread.
 * Subclasses supply the data, the index labels and the mapping from an index entry to a list
 * position.
 */
package ctrip.android.pay.business.bankcard.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.adapter.ListChoiceAdapter
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.foundation.util.getColor
import ctrip.foundation.util.DeviceUtil

abstract class ListChoiceHalfScreenFragment<T> : PayBaseHalfScreenFragment() {
    private var mListView: ListView? = null

    /**
     * 完整的数据
     */
    protected var data: kotlin.collections.MutableList<T> = mutableListOf()

    /**
     * 索引数据
     */
    protected var indexData: kotlin.collections.MutableList<String> = mutableListOf()

    /**
     * 当前的选项
     */
    protected var currentModel: T? = null

    /***
     * 索引布局
     */
    protected var mIndexLayout: LinearLayout? = null

    /**
     * 顶部布局
     */
    protected var mTopLayout: LinearLayout? = null

    /**
     * Never created here, so a subclass must assign it in initTypeData; otherwise the list gets a
     * null adapter at content-view creation.
     */
    protected var mChoiceAdapter: ListChoiceAdapter<T>? = null

    /***
     * 回调监听
     */
    protected var listener: ChoiceListener<T>? = null

    /**
     * 顶部布局类型,0:不添加
     */
    protected var mTopLayoutType: Int = TOP_LAYOUT_NOTHING

    /**
     * When true, a tap closes the sheet; when false, the sheet stays open and the tapped item
     * becomes currentModel.
     */
    protected var mIsNeedDismiss: Boolean = true
    protected abstract fun initTypeData()
    protected abstract fun initTopLayout()
    protected abstract fun initListLayout()
    protected abstract fun initPageData()
    protected abstract fun processItemClick(model: T)
    protected abstract fun skipSearchPage()
    protected abstract fun readDataFromDB()
    protected abstract fun getPosByTouchIndex(index: Int): Int

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
    }

    override fun initPresenter() {
    }

    override fun initContentView(): View {
        // Runs before the adapter is read, so values set here, such as mChoiceAdapter, are in
        // place when the list is wired.
        initTypeData()
        val mContentView = View.inflate(context, R.layout.pay_custom_credit_card_select_layout, null)
        mTopLayout = mContentView.findViewById(R.id.pay_ll_card_list_layout)
        mIndexLayout = mContentView.findViewById(R.id.pay_ll_card_view_index)
        mListView = mContentView.findViewById(R.id.pay_ll_card_list_view)
        mListView!!.adapter = mChoiceAdapter
        mListView!!.onItemClickListener = itemClickListener
        mIndexLayout?.setOnTouchListener(indexTouchListener)
        initTopLayout()
        return mContentView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list and index are rebuilt each time the fragment returns
        // to the foreground.
        prepareData()
    }

    protected fun prepareData() {
        Thread(object : Runnable {
            override fun run() {
                // The read runs off the main thread; the view work is posted back to the UI thread
                // afterwards.
                readDataFromDB()
                // If the fragment is detached by the time loading finishes, the UI update is
                // dropped.
                if (activity == null) {
                    return
                }
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        initPageData()
                        initIndexLayout()
                        initListLayout()
                    }
                })
            }
        }).start()
    }

    protected open fun initIndexLayout() {
        // Zero height with weight 1 splits the strip evenly; with 20 labels, each gets a twentieth
        // of the height.
        val argsTextview = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f)
        // Clearing first keeps repeated resumes from stacking duplicate labels.
        mIndexLayout?.removeAllViews()
        val size = indexData.size
        if (size > 0) {
            val inflater = activity
            if (inflater == null) {
                return
            }
            for (i in 0 until size) {
                val conunt_city_index = TextView(inflater)
                conunt_city_index.text = indexData[i]
                conunt_city_index.gravity = Gravity.CENTER
                conunt_city_index.setTextColor(getColor(R.color.pay_color_515c68))
                conunt_city_index.textSize = resources.getDimension(R.dimen.text_size_city_list_index)
                conunt_city_index.layoutParams = argsTextview
                mIndexLayout?.addView(conunt_city_index)
            }
        }
    }

    private val itemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The position is used directly as an index into data, so adapter rows must be in the
            // same order as data.
            processItemClick(data[position])
            if (mIsNeedDismiss) {
                dismissSelf()
            } else {
                currentModel = data[position]
                // Refreshes the rows so they can reflect the new currentModel.
                mChoiceAdapter!!.notifyDataSetChanged()
            }
        }
    }

    private val indexTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    if (indexData.size > 0) {
                        var mLayoutHeight = v.height
                        // If the strip has not been laid out yet, its height is estimated from the
                        // window size in indexLayoutHeight.
                        if (mLayoutHeight <= 0) mLayoutHeight = indexLayoutHeight.toInt()
                        // 设置每个字母的高度
                        val indexHeight = mLayoutHeight / indexData.size
                        // 获得touch到的字母index
                        var touchIndex = (event.y / indexHeight).toInt()
                        // For example, with a height of 520 and 26 entries, each slot is 20
                        // pixels, so y=105 gives index 5; touches above or below the strip are
                        // clamped to the first or last entry.
                        if (touchIndex >= indexData.size) {
                            touchIndex = indexData.size - 1
                        } else if (touchIndex < 0) {
                            touchIndex = 0
                        }
                        // 获取字母对应的ListView 位置
                        var pos = getPosByTouchIndex(touchIndex)
                        // A negative result from the subclass mapping falls back to the top of the
                        // list.
                        if (pos < 0) pos = 0
                        mListView!!.setSelection(pos)
                    }
                }
            }
            // Every event is consumed, so the strip keeps receiving MOVE events while the finger
            // drags.
            return true
        }
    }

    override fun getContentHeight(): Int {
        return DeviceUtil.getPixelFromDip(510f)
    }

    /**
     * Window height minus the status bar, the title bar and one search bar height.
     */
    private val indexLayoutHeight: Float
        get() = (DeviceUtil.getWindowHeight().toFloat() - ResoucesUtils.getStatusBarHeight()
                - resources.getDimension(R.dimen.titlePreferredHeightNoShadow)
                - 1 * resources.getDimension(R.dimen.city_select_search_height))

    fun setOnChoiceListener(listener: ChoiceListener<T>) {
        this.listener = listener
    }

    interface ChoiceListener<T> {
        fun onChoiceListener(model: T)
    }

    companion object {
        /**
         * Marks that no top layout is added; it is the default for mTopLayoutType.
         */
        val TOP_LAYOUT_NOTHING = 0
    }
}
