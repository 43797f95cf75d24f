/*
 * Shows a profile page for one agent passed in through the launching Intent, along with an
 * optional chat option whose bizType feeds the page code. onCreate reads both extras and finishes
 * at once if the Intent or the agent is missing. It then binds the views and wires the back
 * button, the scroll-driven title bar and the ask button. The views are filled from the passed
 * agent straight away, and a fresh copy is requested by uid. On reply, the returned agent, if
 * present, replaces the field and the views are refilled on the UI thread, so the agent field is
 * shared between the network callback and the view-filling method.
 */
package ctrip.android.imkit.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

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
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;

public class ExclusiveAgentDetailActivity extends BaseActivity {

    /**
     * Intent extra key holding the Serializable Agent; onCreate finishes the activity when it is
     * absent.
     */
    public static final String agentDataKey = "agentDetailKey";

    /**
     * Intent extra key for the Serializable StartChatOption; it is optional and is passed
     * unchanged to startChatForAgent when the ask button is tapped.
     */
    public static final String chatOptionKey = "chatOptionKey";

    /**
     * Copied from the chat option; it stays 0 when no option is supplied, giving the page code
     * implus_agenthomepage_0.
     */
    private int bizType;

    /**
     * Starts as the Intent's agent and may be replaced by the server response; initData always
     * reads from this field rather than from the Intent.
     */
    private Agent agent;

    private CustomAIManager.StartChatOption option;

    private IMKitVariedTitleBar titleBar;

    private IMScrollView dataScroller;

    private ImageView agentAvatar;

    private IMTextView agentName;

    private LinearLayout tagsLayout;

    private LinearLayout detailsLayout;

    private IMKitGridView agentAlbum;

    private IMButton agentAsk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Each method begins with this ASMUtils lookup: when a handler exists for the key and
        // index, the call and its arguments go to accessFunc and the rest of the body is skipped.
        if (ASMUtils.getInterface("89902a6316331bfea00574befbaae94f", 1) != null) {
            ASMUtils.getInterface("89902a6316331bfea00574befbaae94f", 1)
                    .accessFunc(1, new Object[] { savedInstanceState }, this);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        agent = (Agent) intent.getSerializableExtra(agentDataKey);
        option = (CustomAIManager.StartChatOption) intent.getSerializableExtra(chatOptionKey);
        if (option != null) {
            bizType = option.bizType;
        }
        // Only the agent is required; a null option is allowed and just leaves bizType at its
        // default.
        if (agent == null) {
            finish();
            return;
        }
        setContentView(R.layout.imkit_activity_exclusive_agent_detail);
        titleBar = (IMKitVariedTitleBar) findViewById(R.id.page_title);
        // Status bar handling takes the title bar and the status bar placeholder view, so it must
        // run after setContentView has inflated them.
        ChatStatusBarUtil.resumeStatusBar(this, false, titleBar, findViewById(R.id.chat_status_bar_view));
        dataScroller = (IMScrollView) findViewById(R.id.page_scroller);
        agentAvatar = (ImageView) findViewById(R.id.agent_avatar);
        agentName = (IMTextView) findViewById(R.id.agent_name);
        tagsLayout = findViewById(R.id.agent_tags);
        detailsLayout = (LinearLayout) findViewById(R.id.agent_details);
        agentAlbum = (IMKitGridView) findViewById(R.id.agent_album);
        agentAsk = (IMButton) findViewById(R.id.agent_ask);
        agentAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("05b38f9b68a4b245cb76ce304c053fe3", 1) != null) {
                    ASMUtils.getInterface("05b38f9b68a4b245cb76ce304c053fe3", 1)
                            .accessFunc(1, new Object[] { view }, this);
                    return;
                }
                // The option handed over here may be null, and the result callback does nothing
                // with the outcome.
                CustomAIManager.startChatForAgent(ExclusiveAgentDetailActivity.this, option, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode errorCode, Object o, Exception e) {
                        if (ASMUtils.getInterface("665319f75f14f584195e3b5ade18b5bc", 1) != null) {
                            ASMUtils.getInterface("665319f75f14f584195e3b5ade18b5bc", 1)
                                    .accessFunc(1, new Object[] { errorCode, o, e }, this);
                            return;
                        }
                        // result is ignored
                    }
                });
            }
        });

        // The title is built once from the agent's nick at creation; initData does not touch it,
        // so a refreshed agent leaves the title unchanged.
        titleBar.setTitleText(String.format("%s的个人主页", agent.nick));
        titleBar.setOnTitleClickListener(new IMKitVariedTitleBar.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                if (ASMUtils.getInterface("1801f9b8b7cb92bf38809f78c42947e2", 1) != null) {
                    ASMUtils.getInterface("1801f9b8b7cb92bf38809f78c42947e2", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                onBackPressed();
            }

            @Override
            public void onTitleTextClick() {
                if (ASMUtils.getInterface("1801f9b8b7cb92bf38809f78c42947e2", 2) != null) {
                    ASMUtils.getInterface("1801f9b8b7cb92bf38809f78c42947e2", 2).accessFunc(2, new Object[0], this);
                    return;
                }

            }
        });

        dataScroller.setOnScrollListener(new IMScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                if (ASMUtils.getInterface("ecc56e7c775cfa5e7c6565638b3944db", 1) != null) {
                    ASMUtils.getInterface("ecc56e7c775cfa5e7c6565638b3944db", 1)
                            .accessFunc(1, new Object[] { l, t, oldl, oldt }, this);
                    return;
                }
                // Only the vertical offset t is forwarded, so the title bar's look follows how far
                // the page has scrolled down.
                titleBar.onChange(t);
            }
        });

        // The request is sent before initData, so the views are first filled from the Intent's
        // agent while the reply is pending; initData runs a second time when the reply arrives.
        sendGetAgentDetail();
        initData();
    }

    private void initData() {
        if (ASMUtils.getInterface("89902a6316331bfea00574befbaae94f", 2) != null) {
            ASMUtils.getInterface("89902a6316331bfea00574befbaae94f", 2).accessFunc(2, new Object[0], this);
            return;
        }
        agentName.setText(agent.nick);
        IMImageLoaderUtil.displayChatAvatar(agent.avatar, agentAvatar);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Details and tags are both drawn from agent.ext; the 2 and false arguments are passed as
        // given to CustomAIModelUtil.
        CustomAIModelUtil.addAgentDetails(inflater, detailsLayout, agent.ext, 2);
        CustomAIModelUtil.addAgentTags(inflater, tagsLayout, agent.ext, false);
        // A new adapter is built on each call and set on the grid, so a refill swaps out the
        // previous adapter instead of adding to it.
        ExclusiveAgentAlbumAdapter adapter = new ExclusiveAgentAlbumAdapter(this);
        adapter.setItemClickListener(new ExclusiveAgentAlbumAdapter.ItemClickListener() {
            @Override
            public void onClick() {
                if (ASMUtils.getInterface("0881f474d6041353c235e56836d2ffa5", 1) != null) {
                    ASMUtils.getInterface("0881f474d6041353c235e56836d2ffa5", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                ChatCommonUtil.showToast("item Clicked");
            }
        });
        agentAlbum.setAdapter(adapter);
        adapter.setData(agent.images);
    }

    @Override
    public String generatePageCode() {
        if (ASMUtils.getInterface("89902a6316331bfea00574befbaae94f", 3) != null) {
            return (String) ASMUtils.getInterface("89902a6316331bfea00574befbaae94f", 3).accessFunc(3, new Object[0],
                    this);
        }
        // The page code appends bizType, so for example bizType 3 gives implus_agenthomepage_3.
        return "implus_agenthomepage_" + bizType;
    }

    private void sendGetAgentDetail() {
        if (ASMUtils.getInterface("89902a6316331bfea00574befbaae94f", 4) != null) {
            ASMUtils.getInterface("89902a6316331bfea00574befbaae94f", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Requests the agent by the uid of the agent already held, which relies on onCreate having
        // set a non-null agent first.
        ExclusiveAgentAPI.ViewAgentRequest request = new ExclusiveAgentAPI.ViewAgentRequest(agent.uid);
        IMHttpClientManager.instance()
                .sendRequest(
                        request,
                        ExclusiveAgentAPI.ViewAgentResponse.class,
                        new IMResultCallBack<ExclusiveAgentAPI.ViewAgentResponse>() {
                            @Override
                            public void onResult(IMResultCallBack.ErrorCode errorCode,
                                    ExclusiveAgentAPI.ViewAgentResponse viewAgentResponse, Exception e) {
                                if (ASMUtils.getInterface("a94ebd960f4df5edd00fb1d22bfca9fe", 1) != null) {
                                    ASMUtils.getInterface("a94ebd960f4df5edd00fb1d22bfca9fe", 1)
                                            .accessFunc(1, new Object[] { errorCode, viewAgentResponse, e }, this);
                                    return;
                                }
                                // A failed or empty reply leaves the current agent in place;
                                // initData still runs afterwards and refills the views from that
                                // same agent.
                                if (viewAgentResponse != null && viewAgentResponse.agent != null) {
                                    agent = viewAgentResponse.agent;
                                }
                                // The reply callback is not assumed to be on the main thread, so
                                // the view refill is posted to the UI thread.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("c4c53bbdee63cb118b11f84f3ca4eb83", 1) != null) {
                                            ASMUtils.getInterface("c4c53bbdee63cb118b11f84f3ca4eb83", 1)
                                                    .accessFunc(1, new Object[0], this);
                                            return;
                                        }
                                        initData();
                                    }
                                });
                            }
                        });
    }
}
