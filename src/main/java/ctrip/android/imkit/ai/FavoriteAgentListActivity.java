/*
 * Shows the favorited agents handed over by the caller and lets the user open an agent's profile
 * or start a chat with it. onCreate reads the favorites list and the StartChatOption from the
 * intent, then either fills a RecyclerView through a FavoriteAgentAdapter or inflates an empty
 * view from a ViewStub. Both item actions write the chosen agent's uid into the option before
 * passing it on, and do nothing when no option was supplied. Each method first forwards to a
 * handler from ASMUtils when one is returned.
 */
package ctrip.android.imkit.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.BaseActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.adaptar.FavoriteAgentAdapter;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.manager.CustomAIManager;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.ai.Favorite;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

/**
 * 收藏客服列表页
 */

public class FavoriteAgentListActivity extends BaseActivity {

    /**
     * Inflated at most once from emptyViewStub; it stays null while the list has items.
     */
    private View emptyView;
    private ViewStub emptyViewStub;
    private RecyclerView favoriteRecyclerV;
    /**
     * Read from the intent; its exclusiveAgentUid is overwritten by each item action.
     */
    private CustomAIManager.StartChatOption option;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if(ASMUtils.getInterface("69f374d62a613722a29cb582b950fa45",1)!=null){ASMUtils.getInterface("69f374d62a613722a29cb582b950fa45",1).accessFunc(1,new Object[]{savedInstanceState},this);return;}
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // These keys match the extras set by ExclusiveAgentSelectActivity: "FavoriteList" and
        // "StartChatOption".
        List<Favorite> favoriteList = intent.getParcelableArrayListExtra("FavoriteList");
        option = (CustomAIManager.StartChatOption) intent.getSerializableExtra("StartChatOption");
        setContentView(R.layout.imkit_activity_favorite_agent);
        ChatStatusBarUtil.resumeStatusBarWithExtraView(this, true, findViewById(R.id.chat_status_bar_view));
        favoriteRecyclerV = (RecyclerView) findViewById(R.id.agent_fav_recycler);
        emptyViewStub = (ViewStub) findViewById(R.id.agent_empty_stub);
        findViewById(R.id.favorite_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ASMUtils.getInterface("9ef3e86078183d94901a4f7f35aa3a89",1)!=null){ASMUtils.getInterface("9ef3e86078183d94901a4f7f35aa3a89",1).accessFunc(1,new Object[]{view},this);return;}
                finish();
            }
        });
        // A null or empty list takes the empty-page branch, and no adapter is attached then.
        if (favoriteList != null && favoriteList.size() != 0) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            favoriteRecyclerV.setLayoutManager(linearLayoutManager);
            FavoriteAgentAdapter favoriteAgentAdapter = new FavoriteAgentAdapter(this, favoriteList);
            favoriteAgentAdapter.setFavoriteAgentListener(new FavoriteAgentAdapter.FavoriteAgentListener() {
                @Override
                public void onItemClick(Favorite itemData, int index) {
                    if(ASMUtils.getInterface("b3a8e49dde74c41c6a460766869178b7",1)!=null){ASMUtils.getInterface("b3a8e49dde74c41c6a460766869178b7",1).accessFunc(1,new Object[]{itemData,new Integer(index)},this);return;}
                    // Without an option the click does nothing, because the profile page receives
                    // the option as an extra.
                    if (option == null) {
                        return;
                    }
                    Intent intent = new Intent(FavoriteAgentListActivity.this, AgentProfileActivity.class);
                    intent.putExtra("agentId", itemData.agentUid);
                    // The uid is passed both as "agentId" and inside the option, so the profile
                    // page gets it either way.
                    option.exclusiveAgentUid = itemData.agentUid;
                    intent.putExtra("agent_chatOption", option);
                    startActivity(intent);
                }

                @Override
                public void onConsult(Favorite itemData, int index) {
                    if(ASMUtils.getInterface("b3a8e49dde74c41c6a460766869178b7",2)!=null){ASMUtils.getInterface("b3a8e49dde74c41c6a460766869178b7",2).accessFunc(2,new Object[]{itemData,new Integer(index)},this);return;}
                    // The chat start needs the option to carry the uid, so without one the consult
                    // click is ignored.
                    if (option == null) {
                        return;
                    }
                    option.exclusiveAgentUid = itemData.agentUid;
                    // The page finishes once the chat start returns, with a toast only on failure.
                    CustomAIManager.startChatForAgent(FavoriteAgentListActivity.this, option, new IMResultCallBack() {
                        @Override
                        public void onResult(ErrorCode errorCode, Object extra, Exception e) {
                            if(ASMUtils.getInterface("754259d0c1cad5d50deaf120ebabb01c",1)!=null){ASMUtils.getInterface("754259d0c1cad5d50deaf120ebabb01c",1).accessFunc(1,new Object[]{errorCode,extra,e},this);return;}
                            if (errorCode != ErrorCode.SUCCESS) {
                                ChatCommonUtil.showToast("网络不给力，请稍后再试试吧");
                            }
                            finish();
                        }
                    });
                }
            });
            favoriteRecyclerV.setAdapter(favoriteAgentAdapter);
        } else {
            // 空页面
            if (emptyView == null) {
                // A ViewStub can be inflated only once and is replaced in the layout by the
                // inflated view, so the result is kept in emptyView.
                emptyView = emptyViewStub.inflate();
            }
            IMTextView emptyTextV = (IMTextView) emptyView.findViewById(R.id.empty_text);
            emptyTextV.setText("暂无收藏的客服");
            // Hiding the list leaves the inflated empty view showing in its place.
            favoriteRecyclerV.setVisibility(View.GONE);
        }

    }
}
