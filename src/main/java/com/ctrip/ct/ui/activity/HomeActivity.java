/*
 * Runs the home screen: a bottom TabLayout whose tabs each show one fragment stacked in a single
 * container, with a CRN fragment at index 0 and web view components after it. onCreate injects the
 * route extras, requests the app theme, builds the tab url list from Config.navigationList or a
 * cached list, adds every fragment, builds the tabs, then offers any cached update and dispatches
 * a push url. loadUrlList and source share one order, so index i is tab i, and configMap holds
 * each tab's title and animations keyed by that tab's url. EventBus events add or remove pages,
 * switch tabs, retitle tabs, toggle red dots and slide the bar, while new intents route pushes to
 * a page or an in-app activity. Every method and callback except startNestedActivity first asks
 * ASMUtils for a handler under its own key and, if one exists, hands the call over and returns.
 */
package com.ctrip.ct.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.common.CorpCommonUtils;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.ui.LoadingGifView;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.AppVersionBean;
import com.ctrip.ct.leoma.model.CheckVersionResponse;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.model.crn.CorpMobileRN;
import com.ctrip.ct.model.dto.HomeTabConfig;
import com.ctrip.ct.model.event.DisplayHomePageEvent;
import com.ctrip.ct.model.event.DisplayHomeTabBarEvent;
import com.ctrip.ct.model.event.DisplayRedDotEvent;
import com.ctrip.ct.model.event.NotifyLoadResultEvent;
import com.ctrip.ct.model.event.NotifyNetWorkChangeEvent;
import com.ctrip.ct.model.event.RemoveRedDotEvent;
import com.ctrip.ct.model.event.StartHideTabAnimateEvent;
import com.ctrip.ct.model.event.SwitchHomeTabEvent;
import com.ctrip.ct.model.event.SwitchLanguageEvent;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.fragment.UpdateVersionDialogFragment;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.ui.fragment.WebViewComponentWithTip;
import com.ctrip.ct.ui.widget.CorpSplashView;
import com.ctrip.ct.ui.widget.NoNetTipsView;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ibu.localization.Shark;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.utils.AppBootUtil;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNURL;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home Activity.
 * <p>
 * 项目的首页。
 */
@Route(path = "/Business/HomeActivity")
public class HomeActivity extends BaseCorpWebActivity {
    /**
     * Public and per instance; the CRN error callback logs through homeActivity.TAG.
     */
    public final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Set by ARouter.inject in onCreate and read once by the dispatchPushUrl call queued at the
     * end of onCreate.
     */
    @Autowired(name = "pushUrl")
    String pushUrl;
    /**
     * Only started together with a non-empty pushUrl, because dispatchPushUrl skips everything,
     * this intent included, when pushUrl is empty.
     */
    @Autowired(name = "IMIntent")
    Intent imIntent;

    /**
     * SharedPreferences file for the tab url list: an int count under CACHED_PAGE_NUMBER plus urls
     * under page_0, page_1 and so on. savePageInfo writes it and readCache reads it.
     */
    private static final String CACHED_FILE_NAME = "CachedHomePage";
    private static final String CACHED_PAGE_NUMBER = "CachedPageNumber";

    /**
     * Found in initView; its tab positions index straight into source and loadUrlList.
     */
    private TabLayout tabLayout;

    /**
     * Url of each tab in display order; entry i belongs to tab i and source entry i, and each
     * entry is the key for that tab's configMap lookup.
     */
    private ArrayList<String> loadUrlList = new ArrayList<>();
    /**
     * Fragments in tab order: the CRN fragment at 0, then one WebViewComponentWithTip per later
     * url.
     */
    private ArrayList<Fragment> source = new ArrayList<>();
    /**
     * Keyed by full tab url. When displayUrl takes over a tab slot, the config of the url it
     * replaces is stored again under displayUrl.
     */
    private Map<String, HomeTabConfig> configMap = new HashMap<>();
    /**
     * Tab 标题的多语言 key
     */
    private final String[] titles = new String[]{
            "key.corp.tabbar.home",
            "key.corp.tabbar.admin",
            "key.corp.tabbar.help",
            "key.corp.tabbar.my",
    };
    /**
     * Lottie assets indexed like titles and navigationList; initData reads entry i for each
     * navigationList entry, so that list must have no more than four entries.
     */
    private final String[] animArray = new String[]{
            "lottie/corp_home_tab_home_normal.json",
            "lottie/corp_home_tab_manage_normal.json",
            "lottie/corp_home_tab_customer_normal.json",
            "lottie/corp_home_tab_mine_normal.json",

    };
    /**
     * Played when a tab becomes selected; onTabUnselected goes back to animArray's entry for the
     * same index.
     */
    private final String[] selectedAnimArray = new String[]{
            "lottie/corp_home_tab_home_selected.json",
            "lottie/corp_home_tab_manage_selected.json",
            "lottie/corp_home_tab_customer_selected.json",
            "lottie/corp_home_tab_mine_selected.json",
    };
    /**
     * When non-empty and displayTabIndex lies between 1 and the list size minus one, initData puts
     * this url in that tab's slot.
     */
    private String displayUrl;
    /**
     * 默认显示的 tab 是首页，目前保留显示某一个 tab 的能力
     */
    private int displayTabIndex = 0;
    /**
     * Shown over the container in initView; removed when the CRN fragment reports either display
     * or a load error.
     */
    private LoadingGifView mLoadingGifView;
    /**
     * The R.id.container view; it holds every tab fragment plus the loading view and the
     * no-network view.
     */
    private FrameLayout containerView;
    /**
     * 没有网络时显示的控件
     */
    private NoNetTipsView noNetTipsView;
    /**
     * 首页使用的 CRN Fragment
     */
    private CRNBaseFragment crnBaseFragment;

    /**
     * Order matters: inject before anything reads pushUrl or imIntent, initData before initView so
     * initTabLayout finds loadUrlList and configMap filled, and the push dispatch last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 1) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Fills pushUrl and imIntent from the launching Intent's extras.
        ARouter.getInstance().inject(this);

        // Created before initData, whose CRN error callback may attach it to the container.
        noNetTipsView = new NoNetTipsView(this);
        // Sends the theme request without waiting; its result only lands in CTStorage.
        getColorInfo();
        // Adds fragments to R.id.container, which exists once setContentView above has run.
        initData();
        initView();

        checkUpdate();

        CorpCommonUtils.displayLaunchADVIfNeed(this);

        // Handed to ThreadUtils.runOnUIThread; on a plain launch with no pushUrl, dispatchPushUrl
        // does nothing.
        ThreadUtils.runOnUIThread(() -> {
            if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 38) != null) {
                ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 38).accessFunc(38, new Object[0], this);
                return;
            }
            dispatchPushUrl(pushUrl, imIntent);
        });
    }

    /**
     * Asks the restapi endpoint for the app theme. Only a 200 response whose Response.appTheme is
     * a non-empty array is used, and that array's JSON text is stored in CTStorage; any other
     * outcome, errors included, leaves the stored theme as it was.
     */
    private void getColorInfo() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 2) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 2).accessFunc(2, new Object[0], this);
            return;
        }

        String requestUrl = HttpUtils.apiToAbsLocationWithoutDir(("restapi/restapi"));
        ArrayMap parmas = new ArrayMap();
        parmas.put("params", new JSONObject().toString());
        parmas.put("operation", "getAppTheme");
        parmas.put("serviceName", "MyCorpInfoService");
        // Double quotes are removed from the stored token before it is sent.
        parmas.put("token", NativeStorage.getValueFromStorage("token").replace("\"", ""));
        parmas.put("sToken", "");
        parmas.put("language", "chs");
        // Current time in milliseconds, read when the request is built.
        parmas.put("GE", Calendar.getInstance().getTimeInMillis());
        parmas.put("pu", "0.00000001");
        CTHTTPClient.getInstance().sendRequest(
                CorpHTTPRequest.buildHTTPRequest(requestUrl, parmas, com.alibaba.fastjson.JSONObject.class),
                new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                        if (ASMUtils.getInterface("83273746d679f5ff0e2b208bd234f312", 1) != null) {
                            ASMUtils.getInterface("83273746d679f5ff0e2b208bd234f312", 1).accessFunc(1, new Object[]{response}, this);
                            return;
                        }

                        // A missing response, a status other than 200 or an empty body ends the
                        // callback with nothing stored.
                        if (response == null
                                || response.statusCode != 200
                                || response.responseBean == null) {
                            return;
                        }
                        com.alibaba.fastjson.JSONObject resBodyData = response.responseBean;
                        // Logged at error level even though this is the success path.
                        CorpLog.e("getAppTheme", "onSuccess: " + resBodyData.toJSONString());
                        if (resBodyData.containsKey("Response")) {
                            com.alibaba.fastjson.JSONObject json = resBodyData.getJSONObject("Response");
                            if (json != null && json.size() > 0 && json.containsKey("appTheme")) {
                                JSONArray jsonArray = json.getJSONArray("appTheme");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    CorpLog.e(TAG, "appTheme: " + jsonArray.toString());
                                    // Saved under corp_common / corp_app_theme_style as the
                                    // array's JSON string.
                                    CTStorage.getInstance().set("corp_common", "corp_app_theme_style", jsonArray.toString(), -1L);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(CTHTTPError error) {
                        if (ASMUtils.getInterface("83273746d679f5ff0e2b208bd234f312", 2) != null) {
                            ASMUtils.getInterface("83273746d679f5ff0e2b208bd234f312", 2).accessFunc(2, new Object[]{error}, this);
                            return;
                        }

                    }
                }
        );
    }

    /**
     * Builds loadUrlList and configMap, applies the cache, the language filter and displayUrl,
     * then makes one fragment per url and adds them all to the container, showing only the one at
     * displayTabIndex.
     */
    private void initData() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 3) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // Entry 0 is kept as given because it becomes the CRN url; later entries are expanded by
        // CorpEngine.getEntireUrl. Entry i takes animArray[i], selectedAnimArray[i] and titles[i].
        int tabCount = Config.navigationList.size();
        for (int i = 0; i < tabCount; i++) {
            String itemUrl = Config.navigationList.get(i);
            if (i != 0) {
                itemUrl = CorpEngine.getEntireUrl(itemUrl);
            }
            HomeTabConfig item = new HomeTabConfig();
            item.setNormalAnim(animArray[i]);
            item.setSelectAnim(selectedAnimArray[i]);
            item.setTitle(Shark.getString(titles[i]));

            // Same key as the list entry, so later lookups through loadUrlList.get(i) find this
            // config.
            this.configMap.put(itemUrl, item);
            this.loadUrlList.add(itemUrl);
        }

        // A cached list, when present, replaces the list built above; configMap keeps the entries
        // made above.
        readCache();

        // 处理受语言影响的 url
        if (!Config.CURRENT_LANGUAGE.equals("chs") && !Config.CURRENT_LANGUAGE.equals("cht")) {
            // For any language other than chs or cht, this full url is dropped from the tab list;
            // its configMap entry stays.
            String homeUrl = CorpEngine.getEntireUrl("CustomerServer/Home/Home");
            this.loadUrlList.remove(homeUrl);
        }

        // Example: displayTabIndex 2 with four urls copies url 2's config to displayUrl and puts
        // displayUrl in slot 2. Index 0 is never replaced, since the check needs an index above
        // zero.
        if (!TextUtils.isEmpty(displayUrl) && this.displayTabIndex > 0 && this.displayTabIndex < this.loadUrlList.size()) {
            this.configMap.put(displayUrl, this.configMap.get(this.loadUrlList.get(this.displayTabIndex)));
            this.loadUrlList.set(this.displayTabIndex, displayUrl);
        }

        // Captured for the callbacks below, which use it both for field access and as the ASMUtils
        // receiver.
        HomeActivity homeActivity = this;

        // 首页CRN化
        CRNURL crnurl = new CRNURL(this.loadUrlList.get(0));
        this.crnBaseFragment = new CRNBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CRNURLKey", crnurl.getUrl());
        this.crnBaseFragment.setArguments(bundle);
        // 加载RN成功回调
        this.crnBaseFragment.setReactViewDisplayListener(() -> {
            if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 36) != null) {
                ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 36).accessFunc(36, new Object[0], homeActivity);
                return;
            }
            ThreadUtils.runOnUIThread(() -> {
                if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 37) != null) {
                    ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 37).accessFunc(37, new Object[0], homeActivity);
                    return;
                }
                homeActivity.mLoadingGifView.hideLoading();
                homeActivity.containerView.removeView(homeActivity.mLoadingGifView);
                // A non-null parent means the error callback below attached the tips view, so it
                // is reset and taken off.
                if (null != homeActivity.noNetTipsView && null != homeActivity.noNetTipsView.getParent()) {
                    homeActivity.noNetTipsView.reset(0);
                    homeActivity.containerView.removeView(homeActivity.noNetTipsView);
                }
            });
        });
        // 加载RN失败回调
        this.crnBaseFragment.setLoadRNErrorListener((code, msg) -> {
            if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 33) != null) {
                ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 33).accessFunc(33, new Object[]{code, msg}, homeActivity);
                return;
            }
            CorpLog.e(homeActivity.TAG, "onErrorBrokeCallback: code" + code + " msg: " + msg);
            ThreadUtils.runOnUIThread(() -> {
                if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 34) != null) {
                    ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 34).accessFunc(34, new Object[0], homeActivity);
                    return;
                }
                homeActivity.mLoadingGifView.hideLoading();
                homeActivity.containerView.removeView(homeActivity.mLoadingGifView);
                // 无网络状况显示
                if (null != homeActivity.noNetTipsView && homeActivity.tabLayout.getSelectedTabPosition() == 0) {
                    homeActivity.noNetTipsView.setRetryListener(() -> {
                        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 35) != null) {
                            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 35).accessFunc(35, new Object[0], homeActivity);
                            return;
                        }
                        homeActivity.crnBaseFragment.retryLoadReactInstance();
                    });
                    // Removed first so the add below never attaches a view that already has a
                    // parent, which would throw.
                    homeActivity.containerView.removeView(homeActivity.noNetTipsView);
                    // Inserted at index 0, then brought to the front so it draws above the
                    // fragments.
                    homeActivity.containerView.addView(homeActivity.noNetTipsView, 0);
                    homeActivity.noNetTipsView.display();
                    homeActivity.noNetTipsView.bringToFront();
                }
            });
        });
        // The CRN fragment sits at source index 0, matching loadUrlList index 0.
        this.source.add(this.crnBaseFragment);

        // Urls 1 and on each get a web component, so source and loadUrlList end up with the same
        // length and order.
        int count = this.loadUrlList.size();
        for (int i = 1; i < count; i++) {
            this.source.add(createWebComponent(this.loadUrlList.get(i)));
        }

        FragmentTransaction tran = this.getSupportFragmentManager().beginTransaction();
        int size = this.source.size();

        // Every fragment is added with its class's simple name as tag; only the one at
        // displayTabIndex starts shown.
        for (int i = 0; i < size; i++) {
            Fragment fragment = this.source.get(i);

            if(i == this.displayTabIndex){
                tran.add(R.id.container, fragment, fragment.getClass().getSimpleName()).show(fragment);
            }else{
                tran.add(R.id.container, fragment, fragment.getClass().getSimpleName()).hide(fragment);
            }
        }
        // A plain commit, made during onCreate before any state has been saved.
        tran.commit();
    }

    /**
     * Replaces loadUrlList with the cached urls when CACHED_PAGE_NUMBER is above zero; with no
     * cache the list stays untouched. Example: count 3 reads page_0, page_1 and page_2 in that
     * order.
     */
    private void readCache() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 4) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 4).accessFunc(4, new Object[0], this);
            return;
        }

        SharedPreferences sp = this.getSharedPreferences(CACHED_FILE_NAME, MODE_PRIVATE);
        if (sp == null) {
            return;
        }

        int count = sp.getInt(CACHED_PAGE_NUMBER, 0);
        if (count == 0) {
            return;
        }

        // Cleared only after a positive count is found, so the list built from navigationList
        // survives when there is no cache.
        this.loadUrlList.clear();

        for (int i = 0; i < count; i++) {
            String key = "page_" + i;
            String value = sp.getString(key, null);
            this.loadUrlList.add(value);
        }
    }

    /**
     * 创建webview对象
     * <p>
     * 会预先生成 injection 的 JS, 并且填充初始页面.
     *
     * @param url 要加载的页面地址
     * @return 创建好的 WebView 组件
     */
    private WebViewComponentWithTip createWebComponent(String url) {
        // Used for every tab after 0 and for pages added by displayHomePage.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 5) != null) {
            return (WebViewComponentWithTip) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 5).accessFunc(5, new Object[]{url}, this);
        }

        WebViewComponentWithTip webViewComponent = new WebViewComponentWithTip();
        webViewComponent.updateIndex(0);
        webViewComponent.setContext(this);

        webViewComponent.initWebView();
        webViewComponent.setPreload(true);

        // 预先生成全站模式下的JS注入内容。
        CorpEngine.getCorpSiteEntranceByUrlAndGenerateSiteInjectJs(url.replace(CorpEngine.homeLocation().toString(), ""), null, 0);
        webViewComponent.setEnvironmentConfig(Leoma.getInstance().getCurrentSiteEnvironmentJs());
        // 直接加载目标Url
        webViewComponent.initWebView(url, null);

        return webViewComponent;
    }

    /**
     * Finds tabLayout and the container, puts a running loading view with no back button over the
     * container, then builds the tabs.
     */
    private void initView() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 6) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 6).accessFunc(6, new Object[0], this);
            return;
        }

        this.tabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        this.containerView = (FrameLayout) this.findViewById(R.id.container);

        this.mLoadingGifView = new LoadingGifView(this);
        this.containerView.addView(this.mLoadingGifView);
        this.mLoadingGifView.showLoading();
        this.mLoadingGifView.showBackButton(false);

        this.initTabLayout();
    }

    /**
     * Rebuilds every tab from loadUrlList and configMap and installs one selection listener. It
     * runs at start and after each page that displayHomePage adds or removes.
     */
    private void initTabLayout() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 7) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 7).accessFunc(7, new Object[0], this);
            return;
        }

        // A NullPointerException from a missing config or view ends tab building at that index;
        // the tabs built so far stay.
        try {
            this.tabLayout.removeAllTabs();

            int size = this.loadUrlList.size();
            for (int i = 0; i < size; i++) {
                HomeTabConfig item = this.configMap.get(this.loadUrlList.get(i));
                View customTab = LayoutInflater.from(this).inflate(R.layout.item_tablayout, this.tabLayout, false);
                TextView textView = (TextView) customTab.findViewById(R.id.textView);
                LottieAnimationView iv = (LottieAnimationView) customTab.findViewById(R.id.imageView);

                // Tab 0 starts with the selected animation, played once, and the selected color;
                // every other tab gets the normal animation.
                if (i == 0) {
                    iv.setAnimation(item.getSelectAnim());
                    iv.playAnimation();

                    textView.setTextColor(this.getResources().getColor(R.color.multi_thread_car_selected_color));
                } else {
                    iv.setAnimation(item.getNormalAnim());
                }
                textView.setText(item.getTitle());

                this.tabLayout.addTab(this.tabLayout.newTab().setCustomView(customTab));
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Cleared first so repeated rebuilds leave exactly one listener.
        this.tabLayout.clearOnTabSelectedListeners();
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Tells the page about the switch, shows only source[index] and hides the rest, gives
            // the tab its selected look, and logs a trace named c_homepage_tab_ plus the index,
            // with the title.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 1) != null) {
                    ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 1).accessFunc(1, new Object[]{tab}, this);
                    return;
                }

                int index = tab.getPosition();

                HomeActivity.this.notifyTabSwitch(index);

                FragmentTransaction transaction = HomeActivity.this.getSupportFragmentManager().beginTransaction();

                for (int i = 0; i < HomeActivity.this.source.size(); i++) {
                    if (i == index) {
                        transaction.show(HomeActivity.this.source.get(i));
                    } else {
                        transaction.hide(HomeActivity.this.source.get(i));
                    }
                }

                // Allows state loss so a selection after state has been saved does not throw.
                transaction.commitAllowingStateLoss();

                if (tab.getCustomView() != null) {
                    HomeTabConfig item = HomeActivity.this.configMap.get(HomeActivity.this.loadUrlList.get(index));

                    LottieAnimationView iv = (LottieAnimationView) tab.getCustomView().findViewById(R.id.imageView);
                    iv.setAnimation(item.getSelectAnim());
                    iv.playAnimation();

                    TextView tv = (TextView) tab.getCustomView().findViewById(R.id.textView);
                    tv.setTextColor(HomeActivity.this.getResources().getColor(R.color.multi_thread_car_selected_color));
                }

                // The title stays empty if the config lookup fails, and the trace is still logged.
                String title = "";
                try {
                    title = HomeActivity.this.configMap.get(HomeActivity.this.loadUrlList.get(index)).getTitle();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                CtripActionLogUtil.logTrace("c_homepage_tab_" + index, title);
            }

            // Puts back the normal animation, not played, and the gray text color.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 2) != null) {
                    ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 2).accessFunc(2, new Object[]{tab}, this);
                    return;
                }

                // Index into loadUrlList, so the tabs must still match the list.
                int index = tab.getPosition();

                if (tab.getCustomView() != null) {
                    HomeTabConfig item = HomeActivity.this.configMap.get(HomeActivity.this.loadUrlList.get(index));

                    LottieAnimationView iv = (LottieAnimationView) tab.getCustomView().findViewById(R.id.imageView);
                    iv.setAnimation(item.getNormalAnim());

                    TextView tv = (TextView) tab.getCustomView().findViewById(R.id.textView);
                    tv.setTextColor(HomeActivity.this.getResources().getColor(R.color.text_color_gray_default));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 3) != null) {
                    ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 3).accessFunc(3, new Object[]{tab}, this);
                    return;
                }

            }
        });
    }

    /**
     * 当切换 Tab 时通知对应 Tab 的状态
     *
     * @param position 当前的 index
     */
    private void notifyTabSwitch(int position) {
        // Tab 0 gets a CRN event; any other tab is cast to WebViewComponent and runs JS. Example:
        // position 2 runs window.TabChangeEvent({"position":2}).
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 8) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 8).accessFunc(8, new Object[]{position}, this);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (position == 0) {
            CorpMobileRN.sendEventToCRN("TabChangeEvent", json);
        } else {
            WebViewComponent webView = (WebViewComponent) this.source.get(position);
            String content = String.format("window.TabChangeEvent(%s)", json.toString());
            webView.executeJS(content, null);
        }

        Fragment source = this.source.get(position);
        if (source instanceof WebViewComponentWithTip) {
            WebViewComponentWithTip webViewWithTip = ((WebViewComponentWithTip) source);
            // The loading view shows only when the page asks to reload and DeviceUtils reports a
            // non-empty network type.
            if (webViewWithTip.shouldReload() && !TextUtils.isEmpty(DeviceUtils.getNetWorkType())) {
                webViewWithTip.displayLoading(0);
            }
        }
    }

    /**
     * Shows an update dialog from the version response cached in preferences, only while
     * PREF_APP_SHOULD_UPDATE is true.
     */
    private void checkUpdate() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 9) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 9).accessFunc(9, new Object[0], this);
            return;
        }

        boolean shouldUpdate = SharedPrefUtils.getBoolean("PREF_APP_SHOULD_UPDATE", false);
        if (!shouldUpdate) {
            return;
        }

        String response = SharedPrefUtils.getString("PREF_APP_VERSION", "");
        // A null at any step (parsed response, its body or the appUpdate bean) ends without a
        // dialog.
        NetworkResponse<CheckVersionResponse> networkResponse = JsonUtils.fromJson(response, new TypeToken<NetworkResponse<CheckVersionResponse>>() {
        });
        if (networkResponse == null) {
            return;
        }

        CheckVersionResponse versionResponse = networkResponse.getResponse();
        if (versionResponse == null) {
            return;
        }

        AppVersionBean versionBean = versionResponse.getAppUpdate();
        if (versionBean != null) {
            // No dialog when the offered version equals this literal.
            if ("7.72.0".equals(versionBean.getVersion())) {
                return;
            }

            UpdateVersionDialogFragment df = UpdateVersionDialogFragment.newInstance(versionBean);
            // A forced update gets a dialog that back and outside touches cannot dismiss.
            if (versionBean.isForceUpdate()) {
                df.setCancelable(false);
            }
            df.show(this.getSupportFragmentManager(), UpdateVersionDialogFragment.class.getSimpleName());
            CtripActionLogUtil.logTrace("corp.checkUpdate", null);
        }
    }

    /**
     * Returns the selected fragment only for positions 1 to size minus 1; tab 0 (the CRN
     * fragment), no selection (position -1) or a null tabLayout give null.
     */
    @Override
    public Fragment getCurrentWebView() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 10) != null) {
            return (Fragment) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 10).accessFunc(10, new Object[0], this);
        }

        if (this.tabLayout != null && this.tabLayout.getSelectedTabPosition() > 0
                && this.tabLayout.getSelectedTabPosition() < this.source.size()
                && !IOUtils.isListEmpty(this.source)) {
            return this.source.get(this.tabLayout.getSelectedTabPosition());
        }

        return null;
    }

    @Override
    public Fragment getWebViewByIndex(int webViewIndex) {
        // webViewIndex is not used; the result is always that of getCurrentWebView.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 11) != null) {
            return (Fragment) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 11).accessFunc(11, new Object[]{webViewIndex}, this);
        }

        return getCurrentWebView();
    }

    @Override
    protected void onResume() {
        // Each resume slides the tab bar in from below and records the time since APP_BIRTH_TIME
        // as the home boot time.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 12) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 12).accessFunc(12, new Object[0], this);
            return;
        }

        super.onResume();

        // With a null listener, visibility is left as it is.
        this.startDisplayTabAnimation(null);

        AppBootUtil.recordBootTime(AppBootUtil.FromType.HOME,
                (System.currentTimeMillis() - CorpConfig.appContext.APP_BIRTH_TIME),
                CorpConfig.appContext.firstInstall, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only intents with extras are handled: an IM action starts the nested intent after a
        // delay, while other intents may dispatch a local push url and also a NAVIGATION_DATA
        // channel or IM push. Any exception is printed and dropped.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 13) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 13).accessFunc(13, new Object[]{intent}, this);
            return;
        }

        super.onNewIntent(intent);
        // After this, getIntent returns the new intent.
        setIntent(intent);

        if (intent != null) {
            try {
                // Intents with no extras skip both dispatch and clearNotification.
                if (intent.getExtras() != null && intent.getExtras().size() > 0) {
                    if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_IM_FLAG")) {
                        CorpLog.e(TAG, "onNewIntent: " + ChatUserManager.isLogin());
                        // 处理 IM push
                        dispatchIMPush((Intent) intent.getParcelableExtra("intent"));
                    } else {
                        // 处理 tob 的 push
                        if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_LOCAL_FLAG")) {
                            // The uri extra gets its protocol switched to https before dispatch.
                            String pushUrl = intent.getStringExtra("uri");
                            String url = HttpApis.replaceProtocolToHttps(pushUrl);
                            this.dispatchPushUrl(url, null);
                        }

                        // 处理渠道 push
                        Bundle data = intent.getExtras().getBundle("NAVIGATION_DATA");
                        if (data != null) {
                            // 获取来自通道push的Uri
                            if (TextUtils.equals(data.getString("action"), "PUSH_INTENT_CHANNEL_FLAG")) {
                                Bundle bundle = intent.getBundleExtra("NAVIGATION_DATA");
                                String uri = bundle.getString("uri");
                                uri = HttpApis.replaceProtocolToHttps(uri);
                                dispatchPushUrl(uri, null);
                            } else if (TextUtils.equals(data.getString("action"), "PUSH_INTENT_IM_FLAG")) {
                                // 截获 IM 消息推送
                                Intent imIntent = (Intent) intent.getBundleExtra("NAVIGATION_DATA").getParcelable("intent");
                                dispatchIMPush(imIntent);
                            }
                        }
                    }

                    // Runs after any handled intent, even when no branch matched.
                    this.clearNotification();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据指定的 push url 跳转到对应的页面
     *
     * @param pushUrl push 的地址
     * @param imIntent IM 消息的 Intent
     */
    private void dispatchPushUrl(String pushUrl, Intent imIntent) {
        // Sends an AppNavigator.init_frame request with navi 0, now true and the url as site to
        // Leoma's dispatcher with no callback, then starts imIntent straight away if present.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 14) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 14).accessFunc(14, new Object[]{pushUrl, imIntent}, this);
            return;
        }

        try {
            // A null or empty pushUrl skips everything, imIntent included.
            if (!TextUtils.isEmpty(pushUrl)) {
                InitFrame initFrameRequest = new InitFrame();
                FrameInfo requestParams = new FrameInfo();
                requestParams.setSite(pushUrl);
                initFrameRequest.setNavi(0);
                initFrameRequest.setNow(true);
                initFrameRequest.setFrame(requestParams);
                LeomaInteractionBean leomaInteractionBean =
                        LeomaHandlerGenerator.getInstance().generateLeomaHandler(
                                "AppNavigator.init_frame", initFrameRequest
                        );
                Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean, null);

                if (imIntent != null) {
                    this.startNestedActivity(imIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理 IM 的 push
     *
     * @param imIntent imIntent
     */
    private void dispatchIMPush(final Intent imIntent) {
        // A non-null intent is started 1000 ms later on the UI thread; null is ignored.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 15) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 15).accessFunc(15, new Object[]{imIntent}, this);
            return;
        }

        if (imIntent != null) {
            ThreadUtils.runOnUIThreadDelay(() -> {
                if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 32) != null) {
                    ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 32).accessFunc(32, new Object[]{imIntent}, this);
                    return;
                }
                startNestedActivity(imIntent);
            }, 1000);
        }
    }

    /**
     * 启动 push 中携带的 Intent，仅限本应用内的页面
     *
     * @param nested push 中携带的 Intent
     */
    private void startNestedActivity(Intent nested) {
        // Drops intents that resolve to no activity or to an activity in another package.
        ComponentName component = nested.resolveActivity(getPackageManager());
        if (component == null || !TextUtils.equals(component.getPackageName(), getPackageName())) {
            return;
        }
        // Pinning the resolved component keeps the launch on the activity just checked.
        nested.setComponent(component);
        // Clears the read, write, persistable and prefix URI grant flags so the launch passes on
        // no URI permissions; all other flags are kept.
        nested.setFlags(nested.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        startActivity(nested);
    }

    /**
     * 切换到指定的 Tab
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchHomeTab(final SwitchHomeTabEvent event) {
        // Selection is posted to tabLayout and runs on a later UI pass. Selecting fires
        // onTabSelected, while an already selected tab reaches the empty onTabReselected. A
        // targetIndex with no tab makes requireNonNull throw inside the posted runnable.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 16) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 16).accessFunc(16, new Object[]{event}, this);
            return;
        }

        this.tabLayout.post(() -> {
            if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 31) != null) {
                ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 31).accessFunc(31, new Object[]{event}, HomeActivity.this);
                return;
            }
            Objects.requireNonNull(HomeActivity.this.tabLayout.getTabAt(event.targetIndex)).select();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayHideAnimate(StartHideTabAnimateEvent event) {
        // Slides the bar out with no listener, so its visibility stays VISIBLE and fillAfter keeps
        // it drawn one height below.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 17) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 17).accessFunc(17, new Object[]{event}, this);
            return;
        }

        this.startHideTabAnimation(null);
    }

    private void startDisplayTabAnimation(Animation.AnimationListener listener) {
        // Moves the bar from one of its own heights below (y 1.0 of self) up to its place over 400
        // ms, holding the end position.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 18) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 18).accessFunc(18, new Object[]{listener}, this);
            return;
        }

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(400);
        if (listener != null) {
            translateAnimation.setAnimationListener(listener);
        }
        this.tabLayout.startAnimation(translateAnimation);
    }

    private void startHideTabAnimation(Animation.AnimationListener listener) {
        // Moves the bar from its place down by one of its own heights over 150 ms, holding the end
        // position.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 19) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 19).accessFunc(19, new Object[]{listener}, this);
            return;
        }

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setFillAfter(true);
        animation.setDuration(150);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        this.tabLayout.startAnimation(animation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLanguage(SwitchLanguageEvent event) {
        // Reloads each tab title from Shark in the current language, finding configMap entries by
        // the same url rule as initData, then writes the titles into every tab view.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 20) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 20).accessFunc(20, new Object[]{event}, this);
            return;
        }

        try {
            int navCount = Config.navigationList.size();
            for (int j = 0; j < navCount; j++) {
                String itemUrl = Config.navigationList.get(j);
                if (j != 0) {
                    itemUrl = CorpEngine.getEntireUrl(itemUrl);
                }
                HomeTabConfig item = this.configMap.get(itemUrl);
                if (item != null) {
                    item.setTitle(Shark.getString(titles[j]));
                }
            }
            int tabCount = this.tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                // Titles are matched by the tab's url, so each tab keeps its own page's title.
                TextView textView = this.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.textView);
                textView.setText(this.configMap.get(this.loadUrlList.get(i)).getTitle());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayTabBar(DisplayHomeTabBarEvent event) {
        // true slides the bar in and sets VISIBLE at the end; false slides it out and sets GONE.
        // clearAnimation on end drops the held transform so the visibility takes over.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 21) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 21).accessFunc(21, new Object[]{event}, this);
            return;
        }

        if (event.isDisplay) {
            this.startDisplayTabAnimation(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 1) != null) {
                        ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 1).accessFunc(1, new Object[]{animation}, this);
                        return;
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 2) != null) {
                        ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 2).accessFunc(2, new Object[]{animation}, this);
                        return;
                    }

                    HomeActivity.this.tabLayout.clearAnimation();
                    HomeActivity.this.tabLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 3) != null) {
                        ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 3).accessFunc(3, new Object[]{animation}, this);
                        return;
                    }

                }
            });
        } else {
            this.startHideTabAnimation(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 1) != null) {
                        ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 1).accessFunc(1, new Object[]{animation}, this);
                        return;
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 2) != null) {
                        ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 2).accessFunc(2, new Object[]{animation}, this);
                        return;
                    }

                    HomeActivity.this.tabLayout.clearAnimation();
                    HomeActivity.this.tabLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 3) != null) {
                        ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 3).accessFunc(3, new Object[]{animation}, this);
                        return;
                    }

                }
            });
        }
    }

    /**
     * 显示或移除 Home Tab 对应的页面。
     * <p>
     * 最多显示四个页面
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayHomePage(DisplayHomePageEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 22) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 22).accessFunc(22, new Object[]{event}, this);
            return;
        }

        // Pages are capped at four. Adding is skipped when four pages already exist, when position
        // is outside 1..3, or when the url is already present. Removing is skipped unless more
        // than three pages exist, so at least three always remain. A skipped request also skips
        // savePageInfo.
        boolean shouldDisplay = event.isDisplay;
        int position = event.position;
        // Expanded before any check, so all comparisons use full urls.
        String url = CorpEngine.getEntireUrl(event.url);

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (shouldDisplay) {
            if (this.source.size() == 4 || position > 3 || position < 1) {
                // position below 1 is refused, so index 0 (the CRN page) is never displaced.
                return;
            }

            if (this.loadUrlList.contains(url)) {
                return;
            }

            // Added hidden; the user reaches it only by selecting its tab.
            WebViewComponentWithTip webStream = createWebComponent(url);

            FragmentTransaction tran = this.getSupportFragmentManager().beginTransaction();
            tran.add(R.id.container, webStream, webStream.getClass().getSimpleName()).hide(webStream);
            tran.commitAllowingStateLoss();
            // Inserted at the same position in both lists, shifting later tabs right. Example:
            // [A,B,C] with D at position 1 gives [A,D,B,C].
            this.source.add(position, webStream);
            this.loadUrlList.add(position, url);
            this.initTabLayout();

        } else {
            if (this.source.size() <= 3) {
                return;
            }

            if (!this.loadUrlList.contains(url)) {
                return;
            }

            // Example: [A,D,B,C] removing B drops index 2 from both lists, giving [A,D,C].
            int index = this.loadUrlList.indexOf(url);
            FragmentTransaction tran = this.getSupportFragmentManager().beginTransaction();
            tran.remove(this.source.get(index));
            tran.commitAllowingStateLoss();
            this.source.remove(index);
            this.loadUrlList.remove(index);
            this.initTabLayout();
        }

        // Reached only after an add or a removal went through.
        this.savePageInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayRedDot(DisplayRedDotEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 23) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 23).accessFunc(23, new Object[]{event}, this);
            return;
        }

        // Index follows navigationList order, not loadUrlList, and is used directly as the tab
        // index.
        int index = this.getIndex(event.url);
        if (index == -1 || index >= this.tabLayout.getTabCount()) {
            return;
        }

        // A tab with no custom view or no iv_dot throws, and the exception is printed.
        try {
            View iv = this.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.iv_dot);
            iv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeRedDot(RemoveRedDotEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 24) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 24).accessFunc(24, new Object[]{event}, this);
            return;
        }

        // Same lookup and bounds as displayRedDot, but the dot is hidden.
        int index = this.getIndex(event.url);
        if (index == -1 || index >= this.tabLayout.getTabCount()) {
            return;
        }

        try {
            View iv = this.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.iv_dot);
            iv.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first navigationList index whose expanded url contains url as a substring,
     * otherwise -1. Unlike initData, entry 0 is expanded here too. Example: with entries expanding
     * to .../Home and .../Help, url "Help" gives 1.
     */
    private int getIndex(String url) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 25) != null) {
            return (Integer) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 25).accessFunc(25, new Object[]{url}, this);
        }

        int size = Config.navigationList.size();
        for (int i = 0; i < size; i++) {
            String item = CorpEngine.getEntireUrl(Config.navigationList.get(i));
            if (item.contains(url)) {
                return i;
            }
        }
        return -1;
    }

    private void savePageInfo() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 26) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 26).accessFunc(26, new Object[0], this);
            return;
        }

        // With a page count other than four, the count and each url are written; with exactly four
        // the cache is cleared, so readCache leaves the list built from navigationList. Example:
        // three pages write CachedPageNumber 3 and page_0 to page_2.
        if (this.source.size() != 4) {
            SharedPreferences sp = this.getSharedPreferences(CACHED_FILE_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(CACHED_PAGE_NUMBER, this.loadUrlList.size());
            for (int i = 0; i < this.loadUrlList.size(); i++) {
                String key = "page_" + i;
                editor.putString(key, this.loadUrlList.get(i));
            }
            // apply writes in the background; keys past the new count remain, but readCache reads
            // only up to the count.
            editor.apply();

        } else {
            SharedPreferences sp = this.getSharedPreferences(CACHED_FILE_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
        }
    }

    /**
     * 将页面的加载结果同步给对应的 WebView
     *
     * @param event 加载结果的事件
     */
    @Subscribe
    public void notifyLoadResult(NotifyLoadResultEvent event) {
        // With no threadMode this runs on the posting thread. The expanded url is mapped to its
        // list index, and only a WebViewComponent there gets the load result; unknown urls are
        // ignored.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 27) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 27).accessFunc(27, new Object[]{event}, this);
            return;
        }

        String entireUrl = CorpEngine.getEntireUrl(event.url);
        int index = this.loadUrlList.indexOf(entireUrl);
        if (index == -1) {
            return;
        }

        Fragment item = this.source.get(index);
        if (item instanceof WebViewComponent) {
            ((WebViewComponent) item).setLoadSuccess(event.isSuccess);
        }
    }

    /**
     * 网络变化通知 JS 层级
     *
     * @param event event
     */
    @Subscribe
    public void notifyNetworkChange(NotifyNetWorkChangeEvent event) {
        // Also runs on the posting thread. Tab 0 gets the CRN event NetWorkChange; any other tab
        // runs window.NetWorkChange with the JSON, for example {"status":...}.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 28) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 28).accessFunc(28, new Object[]{event}, this);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("status", AppUtils.getNetWorkStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (this.tabLayout.getSelectedTabPosition() == 0) {
            CorpMobileRN.sendEventToCRN("NetWorkChange", json);
        } else {
            WebViewComponent webView = (WebViewComponent) this.source.get(this.tabLayout.getSelectedTabPosition());
            String content = String.format("window.NetWorkChange(%s)", json.toString());
            webView.executeJS(content, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 29) != null) {
            return (boolean) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 29).accessFunc(29, new Object[]{keyCode, event}, this);
        }

        // Back is swallowed while CorpConfig.Navigating is set. Otherwise a showing splash is
        // hidden, then back goes to the CRN fragment if it is the selected page, or else to
        // CorpActivityNavigator, whose result is returned. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CorpConfig.Navigating) {
                return true;
            }

            if (CorpSplashView.getInstance() != null && CorpSplashView.getInstance().isShowing()) {
                int RESPONSE_SPEED_FACTOR = 350;
                // 350 * 1f is 350.0, cast to 350L.
                CorpSplashView.getInstance().hideAll((long) (RESPONSE_SPEED_FACTOR * 1f));
            }

            // 在RN页面，则调用RN逻辑
            if (null != this.crnBaseFragment) {
                // Indexes source by the selected position, so it relies on a tab being selected.
                Fragment item = source.get(tabLayout.getSelectedTabPosition());
                if (item == this.crnBaseFragment) {
                    this.crnBaseFragment.goBack();
                    return true;
                }
            }

            return CorpActivityNavigator.getInstance().onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String generatePageCode() {
        // Returns a fixed identifier string for this screen.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 30) != null) {
            return (String) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 30).accessFunc(30, new Object[0], this);
        }

        return "Native首页（HomeActivity）";
    }
}
