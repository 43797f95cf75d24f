/*
 * Singleton that runs visible-exposure tracking for each Activity. init stores an external
 * listener, reads the TrackConfig remote config to set the enable and section-correlation flags,
 * and registers lifecycle callbacks. While tracking is enabled, each created activity gets an
 * ExposurePageBullet in a concurrent map keyed by the activity. Start resumes its exposures, stop
 * pauses them, and destroy ends them and removes the entry. addTargetView creates the bullet on
 * demand without checking enable. Bullets report through the inner listener, which sends each
 * event to the consumer for logging and then to the external listener.
 */
package ctrip.android.service.exposure;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：可见曝光的主控类
 */
public class ViewExposureWeapon {

    /**
     * Starts false and changes only when the remote config arrives. Each lifecycle callback reads
     * it at the time it fires, so a late config affects only later events. The current value is
     * the default for optBoolean, so a config without EnableExposure leaves it unchanged.
     */
    private boolean enable = false;
    /**
     * section区块是否关联交互的开关
     */
    private boolean sectionCorrelation = false;

    /**
     * 曝光数据的子弹, 管理每个页面自身能捕捉到曝光view
     */
    private Map<Context, ExposurePageBullet> exposurePageDataMap = new ConcurrentHashMap<>();

    /**
     * 曝光数据的消费者
     */
    private ViewExposureConsumer exposureConsumer = new ViewExposureConsumer();

    /**
     * Set by init and may be null, which is why both inner callbacks check it before forwarding.
     */
    private ViewExposureListener viewExposureListener;

    /**
     * 子弹回调
     */
    private ViewExposureListener viewExposureListenerInner = new ViewExposureListener() {
        // Logging happens first, then the external listener sees the same info object.
        @Override
        public void onViewStartExposed(ExposureViewInfo viewId) {
            if (ASMUtils.getInterface("a7231606a2f3126fe643b5422f984639", 1) != null) {
                ASMUtils.getInterface("a7231606a2f3126fe643b5422f984639", 1).accessFunc(1, new Object[]{viewId}, this);
                return;
            }
            ViewExposureWeapon.this.exposureConsumer.consumerStartExposureInfo(viewId);
            if (viewExposureListener != null) {
                viewExposureListener.onViewStartExposed(viewId);
            }
        }

        // The consumer itself discards exposures under 200 ms, but the external listener below is
        // still called for them.
        @Override
        public void onViewExposed(ExposureViewInfo viewId) {
            if (ASMUtils.getInterface("a7231606a2f3126fe643b5422f984639", 2) != null) {
                ASMUtils.getInterface("a7231606a2f3126fe643b5422f984639", 2).accessFunc(2, new Object[]{viewId}, this);
                return;
            }
            ViewExposureWeapon.this.exposureConsumer.consumerExposureInfo(viewId);
            if (viewExposureListener != null) {
                viewExposureListener.onViewExposed(viewId);
            }
        }
    };


    /**
     * Private constructor: InstanceHolder creates the only instance when INSTANCE is first called,
     * and JVM class initialization makes that creation happen once.
     */
    private ViewExposureWeapon() {

    }

    private static class InstanceHolder {
        public static final ViewExposureWeapon instance = new ViewExposureWeapon();
    }

    public static ViewExposureWeapon INSTANCE() {
        if (ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 1) != null) {
            return (ViewExposureWeapon) ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 1).accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    /**
     * 添加目标view
     *
     * @param targetView -目标view
     * @param activity   -目标view的所处activity
     * @param cpath      -目标view的cpath
     * @param userData   -用户附加数据
     */
    public void addTargetView(View targetView, Activity activity,
                              String cpath, Map<String, String> userData) {
        // A null activity is ignored. Otherwise attachIfNeed creates the page's bullet if it is
        // missing, so the map lookup below finds one. initExposureMaps runs on every add, before
        // the view is bound.
        if (ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 2) != null) {
            ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 2).accessFunc(2, new Object[]{targetView, activity, cpath, userData}, this);
            return;
        }
        if (activity == null) {
            return;
        }
        attachIfNeed(activity);

        ExposurePageBullet pageBullet = this.exposurePageDataMap.get(activity);
        pageBullet.initExposureMaps();
        pageBullet.bindExposureView(targetView, cpath, userData);
    }


    /**
     * 给业务方去决定哪些页面需要进行曝光监测
     */
    public void enablePageExposure(Activity activity, boolean enable) {
        // The byte holds the boolean for the forwarded call: 1 for true, 0 for false.
        if (ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 3) != null) {
            ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 3).accessFunc(3, new Object[]{activity, new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only disabling has an effect, by dropping the page's bullet. Passing true does nothing
        // here, and a later addTargetView recreates the bullet.
        if (activity != null) {
            if (!enable) {
                exposurePageDataMap.remove(activity);
            }
        }
    }


    private void attachIfNeed(Context context) {
        if (ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 4) != null) {
            ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 4).accessFunc(4, new Object[]{context}, this);
            return;
        }

        // An existing bullet is kept, so views already bound to the page survive a repeated
        // attach.
        if (!exposurePageDataMap.containsKey(context)) {
            exposurePageDataMap.put(context, new ExposurePageBullet(this.viewExposureListenerInner));
        }

    }

    private void attach(Context context) {
        if (ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 5) != null) {
            ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 5).accessFunc(5, new Object[]{context}, this);
            return;
        }
        attachIfNeed(context);
    }

    private void detach(Context context) {
        if (ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 6) != null) {
            ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 6).accessFunc(6, new Object[]{context}, this);
            return;
        }
        this.exposurePageDataMap.remove(context);
    }

    public void changeToPage(Context context, String newPage) {
        if (ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 7) != null) {
            ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 7).accessFunc(7, new Object[]{context, newPage}, this);
            return;
        }
        // Pages without a bullet are ignored.
        ExposurePageBullet pageData = this.exposurePageDataMap.get(context);
        if (pageData != null) {
            pageData.switchPage(newPage);
        }

    }


    public void init(Application application, ViewExposureListener listener) {
        if (ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 8) != null) {
            ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 8).accessFunc(8, new Object[]{application, listener}, this);
            return;
        }
        // The listener is stored before config or callbacks are set up, so it is in place for the
        // first event.
        this.viewExposureListener = listener;

        // sectionCorrelation is still false here, so 0 is reported until the config callback sets
        // the real value.
        setExposureCorrelation();

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("TrackConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("38af8a343a25a86510823dc3679b9b1b", 1) != null) {
                    ASMUtils.getInterface("38af8a343a25a86510823dc3679b9b1b", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                if (ctripMobileConfigModel != null && ctripMobileConfigModel.configJSON() != null) {
                    enable = ctripMobileConfigModel.configJSON().optBoolean("EnableExposure", enable);
                    // Unlike EnableExposure, a missing key resets this to false rather than
                    // keeping the previous value.
                    sectionCorrelation = ctripMobileConfigModel.configJSON().optBoolean("SectionCorrelation", false);
                    setExposureCorrelation();
                }
            }
        });

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 1) != null) {
                    ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 1).accessFunc(1, new Object[]{activity, savedInstanceState}, this);
                    return;
                }
                // Activities created while tracking is off get no bullet here. They are attached
                // later only through addTargetView.
                if (!enable) {
                    return;
                }
                attach(activity);
            }

            @Override
            public void onActivityStarted(final Activity activity) {
                if (ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 2) != null) {
                    ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 2).accessFunc(2, new Object[]{activity}, this);
                    return;
                }
                if (!enable) {
                    return;
                }
                // Captured before the resume, so the logged figure is the time from here until the
                // logging runnable runs.
                final long startTime = System.currentTimeMillis();
                ExposurePageBullet pageBullet = exposurePageDataMap.get(activity);
                if (pageBullet != null) {
                    pageBullet.resumeAllExposure();
                }

                ExposureUtils.runIfLogEnabled(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("afd0d52223667e662cf18b338ab7afa9", 1) != null) {
                            ASMUtils.getInterface("afd0d52223667e662cf18b338ab7afa9", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        LogUtil.e("ViewExposure-检测耗时onActivityStarted", (System.currentTimeMillis() - startTime) + "");
                    }
                });
            }


            @Override
            public void onActivityResumed(Activity activity) {
                if (ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 3) != null) {
                    ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 3).accessFunc(3, new Object[]{activity}, this);
                    return;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 4) != null) {
                    ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 4).accessFunc(4, new Object[]{activity}, this);
                    return;
                }
                // Runs whether or not tracking is enabled.
                LogUtil.endPageView();
            }

            @Override
            public void onActivityStopped(final Activity activity) {
                if (ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 5) != null) {
                    ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 5).accessFunc(5, new Object[]{activity}, this);
                    return;
                }
                if (!enable) {
                    return;
                }
                // Captured before the pause, so the logged figure is the time from here until the
                // logging runnable runs.
                final long startTime = System.currentTimeMillis();
                ExposurePageBullet pageBullet = exposurePageDataMap.get(activity);
                if (pageBullet != null) {
                    pageBullet.pauseAllExposure();
                }

                ExposureUtils.runIfLogEnabled(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("529994ba8e96828d4ed355b79f927b0d", 1) != null) {
                            ASMUtils.getInterface("529994ba8e96828d4ed355b79f927b0d", 1).accessFunc(1, new Object[0], this);

                            return;
                        }
                        LogUtil.e("ViewExposure-检测耗时onActivityStopped", (System.currentTimeMillis() - startTime) + "");
                    }
                });
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 6) != null) {
                    ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 6).accessFunc(6, new Object[]{activity, outState}, this);
                    return;
                }
            }

            @Override
            public void onActivityDestroyed(final Activity activity) {
                if (ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 7) != null) {
                    ASMUtils.getInterface("0016628d0f4f02ca6a37c0eeb692c4f3", 7).accessFunc(7, new Object[]{activity}, this);
                    return;
                }
                // When tracking is off, the entry is only removed and its exposures are not ended,
                // so no final callbacks fire.
                if (!enable) {
                    detach(activity);
                    return;
                }
                final long startTime = System.currentTimeMillis();
                ExposurePageBullet pageBullet = exposurePageDataMap.get(activity);
                if (pageBullet != null) {
                    // Ended before detach so the page's open exposures are reported first. After
                    // removal the activity no longer maps to this bullet.
                    pageBullet.endAllExposure();
                }

                ExposureUtils.runIfLogEnabled(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("3c7c476c34b3b83496a4715fe7606bf6", 1) != null) {
                            ASMUtils.getInterface("3c7c476c34b3b83496a4715fe7606bf6", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        LogUtil.e("ViewExposure-检测耗时onActivityDestroyed", (System.currentTimeMillis() - startTime) + "");
                    }
                });
                // Removing the entry drops the map's hold on the destroyed activity and its
                // bullet.
                detach(activity);

            }
        });


    }


    private void setExposureCorrelation() {
        if (ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 9) != null) {
            ASMUtils.getInterface("762f7d8d4a188dbce6b12dccf307588d", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // The boolean is passed as an int: 1 when section correlation is on, 0 otherwise.
        LogUtil.setUBTDataCorrelation(sectionCorrelation ? 1 : 0);
    }

    enum ExpusureStatus {
        NOT_EXPOSURE,
        IN_EXPOSURE,
        EXPOSURE_PAUSE,
        EXPOSURE_END
    }


    /**
     * Callbacks from a page bullet: one when a view starts being exposed, one with the finished
     * exposure data. Both the inner listener and the external one passed to init implement it.
     */
    public interface ViewExposureListener {

        /**
         * 开始曝光的回调
         */
        void onViewStartExposed(ExposureViewInfo viewId);

        /**
         * 曝光监测的数据回调
         */
        void onViewExposed(final ExposureViewInfo viewId);
    }


}
