/*
 * Supplies the Leoma bridge with MessageHandler objects for navigation and frame messages sent
 * from web pages. Each public factory first asks ASMUtils for a replacement. When there is none,
 * it returns a new handler whose execute calls super.execute(), reads the inherited
 * interactionData (and, in register_key_event, webView), acts on the app, and reports through
 * finishHandler with a ResponseStatusCode. init_frame is the main router: depending on the
 * activity on screen and the requested site, it shows a native fragment, switches a HomeActivity
 * tab, opens WebViewActivity through ARouter, or navigates inside the current WebViewActivity.
 * homePageContains and getIndex match sites against the shared Config.navigationList.
 * register_init_frame falls back to dispatching init_frame through Leoma when that list is empty.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.leoma.model.WebViewLoadResultBean;
import com.ctrip.ct.model.event.NotifyLoadResultEvent;
import com.ctrip.ct.model.event.StartHideTabAnimateEvent;
import com.ctrip.ct.model.event.SwitchHomeTabEvent;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.ui.activity.WebViewActivity;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.SharedPrefUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; the data the handlers act on lives in Config, CorpEngine,
 * SharedPrefUtils and the activity navigators, and is read each time a handler executes.
 */
public class AppNavigator {

    /**
     * 客户端打开新的自定义导航
     */
    public static MessageHandler  init_frame() {
        // When ASMUtils returns an interface for this key and index, its accessFunc produces the
        // handler and the code below is skipped; every factory, execute, helper and lambda in this
        // file opens with the same check under its own key and index.
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 1) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 1).accessFunc(1, new Object[0], (Object) null);
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                // Inside execute the check uses the handler's own key and passes this, so a
                // replacement takes over the whole message.
                if (ASMUtils.getInterface("32d1f3e383b6859b590e9d8a27f8901f", 1) != null)
                    return (Object) ASMUtils.getInterface("32d1f3e383b6859b590e9d8a27f8901f", 1).accessFunc(1, new Object[0], this);
                super.execute();
                // A null payload skips every branch and ends in Illegal at the bottom.
                if (interactionData.getData() != null) {
                    InitFrame frame;
                    // A payload that is already an InitFrame is used as is; any other payload,
                    // such as parsed JSON, is turned into one by serialising it and parsing it
                    // back.
                    if (interactionData.getData() instanceof InitFrame) {
                        frame = (InitFrame) interactionData.getData();
                    } else {
                        frame = JsonUtils.fromJson(JsonUtils.toJson(interactionData.getData()), InitFrame.class);
                    }
                    // navi defaults to 0 when the message omits it; the last branch below
                    // overrides it to 2 for the Home/Home/Home site.
                    if (frame.getNavi() == null) {
                        frame.setNavi(0);
                    }
                    // Captured once, so the delayed and callback lambdas below act on this
                    // activity even if another one is on top by the time they run; this is how the
                    // old page is finished after the new one arrives.
                    Activity currentActivity = CorpEngine.currentActivity();
                    // A native fragment takes precedence over any site. It is added over the
                    // current page, which must be a FragmentActivity with an R.id.root container.
                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state.
                    if (frame.getFragment() != null) {
                        //在当前页面展示源生页面(如源生登录)
                        ((FragmentActivity) currentActivity).getSupportFragmentManager().beginTransaction().add(R.id.root, frame.getFragment()).commitAllowingStateLoss();
                        return finishHandler(ResponseStatusCode.Success, null);
                    } else if (currentActivity instanceof HomeActivity) {
                        //当前是源生首页
                        if (frame.getFrame() != null && homePageContains(frame.getFrame().getSite())) {
                            //切换到另一个首页tab
                            EventBus.getDefault().post(new SwitchHomeTabEvent(getIndex(frame.getFrame().getSite())));
                            // Tab switch on the home screen: taken when homePageContains finds the
                            // site in navigationList, and the posted SwitchHomeTabEvent carries
                            // getIndex's position as the tab index before the recorded web view is
                            // reset here.
                            Leoma.getInstance().resetRecordWebView();
                            return finishHandler(ResponseStatusCode.Success, null);
                        } else {
                            //打开一个webview页面
                            EventBus.getDefault().post(new StartHideTabAnimateEvent());
                            // A site that is not a home tab: after StartHideTabAnimateEvent is
                            // posted, the WebViewActivity route is opened 150 ms later on the UI
                            // thread.
                            ThreadUtils.runOnUIThreadDelay(() -> {
                                if (ASMUtils.getInterface("32d1f3e383b6859b590e9d8a27f8901f", 2) != null) {
                                    // A replacement for this delayed step receives the captured
                                    // frame.
                                    ASMUtils.getInterface("32d1f3e383b6859b590e9d8a27f8901f", 2).accessFunc(2, new Object[]{frame}, null);
                                    return;
                                }
                                // The frame travels as the Serializable extra pageData, so
                                // InitFrame must stay Serializable for this route and the one
                                // further below.
                                ARouter.getInstance().build("/Business/WebViewActivity").withSerializable("pageData", frame).navigation();
                            }, 150L);
                            // Illegal is returned at once, while the route is still pending; the
                            // caller gets no later status for the page that opens.
                            return finishHandler(ResponseStatusCode.Illegal, null);
                        }
                    } else if (currentActivity instanceof WebViewActivity) {
                        //当前是webview页面
                        if (frame.getFrame() != null && !TextUtils.isEmpty(frame.getFrame().getSite()) && frame.getFrame().getSite().equals("Home/Home/Home") &&
                                !IOUtils.isListEmpty(Config.navigationList) && !SharedPrefUtils.getBoolean("forceOpen", false)) {
                            //当前要打开的首页页面是crn首页,存在动态配置表，强行打开
                            ActivityStack.Instance().popAllExcept(CorpActivityNavigator.getInstance().currentActivity());
                            // Reached from a WebViewActivity when the site is exactly
                            // Home/Home/Home, navigationList is non-empty and the forceOpen
                            // preference is false. All activities except the navigator's current
                            // one are popped, then the handler named CorpCRN.open_crn_home_page is
                            // dispatched through Leoma.
                            Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("CorpCRN.open_crn_home_page"), null);
                            return finishHandler(ResponseStatusCode.Success, null);
                        } else if (frame.getFrame() != null && homePageContains(frame.getFrame().getSite())
                                && !SharedPrefUtils.getBoolean("forceOpen", false)) {
                            //远程打开源生首页tab
                            ActivityStack.Instance().popAllUntilTheOneClass(HomeActivity.class);
                            // Reached when the site is another navigationList entry and forceOpen
                            // is false; the stack is unwound to HomeActivity before the tab switch
                            // is posted. With forceOpen true neither home branch runs, so even
                            // Home/Home/Home is opened by startNavigation in the current
                            // WebViewActivity.
                            EventBus.getDefault().post(new SwitchHomeTabEvent(getIndex(frame.getFrame().getSite())));
                            return finishHandler(ResponseStatusCode.Success, null);
                        } else {
                            //打开一个新的webview页面
                            ((WebViewActivity) currentActivity).startNavigation(frame);
                            // Every other site stays inside the current WebViewActivity, which
                            // navigates to the frame itself.
                            return finishHandler(ResponseStatusCode.Success, null);
                        }
                    } else {
                        //open a new webview page
                        if (frame.getFrame() != null && "Home/Home/Home".equals(frame.getFrame().getSite())) {
                            // From any other activity, Home/Home/Home is forced to navi 2 with
                            // backward false; for example, a message with no navi gets 0 above and
                            // then 2 here. Other sites keep their navi.
                            frame.setNavi(2);
                            frame.setBackward(false);
                        }
                        // Opens WebViewActivity from the captured activity with no_animation for
                        // both transitions; the NavCallback fires once ARouter has routed the
                        // request.
                        ARouter.getInstance().build("/Business/WebViewActivity").withSerializable("pageData", frame).withTransition(R.anim.no_animation, R.anim.no_animation).navigation(currentActivity, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                if (ASMUtils.getInterface("bb2f77b0d329dac1c07a96518d0f9268", 1) != null) {
                                    ASMUtils.getInterface("bb2f77b0d329dac1c07a96518d0f9268", 1).accessFunc(1, new Object[]{postcard}, this);
                                    return;
                                }
                                // Finishing the previous activity is posted to the UI thread from
                                // onArrival, so it happens only after the new WebViewActivity
                                // route has arrived.
                                ThreadUtils.runOnUIThread(() -> {
                                    if (ASMUtils.getInterface("bb2f77b0d329dac1c07a96518d0f9268", 2) != null) {
                                        // A replacement for the finishing step receives the
                                        // captured activity.
                                        ASMUtils.getInterface("bb2f77b0d329dac1c07a96518d0f9268", 2).accessFunc(2, new Object[]{currentActivity}, null);
                                        return;
                                    }
                                    // When no activity was captured, nothing is finished.
                                    if (currentActivity != null) {
                                        if (currentActivity instanceof BaseCorpWebActivity && ((BaseCorpWebActivity) currentActivity).getCurrentWebView() != null) {
                                            // Login guard: when the previous activity is a web
                                            // page whose current site URL contains
                                            // BeforeLogin/Login/Login, it stays on the stack
                                            // instead of being finished.
                                            String oldSiteUrl = ((WebViewComponent) ((BaseCorpWebActivity) currentActivity).getCurrentWebView()).getSiteUrl();
                                            if (oldSiteUrl.contains("BeforeLogin/Login/Login")) {
                                                return;
                                            }
                                        }
                                        currentActivity.finish();
                                    }
                                });
                            }
                        });
                        // Success is reported as soon as the route is started, before onArrival
                        // runs.
                        return finishHandler(ResponseStatusCode.Success, null);
                    }
                }
                return finishHandler(ResponseStatusCode.Illegal, null);
            }
        };
    }

    /**
     * 向客户端注册打开源生RN的初始化链接
     */
    public static MessageHandler register_init_frame() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 2) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 2).accessFunc(2, new Object[0], (Object) null);
        // The handler reads tab_url and tab_index from the payload and reopens HomeActivity on
        // that tab. When no navigationList is configured, it instead sends init_frame a frame for
        // the home location.
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("5ee7a5f29274007e9dd30a9596f83f78", 1) != null)
                    return (Object) ASMUtils.getInterface("5ee7a5f29274007e9dd30a9596f83f78", 1).accessFunc(1, new Object[0], this);
                super.execute();
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                try {
                    // The payload is serialised with JsonUtils and reparsed as a JSONObject so its
                    // keys can be read with defaults.
                    JSONObject param = new JSONObject(JsonUtils.toJson(interactionData.getData()));
                    String tabURLString = param.optString("tab_url", "");
                    // tab_index is read as text, parsed as a float, then truncated: 2, "2" and
                    // "2.0" all give 2, 2.9 gives 2, and a missing key gives 0.
                    int tabIndex = (int) Float.parseFloat(param.optString("tab_index", "0"));
                    // With navigationList null or empty, a frame for CorpEngine.homeLocation()
                    // with navi 2 and now true is dispatched through Leoma as
                    // AppNavigator.init_frame, and this message itself reports Illegal.
                    if (IOUtils.isListEmpty(Config.navigationList)) {
                        InitFrame frame = new InitFrame();
                        FrameInfo info = new FrameInfo();
                        info.setSite(CorpEngine.homeLocation().toString());
                        frame.setNavi(2);
                        frame.setNow(true);
                        frame.setFrame(info);
                        LeomaInteractionBean leomaInteractionBean = LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", frame);
                        Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean, null);
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    // A HomeActivity already on top is left alone; one buried under other pages is
                    // finished before the new one is pushed.
                    if (CorpActivityNavigator.getInstance().getHomeActivity() != null && !(CorpActivityNavigator.getInstance().currentActivity() instanceof HomeActivity)) {
                        CorpActivityNavigator.getInstance().finishActivity(CorpActivityNavigator.getInstance().getHomeActivity());
                    }
                    // The new HomeActivity receives the tab URL as displayUrl and the tab index as
                    // displayTab.
                    Bundle bundle = new Bundle();
                    bundle.putString("displayUrl", tabURLString);
                    bundle.putInt("displayTab", tabIndex);
                    // The pushImmediately model, with setFinishSelf(true), is handed to
                    // CorpActivityNavigator, which performs the actual start.
                    ActNavigationModel showCRNHommeNavModel = new ActNavigationModel(HomeActivity.class, bundle, NavigationType.pushImmediately);
                    showCRNHommeNavModel.setFinishSelf(true);
                    CorpActivityNavigator.getInstance().dispatchNavigation(showCRNHommeNavModel);
                    return finishHandler(ResponseStatusCode.Success, null);
                } catch (JSONException e) {
                    // JSON errors are only printed; the handler then falls through to Illegal.
                    e.printStackTrace();
                }
                return finishHandler(ResponseStatusCode.Illegal, null);
            }
        };
    }

    /**
     * Returns true when some navigationList entry, expanded to a full URL by
     * CorpEngine.getEntireUrl, contains site as a substring and site is not the home location
     * itself. A null or empty site or list gives false. Example: with full URLs ending in A/Index
     * and B/Index, site B/Index gives true, and the home location string always gives false.
     */
    private static boolean homePageContains(String site) {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 3) != null)
            return (Boolean) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 3).accessFunc(3, new Object[]{site}, (Object) null);
        if (TextUtils.isEmpty(site)) {
            return false;
        }
        if (Config.navigationList != null && Config.navigationList.size() > 0) {
            for (String url : Config.navigationList) {
                // Substring matching means a short site matches the first entry whose full URL
                // contains it anywhere.
                if (CorpEngine.getEntireUrl(url).contains(site) && !site.equals(CorpEngine.homeLocation().toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the position of the first navigationList entry whose full URL contains site, and 0
     * when nothing matches; a site equal to the fixed URL in the condition never matches. Both
     * callers here call it only after homePageContains returned true, which also ensures the list
     * is non-null. Example: with full URLs ending in A/Index and B/Index, site B/Index gives 1.
     */
    private static int getIndex(String site) {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 4) != null)
            return (Integer) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 4).accessFunc(4, new Object[]{site}, (Object) null);
        for (int k = 0, length = Config.navigationList.size(); k < length; k++) {
            if (CorpEngine.getEntireUrl(Config.navigationList.get(k)).contains(site) && !site.equals("https://travel.example/m"))
                return k;
        }
        return 0;
    }


    /**
     * Acknowledges the message with Success and changes nothing.
     */
    public static MessageHandler  frame_ready() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 5) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 5).accessFunc(5, new Object[0], (Object) null);
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("80be73a16fc3a177612355fb752a4aaa", 1) != null)
                    return (Object) ASMUtils.getInterface("80be73a16fc3a177612355fb752a4aaa", 1).accessFunc(1, new Object[0], this);
                super.execute();
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler  register_key_event() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 6) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 6).accessFunc(6, new Object[0], (Object) null);
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("0ac1fd513c0e4f775cefddc372536e5f", 1) != null)
                    return (Object) ASMUtils.getInterface("0ac1fd513c0e4f775cefddc372536e5f", 1).accessFunc(1, new Object[0], this);
                super.execute();
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }

                try {
                    // The payload's toString must be JSON text; anything else raises JSONException
                    // and gives Illegal.
                    JSONObject jsonParam = new JSONObject(interactionData.getData().toString());
                    if (jsonParam.has("back")) {
                        String functionBack = jsonParam.optString("back");
                        if (!TextUtils.isEmpty(functionBack)) {
                            // A non-empty back value is stored with setJsBackMethod on the web
                            // view attached to this handler and reported as Success.
                            webView.setJsBackMethod(functionBack);
                            return finishHandler(ResponseStatusCode.Success, null);
                        }
                    }
                    if (jsonParam.has("home")) {
                        jsonParam.optString("home");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                // Valid JSON without a non-empty back value ends here as Error, for example {} or
                // {"back":""}.
                return finishHandler(ResponseStatusCode.Error, null);
            }
        };
    }

    public static MessageHandler  base_handler() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 7) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 7).accessFunc(7, new Object[0], (Object) null);
        // Calls a named JavaScript function in a chosen web view of the current web activity.
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("5234027e8fc5d098f81ec5f7af72c3d5", 1) != null)
                    return (Object) ASMUtils.getInterface("5234027e8fc5d098f81ec5f7af72c3d5", 1).accessFunc(1, new Object[0], this);
                super.execute();
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                JSONObject jsonObject = null;
                try {
                    // A payload that fails to parse leaves jsonObject null; the call below is then
                    // skipped and Success is still returned.
                    jsonObject = new JSONObject(JsonUtils.toJson(interactionData.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Without towvindex, jsToCall or a current web activity nothing is called, and the
                // handler still reports Success.
                if (jsonObject != null && jsonObject.has("towvindex") && jsonObject.has("jsToCall") &&
                        CorpEngine.currentWebActivity() != null) {
                    // optInt gives 0 for a non-numeric towvindex, which selects index 0; only a
                    // negative index cancels.
                    int webViewIndex = jsonObject.optInt("towvindex");
                    if (webViewIndex < 0) {
                        //未找到wv,视为取消功能
                        return finishHandler(ResponseStatusCode.Cancel, null);
                    }
                    String functionToCall = jsonObject.optString("jsToCall");
                    BaseCorpActivity baseActivity = (BaseCorpActivity) CorpEngine.currentWebActivity();
                    if (baseActivity == null) {
                        return finishHandler(ResponseStatusCode.Error, null);
                    }
                    WebViewComponent webView = null;
                    // How the index is used depends on the activity: WebViewActivity looks it up
                    // with getFragmentByIndex, HomeActivity ignores it and uses the current web
                    // view of the navigator's home activity, and any other BaseCorpActivity uses
                    // wvOfIndex.
                    if (baseActivity instanceof WebViewActivity) {
                        webView = ((WebViewActivity) baseActivity).getFragmentByIndex(webViewIndex);
                    } else if (baseActivity instanceof HomeActivity) {
                        HomeActivity homeActivity = (HomeActivity) CorpActivityNavigator.getInstance().getHomeActivity();
                        if (homeActivity.getCurrentWebView() instanceof WebViewComponent) {
                            webView = (WebViewComponent) homeActivity.getCurrentWebView();
                        }
                    } else {
                        webView = baseActivity.wvOfIndex(webViewIndex);
                    }
                    // An index with no web view behind it, or a home web view that is not a
                    // WebViewComponent, gives Error.
                    if (webView == null) {
                        return finishHandler(ResponseStatusCode.Error, null);
                    }
                    // Bare names get a call suffix: onBack becomes onBack(), onBack() is left as
                    // is, and f(1) becomes f(1)() because it does not end in ().
                    if (!functionToCall.endsWith("()")) {
                        functionToCall += "()";
                    }
                    // The script runs with no result callback, so Success does not depend on what
                    // the function does.
                    webView.executeJS(functionToCall, null);
                }

                return finishHandler(ResponseStatusCode.Success, null);
            }

        };
    }


    /**
     * Sets the native title of the current web page from the payload's text.
     */
    public static MessageHandler  frame_title() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 8) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 8).accessFunc(8, new Object[0], (Object) null);
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("826e31878d3063b27df12d0ca39d53e8", 1) != null)
                    return (Object) ASMUtils.getInterface("826e31878d3063b27df12d0ca39d53e8", 1).accessFunc(1, new Object[0], this);
                super.execute();
                // A missing web activity or web view is checked before the payload, so it gives
                // Error even when the title is also empty.
                BaseCorpWebActivity activity = CorpEngine.currentWebActivity();
                if (activity == null) {
                    return finishHandler(ResponseStatusCode.Error, null);
                }
                WebViewComponent currentFragment = (WebViewComponent) activity.getCurrentWebView();

                if (currentFragment == null) {
                    return finishHandler(ResponseStatusCode.Error, null);
                }
                // The payload's toString is the title; a null payload or empty text gives Illegal.
                String title = interactionData.getData() == null ? null : interactionData.getData().toString();
                if (TextUtils.isEmpty(title)) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                currentFragment.setFrameTitle(title);
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }


    /**
     * Acknowledges with Success; no state changes.
     */
    public static MessageHandler  active_frame() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 9) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 9).accessFunc(9, new Object[0], (Object) null);
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("605246540f76495d220f37a33f8fae63", 1) != null)
                    return (Object) ASMUtils.getInterface("605246540f76495d220f37a33f8fae63", 1).accessFunc(1, new Object[0], this);
                super.execute();
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * 设置当前页面是否显示原生标题栏
     */
    public static MessageHandler  display_naviBar() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 10) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 10).accessFunc(10, new Object[0], (Object) null);
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("575a096123098fc9f242f6f1a1870591", 1) != null)
                    return (Object) ASMUtils.getInterface("575a096123098fc9f242f6f1a1870591", 1).accessFunc(1, new Object[0], this);
                super.execute();
                if (interactionData.getData() != null) {
                    // The current web activity is captured before parsing; without one the result
                    // is Error.
                    BaseCorpWebActivity activity = CorpEngine.currentWebActivity();
                    if (activity == null) {
                        return finishHandler(ResponseStatusCode.Error, null);
                    }
                    try {
                        // The payload's toString must be JSON text; otherwise the catch below
                        // reports Illegal.
                        JSONObject data = new JSONObject(interactionData.getData().toString());
                        // A missing isDisplay key changes nothing and still reports Success;
                        // optBoolean gives false for values it cannot read as a boolean.
                        if (data.has("isDisplay")) {
                            boolean isShown = data.optBoolean("isDisplay");
                            // The web view is looked up when the UI task runs, so the flag applies
                            // to whichever web view is current in the captured activity at that
                            // moment.
                            ThreadUtils.runOnUIThread(() -> {
                                if (ASMUtils.getInterface("575a096123098fc9f242f6f1a1870591", 2) != null) {
                                    // A replacement receives the activity and isShown boxed as a
                                    // Byte of 1 or 0.
                                    ASMUtils.getInterface("575a096123098fc9f242f6f1a1870591", 2).accessFunc(2, new Object[]{activity, new Byte(isShown ? (byte) 1 : (byte) 0)}, null);
                                    return;
                                }
                                WebViewComponent targetFragment = (WebViewComponent) activity.getCurrentWebView();
                                if (targetFragment != null) {
                                    targetFragment.setIsDisplay(isShown);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    return finishHandler(ResponseStatusCode.Success, null);
                }
                return finishHandler(ResponseStatusCode.Illegal, null);
            }
        };
    }

    /**
     * CRN首页加载结果回调
     */
    public static MessageHandler  notify_load_webview_result() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 11) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 11).accessFunc(11, new Object[0], (Object) null);
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("774e0cf19d4f341cb48173337d4b1f33", 1) != null)
                    return (Object) ASMUtils.getInterface("774e0cf19d4f341cb48173337d4b1f33", 1).accessFunc(1, new Object[0], this);
                super.execute();
                if (interactionData.getData() != null) {
                    // The payload is converted to WebViewLoadResultBean by a JSON round trip; a
                    // null bean or an empty url gives Illegal.
                    WebViewLoadResultBean resultBean = JsonUtils.fromJson(JsonUtils.toJson(interactionData.getData()), WebViewLoadResultBean.class);
                    if (resultBean == null || TextUtils.isEmpty(resultBean.getUrl())) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    // Subscribers receive the load outcome and URL through NotifyLoadResultEvent;
                    // nothing else is done here.
                    EventBus.getDefault().post(new NotifyLoadResultEvent(resultBean.isSuccess(), resultBean.getUrl()));
                    return finishHandler(ResponseStatusCode.Success, null);
                }
                return finishHandler(ResponseStatusCode.Illegal, null);
            }
        };
    }


    /**
     * Reports Success without acting on the payload.
     */
    public static MessageHandler  pageCheckInfo() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 12) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 12).accessFunc(12, new Object[0], (Object) null);
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("7bb6980abc45696a6e962827436b8e95", 1) != null)
                    return (Object) ASMUtils.getInterface("7bb6980abc45696a6e962827436b8e95", 1).accessFunc(1, new Object[0], this);
                super.execute();
                interactionData.getData().toString();
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Reports Success and changes nothing.
     */
    public static MessageHandler  pageBeforeEnter() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 13) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 13).accessFunc(13, new Object[0], (Object) null);
        return new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("accc4b7235061effb476369e5231fb81", 1) != null)
                    return (Object) ASMUtils.getInterface("accc4b7235061effb476369e5231fb81", 1).accessFunc(1, new Object[0], this);
                super.execute();

                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler  pageEnter() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 14) != null)
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 14).accessFunc(14, new Object[0], (Object) null);
        // Returns the named PageEnterHandler, whose execute injects the UI-watch script into the
        // current page.
        return new PageEnterHandler();
    }
}
