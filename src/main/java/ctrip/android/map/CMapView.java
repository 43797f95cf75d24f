package ctrip.android.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMarker;

/**
 * The map page view of BaseMapActivity: a united map (Baidu or Google, picked by the initial
 * center) with the page's close and navigation buttons, reporting load, center and zoom changes.
 * Also holds the close/navigation listener types the other map views share.
 */
public class CMapView extends FrameLayout {

    /** Action item that shows the close button. */
    public static final String ACTION_CLOSE = "close";

    private CtripUnitedMapView mUnitedMapView;
    private OnMapCenterChange mOnMapCenterChange;
    private OnMapZoomChange mOnMapZoomChange;
    private OnCloseMapClickListener mCloseMapClickListener;
    private OnNavigationClickListener mNavigationClickListener;

    public CMapView(Context context) {
        super(context);
    }

    /**
     * Builds the engine view for the props (its center picks Baidu or Google) and reports
     * through callback once the map has loaded or failed to. The engine views keep no state, so
     * savedInstanceState is not read.
     */
    public void initMap(CMapProps props, Bundle savedInstanceState, final OnMapLoadedCallBack callback) {
        mUnitedMapView = new CtripUnitedMapView(getContext(), null, props);
        removeAllViews();
        addView(mUnitedMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View close = mUnitedMapView.findViewById(R.id.map_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseMapClickListener != null) {
                    mCloseMapClickListener.onCloseMap();
                }
            }
        });
        TextView navigation = mUnitedMapView.findViewById(R.id.map_navigation_bar);
        String navigationText = CTMapConfig.getMultiLanguageDesByKey("navigation");
        navigation.setText(navigationText != null ? navigationText : "navigation");
        navigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNavigationClickListener != null) {
                    mNavigationClickListener.onNavigate();
                }
            }
        });

        mUnitedMapView.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
            @Override
            public void onMapCenterChange(CtripMapLatLng center) {
                if (mOnMapCenterChange != null) {
                    mOnMapCenterChange.onMapCenterChange(center);
                }
            }

            @Override
            public void onZoomChange(double zoom) {
                if (mOnMapZoomChange != null) {
                    mOnMapZoomChange.onMapZoomChange(zoom);
                }
            }
        });
        if (callback != null) {
            mUnitedMapView.setMapLoadedCallbackListener(new OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    callback.onMapLoaded(true);
                }

                @Override
                public void onMapLoadFailed() {
                    callback.onMapLoaded(false);
                }
            });
        }
    }

    public CtripUnitedMapView getUnitedMapView() {
        return mUnitedMapView;
    }

    public CMapMarker addMarker(CtripMapMarkerModel model) {
        return mUnitedMapView.addMarker(model, null);
    }

    /** Adds the marker with bubbleModel as its bubble (shown with the marker's showBubble). */
    public CMapMarker addMarkerWithBubble(CtripMapMarkerModel model, CtripMapMarkerModel bubbleModel) {
        return mUnitedMapView.addMarkerWithBubble(model, bubbleModel, null, null);
    }

    /** Redraws a marker of this map from its model (and bubble). */
    public void updateMarker(CMapMarker marker) {
        if (marker instanceof CBaiduMarker) {
            ((CBaiduMarker) marker).update(marker.getParamsModel());
        } else if (marker instanceof CGoogleMarker) {
            ((CGoogleMarker) marker).update(marker.mParamsModel);
        }
    }

    /** Shows the page buttons named by the items; an unknown name shows nothing. */
    public void showActionItems(List<String> items) {
        if (items == null) {
            return;
        }
        for (String item : items) {
            if (ACTION_CLOSE.equals(item)) {
                mUnitedMapView.findViewById(R.id.map_close).setVisibility(VISIBLE);
            }
        }
    }

    public void showNavigation() {
        mUnitedMapView.findViewById(R.id.map_navigation_bar).setVisibility(VISIBLE);
    }

    public void setOnMapCenterChange(OnMapCenterChange change) {
        mOnMapCenterChange = change;
    }

    public void setOnMapZoomChange(OnMapZoomChange change) {
        mOnMapZoomChange = change;
    }

    public void setCloseMapClickListener(OnCloseMapClickListener listener) {
        mCloseMapClickListener = listener;
    }

    public void setNavigationClickListener(OnNavigationClickListener listener) {
        mNavigationClickListener = listener;
    }

    /** The map has loaded (true) or failed to load (false). */
    public interface OnMapLoadedCallBack {
        void onMapLoaded(boolean success);
    }

    public interface OnMapCenterChange {
        void onMapCenterChange(CtripMapLatLng latLng);
    }

    public interface OnMapZoomChange {
        void onMapZoomChange(double zoomLevel);
    }

    /** The map page's close button was tapped. */
    public interface OnCloseMapClickListener {
        void onCloseMap();
    }

    /** The map page's navigation button was tapped. */
    public interface OnNavigationClickListener {
        void onNavigate();
    }
}
