/*
 * Shows the conversations a message can be sent to, and sends either a ChatShareModel (SHARE) or a
 * copy of an existing chat message (TRANSMIT) to the one the user taps. newInstance sets the type,
 * partner ID and payload in fields before the presenter is built from s_Type. onActivityCreated
 * wires the RecyclerView, its header/footer adapter and the pull-to-refresh layout, and posts an
 * automatic refresh. The presenter pages data in and calls refreshUI and refreshHeaderAndFooter,
 * which move their work to the main thread when called from another one. A tap goes through
 * onClick to ShareActionManager, directly for SHARE or after a confirmation dialog for TRANSMIT,
 * and the ShareActionListener is told of finish or cancel.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ShareListAdapter;
import ctrip.android.imkit.contract.ShareListContract;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatShareModel;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.manager.ShareActionManager;
import ctrip.android.imkit.presenter.ShareListPresenter;
import ctrip.android.imkit.utils.ChatListUtil;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imkit.widget.RecyclerViewDecoration;
import ctrip.android.imkit.widget.pulltorefresh.PtrDefaultListener;
import ctrip.android.imkit.widget.pulltorefresh.PtrRecyclerSupport;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.List;

public class ShareListFragment extends BasePresenterFragment<ShareListContract.Presenter>
        implements ShareListContract.View {

    public static final String KEY_TITLE = "im_share_title";
    public static final String KEY_CONTENT = "im_share_content";
    public static final String KEY_IMAGE_URL = "im_share_image_url";
    public static final String KEY_WEB_PAGE_URL = "im_share_webpage_url";

    private View mRootView;
    private RecyclerView mRecyclerView;
    private ShareListAdapter mShareListAdapter;
    private PullToRefreshLayout mPullLayout;
    private PtrRecyclerSupport.RecyclerAdapterWithHF mPtrAdapter;
    private LoadingDialogFragment mDialog;
    /**
     * Last list passed to refreshUI; outScreen reads its size to decide whether the rows overflow
     * the layout.
     */
    private List<IMConversation> mData;
    private ChatShareModel shareModel;
    /**
     * Set once in newInstance; it picks the presenter variant, whether cancelling shows a toast,
     * and which branch onClick takes.
     */
    private ShareListFragment.ShareType s_Type;
    /**
     * For TRANSMIT this holds the copied message from newInstance; for SHARE it starts null.
     * onClick rebuilds it on each tap, passing in its previous value.
     */
    private ImkitChatMessage s_ChatMessage;
    /**
     * Compared case-insensitively with the tapped conversation's partner ID to compute
     * isFromPartner.
     */
    private String fromPartnerID;
    private ShareActionListener mShareActionListener;
    public enum ShareType {
        SHARE,
        TRANSMIT
    }

    public interface ShareActionListener {
        void shareStart();

        void shareFinish(boolean isFromPartner);

        void shareCancel();
    }

    /**
     * The Bundle set as arguments is empty; type, partner ID and payload go straight into fields
     * on the new instance.
     */
    public static ShareListFragment newInstance(String fromPartnerID, ShareType type, ChatShareModel model, ImkitChatMessage
            message) {
        // When ASMUtils yields a handler for this key and index, the call and its arguments are
        // handed to it, its result is returned, and the code below is skipped. Every method and
        // callback in this class begins with the same check.
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 1) != null) {
            return (ShareListFragment) ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 1).accessFunc(1, new Object[]{fromPartnerID, type, model, message}, null);
        }

        Bundle bundle = new Bundle();
        ShareListFragment fragment = new ShareListFragment();
        fragment.setArguments(bundle);
        fragment.s_Type = type;
        fragment.fromPartnerID = fromPartnerID;
        if (fragment.s_Type == ShareType.SHARE) {
            // A null model leaves shareModel at its default null.
            if (model != null) {
                fragment.shareModel = model;
            }
            fragment.s_ChatMessage = null;
        } else {
            // Stores the result of ImkitChatMessage.copy rather than the passed reference;
            // shareModel stays null in this branch.
            fragment.s_ChatMessage = ImkitChatMessage.copy(message);
        }
        return fragment;
    }

    public void setShareActionListener(ShareActionListener mShareActionListener) {
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 2) != null) {
            ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 2).accessFunc(2, new Object[]{mShareActionListener}, this);
            return;
        }
        this.mShareActionListener = mShareActionListener;
    }

    @Override
    protected ShareListContract.Presenter createPresenter() {
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 3) != null) {
            return (ShareListContract.Presenter) ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 3).accessFunc(3, new Object[0], this);
        }

        // s_Type must already be set when this runs, which newInstance does, because the presenter
        // is built for that type.
        return new ShareListPresenter(this, s_Type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 4) != null) {
            return (View) ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 4).accessFunc(4, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // attachToRoot is false, so the container is left alone and the fragment framework
        // attaches the returned view.
        mRootView = inflater.inflate(R.layout.imkit_fragment_share_list, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 5) != null) {
            ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 5).accessFunc(5, new Object[]{savedInstanceState}, this);
            return;
        }
        // Relies on mRootView from onCreateView; every findViewById below searches inside it.
        super.onActivityCreated(savedInstanceState);

        mRootView.findViewById(R.id.share_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("cdd9b0ed88311f0ca81adc7b1a5f42be", 1) != null) {
                    ASMUtils.getInterface("cdd9b0ed88311f0ca81adc7b1a5f42be", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // The back arrow counts as a cancellation, so back(false) shows the SHARE toast
                // and calls shareCancel.
                back(false);
            }
        });

        ChatStatusBarUtil.resumeStatusBarColor(getActivity(), 0xFFFFFFFF, true);

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.share_list_view);

        mShareListAdapter = new ShareListAdapter(getContext(), mPresenter);
        // The RecyclerView gets this header/footer wrapper, while refreshUI pushes data into the
        // inner mShareListAdapter.
        mPtrAdapter = new PtrRecyclerSupport.RecyclerAdapterWithHF(mShareListAdapter);

        mRecyclerView.setLayoutManager(new FixedLinearLayoutManager(getContext()));
        RecyclerViewDecoration decoration = new RecyclerViewDecoration();
        decoration.setSize(2);
        decoration.setColor(0xFFdddddd);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mPtrAdapter);

        mPullLayout = (PullToRefreshLayout) mRootView.findViewById(R.id.share_list_ptr_layout);
        mPullLayout.setLoadMoreEnable(true);
        // Must run after mPullLayout is assigned, since every listener set there uses it.
        setupPullToRefreshEvent();
    }

    private void setupPullToRefreshEvent() {
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 6) != null) {
            ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // The first load is not started directly: autoRefresh is posted 100 ms later, which fires
        // onRefreshBegin and so mPresenter.refresh.
        mPullLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("7219f586fd42ab875b15ca1daecd9075", 1) != null) {
                    ASMUtils.getInterface("7219f586fd42ab875b15ca1daecd9075", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                mPullLayout.autoRefresh(true);
            }
        }, 100);

        //下拉刷新
        mPullLayout.setPtrListener(new PtrDefaultListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (ASMUtils.getInterface("46dd8c7209f82b1e1e19ab3ac6538846", 1) != null) {
                    ASMUtils.getInterface("46dd8c7209f82b1e1e19ab3ac6538846", 1).accessFunc(1, new Object[]{frame}, this);
                    return;
                }

                mPresenter.refresh(mPullLayout);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (ASMUtils.getInterface("46dd8c7209f82b1e1e19ab3ac6538846", 2) != null) {
                    return (Boolean) ASMUtils.getInterface("46dd8c7209f82b1e1e19ab3ac6538846", 2).accessFunc(2, new Object[]{frame, content, header}, this);
                }

                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        //上拉加載更多
        mPullLayout.setOnLoadMoreListener(new FooterViewFactory.LoadMoreListener() {
            @Override
            public void loadMore() {
                if (ASMUtils.getInterface("d636b820d4083f63730ec7542f399e67", 1) != null) {
                    ASMUtils.getInterface("d636b820d4083f63730ec7542f399e67", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // If a refresh is still running, load-more is closed at once with
                // loadMoreComplete(true, true) and the presenter is not asked, so a page load
                // never overlaps a refresh.
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.loadMoreComplete(true, true);
                    return;
                }

                mPresenter.loadMore(mPullLayout);
            }
        });
    }

    @Override
    public void refreshUI(List<IMConversation> data) {
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 7) != null) {
            ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 7).accessFunc(7, new Object[]{data}, this);
            return;
        }

        // mData is set before the thread check so the posted runnable reads this list. Off the
        // main thread with no activity, the list is kept but the adapter is not updated.
        mData = data;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mShareListAdapter.setDataSet(mData, true);
        } else {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("56ae8f4d7225000ef48ea5015185abad", 1) != null) {
                            ASMUtils.getInterface("56ae8f4d7225000ef48ea5015185abad", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        mShareListAdapter.setDataSet(mData, true);
                    }
                });
            }
        }
    }

    /**
     * With succ false, a toast is shown only for SHARE, but shareCancel is called for either type.
     * Then, if the first fragment in the manager is a ShareListFragment, the whole activity
     * finishes; otherwise only this fragment is dismissed. For example, when this list is the
     * activity's first fragment, back(false) closes the activity.
     */
    public void back(boolean succ) {
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 8) != null) {
            ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 8).accessFunc(8, new Object[]{new Byte(succ ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (!succ && s_Type == ShareType.SHARE) {
            ChatCommonUtil.showToast("已取消分享");
        }
        if (!succ && mShareActionListener != null) {
            mShareActionListener.shareCancel();
        }
        if (getFragmentManager().getFragments().size() > 0
                && ((Fragment) getFragmentManager().getFragments().get(0)).getClass() == ShareListFragment.class) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            dismissSelf();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 9) != null) {
            return (Boolean) ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 9).accessFunc(9, new Object[0], this);
        }

        // Unlike back(false), this path calls shareCancel without the SHARE toast; the return
        // value comes from the base class.
        if (mShareActionListener != null) {
            mShareActionListener.shareCancel();
        }

        return super.onBackPressed();
    }

    @Override
    public void refreshHeaderAndFooter(final boolean hasMore) {
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 10) != null) {
            ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 10).accessFunc(10, new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Load-more state is closed first, with outScreen telling the layout whether the rows fill
        // it, then the refresh header is closed. Off the main thread the same two calls are posted
        // through ThreadUtils.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mPullLayout.loadMoreComplete(hasMore, outScreen());
            mPullLayout.refreshComplete();
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("1977ada9358fc1c31585c2e3b1954b5b", 1) != null) {
                        ASMUtils.getInterface("1977ada9358fc1c31585c2e3b1954b5b", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    mPullLayout.loadMoreComplete(hasMore, outScreen());
                    mPullLayout.refreshComplete();
                }
            });
        }
    }

    @Override
    public void onClick(View view, final IMConversation data) {
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 11) != null) {
            ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 11).accessFunc(11, new Object[]{view, data}, this);
            return;
        }

        // A null conversation is ignored, so no message is built and no listener fires.
        if (data == null) return;
        s_ChatMessage = ShareActionManager.buildCTChatMessage(s_Type, data, s_ChatMessage, shareModel);
        // True only when fromPartnerID is non-empty and equals the conversation's partner ID
        // ignoring case, e.g. "Abc" against "abc" gives true, while a null or empty fromPartnerID
        // always gives false.
        final boolean isFromPartner = !TextUtils.isEmpty(fromPartnerID) && fromPartnerID.equalsIgnoreCase(data.getPartnerId());
        // shareFinish fires on the tap itself, before sending; in TRANSMIT it fires even if the
        // dialog's left button is then chosen and nothing is sent.
        if (mShareActionListener != null) {
            mShareActionListener.shareFinish(isFromPartner);
        }
        // SHARE sends at once with the boolean flag true; TRANSMIT first shows a dialog and sends
        // with the flag false only from its right button.
        if (s_Type == ShareType.SHARE) {
            ShareActionManager.shareToConversation(getContext(), data, s_ChatMessage, this, true, isFromPartner);
        } else {
            // The receiver label is the conversation's display title, or, when that is empty,
            // StringUtil.encryptUID applied to the partner ID.
            String conversationName = !TextUtils.isEmpty(data.getDisplayTitle())? data.getDisplayTitle() : StringUtil.encryptUID(data.getPartnerId());
            ImkitMultiContentDialog.MultiContentModel model = new ImkitMultiContentDialog.MultiContentModel();
            model.isMultiLayout = true;
            // Fills contentText or contentImg in the dialog model from s_ChatMessage, which was
            // rebuilt just above.
            getTransMsgTitle(model);
            model.contentType = "";
            model.rightText = "发送";
            model.avatar = data !=null? data.getAvatarUrl() : "";
            model.receiverName = conversationName;
            // Marked as a group chat only when the conversation type equals "groupchat" exactly.
            model.isGroupChat = "groupchat".equals(data.getType());

            ImkitMultiContentDialog.showActionDialog(getContext(), model,
                    new ImkitMultiContentDialog.MultiDialogCallback(){
                        @Override
                        public void onRightClick() {
                            if (ASMUtils.getInterface("5432f406ee12dc1ff023afb0f7c76ad4", 2) != null) {
                                ASMUtils.getInterface("5432f406ee12dc1ff023afb0f7c76ad4", 2).accessFunc(2, new Object[0], this);
                                return;
                            }

                            // Sends the s_ChatMessage built in onClick, with the flag false and
                            // the isFromPartner captured at tap time.
                            ShareActionManager.shareToConversation(ShareListFragment.this.getContext(), data, s_ChatMessage, ShareListFragment.this, false, isFromPartner);
                        }

                        @Override
                        public void onLeftClick() {
                            if (ASMUtils.getInterface("5432f406ee12dc1ff023afb0f7c76ad4", 1) != null) {
                                ASMUtils.getInterface("5432f406ee12dc1ff023afb0f7c76ad4", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                        }
                    });
        }
    }

    /**
     * Writes a preview of s_ChatMessage into the dialog model. Nothing is set when there is no
     * message or no content. Content types are tested in order: card, location, file and image
     * each get their own preview, and anything else falls through to text.
     */
    private void getTransMsgTitle(ImkitMultiContentDialog.MultiContentModel model){
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 12) != null) {
            ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 12).accessFunc(12, new Object[]{model}, this);
            return;
        }

        if (s_ChatMessage == null || s_ChatMessage.getContent() == null) {
            return;
        }
        if (model == null)
            model = new ImkitMultiContentDialog.MultiContentModel();
        IMMessageContent msgContent = s_ChatMessage.getContent();
        if (msgContent instanceof  IMCardMessage){
            // Card, location and file previews are text with a bracketed type label in front of
            // the title, place or file name.
            model.contentText = "[链接]" + ((IMCardMessage) msgContent).getTitle();
        } else if (msgContent instanceof  IMLocationMessage) {
            IMLocationMessage message = (IMLocationMessage) msgContent;
            // A location shows its POI name, falling back to the address when the name is empty.
            if (!TextUtils.isEmpty(message.getPoiname())) {
                model.contentText =  "[位置]" + message.getPoiname();
            } else {
                model.contentText =  "[位置]" + message.getAddress();
            }
        } else if (msgContent instanceof  IMFileMessage) {
            IMFileMessage message = (IMFileMessage) msgContent;
            model.contentText = "[文件]" + message.getFileName();
        } else if (msgContent instanceof  IMImageMessage) {
            IMImageMessage message = (IMImageMessage) msgContent;
            // Images set contentImg instead of contentText, preferring the remote URL and falling
            // back to the local path when the URL is empty.
            if (!TextUtils.isEmpty(message.getImageUrl())) {
                model.contentImg = message.getImageUrl();
            } else {
                model.contentImg = message.getImagePath();
            }
        } else {
            // Other content is turned into text by ChatListUtil.appendMessage with a fresh
            // ChatListModel; a null result gives an empty preview.
            IMTextMessage  message =  ChatListUtil.appendMessage(new ChatListModel(), s_ChatMessage);
            model.contentText = null != message? message.getText() : "";
        }
    }
    /**
     * True when the list is non-empty and the rows, counted as 64 dp each, reach at least the
     * layout height. At a density where 64 dp is 192 px and a height of 1800 px, 10 rows give 1920
     * and return true, 3 rows give 576 and return false; an empty or null list is always false.
     */
    private boolean outScreen() {
        if (ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 13) != null) {
            return (Boolean) ASMUtils.getInterface("50bff9107b013db0a61434ed53c6abdc", 13).accessFunc(13, new Object[0], this);
        }

        if (mData != null && mData.size() > 0 && mData.size() * DensityUtils.dp2px(getContext(), 64) >= mPullLayout.getHeight()) {
            return true;
        }

        return false;
    }
}
