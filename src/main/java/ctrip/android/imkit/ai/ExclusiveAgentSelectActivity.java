/*
 * Shows the candidate agents for a business type and lets the user start a chat with one, open its
 * details, or open the favorites page. onCreate copies the fields of the StartChatOption from the
 * intent into this activity, builds the title bar, list and adapter, and then sends two separate
 * requests: one for the candidate agents and one for the user's favorites. Each callback posts its
 * result to the UI thread: the agents refill the adapter, and the favorites refill favoriteList
 * and set the count shown by the adapter. Agent clicks are logged on a network thread, and the
 * exposure of the list is logged when the candidates response arrives. Each method first asks
 * ASMUtils for a handler keyed by a string and an index, and forwards the call to it when one is
 * returned.
 */
package ctrip.android.imkit.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.BaseActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.adaptar.ExclusiveAgentAdapter;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.CustomAIManager;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.IMKitVariedTitleBar;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.ai.Agent;
import ctrip.android.imlib.sdk.implus.ai.ExclusiveAgentAPI;
import ctrip.android.imlib.sdk.implus.ai.Favorite;
import ctrip.android.imlib.sdk.implus.ai.FavoriteAPI;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专属客服全局唯一的选择专属客服页面
 */

public class ExclusiveAgentSelectActivity extends BaseActivity {

    /**
     * Keeps 1325 when the intent carries no option; it goes into the page code, both log maps and
     * the candidates request.
     */
    private int bizType = 1325;
    /**
     * These fields mirror the StartChatOption from the intent and feed the candidates request;
     * they stay null when no option is supplied.
     */
    public String pageCode;
    public String channel;
    public String preSale;
    public JSONObject orderJson;
    public JSONObject aiParam;
    /**
     * Taken from the "profile" key of aiParam; it is combined with oriToken, the page code and
     * channel into the profile sent with the candidates request.
     */
    public String oriProfile;
    public String oriToken;


    private IMKitVariedTitleBar titleBar;
    private RecyclerView agentListView;
    private ExclusiveAgentAdapter agentAdapter;
    /**
     * Assigned only by makeFakeData; onCreate hands this field to the adapter as its first data,
     * before the network result replaces it.
     */
    private List<Agent> agentListData;
    /**
     * Never assigned here, so it stays false for every setData call.
     */
    private boolean isTransparentStatusBarSupported;

    /**
     * The same instance is kept throughout: getFavorites clears and refills it, and
     * onFavoriteItemClick passes it on as a parcelable list extra.
     */
    private ArrayList<Favorite> favoriteList = new ArrayList<>();

    /**
     * The click handlers write the chosen agent's uid into this option before passing it on, so it
     * keeps the uid of the last agent picked.
     */
    private CustomAIManager.StartChatOption option;


    /**
     * Stores the option under "option", the key onCreate reads back with getSerializableExtra, so
     * the option has to be Serializable.
     */
    public static void startPage(Context context, CustomAIManager.StartChatOption startOption) {
        // When ASMUtils returns a handler for this key and index, the arguments are forwarded to
        // it and the rest of the method is skipped; the same check opens each method below.
        if (ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 1) != null) {
            ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 1).accessFunc(1, new Object[]{context, startOption}, null);
            return;
        }
        Intent intent = new Intent(context, ExclusiveAgentSelectActivity.class);
        intent.putExtra("option", startOption);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 2) != null) {
            ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves option null, and the copied fields then keep their defaults:
            // bizType 1325 and null for the rest.
            option = (CustomAIManager.StartChatOption) intent.getSerializableExtra("option");
            if (option != null) {
                bizType = option.bizType;
                pageCode = option.pageCode;
                channel = option.bu;
                preSale = option.preSale;
                orderJson = option.orderInfo;
                aiParam = option.aiParam;
                oriToken = option.originToken;
                if (aiParam != null) {
                    // oriProfile is set only when aiParam is present; otherwise null reaches
                    // addCoordinateToProfile.
                    oriProfile = aiParam.getString("profile");
                }
            }

        }

        setContentView(R.layout.imkit_activity_exclusive_agent_select);

        titleBar = (IMKitVariedTitleBar) findViewById(R.id.page_title);
        titleBar.setOnTitleClickListener(new IMKitVariedTitleBar.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                if (ASMUtils.getInterface("a36aa4e7ae561f6aca9ed0d44b28838b", 1) != null) {
                    ASMUtils.getInterface("a36aa4e7ae561f6aca9ed0d44b28838b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Logged with position 0 and no agent, so the map holds only bizType.
                logAgentAction("c_implus_quitchooseagent", 0, null);
                onBackPressed();
            }

            @Override
            public void onTitleTextClick() {
              if (ASMUtils.getInterface("a36aa4e7ae561f6aca9ed0d44b28838b", 2) != null) {
                 ASMUtils.getInterface("a36aa4e7ae561f6aca9ed0d44b28838b", 2).accessFunc(2, new Object[0], this);
                 return;
            }
            }
        });

        agentListView = (RecyclerView) findViewById(R.id.exclusive_agent_list);
        //联动标题栏动画
        agentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrolledDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (ASMUtils.getInterface("a1a9ce9ed3f34ae9737286c4e31e0ed4", 1) != null) {
                    ASMUtils.getInterface("a1a9ce9ed3f34ae9737286c4e31e0ed4", 1).accessFunc(1, new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this);
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
                titleBar.onChange(scrolledDistance);
            }
        });
        agentAdapter = new ExclusiveAgentAdapter(this);
        agentListView.setLayoutManager(new FixedLinearLayoutManager(this));
        agentListView.setAdapter(agentAdapter);
        agentAdapter.setAgentClickListener(new ExclusiveAgentAdapter.AgentClickListener() {
            @Override
            public void onAsk(int position, Agent itemData) {
                if (ASMUtils.getInterface("4342819f37fd1f44be6608d8374a9360", 1) != null) {
                    ASMUtils.getInterface("4342819f37fd1f44be6608d8374a9360", 1).accessFunc(1, new Object[]{new Integer(position), itemData}, this);
                    return;
                }
                logAgentAction("c_implus_talkwithit", position, itemData);
                ChatCommonUtil.showToast("提问" + itemData.nick);
                // With no option the uid is not recorded, but startChatForAgent is still called,
                // with null.
                if (option != null) {
                    option.exclusiveAgentUid = itemData.uid;
                }
                // The page finishes once the chat start returns, whether or not it succeeded; a
                // failure only adds a toast.
                CustomAIManager.startChatForAgent(ExclusiveAgentSelectActivity.this, option, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode errorCode, Object extra, Exception e) {
                        if (ASMUtils.getInterface("1f7d0f095148afdc36536e14c64354de", 1) != null) {
                            ASMUtils.getInterface("1f7d0f095148afdc36536e14c64354de", 1).accessFunc(1, new Object[]{errorCode, extra, e}, this);
                            return;
                        }
                        if (errorCode != ErrorCode.SUCCESS) {
                            ChatCommonUtil.showToast("网络不给力，请稍后再试试吧");
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onDetail(int position, Agent itemData) {
                if (ASMUtils.getInterface("4342819f37fd1f44be6608d8374a9360", 2) != null) {
                    ASMUtils.getInterface("4342819f37fd1f44be6608d8374a9360", 2).accessFunc(2, new Object[]{new Integer(position), itemData}, this);
                    return;
                }
                logAgentAction("c_implus_agentdetail", position, itemData);
                // The agent and the option go to the detail page under their own keys, and this
                // page stays open.
                Intent intent = new Intent(ExclusiveAgentSelectActivity.this, ExclusiveAgentDetailActivity.class);
                intent.putExtra("agentDetailKey", itemData);
                intent.putExtra("chatOptionKey", option);
                startActivity(intent);
            }

            @Override
            public void onFavoriteItemClick() {
                if (ASMUtils.getInterface("4342819f37fd1f44be6608d8374a9360", 3) != null) {
                    ASMUtils.getInterface("4342819f37fd1f44be6608d8374a9360", 3).accessFunc(3, new Object[0], this);
                    return;
                }
                Intent intent = new Intent(ExclusiveAgentSelectActivity.this, FavoriteAgentListActivity.class);
                // Sends the current contents of favoriteList; if the favorites request has not
                // returned yet, this is an empty list.
                intent.putParcelableArrayListExtra("FavoriteList", favoriteList);
                intent.putExtra("StartChatOption", option);
                startActivity(intent);
            }
        });
        // Both requests are sent without waiting on each other, their callbacks may come in either
        // order, and the setData below runs before either result.
        sendGetAgents();
        getFavorites();
        agentAdapter.setData(agentListData, true, isTransparentStatusBarSupported);
    }

    /**
     * Fills agentListData with four placeholder agents that have fixed nick, tags, rating and
     * counts but no uid, replacing any earlier list.
     */
    private void makeFakeData()
    {
        if (ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 3) != null) {
            ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 3).accessFunc(3, new Object[0], this);
            return;
        }

        agentListData = new ArrayList<>();
        for(int i=0; i<4; i++)
        {
            Agent one = new Agent();
            one.nick = "游游机器人 " + i;
            one.ext = new Agent.AgentExt();
            one.ext.tags = "好评满满,资深专业";
            one.ext.positiveRate = "0.95";
            one.ext.serveCount = "5647";
            one.ext.serveCountForMe = "30";
            agentListData.add(one);
        }
    }

    @Override
    public String generatePageCode() {
       if (ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 4) != null) {
          return (String) ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 4).accessFunc(4, new Object[0], this);
       }
        // For the default bizType this yields "implus_chooseagent_1325"; the same string goes into
        // the profile built in sendGetAgents.
        return "implus_chooseagent_" + bizType;
    }

    /**
     * Builds the click log map on a network thread; a null or empty code logs nothing.
     */
    private void logAgentAction(final String code, final int position, final Agent itemData) {
        if (ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 5) != null) {
            ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 5).accessFunc(5, new Object[]{code, new Integer(position), itemData}, this);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
            if (ASMUtils.getInterface("79fa43eef6d782598509f78e70ef79cf", 1) != null) {
                 ASMUtils.getInterface("79fa43eef6d782598509f78e70ef79cf", 1).accessFunc(1, new Object[0], this);
                 return;
            }
                Map<String, Object> map = new HashMap<>();
                map.put("bizType", bizType);
                if (itemData != null) {
                    // sequence is 1-based, so the first item (position 0) logs 1.
                    map.put("sequence", position + 1);
                    map.put("agentuid", itemData.uid);
                    // status joins the tag string, positive rate, serve count, count for this user
                    // and agent status with "_"; for example, tags "a,b", rate R, counts 10 and 2
                    // and status 1 give "a,b_R_10_2_1". Without ext, status stays empty.
                    String status = "";
                    if (itemData.ext != null) {
                        status += itemData.ext.tags;
                        status += String.format("_%s_%s_%s_%s", itemData.ext.getPositiveRateStr(), itemData.ext.serveCount, itemData.ext.serveCountForMe, String.valueOf(itemData.status));
                    }
                    map.put("status", status);
                }
                CtripActionLogUtil.logCode(code, map);
            }
        });
    }

    //记录客服列表曝光日志
    private void logAgentShow(List<Agent> itemList) {
        if (ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 6) != null) {
            ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 6).accessFunc(6, new Object[]{itemList}, this);
            return;
        }
        Map<String, String> traceInfoMap = new HashMap<>();
        traceInfoMap.put("bizType", String.valueOf(bizType));
        // A null list logs amount 0 and no agent entries.
        int length = itemList != null ? itemList.size() : 0;
        traceInfoMap.put("amount", String.valueOf(length));
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                Agent one = itemList.get(i);
                if (one != null) {
                    String val = "";
                    if (one.ext != null) {
                        // Tag count is encoded as "<has first>_<has second>": none gives 0_0, one
                        // gives 1_0, two or more give 1_1.
                        String tags = "0_0";
                        if (!TextUtils.isEmpty(one.ext.tags)) {
                            String[] tagLabels = one.ext.tags.split(",");
                            if (tagLabels != null) {
                                if (tagLabels.length == 1) {
                                    tags = "1_0";
                                } else if (tagLabels.length >= 2) {
                                    tags = "1_1";
                                }
                            }
                        }
                        // For example, an agent with one tag logs
                        // uid_1_0_rate_serveCount_serveCountForMe; an agent without ext logs an
                        // empty string.
                        val = String.format("%s_%s_%s_%s_%s", one.uid, tags, one.ext.getPositiveRateStr(), one.ext.serveCount, one.ext.serveCountForMe);
                    }
                    int idx = i + 1;
                    traceInfoMap.put(idx + "agent", val);
                }
            }
        }
        //记录下曝光信息
        CtripActionLogUtil.logTrace("o_implus_chooseagent", traceInfoMap);
    }


    //获取候选客服列表
    private void sendGetAgents() {
        if (ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 7) != null) {
            ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // The profile sent combines aiParam's profile and the origin token with this page's code
        // and the channel.
        String jsonStrProfile = IMPlusUtil.addCoordinateToProfile(oriProfile, oriToken, generatePageCode(), channel);

        IMHttpClientManager.instance().sendRequest(new ExclusiveAgentAPI.GetCandidateAgentsRequest(bizType, pageCode, channel, preSale, orderJson, jsonStrProfile), ExclusiveAgentAPI.GetCandidateAgentsResponse.class, new IMResultCallBack<ExclusiveAgentAPI.GetCandidateAgentsResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, final ExclusiveAgentAPI.GetCandidateAgentsResponse response, Exception e) {
                if (ASMUtils.getInterface("f2c89bb5c204cad15ac30428b77e7b05", 1) != null) {
                    ASMUtils.getInterface("f2c89bb5c204cad15ac30428b77e7b05", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                    return;
                }
                // The exposure log runs for every result, failures included; a null response logs
                // amount 0.
                logAgentShow((response != null ? response.agents : null));
                if (errorCode == ErrorCode.SUCCESS) {
                    // The callback is not relied on to run on the UI thread, so the adapter update
                    // is posted there.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("557562a016a6a40b2a0f3a5dc986ae97", 1) != null) {
                                ASMUtils.getInterface("557562a016a6a40b2a0f3a5dc986ae97", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            agentAdapter.setData(response.agents, false, isTransparentStatusBarSupported);
                        }
                    });
                } else {
                    ChatCommonUtil.showToast("服务失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Fetches the user's favorites. A successful response replaces the contents of favoriteList
     * and sets the count shown by the adapter; a failure shows nothing, so the list stays empty
     * and the count unset.
     */
    private void getFavorites() {
        if (ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 8) != null) {
            ASMUtils.getInterface("c5c03e223eca929d7862510a448bc89d", 8).accessFunc(8, new Object[0], this);
            return;
        }
        IMHttpClientManager.instance().sendRequest(new FavoriteAPI.GetFavoritesRequest(), FavoriteAPI.GetFavoriteResponse.class, new IMResultCallBack<FavoriteAPI.GetFavoriteResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, final FavoriteAPI.GetFavoriteResponse response, Exception e) {
                if (ASMUtils.getInterface("9b61e2f7911f103cfbdca15b120fb9c2", 1) != null) {
                    ASMUtils.getInterface("9b61e2f7911f103cfbdca15b120fb9c2", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                    return;
                }
                if (errorCode == ErrorCode.SUCCESS && response != null) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null favorites field leaves both the list and the count unchanged.
                            if (agentAdapter != null && response.favorites != null) {
                                if (favoriteList != null) {
                                    // Clearing before addAll makes the list hold exactly the
                                    // latest response; for example, 3 favorites give a count of
                                    // "3".
                                    favoriteList.clear();
                                }
                                favoriteList.addAll(response.favorites);
                                agentAdapter.setFavoriteNum("" + response.favorites.size());
                                agentAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }
}
