/*
 * Holds a CRN page off its final position until a configured delay has passed, then slides it into
 * view. onCreate reads that delay for the page URL and schedules loadPreRenderContent. That method
 * records the real delay, reports the host to CTUIWatch and the activity shadow, slides the
 * container in and calls restoreStateAfterAnim. Halfway through the slide the status bar is
 * checked; at the end the React side is told the view is shown and the hidden
 * convertFromTranslucent method is called. Two flags turn the window translucent again once both
 * that conversion and a Baidu map load have happened, in either order.
 */
package ctrip.android.reactnative;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.reflect.Method;

public class CRNPreRenderActivity extends CRNBaseActivity implements OnCRNBaiduMapLoaded{

    /**
     * Set once a Baidu map view reports it has loaded; paired with mConvertFromTranslucentDone so
     * that whichever of the two events arrives second calls convertActivityToTranslucent. Both are
     * reset in onCreate.
     */
    private boolean mBaiduMapViewLoadedOn;
    private boolean mConvertFromTranslucentDone;
    /**
     * True from construction until loadPreRenderContent runs, or until delayLoadPreRenderRunnable
     * finds a container error or no URL and skips scheduling.
     */
    private boolean isPreRendering = true;
    public boolean isPreRendering() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 1).accessFunc(1, new Object[]{}, this)).booleanValue();
        } else {
            return this.isPreRendering;
        }
    }

    /**
     * Stays true until loadPreRenderContent has reported onHostCreated and onHostResume to
     * CTUIWatch, after which needToSkipUIWatch returns false.
     */
    private boolean mNeedToSkipUIWatch = true;
    public boolean needToSkipUIWatch() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 2).accessFunc(2, new Object[]{}, this)).booleanValue();
        } else {
            return this.mNeedToSkipUIWatch;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 3) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Only a non-null URL with a non-empty string starts pre-rendering; otherwise nothing is
        // scheduled from here and isPreRendering keeps its initial true.
        if (mCRNURL != null && !TextUtils.isEmpty(this.mCRNURL.urlStr)) {
            this.mBaiduMapViewLoadedOn = false;
            this.mConvertFromTranslucentDone = false;
            // Stored before scheduling because delayLoadPreRenderRunnable passes this value to
            // ThreadUtils.postDelayed; until then it holds -1.
            this.mPreRenderDelayMS = CRNConfig.getPreRenderDelayMS(this.mCRNURL.urlStr);
            this.delayLoadPreRenderRunnable();
        }
    }

    //是否已进入后台
    private boolean isActivityPausedOrStoped;

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 4) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
        super.onResume();
        // Cleared on resume and set again by onPause and onStop; the runnable at the end of the
        // slide checks it before correcting the current activity.
        isActivityPausedOrStoped = false;
    }

    @Override
    protected void onPause() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 5) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        super.onPause();
        isActivityPausedOrStoped = true;
    }

    @Override
    protected void onStop() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 6) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 6).accessFunc(6, new Object[]{}, this);
            return;
        }
        super.onStop();
        isActivityPausedOrStoped = true;
    }

    protected void loadComponentViews() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 7) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 7).accessFunc(7, new Object[]{}, this);
            return;
        }
        super.loadComponentViews();
        this.mTransparentView = ((FrameLayout) this.findViewById(R.id.transparent_temp_fl));
        this.mCRNContainerLayout.setSupportPreRender(true);
        // Horizontal sliding is the default; a URL that slides from the bottom turns it off.
        this.mCRNContainerLayout.setHorizontalSlide(!this.mCRNURL.isSlidingFromBottom());
        this.mTransparentView.setVisibility(View.VISIBLE);
    }

    protected void setDefaultStatusBarStyle() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 8) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 8).accessFunc(8, new Object[]{}, this);
            return;
        }

        // Default style: light status-bar mode off and a black bar colour, used by checkStatusBar
        // when no React StatusBarModule has already set its own.
        CtripStatusBarUtil.setStatusBarLightMode(this, false);
        CtripStatusBarUtil.setStatusBarColor(this, Color.BLACK);
    }

    protected void delayLoadPreRenderRunnable() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 9) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 9).accessFunc(9, new Object[]{}, this);
            return;
        }
        // A container load error or a null URL cancels pre-rendering at once by clearing
        // isPreRendering instead of scheduling the load.
        if (!this.mLoadContainerError && this.mCRNURL != null) {
            this.mEntryTimeMills = System.currentTimeMillis();
            ThreadUtils.postDelayed(new Runnable() {
                public void run() {
                    // This runnable is looked up under its own key, and it passes itself rather
                    // than the activity as the last argument to accessFunc.
                    if (ASMUtils.getInterface("78cf18f6efe720018aef79f6babe8233", 1) != null) {
                        ASMUtils.getInterface("78cf18f6efe720018aef79f6babe8233", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    CRNPreRenderActivity.this.loadPreRenderContent();
                }
            }, this.mPreRenderDelayMS);
        } else {
            this.isPreRendering = false;
        }

    }

    private void loadPreRenderContent() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 10) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 10).accessFunc(10, new Object[]{}, this);
            return;
        }
        // Actual wait since scheduling: e.g. scheduled at 1000 and run at 1320 gives 320, which
        // getRealPreRenderDelayMS returns next to the configured mPreRenderDelayMS.
        this.mRealPreRenderDelayMS = System.currentTimeMillis() - this.mEntryTimeMills;


        CTUIWatch.getInstance().onHostCreated(this,this,this.getClass().getName(),false,false);

        // The activity shadow is given onResume at this point, when the pre-rendered page is
        // brought into view.
        if (crnActivityShadow != null) {
            crnActivityShadow.onResume(this);
        }


        // Cleared before the slide starts, so isPreRendering already reports false during the 350
        // animation.
        this.isPreRendering = false;
        this.mCRNContainerLayout.slide2CorrectPosition(350);
        // The same 350 drives the follow-up timers: the status-bar check at 350 / 2 = 175 and the
        // final restore at 350.
        this.restoreStateAfterAnim(350);

        CTUIWatch.getInstance().onHostResume(this,this,this.getClass().getName());
        mNeedToSkipUIWatch = false;
    }

    private void checkStatusBar() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 11) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 11).accessFunc(11, new Object[]{}, this);
            return;
        }
        // With a live React context the StatusBarModule decides: the default style is applied only
        // if the page has not already set the bar, and the module's two flags are then reset.
        // Without a context the default is always applied.
        if (getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
            StatusBarModule mStatusMoudle = getReactInstanceManager().getCurrentReactContext().getNativeModule(StatusBarModule.class);
            if(!mStatusMoudle.isAreadlySet()){
                setDefaultStatusBarStyle();
            }
            mStatusMoudle.setAreadlySet(false);
            mStatusMoudle.setDelaySet(false);
        }else{
            setDefaultStatusBarStyle();
        }
    }

    private void restoreStateAfterAnim(int duration) {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 12) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 12).accessFunc(12, new Object[]{new Integer(duration)}, this);
            return;
        }
        // Integer division rounds an odd duration down, e.g. 351 gives a check at 175.
        ThreadUtils.postDelayed(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("5e1cd56b487b93bc795b17bb4cbd2575", 1) != null) {
                    ASMUtils.getInterface("5e1cd56b487b93bc795b17bb4cbd2575", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                CRNPreRenderActivity.this.checkStatusBar();
            }
        }, duration / 2);
        ThreadUtils.postDelayed(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("fd4a4be8dcea6c66227bf4edb5822d21", 1) != null) {
                    ASMUtils.getInterface("fd4a4be8dcea6c66227bf4edb5822d21", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                // The current activity is corrected only while this activity is not paused or
                // stopped and has an mActivityShadow.
                if (!isActivityPausedOrStoped && CRNPreRenderActivity.this.mActivityShadow != null) {
                    CRNConfig.getContextConfig().correctCurrentActivity(CRNPreRenderActivity.this);
                }

                // preRenderViewDidShow is emitted with an empty map, and only if the React
                // instance is ready; otherwise no event is sent.
                if (CRNInstanceManager.isReactInstanceReady(CRNPreRenderActivity.this.getReactInstanceManager())) {
                    CRNInstanceManager.emitDeviceEventMessage(CRNPreRenderActivity.this.getReactInstanceManager(), "preRenderViewDidShow", Arguments.createMap());
                }
                // Pages that need a transparent background skip the opaque conversion and so never
                // reach convertActivityToTranslucent by this path.
                if (!mCRNURL.needTransparentBackground()) {
                    restoreLastActivityStopState();
                }
            }
        }, duration);
    }

    private void restoreLastActivityStopState() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 13) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 13).accessFunc(13, new Object[]{}, this);
            return;
        }
        try {
            // convertFromTranslucent is a hidden Activity method reached by reflection; any
            // failure is printed and ignored, and the flag below is set regardless.
            Method convertMethod = Activity.class.getDeclaredMethod("convertFromTranslucent", new Class[0]);
            convertMethod.setAccessible(true);
            convertMethod.invoke(this, new Object[0]);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        this.mConvertFromTranslucentDone = true;
        // If the map has already loaded, the window is made translucent again right away;
        // otherwise onCRNBaiduMapLoaded does it when the map arrives.
        if (this.mBaiduMapViewLoadedOn) {
            this.convertActivityToTranslucent();
        }

    }

    protected long mEntryTimeMills;
    /**
     * -1 until onCreate reads the configured delay; getPreRenderDelayMS returns it as is.
     */
    protected long mPreRenderDelayMS = -1L;
    /**
     * -1 until loadPreRenderContent has run.
     */
    private long mRealPreRenderDelayMS = -1L;
    protected FrameLayout mTransparentView;

    public long getPreRenderDelayMS() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 14) != null) {
            return ((Long) ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 14).accessFunc(14, new Object[]{}, this)).longValue();
        } else {
            return this.mPreRenderDelayMS;
        }
    }

    public long getRealPreRenderDelayMS() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 15) != null) {
            return ((Long) ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 15).accessFunc(15, new Object[]{}, this)).longValue();
        } else {
            return this.mRealPreRenderDelayMS;
        }
    }

    public void onCRNBaiduMapLoaded() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 16) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 16).accessFunc(16, new Object[]{}, this);
            return;
        }
        // The flag update and the check are posted through ThreadUtils, as on the restore path
        // that sets mConvertFromTranslucentDone.
        ThreadUtils.post(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("6c32c420264e61fa08ade20963cd5334", 1) != null) {
                    ASMUtils.getInterface("6c32c420264e61fa08ade20963cd5334", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                CRNPreRenderActivity.this.mBaiduMapViewLoadedOn = true;
                if (CRNPreRenderActivity.this.mConvertFromTranslucentDone) {
                    CRNPreRenderActivity.this.convertActivityToTranslucent();
                }
            }
        });
    }

    private void convertActivityToTranslucent() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 17) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 17).accessFunc(17, new Object[]{}, this);
            return;
        }
        // API 21 and later use the overload that also takes ActivityOptions; older versions use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.convertActivityToTranslucentAfterL(this);
        } else {
            this.convertActivityToTranslucentBeforeL(this);
        }

    }

    private void convertActivityToTranslucentBeforeL(Activity activity) {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 18) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 18).accessFunc(18, new Object[]{activity}, this);
            return;
        }
        try {
            Class listenerClass = null;
            Class[] declaredClasses = Activity.class.getDeclaredClasses();
            int length = declaredClasses.length;

            for (int i = 0; i < length; ++i) {
                Class clazz = declaredClasses[i];
                // Scans Activity's nested classes for the listener type by name; if several match,
                // the last one wins, and if none matches the type stays null and any resulting
                // exception is caught below.
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = clazz;
                }
            }

            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{listenerClass});
            method.setAccessible(true);
            method.invoke(activity, new Object[]{null});
        } catch (Throwable ignored) {
        }

    }

    private void convertActivityToTranslucentAfterL(Activity activity) {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 19) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 19).accessFunc(19, new Object[]{activity}, this);
            return;
        }
        try {
            // The activity's current ActivityOptions are read through the hidden
            // getActivityOptions and handed to convertToTranslucent along with a null listener;
            // every Throwable is caught and ignored.
            Method getOptionsMethod = Activity.class.getDeclaredMethod("getActivityOptions", new Class[0]);
            getOptionsMethod.setAccessible(true);
            Object options = getOptionsMethod.invoke(activity, new Object[0]);
            Class listenerClass = null;
            Class[] declaredClasses = Activity.class.getDeclaredClasses();
            int length = declaredClasses.length;

            for (int i = 0; i < length; ++i) {
                Class clazz = declaredClasses[i];
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = clazz;
                }
            }

            Method method1 = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{listenerClass, ActivityOptions.class});
            method1.setAccessible(true);
            method1.invoke(activity, new Object[]{null, options});
        } catch (Throwable ignored) {
        }

    }
}
