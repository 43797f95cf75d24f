/*
 * Gift panel for a chat that adds a receiver picker to BaseGiftView. setChatGift stores the root
 * container, clears the header avatar and passes members, session and gifts to setBaseGift. The
 * initReceiverLayout override copies the members, takes the first as receiver and shows the header
 * avatar only when there are two or more. Touching that avatar adds a horizontal member list to
 * the root container. Picking a member updates the avatar through chooseMember and removes the
 * list. Each method first asks ASMUtils for a handler under its index; if there is one, the call
 * goes to it and the body is skipped.
 */
package ctrip.android.imkit.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;
import ctrip.android.imlib.sdk.implus.ai.Member;

import java.util.ArrayList;
import java.util.List;

public class ChatGiftView extends BaseGiftView implements View.OnClickListener {

    /**
     * Header avatar of the current receiver and the layout around it. Both are bound in
     * onFinishInflate, so setChatGift, initReceiverLayout and reset need the view to be inflated
     * from XML first.
     */
    private ImageView chooseHeaderImage;
    private View chooseView;

    /**
     * Container the receiver picker is added to. It stays null until setChatGift runs, and
     * showAgentChooseView does nothing while it is null.
     */
    private ViewGroup mRootView;


    public ChatGiftView(@NonNull Context context) {
        super(context);
    }

    public ChatGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        if (ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 1) != null) {
            ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 1).accessFunc(1, new Object[0], this);
            return;
        }
        super.onFinishInflate();

        chooseView = findViewById(R.id.chosed_header_layout);
        chooseHeaderImage = (ImageView) findViewById(R.id.chosed_header);
    }


    public void setChatGift(List<Member> members, long sessionId, List<GiftInfo> giftInfoList, ViewGroup mRootView) {
        if (ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 2) != null) {
            ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 2).accessFunc(2, new Object[]{members, new Long(sessionId), giftInfoList, mRootView}, this);
            return;
        }
        this.mRootView = mRootView;
        // Clears the avatar, background and tag left from an earlier session. initReceiverLayout
        // loads a new avatar only when there is more than one member, so a one-member chat would
        // otherwise keep the old picture.
        chooseHeaderImage.setBackgroundResource(0);
        chooseHeaderImage.setImageDrawable(null);
        chooseHeaderImage.setTag(null);
        setBaseGift(members, sessionId, giftInfoList, false);
    }


    /**
     * 如果接收人小于等于一个人,就不需要显示接收人选择控件,否则,点击后展开
     */
    @Override
    protected void initReceiverLayout(List<Member> mMemberList) {
        if (ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 3) != null) {
            ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 3).accessFunc(3, new Object[]{mMemberList}, this);
            return;
        }
        // With no members, only the picker is hidden; mMemberList, chosedMember and PAGE_SIZE keep
        // their earlier values.
        if (mMemberList == null || mMemberList.size() == 0) {
            chooseView.setVisibility(View.GONE);
            return;
        }
        // A copy, so reset() clears this view's list and leaves the caller's list intact.
        super.mMemberList = new ArrayList<Member>(mMemberList);
        //单聊,每页排版为8个图标
        PAGE_SIZE = 8;
        // The first member is the default receiver, even when it is the only one.
        chosedMember = super.mMemberList.get(0);

        if (super.mMemberList.size() > 1) {
            chooseView.setVisibility(View.VISIBLE);
            // One entry per member, true only at index 0. With three members the map is {0:true,
            // 1:false, 2:false}.
            chosedMemberMap = new SparseArray<Boolean>();
            for (int i = 0; i < super.mMemberList.size(); i++) {
                chosedMemberMap.put(i, i == 0);
            }
            IMImageLoaderUtil.displayChatAvatar(chosedMember.avatar, chooseHeaderImage);

            // Returns true for every event, so DOWN, MOVE and UP each call showAgentChooseView.
            // The indexOfChild check there keeps the list from being added twice.
            chooseHeaderImage.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("5fddeb6c2accbbe7dbec40c8d1cdedac", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("5fddeb6c2accbbe7dbec40c8d1cdedac", 1).accessFunc(1, new Object[]{v, event}, this);
                    }
                    showAgentChooseView();
                    return true;
                }
            });
        } else {
            chooseView.setVisibility(View.GONE);
        }
    }

    /**
     * Picker panel and its list, built on first use and kept across openings. reset sets the panel
     * to null so the next opening builds it again.
     */
    private View receiversChoseView;
    private RecyclerView receiverChoseRecycler;

    private void showAgentChooseView() {
        if (ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 4) != null) {
            ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (mRootView == null) {
            return;
        }
        // First opening: inflate the panel, give the list a horizontal layout manager and build
        // the adapter over mMemberList and chosedMemberMap.
        if (receiversChoseView == null) {
            receiversChoseView = LayoutInflater.from(getContext()).inflate(R.layout.imkit_gift_choose_layout, null, false);
            receiverChoseRecycler = (RecyclerView) receiversChoseView.findViewById(R.id.receiver_choose_recycler);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            receiverChoseRecycler.setLayoutManager(mLayoutManager);

            // Marks index 0 as chosen again, so a newly built panel starts on the first member.
            for (int i = 0; i < mMemberList.size(); i++) {
                if (i != 0) {
                    chosedMemberMap.put(i, false);
                } else {
                    chosedMemberMap.put(i, true);
                }
            }
            memberAdapter = new ChatGiftMemberAdapter(getContext(), mMemberList, chosedMemberMap);
            memberAdapter.setItemClickListener(new MemberItemClickInterface() {

                @Override
                public void onClick(int position) {
                    if (ASMUtils.getInterface("f1f5a5761087f2c38d1501cb10b0ec0b", 1) != null) {
                        ASMUtils.getInterface("f1f5a5761087f2c38d1501cb10b0ec0b", 1).accessFunc(1, new Object[]{new Integer(position)}, this);
                        return;
                    }
                    // Tapping the member already chosen skips chooseMember; the panel closes in
                    // both cases.
                    if (chosedMemberIndex != position)   //点击的不是当前选择的人
                    {
                        chooseMember(position);
                    }
                    removeChosedView();
                }
            });
            receiverChoseRecycler.setAdapter(memberAdapter);

            // A tap on the panel itself, not on a member, closes it.
            receiversChoseView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("e05ff1d5c31511b11382b663d838a5e5", 1) != null) {
                        ASMUtils.getInterface("e05ff1d5c31511b11382b663d838a5e5", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    removeChosedView();
                }
            });
        } else {
            // Later openings reuse the adapter but point it at the current list and map, since
            // initReceiverLayout may have replaced both.
            memberAdapter.list = mMemberList;
            memberAdapter.chosedMap = chosedMemberMap;
            memberAdapter.notifyDataSetChanged();
        }
        // Already showing, so there is nothing more to add.
        if (mRootView.indexOfChild(receiversChoseView) != -1) {
            return;
        }
        // The panel is full width and as tall as the screen height less 75dp, with a 75dp bottom
        // margin. For example, if 75dp is 225px on a 1920px-tall screen, the panel is 1695px tall
        // and 225px stay free at the bottom.
        int height = DensityUtils.dp2px(getContext(), 75);
        int width = DensityUtils.getScreenHeight() - height;
        RelativeLayout.LayoutParams mRecyclerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        mRecyclerParams.setMargins(0, 0, 0, height);
        // addView throws IllegalStateException for a view that already has a parent, so the panel
        // is detached from any earlier container first.
        ViewGroup currentparentview = (ViewGroup) receiversChoseView.getParent();
        if (currentparentview != null) {
            currentparentview.removeView(receiversChoseView);
        }
        mRootView.addView(receiversChoseView, mRecyclerParams);
    }

    public void removeChosedView() {
        if (ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 5) != null) {
            ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Does nothing before setChatGift has run or before the panel is first built.
        if (mRootView != null && receiversChoseView != null) {
            mRootView.removeView(receiversChoseView);
        }
    }

    @Override
    protected boolean chooseMember(int position) {
        if (ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 6) != null) {
            return (Boolean) ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 6).accessFunc(6, new Object[]{new Integer(position)}, this);
        }
        // super.chooseMember reports whether the receiver changed, and the header avatar is
        // reloaded only in that case.
        boolean changed = super.chooseMember(position);
        if (changed) {
            IMImageLoaderUtil.displayChatAvatar(chosedMember.avatar, chooseHeaderImage);
        }
        return changed;
    }

    @Override
    public void reset() {
        if (ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 7) != null) {
            ASMUtils.getInterface("8d633eb58fdccc8dd837750b8d71aee8", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // The panel is detached while receiversChoseView still points at it. Setting the field to
        // null first would leave the panel in the root container.
        removeChosedView();
        chooseHeaderImage.setBackgroundResource(0);
        chooseHeaderImage.setImageDrawable(null);
        chooseHeaderImage.setTag(null);
        // Forces the next showAgentChooseView to inflate a new panel and adapter.
        receiversChoseView = null;
        super.reset();
    }
}
