/*
 * Lets the user pick a pickup or drop-off address from company addresses, stations, per-city
 * search history and paged keyword search results, then hands the chosen address back. pageFrom,
 * read from the arguments in onCreate, picks the mode. With 0 the page sits inside a
 * PickUpLocationFragment parent and passes the address to it; any other value runs it standalone,
 * sends the result to a JavaScript callback in the current web view and closes the activity. A
 * SelectLocationContract.Presenter makes the requests and calls back into showCompanyList,
 * showStationList, the hide methods, processFuzzySearchResp and hideLoadingView. Search history
 * lives in totalSearchHistoryData, a list of per-city maps read from a serialized cache file in
 * initView and rewritten on a background thread after every change. Every method first asks
 * ASMUtils for a handler under its slot number; if one is returned, the call is forwarded to it
 * and the method's own body is skipped.
 */
package com.ctrip.ct.ride.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.model.dto.CarServiceAddress;
import com.ctrip.ct.model.dto.CarServiceCity;
import com.ctrip.ct.model.dto.FuzzySearchResponse;
import com.ctrip.ct.model.dto.PickupLocationBean;
import com.ctrip.ct.model.dto.TravelDateBean;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.RecyclerLoadMorelListener;
import com.ctrip.ct.ride.adapter.AddressAdapter;
import com.ctrip.ct.ride.adapter.FuzzySearchAdapter;
import com.ctrip.ct.ride.helper.OnAddressItemClickListener;
import com.ctrip.ct.ride.presenter.SelectLocationContract;
import com.ctrip.ct.ride.presenter.SelectLocationPresenter;
import com.ctrip.ibu.localization.Shark;
import com.google.gson.reflect.TypeToken;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 选择地址页面，包含公司地址、车站、搜索记录和模糊搜索
 */
public class SelectLocationFragment extends BaseFragment implements View.OnClickListener,
        AddressAdapter.ClearSearchHistoryListener,
        OnAddressItemClickListener,
        SelectLocationContract.View {

    /**
     * Argument key for a GPS string that onCreate reads only in embedded mode; it is then sent
     * unchanged with every fuzzy search request.
     */
    public static final String KEY_EXTRA_GPS = "KEY_EXTRA_GPS";

    // 最多只保存最近访问的5个城市
    private static final int MAX_CITY = 5;
    // 最多保存的搜索历史
    private static final int MAX_SEARCH_HISTORY = 6;

    /**
     * Argument keys read in onCreate. The literal "KEY_EXTRA_DATA" used there and in onClick has
     * the same value as EXTRA_DATA_KEY.
     */
    static final String EXTRA_DATA_KEY = "KEY_EXTRA_DATA";
    static final String EXTRA_SITE_KEY = "KEY_EXTRA_SITE";
    static final String EXTRA_DATE_KEY = "KEY_EXTRA_DATE";

    /**
     * One list per section of the page. fuzzySearchListView stays null until
     * lazyInitFuzzySearchRecyclerView inflates the results stub.
     */
    private RecyclerView companyAddressListView;
    private RecyclerView searchHistoryListView;
    private RecyclerView stationAddressListView;
    private RecyclerView fuzzySearchListView;

    private ImageButton cancelSearchResultBtn;
    /**
     * Package-private; the load-more listener reads its text to request the next page for the same
     * keyword.
     */
    EditText inputAddressEt;

    private TextView selectedCityBtn;
    private TextView companyAddressTv;
    private TextView stationAddressTv;
    private TextView searchHistoryTv;

    /**
     * historyLayout holds the default sections and is hidden while a keyword is typed.
     * fuzzySearchLayout is a ViewStub; once inflated it leaves its parent, so getParent() == null
     * is the code's "already inflated" test.
     */
    private ViewGroup historyLayout;
    private ViewStub fuzzySearchLayout;

    /**
     * 当前城市数据
     */
    private CarServiceCity cityData;
    /**
     * City ID used by every request and history lookup. changeCity replaces it and keeps
     * cityData's ID in step.
     */
    private String   cityID;
    /**
     * Set only in standalone mode; it supplies the JavaScript callback name used by
     * handleFinishPage.
     */
    private PickupLocationBean mPickupData;
    /**
     * Passed unchanged to the presenter: site goes with both company-address and fuzzy-search
     * requests, date only with the company-address request.
     */
    private int site;

    /**
     * The company and station adapters are created on the first show call and emptied and refilled
     * on later ones. searchHistoryAdapter is built only once the current city has history rows.
     */
    private AddressAdapter companyAddressAdapter;
    private AddressAdapter stationAdapter;
    private AddressAdapter searchHistoryAdapter;

    /**
     * Holds the search result rows; the item and child click handlers index into its list by
     * adapter position.
     */
    FuzzySearchAdapter fuzzySearchAdapter;
    /**
     * Whether the last page for the current keyword has arrived. processFuzzySearchResp sets it
     * and onLoadMore checks it before asking for another page.
     */
    boolean isFuzzySearchEnd;

    /**
     * Assigned only through setPresenter; every network request in this class goes through it.
     */
    private SelectLocationContract.Presenter presenter;

    /**
     * 当前页面的打开方式
     * 0：作为PickUpLocationFragment的子页面打开，其他：独立页面，结果通过js回调返回
     */
    private int pageFrom;
    /**
     * Trip date, taken from the arguments in embedded mode or from the pickup bean otherwise.
     */
    private TravelDateBean date;

    /**
     * Keys of each city map in totalSearchHistoryData. They are serialized with the maps, so
     * entries written under other key strings are skipped by generateSearchHistoryData.
     */
    private String KEY_CITY_ID = "cityID";
    private String KEY_SEARCH_HISTORY = "searchHistory";

    /**
     * 最多保存5个城市的历史搜索记录数据
     * <ul>
     *     <li>KEY_CITY_ID ： 城市id</li>
     *     <li>KEY_SEARCH_HISTORY ： 历史搜索记录 {@link LinkedList} 数据{@link CarServiceAddress}</li>
     * </ul>
     */
    private LinkedList<HashMap<String, Object>> totalSearchHistoryData = new LinkedList<>();
    /**
     * IDs of the cities that have an entry in totalSearchHistoryData. generateSearchHistoryData
     * rebuilds it, and it serves as a quick membership test before the maps are searched.
     */
    private ArrayList<String> searchHistoryCities = new ArrayList<>();
    /**
     * The history rows shown for cityID, most recent first. The code clears and refills this list
     * in place and never assigns the field again.
     */
    private LinkedList<CarServiceAddress> searchHistoryOfCurrentCity = new LinkedList<>();
    /**
     * Cache file holding the serialized totalSearchHistoryData.
     */
    private String mFilePath = CorpConfig.CACHE_FOLDER + File.separator + "searchHistory.txt";
    /**
     * GPS string from the arguments, sent with each fuzzy search.
     */
    private String gps;
    /**
     * Zero-based index of the next result page to request. It is reset to 0 when the text changes
     * and incremented after each non-empty page.
     */
    private int searchPage;

    /**
     * @param address 选择的地址
     */
    @Override
    public void onItemClick(CarServiceAddress address) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 32) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 32).accessFunc(32, new Object[]{address}, this);
            return;
        }
        // A null row is ignored, so nothing is saved or returned.
        if (address == null) {
            return;
        }
        // Rows that arrive without a city ID or name get the current city's values, so both the
        // history entry and the returned result carry a city.
        if (TextUtils.isEmpty(address.getCity())) {
            address.setCity(cityID);
        }
        if (TextUtils.isEmpty(address.getCityName())) {
            address.setCityName(cityData.getName());
        }
        // History is written before handleFinishPage runs, because that call may remove the page
        // or finish the activity.
        saveSearchHistory(address);
        handleFinishPage(address);
    }

    /**
     * <p>处理返回逻辑</p>
     * <ul>
     *     <li>pageFrom为0时，调用{@link PickUpLocationFragment#applySelectedAddress(CarServiceAddress)}方法</li>
     *     <li>否则调用js的回调方法，并退出当前页面</li>
     * </ul>
     * @param address 选定的地址数据
     */
    private void handleFinishPage(@NonNull CarServiceAddress address) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 33) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 33).accessFunc(33, new Object[]{address}, this);
            return;
        }
        // Embedded mode looks up the parent in the activity's fragment manager, using its simple
        // class name as the tag. If it is not found, nothing further happens here.
        if (pageFrom == 0) {
            if (getActivity() == null) return;
            PickUpLocationFragment pickUpFragment = (PickUpLocationFragment)
                    getActivity().getSupportFragmentManager().findFragmentByTag(PickUpLocationFragment.class.getSimpleName());
            if (pickUpFragment != null) {
                // The parent receives the same object that was just saved into history.
                pickUpFragment.applySelectedAddress(address);
            }
        } else {
            // Standalone mode packs the address into a JSON object. getGPS() is read as index 0
            // latitude, 1 longitude and 2 map type, so it must hold at least three entries here.
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("cityID", address.getCity());
            resultMap.put("cityName", address.getCityName());
            resultMap.put("pickupAddress", address.getAddress());
            resultMap.put("longitude", address.getGPS()[1]);
            resultMap.put("latitude", address.getGPS()[0]);
            resultMap.put("mapType", address.getGPS()[2]);
            // The page mode goes back to the caller as "type".
            resultMap.put("type", pageFrom);
            resultMap.put("travel", address.getTravel());
            resultMap.put("orderNumber", address.getOrderNumber());
            String resultStr = JsonUtils.toJson(resultMap);

            // The script is the callback name followed by the JSON in parentheses; for example, a
            // callback named onPick becomes onPick({"cityID":...}). It is skipped when there is no
            // callback name or web view, but the page still closes.
            if (!TextUtils.isEmpty(mPickupData.getCallbackFunction()) && CorpEngine.getInstance().currentWebView() != null) {
                CorpEngine.getInstance().currentWebView().executeJS(mPickupData.getCallbackFunction() + "(" + resultStr + ")", null);
            }
            // In standalone mode onBackPressed finishes the hosting activity.
            onBackPressed();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 1) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its default value.
        if (getArguments() == null)
            return;
        // 0 selects embedded mode, where the caller passes a CarServiceCity. Any other value
        // expects a PickupLocationBean under the same data key.
        pageFrom = getArguments().getInt("KEY_EXTRA_TYPE");
        if (pageFrom == 0) {
            cityData = getArguments().getParcelable("KEY_EXTRA_DATA");
            site = getArguments().getInt(EXTRA_SITE_KEY);
            cityID = cityData.getCityID();
            date = getArguments().getParcelable(EXTRA_DATE_KEY);
            gps = getArguments().getString(KEY_EXTRA_GPS);
        } else {
            // In standalone mode cityData is built from the pickup bean, so initView and
            // changeCity can treat both modes alike.
            mPickupData = getArguments().getParcelable("KEY_EXTRA_DATA");
            if (mPickupData != null) {
                cityID = mPickupData.getCityID();
                cityData = new CarServiceCity();
                cityData.setCityID(cityID);
                cityData.setName(mPickupData.getCityName());
                site = mPickupData.getSite();
                date = mPickupData.getDate();
            }
        }
    }

    /**
     * Binds the views and sets up the title bar and input hint for the mode read in onCreate; it
     * runs after onCreate, so pageFrom is already known.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 2) != null) {
            return (View) ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.fragment_select_location, container, false);
        companyAddressListView = view.findViewById(R.id.list_company_address);
        searchHistoryListView = view.findViewById(R.id.list_search_history);
        stationAddressListView = view.findViewById(R.id.list_station_address);
        cancelSearchResultBtn = view.findViewById(R.id.btn_clear_text);
        inputAddressEt = view.findViewById(R.id.et_selected_address);
        cancelSearchResultBtn.setOnClickListener(this);
        companyAddressTv = view.findViewById(R.id.tv_company_address);
        stationAddressTv = view.findViewById(R.id.tv_station_address);
        selectedCityBtn = view.findViewById(R.id.btn_selected_city);
        selectedCityBtn.setOnClickListener(this);

        companyAddressListView = view.findViewById(R.id.list_company_address);
        searchHistoryListView = view.findViewById(R.id.list_search_history);
        stationAddressListView = view.findViewById(R.id.list_station_address);
        cancelSearchResultBtn = view.findViewById(R.id.btn_clear_text);
        inputAddressEt = view.findViewById(R.id.et_selected_address);
        cancelSearchResultBtn.setOnClickListener(this);
        companyAddressTv = view.findViewById(R.id.tv_company_address);
        stationAddressTv = view.findViewById(R.id.tv_station_address);
        selectedCityBtn = view.findViewById(R.id.btn_selected_city);
        selectedCityBtn.setOnClickListener(this);
        searchHistoryTv = view.findViewById(R.id.tv_search_history);
        historyLayout = view.findViewById(R.id.ll_history);
        fuzzySearchLayout = view.findViewById(R.id.layout_fuzzy_search);
        // The title bar is looked up with an ID from a different R class.
        View titleBar = view.findViewById(com.ctrip.ct.http.R.id.title_bar);

        TextView mainTitle = titleBar.findViewById(R.id.tv_title_bar_title);
        titleBar.setClickable(true);
        View cancelView = titleBar.findViewById(com.ctrip.ct.huaruntrip.R.id.layout_cancel);
        cancelView.setOnClickListener(this);
        // Embedded mode hides the title bar and uses the pickup hint; standalone mode shows the
        // drop-off title and the destination hint.
        if (pageFrom == 0) {
            titleBar.setVisibility(View.GONE);
            inputAddressEt.setHint(getResources().getString(R.string.car_service_pick_up_location_hint));

        } else {
            mainTitle.setText(getString(R.string.easyride_get_off_location));
            inputAddressEt.setHint(getResources().getString(R.string.car_service_destination_location_hint));
        }

        // 提示正在加载 view
        initLoadingView(container);
        return view;
    }

    @Override
    public void setPresenter(SelectLocationContract.Presenter presenter) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 4) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 4).accessFunc(4, new Object[]{presenter}, this);
            return;
        }
        // The only assignment of presenter.
        this.presenter = presenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 5) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 5).accessFunc(5, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The new presenter is not stored here. initView calls presenter methods at once, so
        // setPresenter must have been called by the time this constructor returns.
        new SelectLocationPresenter(mContext, this);
        initView();
    }

    /**
     * Fills the page for the current city: the city label, a company-address request, the history
     * loaded from the cache file, and the text watcher that drives searching.
     */
    private void initView() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 6) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 6).accessFunc(6, new Object[]{}, this);
            return;
        }
        // The button keeps its layout text when the city has no name.
        if (!TextUtils.isEmpty(cityData.getName())) {
            selectedCityBtn.setText(cityData.getName());
        }
        // The company and station sections appear only when the presenter calls back with data.
        getCompanyAddress();

        // Vertical scrolling is turned off for the history list, which holds at most
        // MAX_SEARCH_HISTORY rows per city.
        searchHistoryListView.setLayoutManager(new LinearLayoutManager(getActivity()) {

            /**
             * 屏蔽滑动
             * @return false，禁止滑动
             */
            @Override
            public boolean canScrollVertically() {
                if (ASMUtils.getInterface("f63a2a5596703d0fe9e40ff8df9a0500", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("f63a2a5596703d0fe9e40ff8df9a0500", 1).accessFunc(1, new Object[]{}, this);
                }
                return false;
            }
        });
        searchHistoryListView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Reads the cache file synchronously and fills searchHistoryOfCurrentCity for cityID
        // before the adapter decision below.
        getSearchHistoryList();
        // The adapter is attached only when there are rows; otherwise the section title is hidden.
        if (searchHistoryOfCurrentCity.size() > 0) {
            initHistoryListDataSource();
        } else {
            searchHistoryTv.setVisibility(View.GONE);
        }

        // Every edit drives the page: a non-empty text starts a fresh first-page search, and an
        // empty text returns to the default sections.
        inputAddressEt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("1bdd2f5586cac6cbeb0c9aa6a6732ac7", 1) != null) {
                    ASMUtils.getInterface("1bdd2f5586cac6cbeb0c9aa6a6732ac7", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                    return;
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ASMUtils.getInterface("1bdd2f5586cac6cbeb0c9aa6a6732ac7", 2) != null) {
                    ASMUtils.getInterface("1bdd2f5586cac6cbeb0c9aa6a6732ac7", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                    return;
                }
            }

            public void afterTextChanged(Editable s) {
                if (ASMUtils.getInterface("1bdd2f5586cac6cbeb0c9aa6a6732ac7", 3) != null) {
                    ASMUtils.getInterface("1bdd2f5586cac6cbeb0c9aa6a6732ac7", 3).accessFunc(3, new Object[]{s}, this);
                    return;
                }
                // A search needs a city; without one, only a toast is shown.
                if (TextUtils.isEmpty(cityID)) {
                    CommonUtil.showToast("请先选择城市");
                    return;
                }
                // Old results are cleared first, so rows from an earlier keyword never mix with
                // the new first page.
                if (fuzzySearchAdapter != null && !IOUtils.isListEmpty(fuzzySearchAdapter.getList())) {
                    fuzzySearchAdapter.setLoadState(-1);
                    fuzzySearchAdapter.clearList();
                }
                // A non-empty text shows the clear button, hides the default sections and makes
                // sure the results list exists before searching.
                if (s.length() > 0) {
                    cancelSearchResultBtn.setVisibility(View.VISIBLE);
                    // 展示模糊搜索结果界面
                    historyLayout.setVisibility(View.GONE);

                    lazyInitFuzzySearchRecyclerView();
                    String keyword = s.toString();
                    // Each edit restarts paging at page 0, so processFuzzySearchResp replaces the
                    // list instead of appending to it.
                    searchPage = 0;
                    fuzzySearch(keyword);
                } else {
                    // An empty text keeps the clear button's space but hides the button.
                    cancelSearchResultBtn.setVisibility(View.INVISIBLE);
                    // 展示搜索默认页
                    historyLayout.setVisibility(View.VISIBLE);
                    // The results list exists only after the stub was inflated; before that there
                    // is nothing to hide.
                    if (fuzzySearchLayout.getParent() == null) {
                        if (fuzzySearchListView != null) {
                            fuzzySearchListView.setVisibility(View.GONE);
                        }
                    }

                    clearEditTextFocus();
                }
            }
        });
    }

    /**
     * Inflates the results stub on first use and wires up its list. Later calls only make the
     * existing list visible again.
     */
    private void lazyInitFuzzySearchRecyclerView() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 7) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 7).accessFunc(7, new Object[]{}, this);
            return;
        }
        /*
         * 懒加载搜索结果列表，已加载过则直接显示
         */
        if (fuzzySearchLayout.getParent() == null) {
            // The stub is already inflated, so fuzzySearchListView is set.
            fuzzySearchListView.setVisibility(View.VISIBLE);
            return;
        }
        // The listeners below reach the fragment through this local and read and write its fields
        // directly.
        SelectLocationFragment fragment = SelectLocationFragment.this;
        // The listener is registered before inflate() below because it runs during that call, and
        // it is what creates fuzzySearchListView and fuzzySearchAdapter.
        fuzzySearchLayout.setOnInflateListener((ViewStub stub, View inflatedView) -> {
            if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 41) != null) {
                ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 41).accessFunc(41, new Object[]{stub, inflatedView}, fragment);
                return;
            }
            // 初始化搜索结果列表
            fragment.fuzzySearchListView = inflatedView.findViewById(R.id.list_fuzzy_search);
            fragment.fuzzySearchListView.setLayoutManager(new LinearLayoutManager(fragment.mContext));
            fragment.fuzzySearchListView.addItemDecoration(new DividerItemDecoration(fragment.mContext, DividerItemDecoration.VERTICAL));
            // A new adapter is created here, replacing any that processFuzzySearchResp may have
            // created earlier.
            fragment.fuzzySearchAdapter = new FuzzySearchAdapter();
            // A row click passes the tapped result to onItemClick, which saves it to history and
            // returns it.
            fragment.fuzzySearchAdapter.setOnItemClickListener((View itemView, int position) -> {
                if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 43) != null) {
                    ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 43).accessFunc(43, new Object[]{itemView, new Integer(position)}, fragment);
                    return;
                }
                fragment.onItemClick(fragment.fuzzySearchAdapter.getList().get(position));
            });
            // A child click builds a selectable address from a result's child. Its text is the
            // parent's address with the child's appended directly: parent "Terminal 2" and child
            // "Gate 5" give "Terminal 2Gate 5". It also takes the parent's detail, and the child
            // object in the adapter's list is changed in place.
            fragment.fuzzySearchAdapter.setOnChildItemClickListener((View itemView, int position, int childPosition) -> {
                if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 42) != null) {
                    ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 42).accessFunc(42, new Object[]{itemView, new Integer(position), new Integer(childPosition)}, fragment);
                    return;
                }
                CarServiceAddress parentAddress = fragment.fuzzySearchAdapter.getList().get(position);
                CarServiceAddress subAddress = parentAddress.getSubAddress()[childPosition];
                subAddress.setAddress(parentAddress.getAddress() + subAddress.getAddress());
                subAddress.setDetail(parentAddress.getDetail());
                fragment.onItemClick(subAddress);
            });
            fragment.fuzzySearchListView.setAdapter(fuzzySearchAdapter);
            // Scrolling the results hides the keyboard. Reaching the end asks for the next page of
            // the same text, unless isFuzzySearchEnd shows the last page has arrived.
            fragment.fuzzySearchListView.addOnScrollListener(new RecyclerLoadMorelListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // 清除搜索框焦点
                    if (ASMUtils.getInterface("e82654e878d695af306679d20113a845", 1) != null) {
                        ASMUtils.getInterface("e82654e878d695af306679d20113a845", 1).accessFunc(1, new Object[]{recyclerView, new Integer(newState)}, this);
                        return;
                    }
                    // The superclass handler runs first, then the input focus is cleared.
                    super.onScrollStateChanged(recyclerView, newState);
                    fragment.clearEditTextFocus();
                }

                @Override
                public void onLoadMore() {
                    if (ASMUtils.getInterface("e82654e878d695af306679d20113a845", 2) != null) {
                        ASMUtils.getInterface("e82654e878d695af306679d20113a845", 2).accessFunc(2, new Object[0], this);
                        return;
                    }
                    //加载更多
                    if (!isFuzzySearchEnd) {
                        // Load state 1 is set before the request. searchPage already points at the
                        // next page because processFuzzySearchResp incremented it.
                        fragment.fuzzySearchAdapter.setLoadState(1);
                        fuzzySearch(fragment.inputAddressEt.getText().toString());
                    } else {
                        // Once the end is known, load state 3 is set and no request is made.
                        fragment.fuzzySearchAdapter.setLoadState(3);
                    }
                }
            });
        });
        // inflate() puts the inflated layout in the stub's place, which makes later getParent()
        // checks return null.
        fuzzySearchLayout.inflate();
        fuzzySearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The history adapter is created over searchHistoryOfCurrentCity with true as its second
     * argument, unlike the company and station adapters. This fragment is passed in the
     * constructor and again through setListener.
     */
    private void initHistoryListDataSource() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 8) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        searchHistoryAdapter = new AddressAdapter(searchHistoryOfCurrentCity, true, this);
        searchHistoryAdapter.setListener(this);
        searchHistoryListView.setAdapter(searchHistoryAdapter);
    }

    /**
     * 模糊搜索
     * @param keyword 关键字
     */
    final void fuzzySearch(String keyword) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 9) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 9).accessFunc(9, new Object[]{keyword}, this);
            return;
        }
        // The loading view is shown here. In this class it is hidden only through hideLoadingView.
        showLoading();
        // Sends the keyword with cityID, the direction from getSearchType, the current searchPage,
        // site and gps.
        presenter.fuzzySearch(keyword, cityID, getSearchType(), searchPage, site, gps);
    }

    private String getSearchType() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 10) != null) {
            return (String) ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 10).accessFunc(10, new Object[]{}, this);
        }
        // Embedded mode searches with "Depart", standalone mode with "Arrive".
        return pageFrom == 0 ? "Depart" : "Arrive";
    }

    /**
     * Applies one page of keyword results. Example: a first page with rows replaces the list and
     * sets searchPage to 1. A later empty page keeps the list and sets isFuzzySearchEnd to true,
     * because searchPage is then greater than 0. An empty first page clears the list and leaves
     * isFuzzySearchEnd false.
     */
    @Override
    public synchronized void processFuzzySearchResp(@NotNull String json) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 11) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 11).accessFunc(11, new Object[]{json}, this);
            return;
        }
        // Responses that arrive after the page has started finishing are dropped.
        if (isFinishing()) return;
        // A Gson TypeToken keeps the generic NetworkResponse<FuzzySearchResponse> type for
        // parsing.
        NetworkResponse<FuzzySearchResponse> response = JsonUtils.fromJson(json, new TypeToken<NetworkResponse<FuzzySearchResponse>>() {
        });
        // A failed result shows the server's error message in a dialog and leaves the list and the
        // paging state as they were.
        if (!response.isResult()) {
            showConfirm(response.getErrorMessage());
        } else {
            // Makes sure an adapter exists before it is filled.
            if (fuzzySearchAdapter == null) {
                fuzzySearchAdapter = new FuzzySearchAdapter();
            }
            CarServiceAddress[] addressArray = response.getResponse().getList();
            if (!IOUtils.isArrayEmpty(addressArray)) {
                // The end of paging is read from the first row's isPageEnd flag, not from the row
                // count.
                isFuzzySearchEnd = addressArray[0].isPageEnd();
                ArrayList<CarServiceAddress> dataSet = new ArrayList<>(Arrays.asList(addressArray));
                fuzzySearchAdapter.setLoadState(2);
                // searchPage <= 0 means the page for a new keyword.
                if (searchPage <= 0) {
                    // 第一页时替换整个列表
                    fuzzySearchAdapter.resetList(dataSet);
                } else {
                    fuzzySearchAdapter.addList(dataSet);
                }
                // searchPage advances only when rows arrived, so a later load-more after an empty
                // or failed page asks for the same page again.
                searchPage++;
            } else {
                fuzzySearchAdapter.setLoadState(3);
                // 检索结果为空需要清空列表
                if (searchPage <= 0) {
                    fuzzySearchAdapter.clearList();
                }
                // This stays false for an empty first page; any later empty page sets it to true
                // and stops further load-more requests.
                isFuzzySearchEnd = searchPage > 0;
            }
        }
    }

    /**
     * 初始化公司地址
     */
    private void getCompanyAddress() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 12) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 12).accessFunc(12, new Object[]{}, this);
            return;
        }
        // Asks for addresses for cityID, site and date. Results come back through showCompanyList,
        // showStationList or the hide methods.
        presenter.getCompanyAddress(cityID, site, date);
    }

    /**
     * 展示公司列表
     * @param data 公司数据
     */
    @Override
    public void showCompanyList(@NotNull ArrayList<CarServiceAddress> data) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 13) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 13).accessFunc(13, new Object[]{data}, this);
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Shows the section title, builds the adapter on first use, then replaces all its rows
        // with data.
        companyAddressTv.setVisibility(View.VISIBLE);
        if (companyAddressAdapter == null) {
            initCompanyListView();
        }
        companyAddressAdapter.removeAll();
        companyAddressAdapter.addList(data);
    }

    /**
     * 展示车站列表
     * @param data 车站数据
     */
    @Override
    public void showStationList(@NotNull ArrayList<CarServiceAddress> data) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 14) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 14).accessFunc(14, new Object[]{data}, this);
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Same pattern as the company section, using the station adapter.
        stationAddressTv.setVisibility(View.VISIBLE);
        if (stationAdapter == null) {
            initStationListView();
        }
        stationAdapter.removeAll();
        stationAdapter.addList(data);
    }

    /**
     * 隐藏公司列表
     */
    @Override
    public void hideCompanyList() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 15) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 15).accessFunc(15, new Object[]{}, this);
            return;
        }
        // Hiding keeps the adapter but empties it, so a later show call can refill it.
        if (isFinishing()) return;
        companyAddressTv.setVisibility(View.GONE);
        if (companyAddressAdapter != null) {
            companyAddressAdapter.removeAll();
        }
    }

    /**
     * 隐藏车站列表
     */
    @Override
    public void hideStationList() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 16) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 16).accessFunc(16, new Object[]{}, this);
            return;
        }
        if (isFinishing()) {
            return;
        }
        stationAddressTv.setVisibility(View.GONE);
        if (stationAdapter != null) {
            stationAdapter.removeAll();
        }
    }

    /**
     * 初始化公司地址列表
     */
    private void initCompanyListView() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 17) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 17).accessFunc(17, new Object[]{}, this);
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        companyAddressListView.setLayoutManager(manager);
        companyAddressListView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The adapter starts empty and gets its rows only through addList in showCompanyList.
        companyAddressAdapter = new AddressAdapter(new ArrayList<>(), false, this);
        companyAddressListView.setAdapter(companyAddressAdapter);
    }

    /**
     * 初始化车站列表
     */
    private void initStationListView() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 18) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 18).accessFunc(18, new Object[]{}, this);
            return;
        }
        // Same setup as the company list, except the layout manager is built from the activity
        // instead of getContext().
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        stationAddressListView.setLayoutManager(manager);
        stationAddressListView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        stationAdapter = new AddressAdapter(new ArrayList<>(), false, this);
        stationAddressListView.setAdapter(stationAdapter);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 19) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 19).accessFunc(19, new Object[]{v}, this);
            return;
        }
        int resid = v.getId();
        // Opens the city picker with the current cityData and page mode, after hiding the
        // keyboard.
        if (resid == R.id.btn_selected_city) {
            // 隐藏键盘
            clearEditTextFocus();
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_EXTRA_DATA", cityData);
            bundle.putInt("KEY_EXTRA_TYPE", pageFrom);
            ChooseCityFragment chooseCityFragment = new ChooseCityFragment();
            chooseCityFragment.setArguments(bundle);
            startToFragment(chooseCityFragment, ChooseCityFragment.class.getSimpleName());
        }
        // Clearing the text also fires the TextWatcher, which restores the default sections; in
        // embedded mode the clear button then closes the page as well.
        if (resid == R.id.btn_clear_text) {
            // 清空搜索框
            inputAddressEt.setText("");
            if (pageFrom == 0) {
                onBackPressed();
            }
        } else if (resid == com.ctrip.ct.huaruntrip.R.id.layout_cancel) {
            // The title bar's cancel area leaves the page in either mode.
            onBackPressed();
        }
    }

    /**
     * 清除输入框焦点并隐藏软键盘
     */
    final void clearEditTextFocus() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 20) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 20).accessFunc(20, new Object[]{}, this);
            return;
        }
        // 清空搜索框焦点
        if (inputAddressEt.isFocused()) {
            // Focus is cleared only when the field has it, so repeated calls from scroll events do
            // nothing otherwise.
            inputAddressEt.clearFocus();
            hideKeyboard();
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 21) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 21).accessFunc(21, new Object[]{}, this);
            return;
        }
        // Nothing is done without a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The keyboard is hidden using the input field's window token.
            inputMethodManager.hideSoftInputFromWindow(inputAddressEt.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 22) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 22).accessFunc(22, new Object[]{}, this);
            return;
        }
        super.onDestroy();
        // hideKeyboard returns early while the activity is finishing, so this acts only when the
        // fragment is destroyed and the activity lives on.
        hideKeyboard();
    }

    /**
     * 切换到指定页面
     * @param fragment 要跳转到的页面
     * @param tag 标签
     */
    private void startToFragment(Fragment fragment, String tag) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 23) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 23).accessFunc(23, new Object[]{fragment, tag}, this);
            return;
        }
        // Adds the target fragment into the same container as the host view, with slide
        // animations, shows it, and records no back-stack entry.
        try {
            FragmentTransaction transaction;
            View parentView;
            // Embedded mode uses the parent fragment's activity and view, so the new page is
            // placed in the parent's container. Standalone mode uses this fragment's own activity
            // and view.
            if (pageFrom == 0) {
                if (getParentFragment() != null && !getParentFragment().isDetached()
                        && getParentFragment().getActivity() != null) {
                    transaction = getParentFragment().getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.animator.frame_anim_from_bottom, R.animator.frame_anime_stay, R.anim.common_push_down_in, R.anim.common_push_down_out);
                    parentView = getParentFragment().getView();
                } else {
                    // Without a usable parent fragment, no page is opened.
                    return;
                }
            } else {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.animator.frame_anim_from_bottom, R.animator.frame_anime_stay, R.anim.common_push_down_in, R.anim.common_push_down_out);
                parentView = getView();
            }
            // The container is the ViewGroup holding the chosen view; without a parent there is
            // nowhere to add the page.
            if (parentView == null || parentView.getParent() == null) {
                return;
            }
            transaction.add(((ViewGroup) parentView.getParent()).getId(), fragment, tag);
            transaction.show(fragment);
            transaction.disallowAddToBackStack();
            transaction.commit();
        } catch (NullPointerException e) {
            // A NullPointerException during the transaction is printed and ends the call without
            // opening the page.
            e.printStackTrace();
        }
    }

    /**
     * Removes the current city's history from the screen, from searchHistoryCities and from
     * totalSearchHistoryData. The file is rewritten only when a map was actually removed.
     */
    @Override
    public void clearSearchHistory() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 24) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 24).accessFunc(24, new Object[]{}, this);
            return;
        }
        // 每次都只保存了cityID对应的历史记录，所以cityID和历史记录可以对应下来
        searchHistoryOfCurrentCity.clear();
        searchHistoryAdapter.notifyDataSetChanged();
        searchHistoryTv.setVisibility(View.GONE);
        // 删除文件中的历史记录
        searchHistoryCities.remove(cityID);
        int position = -1;
        // Finds the first map whose city ID equals the current city ID. The local cityID shadows
        // the field, which is why the field is read as this.cityID.
        for (int i = 0; i < totalSearchHistoryData.size(); i++) {
            Object cityID = totalSearchHistoryData.get(i).get(KEY_CITY_ID);
            if (this.cityID.equals(cityID)) {
                position = i;
                break;
            }
        }
        if (position > -1 && position < totalSearchHistoryData.size()) {
            totalSearchHistoryData.remove(position);
            writeHistoryToFile();
        }

    }

    /**
     * Saves a picked address into its city's history: processSearchHistory builds the new list,
     * addSearchHistory stores it in totalSearchHistoryData, and writeHistoryToFile saves a
     * snapshot.
     */
    private void saveSearchHistory(@NonNull CarServiceAddress data) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 25) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 25).accessFunc(25, new Object[]{data}, this);
            return;
        }
        if (TextUtils.isEmpty(data.getCity())) {
            data.setCity(cityID);
        }
        // Membership is checked against the address's own city, which can differ from cityID when
        // a result already carries a city.
        boolean hasCityHistoryData = searchHistoryCities.contains(data.getCity());
        LinkedList<CarServiceAddress> totalSearchHistoryOfCity = processSearchHistory(data, hasCityHistoryData);
        addSearchHistory(data, hasCityHistoryData, totalSearchHistoryOfCity);
        writeHistoryToFile();
    }

    /**
     * 1.如果当前城市没有历史搜索记录，返回新的历史记录
     * 2.如果当前城市有历史记录，并且点击的地址不在默认历史记录中，保存正常历史记录，避免过长删除最后一项
     * 3.如果当前城市有历史记录，并且点击的地址在默认历史记录中，调整顺序并把该条数据放到第一个
     * @param data 要做调整的地址数据
     * @param hasDataOfTheCity 是否有该城市的历史记录
     * @return {@link LinkedList<CarServiceAddress>} 历史搜索数据
     */
    @Nullable
    private LinkedList<CarServiceAddress> processSearchHistory(@NonNull CarServiceAddress data, boolean hasDataOfTheCity) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 26) != null) {
            return (LinkedList) ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 26).accessFunc(26, new Object[]{data, new Byte(hasDataOfTheCity ? (byte) 1 : (byte) 0)}, this);
        }
        // Works on a copy from getSearchHistoryOfTheCity. With the limit of 6, history
        // [A,B,C,D,E,F] and a pick of C gives [C,A,B,D,E,F]; a new pick G gives [G,A,B,C,D,E].
        if (hasDataOfTheCity) {
            LinkedList<CarServiceAddress> searchHistoryOfCurrentCity = getSearchHistoryOfTheCity(data.getCity());
            if (searchHistoryOfCurrentCity == null) return null;

            // 如果已存在则移到第一项
            for (int i = 0; i < searchHistoryOfCurrentCity.size(); i++) {
                CarServiceAddress item = searchHistoryOfCurrentCity.get(i);
                // Duplicates are matched by address text only. The old row is dropped and the
                // newly picked object goes to the front.
                if (item != null && item.getAddress().equals(data.getAddress())) {
                    searchHistoryOfCurrentCity.remove(i);
                    searchHistoryOfCurrentCity.addFirst(data);
                    return searchHistoryOfCurrentCity;
                }
            }
            // 达到上限时先移除最后一项，再加到第一个
            if (searchHistoryOfCurrentCity.size() >= MAX_SEARCH_HISTORY) {
                searchHistoryOfCurrentCity.removeLast();
            }
            searchHistoryOfCurrentCity.addFirst(data);
            return searchHistoryOfCurrentCity;
        } else {
            // A city with no history starts a one-element list.
            LinkedList<CarServiceAddress> searchHistoryOfCurrentCity = new LinkedList<>();
            // 添加新的历史记录项
            searchHistoryOfCurrentCity.add(data);
            return searchHistoryOfCurrentCity;
        }
    }

    /**
     * Stores a city's list. An existing city's map gets the new list in place. A new city is
     * appended, and when MAX_CITY maps already exist the oldest at the front is evicted first:
     * cities [c1..c5] plus c6 become [c2..c6].
     */
    private void addSearchHistory(@NonNull CarServiceAddress data, boolean isExistCity, LinkedList<CarServiceAddress> totalSearchHistoryOfCity) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 27) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 27).accessFunc(27, new Object[]{data, new Byte(isExistCity ? (byte) 1 : (byte) 0), totalSearchHistoryOfCity}, this);
            return;
        }
        // 有该城市的历史记录，替换历史记录data
        if (isExistCity) {
            // The loop variable shadows the cityData field; only the history map is changed.
            for (HashMap<String, Object> cityData : totalSearchHistoryData) {
                String cityID = (String) cityData.get(KEY_CITY_ID);
                if (cityID != null && cityID.equals(data.getCity())) {
                    // 直接替换就不用考虑重新加入LinkedList中的问题了
                    cityData.put(KEY_SEARCH_HISTORY, totalSearchHistoryOfCity);
                    break;
                }
            }
        } else {
            // 没有该城市的历史记录，存起来并检查是否溢出
            HashMap<String, Object> newData = new HashMap<>();
            newData.put(KEY_CITY_ID, data.getCity());
            newData.put(KEY_SEARCH_HISTORY, totalSearchHistoryOfCity);
            if (totalSearchHistoryData.size() < MAX_CITY) {
                totalSearchHistoryData.addLast(newData);
            } else {
                totalSearchHistoryData.removeFirst();
                totalSearchHistoryData.addLast(newData);
            }
        }
    }

    /**
     * Loads totalSearchHistoryData from the cache file, then derives the city list and the current
     * city's rows from it.
     */
    private void getSearchHistoryList() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 28) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 28).accessFunc(28, new Object[]{}, this);
            return;
        }
        try {
            // With no cache file, the method returns before generateSearchHistoryData and the
            // history stays empty.
            if (!new File(mFilePath).exists()) {
                return;
            }
            byte buffer[] = IOUtils.readBytes(mFilePath);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The file holds one serialized LinkedList of city maps, as written by
            // writeHistoryToFile. A read or class error is printed, and the in-memory list keeps
            // its previous value.
            totalSearchHistoryData = (LinkedList) objectInputStream.readObject();
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }
        generateSearchHistoryData();
    }

    /**
     * 根据从本地文件读取到的搜索记录进行加工
     */
    private void generateSearchHistoryData() {
        // Rebuilds searchHistoryCities from the loaded maps and copies the current city's rows
        // into searchHistoryOfCurrentCity, adjusting each row as it goes.
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 29) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 29).accessFunc(29, new Object[]{}, this);
            return;
        }
        // 缓存文件没有数据或者数据为空则不进行加工处理
        if (IOUtils.isListEmpty(totalSearchHistoryData)) {
            return;
        }
        final int count = totalSearchHistoryData.size();
        // A fresh list replaces searchHistoryCities, so cities no longer in totalSearchHistoryData
        // drop out. Maps missing either key are skipped and not listed.
        this.searchHistoryCities = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            HashMap<String, Object> cityData = totalSearchHistoryData.get(i);
            if (cityData != null && !cityData.isEmpty()
                    && cityData.get(KEY_CITY_ID) != null && cityData.get(KEY_SEARCH_HISTORY) != null) {
                String currentCityID = (String) cityData.get(KEY_CITY_ID);
                searchHistoryCities.add(currentCityID);
                //noinspection unchecked
                Collection<CarServiceAddress> historyData = (Collection<CarServiceAddress>) cityData.get(KEY_SEARCH_HISTORY);
                // Only a map for the current cityID fills the visible list; if several share that
                // ID, the last one wins.
                if (currentCityID == null || !currentCityID.equals(cityID)) {
                    continue;
                }
                if (historyData == null) {
                    continue;
                }
                searchHistoryOfCurrentCity.clear();
                searchHistoryOfCurrentCity.addAll(historyData);
                // 如果当前城市的历史记录列表为空，不再作加工
                if (IOUtils.isListEmpty(searchHistoryOfCurrentCity)) {
                    continue;
                }
                for (CarServiceAddress item : searchHistoryOfCurrentCity) {
                    // The GPS array is rebuilt from the comma-joined string getConcatGPS returns;
                    // for example, "a,b,c" becomes a three-element array, which handleFinishPage
                    // reads at indices 0 to 2.
                    if (!TextUtils.isEmpty(item.getConcatGPS())) {
                        item.setGPS(item.getConcatGPS().split(","));
                    }
                    // Rows loaded from history have any travel value reset to an empty string
                    // before they are shown or returned.
                    if (!TextUtils.isEmpty(item.getTravel())) {
                        item.setTravel("");
                    }
                }
            }
        }
    }

    /**
     * 获取当前城市的搜索历史
     * @param cityID 城市id
     * @return 返回对应城市的搜索历史记录，如果没有则返回null
     */
    private LinkedList<CarServiceAddress> getSearchHistoryOfTheCity(String cityID) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 30) != null) {
            return (LinkedList) ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 30).accessFunc(30, new Object[]{cityID}, this);
        }
        // Cities not in searchHistoryCities return null without scanning the maps.
        if (!searchHistoryCities.contains(cityID)) {
            return null;
        }
        for (HashMap<String, Object> currentCityData : totalSearchHistoryData) {
            if (currentCityData == null || currentCityData.isEmpty() || currentCityData.get(KEY_CITY_ID) == null
                    || currentCityData.get(KEY_SEARCH_HISTORY) == null) {
                continue;
            }
            String currentCityID = (String) currentCityData.get(KEY_CITY_ID);
            //noinspection unchecked
            Collection<CarServiceAddress> currentHistoryData = (Collection<CarServiceAddress>) currentCityData.get(KEY_SEARCH_HISTORY);
            if (currentCityID != null && currentCityID.equals(cityID) && currentHistoryData != null) {
                // A new LinkedList over the stored rows is returned, so callers can reorder it
                // without touching totalSearchHistoryData until they store it back.
                return new LinkedList<>(currentHistoryData);
            }
        }
        return null;
    }

    /**
     * 根据记录更新历史记录列表，让其和记录保持同步
     */
    private void updateSearchHistoryList() {
        // Brings searchHistoryOfCurrentCity and the history section in line with the stored data
        // after cityID has changed.
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 31) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 31).accessFunc(31, new Object[]{}, this);
            return;
        }
        if (searchHistoryCities.contains(cityID)) {
            // Reloads from the in-memory data, not from the file.
            generateSearchHistoryData();
        } else {
            searchHistoryOfCurrentCity.clear();
            searchHistoryTv.setVisibility(View.GONE);
        }
        // 如果adapter不存在，则创建并设置给列表控件
        if (searchHistoryAdapter == null) {
            if (searchHistoryOfCurrentCity.size() > 0) {
                // The adapter is first created here when the new city is the first with history.
                initHistoryListDataSource();
                searchHistoryTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (searchHistoryOfCurrentCity.size() > 0) {
                searchHistoryTv.setVisibility(View.VISIBLE);
            } else {
                searchHistoryTv.setVisibility(View.GONE);
            }
            // An existing adapter is refreshed with notifyDataSetChanged after its list was
            // changed.
            searchHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches the page to another city. It does nothing for an empty ID or the current one;
     * otherwise it resets the address sections, clears the input, reloads the history for the new
     * city and requests its company addresses.
     */
    void changeCity(String cityName, String cityID) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 34) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 34).accessFunc(34, new Object[]{cityName, cityID}, this);
            return;
        }
        if (TextUtils.isEmpty(cityID) || cityID.equals(this.cityID)) {
            return;
        }
        this.cityID = cityID;
        cityData.setCityID(cityID);
        if (!TextUtils.isEmpty(cityName)) {
            cityData.setName(cityName);
            selectedCityBtn.setText(cityName);
        }
        if (stationAdapter != null) {
            stationAdapter.removeAll();
        }
        if (companyAddressAdapter != null) {
            companyAddressAdapter.removeAll();
        }
        // The history list is emptied at once, before updateSearchHistoryList refills it for the
        // new city.
        if (searchHistoryAdapter != null && searchHistoryOfCurrentCity != null) {
            searchHistoryOfCurrentCity.clear();
            searchHistoryAdapter.notifyDataSetChanged();
        }
        // setText("") fires the TextWatcher. cityID is already updated, so the city check passes
        // and the default sections come back.
        inputAddressEt.setText("");
        updateSearchHistoryList();
        // The company and station sections fill again only when the presenter answers for the new
        // city.
        getCompanyAddress();
    }


    /**
     * pageFrom为0时移除当前页面并恢复PickUpLocationFragment的底部面板，否则退出当前Activity
     */
    @Override
    public boolean onBackPressed() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 35) != null) {
            return (Boolean) ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 35).accessFunc(35, new Object[]{}, this);
        }
        // Embedded mode removes this fragment through the parent's child fragment manager with
        // commitAllowingStateLoss, then tells the parent to show its bottom panels. Nothing
        // happens if the parent is no longer added.
        if (pageFrom == 0) {
            if (getParentFragment() != null && getParentFragment().isAdded()) {
                FragmentTransaction transaction = getParentFragment().getChildFragmentManager()
                        .beginTransaction();
                transaction.setCustomAnimations(R.animator.frame_anime_stay, R.anim.common_push_down_out);
                // 移除当前界面
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
                ((PickUpLocationFragment) getParentFragment()).showBottomPanels();
            }
        } else {
            // Standalone mode finishes the hosting activity.
            CorpActivityNavigator.getInstance().finishActivity(getActivity());
        }
        // Returns true in both modes.
        return true;
    }

    @Override
    public void showConfirm(String message) {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 36) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 36).accessFunc(36, new Object[]{message}, this);
            return;
        }
        // An empty message or a finishing page produces no dialog. The single button, with a
        // localized OK label, dismisses it.
        if (!TextUtils.isEmpty(message) && !isFinishing()) {
            showIOSConfirmDialog(message, Shark.getString("key.corp.base.ok"), true, (dialog, which) -> {
                if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 40) != null) {
                    ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 40).accessFunc(40, new Object[]{dialog, new Integer(which)}, null);
                    return;
                }
                dialog.dismiss();
            });
        }
    }

    @Override
    public void hideLoadingView() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 37) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 37).accessFunc(37, new Object[]{}, this);
            return;
        }
        // Hides the loading view that fuzzySearch shows.
        hideLoading();
    }

    /**
     * Saves totalSearchHistoryData: a snapshot is taken on the calling thread and serialized to
     * mFilePath on a background thread.
     */
    private void writeHistoryToFile() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 38) != null) {
            ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 38).accessFunc(38, new Object[]{}, this);
            return;
        }
        SelectLocationFragment fragment = this;
        // The outer list and each map are copied, so later edits on the calling thread cannot
        // change what the background write serializes.
        final LinkedList<HashMap<String, Object>> snapshot = new LinkedList<>();
        for (HashMap<String, Object> item : totalSearchHistoryData) {
            HashMap<String, Object> copy = item == null ? null : new HashMap<>(item);
            // A city's address list is copied too, as picking an address reorders it in place.
            if (copy != null && copy.get(KEY_SEARCH_HISTORY) instanceof LinkedList) {
                copy.put(KEY_SEARCH_HISTORY, new LinkedList<>((LinkedList<?>) copy.get(KEY_SEARCH_HISTORY)));
            }
            snapshot.add(copy);
        }
        ThreadUtils.runOnBackgroundThread(() -> {
            if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 39) != null) {
                ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 39).accessFunc(39, new Object[]{}, fragment);
                return;
            }
            // A null path means nothing is written.
            if (fragment.mFilePath == null) {
                return;
            }
            File file = new File(fragment.mFilePath);
            try {
                // A missing file is created along with any missing parent directories. If either
                // step reports failure, nothing is written.
                if (!file.exists()) {
                    boolean mkdirResult = true;
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        mkdirResult = file.getParentFile().mkdirs();
                    }
                    if (!(file.createNewFile() && mkdirResult)) {
                        return;
                    }
                }
                // Each write replaces the whole file with the snapshot, and try-with-resources
                // closes both streams even when writeObject throws.
                try (FileOutputStream fos = new FileOutputStream(fragment.mFilePath);
                     ObjectOutputStream objectOutputStream = new ObjectOutputStream(fos)) {
                    objectOutputStream.writeObject(snapshot);
                }
            } catch (IOException e) {
                // I/O errors are printed and not reported to the caller.
                e.printStackTrace();
            }
        });
    }

    /**
     * Returns a constant page code; nothing in this class reads it.
     */
    @Override
    @NonNull
    protected String generatePageCode() {
        if (ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 3) != null) {
            return (String) ASMUtils.getInterface("3c59ca1106385506b860c3c2488488c1", 3).accessFunc(3, new Object[]{}, this);
        }
        return "10650038539";
    }
}
