/*
 * Draws a row of tabs in which selecting a tab that has a second sub tab splits it into two
 * adjacent items, then moves white pill backgrounds and an indicator under the chosen item.
 * setTabItems builds one item view per TabInfo and selects a default. setItemSelected, which taps
 * also trigger, rebuilds the row when it expands a new tab, recolours every item, defers width
 * calculation and animation to the next pre-draw, and notifies the listener at once. The
 * mSelected* fields record the last animated selection, and startAnimationNew uses them to choose
 * between moving the whole highlight and sliding it between two halves. Each method other than the
 * constructors first asks ASMUtils.getInterface for its id and, when a handler comes back, passes
 * the call to its accessFunc instead of running its own body.
 */
package ctrip.android.basebusiness.ui.tab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that holds the inflated tab layout. All item views live in tabContentRoot, while
 * the highlight views and the indicator are separate views from that layout.
 */
public class CtripPlantTabView extends LinearLayout {

    private static final String tag = "CtripPlantTabView";
    /**
     * 当前选中位置
     */
    private int mSelectedTabIndex = -1;
    /**
     * The sub tab that startAnimationNew last animated to: -1 for a tab without sub tabs,
     * otherwise 0 or 1.
     */
    private int mSelectedSubTabIndex = 0;
    /**
     * The item position the indicator currently sits over, equal to tab index plus the sub index
     * (negative counted as 0). It is the starting point of the next indicator slide.
     */
    private int mSelectedIndicatorIndex = 0;

    private Context mContext;
    private IOnPlantTabItemSelectedListener mOnTabSelectedListener;

    private View groupTabViewBg;
    private LinearLayout tabContentRoot;
    private View selectAnimationView;
    private View selectAnimationTransView;
    private View selectTitleAnimationView;
    private ImageView indicatorView;

    //计算好的tab的宽度
    private int innerTabItemWidth;
    /**
     * The measured width of the whole view, read in the pre-draw pass. It is the input to
     * innerTabItemWidth.
     */
    private int tabViewWidth;
    /**
     * A copy of the list given to setTabItems. Its size is the base item count, and
     * setItemSelected indexes it directly by tab index.
     */
    private List<TabInfo> tabItemsList;
    /**
     * Horizontal margin in pixels (8dp) on each side of the row. It is subtracted twice when the
     * item width is derived.
     */
    private int marginSize;
    /**
     * Extra width in pixels (7dp) that each highlight pill gets beyond an item on each side. It is
     * subtracted twice from the row width and added twice to every pill width.
     */
    private int selectCapSize;
    /**
     * Plays the highlight and title slides together when a non-first tab expands. It is kept so
     * cancelPrevAnimation can stop it.
     */
    private AnimatorSet animatorSet;

    /**
     * These three animators are kept in fields only so that cancelPrevAnimation can stop them
     * before a new selection starts.
     */
    private ObjectAnimator indicatorAnimator;
    private ObjectAnimator titleAnimator;
    private ObjectAnimator translationXAnimator;

    public CtripPlantTabView(Context context) {
        this(context, null);
    }

    public CtripPlantTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Runs from the constructor, so every child view reference is set before setTabItems or
        // setItemSelected can be called.
        setUpChildView(context);
    }

    /**
     * 找到xml中控件
     */
    protected void setUpChildView(Context context) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 1) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        // Inflates with this view as parent and attaches the result, so rootView is this view and
        // the lookups below search the new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_ctrip_multiple_tab_view, this);

        groupTabViewBg = rootView.findViewById(R.id.group_tab_view_bg);
        // Colour strings use the #AARRGGBB form: a translucent black backdrop whose two top
        // corners are rounded by 8dp.
        groupTabViewBg.setBackground(build_solid_radius("#4D000000", 8, 8, 0, 0));
        tabContentRoot = rootView.findViewById(R.id.tab_content_root);

        selectAnimationView = rootView.findViewById(R.id.tab_select_animation_tab_view);
        selectAnimationTransView = rootView.findViewById(R.id.tab_select_animation_tab_trans_view);
        selectTitleAnimationView = rootView.findViewById(R.id.tab_select_animation_title_view);

        indicatorView = rootView.findViewById(R.id.tab_select_indicator);
        marginSize = DeviceUtil.getPixelFromDip(8);
        selectCapSize = DeviceUtil.getPixelFromDip(7);
    }

    private void calcTabItemWidth(final int count, final int tabIndex, final int subTab) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 2) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 2).accessFunc(2, new Object[]{count, tabIndex, subTab}, this);
            return;
        }
        // Item width depends on the measured width, which may not exist yet. Sizing and animation
        // therefore wait for the next pre-draw pass instead of running now.
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (ASMUtils.getInterface("de32a81924e293088cbc33606ec6b7da", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("de32a81924e293088cbc33606ec6b7da", 1).accessFunc(1, new Object[0], this);
                }
                // Removing the listener makes it one-shot. Without this, every frame would
                // recompute sizes and restart the animation.
                getViewTreeObserver().removeOnPreDrawListener(this);
                tabViewWidth = getMeasuredWidth();
                if (count > 0) {
                    // With a width of 1080px, an 8dp margin of 24px, a 7dp cap of 21px and 4
                    // items: (1080 - 48 - 42) / 4 = 247 by integer division. Each pill is then 247
                    // + 42 = 289px wide.
                    innerTabItemWidth = (tabViewWidth - marginSize * 2 - selectCapSize * 2) / count;
                    initAnimationViewSize(selectAnimationView);
                    initAnimationViewSize(selectAnimationTransView);
                    initAnimationViewSize(selectTitleAnimationView);
                }
                LogUtil.d(tag, "onPreDraw innerTabItemWidth:" + innerTabItemWidth + ";count:" + count);
                // Runs only after innerTabItemWidth is known, because every offset in the
                // animation is a multiple of it.
                startAnimationNew(tabIndex, subTab);
                // Returning true lets the current frame draw with the new sizes.
                return true;
            }
        });
    }

    private void initAnimationViewSize(View view) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 3) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 3).accessFunc(3, new Object[]{view}, this);
            return;
        }
        // A null view is skipped so that a layout missing one highlight view does not stop the
        // other two from being sized.
        if (view == null) {
            return;
        }
        // The cast assumes the highlight views sit in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = innerTabItemWidth + selectCapSize * 2;
        } else {
            // A view without params gets the pill width and a fixed height of 32dp.
            layoutParams = new FrameLayout.LayoutParams(innerTabItemWidth + selectCapSize * 2, DeviceUtil.getPixelFromDip(32));
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置 tab 展示项
     */
    public void setTabItems(List<TabInfo> titles) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 4) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 4).accessFunc(4, new Object[]{titles}, this);
            return;
        }
        // Selects the first tab and its first sub tab by default.
        setTabItems(titles, 0, 0);
    }

    /**
     * 设置 tab 展示项
     */
    public void setTabItems(List<TabInfo> titles, int defaultIndex, int defaultSubIndex) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 5) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 5).accessFunc(5, new Object[]{titles, defaultIndex, defaultSubIndex}, this);
            return;
        }
        // A null list or a list of fewer than two items leaves the current row and selection
        // unchanged.
        if (titles == null || titles.size() <= 1) {
            return;
        }
        int count = titles.size();
        tabItemsList = new ArrayList<TabInfo>(titles);
        // Both lists are recreated here, so views from an earlier call never mix with the new
        // ones.
        mainTabViewList = new ArrayList<View>(count + 1);
        allTabViewList = new ArrayList<View>(count + 1);

        // Clears any earlier row before the collapsed views are added.
        if (tabContentRoot.getChildCount() > 0) {
            tabContentRoot.removeAllViews();
        }

        // add tab
        for (int i = 0; i < count; i++) {
            if (titles.get(i) != null) {
                // A sub index of -1 builds the collapsed form of a tab: its main title, white
                // text, and its tag label when one is set. A null entry adds no view.
                tabContentRoot.addView(addTabItem(i, titles.get(i).getMainTab(), -1));
            }
        }

        // Only an index that is too large falls back to 0. Negative indexes are passed through as
        // given.
        if (titles.size() <= defaultIndex)
            defaultIndex = 0;
        // A tab without a second sub tab cannot expand, so its sub index becomes -1.
        if (tabItemsList.get(defaultIndex).getSubTab2() == null) {
            defaultSubIndex = -1;
        }
        // Caps the sub index at 1 because an expanded tab has only the two items 0 and 1. Values
        // of 0 or below pass unchanged.
        setItemSelected(defaultIndex, (defaultSubIndex >= 1 ? 1 : defaultSubIndex));
    }

    /**
     * Item views by tab index. The first entries are the collapsed tabs, and views later made for
     * expanded halves are appended after them.
     */
    private List<View> mainTabViewList;
    /**
     * Item views in their current on-screen order. updateItemStatus uses this order to find the
     * selected position.
     */
    private List<View> allTabViewList;

    /**
     * 添加 tab
     */
    private View addTabItem(final int index, TabInfo.ItemTitle itemTitle, int subIndex) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 6) != null) {
            return (View) ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 6).accessFunc(6, new Object[]{index, itemTitle, subIndex}, this);
        }
        // Appends to both lists. addSelectedSubTabItem relies on this to place the two expanded
        // halves in allTabViewList in row order.
        View itemRoot = addTitleToItemRootWithTag(index, itemTitle, subIndex, tabContentRoot);
        if (mainTabViewList != null)
            mainTabViewList.add(itemRoot);
        if (allTabViewList != null)
            allTabViewList.add(itemRoot);
        return itemRoot;
    }

    /**
     * These tags are set on item views so that updateItemStatus can find the title, subtitle and
     * tag label again with findViewWithTag.
     */
    private static final String TITLEROOTVIEWTAG = "titleRootView";
    private static final String MAINTITLEVIEWTAG = "mainTitleView";
    private static final String SUBTITLEVIEWTAG = "subTitleView";
    private static final String TAGTITLEVIEWTAG = "tagTitleView";

    /**
     * 添加 tab 点击事件
     */
    private View addTitleToItemRootWithTag(final int index,
                                           TabInfo.ItemTitle itemTitle,
                                           final int subIndex,
                                           ViewGroup itemRoot) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 7) != null) {
            return (View) ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 7).accessFunc(7, new Object[]{index, itemTitle, subIndex, itemRoot}, this);
        }
        // The parent is passed only so layout params are built. The caller adds the view to the
        // row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_ctrip_multiple_tab_item_view, itemRoot, false);

        view.setClickable(true);
        view.setTag(TITLEROOTVIEWTAG);
        LinearLayout titleRootLayout = view.findViewById(R.id.tab_item_title_root);

        TextView titleTextView = (TextView) view.findViewById(R.id.tab_item_main_title_tv);
        titleTextView.setTag(MAINTITLEVIEWTAG);
        // Only the second half of an expanded tab (sub index 1) starts in the selection colour.
        // All other items start white and updateItemStatus recolours them.
        titleTextView.setTextColor(subIndex > 0 ? getResources().getColor(R.color.tab_select_main_text) : Color.WHITE);
        titleTextView.setText(itemTitle.title);

        TextView titleTagTextView = (TextView) view.findViewById(R.id.tab_item_main_title_tag_tv);
        titleTagTextView.setTag(TAGTITLEVIEWTAG);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleRootLayout.getLayoutParams();
        int titleTopMargin = DeviceUtil.getPixelFromDip(8);
        // 标签展示时不展示副标题
        boolean tagShown = true;
        // A tag label is shown only on a collapsed tab (sub index below 0) with a non-empty tag.
        // It then replaces the subtitle.
        if (!TextUtils.isEmpty(itemTitle.tag) && subIndex < 0) {
            titleTagTextView.setText(itemTitle.tag);
            titleTagTextView.setVisibility(View.VISIBLE);
            // Shifts the title block up by 2dp to make room for the tag label, instead of the
            // usual 8dp top margin.
            titleTopMargin = DeviceUtil.getPixelFromDip(2) * -1;
        } else {
            titleTagTextView.setVisibility(View.GONE);
            // Without a tag the title block wraps its content and centres it.
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            titleRootLayout.setGravity(android.view.Gravity.CENTER);
            tagShown = false;
        }
        layoutParams.topMargin = titleTopMargin;
        titleRootLayout.setLayoutParams(layoutParams);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("90345ae92ce6c6eb541cc9fb6352c33a", 1) != null) {
                    ASMUtils.getInterface("90345ae92ce6c6eb541cc9fb6352c33a", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // A collapsed tab reports sub index -1. setItemSelected treats that as the first
                // half when the tab has sub tabs.
                setItemSelected(index, subIndex);
            }
        });

        TextView subTitleText = (TextView) view.findViewById(R.id.tab_item_sub_title_tv);

        // The subtitle is hidden when it is empty or when a tag label took its place.
        if (TextUtils.isEmpty(itemTitle.subTitle) || tagShown) {
            subTitleText.setVisibility(View.GONE);
        } else {
            subTitleText.setVisibility(View.VISIBLE);
            // The subtitle tag is set only when the subtitle is visible. updateItemStatus can
            // therefore never reveal a subtitle that was hidden when the item was built.
            subTitleText.setTag(SUBTITLEVIEWTAG);
            subTitleText.setTextColor(subIndex > 0 ? getResources().getColor(R.color.tab_select_sub_text) : Color.WHITE);
            subTitleText.setText(itemTitle.subTitle);
        }
        return view;
    }


    /**
     * 设置当前选中项
     */
    public void setItemSelected(int tabIndex, int subIndex) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 8) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 8).accessFunc(8, new Object[]{tabIndex, subIndex}, this);
            return;
        }
        // Does nothing until setTabItems has stored a list.
        if (tabItemsList == null || tabItemsList.isEmpty()) {
            return;
        }
        TabInfo titleInfo = tabItemsList.get(tabIndex);
        int widthItemCount = tabItemsList.size();
        int innerSubIndex = -1;
        // An expandable tab adds one item to the row, so the width is divided by size + 1. For
        // example, 3 tabs with tab 1 expanded gives 4 items.
        if (titleInfo.getSubTab2() != null) {
            widthItemCount = widthItemCount + 1;
            innerSubIndex = subIndex;
            // -1 becomes 0, so picking an expandable tab selects its first half.
            if (subIndex == -1) {
                innerSubIndex = 0;
            }
        }
        // Index 0 or a negative index reports the first sub title; only index 1 reports the
        // second.
        TabInfo.ItemTitle currSelectTitle = innerSubIndex <= 0 ? titleInfo.getSubTab1() : titleInfo.getSubTab2();
        //展开的时候Tab 内容改变
        if (tabIndex != mSelectedTabIndex && titleInfo.getSubTab2() != null) {
            // Rebuilds the row only when moving to a different tab that can expand. Switching
            // halves within the same tab keeps the current views.
            addSelectedSubTabItem(tabIndex, titleInfo);
        }
        // Recolours items now, while sizing and animation wait for pre-draw.
        updateItemStatus(tabIndex, innerSubIndex);
        calcTabItemWidth(widthItemCount, tabIndex, innerSubIndex);
        // The listener is called synchronously, before the deferred animation has run.
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabItemClicked(tabIndex, currSelectTitle);
        }
    }

    /**
     * 展开时改变tab的样式
     */
    private void addSelectedSubTabItem(int tabIndex, TabInfo titleInfo) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 9) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 9).accessFunc(9, new Object[]{tabIndex, titleInfo}, this);
            return;
        }
        // Needs the collapsed views from setTabItems, because the row is rebuilt from them.
        if (mainTabViewList == null || mainTabViewList.isEmpty()) {
            return;
        }
        if (tabIndex >= 0) {
            // Rebuilds the row in order. With 3 tabs and tab 1 expanding, the result is [tab 0,
            // tab 1 first half, tab 1 second half, tab 2], and the collapsed view of tab 1 is left
            // out.
            tabContentRoot.removeAllViews();
            allTabViewList.clear();
            for (int index = 0; index < tabIndex; index++) {
                if (mainTabViewList.get(index) != null) {
                    tabContentRoot.addView(mainTabViewList.get(index));
                    allTabViewList.add(mainTabViewList.get(index));
                }
            }
            // New views are made for each half on every expansion, with sub index 0 and 1 so their
            // clicks select that half.
            View view1 = addTabItem(tabIndex, titleInfo.getSubTab1(), 0);
            View view2 = addTabItem(tabIndex, titleInfo.getSubTab2(), 1);
            tabContentRoot.addView(view1);
            tabContentRoot.addView(view2);
            // The loop bound comes from tabItemsList and the null check from it too, while the
            // views come from mainTabViewList at the same index.
            for (int index = tabIndex + 1; index < tabItemsList.size(); index++) {
                if (tabItemsList.get(index) != null) {
                    tabContentRoot.addView(mainTabViewList.get(index));
                    allTabViewList.add(mainTabViewList.get(index));
                }
            }
        }
    }

    private void updateItemStatus(int tabIndex, int innerSubIndex) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 10) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 10).accessFunc(10, new Object[]{tabIndex, innerSubIndex}, this);
            return;
        }
        // Does nothing before setTabItems has built the lists.
        if (allTabViewList == null) {
            return;
        }
        for (int index = 0; index < allTabViewList.size(); index++) {
            // Item roots are cast to RelativeLayout. findViewWithTag also matches the root itself,
            // so the title-root check is true for item views.
            RelativeLayout view = (RelativeLayout) allTabViewList.get(index);
            if (view != null && view.findViewWithTag(TITLEROOTVIEWTAG) != null) {
                TextView view1 = view.findViewWithTag(MAINTITLEVIEWTAG) != null ? (TextView) view.findViewWithTag(MAINTITLEVIEWTAG) : null;
                TextView view3 = view.findViewWithTag(SUBTITLEVIEWTAG) != null ? (TextView) view.findViewWithTag(SUBTITLEVIEWTAG) : null;
                TextView view2 = view.findViewWithTag(TAGTITLEVIEWTAG) != null ? (TextView) view.findViewWithTag(TAGTITLEVIEWTAG) : null;
                // The selected position is tabIndex when the tab is collapsed, and tabIndex +
                // innerSubIndex when it is expanded. For example, tab 1 with half 1 gives position
                // 2 in the row.
                if ((innerSubIndex < 0 && index == tabIndex) || (innerSubIndex >= 0 && (index == tabIndex + innerSubIndex))) {
                    if (view3 != null && view3.getVisibility() == View.VISIBLE) {
                        view3.setTextColor(Color.WHITE);
                        view3.setVisibility(View.GONE);
                    }
                    if (view1 != null) {
                        view1.setTextColor(Color.WHITE);
                    }
                    if (view2 != null && view2.getVisibility() == View.VISIBLE) {
                        view2.setVisibility(View.GONE);
                    }
                } else {
                    // Unselected items show their subtitle again, and their tag label when it has
                    // text.
                    if (view3 != null) {
                        view3.setVisibility(View.VISIBLE);
                    }
                    if (view2 != null && !TextUtils.isEmpty(view2.getText())) {
                        view2.setVisibility(View.VISIBLE);
                    }
                    // For an expanded tab, the half that is not selected takes the selection
                    // colours, so both halves read as one group.
                    if (innerSubIndex >= 0 && (index == tabIndex || index == tabIndex + 1)) {
                        if (view1 != null)
                            view1.setTextColor(getResources().getColor(R.color.tab_select_main_text));
                        if (view3 != null) {
                            view3.setTextColor(getResources().getColor(R.color.tab_select_sub_text));
                        }
                    }
                }
            }
        }
    }

    private void startAnimationNew(int tabIndex, final int subIndex) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 11) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 11).accessFunc(11, new Object[]{tabIndex, subIndex}, this);
            return;
        }
        // The highlight params are read before any change. They are then edited and set back
        // below.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectAnimationView.getLayoutParams();
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) selectAnimationTransView.getLayoutParams();
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) selectTitleAnimationView.getLayoutParams();

        // Running animators are cancelled even when nothing changes, so a repeated selection stops
        // any motion still in progress.
        cancelPrevAnimation();
        // Comparing against -1 on the first call means the first selection always animates.
        if (mSelectedTabIndex == tabIndex && mSelectedSubTabIndex == subIndex) {
            return;
        }
        // The indicator moves to tab index plus the sub index. For example, tab 2 half 1 goes to
        // position 3, a translation of 3 × innerTabItemWidth.
        indicatorAnimation(mSelectedIndicatorIndex, tabIndex + (subIndex < 0 ? 0 : subIndex));
        //同一主tab内切换子tab，只移动标题背景
        if (mSelectedTabIndex == tabIndex) {
            // Only the title pill moves, by one item width between the two halves. Tab 0 uses
            // offsets 0 and +width, because its pill base is at the first half. Other tabs use
            // -width and 0, because their base is at (tabIndex + 1) × width.
            float beginValue;
            float endValue;
            if (tabIndex == 0) {
                beginValue = subIndex == 0 ? innerTabItemWidth : 0;
                endValue = subIndex == 0 ? 0 : innerTabItemWidth;
            } else {
                beginValue = subIndex == 0 ? 0 : innerTabItemWidth * -1;
                endValue = subIndex == 0 ? innerTabItemWidth * -1 : 0;
            }
            titleAnimator = ObjectAnimator.ofFloat(selectTitleAnimationView,
                    "translationX", new float[]{beginValue, endValue});
            titleAnimator.setDuration(350);
            titleAnimator.start();
            mSelectedSubTabIndex = subIndex;
            mSelectedIndicatorIndex = tabIndex + (subIndex < 0 ? 0 : subIndex);
            return;
        }

        // A new main tab starts from a single pill. Earlier translations are reset and both
        // backgrounds return to fully rounded corners.
        selectTitleAnimationView.setTranslationX(0);
        selectAnimationView.setTranslationX(0);
        selectAnimationTransView.setTranslationX(0);

        selectAnimationView.setBackground(build_solid_radius("#FFFFFFFF", 17, 17, 17, 17));
        selectAnimationTransView.setBackground(build_solid_radius("#FFFFFFFF", 17, 17, 17, 17));


        // For tab 0 all three pills start at left margin 0. The highlight view's visibility is not
        // set on this path.
        if (tabIndex == 0) {
            layoutParams.leftMargin = tabIndex * innerTabItemWidth;
            layoutParams.width = innerTabItemWidth + selectCapSize * 2;
            selectAnimationView.setLayoutParams(layoutParams);

            layoutParams1.leftMargin = tabIndex * innerTabItemWidth;
            layoutParams1.width = innerTabItemWidth + selectCapSize * 2;
            selectAnimationTransView.setLayoutParams(layoutParams1);
            selectAnimationTransView.setVisibility(View.VISIBLE);


            layoutParams2.leftMargin = tabIndex * innerTabItemWidth;
            layoutParams2.width = innerTabItemWidth + selectCapSize * 2;
            selectTitleAnimationView.setLayoutParams(layoutParams2);
            selectTitleAnimationView.setVisibility(View.VISIBLE);

            // Expanding tab 0 slides the second pill right by one item width, after a 100ms delay
            // and over 350ms, so the two pills together cover both halves.
            if (subIndex >= 0) {
                translationXAnimator = ObjectAnimator.ofFloat(selectAnimationTransView,
                        "translationX", new float[]{0, innerTabItemWidth});
                translationXAnimator.setStartDelay(100);
                translationXAnimator.setDuration(350);
                translationXAnimator.start();

                // Requested with a 300 delay. It then squares the touching corners: the left pill
                // is rounded on its left and the right pill on its right, so the pair looks like
                // one shape.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("bea0158113f4d3420272a162ba60f214", 1) != null) {
                            ASMUtils.getInterface("bea0158113f4d3420272a162ba60f214", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        selectAnimationView.setBackground(build_solid_radius("#FFFFFFFF", 17, 0, 0, 17));
                        selectAnimationTransView.setBackground(build_solid_radius("#FFFFFFFF", 0, 17, 17, 0));
                    }
                }, 300);

            }
        } else {
            // Tabs after the first place all pills at (tabIndex + 1) × innerTabItemWidth.
            layoutParams.leftMargin = (tabIndex + 1) * innerTabItemWidth;
            layoutParams.width = innerTabItemWidth + selectCapSize * 2;
            selectAnimationView.setLayoutParams(layoutParams);
            selectAnimationView.setVisibility(View.VISIBLE);

            layoutParams1.leftMargin = (tabIndex + 1) * innerTabItemWidth;
            layoutParams1.width = innerTabItemWidth + selectCapSize * 2;
            selectAnimationTransView.setLayoutParams(layoutParams1);
            selectAnimationTransView.setVisibility(View.VISIBLE);


            layoutParams2.leftMargin = (tabIndex + 1) * innerTabItemWidth;
            layoutParams2.width = innerTabItemWidth + selectCapSize * 2;
            selectTitleAnimationView.setLayoutParams(layoutParams2);
            selectTitleAnimationView.setVisibility(View.VISIBLE);
            // Expanding a later tab slides the second pill and the title pill left by one item
            // width, together, after 100ms and over 350ms. This is done for any sub index of 0 or
            // more.
            if (subIndex >= 0) {
                ObjectAnimator transTabAnimator = ObjectAnimator.ofFloat(selectAnimationTransView, "translationX",
                        new float[]{0, innerTabItemWidth * -1});

                // Here the moving pill ends on the left, so it gets the left-rounded shape and the
                // fixed pill gets the right-rounded shape.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("e2b62dd5c1890fa189ba74330d4953d7", 1) != null) {
                            ASMUtils.getInterface("e2b62dd5c1890fa189ba74330d4953d7", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        selectAnimationView.setBackground(build_solid_radius("#FFFFFFFF", 0, 17, 17, 0));
                        selectAnimationTransView.setBackground(build_solid_radius("#FFFFFFFF", 17, 0, 0, 17));
                    }
                }, 300);

                ObjectAnimator transTitleAnimator = ObjectAnimator.ofFloat(selectTitleAnimationView, "translationX",
                        new float[]{0, innerTabItemWidth * -1});

                animatorSet = new AnimatorSet();
                animatorSet.play(transTabAnimator).with(transTitleAnimator);
                animatorSet.setStartDelay(100);
                animatorSet.setDuration(350);
                animatorSet.start();
            }
        }
        // The selection is recorded only once the animation has been set up, so the next call
        // compares against what was last drawn.
        mSelectedTabIndex = tabIndex;
        mSelectedSubTabIndex = subIndex;
        mSelectedIndicatorIndex = tabIndex + (subIndex < 0 ? 0 : subIndex);
    }

    private void indicatorAnimation(int beginIndex, int toIndex) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 12) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 12).accessFunc(12, new Object[]{beginIndex, toIndex}, this);
            return;
        }
        // The indicator becomes visible on every call, even when it does not move.
        if (indicatorView != null) {
            indicatorView.setVisibility(View.VISIBLE);
        }
        // Equal positions skip the animator and leave the current translation as it is.
        if (beginIndex == toIndex) {
            return;
        }
        // The start point is recomputed from the current item width, so the slide begins from the
        // old position at the new width.
        indicatorAnimator = ObjectAnimator.ofFloat(indicatorView,
                "translationX", new float[]{beginIndex * innerTabItemWidth, toIndex * innerTabItemWidth});
        indicatorAnimator.setDuration(200);
        indicatorAnimator.start();
    }

    private void cancelPrevAnimation() {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 13) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 13).accessFunc(13, new Object[0], this);
            return;
        }
        //取消上一次动画
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            // cancel() leaves each property at its current value. The next animation supplies
            // explicit start values, so no stale end state carries over.
            indicatorAnimator.cancel();
        }
        if (titleAnimator != null && titleAnimator.isRunning()) {
            titleAnimator.cancel();
        }
        if (translationXAnimator != null && translationXAnimator.isRunning()) {
            translationXAnimator.cancel();
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * 点击监听
     */
    public void setmOnTabSelectedListener(IOnPlantTabItemSelectedListener mOnTabSelectedListener) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 14) != null) {
            ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 14).accessFunc(14, new Object[]{mOnTabSelectedListener}, this);
            return;
        }
        // A null listener turns notifications off, because setItemSelected checks for null before
        // calling it.
        this.mOnTabSelectedListener = mOnTabSelectedListener;
    }

    /**
     * tab 点击
     */
    public interface IOnPlantTabItemSelectedListener {

        /**
         * Receives the tab index and the title chosen for that tab. This is the first sub title
         * unless the second half was picked.
         */
        void onTabItemClicked(int index, TabInfo.ItemTitle titleInfo);
    }

    private GradientDrawable build_solid_radius(String colorStr, float lt, float rt, float rb, float lb) {
        if (ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 15) != null) {
            return (GradientDrawable) ASMUtils.getInterface("54c4a402e48e8a396157818ca454050d", 15).accessFunc(15, new Object[]{colorStr, lt, rt, rb, lb}, this);
        }
        GradientDrawable normal_drawable = new GradientDrawable();
        // parseColor expects #RRGGBB or #AARRGGBB and throws IllegalArgumentException for any
        // other form.
        normal_drawable.setColor(Color.parseColor(colorStr));
        // Each corner is given in dp and converted to pixels, then passed as an x,y pair in the
        // order top-left, top-right, bottom-right, bottom-left, which is the order setCornerRadii
        // expects.
        float[] floats_normal = {DeviceUtil.getPixelFromDip(lt), DeviceUtil.getPixelFromDip(lt),
                DeviceUtil.getPixelFromDip(rt), DeviceUtil.getPixelFromDip(rt), DeviceUtil.getPixelFromDip(rb), DeviceUtil.getPixelFromDip(rb),
                DeviceUtil.getPixelFromDip(lb), DeviceUtil.getPixelFromDip(lb)};
        normal_drawable.setCornerRadii(floats_normal);
        return normal_drawable;
    }
}
