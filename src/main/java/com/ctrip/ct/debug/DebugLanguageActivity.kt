/*
 * A debug screen lists locale codes, lets the user tap one or type a new one, and makes it the
 * current locale. The list starts from a string set saved in shared preferences or, when none is
 * saved, from four built-in codes. Codes added through the confirm button are saved back as a set,
 * so they show again on the next visit. Both the list tap and the confirm button go through
 * updateLanguage, which sets the locale and then runs Shark.updateIncrement on a background
 * thread.
 */
package com.ctrip.ct.debug

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.util.SharedPrefUtils
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.model.IBULocale
import kotlinx.android.synthetic.main.activity_debug_switch_language.*

class DebugLanguageActivity: BaseCorpActivity() {
    private lateinit var mSharePref: SharedPreferences//语言缓存

    //一个本地的语言数据源
    private lateinit var dataSource : MutableList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_switch_language)
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mSharePref =
            SharedPrefUtils.getSharedPreferences(
                LANGUAGE_PREF_NAME
            )

        // A saved set, if present, replaces the built-in codes entirely. Because entries are
        // stored as a set, their order after reopening follows the set's iteration order, not the
        // order they were added.
        dataSource = if (null != SharedPrefUtils.getStringSet(
                mSharePref, LANGUAGE_KEY, null)) {
            SharedPrefUtils.getStringSet(
                mSharePref, LANGUAGE_KEY, null)?.toMutableList() // 取到缓存数据
                ?: initDataSource().toMutableList()
        } else {
            initDataSource().toMutableList()
        }

        // The adapter is given dataSource itself, so adding to that list and calling
        // notifyDataSetChanged makes new codes appear.
        list_language.adapter = ArrayAdapter(mContext,
            R.layout.switch_url_item,
            dataSource)

        list_language.onItemClickListener =
            object: AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?, position: Int,
                    id: Long) {

                    // The cast holds because an ArrayAdapter built with only a layout id needs
                    // that row layout to be a TextView.
                    val selectedLanguage = (view as TextView).text.toString()
                    // 修改当前语言
                    updateLanguage(selectedLanguage)
                    Toast.makeText(this@DebugLanguageActivity, "切换语言成功",
                        Toast.LENGTH_SHORT).show()
                    current_language.text = "当前选择语言: $selectedLanguage"
                }
        }
        // 输入语言格式正确且不在数据源中则加入并切换，否则弹Toast
        btn_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val ret = et_language.text
                ret?.let {
                    // A well-formed code already in the list, such as "zh_CN", is also rejected
                    // and still shows the format-error toast.
                    if (LocaleUtil.isISOLocaleFormat(ret.toString()) && !dataSource.contains(ret.toString())) {
                        dataSource.add(ret.toString())
                        list_language.adapter.let {
                            (it as ArrayAdapter<*>).notifyDataSetChanged()
                            current_language.text = "当前选择语言: $ret"
                            // The whole list is saved, including the built-in codes, since the
                            // saved set later replaces the defaults.
                            updateLanguage(ret.toString())
                            // 缓存该纪录到sp用以页面下次进入的初始化
                            SharedPrefUtils.putStingSet(
                                mSharePref, LANGUAGE_KEY,
                                dataSource.toMutableSet()
                            )
                        }
                    } else {
                        Toast.makeText(mContext,
                            "输入格式错误", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    private fun initDataSource(): Array<String> {
        return arrayOf("zh_CN", "zh_HK", "zh_TW", "en_US")
    }

    private fun updateLanguage(lan : String) {
        val locale = IBULocale()
        locale.setLocale(lan)
        IBULocaleManager.getInstance().setCurrentLocale(locale)
        // Shark.updateIncrement is kept off the main thread; the locale itself is already switched
        // before this runs.
        ThreadUtils.runOnBackgroundThread(Runnable {
            Shark.updateIncrement()
        })
    }

    companion object {
        private const val LANGUAGE_PREF_NAME = "cached_language"
        private const val LANGUAGE_KEY = "cached_language_key"
    }
}
