/*
 * Shows an agent's profile page. onCreate reads the agent id, the chat option and the origin flag
 * from the intent and binds the views. It then starts two independent HTTP requests: one for the
 * profile and one for the favorite state. Their callbacks post work to the UI thread, where a good
 * profile fills the page through initData and a bad one shows an error. The favorite toggle keeps
 * its state (0 or 1) as the layout's tag. The pending check request id is kept so onDestroy can
 * cancel it.
 */
package ctrip.android.imkit.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.BaseActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.adaptar.ExclusiveAgentAlbumAdapter;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.manager.CustomAIManager;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.widget.IMKitGridView;
import ctrip.android.imkit.widget.IMKitVariedTitleBar;
import ctrip.android.imkit.widget.IMScrollView;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.ai.Agent;
import ctrip.android.imlib.sdk.implus.ai.ExclusiveAgentAPI;
import ctrip.android.imlib.sdk.implus.ai.FavoriteAPI;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;

/**
 * Agent个人主页信息
 */

public class AgentProfileActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate: the agent id string, a serialized StartChatOption, and a
     * boolean saying the page was opened from a chat page.
     */
    public static final String AGENT_ID = "agentId";
    public static final String AGENT_CHAT_OPTION = "agent_chatOption";
    public static final String FROM_CHAT_PAGE = "from_chat_page";

    /**
     * Favorite states sent to the server and stored as the favorite layout's tag; any value other
     * than FAVORITE_YES is shown as not favorited.
     */
    private final int FAVORITE_NO = 0;
    private final int FAVORITE_YES = 1;
    /**
     * Copied from the chat option when one is passed, otherwise left at 0; it is the suffix of the
     * page code.
     */
    private int bizType;
    private IMKitVariedTitleBar titleBar;
    private IMScrollView dataScroller;
    private ImageView agentAvatar;
    private IMTextView agentName;
    private LinearLayout tagsLayout;
    private LinearLayout detailsLayout;
    private IMKitGridView agentAlbum;
    private RecyclerView giftRecyclerView;
    private ViewStub emptyViewStub;
    private View emptyView;
    private IMTextView homeTownText;
    private View hometownName;
    private IMTextView constellationText;
    private View constellationName;
    private IMTextView hobbyText;
    private View hobbyName;
    private View moreView;
    private View moreTitleView;
    private View moreDivideView;
    private View albumTitle;
    private View albumDivider;
    private View favoriteLayout;
    private IMTextView favoriteTextView;
    private RadioButton favoriteView;
    private IMButton sendBtn;
    private View bottomLayout;

    private ProgressBar loadingProgressBar;
    private IMTextView errorView;

    private Agent agent;
    private String agentId;
    /**
     * Id of the in-flight favorite-check request; its callback clears it, so onDestroy only
     * cancels a request that is still pending.
     */
    private String checkFavReq;
    /**
     * When true, the send button just closes this page and returns to the chat underneath instead
     * of starting a new one.
     */
    private boolean isFromChatPage = false;
    private CustomAIManager.StartChatOption option;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) finish();
        agentId = intent.getStringExtra(AGENT_ID);
        isFromChatPage = intent.getBooleanExtra(FROM_CHAT_PAGE, false);
        if (agentId == null) finish();

        // May be null when the extra is absent; bizType then keeps its default.
        option = (CustomAIManager.StartChatOption) intent.getSerializableExtra(AGENT_CHAT_OPTION);
        if (option != null) bizType = option.bizType;

        setContentView(R.layout.imkit_activity_agent_profile);

        titleBar = findViewById(R.id.agent_profile_title);
        dataScroller = findViewById(R.id.agent_page_scroller);

        agentAvatar = findViewById(R.id.agent_avatar);
        agentName = findViewById(R.id.agent_name);
        tagsLayout = findViewById(R.id.agent_tags);
        detailsLayout = findViewById(R.id.agent_details);
        agentAlbum = findViewById(R.id.agent_album_grid);
        giftRecyclerView = findViewById(R.id.agent_gift_recycler);
        emptyViewStub = findViewById(R.id.agent_empty_stub);
        homeTownText = findViewById(R.id.hometown_text);
        constellationText = findViewById(R.id.constellation_text);
        hobbyText = findViewById(R.id.hobby_text);
        favoriteLayout = findViewById(R.id.agent_favorite_layout);
        favoriteTextView = findViewById(R.id.agent_favorite_text);
        favoriteView = findViewById(R.id.agent_favorite_btn);
        // The page starts as not favorited until the check answers; the click handler casts this
        // tag to Integer, so it has to be set before any click.
        favoriteLayout.setTag(FAVORITE_NO);
        favoriteView.setChecked(false);
        sendBtn = findViewById(R.id.agent_send_btn);
        bottomLayout = findViewById(R.id.agent_send_layout);
        loadingProgressBar = findViewById(R.id.agent_profile_loading);
        errorView = findViewById(R.id.error_text);
        moreTitleView = findViewById(R.id.profile_more_title);
        moreDivideView = findViewById(R.id.profile_more_divide);
        moreView = findViewById(R.id.agent_profile_more);
        hometownName = findViewById(R.id.hometown_name);
        constellationName = findViewById(R.id.constellation_name);
        hobbyName = findViewById(R.id.hobby_name);
        albumTitle = findViewById(R.id.agent_album_title);
        albumDivider = findViewById(R.id.agent_album_divider);

        // Both requests run at the same time and may answer in either order; the favorite views
        // are already bound, so updating them does not wait for the profile.
        reqAgentInfo(agentId);
        isFavorite(agentId);
        // 沉浸式状态栏
        ChatStatusBarUtil.resumeStatusBar(this, false, titleBar, findViewById(R.id.chat_status_bar_view));
    }

    /**
     * Runs on the UI thread after a successful profile response, with agent set. It swaps the
     * spinner for the content, fills each section and only then attaches the listeners, so the
     * favorite toggle and send button do nothing until the profile has loaded.
     */
    private void initData() {
        loadingProgressBar.setVisibility(View.GONE);
        dataScroller.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        titleBar.setTitleText(String.format("%s的个人主页", agent.nick));

        titleBar.setOnTitleClickListener(new IMKitVariedTitleBar.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onTitleTextClick() {
            }
        });

        agentName.setText(agent.nick);
        IMImageLoaderUtil.displayChatAvatar(agent.avatar, agentAvatar);

        LayoutInflater inflater = LayoutInflater.from(this);
        CustomAIModelUtil.addAgentDetails(inflater, detailsLayout, agent.ext, 2);
        CustomAIModelUtil.addAgentTags(inflater, tagsLayout, agent.ext, true);

        // The album grid, its title and its divider are hidden together when the image list is
        // null or empty.
        if (agent.images == null || agent.images.size() == 0) {
            agentAlbum.setVisibility(View.GONE);
            albumTitle.setVisibility(View.GONE);
            albumDivider.setVisibility(View.GONE);
        } else {
            ExclusiveAgentAlbumAdapter adapter = new ExclusiveAgentAlbumAdapter(this);
            adapter.setItemClickListener(new ExclusiveAgentAlbumAdapter.ItemClickListener() {
                @Override
                public void onClick() {
                    ChatCommonUtil.showToast("item Clicked");
                }
            });
            agentAlbum.setAdapter(adapter);
            adapter.setData(agent.images);
        }

        // Each of hometown, constellation and hobby hides its label and value when blank, and the
        // whole "more" section with its title and divider goes only when all three are blank. For
        // example, with only hobby set, the hometown and constellation rows are hidden but the
        // section stays.
        boolean hometownEmpty = StringUtil.isEmptyInNull(agent.ext.hometown);
        boolean constellationEmpty = StringUtil.isEmptyInNull(agent.ext.constellation);
        boolean hobbyEmpty = StringUtil.isEmptyInNull(agent.ext.hobby);

        if (hometownEmpty) {
            hometownName.setVisibility(View.GONE);
            homeTownText.setVisibility(View.GONE);
        } else {
            homeTownText.setText(agent.ext.hometown);
        }
        if (constellationEmpty) {
            constellationName.setVisibility(View.GONE);
            constellationText.setVisibility(View.GONE);
        } else {
            constellationText.setText(agent.ext.constellation);
        }
        if (hobbyEmpty) {
            hobbyName.setVisibility(View.GONE);
            hobbyText.setVisibility(View.GONE);
        } else {
            hobbyText.setText(agent.ext.hobby);
        }
        if (hometownEmpty && constellationEmpty && hobbyEmpty) {
            moreView.setVisibility(View.GONE);
            moreTitleView.setVisibility(View.GONE);
            moreDivideView.setVisibility(View.GONE);
        }

        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks stay disabled until addFavorite's callback re-enables the layout, so a
                // second tap cannot send another request while one is pending. The request flips
                // the tag: tag 1 sends 0, and any other tag sends 1.
                v.setClickable(false);
                try {
                    int tag = (Integer) v.getTag();
                    addFavorite(agentId, tag == FAVORITE_YES ? FAVORITE_NO : FAVORITE_YES);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chat page is already underneath, so closing this page returns to it without
                // starting another chat.
                if (isFromChatPage) {
                    finish();
                    return;
                }

                // Starts a chat using the option from the intent; the result is ignored.
                CustomAIManager.startChatForAgent(AgentProfileActivity.this, option, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode code, Object o, Exception e) {

                    }
                });
            }
        });

        dataScroller.setOnScrollListener(new IMScrollView.OnScrollListener() {
            @Override
            public void onScroll(int x, int y, int oldX, int oldY) {
                // The title bar changes its look according to the vertical scroll offset.
                titleBar.onChange(y);
            }
        });
    }

    /**
     * The content and bottom bar stay hidden; only the spinner is removed and the message is shown
     * under a generic title. It must run on the UI thread.
     */
    private void getAgentInfoFailed(String msg) {
        loadingProgressBar.setVisibility(View.GONE);
        titleBar.setTitleText("个人主页");
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the favorite-check request is cancelled, and only while its id has not yet been
        // cleared by its callback.
        if (!StringUtil.isEmpty(checkFavReq))
            IMHttpClientManager.instance().cancelRequest(checkFavReq);
    }

    @Override
    public String generatePageCode() {
        // For example, with no chat option bizType is 0, which gives "implus_agenthomepage_0".
        return "implus_agenthomepage_" + bizType;
    }

    private void reqAgentInfo(String agentId) {
        ExclusiveAgentAPI.ViewAgentRequest request = new ExclusiveAgentAPI.ViewAgentRequest(agentId);
        IMHttpClientManager.instance().sendRequest(request, ExclusiveAgentAPI.ViewAgentResponse.class, new IMResultCallBack<ExclusiveAgentAPI.ViewAgentResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, ExclusiveAgentAPI.ViewAgentResponse viewAgentResponse, Exception e) {
                // A failed call, a missing body or status, a nonzero status code or a missing
                // agent each count as failure. The callback may run off the UI thread, so all view
                // work is posted.
                if (errorCode != ErrorCode.SUCCESS || viewAgentResponse == null || viewAgentResponse.status == null || viewAgentResponse.status.code != 0 || viewAgentResponse.agent == null) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getAgentInfoFailed("获取信息失败！");
                        }
                    });
                    return;
                }

                // The agent is stored before initData is posted, because initData reads it.
                AgentProfileActivity.this.agent = viewAgentResponse.agent;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                });
            }
        });
    }

    private void addFavorite(final String agentId, final int isFav) {
        FavoriteAPI.AddFavoriteRequest request = new FavoriteAPI.AddFavoriteRequest(agentId, isFav);
        IMHttpClientManager.instance().sendRequest(request, FavoriteAPI.AddFavoriteResponse.class, new IMResultCallBack<FavoriteAPI.AddFavoriteResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, FavoriteAPI.AddFavoriteResponse addFavoriteResponse, Exception e) {
                // Success needs a SUCCESS code and status code 0. On failure the tag and checkbox
                // keep their old value, but the layout is re-enabled either way.
                final boolean success = errorCode == ErrorCode.SUCCESS && addFavoriteResponse != null
                        && addFavoriteResponse.status != null && addFavoriteResponse.status.code == 0;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (favoriteLayout != null) favoriteLayout.setClickable(true);
                        if (success) {
                            // Writes the value just sent into the tag, so the next tap sends the
                            // opposite value.
                            updateFavoriteView(isFav);
                        }
                    }
                });
            }
        });
    }

    private void isFavorite(String agentId) {
        FavoriteAPI.CheckFavoriteRequest request = new FavoriteAPI.CheckFavoriteRequest(agentId);
        checkFavReq = IMHttpClientManager.instance().sendRequest(request, FavoriteAPI.CheckFavoriteResponse.class, new IMResultCallBack<FavoriteAPI.CheckFavoriteResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, FavoriteAPI.CheckFavoriteResponse response, Exception e) {
                // Cleared first, so onDestroy does not cancel a finished request; a failed check
                // leaves the default not-favorited state.
                checkFavReq = null;
                if (errorCode == ErrorCode.SUCCESS && response != null
                        && response.status != null && response.status.code == 0) {
                    // Copied into a final local so the UI-thread runnable can read it.
                    final int fav = response.isFavorite;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateFavoriteView(fav);
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps the tag, checkbox and label in step. The tag has to be written here because the click
     * handler works out the next request from it.
     */
    private void updateFavoriteView(int isFavorite) {
        if (favoriteLayout == null) return;
        favoriteLayout.setTag(isFavorite);
        if (isFavorite == FAVORITE_YES) {
            favoriteView.setChecked(true);
            favoriteTextView.setText("已收藏");
        } else {
            favoriteView.setChecked(false);
            favoriteTextView.setText("收藏客服");
        }
    }
}
