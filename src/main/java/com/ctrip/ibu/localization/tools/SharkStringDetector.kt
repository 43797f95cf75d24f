/*
 * Watches an application's activities and scans their on-screen TextViews for text the caller's
 * DetectorConfig matches, reporting each string once per page identifier. init registers lifecycle
 * callbacks; each activity that is created while the detector is enabled and that is not ignored
 * gets two listeners. A global-layout listener scans the decor view, and on API 18+ a focus
 * listener scans the last window root when focus is lost. Scans run only while the activity is not
 * paused and while the callbacks object that added the listener is still the registered one.
 * Matches are gathered by a recursive walk and passed to onStringDetected, optionally with a
 * screenshot.
 */
package com.ctrip.ibu.localization.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import com.miderel.patchdispatcher.ASMUtils

object SharkStringDetector {
    /**
     * The application the callbacks were registered on, kept so stop() can unregister them.
     */
    private var app: Application? = null
    /**
     * The active registration; listeners compare their owner against it by identity, so clearing
     * or replacing it silences every listener added under an earlier registration.
     */
    private var callbacks: Application.ActivityLifecycleCallbacks? = null

    @JvmStatic
    fun stop() {
        // Every method body in this file starts this way: when ASMUtils.getInterface returns a
        // handler for the key and index, accessFunc runs with the arguments and the rest of the
        // body is skipped.
        if (ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 1) != null) {
            ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 1).accessFunc(1, arrayOf(), null)
            return
        }
        // Listeners already attached to view trees stay attached; they stop scanning because
        // callbacks no longer matches their owner.
        app?.unregisterActivityLifecycleCallbacks(callbacks)
        callbacks = null
    }

    /**
     * pageSets and resumedStates are local to each call, so every init starts with empty
     * deduplication sets and pause flags, shared by all activities of that registration.
     */
    @JvmStatic
    fun init(application: Application, detectorConfig: DetectorConfig) {
        if (ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 2) != null) {
            ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 2).accessFunc(2, arrayOf(application, detectorConfig), null)
            return
        }
        // Each scan reads the current screen size for its bounds.

        val pageSets = HashMap<String, HashSet<String>>()
        // true while the activity is paused
        val resumedStates = HashMap<Int, Boolean>()
        this.app = application
        this.callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                if (ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 4) != null) {
                    ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 4).accessFunc(4, arrayOf(activity), this)
                    return
                }
                // Keys are instance hash codes; a missing entry, as before the first resume,
                // counts as not paused because every check compares against true.
                resumedStates[activity.hashCode()] = true
            }

            override fun onActivityResumed(activity: Activity) {
                if (ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 1) != null) {
                    ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 1).accessFunc(1, arrayOf(activity), this)
                    return
                }
                // Clearing the flag lets both listeners scan again.
                resumedStates[activity.hashCode()] = false
            }

            // Started, stopped and save-state events have no local behaviour.
            override fun onActivityStarted(activity: Activity) {
                if (ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 7) != null) {
                    ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 7).accessFunc(7, arrayOf(activity), this)
                    return
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 2) != null) {
                    ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 2).accessFunc(2, arrayOf(activity), this)
                    return
                }
                if (activity == null) return
                // Dropping the entry keeps the map from growing with finished activities; pageSets
                // is left alone, so strings already reported for that page stay deduplicated.
                resumedStates.remove(activity.hashCode())
            }

            override fun onActivityStopped(activity: Activity) {
                if (ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 6) != null) {
                    ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 6).accessFunc(6, arrayOf(activity), this)
                    return
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 3) != null) {
                    ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 3).accessFunc(3, arrayOf(activity, savedInstanceState), this)
                    return
                }
                // The enabled check happens once, at creation: an activity created while the
                // detector is disabled never gets listeners, even if the config is enabled later.
                if (activity == null || !detectorConfig.isDetectorEnabled()) {
                    return
                }
                val ignored = detectorConfig.ignoredPageIdentifiers()
                if (ignored != null) {
                    if (ignored.contains(detectorConfig.getPageIdentifier(activity))) {
                        return
                    }
                }
                // Activities with the same page identifier share one set; with the default
                // identifier, two instances of the same activity class report a given string only
                // once between them.
                if (pageSets[detectorConfig.getPageIdentifier(activity)] == null) {
                    pageSets[detectorConfig.getPageIdentifier(activity)] = HashSet()
                }

                val set = pageSets[detectorConfig.getPageIdentifier(activity)]!!
                // owner is the callbacks object itself; both listeners compare it with callbacks
                // to tell whether their registration is still current.
                val owner = this
                // This fires after every layout pass and is never removed, so a tree may be walked
                // many times; the shared set stops repeats from being reported.
                activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (ASMUtils.getInterface("c9173483ed0c7fe5eadb6bed2b145a42", 1) != null) {
                            ASMUtils.getInterface("c9173483ed0c7fe5eadb6bed2b145a42", 1).accessFunc(1, arrayOf(), this)
                            return
                        }
                        if (callbacks === owner && resumedStates[activity.hashCode()] != true) {
                            findAllTextView(activity, activity.window.decorView, detectorConfig, set, Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
                        }
                    }
                })
                // becomes true after the second frame has been drawn
                var frameReady = false
                // The inner callback is posted only from inside the outer one, which delays
                // frameReady by one more frame; until then, focus losses are ignored.
                Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
                    override fun doFrame(frameTimeNanos: Long) {
                        if (ASMUtils.getInterface("cd2f458050cb406432bc98bab1bf390c", 1) != null) {
                            ASMUtils.getInterface("cd2f458050cb406432bc98bab1bf390c", 1).accessFunc(1, arrayOf(frameTimeNanos), this)
                            return
                        }
                        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
                            override fun doFrame(frameTimeNanos: Long) {
                                if (ASMUtils.getInterface("ddf4e8a8d93f2c19762474bb5a8a5107", 1) != null) {
                                    ASMUtils.getInterface("ddf4e8a8d93f2c19762474bb5a8a5107", 1).accessFunc(1, arrayOf(frameTimeNanos), this)
                                    return
                                }
                                frameReady = true
                            }
                        })
                    }
                })
                // OnWindowFocusChangeListener needs API 18 (JELLY_BEAN_MR2); on older versions
                // only the layout scan runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    activity.window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                        override fun onWindowFocusChanged(hasFocus: Boolean) {
                            if (ASMUtils.getInterface("0957fe32a860de9216e0b572fb6a1d56", 1) != null) {
                                ASMUtils.getInterface("0957fe32a860de9216e0b572fb6a1d56", 1).accessFunc(1, arrayOf(if (hasFocus) 1.toByte() else 0.toByte()), this)
                                return
                            }
                            // A scan needs this window to have lost focus, frameReady to be true,
                            // the activity not to be paused and the registration to be current.
                            if (callbacks === owner && !hasFocus && frameReady && resumedStates[activity.hashCode()] != true) {
                                // The last window root is scanned instead of the decor view, so a
                                // window added above the activity is checked; matches still go to
                                // this activity's page set and callback.
                                val topView = getTopView()
                                if (topView != null) {
                                    findAllTextView(activity, topView, detectorConfig, set, Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
                                }
                            }
                        }
                    })
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                if (ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 5) != null) {
                    ASMUtils.getInterface("2cf8f23a8a51428f213f17359136382c", 5).accessFunc(5, arrayOf(activity, outState), this)
                    return
                }
            }
        }
        // Only activities created after this call get listeners; activities that already exist are
        // not scanned.
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * Collects new matches from the subtree into a fresh list and reports them in one call, or not
     * at all when the list is empty. Strings enter set during the walk, before reporting, so they
     * are not reported again even if the callback fails.
     */
    @JvmStatic
    private fun findAllTextView(activity: Activity, view: View, detectorConfig: DetectorConfig, set: HashSet<String>, screenWidth: Int, screenHeight: Int) {
        if (ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 3) != null) {
            ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 3).accessFunc(3, arrayOf(activity, view, detectorConfig, set, screenWidth, screenHeight), null)
            return
        }
        val strings = ArrayList<String>()
        findAllTextViewInner(view, detectorConfig, set, strings, screenWidth, screenHeight)
        if (strings.size > 0) {
            if (detectorConfig.takeScreenShotIfDetected()) {
                // The capture is deferred with view.post and runs later on the main thread, so the
                // bitmap shows the view as it is drawn at that moment.
                view.post(object : Runnable {
                    override fun run() {
                        if (ASMUtils.getInterface("0dd3dd4302ee6da774bddbdfbfd0ed0b", 1) != null) {
                            ASMUtils.getInterface("0dd3dd4302ee6da774bddbdfbfd0ed0b", 1).accessFunc(1, arrayOf(), this)
                            return
                        }
                        // Only this view's own area is drawn, at its own size; for a window root
                        // that is the whole window, not the whole screen.
                        val bmp = ScreenShotHelper.captureScreen(view)
                        detectorConfig.onStringDetected(activity, strings, bmp)
                    }
                })
            } else {
                detectorConfig.onStringDetected(activity, strings, null)
            }
        }
    }

    /**
     * Depth-first walk: a ViewGroup is entered only if it is shown and on screen, so a hidden
     * subtree is skipped as a whole; views that are neither ViewGroups nor TextViews are ignored.
     */
    @JvmStatic
    private fun findAllTextViewInner(view: View, detectorConfig: DetectorConfig, set: HashSet<String>, stringList: ArrayList<String>, screenWidth: Int, screenHeight: Int) {
        if (ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 4) != null) {
            ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 4).accessFunc(4, arrayOf(view, detectorConfig, set, stringList, screenWidth, screenHeight), null)
            return
        }
        // Each recursive call has its own try block, so an exception while checking one view is
        // printed and skips only that view's subtree; its siblings are still visited.
        try {
            if (view is ViewGroup && isVisibleOnScreen(view, screenWidth, screenHeight)) {
                val childCount = view.childCount
                for (i in 0 until childCount) {
                    val child = view.getChildAt(i)
                    findAllTextViewInner(child, detectorConfig, set, stringList, screenWidth, screenHeight)
                }
            } else if (view is TextView && isVisibleOnScreen(view, screenWidth, screenHeight)) {
                val text = view.text.toString()
                // Checking set first avoids calling isMatched again for text already reported on
                // this page; for example, with ChineseStringRule as the matcher, "中文" is added on
                // the first scan and skipped on every later scan.
                if (!set.contains(text) && detectorConfig.isMatched(text)) {
                    set.add(text)
                    stringList.add(text)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A view is visible here when isShown holds, meaning it and its ancestors are VISIBLE and
     * attached, and its global visible rectangle overlaps the screen. Example: on a 1080x1920
     * screen, (0,1900,1080,2100) intersects, but (0,2000,1080,2100) does not.
     */
    private fun isVisibleOnScreen(view: View, screenWidth: Int, screenHeight: Int): Boolean {
        if (ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 5) != null) {
            return ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 5).accessFunc(5, arrayOf(view, screenWidth, screenHeight), this) as Boolean
        }
        if (!view.isShown) {
            return false
        }
        val r = Rect()
        view.getGlobalVisibleRect(r)
        return r.intersect(Rect(0, 0, screenWidth, screenHeight))
    }


    /**
     * Any Throwable from the reflective calls, such as a missing or restricted hidden method, is
     * swallowed; the roots collected before the failure are kept, which may be none.
     */
    @JvmStatic
    @SuppressLint("PrivateApi")
    private fun getTopView(): View? {
        if (ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 6) != null) {
            return ASMUtils.getInterface("916f70bf42e04a043a780da27f14df2d", 6).accessFunc(6, arrayOf(), null) as View?
        }
        val views: MutableList<View> = mutableListOf()
        // Collects all window root views through the hidden WindowManagerGlobal API
        try {
            val windowManagerClz = Class.forName("android.view.WindowManagerGlobal")
            val windowManagerGlobal = windowManagerClz.getMethod("getInstance").invoke(null)
            val rootsField = windowManagerClz.getMethod("getViewRootNames")
            val instanceField = windowManagerClz.getMethod("getRootView", String::class.java)
            val roots = rootsField.invoke(windowManagerGlobal) as Array<*>
            for (p in roots) {
                val view = instanceField.invoke(windowManagerGlobal, p) as View
                views.add(view)
            }
        } catch (error: Throwable) {
        }
        // The last root in the order returned by getViewRootNames is taken as the top view; with
        // no roots the result is null and the focus scan is skipped.
        return views.lastOrNull()
    }

    /**
     * The caller's policy. isDetectorEnabled and ignoredPageIdentifiers are read once per activity
     * creation, and isMatched is called for each visible text not already in the page's set.
     * getPageIdentifier is called several times per creation, so it must return the same value for
     * the same activity each time.
     */
    interface DetectorConfig {
        fun takeScreenShotIfDetected(): Boolean
        /**
         * strings holds only text not reported before for that page; screenShot is null unless
         * takeScreenShotIfDetected returned true. Calls come from view callbacks on the UI thread.
         */
        fun onStringDetected(activity: Activity, strings: List<String>, screenShot: Bitmap?)
        fun ignoredPageIdentifiers(): List<String>? {
            if (ASMUtils.getInterface("a92de570cc3a511dfda69e03f07c2ad0", 1) != null) {
                @Suppress("UNCHECKED_CAST")
                return ASMUtils.getInterface("a92de570cc3a511dfda69e03f07c2ad0", 1).accessFunc(1, arrayOf(this), null) as List<String>?
            }
            // The default null means no page is skipped.
            return null
        }

        fun getPageIdentifier(activity: Activity): String {
            if (ASMUtils.getInterface("a92de570cc3a511dfda69e03f07c2ad0", 2) != null) {
                return ASMUtils.getInterface("a92de570cc3a511dfda69e03f07c2ad0", 2).accessFunc(2, arrayOf(this, activity), null) as String
            }
            // By default the key is the class's simple name, so same-named activity classes in
            // different packages share one deduplication set.
            return activity.javaClass.simpleName
        }

        fun isDetectorEnabled(): Boolean
        fun isMatched(str: String): Boolean
    }
}
