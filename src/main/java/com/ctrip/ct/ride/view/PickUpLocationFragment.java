/*
 * Hosts a map screen where the user picks a pick-up or drop-off point: the map center is the
 * chosen point, and each time it moves the fragment reverse-geocodes it for an address and asks a
 * city-info service which city it lies in, spinning a loading icon until both replies are in. The
 * start coordinates, city and callback name come from the PickupLocationBean in the arguments;
 * without a valid position a fixed fallback center is used, and the device location is requested
 * once the map has loaded. City and address pickers are opened from here, and changeCity,
 * applySelectedAddress and showBottomPanels are package-visible entry points back into this
 * fragment. Confirming the map point or applying a searched address serializes the result to JSON
 * and passes it to a named JavaScript function in the current web view. Every method body, lambdas
 * included, first asks ASMUtils for a handler by index and, when one is returned, hands the call
 * to it and skips the rest of its body.
 */
package com.ctrip.ct.ride.view;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.map.common.CorpMapPresenter;
import com.ctrip.ct.map.common.CorpMapUtils;
import com.ctrip.ct.map.model.ReverseGeoCodeResult;
import com.ctrip.ct.model.dto.CarServiceAddress;
import com.ctrip.ct.model.dto.CarServiceCity;
import com.ctrip.ct.model.dto.PickupLocationBean;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.permission.OpenGpsEvent;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.util.AppUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.location.CTLocationManager;
import ctrip.android.map.CMapLocation;
import ctrip.android.map.CMapProps;
import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.CtripUnitedMapView;
import ctrip.android.map.OnMapLoadedCallback;
import ctrip.android.map.OnMapStatusChangeListener;
import ctrip.geo.convert.GeoType;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickUpLocationFragment extends BaseFragment implements View.OnClickListener, OnGetDistricSearchResultListener {
    private static final String TAG = PickUpLocationFragment.class.getSimpleName();
    private View rootView;
    private CtripUnitedMapView mapView;
    /**
     * Current map center. It starts from the arguments or the fallback, then follows every
     * distinct center change and any location a reverse-geocode result reports; it is sent in the
     * confirm callback and passed to the address picker.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private TextView addressTv;
    private TextView addressNameTv;
    private View locateView;
    private CMapLocation cMapLocation;
    private View chooseCityView;
    private TextView selectedCityTv;
    private Button confirmBtn;
    /**
     * City shown in the city label. It is set from the arguments, from the city-info reply, from
     * changeCity, or to the default pair when permission is refused and there is no usable start
     * position.
     */
    private String cityID;
    private String cityName;
    private View bottomView;
    private IOSConfirm mConfirm;
    /**
     * True when the arguments gave no usable position; it decides whether the map is recentred on
     * the device location or only shows the location marker.
     */
    private boolean needInitMapByLocate = true;
    /**
     * Stays a fresh empty bean when no arguments are passed, so getType, getSite and
     * getCallbackFunction are still callable.
     */
    private PickupLocationBean mPickupLocationData = new PickupLocationBean();
    /**
     * Reused for each callback; put overwrites the same keys each time the confirm or address path
     * runs.
     */
    private Map<String, Object> mCallBackData = new HashMap<>();
    /**
     * City pair handed to SelectLocationFragment; each path that changes cityID or cityName also
     * updates it.
     */
    private CarServiceCity transmitData = new CarServiceCity();
    /**
     * Last non-empty formatted address from reverse geocoding; null until the first successful
     * result.
     */
    private String pickupAddress;
    private ImageView loadingIv;
    /**
     * Map type from the arguments, forced to 1 for the fallback center; initMapView only uses it
     * to pick the geo type.
     */
    private int sourceType;
    /**
     * Each flag is false while its request is outstanding; hideLoginProgressAnimation only hides
     * the spinner once both are true again.
     */
    boolean isGetGPSInfoReqFinished = true;
    private boolean isGeoReqFinished = true;
    /**
     * Only one spinner animator exists at a time: showLoginProgressAnimation cancels the previous
     * one before making a new one.
     */
    private ValueAnimator valueAnimator;
    private CorpMapPresenter mapPresenter = new CorpMapPresenter();


    /**
     * Arguments are read here so the start position and needInitMapByLocate are settled before
     * onViewCreated builds the map from them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 2) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 2).accessFunc(2, new Object[]{savedInstanceState}, this); return;}

        super.onCreate(savedInstanceState);
        // Obtains the location manager singleton with this fragment's context; the returned
        // instance is not kept.
        CTLocationManager.getInstance(this.getContext());
        initData();
    }

    private void initData() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 3) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 3).accessFunc(3, new Object[0], this); return;}
        Bundle bundle = getArguments();
        // Both the bundle and the parcelable must be present; otherwise the coordinates stay 0.0,
        // 0.0 and isLocationValidate alone decides whether the fallback is used.
        if (null != bundle && null != bundle.getParcelable("KEY_EXTRA_DATA")) {
            mPickupLocationData = bundle.getParcelable("KEY_EXTRA_DATA");
            assert mPickupLocationData != null;
            cityID = mPickupLocationData.getCityID();
            cityName = mPickupLocationData.getCityName();
            longitude = CorpMapUtils.getDoubleTube(mPickupLocationData.getLongitude());
            latitude = CorpMapUtils.getDoubleTube(mPickupLocationData.getLatitude());
            sourceType = mPickupLocationData.getMapType();
            transmitData.setCityID(mPickupLocationData.getCityID());
            transmitData.setName(mPickupLocationData.getCityName());
        }
        // Any position that isLocationValidate rejects switches to the fallback center below and
        // to locating the device later.
        needInitMapByLocate = !CorpMapUtils.isLocationValidate(latitude, longitude);
        if (needInitMapByLocate) {
            // Fallback center with source type 1; the zoom and city for this case are settled
            // later by setMapCenterWithCurrentLocation or setDefaultData.
            longitude = 116.403963;
            latitude = 39.915119;
            sourceType = 1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 4) != null) {return (View)ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 4).accessFunc(4, new Object[]{inflater,container,savedInstanceState}, this);}
        // Inflated without attaching; rootView is kept because every init method finds its views
        // through it.
        rootView = inflater.inflate(R.layout.fragment_pick_up_location, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 5) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 5).accessFunc(5, new Object[]{view,savedInstanceState}, this); return;}
        super.onViewCreated(view, savedInstanceState);

        // The map listeners installed by initMapView use views found by initBottomView and
        // initChooseCityView, so all five steps run together before the view is used.
        initTitleBar();
        initChooseCityView();
        initMapView();
        initBottomView();
        initLocateView();
    }

    /**
     * Type 0 gets the boarding-location title, any other type the drop-off title; the cancel area
     * goes through onBackPressed.
     */
    private void initTitleBar() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 6) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 6).accessFunc(6, new Object[0], this); return;}
        TextView tvTitle;
        View titleBar = rootView.findViewById(R.id.title_bar);
        tvTitle = titleBar.findViewById(R.id.tv_title_bar_title);
        titleBar.setClickable(true);
        if (mPickupLocationData.getType() == 0) {
            tvTitle.setText(getResources().getString(R.string.easyride_get_on_location));
        } else {
            tvTitle.setText(getResources().getString(R.string.easyride_get_off_location));
        }
        titleBar.findViewById(R.id.layout_cancel).setOnClickListener(this);
    }

    private void initChooseCityView() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 7) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 7).accessFunc(7, new Object[0], this); return;}
        chooseCityView = rootView.findViewById(R.id.choose_city_view);
        selectedCityTv = chooseCityView.findViewById(R.id.tv_selected_city);
        // Starts with the city from the arguments, which may be null when none were passed.
        selectedCityTv.setText(cityName);
        // One button opens the address search child, the other opens the city list; both are
        // handled in onClick.
        chooseCityView.findViewById(R.id.btn_selected_address).setOnClickListener(this);
        chooseCityView.findViewById(R.id.chooseCityBtn).setOnClickListener(this);
    }

    /**
     * The loading icon and the confirm button share the bottom panel and are swapped by the
     * spinner methods.
     */
    private void initBottomView() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 8) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 8).accessFunc(8, new Object[0], this); return;}
        bottomView = rootView.findViewById(R.id.bottom_view);
        loadingIv = bottomView.findViewById(R.id.iv_loading);
        addressNameTv = bottomView.findViewById(R.id.tv_address_name);
        addressTv = bottomView.findViewById(R.id.tv_address);
        confirmBtn = bottomView.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this);
    }

    private void initLocateView() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 9) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 9).accessFunc(9, new Object[0], this); return;}
        locateView = rootView.findViewById(R.id.btn_locate_position);
        locateView.setOnClickListener(this);
    }

    private void initMapView() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 10) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 10).accessFunc(10, new Object[0], this); return;}
        FrameLayout mapContainer = rootView.findViewById(R.id.mapContainer);
        CMapProps mapProps = new CMapProps();
        // The geo type for the start coordinates is derived from sourceType and the coordinates
        // themselves.
        GeoType defaultGEO = CorpMapUtils.getGeoType(
                sourceType,
                latitude,
                longitude
        );
        mapProps.setMapLatLng(new CtripMapLatLng(defaultGEO, latitude, longitude));
        CorpLog.d(TAG + ": initMapView", "latitude: " + latitude + " " + "longitude: " + longitude);
        // Starts at zoom 18 inside the allowed range of 11 to 20; setDefaultData later drops to
        // 12.
        mapProps.setInitalZoomLevel(18);
        mapProps.setMaxZoomLevel(20);
        mapProps.setMinZoomLevel(11);
        mapProps.setBizType("BusinessTravel");
        mapView = new CtripUnitedMapView(mContext, null, mapProps);
        // The location helper can be null, so every locate path checks it first.
        cMapLocation = mapView.getMapLocation();
        if (cMapLocation != null) {
            cMapLocation.enableLocationDirection(true);
        }
        mapView.setNavBarVisibility(false);
        mapView.setToolBarVisibility(false);
        // Clearing the container first keeps a single map view in it if this runs again.
        mapContainer.removeAllViews();
        mapContainer.addView(mapView, -1, -1);
        mapView.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
            // Fires on every center report, but work only starts when the center differs from the
            // stored point; the stored point is updated first, so a repeated report of the same
            // center is ignored.
            @Override
            public void onMapCenterChange(CtripMapLatLng centerLatLng) {if (ASMUtils.getInterface("c53e3bc355ab5bafb612b5fbb2900c63", 2) != null) {ASMUtils.getInterface("c53e3bc355ab5bafb612b5fbb2900c63", 2).accessFunc(2, new Object[]{centerLatLng}, this); return;}
                if (centerLatLng != null && (latitude != centerLatLng.getLatitude() || longitude != centerLatLng.getLongitude())) {
                    latitude = centerLatLng.getLatitude();
                    longitude = centerLatLng.getLongitude();
                    // Starts both lookups for the new center; getCityFromGPS also shows the
                    // spinner, and the call below shows it again even when the city URL is empty
                    // and no city request is made.
                    reverseGeoCode(centerLatLng);
                    getCityFromGPS(latitude, longitude);
                    showLoginProgressAnimation();
                    sendLogTrace("131262", String.format("定位成功，当前定位地址[%s,%s]", longitude, latitude));
                }
            }

            // Zoom changes are ignored; only the center matters for the chosen point.
            @Override
            public void onZoomChange(double zoom) {if (ASMUtils.getInterface("c53e3bc355ab5bafb612b5fbb2900c63", 1) != null) {ASMUtils.getInterface("c53e3bc355ab5bafb612b5fbb2900c63", 1).accessFunc(1, new Object[]{zoom}, this); return;}
            }
        });
        mapView.setMapLoadedCallbackListener(new OnMapLoadedCallback() {
            // Permission and locating wait until the map has loaded, so the map exists before it
            // is recentred.
            @Override
            public void onMapLoaded() {if (ASMUtils.getInterface("9580bae701500cb809208f320888a2c1", 1) != null) {ASMUtils.getInterface("9580bae701500cb809208f320888a2c1", 1).accessFunc(1, new Object[0], this); return;}
                setMapLocationView();
            }

            @Override
            public void onMapLoadFailed() {if (ASMUtils.getInterface("9580bae701500cb809208f320888a2c1", 2) != null) {ASMUtils.getInterface("9580bae701500cb809208f320888a2c1", 2).accessFunc(2, new Object[0], this); return;}
            }
        });

    }

    private void setMapLocationView() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 11) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 11).accessFunc(11, new Object[0], this); return;}
        // The permission result picks one of three outcomes: locate and recenter, only show the
        // location marker, or fall back to the default city.
        PermissionUtil.requestLocationPermission(getActivity(), (isOK, permission) -> {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 38) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 38).accessFunc(38, new Object[]{new Byte(isOK ? (byte) 1 : (byte) 0), permission}, this); return;}
            if (isOK) {
                if (needInitMapByLocate) {
                    setMapCenterWithCurrentLocation();
                } else {
                    // A valid start position was passed, so it stays the center and only the
                    // device marker is shown.
                    mapView.showCurrentLocation();
                }
            } else {
                if (needInitMapByLocate) {
                    // Permission refused and no usable start position: the map stays on the
                    // fallback center with the default city.
                    setDefaultData();
                }
            }
        });
    }

    /**
     * Sets the default city label and id together with transmitData, then zooms out to 12 around
     * the fallback center.
     */
    private void setDefaultData() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 12) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 12).accessFunc(12, new Object[0], this); return;}
        cityName = "北京";
        selectedCityTv.setText(this.cityName);
        cityID = "1001";
        transmitData.setCityID(cityID);
        transmitData.setName(cityName);

        mapView.setZoomLevel(12);
    }

    /**
     * Zooms to 18 and asks the location helper for the device position; the center change it
     * causes comes back through onMapCenterChange. Nothing happens when the helper is null.
     */
    private void setMapCenterWithCurrentLocation() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 13) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 13).accessFunc(13, new Object[0], this); return;}
        if (cMapLocation != null) {
            mapView.setZoomLevel(18);
            cMapLocation.performMyLocation();
        }
    }

    private void showLoginProgressAnimation() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 14) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 14).accessFunc(14, new Object[0], this); return;}
        loadingIv.setVisibility(View.VISIBLE);
        confirmBtn.setVisibility(View.GONE);
        // Cancelling and dropping listeners stops an older animator from rotating the icon
        // alongside the new one.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
        }
        // The value runs from 0 to 7200 degrees over 20 seconds, 20 turns; the update rounds down
        // to steps of 7200/220 degrees, about 32.7 each, so the icon jumps 11 times per turn. For
        // example, a value of 100 gives 100/32.73 = 3.06, cut to 3, then 3 × 32.73 = 98.2 degrees.
        valueAnimator = ValueAnimator.ofFloat(0, 7200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 37) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 37).accessFunc(37, new Object[]{valueAnimator}, PickUpLocationFragment.this); return;}
                // 以 7200/220 度为一格分段旋转
                float value = (int) ((float) valueAnimator.getAnimatedValue() / (7200f / 220)) * (7200f / 220);
                loadingIv.setRotation(value);
            }
        });
        valueAnimator.setDuration(20 * 1000L);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * The spinner is only stopped once both requests have finished. For example, after a center
     * move the geocode reply may come first and return here early, and the city reply then hides
     * the spinner and shows the confirm button again.
     */
    final void hideLoginProgressAnimation() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 15) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 15).accessFunc(15, new Object[0], this); return;}
        // Null means the spinner was never started, so there is nothing to stop.
        if(valueAnimator==null){
            return;
        }
        if (!isGeoReqFinished || !isGetGPSInfoReqFinished) {
            return;
        }
        valueAnimator.cancel();
        valueAnimator.removeAllUpdateListeners();
        loadingIv.setVisibility(View.GONE);
        confirmBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 16) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 16).accessFunc(16, new Object[]{view}, this); return;}
        if (view.getId() == R.id.chooseCityBtn) {
            // The city list is added on the activity's fragment manager and receives the same bean
            // under both keys.
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_EXTRA_DATA", mPickupLocationData);
            bundle.putParcelable("KEY_EXTRA_TYPE", mPickupLocationData);
            ChooseCityFragment cityFragment = new ChooseCityFragment();
            cityFragment.setArguments(bundle);
            startToFragment(cityFragment, ChooseCityFragment.class.getSimpleName());
            sendLogTrace("131258", "跳转到城市列表");
        } else if (view.getId() == R.id.btn_selected_address) {
            // The address picker gets the city, the center as "lat,lng,mapType" (for example
            // "31.23,121.47," followed by the map view's type), type 0, the site and the date.
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_EXTRA_DATA", transmitData);
            bundle.putString("KEY_EXTRA_GPS", latitude + "," + longitude + "," + CorpMapUtils.getMapType(mapView));
            bundle.putInt("KEY_EXTRA_TYPE", 0);
            bundle.putInt("KEY_EXTRA_SITE", mPickupLocationData.getSite());
            bundle.putParcelable("KEY_EXTRA_DATE", mPickupLocationData.getDate());
            SelectLocationFragment selectLocationFragment = new SelectLocationFragment();
            selectLocationFragment.setArguments(bundle);
            // Added as a child into rl_fragment_container, which onBackPressed and changeCity
            // later look up; commitAllowingStateLoss lets the commit run even after state has been
            // saved.
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.frame_anim_from_bottom, R.animator.frame_anime_stay)
                    .add(R.id.rl_fragment_container, selectLocationFragment, SelectLocationFragment.class.getSimpleName())
                    .show(selectLocationFragment)
                    .commitAllowingStateLoss();

            // The map panels stay hidden while the picker is open; showBottomPanels makes them
            // visible again.
            locateView.setVisibility(View.GONE);
            chooseCityView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            sendLogTrace("131259");
        } else if (view.getId() == R.id.layout_cancel) {
            onBackPressed();
        } else if (view.getId() == R.id.btn_confirm) {
            // The callback carries the current city, the last geocoded address, the center, the
            // map view's type and the bean's type.
            mCallBackData.put("cityID", cityID);
            mCallBackData.put("cityName", cityName);
            mCallBackData.put("pickupAddress", pickupAddress);
            mCallBackData.put("longitude", longitude);
            mCallBackData.put("latitude", latitude);
            mCallBackData.put("mapType", CorpMapUtils.getMapType(mapView));
            mCallBackData.put("type", mPickupLocationData.getType());
            String callBackData = JsonUtils.toJson(mCallBackData);
            // Produces a call such as fn({...}); it is skipped when there is no callback name or
            // no current web view, and the screen still closes.
            if (!TextUtils.isEmpty(mPickupLocationData.getCallbackFunction()) && CorpEngine.getInstance().currentWebView() != null) {
                CorpEngine.getInstance().currentWebView().executeJS(mPickupLocationData.getCallbackFunction() + "(" + callBackData + ")", null);
            }
            sendLogTrace("131260", mCallBackData);
            // With no child open this finishes the activity; otherwise the child handles the back
            // step.
            onBackPressed();
        } else if (view.getId() == R.id.btn_locate_position) {
            manualLocate();
            sendLogTrace("131257", "开始定位");
        }
    }

    private void manualLocate() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 17) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 17).accessFunc(17, new Object[0], this); return;}
        // When permission is refused, the fragment listens for OpenGpsEvent and shows a toast;
        // reLocate then handles the event.
        PermissionUtil.requestLocationPermission(getActivity(), (isOK, permission) -> {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 36) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 36).accessFunc(36, new Object[]{new Byte(isOK ? (byte) 1 : (byte) 0), permission}, this); return;}
            if (isOK) {
                setMapCenterWithCurrentLocation();
            } else {
                // The registration check avoids registering twice when the button is pressed again
                // while permission is still refused.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                CommonUtil.showToast(getString(R.string.failed_to_locate));
                sendLogTrace("131261", "无法定位，未开启定位");
            }
        });
    }

    /**
     * Adds the fragment into the same container as this fragment's own view on the activity's
     * manager, and does nothing if the view is detached or the activity is finishing.
     */
    private void startToFragment(Fragment fragment, String className) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 18) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 18).accessFunc(18, new Object[]{fragment,className}, this); return;}
        if (getView() != null && getView().getParent() != null && getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.animator.frame_anim_from_bottom, R.animator.frame_anime_stay, R.anim.common_push_down_in, R.anim.common_push_down_out);
            // The parent of this fragment's view must have an id; the new fragment is placed in
            // that container above this one.
            fragmentTransaction.add(((ViewGroup) getView().getParent()).getId(), fragment, className);
            fragmentTransaction.show(fragment);
            // Kept out of the back stack, so the back key does not pop it through the manager.
            fragmentTransaction.disallowAddToBackStack();
            fragmentTransaction.commit();
        }
    }

    /**
     * The map view follows the fragment lifecycle through onResume, onPause and onDestroy
     * forwarded from here.
     */
    @Override
    public void onResume() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 19) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 19).accessFunc(19, new Object[0], this); return;}
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 20) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 20).accessFunc(20, new Object[0], this); return;}
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 21) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 21).accessFunc(21, new Object[0], this); return;}
        if (mapView != null) {
            mapView.onDestroy();
        }
        // An open dialog is dismissed so it does not outlive the view it belongs to.
        if (mConfirm != null && mConfirm.isShowing()) {
            mConfirm.dismiss();
        }
        // Drops a registration left by manualLocate when no OpenGpsEvent arrived.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        sendLogTrace("131266");
    }

    private void getCityFromGPS(double latitude, double longitude) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 22) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 22).accessFunc(22, new Object[]{latitude,longitude}, this); return;}
        // With no URL configured no request is made and isGetGPSInfoReqFinished is left as it is.
        if (TextUtils.isEmpty(CorpConfig.GET_CITY_INFO_URL)) {
            return;
        }
        // Cancels any pending request filed under the same URL tag before sending one for the new
        // center.
        CTHTTPClient.getInstance().cancelRequest(CorpConfig.GET_CITY_INFO_URL);

        // The request body has GPS as ["lat","lng","1"] with string values, for example
        // ["39.9","116.4","1"], plus GE, pu and Site.
        JSONArray location = new JSONArray();
        location.put(String.valueOf(latitude));
        location.put(String.valueOf(longitude));
        location.put("1");

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("GPS", location);
            jsonObject.put("GE", CorpConfig.GE);
            jsonObject.put("pu", CorpConfig.PU);
            jsonObject.put("Site", mPickupLocationData.getSite());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoginProgressAnimation();
        // Cleared before the request so the spinner stays up until onResponse or onError sets the
        // flag again.
        isGetGPSInfoReqFinished = false;

        // The handler uses the calling thread's looper; the request is sent at once when the
        // network check passes, otherwise after 3000 ms.
        Handler handler = new Handler();
        handler.postDelayed(() -> {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 35) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 35).accessFunc(35, new Object[]{jsonObject}, this); return;}
            final CorpHTTPRequest httpRequest = CorpHTTPRequest.buildHTTPRequestForJson(CorpConfig.GET_CITY_INFO_URL, jsonObject);
            CorpHTTPRequest.setRequestTag(httpRequest, CorpConfig.GET_CITY_INFO_URL);

            CTHTTPClient.getInstance().sendRequest(httpRequest, new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {if (ASMUtils.getInterface("0a6076474dc590c16cc66be52e5df8f2", 1) != null) {ASMUtils.getInterface("0a6076474dc590c16cc66be52e5df8f2", 1).accessFunc(1, new Object[]{response}, this); return;}
                    // The flag is set before the finishing check, so it is true again even when
                    // the reply is otherwise ignored.
                    isGetGPSInfoReqFinished = true;
                    if (isFinishing()) {
                        return;
                    }
                    hideLoginProgressAnimation();
                    // Only a 200 status with a body is parsed; any other reply opens the retry
                    // dialog.
                    if (response != null && response.statusCode == 200 && response.responseBean != null) {
                        String responseStr = response.responseBean.toString();
                        CorpLog.e("getCityFromGPS", responseStr);
                        processCityData(responseStr);
                    } else {
                        showConfirm(getResources().getString(R.string.info_net_request_error));
                    }
                }

                @Override
                public void onError(CTHTTPError error) {if (ASMUtils.getInterface("0a6076474dc590c16cc66be52e5df8f2", 2) != null) {ASMUtils.getInterface("0a6076474dc590c16cc66be52e5df8f2", 2).accessFunc(2, new Object[]{error}, this); return;}
                    isGetGPSInfoReqFinished = true;
                    if (isFinishing()) {
                        return;
                    }
                    hideLoginProgressAnimation();
                    showConfirm(getResources().getString(R.string.info_net_request_error));
                }
            });
        }, AppUtils.checkNetworkState() ? 0 : 3000);
    }

    /**
     * A false or missing Result shows the server's ErrorMessage; otherwise the city comes from
     * Response.City, and a reply without City clears the city to empty strings.
     */
    final void processCityData(String json) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 23) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 23).accessFunc(23, new Object[]{json}, this); return;}
        try {
            final JSONObject jo = new JSONObject(json);
            boolean result = jo.optBoolean("Result");
            if (!result) {
                String errorMsg = jo.optString("ErrorMessage");
                // The dialog is only shown while the fragment is still added and not detached.
                if (isAdded() && !isDetached()) {
                    showConfirm(errorMsg);
                }
                return;
            }
            // A missing Response throws and is caught below, leaving the city unchanged.
            JSONObject response = jo.getJSONObject("Response");
            if (response.has("City")) {
                JSONObject city = response.getJSONObject("City");
                String cityID = city.optString("id");
                String cityName = city.optString("name");
                this.cityID = cityID;
                transmitData.setCityID(this.cityID);
                this.cityName = cityName;
                transmitData.setName(this.cityName);
                // The label is only rewritten when its text differs from the new name.
                if (!this.cityName.contentEquals(selectedCityTv.getText())) {
                    selectedCityTv.setText(cityName);

                }
            } else {
                // No City in the reply clears the city, so the label and transmitData become empty
                // strings.
                cityID = "";
                cityName = "";
                transmitData.setCityID(this.cityID);
                transmitData.setName(this.cityName);
                if (!this.cityName.contentEquals(selectedCityTv.getText())) {
                    selectedCityTv.setText(cityName);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty name that differs from the current one starts a district search to recenter the
     * map, updates the label and tells any open address picker; the id and name are then stored in
     * every case.
     */
    void changeCity(String cityID, String cityName) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 24) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 24).accessFunc(24, new Object[]{cityID,cityName}, this); return;}
        // Compares against the old name, before the fields are overwritten below; swapping the
        // order would make this check always fail.
        if (!TextUtils.isEmpty(cityName) && !cityName.equals(this.cityName)) {
            // The search result arrives asynchronously in onGetDistrictResult.
            DistrictSearch districtSearch = DistrictSearch.newInstance();
            districtSearch.setOnDistrictSearchListener(this);
            DistrictSearchOption districtSearchOption = new DistrictSearchOption()
                    .cityName(cityName);
            districtSearch.searchDistrict(districtSearchOption);
            selectedCityTv.setText(cityName);
            BaseFragment frg = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.rl_fragment_container);
            if (frg != null) {
                ((SelectLocationFragment) frg).changeCity(cityName, cityID);
            }
        }
        // Stored even when the name is empty or unchanged, so an empty name still clears the city.
        this.cityID = cityID;
        this.cityName = cityName;
        transmitData.setCityID(cityID);
        transmitData.setName(cityName);

        sendLogTrace("131263", String.format("城市切换为[%s,%s]", cityID, cityName));
    }

    /**
     * The address GPS array is read as latitude at 0, longitude at 1 and map type at 2; travel and
     * orderNumber are added to the callback.
     */
    void applySelectedAddress(CarServiceAddress addressItem) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 25) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 25).accessFunc(25, new Object[]{addressItem}, this); return;}
        mCallBackData.put("cityID", addressItem.getCity());
        mCallBackData.put("cityName", addressItem.getCityName());
        mCallBackData.put("pickupAddress", addressItem.getAddress());
        mCallBackData.put("longitude", addressItem.getGPS()[1]);
        mCallBackData.put("latitude", addressItem.getGPS()[0]);
        mCallBackData.put("mapType", addressItem.getGPS()[2]);
        mCallBackData.put("type", mPickupLocationData.getType());
        mCallBackData.put("travel", addressItem.getTravel());
        mCallBackData.put("orderNumber", addressItem.getOrderNumber());
        String callBackData = JsonUtils.toJson(mCallBackData);
        if (!TextUtils.isEmpty(mPickupLocationData.getCallbackFunction()) && CorpEngine.getInstance().currentWebView() != null) {
            CorpEngine.getInstance().currentWebView().executeJS(mPickupLocationData.getCallbackFunction() + "(" + callBackData + ")", null);
        }
        sendLogTrace("131265", mCallBackData);
        // The activity is finished directly, not through onBackPressed, so an open child is closed
        // with it.
        CorpActivityNavigator.getInstance().finishActivity(getActivity());
    }

    /**
     * Always reports the back press as handled: an open child takes it, otherwise the activity is
     * finished.
     */
    @Override
    public boolean onBackPressed() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 26) != null) {return (boolean)ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 26).accessFunc(26, new Object[0], this);}
        BaseFragment frg = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.rl_fragment_container);
        if (frg != null) {
            frg.onBackPressed();
        } else {
            CorpActivityNavigator.getInstance().finishActivity(getActivity());
        }
        return true;
    }

    /**
     * Only an error-free result is used; other results leave the map as it is.
     */
    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 27) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 27).accessFunc(27, new Object[]{districtResult}, this); return;}
        if (districtResult != null && districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (districtResult.getCenterPt() != null) {
                // Moving the center to the city's center point goes through onMapCenterChange,
                // which refreshes the address and the city.
                mapView.setMapCenter(new CtripMapLatLng(GeoType.BD09,districtResult.getCenterPt().latitude,districtResult.getCenterPt().longitude));
            } else {
                // Without a center point, the current stored point is geocoded again, treated as
                // BD09.
                reverseGeoCode(new CtripMapLatLng(GeoType.BD09,latitude,longitude));
            }
        }
    }

    /**
     * Shows again the three panels hidden when the address picker was opened.
     */
    void showBottomPanels() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 28) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 28).accessFunc(28, new Object[0], this); return;}
        locateView.setVisibility(View.VISIBLE);
        chooseCityView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty messages and finishing screens show nothing, and an open dialog is not stacked with a
     * second one.
     */
    final void showConfirm(final String message) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 29) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 29).accessFunc(29, new Object[]{message}, this); return;}
        if (TextUtils.isEmpty(message) || isFinishing()) {
            return;
        }
        if (mConfirm != null && mConfirm.isShowing()) {
            return;
        }
        // Confirming retries the city lookup for the current center, then closes the dialog.
        mConfirm = showIOSConfirmDialog(message, (dialog, which) -> {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 34) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 34).accessFunc(34, new Object[]{dialog, which}, this); return;}
            getCityFromGPS(latitude, longitude);
            dialog.dismiss();
        });
    }

    private void reverseGeoCode(final CtripMapLatLng centerLatLng) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 30) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 30).accessFunc(30, new Object[]{centerLatLng}, this); return;}
        // Cleared here so hideLoginProgressAnimation keeps the spinner until the geocode reply
        // arrives.
        isGeoReqFinished = false;
        mapPresenter.reverseGeoCode(centerLatLng, (isSuccess, latLng, object) -> {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 33) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 33).accessFunc(33, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), latLng, object}, this); return;}
            // When finishing, the reply is dropped before the flag is set.
            if (isFinishing()) {
                return;
            }
            isGeoReqFinished = true;
            hideLoginProgressAnimation();
            if (isSuccess) {
                // A failed lookup only clears the spinner; the address text stays as before.
                onGetReverseGeoCodeResult((ReverseGeoCodeResult) object);
            }
        });
    }

    /**
     * The formatted address fills the address line and pickupAddress, the first named POI region
     * is preferred over the semantic description for the name line, and a location in the result
     * replaces the stored center.
     */
    private void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 31) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 31).accessFunc(31, new Object[]{result}, this); return;}
        if (result == null) {
            return;
        }
        String address = result.getFormatted_address();
        String addressName = result.getSematic_description();
        if (!CommonUtil.isListEmpty(result.getPoiRegions()) && result.getPoiRegions().get(0) != null && !TextUtils.isEmpty(result.getPoiRegions().get(0).getName())) {
            addressName = result.getPoiRegions().get(0).getName();
        }
        // An empty address leaves the previous text and pickupAddress as they were.
        if (!TextUtils.isEmpty(address)) {
            addressTv.setText(address);
            this.pickupAddress = address;
        }
        if (!TextUtils.isEmpty(addressName)) {
            addressNameTv.setText(addressName);
        }
        // Each coordinate is replaced only when the result provides it, so one can update without
        // the other.
        if (result.getLocation() != null) {
            if (result.getLocation().getLat() != null) {
                latitude = result.getLocation().getLat();
            }
            if (result.getLocation().getLng() != null) {
                longitude = result.getLocation().getLng();
            }
        }

        // The trace carries the center and address after any replacement above.
        Map<String, Object> extendMap = new HashMap<>();
        extendMap.put("longitude", longitude);
        extendMap.put("latitude", latitude);
        extendMap.put("pickupAddress", pickupAddress);
        sendLogTrace("131267", extendMap);
    }

    /**
     * Handles one OpenGpsEvent: it unregisters at once, then recentres only if GPS is now enabled.
     */
    @Subscribe
    public void reLocate(OpenGpsEvent event) {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 32) != null) {ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 32).accessFunc(32, new Object[]{event}, this); return;}
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (PermissionUtil.isGPSEnabled(CorpConfig.appContext)) {
            setMapCenterWithCurrentLocation();
        }
    }

    /**
     * Returns this page's fixed code for the base fragment.
     */
    @NonNull
    @Override
    protected String generatePageCode() {if (ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 1) != null) {return (String)ASMUtils.getInterface("82fbdc0316e110fbdae1f4c1b45f65e1", 1).accessFunc(1, new Object[0], this);}
        return "10650038103";
    }

}
