/*
 * Points a Bundle and an Intent's extras at the class loader of the given class, so parcelled
 * values of that class can be read back; null arguments are skipped.
 */
package ctrip.android.pay.business.utils

import android.content.Intent
import android.os.Bundle

fun <T> initIntentClassLoader(intent: Intent?, bundle: Bundle?, clazz: Class<T>) {
    bundle?.classLoader = clazz.classLoader
    intent?.setExtrasClassLoader(clazz.classLoader)
}

fun <T> initBundleClassLoader(bundle: Bundle?, clazz: Class<T>) {
    bundle?.classLoader = clazz.classLoader
}
