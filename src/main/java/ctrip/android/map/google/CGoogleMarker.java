package ctrip.android.map.google;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BitmapDescriptor;

import java.io.ByteArrayOutputStream;

import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.foundation.util.LogUtil;

/**
 * A marker on a CGoogleMapView. The page draws it: add, update, remove and the bubble are sent as
 * JavaScript calls with the marker's key, its position and its icon (the same marker view the
 * Baidu map uses, as a base64 PNG); the page reports taps back through onMarkerClick with the key.
 */
public class CGoogleMarker extends CMapMarker {

    private CGoogleMapView mMapView;

    private CGoogleMarker(CGoogleMapView mapView, CtripMapMarkerModel model, CMapMarkerCallback<CGoogleMarker> callback, Bundle extraInfo) {
        super(model, callback, extraInfo);
        this.mMapView = mapView;
    }

    /** Draws the marker (and its bubble when shown) and registers it with the map view. */
    public boolean add() {
        if (mMapView == null || mParamsModel == null || mParamsModel.mCoordinate == null) {
            return false;
        }
        mMapView.executeJS("addMarker(" + toJson() + ");");
        mIsShowing = true;
        mMapView.registerMarker(this);
        if (mIsBubbleShowing && getBubble() != null) {
            sendShowBubble();
        }
        return true;
    }

    /** Redraws the marker from the given model. */
    public void update(CtripMapMarkerModel paramsModel) {
        if (paramsModel == null || mMapView == null) {
            return;
        }
        mParamsModel = paramsModel;
        if (!mIsShowing) {
            add();
            return;
        }
        mMapView.executeJS("updateMarker(" + toJson() + ");");
        mMapView.updateSelectedMarker(this);
    }

    @Override
    public void updateSelectedStatus(boolean isSelected) {
        if (mParamsModel != null && mIsShowing) {
            mParamsModel.isSelected = isSelected;
            update(mParamsModel);
        }
    }

    @Override
    public void showBubble() {
        super.showBubble();
        if (mIsBubbleShowing) {
            sendShowBubble();
        }
    }

    @Override
    public void showBubble(boolean hideOthers) {
        super.showBubble(hideOthers);
        if (mIsBubbleShowing) {
            if (hideOthers && mMapView != null) {
                mMapView.hideAllBubbles();
                mIsBubbleShowing = true;
            }
            sendShowBubble();
        }
    }

    @Override
    public void showBubbleV2(boolean hideOthers) {
        showBubble(hideOthers);
    }

    private void sendShowBubble() {
        CMapMarker bubble = getBubble();
        if (mMapView == null || !(bubble instanceof CGoogleMarker) || !mIsShowing) {
            return;
        }
        JSONObject json = ((CGoogleMarker) bubble).toJsonObject();
        json.put("ownerId", getMarkerKey());
        mMapView.executeJS("showBubble(" + json.toJSONString() + ");");
    }

    @Override
    public void hideBubble() {
        super.hideBubble();
        if (mMapView != null && getBubble() != null) {
            mMapView.executeJS("hideBubble('" + getBubble().getMarkerKey() + "');");
        }
    }

    @Override
    public void hideBubbleV2() {
        hideBubble();
    }

    @Override
    public void setToTop() {
        if (mMapView != null && mIsShowing) {
            mMapView.executeJS("setMarkerToTop('" + getMarkerKey() + "');");
        }
    }

    /** Takes the marker off the map and out of the view's marker set. */
    @Override
    public void remove() {
        if (mMapView == null || !mIsShowing) {
            return;
        }
        if (mIsBubbleShowing && getBubble() != null) {
            mMapView.executeJS("hideBubble('" + getBubble().getMarkerKey() + "');");
        }
        mMapView.executeJS("removeMarker('" + getMarkerKey() + "');");
        mIsShowing = false;
        mIsBubbleShowing = false;
        calloutShowing = false;
        mMapView.removeMarkerFromSet(this);
        mMapView.clearSelectedIconMarker(this);
    }

    /** After this the marker can no longer be added or updated. */
    public void destory() {
        remove();
        mParamsModel = null;
        mMapView = null;
    }

    /** The marker's position in the page's coordinates (GCJ02 in the mainland, WGS84 elsewhere); null without a coordinate. */
    public CtripMapLatLng getPosition() {
        if (mParamsModel == null || mParamsModel.mCoordinate == null) {
            return null;
        }
        CtripMapLatLng source = mParamsModel.mCoordinate;
        CtripMapLatLng position = new CtripMapLatLng(source.getCoordinateType(), source.getLatitude(), source.getLongitude());
        position.convertWGS84LatLng();
        return position;
    }

    String toJson() {
        return toJsonObject().toJSONString();
    }

    private JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        json.put("markerId", getMarkerKey());
        CtripMapLatLng position = getPosition();
        if (position != null) {
            json.put("lat", position.getLatitude());
            json.put("lng", position.getLongitude());
        }
        if (mParamsModel != null) {
            json.put("type", mParamsModel.mType == null ? null : mParamsModel.mType.name());
            json.put("iconType", mParamsModel.mIconType == null ? null : mParamsModel.mIconType.name());
            json.put("title", mParamsModel.mTitle);
            json.put("subTitle", mParamsModel.mSubTitle);
            json.put("selected", mParamsModel.isSelected);
            json.put("isBubble", isBubble);
            json.put("forceBottom", mParamsModel.forceBottom);
            if (mParamsModel.angle >= 0) {
                json.put("angle", mParamsModel.angle);
            }
            String icon = iconBase64();
            if (icon != null) {
                json.put("icon", icon);
            }
        }
        return json;
    }

    private String iconBase64() {
        try {
            BitmapDescriptor descriptor = createBitmapView();
            Bitmap bitmap = descriptor == null ? null : descriptor.getBitmap();
            if (bitmap == null) {
                return null;
            }
            markerWidth = bitmap.getWidth();
            markerHeight = bitmap.getHeight();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(TAG, "marker icon failed: " + e.getMessage());
            return null;
        }
    }

    public static class MarkerBuilder {
        private CGoogleMapView mBindedView;
        private CMapMarkerCallback<CGoogleMarker> mCallback;
        private CtripMapMarkerModel mParamsModel;
        private Bundle mExtraInfo;

        public MarkerBuilder setBindedMapView(CGoogleMapView view) {
            this.mBindedView = view;
            return this;
        }

        public MarkerBuilder setMarkerCallback(CMapMarkerCallback<CGoogleMarker> callback) {
            this.mCallback = callback;
            return this;
        }

        public MarkerBuilder setMapMarkerModel(CtripMapMarkerModel params) {
            this.mParamsModel = params;
            return this;
        }

        public MarkerBuilder setExtraInfo(Bundle extra) {
            this.mExtraInfo = extra;
            return this;
        }

        public CGoogleMarker build() {
            return new CGoogleMarker(mBindedView, mParamsModel, mCallback, mExtraInfo);
        }
    }
}
