package com.ctrip.ibu.localization.cfg

/**
 * Receives the traces and exceptions the localization library reports.
 */
interface LogIntercepter {
    fun trace(tag: String, data: Map<String, Any>?)

    fun boom(tag: String, e: Throwable?)

    fun boom(tag: String, e: Throwable?, extraData: Map<String, Any>?)

    fun report(tag: String, e: Throwable?)

    fun report(tag: String, e: Throwable?, extraData: Map<String, Any>?)
}
