/*
 * A city picker built as a LinearLayout. It inflates a six-column grid of all cities, a search
 * box, and a stub for a search-result list. Callers first pass in the current, hot and all-city
 * data and the click listener, then call updateListLayout once to build the grid adapter and its
 * pinned letter headers. Typing in the box posts a search request and swaps the grid for the
 * result list, and clearing the box brings the grid back. Letter jumps go through
 * smoothMoveToSpecifiedPosition, and a scroll listener finishes a jump when the target starts off
 * screen.
 */
package com.ctrip.ct.ride.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.model.dto.CarServiceCity;
import com.ctrip.ct.model.dto.SearchCityBean;
import com.ctrip.ct.model.dto.SearchCityResponse;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.ride.adapter.AllCityAdapter;
import com.ctrip.ct.ride.adapter.SearchCityAdapter;
import com.ctrip.ct.ride.helper.OnCityItemClickListener;
import com.ctrip.ct.ui.widget.PinnedSectionDecoration;
import com.google.gson.reflect.TypeToken;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明: 城市列表
 */
public class CityChooseView extends LinearLayout {
    private ArrayList<CarServiceCity> mAllCityList = new ArrayList<>();
    private ArrayList<CarServiceCity> mHotCityList = new ArrayList<>();
    private CarServiceCity mCurrentCity;
    private RecyclerView allCityListView;
    private RecyclerView searchCityListView;
    private EditText mSearchView;
    private SearchCityAdapter mSearchCityAdapter;
    private AllCityAdapter mAllCityAdapter;
    private OnCityItemClickListener mItemClickListener;
    private ArrayList<CarServiceCity> mSearchCityList = new ArrayList<>();
    /**
     * A flat copy of current, hot and all cities, in that order. The pinned headers and the letter
     * search read it by adapter position.
     */
    private ArrayList<CarServiceCity> cityListDataContainer = new ArrayList<>();
    private ViewStub searchCityStub;
    /**
     * These two fields hold a pending jump. smoothMoveToSpecifiedPosition sets them when the
     * target is below the visible rows, and the next onScrolled call uses them.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    public CityChooseView(Context context) {
        super(context);
        initView();
    }

    public CityChooseView(Context context, AttributeSet set) {
        super(context, set);
        initView();
    }

    private void initView() {
        // If ASMUtils returns a handler for this method's key and index, the call and its
        // arguments go to that handler and the body below is skipped. Each method in this file
        // opens with the same check.
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 1) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 1).accessFunc(1, new Object[0], this);
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_city_list, this);
        allCityListView = view.findViewById(R.id.list_city);
        // There are six spans per row. Whether a given item fills one cell or the whole row is
        // decided by the adapter.
        allCityListView.setLayoutManager(new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false));
        mSearchView = view.findViewById(R.id.et_search);
        mSearchView.addTextChangedListener(mTextWatch);
        searchCityStub = view.findViewById(R.id.viewStub_search_city);

        allCityListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (ASMUtils.getInterface("061f2ae9cb92ee739b93d03eb0c1eec4", 1) != null) {
                    ASMUtils.getInterface("061f2ae9cb92ee739b93d03eb0c1eec4", 1).accessFunc(1, new Object[]{recyclerView, new Integer(newState)}, this);
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (ASMUtils.getInterface("061f2ae9cb92ee739b93d03eb0c1eec4", 2) != null) {
                    ASMUtils.getInterface("061f2ae9cb92ee739b93d03eb0c1eec4", 2).accessFunc(2, new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this);
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // This finishes a jump to a row below the screen: scrollToPosition only brought
                // that row into view. The flag is cleared first, so the scrollBy below does not
                // trigger a second correction when it calls onScrolled again.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    int firstItemPosition = ((GridLayoutManager) allCityListView.getLayoutManager()).findFirstVisibleItemPosition();
                    // Child views follow adapter order from the first visible one, so the target's
                    // child index is its offset from it. For example, target 40 with first visible
                    // 36 gives child 4, and scrolling by that child's top moves it to the top
                    // edge.
                    int n = mToPosition - firstItemPosition;
                    if (n >= 0 && n < allCityListView.getChildCount()) {
                        int top = allCityListView.getChildAt(n).getTop();
                        allCityListView.scrollBy(0, top);
                    }
                }
            }
        });
    }

    private TextWatcher mTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("1da0ae6d7e877089a5e2495e4f17d15a", 1) != null) {
                ASMUtils.getInterface("1da0ae6d7e877089a5e2495e4f17d15a", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("1da0ae6d7e877089a5e2495e4f17d15a", 2) != null) {
                ASMUtils.getInterface("1da0ae6d7e877089a5e2495e4f17d15a", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("1da0ae6d7e877089a5e2495e4f17d15a", 3) != null) {
                ASMUtils.getInterface("1da0ae6d7e877089a5e2495e4f17d15a", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }

            // Any non-empty text starts a new request, one per change. Empty text restores the
            // full grid instead.
            if (s.length() > 0) {
                searchCities(s.toString());
            } else {
                // The search list is still null if no search result has ever been shown, because
                // its stub has not been inflated yet.
                if (searchCityListView != null) {
                    searchCityListView.setVisibility(GONE);
                }
                allCityListView.setVisibility(VISIBLE);
                mSearchView.clearFocus();
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
        }
    };

    private void searchCities(final String key) {
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 2) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 2).accessFunc(2, new Object[]{key}, this);
            return;
        }

        // With no search URL configured, typing does nothing and the grid stays on screen.
        if (TextUtils.isEmpty(CorpConfig.SEARCH_CITY_URL))
            return;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("Site", 13);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(CorpConfig.SEARCH_CITY_URL, jsonObject), new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                if (ASMUtils.getInterface("6e85c17eaa352c5e22ecac32e5ee17d0", 1) != null) {
                    ASMUtils.getInterface("6e85c17eaa352c5e22ecac32e5ee17d0", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }

                // Only a 200 response with a body is processed; errors leave the current list on
                // screen.
                // Answers for text no longer in the box are ignored.
                if (!key.equals(mSearchView.getText().toString())) {
                    return;
                }
                // The fastjson body is turned back into a string, so that processResponse can
                // parse it into typed objects with JsonUtils.
                if (response != null && response.statusCode == 200 && response.responseBean != null) {
                    String value = response.responseBean.toString();
                    processResponse(value);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                // The error path does nothing when no handler is returned.
                if (ASMUtils.getInterface("6e85c17eaa352c5e22ecac32e5ee17d0", 2) != null) {
                    ASMUtils.getInterface("6e85c17eaa352c5e22ecac32e5ee17d0", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }

            }
        });
    }

    private void processResponse(String result) {
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 3) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 3).accessFunc(3, new Object[]{result}, this);
            return;
        }

        // The parsed response and its inner response are used without null checks. The payload
        // must contain a response object with a city array field, even if that array is empty.
        NetworkResponse<SearchCityResponse> response = JsonUtils.fromJson(result, new TypeToken<NetworkResponse<SearchCityResponse>>() {
        });
        SearchCityResponse bean = response.getResponse();
        SearchCityBean[] searchCities = bean.getCity();
        // The list is cleared in place rather than replaced, so the object handed to
        // SearchCityAdapter on first display stays the one that is refilled.
        if (mSearchCityList.size() > 0) {
            mSearchCityList.clear();
        }

        if (!IOUtils.isArrayEmpty(searchCities)) {
            for (SearchCityBean item : searchCities) {
                if (!TextUtils.isEmpty(item.getCity())) {
                    // Each entry is "name|id", split on a literal pipe. For example, "Shanghai|2"
                    // becomes name "Shanghai" and ID "2". An entry with no pipe, or with an empty
                    // city, is skipped.
                    String[] split = item.getCity().split("\\|");
                    if (split.length > 1) {
                        CarServiceCity carServiceCity = new CarServiceCity();
                        carServiceCity.setName(split[0]);
                        carServiceCity.setCityID(split[1]);
                        mSearchCityList.add(carServiceCity);
                    }
                }
            }
            // 显示搜搜城市列表.
            showSearchListView();
        } else if (mSearchCityAdapter != null) {
            mSearchCityAdapter.notifyDataSetChanged();
        }
    }

    private void showSearchListView() {
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 4) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 4).accessFunc(4, new Object[0], this);
            return;
        }

        allCityListView.setVisibility(GONE);
        // 搜索城市列表首次使用时才膨胀.
        if (searchCityStub.getParent() != null) {
            searchCityStub.inflate(); // searchCityListView View 膨胀.
            searchCityListView = getRootView().findViewById(R.id.list_search_city);
            searchCityListView.setLayoutManager(new LinearLayoutManager(getContext()));
            searchCityListView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        // The adapter is created once, with the listener set at that moment. setClickListener must
        // come before the first search result.
        if (mSearchCityAdapter == null) {
            mSearchCityAdapter = new SearchCityAdapter(mSearchCityList, mItemClickListener);
            searchCityListView.setAdapter(mSearchCityAdapter);
        } else {
            mSearchCityAdapter.notifyDataSetChanged();
        }

        searchCityListView.setVisibility(VISIBLE);
    }

    /**
     * This should be called once, after the three data setters and setClickListener. It reads
     * those fields only here, so later setter calls do not reach the adapter.
     */
    public void updateListLayout() {
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 5) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (mCurrentCity != null)
            cityListDataContainer.add(mCurrentCity);
        if (!IOUtils.isListEmpty(mHotCityList))
            cityListDataContainer.addAll(mHotCityList);
        if (!IOUtils.isListEmpty(mAllCityList))
            cityListDataContainer.addAll(mAllCityList);

        mAllCityAdapter = new AllCityAdapter(mAllCityList, mHotCityList, mCurrentCity, mItemClickListener);
        allCityListView.setAdapter(mAllCityAdapter);
        allCityListView.addItemDecoration(new PinnedSectionDecoration(getContext(), new PinnedSectionDecoration.DecorationCallback() {
            @Override
            public long getGroupId(int position) {
                if (ASMUtils.getInterface("4d2b6307c4912c555ffd593a0843add1", 1) != null) {
                    return (long) ASMUtils.getInterface("4d2b6307c4912c555ffd593a0843add1", 1).accessFunc(1, new Object[]{new Integer(position)}, this);
                }

                // This indexes cityListDataContainer by adapter position. It relies on
                // AllCityAdapter placing items in the same order: current, then hot, then all.
                return cityListDataContainer.get(position).getGroupId();
            }

            @Override
            public String getGroupFirstLine(int position) {
                if (ASMUtils.getInterface("4d2b6307c4912c555ffd593a0843add1", 2) != null) {
                    return (String) ASMUtils.getInterface("4d2b6307c4912c555ffd593a0843add1", 2).accessFunc(2, new Object[]{new Integer(position)}, this);
                }

                // The header text is the item's search letter in upper case. The letter stored in
                // the data is left unchanged.
                return cityListDataContainer.get(position).getSearchLetter().toUpperCase();
            }
        }));
    }

    public void notifyDataChanged() {
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 6) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (mAllCityAdapter != null) {
            // Only adapter position 0 is rebound. The rest of the grid is left as it is.
            mAllCityAdapter.notifyItemChanged(0);
        }
    }

    public void smoothMoveToSpecifiedPosition(String letter) {
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 7) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 7).accessFunc(7, new Object[]{letter}, this);
            return;
        }

        int position = -1;
        // This finds the first item whose search letter equals the given one exactly, including
        // case. Hot and current entries come first, so they match before the all-city section
        // does.
        for (int i = 0; i < cityListDataContainer.size(); i++) {
            CarServiceCity carServiceCity = cityListDataContainer.get(i);
            if (carServiceCity.getSearchLetter().equals(letter)) {
                position = i;
                break;
            }
        }
        // If no item has that letter, nothing scrolls.
        if (position == -1)
            return;
        smoothMoveToSpecifiedPosition(position);
    }

    /**
     * 点击滚动时，使点击的item出现在第一个
     */
    private void smoothMoveToSpecifiedPosition(int position) {
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 8) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 8).accessFunc(8, new Object[]{new Integer(position)}, this);
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) allCityListView.getLayoutManager();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        // There are three cases. A target above or at the first visible row jumps straight there
        // at offset 0. A visible target scrolls smoothly by its child's top. For example, first
        // visible 10, last 30 and target 20 use child 10. A target below the screen is first
        // brought into view, and onScrolled finishes the move.
        if (position <= firstItemPosition) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else if (position <= lastItemPosition) {
            int n = position - firstItemPosition;
            if (n >= 0 && n < allCityListView.getChildCount()) {
                int top = allCityListView.getChildAt(n).getTop();
                allCityListView.smoothScrollBy(0, top);
            }
        } else {
            allCityListView.scrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    public void setHotCityData(ArrayList<CarServiceCity> sourceData) {
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 9) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 9).accessFunc(9, new Object[]{sourceData}, this);
            return;
        }
        // The caller's list is stored by reference, replacing the empty default. The replacement
        // takes effect only if updateListLayout runs afterwards.
        mHotCityList = sourceData;
    }

    public void setAllCityData(ArrayList<CarServiceCity> sourceData) {
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 10) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 10).accessFunc(10, new Object[]{sourceData}, this);
            return;
        }

        mAllCityList = sourceData;
    }

    public void setCurrentCityData(CarServiceCity currentCity) {
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 11) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 11).accessFunc(11, new Object[]{currentCity}, this);
            return;
        }

        // This may be null. In that case updateListLayout leaves it out of cityListDataContainer.
        mCurrentCity = currentCity;
    }

    public void setClickListener(OnCityItemClickListener listener) {
        if (ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 12) != null) {
            ASMUtils.getInterface("b76aede508a07969f256af000b5c426a", 12).accessFunc(12, new Object[]{listener}, this);
            return;
        }

        mItemClickListener = listener;
    }
}
