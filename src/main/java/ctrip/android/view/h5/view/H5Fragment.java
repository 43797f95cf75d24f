/*
 * Hosts a web page in a fragment. It reads the launch arguments, builds the title bar and loading
 * panel around an H5WebView wrapped in a HistoryPullLayout, and loads a URL, plain text or HTML
 * into it. onActivityCreated parses the arguments and styles the bar. onResume calls loadWebview,
 * which runs initWebView, sets cookies, registers the receiver and event bus, then loads. onStart
 * and onPause send bridge events to the page, and onDestroy unregisters everything and clears the
 * web view. The back key goes through onKeyBack: the page gets a bridge "back" event first, then
 * the code falls back to web history or finishes the activity. Permission results, activity
 * results and dialog buttons go to listener objects taken from the web view. Each method first
 * asks ASMUtils for a handler registered under a fixed key and index; if one exists, it runs with
 * the same arguments and the body is skipped.
 */
package ctrip.android.view.h5.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.OnFullScreenSetListener;
import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.ui.ActionSheet;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.debug.H5Setting;
import ctrip.android.view.h5.interfaces.H5BusinessEventListener;
import ctrip.android.view.h5.interfaces.H5CalendarEventListener;
import ctrip.android.view.h5.interfaces.H5HyAppEventListener;
import ctrip.android.view.h5.interfaces.H5HyBusinessEventListener;
import ctrip.android.view.h5.interfaces.H5HyGeoLocationEventListener;
import ctrip.android.view.h5.interfaces.H5HyToolEventListener;
import ctrip.android.view.h5.interfaces.H5LocateEventListener;
import ctrip.android.view.h5.interfaces.H5NavEventListener;
import ctrip.android.view.h5.interfaces.H5UtilEventListener;
import ctrip.android.view.h5.plugin.H5PageManager;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.util.CheckDoubleClick;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5.util.H5JumpSchemaUtils;
import ctrip.android.view.h5.util.H5MemMonitorState;
import ctrip.android.view.h5.util.H5MemoryMonitor;
import ctrip.android.view.h5.util.H5Util;
import ctrip.android.view.h5.view.history.HistoryPullLayout;
import ctrip.android.view.loading.CtripLoadingLayout;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.messagecenter.UnreadMsgEvent;
import ctrip.business.messagecenter.UnreadType;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采用fragment的方式加载h5页面
 * <p/>
 * 参数
 * URL_LOAD 加载的url
 * URL_TITLE 页面的title
 * PAGE_NAME 注册这个fragment的名称
 */
public class H5Fragment extends Fragment implements LoadingViewInterface, CtripHandleDialogFragmentEventBase {
    public static final String TAG = H5Fragment.class.getName();
    /**
     * Query parameter name that getBakUrl looks up case-insensitively in loadURL; its value is
     * expected to be Base64 and is decoded there.
     */
    public static final String BAK_URL = "bakurl";
    /**
     * Argument keys below contain spaces and must match exactly what the caller put in the Bundle;
     * onActivityCreated reads each one with getString or getBoolean.
     */
    public static final String URL_LOAD = "load url";
    /**
     * When this argument is non-empty, loadWebview loads it as text/plain with default font size
     * 32, ahead of both HTML_DATA_TO_LOAD and the URL.
     */
    public static final String STRING_DATA_TO_LOAD = "STRING_DATA_TO_LOAD";
    /**
     * HTML string argument, loaded as text/html only when STRING_DATA_TO_LOAD is empty; the URL is
     * used only when both are empty.
     */
    public static final String HTML_DATA_TO_LOAD = "HTML_DATA_TO_LOAD";
    public static final String URL_TITLE = "url title";
    public static final String PAGE_NAME = "page name";
    public static final String LOADING_TIPS = "LOADING_TIPS";
    /**
     * Menu item id that onOptionsItemSelected reacts to; any other id goes to the superclass.
     */
    public static final int MENU_ORDER = 4103;
    /**
     * Boolean argument that is ORed with the "ishidenavbar=yes" URL flag, so either source can
     * hide the bar but neither can force it visible.
     */
    public static final String HIDE_NAVBAR_FLAG = "hide nav bar flag";
    public static final String NAV_BAR_STYLE = "navbar_style";
    /**
     * Broadcast action handled by broadcastReceiver; it destroys the web view only while this
     * fragment is paused and an H5Container is the top activity.
     */
    public static final String APP_LOW_MEMORY_WARNING = "APP_LOW_MEMORY_WARNING";
    /**
     * Request code for the chooser and capture intents. They are started on currentActivity, so
     * results reach the host activity's onActivityResult; this fragment's onActivityResult handles
     * only the two contact codes below.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * onActivityResult routes this code to mBusinessEventListener and
     * REQUEST_CODE_HY_obtain_contacts to mHyToolEventListener, passing the picked contact Uri or
     * null on cancel.
     */
    public static final int REQUEST_CODE_obtain_contacts = 65281;
    public static final int REQUEST_CODE_HY_obtain_contacts = 65282;

    private static final String kHomeURLSchemaKey = "app://wireless/";
    /**
     * Dialog tags. onPositiveBtnClick forwards this one and five others to
     * mDialogFragmentEventHandler; onNegtiveBtnClick forwards only four of them.
     */
    public static final String FORCE_UPDATE_TAG = "FORCE_UPDATE_TAG";
    public static final String TAG_NEW_VERSION_ZERO = "NEW_VERSION_ZERO_TAG";
    /**
     * Broadcast action: with a non-empty "userInfo" extra, the text is stored in H5Global for the
     * next web_view_did_appear event; without it, the page reloads.
     */
    public static final String UPDATEWEBVIEW = "update web view";
    /**
     * Broadcast action that reloads this page only when its "pageName" extra equals pageName,
     * ignoring case.
     */
    public static final String TAG_UPDATE_NATIVE_PAGE = "TAG_UPDATE_NATIVE_PAGE";
    public static final String TAG_DOWNLOAD_FOR_ABOUT = "TAG_DOWNLOAD_FOR_ABOUT";
    public static final String TAG_GO_SYSTEM_BROWSE_DIALOG = "PDF_error_go_systembrowse";
    public static final String TAG_GO_WEIXIN_DIALOG = "H5UtilPlugin_go_weixin";
    public static final String TAG_COPY_STRING_BROADCAST = "TAG_COPY_STRING_BROADCAST";
    public static final String TAG_UPDATE_VERSION_DIALOG = "update_version_dialog";
    public static final String TAG_MD5CHECK_FAIL = "md5_check_fail";
    public static final String KEY_NET_UNCONNECT_DIALOG = "H5UtilPlugin_NetWork_Unconnect";
    /**
     * Boolean argument; defaults to the current showLoading value, which starts true, so the
     * loading panel shows unless the caller passes false.
     */
    public static final String SHOW_LOADING = "show_loading";
    /**
     * Boolean argument; when true, onKeyBack skips the bridge back event and goes straight to web
     * history or finishing.
     */
    public static final String ONLY_USE_WEBVIEW_HISTORY_BACK = "ONLY_USE_WEBVIEW_HISTORY_BACK";

    /**
     * Static, so one title listener is shared by every H5Fragment; readPageTitleIfNeed reads
     * document.title only while this is non-null.
     */
    public static H5ContainerTitleInterface pageTitleInterface;
    /**
     * Created in initWebView. onKeyBack asks it first whether a fullscreen video consumed the back
     * press.
     */
    VideoEnabledWebChromeClient videoWebChromeClient;
    /**
     * Host callback told after showLoadFailViewWithCode has shown the fragment's own error panel.
     */
    private H5WebViewEventListener h5WebViewEventListener;
    public boolean isUseH5Back;
    /**
     * At most one JavaScript alert is tracked. onJsAlert cancels the previous JsResult before
     * storing the new one, and onStop dismisses the dialog and cancels the result so the page's
     * alert call returns.
     */
    private AlertDialog jsAlertDialog;
    private JsResult jsAlertResult;
    public H5MemberLoginInterface memberLoginInterface;
    public QRScanResultInterface scanResultInterface;
    /**
     * Single-Uri callback from the older openFileChooser path; the Lollipop path stores its array
     * callback in uploadMessageAboveL instead.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Array callback from onShowFileChooser. Cancelling the action sheet or tapping its root sends
     * it an empty array; the business chooser also receives this callback.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * The seven bridge listeners below are copied from mWebView at the end of initWebView. That
     * copy overwrites anything passed to their setters earlier, and it runs again whenever
     * loadWebview does.
     */
    private H5HyAppEventListener mHyAppEventListener;
    private H5HyBusinessEventListener mHyBusinessEventListener;
    private H5HyToolEventListener mHyToolEventListener;
    private H5BusinessEventListener mBusinessEventListener;
    private H5NavEventListener mNavEventListener;
    private H5UtilEventListener mUtilEventListener;
    private CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler;
    protected String PageCode = "";
    /**
     * Maps a session key to the latest session value; cancelOtherSession marks the older value as
     * cancelled before replacing it.
     */
    protected HashMap<String, String> serverMap = new HashMap<>();
    /**
     * Set by destroyWebView. onResume rebuilds the web view when this is true and mWebView is
     * null, and showWebView refuses to re-add the layout while it stays true.
     */
    private boolean isWebViewDestroyed = false;

    /**
     * 是否只使用webview的历史记录处理返回
     */
    private boolean isOnlyUseWebViewHistoryBack = false;

    // 是否在webview加载前显示loadingview
    private boolean showLoading = true;

    /**
     * 当前fragment用来管理当前fragment中包含的修改发票抬头的fragment,用于返回的时候直接取消修改
     */
    private String invoiceTitleFragmentTAG = "";
    /**
     * 封装好的webview对象
     */
    public H5WebView mWebView = null;

    /**
     * Despite the name, this holds content, not a URL; loadWebview hands it to loadData as plain
     * text.
     */
    private String stringDataToloadURL = "";
    private String htmlStringData = "";//优先级低于stringDataToloadURL
    /**
     * 网页加载的url
     */
    protected String loadURL = "";
    /**
     * onOptionsItemSelected compares the order-list URL against this value, so subclasses
     * overriding onSubClassModifyUrl should keep setting it.
     */
    private String originalLoadURL = "";//修改之前的原始url 如果配置需要url加参数等情况 此值为加工之前
    /**
     * 页面的title
     */
    private String loadTitle = "";
    /**
     * Set through setPageName, which also registers this fragment with H5PageManager. Used to
     * match TAG_UPDATE_NATIVE_PAGE broadcasts and sent to the page in appear and disappear events.
     */
    protected String pageName = "";

    /**
     * Starts from the business config default; onActivityCreated uses it as the fallback for the
     * argument, and the refresh listener reads it to restore the hidden-bar layout.
     */
    private boolean isHideNavBar = HybridConfig.getHybridBusinessConfig().defaultHideNavBar();

    private boolean isStatusBarTransparent = false;

    /**
     * Computed from the raw URL before onSubClassModifyUrl changes it; isNeedinjectJSFile injects
     * a script only when this is true.
     */
    private boolean originalUrlisCtripUrl = false;//初始URL是否是官方域名

    private boolean setNavBarStyle = true;//是否设置导航栏样式
    /**
     * Starts true, becomes false in onPause and true again at the end of onResume. onResume calls
     * loadWebview only while it is still true, which is the first resume; the low-memory broadcast
     * acts only while it is false.
     */
    protected boolean isVisible = true;
    /**
     * 当前页面是否加载完
     */
    protected boolean isPageFinish = false;
    /**
     * Container that VideoEnabledWebChromeClient uses for fullscreen video, paired with mainLayout
     * as the normal content.
     */
    private ViewGroup videoLayout;
    /**
     * Captured once in onCreate and used later to start intents, build debug dialogs, post console
     * output and unregister the receiver.
     */
    protected Activity currentActivity;
    // 记录网络错误的码，在onPageFinished的时候一起处理
    private int netErrorCode = 0;

    /***************
     * views
     *************************/

    protected LinearLayout mWebViewContainer;

    /**
     * Found only when LogUtil.xlgEnabled() is true; otherwise it stays null, and writeLog checks
     * for that before appending.
     */
    public TextView consoleText;

    /**
     * Normal content root handed to the chrome client, which swaps between it and videoLayout for
     * fullscreen video.
     */
    private ViewGroup mainLayout;
    public ViewGroup mTitleView;//标题容器

    /**
     * mSetBtn is assigned only by initH5DebugView, so it is null outside debug builds.
     */
    public TextView mSetBtn, mCenterTitle;
    private View mH5TitleLine;
    private View mH5TitleShadow;

    public IconFontView mBackArrowBtn, mLeftIconfont;
    public ImageView mLeftBtn;

    /**
     * The transparent bar holds its own copies of the back views under the same ids;
     * initTitleViews finds them by searching inside mTransparentTitleView.
     */
    public ImageView mTransparentLeftBtn;
    public IconFontView mTransparentLeftIconfont;
    public ViewGroup mTransparentTitleView;//透明标题栏容器
    private View transparentTitleFakeView;//透明标题栏的假的占位View
    private LayoutInflater minflater;
    /**
     * 加载及错误提示面板
     */
    private CtripLoadingLayout mLoadingLayout;

    /**
     * Back button shown while loading with the bar hidden, and again after a load error.
     * hideLoadingView always hides it, so receivedError shows it again afterwards.
     */
    public IconFontView mLeftBtnForLoading;

    /**
     * onKeyBack reads this flag, calls the QR scan bus entry once when it is set, and then clears
     * it.
     */
    private boolean isJumpToQrScanFragment = false; // 是否跳转到二维码扫描页面，跳转就为true
    /**
     * Consumed by showLoadingView: after being shown once it is reset to "", so later loading
     * panels use the default or debug tip.
     */
    public String loadingTipMessage = "";

    /**
     * 标题栏阴影背景
     */
    public ViewGroup mLayoutShadowBg;

    /**
     * 文本类右按钮1
     */
    private TextView mRightTextBtn1;
    /**
     * 文本类右按钮2
     */
    private TextView mRightTextBtn2;

    /**
     * 包裹webview的下拉布局
     */
    private HistoryPullLayout historyPullLayout;

    /**
     * Root view inflated in initLayoutView and returned from onCreateView; all view lookups and
     * the debug tools search inside it.
     */
    private View contentV;

    /**
     * Event-bus message; onFocusEvent requests focus for the web view on the main thread when
     * focused is true.
     */
    public static class FocusEvent {
        boolean focused;

        public FocusEvent(boolean focused) {
            this.focused = focused;
        }
    }

    /**
     * Created once in addWebView and registered with the status-bar utility. It is removed in
     * onDestroy or through removeFullScreenSetListener.
     */
    private OnFullScreenSetListener onFullScreenSetListener;

    /**
     * Arguments are attached only when the bundle is non-null; otherwise getArguments stays null
     * and onActivityCreated skips the whole argument block.
     */
    @SuppressLint("ValidFragment")
    public H5Fragment(Bundle bundle) {
        if (bundle != null) {
            this.setArguments(bundle);
        }
    }

    /**
     * No-argument form needed when the framework recreates the fragment; arguments must then come
     * from setArguments.
     */
    public H5Fragment() {

    }

    /**
     * Looks the fragment up from a context. An H5Container yields its h5Fragment field. Any other
     * FragmentActivity yields the first H5Fragment in its support fragment list. Any other
     * context, or no match, yields null.
     */
    public static H5Fragment getH5Fragment(Context context) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 1) != null) {
            return (H5Fragment) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 1).accessFunc(1, new Object[]{context}, null);
        }
        H5Fragment fragment = null;
        if (context instanceof H5Container) {
            H5Container h5Container = (H5Container) context;
            fragment = h5Container.h5Fragment;
        } else if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.getSupportFragmentManager() != null) {
                List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
                if (fragments != null && !fragments.isEmpty()) {
                    // Stops at the first H5Fragment in list order, so when several are attached,
                    // later ones are never returned.
                    for (Fragment f : fragments) {
                        if (f instanceof H5Fragment) {
                            fragment = (H5Fragment) f;
                            break;
                        }
                    }
                }
            }
        }
        return fragment;
    }

    public void setIsJumpToQrScanFragment(boolean jumpToQrScanFragment) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 2) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 2).accessFunc(2, new Object[]{new Byte(jumpToQrScanFragment ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isJumpToQrScanFragment = jumpToQrScanFragment;
    }

    /**
     * Checks by name only: true whenever the top activity name reported by H5Util contains
     * "H5Container", including subclasses or other classes with that text; a null name gives
     * false.
     */
    public static boolean isTopActivity(Activity activity) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 3) != null) {
            return (boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 3).accessFunc(3, new Object[]{activity}, null);
        }
        String currentActivity = H5Util.getTopActivity(activity);
        // 判断顶部是否是H5Container页面
        if (currentActivity != null && currentActivity.contains("H5Container")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the current loadURL. After onActivityCreated this may already carry the from flag
     * added by onSubClassModifyUrl, or be the viewer URL set by loadPDFUrl.
     */
    public String getLoadURL() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 4) != null) {
            return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 4).accessFunc(4, new Object[0], this);
        }
        return loadURL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 5) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 5).accessFunc(5, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Start time that onKeyBack subtracts from the current time to report how long a page
        // stayed on the loading panel.
        openH5WebviewTimestamp=System.currentTimeMillis();
        currentActivity = getActivity();
        // Kept so PermissionsDispatcher and the rationale callback can request permissions through
        // this fragment.
        mFragment = this;
        // Starts the memory monitor when its state is NEED or STOPED; onDestroy stops it again
        // once H5PageManager's page list is empty.
        if (H5MemMonitorState.getState() == H5MemMonitorState.NEED || H5MemMonitorState.getState() == H5MemMonitorState.STOPED) {
            LogUtil.d("ZZ", " startMemoryProcess ");
            H5MemoryMonitor.startMemoryProcess();
        }
        HybridConfig.getHybridBusinessConfig().checkToSetCookie();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 6) != null) {
            return (View) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 6).accessFunc(6, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Kept for later use; layout building happens in initLayoutView.
        minflater = inflater;
        initLayoutView(inflater);
        return contentV;
    }

    /**
     * Binds title-bar views and click listeners from contentV, so it must run after inflation. The
     * five back views all share clickListener, which turns a tap into a back key event.
     */
    private void initTitleViews(LayoutInflater inflater) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 7) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 7).accessFunc(7, new Object[]{inflater}, this);
            return;
        }
        // findViewById returns the first match in the tree, which is the normal bar's button. The
        // transparent bar's buttons with the same ids are looked up separately inside
        // mTransparentTitleView.
        mLeftBtn = (ImageView) contentV.findViewById(R.id.common_titleview_btn_left);
        mLeftBtn.setOnClickListener(clickListener);
        mLeftIconfont = (IconFontView) contentV.findViewById(R.id.common_titleview_btn_left_iconfont);
        mLeftIconfont.setOnClickListener(clickListener);
        mBackArrowBtn = (IconFontView) contentV.findViewById(R.id.left_btn_back_arrow);
        mCenterTitle = (TextView) contentV.findViewById(R.id.common_titleview_text);
        mH5TitleLine = contentV.findViewById(R.id.view_comm_h5_title_bottom_line);
        mH5TitleShadow = contentV.findViewById(R.id.view_comm_h5_title_bottom_shadow);
        mRightTextBtn2 = (TextView) contentV.findViewById(R.id.common_right_navbar_textview2);
        // Both text buttons start INVISIBLE, which keeps their space. loadPDFUrl later shows
        // button 2 as the download button.
        if (mRightTextBtn2 != null) {
            mRightTextBtn2.setVisibility(View.INVISIBLE);
        }
        mRightTextBtn1 = (TextView) contentV.findViewById(R.id.common_right_navbar_textview1);
        if (mRightTextBtn1 != null) {
            mRightTextBtn1.setVisibility(View.INVISIBLE);
        }
        // The spacer stays GONE until the transparent style sizes it to the status bar height.
        transparentTitleFakeView = contentV.findViewById(R.id.h5container_transparent_titleview_paddingview);
        transparentTitleFakeView.setVisibility(View.GONE);
        mTransparentTitleView = (ViewGroup) contentV.findViewById(R.id.h5container_transparent_titleview);

        mTransparentLeftBtn = (ImageView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_left);
        mTransparentLeftBtn.setOnClickListener(clickListener);
        mTransparentLeftIconfont = (IconFontView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_left_iconfont);
        mTransparentLeftIconfont.setOnClickListener(clickListener);
        // Round backgrounds for the transparent bar; only the left one is ever made visible, and
        // only when the URL asked for it.
        mLeftRoundelForTransparent = mTransparentTitleView.findViewById(R.id.left_roundel_for_transparent);
        mRight1RoundelForTransparent = mTransparentTitleView.findViewById(R.id.right1_roundel_for_transparent);
        mRight2RoundelForTransparent = mTransparentTitleView.findViewById(R.id.right2_roundel_for_transparent);

        mLayoutShadowBg = (ViewGroup) contentV.findViewById(R.id.layout_shadow_bg);
        mLeftBtnForLoading = (IconFontView) contentV.findViewById(R.id.left_btn_back_arrow_2);
        mLeftBtnForLoading.setOnClickListener(clickListener);
    }

    /**
     * Builds the view tree in a fixed order. Inflate, find the containers, bind the title views,
     * then addWebView, which needs mWebViewContainer. Next come the loading panel and the debug
     * tools. The long-click listener is attached last because it needs the new mWebView.
     */
    private void initLayoutView(LayoutInflater inflater) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 8) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 8).accessFunc(8, new Object[]{inflater}, this);
            return;
        }
        // Inflated with a null parent, so the root's own layout parameters are not applied until
        // the framework attaches the returned view.
        contentV = inflater.inflate(R.layout.common_acitvity_h5container_layout, null);
        mWebViewContainer = (LinearLayout) contentV.findViewById(R.id.h5_webview_container);

        // video
        videoLayout = (ViewGroup) contentV.findViewById(R.id.h5_video_layout);
        mainLayout = (ViewGroup) contentV.findViewById(R.id.h5_main_content);
        initTitleViews(inflater);

        // Creates mWebView and puts it into the container; it must follow the container lookup
        // above.
        addWebView();
        // The icon buttons on the right start INVISIBLE; nothing shown here makes them visible
        // again.
        View right1 = contentV.findViewById(R.id.common_titleview_btn_right1);
        if (right1 != null) {
            right1.setVisibility(View.INVISIBLE);
        }
        View right2 = contentV.findViewById(R.id.common_titleview_btn_right2);
        if (right2 != null) {
            right2.setVisibility(View.INVISIBLE);
        }
        mLoadingLayout = (CtripLoadingLayout) contentV.findViewById(R.id.promotion_loading_content);
        // The error panel's refresh button reloads through refreshOnClickListener.
        mLoadingLayout.setRefreashClickListener(refreshOnClickListener);
        mTitleView = (ViewGroup) contentV.findViewById(R.id.h5container_titleview);
        addDebugTool();

        // Only long presses on images open the save dialog. The listener returns false in every
        // case, so the web view's own long-press handling still runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                if (ASMUtils.getInterface("835bf33cca8f83b21fc73a60f5b352e5", 1) != null) {
                    return (boolean) ASMUtils.getInterface("835bf33cca8f83b21fc73a60f5b352e5", 1).accessFunc(1, new Object[]{v}, this);
                }
                try {
                    // The cast and the hit test run inside the try, so any failure is only printed
                    // and the press is not consumed.
                    WebView webView = (WebView) v;
                    WebView.HitTestResult result = webView.getHitTestResult();
                    if (null == result)
                        return false;
                    int type = result.getType();
                    if (type == WebView.HitTestResult.IMAGE_TYPE) {
                        final String imageUrl = result.getExtra();
                        LogUtil.d("dev-h5-click", "====" + imageUrl);
                        showSaveImageDialog(imageUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    private void showSaveImageDialog(final String imageUrl) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 9) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 9).accessFunc(9, new Object[]{imageUrl}, this);
            return;
        }
        CommonDialog commonDialog = new CommonDialog();
         commonDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("13ec2ca52eba70cb2ca132647d874d59", 1) != null) {
                        ASMUtils.getInterface("13ec2ca52eba70cb2ca132647d874d59", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    try {
                        String name;
                        if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains("/")) {
                            try {
                                name = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
                            } catch (Exception e) {
                                name = String.valueOf(imageUrl.hashCode());
                            }
                        } else {
                            name = String.valueOf(imageUrl.hashCode());
                        }
                        // The download goes to the public "/download/" directory under the derived
                        // name; enqueue returns at once and the system performs the transfer.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
                        request.setDestinationInExternalPublicDir("/download/", name);
                        // A null DownloadManager or any exception above shows the same "not
                        // supported" toast instead of failing.
                        DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        if (dm != null) {
                            dm.enqueue(request);
                        } else {
                            Toast.makeText(getActivity(), "抱歉，您的手机暂不支持此操作", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "抱歉，您的手机暂不支持此操作", Toast.LENGTH_SHORT).show();
                    }
                }
            });
         // Shown through the child fragment manager, so the dialog belongs to this fragment rather
         // than to the activity.
         commonDialog.show(getChildFragmentManager(), "show");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 10) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 10).accessFunc(10, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Every argument is read here, after the view exists, because the method also styles views
        // created in onCreateView.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.loadURL = bundle.getString(URL_LOAD);
            // The official-domain check uses the raw URL, before onSubClassModifyUrl or loadPDFUrl
            // rewrite it.
            this.originalUrlisCtripUrl = StringUtil.isCtripURL(loadURL);
            H5Global.setGlobalVisiableHybridViewURL(loadURL);
            // A URL whose lowercase form starts with "javascript" is logged under a metric, and
            // the host activity is finished without loading anything.
            if (loadURL != null && (loadURL.toLowerCase()).startsWith("javascript")) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("loadURL", loadURL);
                LogUtil.logMetrics("o_h5_xss_hack", 1, map);
                getActivity().finish();
                return;
            }
            this.stringDataToloadURL = bundle.getString(STRING_DATA_TO_LOAD);
            this.htmlStringData = bundle.getString(HTML_DATA_TO_LOAD);
            // Both flags fall back to the current field values, so subclasses can change the
            // defaults through setShowLoading before this runs.
            this.isOnlyUseWebViewHistoryBack = bundle.getBoolean(ONLY_USE_WEBVIEW_HISTORY_BACK, false);
            this.showLoading = bundle.getBoolean(SHOW_LOADING, showLoading);
            this.loadingTipMessage = bundle.getString(LOADING_TIPS);
            LogUtil.d("load url =" + loadURL);
            // Must run after loadURL is read and before the style checks, because it records
            // originalLoadURL and may change loadURL.
            onSubClassModifyUrl();
            String tempPageName = bundle.getString(PAGE_NAME);
            // A missing or empty name becomes ""; setPageName still registers the fragment with
            // H5PageManager under that name.
            setPageName(TextUtils.isEmpty(tempPageName) ? "" : tempPageName);
            this.loadTitle = bundle.getString(URL_TITLE);
            // ORs the argument with the URL flag. For example, a default of false, no argument and
            // a URL containing "isHideNavBar=yes" (checked in lowercase) gives true.
            isHideNavBar = bundle.getBoolean(HIDE_NAVBAR_FLAG, isHideNavBar) || isNeedHideNaviBar(loadURL);
            this.setNavBarStyle = bundle.getBoolean(NAV_BAR_STYLE, true) ;//不设置时默认为 true
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("loadURL", loadURL);
            // Adds "useProxyMode" to the metric only when the proxy client will handle this URL's
            // resource requests.
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(loadURL)) {
                map.put("useProxyMode", "true");
            }
            PackageLogUtil.logH5MetricsForURL(loadURL, "o_hy_create_view", 1, map);
        }

        // Turns UI watching off for the whole activity when the activity class carries
        // UIWatchIgnore or the URL contains "disableAutoCheckRender=1".
        if (disableAutoCheckRender()) {
            CTUIWatch.getInstance().enableWatch(getActivity(), false);
        }

        // With the bar hidden, the floating back button replaces it so the user can still leave
        // while the page loads.
        if (isHideNavBar) {
            mLeftBtnForLoading.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.GONE);
        } else {
            mLeftBtnForLoading.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.emptyOrNull(loadTitle)) {
            mCenterTitle.setText(loadTitle);
        }

        // The loading panel is shown before any URL check, so it also appears when the URL is
        // empty.
        if (this.showLoading) {
            showLoadingView();
        }

        // An empty URL skips styling and PDF handling; loadWebview later still runs in onResume.
        if (TextUtils.isEmpty(loadURL)) {
            return;
        }
        // Picks the first match in this order: white, gray, transparent, transparent status bar,
        // otherwise blue. A URL with both "navbarstyle=gray" and "statusbarstyle=transparent" gets
        // gray.
        String navBarStyle = "blue";
        if (loadURL.toLowerCase().contains("navbarstyle=white")) {
            navBarStyle = "white";
        } else if (loadURL.toLowerCase().contains("navbarstyle=gray")) {
            navBarStyle = "gray";
        } else if (loadURL.toLowerCase().contains("navbarstyle=transparent")) {
            navBarStyle = "transparent";
            // The round backgrounds are considered only for the transparent nav style, and only
            // when "showroundelfortransparent=true" is present.
            if (loadURL.toLowerCase().contains("showroundelfortransparent=true")) {
                showRoundelForTransparent = true;
            }
        } else if (loadURL.toLowerCase().contains("statusbarstyle=transparent")) {
            navBarStyle = "transparent_status_bar";
        }
        // A caller passing NAV_BAR_STYLE false keeps the layout's default colours and status bar
        // untouched.
        if(setNavBarStyle){
            setNavBarStyle(navBarStyle, false);
        }
        // Runs last, so the style above comes from the original PDF URL while loadURL becomes the
        // viewer page that loadWebview loads.
        loadPDFUrl(loadURL);
    }

    /**
     * cancel the same session,when request start
     *
     * @param sessionKey   对关联的请求的key
     * @param sessionValue 请求的sessionValue
     */
    public void cancelOtherSession(String sessionKey, String sessionValue) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 11) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 11).accessFunc(11, new Object[]{sessionKey, sessionValue}, this);
            return;
        }
        String value = serverMap.get(sessionKey);
        if (!StringUtil.emptyOrNull(value)) {
            ThreadStateManager.setThreadState(value, ThreadStateEnum.cancel);
        }
        serverMap.put(sessionKey, sessionValue);
    }

    /**
     * Starts from the current field, so it can only add hiding; a URL without the flag returns
     * whatever isHideNavBar already was.
     */
    private boolean isNeedHideNaviBar(String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 12) != null) {
            return (boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 12).accessFunc(12, new Object[]{url}, this);
        }
        boolean hideNavBar = isHideNavBar;
        if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("ishidenavbar=yes")) {
            hideNavBar = true;
        }
        return hideNavBar;
    }

    /**
     * Null until setNavBarStyle picks a themed branch. The transparent-status-bar branch leaves it
     * unchanged, and getH5TitleBarEnum reports blue while it is null.
     */
    private H5TitleBarEnum mH5TitleBarEnum;
    //透明标题栏是否显示按钮的圆形底色块
    private  boolean showRoundelForTransparent= false;
    /**
     * Round backgrounds inside the transparent bar; only the left one is used, in the transparent
     * branch of setNavBarStyle.
     */
    private View mLeftRoundelForTransparent;
    private View mRight1RoundelForTransparent;
    private View mRight2RoundelForTransparent;
    /**
     * 设置H5页面的状态栏和标题栏样式
     *
     * @param style
     */
    public void setNavBarStyle(String style, boolean bFixBarHeightOnly) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 14) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 14).accessFunc(14, new Object[]{style, new Byte(bFixBarHeightOnly ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // White theme: divider shown, shadow hidden, dark back arrow.
        if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.WHITE_TITLE_BAR.getName(), style)) {
            mH5TitleBarEnum = H5TitleBarEnum.WHITE_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_black_back);
            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            mH5TitleLine.setBackgroundColor(mH5TitleBarEnum.getLineColor());
            mH5TitleLine.setVisibility(View.VISIBLE);//分割线
            mH5TitleShadow.setVisibility(View.GONE);
            CtripStatusBarUtil.setStatusBarForWhiteTitleBar(getActivity());
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.GRAY_TITLE_BAR.getName(), style)) {
            mH5TitleBarEnum = H5TitleBarEnum.GRAY_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_black_back);
            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            mH5TitleLine.setVisibility(View.VISIBLE);//分割线
            mH5TitleLine.setBackgroundColor(mH5TitleBarEnum.getLineColor());
            mH5TitleShadow.setVisibility(View.VISIBLE);//阴影效果
            CtripStatusBarUtil.setStatusBarForH5GrayThemeTitleBar(getActivity());
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.TRANSPARENT_TITLE_BAR.getName(), style)) {
            mTitleView.setVisibility(View.GONE);
            mTransparentTitleView.setVisibility(View.VISIBLE);
            mH5TitleBarEnum = H5TitleBarEnum.TRANSPARENT_TITLE_BAR;
            mTransparentTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mTransparentLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            if(showRoundelForTransparent){
                if(mLeftRoundelForTransparent != null){
                    mLeftRoundelForTransparent.setVisibility(View.VISIBLE) ;
                }
            }


            // Sizes the spacer to the status bar height so the transparent bar sits below the
            // status bar; a 72-pixel status bar gives a 72-pixel spacer.
            if (transparentTitleFakeView != null) {
                ViewGroup.LayoutParams para = transparentTitleFakeView.getLayoutParams();
                para.height = CtripStatusBarUtil.getStatusBarHeight(getActivity());
                transparentTitleFakeView.setLayoutParams(para);
                transparentTitleFakeView.setVisibility(View.VISIBLE);
            }

            CtripStatusBarUtil.setTransparentForWindow(getActivity());
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.TRANSPARENT_STATUS_BAR.getName(), style)) {
            mTitleView.setVisibility(View.GONE);
            CtripStatusBarUtil.setTransparentForWindow(getActivity());
        } else {
            mH5TitleBarEnum = H5TitleBarEnum.BLUE_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_white_back);
            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            mH5TitleLine.setVisibility(View.GONE);
            mH5TitleShadow.setVisibility(View.GONE);
            CtripStatusBarUtil.setStatusBarForBlueTitleBar(getActivity());
        }

    }

    /**
     * 白色主题下设置分割线显隐,灰色主题下设置分割线、阴影显隐及阴影背景色
     */
    public void setNavBarLineAndShadow(boolean isShowTitleLine, boolean isShowTitleShadow, int shadowColor) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 15) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 15).accessFunc(15, new Object[]{new Byte(isShowTitleLine ? (byte) 1 : (byte) 0), new Byte(isShowTitleShadow ? (byte) 1 : (byte) 0), shadowColor}, this);
            return;
        }
        if (mH5TitleBarEnum == H5TitleBarEnum.WHITE_TITLE_BAR) {
            mH5TitleLine.setVisibility(isShowTitleLine ? View.VISIBLE : View.GONE);
        }
        if (mH5TitleBarEnum == H5TitleBarEnum.GRAY_TITLE_BAR) {
            mH5TitleLine.setVisibility(isShowTitleLine ? View.VISIBLE : View.GONE);
            mH5TitleShadow.setVisibility(isShowTitleShadow ? View.VISIBLE : View.GONE);
            mLayoutShadowBg.setBackgroundColor(shadowColor);
        }
    }

    /**
     * 获取当前标题栏样式,未设置时默认为蓝色主题
     *
     * @return
     */
    public H5TitleBarEnum getH5TitleBarEnum() {
        // Lazily fills in blue, so the first call before any style is set returns BLUE_TITLE_BAR
        // and stores it.
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 16) != null) {
            return (H5TitleBarEnum) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 16).accessFunc(16, new Object[0], this);
        }
        if (mH5TitleBarEnum == null) {
            mH5TitleBarEnum = H5TitleBarEnum.BLUE_TITLE_BAR;
        }
        return mH5TitleBarEnum;
    }

    /**
     * Hook for subclasses: saves the untouched URL in originalLoadURL, then lets CtripURLUtil add
     * its from flag to loadURL. Overrides should keep originalLoadURL filled.
     */
    protected  void onSubClassModifyUrl(){
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 17) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 17).accessFunc(17, new Object[0], this);
            return;
        }
        originalLoadURL=loadURL;
        loadURL = CtripURLUtil.addFromFlagForURL(loadURL);
    }

    /**
     * Ignores an empty URL or a missing web view; otherwise loads through the package-checking
     * path with null as the second argument.
     */
    public void loadURLWithCustomHeaderIfCan(String loadurl) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 18) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 18).accessFunc(18, new Object[]{loadurl}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(loadurl) && mWebView != null) {
            mWebView.loadUrlWithPackageCheck(loadurl, null);
        }
    }

    /**
     * 使用传进来的字符串显示loading view tip
     *
     * @param tipsDescript
     */
    public void showLoadingView(String tipsDescript) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 19) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 19).accessFunc(19, new Object[]{tipsDescript}, this);
            return;
        }
        if (TextUtils.isEmpty(tipsDescript)) {
            showLoadingView();
            return;
        } else if (mLoadingLayout != null) {
            mLoadingLayout.hideError();
            mLoadingLayout.setTipsDescript(tipsDescript);
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void showLoadingView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 20) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 20).accessFunc(20, new Object[0], this);
            return;
        }
        LogUtil.e("show loading view invoked........");
        Map<String, String> map = new HashMap<>();
        map.put("pageCode", "");
        LogUtil.logTrace("o_loadingview_show", map);
        if (mLoadingLayout != null) {
            mLoadingLayout.hideError();
            mLoadingLayout.showLoading();
            if (StringUtil.emptyOrNull(loadingTipMessage)) {
                if (LogUtil.xlgEnabled()) {
                    mLoadingLayout.setTipsDescript("测试【不是Bug】,URL:" + loadURL);
                }
            } else {
                mLoadingLayout.setTipsDescript(loadingTipMessage);
                loadingTipMessage = "";
            }
        }
    }

    @Override
    public void hideLoadingView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 21) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 21).accessFunc(21, new Object[0], this);
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (loadURL != null && loadURL.contains("orientation=")) {
                boolean isLandscape = H5URL.needScreenLandscape(loadURL);
                if (isLandscape) {
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
        LogUtil.e("hide loading view invoked........");
        if (mLoadingLayout != null) {
            mLoadingLayout.hideLoading();
        }
        // Always hides the floating back button; receivedError shows it again after calling this.
        mLeftBtnForLoading.setVisibility(View.GONE);
    }

    /**
     * 注册广播接收
     */
    private void registerActionReceiver() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 22) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 22).accessFunc(22, new Object[0], this);
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATEWEBVIEW);
        filter.addAction(TAG_UPDATE_NATIVE_PAGE);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(APP_LOW_MEMORY_WARNING);
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
            LogUtil.d("ZZ", "unregisterReceiver broadcastReceiver ");
        } catch (Exception e) {
        }
        try {
            getActivity().registerReceiver(broadcastReceiver, filter);
            LogUtil.d("ZZ", "registerReceiver broadcastReceiver ");
        } catch (Exception e) {
        }

    }

    /**
     * receiver part
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ASMUtils.getInterface("cda1cae67ab0376756e01ea2db2cf86c", 1) != null) {
                ASMUtils.getInterface("cda1cae67ab0376756e01ea2db2cf86c", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            String action = intent.getAction();
            if (TAG_UPDATE_NATIVE_PAGE.equalsIgnoreCase(action)) {
                String actionPageName = intent.getStringExtra("pageName");
                // Reloads only when this fragment has a non-empty pageName equal, ignoring case,
                // to the broadcast's "pageName" extra.
                if ((!StringUtil.emptyOrNull(pageName)) &&
                        pageName.equalsIgnoreCase(actionPageName) && mWebView != null) {
                    mWebView.reload();// 刷新界面
                }
            } else if (UPDATEWEBVIEW.equalsIgnoreCase(action)) {
                String data = intent.getStringExtra("userInfo");
                // Non-empty user info is only stored; notifyWebviewAppear delivers it on the next
                // onStart and then clears it.
                if (!StringUtil.emptyOrNull(data)) {
                    H5Global.h5WebViewCallbackString = data;
                } else {
                    if (mWebView != null) {
                        mWebView.reload();// 刷新界面
                    }
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {// 网络切换的通知
                // Network changes are pushed to the page as "network_did_changed" with H5Util's
                // network info, only for pages that support the bridge.
                if (mWebView.isBridgeSupport && mWebView != null) {
                    mWebView.callBackToH5("network_did_changed", H5Util.getNetworkInfo());
                }
            } else if (action.equals(APP_LOW_MEMORY_WARNING) && !isVisible) {
                // 不可见的h5页面收到低内存警告
                if (isTopActivity(currentActivity)) {
                    // Frees memory by destroying the web view of a paused page while an
                    // H5Container is on top. onResume rebuilds it because isWebViewDestroyed is
                    // then true.
                    destroyWebView();
                }
                LogUtil.d("ZZ", "Fragment onReceived to process !");
            }
        }

    };

    private int Max_Interval = 60 * 1000;

    /**
     * Sets up and starts a load. initWebView must come first so the clients exist, and cookies are
     * written before the first request. Content priority is plain text, then HTML, then loadURL.
     */
    protected void loadWebview() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 28) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 28).accessFunc(28, new Object[0], this);
            return;
        }
        initWebView();
        setupCookie();
        registerActionReceiver();
        registerEventBus();
        if (mWebView != null) {
            if (!StringUtil.emptyOrNull(stringDataToloadURL)) {
                // Plain text is shown with default font size 32; HTML and URL loads keep the web
                // view's default size.
                mWebView.getSettings().setDefaultFontSize(32);
                // loadData receives a null encoding, so the charset comes only from the MIME type
                // string.
                mWebView.loadData(stringDataToloadURL, "text/plain; charset=UTF-8", null);
            } else if (!StringUtil.emptyOrNull(htmlStringData)) {
                mWebView.loadData(htmlStringData, "text/html; charset=UTF-8", null);
            } else {
                mWebView.loadUrlWithPackageCheck(loadURL, null);
            }
        }
    }

    private void refreshMessageStatus(boolean showLoading) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 23) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 23).accessFunc(23, new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        HybridConfig.getHybridBusinessConfig().getMessageBoxMsgStatus(getContext(), showLoading, new HybridConfig.MessageBoxStatusCallback() {
            @Override
            public void onHandle(String loadUrl, int status) {
                if (ASMUtils.getInterface("219dd62da49b05bfe820a4e47efe3950", 1) != null) {
                    ASMUtils.getInterface("219dd62da49b05bfe820a4e47efe3950", 1).accessFunc(1, new Object[]{loadUrl, status}, this);
                    return;
                }

            }
        });
    }


    /**
     * Turns an unread event into a bridge callback. DOT maps to "MESSAGE", NUM to "IM", anything
     * else to "NONE". For example, a NUM event with count 3 sends unreadType "IM", unreadTypeV2
     * "NUM" and unreadCount 3.
     */
    private void messageBoxMsgChange(UnreadMsgEvent event) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 24) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 24).accessFunc(24, new Object[]{event}, this);
            return;
        }
        if (event == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            String unreadTypeStr = UnreadType.NONE.name();
            if (event.unreadType == UnreadType.DOT) {
                unreadTypeStr = "MESSAGE";
            }else if (event.unreadType == UnreadType.NUM) {
                unreadTypeStr =  "IM";
            }

            String unreadTypeStrV2 = event.unreadType.name();
            object.put("unreadType", unreadTypeStr);
            object.put("unreadTypeV2", unreadTypeStrV2);
            object.put("unreadCount", event.unreadCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mWebView != null) {
            mWebView.callBackToH5("c_global_onCtripMessageboxMsgDidChanged", object);
        }

    }

    /**
     * Called from loadWebview; onStart also registers and onStop unregisters, so the subscription
     * follows the visible lifecycle as well.
     */
    private void registerEventBus() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 25) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 25).accessFunc(25, new Object[0], this);
            return;
        }
        CtripEventBus.register(this);
    }

    private void unRegisterEventBus() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 26) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 26).accessFunc(26, new Object[0], this);
            return;
        }
        CtripEventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(UnreadMsgEvent event) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 27) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 27).accessFunc(27, new Object[]{event}, this);
            return;
        }
        LogUtil.d(TAG, "UnreadMsgEvent");
        messageBoxMsgChange(event);
    }

    /**
     * Active only when LogUtil.xlgEnabled() is true. It enables Chrome remote debugging on KitKat
     * and later and copies the H5DebugLocal preference into PackageUtil's static flag. It then
     * shows the console panel, whose toggle clears the text when it hides it.
     */
    private void addDebugTool() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 29) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 29).accessFunc(29, new Object[0], this);
            return;
        }
        if (LogUtil.xlgEnabled()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            // 读取H5DebugLocal调试开关
            PackageUtil.kIs_Debug_Local = H5Setting.h5SettingSharedPrefs.getBoolean("H5DebugLocal",
                    PackageUtil.kIs_Debug_Local);

            View consoleLayout = contentV.findViewById(R.id.consoleLayout);
            consoleLayout.setVisibility(View.VISIBLE);
            consoleText = (TextView) consoleLayout.findViewById(R.id.message);
            consoleText.setMovementMethod(ScrollingMovementMethod.getInstance());
            View click = contentV.findViewById(R.id.click);
            click.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("07f97d31bb45ed9528d239f5eaebedc3", 1) != null) {
                        ASMUtils.getInterface("07f97d31bb45ed9528d239f5eaebedc3", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    if (consoleText.getVisibility() == View.GONE) {
                        consoleText.setVisibility(View.VISIBLE);
                    } else {
                        consoleText.setVisibility(View.GONE);
                        consoleText.setText("");
                    }
                }
            });
            // Adds the draggable debug menu button.
            initH5DebugView();
        }
    }

    @Override
    public void onStart() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 30) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 30).accessFunc(30, new Object[0], this);
            return;
        }
        super.onStart();
        notifyWebviewAppear();
        callbackForWebViewOnReceiveData();
        showWebView();
        CtripEventBus.register(this);
        LogUtil.e("-------fragment onStart");
    }

    @Override
    public void onStop() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 31) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 31).accessFunc(31, new Object[0], this);
            return;
        }
        super.onStop();

        if (jsAlertDialog != null && jsAlertDialog.isShowing()) {
            jsAlertDialog.dismiss();
        }
        if (jsAlertResult != null) {
            jsAlertResult.cancel();
            jsAlertResult = null;
        }

        CtripEventBus.unregister(this);
    }

    /**
     * Re-adds the pull layout only when the container is empty, the layout exists and the web view
     * has not been destroyed. This refills the container after removeWebView.
     */
    public void showWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 32) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 32).accessFunc(32, new Object[0], this);
            return;
        }
        if (mWebViewContainer != null && mWebViewContainer.getChildCount() == 0  && historyPullLayout != null && !isWebViewDestroyed) {
            android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebViewContainer.addView(historyPullLayout, layoutParams);
            LogUtil.e("-------showWebView-----");
        }
    }

    /**
     * 给H5发送 webview出现了消息 在onStart时调用
     */
    public void notifyWebviewAppear() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 33) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 33).accessFunc(33, new Object[0], this);
            return;
        }
        if (mWebView != null && mWebView.isBridgeSupport) {
            JSONObject data = null;
            try {
                data = new JSONObject();
                data.put("pageName", pageName);
                data.put("callbackString", H5Global.getH5WebViewCallbackString());
                H5Global.setH5WebViewCallbackString("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (mWebView != null) {
                    mWebView.callBackToH5("web_view_did_appear", data);
                }
            } catch (Exception e) {
                LogUtil.d(e.getMessage(), e);
            }
        }

    }

    /**
     * 触发web_view_did_onReceiveData事件,把缓存的数据回传给H5
     */
    public void callbackForWebViewOnReceiveData() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 34) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 34).accessFunc(34, new Object[0], this);
            return;
        }
        if (mWebView != null && mWebView.isBridgeSupport) {
            JSONObject data = new JSONObject();
            try {
                data.put("pageName", pageName);
                data.put("data", H5Global.getH5CallbackOnReceiveData());
                H5Global.setH5CallbackOnReceiveData("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (mWebView != null) {
                    mWebView.callBackToH5("web_view_did_onReceiveData", data);
                }
            } catch (Exception e) {
                LogUtil.d(e.getMessage(), e);
            }
        }
    }

    /**
     * 在官方域名下设置cookie: status_bar_height= density= screen_width= tangram_city=
     */
    private void setupCookie() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 38) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 38).accessFunc(38, new Object[0], this);
            return;
        }
        String statusBarHeight = CtripStatusBarUtil.getStatusBarHeight(getContext()) + "";
        String status_bar_height = "status_bar_height=" + statusBarHeight;
        String densityStr = getContext().getResources().getDisplayMetrics().density + "";
        String density = "density=" + densityStr;
        String screenWidth = DeviceUtil.getScreenWidth() + "";
        String screen_width = "screen_width=" + screenWidth;
        String tangram_city = "";


        // 读取上次选择的出发城市
        String TOUR_CITY_MODEL = CTStorage.getInstance().get("TOUR_CITY_MODEL", "tour", "");
        if (!StringUtil.isEmpty(TOUR_CITY_MODEL)) {
            try {
                JSONObject DepartureCityInfo = new JSONObject(TOUR_CITY_MODEL);
                String departureCityId = DepartureCityInfo.optString("departureCityId");
                String departureCityName = Uri.encode(DepartureCityInfo.optString("departureCityName"));
                if (!StringUtil.isEmpty(departureCityId) && !StringUtil.isEmpty(departureCityName)) {
                    // Value is "<id>-<name>" with the name percent-encoded by Uri.encode, so
                    // spaces or non-ASCII characters do not break the cookie.
                    tangram_city = "tangram_city=" + departureCityId + "-" + departureCityName;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only the FAT and production environments get a domain; in any other environment the
        // string stays empty and no cookie is written.
        String domin = "";
        if (Env.isFAT()) {
            domin = ".intranet.example";
        } else if (Env.isProductEnv()) {
            domin = ".travel.example";
        }
        if (!StringUtil.isEmpty(domin)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(domin, status_bar_height);
            cookieManager.setCookie(domin, density);
            cookieManager.setCookie(domin, screen_width);
            if (!StringUtil.isEmpty(tangram_city)) {
                cookieManager.setCookie(domin, tangram_city);
            }
        }
    }

    /**
     * Wires mWebView to this fragment. It sets the load event listener and the video chrome
     * client, injects the UI-watch script and sets the fullscreen toggle. Then it copies the web
     * view's bridge listeners into this fragment's fields.
     */
    protected void initWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 36) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 36).accessFunc(36, new Object[0], this);
            return;
        }
        mWebView.init(H5Fragment.this, loadURL, new H5WebView.IWebViewEventListener() {

            @Override
            public void writeLog(final String error) {
                if (ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 1) != null) {
                    ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 1).accessFunc(1, new Object[]{error}, this);
                    return;
                }
                if (!LogUtil.xlgEnabled())
                    return;
                if (StringUtil.emptyOrNull(error))
                    return;
                currentActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("bbe63c122939773b6b383e3761746916", 1) != null) {
                            ASMUtils.getInterface("bbe63c122939773b6b383e3761746916", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        String timeStr = DateUtil.getCalendarStrBySimpleDateFormat(
                                DateUtil.getCurrentCalendar(), 12);
                        if (consoleText != null) {
                            consoleText.append(timeStr + ":" + error + "\r\n");
                        }
                    }
                });
            }

            @Override
            public boolean overrideUrlLoading(WebView view, String url) {
                if (ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 3) != null) {
                    return (boolean) ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 3).accessFunc(3, new Object[]{view, url}, this);
                }
                LogUtil.d("ZZ", "shouldOverrideUrlLoading");
                boolean isUrlLoadingOverride = true;
                if (HybridConfig.getHybridUrlConfig().jumpByUrl(url)) {
                    WebView.HitTestResult r = view.getHitTestResult();
                    if (r != null && r.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                        // type="0"说明js中没有定义事件
                        if (getActivity() != null && !isPageFinish) {
                            getActivity().finish();
                        }
                    }

                } else {
                    isUrlLoadingOverride = shouldOverrideUrlLoadingForSubClass(url);
                }
                return isUrlLoadingOverride;
            }

            @Override
            public boolean handleReceivedSslError(final WebView view, final SslErrorHandler handler,
                                                  final SslError error) {
                if (ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 4) != null) {
                    return (boolean) ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 4).accessFunc(4, new Object[]{view, handler, error}, this);
                }
                HybridConfig.getHybridBusinessConfig().handleWebViewSSLError(handler, false);
                if (LogUtil.xlgEnabled()) {
                    String url = error.getUrl();
                    String host = "";
                    if (!StringUtil.isEmpty(url) && url.startsWith("https://")) {
                        try {
                            URI uri = new URI(url);
                            host = uri.getHost();
                        } catch (Exception e) {
                            LogUtil.d(TAG, "uri get host error");
                        }

                        LogUtil.d(TAG, "host=" + host);

                        // A URL whose host cannot be parsed returns false, leaving the outcome to
                        // the handling done above.
                        if (StringUtil.isEmpty(host)) {
                            return false;
                        }

                        if (!SharedPreferenceUtil.getBoolean(host, false)) { // 未记录信任该域名时弹框询问
                            // Hosts containing "intranet" get the certificate install dialog;
                            // other hosts get a continue-or-cancel dialog that drives
                            // handler.proceed or handler.cancel.
                            if (host.contains("intranet")) {
                                showInstallCerDialog(host);// 内部域名提示安装根证书
                                return false;
                            } else {
                                final String finalHost = host;
                                HybridConfig.getHybridViewConfig().showDialog(H5Fragment.this, "SSLDialog", "当前网站的证书来自不可信任的授权中心，是否信任并继续访问？", "继续访问",
                                        "取消", new HybridConfig.DialogClickListener() {
                                            @Override
                                            public void onPositive() {
                                                if (ASMUtils.getInterface("586fd99742dd1f10aed98902655c4d81", 1) != null) {
                                                    ASMUtils.getInterface("586fd99742dd1f10aed98902655c4d81", 1).accessFunc(1, new Object[]{}, this);
                                                    return;
                                                }
                                                handler.proceed();// 继续访问
                                                // 记录 用户 允许过https证书的 HOST；
                                                SharedPreferenceUtil.putBoolean(finalHost, true);
                                            }

                                            @Override
                                            public void onNegative() {
                                                if (ASMUtils.getInterface("586fd99742dd1f10aed98902655c4d81", 2) != null) {
                                                    ASMUtils.getInterface("586fd99742dd1f10aed98902655c4d81", 2).accessFunc(2, new Object[]{}, this);
                                                    return;
                                                }
                                                handler.cancel();
                                                // 记录 用户 没有允许过https证书的 HOST
                                                SharedPreferenceUtil.putBoolean(finalHost, false);
                                            }
                                        });
                                SharedPreferenceUtil.putBoolean(host, true);
                                return true;
                            }
                        } else {
                            handler.proceed();// 用户已信任该域名
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 5) != null) {
                    ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 5).accessFunc(5, new Object[]{view, url, favicon}, this);
                    return;
                }
                netErrorCode = 0;
                isPageFinish = false;
                LogUtil.d("WW", "onPageStarteiew");
            }

            @Override
            public void receivedError(WebView view, int errorCode, String description,
                                      String failingUrl) {
                if (ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 6) != null) {
                    ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 6).accessFunc(6, new Object[]{view, errorCode, description, failingUrl}, this);
                    return;
                }
                LogUtil.d("ZZ", "onReceivedError url = " + failingUrl);

                writeLog("加载失败 :" + failingUrl + "\n原因 :" + description);
                netErrorCode = errorCode;

                // 如果是http协议的请求，则进行网络诊断
                if (failingUrl != null && failingUrl.toLowerCase().startsWith("http")) {
                    HybridConfig.getHybridUrlConfig().startNetDiagnose(failingUrl);
                }
                hideLoadingView();
                mLeftBtnForLoading.setVisibility(View.VISIBLE);
                showLoadFailViewWithCode(errorCode);
            }

            @Override
            public void onPageFinished(WebView view, String url, boolean isWebPageLoadFailed, boolean isWebPageLoadFinished) {
                if (ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 7) != null) {
                    ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 7).accessFunc(7, new Object[]{view, url, new Byte(isWebPageLoadFailed ? (byte) 1 : (byte) 0), new Byte(isWebPageLoadFinished ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                LogUtil.d("ZZ", "onPageFinished");
                readPageTitleIfNeed();
                onPageFinishedForSubClass(view, url);
                autoHideLoadingPageIfNeed();
                netErrorCode = 0;
                isPageFinish = true;
                if (view.canGoBack() && !(url.startsWith("file:///")) && !StringUtil.isCtripURL(url)) {
                    // 进入外部二级页面时左按钮改为关闭
                    if (H5Fragment.this.mNavEventListener != null) {
                        H5Fragment.this.mNavEventListener.setLeftBtnToClose();
                    }
                }
                isNeedinjectJSFile(mWebView, url);
                // Outside production, a tracking script tag is added to the page head; the
                // callback only logs the result.
                if (!Env.isProEnv()) {
                    mWebView.evaluateJavascript("javascript:(function() {" +
                                    "var parent = document.getElementsByTagName('head').item(0);" +
                                    "var script = document.createElement('script');" +
                                    "script.src = 'https://webresource.static.example/code/ubt/cqpoint.js';" +  // 创建一个script引用
                                    "parent.appendChild(script);" +
                                    "})()",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    if (ASMUtils.getInterface("db4f8e48a1b0d1cb34f124c2c62c78c7", 1) != null) {
                                        ASMUtils.getInterface("db4f8e48a1b0d1cb34f124c2c62c78c7", 1).accessFunc(1, new Object[]{s}, this);
                                        return;
                                    }
                                    LogUtil.e("hybrid cqpoint:" + s);
                                }
                            });
                }
                doUIWatchCheck();
                alertPDFPageError(mWebView, url);
            }

            @Override
            public void updateVisitedHistory(WebView view, String url, boolean isReload) {
                if (ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 2) != null) {
                    ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 2).accessFunc(2, new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
            }
        });
        // The chrome client switches between mainLayout and videoLayout for fullscreen video; null
        // is passed as its third argument.
        videoWebChromeClient = new VideoEnabledWebChromeClient(mainLayout, videoLayout, null,
                mWebView) {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 1) != null) {
                    ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 1).accessFunc(1, new Object[]{request}, this);
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final PermissionRequest permissionRequest = request;
                    Uri origin = permissionRequest.getOrigin();
                    String originStr = origin != null ? origin.toString() : "";
                    if (!StringUtil.emptyOrNull(originStr) && StringUtil.isCtripURL(originStr)) {
                        permissionRequest.grant(permissionRequest.getResources());
                        return;
                    }
                    Activity activity = getActivity();
                    if (activity == null || activity.isFinishing()) {
                        permissionRequest.deny();
                        return;
                    }
                    try {
                        new AlertDialog.Builder(activity)
                                .setTitle(originStr)
                                .setMessage("该网页申请使用摄像头、麦克风等设备，是否允许？")
                                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        permissionRequest.grant(permissionRequest.getResources());
                                    }
                                })
                                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        permissionRequest.deny();
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        permissionRequest.deny();
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 3) != null) {
                    return (boolean) ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 3).accessFunc(3, new Object[]{cm}, this);
                }
                final String message = cm.message();
                final int lineNumber = cm.lineNumber();
                final String sourceId = cm.sourceId();
                final String logStr = "日志:" + message;
                H5Fragment.this.mWebView.writeLog(logStr);
                return super.onConsoleMessage(cm);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 4) != null) {
                    ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 4).accessFunc(4, new Object[]{uploadMsg, acceptType, capture}, this);
                    return;
                }
                LogUtil.d(TAG, "onShowFileChooser---2");
                H5Fragment.this.uploadMessage = uploadMsg;
                openImageChooserActivity(false);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             final WebChromeClient.FileChooserParams fileChooserParams) {
                if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 5) != null) {
                    return (boolean) ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 5).accessFunc(5, new Object[]{webView, filePathCallback, fileChooserParams}, this);
                }
                LogUtil.d(TAG, "onShowFileChooser---1");
                H5Fragment.this.uploadMessageAboveL = filePathCallback;
                final boolean allowMultiple;
                // Multiple selection is allowed only when the page asked for MODE_OPEN_MULTIPLE;
                // only the file picker passes this on.
                if (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
                    allowMultiple = true;
                } else {
                    allowMultiple = false;
                }
                ActionSheet actionSheet = new ActionSheet(getActivity());
                actionSheet.addMenuItem("相机");
                actionSheet.addMenuItem("文件");
                actionSheet.setCancelable(true);
                actionSheet.setCanceledOnTouchOutside(false);
                final ActionSheet finalActionSheet = actionSheet;
                actionSheet.setMenuListener(new ActionSheet.MenuListener() {

                    @Override
                    public void onItemSelected(int menuId, String menuName) {
                        if (ASMUtils.getInterface("568c7f845de8d4a6d991fb930fb91d66", 1) != null) {
                            ASMUtils.getInterface("568c7f845de8d4a6d991fb930fb91d66", 1).accessFunc(1, new Object[]{menuId, menuName}, this);
                            return;
                        }
                        // Menu entries are matched by label text, so the labels here must equal
                        // those added above.
                        if ("相机".equalsIgnoreCase(menuName)) {
                            finalActionSheet.dismiss();
                            openCameraChooserActivity(isVideo(fileChooserParams));
                        } else if ("文件".equalsIgnoreCase(menuName)) {
                            finalActionSheet.dismiss();
                            openFileChooserActivity(isVideo(fileChooserParams), allowMultiple);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (ASMUtils.getInterface("568c7f845de8d4a6d991fb930fb91d66", 2) != null) {
                            ASMUtils.getInterface("568c7f845de8d4a6d991fb930fb91d66", 2).accessFunc(2, new Object[]{}, this);
                            return;
                        }
                        if (uploadMessageAboveL != null) {
                            uploadMessageAboveL.onReceiveValue(new Uri[0]);
                        }
                    }
                });
                View rootActionSheet = actionSheet.getActionSheetRootView();
                if (rootActionSheet != null) {
                    rootActionSheet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (ASMUtils.getInterface("112f00ec12c5c16d0a504c7cc85df547", 1) != null) {
                                ASMUtils.getInterface("112f00ec12c5c16d0a504c7cc85df547", 1).accessFunc(1, new Object[]{arg0}, this);
                                return;
                            }
                            finalActionSheet.dismiss();
                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL.onReceiveValue(new Uri[0]);
                            }
                        }
                    });
                }
                finalActionSheet.show();
                return true;
            }

            @TargetApi(21)
            private boolean isVideo(FileChooserParams params) {
                if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 6) != null) {
                    return (boolean) ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 6).accessFunc(6, new Object[]{params}, this);
                }
                if (null != params) {
                    String[] acceptTypes = params.getAcceptTypes();
                    if (null != acceptTypes && acceptTypes.length > 0) {
                        String item = acceptTypes[0];
                        return item.contains("video");
                    }
                }
                return false;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 7) != null) {
                    return (boolean) ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 7).accessFunc(7, new Object[]{view, url, message, result}, this);
                }
                try {
                    if (jsAlertResult != null) {
                        jsAlertResult.cancel();
                    }
                    jsAlertResult = result;

                    if (jsAlertDialog != null && jsAlertDialog.isShowing()) {
                        jsAlertDialog.dismiss();
                    }

                    jsAlertDialog = new AlertDialog.Builder(getActivity()).setMessage(message).setTitle(url).setNeutralButton("知道了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ASMUtils.getInterface("9a4622708331b07c9675ae4d839668fc", 1) != null) {
                                ASMUtils.getInterface("9a4622708331b07c9675ae4d839668fc", 1).accessFunc(1, new Object[]{dialog, which}, this);
                                return;
                            }
                            result.confirm();
                            jsAlertResult = null;
                        }
                    }).setCancelable(false).create();
                    jsAlertDialog.show();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    result.cancel();
                    jsAlertResult = null;
                    return false;
                }
            }


            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 2) != null) {
                    ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 2).accessFunc(2, new Object[]{view, progress}, this);
                    return;
                }
            }
        };

        // 注入ui watch js
        WebviewWatchExecutor.instance().addUIWatchJS(getActivity(),mWebView);

        // Entering fullscreen sets FLAG_FULLSCREEN and KEEP_SCREEN_ON, hides the status bar and
        // allows user rotation. Leaving clears both flags and forces portrait, whatever
        // orientation the URL asked for earlier.
        videoWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (ASMUtils.getInterface("b7c89ec87ad3272bd93fc123c97347dd", 1) != null) {
                    ASMUtils.getInterface("b7c89ec87ad3272bd93fc123c97347dd", 1).accessFunc(1, new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
                    }
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        // Set after the fullscreen callback so the client is complete when the web view starts
        // using it.
        mWebView.setWebChromeClient(videoWebChromeClient);
        mWebView.requestFocusFromTouch();

        // These seven assignments replace any listeners given to the setters, because the web view
        // owns the objects that handle bridge calls.
        mUtilEventListener = mWebView.getUtilEventListener();
        mDialogFragmentEventHandler = mWebView.getDialogFragmentEventHandler();
        mNavEventListener = mWebView.getNavEventListener();
        mBusinessEventListener = mWebView.getBusinessEventListener();
        mHyToolEventListener = mWebView.getHyToolEventListener();
        mHyBusinessEventListener = mWebView.getHyBusinessEventListener();
        mHyAppEventListener = mWebView.getHyAppEventListener();

    }

    /**
     * Runs the UI-watch script after each page finish, only when watching is open and not disabled
     * for this page. Null options are sent as an empty string.
     */
    public void doUIWatchCheck() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 37) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 37).accessFunc(37, new Object[0], this);
            return;
        }
        if (CTUIWatch.getInstance().isWatchOpen() && !disableAutoCheckRender()) {
            JSONObject options = CTUIWatch.getInstance().getH5Options(getActivity());
            String str_options = "";
            if(options!=null){
                str_options = options.toString();
            }
            mWebView.evaluateJavascript("javascript:(function() {console.log(\"start\");" +
                            "" + WebviewWatchExecutor.instance().getUiwatchJS(str_options) + "console.log(\"end\");" +
                            "})()",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (ASMUtils.getInterface("4fc7549ebd9d321b46c300a30cafd646", 1) != null) {
                                ASMUtils.getInterface("4fc7549ebd9d321b46c300a30cafd646", 1).accessFunc(1, new Object[]{s}, this);
                                return;
                            }
                            LogUtil.e("hybrid cqpoint 223:" + s);
                        }
                    });
        }
    }

    /**
     * 显示安装证书对话框
     *
     * @param host 证书不受信任的域名
     */
    private void showInstallCerDialog(final String host) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 35) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 35).accessFunc(35, new Object[]{host}, this);
            return;
        }
        HybridConfig.getHybridViewConfig().showDialog(H5Fragment.this, "SSLDialog", "当前网站的证书来自不可信任的授权中心，需安装证书，是否安装？", "安装", "取消",
                new HybridConfig.DialogClickListener() {
                    @Override
                    public void onPositive() {
                        if (ASMUtils.getInterface("3748bc0c2ba664473d39ceeba9e67c3f", 1) != null) {
                            ASMUtils.getInterface("3748bc0c2ba664473d39ceeba9e67c3f", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        SharedPreferenceUtil.putBoolean(host, true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        final Uri data = Uri.parse("http://crn.site.intranet.example/chapter1/root.cer");
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative() {
                        if (ASMUtils.getInterface("3748bc0c2ba664473d39ceeba9e67c3f", 2) != null) {
                            ASMUtils.getInterface("3748bc0c2ba664473d39ceeba9e67c3f", 2).accessFunc(2, new Object[]{}, this);
                            return;
                        }
                        SharedPreferenceUtil.putBoolean(host, false);
                    }
                });
        SharedPreferenceUtil.putBoolean(host, true);
    }

    /**
     * This setter and the six after it replace one bridge listener; initWebView overwrites all
     * seven on each loadWebview, so values set earlier do not survive that call.
     */
    public void setUtilEventListener(H5UtilEventListener mUtilEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 39) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 39).accessFunc(39, new Object[]{mUtilEventListener}, this);
            return;
        }
        this.mUtilEventListener = mUtilEventListener;
    }

    public void setDialogFragmentEventHandler(CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 40) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 40).accessFunc(40, new Object[]{mDialogFragmentEventHandler}, this);
            return;
        }
        this.mDialogFragmentEventHandler = mDialogFragmentEventHandler;
    }

    public void setNavEventListener(H5NavEventListener mNavEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 41) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 41).accessFunc(41, new Object[]{mNavEventListener}, this);
            return;
        }
        this.mNavEventListener = mNavEventListener;
    }

    public void setBusinessEventListener(H5BusinessEventListener mBusinessEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 42) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 42).accessFunc(42, new Object[]{mBusinessEventListener}, this);
            return;
        }
        this.mBusinessEventListener = mBusinessEventListener;
    }

    public void setHyToolEventListener(H5HyToolEventListener mHyToolEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 43) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 43).accessFunc(43, new Object[]{mHyToolEventListener}, this);
            return;
        }
        this.mHyToolEventListener = mHyToolEventListener;
    }

    public void setHyBusinessEventListener(H5HyBusinessEventListener mHyBusinessEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 44) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 44).accessFunc(44, new Object[]{mHyBusinessEventListener}, this);
            return;
        }
        this.mHyBusinessEventListener = mHyBusinessEventListener;
    }

    public void setHyAppEventListener(H5HyAppEventListener mHyAppEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 45) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 45).accessFunc(45, new Object[]{mHyAppEventListener}, this);
            return;
        }
        this.mHyAppEventListener = mHyAppEventListener;
    }

    /**
     * Getters return the current field, which is null before initWebView unless a setter filled
     * it.
     */
    public H5UtilEventListener getUtilEventListener() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 46) != null) {
            return (H5UtilEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 46).accessFunc(46, new Object[0], this);
        }
        return this.mUtilEventListener;
    }

    public CtripHandleDialogFragmentEventBase getDialogFragmentEventHandler() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 47) != null) {
            return (CtripHandleDialogFragmentEventBase) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 47).accessFunc(47, new Object[0], this);
        }
        return this.mDialogFragmentEventHandler;
    }

    public H5NavEventListener getNavEventListener() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 48) != null) {
            return (H5NavEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 48).accessFunc(48, new Object[0], this);
        }
        return this.mNavEventListener;
    }

    public H5BusinessEventListener getBusinessEventListener() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 49) != null) {
            return (H5BusinessEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 49).accessFunc(49, new Object[0], this);
        }
        return this.mBusinessEventListener;
    }

    public H5HyToolEventListener getHyToolEventListener() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 50) != null) {
            return (H5HyToolEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 50).accessFunc(50, new Object[0], this);
        }
        return this.mHyToolEventListener;
    }


    public H5HyBusinessEventListener getHyBusinessEventListener() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 51) != null) {
            return (H5HyBusinessEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 51).accessFunc(51, new Object[0], this);
        }
        return this.mHyBusinessEventListener;
    }

    public H5HyAppEventListener getHyAppEventListener() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 52) != null) {
            return (H5HyAppEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 52).accessFunc(52, new Object[0], this);
        }
        return this.mHyAppEventListener;
    }

    /**
     * Main-thread handler used by showPageInfoDialog; destroyWebView removes all its pending
     * posts.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 当前加载的原始pdf地址
     */
    private String realPDFUrl;

    /**
     * True when the activity class carries UIWatchIgnore or loadURL contains exactly
     * "disableAutoCheckRender=1". This check is case-sensitive, unlike the other URL flags here,
     * so "disableautocheckrender=1" is not matched.
     */
    public boolean disableAutoCheckRender() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 53) != null) {
            return (boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 53).accessFunc(53, new Object[0], this);
        }
        if (getActivity() != null) {
            if (getActivity().getClass().isAnnotationPresent(UIWatchIgnore.class)) {
                return true;
            }
        }

        String loadWebUrl = loadURL;
        if (loadWebUrl == null || !loadWebUrl.contains("disableAutoCheckRender=1")) {
            return false;
        }else{
            return true;
        }
    }

    /**
     * Asks the page whether a particular global object is defined. If the answer does not parse as
     * true, for example "false" or "null", hideLoadingView runs after 3000 ms. If it is true,
     * hiding the panel is left to the page.
     */
    private void autoHideLoadingPageIfNeed() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 54) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 54).accessFunc(54, new Object[0], this);
            return;
        }
        if(mWebView==null){
            return;
        }

        H5WebView.JavaScriptExecuteResultListener javaScriptExecuteResultListener =new H5WebView.JavaScriptExecuteResultListener(){
            @Override
            public void onResult(final String result) {
                if (ASMUtils.getInterface("90be32fe665689a01ba95a14940fa51e", 1) != null) {
                    ASMUtils.getInterface("90be32fe665689a01ba95a14940fa51e", 1).accessFunc(1, new Object[]{result}, this);
                    return;
                }
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("8608abebdc720967bcdab9d5cabd3d72", 1) != null) {
                            ASMUtils.getInterface("8608abebdc720967bcdab9d5cabd3d72", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        if (!Boolean.parseBoolean(result)) {
                            ThreadUtils.runOnUiThread(new Runnable() {// 3秒后强制隐藏loading
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("ba5473ab3ed9566736dd46d684c690b4", 1) != null) {
                                        ASMUtils.getInterface("ba5473ab3ed9566736dd46d684c690b4", 1).accessFunc(1, new Object[]{}, this);
                                        return;
                                    }
                                    hideLoadingView();
                                    LogUtil.logMetric("o_force_hide_loading_view", 0, null);
                                }
                            }, 3000);
                        }
                        LogUtil.d("js check", "end checkLizardIsSupported: " + result);
                    }
                });

            }
        };
        LogUtil.d("js check", "Start checkLizardIsSupported: " + loadURL);
        mWebView.asyncExcuteJS("(window.Lizard!=undefined)", javaScriptExecuteResultListener);
    }

    /**
     * Returns true when the URL was handled outside the web view, false to let it load. The checks
     * run in order: tel, sms or smsto, mailto, whitelist, blacklist, http PDF, then file or intent
     * links. A failed mail or whitelist intent is still reported as handled.
     */
    public boolean shouldOverrideUrlLoadingForSubClass(String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 55) != null) {
            return (boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 55).accessFunc(55, new Object[]{url}, this);
        }

        boolean isUrlLoadingOverride = true;
        Uri uri = Uri.parse(url);
        if (null != uri) {
            String hostname = uri.getHost();
            // A "tel:" link opens the dialer with the number filled in but not called; NEW_TASK is
            // added to the existing flags.
            if ("tel".equalsIgnoreCase(uri.getScheme())) {// 如果是电话 交给系统拨打电话
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                dial.setFlags(dial.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                currentActivity.startActivity(dial);
                return isUrlLoadingOverride;
            } else if ("sms".equalsIgnoreCase(uri.getScheme()) || "smsto".equalsIgnoreCase(uri.getScheme())) {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                sendIntent.setFlags(sendIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                currentActivity.startActivity(sendIntent);
                return isUrlLoadingOverride;
            } else if ("mailto".equalsIgnoreCase(uri.getScheme())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                    currentActivity.startActivity(intent);
                    return isUrlLoadingOverride;
                }
                // 没有安装对应的程序无法处理
                catch (Exception e) {
                    LogUtil.e(TAG, "No Mail APP" + " url:" + url);
                    return isUrlLoadingOverride;
                }
            }
            // 白名单内的schema交给系统跳转
            else if (!StringUtil.emptyOrNull(url) && H5JumpSchemaUtils.checkInWhiteList(url)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                    return isUrlLoadingOverride;
                } catch (Exception e) {
                    e.printStackTrace();
                    return isUrlLoadingOverride;
                }
            }
            // 不支持跳转
            else if (!StringUtil.emptyOrNull(url) && H5JumpSchemaUtils.checkInBlackList(url)) {
                return isUrlLoadingOverride;
            }

            // pdf链接在新的H5容器中打开
            else if (!StringUtil.emptyOrNull(url) && url.toLowerCase().startsWith("http") && !StringUtil.emptyOrNull(uri.getPath()) && uri.getPath().endsWith(".pdf")) {
                HybridConfig.getHybridUrlConfig().goToH5Container(currentActivity, url, "");
                return isUrlLoadingOverride;
            } else if ((!StringUtil.emptyOrNull(hostname)) &&
                    (StringUtil.isFileForUrl(url) || ("intent".equalsIgnoreCase(uri.getScheme()) && hostname.contains("tmall.com")))) {
                // 文件链接及跳转淘宝app的intent链接交给系统处理
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                currentActivity.startActivity(intent);
                return isUrlLoadingOverride;
            }
        }
        isUrlLoadingOverride = false;
        return isUrlLoadingOverride;
    }

    /**
     * Reads mWebView.isWebPageLoadFailed. On failure it shows the error panel with the stored
     * netErrorCode and hides the web view and its container. It sets the "load failed" title and
     * forces the title bar visible so the user can leave.
     */
    public void onPageFinishedForSubClass(WebView view, String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 56) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 56).accessFunc(56, new Object[]{view, url}, this);
            return;
        }

        if (mWebView.isWebPageLoadFailed) {
            showLoadFailViewWithCode(netErrorCode);
            view.setVisibility(View.GONE);
            mWebViewContainer.setVisibility(View.GONE);
            mCenterTitle.setText("加载失败");
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            mWebViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only while the shared title listener is set. It fills the centre title only when it is
     * empty, truncating long titles. For example, "Hotel Booking Page" becomes "Hotel Boo..". The
     * listener always gets loadURL and the full title.
     */
    private void readPageTitleIfNeed() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 57) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 57).accessFunc(57, new Object[0], this);
            return;
        }
        if (pageTitleInterface != null && mWebView != null) {
            mWebView.customAsyncExcuteJS("document.title", new H5WebView.JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if (ASMUtils.getInterface("bf27d2d7ca9c7eff1171de2394bd4842", 1) != null) {
                        ASMUtils.getInterface("bf27d2d7ca9c7eff1171de2394bd4842", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    if (!TextUtils.isEmpty(result) && TextUtils.isEmpty(mCenterTitle.getText())) {
                        mCenterTitle.setText(result.length() > 9 ? result.substring(0, 9) + ".." : result);
                    }
                    if (pageTitleInterface != null) {
                        pageTitleInterface.finishedReadPageTitle(loadURL, result);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 58) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 58).accessFunc(58, new Object[0], this);
            return;
        }

        if (mWebView != null) {

            mWebView.stopLoading();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                mWebView.onPause();
            }
        }

        isVisible = false;

        //webview 暂停后 通知H5
        notifyWebviewDisappear();

        super.onPause();
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 59) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 59).accessFunc(59, new Object[0], this);
            return;
        }
        if (mWebView != null) {
            if (isVisible) {
                loadWebview();
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                mWebView.onResume();
            }
        } else if (isWebViewDestroyed) {
            addWebView();
            showLoadingView();
            loadWebview();
            isWebViewDestroyed = false;
        }

        isVisible = true;
        super.onResume();
    }

    /**
     * Sends "web_view_did_disappear" with pageName to bridge-capable pages; failures are only
     * logged.
     */
    public void notifyWebviewDisappear() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 60) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 60).accessFunc(60, new Object[0], this);
            return;
        }
        if (mWebView != null && mWebView.isBridgeSupport) {
            JSONObject data = null;
            try {
                data = new JSONObject();
                data.put("pageName", pageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (mWebView != null) {
                    mWebView.callBackToH5("web_view_did_disappear", data);
                }
            } catch (Exception e) {
                LogUtil.d(e.getMessage(), e);
            }
        }
    }

    /**
     * 通知当前H5页面应用状态事件
     *
     * @param appStatus
     */
    public static void notifyAppActiveStatus(final String appStatus) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 61) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 61).accessFunc(61, new Object[]{appStatus}, null);
            return;
        }

        try {
            Activity currentActivity = FoundationContextHolder.getCurrentActivity();
            if (currentActivity != null && currentActivity instanceof H5Container
                    && !StringUtil.emptyOrNull(appStatus)) {
                H5Fragment fragment = ((H5Container) currentActivity).h5Fragment;
                if (fragment != null) {
                    H5WebView innerWebView = fragment.mWebView;
                    if (innerWebView != null && innerWebView.isBridgeSupport) {
                        innerWebView.callBackToH5(appStatus, null);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "notifyAppActiveStatus exception..." + "err:" + e.getMessage());
        }

    }

    /**
     * Creates a new H5WebView, wraps it in a new HistoryPullLayout and adds that to the container
     * when the container exists. The fullscreen listener object is created once but registered
     * with the status-bar utility on every call.
     */
    protected void addWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 62) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 62).accessFunc(62, new Object[0], this);
            return;
        }
        mWebView = new H5WebView(getContext());
        android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        historyPullLayout = new HistoryPullLayout(getContext());
        historyPullLayout.setContentView(mWebView);
        if (mWebViewContainer != null) {
            mWebViewContainer.addView(historyPullLayout, layoutParams);
        }
        if (null == onFullScreenSetListener) {
            onFullScreenSetListener = new OnFullScreenSetListener() {
                @Override
                public void onFullScreenSet() {
                    if (ASMUtils.getInterface("3e94606d7da812df66b498f6bd6b669b", 1) != null) {
                        ASMUtils.getInterface("3e94606d7da812df66b498f6bd6b669b", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    // Both callbacks redraw and re-lay out the root view after 200 ms, so the
                    // layout follows the window's fullscreen change.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("5eef65411023374e4d1f007925a43892", 1) != null) {
                                ASMUtils.getInterface("5eef65411023374e4d1f007925a43892", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            if (contentV != null) {
                                contentV.postInvalidate();
                                contentV.requestLayout();
                            }
                        }
                    }, 200);

                }

                @Override
                public void onFullScreenExit() {
                    if (ASMUtils.getInterface("3e94606d7da812df66b498f6bd6b669b", 2) != null) {
                        ASMUtils.getInterface("3e94606d7da812df66b498f6bd6b669b", 2).accessFunc(2, new Object[]{}, this);
                        return;
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("a7db0f52e46ab4c5a6526afd96938e91", 1) != null) {
                                ASMUtils.getInterface("a7db0f52e46ab4c5a6526afd96938e91", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            if (contentV != null) {
                                contentV.postInvalidate();
                                contentV.requestLayout();
                            }
                        }
                    }, 200);

                }
            };
        }
        CtripStatusBarUtil.addOnFullScreenSetListener(onFullScreenSetListener);
    }

    /**
     * Lets a host unregister the fullscreen listener before onDestroy does.
     */
    public void removeFullScreenSetListener() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 63) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 63).accessFunc(63, new Object[0], this);
            return;
        }
        CtripStatusBarUtil.removeOnFullScreenSetListener(onFullScreenSetListener);
    }

    /**
     * Detaches the pull layout without destroying the web view; showWebView in onStart puts it
     * back.
     */
    public void removeWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 64) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 64).accessFunc(64, new Object[0], this);
            return;
        }
        if (mWebViewContainer != null) {
            mWebViewContainer.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 65) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 65).accessFunc(65, new Object[0], this);
            return;
        }
        super.onDestroy();
        if (mWebView != null && mWebView.getCalendarEventListener() != null) {
            mWebView.getCalendarEventListener().onActivityDestroyed();
        }
        //取消全屏回调监听器
        if (onFullScreenSetListener != null) {
            CtripStatusBarUtil.removeOnFullScreenSetListener(onFullScreenSetListener);
        }
        H5PageManager.popH5PageFromList(H5Fragment.this);
        if (H5PageManager.getPageListSize() == 0) {
            H5MemoryMonitor.stopMemoryProcess();
        }
        destroyWebView();

    }

    /**
     * 注销广播和EventBus并销毁webview
     */
    private void destroyWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 66) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 66).accessFunc(66, new Object[0], this);
            return;
        }
        try {
            currentActivity.unregisterReceiver(broadcastReceiver);
            unRegisterEventBus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWebView != null) {
            mWebView.clear();
            mWebViewContainer.removeAllViews();
            mWebView = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        isWebViewDestroyed = true;
        LogUtil.d("ZZ", "Fragment destroyWebView ");
    }

    public HistoryPullLayout getHistoryPullLayout() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 67) != null) {
            return (HistoryPullLayout) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 67).accessFunc(67, new Object[0], this);
        }
        return historyPullLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 68) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 68).accessFunc(68, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_obtain_contacts) {
            if (mBusinessEventListener != null) {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    mBusinessEventListener.callbackAddressToHybrid(data.getData());
                } else {
                    mBusinessEventListener.callbackAddressToHybrid(null);
                }
            }
        } else if (requestCode == REQUEST_CODE_HY_obtain_contacts) {
            if (mHyToolEventListener != null) {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    mHyToolEventListener.callbackAddressToHybrid(data.getData());
                } else {
                    mHyToolEventListener.callbackAddressToHybrid(null);
                }
            }
        }
    }

    /**
     * Stored as a double so the elapsed-time division in onKeyBack gives fractional seconds.
     */
    private double openH5WebviewTimestamp;

    /**
     * 处理返回键
     *
     * @return 是否处理了
     */
    public boolean onKeyBack() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 69) != null) {
            return (boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 69).accessFunc(69, new Object[0], this);
        }

        // Sent on every back press, before any other decision; the page's reply is ignored.
        sendBackEvent();

        // While a fullscreen video is showing, the press only exits fullscreen.
        if (videoWebChromeClient.onBackPressed()) {
            // 退出fullscreen模式
            return true;
        }

        // Reports how long the page was still loading when the user left. For example, 4500 ms
        // after onCreate gives 4.5 seconds, and any stored error code is added.
        if (mLoadingLayout != null && mLoadingLayout.getLoadingViewVisible()) {
            // 返回时页面仍在loading,记录未展示埋点
            long end = System.currentTimeMillis();//获得当前时间
            double diff = end - openH5WebviewTimestamp;
            double seconds = diff / 1000.0;
            HashMap<String, String> map = new HashMap<String, String>();
            if (netErrorCode != 0) {
                map.put("errorCode", "" + PackageLogUtil.formatNetworkErrorCode(netErrorCode));
            }
            PackageLogUtil.logH5MetricsForURL(loadURL, "o_hy_not_show_when_back", seconds, map);
        }


        // While an invoice-title editor is open, back closes it through the bus, empties the
        // callback and clears the tag, and nothing else happens.
        if (!TextUtils.isEmpty(invoiceTitleFragmentTAG) && mBusinessEventListener != null) {
            // 如果当前界面有修改发票抬头的fragment,则返回直接取消修改
            Bus.callData(getActivity(), "personinfo/close_invoice_title", invoiceTitleFragmentTAG);
            mBusinessEventListener.emptyInvoiceTitleCallback();
            invoiceTitleFragmentTAG = "";
            return true;
        }

        // Triggers the QR scan bus entry once and clears the flag; the back handling then
        // continues below.
        if (isJumpToQrScanFragment) {
            // 调用二维码接口
            Bus.callData(getActivity(), "qrcode/scanQRCode");
            isJumpToQrScanFragment = false;
        }

        // 有对话框或Fragment回退栈时交由Activity处理
        if (getActivity() instanceof CtripBaseActivity) {
            // When the base activity has dialog fragments or the fragment manager has back-stack
            // entries, false is returned so the activity handles the press.
            if (((CtripBaseActivity) getActivity()).getDialogFragmentTags().size() > 0
                    || getFragmentManager().getBackStackEntryCount() != 0) {
                wakeupHomeIfNeed();
                return false;
            }
        }

        // 先交给H5处理返回事件
        JSONObject data = new JSONObject();
        try {
            data.put("tagname", "back");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Builds the bridge "back" event that asks the page whether it handled the press.
        String jsstring = H5Global.makeBridgeCallbackJSString(data);
        // h5 web对象,是否先接受事件 再处理后退
        boolean ishandle = ((mWebView != null && mWebView.isBridgeSupport) ? true : false);
        // The page is asked only when the history-only flag is off, the util listener exists and
        // the web view supports the bridge.
        boolean isH5Handle = isOnlyUseWebViewHistoryBack ? false : ((mUtilEventListener != null && ishandle) ? true : false);
        // The answer arrives asynchronously. Only a result that parses as true counts as handled;
        // otherwise the web view goes back in history or the activity finishes.
        if (isH5Handle) {
            mUtilEventListener.asyncExecuteJS(jsstring, new H5WebView.JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if (ASMUtils.getInterface("c3c1cb04ce5a0c46a0863c898f16e99e", 1) != null) {
                        ASMUtils.getInterface("c3c1cb04ce5a0c46a0863c898f16e99e", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    if (!Boolean.parseBoolean(result)) {// H5未处理 交给native处理
                        if (null != mWebView && mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            try {
                                wakeupHomeIfNeed();
                                finishActivity();
                            } catch (Exception e) {
                                LogUtil.d("H5 nullpoint");
                            }
                        }
                    }
                }
            });
        } else {
            if (null != mWebView && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                wakeupHomeIfNeed();
                finishActivity();
            }
        }
        // When the error panel is visible the activity is finished here too, even if a history
        // step or a page query was started above.
        if (mLoadingLayout.getErrorViewVisible()) {
            wakeupHomeIfNeed();
            finishActivity();
        }
        // Every path past the dialog check reports the press as consumed.
        return true;
    }

    /**
     * 关闭Activity
     */
    private void finishActivity() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 70) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 70).accessFunc(70, new Object[0], this);
            return;
        }
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    /**
     * 通知h5 返回键被按的事件
     */
    private void sendBackEvent() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 71) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 71).accessFunc(71, new Object[0], this);
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("tagname", "c_global_back_event");
            String jsstring = H5Global.makeBridgeCallbackJSString(data);
            mWebView.asyncExcuteJS(jsstring, new H5WebView.JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if (ASMUtils.getInterface("2872a3f8debac61ebdae016ef3bfd151", 1) != null) {
                        ASMUtils.getInterface("2872a3f8debac61ebdae016ef3bfd151", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("error when send back event:", e.getMessage());
        }
    }

    /**
     * Opens the home page when this is the last screen. It returns early if the bus says to return
     * immediately, more than one activity exists, or the activity stack has more than one entry.
     * Errors in those checks fall through to the home check.
     */
    private void wakeupHomeIfNeed() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 72) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 72).accessFunc(72, new Object[0], this);
            return;
        }
        try {
            boolean isReturnImmediately = (boolean) Bus.callData(getContext(), "home/get_returnImmediately");
            LogUtil.e("wakeupHomeIfNeed:" + isReturnImmediately);
            if (isReturnImmediately) {
                return;
            }
            if (FoundationContextHolder.getActivityCount() > 1) {
                return;
            }
            ArrayList<String> stacks = ActivityStack.getActivityStackList();
            if (stacks != null && stacks.size() > 1) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Only when the home screen was never created does it reset the return flag and ask
            // the bus to open the home page.
            boolean isHomeCreated = HybridConfig.getHybridBusinessConfig().isHomeCreated();
            if (!isHomeCreated && getContext() != null) {
                // 重置returnImmediately
                Bus.callData(getContext(), "home/set_returnImmediately", false);
                // 打开首页
                Bus.callData(getContext(), "home/gotoHomepage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 73) != null) {
            return (boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 73).accessFunc(73, new Object[]{item}, this);
        }
        if (item != null && item.getItemId() == MENU_ORDER) {
            // 查看订单的url与当前url相同时刷新页面
            String myCtripURL = H5URL.getHybridModuleURL("myctrip") + "index.html";
            if (NetworkStateUtil.checkNetworkState()) {
                myCtripURL += "#orders/allorders?from=native_myctrip";
            } else {
                myCtripURL += "#orders/allorders?from=offline";
            }
            if ((!StringUtil.emptyOrNull(myCtripURL)) && myCtripURL.equals(originalLoadURL)) {
                if (mWebView != null) {
                    mWebView.reload();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 74) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 74).accessFunc(74, new Object[]{tag}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(tag)) {
            if (tag.equalsIgnoreCase(TAG_UPDATE_VERSION_DIALOG) || tag.equalsIgnoreCase(TAG_GO_WEIXIN_DIALOG)
                    || tag.equalsIgnoreCase(TAG_GO_SYSTEM_BROWSE_DIALOG)
                    || tag.equalsIgnoreCase(KEY_NET_UNCONNECT_DIALOG) ||
                    tag.equalsIgnoreCase(FORCE_UPDATE_TAG) || tag.equalsIgnoreCase(TAG_NEW_VERSION_ZERO)) {
                if (mDialogFragmentEventHandler != null) {
                    mDialogFragmentEventHandler.onPositiveBtnClick(tag);
                }
            } else if (tag.equalsIgnoreCase(TAG_MD5CHECK_FAIL)) {
                if (mDialogFragmentEventHandler != null) {
                    mDialogFragmentEventHandler.onPositiveBtnClick(tag);
                }
            }
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 75) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 75).accessFunc(75, new Object[]{tag}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(tag)) {
            if (tag.equalsIgnoreCase(TAG_GO_WEIXIN_DIALOG) || tag.equalsIgnoreCase(FORCE_UPDATE_TAG) || tag.equalsIgnoreCase(TAG_UPDATE_VERSION_DIALOG)
                    || tag.equalsIgnoreCase(TAG_GO_SYSTEM_BROWSE_DIALOG)) {
                if (mDialogFragmentEventHandler != null) {
                    mDialogFragmentEventHandler.onNegtiveBtnClick(tag);
                }
            }
        }
    }

    /**
     * 在发票抬头修改后进行反馈时用到
     *
     * @param invoiceTitleFragmentTAG
     */
    public void setInvoiceTitleFragmentTAG(String invoiceTitleFragmentTAG) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 76) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 76).accessFunc(76, new Object[]{invoiceTitleFragmentTAG}, this);
            return;
        }
        this.invoiceTitleFragmentTAG = invoiceTitleFragmentTAG;
    }

    /**
     * Registers with H5PageManager on every call, so onDestroy's pop must match; an empty name is
     * registered as well.
     */
    public void setPageName(String pageName) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 77) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 77).accessFunc(77, new Object[]{pageName}, this);
            return;
        }
        this.pageName = pageName;
        H5PageManager.pushH5PageToList(pageName, H5Fragment.this);
    }

    /**
     * h5 容器的标题获取回调接口
     */
    public interface H5ContainerTitleInterface {
        /**
         * Receives loadURL and the untruncated document title after each page finish.
         */
        void finishedReadPageTitle(String url, String title);
    }

    /**
     * 当H5加载失败，展示error页面的时候，通知H5Fragment的宿主
     */
    public interface H5WebViewEventListener {
        /**
         * Called after the fragment has shown its own error panel, with the raw network error
         * code.
         */
        void showLoadFailViewWithCode(int errorCode);
    }

    public interface PermissionResultListener {
        /**
         * Called after PermissionsDispatcher has processed the result, with the same arguments.
         */
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public interface QRScanResultInterface {
        void QRScanActivityScanWithResult(String result);
    }

    /**
     * Static: the listener applies to every H5Fragment, including ones created later.
     */
    public static void setH5ContainerTitleInterface(H5ContainerTitleInterface titleInterface) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 78) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 78).accessFunc(78, new Object[]{titleInterface}, null);
            return;
        }
        pageTitleInterface = titleInterface;
    }

    public void setH5WebViewEventListener(H5WebViewEventListener listener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 79) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 79).accessFunc(79, new Object[]{listener}, this);
            return;
        }
        h5WebViewEventListener = listener;
    }

    public interface H5MemberLoginInterface {
        void finishedMemberLogin(boolean isLoing);
    }

    @Override
    public void showLoadFailViewWithCode(int errorCode) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 80) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 80).accessFunc(80, new Object[]{errorCode}, this);
            return;
        }
        PackageLogUtil.logH5MetricsForURL(loadURL, "o_h5_show_error_view", errorCode, null);
        ResponseModel errorModel = new ResponseModel();
        String error = "加载失败，请稍后再试(" + PackageLogUtil.formatNetworkErrorCode(errorCode) + ")";
        errorModel.setErrorInfo(error);
        mCenterTitle.setText("加载失败");
        int code = 90002;
        errorModel.setErrorCode(code);
        if (mLoadingLayout != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLoadingLayout.showErrorInfo(errorModel, false);
        }
        if (h5WebViewEventListener != null) {
            h5WebViewEventListener.showLoadFailViewWithCode(errorCode);
        }
    }

    /**
     * 刷新页面
     */
    private View.OnClickListener refreshOnClickListener = new View.OnClickListener() {
        // Reloads from the error panel. Fast repeat taps are ignored, the title is cleared so
        // readPageTitleIfNeed can fill it again, and the loading panel is shown. With a hidden
        // bar, the bar is hidden again and the floating back button shown.
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("8b2c50ff92a8475c84c4ff10d7477988", 1) != null) {
                ASMUtils.getInterface("8b2c50ff92a8475c84c4ff10d7477988", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // 防重复点击
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            if (mLoadingLayout != null) {
                mLoadingLayout.hideError();
            }
            mWebView.isWebPageLoadFinished = false;
            mCenterTitle.setText("");
            showLoadingView();
            if (mWebView != null) {
                if(isHideNavBar){
                    mTitleView.setVisibility(View.GONE);
                    mLeftBtnForLoading.setVisibility(View.VISIBLE);
                }
                mWebView.reload();
            }
            LogUtil.e("PKG", "Refresh");
        }
    };

    /**
     * 标题栏返回按钮,模拟返回键
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Any of the five back views synthesises a KEYCODE_BACK down event for the base activity's
        // onKeyDown, so title taps follow the same path as the hardware key. For other activity
        // types, nothing happens.
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("2a74af047722bfd9c8409f51f0c1549f", 1) != null) {
                ASMUtils.getInterface("2a74af047722bfd9c8409f51f0c1549f", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            if (v == mLeftBtn || v == mLeftBtnForLoading || v == mLeftIconfont
                    || v == mTransparentLeftBtn || v == mTransparentLeftIconfont) {
                LogUtil.logCode("c_back");
                if (getActivity() instanceof CtripBaseActivity) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                    ((CtripBaseActivity) getActivity()).onKeyDown(KeyEvent.KEYCODE_BACK, event);
                }
            }
        }
    };

    /**
     * Stores a listener that onRequestPermissionsResult calls after the dispatcher.
     */
    public void setPermissionResultListener(PermissionResultListener permissionResultListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 81) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 81).accessFunc(81, new Object[]{permissionResultListener}, this);
            return;
        }
        this.permissionResultListener = permissionResultListener;
    }

    /**
     * Requests through mFragment, which onCreate sets, so this needs onCreate to have run;
     * outcomes arrive in permissionListener.
     */
    public void checkPermissions(int requestCode, String[] permissions) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 82) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 82).accessFunc(82, new Object[]{requestCode, permissions}, this);
            return;
        }
        PermissionsDispatcher.checkPermissionsByFragment(mFragment, requestCode, permissionListener, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 83) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 83).accessFunc(83, new Object[]{requestCode, permissions, grantResults}, this);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
        if (permissionResultListener != null) {
            permissionResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows a draggable debug button that opens a menu when tapped. It is kept inside the screen
     * width and the height minus 150 pixels.
     */
    private void initH5DebugView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 84) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 84).accessFunc(84, new Object[0], this);
            return;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels - 150;
        mSetBtn = (TextView) contentV.findViewById(R.id.setting);
        mSetBtn.setVisibility(View.VISIBLE);
        // 可拖动的调试按钮,点击弹出调试菜单
        mSetBtn.setOnTouchListener(new View.OnTouchListener() {
            // lastX and lastY track the previous move for incremental drags; org_x and org_y keep
            // the press point to tell taps from drags.
            int lastX;
            int lastY;
            private float org_x;
            private float org_y;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (ASMUtils.getInterface("7b1fb1c3ac73e9a61ffdc6fc440e0749", 1) != null) {
                    return (boolean) ASMUtils.getInterface("7b1fb1c3ac73e9a61ffdc6fc440e0749", 1).accessFunc(1, new Object[]{view, event}, this);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        org_x = event.getRawX();
                        org_y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 5 pixels of the press on both axes is a tap; for
                        // example, down at (100,200) and up at (103,198) opens the menu.
                        if (Math.abs(event.getRawX() - org_x) < 5.0F && Math.abs(event.getRawY() - org_y) < 5.0F) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                            List<String> items = new ArrayList<>();
                            items.add("设置");
                            items.add("刷新");
                            items.add("页面增量信息");
                            items.add("获取页面URL");
                            if (!Env.isTestEnv()) {
                                items.add("关闭生产模式debug功能");
                            }
                            items.add("返回");
                            builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (ASMUtils.getInterface("25b3827a91eb5e45d59fa175de2ddc3f", 1) != null) {
                                        ASMUtils.getInterface("25b3827a91eb5e45d59fa175de2ddc3f", 1).accessFunc(1, new Object[]{dialog, which}, this);
                                        return;
                                    }
                                    // Items 0 to 3 open settings, reload, show package info and
                                    // show the page URL.
                                    switch (which) {
                                        case 0:
                                            startActivity(new Intent(currentActivity.getApplicationContext(),
                                                    HybridConfig.getHybridBusinessConfig().getH5TestClazz()));
                                            break;
                                        case 1:
                                            if (mWebView != null) {
                                                mWebView.reload();
                                            }
                                            break;
                                        case 2:
                                            showPageInfoDialog();
                                            break;
                                        case 3:
                                            showPageUrl();
                                            break;
                                        case 4:
                                            deleteDebugMarkFile();
                                            break;
                                        case 5:
                                            currentActivity.finish();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            builder.show();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        // Moves by the change since the last event and clamps to the screen. For
                        // example, left 10 with dx -30 gives -20, which is clamped to 0 with right
                        // set to the width.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int left = view.getLeft() + dx;
                        int bottom = view.getBottom() + dy;
                        int right = view.getRight() + dx;
                        int top = view.getTop() + dy;
                        if (left < 0) {
                            left = 0;
                            right = left + view.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + view.getHeight();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - view.getWidth();
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - view.getHeight();
                        }
                        view.layout(left, top, right, bottom);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        view.postInvalidate();
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Shows loadURL, which may be the rewritten or viewer URL, with a button that copies it to the
     * clipboard.
     */
    private void showPageUrl() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 85) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 85).accessFunc(85, new Object[0], this);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setMessage(loadURL);
        builder.setTitle("页面URL");
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("CopyURL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ASMUtils.getInterface("d910d6c7893baba3d0a20a7471b48199", 1) != null) {
                    ASMUtils.getInterface("d910d6c7893baba3d0a20a7471b48199", 1).accessFunc(1, new Object[]{dialog, which}, this);
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) FoundationContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    clipboardManager.setText(loadURL);
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * For http pages it asks the page for location.href and posts the dialog to the main handler.
     * For other URLs it shows the package info for loadURL; an empty URL does nothing.
     */
    private void showPageInfoDialog() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 86) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 86).accessFunc(86, new Object[0], this);
            return;
        }
        if (StringUtil.emptyOrNull(loadURL)) {
            return;
        }
        if (loadURL.startsWith("http") && mUtilEventListener != null) {
            // 直连页面显示当前页面地址
            mUtilEventListener.asyncExecuteJS("location.href", new H5WebView.JavaScriptExecuteResultListener() {
                @Override
                public void onResult(final String result) {
                    if (ASMUtils.getInterface("e9c261429a6fd4ec1ce18e622c2ab272", 1) != null) {
                        ASMUtils.getInterface("e9c261429a6fd4ec1ce18e622c2ab272", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("c88a7b2961ef12a77eb265f4f691f94d", 1) != null) {
                                ASMUtils.getInterface("c88a7b2961ef12a77eb265f4f691f94d", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                            builder.setMessage("直连页面:" + result);
                            builder.setTitle("页面信息");
                            builder.setNegativeButton("Cancel", null);
                            builder.create().show();
                        }
                    });
                }
            });
            return;
        }
        PackageUtil.showPackageInfoForURL(currentActivity, loadURL);
    }

    /**
     * Deletes "d.x" from the external storage root when storage is mounted; a missing file is
     * ignored.
     */
    private void deleteDebugMarkFile() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 87) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 87).accessFunc(87, new Object[0], this);
            return;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
            File markFile = new File(dir, "d.x");
            if (markFile.exists()) {
                markFile.delete();
            }
        }
    }

    /**
     * Returns "" once the web view is gone, otherwise the web view's last loaded URL.
     */
    public String getLastLoadurl() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 88) != null) {
            return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 88).accessFunc(88, new Object[0], this);
        }
        if (mWebView == null) {
            return "";
        }
        return mWebView.lastLoadUrl;
    }

    /**
     * Reads the "bakurl" query value from loadURL and decodes it as Base64 without line wraps into
     * a String in the platform charset; a missing value gives "". Invalid Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public String getBakUrl() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 89) != null) {
            return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 89).accessFunc(89, new Object[0], this);
        }
        String bakUrl = H5URL.getQueryIgnoreCase(BAK_URL, loadURL);
        if (TextUtils.isEmpty(bakUrl)) {
            return "";
        }
        return new String(Base64.decode(bakUrl, Base64.NO_WRAP));
    }

    /**
     * onActivityCreated uses the field as the default for the argument, so a value set before then
     * can still be overridden. Later it only affects the refresh layout.
     */
    protected void setHideNavBar(boolean isHideNavBar) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 90) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 90).accessFunc(90, new Object[]{new Byte(isHideNavBar ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isHideNavBar = isHideNavBar;
    }

    /**
     * Like setHideNavBar, a value set before onActivityCreated becomes the default that the
     * SHOW_LOADING argument can override.
     */
    protected void setShowLoading(boolean showLoading) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 91) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 91).accessFunc(91, new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.showLoading = showLoading;
    }

    /**
     * The business chooser receives uploadMessageAboveL directly. The system picker is started on
     * the activity with FILE_CHOOSER_RESULT_CODE, so its result goes to the activity.
     */
    private void openImageChooserActivity(boolean useBusinessChooser) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 92) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 92).accessFunc(92, new Object[]{new Byte(useBusinessChooser ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (useBusinessChooser) {
            HybridConfig.getHybridBusinessConfig().openImageChooser(getActivity(), uploadMessageAboveL);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            currentActivity.startActivityForResult(Intent.createChooser(intent, "选择图片打开方式"), FILE_CHOOSER_RESULT_CODE);
        }
    }

    /**
     * Video capture goes through the system camera intent; photos go through the business chooser
     * with uploadMessageAboveL.
     */
    private void openCameraChooserActivity(boolean isVideo) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 93) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 93).accessFunc(93, new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isVideo) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            currentActivity.startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
        } else {
            HybridConfig.getHybridBusinessConfig().openImageChooser(getActivity(), uploadMessageAboveL);
        }
    }

    /**
     * Video requests accept images and videos through EXTRA_MIME_TYPES and honour allowMultiple.
     * Other requests accept only images, and allowMultiple is not passed.
     */
    private void openFileChooserActivity(boolean isVideo, boolean allowMultiple) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 94) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 94).accessFunc(94, new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0), new Byte(allowMultiple ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (isVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
            currentActivity.startActivityForResult(Intent.createChooser(intent, "选择打开方式"), FILE_CHOOSER_RESULT_CODE);
        } else {
            intent.setType("image/*");
            currentActivity.startActivityForResult(Intent.createChooser(intent, "选择图片打开方式"), FILE_CHOOSER_RESULT_CODE);
        }
    }

    /**
     * 初始URL为官方域名且带有marketRequireInjectMarketAdJsUrl参数时,向页面注入该js
     */
    private void isNeedinjectJSFile(WebView view, String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 95) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 95).accessFunc(95, new Object[]{view, url}, this);
            return;
        }
        try {
            if (view != null && originalUrlisCtripUrl) {
                String lowerUrl = url.toLowerCase();
                if (lowerUrl != null && lowerUrl.contains("marketrequireinjectmarketadjsurl")) {
                    String jsUrl = Uri.parse(url).getQueryParameter("marketRequireInjectMarketAdJsUrl");
                    if (!TextUtils.isEmpty(jsUrl) && StringUtil.isCtripURL(jsUrl)) {
                        String injectJs = "javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var injectsCript = document.createElement('script');injectsCript.src = "
                                + JSONObject.quote(jsUrl) + ";parent.appendChild(injectsCript);})()";
                        LogUtil.d("hybrid injectsCript", "marketRequireInjectMarketAdJsUrl js = " + injectJs);
                        view.evaluateJavascript(injectJs, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                if (ASMUtils.getInterface("4c004b4935ef054029b75a65012c5f2d", 1) != null) {
                                    ASMUtils.getInterface("4c004b4935ef054029b75a65012c5f2d", 1).accessFunc(1, new Object[]{s}, this);
                                    return;
                                }
                                LogUtil.e("hybrid injectsCript:" + s);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pdf预览页面中定时检查pdf加载错误,出错时通知native
     */
    private void alertPDFPageError(WebView view, String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 96) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 96).accessFunc(96, new Object[]{view, url}, this);
            return;
        }
        try {
            if (!StringUtil.emptyOrNull(url) && url.toLowerCase().startsWith("http")
                    && url.contains("/AppPDFWebApp/web/viewer") && !StringUtil.emptyOrNull(realPDFUrl)) {
                String checkJs = "function catchPDFError() {var startTime = new Date().getTime();var pdfurl = "
                        + JSONObject.quote(realPDFUrl)
                        + ";var checkPDFError = setInterval(function(){try{ var error = document.getElementById('errorMessage'); var errorInfo=''; if(error){errorInfo = error.innerHTML} if(errorInfo.indexOf('PDF 时发生错误') !== -1){var params = {'url':pdfurl};Internal.callNative('Util', 'catchPDFError', params, 'catch_PDF_Error');clearInterval(checkPDFError);return;}var nodes = document.getElementById('viewer').childNodes;if(new Date().getTime() - startTime > 10000 || (nodes && nodes.length>0)){clearInterval(checkPDFError);return;}}catch(e){console.log('alertPDFPageError error:' + e);if(new Date().getTime() - startTime > 10000){clearInterval(checkPDFError);return;}}}, 500);};catchPDFError()";
                ((H5WebView) view).asyncExcuteJS(checkJs, new H5WebView.JavaScriptExecuteResultListener() {
                    @Override
                    public void onResult(String result) {
                        if (ASMUtils.getInterface("306926c000ee9f58805de0bca956a83c", 1) != null) {
                            ASMUtils.getInterface("306926c000ee9f58805de0bca956a83c", 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        LogUtil.e("alertPDFPageError:" + result);
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "alertPDFPageError error.");
            e.printStackTrace();
        }
    }

    /**
     * pdf链接改为通过pdf预览页面加载,并在标题栏显示下载按钮
     */
    private void loadPDFUrl(final String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 97) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 97).accessFunc(97, new Object[]{url}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(url) && url.toLowerCase().startsWith("http")) {
            Uri uri = Uri.parse(url);
            if (!StringUtil.emptyOrNull(uri.getPath()) && uri.getPath().endsWith(".pdf")) {
                Map<String, String> map = new HashMap<>();
                map.put("url", url);
                LogUtil.logMetrics("hybrid_load_pdf", 1, map);
                realPDFUrl = url;
                String title = this.loadTitle;
                String path = uri.getPath();
                int lastIndexOf = path.lastIndexOf("/");
                // Without a caller title, the last path segment is used; for example,
                // "/docs/guide.pdf" gives "guide.pdf".
                if (StringUtil.emptyOrNull(this.loadTitle)) {
                    if (lastIndexOf >= 0) {
                        path = path.substring(lastIndexOf + 1);
                    }
                    if (StringUtil.emptyOrNull(path)) {
                        path = title;
                    }
                } else {
                    path = title;
                }
                mCenterTitle.setText(path);
                mRightTextBtn2.setVisibility(View.VISIBLE);
                mRightTextBtn2.setText("下载");
                final String fileName = path;
                mRightTextBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("56acf0c963b44e083189345f4da85ca2", 1) != null) {
                            ASMUtils.getInterface("56acf0c963b44e083189345f4da85ca2", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        if (CheckDoubleClick.isFastDoubleClick()) {
                            return;
                        }
                        // Downloads into the public Documents directory under the title shown,
                        // using the original PDF URL rather than the viewer URL.
                        String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                        HybridConfig.getHybridBusinessConfig().downloadFile(url, downloadDir, fileName);
                    }
                });
                loadURL = genPDFRequestUrl(url);
            }
        }
    }

    /**
     * Chooses the viewer host from the environment (FAT, UAT, otherwise production) and passes the
     * PDF URL percent-encoded by Uri.encode as the file value. An https PDF gets the https viewer;
     * any other gets the http form.
     */
    private static String genPDFRequestUrl(String pdfUrl) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 98) != null) {
            return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 98).accessFunc(98, new Object[]{pdfUrl}, null);
        }
        String requestUrl = "";
        try {
            String host;
            if (Env.isFAT()) {
                host = "m.fws.qa.nt.intranet.example";
            } else if (Env.isUAT()) {
                host = "m.uat.qa.nt.intranet.example";
            } else {
                host = "m.travel.example";
            }
            if (pdfUrl.startsWith("https")) {
                requestUrl = String.format("https://%s/AppPDFWebApp/web/viewer.html?file=%s", host, Uri.encode(pdfUrl));
            } else {
                requestUrl = String.format("http://%s/AppPDFWebApp/web/viewer.html?file=%s?disable_redirect_https=1", host, Uri.encode(pdfUrl));
            }
            LogUtil.d("H5Fragment", "genPDFRequestUrl url is:" + requestUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestUrl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusEvent(FocusEvent event) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 99) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 99).accessFunc(99, new Object[]{event}, this);
            return;
        }
        if (event != null && event.focused) {
            if (mWebView != null) {
                mWebView.requestFocus();
            }
        }
    }

    private void setupStatusBar() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 13) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 13).accessFunc(13, new Object[0], this);
            return;
        }
    }

    /**
     * Set to this in onCreate and used whenever PermissionsDispatcher needs a fragment.
     */
    private Fragment mFragment;
    private PermissionResultListener permissionResultListener = null;

    /**
     * Routes granted permissions by name and request code. Each entry in the array is checked on
     * its own, so one grant can start several actions. Unknown codes for a known permission do
     * nothing.
     */
    public PermissionListener permissionListener = new PermissionListener() {

        @Override
        public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {
            if (ASMUtils.getInterface("e10d634198e24ea08dd737d66478df9a", 1) != null) {
                ASMUtils.getInterface("e10d634198e24ea08dd737d66478df9a", 1).accessFunc(1, new Object[]{requestCode, grantResults, permissions}, this);
                return;
            }
            // 如果用户同意权限，执行需要权限后的操作
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions[i])) {
                        // 定位
                        if (requestCode == 1) {
                            if (null != mWebView) {
                                H5LocateEventListener locateEventListener = mWebView.getLocateEventListener();
                                if (null != locateEventListener) {
                                    locateEventListener.startLocate(locateEventListener.getUrlCommand());
                                }
                            }
                        } else if (requestCode == 17) {
                            if (null != mWebView) {
                                H5HyGeoLocationEventListener geoLocationEventListener = mWebView.getHyGeoLocationEventListener();
                                if (null != geoLocationEventListener) {
                                    geoLocationEventListener.startLocate(geoLocationEventListener.getUrlCommand());
                                }
                            }
                        }
                    }

                    // Camera: code 2 starts the util QR scan, 8 the business QR scan and 18
                    // liveness with true. All three need mUtilEventListener to be non-null,
                    // including code 8.
                    if (Manifest.permission.CAMERA.equalsIgnoreCase(permissions[i])) {
                        // 扫一扫及活体检测
                        if (null != mWebView) {
                            if (null != mUtilEventListener) {
                                if (requestCode == 2) {
                                    mUtilEventListener.startScanQRCode(mUtilEventListener.getUrlCommand());
                                } else if (requestCode == 8) {
                                    if (mHyBusinessEventListener != null) {
                                        mHyBusinessEventListener.startScanQRCode(mHyBusinessEventListener.getUrlCommand());
                                    }
                                } else if (requestCode == 18) {
                                    mUtilEventListener.startLiveNessFromCallback(mUtilEventListener.getUrlCommand(), true);
                                }
                            }
                        }
                    }
                    // Call and calendar grants act for any request code, using each listener's
                    // stored command.
                    if (Manifest.permission.CALL_PHONE.equalsIgnoreCase(permissions[i])) {
                        //拨打电话
                        if (null != mWebView && null != mUtilEventListener) {
                            mUtilEventListener.callPhoneAfterPermission(mUtilEventListener.getUrlCommand());
                        }
                    }
                    // Phone state: code 3 goes to the business listener and 16 to the app listener
                    // for device info.
                    if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permissions[i])) {
                        // 获取设备信息
                        if (3 == requestCode) {
                            if (null != mWebView) {
                                if (mBusinessEventListener != null) {
                                    mBusinessEventListener.getDeviceInfoByFragment(mBusinessEventListener.getUrlCommand());
                                }
                            }
                        } else if (16 == requestCode) {
                            if (null != mWebView) {
                                if (mHyAppEventListener != null) {
                                    mHyAppEventListener.getDeviceInfoByFragment(mHyAppEventListener.getUrlCommand());
                                }
                            }
                        }
                    }
                    // Contacts: code 5 goes to the business listener and 9 to the tool listener.
                    if (Manifest.permission.READ_CONTACTS.equalsIgnoreCase(permissions[i])) {
                        // 读取通讯录
                        if (null != mWebView) {
                            if (5 == requestCode) {
                                if (mBusinessEventListener != null) {
                                    mBusinessEventListener.readContact();
                                }
                            } else if (9 == requestCode) {
                                if (mHyToolEventListener != null) {
                                    mHyToolEventListener.readContact();
                                }
                            }

                        }

                    }
                    if (Manifest.permission.WRITE_CALENDAR.equalsIgnoreCase(permissions[i])) {
                        // 增加日历
                        if (null != mWebView) {
                            H5CalendarEventListener calendarEventListener = mWebView.getCalendarEventListener();
                            if (null != calendarEventListener) {
                                calendarEventListener.addCalendarAfterPermission(calendarEventListener.getUrlCommand());
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {
            if (ASMUtils.getInterface("e10d634198e24ea08dd737d66478df9a", 2) != null) {
                ASMUtils.getInterface("e10d634198e24ea08dd737d66478df9a", 2).accessFunc(2, new Object[]{requestCode, grantResults, permissions}, this);
                return;
            }
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.CAMERA.equalsIgnoreCase(permissions[i])) {
                        if (null != mWebView) {
                            if (null != mUtilEventListener) {
                                if (requestCode == 18) {
                                    mUtilEventListener.startLiveNessFromCallback(mUtilEventListener.getUrlCommand(), false);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onShowRequestPermissionRationale(int requestCode, boolean showRequestPermission, String... permissions) {
            if (ASMUtils.getInterface("e10d634198e24ea08dd737d66478df9a", 3) != null) {
                ASMUtils.getInterface("e10d634198e24ea08dd737d66478df9a", 3).accessFunc(3, new Object[]{requestCode, new Byte(showRequestPermission ? (byte) 1 : (byte) 0), permissions}, this);
                return;
            }
            if (permissions != null && permissions.length > 0) {
                PermissionsDispatcher.requestPermissionsByFragment(mFragment, requestCode, permissions);
            }
        }

        @Override
        public void onPermissionsError(int requestCode, int[] grantResults, String deniedPermissions, String... permissions) {
            if (ASMUtils.getInterface("e10d634198e24ea08dd737d66478df9a", 4) != null) {
                ASMUtils.getInterface("e10d634198e24ea08dd737d66478df9a", 4).accessFunc(4, new Object[]{requestCode, grantResults, deniedPermissions, permissions}, this);
                return;
            }
        }
    };

}
