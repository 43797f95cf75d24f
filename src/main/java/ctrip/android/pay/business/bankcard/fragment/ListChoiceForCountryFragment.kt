/*
 * Shows a half-screen list of countries grouped under first-letter label rows, with a letter index
 * beside it for jumping to a group. Country rows come from the list passed to newInstance or, when
 * that list is empty, from the payment database. readDataFromDB turns them into data with label
 * rows inserted, then derives indexData and mIndexPosMap from those labels. initListLayout hands
 * data to the adapter, initIndexLayout draws one TextView per index letter, and getPosByTouchIndex
 * maps a touched letter back to a row in data. Every method first asks ASMUtils.getInterface with
 * a key and its own number; when that returns an object, the call goes to its accessFunc and the
 * body below is skipped.
 */
package ctrip.android.pay.business.bankcard.fragment

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.adapter.CountryAdapter
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimension
import ctrip.android.pay.foundation.util.getDimensionPixelOffset

class ListChoiceForCountryFragment : ListChoiceHalfScreenFragment<CountryViewModel>() {

    /**
     * Holds the same list object the caller passed to newInstance. getCountriesData returns it
     * when it has entries, and otherwise refills it in place with rows read from the database, so
     * the caller's list also sees those rows.
     */
    private var mCountryCacheList: MutableList<CountryViewModel>? = null
    /**
     * Maps each label letter to its row index in data and is filled by initIndexData. It is only
     * created in newInstance, so the non-null assertions later rely on the fragment being built
     * there.
     */
    private var mIndexPosMap: MutableMap<String, Int>? = null

    /**
     * Set after the first full load so that repeat calls of readDataFromDB keep the lists already
     * built.
     */
    private var mIsDataLoaded = false

    companion object {
        fun newInstance(countryCacheList: MutableList<CountryViewModel>, isDirectClose: Boolean): ListChoiceForCountryFragment {
            return if (ASMUtils.getInterface("08e86474ab61025f6aeb4bbfae300b03", 1) != null) {
                ASMUtils.getInterface("08e86474ab61025f6aeb4bbfae300b03", 1).accessFunc(1, arrayOf(countryCacheList, isDirectClose), this) as ListChoiceForCountryFragment
            } else {
                val fragment = ListChoiceForCountryFragment()
                // data, indexData and the map start empty so that the clear() calls in
                // orderCountriesWithLabel and initIndexData have lists to work on.
                fragment.data = ArrayList()
                fragment.indexData = ArrayList()
                fragment.mIndexPosMap = HashMap()
                fragment.mCountryCacheList = countryCacheList
                fragment.mIsDirectClose = isDirectClose
                fragment
            }
        }
    }

    private fun getCountriesData(): MutableList<CountryViewModel> {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 1) != null) {
            return ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 1).accessFunc(1, arrayOf(), this) as MutableList<CountryViewModel>
        }
        // Stays empty, and is returned as such, when no database is available or the query throws.
        var countriesList: MutableList<CountryViewModel> = ArrayList()

        // step 1: 从缓存读取；如果有，直接返回
        if (mCountryCacheList != null && !mCountryCacheList!!.isNullOrEmpty()) {
            // Returned as is, without a database read.
            return mCountryCacheList!!
        }
        // step 2: 直接从DB读取
        val bindParams = HashMap<String, Any>()
        val appLang = 1;
        bindParams.put("language", appLang)

        try {
            // step 2.1: 直接读取
            val paydb = PaymentDBUtil.getPayDB()
            if (paydb != null) {
                // The query result is cast to ArrayList. Any exception in this block, including a
                // failed cast, is printed and the empty list is returned.
                countriesList = paydb.selectListByBindsParams("getAllCountriesByLanguage", CountryViewModel::class.java, bindParams)
                        as ArrayList<CountryViewModel>
                // 内存缓存最新数据
                mCountryCacheList?.run {
                    // Only runs when a cache list was given. That list was empty at this point, so
                    // it ends up holding exactly the rows just read.
                    clear()
                    addAll(countriesList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return countriesList
    }

    override fun initTypeData() {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 2) != null) {
            ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 2).accessFunc(2, arrayOf(), this)
            return
        }
        mTopLayoutType = TOP_LAYOUT_NOTHING
        // The adapter created here receives data in initListLayout.
        mChoiceAdapter = CountryAdapter()
        mIsNeedDismiss = false
    }

    override fun initPageData() {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 4) != null) {
            ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 4).accessFunc(4, arrayOf(), this)
            return
        }
    }

    @Synchronized
    override fun readDataFromDB() {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 3) != null) {
            ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 3).accessFunc(3, arrayOf(), this)
            return
        }
        // Because the method is synchronized and checks this flag, two callers cannot both build
        // the lists.
        if (mIsDataLoaded) return // 如果已经加载数据，直接返回；
        // Order matters here: orderCountriesWithLabel fills data, and initIndexData then reads
        // data to find the label rows.
        orderCountriesWithLabel(getCountriesData())
        initIndexData(data)
        mIsDataLoaded = true
    }

    override fun initListLayout() {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 5) != null) {
            ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 5).accessFunc(5, arrayOf(), this)
            return
        }
        mChoiceAdapter?.run {
            setData(data)
            notifyDataSetChanged()
        }
    }

    override fun processItemClick(model: CountryViewModel) {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 6) != null) {
            ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 6).accessFunc(6, arrayOf(model), this)
            return
        }
        // With no listener the click does nothing, not even closing the page.
        if (listener != null) {
            if (mIsDirectClose) {
                clickCloseIcon()
            } else {
                clickKeyBack()
            }
            // The page is closed first, then the listener receives the chosen country. It closes
            // through the close icon or the back action, matching the button that initView shows.
            listener!!.onChoiceListener(model)
        }
    }

    override fun skipSearchPage() {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 8) != null) {
            ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 8).accessFunc(8, arrayOf(), this)
            return
        }
        // do nothing
    }

    override fun getPosByTouchIndex(index: Int): Int {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 7) != null) {
            return ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 7).accessFunc(7, arrayOf(index), this) as Int
        }
        // Example: with indexData ["A","B"] and mIndexPosMap A→0, B→3, index 1 returns 3. An index
        // past the end returns -1.
        return when (index < indexData.size) {
            true -> mIndexPosMap!![indexData[index]]!!
            else -> -1
        }
    }

    override fun initTopLayout() {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 9) != null) {
            ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 9).accessFunc(9, arrayOf(), this)
            return
        }
        // 指定topLayout不显示;通过重写initTypeData()方法可看到mTopLayoutType=NOTHING
        mTopLayout?.visibility = View.GONE
    }

    /* 整合数据 */
    private fun orderCountriesWithLabel(countriesList: List<CountryViewModel>?) {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 10) != null) {
            ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 10).accessFunc(10, arrayOf(countriesList), this)
            return
        }
        // data is cleared before the empty check, so a null or empty input leaves the list empty.
        data.clear()
        if (countriesList.isNullOrEmpty()) return
        // 用于记录上一元素的首字母緩存
        var lastCacheLetter: String? = null;
        for (item in countriesList.indices) {
            val entity = countriesList.get(item)
            val letter =
                if (entity != null && !TextUtils.isEmpty(entity.CountryName)) entity.CountryName.substring(0, 1) else ""
            // The letter is compared only with the previous row's letter, ignoring case. Example:
            // Albania, algeria, Brazil gives [label "A", Albania, algeria, label "B", Brazil]. For
            // input not grouped by letter, such as Aruba, Brazil, Angola, a second "A" label
            // appears. A country with an empty name gets a label with an empty name.
            if (lastCacheLetter == null || !lastCacheLetter.equals(letter, ignoreCase = true)) {
                // 跟上一個元素的首字母不相等時，添加一個首字母标签项，否则不添加
                val countryLabel = CountryViewModel()
                countryLabel.CountryName = letter
                // type -1 marks a label row, and initIndexData looks for exactly this value.
                countryLabel.type = -1
                data.add(countryLabel)
                lastCacheLetter = letter
            }
            data.add(entity)
        }
    }

    /* 初始化右侧索引，*/
    private fun initIndexData(countriesList: List<CountryViewModel>) {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 11) != null) {
            ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 11).accessFunc(11, arrayOf(countriesList), this)
            return
        }
        // Both are rebuilt from scratch, so calling this again does not duplicate letters.
        indexData.clear()
        mIndexPosMap!!.clear()
        for (i in countriesList.indices) {
            val item = countriesList[i]
            if (item.type == -1) {
                indexData.add(item.CountryName)
                // If a letter has two label rows, indexData lists it twice and the map keeps the
                // later position.
                mIndexPosMap!![item.CountryName] = i
            }
        }
    }

    override fun initIndexLayout() {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 12) != null) {
            ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 12).accessFunc(12, arrayOf(), this)
            return
        }
        // Zero size with weight 1 gives every letter an equal share of the index layout's free
        // space.
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0, 1f
        )
        params.gravity = Gravity.CENTER_HORIZONTAL
        mIndexLayout?.removeAllViews()
        val paddingLeft = getDimensionPixelOffset(R.dimen.DP_20)
        val paddingRight = getDimensionPixelOffset(R.dimen.DP_5)
        mIndexLayout?.setPadding(paddingLeft, 0, paddingRight, 0)
        // No letter views are added when there are no labels or the fragment has no activity; the
        // layout is still cleared and padded.
        if (indexData.size > 0 && activity != null) {
            for (i in indexData.indices) {
                val tv = TextView(activity)
                tv.text = indexData[i]
                tv.setTextColor(getColor(R.color.color_079fde))
                tv.textSize = getDimension(R.dimen.text_size_city_list_index)
                tv.layoutParams = params
                mIndexLayout?.addView(tv)
            }
        }
    }

    override fun initView() {
        if (ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 13) != null) {
            ASMUtils.getInterface("81c8e4f4ea07ebaae84f20565c9ce556", 13).accessFunc(13, arrayOf(), this)
            return
        }
        super.initView()
        mRootView?.titleView?.run {
            setTitle(getString(R.string.pay_choose_country), ctrip.android.pay.foundation.R.color.pay_color_333333)
        }
        // Direct-close mode shows the close icon instead of back. This matches processItemClick,
        // which then calls clickCloseIcon rather than clickKeyBack.
        if (mIsDirectClose) {
            mRootView?.titleView?.setCloseSvgVisibility(View.VISIBLE)
            mRootView?.titleView?.setBackSvgShow(View.GONE)
        } else {
            mRootView?.titleView?.setCloseSvgVisibility(View.GONE)
            mRootView?.titleView?.setBackSvgShow(View.VISIBLE)
        }
        mRootView?.bottomView?.visibility = View.GONE

    }
}
