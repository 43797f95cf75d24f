/*
 * Shows a rating card for a custom system message whose extension is JSON. It reads id, sessionId,
 * score, scoreType and a suggestion from that JSON and picks an editable or a read-only layout by
 * the message action. A horizontal list driven by ChatScoreAdapterNew shows the score. A click
 * reported by that adapter stores the new score and posts an AIRateMessageClickEvent on the event
 * bus, unless the message is more than a day old. setData has to run before any click, because the
 * click path uses the message, id, session and type saved there.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatScoreAdapterNew;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIRateMessageClickEvent;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.RecyclerViewDecoration;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.kit.widget.IMTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatScoreMessageHolder extends BaseChatNoticeMessageHolder<IMCustomSysMessage> {
    private final int DEFAULT_MAX_SCORE = 5;
    private int maxScore = DEFAULT_MAX_SCORE;
    /**
     * Holds the score as shown after a bind, and the 1-based score after a click.
     */
    private int score = 0;
    private View divider;
    private IMTextView scoreTitle;
    private IMTextView scoreDes;
    private IMTextView showReason;
    private RecyclerView scores;

    private ChatScoreAdapterNew scoreAdapter;
    private boolean canEdit;
    private String sessionId, scoreType, mid;
    private long id;
    /**
     * The message from the last setData call; clicks use it both for the age check and in the
     * posted event.
     */
    private IMMessage chatMessage;

    public ChatScoreMessageHolder(Context context) {
        super(context, R.layout.imkit_chat_item_score);
        scoreTitle = (IMTextView) itemView.findViewById(R.id.score_title);
        scoreDes = (IMTextView) itemView.findViewById(R.id.score_des);

        showReason = (IMTextView) itemView.findViewById(R.id.score_show_reason);
        scores = (RecyclerView) itemView.findViewById(R.id.score_stars);
        divider = itemView.findViewById(R.id.score_divider);

        LinearLayoutManager manager = new FixedLinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        scores.setLayoutManager(manager);
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration();
        itemDecoration.setSize(DensityUtils.dp2px(context, 10));
        itemDecoration.setColor(Color.TRANSPARENT);

        // Created once per holder and reused for every bind, with the new score and edit flag
        // pushed in through updateData.
        scoreAdapter = new ChatScoreAdapterNew(itemView.getContext(), false);
        scoreAdapter.setScoreClickListener(new ChatScoreAdapterNew.ScoreClickListener() {
            @Override
            public void onClick(int score) {
                if (ASMUtils.getInterface("438eb04d7670a4ff3c3b340cb608f236", 1) != null) {
                    ASMUtils.getInterface("438eb04d7670a4ff3c3b340cb608f236", 1).accessFunc(1, new Object[]{score}, this);
                    return;
                }

                // The adapter reports a zero-based index, so tapping the third item stores and
                // sends 3.
                ChatScoreMessageHolder.this.score = score + 1;
                addScoreToServer(chatMessage,ChatScoreMessageHolder.this.score);
            }
        });
    }

    @Override
    public void setData(final ImkitChatMessage msg, IMCustomSysMessage message) {
        if (ASMUtils.getInterface("ddde61684e563933bf5190e7035ef7ce", 1) != null) {
            ASMUtils.getInterface("ddde61684e563933bf5190e7035ef7ce", 1).accessFunc(1, new Object[]{msg, message}, this);
            return;
        }

        // Saved before parsing, so the message and its id are kept even when the extension JSON is
        // invalid.
        chatMessage = msg;
        mid = msg.getMessageId();
        try {
            String action = message.getAction();
            JSONObject json = new JSONObject(message.getExt());
            // Reset on every bind because the holder is recycled; a missing score key then falls
            // back to 0.
            maxScore = DEFAULT_MAX_SCORE;
            score = 0;
            // Missing keys do not throw: optLong returns 0 and optString returns an empty string.
            id = json.optLong("id");
            sessionId = json.optString("sessionId");
            score = json.optInt("score", score);
            scoreType = json.optString("scoreType");
            String tmpTitle = message.getTitle();
            String des = json.optString("suggestion");
            // Action NBZ22 is the editable form: only the title and score list are shown, with a
            // fixed fallback title when the message has none.
            if (TextUtils.equals("NBZ22", action)) {
                canEdit = true;
                if (TextUtils.isEmpty(tmpTitle)) {
                    tmpTitle = "亲，您的评价可以帮助我们为您提供更好的服务哦~";
                }
                divider.setVisibility(View.GONE);
                scoreDes.setVisibility(View.GONE);
                showReason.setVisibility(View.GONE);

            } else if (TextUtils.equals("NBZ24", action)) {
                canEdit = false;
                if (TextUtils.isEmpty(des)) {
                    showReason.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                } else {
                    showReason.setVisibility(View.VISIBLE);
                    showReason.setText(des);
                    divider.setVisibility(View.VISIBLE);
                }

                scoreDes.setVisibility(View.VISIBLE);
                scoreDes.setText(ChatScoreAdapterNew.getScoreSimpleDesc(score));

                if (TextUtils.isEmpty(tmpTitle)) {
                    tmpTitle = "您已对本次服务进行评价";
                }
            }
            // Any other action keeps the visibility and canEdit left by the previous bind of this
            // recycled holder.
            scoreTitle.setText(tmpTitle);

            scores.setAdapter(scoreAdapter);
            scoreAdapter.updateData(score, canEdit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addScoreToServer(IMMessage message, int score) {
        if (ASMUtils.getInterface("ddde61684e563933bf5190e7035ef7ce", 2) != null) {
            ASMUtils.getInterface("ddde61684e563933bf5190e7035ef7ce", 2).accessFunc(2, new Object[]{message, score}, this);
            return;
        }

        // Example: a message received 25 hours ago gives 90,000,000 ms, above the 86,400,000 ms
        // limit, so a toast is shown and nothing is sent; the absolute value also rejects times
        // more than a day in the future.
        if (Math.abs(System.currentTimeMillis() - message.getReceivedTime()) > 24 * 3600 * 1000) {
            ChatCommonUtil.showToast("该评价已过期");
            return;
        }
        //发送数据
        EventBusManager.post(new AIRateMessageClickEvent(chatId, chatMessage, score, id, scoreType, sessionId));
    }
}
