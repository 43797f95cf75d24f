/*
 * Converts JSON order lists and chat UI models into network action models, and picks participants
 * (master, common or exclusive agents and bots) out of member lists, both as IMGroupMember from
 * the local store and as network Member. Every method first asks ASMUtils.getInterface for a
 * dispatcher keyed by this class's hash and the method's index; when one exists, accessFunc
 * receives the arguments and the body is skipped. The agent selectors exclude the logged-in
 * account from IMLoginService. getUidForFakeFAQ chains these selectors, trying the supplied
 * members before stored group members. The view helpers fill LinearLayouts with inflated cells
 * sized through DensityUtils.
 */
package ctrip.android.imkit.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.customai.FLTRightSectionModel;
import ctrip.android.imkit.widget.customai.FLTRightSectionTipModel;
import ctrip.android.imkit.widget.customai.OrderDetailCommandModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.ActionFaq;
import ctrip.android.imlib.sdk.implus.ai.ActionOrder;
import ctrip.android.imlib.sdk.implus.ai.Agent;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomAIModelUtil {
    public static List<AIOrderInfo> json2NetStartOrderModelList(String json, long currentOrderId) {
        // Each index passed here belongs to this method alone, and arguments are boxed in declared
        // order, so a primitive such as currentOrderId travels as a Long; the same pattern repeats
        // in every method below.
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 1) != null) {
            return (List<AIOrderInfo>) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 1).accessFunc(1, new Object[]{json, new Long(currentOrderId)}, null);
        }
        // Malformed JSON yields null rather than an empty list, so callers must tell a parse
        // failure apart from having no orders.
        try {
            JSONArray startArray = new JSONArray(json);
            return json2NetStartOrderModelList(startArray, currentOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one AIOrderInfo per array element except those whose id equals currentOrderId; e.g.
     * ids [5, 7, 9] with currentOrderId 7 give orders 5 and 9, in their original order.
     */
    public static List<AIOrderInfo> json2NetStartOrderModelList(JSONArray orderArray, long currentOrderId) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 2) != null) {
            return (List<AIOrderInfo>) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 2).accessFunc(2, new Object[]{orderArray, new Long(currentOrderId)}, null);
        }
        try {
            int len = orderArray.length();
            List<AIOrderInfo> models = new ArrayList();

            for(int i = 0; i < len; ++i) {
                // getJSONObject throws when an element is not an object, and the catch below then
                // discards the whole list and returns null.
                JSONObject jsonObject = orderArray.getJSONObject(i);
                long orderID = 0L;
                // The key orderId wins over orderID; with neither present the id stays 0, so
                // passing currentOrderId 0 also drops such entries.
                if (jsonObject.has("orderId")) {
                    orderID = jsonObject.optLong("orderId");
                } else if (jsonObject.has("orderID")) {
                    orderID = jsonObject.optLong("orderID");
                }

                if (orderID != currentOrderId) {
                    String title = jsonObject.optString("title");
                    String desp1 = jsonObject.optString("desp1");
                    String desp2 = jsonObject.optString("desp2");
                    String price = jsonObject.optString("price");
                    String extInfo = jsonObject.optString("extInfo");
                    String msgInfo = jsonObject.optString("msgInfo");
                    String status = jsonObject.optString("status");

                    AIOrderInfo orderInfo = new AIOrderInfo();
                    // The numeric id is stored as its decimal string, e.g. 1024 becomes "1024".
                    orderInfo.orderID = String.valueOf(orderID);
                    orderInfo.title = title;
                    orderInfo.desp1 = desp1;
                    orderInfo.desp2 = desp2;
                    orderInfo.status = status;
                    orderInfo.price = price;
                    orderInfo.extInfo = extInfo;
                    orderInfo.msgInfo = msgInfo;

                    models.add(orderInfo);
                }
            }

            return models;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies title and args from each UI command into a network Action, skipping null entries; a
     * null or empty input returns null, while an input holding only nulls returns an empty list.
     */
    public static List<ActionOrder.Action> changeLeftActionModel(List<OrderDetailCommandModel> uiModels) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 3) != null) {
            return (List<ActionOrder.Action>) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 3).accessFunc(3, new Object[]{uiModels}, null);
        }
        if (uiModels != null && uiModels.size() > 0) {
            List<ActionOrder.Action> netModels = new ArrayList();

            for (OrderDetailCommandModel uiModel : uiModels) {
                if (uiModel == null) {
                    continue;
                }

                ActionOrder.Action netModel = new ActionOrder.Action();
                netModel.title = uiModel.title;
                netModel.args = uiModel.args;
                netModels.add(netModel);
            }

            return netModels;
        } else {
            return null;
        }
    }

    /**
     * Maps each right-hand section to an ActionFaq with the same title and turns its tips into Faq
     * entries (itemName to content, itemValue to relationGuid); null sections and null tips are
     * skipped, and null or empty input returns null.
     */
    public static List<ActionFaq> changeRightActionModel(List<FLTRightSectionModel> uiModels) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 4) != null) {
            return (List<ActionFaq>) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 4).accessFunc(4, new Object[]{uiModels}, null);
        }
        if (uiModels != null && uiModels.size() > 0) {
            List<ActionFaq> list = new ArrayList();

            for (FLTRightSectionModel uiModel : uiModels) {
                if (uiModel == null) {
                    continue;
                }

                ActionFaq action = new ActionFaq();
                action.title = uiModel.title;
                // When a section has no tips, questionList is left unassigned instead of being set
                // to an empty list.
                if (uiModel.questionList != null && uiModel.questionList.size() > 0) {
                    action.questionList = new ArrayList();

                    for (FLTRightSectionTipModel tipModel : uiModel.questionList) {
                        if (tipModel == null) {
                            continue;
                        }

                        ActionFaq.Faq faq = new ActionFaq.Faq();
                        faq.content = tipModel.itemName;
                        faq.relationGuid = tipModel.itemValue;
                        action.questionList.add(faq);
                    }
                }

                list.add(action);
            }

            return list;
        } else {
            return null;
        }
    }

    /**
     * Uses the IMGroupMember selector with common agents allowed as a fallback.
     */
    public static IMGroupMember getAgent(List<IMGroupMember> members) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 5) != null) {
            return (IMGroupMember) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 5).accessFunc(5, new Object[]{members}, null);
        }
        return getMasterAgent(members, true);
    }

    /**
     * Member counterpart of getAgent, also allowing a common-agent fallback.
     */
    public static Member getAgentFromMembers(List<Member> members) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 6) != null) {
            return (Member) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 6).accessFunc(6, new Object[]{members}, null);
        }
        return getMasterFromMembers(members, true);
    }

    /**
     * Scans members in order, ignoring nulls and the logged-in account (uid compared
     * case-insensitively); the first master agent is returned at once, otherwise, when
     * isNeedCommon is set, the last common agent seen. E.g. [common A, common B, master C] gives
     * C, and [common A, common B] gives B, or null with isNeedCommon false.
     */
    public static Member getMasterFromMembers(List<Member> members, boolean isNeedCommon) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 7) != null) {
            return (Member) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 7).accessFunc(7, new Object[]{members, new Byte(isNeedCommon ? (byte) 1 : (byte) 0)}, null);
        }
        if (members != null && members.size() > 0) {
            Member common = null;
            String agentUid = IMSDK.getService(IMLoginService.class).currentAccount();

            for (Member member : members) {
                if (member == null || StringUtil.equalsIgnoreCase(member.uid, agentUid)) {
                    continue;
                }

                if (UserRoleV2Util.isMasterAgent(member.rolesv2)) {
                    return member;
                }

                if (isNeedCommon && UserRoleV2Util.isCommonAgent(member.rolesv2)) {
                    // Overwritten on each match, so the final common agent in the list wins, not
                    // the first.
                    common = member;
                }
            }

            return common;
        } else {
            return null;
        }
    }

    /**
     * Same selection as getMasterFromMembers over IMGroupMember, with one extra rule: user ids
     * starting with "openim" are never chosen.
     */
    public static IMGroupMember getMasterAgent(List<IMGroupMember> members, boolean isNeedCommon) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 8) != null) {
            return (IMGroupMember) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 8).accessFunc(8, new Object[]{members, new Byte(isNeedCommon ? (byte) 1 : (byte) 0)}, null);
        }
        if (members != null && members.size() > 0) {
            IMGroupMember common = null;
            String agentUid = IMSDK.getService(IMLoginService.class).currentAccount();

            for (IMGroupMember member : members) {
                if (member == null) {
                    continue;
                }

                String uid = member.getUserId();
                // The "openim" prefix check is case-sensitive, unlike the account comparison.
                if (StringUtil.equalsIgnoreCase(uid, agentUid) || uid.startsWith("openim")) {
                    continue;
                }

                if (UserRoleV2Util.isMasterAgent(member.getUserRole())) {
                    return member;
                }

                if (isNeedCommon && UserRoleV2Util.isCommonAgent(member.getUserRole())) {
                    common = member;
                }
            }

            return common;
        } else {
            return null;
        }
    }

    /**
     * Returns the first member with the exclusive-agent role that is not the logged-in account, or
     * null when none qualifies or the list is null or empty; unlike the master selectors there is
     * no fallback role.
     */
    public static IMGroupMember getExclusiveAgent(List<IMGroupMember> members) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 9) != null) {
            return (IMGroupMember) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 9).accessFunc(9, new Object[]{members}, null);
        }
        if (members != null && members.size() > 0) {
            String agentUid = IMSDK.getService(IMLoginService.class).currentAccount();

            for (IMGroupMember member : members) {
                if (member == null || !UserRoleV2Util.isExclusiveAgent(member.getUserRole()) || StringUtil.equalsIgnoreCase(member.getUserId(), agentUid)) {
                    continue;
                }
                return member;
            }
        }

        return null;
    }

    /**
     * Member counterpart of getExclusiveAgent, reading the role from rolesv2 and the id from uid.
     */
    public static Member getExclusiveFromMembers(List<Member> members) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 10) != null) {
            return (Member) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 10).accessFunc(10, new Object[]{members}, null);
        }
        if (members != null && members.size() > 0) {
            String agentUid = IMSDK.getService(IMLoginService.class).currentAccount();

            for (Member member : members) {
                if (member == null || !UserRoleV2Util.isExclusiveAgent(member.rolesv2) || StringUtil.equalsIgnoreCase(member.uid, agentUid)) {
                    continue;
                }
                return member;
            }
        }

        return null;
    }

    /**
     * Plain lookup without the fake-FAQ preference, so the first probable bot is returned.
     */
    public static IMGroupMember getRobot(List<IMGroupMember> members) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 11) != null) {
            return (IMGroupMember) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 11).accessFunc(11, new Object[]{members}, null);
        }
        return getRobot(members, false);
    }

    /**
     * Candidates need a non-empty user id that isMaybeBot accepts. With isNeedFakeFAQ false the
     * first candidate wins; with it true, a candidate whose id starts with "_imbot" in any letter
     * case is returned at once, and other candidates are kept so that the last of them is the
     * fallback. E.g. [botX, _IMBOT1] with true gives _IMBOT1, and [botX, botY] gives botY.
     */
    public static IMGroupMember getRobot(List<IMGroupMember> members, boolean isNeedFakeFAQ) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 12) != null) {
            return (IMGroupMember) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 12).accessFunc(12, new Object[]{members, new Byte(isNeedFakeFAQ ? (byte) 1 : (byte) 0)}, null);
        }
        if (members != null && members.size() > 0) {
            IMGroupMember botFakeFAQ = null;
            for (IMGroupMember member : members) {
                if (member == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(member.getUserId()) && UserRoleV2Util.isMaybeBot(member.getUserId(), member.getUserRole())) {
                    if (isNeedFakeFAQ && !member.getUserId().toLowerCase().startsWith("_imbot")) {
                        botFakeFAQ = member;
                    } else {
                        return member;
                    }
                }
            }

            return botFakeFAQ;
        } else {
            return null;
        }
    }

    /**
     * Member counterpart of getRobot(List), with no fake-FAQ preference.
     */
    public static Member getRobotForMembers(List<Member> members) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 13) != null) {
            return (Member) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 13).accessFunc(13, new Object[]{members}, null);
        }
        return getRobotForMembers(members, false);
    }

    /**
     * Same rules as getRobot(List, boolean), applied to the uid and rolesv2 of network Members.
     */
    public static Member getRobotForMembers(List<Member> members, boolean isNeedFakeFAQ) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 14) != null) {
            return (Member) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 14).accessFunc(14, new Object[]{members, new Byte(isNeedFakeFAQ ? (byte) 1 : (byte) 0)}, null);
        }
        if (members != null && members.size() > 0) {
            Member botFakeFAQ = null;
            for (Member member : members) {
                if (member == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(member.uid) && UserRoleV2Util.isMaybeBot(member.uid, member.rolesv2)) {
                    if (isNeedFakeFAQ && !member.uid.toLowerCase().startsWith("_imbot")) {
                        botFakeFAQ = member;
                    } else {
                        return member;
                    }
                }
            }

            return botFakeFAQ;
        } else {
            return null;
        }
    }

    /**
     * Splits agentExt.tags on commas and adds one single-line tag view per piece, so
     * "fast,friendly" gives two views, the second with a 4dp left margin. The layout is emptied
     * first, so repeated calls replace tags instead of appending them. With isShadow, tags get the
     * white background drawable and white text. A null agentExt, empty tags or a null inflater
     * hides the layout.
     */
    public static void addAgentTags(LayoutInflater inflater, LinearLayout tagsLayout, Agent.AgentExt agentExt, boolean isShadow) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 15) != null) {
            ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 15).accessFunc(15, new Object[]{inflater, tagsLayout, agentExt, new Byte(isShadow ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (agentExt != null && !TextUtils.isEmpty(agentExt.tags)) {
            List<String> tags = Arrays.asList(agentExt.tags.split(","));
            if (inflater != null && tags != null && tags.size() > 0 && tagsLayout != null) {
                tagsLayout.removeAllViews();

                for (int i = 0; i < tags.size(); ++i) {
                    String tagName = tags.get(i);
                    // Inflated with a null parent, so the layout params are supplied explicitly
                    // when the view is added.
                    IMTextView tagView = (IMTextView) inflater.inflate(R.layout.imkit_item_exclusive_agent_tag, null);
                    if (isShadow) {
                        tagView.setBackgroundResource(R.drawable.imkit_exclusive_agent_tag_white_bg);
                        tagView.setTextColor(Color.WHITE);
                    }

                    tagView.setSingleLine();
                    tagView.setText(tagName);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        params.leftMargin = DensityUtils.dp2px(tagView.getContext(), 4);
                    }
                    tagsLayout.addView(tagView, params);
                }
            } else {
                tagsLayout.setVisibility(View.GONE);
            }
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one cell per AgentDetail. type 0 uses the normal layout, with data and identifier
     * joined in one text and 5dp spacing; any other type uses the suggest layout, with identifier
     * in its own view and 30dp spacing, and type 2 also sets the data text to 26dp. A null
     * agentExt, inflater or details list hides the layout; an empty details list just leaves it
     * cleared.
     */
    public static void addAgentDetails(LayoutInflater inflater, LinearLayout detailsLayout, Agent.AgentExt agentExt, int type) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 16) != null) {
            ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 16).accessFunc(16, new Object[]{inflater, detailsLayout, agentExt, new Integer(type)}, null);
            return;
        }
        if (agentExt == null) {
            detailsLayout.setVisibility(View.GONE);
            return;
        }

        List<Agent.AgentDetail> details = agentExt.getDetails();
        if (inflater != null && details != null && detailsLayout != null) {
            detailsLayout.removeAllViews();

            for (int i = 0; i < details.size(); ++i) {
                Agent.AgentDetail agentDetail = details.get(i);
                View detailView, divider;
                int CELL_WIDTH;
                if (type != 0) {
                    detailView = inflater.inflate(R.layout.imkit_item_exclusive_agent_suggest_detail, null);
                    IMTextView data = detailView.findViewById(R.id.detail_data);
                    data.setText(agentDetail.data);
                    IMTextView identifier = detailView.findViewById(R.id.detail_identifier);
                    identifier.setText(agentDetail.identifier);
                    if (type == 2) {
                        data.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                    }
                    CELL_WIDTH = DensityUtils.dp2px(detailView.getContext(), 30);
                } else {
                    detailView = inflater.inflate(R.layout.imkit_item_exclusive_agent_normal_detail, null);
                    IMTextView data = detailView.findViewById(R.id.detail_data);
                    data.setText(agentDetail.data + agentDetail.identifier);
                    CELL_WIDTH = DensityUtils.dp2px(detailView.getContext(), 5);
                }

                IMTextView name = detailView.findViewById(R.id.detail_name);
                name.setText(agentDetail.name);

                // Cells are separated by a divider 1px wide and CELL_WIDTH tall, inserted before
                // every cell but the first. With three details the sequence is cell 0 with a right
                // margin, divider, cell 1 with left and right margins, divider, cell 2 with a left
                // margin; a single detail gets both margins, being first and last.
                LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    dParams.rightMargin = CELL_WIDTH;
                } else {
                    divider = new View(inflater.getContext());
                    divider.setLayoutParams(new ViewGroup.LayoutParams(1, CELL_WIDTH));
                    divider.setBackgroundColor(0xffe0e0e0);
                    detailsLayout.addView(divider);
                }
                if (i == details.size() - 1) {
                    dParams.leftMargin = CELL_WIDTH;
                }
                if (i > 0 && i < details.size() - 1) {
                    dParams.leftMargin = CELL_WIDTH;
                    dParams.rightMargin = CELL_WIDTH;
                }
                detailsLayout.addView(detailView, dParams);
            }
        } else {
            detailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据传入的fakefaq相关信息，从list或本地取偏AIuid用于sender构建,
     * @param isExclusive 是否独享状态，如果是idle或non exclusive模式下默认就false就好
     * @return 根据规则 返回一个存在的Uid
     */
    public static String getUidForFakeFAQ(String groupId, boolean isExclusive, List<Member> members) {
        if (ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 17) != null) {
            return (String) ASMUtils.getInterface("f7db481c2371c50b83f13d44f979a5a5", 17).accessFunc(17, new Object[]{groupId, new Byte(isExclusive ? (byte) 1 : (byte) 0), members}, null);
        }
        // 如果在独享流，拿一个独占客服的uid
        if (isExclusive) {
            // In exclusive mode the order is an exclusive agent from the supplied members, then
            // one from the stored group members, then a bot from the supplied members; otherwise a
            // bot from the supplied members, then one from the stored group members.
            Member exclusiveCache = CustomAIModelUtil.getExclusiveFromMembers(members);
            if (exclusiveCache != null) {
                return exclusiveCache.uid;
            }
        } else {
            // Asking for the fake-FAQ preference means a "_imbot" uid is taken when present, and
            // any other bot only as a fallback.
            Member cache = CustomAIModelUtil.getRobotForMembers(members, true);
            if (cache != null) {
                return cache.uid;
            }
        }

        // 从本地数据库拿uid
        List<IMGroupMember> activityMembers = CTChatGroupMemberDbStore.instance().
                activityMembersForGroupId(groupId, -1);
        // Reached only when the supplied members gave no match; the stored-member lookup above
        // runs in either mode.
        if (isExclusive) {
            IMGroupMember exclusiveAgent = CustomAIModelUtil.getExclusiveAgent(activityMembers);
            if (exclusiveAgent != null) {
                return exclusiveAgent.getUserId();
            } else {
                // exclusive 拿不到，再拿一次 bot 用
                Member cache = CustomAIModelUtil.getRobotForMembers(members, true);
                // This fallback searches the supplied members again, not the stored ones; it can
                // still find a bot there because the first pass in exclusive mode looked only for
                // exclusive agents.
                if (cache != null) {
                    return cache.uid;
                }
            }
        } else {
            // The fake-FAQ preference applies again, now to the stored group members.
            IMGroupMember aiAgent = CustomAIModelUtil.getRobot(activityMembers, true);
            if (aiAgent != null) {
                return aiAgent.getUserId();
            }
        }
        return null;
    }

}
