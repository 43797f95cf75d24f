/*
 * Keeps a single shared tracker that measures when an Activity's page has finished rendering,
 * keeping one WatchEntry per Activity keyed by the Activity's hashCode. startWatch marks the
 * Activity as watched, picks the page type from the registered H5 and CRN class sets, arms a 15000
 * ms timeout, and chooses between a pixel scan by UIWatchExecutor and a content scan of the view
 * tree. The content scan walks the decor view topmost-first, skips children hidden behind opaque
 * siblings, and reposts itself every 60 ms until enough text or a direct-show view appears. Every
 * ending path, whether scan success, load failure, the user leaving or the timeout, goes through
 * finishEntry. finishEntry reports an entry to the WatchCallback once and then clears its watching
 * flag.
 */
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 视图检测
 */
public class Watch {
    public static final String TAG = "CTUIWatch";
    private static final Watch instance = new Watch();
    /**
     * When true, extra diagnostic output is wanted. It is a public mutable static, so any caller
     * can switch it at runtime.
     */
    public static boolean DEBUG = false;
    /**
     * A content scan with no direct-show hit finishes once at least this many qualifying text
     * views are found. With fewer, it retries.
     */
    private static final int minTextViewsCount = 2;
    private static final int middleTextViewsCount = 5;
    /**
     * Upper bound for collected text views. Reaching it makes the tree walk stop early and return
     * true.
     */
    private static final int maxTextViewsCount = 5;
    /**
     * H5 and CRN base classes used by getPageType. They may stay null, and then no page is typed
     * as that kind.
     */
    static Set<Class> h5Classes;
    static Set<Class> crnClasses;
    /**
     * View classes that count as content by themselves. Matching is by exact runtime class, not by
     * subclass.
     */
    public static List<Class> directShowViewClass = new ArrayList<>();


    private Watch() {
    }

    /**
     * Lets a host report a custom drawing order for a group's child. Returning null aborts the
     * scan of that group, and a thrown exception falls back to the child index.
     */
    public interface ReOrderProvider {
        Integer getReOrder(ViewGroup hackGroup, int index);
    }


    void addBlackList(Set<String> blackList) {
        if (blackList != null) {
            watchBlackList.addAll(blackList);
        }
    }

    private static ReOrderProvider reOrderProvider;

    public static void setReOrderProvider(ReOrderProvider provider) {
        reOrderProvider = provider;
    }

    static Watch getInstance() {
        return instance;
    }

    /**
     * Hash codes of Activities whose watch is in progress. startWatch adds a hash, and finishEntry
     * removes it, which also stops the content-scan retry loop.
     */
    static Set<Integer> watchingActivityHashes = new HashSet<>();

    public static boolean isWatching(Activity activity) {
        if (watchingActivityHashes.contains(activity.hashCode())) {
            LogUtil.i(TAG, activity.getClass().getName() + " is watching");
            return true;
        }
        return false;
    }

    void setWatching(int taskHash, boolean watching) {
        if (watching) {
            watchingActivityHashes.add(taskHash);
        } else {
            watchingActivityHashes.remove(taskHash);
        }
    }

    private WatchEntryCollector collector = new WatchEntryCollector();

    private final HashSet<String> watchBlackList = new HashSet<>();


    /**
     * Does nothing for Activities annotated UIWatchIgnore or ones already watched. With isEntry
     * true, the Activity stays marked as watching after its page type is recorded, but no timeout
     * or scan starts.
     */
    void startWatch(Activity activity, boolean isEntry, boolean isCrnLoadSuccess, boolean newRequestHadJs,
                    boolean newRequestHadCrn, CTUIWatch.StartWatchCallback callback) {

        if (activity.getClass().isAnnotationPresent(UIWatchIgnore.class)) {
            LogUtil.i(TAG, activity.getClass().getName() + " is UIWatchIgnore");
            return;
        }

        if (isWatching(activity)) {
            LogUtil.i(TAG, activity.getClass().getName() + " is watching");
            return;
        }

        setWatching(activity.hashCode(), true);

        String pageType = getPageType(activity.getClass());

        WatchEntry entry = collector.get(activity.hashCode());
        entry.setPageType(pageType);
        entry.setLogRenderSender(null);
        if (isEntry) {
            return;
        }

        if (handle != null) {
            handle.startCheck();
        }

        //  交互超时
        entry.cancelTimeout();
        entry.scheduleTimeout(15000L, new TimeoutCheck(activity, executor));
        // H5 pages, and CRN pages whose load did not succeed, are checked by pixels. For example,
        // a CRN page with isCrnLoadSuccess false gives pixelScan true. jsScan is tested first, so
        // an H5 page with newRequestHadCrn takes the JS branch instead.
        boolean pixelScan = StringUtil.equalsIgnoreCase(pageType, "H5") ||
                (StringUtil.equalsIgnoreCase(pageType, "CRN") && !isCrnLoadSuccess);
        boolean jsScan = StringUtil.equalsIgnoreCase(pageType, "H5") && newRequestHadCrn;

        if (callback != null) {
            callback.startWatch();
        }

        if (jsScan) {
            scanWithJS();
        } else if (pixelScan) {
            scanWithPix(activity);
        } else {
            scanWithContent(entry, activity, newRequestHadJs, isCrnLoadSuccess);
        }
    }

    /**
     * Registers a one-shot global-layout listener. It removes itself inside its first callback, so
     * executor.startWatch runs once per call, after the next layout pass.
     */
    public void scanWithPix(final Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                executor.startWatch(activity);
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    //基于内容检查loading
    public void scanWithContent(final WatchEntry entry, final Activity activity, final boolean newRequestHadJs,
                                final boolean isCrnLoadSuccess) {

        // The scan area is computed once, before the runnable is created, and is reused on every
        // retry.
        final Rect scanRect = getScanRect(entry);
        Runnable mPostAction = new Runnable() {
            @Override
            public void run() {
                // The loop ends as soon as finishEntry has removed the hash, or when the entry is
                // marked as custom watched.
                if (watchingActivityHashes.contains(activity.hashCode()) && !entry.isCustomWatch()) {
                    //收集页面上的文本
                    List<TextView> textViews = new ArrayList<>();
                    List<View> directViews = new ArrayList<>();

                    getInstance().incrementCheckTimes(activity.hashCode());
                    boolean hasMore = findTextViewWithText(scanRect,
                            activity.getWindow().getDecorView(), textViews, directViews);

                    setViewsCount(activity.hashCode(), textViews.size(), directViews.size());

                    //扫描到的文本
                    if (textViews.size() > 0) {
                        Map<String, String> params = new HashMap<>();
                        StringBuilder scanTexts = new StringBuilder();
                        for (TextView textView : textViews) {
                            // Each text is cut to 10 characters and followed by the separator. For
                            // example, "HelloWorld!!" contributes "HelloWorld_,_".
                            scanTexts.append(filter(textView.getText().toString()));
                            scanTexts.append("_,_");
                        }
                        String scanTextsStr = scanTexts.toString();
                        LogUtil.i(TAG, "scanTextViews:" + scanTextsStr);
                        params.put("scanTexts", scanTextsStr);
                        entry.setExtParams(params);
                    }
                    //重新扫描条件
                    if (!hasMore && textViews.size() < minTextViewsCount) {
                        ThreadUtils.postDelayed(this, 60);
                    } else {
                        //自定义附加属性
                        if (activity instanceof CTUIWatchInfoProvider) {
                            entry.setExtParams(((CTUIWatchInfoProvider) activity).getWatchPageExtUserInfo());
                        }
                        getInstance().finishEntry(activity.hashCode());
                    }
                }
            }
        };

        // With newRequestHadJs, the first draw is timestamped by a draw listener. The scan is
        // delayed until after a decor-view post and a second ThreadUtils post, so it runs after
        // the view's queued work.
        if (newRequestHadJs) {
            ViewTreeObserver.OnDrawListener onDrawListener = new ViewTreeObserver.OnDrawListener() {

                @Override
                public void onDraw() {
                    //在draw里面做其他操作会抛异常
                    LogUtil.e(
                            "UIWatch",
                            "onDrawListener");
                    Watch.getInstance().markDrawTime(activity.hashCode());
                    // The listener is removed from a later posted task, using this captured
                    // reference, rather than from inside onDraw.
                    final ViewTreeObserver.OnDrawListener self = this;
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.getWindow().getDecorView()
                                    .getViewTreeObserver().removeOnDrawListener(self);
                        }
                    });
                }
            };
            activity.getWindow().getDecorView()
                    .getViewTreeObserver().addOnDrawListener(onDrawListener);
            activity.getWindow().getDecorView().post(new Runnable() {

                @Override
                public void run() {
                    ThreadUtils.post(new Runnable() {

                        @Override
                        public void run() {
                            // If the CRN load did not succeed, the entry is finished without
                            // scanning any text.
                            if (isCrnLoadSuccess) {
                                Watch.this.markPostAndDrawTime(activity.hashCode());
                                mPostAction.run();
                            } else {
                                Watch.getInstance().finishEntry(activity.hashCode());
                            }
                        }
                    });
                }
            });
        } else {
            ThreadUtils.post(mPostAction);
        }

    }

    /**
     * Builds a full-width band of the screen with top and bottom strips removed. The strips are
     * the entry's edge-ignore values multiplied by the screen height. Example: height 2000, top
     * 0.1, bottom 0.05 gives top 200 and bottom 1900.
     */
    public static Rect getScanRect(WatchEntry entry) {
        DisplayMetrics displayMetrics = FoundationContextHolder.getContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int topHeightRegion = (int) (screenHeight * entry.getEdgeIgnoreTop());
        int bottomHeightRegion = (int) (screenHeight * entry.getEdgeIgnoreBottom());

        Rect rect = new Rect();
        rect.top = topHeightRegion;
        rect.bottom = screenHeight - bottomHeightRegion;
        rect.left = 0;
        rect.right = screenWidth;
        return rect;
    }

    /**
     * Uses the view's global visible rectangle, so a view with no visible part gives an empty
     * rectangle, which does not intersect the band.
     */
    private boolean inRegion(Rect rect, View view) {
        Rect currentRect = new Rect();
        view.getGlobalVisibleRect(currentRect);
        return Rect.intersects(currentRect, rect);
    }

    private boolean inRegionAndShow(Rect rect, View view) {
        Rect currentRect = new Rect();
        view.getGlobalVisibleRect(currentRect);
        return Rect.intersects(currentRect, rect) && visible(view);
    }

    public static void addDirectShowViewClass(Class viewClass) {
        directShowViewClass.add(viewClass);
    }

    /**
     * Returns the children ordered by descending key, so the highest index (drawn last, on top)
     * comes first. Example: with no provider, three children are visited 2, 1, 0. Equal provider
     * keys overwrite each other, and the lower-index child, inserted later, wins. A null key
     * returns null for the whole group.
     */
    private Map<Integer, View> reOrderSubViews(ViewGroup hackGroup) {
        long start = System.currentTimeMillis();
        Map<Integer, View> treeMap = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return rhs.compareTo(lhs);
            }
        });

        for (int i = hackGroup.getChildCount() - 1; i >= 0; i--) {
            if (reOrderProvider != null) {
                Integer newOrder;
                try {
                    newOrder = reOrderProvider.getReOrder(hackGroup, i);
                } catch (Exception e) {
                    newOrder = i;
                }
                if (newOrder == null) {
                    return null;
                }
                treeMap.put(newOrder, hackGroup.getChildAt(i));
            } else {
                treeMap.put(i, hackGroup.getChildAt(i));
            }
        }
        return treeMap;
    }


    /**
     * Depth-first search that fills textViews and directShowViews. It returns true when the caller
     * can stop: either maxTextViewsCount texts are collected or a direct-show view is found. A
     * subtree outside the band is not entered at all.
     */
    private boolean findTextViewWithText(Rect rect, View root,
                                         List<TextView> textViews, List<View> directShowViews) {
        if (!inRegion(rect, root)) {
            return false;
        }
        if (textViews.size() >= maxTextViewsCount) {
            return true;
        }
        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            String text = textView.getText().toString();

            //文字超过1个才计入
            if (inRegionAndShow(rect, root) && text.length() > 1) {
                textViews.add(textView);
            }

            if (textViews.size() >= maxTextViewsCount) {
                return true;
            }

        } else if (root instanceof ViewGroup) {
            /**
             * 遇到不透明挡板，且区域包含，则不继续
             */

            //从后往前遍历，倒序，解决有交叉重叠视图
            List<Rect> occupiedRects = new ArrayList<>();
            Map<Integer, View> sortedMaps = reOrderSubViews((ViewGroup) root);
            if (null == sortedMaps) {
                return false;
            }
            // A child is skipped when an earlier, topmost-first sibling with an opaque background
            // fully contains its visible area, because it cannot be seen beneath that sibling.
            for (View view : sortedMaps.values()) {
                Rect childRect = new Rect();
                view.getGlobalVisibleRect(childRect);
                //area check
                if (!occupiedRects.isEmpty()) {
                    boolean skipView = false;
                    for (Rect tempRect : occupiedRects) {
                        if (tempRect.contains(childRect)) {
                            skipView = true;
                            break;
                        }
                    }
                    if (skipView) {
                        continue;
                    }
                }

                if (findTextViewWithText(rect, view, textViews, directShowViews)) {
                    return true;
                }
                //bg alpha check
                if (view.getBackground() != null && view.getBackground().getAlpha() == 255) {
                    if (view.isShown()) {
                        occupiedRects.add(childRect);
                    }
                }
            }

        }
        //放在遍历后，放自定义直接检查的view到list
        if (directShowViewClass.contains(root.getClass()) && inRegionAndShow(rect, root)) {
            directShowViews.add(root);
            return true;
        }
        return false;
    }


    private boolean visible(View view) {
        //不可视
        if (!view.isShown()) {
            return false;
        }
        //不在屏幕范围内
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        return view.getGlobalVisibleRect(rect);
    }

    WatchEntry getEntry(int taskHash) {
        return collector.get(taskHash);
    }

    void incrementCheckTimes(int taskHash) {
        getEntry(taskHash).checkTimes++;
    }

    /**
     * Holds the Activity weakly so a pending timeout does not keep it alive. If it has been
     * collected, the timeout does nothing. The executor's detected page type is passed on as the
     * exception page.
     */
    private static class TimeoutCheck implements Runnable {
        private final WeakReference<Activity> activityRef;
        private UIWatchExecutor uiWatchExecutor;

        public TimeoutCheck(Activity activity, UIWatchExecutor uiWatchExecutor) {
            activityRef = new WeakReference<>(activity);
            this.uiWatchExecutor = uiWatchExecutor;
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity != null) {
                getInstance().onCheckTimeout(
                        activity.hashCode(),
                        uiWatchExecutor.detectPageType(
                                activity.getWindow().getDecorView()));
            }
        }
    }

    void putEntry(int taskHash, WatchEntry entry) {
        collector.put(taskHash, entry);
    }

    private WatchCallback handle;

    void setCallback(WatchCallback callback) {
        this.handle = callback;
    }

    /**
     * 加载失败,删除排重
     */
    void onCrnLoadFail(Activity activity) {
        if (activity == null) {
            return;
        }
        WatchEntry entry = getInstance().getEntry(activity.hashCode());
        if (entry == null) {
            return;
        }
        entry.setErrorType("crn-load-fail");
        finishEntry(activity.hashCode());
        // The render log is sent after finishEntry, even when finishEntry returned early because
        // the entry was already finished.
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().doLog(true);
        }
    }

    void onH5LoadFail(Activity activity) {
        if (activity == null) {
            return;
        }
        WatchEntry entry = getInstance().getEntry(activity.hashCode());
        // The H5 tag on the decor view is cleared before the entry check, so it is reset even when
        // no entry exists.
        activity.getWindow().getDecorView().setTag(R.id.ct_view_h5_tag, null);
        if (entry == null) {
            return;
        }
        entry.setErrorType("h5-load-fail");
        finishEntry(activity.hashCode());
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().doLog(true);
        }
    }


    void onUserLeavePage(Activity activity) {
        if (activity == null) {
            return;
        }
        int hashCode = activity.hashCode();
        WatchEntry entry = getEntry(hashCode);
        if (entry == null) {
            return;
        }
        entry.setErrorType("user-leave-page");
        finishEntry(hashCode);
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().doLog(true);
        }
    }

    void onCheckTimeout(int taskHash, String exceptionPage) {

        WatchEntry entry = getEntry(taskHash);
        if (entry == null) {
            return;
        }
        entry.setErrorType("check-time-out");
        entry.setExceptionPage(exceptionPage);
        finishEntry(taskHash);
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().doLog(true);
        }
    }

    /**
     * Synchronized, and it sets the entry inactive. A second call from a racing timeout, failure
     * or scan result fails the isActive guard, so the callback receives each entry at most once.
     */
    synchronized void finishEntry(int taskHash) {
        WatchEntry entry = getEntry(taskHash);
        if (entry == null
                || !entry.isActive()
                || TextUtils.isEmpty(entry.getClassName())
                || isBlackListUrl(entry.getUrl())
                || entry.getStartTime() <= 0) {
            return;
        }
        // Clearing the watching flag allows a later startWatch on the same Activity and stops any
        // pending content-scan retry.
        setWatching(taskHash, false);

        entry.setActive(false);
        entry.cancelTimeout();
        entry.setFinishTime(System.currentTimeMillis());

        if (handle != null) {
            handle.callback(entry);
        }
        LogUtil.i(TAG, entry.toString());
    }

    void removeEntry(int taskHash) {
        collector.delete(taskHash);
    }

    /**
     * This and the next two setters share finishEntry's guard, so an entry that is finished,
     * blacklisted, unnamed or not yet started is left unchanged.
     */
    void markDrawTime(int taskHash) {
        WatchEntry entry = getEntry(taskHash);
        if (entry == null
                || !entry.isActive()
                || TextUtils.isEmpty(entry.getClassName())
                || isBlackListUrl(entry.getUrl())
                || entry.getStartTime() <= 0) {
            return;
        }
        entry.setDrawTime(System.currentTimeMillis());
    }

    void markPostAndDrawTime(int taskHash) {
        WatchEntry entry = getEntry(taskHash);
        if (entry == null
                || !entry.isActive()
                || TextUtils.isEmpty(entry.getClassName())
                || isBlackListUrl(entry.getUrl())
                || entry.getStartTime() <= 0) {
            return;
        }
        entry.setPostAndDrawTime(System.currentTimeMillis());

    }


    void setViewsCount(int taskHash, int textViews, int directViews) {
        WatchEntry entry = getEntry(taskHash);
        if (entry == null
                || !entry.isActive()
                || TextUtils.isEmpty(entry.getClassName())
                || isBlackListUrl(entry.getUrl())
                || entry.getStartTime() <= 0) {
            return;
        }
        entry.setViewsCount(textViews, directViews);
    }

    UIWatchExecutor executor = new UIWatchExecutor();

    /**
     * H5 classes are checked before CRN. Matching uses isAssignableFrom, so subclasses of a
     * registered class get the same type. Anything unmatched is "Native".
     */
    String getPageType(Class<?> clazz) {
        if (h5Classes != null) {
            for (Class cls : h5Classes) {
                if (cls != null && cls.isAssignableFrom(clazz)) {
                    return "H5";
                }
            }
        }

        if (crnClasses != null) {
            for (Class cls : crnClasses) {
                if (cls != null && cls.isAssignableFrom(clazz)) {
                    return "CRN";
                }
            }
        }
        return "Native";
    }

    public String filter(String str) {
        if (str != null) {
            if (str.length() > 10) {
                str = str.substring(0, 10);
            }
        }
        return str;
    }

    /**
     * A URL is blacklisted when it contains any stored entry as a substring. A null URL is never
     * blacklisted.
     */
    public boolean isBlackListUrl(String url) {
        if (url == null) {
            return false;
        }
        Iterator<String> iterator = watchBlackList.iterator();
        while (iterator.hasNext()) {
            String filterUrl = iterator.next();
            if (filterUrl != null && url.contains(filterUrl)) {
                return true;
            }
        }
        return false;
    }

    //基于js方式检查loading
    public void scanWithJS() {
    }
}
