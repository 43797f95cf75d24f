/*
 * Wraps one Baidu map marker and its optional bubble marker: it turns a params model into a
 * bitmap, places it on a BaiduMap with anchors and offsets, and forwards clicks and drags to
 * callbacks. Each method first asks ASMUtils.getInterface for an entry under a fixed key and
 * index, and so do the inner click listener and runnable. When an entry exists, the call goes to
 * its accessFunc and the local body is skipped. A host marker links a bubble through setBubble,
 * which shares its coordinate with the bubble and sets the bubble's mNeedAnchor flag. Adding the
 * host records its bitmap size and writes the bubble's mAnchorY. Adding the bubble then shows and
 * measures an InfoWindow, and moveMapIfNeed uses those sizes to pan the map so the bubble fits on
 * screen.
 */
package ctrip.android.map;

import ctrip.android.location.CtripMapLatLng;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.UUID;

public class CMapMarker {

    public static final String TAG = "CMapMarker";

    /**
     * Overlay returned by the last addToMap. It is null when this marker was added in its
     * InfoWindow (bubble) form, and showBubble(BaiduMap, BitmapDescriptor) pans the map around it.
     */
    protected Marker mapMarker;

    /**
     * Random UUID string set by both model constructors; the no-arg constructor leaves it null
     * until setMarkerKey is called.
     */
    public String mMapMarkerKey;

    /**
     * Drives the view type, coordinate, anchors and offsets. Most methods return null or false
     * when it is null, but addToMap and createMarkerOptions read it without a check, so it must be
     * set before they are called.
     */
    public CtripMapMarkerModel mParamsModel;

    /**
     * Set only in addToMap's bubble branch, to the InfoWindow that was passed to showInfoWindow.
     */
    public InfoWindow mInfoWindow;

    public CMapMarker mCMapMarkerShadow;

    /**
     * Together with growPending and growDisabled, this decides the grow animation: it is applied
     * when either of the first two flags is true and growDisabled is false.
     */
    protected boolean growEnabled;

    protected boolean growPending;

    protected boolean growDisabled;

    public boolean persisted;

    public boolean clearWithLine;

    /**
     * Attached to the MarkerOptions through extraInfo(), so the Baidu Marker carries this Bundle.
     */
    protected Bundle extraInfo;

    /**
     * 标签，以切换泡泡框
     */
    private CMapMarker mCMapMarker;

    /**
     * Receives click and drag events; while it is null those events are dropped.
     */
    protected CMapMarkerCallback callback;

    /**
     * Separate listener used only by onMarkerUnclick.
     */
    protected CMapMarkerUnSelectedCallback unSelectedCallback;

    /**
     * True when the last bitmap was built with a non-null callout view; createViewBitmapDescriptor
     * writes it and isShowingCallout reports it.
     */
    protected boolean calloutShowing;

    /**
     * Set by addToMap on both of its paths; nothing in this class clears it.
     */
    public boolean mIsShowing;

    /**
     * 气泡是否显示的状态,只有当当前marker显示，且有绑定气泡对象的时候有效
     */
    public boolean mIsBubbleShowing;

    /**
     * 打开气泡时，是否隐藏其它的气泡
     */
    public boolean hideOthers = true;

    public boolean isBubble;

    /**
     * 气泡 新增 偏移
     */
    public int mAnchorY;

    /**
     * 气泡自己的icon需要偏移
     */
    public boolean mNeedAnchor;

    /**
     * Display density taken from the app context. Values of zero or below are replaced by 2.0, and
     * the field stays 0 when the no-arg constructor is used.
     */
    public float mDensity = 0;

    /**
     * 气泡的icon显示的信息
     */
    public int mInfoWindowHeight;

    /**
     * Half the measured bubble width in pixels. Together with mInfoWindowHeight and mAnchorY, it
     * tells moveMapIfNeed how far the bubble reaches from the marker's screen point.
     */
    public int mInfoWindowCenterWidth;

    /**
     * Both are -1 until addToMap or createMarkerOptions reads the descriptor bitmap. The WORDS
     * card anchors divide by these values.
     */
    public int markerHeight = -1, markerWidth = -1;

    public String identifyForCRN;

    /**
     * Leaves key, model and density unset; the model must be supplied through setParamsModel
     * before addToMap, which reads it.
     */
    public CMapMarker() {
    }

    /**
     * Gives each marker a fresh random key, so two markers built from identical models still have
     * different keys.
     */
    public CMapMarker(CtripMapMarkerModel model, Bundle extraInfo) {
        mMapMarkerKey = UUID.randomUUID().toString();
        mParamsModel = model;
        this.extraInfo = extraInfo;
        mDensity = FoundationContextHolder.context.getResources().getDisplayMetrics().density;
        if (mDensity <= 0) {
            mDensity = 2.0f;
        }
    }

    /**
     * Same as the two-argument form, but it also registers the click and drag callback.
     */
    public CMapMarker(CtripMapMarkerModel model, CMapMarkerCallback callback, Bundle extraInfo) {
        mMapMarkerKey = UUID.randomUUID().toString();
        mParamsModel = model;
        this.callback = callback;
        this.extraInfo = extraInfo;
        mDensity = FoundationContextHolder.context.getResources().getDisplayMetrics().density;
        if (mDensity <= 0) {
            mDensity = 2.0f;
        }
    }

    public Marker getMapMarker() {
        // When ASMUtils supplies an entry for this key and index, its result replaces the local
        // field read; every method below opens with this same check.
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 1) != null) {
            return (Marker) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 1).accessFunc(1, new Object[]{}, this);
        }
        return mapMarker;
    }

    public void setMapMarker(Marker m) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 2) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 2).accessFunc(2, new Object[]{m}, this);
            return;
        }
        mapMarker = m;
    }

    protected BitmapDescriptor createBitmapDescriptor(View calloutView) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 3) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 3).accessFunc(3, new Object[]{calloutView}, this);
        }
        // A marker whose model has no coordinate gets a null descriptor, and addToMap then returns
        // null for it too.
        if (mParamsModel != null && mParamsModel.mCoordinate != null) {
            return createViewBitmapDescriptor(calloutView);
        }
        return null;
    }

    public void setActionBtnClickListener(View.OnClickListener actionBtnClickListener) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 4) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 4).accessFunc(4, new Object[]{actionBtnClickListener}, this);
            return;
        }
        this.actionBtnClickListener = actionBtnClickListener;
    }

    public View.OnClickListener actionBtnClickListener;

    /**
     * Builds the plain marker bitmap with no callout; as a side effect this clears calloutShowing.
     */
    public BitmapDescriptor createBitmapView() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 5) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 5).accessFunc(5, new Object[]{}, this);
        }
        if (mParamsModel == null) return null;
        return createViewBitmapDescriptor(null);
    }

    private BitmapDescriptor createViewBitmapDescriptor(View calloutView) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 6) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 6).accessFunc(6, new Object[]{calloutView}, this);
        }
        // ICON and CARD types each have their own builder, and any other mType yields null.
        if (mParamsModel == null) return null;
        // Recorded before building, so isShowingCallout reflects whether this exact bitmap
        // includes the callout.
        calloutShowing = calloutView != null;

        BitmapDescriptor bitmapDescriptor = null;
        if (mParamsModel.mType == CtripMapMarkerModel.MarkerType.ICON) {
            bitmapDescriptor = createOrUpdateIconMarker(calloutView);
        } else if (mParamsModel.mType == CtripMapMarkerModel.MarkerType.CARD) {
            bitmapDescriptor = createOrUpdateCardMarker(calloutView);
        }

        return bitmapDescriptor;
    }

    private BitmapDescriptor createOrUpdateIconMarker(View calloutView) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 7) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 7).accessFunc(7, new Object[]{calloutView}, this);
        }
        if (mParamsModel == null) return null;
        // Renders the model and optional callout into a fresh icon view and snapshots it with
        // BitmapDescriptorFactory.fromView. Without a global context it returns null.
        Context context = FoundationContextHolder.context;
        if (context != null) {
            CtripMapIconMarkerView view = new CtripMapIconMarkerView(context);
            view.createOrUpdateMarker(mParamsModel, calloutView);
            return BitmapDescriptorFactory.fromView(view);
        }
        return null;
    }

    private BitmapDescriptor createOrUpdateCardMarker(View calloutView) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 8) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 8).accessFunc(8, new Object[]{calloutView}, this);
        }
        if (mParamsModel == null) return null;
        // A markerView supplied on the model takes priority and is snapshotted as it is, ignoring
        // calloutView. Otherwise a card view is built the same way as the icon case.
        if (mParamsModel.markerView != null) {
            return BitmapDescriptorFactory.fromView(mParamsModel.markerView);
        }
        Context context = FoundationContextHolder.context;
        if (context != null) {
            CtripMapCardMarkerView view = new CtripMapCardMarkerView(context);
            view.createOrUpdateMarker(mParamsModel, calloutView);
            return BitmapDescriptorFactory.fromView(view);
        }
        return null;
    }

    /**
     * Builds a standalone view from the given model rather than this marker's, using the
     * single-argument createOrUpdateMarker. It returns null when there is no context or model, or
     * when the type is neither ICON nor CARD. addToMap's bubble branch uses it as the InfoWindow
     * content.
     */
    public View createCalloutView(CtripMapMarkerModel paramsModel) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 9) != null) {
            return (View) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 9).accessFunc(9, new Object[]{paramsModel}, this);
        }
        View view = null;
        Context context = FoundationContextHolder.context;
        if (context != null && paramsModel != null) {
            if (paramsModel.mType == CtripMapMarkerModel.MarkerType.ICON) {
                view = new CtripMapIconMarkerView(context);
                ((CtripMapIconMarkerView) view).createOrUpdateMarker(paramsModel);
            } else if (paramsModel.mType == CtripMapMarkerModel.MarkerType.CARD) {
                view = new CtripMapCardMarkerView(context);
                ((CtripMapCardMarkerView) view).createOrUpdateMarker(paramsModel);
            }
        }

        return view;
    }

    public boolean showCustomCallout(CtripMapMarkerModel markerModel) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 10) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 10).accessFunc(10, new Object[]{markerModel}, this);
        }
        // Returns true once a view has been built and handed to showCallout, and false when
        // createCalloutView gave null.
        View calloutView = createCalloutView(markerModel);
        if (calloutView != null) {
            showCallout(calloutView);
            return true;
        }
        return false;
    }

    protected void showCallout(View callout) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 24) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 24).accessFunc(24, new Object[]{callout}, this);
            return;
        }
    }

    public void hideCustaomCallout() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 25) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 25).accessFunc(25, new Object[]{}, this);
            return;
        }
    }

    /**
     * Shared listener that addToMap attaches to the bubble view or to its action texts. It reports
     * this marker, not the clicked view, to onMarkerClick.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("4931fee8c664ce64510704a127a0dfc3", 1) != null) {
                ASMUtils.getInterface("4931fee8c664ce64510704a127a0dfc3", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            onMarkerClick(CMapMarker.this);
        }
    };


    /**
     * 显示 自己气泡
     */
    public void showBubble() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 11) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 11).accessFunc(11, new Object[]{}, this);
            return;
        }
        // Only sets the flag; nothing is added to a map here. Placing the bubble happens in
        // showBubble(BaiduMap, BitmapDescriptor).
        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
        } else {
            mIsBubbleShowing = true;
        }
    }

    public void showBubbleV2(boolean hideOthers) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 12) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 12).accessFunc(12, new Object[]{Byte.valueOf(hideOthers ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Stores hideOthers on the bubble rather than on this marker, because the bubble's own
        // addToMap is the one that calls showInfoWindow with it.
        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
        } else {
            mIsBubbleShowing = true;
            getBubble().hideOthers = hideOthers;
        }
    }

    public void showBubble(boolean hideOthers) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 13) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 13).accessFunc(13, new Object[]{Byte.valueOf(hideOthers ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Behaves exactly like showBubbleV2: it marks the bubble shown and hands hideOthers to the
        // bubble marker.
        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
        } else {
            mIsBubbleShowing = true;
            getBubble().hideOthers = hideOthers;
        }
    }

    /**
     * 隐藏 自己气泡
     */
    public void hideBubble() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 14) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 14).accessFunc(14, new Object[]{}, this);
            return;
        }
        // Clears the flag only; the InfoWindow stays on the map unless hideBubble(BaiduMap) is
        // called.
        mIsBubbleShowing = false;
    }

    /**
     * 隐藏 自己气泡
     */
    public void hideBubbleV2() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 15) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 15).accessFunc(15, new Object[]{}, this);
            return;
        }
        mIsBubbleShowing = false;
    }

    /**
     * 切换当前marker 选中状态
     */
    public void updateSelectedStatus(boolean status) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 16) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 16).accessFunc(16, new Object[]{Byte.valueOf(status ? (byte) 1 : (byte) 0)}, this);
            return;
        }
    }

    public void setToTop() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 17) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 17).accessFunc(17, new Object[]{}, this);
            return;
        }
    }

    public void remove() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 18) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 18).accessFunc(18, new Object[]{}, this);
            return;
        }
    }

    public CtripMapLatLng getMarkerPosition() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 19) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 19).accessFunc(19, new Object[]{}, this);
        }
        // Returns the model's coordinate object itself, so a bubble linked through setBubble
        // shares this same object with its host.
        if (mParamsModel != null) {
            return mParamsModel.mCoordinate;
        }
        return null;
    }

    public Marker showBubble(final BaiduMap map, BitmapDescriptor bd) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 20) != null) {
            return (Marker) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 20).accessFunc(20, new Object[]{map, bd}, this);
        }
        // Returns null when no bubble is linked; otherwise it returns the bubble's addToMap
        // result, which is null on the bubble's InfoWindow path.
        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
            return null;
        }
        // Must run before the pan. The bubble's addToMap measures the InfoWindow and fills
        // mInfoWindowCenterWidth and mInfoWindowHeight, which moveMapIfNeed then reads through
        // getBubble().
        Marker marker = getBubble().addToMap(map, bd);
        ThreadUtils.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("8b645b9aab888ec69319681b3906e68d", 1) != null) {
                    ASMUtils.getInterface("8b645b9aab888ec69319681b3906e68d", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                // Pans around this host's overlay with both scroll margins at zero; moveMapIfNeed
                // returns at once if mapMarker is null.
                if (map != null)
                    moveMapIfNeed(map, mapMarker, 0, 0);
            }
        });
        return marker;
    }


    public void hideBubble(BaiduMap map) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 21) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 21).accessFunc(21, new Object[]{map}, this);
            return;
        }
        // With a null map, both the InfoWindow and the flag are left as they are.
        if (map != null) {
            map.hideInfoWindow();
            mIsBubbleShowing = false;
        }
    }

    public CMapMarker getBubble() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 22) != null) {
            return (CMapMarker) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 22).accessFunc(22, new Object[]{}, this);
        }
        return mCMapMarker;
    }

    /**
     * 设置Bubble
     */
    public void setBubble(CMapMarker bubble) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 23) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 23).accessFunc(23, new Object[]{bubble}, this);
            return;
        }
        // Does nothing when the bubble or this marker's model is null. The bubble's own model must
        // be non-null, because its coordinate is overwritten with this marker's coordinate object.
        if (bubble != null && mParamsModel != null) {
            bubble.mParamsModel.mCoordinate = mParamsModel.mCoordinate;
            // Switches the bubble's addToMap to the InfoWindow branch instead of adding an
            // overlay.
            bubble.mNeedAnchor = true;
            mCMapMarker = bubble;
        }
    }

    public boolean isShowingCallout() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 26) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 26).accessFunc(26, new Object[]{}, this);
        }
        return calloutShowing;
    }

    public boolean isShowing() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 27) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 27).accessFunc(27, new Object[]{}, this);
        }
        return mIsShowing;
    }

    public boolean isBubbleShowing() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 28) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 28).accessFunc(28, new Object[]{}, this);
        }
        return mIsBubbleShowing;
    }


    public Marker addToMap(BaiduMap baiduMap, BitmapDescriptor descriptor) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 29) != null) {
            return (Marker) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 29).accessFunc(29, new Object[]{baiduMap, descriptor}, this);
        }
        // Returns null when the map, descriptor or coordinate is missing; in that case mIsShowing
        // and mapMarker stay unchanged.
        if (baiduMap == null || descriptor == null || mParamsModel.mCoordinate == null) {
            return null;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(descriptor).position(mParamsModel.mCoordinate.convertBD02LatLng()).extraInfo(extraInfo);

        Marker marker = null;
        // The bitmap size in pixels drives the bubble's vertical anchor and the WORDS card anchor
        // fractions below.
        markerHeight = descriptor.getBitmap().getHeight();
        markerWidth = descriptor.getBitmap().getWidth();

        // Tells the linked bubble how far above the coordinate to sit. It uses the full icon
        // height when selected or for a POI icon, and 62 percent otherwise; a 100 px icon gives
        // 100 or round(62.0) = 62.
        if (getBubble() != null) {
            getBubble().mAnchorY = (isSelected() || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.POI) ? markerHeight : Math.round(markerHeight * 0.62f);
        }
        //设置icon偏移
        CtripMapMarkerModel.MarkerOffsetDirection finalDir = !isSelected() ? mParamsModel.offsetDirection : mParamsModel.selectedOffsetDirection;
        // The selection state picks which direction field applies. UP puts the bottom center on
        // the coordinate, DOWN the top center and CENTER the middle, while any other value sets no
        // anchor here.
        switch (finalDir) {
            case UP:
                markerOptions.anchor(0.5f, 1.0f);
                break;
            case DOWN:
                markerOptions.anchor(0.5f, 0f);
                break;
            case CENTER:
                markerOptions.anchor(0.5f, 0.5f);
                break;
            default:
                break;
        }

        // A model yOffset of exactly -19762 gives zero; any other value is converted from dp to
        // pixels.
        int yOffset = mParamsModel.yOffset == -19762 ? 0 : DeviceUtil.getPixelFromDip(mParamsModel.yOffset);
        // ICON markers anchored UP get another 5.5 dp, so a 10 dp model offset becomes the pixel
        // value of 10 dp plus that of 5.5 dp.
        yOffset += mParamsModel.mType == CtripMapMarkerModel.MarkerType.ICON && finalDir == CtripMapMarkerModel.MarkerOffsetDirection.UP ?
                DeviceUtil.getPixelFromDip(5.5f) : 0;
        markerOptions.yOffset(yOffset);

        //设置card偏移
        if (mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.WORDS) {
            // For WORDS cards the anchor is moved onto the card's dot, replacing the direction
            // anchor set above; each fraction is a dp distance divided by the bitmap size. For
            // example, if 4.5 dp is 9 px and the bitmap is 60 px tall, UP gives 9 / 60 * 0.9 =
            // 0.135 and DOWN gives 1 - 9 / 60 = 0.85.
            switch (mParamsModel.dotDirection) {
                case UP:
                    markerOptions.anchor(0.5f, (float) DeviceUtil.getPixelFromDip(4.5f) / markerHeight * 0.9f);
                    break;
                case DOWN:
                    markerOptions.anchor(0.5f, 1f - (float) DeviceUtil.getPixelFromDip(4.5f) / markerHeight);
                    break;
                case LEFT:
                    // x sits 4.5 dp in from the left edge, while y uses 9 dp scaled by 0.9; RIGHT
                    // mirrors the x fraction from the right edge.
                    markerOptions.anchor((float) DeviceUtil.getPixelFromDip(4.5f) / markerWidth, (float) DeviceUtil.getPixelFromDip(9f) / markerHeight * 0.9f);
                    break;
                case RIGHT:
                    markerOptions.anchor(1 - (float) DeviceUtil.getPixelFromDip(4.5f) / markerWidth, (float) DeviceUtil.getPixelFromDip(9f) / markerHeight * 0.9f);
                    break;
                case NONE:
                    markerOptions.anchor(0.5f, 0.5f);
                    break;
            }
        }

        // A model-supplied anchor overrides every anchor set above; the array needs at least two
        // entries.
        if (mParamsModel.anchor != null)   //自定义Anchor
        {
            markerOptions.anchor(mParamsModel.anchor[0], mParamsModel.anchor[1]);
        }

        // Bubble path: no overlay is added, so marker stays null, and both mapMarker and the
        // return value end up null.
        if (mNeedAnchor) {
            LogUtil.d(TAG, "mAnchorY==" + mAnchorY);

            View tipView = createCalloutView(mParamsModel);
            // Vertical InfoWindow offset derived from mAnchorY, negative so the bubble sits above
            // the point. With mAnchorY 62, WORDS gives round(-49.6 + 4) = -46; other types give
            // round(-39.06 + 3 dp in px), which is -33 if 3 dp is 6 px.
            int anchorY = mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.WORDS ? Math.round(-mAnchorY * 0.8f + 4) : Math.round(-mAnchorY * 0.63f + DeviceUtil.getPixelFromDip(3));
            InfoWindow infoWindow = new InfoWindow(tipView, mParamsModel.mCoordinate.convertBD02LatLng(), anchorY);

            // If the first action text is empty, the whole bubble view is clickable; otherwise
            // only the two action texts are. When markerActionTxt is not in the view, no listener
            // is attached at all.
            TextView textView = (TextView) tipView.findViewById(R.id.markerActionTxt);
            TextView textView2 = (TextView) tipView.findViewById(R.id.markerActionTxt2);
            if (textView != null) {
                if (TextUtils.isEmpty(textView.getText())) {
                    tipView.setOnClickListener(onClickListener);
                } else {
                    textView.setOnClickListener(onClickListener);
                    if (textView2 != null)
                        textView2.setOnClickListener(onClickListener);
                }
            }
            // hideOthers here is the bubble's own field. It is true unless showBubble(boolean) or
            // showBubbleV2 changed it.
            baiduMap.showInfoWindow(infoWindow, hideOthers);
            mInfoWindow = infoWindow;

            // Measured unconstrained after being shown, so the sizes are the view's natural size.
            // The host's moveMapIfNeed reads them through getBubble().
            tipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mInfoWindowCenterWidth = tipView.getMeasuredWidth() / 2;
            mInfoWindowHeight = tipView.getMeasuredHeight();

            LogUtil.d(TAG, "mInfoWindowCenterWidth=" + mInfoWindowCenterWidth);
            LogUtil.d(TAG, "mInfoWindowHeight=" + mInfoWindowHeight);
        } else {
            // Only normal markers can get the grow animation; the bubble branch never sets it.
            if ((growEnabled || growPending) && !growDisabled) {
                markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
            }
            marker = (Marker) baiduMap.addOverlay(markerOptions);
        }
        // Set on both paths, including the bubble path where no Marker exists.
        mIsShowing = true;
        mapMarker = marker;
        return marker;
    }

    /**
     * Builds the same options as addToMap's overlay path but returns them instead of adding them.
     * It leaves mIsShowing and mapMarker untouched and never shows an InfoWindow, so mNeedAnchor
     * has no effect here. It still updates markerHeight, markerWidth and the bubble's mAnchorY.
     */
    public MarkerOptions createMarkerOptions(BaiduMap baiduMap, BitmapDescriptor descriptor) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 30) != null) {
            return (MarkerOptions) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 30).accessFunc(30, new Object[]{baiduMap, descriptor}, this);
        }
        if (baiduMap == null || descriptor == null || mParamsModel.mCoordinate == null) {
            return null;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(descriptor).position(mParamsModel.mCoordinate.convertBD02LatLng()).extraInfo(extraInfo);

        markerHeight = descriptor.getBitmap().getHeight();
        markerWidth = descriptor.getBitmap().getWidth();

        if (getBubble() != null) {
            getBubble().mAnchorY = (isSelected() || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.POI) ? markerHeight : Math.round(markerHeight * 0.62f);
        }
        //设置icon偏移
        CtripMapMarkerModel.MarkerOffsetDirection finalDir = !isSelected() ? mParamsModel.offsetDirection : mParamsModel.selectedOffsetDirection;
        switch (finalDir) {
            case UP:
                markerOptions.anchor(0.5f, 1.0f);
                break;
            case DOWN:
                markerOptions.anchor(0.5f, 0f);
                break;
            case CENTER:
                markerOptions.anchor(0.5f, 0.5f);
                break;
            default:
                break;
        }

        // Same -19762 and ICON/UP rules as in addToMap, so both methods place a marker
        // identically.
        int yOffset = mParamsModel.yOffset == -19762 ? 0 : DeviceUtil.getPixelFromDip(mParamsModel.yOffset);
        yOffset += mParamsModel.mType == CtripMapMarkerModel.MarkerType.ICON && finalDir == CtripMapMarkerModel.MarkerOffsetDirection.UP ?
                DeviceUtil.getPixelFromDip(5.5f) : 0;
        markerOptions.yOffset(yOffset);

        //设置card偏移
        if (mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.WORDS) {
            switch (mParamsModel.dotDirection) {
                case UP:
                    markerOptions.anchor(0.5f, (float) DeviceUtil.getPixelFromDip(4.5f) / markerHeight * 0.9f);
                    break;
                case DOWN:
                    markerOptions.anchor(0.5f, 1f - (float) DeviceUtil.getPixelFromDip(4.5f) / markerHeight);
                    break;
                case LEFT:
                    markerOptions.anchor((float) DeviceUtil.getPixelFromDip(4.5f) / markerWidth, (float) DeviceUtil.getPixelFromDip(9f) / markerHeight * 0.9f);
                    break;
                case RIGHT:
                    markerOptions.anchor(1 - (float) DeviceUtil.getPixelFromDip(4.5f) / markerWidth, (float) DeviceUtil.getPixelFromDip(9f) / markerHeight * 0.9f);
                    break;
                case NONE:
                    markerOptions.anchor(0.5f, 0.5f);
                    break;
            }
        }

        if (mParamsModel.anchor != null)   //自定义Anchor
        {
            markerOptions.anchor(mParamsModel.anchor[0], mParamsModel.anchor[1]);
        }

        if ((growEnabled || growPending) && !growDisabled) {
            markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
        }
        return markerOptions;
    }


    /**
     * Pans the map so the linked bubble, centred above marker, stays on screen. The marker's
     * screen point is checked against half the bubble width at the left and right edges, and
     * against the bubble height plus mAnchorY at the top. The current target's screen point is
     * then shifted by the overflow and the map animates to the coordinate under the shifted point.
     * A bubble must be linked, because getBubble() is read without a check.
     */
    public void moveMapIfNeed(BaiduMap baiduMap, Marker marker, int originScrollX, int originScrollY) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 31) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 31).accessFunc(31, new Object[]{baiduMap, marker, originScrollX, originScrollY}, this);
            return;
        }
        if (baiduMap == null || marker == null) {
            return;
        }
        int screenLocationX = DeviceUtil.getScreenWidth();
        int screenLocationY = DeviceUtil.getScreenHeight();
        int centerX = screenLocationX / 2;
        int centerY = DeviceUtil.getScreenHeight() / 2;

        LatLng latLng;
        // The current target's screen point is the base that gets shifted; without a map status,
        // the screen center is used instead.
        if (baiduMap.getMapStatus() != null) {
            latLng = baiduMap.getMapStatus().target;
        } else {
            latLng = null;
        }
        Point originPoint;
        // Without a projection no screen coordinates can be computed, so the map does not move.
        if (baiduMap.getProjection() == null) {
            return;
        }
        if (latLng != null) {
            originPoint = baiduMap.getProjection().toScreenLocation(latLng);
        } else {
            originPoint = new Point(centerX, centerY);
        }

        LogUtil.d(TAG, "info window view originPoint x=" + originPoint.x + " y=" + originPoint.y);

        LatLng latlng = marker.getPosition();
        Point point = baiduMap.getProjection().toScreenLocation(latlng);

        LogUtil.d(TAG, "info window view toScreenLocation x=" + point.x + " y=" + point.y);

        // Left overflow. For a marker at x = 100 with a 200 px half-width, moveX = 100, so the
        // target moves 100 px left and the marker appears 100 px further right.
        if (point.x < centerX && point.x < getBubble().mInfoWindowCenterWidth) {
            int moveX = getBubble().mInfoWindowCenterWidth - point.x;
            LogUtil.d(TAG, "map will move " + moveX);
            Point newPoint = new Point(originPoint.x - moveX, originPoint.y);
            // The top check is folded into the same move. When the marker's y is less than
            // originScrollX plus the bubble height plus mAnchorY, the target rises by that
            // shortfall.
            if (point.y < (originScrollX + getBubble().mInfoWindowHeight + getBubble().mAnchorY)) {
                newPoint.y = originPoint.y - (originScrollX + getBubble().mInfoWindowHeight + getBubble().mAnchorY - point.y);
            }
            // Bottom margin: when fewer than originScrollY pixels remain below the marker, the
            // target moves down by the difference. With a margin of 0, this happens only once the
            // marker's y passes the screen height.
            if (screenLocationY - point.y < originScrollY) {
                newPoint.y = newPoint.y + (originScrollY - (screenLocationY - point.y));
            }

            LogUtil.d(TAG, "info window view toScreenLocation newPoint x=" + newPoint.x + " y=" + newPoint.y);
            animateToCoordinate(baiduMap, baiduMap.getProjection().fromScreenLocation(newPoint), 300);
        } else if (point.x > centerX && point.x + getBubble().mInfoWindowCenterWidth > screenLocationX) {
            int moveX = getBubble().mInfoWindowCenterWidth - (screenLocationX - point.x);
            LogUtil.d(TAG, "map will move " + moveX);
            Point newPoint = new Point(originPoint.x + moveX, originPoint.y);
            if (point.y < (originScrollX + getBubble().mInfoWindowHeight + getBubble().mAnchorY)) {
                newPoint.y = originPoint.y - (originScrollX + getBubble().mInfoWindowHeight + getBubble().mAnchorY - point.y);
            }
            if (screenLocationY - point.y < originScrollY) {
                newPoint.y = newPoint.y + (originScrollY - (screenLocationY - point.y));
            }

            LogUtil.d(TAG, "info window view toScreenLocation newPoint x=" + newPoint.x + " y=" + newPoint.y);
            animateToCoordinate(baiduMap, baiduMap.getProjection().fromScreenLocation(newPoint), 300);
        } else if (point.y < (originScrollX + getBubble().mInfoWindowHeight + getBubble().mAnchorY)) {
            Point newPoint = new Point(originPoint.x, originPoint.y);
            newPoint.y = originPoint.y - (originScrollX + getBubble().mInfoWindowHeight + getBubble().mAnchorY - point.y);
            LogUtil.d(TAG, "info window view toScreenLocation newPoint x=" + newPoint.x + " y=" + newPoint.y);

            animateToCoordinate(baiduMap, baiduMap.getProjection().fromScreenLocation(newPoint), 300);
        } else {
            // Nothing overflows at the left, right or top; the map moves only when the bottom
            // margin is short, and otherwise stays put.
            if (screenLocationY - point.y < originScrollY) {
                Point newPoint = new Point(originPoint.x, originPoint.y);
                newPoint.y = newPoint.y + (originScrollY - (screenLocationY - point.y));
                animateToCoordinate(baiduMap, baiduMap.getProjection().fromScreenLocation(newPoint), 300);
            }
        }

    }

    /**
     * Builds bounds from a single point and animates the map status to them, passing delay as the
     * animation duration in milliseconds; moveMapIfNeed always passes 300. A null map or point
     * does nothing.
     */
    public void animateToCoordinate(BaiduMap baiduMap, LatLng latLng, int delay) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 32) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 32).accessFunc(32, new Object[]{baiduMap, latLng, delay}, this);
            return;
        }
        if (baiduMap == null || latLng == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLng);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        baiduMap.animateMapStatus(mapStatusUpdate, delay);
    }


    public Marker addToMap(BaiduMap baiduMap) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 33) != null) {
            return (Marker) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 33).accessFunc(33, new Object[]{baiduMap}, this);
        }
        if (baiduMap == null) {
            return null;
        }
        // Uses the plain bitmap without a callout. A null model makes createBitmapView return
        // null, and addToMap then returns at its descriptor check.
        return addToMap(baiduMap, createBitmapView());
    }

    public String getMarkerKey() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 34) != null) {
            return (String) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 34).accessFunc(34, new Object[]{}, this);
        }
        return mMapMarkerKey;
    }

    public void setMarkerKey(String key) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 35) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 35).accessFunc(35, new Object[]{key}, this);
            return;
        }
        mMapMarkerKey = key;
    }

    public void setExtraInfo(Bundle extraInfo) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 36) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 36).accessFunc(36, new Object[]{extraInfo}, this);
            return;
        }
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 37) != null) {
            return (Bundle) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 37).accessFunc(37, new Object[]{}, this);
        }
        return extraInfo;
    }

    /***
     * IconMarker是指使用默认的pin图标的Marker
     */
    public boolean isIconMarker() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 38) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 38).accessFunc(38, new Object[]{}, this);
        }
        // True only for ICON markers in DEFAULT style whose icon type is in this list. CUSTOM
        // counts only when mIconName and mIconSelectedName differ, and TextUtils.equals treats two
        // nulls as equal.
        return mParamsModel != null
                && mParamsModel.mType == CtripMapMarkerModel.MarkerType.ICON
                && mParamsModel.mIconStyle == CtripMapMarkerModel.MarkerIconStyle.DEFAULT
                && (mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.SHOPPING
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.PLAY
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.SCENIC
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.FOOD
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.POI
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.POI_HOTEL

                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.MINSU
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.CITY_CENTER
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.CURRENT_POS
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC_AIRPLANE
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC_BUS
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC_METRO
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC_TRAIN
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.START_POS
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.DEST_POS
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TARGET_POS

                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.PARK
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TICKET
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.CURRENTHOTEL
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.AIRPORT
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAINSTATION
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.COMMERICALAREA
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.METRO
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.LANDMARK
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.NEARBYHOTEL
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.BLUEPOING
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.RENTALCAR_CENTER
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.RENTALCAR_STORE
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.CUSTOMNUMBER
                || (mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.CUSTOM && !TextUtils.equals(mParamsModel.mIconName, mParamsModel.mIconSelectedName))
                || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.DEFAULT);
    }

    public boolean isSelected() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 39) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 39).accessFunc(39, new Object[]{}, this);
        }
        // addToMap and createMarkerOptions use this to pick the direction field and the bubble's
        // anchor height.
        return mParamsModel != null && mParamsModel.isSelected;
    }

    /**
     * 选中时是否需要 刷新view,针对iconmarker 或 poi热力地图自定义效果
     */
    public boolean updateViewWhileSelected() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 40) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 40).accessFunc(40, new Object[]{}, this);
        }
        // Needs the model's updateViewWhileSelected flag, plus either an icon marker as defined by
        // isIconMarker or a POI_HEAT card.
        return mParamsModel != null ? (mParamsModel.updateViewWhileSelected && (isIconMarker() || inExtraUpdateViewRules())) : false;
    }

    /**
     * 额外 更新view的rule，针对poi热力图。
     */
    public boolean inExtraUpdateViewRules() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 41) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 41).accessFunc(41, new Object[]{}, this);
        }
        return mParamsModel != null
                && mParamsModel.mType == CtripMapMarkerModel.MarkerType.CARD
                && mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.POI_HEAT;
    }


    public void onMarkerClick(CMapMarker classMarker) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 42) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 42).accessFunc(42, new Object[]{classMarker}, this);
            return;
        }
        // Passes on the marker it was given, which the inner click listener sets to this marker;
        // with no callback the click is dropped.
        if (callback != null) {
            callback.onMarkerClick(classMarker);
        }
    }

    public void onMarkerUnclick(CMapMarker classMarker) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 43) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 43).accessFunc(43, new Object[]{classMarker}, this);
            return;
        }
        // Uses unSelectedCallback rather than callback, so setMapMarkerCallback alone never
        // receives unselect events.
        if (unSelectedCallback != null) {
            unSelectedCallback.unSelected(classMarker);
        }
    }

    public void onMarkerDrag(CMapMarker classMarker) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 44) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 44).accessFunc(44, new Object[]{classMarker}, this);
            return;
        }
        // Drag start, move and end all go through the same callback as clicks and are dropped when
        // it is null.
        if (callback != null) {
            callback.onMarkerDrag(classMarker);
        }
    }

    public void onMarkerDragEnd(CMapMarker classMarker) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 45) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 45).accessFunc(45, new Object[]{classMarker}, this);
            return;
        }
        if (callback != null) {
            callback.onMarkerDragEnd(classMarker);
        }
    }

    public void onMarkerDragStart(CMapMarker classMarker) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 46) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 46).accessFunc(46, new Object[]{classMarker}, this);
            return;
        }
        if (callback != null) {
            callback.onMarkerDragStart(classMarker);
        }
    }

    public CtripMapMarkerModel getParamsModel() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 47) != null) {
            return (CtripMapMarkerModel) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 47).accessFunc(47, new Object[]{}, this);
        }
        return mParamsModel;
    }

    public void setParamsModel(CtripMapMarkerModel paramsModel) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 48) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 48).accessFunc(48, new Object[]{paramsModel}, this);
            return;
        }
        // Replaces the model without rebuilding the map icon; the new model takes effect at the
        // next createBitmapView or addToMap.
        mParamsModel = paramsModel;
    }

    public void setMapMarkerCallback(CMapMarkerCallback mapMarkerCallback) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 49) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 49).accessFunc(49, new Object[]{mapMarkerCallback}, this);
            return;
        }
        callback = mapMarkerCallback;
    }

    public void setMapMarkerUnSelectedCallback(CMapMarkerUnSelectedCallback mapMarkerCallback) {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 50) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 50).accessFunc(50, new Object[]{mapMarkerCallback}, this);
            return;
        }
        unSelectedCallback = mapMarkerCallback;
    }

    public boolean isForceBottom() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 51) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 51).accessFunc(51, new Object[]{}, this);
        }
        return mParamsModel != null && mParamsModel.forceBottom;
    }

    /**
     * @return 针对text-only-marker模式的标记是否可以点击
     */
    public boolean enableMarkerClick() {
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 52) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 52).accessFunc(52, new Object[]{}, this);
        }
        // WORDS cards are clickable only when enableInteractionForWordsAnnotation is set, every
        // other card type is clickable, and with no model the marker is not clickable.
        if (mParamsModel != null) {
            if (mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.WORDS) {
                return mParamsModel.enableInteractionForWordsAnnotation;
            } else {
                return true;
            }
        }
        return false;
    }
}
