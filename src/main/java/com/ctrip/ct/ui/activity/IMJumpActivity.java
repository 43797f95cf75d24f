/*
 * Acts as a short-lived hop that opens the web view for an IM chat or order link, and also
 * dispatches push intents that arrive while it is running. onCreate reads url, chatId, jumpData
 * and type from the NAVIGATION_DATA bundle and checks them. It optionally stores jumpData as
 * session data through Leoma, then routes to /Business/WebViewActivity with an InitFrame built by
 * initFrame() and finishes once the route is found. onNewIntent sends push URLs to Leoma as
 * AppNavigator.init_frame and starts IM push intents after a delay. onKeyDown handles the back key
 * using flags in CorpConfig and CorpActivityNavigator.
 */
package com.ctrip.ct.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.widget.CorpSplashView;
import com.google.gson.JsonParser;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/Business/IMJumpActivity")
public class IMJumpActivity extends BaseCorpActivity {

    /**
     * Keys read from the NAVIGATION_DATA bundle in onCreate.
     */
    public static String KEY_URL = "KEY_URL";
    public static String KEY_CHAT_ID = "KEY_CHAT_ID";
    public static String KEY_DATA = "KEY_DATA";
    public static String KEY_TYPE = "KEY_TYPE";
    /**
     * TYPE_ORDER requires both url and chatId. Because the type field and Bundle.getInt both
     * default to 0, a missing type is treated as TYPE_ORDER.
     */
    public static int TYPE_ORDER = 0;
    public static int TYPE_OTHER = 1;

    /**
     * Set once in onCreate. initFrame() later rewrites url to drop a leading slash.
     */
    private String url;
    private String chatId;
    private String jumpData;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Every method here except resolvesToOwnPackage first asks ASMUtils.getInterface for a
        // handler under this class key and the method's index. When one is returned, the call goes
        // to accessFunc and the body below is skipped; methods with a return value return its
        // result.
        if (ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 1) != null) {
            ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (null == intent) {
            finishSelf();
            return;
        }

        // With no bundle all four fields keep their defaults, so url is null and the check below
        // finishes the activity.
        Bundle bundle = intent.getBundleExtra("NAVIGATION_DATA");
        if (bundle != null) {
            url = bundle.getString(KEY_URL);
            chatId = bundle.getString(KEY_CHAT_ID);
            jumpData = bundle.getString(KEY_DATA);
            type = bundle.getInt(KEY_TYPE);
        }
        if (type == TYPE_ORDER) {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(chatId)) {
                finishSelf();
                return;
            }
        }
        // Other types only need url to be non-null; an empty string passes and is used as the
        // site.
        if (url == null) {
            finishSelf();
            return;
        }

        // The session data is dispatched before the navigation below.
        if (!TextUtils.isEmpty(jumpData)) {
            setSessionData();
        }

        // initFrame() is evaluated here, before the route is resolved. Once the route is found
        // this activity finishes, so it never stays on screen as its own page.
        ARouter.getInstance().build("/Business/WebViewActivity")
                .withSerializable("pageData", initFrame())
                .navigation(this, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {

                        if (ASMUtils.getInterface("3a05cfdf29d82d91ba8f83a950db12cf", 1) != null) {
                            ASMUtils.getInterface("3a05cfdf29d82d91ba8f83a950db12cf", 1).accessFunc(1, new Object[]{postcard}, this);
                            return;
                        }

                        finish();
                    }

                    // When the route is not found nothing happens and this activity is not
                    // finished.
                    @Override
                    public void onLost(Postcard postcard) {

                        if (ASMUtils.getInterface("3a05cfdf29d82d91ba8f83a950db12cf", 2) != null) {
                            ASMUtils.getInterface("3a05cfdf29d82d91ba8f83a950db12cf", 2).accessFunc(2, new Object[]{postcard}, this);
                            return;
                        }

                    }

                    // Arrival and interrupt take no action beyond the handler check.
                    @Override
                    public void onArrival(Postcard postcard) {

                        if (ASMUtils.getInterface("3a05cfdf29d82d91ba8f83a950db12cf", 3) != null) {
                            ASMUtils.getInterface("3a05cfdf29d82d91ba8f83a950db12cf", 3).accessFunc(3, new Object[]{postcard}, this);
                            return;
                        }

                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                        if (ASMUtils.getInterface("3a05cfdf29d82d91ba8f83a950db12cf", 4) != null) {
                            ASMUtils.getInterface("3a05cfdf29d82d91ba8f83a950db12cf", 4).accessFunc(4, new Object[]{postcard}, this);
                            return;
                        }
                    }
                });
    }

    /**
     * Closes through CorpActivityNavigator rather than calling finish() directly.
     */
    private void finishSelf() {
        if (ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 2) != null) {
            ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 2).accessFunc(2, new Object[0], this);
            return;
        }
        CorpActivityNavigator.getInstance().finishActivity(this);
    }

    private void setSessionData() {
        if (ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 3) != null) {
            ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Gson parses jumpData and serialises it again, so the payload reaches
        // NativeStorage.session_set as compact JSON. Text that is not JSON makes the parser throw.
        LeomaInteractionBean leomaInteractionBean = LeomaHandlerGenerator.getInstance().generateLeomaHandler("NativeStorage.session_set", new JsonParser().parse(jumpData).toString());
        Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean, null);
    }

    private InitFrame initFrame() {

        if (ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 4) != null) {
            return (InitFrame) ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 4).accessFunc(4, new Object[0], this);
        }

        InitFrame initFrame = new InitFrame();
        FrameInfo frameInfo = new FrameInfo();

        // Strips one leading slash, for example "/chat/list" becomes "chat/list". The stripped
        // value is written back to the url field.
        if (url.startsWith("/"))
            url = url.substring(1, url.length());
        JSONObject injectSiteDataJSON = new JSONObject();

        // If chatId is null, org.json's put removes the key, so the injected data becomes "{}".
        try {
            injectSiteDataJSON.put("partnerJid", chatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        frameInfo.setSite(url);
        frameInfo.setInjectSiteData(injectSiteDataJSON.toString());
        initFrame.setFrame(frameInfo);
        initFrame.setNow(true);
        return initFrame;
    }

    /**
     * Handles a new intent delivered to a running instance. Any exception in the dispatch is
     * printed and swallowed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 5) != null) {
            ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 5).accessFunc(5, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        overridePendingTransition(R.animator.frame_anim_from_right, R.animator.frame_anim_to_left);
        // Replaces the stored intent so later getIntent() calls see this one.
        setIntent(intent);
        try {
            // Intents with no extras skip everything, including clearNotification.
            if (intent != null && intent.getExtras() != null && intent.getExtras().size() > 0) {
                // An IM push carries the intent to launch as the parcelable extra "intent" on the
                // intent itself.
                if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_IM_FLAG")) {
                    dispatchIMPush((Intent) intent.getParcelableExtra("intent"));
                } else {
                    if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_LOCAL_FLAG")) {
                        dispatchPushUrl(HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri")));
                    }
                    // The NAVIGATION_DATA bundle is checked even after a local push was
                    // dispatched. An "action" field inside it selects either a channel URL push or
                    // an IM push.
                    Bundle bundle = intent.getExtras().getBundle("NAVIGATION_DATA");
                    if (bundle != null) {
                        if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_CHANNEL_FLAG"))
                            dispatchPushUrl(HttpApis.replaceProtocolToHttps(intent.getBundleExtra("NAVIGATION_DATA").getString("uri")));
                        else if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_IM_FLAG")) {
                            dispatchIMPush((Intent) intent.getBundleExtra("NAVIGATION_DATA").getParcelable("intent"));
                        }
                    }
                }
                clearNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a URL through Leoma's AppNavigator.init_frame; a null or empty url does nothing.
     */
    private void dispatchPushUrl(String url) {
        if (ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 6) != null) {
            ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 6).accessFunc(6, new Object[]{url}, this);
            return;
        }
        try {
            if (!TextUtils.isEmpty(url)) {
                InitFrame initFrame = new InitFrame();

                FrameInfo frameInfo = new FrameInfo();
                frameInfo.setSite(url);

                // navi 0 and now true are passed with the frame; their meaning is defined by the
                // AppNavigator handler.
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
     * Starts the pushed intent only when it resolves to an activity in this app's own package;
     * otherwise it is dropped without notice.
     */
    private void dispatchIMPush(final Intent intent) {
        if (ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 7) != null) {
            ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 7).accessFunc(7, new Object[]{intent}, this);
            return;
        }
        if (intent != null && resolvesToOwnPackage(intent)) {
            // Clears the read, write, persistable and prefix URI-grant flags, so the launched
            // intent carries no URI permissions.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            // The launch runs on the UI thread 1000 ms later. The lambda has its own handler check
            // under index 9.
            ThreadUtils.runOnUIThreadDelay(() -> {

                if (ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 9) != null) {
                    ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 9).accessFunc(9, new Object[]{intent}, this);
                    return;
                }

                startActivity(intent);
            }, 1000);
        }

    }

    /**
     * resolveActivity returns null when no activity matches, which counts as not our package.
     */
    private boolean resolvesToOwnPackage(Intent intent) {
        ComponentName target = intent.resolveActivity(getPackageManager());
        return target != null && TextUtils.equals(target.getPackageName(), getPackageName());
    }

    /**
     * Only the back key gets special handling; all other keys go straight to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 8) != null) {
            return (Boolean) ASMUtils.getInterface("f3545ec876174ef461c99062eb536fd5", 8).accessFunc(8, new Object[]{new Integer(keyCode), event}, this);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a navigation is in progress, back is consumed and ignored.
            if (CorpConfig.Navigating)
                return true;
            if (CorpSplashView.getInstance() != null && CorpSplashView.getInstance().isShowing()) {
                CorpSplashView.getInstance().hideAll(350);
            }
            // After a push launch, back first sends a pushBack navigation to ChatActivity with
            // reordering. It skips that when the current activity is a BaseCorpWebActivity. The
            // flag is cleared either way, so this happens once per push.
            if (CorpConfig.isFromPush) {
                ActNavigationModel navigationModel = new ActNavigationModel(ChatActivity.class, NavigationType.pushBack);
                navigationModel.setNeedActivityReorder(true);
                if (!(CorpActivityNavigator.getInstance().currentActivity() instanceof BaseCorpWebActivity)) {
                    CorpActivityNavigator.getInstance().dispatchNavigation(navigationModel);
                }
                CorpConfig.isFromPush = false;
            }                  //后退键
            // If the navigator reports it handled back, the key is consumed. Otherwise the default
            // back handling runs.
            boolean isStateSaved = CorpActivityNavigator.getInstance().onBackPressed();
            if (isStateSaved)
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
