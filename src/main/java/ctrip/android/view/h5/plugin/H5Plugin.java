/*
 * Base class for the JavaScript bridge plugins of hybrid web pages. It holds whichever host it is
 * attached to (an H5Fragment, a plain Fragment, a Hybridv3Fragment, an H5WebView or an activity)
 * and sends results back to the page through that host. Hosts arrive through a constructor or
 * later through setAttachedView or setHybridv3AttachedView, and callBackToH5 picks the first
 * usable one. Every method except the constructors first asks ASMUtils for a dispatcher under this
 * class key and its own index; when one is registered, the call goes there and the body below is
 * skipped. A main-looper Handler, made in every constructor, lets subclasses post callbacks to the
 * main thread.
 */
package ctrip.android.view.h5.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.android.view.hybrid3.plugin.JSCoreBridgePlugin;
import ctrip.android.view.hybrid3.view.Hybridv3Fragment;
import ctrip.android.view.hybrid3.view.Hybridv3WebView;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class H5Plugin {
    /**
     * Empty in the base class. Subclasses declare their own TAG field, which hides this one rather
     * than overriding it, so a read through an H5Plugin reference still gives the empty string.
     */
    public String TAG = "";

    /**
     * The home, home_text and more_home names are matched case-insensitively by
     * handleDefaultActionForTagName.
     */
    protected static final String kHomeTagName = "home";
    protected static final String kHomeTextTagName = "home_text";
    protected static final String kMoreHomeTagName = "more_home";
    protected static final String kCallTagName = "call";
    protected static final String kCallTextTagName = "call_text";
    protected static final String kSearchTagName = "search";
    protected static final String kSearchTextTagName = "search_text";
    protected Context context;


    /**
     * callBackToH5 tries h5Fragment's web view first, then webView, then hybridv3Fragment, so
     * which of these are non-null decides where a callback goes; fragment is only used to obtain
     * the activity.
     */
    protected H5Fragment h5Fragment;
    protected Fragment fragment;
    protected Hybridv3Fragment hybridv3Fragment;
    protected CtripBaseActivity activity;
    protected H5WebView webView;

    /**
     * Bound to the main looper in the no-arg constructor, which every other constructor calls
     * first.
     */
    protected Handler handler;

    /**
     * Returned by getUrlCommand; nothing in this class assigns it, so it stays null unless a
     * subclass sets it.
     */
    protected H5URLCommand urlCommand;

    /**
     * Every other constructor chains here first, so handler and context are set before any host
     * field.
     */
    public H5Plugin() {
        handler = new Handler(Looper.getMainLooper());
        context = FoundationContextHolder.getContext();
    }

    /**
     * The host's activity must be a CtripBaseActivity or the cast throws ClassCastException; a
     * fragment not yet attached gives a null activity, which handleDefaultActionForTagName
     * tolerates.
     */
    public H5Plugin(H5Fragment fragment) {
        this();
        h5Fragment = fragment;
        activity = (CtripBaseActivity) h5Fragment.getActivity();
    }

    public H5Plugin(Fragment fragment) {
        this();
        this.fragment = fragment;
        activity = (CtripBaseActivity) fragment.getActivity();
    }

    /**
     * hybridv3相关plugin
     */
    public H5Plugin(Hybridv3Fragment fragment) {
        this();
        this.hybridv3Fragment = fragment;
        activity = (CtripBaseActivity) hybridv3Fragment.getActivity();
    }

    /**
     * Leaves activity null, so a home tag sent through this plugin jumps without finishing any
     * activity.
     */
    public H5Plugin(H5WebView w) {
        this();
        this.webView = w;
    }

    public void init(H5Fragment h5Fragment) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 1) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 1).accessFunc(1, new Object[]{h5Fragment}, this);
            return;
        }
    }

    public void init(H5WebView w) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 2) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 2).accessFunc(2, new Object[]{w}, this);
            return;
        }
    }

    public void init(Hybridv3Fragment hybridv3Fragment) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 3) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 3).accessFunc(3, new Object[]{hybridv3Fragment}, this);
            return;
        }
    }

    /**
     * set attached view to plugin
     */
    public void setAttachedView(Object view, H5WebView w) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 4) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 4).accessFunc(4, new Object[]{view, w}, this);
            return;
        }
        // A null view changes nothing. The branches are tried in the order written and the first
        // instanceof match wins; fields that the matching branch does not assign keep their
        // earlier values.
        if (view != null) {
            if (view instanceof H5Fragment) {
                h5Fragment = (H5Fragment) view;
                activity = (CtripBaseActivity) h5Fragment.getActivity();
            } else if (view instanceof H5WebView) {
                webView = (H5WebView) view;
            } else if (view instanceof Fragment) {
                fragment = (Fragment) view;
                // Only a non-null w replaces webView here, whereas the activity branch below
                // assigns w even when it is null.
                if (w != null) {
                    webView = w;
                }
                activity = (CtripBaseActivity) fragment.getActivity();
            } else if (view instanceof CtripBaseActivity) {
                activity = (CtripBaseActivity) view;
                webView = w;
            }
        }
    }

    public void setHybridv3AttachedView(Object view, Hybridv3WebView w) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 5) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 5).accessFunc(5, new Object[]{view, w}, this);
            return;
        }
        // Only a Hybridv3Fragment view is taken; any other view type leaves every field as it was.
        if (view != null) {
            if (view instanceof Hybridv3Fragment) {
                hybridv3Fragment = (Hybridv3Fragment) view;
                activity = (CtripBaseActivity) hybridv3Fragment.getActivity();
            }
        }
    }


    public void clear() {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 9) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 9).accessFunc(9, new Object[0], this);
            return;
        }
    }

    /**
     * 向js 回调
     */
    public void callBackToH5(String callbackTagName, Object arguments) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 6) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 6).accessFunc(6, new Object[]{callbackTagName, arguments}, this);
            return;
        }
        // Empty, null and home tags are consumed by handleDefaultActionForTagName and never reach
        // the page. Otherwise the first usable host wins: when both h5Fragment and webView are
        // set, only h5Fragment.mWebView gets the call. With no host set, the callback is dropped
        // without error.
        if (!handleDefaultActionForTagName(callbackTagName)) {
            if (h5Fragment != null && h5Fragment.mWebView != null) {
                h5Fragment.mWebView.callBackToH5(callbackTagName, arguments);
            } else if (webView != null) {
                webView.callBackToH5(callbackTagName, arguments);
            } else if (hybridv3Fragment != null && hybridv3Fragment.mWebview != null) {
                hybridv3Fragment.execuBridgeCallbackJS(callbackTagName, arguments);
            }
        }

    }

    /**
     * 带callbackUrl的回调
     */
    public void callBackToH5(String callbackTagName, String callbackUrl, Object arguments) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 7) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 7).accessFunc(7, new Object[]{callbackTagName, callbackUrl, arguments}, this);
            return;
        }
        // Same routing as the two-argument form, with callbackUrl passed through to whichever host
        // is chosen.
        if (!handleDefaultActionForTagName(callbackTagName)) {
            if (h5Fragment != null && h5Fragment.mWebView != null) {
                h5Fragment.mWebView.callBackToH5(callbackTagName, callbackUrl, arguments);
            } else if (webView != null) {
                webView.callBackToH5(callbackTagName, callbackUrl, arguments);
            } else if (hybridv3Fragment != null && hybridv3Fragment.mWebview != null) {
                hybridv3Fragment.execuBridgeCallbackJS(callbackTagName, callbackUrl, arguments);
            }
        }

    }


    /**
     * hybridv3调用时向JSCore bridge 回调，否则向页面回调
     */
    public void callBackToH5(String callbackTagName, Object arguments, boolean isHybridv3, String gUID) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 8) != null) {
            // The boolean travels to the dispatcher as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 8)
                    .accessFunc(8, new Object[]{callbackTagName, arguments, new Byte(isHybridv3 ? (byte) 1 : (byte) 0), gUID}, this);
            return;
        }
        // Hybridv3 calls bypass both the attached hosts and the default tag handling, going
        // straight to the JSCore bridge keyed by gUID. Other calls fall back to the two-argument
        // form and its routing.
        if (isHybridv3) {
            JSCoreBridgePlugin.getInstance();
            JSCoreBridgePlugin.execuBridgeCallbackJS(callbackTagName, arguments, gUID);
        } else {
            callBackToH5(callbackTagName, arguments);
        }
    }


    @Override
    public String toString() {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 12) != null) {
            return (String) ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 12)
                    .accessFunc(12, new Object[0], this);
        }
        // Gives the runtime subclass's simple name, e.g. H5StoragePlugin for a storage plugin.
        return this.getClass().getSimpleName();
    }

    public H5URLCommand getUrlCommand() {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 13) != null) {
            return (H5URLCommand) ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 13)
                    .accessFunc(13, new Object[0], this);
        }
        return urlCommand;
    }

    /**
     * 打印log
     */
    public void writeLog(final String log) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 10) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 10).accessFunc(10, new Object[]{log}, this);
            return;
        }
        // Logs only in the test environment or when xlg logging is on. The text is posted to the
        // main thread and written, with a label prefix, to h5Fragment's web view, so plugins
        // attached any other way log nothing.
        if (Env.isTestEnv() || LogUtil.xlgEnabled()) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("a5c77f9a562308fd9acbb39701d46785", 1) != null) {
                            ASMUtils.getInterface("a5c77f9a562308fd9acbb39701d46785", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        if (h5Fragment != null && h5Fragment.mWebView != null) {
                            h5Fragment.mWebView.writeLog("参数:" + log);
                        }


                    }
                });
            }
        }
    }

    private boolean handleDefaultActionForTagName(String tagName) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 11) != null) {
            return (Boolean) ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 11)
                    .accessFunc(11, new Object[]{tagName}, this);
        }
        // Returning true means the tag was handled here and the caller must not send a callback;
        // an empty or null tag counts as handled and is simply dropped.
        if (StringUtil.emptyOrNull(tagName)) {
            return true;
        }
        // The match is case-insensitive, so HOME or More_Home also match. The jump is requested
        // through HybridConfig's URL config before the activity is finished, and a null activity
        // skips the finish.
        if (tagName.equalsIgnoreCase(kHomeTagName)
                || tagName.equalsIgnoreCase(kHomeTextTagName)
                || tagName.equalsIgnoreCase(kMoreHomeTagName)) {
            HybridConfig.getHybridUrlConfig().jumpByUrl("ctrip://wireless/");
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Request codes shared by plugins; each value must stay distinct from the others so that a
     * result can be told apart by its code.
     */
    public static final int REQUEST_CODE_LOCATE = 1;
    public static final int REQUEST_CODE_CAMERA = 2;
    public static final int REQUEST_CODE_READ_PHONE_STATE = 3;
    public static final int REQUEST_CODE_READ_CONTACT = 5;
    public static final int REQUEST_CODE_CALL_PHONE = 6;
    public static final int REQUEST_CODE_WRITE_CALENDAR = 7;
    public static final int REQUEST_CODE_HY_CAMERA = 8;
    public static final int REQUEST_CODE_HY_READ_CONTACT = 9;
    public static final int REQUEST_CODE_HY_READ_PHONE_STATE = 16;
    public static final int REQUEST_CODE_HY_LOCATE = 17;
    public static final int REQUEST_CODE_LIVE_NESS_CAMERA = 18;
}
