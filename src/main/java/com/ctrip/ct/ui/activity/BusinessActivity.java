/*
 * Acts as the launch screen and decides which screen the app shows first. onCreate runs a fixed
 * sequence: it reads login state from the home location's token cookie, reacts to install or
 * update status, registers the IM broadcast receiver, requests launch permissions, captures any
 * push or navigation target from the intent, and starts a version check on a background thread.
 * The presenter reports back through checkVersionFinish, which reaches readyToStart either
 * directly or after DNS validation in checkNeedLoadDirectly; readyToStart then picks a numeric
 * message code for handleInitMessage. handleInitMessage runs on the UI thread and shows the guide
 * pages or the native login fragment, embeds a web view, or routes to the home or web view
 * activity. The shared flags isLogin, isLoaded, isEngineStarted and needFinishActivityWhenLeave
 * keep steps from running twice and decide whether this activity finishes after routing.
 */
package com.ctrip.ct.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.CorpCommonUtils;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.debug.CorpDebugConstants;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.AppVersionBean;
import com.ctrip.ct.leoma.model.CorpSite;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.model.event.JumpToPolicyPageEvent;
import com.ctrip.ct.model.event.JumpToPwdModifyPageEvent;
import com.ctrip.ct.model.event.JumpToRegisterPageEvent;
import com.ctrip.ct.model.event.LoginEvent;
import com.ctrip.ct.model.event.LoginSuccessEvent;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.leoma.frame.LeomaCheckDM;
import com.ctrip.ct.model.leoma.frame.LeomaStorageShift;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.ui.fragment.LoginFragment;
import com.ctrip.ct.ui.fragment.UpdateVersionDialogFragment;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.ui.presenter.BusinessPresenter;
import com.ctrip.ct.ui.widget.CorpSplashView;
import com.ctrip.ct.ui.widget.GuideView;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.common.CommonHolder;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.receiver.MessageReceiver;
import ctrip.android.imkit.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Registered with ARouter under this path, so it can be opened with build(path).navigation() in
 * the same way handleInitMessage opens the home and web view activities.
 */
@Route(path = "/Business/BusinessActivity")
public class BusinessActivity extends BaseCorpActivity implements BusinessPresenter.CallBack {
    /**
     * Created in checkVersion, so it is null until init reaches that step; checkUpdate returns
     * early while it is null.
     */
    private BusinessPresenter businessPresenter;
    /**
     * Parcelable intent taken from IM push extras, in parseExtrasData or onNewIntent; it is
     * forwarded to the next activity as the "IMIntent" extra.
     */
    private Intent imIntent;
    /**
     * isLogin is set when a token cookie is found, cleared by code 1006 and set again by 1009.
     * isLoaded is set at the end of readyToStart, and from then on checkVersionFinish only
     * finishes. isLoadByLastVersion marks that a cached app version exists. isEngineStarted keeps
     * readyToStart from running from both the direct start and the validation callback.
     */
    private boolean isLogin, isLoaded, isLoadByLastVersion, isEngineStarted;
    /**
     * Target URL from push or navigation extras. When it is non-empty, readyToStart skips the
     * login page, and the URL is passed on as "pushUrl".
     */
    private String loadingUrl;
    /**
     * Registered on the application context in registerIMReceiver and unregistered in onDestroy.
     */
    private MessageReceiver onlineMessageReceiver;
    /**
     * Set only by the embedded-login branch of code 1007; onKeyDown offers the back key to it
     * first.
     */
    private WebViewComponent mWebView;
    private final String TAG = BusinessActivity.class.getSimpleName();
    private String lastCheckPermission;
    
    /**
     * Set to true when a later version result arrives while this activity is still the current
     * one. finishAfterLeave reads it when the next screen arrives, so this activity finishes only
     * after navigation has completed.
     */
    private boolean needFinishActivityWhenLeave = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If ASMUtils holds a replacement for this method under this key and index, the call and
        // its arguments go to it and the body below is skipped. Every method and lambda below
        // opens with the same kind of check under its own index.
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 1) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        // Drops the window background drawable before the base class sets up the window, so only
        // the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        // onNewIntent also calls this after it handles a new intent's extras.
        clearNotification();

        // When the app is launched from the launcher but this activity is not the root of its
        // task, it finishes instead of stacking a second launch flow over the running task.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        // The layout must be set before init runs, because code 1007 adds the embedded web view
        // fragment into R.id.root.
        setContentView(R.layout.activity_business);
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 2) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        
        // Order matters. checkAppStatus, checkPermission and readyToStart all read isLogin, so the
        // login check runs first. parseExtrasData runs before checkVersion so loadingUrl is
        // already set when readyToStart can run.
        checkLoginStatus();
        checkAppStatus();
        registerIMReceiver();
        checkPermission();
        parseExtrasData();
        checkVersion();
    }

    private void checkLoginStatus() {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 3) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        
        // Without a home location there is no URL to read cookies from, so isLogin stays false.
        if (CorpEngine.homeLocation() == null) return;
        String currentUrl;
        currentUrl = CorpEngine.homeLocation().getUrl();

        String cookiesByUrl = CookieUtils.getCookiesByUrl(currentUrl);
        if (TextUtils.isEmpty(cookiesByUrl)) return;

        CorpLog.e(TAG, "isLogin: HomeLocation url is " + currentUrl);
        // Example: "a=1; token=xyz" splits into "a=1" and " token=xyz". The second part splits
        // into " token" and "xyz"; the name matches after trimming and the value is non-empty, so
        // the user counts as logged in. "token=" splits into a single part and is skipped.
        String[] cookies = cookiesByUrl.split(";");
        for (String cookie : cookies) {
            String[] cookieParts = cookie.split("=");
            if (!IOUtils.isArrayEmpty(cookieParts) && cookieParts.length >= 2) {
                if (cookieParts[0].trim().equals("token") && cookieParts[1].length() > 0) {
                    CorpLog.i(TAG, "isLogin: Already login");
                    isLogin = true;
                    // The user id is registered only once, on the first matching cookie, after
                    // which the loop stops.
                    registerUID();
                    break;
                }
            }
        }
    }

    private void registerUID() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 4) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 4).accessFunc(4, new Object[]{}, this);
            return;
        }

        try {
            String UID = NativeStorage.getValueFromStorage("UID");
            // The stored value may carry JSON quotes; for example "\"12345\"" becomes 12345 before
            // it is used as the user id for logging.
            if (!TextUtils.isEmpty(UID)) {
                CommonHolder.USER_ID = UID.replace("\"", "");
                CtripActionLogUtil.updateUBTUserID(CommonHolder.USER_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAppStatus() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 5) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 5).accessFunc(5, new Object[]{}, this);
            return;
        }

        switch (CorpEngine.getInstance().appStatus()) {
            case Update:
                Log.d(TAG, "app status is Update");
                // An update for a user who is already logged in stops here. Otherwise control
                // falls through to the NewInstall case, so the guide pages show after an update
                // only when nobody is logged in.
                if (isLogin) break;
            case NewInstall:
                Log.d(TAG, "app status is NewInstall");
                // For the two package names listed, the guide pages are never shown.
                if (!(Objects.equals(getPackageName(), "com.ctrip.ct.huaruntrip")) && !(Objects.equals(getPackageName(), "com.ctrip.ct.sanxiatrip")))
                    handleInitMessage(1003);
                break;
            case Normal:
                Log.d(TAG, "app status is Normal");
                break;
        }
    }

    private void checkPermission() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 6) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 6).accessFunc(6, new Object[]{}, this);
            return;
        }

        // Launch permissions are requested only when no login token was found.
        if (isLogin) return;
        PermissionUtil.checkLaunchPermission(this);
    }

    private void registerIMReceiver() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 7) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 7).accessFunc(7, new Object[]{}, this);
            return;
        }

        // The receiver is registered on the application context rather than on this activity, so
        // onDestroy must unregister it from that same context.
        IntentFilter intentFilter = new IntentFilter();
        onlineMessageReceiver = new MessageReceiver();
        intentFilter.addAction(Constants.ACTION_ONLINE_MESSAGE);
        CorpConfig.appContext.registerReceiver(onlineMessageReceiver, intentFilter);
    }

    private void parseExtrasData() {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 8) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        
        Intent intent = getIntent();

        // With no extras, loadingUrl and imIntent stay null, and readyToStart then falls back to
        // login-based routing.
        if (intent == null || intent.getExtras() == null || intent.getExtras().size() == 0) return;

        CorpLog.e(TAG, "handleIntent: " + intent.getAction());
        // An IM push sets both the target URL, rewritten to https, and the intent to forward.
        if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_IM_FLAG")) {
            loadingUrl = HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri"));
            imIntent = intent.getParcelableExtra("intent");
        } else {
            // A local push sets the URL here, but the NAVIGATION_DATA bundle below is still read
            // and can overwrite it.
            if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_LOCAL_FLAG")) {
                loadingUrl = HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri"));
            }

            Bundle bundle = intent.getExtras().getBundle("NAVIGATION_DATA");

            if (bundle != null) {
                if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_CHANNEL_FLAG")) {
                    loadingUrl = HttpApis.replaceProtocolToHttps(bundle.getString("uri"));
                } else if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_IM_FLAG")) {
                    imIntent = bundle.getParcelable("intent");
                    loadingUrl = HttpApis.replaceProtocolToHttps(bundle.getString("uri"));
                } else if (TextUtils.equals(bundle.getString("action"), "INTENT_URL_TAB")) {
                    // The tab URL is used as given, without the https rewrite that the other
                    // actions apply.
                    loadingUrl = bundle.getString("url");
                }
            }

        }
    }

    private void checkVersion() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 9) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 9).accessFunc(9, new Object[]{}, this);
            return;
        }
        
        // The callback is registered before the background work starts, so every result reaches
        // checkVersionFinish.
        businessPresenter = new BusinessPresenter();
        businessPresenter.setCallBack(this);
        // The version check runs off the UI thread; its results come back through
        // checkVersionFinish, and any UI work goes through handleInitMessage, which posts to the
        // UI thread.
        ThreadUtils.runOnBackgroundThread(() -> startCheckVersion());
    }

    private void startCheckVersion() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 10) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 10).accessFunc(10, new Object[]{}, this);
            return;
        }
        
        Log.d(getLocalClassName(), "startCheckVersion");

        String appVersion = CorpConfig.appVersion;

        // When a version from an earlier run is cached, the presenter processes it first, so
        // startup can go ahead on the last known configuration before the network check answers.
        if (!TextUtils.isEmpty(appVersion)) {
            CorpLog.e(TAG, "init: Start engine");
            isLoadByLastVersion = true;
            businessPresenter.processCachedAppVersion(appVersion);
        }

        CorpLog.e(TAG, "init: Start check version");
        // A fresh check runs whether or not a cached version exists.
        businessPresenter.startCheckVersion(true);
    }

    @Override
    public void checkVersionFinish(boolean isSuccess) {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 11) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 11).accessFunc(11, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this);
            return;
        } 

        Log.d(getLocalClassName(), "isLoaded = " + isLoaded);
        // Once the activity is finishing, a late result is ignored.
        if (isFinishing()) return;
        // If routing has already happened, this result only ends the activity: it finishes at once
        // if another activity is in front, or, if this one is still current, it marks itself to
        // finish when the next screen arrives.
        if (isLoaded) {
            if (CorpEngine.currentActivity() == this) {
                needFinishActivityWhenLeave = true;
            } else {
                finish();
            }
            return;
        } else {
            // Before the first routing, this activity is not to finish when it navigates.
            needFinishActivityWhenLeave = false;
        }
        if (isSuccess) {
            // On success the splash is hidden right away, before loading starts.
            if (CorpSplashView.getInstance() != null && CorpSplashView.getInstance().isShowing()) {
                CorpSplashView.getInstance().hideAll(0);
            }
            // In debug builds a locked URL from the URL switcher preferences can replace the
            // normal start. Unlocked, the normal path runs and the resulting home location is
            // saved for later use.
            if (Env.isDebug) {
                SharedPreferences sp = SharedPrefUtils.getSharedPreferences("switch_urls_share_pref_name");
                CorpDebugConstants.LockURL = SharedPrefUtils.getBoolean(sp, "isLock", false);
                if (!CorpDebugConstants.LockURL) {
                    checkNeedLoadDirectly();
                    SharedPrefUtils.putString(sp, "current_url_key", CorpEngine.homeLocation().toString());
                } else {
                    String localCache = SharedPrefUtils.getString(sp, "current_url_key", "");
                    if (TextUtils.isEmpty(localCache)) {
                        checkNeedLoadDirectly();
                    } else {
                        // A locked and saved URL becomes the home location and is stored as
                        // "PREF_DNS". The engine is marked started and routing begins with no DNS
                        // validation.
                        CorpEngine.getInstance().updateHomeLocation(localCache);
                        SharedPrefUtils.putString("PREF_DNS", localCache);
                        isEngineStarted = true;
                        readyToStart();
                    }
                }
            } else {
                checkNeedLoadDirectly();
            }
        } else {
            // On failure a showing splash is reset. With no cached version, a mask is shown whose
            // callback retries the check. With a cached version and no splash showing, nothing
            // changes here.
            if (CorpSplashView.getInstance() != null && CorpSplashView.getInstance().isShowing()) {
                CorpSplashView.getInstance().reset(0);
            } else if (TextUtils.isEmpty(CorpConfig.appVersion)) {
                CorpSplashView.getInstance(this, () -> {
                    if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 36) != null) {
                        ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 36).accessFunc(36, new Object[]{}, this);
                        return;
                    }
                    
                    // The retry passes true or false depending on CorpEngine's lastHost() result.
                    if (CorpEngine.getInstance().lastHost()) {
                        businessPresenter.startCheckVersion(true);
                    } else {
                        businessPresenter.startCheckVersion(false);
                    }
                }).showMask(0);
            }
        }
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 12) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 12).accessFunc(12, new Object[]{}, this);
            return;
        }
        
        super.onResume();
        Log.d(getLocalClassName(), "onResume");
    }

    private void checkNeedLoadDirectly() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 13) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 13).accessFunc(13, new Object[]{}, this);
            return;
        }
        
        // Direct start needs all three: a cached DNS, a cached app version from startCheckVersion,
        // and no earlier start. Routing then begins at once, and validation still runs afterwards
        // with a callback that does nothing past its guard.
        if (!TextUtils.isEmpty(CorpConfig.cachedDNS) && isLoadByLastVersion && !isEngineStarted) {
            CorpLog.e(TAG, "checkNeedLoadDirectly: Engine start ready to go");
            CorpEngine.getInstance().updateHomeLocation(CorpConfig.cachedDNS);
            isEngineStarted = true;
            readyToStart();
            LeomaCheckDM.getInstance().startValidate(() -> {
                if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 35) != null) {
                    ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 35).accessFunc(35, new Object[]{}, null);
                    return;
                }
            });
        } else {
            // Otherwise routing waits until validation reports success, and then goes ahead only
            // if nothing has started the engine and the activity is not finishing.
            BusinessPresenter.logStatus("checkDNS", null);
            LeomaCheckDM.getInstance().startValidate(() -> {
                if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 34) != null) {
                    ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 34).accessFunc(34, new Object[]{}, this);
                    return;
                }
                
                CorpLog.e(TAG, "loadHomeUrl: Check DM success");
                if (!isEngineStarted && !isFinishing()) {
                    CorpLog.e(TAG, "loadHomeUrl: Normal start ready to go");
                    readyToStart();
                }
            });
        }
    }

    private void readyToStart() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 14) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 14).accessFunc(14, new Object[]{}, this);
            return;
        }
        
        if(isFinishing()) return;
        Log.d(getLocalClassName(), "readyToStart");

        // Cookies are synced only when a home-location cookie exists.
        if (CookieUtils.getHomeLocationCookie() != null) {
            CookieUtils.syncCookies();
        }

        // A token kept in Leoma storage is written back as a "token=" cookie before any page
        // loads.
        String cookie = LeomaStorageShift.getInstance().getCookieStorage();
        if (!TextUtils.isEmpty(cookie)) {
            CookieUtils.shiftCookies("token=" + cookie);
        }

        // The ad check is made before routing; showLaunchAdvIfNeed itself returns early for
        // logged-in users.
        showLaunchAdvIfNeed();
        boolean canForceOpen = SharedPrefUtils.getBoolean("forceOpen", false);
        // With no push target, routing depends on login. Example: logged in, a non-empty
        // navigation list and forceOpen false give 1002, the native home; not logged in gives
        // 1006, the login page. With a push target the login state is not checked, so an empty
        // list or forceOpen gives 1007 and anything else gives 1002.
        if (TextUtils.isEmpty(loadingUrl)) {
            BusinessPresenter.logStatus("loadLandingPage", null);
            if (isLogin) {
                if (IOUtils.isListEmpty(Config.navigationList)) {
                    handleInitMessage(1007);
                } else if (canForceOpen) {
                    handleInitMessage(1007);
                } else {
                    handleInitMessage(1002);
                }
            } else {
                handleInitMessage(1006);
            }

        } else {
            if (IOUtils.isListEmpty(Config.navigationList)) {
                handleInitMessage(1007);
            } else if (canForceOpen) {
                handleInitMessage(1007);
            } else {
                handleInitMessage(1002);
            }
        }
        // isLoaded is set right after the message is queued. handleInitMessage posts its work, so
        // the routing itself may run after this line.
        isLoaded = true;

        // The update check runs only on the not-logged-in path.
        if (!isLogin) {
            checkUpdate();
        }
    }

    private void showLaunchAdvIfNeed() {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 15) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 15).accessFunc(15, new Object[]{}, this);
            return;
        }
        
        if (isLogin) return;

        CorpCommonUtils.displayLaunchADVIfNeed(this);
        // Records that the launch ad step ran during this process.
        CorpConfig.isLaunchAdvDisplayed = true;
        BusinessPresenter.logStatus("loadAdvPage", null);
    }

    private void checkUpdate() {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 16) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 16).accessFunc(16, new Object[]{}, this);
            return;
        }
        
        // Null until checkVersion has run.
        if (businessPresenter == null) return;
        AppVersionBean newApp = businessPresenter.getAppVersion();

        if (newApp != null) {
            // An offered version equal to this literal produces no prompt and no stored flag.
            if ("7.72.0".equals(newApp.getVersion())) {
                return;
            }
            // A logged-in user only gets a stored flag. Otherwise the dialog is shown, cannot be
            // dismissed for a forced update, and the flag is cleared.
            if (isLogin) {
                SharedPrefUtils.putBoolean("PREF_APP_SHOULD_UPDATE", true);
            } else {
                UpdateVersionDialogFragment updateVersionDialogFragment = UpdateVersionDialogFragment.newInstance(newApp);
                if (newApp.isForceUpdate()) {
                    updateVersionDialogFragment.setCancelable(false);
                }
                updateVersionDialogFragment.show(getSupportFragmentManager(), UpdateVersionDialogFragment.class.getSimpleName());
                BusinessPresenter.logStatus("checkUpdate", null);
                SharedPrefUtils.putBoolean("PREF_APP_SHOULD_UPDATE", false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 17) != null) {
            return (boolean) ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 17).accessFunc(17, new Object[]{keyCode, event}, this);
        }
        
        // The back key goes to the embedded web view first; the default handling runs only if the
        // web view does not consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.onBackPressed()) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 18) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 18).accessFunc(18, new Object[]{intent}, this);
            return;
        }
        
        super.onNewIntent(intent);
        // The slide transition is applied before the intent is handled.
        overridePendingTransition(R.animator.frame_anim_from_right, R.animator.frame_anim_to_left);
        // Replaces the stored intent, so later getIntent() calls see this one and not the launch
        // intent.
        setIntent(intent);
        if (intent != null) {
            try {
                if (intent.getExtras() != null && intent.getExtras().size() > 0) {
                    // Unlike the launch path, each recognised action here dispatches 1007 right
                    // away instead of waiting for readyToStart.
                    if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_IM_FLAG")) {
                        loadingUrl = HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri"));
                        CorpLog.e(TAG, "onNewIntent: " + ChatUserManager.isLogin());
                        imIntent = intent.getParcelableExtra("intent");

                        handleInitMessage(1007);
                    } else {
                        // A local push dispatches 1007 here, and a matching NAVIGATION_DATA bundle
                        // below can dispatch it again with a new URL.
                        if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_LOCAL_FLAG")) {
                            loadingUrl = HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri"));
                            handleInitMessage(1007);
                        }

                        Bundle bundle = intent.getExtras().getBundle("NAVIGATION_DATA");

                        if (bundle != null) {
                            if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_CHANNEL_FLAG")) {
                                loadingUrl = HttpApis.replaceProtocolToHttps(bundle.getString("uri"));
                                handleInitMessage(1007);
                            } else if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_IM_FLAG")) {
                                imIntent = bundle.getParcelable("intent");
                                loadingUrl = HttpApis.replaceProtocolToHttps(bundle.getString("uri"));
                                handleInitMessage(1007);
                            }
                        }

                    }
                    // Runs only when the intent had extras.
                    clearNotification();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 19) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 19).accessFunc(19, new Object[]{}, this);
            return;
        }
        
        super.onStart();
        // onRestoreInstanceState shows the loading view, and onStart hides it.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 20) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 20).accessFunc(20, new Object[]{}, this);
            return;
        }
        
        try {
            // Wrapped in try because unregistering a receiver that was never registered throws.
            // That happens when onCreate finished early at the launcher check, before
            // registerIMReceiver ran.
            CorpConfig.appContext.unregisterReceiver(onlineMessageReceiver);
            CorpLog.e(TAG, "unregisterReceivers");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 21) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 21).accessFunc(21, new Object[]{savedInstanceState}, this);
            return;
        }
        
        super.onRestoreInstanceState(savedInstanceState);
        showLoading();
    }

    /**
     * Central dispatcher for the routing codes 1002, 1003, 1006, 1007 and 1009. It may be called
     * from background threads, and some codes dispatch another code from inside.
     */
    private void handleInitMessage(int msgCode) {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 22) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 22).accessFunc(22, new Object[]{msgCode}, this);
            return;
        }
        
        // All routing runs on the UI thread, because it touches fragments, views and activity
        // navigation.
        ThreadUtils.runOnUIThread(() -> {
            if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 33) != null) {
                ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 33).accessFunc(33, new Object[]{msgCode}, this);
                return;
            }
            
            // Checked when the posted work runs, since the activity may have started finishing
            // after the message was queued.
            if (isFinishing()) return;
            switch (msgCode) {
                // guide pages
                case 1003:
                    BusinessPresenter.logStatus("loadGuidePage", null);
                    initGuidePage();
                    break;
                // native home
                case 1002:
                    Log.d(getLocalClassName(), " MESSAGE_OPEN_CRN_HOME");
                    ARouter.getInstance().build("/Business/HomeActivity")
                            .withString("pushUrl", loadingUrl)
                            .withParcelable("IMIntent", imIntent)
                            .withTransition(R.anim.no_animation, R.anim.no_animation)
                            .navigation(this, finishAfterLeave );
                    break;
                // login page
                case 1006:
                    BusinessPresenter.logStatus("loadLoginPage", null);
                    isLogin = false;

                    // When native login is off and an H5 login entrance is configured, the web
                    // login flow of code 1007 is used instead of the native fragment.
                    if (!Config.NATIVELOGIN && !TextUtils.isEmpty(CorpConfig.ENTRANCE_H5LOGIN)) {
                        handleInitMessage(1007);
                        return;
                    }
                    LoginFragment loginFragment = LoginFragment.newInstance();
                    // The login fragment is shown through Leoma's native navigator request and is
                    // not added to this activity's own container.
                    Leoma.getInstance().LeomaInterActionDispatcher(Leoma.getInstance().generateNativeNavigatorRequest(loginFragment, 2), null);
                    break;
                // login success: home, as a logged-in start goes
                case 1009:
                    isLogin = true;
                    // Example: with a non-empty navigation list and forceOpen false, 1009 becomes
                    // 1002, the native home; otherwise it becomes 1007.
                    handleInitMessage(IOUtils.isListEmpty(Config.navigationList) || SharedPrefUtils.getBoolean("forceOpen", false) ? 1007 : 1002);
                    break;
                // web home / H5 login
                case 1007:
                    BusinessPresenter.logStatus("loadHomePage", null);
                    String siteUrl = getSiteEntrance();
                    // A login-page entrance loads inside this activity as a fragment in R.id.root,
                    // tagged with its URL and committed allowing state loss. Any other entrance
                    // opens WebViewActivity.
                    if (!TextUtils.isEmpty(siteUrl) && siteUrl.contains("BeforeLogin/Login/Login")) {
                        CorpEngine.getCorpSiteEntranceByUrlAndGenerateSiteInjectJs(siteUrl, null, 0);
                        mWebView = new WebViewComponent();
                        mWebView.setContext(this);
                        mWebView.setSiteUrl(siteUrl);
                        mWebView.initWebView();
                        mWebView.loadUrl(siteUrl);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.root, mWebView, mWebView.getUrl());
                        transaction.commitAllowingStateLoss();
                    } else {
                        // A pending push URL takes priority over the site entrance as the page to
                        // open.
                        Serializable pageData = (Serializable) generateInitFrameReqByPush(TextUtils.isEmpty(loadingUrl) ? siteUrl : loadingUrl, true).getData();
                        ARouter.getInstance().build("/Business/WebViewActivity")
                                .withSerializable("pageData", pageData)
                                .withString("pushUrl", loadingUrl)
                                .withParcelable("IMIntent", imIntent)
                                .withTransition(R.anim.no_animation, R.anim.no_animation)
                                .navigation(this, finishAfterLeave );
                    }
                    break;
            }
        });
    }

    /**
     * Navigation callback for the home and web view routes. It finishes this activity only if
     * needFinishActivityWhenLeave was set, so a first routing leaves the activity in place.
     */
    private NavCallback finishAfterLeave = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            if(ASMUtils.getInterface("657a975f7dc72d8fdfd93a2ab4c86e6e", 1) != null) {
                ASMUtils.getInterface("657a975f7dc72d8fdfd93a2ab4c86e6e", 1).accessFunc(1, new Object[]{postcard}, this);
                return;
            }

            if (needFinishActivityWhenLeave) {
                finish();
            }
        }
    };

    private void initGuidePage() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 23) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 23).accessFunc(23, new Object[]{}, this);
            return;
        }
        ArrayList<Integer> list = new ArrayList<>();
        // Languages "chs" and "cht" get the first set of images, and every other language gets the
        // "_en" set; both sets have three pages.
        if (Config.CURRENT_LANGUAGE.equals("chs") || Config.CURRENT_LANGUAGE.equals("cht")) {
            list.add(R.drawable.bg_splash_guide_1);
            list.add(R.drawable.bg_splash_guide_2);
            list.add(R.drawable.bg_splash_guide_3);
        } else {
            list.add(R.drawable.bg_splash_guide_1_en);
            list.add(R.drawable.bg_splash_guide_2_en);
            list.add(R.drawable.bg_splash_guide_3_en);
        }
        // The guide is laid over the window's content view, above the layout set in onCreate.
        GuideView guide = new GuideView(this, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        guide.setPictures(list);
        guide.display();
    }

    private String getSiteEntrance() {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 24) != null) {
            return (String) ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 24).accessFunc(24, new Object[]{}, this);
        }
        // Before login with native login off, the entrance is the home location plus the remote
        // site of the H5 login config. If the site config is null or lacks that key, it is
        // ENTRANCE_H5LOGIN itself. If parsing fails or the site or home location is null, control
        // falls through to the stored "entrance" value.
        if (!Config.NATIVELOGIN && !isLogin) {
            JSONObject object = CorpSiteConfigManager.getInstance().getCorpSiteConfig();
            try {
                if (object != null && object.has(CorpConfig.ENTRANCE_H5LOGIN)) {
                    CorpSite corpSite = JsonUtils.fromJson(object.getJSONObject(CorpConfig.ENTRANCE_H5LOGIN).toString(), CorpSite.class);
                    if (corpSite != null && CorpEngine.homeLocation() != null) {
                        return CorpEngine.homeLocation().toString() + corpSite.getRemoteSite();
                    }
                } else {
                    return CorpConfig.ENTRANCE_H5LOGIN;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Defaults to an empty string, which makes code 1007 open WebViewActivity with loadingUrl
        // as the target.
        return SharedPrefUtils.getString("entrance", "");
    }

    private LeomaInteractionBean generateInitFrameReqByPush(String site, boolean now) {
        if (ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 25) != null) {
            return (LeomaInteractionBean) ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 25).accessFunc(25, new Object[]{site, new Byte(now ? (byte) 1 : (byte) 0)}, this);
        }
        
        InitFrame initFrame = new InitFrame();
        FrameInfo frame = new FrameInfo();
        frame.setSite(site);
        initFrame.setNavi(0);
        // The "now" flag is true for startup routing and false for the policy, register and
        // password pages opened through events.
        initFrame.setNow(now);
        initFrame.setFrame(frame);

        // The returned bean is dispatched as an "AppNavigator.init_frame" request, either through
        // Leoma or as the page data passed to WebViewActivity.
        return LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", initFrame);
    }

    public WebViewComponent getWebView() {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 26) != null) {
            return (WebViewComponent) ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 26).accessFunc(26, new Object[]{}, this);
        }
        
        // Null unless code 1007 embedded the login web view.
        return mWebView;
    }

    @Subscribe
    public void jumpToPolicyPage(JumpToPolicyPageEvent event) {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 27) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 27).accessFunc(27, new Object[]{event}, this);
            return;
        }

        // Opens the policy entrance as a new frame through Leoma, with "now" set to false.
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReqByPush(CorpConfig.ENTRANCE_POLICY, false), null);
    }

    @Subscribe
    public void jumpToRegisterPage(JumpToRegisterPageEvent event) {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 28) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 28).accessFunc(28, new Object[]{event}, this);
            return;
        }
        
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReqByPush(CorpConfig.ENTRANCE_REGISTER, false), null);
    }

    @Subscribe
    public void jumpToPwdModifyPage(JumpToPwdModifyPageEvent event) {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 29) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 29).accessFunc(29, new Object[]{event}, this);
            return;
        }
        
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReqByPush(CorpConfig.ENTRANCE_PASS_MODIFY, false), null);
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 30) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 30).accessFunc(30, new Object[]{event}, this);
            return;
        }
        
        // Login success routes as a logged-in start would, through code 1009.
        handleInitMessage(1009);
    }

    @Subscribe
    public void login(LoginEvent event) {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 31) != null) {
            ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 31).accessFunc(31, new Object[]{event}, this);
            return;
        }
        
        // Routes back to the login flow; code 1006 clears isLogin first.
        handleInitMessage(1006);
    }

    @Override
    public String generatePageCode() {
        if(ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 32) != null) {
            return (String) ASMUtils.getInterface("a17317e60fa5a775f8cdd12132cd296e", 32).accessFunc(32, new Object[]{}, this);
        }
        
        // Fixed page code for this screen, the same for every instance.
        return "Native启动页（BusinessActivity）";
    }
}
