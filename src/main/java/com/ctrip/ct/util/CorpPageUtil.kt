/*
 * Builds a PageInfo that describes the page the user is on now, tagged as CRN or NATIVE.
 * getCurrentPageInfo reads the current activity from FoundationContextHolder. If that activity, or
 * one of its visible fragments, is a CRN page, the details come from the top entry of
 * CRNPageStack. Otherwise getNativePageInfo picks a BaseFragment that has a page code, or falls
 * back to the activity itself. Each method in the companion first asks ASMUtils.getInterface with
 * a fixed key and its own index. When that returns an object, that object's accessFunc result is
 * returned instead of running the method body.
 */
package com.ctrip.ct.util

import android.app.Activity
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.ctrip.ct.common.BaseFragment
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.reactnative.CRNBaseActivity
import ctrip.android.reactnative.CRNBaseFragment
import ctrip.foundation.FoundationContextHolder

class CorpPageUtil {
    /**
     * Two PageInfo objects are equal when their pageType and pageRef match. pageId, pageName and
     * page take no part in equals or hashCode, so pages that differ only in name still compare
     * equal.
     */
    class PageInfo(
        var pageType: PageType,
        var pageId: String,
        var pageRef: String,
        var pageName: String,
        var page: Any?
    ) {
        /**
         * Wraps the fastjson serialization of this object under a "pageInfo" key, giving text such
         * as {"pageInfo": {...}}.
         */
        override fun toString(): String {
            return "{\"pageInfo\": ${JSON.toJSONString(this)}}"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as PageInfo
            if (pageType != other.pageType) return false
            if (pageRef != other.pageRef) return false
            return true
        }

        /**
         * Uses the same two fields as equals, so equal objects always produce the same hash.
         */
        override fun hashCode(): Int {
            var result = pageType.hashCode()
            result = 31 * result + pageRef.hashCode()
            return result
        }
    }

    enum class PageType(var type: String) {
        NATIVE("native"), CRN("crn")
    }

    companion object {

        /**
         * 获取当前页面信息，优先识别CRN页面，否则返回原生页面信息
         */
        @JvmStatic
        fun getCurrentPageInfo(): PageInfo? {
            // When getInterface returns an object for this key and index 1, accessFunc(1, ...)
            // supplies the result and the lookup below is skipped. Each method below opens the
            // same way with its own index, from 2 to 5.
            val passArguments = ASMUtils.getInterface("65a2b622684c4507c83f211dfd1e1204", 1)
            if (passArguments != null) return passArguments.accessFunc(
                1,
                arrayOf<Any>(),
                this
            ) as PageInfo?
            val currentActivity = FoundationContextHolder.getCurrentActivity()
            // isCRN(null) is false, so a missing activity goes to the else branch, which finds no
            // fragments and returns null. A CRN activity whose CRNPageStack has no top entry also
            // yields null.
            if (isCRN(currentActivity)) {
                val crnTopCRNPageInfo = CRNPageStack.getTopCRNPageInfo()
                return crnTopCRNPageInfo?.run {
                    // Joins productName and pageName with a dot and treats null parts as empty.
                    // With both null the result is ".", which becomes null so the class name is
                    // used instead; productName "hotel" with a null pageName gives "hotel.".
                    val name =
                        ((productName ?: "") + "." + (pageName ?: "")).let { if (it == ".") null else it }
                    // pageId and pageRef fall back to the activity's hashCode string. The name
                    // falls back to the activity's canonical name, or to its simple name for
                    // classes that have no canonical name.
                    PageInfo(
                        PageType.CRN,
                        pageId ?: currentActivity.hashCode().toString(),
                        pageContextId ?: currentActivity.hashCode().toString(),
                        name ?: currentActivity.javaClass.canonicalName
                        ?: currentActivity.javaClass.simpleName,
                        null
                    )
                }
            } else {
                val visibleFragments = getVisibleFragmentsOfCurrentVisibleActivity()
                for (it in visibleFragments) {
                    // The first visible CRN fragment in list order decides the result. If
                    // CRNPageStack has no top entry, the method returns null without trying the
                    // native path.
                    if (isCRN(it)) {
                        val crnTopCRNPageInfo = CRNPageStack.getTopCRNPageInfo()
                        return crnTopCRNPageInfo?.run {
                            val name =
                                ((productName ?: "") + "." + (pageName ?: "")).let { if (it == ".") null else it }
                            // Inside run, it still names the loop's fragment, so the fallbacks use
                            // the fragment's hashCode and class name rather than the activity's.
                            PageInfo(
                                PageType.CRN,
                                pageId ?: it.hashCode().toString(),
                                pageContextId ?: it.hashCode().toString(),
                                name
                                    ?: it.javaClass.canonicalName ?: it.javaClass.simpleName,
                                null
                            )
                        }
                    }
                }
                // Reached only when neither the activity nor any visible fragment is CRN; a null
                // activity gives null.
                return currentActivity?.let { getNativePageInfo(it, visibleFragments) }
            }
        }

        /**
         * 当前顶级activity上面所有可见的v4Fragment或appFragment
         */
        @JvmStatic
        fun getVisibleFragmentsOfCurrentVisibleActivity(): List<Any> {
            val passArguments = ASMUtils.getInterface("65a2b622684c4507c83f211dfd1e1204", 2)
            if (passArguments != null) {
                return passArguments.accessFunc(2, arrayOf<Any>(), this) as List<Any>
            }
            val fragmentList = ArrayList<Any>()
            val currentActivity = FoundationContextHolder.getCurrentActivity()
            // With no current activity the list stays empty.
            currentActivity?.apply {
                when (this) {
                    is FragmentActivity -> {
                        val fragmentManager = this.supportFragmentManager
                        fragmentList.addAll(fragmentManager.fragments)
                    }
                    else -> {
                        // Activities that are not a FragmentActivity contribute fragments only on
                        // API 26 or higher; below that the result is empty.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val fragmentManager =
                                this.fragmentManager // android.app.FragmentManager.getFragments 需要 API 26
                            fragmentList.addAll(fragmentManager.fragments)
                        }
                    }
                }
            }
            // Keeps only fragments of either class whose isVisible is true; any other object in
            // the list passes through unfiltered.
            return fragmentList.filter {
                when (it) {
                    is Fragment -> it.isVisible
                    is android.app.Fragment -> it.isVisible
                    else -> true
                }
            }
        }

        /**
         * CRN类型页面判断
         */
        @JvmStatic
        fun isCRN(page: Any?): Boolean {
            val passArguments = ASMUtils.getInterface("65a2b622684c4507c83f211dfd1e1204", 3)
            if (passArguments != null) return passArguments.accessFunc(
                3,
                arrayOf(page),
                this
            ) as Boolean
            // True only for instances, including subclasses, of CRNBaseActivity or
            // CRNBaseFragment; null gives false.
            return page is CRNBaseActivity || page is CRNBaseFragment
        }

        @JvmStatic
        fun getPageIdOfNativePage(other: Any): String {
            val passArguments = ASMUtils.getInterface("65a2b622684c4507c83f211dfd1e1204", 4)
            if (passArguments != null) return passArguments.accessFunc(
                4,
                arrayOf(other),
                this
            ) as String
            // Uses the page code of a BaseFragment or CtripBaseActivity unless that code is blank.
            // A blank code such as "  ", or any other kind of object, falls back to the object's
            // hashCode as a decimal string.
            return when (other) {
                is BaseFragment -> other.pageCode.takeIf { it.isNotBlank() } ?: other.hashCode()
                    .toString()
                is CtripBaseActivity -> other.pageCode.takeIf { it.isNotBlank() } ?: other.hashCode()
                    .toString()
                else -> other.hashCode().toString()
            }
        }

        private fun getNativePageInfo(activity: Activity, fragmentList: List<Any>): PageInfo? {
            val passArguments = ASMUtils.getInterface("65a2b622684c4507c83f211dfd1e1204", 5)
            if (passArguments != null) return passArguments.accessFunc(
                5,
                arrayOf(activity, fragmentList),
                this
            ) as PageInfo?
            if (activity.let { isCRN(it) }) {
                return null
            }
            // Walks the fragments in order. A CRN fragment met first ends the walk with null.
            // Otherwise the first BaseFragment with a non-blank pageCode wins, with that code as
            // pageId and its hashCode as pageRef.
            fragmentList.forEach {
                if (isCRN(it)) {
                    return null
                }
                if (it is BaseFragment) {
                    if (it.pageCode.isNotBlank()) {
                        return PageInfo(
                            PageType.NATIVE,
                            it.pageCode,
                            it.hashCode().toString(),
                            it.javaClass.canonicalName ?: it.javaClass.simpleName,
                            it
                        )
                    }
                }
            }
            // Reached when no fragment qualifies, including when the list is empty, so the
            // activity itself describes the page; its id comes from getPageIdOfNativePage.
            return PageInfo(
                PageType.NATIVE,
                activity.let { getPageIdOfNativePage(it) },
                activity.hashCode().toString(),
                activity.javaClass.canonicalName ?: activity.javaClass.simpleName,
                activity
            )
        }
    }
}
