/*
 * Runs a gift-sending panel: onFinishInflate binds the child views, then setBaseGift lays out a
 * horizontal receiver-avatar row when there is more than one member, pages of gift grids in a
 * ViewPager with a dot indicator, and a points line. Selection state lives in SparseArray maps
 * that are shared with the adapters (chosedGiftMap for gifts, chosedMemberMap for receivers). The
 * view flips flags in these maps and calls notifyDataSetChanged to redraw. A grid tap turns a
 * position within its page into a gift index, selects that gift and shows its points cost, and the
 * present button is enabled only when the points cover that cost. The present button hands the
 * chosen member and gift to a PresentListener and stays unclickable until afterPresent runs.
 * onFinishInflate must run before setBaseGift, and inside setBaseGift initReceiverLayout must run
 * before the pages are counted because it sets PAGE_SIZE.
 */
package ctrip.android.imkit.widget.gift;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.widget.emoji.IMKitIndicator;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

/*
 * 送礼控件基类View
 */
public class BaseGiftView extends LinearLayout implements View.OnClickListener {

    //加载布局
    protected View loadingLayout;
    //加载状态显示
    protected View loadingView;
    //空白状态显示
    protected View emptyView;
    //接收人头像区域
    protected View receiversLayout;
    //分割线
    protected View dividerLine;
    //接收人头像recyclerview
    protected RecyclerView receiverRecyclerVi;
    //礼物列表viewpager
    protected ViewPager giftViewpager;
    //礼物指示器
    protected IMKitIndicator giftIndicator;
    //礼物分页视图列表
    protected List<View> mPagerList;
    //积分区域
    protected View scoreLayout;
    //可用积分信息
    protected IMTextView scoreObtainText;
    //此次使用积分信息
    protected IMTextView scoreInUseText;
    //赠送礼物按钮
    protected IMButton presentBtn;

    /**
     * Private copy of the member list, made in initReceiverLayout. Entry 0 is the default
     * receiver.
     */
    protected List<Member> mMemberList;
    /**
     * Maps a member position to its selected flag and is shared with memberAdapter. It is built
     * only when there are two or more members and the recycler exists, so it can be null.
     */
    protected SparseArray<Boolean> chosedMemberMap;
    protected BaseGiftMemberAdapter memberAdapter;
    protected List<GiftInfo> mGiftList;
    /**
     * Available points. setScoreInUse compares a gift's cost against it, and upScoreAfterPresent
     * subtracts from it.
     */
    protected long mScoreObtain = 0l;
    /**
     * Gifts per grid row. PAGE_SIZE is one row (4) when the receiver row shows and two rows (8)
     * otherwise.
     */
    protected static final int LINE_NUM = 4;
    /**
     * Not final, so initReceiverLayout sets it to 4 or 8 for this instance. Paging,
     * tap-index and refresh math all read it.
     */
    protected int PAGE_SIZE = 8;
    /**
     * Number of grid pages, for example 10 gifts at PAGE_SIZE 8 gives ceil(1.25) = 2.
     */
    protected int pageCount = 0;
    /**
     * Page currently shown. It is updated by onPageSelected and used to turn a grid-local tap
     * position into a gift index.
     */
    protected int curPageIndex = 0;
    protected Member chosedMember = null;
    protected GiftInfo chosedGift = null;
    /**
     * Position of the selected receiver. It starts at 0 to match the flag that initReceiverLayout
     * sets at position 0.
     */
    protected int chosedMemberIndex = 0;
    /**
     * Index of the selected gift in mGiftList. It is only meaningful while chosedGift is non-null.
     */
    protected int chosedGiftIndex = 0;
    //标记礼物图标是否选中的map，true表示选中，false表示没有选中
    protected SparseArray<Boolean> chosedGiftMap = new SparseArray<>();

    /**
     * The constructors only pass through to LinearLayout; child views are bound later in
     * onFinishInflate.
     */
    public BaseGiftView(@NonNull Context context) {
        super(context);
    }

    public BaseGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // If ASMUtils returns a handler for this key and method number, the call goes to it with
        // boxed arguments and the rest of the method, including super.onFinishInflate, is skipped.
        // Every method below and each inner listener starts with the same check.
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 1) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 1).accessFunc(1, new Object[0], this);
            return;
        }
        super.onFinishInflate();
        // The inflated layout must contain every id looked up here. presentBtn in particular is
        // dereferenced right away.
        loadingLayout = findViewById(R.id.gift_loading_layout);
        loadingView = findViewById(R.id.gift_loading);
        emptyView = findViewById(R.id.gift_empty_view);
        receiversLayout = findViewById(R.id.gift_receiver_layout);
        receiverRecyclerVi = (RecyclerView) findViewById(R.id.gift_receiver_recycler);
        giftViewpager = (ViewPager) findViewById(R.id.gift_viewpager);
        giftIndicator = (IMKitIndicator) findViewById(R.id.gift_indicator);
        scoreLayout = findViewById(R.id.score_layout);
        scoreObtainText = (IMTextView) findViewById(R.id.gift_score_obtain);
        scoreInUseText = (IMTextView) findViewById(R.id.gift_score_inuse);
        presentBtn = (IMButton) findViewById(R.id.gift_present_btn);
        dividerLine = findViewById(R.id.gift_divider_line);
        presentBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 2) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 2).accessFunc(2, new Object[]{v}, this);
            return;
        }
        //赠送礼物按钮点击
        if (v.getId() == R.id.gift_present_btn) {
            // Nothing happens without both a listener and a chosen gift. chosedMember can still be
            // null when no members were given.
            if (presentListener != null && chosedGift != null) {
                //防止重复点击
                presentBtn.setClickable(false);
                // The count is fixed at 1. backAction is the flag stored by setPresentListener.
                presentListener.onPresent(chosedMember, chosedGift, 1, backAction);
            }
        }
    }

    //初始化积分信息和礼物界面和数据
    public void setBaseGift(List<Member> memberList, long scoreObtain, List<GiftInfo> giftList, boolean bottomLayout) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 3) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 3).accessFunc(3, new Object[]{memberList, new Long(scoreObtain), giftList, new Byte(bottomLayout ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null or empty gift list shows the empty view and hides the spinner but leaves
        // loadingLayout as it is. No pages, indicator or points line are set up.
        if (giftList == null || giftList.size() < 1) {
            //礼物列表为空，显示空白页面
            emptyView.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            return;
        }
        //加载正常，加载布局隐藏
        loadingLayout.setVisibility(View.GONE);
        //是否显示接收人头像布局，列表大于1显示
        initReceiverLayout(memberList);
        //礼物列表，初始化页面
        mGiftList = giftList;
        // This must come after initReceiverLayout, which may change PAGE_SIZE. For example, 9
        // gifts make 3 pages at PAGE_SIZE 4 but 2 pages at PAGE_SIZE 8. With a null or empty
        // member list, PAGE_SIZE keeps its earlier value.
        pageCount = (int) Math.ceil(mGiftList.size() * 1.0 / PAGE_SIZE);
        // A fresh page list is made on each call; the old pages go away when the pager adapter is
        // replaced.
        mPagerList = new ArrayList<View>();
        // Every gift starts unselected. All grid adapters share this one map, so one put followed
        // by a notify redraws the cell.
        for (int j = 0; j < mGiftList.size(); j++) {
            chosedGiftMap.put(j, false);
        }

        //判断是否使用4列式
        boolean is4Column = PAGE_SIZE == LINE_NUM || mGiftList.size() <= LINE_NUM;
        // One GridView is made per page. Each adapter receives the whole gift list, its page
        // number, PAGE_SIZE and the shared selection map.
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.imkit_gift_gridview_layout, giftViewpager, false);
            gridView.setAdapter(new GiftGridViewAdapter(getContext(), mGiftList, i, PAGE_SIZE, chosedGiftMap));
            // is4Column holds when pages have one row (PAGE_SIZE 4) or there are at most 4 gifts.
            // Only multi-row grids get 5 dp between rows.
            if (!is4Column) {
                gridView.setVerticalSpacing(DensityUtils.dp2px(getContext(), 5));
            }
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ASMUtils.getInterface("c6f7009f89c5c2e898e772eb77711b41", 1) != null) {
                        ASMUtils.getInterface("c6f7009f89c5c2e898e772eb77711b41", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                        return;
                    }
                    // position counts within the tapped page, so the page offset is added. For
                    // example, cell 2 on page 1 at PAGE_SIZE 8 gives index 10. This relies on
                    // curPageIndex tracking the visible page.
                    int index = position + curPageIndex * PAGE_SIZE;
                    // Tapping the gift that is already chosen does nothing. After a reset
                    // chosedGift is null, so even index 0 gets selected.
                    if (chosedGift == null || index != chosedGiftIndex) {
                        chooseGift(index);
                        setScoreInUse(mGiftList.get(index).giftScore);
                    }
                }
            });
            mPagerList.add(gridView);
        }
        giftViewpager.setAdapter(new GiftPagerAdapter(mPagerList));
        giftViewpager.setVisibility(VISIBLE);
        // The short 75 dp pager is used only for a one-row grid in a bottom layout. Otherwise the
        // pager is 155 dp minus one, which fits two rows.
        if (is4Column && bottomLayout) {
            //使用4列式
            giftViewpager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 75)));
        } else {
            giftViewpager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 155) - 1));
        }

        giftIndicator.setVisibility(VISIBLE);
        // Sizes the indicator to pageCount, so it must follow the page build.
        initDotLayout();

        //积分信息初始化
        scoreLayout.setVisibility(View.VISIBLE);
        mScoreObtain = scoreObtain;
        // Redraws the points line from the stored value.
        updateScoreObtain(mScoreObtain);
        // With no gift chosen the button is fully disabled until setScoreInUse enables it. If a
        // gift is still chosen from earlier, the button state is left alone.
        if (chosedGift == null) {
            presentBtn.setClickable(false);
            presentBtn.setFocusable(false);
            presentBtn.setEnabled(false);
        }

    }

    /**
     * Sets the receiver row, chosedMember and PAGE_SIZE from the member list. A null or empty list
     * hides the row and leaves mMemberList, chosedMember and PAGE_SIZE unchanged.
     */
    protected void initReceiverLayout(List<Member> m) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 4) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 4).accessFunc(4, new Object[]{m}, this);
            return;
        }
        if (m == null || m.size() == 0) {
            if (receiversLayout != null) {
                receiversLayout.setVisibility(View.GONE);
            }
            return;
        }
        // Copied, so later changes to the caller's list do not reach this view.
        mMemberList = new ArrayList<Member>(m);

        if (receiversLayout != null) {
            // The avatar row appears only when there is a choice, meaning two or more members.
            if (mMemberList.size() > 1) {
                receiversLayout.setVisibility(View.VISIBLE);
                //头像列表recycleview
                if (receiverRecyclerVi != null) {
                    chosedMemberMap = new SparseArray<>();
                    for (int n = 0; n < mMemberList.size(); n++) {
                        // Position 0 starts selected, matching chosedMemberIndex 0 and the
                        // chosedMember set at the end.
                        if (n != 0) {
                            chosedMemberMap.put(n, false);
                        } else {
                            chosedMemberMap.put(n, true);
                        }
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);//RecyclerView设置为水平方向
                    receiverRecyclerVi.setLayoutManager(linearLayoutManager);
                    memberAdapter = new BaseGiftMemberAdapter(getContext(), mMemberList, chosedMemberMap);
                    memberAdapter.setItemClickListener(new MemberItemClickInterface() {
                        @Override
                        public void onClick(int position) {
                            if (ASMUtils.getInterface("ace3c3c0ebe3086fff608c66bc260abb", 1) != null) {
                                ASMUtils.getInterface("ace3c3c0ebe3086fff608c66bc260abb", 1).accessFunc(1, new Object[]{new Integer(position)}, this);
                                return;
                            }
                            // A tap on the current receiver is ignored.
                            if (chosedMemberIndex != position) {
                                chooseMember(position);
                            }
                        }
                    });
                    receiverRecyclerVi.setAdapter(memberAdapter);
                }
                // The avatar row takes space, so a page holds one row of gifts. If receiversLayout
                // is null, PAGE_SIZE is not touched.
                PAGE_SIZE = LINE_NUM;
            } else {
                receiversLayout.setVisibility(View.GONE);
                PAGE_SIZE = LINE_NUM * 2;
            }
        }
        // The first member is the default receiver whenever the list is non-empty.
        chosedMember = mMemberList.get(0);
    }

    //刷新可用积分
    protected void updateScoreObtain(long scoreObtain) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 5) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 5).accessFunc(5, new Object[]{new Long(scoreObtain)}, this);
            return;
        }
        //可用积分信息展示
        String obtainW = "可用积分";
        // Builds a gray label, two spaces and then the value in the theme color, for example 120
        // shows as "可用积分  120".
        SpannableString obtainW_span = new SpannableString(obtainW);
        obtainW_span.setSpan(new ForegroundColorSpan(0xff999999), 0, obtainW_span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String obtainV = "" + scoreObtain;
        SpannableString obtainV_span = new SpannableString(obtainV);
        obtainV_span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.imkit_new_msg_txt_main_color_left)), 0, obtainV_span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder obtainBuilder = new SpannableStringBuilder();
        scoreObtainText.setText(obtainBuilder.append(obtainW_span).append("  ").append(obtainV_span));
        // The text size is set in dp units at 13, not scaled-text units.
        scoreObtainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    //显示此次积分使用信息
    protected void setScoreInUse(int score) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 6) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 6).accessFunc(6, new Object[]{new Integer(score)}, this);
            return;
        }
        SpannableStringBuilder obtainBuilder = new SpannableStringBuilder();
        String value = "";
        // A nonzero cost above the balance counts as too little, for example a balance of 50 and a
        // gift of 80. In that case only the shortage text shows and the button is disabled. A cost
        // of 0 always takes the else branch.
        if (score != 0 && score > mScoreObtain) {
            value = "积分不足";
            presentBtn.setClickable(false);
            presentBtn.setFocusable(false);
            presentBtn.setEnabled(false);
        } else {
            String usedW = "本次使用";
            SpannableString usedW_span = new SpannableString(usedW);
            usedW_span.setSpan(new ForegroundColorSpan(0xff999999), 0, usedW_span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            obtainBuilder.append(usedW_span);
            // Subclasses can override getScoreTips to change the value text; by default it is the
            // score after two spaces.
            value = getScoreTips(score);
            presentBtn.setClickable(true);
            presentBtn.setFocusable(true);
            presentBtn.setEnabled(true);
        }
        SpannableString usedV_span = new SpannableString(value);
        // The value part is orange in both branches, whether it shows the cost or the shortage
        // text.
        usedV_span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6913")), 0, usedV_span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        obtainBuilder.append(usedV_span);
        scoreInUseText.setText(obtainBuilder);
        scoreInUseText.setVisibility(View.VISIBLE);
        scoreInUseText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    /**
     * Default value text for setScoreInUse: the score with two leading spaces, for example 30
     * gives "  30".
     */
    protected String getScoreTips(int score) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 7) != null) {
            return (String) ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 7).accessFunc(7, new Object[]{new Integer(score)}, this);
        }
        return "  " + score;
    }

    /**
     * Returns true when the new member's avatar string differs from the current one, not when the
     * index differs, so two members sharing an avatar count as unchanged. chosedMember must
     * already be set, as initReceiverLayout does.
     */
    protected boolean chooseMember(int index) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 8) != null) {
            return (Boolean) ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 8).accessFunc(8, new Object[]{new Integer(index)}, this);
        }
        Member memberNow = mMemberList.get(index);
        boolean isChanged = false;
        if (!memberNow.avatar.equals(chosedMember.avatar)) {
            isChanged = true;
        }
        chosedMember = memberNow;
        // Flags are moved only when the avatar row was built; otherwise just chosedMember changes.
        if (chosedMemberMap != null && memberAdapter != null) {
            chosedMemberMap.put(chosedMemberIndex, false);
            chosedMemberMap.put(index, true);
            chosedMemberIndex = index;
            memberAdapter.notifyDataSetChanged();
        }

        //选择接收人，打点
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d45c18bb25237e9982dc2acdb11cbbeb", 1) != null) {
                    ASMUtils.getInterface("d45c18bb25237e9982dc2acdb11cbbeb", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                CtripActionLogUtil.logCode("c_implus_choosegift", null);
            }
        });
        return isChanged;
    }

    protected void chooseGift(int index) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 9) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 9).accessFunc(9, new Object[]{new Integer(index)}, this);
            return;
        }
        // The old gift's flag is cleared and its page redrawn first. The page comes from integer
        // division, for example index 10 / 8 = page 1.
        if (chosedGift != null) {
            chosedGiftMap.put(chosedGiftIndex, false);
            //刷新Grid页面
            notifyGridAdapter(chosedGiftIndex / PAGE_SIZE);
        }
        chosedGiftIndex = index;
        chosedGiftMap.put(chosedGiftIndex, true);
        // The new gift comes from a tap on the visible page, so refreshing curPageIndex redraws
        // its cell.
        chosedGift = mGiftList.get(index);
        //刷新当前Grid页面
        notifyGridAdapter(curPageIndex);
    }

    /**
     * Redraws the grid on one page through its adapter. page must be a valid index into
     * mPagerList, since only a null or empty list is guarded.
     */
    protected void notifyGridAdapter(int page) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 10) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 10).accessFunc(10, new Object[]{new Integer(page)}, this);
            return;
        }
        if (mPagerList != null && mPagerList.size() > 0) {
            GridView gridView = (GridView) mPagerList.get(page);
            ListAdapter adapter = gridView.getAdapter();
            if (adapter instanceof GiftGridViewAdapter) {
                ((GiftGridViewAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    //初始化指示器
    protected void initDotLayout() {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 11) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Each call to initDotLayout adds another page-change listener to the pager.
        giftIndicator.setPointSize(DensityUtils.dp2px(getContext(), 15));
        giftIndicator.initIndicator(pageCount);
        giftViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (ASMUtils.getInterface("e8380c84ebdc277c95ad8a3b7369c5e9", 1) != null) {
                    ASMUtils.getInterface("e8380c84ebdc277c95ad8a3b7369c5e9", 1).accessFunc(1, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this);
                    return;
                }

            }

            @Override
            public void onPageSelected(int position) {
                if (ASMUtils.getInterface("e8380c84ebdc277c95ad8a3b7369c5e9", 2) != null) {
                    ASMUtils.getInterface("e8380c84ebdc277c95ad8a3b7369c5e9", 2).accessFunc(2, new Object[]{new Integer(position)}, this);
                    return;
                }
                // The indicator animates from the old page to the new one before curPageIndex is
                // overwritten, so the order matters.
                giftIndicator.playByStartPointToNext(curPageIndex, position);
                curPageIndex = position;
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                if (ASMUtils.getInterface("e8380c84ebdc277c95ad8a3b7369c5e9", 3) != null) {
                    ASMUtils.getInterface("e8380c84ebdc277c95ad8a3b7369c5e9", 3).accessFunc(3, new Object[]{new Integer(state)}, this);
                    return;
                }

            }
        });
    }

    //送礼完成后，状态重置
    public void reset() {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 12) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Clears the receivers and drops the chosen gift, hides the usage text and disables the
        // button. It does not touch curPageIndex or the points balance.
        chosedMemberIndex = 0;
        if (chosedMemberMap != null)
            chosedMemberMap.clear();
        // mMemberList is this view's copy of the caller's list, so clear() leaves the caller's
        // list intact.
        if (mMemberList != null)
            mMemberList.clear();
        if (memberAdapter != null)
            memberAdapter.notifyDataSetChanged();
        chosedMember = null;
        chosedGift = null;

        // The old gift's flag is cleared and its page redrawn before the index goes back to 0. The
        // page uses the current PAGE_SIZE.
        chosedGiftMap.put(chosedGiftIndex, false);
        //刷新Grid页面
        notifyGridAdapter(chosedGiftIndex / PAGE_SIZE);
        chosedGiftIndex = 0;

        scoreInUseText.setText("");
        scoreInUseText.setVisibility(View.GONE);

        // The button stays disabled until a new gift is chosen through setScoreInUse.
        presentBtn.setClickable(false);
        presentBtn.setFocusable(false);
        presentBtn.setEnabled(false);
    }

    //赠送礼物后刷新积分
    public void upScoreAfterPresent(int score) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 13) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 13).accessFunc(13, new Object[]{new Integer(score)}, this);
            return;
        }
        //刷新可用积分信息展示
        mScoreObtain -= score;
        updateScoreObtain(mScoreObtain);
    }

    public void afterPresent(boolean isSuccess) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 14) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 14).accessFunc(14, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Either result makes the button clickable again, undoing the lock set in onClick. Its
        // enabled and focusable state stay as they were.
        if (isSuccess) {
            presentBtn.setClickable(true);
        } else {
            presentBtn.setClickable(true);
        }
    }

    protected PresentListener presentListener;

    /**
     * toOtherPage is stored and handed back as the backAction argument of onPresent. Set this
     * before the user can tap the button.
     */
    public void setPresentListener(PresentListener listener, boolean toOtherPage) {
        if (ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 15) != null) {
            ASMUtils.getInterface("d72aa7b4a4dbd111337513369d50d631", 15).accessFunc(15, new Object[]{listener, new Byte(toOtherPage ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        backAction = toOtherPage;
        presentListener = listener;
    }

    protected boolean backAction;

    public interface PresentListener {
        void onPresent(Member member, GiftInfo giftInfo, int count, boolean backAction);
    }

}
