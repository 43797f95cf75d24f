/*
 * Keeps translation lists in memory keyed by locale, and every access except toString is
 * synchronized on the instance.
 */
package com.ctrip.ibu.localization.shark.util

import androidx.collection.ArrayMap
import com.ctrip.ibu.localization.shark.component.entity.Translation

/**
模块名:   用来内存缓存国际化翻译数据
描   述:   通过内存类型的Map来进行存储，在应用被kill前生命周期都有效
 */
class I18nTranslationCache {
    private val cache = ArrayMap<String?, List<Translation>?>()

    @Synchronized
    fun product(local: String?, list: List<Translation>?) {
        cache[local] = list
    }

    /**
     * Reading removes the entry, so each stored list can be read once: a second consume for the
     * same locale returns null until product stores it again.
     */
    @Synchronized
    fun consume(local: String): List<Translation>? {
        return cache.remove(local)
    }

    @Synchronized
    fun clear() {
        cache.clear()
    }

    override fun toString(): String {
        return "I18nTranslationCache{" +
                "cache=" + cache +
                '}'.toString()
    }
}
