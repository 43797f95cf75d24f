/*
 * Common base for the app's activities. It wraps the context in the configured language, logs
 * lifecycle steps, and reports page views on a background thread. It turns activity results into a
 * contact-pick callback or EventBus events, and blocks the back key while navigation is in
 * progress. It also owns two lazily created loading indicators: a CTLoadingView driven directly
 * and a GIF view driven by UpdateGifLoadingView events. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, which bounds when those events arrive. Most methods first
 * check ASMUtils.getInterface for a handler under this class key and the method's index; a
 * non-null handler replaces the local body.
 */
package com.ctrip.ct.common;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.dto.Contact;
import com.ctrip.ct.model.event.UpdateGifLoadingView;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.OnLoadingViewListener;
import com.ctrip.ct.model.protocol.OnPickListener;
import com.ctrip.ct.permission.OpenGpsEvent;
import com.ctrip.ct.permission.OpenOverlayEvent;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.ui.widget.CTLoadingView;
import com.ctrip.ct.ui.widget.CorpLoadingGifView;
import com.ctrip.ct.ui.widget.CorpSplashView;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.ContactUtil;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public abstract class BaseCorpActivity extends CtripBaseActivity {
    /**
     * Set to this in onCreate and null before then.
     */
    protected Context mContext;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Index 1 belongs to this method; each method and lambda below checks its own index and
        // returns right after delegating.
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 1) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 1).accessFunc(1, new Object[]{newBase}, this);
            return;
        }
        // Wrapping before super attaches it means resources resolve in Config.CURRENT_LANGUAGE
        // from the first lookup.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, Config.CURRENT_LANGUAGE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 2) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        setAlwaysCallSuperOnActivityResult(true);

        // A width of 1 or less means screen metrics have not been measured yet, so the first
        // activity created computes them.
        if (Config.ScreenWidth <= 1) {
            AppUtils.generateScreenInfo(this);
        }

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate safe. Registration is what lets updateGifLoadingView receive events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (Env.isDebug) {
            // Debug builds only. This replaces the handler of the thread running onCreate, so its
            // uncaught exceptions are logged and their stack printed instead of reaching the
            // previous handler.
            Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
                if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 33) != null) {
                    ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 33).accessFunc(33, new Object[]{t, e}, null);
                    return;
                }
                Log.e("CORP_CRASH", "" + e.getMessage());
                e.printStackTrace();
            });
        }
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 3) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 3).accessFunc(3, new Object[0], this);
            return;
        }
        super.onResume();
        // Page logging runs off the UI thread. A non-empty getPageCode is logged with pageInfo;
        // otherwise the class's simple name is logged, but only when getAllowSendPageCode allows
        // it.
        ThreadUtils.runOnBackgroundThread(() -> {
            if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 32) != null) {
                ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 32).accessFunc(32, new Object[0], BaseCorpActivity.this);
                return;
            }
            CorpLog.i(BaseCorpActivity.this.getClass().getSimpleName(), "onResume " + BaseCorpActivity.this.getClass().getSimpleName());
            if (!TextUtils.isEmpty(BaseCorpActivity.this.getPageCode())) {
                CtripActionLogUtil.logPage(BaseCorpActivity.this.getPageCode(), BaseCorpActivity.this.pageInfo);
            } else if (BaseCorpActivity.this.getAllowSendPageCode()) {
                CtripActionLogUtil.logPage(BaseCorpActivity.this.getClass().getSimpleName());
            }
        });
    }

    protected void clearNotification() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 4) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // cancelAll removes every notification this app has posted, not only those of this
        // activity; a null service is skipped.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 5) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 5).accessFunc(5, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        CorpLog.i(this.getClass().getSimpleName(), "onRestoreInstanceState " + this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 6) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onPause();
        // Hides the GIF indicator when leaving the foreground. A zero delay lets the minimum
        // display rule in showGifLoadingView apply.
        showGifLoadingView(false, 0, true);
        CorpLog.i(BaseCorpActivity.this.getClass().getSimpleName(), "onPause " + BaseCorpActivity.this.getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 7) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 7).accessFunc(7, new Object[0], this);
            return;
        }
        super.onStop();
        CorpLog.i(BaseCorpActivity.this.getClass().getSimpleName(), "onStop " + BaseCorpActivity.this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 8) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 8).accessFunc(8, new Object[0], this);
            return;
        }
        super.onDestroy();
        CorpLog.i(BaseCorpActivity.this.getClass().getSimpleName(), "onDestroy " + BaseCorpActivity.this.getClass().getSimpleName());
        // Both indicators are hidden before unregistering, so no pending GIF event can reach a
        // destroyed activity through EventBus.
        hideLoading();
        showGifLoadingView(false, 0, true);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 9) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 9).accessFunc(9, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        CorpLog.i(this.getClass().getSimpleName(), "onNewIntent " + this.getClass().getSimpleName());
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 10) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 10).accessFunc(10, new Object[]{newConfig}, this);
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 11) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 11).accessFunc(11, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes handled here are 101 for picking a contact, 102 for the GPS prompt and 103
        // for the overlay prompt. For 102 and 103 the event is posted whatever resultCode is; the
        // listeners decide what the result means. Other codes are ignored.
        switch (requestCode) {
            case 101: {
                // A cancelled pick or one without data calls onPickCancel and never reaches the
                // contact lookup.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    if (mOnPickListener != null)
                        mOnPickListener.onPickCancel();
                    return;
                }
                // onPickFinish receives whatever ContactUtil returns for the URI, without a null
                // check here.
                Contact contact = ContactUtil.getContactByUri(data.getData());
                if (mOnPickListener != null) {
                    mOnPickListener.onPickFinish(contact);
                }
                break;
            }
            case 103: {
                EventBus.getDefault().post(new OpenOverlayEvent());
                break;
            }
            case 102: {
                EventBus.getDefault().post(new OpenGpsEvent());
                break;
            }
        }
    }

    /**
     * Holds a single listener for request code 101. A later setPickListener replaces it, and it is
     * not cleared after a result is delivered.
     */
    @Nullable
    private OnPickListener mOnPickListener;

    public void setPickListener(@Nullable OnPickListener onPickListener) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 12) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 12).accessFunc(12, new Object[]{onPickListener}, this);
            return;
        }
        mOnPickListener = onPickListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 13) != null) {
            return (boolean) ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 13).accessFunc(13, new Object[]{keyCode, event}, this);
        }
        // While CorpConfig.Navigating is set, the back key is consumed by returning true, so super
        // never sees it. Otherwise an open splash starts hiding with 350, and the key still goes
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CorpConfig.Navigating) {
                return true;
            }
            if (CorpSplashView.getInstance() != null && CorpSplashView.getInstance().isShowing()) {
                CorpSplashView.getInstance().hideAll(350);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the WebViewComponent from currentWV, or null when there is no current web activity.
     */
    public Fragment currentView() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 14) != null) {
            return (Fragment) ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 14).accessFunc(14, new Object[0], this);
        }
        return currentWV();
    }

    public WebViewComponent wvOfIndex(int index) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 15) != null) {
            return (WebViewComponent) ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 15).accessFunc(15, new Object[]{index}, this);
        }
        // Looks at the navigator's current activity, which may differ from this one. Anything that
        // is not a BaseCorpWebActivity yields null.
        Activity currentActivity = CorpActivityNavigator.getInstance().currentActivity();
        if (currentActivity instanceof BaseCorpWebActivity) {
            return (WebViewComponent) ((BaseCorpWebActivity) currentActivity).getWebViewByIndex(index);
        }
        return null;
    }

    public WebViewComponent currentWV() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 16) != null) {
            return (WebViewComponent) ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 16).accessFunc(16, new Object[0], this);
        }
        // Also resolved through the navigator rather than this instance.
        BaseCorpWebActivity currentWebActivity = CorpActivityNavigator.getInstance().currentWebActivity();
        if (currentWebActivity == null) {
            return null;
        }
        return (WebViewComponent) currentWebActivity.getCurrentWebView();
    }

    private CTLoadingView loadingView;
    private CorpLoadingGifView loadingGifView;
    private long startGifTime;
    private boolean taskCanceled;

    private void initLoadingView() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 17) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // Created once per activity and attached to the window's android.R.id.content container.
        // It is built on the calling thread before any UI posting.
        if (loadingView == null) {
            ViewGroup view = getWindow().getDecorView().findViewById(android.R.id.content);
            loadingView = new CTLoadingView(view, this, null);
        }
    }

    public void showLoading() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 18) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Defaults: back allowed and a delay of 5000.
        showLoading(true, 5000);
    }

    public void showLoading(boolean couldBack, long delay) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 19) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 19).accessFunc(19, new Object[]{(byte) (couldBack ? 1 : 0), delay}, this);
            return;
        }
        showLoading(couldBack, delay, null);
    }

    public void showLoading(boolean couldBack, long delay, OnLoadingViewListener onLoadingViewListener) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 20) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 20).accessFunc(20, new Object[]{(byte) (couldBack ? 1 : 0), delay, onLoadingViewListener}, this);
            return;
        }
        // The view is created first so the posted lambda finds it non-null. The listener and state
        // are applied on the UI thread, whatever thread called this.
        initLoadingView();
        ThreadUtils.runOnUIThread(() -> {
            if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 31) != null) {
                ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 31).accessFunc(31, new Object[]{onLoadingViewListener, (byte) (couldBack ? 1 : 0), delay}, BaseCorpActivity.this);
                return;
            }
            loadingView.setListener(onLoadingViewListener);
            loadingView.updateLoading(true, couldBack, delay);
        });
    }

    public void hideLoading() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 21) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 21).accessFunc(21, new Object[0], this);
            return;
        }
        // Does nothing unless the view exists and reports it is loading, so repeated or early
        // calls are harmless.
        if (loadingView != null && loadingView.isLoading()) {
            ThreadUtils.runOnUIThread(() -> {
                if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 30) != null) {
                    ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 30).accessFunc(30, new Object[0], BaseCorpActivity.this);
                    return;
                }
                loadingView.updateLoading(false, false);
            });
        }
    }

    /**
     * EventBus delivers this on the main thread to every registered activity of this type, not
     * only the one in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGifLoadingView(UpdateGifLoadingView updateGifLoadingView) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 22) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 22).accessFunc(22, new Object[]{updateGifLoadingView}, this);
            return;
        }
        showGifLoadingView(updateGifLoadingView.display, updateGifLoadingView.delay, updateGifLoadingView.couldBack);
    }

    private void showGifLoadingView(boolean display, long delay, boolean couldBack) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 23) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 23).accessFunc(23, new Object[]{(byte) (display ? 1 : 0), delay, (byte) (couldBack ? 1 : 0)}, this);
            return;
        }
        // Created on first use, including the first hide request from onPause.
        if (loadingGifView == null) {
            loadingGifView = new CorpLoadingGifView(this);
        }
        if (display) {
            // A show request while already showing is ignored and keeps the original start time.
            if (!loadingGifView.isShowing()) {
                startGifTime = System.currentTimeMillis();
                loadingGifView.showLoadingGif(couldBack, delay);
            }
        } else {
            if (loadingGifView.isShowing()) {
                // Keeps the GIF visible for at least 500 ms when the caller passes no delay. For
                // example, shown at 1000 and hidden at 1200 with delay 0 gives span 200 and delay
                // 300. A non-zero delay is kept as given, even if it is short. Resetting
                // startGifTime afterwards means the next hide, without a new show, takes no
                // minimum.
                if (startGifTime != 0) {
                    long span = System.currentTimeMillis() - startGifTime;
                    if (span < 500 && delay == 0) { // 最少显示500ms
                        delay = 500 - span;
                    }
                }
                loadingGifView.hideLoadingGif(delay);
                startGifTime = 0;
            }
        }
    }

    protected void sendLogTrace(String traceCode) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 25) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 25).accessFunc(25, new Object[]{traceCode}, this);
            return;
        }
        CtripActionLogUtil.logTrace(traceCode, null);
    }

    protected void sendLogTrace(String traceCode, String message) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 26) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 26).accessFunc(26, new Object[]{traceCode, message}, this);
            return;
        }
        // The "message" key is added only for non-empty text. An empty map is sent rather than the
        // null used by the one-argument overload.
        Map keyValues = new HashMap();
        if (!TextUtils.isEmpty(message)) {
            keyValues.put("message", message);
        }
        CtripActionLogUtil.logTrace(traceCode, keyValues);
    }

    protected void sendLogTrace(String traceCode, Object keyValues) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 27) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 27).accessFunc(27, new Object[]{traceCode, keyValues}, this);
            return;
        }
        // keyValues is passed through unchanged; its expected shape is up to CtripActionLogUtil.
        CtripActionLogUtil.logTrace(traceCode, keyValues);
    }

    protected void setStatusBarTransparent() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 28) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 28).accessFunc(28, new Object[0], this);
            return;
        }
        // On M and above, content is laid out under a transparent status bar. Earlier versions are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected void setStatusBarColorWhenLollipop(int color) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 29) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 29).accessFunc(29, new Object[]{color}, this);
            return;
        }
        // Applies only on API 21 and 22, the range setStatusBarTransparent skips; elsewhere it
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    @Deprecated
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unlike the other methods, this has no handler check and only forwards to super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only consulted in onResume when getPageCode is empty. Subclasses return false to stop
     * logging the page under the class name.
     */
    protected boolean getAllowSendPageCode() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 24) != null) {
            return (boolean) ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 24).accessFunc(24, new Object[0], this);
        }
        return true;
    }
}
