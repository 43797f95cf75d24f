/*
 * Shows a city picker for a car-service ride flow: it loads hot and all service cities from a
 * configured URL, fills a current-city row by locating the device and looking up its city, and
 * passes the picked city back to a location-selection fragment. onActivityCreated starts location,
 * then the city request, then view setup; both requests reply asynchronously, the list through
 * processResponse and updateListView, the current city through getCityFromGPS and processCityData.
 * mCurrentCity is shared by both paths: the location path writes its name or ID and calls
 * notifyDataChange, while updateListView hands it to the view. Most methods first ask ASMUtils for
 * a handler and, when one is returned, forward the call to it and skip their own body.
 */
package com.ctrip.ct.ride.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.dto.CarServiceCity;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.protocol.onLetterSelectedListener;
import com.ctrip.ct.ride.helper.OnCityItemClickListener;
import com.ctrip.ct.ui.widget.IndexableListView;
import com.ctrip.ibu.localization.Shark;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Listens for three things: the title-bar back button (onClick), index letters from mIndexListView
 * (letterSelected) and city taps from cityChooseView (onItemClick).
 */
public class ChooseCityFragment extends BaseFragment implements
        View.OnClickListener, onLetterSelectedListener, OnCityItemClickListener {

    public static final String KEY_EXTRA_DATA = "KEY_EXTRA_DATA";

    /**
     * Current-city row, created in onActivityCreated before location starts because the location
     * callbacks write into it; its search letter is the current-section label.
     */
    private CarServiceCity mCurrentCity;

    /**
     * Read from the KEY_EXTRA_SITE argument and sent as "Site" in the GPS lookup request; stays 0
     * when the fragment has no arguments.
     */
    private int site;
    /**
     * Created in startLocate; stopped by the location failure paths, by a successful City lookup
     * and in onDestroy.
     */
    private LocationClient mLocClient;

    /**
     * Both lists start empty in initData and are appended to only by processResponse.
     */
    private ArrayList<CarServiceCity> mAllCityList;
    private ArrayList<CarServiceCity> mHotCityList;

    /**
     * Read from KEY_EXTRA_TYPE; 0 sends the picked city to PickUpLocationFragment, any other value
     * to SelectLocationFragment.
     */
    private int mType;

    private View rootView;
    private CityChooseView cityChooseView;
    private IndexableListView mIndexListView;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // When ASMUtils returns a handler for this slot, the handler builds the view instead and
        // the inflation below is skipped.
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 1) != null) {
            return (View) ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Inflating through a clone wrapped in AppTheme makes the layout use that theme whatever
        // the host's theme is; rootView is kept because initView looks up every widget through it.
        LayoutInflater localinflater = inflater.cloneInContext(new ContextThemeWrapper(getContext(), R.style.AppTheme));
        rootView = localinflater.inflate(R.layout.fragment_choose_city, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 3) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        mCurrentCity = new CarServiceCity();
        mCurrentCity.setSearchLetter("当前");

        // Without arguments both site and mType keep their default of 0.
        if (getArguments() != null) {
            site = getArguments().getInt("KEY_EXTRA_SITE");
            mType = getArguments().getInt("KEY_EXTRA_TYPE");
        }

        // The two requests started here answer later, and their handlers call into cityChooseView,
        // which is set only by initView on the next lines.
        startLocate();
        initData();
        initView();
    }

    private void startLocate() {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 4) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 4).accessFunc(4, new Object[0], this);
            return;
        }
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                if (ASMUtils.getInterface("45c448f416b18fba075be8eddee086f7", 1) != null) {
                    ASMUtils.getInterface("45c448f416b18fba075be8eddee086f7", 1).accessFunc(1, new Object[]{location}, this);
                    return;
                }
                // A null location, like an invalid fix below, sets the failure text on the
                // current-city row, refreshes the view and stops the client.
                if (location == null) {
                    mCurrentCity.setName("定位失败，请手动选择城市！");
                    notifyDataChange();
                    mLocClient.stop();
                    return;
                }
                // Either coordinate equal to Double.MIN_VALUE, or exactly 0, is taken as no fix,
                // so getCityFromGPS is not called.
                if (location.getLatitude() == Double.MIN_VALUE
                        || location.getLongitude() == Double.MIN_VALUE
                        || location.getLatitude() == 0 || location.getLongitude() == 0) {
                    mCurrentCity.setName("定位失败，请手动选择城市！");
                    notifyDataChange();
                    mLocClient.stop();
                    return;
                }
                // Coordinates go to the lookup as decimal strings built by String.valueOf.
                getCityFromGPS(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            }
        });

        // GPS is enabled, coordinates are requested in the bd09ll system, which is what the lookup
        // request then carries, and the scan span is set to 0.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void notifyDataChange() {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 5) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // The refresh is posted through ThreadUtils.runOnUIThread so cityChooseView is only
        // touched on the UI thread, whatever thread the callback ran on.
        ThreadUtils.runOnUIThread(() -> {
            if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 19) != null) {
                ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 19).accessFunc(19, new Object[0], this);
                return;
            }
            cityChooseView.notifyDataChanged();
        });
    }

    private void initData() {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 6) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Fresh lists are created before the request so processResponse always has lists to append
        // to.
        mHotCityList = new ArrayList<>();
        mAllCityList = new ArrayList<>();
        getCityData();
    }

    private void getCityData() {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 7) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // With no URL configured no request is sent, the lists stay empty and updateListView is
        // never called.
        if (TextUtils.isEmpty(CorpConfig.GET_ALL_SERVICE_CITY_URL)) {
            return;
        }
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(CorpConfig.GET_ALL_SERVICE_CITY_URL, null).method(CTHTTPRequest.HTTPMethod.GET),
                new CTHTTPCallback<JSONObject>() {
                    @Override
                    public void onResponse(final CTHTTPResponse<JSONObject> response) {
                        if (ASMUtils.getInterface("0212466b6a7656e4954b8d7c1c49eef8", 1) != null) {
                            ASMUtils.getInterface("0212466b6a7656e4954b8d7c1c49eef8", 1).accessFunc(1, new Object[]{response}, this);
                            return;
                        }
                        // Only a 200 status with a body is parsed; any other reply shows the
                        // network error, and only while the fragment is attached.
                        if (response != null && response.statusCode == 200 && response.responseBean != null) {
                            // The fastjson body is turned back into text so processResponse can
                            // reparse it with org.json.
                            String result = response.responseBean.toString();
                            processResponse(result);
                            Log.e("getCityData", result);
                        } else {
                            // getResources is only reached when the fragment is added and not
                            // detached.
                            if (isAdded() && !isDetached()) {
                                showConfirm(getResources().getString(R.string.info_net_request_error));
                            }
                        }
                    }

                    @Override
                    public void onError(final CTHTTPError error) {
                        if (ASMUtils.getInterface("0212466b6a7656e4954b8d7c1c49eef8", 2) != null) {
                            ASMUtils.getInterface("0212466b6a7656e4954b8d7c1c49eef8", 2).accessFunc(2, new Object[]{error}, this);
                            return;
                        }
                        if (isAdded() && !isDetached()) {
                            showConfirm(getResources().getString(R.string.info_net_request_error));
                        }
                    }
                });
    }

    private void processResponse(final String response) {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 8) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 8).accessFunc(8, new Object[]{response}, this);
            return;
        }
        try {
            org.json.JSONObject obj = new org.json.JSONObject(response);
            // A false or missing Result shows the server's ErrorMessage and leaves the list
            // unfilled; showConfirm ignores an empty message.
            boolean result = obj.optBoolean("Result");
            if (!result) {
                String info = obj.optString("ErrorMessage");
                if (isAdded() && !isDetached()) {
                    showConfirm(info);
                }
            } else {
                // A missing Response, or a city lacking CityName or CityId, throws. The catch below
                // drops the rest of the parse, including updateListView, and shows the network error.
                org.json.JSONObject objResp = obj.getJSONObject("Response");
                // Each hot city gets the hot-section label as its search letter, which groups them
                // in one section.
                if (objResp.has("hotCityData")) {
                    JSONArray array = objResp.optJSONArray("hotCityData");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            org.json.JSONObject cityObj = array.getJSONObject(i);
                            if (cityObj == null) {
                                continue;
                            }
                            CarServiceCity city = new CarServiceCity();
                            city.setName(cityObj.getString("CityName"));
                            city.setCityID(cityObj.getString("CityId"));
                            city.setSearchLetter("热门");
                            mHotCityList.add(city);
                        }

                    }
                }
                if (objResp.has("allCityData")) {
                    // allCityData is an object whose keys become the section letters, each mapping
                    // to an array of cities; sections follow the keys' iteration order.
                    org.json.JSONObject langObjs = objResp.getJSONObject("allCityData");
                    Iterator<String> mIterator = langObjs.keys();
                    // groupId counts keys, not non-empty sections: it rises after every key, even
                    // one with an empty array, so keys A (two cities), B (empty) and C (one city)
                    // give group IDs 0, 0 and 2.
                    int groupId = 0;
                    while (mIterator.hasNext()) {
                        String key = mIterator.next() + "";
                        JSONArray array = langObjs.optJSONArray(key);
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                org.json.JSONObject cityObj = array.getJSONObject(i);
                                if (cityObj == null) {
                                    continue;
                                }
                                CarServiceCity city = new CarServiceCity();
                                city.setName(cityObj.getString("CityName"));
                                city.setCityID(cityObj.getString("CityId"));
                                city.setSearchLetter(key);
                                city.setGroupId(groupId);
                                // 所有的集合
                                mAllCityList.add(city);
                            }
                        }
                        groupId++;
                    }
                }
                // Reached only when Result is true and every field read above succeeded.
                updateListView();
            }
        } catch (JSONException e) {
            // Any JSON error, including a body that is not JSON, ends here with the generic
            // network error dialog.
            e.printStackTrace();
            if (isAdded() && !isDetached()) {
                showConfirm(getResources().getString(R.string.info_net_request_error));
            }
        }
    }

    private void initView() {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 9) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // 设置title
        View title = rootView.findViewById(com.ctrip.ct.http.R.id.title_bar);
        title.setClickable(true);
        TextView header = (TextView) rootView.findViewById(R.id.tv_title_bar_title);
        header.setText("选择城市");
        Button back = ((Button) rootView.findViewById(R.id.btn_title_bar_back));
        back.setOnClickListener(this);


        // Taps on cities in cityChooseView come back through onItemClick, and letters from the
        // index bar come back through letterSelected.
        cityChooseView = rootView.findViewById(R.id.view_choose_city);
        cityChooseView.setClickListener(this);

        mIndexListView = (IndexableListView) rootView.findViewById(R.id.lv_index);
        mIndexListView.setListener(this);
    }

    private void updateListView() {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 10) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // The current-city row is passed first, so it is set even when both city lists are empty.
        cityChooseView.setCurrentCityData(mCurrentCity);
        if (mHotCityList.size() > 0) {
            // The hot list is padded with blank cities up to a multiple of 3: 7 cities leave a
            // remainder of 1, so 2 blanks are added for 9; 6 cities need none; an empty list is
            // not padded.
            int left = mHotCityList.size() % 3;
            if (left != 0) {
                for (int j = 0; j < 3 - left; j++) {
                    // Padding entries have an empty name and ID but carry the hot label so they
                    // stay in the hot section.
                    CarServiceCity city = new CarServiceCity();
                    city.setName("");
                    city.setCityID("");
                    city.setSearchLetter("热门");

                    mHotCityList.add(city);
                }
            }
        }
        // The data is set before updateListLayout so the layout is rebuilt from the new lists.
        cityChooseView.setHotCityData(mHotCityList);
        cityChooseView.setAllCityData(mAllCityList);
        cityChooseView.updateListLayout();
    }

    private void getCityFromGPS(final String lat, final String lot) {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 11) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 11).accessFunc(11, new Object[]{lat, lot}, this);
            return;
        }
        if (TextUtils.isEmpty(CorpConfig.GET_CITY_INFO_URL)) {
            return;
        }
        // The GPS field is an array of latitude, longitude and the string "1", in that order.
        JSONArray jsLatLng = new JSONArray();
        jsLatLng.put(lat);
        jsLatLng.put(lot);
        jsLatLng.put("1");

        org.json.JSONObject jsRequest = new org.json.JSONObject();
        // A failed put is only logged; the request still goes out with whatever fields were added.
        try {
            jsRequest.put("GPS", jsLatLng);
            jsRequest.put("GE", CorpConfig.GE);
            jsRequest.put("pu", CorpConfig.PU);
            jsRequest.put("Site", site);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With a non-null body built by buildHTTPRequestForJson and no method set, the request
        // relies on that builder's default method, unlike the GET used for the city list.
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(CorpConfig.GET_CITY_INFO_URL, jsRequest),
                new CTHTTPCallback<JSONObject>() {
                    @Override
                    public void onResponse(final CTHTTPResponse<JSONObject> response) {
                        if (ASMUtils.getInterface("c0feae7010df3b0420aa0486bd167070", 1) != null) {
                            ASMUtils.getInterface("c0feae7010df3b0420aa0486bd167070", 1).accessFunc(1, new Object[]{response}, this);
                            return;
                        }

                        // Any non-200 status, null response or null body counts as a failed
                        // lookup, handled like a network error in onError.
                        if (response != null && response.statusCode == 200 && response.responseBean != null) {
                            // The body is serialised with toJSONString and reparsed with org.json
                            // in processCityData.
                            String result = response.responseBean.toJSONString();
                            CorpLog.e("getCityFromGPS", result);
                            processCityData(result);
                        } else {
                            mCurrentCity.setName("定位失败，请手动选择城市！");
                            notifyDataChange();
                            mLocClient.stop();
                        }

                    }

                    @Override
                    public void onError(final CTHTTPError error) {
                        if (ASMUtils.getInterface("c0feae7010df3b0420aa0486bd167070", 2) != null) {
                            ASMUtils.getInterface("c0feae7010df3b0420aa0486bd167070", 2).accessFunc(2, new Object[]{error}, this);
                            return;
                        }
                        mCurrentCity.setName("定位失败，请手动选择城市！");
                        notifyDataChange();
                        mLocClient.stop();
                    }
                });
    }

    private void processCityData(final String result) {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 12) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 12).accessFunc(12, new Object[]{result}, this);
            return;
        }
        try {
            org.json.JSONObject obj = new org.json.JSONObject(result);
            // A false or missing Result, an empty Response object and any JSON error all end the
            // same way: failure text, refresh, client stopped.
            boolean isSuccess = obj.optBoolean("Result");
            if (!isSuccess) {
                mCurrentCity.setName("定位失败，请手动选择城市！");
                notifyDataChange();
                mLocClient.stop();
                return;
            }
            // A missing Response throws and is handled by the catch below.
            org.json.JSONObject objResponse = obj.getJSONObject("Response");
            if (!objResponse.keys().hasNext()) {
                mCurrentCity.setName("定位失败，请手动选择城市！");
                notifyDataChange();
                mLocClient.stop();
                return;
            }
            // id and name are copied only when non-empty, so a City with an empty name keeps
            // whatever name the row had; without a City key neither the row nor the client is
            // touched.
            if (objResponse.has("City")) {
                org.json.JSONObject objCity = objResponse.getJSONObject("City");
                String id = objCity.optString("id");
                String name = objCity.optString("name");
                if (!TextUtils.isEmpty(id)) {
                    mCurrentCity.setCityID(id);
                }
                if (!TextUtils.isEmpty(name)) {
                    mCurrentCity.setName(name);
                }
                notifyDataChange();
                mLocClient.stop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mCurrentCity.setName("定位失败，请手动选择城市！");
            notifyDataChange();
            mLocClient.stop();
        }
    }

    @Override
    public void onClick(final View view) {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 13) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 13).accessFunc(13, new Object[]{view}, this);
            return;
        }
        // Only the title-bar back button is handled; any other view ID does nothing.
        int id = view.getId();
        if (id == R.id.btn_title_bar_back) {
            onBackPressed();
        }
    }

    private void setSelectedCity(final String city, final String cityName) {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 14) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 14).accessFunc(14, new Object[]{city, cityName}, this);
            return;
        }
        // Nothing is sent back when isFinishing reports true.
        if (isFinishing()) {
            return;
        }
        // Fragments are looked up by their class's simple name as the tag;
        // PickUpLocationFragment.changeCity takes the ID first and the name second, while
        // SelectLocationFragment.changeCity takes the name first and the ID second.
        if (mType == 0) {
            PickUpLocationFragment newFragment = (PickUpLocationFragment) getActivity()
                    .getSupportFragmentManager().findFragmentByTag(
                            PickUpLocationFragment.class.getSimpleName());
            newFragment.changeCity(city, cityName);
            // The nested SelectLocationFragment, found in the pick-up fragment's child manager, is
            // updated only when present.
            SelectLocationFragment targetFragment = (SelectLocationFragment) newFragment
                    .getChildFragmentManager().findFragmentByTag(
                            SelectLocationFragment.class.getSimpleName());
            if (targetFragment != null) {
                targetFragment.changeCity(cityName, city);
            }
        } else {
            SelectLocationFragment newFragment = (SelectLocationFragment) getActivity()
                    .getSupportFragmentManager().findFragmentByTag(
                            SelectLocationFragment.class.getSimpleName());
            newFragment.changeCity(cityName, city);
        }
    }

    @Override
    public void letterSelected(final String letter) {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 15) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 15).accessFunc(15, new Object[]{letter}, this);
            return;
        }
        // Scrolls the city list to the section whose search letter matches the tapped index
        // letter.
        cityChooseView.smoothMoveToSpecifiedPosition(letter);
    }

    @Override
    public void onItemClick(final CarServiceCity city) {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 16) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 16).accessFunc(16, new Object[]{city}, this);
            return;
        }
        CorpLog.e("onItemClick", "cityName: " + city.getName() + " cityID: " + city.getCityID());
        // The city is sent back first and the picker is closed afterwards, so the target fragment
        // has the new city when it is shown again.
        setSelectedCity(city.getCityID(), city.getName());
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 17) != null) {
            return (boolean) ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 17).accessFunc(17, new Object[0], this);
        }
        try {
            // Removes this fragment and shows the fragment in the container that holds this
            // fragment's view, with a stay animation in and a push-down animation out.
            FragmentTransaction transaction = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.animator.frame_anime_stay,
                    R.anim.common_push_down_out);
            transaction.remove(this);
            transaction.show(getFragmentManager().findFragmentById(((ViewGroup) getView().getParent()).getId()));
            transaction.commit();
            return true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showConfirm(final String tips) {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 18) != null) {
            ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 18).accessFunc(18, new Object[]{tips}, this);
            return;
        }
        // Empty messages and a detached fragment produce no dialog.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        if (isDetached()) {
            return;
        }
        // A dialog with a single localised OK button that only dismisses it; setCancelable(false)
        // means it closes only through that button.
        IOSConfirm confirm = new IOSConfirm.Builder(getActivity())
                .setMessage(tips)
                .setPositiveButton(Shark.getString("key.corp.base.ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        if (ASMUtils.getInterface("a7d9c6acf5f19323e359277ed110cd96", 1) != null) {
                            ASMUtils.getInterface("a7d9c6acf5f19323e359277ed110cd96", 1).accessFunc(1, new Object[]{dialog, which}, this);
                            return;
                        }
                        dialog.dismiss();
                    }
                }).createAlert();
        confirm.setCancelable(false);
        // The detached check is repeated so a fragment detached while the dialog was being built
        // does not show it.
        if (!isDetached()) {
            confirm.show();
        }
    }

    @Override
    public void onDestroy() {
        // mLocClient is null when startLocate never ran, such as when onActivityCreated was
        // handled by an ASMUtils handler.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected String generatePageCode() {
        if (ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 2) != null) {
            return (String) ASMUtils.getInterface("d054bdc909796a0e9491e87c545a1fce", 2).accessFunc(2, new Object[0], this);
        }
        // The page code is a fixed literal returned for every instance.
        return "10650038541";
    }
}
