/*
 * Shows a list of agents in a RecyclerView: the first agent as a highlighted suggestion, then a
 * divider row, then the other agents as normal rows, and last a row that opens the favorites.
 * setData stores the list, inserts an empty Agent at index 1 to hold the divider's slot, and
 * refreshes. getItemCount adds one row for the favorites entry, and getItemViewType maps each
 * position to one of the four row kinds. onCreateViewHolder inflates a layout per kind, and
 * onBindViewHolder fills it, handing agent rows to AgentViewHolder.onBind with the listener and
 * flags. Each public method first offers its call to a handler from ASMUtils.getInterface and, if
 * one exists, returns without running its own body.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.implus.ai.Agent;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class ExclusiveAgentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType. TYPE_SUGGEST_AGENT is also compared as the literal 0
     * in onCreateViewHolder, so its value has to stay 0.
     */
    public static final int TYPE_SUGGEST_AGENT = 0;
    public static final int TYPE_NORMAL_AGENT = 1;
    public static final int TYPE_DIVIDER = 2;
    public static final int TYPE_FAVORITE = 3;

    /**
     * Passed on to each AgentViewHolder.onBind. When true, rows that have a status bar spacer
     * resize it to the status bar height.
     */
    private boolean isTransparentStatusBarSupported;

    /**
     * This is the caller's list itself, including the placeholder Agent that setData inserts at
     * index 1. Agent rows index it directly by adapter position.
     */
    private List<Agent> mData;
    private LayoutInflater inflater;

    private AgentClickListener agentClickListener;
    /**
     * Text of the favorites row. It starts empty, so that row shows no count until setFavoriteNum
     * is called and the row is bound again.
     */
    private String favoriteNum = "";
    /**
     * When true, no divider placeholder is inserted or reported, and AgentViewHolder.onBind
     * returns before filling any view or setting any click listener.
     */
    private boolean fakeLoadingData;

    /**
     * Receives clicks from the rows. onAsk and onDetail get positions that skip the divider row,
     * so they line up with the agent list without the placeholder.
     */
    public interface AgentClickListener {

        void onAsk(int position, Agent agent);

        void onDetail(int position, Agent agent);

        void onFavoriteItemClick();
    }

    public void setAgentClickListener(AgentClickListener agentClickListener) {
        // If getInterface returns a handler for this key and index, the call is forwarded to it
        // with the boxed arguments and the rest of the method is skipped. Every method here
        // follows this pattern.
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 1) != null) {
            ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 1).accessFunc(1, new Object[]{agentClickListener}, this);
            return;
        }

        
        this.agentClickListener = agentClickListener;
    }

    public ExclusiveAgentAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<Agent> agentList, boolean isFakeLoading, boolean isTransparentStatusBarSupported) {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 2) != null) {
            ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 2).accessFunc(2, new Object[]{agentList, new Byte(isFakeLoading ? (byte) 1 : (byte) 0), new Byte(isTransparentStatusBarSupported ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        
        // The list is kept by reference, so the insert below also grows the caller's list.
        mData = agentList;
        fakeLoadingData = isFakeLoading;
        this.isTransparentStatusBarSupported = isTransparentStatusBarSupported;
        // Insert a placeholder item at position 1 for the divider row
        if(mData!=null&&mData.size()>1&&!isFakeLoading){
            // With three agents and real data, the list becomes [a0, placeholder, a1, a2] and
            // getItemCount reports 5. With one agent, or while fake loading, nothing is inserted.
            mData.add(1,new Agent());
        }
        // A full refresh is needed because the row count and the kind of every later row can
        // change.
        notifyDataSetChanged();
    }

    public void setFavoriteNum(String favoriteNum) {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 3) != null) {
            ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 3).accessFunc(3, new Object[]{favoriteNum}, this);
            return;
        }

        
        // No notify call is made here, so a favorites row already on screen keeps its old text
        // until it is bound again.
        this.favoriteNum = favoriteNum;

    }

    @Override
    public int getItemViewType(int position) {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 4) != null) {
            return ((Integer) ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 4).accessFunc(4, new Object[]{position}, this)).intValue();
        }

        
        // Example with three agents after setData (five rows): 0 suggest, 1 divider, 2 and 3
        // normal, 4 favorite. A single agent gives two rows: 0 suggest, 1 favorite. While fake
        // loading with three items: 0 suggest, 1 and 2 normal, 3 favorite.
        if(position==0&&!mData.isEmpty()){
            return TYPE_SUGGEST_AGENT;
        }else if(position==1&&!fakeLoadingData&&mData.size()>1){
            return TYPE_DIVIDER;
        }

        // With an empty list there is one row, position 0. It fails the first check and lands here
        // as the favorites row.
        if(position==getItemCount()-1){
            return TYPE_FAVORITE;
        }else{
            return TYPE_NORMAL_AGENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 5) != null) {
            return (RecyclerView.ViewHolder) ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 5).accessFunc(5, new Object[]{parent, new Integer(viewType)}, this);
        }
        View view = null;

        
        // The favorites and divider kinds get their own holders and return early, so only the two
        // agent kinds reach AgentViewHolder.
        if(viewType==TYPE_FAVORITE){
            view = inflater.inflate(R.layout.imkit_item_exclusive_agent_favorite, parent, false);
            return new FavoriteHolder(view);
        }else if(viewType==TYPE_DIVIDER){
            view = inflater.inflate(R.layout.imkit_item_exclusive_agent_divider, parent, false);
            return new TempHolder(view);
        }


        // The literal 0 is TYPE_SUGGEST_AGENT. Both agent kinds share AgentViewHolder and differ
        // only in layout.
        if(viewType==0){
            view = inflater.inflate(R.layout.imkit_item_exclusive_agent_suggest, parent, false);
        }else{
            view = inflater.inflate(R.layout.imkit_item_exclusive_agent_normal, parent, false);
        }
        return new AgentViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 6) != null) {
            ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 6).accessFunc(6, new Object[]{holder, new Integer(position)}, this);
            return;
        }

        
        // Divider rows have nothing to bind.
        if(holder instanceof TempHolder){
        }
        else if(holder instanceof FavoriteHolder){
            FavoriteHolder favoriteHolder = (FavoriteHolder) holder;
            // The listener field is read when the row is clicked, so a listener set after binding
            // is still used.
            favoriteHolder.favoriteNumText.setText(favoriteNum);
            favoriteHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("ace908c158f983182a097411aa81ff69", 1) != null) {
                        ASMUtils.getInterface("ace908c158f983182a097411aa81ff69", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    
                    if(agentClickListener!=null){
                        agentClickListener.onFavoriteItemClick();
                    }
                }
            });
        }else if(holder instanceof AgentViewHolder){
            AgentViewHolder agentViewHolder = (AgentViewHolder) holder;
            // mData.get(position) is in range here, because the only row past the end of mData is
            // the favorites row, which uses a FavoriteHolder. The listener is passed as it is now,
            // so rows bound before setAgentClickListener keep the old one until they are rebound.
            agentViewHolder.onBind(inflater,mData.get(position),position, agentClickListener, getItemViewType(position),fakeLoadingData, isTransparentStatusBarSupported);
        }
    }

    /**
     * A null list gives zero rows, so the favorites row appears only after setData supplies a
     * list, even an empty one.
     */
    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 7) != null) {
            return ((Integer) ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0", 7).accessFunc(7, new Object[0], this)).intValue();
        }

        
        // One extra row for the favorite entry at the end
        return mData != null ? mData.size()+1 : 0;
    }

    /**
     * Holder for the divider row. It keeps no views because nothing in it is bound.
     */
    class TempHolder extends RecyclerView.ViewHolder{

        public TempHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class FavoriteHolder extends RecyclerView.ViewHolder{
        View rootView;
        IMTextView favoriteNumText;

        public FavoriteHolder(@NonNull View itemView) {
            super(itemView);
            rootView=itemView;
            favoriteNumText=itemView.findViewById(R.id.my_favorite_num);
        }
    }

    /**
     * Shared by the suggestion and normal agent rows. It looks up the child views once, and onBind
     * sets the visibility of the tags, status and details on every path, so a recycled view drops
     * the previous agent's state.
     */
    static class AgentViewHolder extends RecyclerView.ViewHolder {

        private View loadingMask;
        private LinearLayout agentTags;
        private LinearLayout agentDetails;
        private ImageView agentAvatar;
        private ImageView agentStatus;
        private IMTextView agentName;
        private IMButton agentAsk;
        private IMTextView agentWait;
        private View statusView;

        public AgentViewHolder(@NonNull View itemView,int viewType) {
            super(itemView);

            if(viewType==TYPE_DIVIDER){
                return;
            }

            loadingMask=itemView.findViewById(R.id.loading_mask);
            agentAvatar = itemView.findViewById(R.id.agent_avatar);
            agentStatus = itemView.findViewById(R.id.agent_status);
            agentName = itemView.findViewById(R.id.agent_name);
            agentTags = itemView.findViewById(R.id.agent_tags);
            agentDetails = itemView.findViewById(R.id.agent_details);
            agentAsk = itemView.findViewById(R.id.agent_ask);
            agentWait = itemView.findViewById(R.id.agent_wait);
            // findViewById gives null when a layout lacks this view, which is why onBind checks
            // statusView for null.
            statusView=itemView.findViewById(R.id.chat_status_bar_view);
            // The wait label is hidden once here and is not touched in onBind.
            agentWait.setVisibility(View.GONE);
        }

        public void onBind(LayoutInflater inflater, Agent agent, final int position, final AgentClickListener clickListener, int viewType, boolean fakeLoading, boolean isTransparentStatusBarSupported){
            if (ASMUtils.getInterface("b322b8a0a209e38a94b633c08a9a5569", 1) != null) {
                ASMUtils.getInterface("b322b8a0a209e38a94b633c08a9a5569", 1).accessFunc(1, new Object[]{inflater, agent, new Integer(position), clickListener, new Integer(viewType), new Byte(fakeLoading ? (byte) 1 : (byte) 0), new Byte(isTransparentStatusBarSupported ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            
            if(viewType==TYPE_DIVIDER){
                return;
            }

            // While fake loading, the row keeps its inflated look: the loading mask is not hidden,
            // nothing is filled in and no click listeners are set.
            if(fakeLoading){
                return;
            }

            loadingMask.setVisibility(View.GONE);

            // The spacer is sized to the status bar height only when the flag is set. Otherwise
            // its layout height stays as inflated.
            if(statusView!=null&&isTransparentStatusBarSupported){
                ViewGroup.LayoutParams layoutParams=statusView.getLayoutParams();
                layoutParams.height= DensityUtils.getStatusBarHeight(BaseContextUtil.getApplicationContext());
                statusView.setLayoutParams(layoutParams);
                statusView.setVisibility(View.VISIBLE);
            }

            // The suggested agent gets a bordered avatar, and normal rows get the plain one.
            if(viewType==TYPE_SUGGEST_AGENT){
                IMImageLoaderUtil.displayChatAvatarWithBorder(agent.avatar, agentAvatar);
            }else{
                IMImageLoaderUtil.displayChatAvatar(agent.avatar, agentAvatar);
            }
            agentName.setText(agent.nick);

            // Tags need ext and non-empty tag text. Otherwise the tag row is hidden.
            if(agent.ext != null && !TextUtils.isEmpty(agent.ext.tags)) {
                CustomAIModelUtil.addAgentTags(inflater,agentTags, agent.ext, false);
                agentTags.setVisibility(View.VISIBLE);
            }else{
                agentTags.setVisibility(View.GONE);
            }

            // The icon is made visible first because the fallback branch hides it. Status 1 to 4
            // each pick an icon, and any other value hides the icon.
            agentStatus.setVisibility(View.VISIBLE);
            if(agent.status==1){
                agentStatus.setImageResource(R.drawable.imkit_chat_list_op_status_online);
            }else if(agent.status==2){
                agentStatus.setImageResource(R.drawable.imkit_chat_list_op_status_busy);
            }else if(agent.status==3){
                agentStatus.setImageResource(R.drawable.imkit_chat_list_op_status_leave);
            }else if(agent.status==4){
                agentStatus.setImageResource(R.drawable.imkit_chat_list_op_status_offline);
            }else{
                agentStatus.setVisibility(View.GONE);
            }

            if (agent.ext!= null) {
                // Detail mode is 1 for the suggestion row and 0 for normal rows.
                CustomAIModelUtil.addAgentDetails(inflater,agentDetails, agent.ext, viewType==TYPE_SUGGEST_AGENT ? 1 : 0);
                agentDetails.setVisibility(View.VISIBLE);
            } else {
                agentDetails.setVisibility(View.GONE);
            }


            agentAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("49ca07ecc2547f9547b32e2fd07e0ef1", 1) != null) {
                        ASMUtils.getInterface("49ca07ecc2547f9547b32e2fd07e0ef1", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    
                    // Positions after the divider row are shifted back by one
                    if (clickListener != null) {
                        // position is captured at bind time. Example: adapter row 2, the first
                        // normal agent, is reported as 1, while row 0, the suggestion, stays 0.
                        clickListener.onAsk(position>1?position-1:position, agent);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("df1e60db62767fcba60c7d6c44313cc1", 1) != null) {
                        ASMUtils.getInterface("df1e60db62767fcba60c7d6c44313cc1", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    
                    if (clickListener != null) {
                        // Uses the same shift as onAsk, so both callbacks report the same index
                        // for a row.
                        clickListener.onDetail(position>1?position-1:position, agent);
                    }
                }
            });
        }
    }
}
