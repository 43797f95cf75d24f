/*
 * Watches an activity's window on a background thread until its drawn pixels stop looking like a
 * loading or blank screen. startWatch hands a RealWatch to a cached thread pool, and RealWatch
 * calls doCheck every SLEEP_TIME ms. Each doCheck grabs the decor view's drawing cache on the UI
 * thread, samples SIZE pixels with collectPixel, and tests them with planA, planB and planC. Only
 * when all three plans pass does the watch call finishEntry on the shared Watch singleton. Most
 * methods first ask ASMUtils for a handler under a fixed key; when one exists, they delegate to it
 * and skip their own body.
 */
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class UIWatchExecutor {
    private static final String ErrorCodePage = "ErrorCodePage";
    private static final String LoadingPage = "LoadingPage";
    private static final String CRNBlankPage = "CRNBlankPage";
    static final long TIMEOUT_MS = 15000; // 轮询多久
    private static final long SLEEP_TIME = 100;   // 每隔多久
    /**
     * LOOP_SIZE × SLEEP_TIME = 147 × 100 ms = 14,700 ms of sleep, so the loop stays just under the
     * 15,000 ms of TIMEOUT_MS, not counting the time each check takes.
     */
    private static final long LOOP_SIZE = 147; // 一共轮询多少次
    private static final int LOADING_PIXEL_COLOR = 0xffebebeb; // app里最常用的loading色值，f7f7f7的话白屏色值。。。
    /**
     * collectPixel takes two thirds of these (40) from the first half of the bitmap and one third
     * (20) from the second half; planA's limit of 24 is hard-coded, while planB's limit scales as
     * SIZE × 0.7.
     */
    private static final int SIZE = 60; //采样n个点
    ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            if (ASMUtils.getInterface("3ea9e1e1e7fb002e88a9c4f51259b69a", 1) != null) {
                return (Thread) ASMUtils.getInterface("3ea9e1e1e7fb002e88a9c4f51259b69a", 1)
                        .accessFunc(1, new Object[]{r}, this);
            }
            return new Thread(r, "UIWatchExecutor uiwatchExecutor:" + UIWatchExecutor.this);
        }
    });

    void startWatch(Activity activity) {
        if (ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 1) != null) {
            ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 1).accessFunc(1, new Object[]{activity}, this);
            return;
        }
        executor.submit(new RealWatch(activity));
    }

    /**
     * The activity is held only weakly while the watch is queued, but once run() starts, the local
     * activity variable holds it strongly for the whole loop.
     */
    private static class RealWatch implements Runnable {
        private final WeakReference<Activity> activityRef;

        public RealWatch(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("75d059dfa1800e4ff9854b2230ad3aca", 1) != null) {
                ASMUtils.getInterface("75d059dfa1800e4ff9854b2230ad3aca", 1).accessFunc(1, new Object[0], this);
                return;
            }
            Activity activity = activityRef.get();
            if (activity != null) {
                // The same hashCode key is used by WatchJSObject, so the pixel watch and the H5
                // bridge act on one WatchEntry; if Watch has no entry for it, no polling happens.
                int activityHash = activity.hashCode();
                WatchEntry watchEntry = Watch.getInstance().getEntry(activityHash);
                if (watchEntry == null) {
                    return;
                }
                boolean isFinish = false;
                // The sleep comes before each check, so the first frame is sampled 100 ms after
                // start; running out of iterations ends the watch without calling finishEntry.
                for (long i = 0; i < LOOP_SIZE; i++) {
                    try {
                        Thread.sleep(SLEEP_TIME);
                        isFinish = doCheck(watchEntry, activity.getWindow().getDecorView());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        isFinish = false;
                    }
                    // activity is background
                    if (!watchEntry.isActive()) {
                        break;
                    }
                    // This test runs after the isActive test, so a frame that passes while the
                    // entry has gone inactive ends the loop without finishEntry.
                    if (isFinish) {
                        Watch.getInstance().finishEntry(activityHash);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 保存在UI线程中取到的绘制缓存
     */
    public static class DrawCacheHolder{
        /**
         * Written on the UI thread and read on the watcher thread after await(); the latch's
         * countDown/await pairing makes the write visible.
         */
        Bitmap bitmap;
    }

    private static boolean doCheck(WatchEntry watchEntry, View view) {
        if (ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 2) != null) {
            return (Boolean) ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 2)
                    .accessFunc(2, new Object[]{watchEntry, view}, null);
        }
        Bitmap bitmap = null;
        try {
            /**
             * getDrawingCache() 需要UI线程调用
             */
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final DrawCacheHolder holder = new DrawCacheHolder();
            // The watcher thread blocks on the latch until this runnable runs; any exception from
            // enabling or reading the cache becomes a null bitmap, which is handled just below.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("eab92f621bae89817aca2954956b38a1", 1) != null) {
                        ASMUtils.getInterface("eab92f621bae89817aca2954956b38a1", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    try {
                        view.setDrawingCacheEnabled(true);
                        holder.bitmap = view.getDrawingCache();
                    } catch (Exception e) {
                        holder.bitmap = null;
                    }
                    countDownLatch.countDown();
                }
            });
            countDownLatch.await();
            bitmap = holder.bitmap;
            // A null or recycled cache skips sampling: the cache is switched off without waiting,
            // and checkTimes is not incremented for this poll.
            if (bitmap == null || bitmap.isRecycled()) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setDrawingCacheEnabled(false);
                    }
                });
                return false;
            }
            boolean isFinish = false;
            try {
                watchEntry.isBackground();

                final int[] pixelsArray = collectPixel(bitmap);
                // && short-circuits, so for example 30 of 60 samples at the loading colour fails
                // planA and neither planB nor planC runs.
                boolean isNotLoading = planA(pixelsArray) && planB(pixelsArray) && planC(pixelsArray);

                //如果大部分是loading色值，则判定未结束
                if (isNotLoading) {
                    isFinish = true;
                }
            } catch (Exception ignored) {
            }
            watchEntry.checkTimes++;
            //关闭绘制缓存
            final CountDownLatch countDownLatch1 = new CountDownLatch(1);
            // This waits on a second latch so the cache is off before the next poll turns it on
            // again; the bitmap has already been sampled by this point.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("9f5654600d7a752940430f23e4a013d4", 1) != null) {
                        ASMUtils.getInterface("9f5654600d7a752940430f23e4a013d4", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    try {
                        view.setDrawingCacheEnabled(false);
                    } catch (Exception e) {
                        holder.bitmap = null;
                    }
                    countDownLatch1.countDown();
                }
            });
            countDownLatch1.await();
            return isFinish;
        } catch (Exception e) {
            return false;

        }
    }

    /**
     * Reads pixels at row-major linear indices (x = index % width, y = index / width): 40 evenly
     * spaced in the first half, 20 in the second, all shifted by one random offset. For 1080 ×
     * 1920: half = 1,036,800, segmentLength1 = 25,920, segmentLength2 = 51,840, randomStep <
     * 25,920. The last bottom index is at most 1,036,800 + 19 × 51,840 + 25,919 = 2,047,679, which
     * is inside 2,073,600. If the half has fewer than 40 pixels, segmentLength1 is 0 and every top
     * sample reads the same pixel.
     */
    private static int[] collectPixel(Bitmap bitmap) {
        if (ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 3) != null) {
            return (int[]) ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 3)
                    .accessFunc(3, new Object[]{bitmap}, null);
        }
        //改为随机采样
        int[] pixelsArray = new int[SIZE];

        //上半屏均匀采样40个点，下半屏均匀采样20个点，起点带随机偏移
        int startTraffic = bitmap.getHeight() * bitmap.getWidth() / 2;

        int srecorEndTraffic = startTraffic;

        int segmentLength1 = srecorEndTraffic / (SIZE * 2 / 3);

        int segmentLength2 = srecorEndTraffic / (SIZE / 3);

        int randomStep = (int) (Math.random() * 0.5 * segmentLength2);

        for (int i = 0; i < SIZE * 2 / 3; i++) {
            int realIndex = segmentLength1 * i + randomStep;
            int x = realIndex % bitmap.getWidth();
            int y = realIndex / bitmap.getWidth();
            pixelsArray[i] = bitmap.getPixel(x, y);
        }
        for (int i = 0; i < SIZE / 3; i++) {
            int realIndex = segmentLength2 * i + randomStep + srecorEndTraffic;
            int x = realIndex % bitmap.getWidth();
            int y = realIndex / bitmap.getWidth();
            pixelsArray[i + SIZE * 2 / 3] = bitmap.getPixel(x, y);
        }
        return pixelsArray;
    }

    /**
     * Returns true (not loading) when fewer than 24 samples equal LOADING_PIXEL_COLOR exactly; 24
     * or more means loading, and near shades are not counted.
     */
    private static boolean planA(int[] pixelsArray) {
        if (ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 4) != null) {
            return (Boolean) ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 4)
                    .accessFunc(4, new Object[]{pixelsArray}, null);
        }
        //40%个点等于loading色值时，判定为loading
        int defineCount = 24;
        int count = 0;
        for (int pixel : pixelsArray) {
            if (pixel == LOADING_PIXEL_COLOR) {
                count++;
            }
        }
        return !(count >= defineCount);
    }

    /**
     * SparseIntArray.get returns 0 for a colour not yet seen, so each count starts at 1. Any
     * single colour, not only the loading one, on 42 or more of 60 samples (60 × 0.7 = 42.0)
     * fails; 41 passes.
     */
    private static boolean planB(int[] pixelsArray) {
        if (ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 5) != null) {
            return (Boolean) ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 5)
                    .accessFunc(5, new Object[]{pixelsArray}, null);
        }
        //平台，如果app和h5都是白板色，也会走进loading过程，认为页面没结束，那该认为页面没结束么？ 有风险
        SparseIntArray A2 = new SparseIntArray();
        int max = 0;
        for (int pixel : pixelsArray) {
            int count = A2.get(pixel) + 1;
            A2.put(pixel, count);
            if (count > max) {
                max = count;
            }
        }
        //阈值：同一色值占比达到0.7则判定为loading
        return !(max >= SIZE * 0.7);
    }

    /**
     * 判断up方案是否可行，可以替代planA
     */
    private static boolean planC(int[] pixelsArray) {
        // Passes only with more than three distinct colours, so samples spread over {a,b,c} fail
        // and {a,b,c,d} pass; a null array also fails.
        if (ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 6) != null) {
            return (Boolean) ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 6)
                    .accessFunc(6, new Object[]{pixelsArray}, null);
        }
        if (pixelsArray == null) {
            return false;
        }
        Set<Integer> pixelCollectSet = new HashSet<>();
        for (int pixel : pixelsArray) {
            pixelCollectSet.add(pixel);
        }
        if (Watch.DEBUG) {
            Log.d("UIWatchDebug", "====共" + pixelCollectSet.size() + "个像素值");
        }
        //预加载页面几乎占了超过一屏的颜色，这里认为不超过3种颜色，确定为预加载状态
        return !(pixelCollectSet.size() <= 3);
    }


    /**
     * 检测页面是否loading页或CRN页：在view树中查找关键view
     *
     * @param view 要检测的view
     * @return  LoadingPage、CRNBlankPage，找不到时为空串
     */
    static String detectPageType(View view) {
        // Searches depth-first over children in index order and returns the first hit; the root
        // view itself is never tested. Matching uses the lowercased fully qualified class name, so
        // a package segment containing "crn" also matches. For each child the loading test runs
        // before the crn test, and a match returns before that child's own children are visited.
        if (ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 7) != null) {
            return (String) ASMUtils.getInterface("16fc2df898d6b12bbdb5c465533c8033", 7)
                    .accessFunc(7, new Object[]{view}, null);
        }
        if (view != null && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child != null) {
                    if (child.getClass().getName().toLowerCase().contains("loadingview")
                            || child.getClass().getName().toLowerCase().contains("loadinglayout")) {
                        return LoadingPage;
                    }
                    if(child.getClass().getName().toLowerCase().contains("crn")){
                        return CRNBlankPage;
                    }
                    if(child instanceof ViewGroup){
                        String type = detectPageType(child);
                        if (!"".equals(type)) {
                            return type;
                        }
                    }
                }
            }
        }

        return "";
    }


}
