/*
 * Shows a map drawn by a bundled HTML page and wraps it in a sliding card panel, a toolbar and a
 * nav bar. Two WebViews load the same page, one with hostType 1 and one with hostType 2; the page
 * answers through the GoogleMapUtils JavaScript interface, and googleMapIsGoodV2 keeps the WebView
 * named in the first valid answer, while a 500 ms timer declares failure after 16 unanswered
 * checks. Each map operation becomes a JavaScript call string passed to executeJS, which queues it
 * until onMapLoaded has fired and then replays the queue into both WebViews on the main thread.
 * Replies from the page are posted to the main thread before listeners run, and markers and
 * routers built elsewhere register into this view's sets.
 */
package ctrip.android.map.google;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.bus.Bus;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CMapView;
import ctrip.android.map.CTMapConfig;
import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.IToolbarBtnController;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnDrawArclineResultListener;
import ctrip.android.map.OnMapCoordinateConvertedToPointListener;
import ctrip.android.map.OnMapCoordinatesConvertedToPointsListener;
import ctrip.android.map.OnMapPointConvertedToCoordinateListener;
import ctrip.android.map.OnMapPointsConvertedToCoordinatesListener;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.OnPolygonContainsPointResult;
import ctrip.android.map.R;
import ctrip.android.map.RouterSearchCallback;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapRect;
import ctrip.android.map.model.MapType;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.model.PathInfo;
import ctrip.android.map.model.Point;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.CTMapSlidingPanelConfig;
import ctrip.android.map.util.GeoUtils;
import ctrip.android.map.util.MapUtil;
import ctrip.android.map.util.PingUtil;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class CGoogleMapView extends FrameLayout implements BaiduMap.OnMapLoadedCallback, IMapView<CGoogleRouter>, IMapViewV2<CGoogleRouter>, SlidingUpPanelLayout.PanelSlideListener {
    private static final float DEFAULT_ANCHOR_POINT = 0.5f;
    /**
     * Passed to setPanelAnchorPoint when the height config ignores the anchor; an anchor of 1
     * coincides with full expansion, so the panel has no middle stop.
     */
    private static final float NO_ANCHOR_POINT = 1f;
    /**
     * Computed once when the class loads; added to the panel height only while the card head view
     * is visible.
     */
    private static final int DEFAULT_HEAD_VIEW_HEIGHT = ResoucesUtils.getPixelFromDip(44f);
    /**
     * Added to every panel height and to the expanded container height, so the card content always
     * sits above this toolbar reserve.
     */
    private static final int DEFAULT_TOOLBAR_MAX_HEIGHT = ResoucesUtils.getPixelFromDip(248f);

    private static final String TAG = "CGoogleMapView";
    /**
     * Sent as the hostType query value of the first WebView's URL, and matched against the page's
     * answer in googleMapIsGoodV2 to keep that WebView.
     */
    private static final String HOST_TYPE_DEFAULT = "1";
    /**
     * The hostType value of the second WebView's URL; an answer equal to this keeps the second
     * WebView and hides the first.
     */
    private static final String HOST_TYPE_BACKUP = "2";
    private final String MAP_TYPE = "GoogleMap";
    /**
     * Static, so a failed ping in any instance turns isGoogleMapServiceEnable to false for the
     * whole process until a later ping succeeds.
     */
    private static boolean mGoogleMapEnable = true;
    private float mExpandedHeight;
    private float mAnchorPoint;
    /**
     * Static key set by registerGoogleKey; when non-empty, prepareUrl uses it directly and skips
     * the server, props and stored key lists.
     */
    private static String googleKey;
    /**
     * Static and shared by every instance; the props constructor overwrites it, so the last view
     * built decides the bizType seen by getBizType and all later metrics.
     */
    private static String mBizType;
    /**
     * SharedPreferences key under which writeGoogleKeysToLocal stores the key list as one
     * comma-joined string.
     */
    private static final String GOOGLE_KEYS = "google_keys";
    private View mMapCardArrowView;
    private FrameLayout mMapCardContentView;
    private TextView mMapCardHeadText;
    private View mMapCardHeadView;
    private CtripMapNavBarView mMapNavBarView;
    private OnPanelDragViewClick mOnPanelDragViewClick;
    /**
     * Copy-on-write, so onPanelSlide iterates a snapshot and a listener may remove itself during a
     * callback; the list keeps duplicates, so a listener added twice is called twice.
     */
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    private CtripMapToolBarView mMapToolBarView;
    /**
     * Last positive content height given to setPanelHeight; the toolbar and head visibility
     * setters feed it back in so the total height is recomputed with the new head state.
     */
    private int mLastPanelHeight;
    /**
     * Each conversion kind keeps one listener slot, and the page's reply is delivered to whatever
     * listener is stored when it arrives, so starting a second conversion of the same kind before
     * the first replies sends both results to the newer listener.
     */
    private OnMapCoordinatesConvertedToPointsListener mCoordinatesConvertedToPointsListener;
    private OnMapCoordinateConvertedToPointListener mCoordinateConvertedToPointListener;
    private OnMapPointsConvertedToCoordinatesListener mPointsConvertedToCoordinatesListener;
    private OnMapPointConvertedToCoordinateListener mPointConvertedToCoordinateListener;

    //地图标点
    public Set<CGoogleMarker> mMapMarkerSet;
    //地图线路
    private Set<CGoogleRouter> mRouterSet;


    /**
     * 记录之前选中的icon标点，地图可选中marker中只有一个可以处于选中状态
     */
    private volatile CGoogleMarker mCurSelectedIconMarker;

    /**
     * mGoogleWebView stays null until googleMapIsGoodV2 picks one of the two; onResume and onPause
     * act only on the picked one, while executeJS still writes to both.
     */
    private WebView mGoogleWebView, mGoogleWebView1, mGoogleWebView2;
    /**
     * Older load callback kept beside mGMapLoadCallback; onMapLoaded notifies both, but only the
     * newer one also hears about failures.
     */
    @Deprecated
    private BaiduMap.OnMapLoadedCallback mMapLoadedCallback;
    private OnGMapLoadedCallback mGMapLoadCallback;
    private OnGPageLoadListener mGPageLoadListener;
    private OnGMarkerClickCallback mOnGMarkerClickCallback;
    private CMapView.OnCloseMapClickListener mCloseMapClickListener;
    /**
     * Set once by onMapLoaded and never reset; executeJS holds every command in the queue until
     * this is true.
     */
    private boolean mMapLoaded;
    /**
     * Set once by onMapLoadFailed; together with isMapViewSet it stops the failure path from
     * running twice.
     */
    private boolean mMapLoadedFailed;
    private RelativeLayout mPanelContainer;
    private View mPanelContentView;
    private FrameLayout mMapContentView;
    private IToolbarBtnController mToolbarBtnController;

    private SlidingUpPanelLayout mSlidingPanelView;
    /**
     * Null for the three plain constructors until initViews fills in a default CGoogleMapProps, so
     * prepareUrl can always read it.
     */
    private CGoogleMapProps mInitProps;

    /**
     * 套壳地图中心点回调
     */
    private OnGMapCenterChangeListener mCenterChangeListener;

    /**
     * 套壳地图点击回调
     */
    private OnGMapClickListener mOnMapClickListener;

    /**
     * 套壳路线规划回调
     */
    private OnRouteLineCallback mOnRouteLineCallback;

    //地图属性回调集合
    private HashSet<OnGMapAttributesCallback> mAttrCallbackSet;

    /**
     * 套壳地图缩放级别变化回调
     */
    private OnGMapZoomChangeListener mZoomChangeListener;

    private Context mContext;
    private TextView navigationBar;
    /**
     * Start of the load timing; every load metric reports whole seconds since then, for example
     * 2700 ms elapsed gives 2 through long division by 1000.
     */
    private long mStartTime;
    /**
     * Created by checkGoogleMapEnableByTimer and nulled by stopTimer; onDestroy treats a non-null
     * timer as a load still in progress.
     */
    private Timer mTimer;


    public CGoogleMapView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public CGoogleMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    public CGoogleMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    /**
     * The only constructor that takes props; it writes the static bizType before initViews so the
     * nav bar, toolbar and creation metrics get it, which also changes the bizType seen by other
     * instances.
     */
    public CGoogleMapView(@NonNull Context context, CGoogleMapProps props) {
        super(context);
        this.mContext = context;
        this.mInitProps = props;
        this.mBizType = props.getBizType();
        initViews();
    }

    /**
     * Written once under mapLoadedLock when a WebView is picked; volatile so onMapLoadFailed on
     * another thread sees it and stops reporting failure after success.
     */
    private volatile boolean isMapViewSet = false;
    /**
     * Only read and written through its accessor pair; initViews resets it to true for each new
     * view.
     */
    private boolean isFirstAddMarker = true;

    /**
     * Order matters: the layout must be inflated before the lookups, mMapContentView must exist
     * before the WebViews are added into it, and the timer starts only after both WebViews exist
     * because executeJS drops commands while either is null.
     */
    private void initViews() {
        isFirstAddMarker = true;

        mStartTime = System.currentTimeMillis();

        mAttrCallbackSet = new HashSet<>();
        mMapMarkerSet = new HashSet<>();
        mRouterSet = new HashSet<>();
        mMapLoaded = false;

        // Replaces missing props with defaults so prepareUrl never reads a null object.
        if (mInitProps == null) {
            mInitProps = new CGoogleMapProps();
        }

        // Inflating with this as the root attaches the layout directly, so the returned view is
        // this view and the lookups search the whole layout.
        View contentView = View.inflate(getContext(), R.layout.cmap_content_view, this);
        mSlidingPanelView = contentView.findViewById(R.id.mapSlidingPanel);
        mPanelContainer = contentView.findViewById(R.id.panel_container);
        mMapContentView = contentView.findViewById(R.id.mapContentView);
        mMapToolBarView = contentView.findViewById(R.id.mapToolBarView);
        mMapCardHeadView = contentView.findViewById(R.id.mapDragContentView);
        mMapCardHeadText = contentView.findViewById(R.id.mapCardHeadText);
        mMapCardArrowView = contentView.findViewById(R.id.mapCardArrowView);
        mMapCardContentView = contentView.findViewById(R.id.mapCustomContent);
        // Same id as mMapCardHeadView, so setPanelContentViewVisibility and setPanelHeadVisibility
        // change the same view.
        mPanelContentView = contentView.findViewById(R.id.mapDragContentView);

        navigationBar = mMapContentView.findViewById(R.id.map_navigation_bar);
        closeMapIv = mMapContentView.findViewById(R.id.map_close);

        // Taps on the panel's drag area are forwarded only while an OnPanelDragViewClick is set;
        // otherwise they are just logged.
        mSlidingPanelView.setOnDragViewClick(new SlidingUpPanelLayout.OnDragViewClick() {
            @Override
            public void onDragViewClick(View dragView) {
                LogUtil.d(TAG, "onDragViewClick======");
                if (mOnPanelDragViewClick != null) {
                    mOnPanelDragViewClick.onPanelDragViewClick(dragView);
                }
            }
        });

        // The toolbar view is the default controller for the change and review buttons;
        // setToolbarBtnController can replace it later.
        setToolbarBtnController(mMapToolBarView);
        navigationBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNavigationClickListener != null) {
                    mNavigationClickListener.onNavigate();
                }

            }
        });

        // Uses the translated label when the config has one and falls back to the literal word
        // otherwise.
        navigationBar.setText(CTMapConfig.getMultiLanguageDesByKey("navigation") != null ? CTMapConfig.getMultiLanguageDesByKey("navigation") : "navigation");
        closeMapIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseMapClickListener != null) {
                    mCloseMapClickListener.onCloseMap();
                }
            }
        });
        // Both pages start loading at once; WebView1 is added at index 0 first and WebView2 is
        // then inserted at index 0, so WebView2 is drawn beneath WebView1 and both sit under the
        // other map overlays.
        initWebView1();
        initWebView2();

        initNavBarView();
        initSlidingPanelView();
        mMapToolBarView.mBizType = mBizType;
        // Starts the 500 ms polling that ends either in googleMapIsGoodV2 or, after 16 ticks, in
        // onMapLoadFailed.
        checkGoogleMapEnableByTimer();

        HashMap<String, Object> property = new HashMap<>();
        property.put("bizType", mBizType);
        property.put("mapType", MAP_TYPE);
        // Counts one view creation per instance, tagged with bizType and map type.
        LogUtil.logMetric("o_map_view_create", 1, property);

        HashMap<String, Object> info = new HashMap<>();
        info.put("biztype", mBizType);
        LogUtil.logMetric("o_map_component_times", 1, info);

    }


    public boolean isFirstAddMarker() {
        return isFirstAddMarker;
    }

    public void setFirstAddMarker(boolean firstAddMarker) {
        isFirstAddMarker = firstAddMarker;
    }

    public static void registerBizType(String bizType) {
        mBizType = bizType;
    }

    public static void unRegisterBizType() {
        mBizType = null;
    }

    public static String getBizType() {
        return mBizType;
    }

    public static void registerGoogleKey(String key) {
        googleKey = key;
    }

    public static void unRegisterGoogleKey() {
        googleKey = null;
    }

    private int mCount = 0;

    /**
     * The task runs on the Timer's own thread, first at once and then every 500 ms. Ticks 1 to 16
     * send a check to the page; tick 17, about 8 seconds in, stops the timer and reports failure.
     * Before onMapLoaded executeJS only queues each check, so queued copies are sent together once
     * the map reports loaded and another command is issued.
     */
    private void checkGoogleMapEnableByTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCount++;
                LogUtil.d(TAG, "checkGoogleMapEnableByTimer:" + mCount);
                // mCount is reset to 0 by stopTimer, so a new timer counts from the start again.
                if (mCount <= 16) {//8s地图认为Load失败
                    executeJS("checkGoogleMapEnable();");
                } else {
                    stopTimer();
                    onMapLoadFailed();
                }
            }
        }, 0, 500L);
    }

    /**
     * Runs on a background thread; a reply from either host marks Google maps reachable, while no
     * reply from both stops the timer, clears the static flag for every instance and reports
     * failure at once instead of waiting for the timer.
     */
    public void checkGoogleMapEnableByPing() {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                StringBuffer pingReturn = new StringBuffer();
                /**
                 * ping 段时间内没ping通，认为谷歌地图不可达
                 */
                boolean pingGoogle1 = PingUtil.ping("ditu.google.cn", 3, pingReturn);
                boolean pingGoogle2 = PingUtil.ping("map.google.com", 3, pingReturn);
                LogUtil.d(TAG, "pingGoogle1=" + pingGoogle1);
                LogUtil.d(TAG, "pingGoogle2=" + pingGoogle2);
                if (pingGoogle1 || pingGoogle2) {
                    mGoogleMapEnable = true;
                } else {
                    stopTimer();
                    mGoogleMapEnable = false;
                    onMapLoadFailed();
                }
            }
        });
    }

    /**
     * Safe to call repeatedly; after the first call the timer is null and later calls do nothing.
     * Resetting mCount matters because the counter is an instance field shared with the next
     * timer.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mCount = 0;
            LogUtil.d(TAG, "stopTimer");
        }
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return mSlidingPanelView;
    }

    /**
     * Sets up the first WebView with the default host type; initWebView2 repeats the same setup
     * for the backup host.
     */
    private void initWebView1() {

        mGoogleWebView1 = new WebView(getContext());
        // Added at index 0 so the map page stays beneath the nav bar, close button and other
        // overlays inside the content view.
        mMapContentView.addView(mGoogleWebView1, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is switched on only in the test environment; the
            // API exists only above KitKat, hence the version check.
            mGoogleWebView1.setWebContentsDebuggingEnabled(Env.isTestEnv());
        }
        mGoogleWebView1.setVerticalScrollBarEnabled(false);//垂直滚动条不显示
        mGoogleWebView1.setHorizontalScrollBarEnabled(false);//水平滚动条不显示
        mGoogleWebView1.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        WebSettings webSettings = mGoogleWebView1.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(true);//是否可访问Content Provider的资源，默认值 true
        }
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setAllowFileAccess(true); // 允许访问文件
        // JavaScript must be on for the map page to run and for the GoogleMapUtils bridge to be
        // reachable.
        webSettings.setJavaScriptEnabled(true);// 是否允许执行JS，默认为false
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);

        mGoogleWebView1.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.d(TAG, "onConsoleMessage=" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // Forwards page events to mGPageLoadListener when one is set and records every load error
        // as a failure metric.
        mGoogleWebView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//旧的API
                // Under the older callback, links with an http or https scheme are sent to an
                // external viewer through ACTION_VIEW, and returning true keeps the WebView on the
                // map page.
                if ((!StringUtil.isEmpty(url) && url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Under the newer callback the listener is only notified; the default return lets the
            // WebView handle the navigation itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {//新版API
                LogUtil.d(TAG, "shouldOverrideUrlLoading=" + view.getUrl());
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.shouldOverrideUrlLoading(view, request);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageStarted(view, url, favicon);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d(TAG, "onPageFinished=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageFinished(view, url);
                }
                super.onPageFinished(view, url);
            }

            // The metric and listener run before super, and the default WebViewClient handling
            // cancels the request that hit the certificate error.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.d(TAG, "onReceivedSslError=" + view.getUrl());
                HashMap<String, Object> property = new HashMap<>();
                property.put("bizType", mBizType);
                property.put("mapType", MAP_TYPE);
                property.put("failType", "webviewerror");
                property.put("errorMsg", "onReceivedSslError:" + error.toString());
                LogUtil.logMetric("o_map_view_load_failed", (System.currentTimeMillis() - mStartTime) / 1000, property);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onReceivedSslError(view, handler, error);
                }
                super.onReceivedSslError(view, handler, error);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.d(TAG, "onReceivedError description=" + description);
                HashMap<String, Object> property = new HashMap<>();
                property.put("bizType", mBizType);
                property.put("mapType", MAP_TYPE);
                property.put("failType", "webviewerror");
                property.put("errorMsg", "onReceivedError:" + description);
                LogUtil.logMetric("o_map_view_load_failed", (System.currentTimeMillis() - mStartTime) / 1000, property);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // The request-based variant also fires for failed sub-resources of the page, not only
            // the main document, so one load can log several failure metrics.
            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtil.d(TAG, "WebResourceError=" + error.getDescription() + ";errorCode=" + error.getErrorCode());
                LogUtil.d(TAG, "WebResourceRequest=" + request.getUrl());
                HashMap<String, Object> property = new HashMap<>();
                property.put("bizType", mBizType);
                property.put("mapType", MAP_TYPE);
                property.put("failType", "webviewerror");
                property.put("errorReason", "onReceivedError:" + error.getDescription());
                LogUtil.logMetric("o_map_view_load_failed", (System.currentTimeMillis() - mStartTime) / 1000, property);
                super.onReceivedError(view, request, error);
            }
        });

        // Exposes this view under the name GoogleMapUtils; Android calls the @JavascriptInterface
        // methods on a WebView thread rather than the main thread, which is why they post their
        // work.
        mGoogleWebView1.addJavascriptInterface(CGoogleMapView.this, "GoogleMapUtils");
        // false selects hostType 1 in the URL.
        String url = prepareUrl(false);
        LogUtil.d(TAG, "loadURL=" + url);

        mGoogleWebView1.loadUrl(url);

    }

    /**
     * Sets up the second WebView with the backup host type; apart from the URL flag it mirrors
     * initWebView1, including its clients and the shared GoogleMapUtils bridge.
     */
    private void initWebView2() {

        mGoogleWebView2 = new WebView(getContext());
        // Inserted at index 0 after WebView1, so this one ends up beneath WebView1 until
        // googleMapIsGoodV2 hides one of them.
        mMapContentView.addView(mGoogleWebView2, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mGoogleWebView2.setWebContentsDebuggingEnabled(Env.isTestEnv());
        }
        mGoogleWebView2.setVerticalScrollBarEnabled(false);//垂直滚动条不显示
        mGoogleWebView2.setHorizontalScrollBarEnabled(false);//水平滚动条不显示
        mGoogleWebView2.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        WebSettings webSettings = mGoogleWebView2.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(true);//是否可访问Content Provider的资源，默认值 true
        }
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setJavaScriptEnabled(true);// 是否允许执行JS，默认为false
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);

        mGoogleWebView2.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.d(TAG, "onConsoleMessage=" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        mGoogleWebView2.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//旧的API
                if ((!StringUtil.isEmpty(url) && url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {//新版API
                LogUtil.d(TAG, "shouldOverrideUrlLoading=" + view.getUrl());
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.shouldOverrideUrlLoading(view, request);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageStarted(view, url, favicon);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d(TAG, "onPageFinished=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageFinished(view, url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.d(TAG, "onReceivedSslError=" + view.getUrl());
                HashMap<String, Object> property = new HashMap<>();
                property.put("bizType", mBizType);
                property.put("mapType", MAP_TYPE);
                property.put("failType", "webviewerror");
                property.put("errorMsg", "onReceivedSslError:" + error.toString());
                LogUtil.logMetric("o_map_view_load_failed", (System.currentTimeMillis() - mStartTime) / 1000, property);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onReceivedSslError(view, handler, error);
                }
                super.onReceivedSslError(view, handler, error);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.d(TAG, "onReceivedError description=" + description);
                HashMap<String, Object> property = new HashMap<>();
                property.put("bizType", mBizType);
                property.put("mapType", MAP_TYPE);
                property.put("failType", "webviewerror");
                property.put("errorMsg", "onReceivedError:" + description);
                LogUtil.logMetric("o_map_view_load_failed", (System.currentTimeMillis() - mStartTime) / 1000, property);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtil.d(TAG, "WebResourceError=" + error.getDescription() + ";errorCode=" + error.getErrorCode());
                LogUtil.d(TAG, "WebResourceRequest=" + request.getUrl());
                HashMap<String, Object> property = new HashMap<>();
                property.put("bizType", mBizType);
                property.put("mapType", MAP_TYPE);
                property.put("failType", "webviewerror");
                property.put("errorReason", "onReceivedError:" + error.getDescription());
                LogUtil.logMetric("o_map_view_load_failed", (System.currentTimeMillis() - mStartTime) / 1000, property);
                super.onReceivedError(view, request, error);
            }
        });

        mGoogleWebView2.addJavascriptInterface(CGoogleMapView.this, "GoogleMapUtils");
        // true selects hostType 2 in the URL.
        String url = prepareUrl(true);
        LogUtil.d(TAG, "loadURL=" + url);

        mGoogleWebView2.loadUrl(url);

    }

    /**
     * Builds the local asset URL whose query carries the key, language, country, initial centre
     * and zoom limits from mInitProps. The key comes from the static registered key if set;
     * otherwise from the list returned over the Bus, then the props list, then the stored list,
     * and one entry is picked at random.
     */
    private String prepareUrl(boolean isBupHost) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("file:///android_asset/googlemap/index.html?");
        String googleMapKey = "";
        List<String> keyList = null;
        if (!StringUtil.isEmpty(googleKey)) {
            googleMapKey = googleKey;
        } else {
            // Only an ArrayList result is accepted; any other type or null falls through to the
            // props keys.
            Object obj = Bus.callData(null, "common/getGoogleMapKey");

            if (obj != null && obj instanceof ArrayList) {
                try {
                    keyList = (ArrayList<String>) obj;
                    LogUtil.d(TAG, "get key from server mobileConfig");
                } catch (Exception e) {
                    LogUtil.d(TAG, "(ArrayList<String>) obj error");
                }
            }
            // An empty server list counts as missing, so the props keys are tried next.
            if (keyList == null || keyList.size() == 0) {
                keyList = mInitProps.getGoogleKeys();
                LogUtil.d(TAG, "get key from CGoogleMapProps");
            }

            // A list from the server or props is written back to storage, so the stored copy is
            // only read when both of those are empty.
            if (keyList == null || keyList.size() == 0) {
                keyList = getGoogleKeysFromLocal();
                LogUtil.d(TAG, "get key from local");
            } else {
                writeGoogleKeysToLocal(keyList);
            }

            if (keyList != null && keyList.size() > 0) {
                // Math.random is below 1, so the index stays in range; with three keys a draw of
                // 0.7 gives 2.1 and picks index 2.
                googleMapKey = keyList.get((int) (Math.random() * keyList.size()));
            }
        }
        LogUtil.d(TAG, "googleMapKey=" + googleMapKey);
        // With no key from any source the parameter is still sent, with an empty value.
        urlBuilder.append("mapKey=").append(googleMapKey);
        urlBuilder.append("&ibuLanguage=").append(mInitProps.getLanguageReg());
        urlBuilder.append("&countryCode=").append(mInitProps.getCountryCode());
        urlBuilder.append("&initLat=").append(mInitProps.getInitalLat());
        urlBuilder.append("&initLng=").append(mInitProps.getInitalLng());
        urlBuilder.append("&initLevel=").append(mInitProps.getInitalZoomLevel());
        urlBuilder.append("&minLevel=").append(mInitProps.getMinZoomLevel());
        urlBuilder.append("&maxLevel=").append(mInitProps.getMaxZoomLevel());
        // The clearmode parameter is added only when clear mode is on; otherwise the page sees no
        // such parameter at all.
        if (mInitProps.isClearMode()) {
            urlBuilder.append("&clearmode=").append(mInitProps.isClearMode());
        }
        // This value is what the page echoes back to googleMapIsGoodV2, tying each answer to its
        // WebView.
        urlBuilder.append("&hostType=").append(isBupHost ? HOST_TYPE_BACKUP : HOST_TYPE_DEFAULT);

        return urlBuilder.toString();
    }

    /**
     * Joins the keys with a comma after each one, so a list of a and b is stored as "a,b,". An
     * empty or null list writes nothing and keeps the previous stored value.
     */
    private void writeGoogleKeysToLocal(List<String> list) {
        if (list != null && list.size() > 0) {
            StringBuilder keys = new StringBuilder();
            for (String str : list) {
                keys.append(str).append(",");
            }
            SharedPreferenceUtil.putString(GOOGLE_KEYS, keys.toString());
        }
    }

    /**
     * Relies on the trailing comma: a single stored key "k," still contains a comma and splits to
     * one element, since split drops trailing empty strings. Returns the fixed-size list from
     * Arrays.asList, or null when nothing usable is stored.
     */
    private List<String> getGoogleKeysFromLocal() {
        String keys = SharedPreferenceUtil.getString(GOOGLE_KEYS, "");
        if (!StringUtil.isEmpty(keys) && keys.contains(",")) {
            String[] mKeys = keys.split(",");
            if (mKeys != null && mKeys.length > 0) {
                return Arrays.asList(mKeys);
            }
        }
        return null;
    }

    /**
     * Added after the WebViews, so the nav bar is drawn on top of the map across its full width.
     */
    private void initNavBarView() {
        if (mMapContentView == null || getContext() == null) {
            return;
        }
        mMapNavBarView = new CtripMapNavBarView(getContext());
        mMapContentView.addView(mMapNavBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMapNavBarView.mBizType = mBizType;
    }

    /**
     * getPanelContentView is a subclass hook; a placeholder View is used when it returns null. The
     * panel starts collapsed, and setPanelHeight(0) leaves its height untouched because
     * non-positive heights are ignored.
     */
    private void initSlidingPanelView() {
        if (mSlidingPanelView == null) {
            return;
        }
        View mapPanelContentView = getPanelContentView();
        setPanelContentView(mapPanelContentView != null ? mapPanelContentView : new View(getContext()));
        setupAnchorPoint();
        setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        setPanelHeight(0);
        setExpandedHeight();
        // Removing before adding keeps this view from being registered twice as a slide listener.
        mSlidingPanelView.removePanelSlideListener(this);
        mSlidingPanelView.addPanelSlideListener(this);
        HashMap<String, Object> property = new HashMap<>();
        property.put("bizType", mBizType);
        property.put("mapType", MAP_TYPE);

        LogUtil.logMetric("o_map_component_card", 1, property);
    }


    public void setToolbarBtnController(IToolbarBtnController toolbarBtnController) {
        this.mToolbarBtnController = toolbarBtnController;
    }

    public void enableChangeBtn(OnClickListener onClickListener) {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.enableChangeBtn(onClickListener);
        }
    }

    public void disableChangeBtn() {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableChangeBtn();
        }
    }

    public void enableReviewBtn(OnClickListener onClickListener) {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.enableReviewBtn(onClickListener);
        }
    }

    public void disableReviewBtn() {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableReviewBtn();
        }
    }

    public boolean isMapLoaded() {
        return mMapLoaded;
    }


    /**
     * Returns null here; subclasses may supply card content, but it is called during construction,
     * before their own fields are set.
     */
    protected View getPanelContentView() {
        return null;
    }

    @Override
    public void setPanelContentView(@NonNull View view) {

        if (mMapCardContentView != null) {
            mMapCardContentView.removeAllViews();
            mMapCardContentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setPanelScrollableView(@NonNull View childView) {
        if (mSlidingPanelView != null) {
            mSlidingPanelView.setScrollableView(childView);
        }
    }

    public void setPanelContentViewVisibility(boolean visible) {
        if (mPanelContentView != null) {
            mPanelContentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setPanelHeight(int height) {
        // Heights of zero or less are ignored. The panel height is the toolbar reserve, plus 44 dp
        // for the head when it is visible, plus the content height; at 2 pixels per dip a content
        // height of 300 gives 496 + 88 + 300 = 884 pixels.
        if (mSlidingPanelView != null && height > 0) {
            int mapCardHeaderViewHeight = mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE ? DEFAULT_HEAD_VIEW_HEIGHT : 0;
            mLastPanelHeight = height;
            mSlidingPanelView.setPanelHeight(DEFAULT_TOOLBAR_MAX_HEIGHT + mapCardHeaderViewHeight + height);
        }
    }

    /**
     * 获取默认的panel高度，有head当做有,toolbar没有算
     *
     * @return 以此高度作为默认panelView的高度
     */
    private int getInitialPanelContentHeight() {
        // The toolbar reserve is left out; the result is the smallest expanded content height
        // setExpandedHeight will accept.
        int mapCardHeaderViewHeight = mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE ? DEFAULT_HEAD_VIEW_HEIGHT : 0;
        return mapCardHeaderViewHeight + mLastPanelHeight;
    }

    /**
     * 获取layout中的默认高度，前提是layout只是用height来设置控件高度
     *
     * @return
     */
    private int getDefaultPanelContentHeight() {
        // The sentinel heights 1 and MATCH_PARENT are returned unchanged; a fixed height has the
        // toolbar reserve taken off, so 800 pixels with a 496-pixel reserve gives 304.
        ViewGroup.LayoutParams params = mPanelContainer.getLayoutParams();
        if (params.height == 1 || params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            return params.height;
        } else {
            return params.height - DEFAULT_TOOLBAR_MAX_HEIGHT;
        }
    }

    /**
     * 设置锚点
     */
    private void setupAnchorPoint() {
        // A configured anchor is used only when strictly between 0 and 1, so 0.3 is kept while 0
        // or 1.2 falls back to 0.5; with no config at all the default 0.5 is used.
        CTMapSlidingPanelConfig.HeightConfig heightConfig = CTMapSlidingPanelConfig.getGoogleMapHeightConfig();
        if (heightConfig != null) {
            if (heightConfig.ignoreAnchored()) {
                setPanelAnchorPoint(NO_ANCHOR_POINT);
            } else if (heightConfig.getAnchoredPoint() > 0 && heightConfig.getAnchoredPoint() < 1) {
                setPanelAnchorPoint(heightConfig.getAnchoredPoint());
            } else {
                setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
            }
        } else {
            setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
        }

    }

    /**
     * 设置展开的高度
     */
    @Override
    public void setExpandedHeight() {
        // Uses the configured expanded height when a config exists, otherwise the layout-derived
        // one. A MATCH_PARENT container yields -1, which is below any initial height, so the
        // layout is left as it is.
        float expandedHeight = 0f;
        if (CTMapSlidingPanelConfig.getGoogleMapHeightConfig() != null) {
            expandedHeight = CTMapSlidingPanelConfig.getGoogleMapHeightConfig().getExpandedHeight();
        } else {
            expandedHeight = getDefaultPanelContentHeight();
        }

        //如果展开的高度小于initial高度则用smart的默认高度
        if (expandedHeight < getInitialPanelContentHeight()) {
            // Keeps the existing container height when the new value would be shorter than the
            // head plus the last content height; for example 200 against 88 + 300 changes nothing.
            return;
        }
        mExpandedHeight = expandedHeight;
        ViewGroup.LayoutParams params = mPanelContainer.getLayoutParams();
        // The container is sized to the toolbar reserve plus the expanded content height, matching
        // how setPanelHeight stacks the same pieces.
        params.height = (int) (DEFAULT_TOOLBAR_MAX_HEIGHT + expandedHeight);
        mPanelContainer.setLayoutParams(params);
        mPanelContainer.requestLayout();
    }

    @Override
    public void setPanelAnchorPoint(float anchorPoint) {
        if (mSlidingPanelView != null) {
            // Values outside 0 to 1 are dropped silently and the previous anchor stays.
            if (anchorPoint >= 0 && anchorPoint <= 1) {
                mSlidingPanelView.setAnchorPoint(anchorPoint);
            }
        }
    }


    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState panelState) {
        if (mSlidingPanelView != null) {
            if (panelState != null) {
                mSlidingPanelView.setPanelState(panelState);
            }
        }
    }


    @Override
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener slideListener) {
        // Synchronized on the list as well as copy-on-write, so add, remove and dispatch never
        // interleave; a null listener is stored but skipped when events are sent.
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.add(slideListener);
            }
        }
    }

    @Override
    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener slideListener) {
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.remove(slideListener);
            }
        }
    }

    @Override
    public void setNavBarVisibility(boolean visible) {
        if (mMapNavBarView != null) {
            mMapNavBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setToolBarVisibility(boolean visible) {
        if (mMapToolBarView != null) {
            mMapToolBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Reapplies the last content height so the panel is recomputed; if no positive height
            // was ever set, nothing changes.
            setPanelHeight(mLastPanelHeight);
        }
    }

    @Override
    public void setPanelHeadText(String text) {
        if (text != null && mMapCardHeadText != null) {
            mMapCardHeadText.setText(text);
        }
    }

    @Override
    public void setPanelHeadVisibility(boolean visible) {
        if (mMapCardHeadView != null) {
            mMapCardHeadView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Re-applying the last height adds or removes the 44 dp head share, for example 884
            // pixels dropping to 796 when the head is hidden at 2 pixels per dip.
            setPanelHeight(mLastPanelHeight);
        }
    }

    @Override
    public CtripMapNavBarView getMapNavBarView() {
        return mMapNavBarView;
    }

    @Override
    public CtripMapToolBarView getMapToolBarView() {
        return mMapToolBarView;
    }

    public void setOnPanelDragViewClick(OnPanelDragViewClick onDragViewClick) {
        this.mOnPanelDragViewClick = onDragViewClick;
    }

    /**
     * Must be called in onResume() lifecycle
     */
    @Override
    public void onResume() {
        // Does nothing until googleMapIsGoodV2 has picked a WebView; the hidden WebView is not
        // resumed or paused here.
        if (mGoogleWebView != null) {
            mGoogleWebView.onResume();
        }
    }

    /**
     * Must be called in onPause() lifecycle
     */
    @Override
    public void onPause() {
        if (mGoogleWebView != null) {
            mGoogleWebView.onPause();
        }
    }

    /**
     * Must be called in onDestroy() lifecycle
     */
    @Override
    public void onDestroy() {
        // Teardown runs whether or not a page has been chosen. Exceptions during teardown
        // are swallowed.
        if (mGoogleWebView1 != null || mGoogleWebView2 != null) {
            try {
                // Captured before stopTimer nulls the timer: a live timer means neither a page
                // answer nor the timeout has happened, so closing now is logged as a user cancel.
                boolean loadPending = mTimer != null;
                LogUtil.d(TAG, "onDestroy stopTimer");
                stopTimer();
                // Routers and non-persisted markers are destroyed before their WebViews go away.
                clearRouter();
                clearMarker();
                if (mGoogleWebView1 != null) {
                    removeView(mGoogleWebView1);
                    mGoogleWebView1.destroy();
                }
                if (mGoogleWebView2 != null) {
                    removeView(mGoogleWebView2);
                    mGoogleWebView2.destroy();
                }
                if (loadPending) {
                    LogUtil.d(TAG, "onDestroy usercancel");
                    HashMap<String, Object> property = new HashMap<>();
                    property.put("bizType", mBizType);
                    property.put("mapType", MAP_TYPE);
                    property.put("failType", "usercancel");
                    LogUtil.logMetric("o_map_view_load_failed", (System.currentTimeMillis() - mStartTime) / 1000, property);
                }
            } catch (Exception e) {
            }
        }
    }

    @Deprecated
    public void setMapLoadedCallbackListener(BaiduMap.OnMapLoadedCallback mapLoadedCallback) {
        mMapLoadedCallback = mapLoadedCallback;
        if (mMapLoaded && mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
    }

    /**
     * Replays whichever final state has been reached; with neither loaded nor failed, the listener
     * just waits for the page.
     */
    public void setGMapLoadCallback(OnGMapLoadedCallback loadCallback) {
        this.mGMapLoadCallback = loadCallback;
        if (mGMapLoadCallback != null) {
            if (mMapLoaded) {
                mGMapLoadCallback.onMapLoaded();
            } else if (mMapLoadedFailed) {
                mGMapLoadCallback.onMapLoadFailed();
            }
        }
    }

    public void setGPageLoadListener(OnGPageLoadListener loadCallback) {
        this.mGPageLoadListener = loadCallback;
    }

    public void setGMarkerClickCallback(OnGMarkerClickCallback markerClickCallback) {
        this.mOnGMarkerClickCallback = markerClickCallback;
    }

    private volatile boolean isArrowDown;

    private ImageView closeMapIv;

    /**
     * 更新卡片向上箭头和向下箭头状态
     *
     * @param isDown
     */
    private void updateArrowStatus(boolean isDown) {
        // Returns early when the arrow already shows the asked direction, so repeated slide events
        // do not reset the drawable each frame.
        if (mMapCardArrowView == null || isArrowDown == isDown) {
            return;
        }
        if (isDown) {
            isArrowDown = true;
            mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_down);
        } else {
            isArrowDown = false;
            mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_up);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Offsets outside 0 to 1 are dropped and not forwarded to listeners. Only an offset of
        // exactly 1 counts as fully expanded and shows the down arrow; 0.99 keeps the up arrow.
        if (slideOffset < 0 || slideOffset > 1) {
            return;
        }
        if (slideOffset == 1) {
            updateArrowStatus(true);
        } else {
            updateArrowStatus(false);
        }

        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelSlide(panel, slideOffset);
                }
            }
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        LogUtil.d("onPanelStateChanged", "previousState=" + previousState + "  newState=" + newState);
        // With the anchor ignored, any move out of EXPANDED is turned into a full collapse, so the
        // panel never rests halfway; listeners still receive the original state change.
        if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            CTMapSlidingPanelConfig.HeightConfig heightConfig = CTMapSlidingPanelConfig.getGoogleMapHeightConfig();
            if (heightConfig != null && heightConfig.ignoreAnchored()) {
                setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }

        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelStateChanged(panel, previousState, newState);
                }
            }
        }
    }

    /**
     * 地图加载完成
     */
    @Override
    @JavascriptInterface
    public void onMapLoaded() {
        // Called by the page on a WebView thread; the flag makes it run once, and the callbacks
        // are posted to the main thread. Commands already queued are sent with the next executeJS
        // call, such as the next timer check.
        if (mMapLoaded) {
            return;
        }
        mMapLoaded = true;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mMapLoadedCallback != null) {
                    LogUtil.d(TAG, "onMapLoaded--");
                    mMapLoadedCallback.onMapLoaded();
                }
                if (mGMapLoadCallback != null) {
                    LogUtil.d(TAG, "onMapLoaded--");
                    mGMapLoadCallback.onMapLoaded();
                }
            }
        });
    }

    /**
     * Serialises the pick of a WebView so answers from both pages cannot both set mGoogleWebView.
     */
    private final Object mapLoadedLock = new Object();

    @JavascriptInterface
    public void googleMapIsGoodV2(String result) {
        // The timer stops on any answer, even one that leads to failure below.
        stopTimer();
        if (mGoogleWebView1 == null || mGoogleWebView2 == null) {
            return;
        }
        if (mMapContentView == null) {
            return;
        }
        // Visibility changes must run on the UI thread, so the pick happens there under the lock.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (mapLoadedLock) {
                    // Only the first valid answer picks a WebView; later answers from the other
                    // page are ignored.
                    if (!isMapViewSet) {
                        switch (result) {
                            case HOST_TYPE_DEFAULT:

                                // The other WebView is only made INVISIBLE, not removed, and
                                // executeJS keeps sending it every command.
                                mGoogleWebView2.setVisibility(INVISIBLE);
                                mGoogleWebView = mGoogleWebView1;
                                break;
                            case HOST_TYPE_BACKUP:
                                mGoogleWebView1.setVisibility(INVISIBLE);
                                mGoogleWebView = mGoogleWebView2;
                                break;
                            default:
                                // An answer that is neither host type reports failure and leaves
                                // isMapViewSet false.
                                onMapLoadFailed();
                                return;
                        }
                        isMapViewSet = true;
                        LogUtil.d(TAG, "googleMapIsGoodV2--");
                        HashMap<String, Object> property = new HashMap<>();
                        property.put("bizType", mBizType);
                        property.put("mapType", MAP_TYPE);
                        LogUtil.logMetric("o_map_view_load_success", (System.currentTimeMillis() - mStartTime) / 1000, property);
                    }
                }
            }
        });

    }

    /**
     * 地图加载失败
     */
    @JavascriptInterface
    public void onMapLoadFailed() {
        // Returns at once after an earlier failure or once a WebView has been picked, so a late
        // timer or ping failure cannot undo a success.
        if (mMapLoadedFailed || isMapViewSet) {
            return;
        }
        HashMap<String, Object> property = new HashMap<>();
        property.put("bizType", getBizType());
        property.put("mapprovider", "GoogleMap");
        // The app tag is chosen from AppInfoUtil's app type flag.
        property.put("app", AppInfoUtil.isAppTypeIBU ? "trip" : "ctrip");
        LogUtil.logMetric("o_map_noshow", 1, property);
        mMapLoadedFailed = true;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "onMapLoadFailed--0");
                if (mGMapLoadCallback != null) {
                    LogUtil.d(TAG, "onMapLoadFailed--1");
                    mGMapLoadCallback.onMapLoadFailed();
                }
            }
        });
    }

    /**
     * 设置中心点回调
     *
     * @param listener
     */
    public void setCenterChangeListener(OnGMapCenterChangeListener listener) {
        this.mCenterChangeListener = listener;
    }

    /**
     * 套壳地图点击
     *
     * @param listener
     */
    public void setOnMapClickListener(OnGMapClickListener listener) {
        this.mOnMapClickListener = listener;
    }


    /**
     * 路线规划回调
     *
     * @param onRouteLineCallback
     */
    public void setOnRouteLineCallback(OnRouteLineCallback onRouteLineCallback) {
        this.mOnRouteLineCallback = onRouteLineCallback;
    }

    /**
     * Package-level getter used by code in this package that needs the raw route JSON listener.
     */
    OnRouteLineCallback getOnRouteLineCallback() {
        return mOnRouteLineCallback;
    }

    /**
     * 路线规划结果返回
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void onRouteLineCallback(String jsonStr) {
        // Nothing is dispatched when neither an OnRouteLineCallback nor the mRouterSearchCallback
        // set by calculatePathInfo is present.
        if (mOnRouteLineCallback == null && mRouterSearchCallback == null) {
            return;
        }
        // Both listeners are called, on the main thread: the raw JSON goes to
        // mOnRouteLineCallback, and a parsed PathInfo goes to the calculatePathInfo callback.
        LogUtil.e(TAG, "onRouteLineCallback = " + jsonStr);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mOnRouteLineCallback != null) {
                    mOnRouteLineCallback.onRouteLineCallback(jsonStr);
                }

                if (mRouterSearchCallback != null) {
                    try {
                        // Expects numeric distance and duration and a boolean status; for
                        // {"distance":1200.5,"duration":600,"status":true} the callback receives
                        // true and PathInfo(1200.5f, 600f). A missing key throws, the exception is
                        // swallowed and the callback is not called.
                        JSONObject mJsonObject = new JSONObject(jsonStr);
                        PathInfo pathInfo = new PathInfo((float)mJsonObject.getDouble("distance"), (float)mJsonObject.getDouble("duration"));
                        boolean status = mJsonObject.getBoolean("status");
                        mRouterSearchCallback.onRouteSearchSuccess(status, pathInfo);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * js通知中心点变化
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void onMapCenterChanged(final String jsonStr) {
        // An empty payload is ignored. The listener is read when the posted task runs, so a
        // listener set in between still receives the event.
        if (!TextUtils.isEmpty(jsonStr)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (mCenterChangeListener != null) {
                        try {
                            JSONObject mJsonObject = new JSONObject(jsonStr);
                            // A missing lat or lng becomes 0, and the result is tagged WGS84.
                            double lat = mJsonObject.has("lat") ? mJsonObject.getDouble("lat") : 0;
                            double lng = mJsonObject.has("lng") ? mJsonObject.getDouble("lng") : 0;

                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                            mapLatLng.setLatLng(lat, lng);
                            mapLatLng.setCoordinateType(GeoType.WGS84);

                            mCenterChangeListener.gMapCenterChange(mapLatLng);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Same parsing as onMapCenterChanged: missing fields become 0 and the point is tagged WGS84;
     * an empty payload or a missing listener drops the click.
     */
    @JavascriptInterface
    public void onMapClicked(final String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("onMapClicked " + jsonStr);
                    if (mOnMapClickListener != null) {
                        try {
                            JSONObject mJsonObject = new JSONObject(jsonStr);
                            double lat = mJsonObject.has("lat") ? mJsonObject.getDouble("lat") : 0;
                            double lng = mJsonObject.has("lng") ? mJsonObject.getDouble("lng") : 0;

                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                            mapLatLng.setLatLng(lat, lng);
                            mapLatLng.setCoordinateType(GeoType.WGS84);

                            mOnMapClickListener.onGMapClick(mapLatLng);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /************************************************ 套壳地图坐标点转换 start ***********************************************************/

    /**
     * 经纬度点转换成屏幕坐标点
     *
     * @param mapLatLng
     * @param listener
     */
    @Override
    public void convertLatLngToPoint(CtripMapLatLng mapLatLng, OnMapCoordinateConvertedToPointListener listener) {
        // A null coordinate returns before the listener is stored, so an earlier request keeps its
        // listener.
        if (mapLatLng == null) {
            return;
        }
        this.mCoordinateConvertedToPointListener = listener;
        // The point is converted with convertWGS84LatLng before its numbers are written into the
        // call, matching the WGS84 tag placed on coordinates coming back from the page.
        mapLatLng.convertWGS84LatLng();
        executeJS("convertLatLngToPoint(" + mapLatLng.getLatitude() + "," + mapLatLng.getLongitude() + ");");
    }

    /**
     * 坐标屏幕转换结果回调
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void onCoordinateConvertedToScreenPoint(String jsonStr) {
        // Parsed with fastjson into Point on the calling WebView thread; the listener then runs on
        // the UI thread, and the raw payload is logged either way.
        if (StringUtil.isEmpty(jsonStr)) {
            return;
        }
        final Point point = JSON.parseObject(jsonStr, Point.class);
        if (point != null && mCoordinateConvertedToPointListener != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCoordinateConvertedToPointListener.onResult(point);
                }
            });
        }
        LogUtil.e(TAG, "onCoordinateConvertedToScreenPoint:" + jsonStr);
    }

    /**
     * 批量经纬度点转化为屏幕坐标点
     *
     * @param points
     * @param listener
     */
    public void convertLatLngsToPoints(List<CtripMapLatLng> points, OnMapCoordinatesConvertedToPointsListener listener) {

        // Null entries are skipped, so the list sent to the page, and the points returned, can be
        // shorter than the input and no longer line up index for index.
        if (points == null || points.isEmpty()) {
            return;
        }

        this.mCoordinatesConvertedToPointsListener = listener;

        List<MapLatLngParams> params = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            CtripMapLatLng mLatLng = points.get(i);
            if (mLatLng != null) {
                mLatLng.convertWGS84LatLng();
                MapLatLngParams mLatLngParams = new MapLatLngParams();
                mLatLngParams.lat = mLatLng.getLatitude();
                mLatLngParams.lng = mLatLng.getLongitude();
                params.add(mLatLngParams);
            }
        }
        // Sends a JSON array such as [{"lat":31.2,"lng":121.5}] built from the public fields of
        // MapLatLngParams.
        executeJS("convertLatLngsToPoints(" + JSON.toJSONString(params) + ");");
    }

    /**
     * 多屏幕转换坐标点 回调
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void onCoordinatesConvertedToScreenPoints(String jsonStr) {

        // An empty array or a missing listener means nothing is delivered; the payload is still
        // logged.
        if (StringUtil.isEmpty(jsonStr)) {
            return;
        }
        final List<Point> points = JSON.parseArray(jsonStr, Point.class);
        if (points != null && points.size() > 0) {
            if (mCoordinatesConvertedToPointsListener != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCoordinatesConvertedToPointsListener.onResult(points);
                    }
                });

            }

        }

        LogUtil.e(TAG, "onCoordinatesConvertedToScreenPoints:" + jsonStr);
    }

    /**
     * 屏幕坐标转换为经纬度
     *
     * @param mapPoint
     * @param listener
     */
    @Override
    public void convertPointToLatLng(Point mapPoint, OnMapPointConvertedToCoordinateListener listener) {
        // Screen coordinates are sent as given, with no conversion; the answer comes back through
        // onScreenPointConvertedToCoordinate.
        if (mapPoint == null) {
            return;
        }
        this.mPointConvertedToCoordinateListener = listener;
        executeJS("convertPointToLatLng(" + mapPoint.x + "," + mapPoint.y + ");");
    }

    /**
     * 批量屏幕坐标点转经纬度
     *
     * @param mapPoints
     * @param listener
     */
    public void convertPointsToLatLngs(List<Point> mapPoints, OnMapPointsConvertedToCoordinatesListener listener) {

        // Null or empty input returns before the listener is stored.
        if (mapPoints == null || mapPoints.size() <= 0) {
            return;
        }

        this.mPointsConvertedToCoordinatesListener = listener;

        executeJS("convertPointsToLatLngs(" + JSON.toJSONString(mapPoints) + ");");
    }

    /**
     * 经纬度转换坐标点 回调
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void onScreenPointConvertedToCoordinate(String jsonStr) {
        // The reply is parsed as a simple lat and lng pair and handed on as a WGS84 CtripMapLatLng
        // on the UI thread.
        if (StringUtil.isEmpty(jsonStr)) {
            return;
        }
        final CGoogleRouter.SimpleCoordinate coordinate = JSON.parseObject(jsonStr, CGoogleRouter.SimpleCoordinate.class);
        if (coordinate != null && mPointConvertedToCoordinateListener != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPointConvertedToCoordinateListener.onResult(new CtripMapLatLng(GeoType.WGS84, coordinate.lat, coordinate.lng));
                }
            });
        }
        LogUtil.e(TAG, "onScreenPointConvertedToCoordinate:" + jsonStr);
    }

    /**
     * 多坐标点转换经纬度回调
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void onScreenPointsConvertedToCoordinates(String jsonStr) {
        if (StringUtil.isEmpty(jsonStr)) {
            return;
        }
        // Every parsed pair becomes a WGS84 point, in the page's order; an empty array delivers
        // nothing.
        List<CGoogleRouter.SimpleCoordinate> coordinates = JSON.parseArray(jsonStr, CGoogleRouter.SimpleCoordinate.class);
        final List<CtripMapLatLng> ctripMapLatLngList = new ArrayList<>();
        if (coordinates != null && coordinates.size() > 0) {
            for (CGoogleRouter.SimpleCoordinate coordinate : coordinates) {
                ctripMapLatLngList.add(new CtripMapLatLng(GeoType.WGS84, coordinate.lat, coordinate.lng));
            }
            if (mPointsConvertedToCoordinatesListener != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPointsConvertedToCoordinatesListener.onResult(ctripMapLatLngList);
                    }
                });
            }
        }
        LogUtil.e(TAG, "onScreenPointsConvertedToCoordinates:" + jsonStr);

    }

    /************************************************ 套壳地图坐标点转换 end ***********************************************************/


    /**
     * 套壳缩放级别变化
     *
     * @param listener
     */
    public void setZoomChangeListener(OnGMapZoomChangeListener listener) {
        this.mZoomChangeListener = listener;
    }

    /**
     * 地图缩放级别变化
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void onMapZoomChanged(final String jsonStr) {
        // A missing zoom field is reported as 0; an empty payload or parse error drops the event.
        if (!TextUtils.isEmpty(jsonStr)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (mZoomChangeListener != null) {
                        try {
                            JSONObject mJsonObject = new JSONObject(jsonStr);

                            double mapZoom = mJsonObject.has("zoom") ? mJsonObject.getDouble("zoom") : 0;

                            mZoomChangeListener.gMapZoomChange(mapZoom);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }

    /**
     * Matches keys ignoring case, unlike findMarkerByKey, and holds the set's lock while
     * searching.
     */
    private CGoogleMarker getGoogleMarker(String key) {

        if (!TextUtils.isEmpty(key)) {
            synchronized (mMapMarkerSet) {
                for (CGoogleMarker marker : mMapMarkerSet) {
                    if (marker != null && key.equalsIgnoreCase(marker.getMarkerKey())) {
                        return marker;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 标点点击事件
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void onMarkerClick(final String jsonStr) {
        // The click metric is logged whenever the payload is non-empty, even if no marker matches.
        // The marker lookup and the callbacks run later on the main thread.
        if (!TextUtils.isEmpty(jsonStr)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    String mMarkId = "";
                    try {
                        JSONObject mJsonObject = new JSONObject(jsonStr);

                        if (mJsonObject.has("markerId")) {
                            mMarkId = mJsonObject.getString("markerId");
                        }
                    } catch (Exception e) {

                    }
                    if (!TextUtils.isEmpty(mMarkId)) {
                        final CGoogleMarker m = getGoogleMarker(mMarkId);
                        if (m != null) {
                            //同步一次icon类型点的选中状态
                            if (m.isIconMarker() && m.updateViewWhileSelected()) {
                                if (m != mCurSelectedIconMarker) {
                                    m.updateSelectedStatus(true);
                                    if (mCurSelectedIconMarker != null && m != mCurSelectedIconMarker) {
                                        mCurSelectedIconMarker.updateSelectedStatus(false);
                                    }
                                    mCurSelectedIconMarker = m;
                                }
                            }

                            // The marker's own handler runs before the view-wide callback.
                            m.onMarkerClick(m);

                            if (mOnGMarkerClickCallback != null) {
                                mOnGMarkerClickCallback.onMarkerClick(m);
                            }
                        }
                    }
                }
            });
            HashMap<String, Object> property = new HashMap<>();
            property.put("bizType", mBizType);
            property.put("mapType", MAP_TYPE);
            LogUtil.logMetric("o_map_component_dot_click", 1, property);
        }
    }

    /**
     * Shared between the callers' threads and the main-thread flush; copy-on-write lets the loop
     * iterate a snapshot while commands are removed or added. Removing by value drops the first
     * equal string, which is enough for repeated identical commands.
     */
    private CopyOnWriteArrayList<String> jsCommands = new CopyOnWriteArrayList<>();
    private boolean mMapTouchable = true;

    /**
     * 地图解析返回
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void onMapProperties(final String jsonStr) {
        // Every waiting callback receives the same parsed object, then the set is emptied, so one
        // reply serves all requests made before it arrives. Invalid JSON skips the clear, leaving
        // the callbacks for the next reply.
        if (!TextUtils.isEmpty(jsonStr)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject mJsonObject = new JSONObject(jsonStr);
                        for (OnGMapAttributesCallback callback : mAttrCallbackSet) {
                            callback.onMapProperties(mJsonObject);
                        }
                        mAttrCallbackSet.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * H5中暴露的方法
     *
     * @param methodName
     */
    public void executeJS(String methodName) {
        // Commands are dropped while either WebView is missing and are queued before the map has
        // loaded. After loading, each call posts a flush that sends every queued command to both
        // WebViews and removes it; a later flush may find the queue already empty.
        if (TextUtils.isEmpty(methodName) || mGoogleWebView1 == null || mGoogleWebView2 == null) {
            return;
        }

        jsCommands.add(methodName);

        if (!isMapLoaded()) {
            return;
        }
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                for (String command : jsCommands) {
                    if (mGoogleWebView1 != null) {
                        mGoogleWebView1.loadUrl("javascript:" + command);
                    }
                    if (mGoogleWebView2 != null) {
                        mGoogleWebView2.loadUrl("javascript:" + command);
                    }
                    jsCommands.remove(command);
                }
            }
        });
    }

    /**
     * 设置地图级别
     *
     * @param zoomLevel
     */
    @Override
    @Deprecated
    public void setZoomLevel(double zoomLevel) {
        // Negative levels are ignored; other values go to the page unchanged, including fractions.
        if (zoomLevel < 0) {//不显示
            return;
        }
        executeJS("setZoomLevel(" + zoomLevel + ");");
    }


    /**
     * 获取谷歌地图属性
     */
    public void getMapPropterties(OnGMapAttributesCallback callback) {
        // A HashSet, so the same callback instance added twice gets only one reply.
        mAttrCallbackSet.add(callback);
        executeJS("getMapProperties();");
    }


    @Override
    public List<CMapMarker> getAllAnnotations() {
        // Returns a new list, so callers may change it without touching the marker set; it reads
        // the set without taking its lock.
        List<CMapMarker> mapMarkers = new ArrayList<>();
        if (mMapMarkerSet.size() > 0) {
            mapMarkers.addAll(mMapMarkerSet);
        }
        return mapMarkers;
    }

    @Override
    public CMapMarker findMarkerByKey(String key) {

        // Exact, case-sensitive key match, returning the first marker found in the set's iteration
        // order.
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        if (mMapMarkerSet.size() > 0) {
            for (CGoogleMarker marker : mMapMarkerSet) {
                if (key.equals(marker.getMarkerKey())) {
                    return marker;
                }
            }
        }
        return null;
    }

    @Override
    public CMapMarker findMarkerByIdentify(String identify) {
        if (StringUtil.isEmpty(identify)) {
            return null;
        }
        if (mMapMarkerSet.size() > 0) {
            for (CGoogleMarker marker : mMapMarkerSet) {
                if (identify.equals(marker.identifyForCRN)) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * 获取指定区域内的标点个数
     *
     * @param swLat 左下纬度
     * @param swLng 左下经度
     * @param neLat 右上纬度
     * @param neLng 右上经度
     */
    public int getMarkerCountOnScreen(double swLat, double swLng, double neLat, double neLng) {

        // Markers whose params model has countFlag false are skipped; markers with no params model
        // are counted. Bounds are strict: with sw (30, 120) and ne (32, 122), a marker at (31,
        // 121) counts and one at (30, 121) does not.
        int count = 0;

        synchronized (mMapMarkerSet) {
            for (CGoogleMarker marker : mMapMarkerSet) {
                if (marker != null) {
                    if (marker.getParamsModel() != null) {
                        if (!marker.getParamsModel().countFlag) {
                            continue;
                        }
                    }
                    CtripMapLatLng mapLatLng = marker.getPosition();
                    if (mapLatLng == null) {
                        continue;
                    }
                    LogUtil.d(TAG, " getLatitude=" + mapLatLng.getLatitude() + "getLongitude" + mapLatLng.getLongitude());
                    if (mapLatLng.getLatitude() > swLat && mapLatLng.getLatitude() < neLat && mapLatLng.getLongitude() > swLng
                            && mapLatLng.getLongitude() < neLng) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 设置最大和最小层级
     *
     * @param maxLevel
     * @param minLevel
     */
    @Override
    public void setMaxAndMinZoomLevel(int maxLevel, int minLevel) {
        // -1 means leave that limit as it is; each limit that is set becomes its own JavaScript
        // call.
        setMaxZoomLevel(maxLevel);
        setMinZoomLevel(minLevel);
    }

    /**
     * 设置最大级别
     *
     * @param maxLevel
     */
    public void setMaxZoomLevel(int maxLevel) {
        if (maxLevel != -1) {
            executeJS("setMapMaxLevel(" + maxLevel + ");");
        }
    }

    /**
     * 设置最小级别
     *
     * @param minLevel
     */
    public void setMinZoomLevel(int minLevel) {
        if (minLevel != -1) {
            executeJS("setMapMinLevel(" + minLevel + ");");
        }
    }

    /**
     * 获取地图锚点
     *
     * @return
     */
    @Override
    public float getAnchorPoint() {
        // Returns 0 when there is no sliding panel.
        if (mSlidingPanelView != null) {
            return mSlidingPanelView.getAnchorPoint();
        }
        return 0f;
    }

    @Override
    public void animateToRegion(List<CtripMapLatLng> mapPolygon) {
        // Null entries are skipped; the remaining points are converted and sent as one JSON array
        // for the page to fit.
        if (mapPolygon == null || mapPolygon.isEmpty()) {
            return;
        }

        List<MapLatLngParams> params = new ArrayList<>();

        for (int i = 0; i < mapPolygon.size(); i++) {
            CtripMapLatLng mLatLng = mapPolygon.get(i);
            if (mLatLng != null) {
                mLatLng.convertWGS84LatLng();
                MapLatLngParams mLatLngParams = new MapLatLngParams();
                mLatLngParams.lat = mLatLng.getLatitude();
                mLatLngParams.lng = mLatLng.getLongitude();
                params.add(mLatLngParams);
            }
        }

        executeJS("animateMapToRegion(" + JSON.toJSONString(params) + ");");

    }

    /**
     * 缩放动画到地图范围，按照指定padding显示
     *
     * @param mapPolygon
     * @param padding
     */
    @Override
    public void animateToRegionWithPadding(List<CtripMapLatLng> mapPolygon, Map<String, Integer> padding) {
        // Delegates to the list overload with animation requested.
        zoomToSpanWithPadding(mapPolygon, padding, true);
    }

    /**
     * 动画到指定经纬度
     *
     * @param coordinate
     */
    @Override
    public void animateToCoordinate(CtripMapLatLng coordinate) {
        // Sends one {"lat":..,"lng":..} object so the page animates its centre to that point.
        if (coordinate == null) {
            return;
        }
        coordinate.convertWGS84LatLng();
        MapLatLngParams params = new MapLatLngParams();
        params.lat = coordinate.getLatitude();
        params.lng = coordinate.getLongitude();
        executeJS("animateMapToLatLng(" + JSON.toJSONString(params) + ");");
    }

    /**
     * 缩放到两点间的地图范围
     *
     * @param southwest
     * @param northeast
     */
    @Override
    public void zoomToSpan(CtripMapLatLng southwest, CtripMapLatLng northeast) {
        // Both corners are required; they are converted and sent as four plain numbers.
        if (southwest == null || northeast == null) {
            return;
        }
        southwest.convertWGS84LatLng();
        northeast.convertWGS84LatLng();
        executeJS("zoomToSpan(" + southwest.getLatitude() + "," + southwest.getLongitude() + "," + northeast.getLatitude()
                + "," + northeast.getLongitude() + ");");
    }

    /**
     * 缩放到两点间的地图范围
     *
     * @param southwest
     * @param northeast
     * @param padding
     * @param animated  是否动画渐进
     */
    @Override
    public void zoomToSpanWithPadding(CtripMapLatLng southwest, CtripMapLatLng northeast, Map<String, Integer> padding, boolean animated) {
        // The padding map becomes a JSON object such as {"top":20,"bottom":300} and is written
        // into the call as an object literal.
        JSONObject paddingObj = new JSONObject(padding);

        southwest.convertWGS84LatLng();
        northeast.convertWGS84LatLng();
        executeJS("zoomToSpan2(" + southwest.getLatitude() + "," + southwest.getLongitude() + "," + northeast.getLatitude()
                + "," + northeast.getLongitude() + "," + paddingObj.toString() + ");");
    }

    /**
     * 基于固定padding缩放
     *
     * @param mapPolygon
     * @param animated
     */
    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> mapPolygon, Map<String, Integer> padding, boolean animated) {
        // The bounding box is built with the Baidu LatLngBounds builder in BD09 and its corners
        // are then converted to WGS84 before zoomToSpan2 is called.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CtripMapLatLng latLng : mapPolygon) {
            LatLng bdLatLng = latLng.convertBD02LatLng();
            builder.include(bdLatLng);
            // A single point would give a box with no area, so two points 0.1 degrees to either
            // side are added, giving a box about 0.2 degrees on each side.
            if (mapPolygon.size() == 1) {
                builder.include(new LatLng(latLng.getLatitude() + 0.1, latLng.getLongitude() + 0.1));
                builder.include(new LatLng(latLng.getLatitude() - 0.1, latLng.getLongitude() - 0.1));
            }
        }

        LatLngBounds bounds = builder.build();

        CtripMapLatLng southwest = new CtripMapLatLng();
        southwest.setLatLng(bounds.southwest.latitude, bounds.southwest.longitude);
        // Tagging the corners BD09 tells convertWGS84LatLng which system they are in.
        southwest.setCoordinateType(GeoType.BD09);
        CtripMapLatLng northeast = new CtripMapLatLng();
        northeast.setLatLng(bounds.northeast.latitude, bounds.northeast.longitude);
        northeast.setCoordinateType(GeoType.BD09);

        JSONObject paddingObj = new JSONObject(padding);

        southwest.convertWGS84LatLng();
        northeast.convertWGS84LatLng();
        executeJS("zoomToSpan2(" + southwest.getLatitude() + "," + southwest.getLongitude() + "," + northeast.getLatitude()
                + "," + northeast.getLongitude() + "," + paddingObj.toString() + ");");
    }


    @Override
    public void setMapCenter(CtripMapLatLng mapLatLng) {
        if (mapLatLng == null) {
            return;
        }
        mapLatLng.convertWGS84LatLng();
        executeJS("setMapCenter(" + mapLatLng.getLatitude() + "," + mapLatLng.getLongitude() + ");");
    }

    /**
     * Same inputs as setMapCenter but calls the page's setMapCenterZoom function instead.
     */
    public void setMapCenterZoom(CtripMapLatLng mapLatLng) {
        if (mapLatLng == null) {
            return;
        }
        mapLatLng.convertWGS84LatLng();
        executeJS("setMapCenterZoom(" + mapLatLng.getLatitude() + "," + mapLatLng.getLongitude() + ");");
    }

    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng mapLatLng, double zoomLevel, boolean animated) {
        // Two separate commands: first the move, then the zoom, which is skipped for negative
        // levels.
        moveToPosition(mapLatLng, animated);
        setZoomLevel(zoomLevel);
    }

    /**
     * 禁止地图POI弹窗
     */
    public void disableGooglePOIInfoWindow() {
        executeJS("disableGooglePOIInfoWindow();");
    }

    /**
     * 关闭Bubble infoWindow
     */
    @Override
    public void disableInfoWindow() {
        disableGooglePOIInfoWindow();
    }

    /**
     * 隐藏标点存在的bubble button
     */
    @Override
    public void hideAllBubbles() {
        // Walks the marker set without taking its lock.
        for (final CMapMarker marker : mMapMarkerSet) {
            marker.hideBubble();
        }

    }

    /**
     * 注册marker
     *
     * @param marker
     */
    void registerMarker(CGoogleMarker marker) {
        // A marker already in the set is handed to updateSelectedMarker. A new selected icon
        // marker deselects the current one and takes its place, keeping at most one icon marker
        // selected.
        if (marker != null) {
            synchronized (mMapMarkerSet) {
                if (mMapMarkerSet.contains(marker)) {
                    updateSelectedMarker(marker);
                } else {
                    mMapMarkerSet.add(marker);
                    if (marker.isIconMarker() && marker.isSelected()) {
                        if (mCurSelectedIconMarker != null) {
                            mCurSelectedIconMarker.updateSelectedStatus(false);
                        }
                        mCurSelectedIconMarker = marker;
                    }
                }
            }
        }
    }

    /**
     * marker移除
     *
     * @param key
     */
    void removeMarkerByKey(String key) {
        // Removes only the first marker whose key matches exactly; an empty key or empty set
        // returns at once.
        if (TextUtils.isEmpty(key) || mMapMarkerSet.size() <= 0) {
            return;
        }
        synchronized (mMapMarkerSet) {
            Iterator<CGoogleMarker> iterator = mMapMarkerSet.iterator();
            while (iterator.hasNext()) {
                CGoogleMarker marker = iterator.next();
                if (marker != null && key.equals(marker.getMarkerKey())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 移除指定的marker
     *
     * @param marker
     */
    void removeMarkerFromSet(CGoogleMarker marker) {
        // Removal happens under the set's lock.
        if (mMapMarkerSet != null) {
            synchronized (mMapMarkerSet) {
                mMapMarkerSet.remove(marker);
            }
        }
    }

    /**
     * 清除当前选中的icon标点,主动移除或者remove时生效
     *
     * @param marker
     */
    void clearSelectedIconMarker(CGoogleMarker marker) {
        // Clears the selection only when this exact instance is the selected one.
        if (marker == mCurSelectedIconMarker) {
            mCurSelectedIconMarker = null;
        }
    }

    /**
     * 之前存在的标点但是selectedstatus改变了，放入set中
     *
     * @param marker
     */
    void updateSelectedMarker(CGoogleMarker marker) {
        // Adds the marker if missing; when it is a selected icon marker, the previous selection,
        // if a different marker, is deselected first.
        if (marker != null) {
            synchronized (mMapMarkerSet) {
                if (!mMapMarkerSet.contains(marker)) {
                    mMapMarkerSet.add(marker);
                }
                if (marker.isIconMarker() && marker.isSelected()) {
                    if (mCurSelectedIconMarker != null && mCurSelectedIconMarker != marker) {
                        mCurSelectedIconMarker.updateSelectedStatus(false);
                    }
                    mCurSelectedIconMarker = marker;
                }
            }
        }
    }

    @Override
    public void clearMarker() {
        if (mMapMarkerSet != null) {
            synchronized (mMapMarkerSet) {
                for (CGoogleMarker marker : mMapMarkerSet) {
                    if (marker != null && !marker.persisted) {
                        marker.destory();
                    }
                }
                mMapMarkerSet.clear();
            }
        }
    }

    /**
     * Routers kept here are the ones clearRouter destroys.
     */
    void addRouter(CGoogleRouter router) {
        if (router != null) {
            mRouterSet.add(router);
        }
    }

    void removeRouter(CGoogleRouter router) {
        if (router != null) {
            if (mRouterSet.contains(router)) {
                mRouterSet.remove(router);
            }
        }
    }

    /**
     * 可支持 路线规划
     *
     * @param pathModel
     */
    @Override
    public void searchRoute(CtripMapRouterModel pathModel) {

        // Draws the route and tracks it, so a later clearRouter or a model with clearPreRoute
        // removes it.
        if (pathModel == null) {
            return;
        }
        if (pathModel.clearPreRoute) {
            clearRouter();
        }
        CGoogleRouter router = new CGoogleRouter.RouterBuilder().setRouterModel(pathModel).setBindedView(this).build();

        router.draw();
        addRouter(router);
    }

    /**
     * 可支持路线规划
     *
     * @param pathModel
     */
    @Override
    public void searchRoute(CtripMapRouterModel pathModel, CMapRouterCallback<CGoogleRouter> mapRouterCallback) {
        // This variant draws the route but does not add it to mRouterSet, so clearRouter will not
        // destroy it.
        if (pathModel == null) {
            return;
        }
        if (pathModel.clearPreRoute) {
            clearRouter();
        }
        CGoogleRouter router = new CGoogleRouter
                .RouterBuilder()
                .setRouterModel(pathModel)
                .setBindedView(this)
                .setMapRouterCallback(mapRouterCallback)
                .build();

        router.draw();
    }

    /**
     * 构建路线，支持数据传递以及清除操作
     *
     * @param pathModel
     * @param extraInfo
     * @param mapRouterCallback
     * @return
     */
    @Override
    public CGoogleRouter buildRouter(CtripMapRouterModel pathModel, Bundle extraInfo, CMapRouterCallback<CGoogleRouter> mapRouterCallback) {

        // Returns a router that is neither drawn nor tracked; the caller decides when to draw it.
        if (pathModel == null) {
            return null;
        }
        if (pathModel.clearPreRoute) {
            clearRouter();
        }
        CGoogleRouter router = new CGoogleRouter.RouterBuilder()
                .setRouterModel(pathModel)
                .setBindedView(this)
                .setExtraInfo(extraInfo)
                .setMapRouterCallback(mapRouterCallback)
                .build();

        return router;
    }

    @Override
    public void drawPolyline(List<CtripMapLatLng> latLngs, int lineColor, int lineWidth, boolean startFromCenter, boolean clearPreRoute) {

        // Null or empty input does nothing. Each point is converted with GeoUtils for the Google
        // map type, and a throwaway router bound to this view draws the line;
        // clearAllPolyLineForProxyView removes such lines, clearRouter does not.
        if (latLngs == null || latLngs.size() == 0) {
            return;
        }

        if (clearPreRoute) {
            clearAllPolyLineForProxyView();
        }

        List<CGoogleRouter.SimpleCoordinate> mCoordinateList = new ArrayList<>();
        for (CtripMapLatLng mCtripMapLatLng : latLngs) {
            CtripMapLatLng latLng = GeoUtils.convertGeoType(mCtripMapLatLng, MapType.GOOGLE);
            CGoogleRouter.SimpleCoordinate coordinate = new CGoogleRouter.SimpleCoordinate(latLng.getLatitude(), latLng.getLongitude());
            mCoordinateList.add(coordinate);
        }

        CGoogleRouter router = new CGoogleRouter.RouterBuilder().setBindedView(this).build();

        router.drawPolyline(mCoordinateList, lineColor, lineWidth, startFromCenter);
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> latLngs, int edgeColor, int fillColor, int strokeWidth, boolean clearPreRoute) {

    }

    @Override
    public void drawPolylineWithIdentify(String mPolylineIdentify, List<CtripMapLatLng> latLngs, int lineColor, int lineWidth, boolean startFromCenter, boolean clearPreRoute) {

    }

    @Override
    public void drawPolylineWithIdentifyAndDisplayPriority(String mPolylineIdentify, int mDisplayPriority, List<CtripMapLatLng> latLngs, int lineColor, int lineWidth, boolean startFromCenter, boolean clearPreRoute) {

    }

    @Override
    public void calculatePathInfo(CtripMapRouterModel pathModel, RouterSearchCallback mRouterSearchCallback) {
        // Keeps one route search callback at a time; onRouteLineCallback parses each later route
        // reply into PathInfo for it.
        this.mRouterSearchCallback = mRouterSearchCallback;
        new CGoogleRouter.RouterBuilder().setRouterModel(pathModel).setBindedView(this).build().calculate();
    }

    @Override
    public void removeRouterByIdentify(String mPolylineIdentify) {

    }


    /**
     * 清除路线规划的路线
     */
    @Override
    public void clearRouter() {
        // Destroys every tracked router and empties the set.
        if (mRouterSet == null || mRouterSet.isEmpty()) {
            return;
        }
        for (CGoogleRouter router : mRouterSet) {
            if (router != null) {
                router.destory();
            }
        }
        mRouterSet.clear();
    }

    @Override
    public void clearAllPolyLineForProxyView() {
        // Removes all lines on the page and destroys markers flagged clearWithLine, such as the
        // middle markers placed by drawArcLineWithMiddleMarker.
        executeJS("removeAllPolyLine();");

        if (mMapMarkerSet != null && mMapMarkerSet.size() > 0) {
            for (CGoogleMarker marker : mMapMarkerSet) {
                if (marker.clearWithLine) {
                    marker.destory();
                }
            }
        }

    }

    public static boolean isGoogleMapServiceEnable() {
        // Returns false once a ping has failed; otherwise the answer comes from CTMapConfig.
        return mGoogleMapEnable ? CTMapConfig.isGoogleMapServiceEnable() : false;
    }

    /**
     * 点到达指定位置
     *
     * @param coordinate
     * @param animated
     */
    @Override
    public void moveToPosition(CtripMapLatLng coordinate, boolean animated) {
        // Animated moves go through animateToCoordinate and instant ones through setMapCenter.
        if (animated) {
            animateToCoordinate(coordinate);
        } else {
            setMapCenter(coordinate);
        }
    }

    @Override
    public CMapMarker addMarker(CtripMapMarkerModel mapMarkerModel) {
        return null;
    }

    @Override
    public void removeMarker(CMapMarker mMarker) {
        // Expects a CGoogleMarker; any other CMapMarker type fails the cast.
        if (mMarker != null) {
            ((CGoogleMarker) mMarker).remove();
        }
    }

    /**
     * js画线实现
     *
     * @param fromLatLng
     * @param toLatLng
     * @param lineColor
     * @param lineWidth
     * @param startFromCenter
     * @param clearPreRoute
     */
    @Override
    public void drawArcLine(CtripMapLatLng fromLatLng, CtripMapLatLng toLatLng, int lineColor, int lineWidth, boolean startFromCenter,
                            boolean clearPreRoute) {
        // Makes the arc through two round trips to the page: the ends become screen points, about
        // 2000 points along the curve are sampled with a 0.0005 step, and those are turned back
        // into coordinates. The line is drawn as start, samples, end, and the view then fits it.
        // The single-slot conversion listeners mean another conversion started meanwhile can take
        // the reply.
        if (fromLatLng == null || toLatLng == null)
            return;

        List<CtripMapLatLng> allLatLng = new ArrayList<>();

        // Starts with the origin so the finished line begins exactly at it, before the sampled
        // points.
        allLatLng.add(fromLatLng);

        //经纬度转屏幕点
        convertLatLngsToPoints(Arrays.asList(fromLatLng, toLatLng), new OnMapCoordinatesConvertedToPointsListener() {
            @Override
            public void onResult(List<Point> points) {
                // Needs both end points back; if the page returns fewer, nothing is drawn.
                if (points == null || points.size() <= 1)
                    return;

                List<Point> myLatLng = new ArrayList<>();
                for (double percent = 0; percent < 1; percent += 0.0005) {

                    myLatLng.add(MapUtil.getLatLngOnCurve(points.get(0), points.get(1), percent));
                }

                //屏幕点转经纬度
                convertPointsToLatLngs(myLatLng, new OnMapPointsConvertedToCoordinatesListener() {
                    @Override
                    public void onResult(List<CtripMapLatLng> mLatLng) {
                        if (mLatLng == null)
                            return;
                        allLatLng.addAll(mLatLng);
                        allLatLng.add(toLatLng);
                        drawPolyline(allLatLng, lineColor, lineWidth, startFromCenter, clearPreRoute);
                        animateToRegion(allLatLng);
                    }
                });
            }
        });
    }

    /**
     * Same as the other drawArcLine but samples with a 0.001 step, about 1000 points, does not fit
     * the view afterwards, and calls the callback when the line has been drawn.
     */
    public void drawArcLine(CtripMapLatLng fromLatLng, CtripMapLatLng toLatLng, int lineColor, int lineWidth, boolean startFromCenter,
                            boolean clearPreRoute, OnDrawArclineResultListener callback) {
        if (fromLatLng == null || toLatLng == null)
            return;

        List<CtripMapLatLng> allLatLng = new ArrayList<>();

        allLatLng.add(fromLatLng);

        //经纬度转屏幕点
        convertLatLngsToPoints(Arrays.asList(fromLatLng, toLatLng), new OnMapCoordinatesConvertedToPointsListener() {
            @Override
            public void onResult(List<Point> points) {
                if (points == null || points.size() <= 1)
                    return;

                List<Point> myLatLng = new ArrayList<>();
                for (double percent = 0; percent < 1; percent += 0.001) {

                    myLatLng.add(MapUtil.getLatLngOnCurve(points.get(0), points.get(1), percent));
                }

                //屏幕点转经纬度
                convertPointsToLatLngs(myLatLng, new OnMapPointsConvertedToCoordinatesListener() {
                    @Override
                    public void onResult(List<CtripMapLatLng> mLatLng) {
                        if (mLatLng == null)
                            return;
                        allLatLng.addAll(mLatLng);
                        allLatLng.add(toLatLng);
                        drawPolyline(allLatLng, lineColor, lineWidth, startFromCenter, clearPreRoute);
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

    /**
     * After the arc is drawn, the ends are turned into screen points again and the curve point at
     * 0.5 is turned back into coordinates for the marker. The marker's angle comes from the screen
     * direction from start to end.
     */
    public void drawArcLineWithMiddleMarker(final CtripMapLatLng fromLatLng, final CtripMapLatLng toLatLng, final CtripMapMarkerModel markerModel, int lineColor, int lineWidth,
                                            final boolean isAddDegree, boolean startFromCenter, boolean clearPreRoute, final OnDrawArclineResultListener callback) {
        drawArcLine(fromLatLng, toLatLng, lineColor, lineWidth, startFromCenter, clearPreRoute, new OnDrawArclineResultListener() {
            @Override
            public void onFinish() {
                if (fromLatLng == null || toLatLng == null || markerModel == null) {
                    return;
                }
                //把两个经纬度转成屏幕点
                convertLatLngsToPoints(Arrays.asList(fromLatLng, toLatLng), new OnMapCoordinatesConvertedToPointsListener() {
                    @Override
                    public void onResult(final List<Point> points) {
                        if (points != null && points.size() > 1) {
                            //拿到曲线中间点
                            Point mLatLngOnCurve = MapUtil.getLatLngOnCurve(points.get(0), points.get(1), 0.5);
                            //把曲线中心点转成经纬度
                            convertPointToLatLng(mLatLngOnCurve, new OnMapPointConvertedToCoordinateListener() {
                                @Override
                                public void onResult(CtripMapLatLng mCoordinate) {
                                    if (mCoordinate != null) {
                                        //计算icon的偏移量
                                        markerModel.mCoordinate = mCoordinate;

                                        fromLatLng.convertWGS84LatLng();
                                        toLatLng.convertWGS84LatLng();
                                        Point leftTopLatLng;
                                        Point fromLatLngToBaidu = points.get(0);
                                        Point toLatLngToBaidu = points.get(1);
                                        leftTopLatLng = new Point(toLatLngToBaidu.x, fromLatLngToBaidu.y);
                                        double radianDegree = 0;
                                        double x = Math.abs(leftTopLatLng.x - fromLatLngToBaidu.x);
                                        double y = Math.abs(toLatLngToBaidu.y - leftTopLatLng.y);

                                        // The angle is a clockwise bearing from screen up: moving
                                        // right gives 90, straight down 180, left 270, and from
                                        // (0,100) to (100,0) gives 90 - 45 = 45.
                                        if (toLatLngToBaidu.x >= fromLatLngToBaidu.x) {
                                            if (toLatLngToBaidu.y <= fromLatLngToBaidu.y) {
                                                radianDegree = 90 - Math.atan2(y, x) * 360 / (2 * Math.PI);
                                            } else {
                                                radianDegree = 90 + Math.atan2(y, x) * 360 / (2 * Math.PI);
                                            }
                                        } else {
                                            if (toLatLngToBaidu.y <= fromLatLngToBaidu.y) {
                                                radianDegree = 360 - 90 + Math.atan2(y, x) * 360 / (2 * Math.PI);
                                            } else {
                                                radianDegree = 180 + 90 - Math.atan2(y, x) * 360 / (2 * Math.PI);
                                            }
                                        }
                                        // isAddDegree turns the marker round, for example 45
                                        // becomes 225; values are not wrapped, so 350 becomes 530.
                                        markerModel.angle = Float.parseFloat((isAddDegree ? radianDegree + 180 : radianDegree) + "");
                                        markerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
                                        markerModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER;
                                        markerModel.yOffset = -2;
                                        // When a marker comes back it is kept by clearMarker but
                                        // destroyed by clearAllPolyLineForProxyView, tying its
                                        // life to the line.
                                        CMapMarker mCGoogleMarker = addMarker(markerModel);
                                        if (mCGoogleMarker != null) {
                                            mCGoogleMarker.persisted = true;
                                            mCGoogleMarker.clearWithLine = true;
                                        }

                                        if (callback != null) {
                                            callback.onFinish();
                                        }
                                    }
                                }

                                // Part of the listener type; the single-point reply from
                                // onScreenPointConvertedToCoordinate calls the other onResult.
                                @Override
                                public void onResult(List<CtripMapLatLng> points1) {

                                }
                            });

                        }
                    }
                });
            }
        });
    }

    @Override
    public void enableMapCustomStyle(boolean enable) {

    }

    @Override
    public void enableMapScaleControl(boolean enable) {

    }

    @Override
    public void enableRotate(boolean enable) {

    }

    @Override
    public void setCompassEnable(boolean enable) {

    }


    @Override
    public void isPointInScreen(CtripMapLatLng mCoordinate, OnPointInScreenResultListener listener) {

        // Both arguments are required; the coordinate is converted, then checked against the
        // visible rectangle that the page reports through getMapPropterties.
        if (mCoordinate == null || listener == null) {
            return;
        }

        mCoordinate.convertWGS84LatLng();

        getMapPropterties(new OnGMapAttributesCallback() {
            @Override
            public void onMapProperties(JSONObject properties) {
                CMapProperty mapProperty = new CMapProperty();
                if (properties != null) {
                    JSONObject visibleRectJson = null;
                    try {
                        // A missing visibleRect throws, and the exception is printed, so the
                        // listener is never called; a missing corner field reads as NaN, which
                        // fails every comparison and gives false.
                        visibleRectJson = properties.getJSONObject("visibleRect");
                        CtripMapLatLng swLatLng = new CtripMapLatLng();
                        swLatLng.setLatLng(visibleRectJson.optDouble("swLat"), visibleRectJson.optDouble("swLng"));
                        CtripMapLatLng neLatLng = new CtripMapLatLng();
                        neLatLng.setLatLng(visibleRectJson.optDouble("neLat"), visibleRectJson.optDouble("neLng"));

                        // Latitude must lie within the visible rectangle, inclusive. When the
                        // southwest longitude is not greater than the northeast one, the longitude
                        // must lie between them. Otherwise the area crosses 180 and the point must
                        // be east of the southwest edge or west of the northeast edge. Example:
                        // with sw 170 and ne -170, a point at -175 gives true.
                        if (mCoordinate.getLatitude() >= swLatLng.getLatitude() && mCoordinate.getLatitude() <= neLatLng.getLatitude()) {
                            if (swLatLng.getLongitude() <= neLatLng.getLongitude()) {
                                //说明经度无穿越
                                listener.onResult(mCoordinate.getLongitude() >= swLatLng.getLongitude() && mCoordinate.getLongitude() <= neLatLng.getLongitude());
                            } else {
                                //说明经度有穿越
                                listener.onResult(mCoordinate.getLongitude() >= swLatLng.getLongitude() || mCoordinate.getLongitude() <= neLatLng.getLongitude());
                            }
                        } else {
                            listener.onResult(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> mapPolygon) {
        return null;
    }

    @Override
    public CtripMapLatLng getCenterFromRegion(List<android.graphics.Point> region) {
        return null;
    }

    @Override
    public boolean isMapCustomStyleEnable() {
        return false;
    }

    @Override
    public void isPolygonContainsPoint(List<CtripMapLatLng> polygon, CtripMapLatLng point, OnPolygonContainsPointResult result) {

    }

    @Override
    public void isPolygonContainsPointV2(List<android.graphics.Point> polygon, CtripMapLatLng point, OnPolygonContainsPointResult result) {

    }

    /**
     * Takes the visible rectangle from the page's properties and reports its size as two
     * DistanceUtil distances between BD09-converted corners. Any parse or lookup error is
     * swallowed and the listener is not called.
     */
    @Override
    public void getMapRect(final MapRectResultListener listener) {

        getMapPropterties(new OnGMapAttributesCallback() {
            @Override
            public void onMapProperties(JSONObject properties) {
                CMapProperty mapProperty = new CMapProperty();
                if (properties != null) {
                    JSONObject visibleRectJson = null;
                    try {
                        visibleRectJson = properties.getJSONObject("visibleRect");
                        CtripMapLatLng swLatLng = new CtripMapLatLng();
                        swLatLng.setLatLng(visibleRectJson.optDouble("swLat"), visibleRectJson.optDouble("swLng"));
                        CtripMapLatLng neLatLng = new CtripMapLatLng();
                        neLatLng.setLatLng(visibleRectJson.optDouble("neLat"), visibleRectJson.optDouble("neLng"));

                        // The helper corner takes the southwest latitude and the northeast
                        // longitude.
                        double minLat = swLatLng.convertBD02LatLng().latitude;
                        double minLng = neLatLng.convertBD02LatLng().longitude;

                        LatLng northwestLatLng = new LatLng(minLat, minLng);

                        // Width runs from the southwest corner to the helper corner along the
                        // southern edge; height runs from the northeast corner to the helper
                        // corner along the eastern edge.
                        double width = DistanceUtil.getDistance(swLatLng.convertBD02LatLng(), northwestLatLng);
                        double height = DistanceUtil.getDistance(neLatLng.convertBD02LatLng(), northwestLatLng);

                        listener.onMapRectResult(new MapRect(width, height));

                    } catch (Exception e) {

                    }

                }
            }
        });


    }

    @Override
    public void getMapProperties(OnMapPropertiesGetListener listener) {

    }

    @Override
    public void setMapTouchable(boolean isTouchable) {
        // Only stores the flag; dispatchTouchEvent applies it to each gesture.
        mMapTouchable = isTouchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children, including the map, still get the event, but false is returned while
        // untouchable; a false return on a down event means the rest of the gesture is not
        // delivered to this view, which blocks drags.
        return super.dispatchTouchEvent(ev) && mMapTouchable;
    }

    /**
     * Set by calculatePathInfo and never cleared, so every later route reply is also parsed for
     * it.
     */
    private RouterSearchCallback mRouterSearchCallback;

    /**
     * Public fields let fastjson write it as {"lat":..,"lng":..}, the shape the page's coordinate
     * calls read.
     */
    public static class MapLatLngParams implements Serializable {
        public double lat;
        public double lng;
    }


    public static class PolygonParams {
        List<CtripMapLatLng> points;
    }

    public static class MapSizeParams implements Serializable {
        public int width;
        public int height;
    }



    private CMapView.OnNavigationClickListener mNavigationClickListener;


    /**
     * Receives the page's route reply as raw JSON, on the main thread.
     */
    public interface OnRouteLineCallback {
        /**
         * 谷歌地图套壳，路线规划返回
         *
         * @param json
         */

        void onRouteLineCallback(String json);
    }


    /**
     * Stored listener called when the navigation bar, created hidden or visible by the layout, is
     * tapped.
     */
    public void setOnNavigationListener(CMapView.OnNavigationClickListener navigationListener) {
        this.mNavigationClickListener = navigationListener;
    }

    public void showNavigationBar() {
        // There is no matching hide method here; the text was set in initViews.
        navigationBar.setVisibility(VISIBLE);
    }

    public void showCloseMap() {
        closeMapIv.setVisibility(VISIBLE);
    }

    public void setCloseMapClickListener(CMapView.OnCloseMapClickListener closeMapClickListener) {
        // Called from the close button's click handler set in initViews, only while set.
        this.mCloseMapClickListener = closeMapClickListener;
    }

    /**
     * Implemented by callers that want taps on the card's drag area, forwarded from the sliding
     * panel's drag-view click.
     */
    public interface OnPanelDragViewClick {
        void onPanelDragViewClick(View dragView);
    }


}
