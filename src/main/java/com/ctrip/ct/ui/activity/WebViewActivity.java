/*
 * Hosts a stack of hybrid web page fragments inside one activity and turns each navigation request
 * (an InitFrame) into a push, modal, tab or backward fragment change. A request arrives through
 * ARouter injection in onCreate or onNewIntent, or through startNavigation. processPageData then
 * builds or finds the target fragment, prepares its site URL and injected scripts, loads it, runs
 * the fragment transaction and clears the per-request fields. Each fragment is tagged with a
 * numeric index that continues the count of web activities kept by CorpActivityNavigator, and
 * fragmentMap maps site URL to index so the index arithmetic and back handling follow the fragment
 * back stack. Push intents carrying an IM intent or a site URL are also routed from here.
 */
package com.ctrip.ct.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.common.CorpCommonUtils;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.WebViewPreloadManager;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.ui.widget.CorpSplashView;
import com.google.gson.JsonObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.AppBootUtil;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Registers this activity under an ARouter path, so other code can open it by path and pass the
 * navigation request as the "pageData" extra.
 */
@Route(path = "/Business/WebViewActivity")
public class WebViewActivity extends BaseCorpWebActivity {

    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * JSON data from the request's frame, handed to the fragment together with the URL in
     * initWebView.
     */
    private JsonObject siteData;
    private FrameLayout container;
    /**
     * Fragment built or found for the request being processed; it is null between requests because
     * finishNavigation clears it.
     */
    private WebViewComponent loadingWebView;
    /**
     * Filled by ARouter.inject from the intent extra "pageData"; startNavigation can also replace
     * it directly.
     */
    @Autowired(name = "pageData")
    InitFrame pageData;
    /**
     * True when generateWebView reused a preloaded WebView for the site, in which case initWebView
     * is skipped for that request.
     */
    private boolean isPreload;
    /**
     * Set for a backward request that carries a frame; initFrame then restores Leoma's current
     * scripts from the target fragment instead of generating them again.
     */
    private boolean needReload;
    /**
     * Maps a fragment's site URL to its numeric index. As an IdentityHashMap it compares keys by
     * reference, not by string content, and its size is used as the number of fragments in this
     * activity.
     */
    private Map<String, Integer> fragmentMap;
    private NavigationBarModel navigationBar;
    private String url;
    /**
     * Once set by navigateImmediately it stays set for the rest of the activity's life, and it
     * also picks the exit animation when processPageData finishes the activity.
     */
    private boolean isAnimFromBottom = false;
    /**
     * Target fragment index for a backward request or a back key press. It is not reset by
     * finishNavigation.
     */
    private int pushToIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every method first asks ASMUtils for a handler keyed by this class string and the
        // method's own number; when one is returned, the call and its arguments go to accessFunc
        // and the body below is skipped.
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 1) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Injection has to run before the pageData check below, because the request reaches this
        // activity only as an intent extra.
        ARouter.getInstance().inject(this);
        container = findViewById(R.id.webView_container);
        // Must exist before processPageData, since the index arithmetic reads its size.
        fragmentMap = new IdentityHashMap<>();

        if (pageData != null) {
            processPageData();
        }
        CorpCommonUtils.displayLaunchADVIfNeed(this);

        // Runs after the first page is set up, so any IM intent opens on top of the web page.
        dispatchIMPushIfNeed();
    }


    /**
     * Opens an IM intent carried as the "IMIntent" extra of the launch intent, one second later on
     * the UI thread; an intent without extras or without that extra does nothing.
     */
    private void dispatchIMPushIfNeed() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 2) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 2).accessFunc(2, new Object[0], this);
            return;
        }
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        final Intent imIntent = intent.getParcelableExtra("IMIntent");
        if (imIntent != null) {
            ThreadUtils.runOnUIThreadDelay(() -> {
                if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 32) != null) {
                    ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 32).accessFunc(32, new Object[]{imIntent}, this);
                    return;
                }
                startActivity(imIntent);
            }, 1000);
        }
    }

    @Override
    protected void onStart() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 3) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 3).accessFunc(3, new Object[0], this);
            return;
        }
        super.onStart();
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a repeated onStart safe.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 4) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 4).accessFunc(4, new Object[0], this);
            return;
        }
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Processes the current pageData from start to end. The navigation bar is prepared before
     * createWebView because generateWebView stores it in the fragment's arguments.
     */
    private void processPageData() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 5) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 5).accessFunc(5, new Object[0], this);
            return;
        }

        initPlatform();
        initNavigationBar();
        createWebView();

        // A backward request whose target index lies below this activity's first index
        // (webActivitySize - 1) belongs to an earlier web activity. Example: with 3 web activities
        // and pushToIndex 1, 1 < 2, so this activity finishes and the one below is shown.
        int webActivitySize = CorpActivityNavigator.getInstance().getWebActivitySize();
        if (!pageData.isBackward() || pushToIndex >= webActivitySize - 1) {
            if (pageData.isBackward() && pageData.getFrame() != null) {
                needReload = true;
            }
            // These four steps must run in order: initFrame sets url and scripts, initWebView
            // loads them, startNavigation runs the transaction, and finishNavigation clears the
            // per-request fields.
            initFrame();
            if (!isPreload) initWebView();
            startNavigation();
            finishNavigation();
        } else {
            finish();
            // The exit animation is applied only when another web activity remains below this one.
            if (webActivitySize > 1) {
                if (isAnimFromBottom)
                    overridePendingTransition(R.anim.anim_splash_in, R.anim.anim_exit_from_top_to_bottom);
                else
                    overridePendingTransition(R.anim.anim_splash_in, R.animator.frame_anim_to_right);
            }
        }

    }

    private void initPlatform() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 6) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (pageData.getPlatform() != null) {
            // An async value of 0 sets Config.Async to 3 and any other value sets it to 1;
            // Config.Sync is always set to 1 here. Without a platform block, both stay as they
            // were.
            Config.Async = (pageData.getPlatform().getAsync() == 0 ? 3 : 1);
            Config.Sync = 1;
        }
    }

    private void initNavigationBar() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 7) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (pageData.getBar() != null) {
            navigationBar = pageData.getBar();
            // The current fragment is still the page being left, because the new one has not been
            // added yet, so its title becomes the new bar's previous title.
            WebViewComponent currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                navigationBar.setPreTitle(currentFragment.getFrameTitle());
            }
        }
    }

    private void createWebView() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 8) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Only one branch applies, in the order backward, tab, push. A modal request that is not
        // also flagged as push leaves loadingWebView null, and initFrame and initWebView then do
        // nothing.
        if (pageData.isBackward()) {
            // The default target is the fragment below the current one. Example: with 1 web
            // activity and 3 fragments, getIndex() is 3, so pushToIndex is 1, and the current
            // fragment has index 2.
            pushToIndex = getIndex() - 2;
            // Integer.MAX_VALUE in the request means no explicit index was given.
            if (pageData.getIndex() != Integer.MAX_VALUE) {
                pushToIndex = pageData.getIndex();
            }

            // The target belongs to an earlier web activity, so no fragment is looked up here and
            // processPageData finishes this activity.
            if (pushToIndex < CorpActivityNavigator.getInstance().getWebActivitySize() - 1) {
                return;
            }

            loadingWebView = getWebFragment(pushToIndex);
            CorpLog.e(TAG, "toIndex is " + pushToIndex);

        } else if (pageData.isTab()) {
            // A tab request takes the current fragment's index, because navigateImmediately pops
            // the current fragment and puts this one in its place. Example: with 1 activity and 2
            // fragments, getIndex() is 2, so the tab gets 1. The value never goes below 0.
            loadingWebView = generateWebView(navigationBar, Math.max(getIndex() - 1, 0));
        } else if (pageData.isPush()) {
            // A push takes the next free index, one past the current fragment.
            loadingWebView = generateWebView(navigationBar, getIndex());
        }
    }

    /**
     * Returns the fragment tagged with toIndex, but only while some entry in fragmentMap records
     * that index; otherwise it returns null even if a fragment with that tag still exists.
     */
    private WebViewComponent getWebFragment(int toIndex) {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 9) != null) {
            return (WebViewComponent) ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 9).accessFunc(9, new Object[]{Integer.valueOf(toIndex)}, this);
        }

        for (String key : fragmentMap.keySet()) {
            Integer index = fragmentMap.get(key);
            if (index != null && index == toIndex) {
                return (WebViewComponent) getSupportFragmentManager().findFragmentByTag("" + toIndex);
            }
        }

        return null;
    }

    /**
     * Next free fragment index: the index of this activity's first fragment (web activity count
     * minus one) plus the number of fragments it already holds. Example: 2 web activities and 1
     * fragment give 2.
     */
    private int getIndex() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 10) != null) {
            return (Integer) ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 10).accessFunc(10, new Object[0], this);
        }
        return CorpActivityNavigator.getInstance().getWebActivitySize() - 1 + fragmentMap.keySet().size();
    }

    /**
     * Creates a fragment with the navigation bar in its arguments and the given index. When
     * WebViewPreloadManager holds a WebView for the frame's site, that WebView is reused and
     * isPreload is set; otherwise the fragment creates its own.
     */
    private WebViewComponent generateWebView(NavigationBarModel bar, int index) {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 11) != null) {
            return (WebViewComponent) ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 11).accessFunc(11, new Object[]{bar, Integer.valueOf(index)}, this);
        }

        WebViewComponent component = new WebViewComponent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_BAR_DTO", bar);
        component.updateIndex(index);
        component.setArguments(bundle);
        component.setContext(this);
        if (!TextUtils.isEmpty(pageData.getFrame().getSite()) && WebViewPreloadManager.getInstance().getWebView(pageData.getFrame().getSite()) != null) {
            isPreload = true;
            component.initWebView(WebViewPreloadManager.getInstance().getWebView(pageData.getFrame().getSite()));
        } else {
            component.initWebView();
        }
        return component;
    }

    /**
     * Works out the URL to load and the injected script pair for loadingWebView. The script pair
     * lives in Leoma as shared current-site state and is copied into the fragment at the end.
     */
    private void initFrame() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 12) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 12).accessFunc(12, new Object[0], this);
            return;
        }
        if (loadingWebView == null)
            return;
        String injectSiteData = null;

        if (pageData.getFrame() != null && !TextUtils.isEmpty(pageData.getFrame().getInjectSiteData()))
            injectSiteData = pageData.getFrame().getInjectSiteData();


        if (pageData.getFrame() != null) {
            // The fragment keeps the site as given, while url may still be replaced below by a
            // configured entrance URL.
            url = ConvertUtils.toUtf8String(pageData.getFrame().getSite());
            loadingWebView.setSiteUrl(url);
            JSONObject corpSiteConfig = CorpSiteConfigManager.getInstance().getCorpSiteConfig();
            // A site listed in the corp site config is swapped for its entrance URL, and this call
            // also produces the inject scripts.
            if (corpSiteConfig != null && corpSiteConfig.has(url)) {
                url = CorpEngine.getCorpSiteEntranceAndGenerateSiteInjectJs(url, injectSiteData, loadingWebView.index());
            } else {
                if (!needReload) {
                    // The home location prefix is stripped before lookup, so a site equal to the
                    // home location plus "/x" is looked up as "/x". The return value is not used,
                    // so url keeps the full site.
                    CorpEngine.getCorpSiteEntranceByUrlAndGenerateSiteInjectJs(url.replace(CorpEngine.homeLocation().toString(), ""), injectSiteData, loadingWebView.index());
                } else {
                    Leoma.getInstance().setCurrentSiteInjectJs(loadingWebView.getEnvironmentConfig());
                    Leoma.getInstance().setCurrentSiteEnvironmentJs(loadingWebView.getEnvironmentDetail());
                }
            }

            // Whatever Leoma now holds, whether newly generated or restored, is stored on the
            // fragment, so a later backward reload can restore it.
            loadingWebView.setEnvironmentConfig(Leoma.getInstance().getCurrentSiteInjectJs());
            loadingWebView.setEnvironmentDetail(Leoma.getInstance().getCurrentSiteEnvironmentJs());

        } else {
            if (needReload) {
                Leoma.getInstance().setCurrentSiteInjectJs(loadingWebView.getEnvironmentConfig());
                Leoma.getInstance().setCurrentSiteInjectJs(loadingWebView.getEnvironmentDetail());
            }
            // Without a frame nothing is loaded, so initWebView has no URL and reload only applies
            // when a frame is present.
            url = null;
        }

        if (pageData.getFrame() != null && pageData.getFrame().getData() != null) {
            siteData = pageData.getFrame().getData();
        }
    }


    /**
     * Loads the prepared url and siteData into the fragment. An empty url on a backward request
     * that carries a frame reloads the existing page instead.
     */
    private void initWebView() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 13) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 13).accessFunc(13, new Object[0], this);
            return;
        }
        if (loadingWebView == null)
            return;

        if (!TextUtils.isEmpty(url)) {
            loadingWebView.initWebView(url, siteData);
        } else {
            if (pageData.isBackward() && pageData.getFrame() != null) {
                loadingWebView.reloadWebView();
            }
        }
    }


    /**
     * Runs the fragment change only when the request is flagged as immediate; otherwise the
     * fragment is prepared but not shown by this call.
     */
    private void startNavigation() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 14) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if (pageData.isNow()) {
            if (pageData.isBackward()) {
                navigateBackAndFinish();
            } else {
                navigateImmediately();
            }
        }
    }

    /**
     * Clears the per-request fields so the next request does not reuse this one's fragment, URL,
     * bar or reload flags. pushToIndex and isAnimFromBottom are kept.
     */
    private void finishNavigation() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 15) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 15).accessFunc(15, new Object[0], this);
            return;
        }
        url = null;
        loadingWebView = null;
        navigationBar = null;
        needReload = false;
        isPreload = false;
    }


    /**
     * Adds the loading web view as a new fragment; for tabs the current fragment is replaced.
     */
    private void navigateImmediately() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 16) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 16).accessFunc(16, new Object[0], this);
            return;
        }
        if (pageData.isPush() || pageData.isModal()) {

            // Animation type 1 or a URL containing "showtype=present" makes the page enter from
            // the bottom instead of from the right.
            if (pageData.getAnimDirectionType() == 1 || url.contains("showtype=present")) {
                isAnimFromBottom = true;
            }

            int webActivitySize = CorpActivityNavigator.getInstance().getWebActivitySize();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            // The first fragment of the first web activity keeps its enter animation still, since
            // the activity itself is appearing; later fragments slide in.
            if (webActivitySize == 1 && fragmentMap.size() == 0) {

                if (isAnimFromBottom)
                    fragmentTransaction.setCustomAnimations(R.animator.frame_anime_stay, R.animator.frame_anime_stay
                            , R.anim.anim_pop_enter_from_top, R.anim.anim_pop_exit_to_bottom);
                else
                    fragmentTransaction.setCustomAnimations(R.animator.frame_anime_stay, R.animator.frame_anime_stay
                            , R.animator.frame_anim_from_left, R.animator.frame_anim_to_right);
            } else {
                if (isAnimFromBottom)
                    fragmentTransaction.setCustomAnimations(R.anim.anim_enter_from_bottom, R.anim.anim_exit_to_top
                            , R.anim.anim_pop_enter_from_top, R.anim.anim_pop_exit_to_bottom);
                else
                    fragmentTransaction.setCustomAnimations(R.animator.frame_anim_from_right, R.animator.frame_anim_to_left
                            , R.animator.frame_anim_from_left, R.animator.frame_anim_to_right);
            }

            // The tag and the back stack name are both the fragment index, so getFragmentByIndex
            // can find it by tag and navigateBackAndFinish can pop back to it by name.
            fragmentTransaction.add(container.getId(), loadingWebView, "" + loadingWebView.index());
            fragmentTransaction.addToBackStack("" + loadingWebView.index());
            fragmentTransaction.commitAllowingStateLoss();

        } else if (pageData.isTab()) {

            WebViewComponent currentFragment = getCurrentFragment();
            // The current fragment's back stack entry is popped at once, before the replacement is
            // added at the same index.
            getSupportFragmentManager().popBackStackImmediate();
            if (currentFragment != null)
                fragmentMap.remove(currentFragment.getSiteUrl());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // All four animations are "stay", so switching tabs shows no slide.
            fragmentTransaction.setCustomAnimations(R.animator.frame_anime_stay, R.animator.frame_anime_stay
                    , R.animator.frame_anime_stay, R.animator.frame_anime_stay);
            fragmentTransaction.add(container.getId(), loadingWebView, "" + loadingWebView.index());
            fragmentTransaction.addToBackStack("" + loadingWebView.index());
            fragmentTransaction.commitAllowingStateLoss();

        }
        // Recorded after the transaction for every branch, which raises getIndex() by one for a
        // push and leaves it unchanged for a tab because the old entry was removed.
        fragmentMap.put(loadingWebView.getSiteUrl(), loadingWebView.index());
    }

    public WebViewComponent getCurrentFragment() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 17) != null) {
            return (WebViewComponent) ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 17).accessFunc(17, new Object[0], this);
        }
        // Index of the top fragment: this activity's first index plus fragment count minus one.
        // Example: 1 web activity and 3 fragments give 2. With no fragments the result is one
        // below the first index, which normally matches no tag.
        int currentIndex = (CorpActivityNavigator.getInstance().getWebActivitySize() - 1 + (fragmentMap != null ? fragmentMap.size() - 1 : 0));
        return getFragmentByIndex(currentIndex);
    }

    public WebViewComponent getFragmentByIndex(int index) {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 18) != null) {
            return (WebViewComponent) ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 18).accessFunc(18, new Object[]{Integer.valueOf(index)}, this);
        }
        // Fragment tags are the decimal index strings set in navigateImmediately.
        return (WebViewComponent) getSupportFragmentManager().findFragmentByTag("" + index);
    }

    @Override
    public Fragment getCurrentWebView() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 19) != null) {
            return (Fragment) ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 19).accessFunc(19, new Object[0], this);
        }
        return getCurrentFragment();
    }

    @Override
    public Fragment getWebViewByIndex(int index) {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 20) != null) {
            return (Fragment) ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 20).accessFunc(20, new Object[]{Integer.valueOf(index)}, this);
        }
        return getFragmentByIndex(index);
    }

    /*
     * Pops back to the fragment at pushToIndex and forgets the fragments above it.
     * */
    private void navigateBackAndFinish() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 21) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 21).accessFunc(21, new Object[0], this);
            return;
        }
        // With a single fragment and target index 0 there is nothing above the target to pop.
        if (fragmentMap.keySet().size() == 1 && pushToIndex == 0) {
            return;
        }
        try {
            WebViewComponent target = getWebFragment(pushToIndex);
            if (target == null) {
                return;
            }
            // Flag 0 pops every entry above the one named by the target's tag and keeps the target
            // itself. A failing pop is only logged, and the map cleanup below still runs.
            getSupportFragmentManager().popBackStackImmediate(target.getTag(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keys are gathered first and removed afterwards, because removing while iterating the key
        // set would throw ConcurrentModificationException.
        List<String> temp = new ArrayList<>(fragmentMap.size());
        for (String key : fragmentMap.keySet()) {
            Integer index = fragmentMap.get(key);
            if (index != null && index > pushToIndex) {
                temp.add(key);
            }
        }
        for (String key : temp) {
            fragmentMap.remove(key);
        }

    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 22) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 22).accessFunc(22, new Object[0], this);
            return;
        }
        super.onResume();
        // Records the time elapsed since the app's birth time as a boot measurement each time the
        // activity resumes.
        AppBootUtil.recordBootTime(AppBootUtil.FromType.WELCOME, System.currentTimeMillis() - CorpConfig.appContext.APP_BIRTH_TIME, CorpConfig.appContext.firstInstall, null);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 23) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 23).accessFunc(23, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        CorpLog.e(TAG, "onNewIntent: ");
        // This activity is reused for a new request, so the forward slide animation is applied as
        // for a new page.
        overridePendingTransition(R.animator.frame_anim_from_right, R.animator.frame_anim_to_left);
        setIntent(intent);
        // Injection again replaces pageData with the new intent's "pageData" extra; a new intent
        // without it can leave the old value in place.
        ARouter.getInstance().inject(this);
        if (pageData != null) {
            processPageData();
        }
        try {
            // Two routing shapes are handled. The intent action itself can be the IM or local flag
            // with top-level extras, or a "NAVIGATION_DATA" bundle can carry its own action, uri
            // and intent. Any exception is logged and dropped.
            if (intent != null && intent.getExtras() != null && intent.getExtras().size() > 0) {
                if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_IM_FLAG")) {
                    dispatchIMPush(intent.getParcelableExtra("intent"));
                } else {
                    if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_LOCAL_FLAG")) {
                        // Local push URLs are rewritten to https before being opened as a new
                        // frame.
                        dispatchPushUrl(HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri")));
                    }

                    Bundle bundle = intent.getExtras().getBundle("NAVIGATION_DATA");
                    if (bundle != null) {
                        if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_CHANNEL_FLAG")) {
                            dispatchPushUrl(HttpApis.replaceProtocolToHttps(intent.getBundleExtra("NAVIGATION_DATA").getString("uri")));
                        } else if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_IM_FLAG")) {
                            dispatchIMPush(intent.getBundleExtra("NAVIGATION_DATA").getParcelable("intent"));
                        }
                    }
                }


                // Called once any extras were present, whichever branch handled them.
                clearNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a push URL by building an immediate init_frame request (navi 0, the URL as the site)
     * and sending it through Leoma's dispatcher, the same path a page's own navigation call takes.
     * An empty path is ignored and failures are only logged.
     */
    private void dispatchPushUrl(String sitePath) {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 24) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 24).accessFunc(24, new Object[]{sitePath}, this);
            return;
        }
        try {
            if (!TextUtils.isEmpty(sitePath)) {
                InitFrame initFrame = new InitFrame();
                FrameInfo frameInfo = new FrameInfo();
                frameInfo.setSite(sitePath);
                initFrame.setNavi(0);
                initFrame.setNow(true);
                initFrame.setFrame(frameInfo);
                LeomaInteractionBean leomaInteractionBean = LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", initFrame);
                Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the IM intent one second later on the UI thread; a null intent does nothing.
     */
    private void dispatchIMPush(final Intent imPushIntent) {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 25) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 25).accessFunc(25, new Object[]{imPushIntent}, this);
            return;
        }
        if (imPushIntent != null) {
            ThreadUtils.runOnUIThreadDelay(() -> {
                if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 31) != null) {
                    ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 31).accessFunc(31, new Object[]{imPushIntent}, this);
                    return;
                }
                startActivity(imPushIntent);
            }, 1000);
        }
    }


    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 26) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 26).accessFunc(26, new Object[0], this);
            return;
        }
        super.onDestroy();

        pageData = null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 27) != null) {
            return (Boolean) ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 27).accessFunc(27, new Object[]{Integer.valueOf(keyCode), event}, this);
        }

        // Back is consumed without action while CorpConfig.Navigating is true, so a navigation
        // already in progress is not interrupted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CorpConfig.Navigating)
                return true;
            if (CorpSplashView.getInstance() != null && CorpSplashView.getInstance().isShowing()) {
                CorpSplashView.getInstance().hideAll(350);
            }

            WebViewComponent currentFragment = getCurrentFragment();
            // The page gets the first chance at back, for example for its own history, before any
            // fragment is popped.
            if (currentFragment != null && currentFragment.onBackPressed())
                return true;

            else if (fragmentMap.keySet().size() > 1) {
                // Pops to the fragment below the current one. Example: 1 activity and 3 fragments
                // give getIndex() 3, so pushToIndex is 1.
                pushToIndex = getIndex() - 2;
                navigateBackAndFinish();
                return true;
            } else {
                // With one fragment left, CorpActivityNavigator decides what back does across web
                // activities.
                return CorpActivityNavigator.getInstance().onBackPressed();
            }

        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Entry point for a navigation request from outside the activity lifecycle. pageData is
     * replaced at once, and processing is posted to the UI thread and skipped if the activity is
     * already finishing.
     */
    public void startNavigation(final InitFrame pageData) {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 28) != null) {
            ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 28).accessFunc(28, new Object[]{pageData}, this);
            return;
        }
        this.pageData = pageData;
        ThreadUtils.runOnUIThread(() -> {
            if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 30) != null) {
                ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 30).accessFunc(30, new Object[0], this);
                return;
            }
            if (!isFinishing()) {
                processPageData();
            }
        });
    }

    @Override
    public String generatePageCode() {
        if (ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 29) != null) {
            return (String) ASMUtils.getInterface("249b69ed51c3ff6d149adaed891a0bed", 29).accessFunc(29, new Object[0], this);
        }
        // Fixed page identifier for this activity, returned in place of the base class's page
        // code.
        return "Native hybrid页（WebViewActivity）";
    }


}
