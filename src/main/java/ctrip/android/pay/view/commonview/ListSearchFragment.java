/*
 * Search screen that filters items as the user types and returns the tapped one. Each text edit
 * strips spaces and debounces through mHandler, so mRunnable runs 100 ms after the last change. It
 * asks getMatchResultList for matches and refreshes SearchResultAdapter, which reads mSearchData
 * and labels rows through getDataByPos. Tapping a result may dismiss the fragment, hides the
 * keyboard and passes the item to pageItemClickListener. The keyboard opens after the enter
 * animation, or at once if there is none, and closes on scroll or when the view is destroyed,
 * which also cancels any pending search.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表搜索界面
 * @param <T> 列表项数据类型
 */
public abstract class ListSearchFragment<T> extends CtripBaseFragment implements View.OnClickListener {

    /**
     * Current results. It is replaced whole by mRunnable and emptied by the clear paths. The
     * adapter reads this field on every call, so replacing the list still works.
     */
    protected List<T> mSearchData = new ArrayList<>();
    protected String mHintStr;
    protected String mActionCodePrefix;
    /**
     * Read on row tap: when true the fragment dismisses itself before the result is delivered.
     */
    protected boolean mNeedDismiss;
    /**
     * Must be set before a row is tapped. The click handler calls it without a null check.
     */
    protected ListChoiceFragment.SearchPageItemClickListener<T> pageItemClickListener;
    private ProgressBar mProgressBar;
    private SearchResultAdapter mAdapter;
    private ImageView mClearImage;
    private TextView mSearchBtn;
    private ListView mListView;
    private EditText mInputView;
    /**
     * Last non-empty query, spaces removed, kept for mRunnable to read when it fires.
     */
    private String mCacheInputText;
    /**
     * Made on the thread that creates the fragment, normally the main thread, so the search and
     * the adapter refresh run there.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onClick(View v) {
        // If ASMUtils returns a non-null interface for this key and index, accessFunc gets the
        // arguments and the body below is skipped. The other methods in this file follow the same
        // pattern.
        if (ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 1) != null) {
            ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }
        int viewId = v.getId();
        // The button labelled 取消 only dismisses; it delivers nothing to pageItemClickListener.
        if (viewId == R.id.pay_card_search_btn) {
            dismissSelf();
        } else if (viewId == R.id.pay_card_clean_view) {
            // setText("") also fires mTextWatcher, whose empty-text branch hides the clear icon,
            // cancels any pending search and clears the results.
            mInputView.setText("");
            if (mSearchData != null) {
                mSearchData.clear();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 2) != null) {
            return (View) ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View preview = inflater.inflate(R.layout.pay_credit_card_list_search_layout, null);
        mInputView = (EditText) preview.findViewById(R.id.pay_card_auto_input_text);
        mProgressBar = (ProgressBar) preview.findViewById(R.id.pay_card_search_progress);
        mClearImage = (ImageView) preview.findViewById(R.id.pay_card_clean_view);
        mSearchBtn = (TextView) preview.findViewById(R.id.pay_card_search_btn);
        mListView = (ListView) preview.findViewById(R.id.pay_card_auto_fix_result);

        mAdapter = new SearchResultAdapter();
        mListView.setAdapter(mAdapter);


        mInputView.setHint(mHintStr);
        mSearchBtn.setText("取消");
        // Gives focus to the button, not the input; the keyboard is opened on purpose in
        // onViewCreated instead.
        mSearchBtn.requestFocus();
        mSearchBtn.setOnClickListener(this);
        mClearImage.setOnClickListener(this);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mItemClickListener);
        mInputView.addTextChangedListener(mTextWatcher);

        return preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 3) != null) {
            ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 3).accessFunc(3, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // If the root view is animating in, the keyboard waits for onAnimationEnd. Otherwise it
        // opens at once.
        if (view != null && view.getAnimation() != null) {
            view.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 1) != null) {
                        ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 1).accessFunc(1, new Object[]{animation}, this);
                        return;
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 3) != null) {
                        ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 3).accessFunc(3, new Object[]{animation}, this);
                        return;
                    }
                    CtripInputMethodManager.showSoftInput(mInputView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 2) != null) {
                        ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 2).accessFunc(2, new Object[]{animation}, this);
                        return;
                    }
                }
            });
        } else {
            CtripInputMethodManager.showSoftInput(mInputView);
        }
    }

    @Override
    public void onDestroyView() {
        if (ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 4) != null) {
            ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 4).accessFunc(4, new Object[0], this);
            return;
        }
        super.onDestroyView();
        CtripInputMethodManager.hideSoftInput(mInputView);
        // Drops a pending search so mRunnable cannot refresh an adapter whose views are gone.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Returns matches for the space-stripped query. A null result is turned into an empty list.
     */
    protected abstract List<T> getMatchResultList(String inputText);

    /**
     * Returns the display text for a row. It is indexed by position in the current results.
     */
    protected abstract String getDataByPos(int position);

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("51c2d03240b5307e191d661d0a77860e", 1) != null) {
                ASMUtils.getInterface("51c2d03240b5307e191d661d0a77860e", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Runs on mHandler's thread, so getMatchResultList should return quickly to avoid
            // blocking the UI.
            mSearchData = getMatchResultList(mCacheInputText);
            if (mSearchData == null) {
                mSearchData = new ArrayList<>();
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    public AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (ASMUtils.getInterface("64811dea29077354a0724d4f46f84c6b", 1) != null) {
                ASMUtils.getInterface("64811dea29077354a0724d4f46f84c6b", 1).accessFunc(1, new Object[]{view, scrollState}, this);
                return;
            }
            // The keyboard closes only when the user drags or flings the list. Idle scroll states
            // do nothing.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (ASMUtils.getInterface("64811dea29077354a0724d4f46f84c6b", 2) != null) {
                ASMUtils.getInterface("64811dea29077354a0724d4f46f84c6b", 2).accessFunc(2, new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this);
                return;
            }
        }
    };

    protected TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 1) != null) {
                ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 1).accessFunc(1, new Object[]{s, start, before, count}, this);
                return;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 2) != null) {
                ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 2).accessFunc(2, new Object[]{s, start, count, after}, this);
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 3) != null) {
                ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            // Spaces are removed before matching, so "ab c" searches "abc", and input made only of
            // spaces counts as empty.
            String drugName = s.toString().replace(" ", "");
            // Empty query: cancel any pending search, hide the clear icon and show no results.
            if (drugName.equals("")) {
                mHandler.removeCallbacks(mRunnable);
                mClearImage.setVisibility(View.GONE);
                if (mSearchData != null) {
                    mSearchData.clear();
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mClearImage.setVisibility(View.VISIBLE);
                mCacheInputText = drugName;
                // Debounce: each change cancels the pending search and schedules a new one 100 ms
                // later. Typing "abc" quickly runs a single search, for "abc".
                mHandler.removeCallbacks(mRunnable);
                mHandler.postAtTime(mRunnable, SystemClock.uptimeMillis() + 100);
            }
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ASMUtils.getInterface("bbfefe9a9517f0cdc39aaec2adf59077", 1) != null) {
                ASMUtils.getInterface("bbfefe9a9517f0cdc39aaec2adf59077", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                return;
            }
            // Dismissal starts before the callback, so the listener runs while the fragment is
            // leaving.
            if (mNeedDismiss) {
                dismissSelf();
            }

            CtripInputMethodManager.hideSoftInput(mInputView);
            // position indexes mSearchData directly, which matches the adapter because getItem
            // uses the same list.
            pageItemClickListener.searchPageItemClick(mSearchData.get(position));
        }
    };

    /**
     * Plain adapter over mSearchData. Its count follows the list, and rows are labelled through
     * getDataByPos, not toString.
     */
    class SearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 1) != null) {
                return (int) ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 1).accessFunc(1, new Object[0], this);
            }
            return mSearchData.size();
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 2) != null) {
                return (Object) ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 2).accessFunc(2, new Object[]{position}, this);
            }
            return mSearchData.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 3) != null) {
                return (long) ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 3).accessFunc(3, new Object[]{position}, this);
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 4) != null) {
                return (View) ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 4).accessFunc(4, new Object[]{position, convertView, parent}, this);
            }
            if (convertView == null) {
                // Inflates a new row only when no recycled view is offered, using the application
                // context from CtripPayInit.
                convertView = LayoutInflater.from(CtripPayInit.INSTANCE.getApplication()).inflate(R.layout.pay_credit_card_list_search_auto_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.pay_search_bank_info);

            textView.setText(getDataByPos(position));
            return convertView;
        }

    }
}
