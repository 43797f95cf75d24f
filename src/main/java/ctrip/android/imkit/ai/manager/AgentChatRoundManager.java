package ctrip.android.imkit.ai.manager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts chat rounds, where a round is a message from the current account followed by one from a
 * non-bot group member.
 */
public class AgentChatRoundManager {

    private static final int LIMIT_ROUND_COUNT = 6;
    private static final int FLAG_SELF_MSG = 1;
    private static final int FLAG_AGENT_MSG = 16;
    /**
     * The flags are distinct bits, so the sum 17 equals their OR. A round completes only when the
     * status is exactly 17.
     */
    private static final int FLAG_ONE_ROUND = FLAG_SELF_MSG + FLAG_AGENT_MSG;

    private int currentRoundCount = 0;
    private int currentRoundStatus = 0;
    private List<String> botUIDs;
    private List<String> agentUIDs;
    private String chatId;

    public AgentChatRoundManager(String chatId) {
        botUIDs = new ArrayList<>();
        agentUIDs = new ArrayList<>();
        this.chatId = chatId;
    }

    public void addOneMsg(final IMMessage message) {
        if (ASMUtils.getInterface("09e4b5930717c54ed0f979e43e2b9ad4", 1) != null) {
            ASMUtils.getInterface("09e4b5930717c54ed0f979e43e2b9ad4", 1).accessFunc(1, new Object[]{message}, this);
            return;
        }
        // Once the limit is reached, messages are ignored until clearRounds resets the counters.
        if (isChatRoundOverLimit()) {
            return;
        }
        // System messages and messages without content never count toward a round.
        if (message == null || message.getContent() == null || message.getContent() instanceof IMCustomSysMessage) {
            return;
        }
        // Sender classification and the member lookup run on the network thread, so the counters
        // are updated there rather than on the caller's thread.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("7bf168f33e9c3b653aa3ce33750c8919", 1) != null) {
                    ASMUtils.getInterface("7bf168f33e9c3b653aa3ce33750c8919", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                String myUID = IMSDK.getService(IMLoginService.class).currentAccount();
                String sender = message.getSenderJId();
                LogUtil.d("AgentChatRoundManager", "myUID = " + myUID + ", sender = " + sender);
                // Repeated own messages only keep bit 1 set and do not start extra rounds.
                if (StringUtil.equalsIgnoreCase(myUID, sender)) {
                    currentRoundStatus = currentRoundStatus | FLAG_SELF_MSG;
                } else {
                    // Senders already cached as bots return before the member lookup, and bot
                    // messages never count.
                    if (botUIDs != null && botUIDs.contains(sender)) {
                        LogUtil.d("AgentChatRoundManager", "BotCache Sender = " + sender);
                        return;
                    } else {
                        if (agentUIDs == null || !agentUIDs.contains(sender)) {
                            IMGroupMember member = IMSDK.getService(IMGroupService.class).groupMember(sender, chatId);
                            // A sender that is not found in the group is ignored and not cached,
                            // so its next message is looked up again.
                            if (member == null) {
                                return;
                            } else {
                                if (UserRoleV2Util.isMaybeBot(member.getUserId(), member.getUserRole())) {
                                    if (botUIDs == null) {
                                        botUIDs = new ArrayList<>();
                                    }
                                    botUIDs.add(sender);
                                    return;
                                } else {
                                    if (agentUIDs == null) {
                                        agentUIDs = new ArrayList<>();
                                    }
                                    agentUIDs.add(sender);
                                }
                            }
                        }
                        // An agent message counts only after an own message in the same round.
                        // Example: self, agent, agent makes one round. Agent, self has not
                        // completed a round yet.
                        if (currentRoundStatus != 0) {
                            currentRoundStatus = currentRoundStatus | FLAG_AGENT_MSG;
                        }
                    }
                }
                if (currentRoundStatus == FLAG_ONE_ROUND) {
                    currentRoundCount++;
                    currentRoundStatus = 0;
                    LogUtil.d("AgentChatRoundManager", "currentRoundCount = " + currentRoundCount);
                }
                LogUtil.d("AgentChatRoundManager", "currentRoundStatus = " + currentRoundStatus);
            }
        });
    }

    public boolean isChatRoundOverLimit() {
        if (ASMUtils.getInterface("09e4b5930717c54ed0f979e43e2b9ad4", 2) != null) {
            return (boolean) ASMUtils.getInterface("09e4b5930717c54ed0f979e43e2b9ad4", 2).accessFunc(2, new Object[0], this);
        }
        // The check uses >= rather than == because tasks queued before the limit was reached still
        // increment the count.
        return currentRoundCount >= LIMIT_ROUND_COUNT;
    }

    public void clearRounds() {
        if (ASMUtils.getInterface("09e4b5930717c54ed0f979e43e2b9ad4", 3) != null) {
            ASMUtils.getInterface("09e4b5930717c54ed0f979e43e2b9ad4", 3).accessFunc(3, new Object[0], this);
            return;
        }
        currentRoundCount = 0;
        currentRoundStatus = 0;
    }
}
