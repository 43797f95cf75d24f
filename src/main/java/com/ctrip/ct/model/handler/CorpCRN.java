/*
 * Builds the message handlers that a React Native page uses to call into the native app. Each
 * static factory returns a fresh anonymous MessageHandler whose execute reads interactionData,
 * performs one action, and reports a ResponseStatusCode plus an optional result through
 * finishHandler. Every factory and every execute first asks ASMUtils.getInterface for an object
 * under a fixed key and index; when one exists, its accessFunc result is returned in place of the
 * local body. Actions reach the rest of the app through EventBus events, CorpActivityNavigator,
 * the Leoma dispatcher, Bus, SharedPrefUtils, and cookie and site lookups. The class keeps no
 * state of its own, and each execute calls super.execute() before it reads its data.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ctrip.ct.R;
import com.ctrip.ct.common.CorpCRNBaseActivity;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.CorpSite;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.crn.CorpMobileRN;
import com.ctrip.ct.model.event.DisplayHomePageEvent;
import com.ctrip.ct.model.event.DisplayHomeTabBarEvent;
import com.ctrip.ct.model.event.DisplayRedDotEvent;
import com.ctrip.ct.model.event.RemoveRedDotEvent;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.reactnative.CRNURL;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static factories, so callers never need an instance; every factory call creates a new
 * handler object, and handlers share nothing except the global singletons they call.
 */
public class CorpCRN {
    public CorpCRN() {
    }

    /**
     * Returns a handler that opens a CRN page in CorpCRNBaseActivity for the URL carried in
     * interactionData. Null data or an empty string gives Illegal, no current activity gives Fail,
     * and any other case gives Success.
     */
    public static MessageHandler open_crn() {
        // When getInterface returns an object for this key and index 1, the handler it builds
        // replaces the anonymous one below; the other factories follow the same pattern with
        // indexes 2 to 16.
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 1) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 1).accessFunc(1, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                // Inside execute, the same delegation check runs with a per-handler key; the self
                // reference is passed as the last argument so the delegate can act on this
                // handler's data.
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("a2da1f77bd96bb85639893287a903f43", 1) != null) {
                        return ASMUtils.getInterface("a2da1f77bd96bb85639893287a903f43", 1).accessFunc(1, new Object[0], this);
                    } else {
                        // Runs the base handler's setup before interactionData is read; every
                        // handler in this class keeps this order.
                        super.execute();
                        if (interactionData.getData() != null) {
                            // Any data object is accepted and turned into text with toString, so a
                            // non-string payload yields whatever its toString produces.
                            String url = interactionData.getData().toString();
                            if (TextUtils.isEmpty(url)) {
                                return finishHandler(ResponseStatusCode.Illegal, null);
                            } else {
                                // The activity is captured before the thread hop, so the page is
                                // launched from the activity that was current when the message
                                // arrived.
                                Activity currActivity = CorpEngine.currentActivity();
                                if (currActivity == null) {
                                    return finishHandler(ResponseStatusCode.Fail, null);
                                } else {
                                    // Starting an activity and setting its transition must happen
                                    // on the UI thread. The task is only posted here, so the
                                    // Success returned below means the launch was scheduled, not
                                    // that the page opened.
                                    ThreadUtils.runOnUIThread(() -> {
                                        // The posted task has its own delegation check under index
                                        // 2; it receives the url and the captured activity as
                                        // arguments.
                                        if (ASMUtils.getInterface("a2da1f77bd96bb85639893287a903f43", 2) != null) {
                                            ASMUtils.getInterface("a2da1f77bd96bb85639893287a903f43", 2).accessFunc(2, new Object[]{url, currActivity}, (Object) null);
                                        } else {
                                            // The URL string is wrapped in a CRNURL and passed as
                                            // the "ComponentName" extra, which the CRN container
                                            // activity reads to decide what to load.
                                            CRNURL crnurl = new CRNURL(url);
                                            Intent intent = new Intent(CorpEngine.currentActivity(), CorpCRNBaseActivity.class);
                                            intent.putExtra("ComponentName", crnurl);
                                            // setFlags replaces any flags already on the intent.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            currActivity.startActivity(intent);
                                            // overridePendingTransition only takes effect when
                                            // called right after startActivity, which is why it
                                            // follows that call directly.
                                            currActivity.overridePendingTransition(R.animator.frame_anim_from_right, R.animator.frame_anim_to_left);
                                        }
                                    });
                                    return finishHandler(ResponseStatusCode.Success, null);
                                }
                            }
                        } else {
                            return finishHandler(ResponseStatusCode.Illegal, null);
                        }
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that brings up the home page. The outcome depends on whether
     * Config.navigationList already holds entries.
     */
    public static MessageHandler open_crn_home_page() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 2) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 2).accessFunc(2, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("0ad8f3c6ab61ed80dd181ae2de222c34", 1) != null) {
                        return ASMUtils.getInterface("0ad8f3c6ab61ed80dd181ae2de222c34", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        // With an empty navigation list, the home page cannot be pushed as an
                        // activity yet. Instead, an AppNavigator.init_frame message is built for
                        // the home location, with navi value 2 and now set to true, and passed to
                        // the Leoma dispatcher.
                        if (IOUtils.isListEmpty(Config.navigationList)) {
                            InitFrame initFrame = new InitFrame();
                            FrameInfo frame = new FrameInfo();
                            frame.setSite(CorpEngine.homeLocation().toString());
                            initFrame.setNavi(2);
                            initFrame.setNow(true);
                            initFrame.setFrame(frame);
                            LeomaInteractionBean interactionInfo = LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", initFrame);
                            Leoma.getInstance().LeomaInterActionDispatcher(interactionInfo, null);
                            // This branch reports Illegal to the caller even though it has already
                            // dispatched the init_frame message.
                            return finishHandler(ResponseStatusCode.Illegal, null);
                        } else {
                            // If a home activity is registered while another activity is on top,
                            // the old home is finished first so that the push below leaves a
                            // single HomeActivity.
                            if (CorpActivityNavigator.getInstance().getHomeActivity() != null && !(CorpActivityNavigator.getInstance().currentActivity() instanceof HomeActivity)) {
                                CorpActivityNavigator.getInstance().finishActivity(CorpActivityNavigator.getInstance().getHomeActivity());
                            }

                            // A new HomeActivity is requested with pushImmediately and
                            // setFinishSelf(true), and CorpActivityNavigator carries out the
                            // navigation; the handler then returns Success without waiting.
                            ActNavigationModel actNavigationModel = new ActNavigationModel(HomeActivity.class, NavigationType.pushImmediately);
                            actNavigationModel.setFinishSelf(true);
                            CorpActivityNavigator.getInstance().dispatchNavigation(actNavigationModel);
                            return finishHandler(ResponseStatusCode.Success, null);
                        }
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that hands a logout URL to the "hybrid/OPEN_H5_CONTAINER" bus entry, using
     * the application context from CorpContextHolder.
     */
    public static MessageHandler logout_crn() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 3) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 3).accessFunc(3, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("9164d66a43b95dad8bd95448fe7a38e0", 1) != null) {
                        return ASMUtils.getInterface("9164d66a43b95dad8bd95448fe7a38e0", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        String logout_url = interactionData.getData() == null ? null : interactionData.getData().toString();
                        // Null or empty data skips the bus call, yet the handler still reports
                        // Success, so callers cannot tell the two cases apart from the status.
                        if (!TextUtils.isEmpty(logout_url)) {
                            Bus.callData(CorpContextHolder.getContext(), "hybrid/OPEN_H5_CONTAINER", logout_url, null);
                        }

                        return finishHandler(ResponseStatusCode.Success, null);
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that dials the phone number carried in interactionData from the
     * navigator's current activity.
     */
    public static MessageHandler make_call() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 4) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 4).accessFunc(4, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("29969ab1431b020123e1f4fc406e7548", 1) != null) {
                        return ASMUtils.getInterface("29969ab1431b020123e1f4fc406e7548", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        String phoneNum = interactionData.getData() == null ? null : interactionData.getData().toString();
                        if (!TextUtils.isEmpty(phoneNum)) {
                            // Any exception from dialing is printed and swallowed; the status
                            // below is Success whether or not the dial step worked, and it is also
                            // Success when no number was given.
                            try {
                                DeviceUtils.dial(CorpActivityNavigator.getInstance().currentActivity(), phoneNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        return finishHandler(ResponseStatusCode.Success, null);
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that reads the home-location cookie, logs it as a trace event, and returns
     * it as the result. It reads no input.
     */
    public static MessageHandler sync_cookie() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 5) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 5).accessFunc(5, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("20c5bbd17560072055fabfbe923afc5d", 1) != null) {
                        return ASMUtils.getInterface("20c5bbd17560072055fabfbe923afc5d", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        String locationCookie = CookieUtils.getHomeLocationCookie();
                        Map<String, Object> map = new HashMap<>();
                        // The cookie value is logged under the key "ReturnGetValue" with the tag
                        // "CorpCRN.sync_cookie" before it is returned, so every sync leaves a
                        // trace entry.
                        map.put("ReturnGetValue", locationCookie);
                        CtripActionLogUtil.sendTraceLog(map, "CorpCRN.sync_cookie");
                        return finishHandler(ResponseStatusCode.Success, locationCookie);
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that shows or hides the home tab bar by posting a DisplayHomeTabBarEvent
     * to the default EventBus; subscribers act on it.
     */
    public static MessageHandler display_tab_bar() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 6) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 6).accessFunc(6, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("7d02846aebfbfc9acd0684c5890adb4c", 1) != null) {
                        return ASMUtils.getInterface("7d02846aebfbfc9acd0684c5890adb4c", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        // Only a real Boolean passes this check; a string such as "true", a
                        // number, or null is rejected as Illegal.
                        if (!(interactionData.getData() instanceof Boolean)) {
                            return finishHandler(ResponseStatusCode.Illegal, null);
                        } else {
                            EventBus.getDefault().post(new DisplayHomeTabBarEvent((Boolean) interactionData.getData()));
                            return finishHandler(ResponseStatusCode.Success, null);
                        }
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that asks the home screen to show or hide a page at a given position. It
     * posts a DisplayHomePageEvent built from a JSON payload.
     */
    public static MessageHandler display_home_page() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 7) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 7).accessFunc(7, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("9eb8445e24062c397bdcd91dae03477c", 1) != null) {
                        return ASMUtils.getInterface("9eb8445e24062c397bdcd91dae03477c", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        if (interactionData.getData() == null) {
                            return finishHandler(ResponseStatusCode.Illegal, null);
                        } else {
                            try {
                                // The data is serialized with JsonUtils and parsed again, so a
                                // map, a bean or a JSON-shaped object all end up as the same
                                // JSONObject. For example,
                                // {"isDisplay":true,"page":{"position":1,"url":"u"}} posts the
                                // event (true, "u", 1).
                                JSONObject jsonObject = new JSONObject(JsonUtils.toJson(interactionData.getData()));
                                // optBoolean yields false when isDisplay is absent or not a
                                // boolean, so a missing flag means hide.
                                boolean isDisplay = jsonObject.optBoolean("isDisplay");
                                // getJSONObject throws JSONException when "page" is missing or not
                                // an object, and the catch below turns that into an Error status.
                                JSONObject pageInfo = jsonObject.getJSONObject("page");
                                if (pageInfo == null) {
                                    return finishHandler(ResponseStatusCode.Illegal, null);
                                } else {
                                    // A missing position becomes 0 through optInt, while a missing
                                    // or empty url is rejected as Illegal just below.
                                    int position = pageInfo.optInt("position");
                                    String url = pageInfo.optString("url", "");
                                    if (TextUtils.isEmpty(url)) {
                                        return finishHandler(ResponseStatusCode.Illegal, null);
                                    } else {
                                        EventBus.getDefault().post(new DisplayHomePageEvent(isDisplay, url, position));
                                        return finishHandler(ResponseStatusCode.Success, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return finishHandler(ResponseStatusCode.Error, null);
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that reports the home location's host, scheme and directory as a JSON
     * string for the CRN side.
     */
    public static MessageHandler sync_environment() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 8) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 8).accessFunc(8, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("142cb61d13b63a0289cc6e8a907b3066", 1) != null) {
                        return ASMUtils.getInterface("142cb61d13b63a0289cc6e8a907b3066", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();

                        try {
                            JSONObject resObj = new JSONObject();
                            // homeLocation() is called once for each field, so all three values
                            // assume the location does not change during this call.
                            resObj.put("host", CorpEngine.homeLocation().getHost());
                            resObj.put("scheme", CorpEngine.homeLocation().getScheme());
                            // Every slash in the path is removed, not only the outer ones:
                            // "/corp/" becomes "corp", and "/a/b" becomes "ab".
                            resObj.put("dir", CorpEngine.homeLocation().getPath().replaceAll("/", ""));
                            return finishHandler(ResponseStatusCode.Success, resObj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return finishHandler(ResponseStatusCode.Error, null);
                        }
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that looks up the corporate site configuration matching the URL in
     * interactionData and returns it as JSON.
     */
    public static MessageHandler sync_corp_site() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 9) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 9).accessFunc(9, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("eda6d6a629efc253087ffbcbc43eeab8", 1) != null) {
                        return ASMUtils.getInterface("eda6d6a629efc253087ffbcbc43eeab8", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        if (interactionData.getData() == null) {
                            return finishHandler(ResponseStatusCode.Illegal, null);
                        } else {
                            try {
                                JSONObject siteData = CorpSiteConfigManager.getInstance().getSiteByUrl(interactionData.getData().toString());
                                // A null or empty site object from CorpSiteConfigManager means no
                                // site matched, and the handler reports Illegal.
                                if (siteData != null && siteData.length() > 0) {
                                    // The site JSON is read into a CorpSite and serialized again
                                    // with JsonUtils, so the response is the CorpSite form of the
                                    // data rather than the raw siteData text.
                                    CorpSite site = (CorpSite)JsonUtils.fromJson(siteData.toString(), CorpSite.class);
                                    return finishHandler(ResponseStatusCode.Success, JsonUtils.toJson(site));
                                } else {
                                    return finishHandler(ResponseStatusCode.Illegal, null);
                                }
                            } catch (Exception e) {
                                return finishHandler(ResponseStatusCode.Error, null);
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that returns the text form of whatever Leoma.getInstance().getRights()
     * holds. It takes no input and always reports Success.
     */
    public static MessageHandler get_rights() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 10) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 10).accessFunc(10, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("7f02a069e9a1544e9bb0d081d88f5de6", 1) != null) {
                        return ASMUtils.getInterface("7f02a069e9a1544e9bb0d081d88f5de6", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        return finishHandler(ResponseStatusCode.Success, Leoma.getInstance().getRights().toString());
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that stores a Boolean flag under the "forceOpen" key in shared
     * preferences; other parts of the app may read it later.
     */
    public static MessageHandler force_open_webview() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 11) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 11).accessFunc(11, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("3e0f511f3aa9a288f60153710afc9216", 1) != null) {
                        return ASMUtils.getInterface("3e0f511f3aa9a288f60153710afc9216", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        // As in display_tab_bar, only an actual Boolean is accepted; any other
                        // type, including null, gives Illegal and writes nothing.
                        if (!(interactionData.getData() instanceof Boolean)) {
                            return finishHandler(ResponseStatusCode.Illegal, null);
                        } else {
                            boolean need_open = (Boolean) interactionData.getData();
                            SharedPrefUtils.putBoolean("forceOpen", need_open);
                            return finishHandler(ResponseStatusCode.Success, null);
                        }
                    }
                }
            };
        }
    }

    /**
     * Returns a handler whose result is true when Config.navigationList has entries; it is the
     * same condition open_crn_home_page uses to choose between pushing HomeActivity and
     * dispatching init_frame.
     */
    public static MessageHandler allow_access_crn() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 12) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 12).accessFunc(12, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("9559e11997dc261c3aaee2dca29de447", 1) != null) {
                        return ASMUtils.getInterface("9559e11997dc261c3aaee2dca29de447", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        return finishHandler(ResponseStatusCode.Success, !IOUtils.isListEmpty(Config.navigationList));
                    }
                }
            };
        }
    }

    /**
     * Returns a handler whose result is true when CorpActivityNavigator has a home activity
     * registered, and false otherwise.
     */
    public static MessageHandler has_launch_home_page() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 13) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 13).accessFunc(13, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("e506d42aa65e03cfb73504c9988bb566", 1) != null) {
                        return ASMUtils.getInterface("e506d42aa65e03cfb73504c9988bb566", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        return finishHandler(ResponseStatusCode.Success, CorpActivityNavigator.getInstance().getHomeActivity() != null);
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that posts a DisplayRedDotEvent carrying the string id from
     * interactionData. A non-string or empty value gives Illegal and posts nothing.
     */
    public static MessageHandler display_red_dot() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 14) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 14).accessFunc(14, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("5da9a85219f93c71252b810ffc6a5b49", 1) != null) {
                        return ASMUtils.getInterface("5da9a85219f93c71252b810ffc6a5b49", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        if (interactionData.getData() instanceof String && !TextUtils.isEmpty((String) interactionData.getData())) {
                            EventBus.getDefault().post(new DisplayRedDotEvent((String) interactionData.getData()));
                            return finishHandler(ResponseStatusCode.Success, null);
                        } else {
                            return finishHandler(ResponseStatusCode.Illegal, null);
                        }
                    }
                }
            };
        }
    }

    /**
     * Works like display_red_dot with the same input rules, but posts a RemoveRedDotEvent so
     * subscribers clear the mark for that id.
     */
    public static MessageHandler remove_red_dot() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 15) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 15).accessFunc(15, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("9b16be0281424c72c9a34d369227e34c", 1) != null) {
                        return ASMUtils.getInterface("9b16be0281424c72c9a34d369227e34c", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        if (interactionData.getData() instanceof String && !TextUtils.isEmpty((String) interactionData.getData())) {
                            EventBus.getDefault().post(new RemoveRedDotEvent((String) interactionData.getData()));
                            return finishHandler(ResponseStatusCode.Success, null);
                        } else {
                            return finishHandler(ResponseStatusCode.Illegal, null);
                        }
                    }
                }
            };
        }
    }

    /**
     * Returns a handler that forwards a named event to the CRN side through
     * CorpMobileRN.sendEventToCRN. The payload must be a non-empty JSON string holding methodName
     * and methodParams.
     */
    public static MessageHandler send_event() {
        if (ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 16) != null) {
            return (MessageHandler) ASMUtils.getInterface("456ab6c69549bdcc3482a3a73a5d6b5f", 16).accessFunc(16, new Object[0], (Object) null);
        } else {
            return new MessageHandler() {
                public Object execute() throws UnsupportedEncodingException {
                    if (ASMUtils.getInterface("8369bc2ae27be91c8b2ccbdf08bd86ff", 1) != null) {
                        return ASMUtils.getInterface("8369bc2ae27be91c8b2ccbdf08bd86ff", 1).accessFunc(1, new Object[0], this);
                    } else {
                        super.execute();
                        if (interactionData.getData() instanceof String && !TextUtils.isEmpty((String) interactionData.getData())) {
                            try {
                                // The outer string is parsed into a JSONObject; text that is not a
                                // JSON object throws here and gives Fail.
                                JSONObject param = new JSONObject(interactionData.getData().toString());
                                // optString turns methodParams into text whether it was sent as a
                                // nested object or as a JSON string, and both forms parse again.
                                // If it is missing or not object text, the JSONObject constructor
                                // throws and the handler returns Fail. A missing methodName is
                                // passed on as an empty name.
                                CorpMobileRN.sendEventToCRN(param.optString("methodName"), new JSONObject(param.optString("methodParams")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return finishHandler(ResponseStatusCode.Fail, null);
                            }

                            return finishHandler(ResponseStatusCode.Success, null);
                        } else {
                            return finishHandler(ResponseStatusCode.Illegal, null);
                        }
                    }
                }
            };
        }
    }
}
