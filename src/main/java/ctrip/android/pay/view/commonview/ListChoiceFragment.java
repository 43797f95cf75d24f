/*
 * Abstract list-picker screen that subclasses fill in through template methods. onCreateView first
 * calls initTypeData, then inflates the layout, binds the title, adapter and listeners, and ends
 * with initTopLayout. Each onResume calls prepareData, which runs readDataFromDB on a new thread
 * and then, on the UI thread, calls initPageData, initIndexLayout and initListLayout in that
 * order. Subclasses fill the shared data and indexData lists and mChoiceAdapter. A row tap goes to
 * processItemClick, and a touch on the side index bar scrolls the list to the row chosen by
 * getPosByTouchIndex.
 */
package ctrip.android.pay.view.commonview;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.adapter.ListChoiceAdapter;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.ui.tab.CtripTabGroupButton;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择界面
 * 模板方法，分为通知子类 准备页面数据和初始化布局两步
 * @param <T> 列表项数据类型
 */
public abstract class ListChoiceFragment<T> extends CtripBaseFragment implements IOnKeyBackEvent {

    /**
     * Values for mTopLayoutType. In this class only TOP_LAYOUT_SEARCH_SWITCH changes anything: it
     * makes getIndexLayoutHeight subtract two top rows instead of one.
     */
    protected static final int TOP_LAYOUT_NOTHING = 0x00;
    protected static final int TOP_LAYOUT_SEARCH = 0x01;
    protected static final int TOP_LAYOUT_SWITCH = 0x02;
    protected static final int TOP_LAYOUT_SEARCH_SWITCH = 0x04;
    protected String mTitleStr;
    protected String mHintStr;
    protected String mActionCodePrefix;
    protected ChoiceListener<T> listener;
    protected CtripTabGroupButton mTabButton;
    private CtripTitleView mCtripTitleView;
    private OnCancelListener mOnCancelListener;
    protected List<T> data = new ArrayList<>();
    /**
     * 右侧索引栏显示的索引项
     */
    protected List<String> indexData = new ArrayList<>();
    protected LinearLayout mTopLayout;
    protected LinearLayout mIndexLayout;
    /**
     * Defaults to a single switch row, so getIndexLayoutHeight subtracts one DP_50 row unless a
     * subclass picks TOP_LAYOUT_SEARCH_SWITCH.
     */
    protected int mTopLayoutType = TOP_LAYOUT_SWITCH;
    /**
     * Row and section-title heights in pixels, set in onCreateView and kept for subclasses. The
     * touch handler uses its own local itemHeight, not this field.
     */
    protected int itemHeight;
    protected int itemTitleHeight;
    protected boolean isLeftSelected = true;
    /**
     * When true, a row tap closes the fragment. When false, the tapped item becomes currentModel
     * and the adapter redraws so the selection can be shown.
     */
    protected boolean mIsNeedDismiss = true;
    protected T currentModel;
    protected ListChoiceAdapter<T> mChoiceAdapter;
    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Methods here open with this check: if ASMUtils returns a non-null interface for the key
        // and index, accessFunc gets the arguments and its result is used, and the rest of the
        // body is skipped.
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 1) != null) {
            return (View) ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Runs before anything is read, so a subclass can set mTitleStr, mChoiceAdapter and
        // similar fields first. If mChoiceAdapter is still null here, the list gets no adapter.
        initTypeData();
        View view = inflater.inflate(R.layout.pay_credit_card_list_select_layout, null);
        mCtripTitleView = (CtripTitleView) view.findViewById(R.id.pay_card_title_view);
        mTopLayout = (LinearLayout) view.findViewById(R.id.pay_card_top_layout);
        mIndexLayout = (LinearLayout) view.findViewById(R.id.pay_card_view_index);
        mListView = (ListView) view.findViewById(R.id.pay_card_list_view);

        // 标题初始化
        mCtripTitleView.setTitleText(mTitleStr);
        mListView.setAdapter(mChoiceAdapter);

        // Fixed 50dp and 30dp dimensions cast to int pixels, which drops any fraction.
        itemHeight = (int) PayResourcesUtilKt.getDimension(R.dimen.DP_50);
        itemTitleHeight = (int) PayResourcesUtilKt.getDimension(R.dimen.DP_30);

        mListView.setOnItemClickListener(itemClickListener);
        mIndexLayout.setOnTouchListener(indexTouchListener);
        // Called last, after mTopLayout has been found, so subclasses can add views to it.
        initTopLayout();

        return view;
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 2) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onResume();
        // Runs on every resume, so the data is reloaded each time the fragment comes back to the
        // foreground, not only the first time.
        prepareData();
    }

    protected abstract void initTopLayout();

    protected void prepareData() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 3) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // readDataFromDB runs off the main thread. The views are built only after the data has
        // loaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d2e924e5209fb8b2e0e14c5e0e7c665d", 1) != null) {
                    ASMUtils.getInterface("d2e924e5209fb8b2e0e14c5e0e7c665d", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                readDataFromDB();
                // If the fragment has been detached by the time loading ends, getActivity() is
                // null and the view build step is skipped, so the loaded data is never shown.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("30bf84a1e0458805a01233783f509217", 1) != null) {
                                ASMUtils.getInterface("30bf84a1e0458805a01233783f509217", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Order matters: page data first, then the index bar built from
                            // indexData, then the list.
                            initPageData();
                            initIndexLayout();
                            initListLayout();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Called on a background thread, so implementations must not touch views.
     */
    protected abstract void readDataFromDB();

    protected abstract void initPageData();

    protected abstract void initListLayout();

    protected void initIndexLayout() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 4) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Each letter gets height 0 with weight 1, so the letters share the bar's height equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        // Clears the old letters first, so repeated refreshes do not add duplicates. With empty
        // indexData the bar is left blank.
        mIndexLayout.removeAllViews();
        if (indexData.size() > 0 && getActivity() != null) {
            for (int i = 0, size = indexData.size(); i < size; i++) {
                TextView textView = new TextView(getActivity());
                textView.setText(indexData.get(i));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#515c68"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PayResourcesUtilKt.getDimension(R.dimen.text_size_city_list_index));
                textView.setLayoutParams(params);
                mIndexLayout.addView(textView);
            }
        }
    }

    /**
     * 点击跳转到独立搜索界面
     */
    protected abstract void skipSearchPage();

    /**
     * 列表项数据更新处理方法
     * @param t 数据模型
     */
    protected abstract void processItemClick(T t);

    /**
     * Maps an index-bar slot to a list position. A negative result is clamped to 0 by the caller.
     */
    protected abstract int getPosByTouchIndex(int index);

    public void setOnChoiceListener(ChoiceListener<T> listener) {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 5) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 5).accessFunc(5, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public void setOnCancelListener(OnCancelListener mOnCancelListener) {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 6) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 6).accessFunc(6, new Object[]{mOnCancelListener}, this);
            return;
        }
        this.mOnCancelListener = mOnCancelListener;
    }

    /**
     * Estimated bar height for when the view has not been measured yet: window height minus status
     * bar, title bar and one or two 50dp top rows. For example, 1920 − 60 − 144 − 150 = 1566 px.
     */
    private float getIndexLayoutHeight() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 7) != null) {
            return (float) ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 7).accessFunc(7, new Object[0], this);
        }
        int num = 1;
        if (mTopLayoutType == TOP_LAYOUT_SEARCH_SWITCH) num = 2;
        return DeviceUtil.getWindowHeight() - ResoucesUtils.getStatusBarHeight() - PayResourcesUtilKt.getDimension(R.dimen.titlePreferredHeightNoShadow) - num * PayResourcesUtilKt.getDimension(R.dimen.DP_50);
    }

    /**
     * Same build order as prepareData, but run at once on the calling thread without reloading,
     * then scrolls back to the top.
     */
    protected void refreshLayout() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 8) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 8).accessFunc(8, new Object[0], this);
            return;
        }
        initPageData();
        initIndexLayout();
        initListLayout();
        mListView.setSelection(0);
    }

    protected abstract void initTypeData();

    @Override
    public boolean consumeKeyBackEvent() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 9) != null) {
            return (boolean) ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 9).accessFunc(9, new Object[0], this);
        }
        if(mOnCancelListener != null){
            mOnCancelListener.onCancel();
        }
        // Only notifies the cancel listener. Returning false leaves the back press unconsumed.
        return false;
    }

    public interface ChoiceListener<T> {
        void onChoiceListener(T content);
    }

    public interface SearchPageItemClickListener<T> {
        void searchPageItemClick(T content);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * position is used directly as an index into data, so the adapter's rows must match data one
     * to one.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ASMUtils.getInterface("c3ff627dc675869291577664bc9f307b", 1) != null) {
                ASMUtils.getInterface("c3ff627dc675869291577664bc9f307b", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                return;
            }
            // processItemClick always runs before the fragment is dismissed or redrawn.
            processItemClick(data.get(position));
            if (mIsNeedDismiss) {
                dismissSelf();
            } else {
                currentModel = data.get(position);
                mChoiceAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Turns a touch on the index bar into a list jump and keeps firing while the finger drags.
     */
    private View.OnTouchListener indexTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (ASMUtils.getInterface("8542dce65a89f27effe260ae613cea4b", 1) != null) {
                return (boolean) ASMUtils.getInterface("8542dce65a89f27effe260ae613cea4b", 1).accessFunc(1, new Object[]{v, event}, this);
            }
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                if (indexData.size() > 0) {
                    // Uses the measured height. A height of 0 or less means the bar is not laid
                    // out yet, so the estimate is used instead.
                    int layoutHieight = v.getHeight();
                    if (layoutHieight <= 0) {
                        layoutHieight = (int) getIndexLayoutHeight();
                    }
                    // Each letter gets an equal slice. For example, a height of 520 with 26
                    // letters gives 20 px slices, so y = 95 maps to index 4.
                    int itemHeight = layoutHieight / indexData.size();
                    int index = (int) (event.getY() / itemHeight);
                    // A touch dragged above or below the bar can give an index out of range, so it
                    // is clamped to 0…size−1.
                    if (index >= indexData.size()) {
                        index = indexData.size() - 1;
                    } else if (index < 0) {
                        index = 0;
                    }
                    int position = getPosByTouchIndex(index);
                    if(position < 0){
                        position = 0;
                    }

                    mListView.setSelection(position);
                }
            }
            // Always returns true so the bar keeps getting MOVE events during a drag, even when
            // indexData is empty.
            return true;
        }
    };

}
