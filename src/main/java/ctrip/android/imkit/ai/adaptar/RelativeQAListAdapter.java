/*
 * Shows related AI questions as rows whose text colors each occurrence of the question's keyword,
 * and passes row taps with their position and question to an optional listener. One setData call
 * stores the session context, posts a trace log of the list's relation guids to a network thread,
 * then swaps in the list and redraws every row. The session fields feed only the log, while rows
 * read the stored list lazily as RecyclerView binds them.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.implus.ai.AIQuestion;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RelativeQAListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Can be set before or after setData; rows get the listener at their next bind, so rows
     * already on screen keep the previous one until they are rebound.
     */
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        public void onClick(int position, AIQuestion question);
    }

    private LayoutInflater inflater;
    /**
     * These five session fields are read only by logRelaQ, which copies them into the trace; none
     * of them changes how rows are drawn.
     */
    private boolean hasAgent;
    private boolean isChatRobotMode;
    private String aiToken;
    private int bizType;
    private String customAI_sessionId;

    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<AIQuestion> mData;
    private ItemClickListener itemClickListener;

    public RelativeQAListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(int bizType, String customAI_sessionId, String aiToken, boolean isChatRobotMode,
                        boolean hasAgent, List<AIQuestion> qaList) {
        this.bizType = bizType;
        this.customAI_sessionId = customAI_sessionId;
        this.aiToken = aiToken;
        this.isChatRobotMode = isChatRobotMode;
        this.hasAgent = hasAgent;
        // The log task uses the bizType, session id, token and mode flags set above, taken at
        // this call.
        logRelaQ(qaList);
        // Assigned after the log is posted; the log task reads its own qaList parameter, so a
        // later setData can't change which guids it reports.
        mData = qaList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.imkit_chat_item_relative_qa, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).onBind(inflater, mData.get(position), position, itemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list, before the first setData or when null is passed, shows as empty.
        return mData != null ? mData.size() : 0;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private IMTextView qaText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            qaText = itemView.findViewById(R.id.rel_text);
        }

        public void onBind(LayoutInflater inflater, final AIQuestion question, final int position,
                           final ItemClickListener clickListener) {
            qaText.setText(getSpannableString(question));
            // The listener is replaced on each bind and captures this bind's position, so a tap
            // reports the position the row had when it was last bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(position, question);
                    }
                }
            });
        }

        /**
         * 给rel question中的关键词添加颜色
         */
        private SpannableString getSpannableString(AIQuestion question) {
            // The span wraps the raw question text; the escaped copies are used only for the
            // containment check, and the escaped keyword becomes the regex that is run against the
            // raw text.
            SpannableString relSpan = new SpannableString(question.question);
            String keyWord = question.keyWord;
            keyWord = Utils.escapeExprSpecialWord(keyWord);
            String relQuestion = Utils.escapeExprSpecialWord(question.question);
            // When the keyword is empty or not found in the question, the plain unstyled text is
            // returned.
            if (relQuestion.contains(keyWord) && !TextUtils.isEmpty(keyWord)) {
                try {
                    Pattern pattern = Pattern.compile(keyWord);
                    Matcher matcher = pattern.matcher(relSpan);
                    // Each match gets its own span, so a keyword that appears twice in the
                    // question is colored in both places.
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        relSpan.setSpan(new ForegroundColorSpan(0xFFFF7700), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                }
            }
            return relSpan;
        }
    }

    private void logRelaQ(final List<AIQuestion> qaList) {
        // Copied into finals here so that a later setData, which overwrites the fields, can't
        // change what this queued task logs.
        final int logBizType = bizType;
        final String logSessionId = customAI_sessionId;
        final boolean logChatRobotMode = isChatRobotMode;
        final boolean logHasAgent = hasAgent;
        final String logAiToken = aiToken;
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> ctripMessage = new HashMap<>();
                ctripMessage.put("biztype", logBizType);
                ctripMessage.put("sessionid", logSessionId);
                // Robot mode takes precedence over the agent flag: robot mode false with hasAgent
                // true gives "agent", and both false gives "wait".
                ctripMessage.put("status", logChatRobotMode ? "robot"
                        : logHasAgent ? "agent" : "wait");
                ctripMessage.put("aiToken", logAiToken);

                // The guid list is added only when there is at least one question, and null
                // entries are skipped, but the trace is sent either way.
                if (qaList != null && qaList.size() > 0) {
                    List<Object> guids = new ArrayList<>();
                    for (AIQuestion q : qaList) {
                        if (q != null) {
                            guids.add(q.relationGuid);
                        }
                    }
                    ctripMessage.put("relationguidlist", guids);
                }
                CtripActionLogUtil.logTrace("o_implus_aiguess", ctripMessage);
            }
        });
    }
}
