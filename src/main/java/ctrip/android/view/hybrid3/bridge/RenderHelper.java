/*
 * Keeps a process-wide pool of RenderView wrappers around Hybridv3WebView instances, so a page can
 * take a prebuilt web view instead of building one when it needs it. renderHelperInit fills the
 * static list up to two entries. getRenderViewInstance hands out the first Ready entry, marks it
 * Dirty and, two seconds later on the main thread, builds and adds a replacement. Lookups by guid
 * or by active flag scan the same list, and resetAllRenderView frees and drops every Dirty entry
 * before refilling.
 */
package ctrip.android.view.hybrid3.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.view.hybrid3.common.InstanceState;
import ctrip.android.view.hybrid3.common.RenderView;
import ctrip.android.view.hybrid3.util.Hybridv3LogUtils;
import ctrip.android.view.hybrid3.view.Hybridv3WebView;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 管理 WebView (RenderView) 的创建、初始化、缓存
 */
public class RenderHelper {

    /**
     * Used both as the log tag and as the prefix of the Tick label in createRenderView.
     */
    private static final String tag = "CtripHybrid3-RenderHelper";

    /**
     * Target size that renderHelperInit fills to; getRenderViewInstance adds replacements without
     * checking it, so the list can hold more, for example three entries after one view is taken
     * from a full pool of two.
     */
    private static final int MAX_RENDERVIEW_COUNT = 2;

    //静态的context
    private static Context context;
    /**
     * Set to true once the fill loop in renderHelperInit finishes without an exception.
     */
    private static Boolean isInit = false;

    public static RenderHelper getInstance() {
        // When ASMUtils returns a handler for this class key and index 1, the handler's accessFunc
        // result replaces the normal body; every method below opens with the same check, using
        // indexes 2 to 12.
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 1) != null) {
            return (RenderHelper) ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 1).accessFunc(1, new Object[0], null);
        }
        return RenderHelperHolder.INSTANCE;
    }

    /**
     * 将已经创建好WebView缓存列表在这里
     */
    private static ArrayList<RenderView> cachedRenderViewInstanceList = new ArrayList<>(); // 缓存能用的 RenderView 的列表
    /**
     * Bound to the main looper, so the delayed replacement in getRenderViewInstance runs on the
     * main thread whatever thread made the call.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The holder class loads on the first getInstance call, so the constructor, and its read of
     * FoundationContextHolder.context, runs only then; that context must already be set by that
     * point.
     */
    private static class RenderHelperHolder {
        private static RenderHelper INSTANCE = new RenderHelper();
    }

    /**
     * 私有化构造方法
     */
    private RenderHelper() {
        // Stores the application context in a static field, so cached web views do not hold on to
        // an Activity.
        context = FoundationContextHolder.context.getApplicationContext();
    }

    /**
     * 创建创建RenderView
     */
    public RenderView createRenderView() {
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 2) != null) {
            return (RenderView) ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 2).accessFunc(2, new Object[0], this);
        }
        // Tick.start and Tick.end bracket the construction and initialization under the label
        // built from tag.
        Tick.start(tag + "-createRenderView");
        Hybridv3WebView webView = new Hybridv3WebView(context);
        webView.initHybridv3Webview();
        // The new view is not cached here; renderHelperInit and the delayed replacement pass it to
        // cacheRenderViewList.
        RenderView renderView = new RenderView(webView);
        Tick.end();
        return renderView;
    }

    // 创建多个直接创建缓存备用
    public void renderHelperInit() {
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 3) != null) {
            ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 3).accessFunc(3, new Object[0], this);
            return;
        }
        try {
            // Example: an empty list gives 2 and builds two views, one entry gives 1, and two or
            // more entries give zero or less, so the loop is skipped.
            int availableCount = MAX_RENDERVIEW_COUNT - cachedRenderViewInstanceList.size();
            // 创建缓存 RenderView
            if (availableCount > 0) {
                for (int i = 0; i < availableCount; i++) {
                    // An exception from createRenderView ends the loop; views already added stay
                    // cached and isInit is not set.
                    cacheRenderViewList(createRenderView());
                }
            }
            isInit = true;
        } catch (Exception e) {
            e.printStackTrace();
            Hybridv3LogUtils.log(tag, "renderHelperInit exception...");
        }
    }


    /**
     * clear CachedRenderViewInstanceList
     */
    public void clearCacheRenderViewList() {
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 4) != null) {
            ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (cachedRenderViewInstanceList != null) {
            cachedRenderViewInstanceList.clear();
        }
    }

    /**
     * RederHelper 是否初始化
     * 用于判断webview是否创建出来(外部使用方法)
     */
    public Boolean getRederHelperIsInit() {
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 5) != null) {
            return (Boolean) ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 5).accessFunc(5, new Object[0], this);
        }
        // True whenever the list has at least one entry, even when every entry is Dirty, so this
        // reports that views were created, not that one is free.
        Boolean result = false;
        if (cachedRenderViewInstanceList != null && cachedRenderViewInstanceList.size() > 0) {
            result = true;
        }
        LogUtil.d(tag, "RederHelperIsInit:" + result);
        return result;
    }

    /**
     * 如果cachedRenderViewInstanceList有可用WebView，返回其中一个并把该renderView标记为使用状态，并在使用时
     * 延迟2秒补建webview
     */
    public RenderView getRenderViewInstance() {
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 6) != null) {
            return (RenderView) ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 6).accessFunc(6, new Object[0], this);
        }
        //初始化的时候没有创建webview
        if (cachedRenderViewInstanceList.isEmpty()) {
            // Empty when init never ran or the list was cleared; callers must handle null.
            return null;
        }

        try {
            // 遍历列表
            for (RenderView renderView : cachedRenderViewInstanceList) {
                // Takes the first Ready entry in list order and marks it Dirty before returning
                // it, so a later call skips it.
                if (null != renderView && renderView.getmStatus() == InstanceState.Ready) {
                    renderView.setmStatus(InstanceState.Dirty);
                    // The replacement is added as a new entry after 2000 ms while the Dirty one
                    // stays in the list; it leaves only through resetAllRenderView or
                    // resetRendViewFromGuid.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("d6aafea2566fbbe725192be2cef1803e", 1) != null) {
                                ASMUtils.getInterface("d6aafea2566fbbe725192be2cef1803e", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            //获取后2s再补偿创建
                            RenderHelper helper = RenderHelper.this;
                            helper.cacheRenderViewList(helper.createRenderView());
                        }
                    }, 2000);
                    return renderView;
                }
            }
        } catch (Exception e) {
            Hybridv3LogUtils.log(tag, "getRenderViewInstance exception.....", e);
            e.printStackTrace();
        }
        // Reached when no entry is non-null and Ready, or when an exception was caught.
        return null;
    }

    /**
     * 获取active状态的RenderView
     */
    public RenderView getActiveRenderView() {
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 7) != null) {
            return (RenderView) ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 7).accessFunc(7, new Object[0], this);
        }
        if (cachedRenderViewInstanceList.isEmpty()) {
            return null;
        }
        // Returns the first non-null entry in list order whose active flag is true; null entries
        // are logged and skipped.
        for (int i = 0; i < cachedRenderViewInstanceList.size(); i++) {
            RenderView renderView = cachedRenderViewInstanceList.get(i);
            if (null != renderView) {
                if (renderView.getmActive()) {
                    return renderView;
                }
            } else {
                Hybridv3LogUtils.log(tag, "renderView is null....");
            }
        }
        return null;
    }

    /**
     * 根据guid获取cachedRenderViewInstanceList列表里相对应的RenderView
     *
     * @param targetGuid
     * @return
     */
    public RenderView getRenderViewFromGuid(String targetGuid) {
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 8) != null) {
            return (RenderView) ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 8).accessFunc(8, new Object[]{targetGuid}, this);
        }
        if (cachedRenderViewInstanceList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < cachedRenderViewInstanceList.size(); i++) {
            RenderView renderView = cachedRenderViewInstanceList.get(i);
            // targetGuid.equals is called on the argument, so targetGuid must be non-null; the
            // first entry with a matching guid wins.
            if (renderView != null && targetGuid.equals(renderView.getmGuid())) {
                return renderView;
            }
        }
        return null;
    }


    /**
     * 在缓存里通过guid找到它并清空它，用于重新创建某一个WebView
     *
     * @param targetGuid
     * @return
     */
    public boolean resetRendViewFromGuid(String targetGuid) {
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 9) != null) {
            return (Boolean) ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 9).accessFunc(9, new Object[]{targetGuid}, this);
        }
        if (cachedRenderViewInstanceList.isEmpty()) {
            return false;
        }
        try {
            // An explicit iterator allows removal during the scan without a
            // ConcurrentModificationException.
            Iterator<RenderView> it = cachedRenderViewInstanceList.iterator();
            while (it.hasNext()) {
                RenderView renderView = it.next();
                if (renderView != null && targetGuid.equals(renderView.getmGuid())) {
                    // Only the first match is freed and removed; a null targetGuid throws inside
                    // the try, and the method returns false.
                    renderView.freeWebView();
                    it.remove();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 清除全部RenderView
     */
    public void resetAllRenderView() {
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 10) != null) {
            ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (cachedRenderViewInstanceList.isEmpty()) {
            return;
        }
        try {
            Iterator<RenderView> it = cachedRenderViewInstanceList.iterator();
            RenderView renderView = null;
            while (it.hasNext()) {
                renderView = it.next();
                // Only Dirty entries are freed and removed. Example: [Dirty, Ready, Ready] becomes
                // [Ready, Ready] and the refill builds nothing, while [Dirty, Ready] becomes
                // [Ready] and the refill builds one.
                if (renderView != null && InstanceState.Dirty == renderView.getmStatus()) {
                    renderView.freeWebView();
                    it.remove();
                }
            }
            // 创建新的 RenderView 用于缓存
            renderHelperInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<RenderView> getCachedRenderViewInstanceListList() {
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 11) != null) {
            return (ArrayList<RenderView>) ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 11).accessFunc(11, new Object[0], this);
        }
        // Returns the live static list, not a copy, so changes made by the caller change the pool.
        return cachedRenderViewInstanceList;
    }


    /**
     * 如果CachedRenderViewInstanceList列表中没有这个RenderView，
     * 就加入缓存列表
     */
    public void cacheRenderViewList(RenderView renderView) {
        if (ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 12) != null) {
            ASMUtils.getInterface("1bf6475f0456c615cc27117aef02a0a4", 12).accessFunc(12, new Object[]{renderView}, this);
            return;
        }
        // Null views and views already in the list, judged by contains, are ignored; the lock
        // guards only the add itself.
        if (renderView != null && !cachedRenderViewInstanceList.contains(renderView)) {
            synchronized (RenderHelper.class) {
                cachedRenderViewInstanceList.add(renderView);
                return;
            }
        }
    }
}
