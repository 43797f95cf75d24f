/*
 * Manages group chat membership and settings for the IM SDK by pairing HTTP requests made through
 * IMHttpClientManager with local storage in the group info, group member, conversation and message
 * DB stores. Synchronous getters read only the local stores. Fetch methods post to a URL from
 * IMUrlConfig, write the parsed response into the stores, and then report through an
 * IMResultCallBack; some of them fall back to the stored record when the request fails. Quitting
 * and muting also update local conversation state and raise conversation remove or change events
 * through IMConversationManager. Several entry points check that the SDK is initialised and a user
 * is logged in before doing any work.
 */
package ctrip.android.imlib.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.sdk.db.entity.GroupMember;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.imlib.sdk.utils.XmppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single shared manager reached through instance(). It keeps no per-group state of its own, so all
 * group data lives in the DB stores it calls.
 */
public class IMGroupManager extends IMManager implements IMGroupService {
    /**
     * Created eagerly when the class loads, so instance() never returns null and needs no locking.
     */
    private static IMGroupManager inst = new IMGroupManager();

    public static IMGroupManager instance() {
        return inst;
    }

    private IMLogger logger = IMLogger.getLogger(IMGroupManager.class);


    @Override
    public void doOnStart() {

    }

    @Override
    public void reset() {

    }


    @Override
    public IMGroupInfo groupInfoById(String groupId) {
        // Reads only the local group info store and never contacts the server, so a group that has
        // not been fetched yet yields null. Null is also returned for an empty id, when the SDK is
        // not initialised, or when no user is logged in.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        if (IMSDK.isInited() && IMLoginManager.instance().isLogined()) {
            CTChatGroupInfoDbStore groupInfoDbStore = CTChatGroupInfoDbStore.instance();

            IMGroupInfo groupInfo = groupInfoDbStore.recordForGroupId(groupId);
            return groupInfo;
        } else {
            return null;
        }
    }

    @Override
    public boolean isInGroup(String groupId, String userId) {
        // Membership is decided from the locally stored member row alone. No row means false, and
        // a row with kick state 2 also means false. Any other kick state, including the 1 written
        // by getGroupSettingInfo, counts as in the group. Unlike groupInfoById, this method does
        // not check SDK initialisation or login.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return false;
        }

        CTChatGroupMemberDbStore groupMemberDbStore = CTChatGroupMemberDbStore.instance();
        IMGroupMember groupMember = groupMemberDbStore.getGrogupMember(groupId, userId);
        if (groupMember == null) {

            return false;
        }
        return groupMember.getKickState() != 2;
    }

    @Override
    public void quitGroup(final String groupId, final IMResultCallBack callBack) {
        // Validation is synchronous, so an empty group id or a missing SDK session is reported as
        // EXCEPTION before any request is made, and nothing is deleted.
        if (TextUtils.isEmpty(groupId)) {
            if (callBack != null)
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            return;
        }
        if (!IMSDK.isInited() || !IMLoginManager.instance().isLogined()) {
            if (callBack != null)
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            return;
        }
        // Everything after validation runs inside the Runnable handed to ThreadUtils.threadWork.
        // The caller's callback is invoked later, from the nested result of sendQuitGroup.
        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                IMGroupManager.sendQuitGroup(groupId, new IMResultCallBack() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode errorCode, Object o, Exception e) {
                        // Local cleanup happens only after the server confirms the quit. Messages,
                        // the group info record and the current user's member row are deleted
                        // before the conversation.
                        if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                            CTChatMessageDbStore messageDbStore = CTChatMessageDbStore.instance();
                            messageDbStore.deleteAllMessagesForConversation(groupId);

                            CTChatGroupInfoDbStore infoDbStore = CTChatGroupInfoDbStore.instance();
                            infoDbStore.deleteInfoForGroupId(groupId);

                            // The member row removed is the one keyed by the account that is
                            // logged in when the response arrives.
                            String currentUserId = IMLoginManager.instance().currentAccount();

                            CTChatGroupMemberDbStore memberDbStore = CTChatGroupMemberDbStore.instance();

                            memberDbStore.deleteMemberForGroupId(groupId, currentUserId);


                            // Only the conversation deletion result decides what the caller sees.
                            // If it returns false, the caller gets FAILED even though the
                            // messages, group info and member row were already removed. In every
                            // branch the caller's callback runs before the conversation remove
                            // event is triggered, and the event carries the same result code.
                            boolean isDeleted = CTChatConversationDbStore.instance().deleteConversationForId(groupId);
                            if (isDeleted) {
                                if (callBack != null) {
                                    callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                                }

                                IMConversationManager.instance().triggerConversationRemoveEvent(groupId, IMResultCallBack.ErrorCode.SUCCESS);

                            } else {
                                if (callBack != null) {
                                    MessageBuilderException exception = new MessageBuilderException("delete local conversation fail");

                                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
                                }

                                IMConversationManager.instance().triggerConversationRemoveEvent(groupId, IMResultCallBack.ErrorCode.FAILED);
                            }
                        } else {
                            // A server-side failure leaves all local data in place but still
                            // triggers a remove event, carrying FAILED.
                            if (callBack != null) {
                                MessageBuilderException exception = new MessageBuilderException("quit group fail");

                                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
                            }

                            IMConversationManager.instance().triggerConversationRemoveEvent(groupId, IMResultCallBack.ErrorCode.FAILED);
                        }

                    }
                });
            }
        });

    }

    /**
     * 发送退群请求
     *
     * @param groupId  群id
     * @param callBack 回调
     */
    private static void sendQuitGroup(final String groupId, final IMResultCallBack callBack) {
        // Success requires both a successful transport result with a non-null body and a status
        // object whose code is 0. A missing status or code defaults to -1 and is reported as
        // FAILED. The HTTP client's exception is never passed on, so the caller always receives
        // null for it.
        String url = IMUrlConfig.getQuitGroupUrl();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("groupId", groupId);

        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject response, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && response != null) {
                    JSONObject resultStatus = response.optJSONObject("status");
                    if (resultStatus != null && (resultStatus.optInt("code", -1) == 0)) {
                        if (callBack != null)
                            callBack.onResult(ErrorCode.SUCCESS, null, null);
                    } else if (callBack != null) {
                        callBack.onResult(ErrorCode.FAILED, null, null);
                    }
                } else {
                    if (callBack != null)
                        callBack.onResult(ErrorCode.FAILED, null, null);
                }
            }
        },15 * 1000);
    }

    /**
     * 群消息免打扰
     *
     * @param groupId     群id
     * @param mute        是否免打扰
     * @param resultBlock 回调
     */
    @Override
    public void muteGroup(final String groupId, final boolean mute, final IMResultCallBack resultBlock) {

        // The server change goes through IMConversationManager.muteConversation with chat type
        // "groupchat". The block flag is written to the local conversation record only when that
        // call succeeds. No SDK or login check is made here.
        if (TextUtils.isEmpty(groupId)) {
            if (resultBlock != null)
                resultBlock.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            return;
        }

        IMConversationManager.instance().muteConversation(groupId, "groupchat", mute, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object o, Exception e) {
                if (errorCode == ErrorCode.SUCCESS) {
                    CTChatConversationDbStore conversationDbStore = CTChatConversationDbStore.instance();
                    conversationDbStore.updateBlockForConversationId(groupId, mute);
                    // The caller is told of success before the conversation is reloaded and the
                    // change event fires.
                    if (resultBlock != null) {
                        resultBlock.onResult(ErrorCode.SUCCESS, null, null);
                    }
                    // The conversation is re-read from the store after the update, and setIsBlock
                    // applies mute to the object sent in the event as well. The event's copy
                    // therefore matches the requested state whatever the read returned.
                    IMConversation groupConversation = CTChatConversationDbStore.instance().conversationInfo(groupId, true);
                    groupConversation.setIsBlock(mute);

                    ArrayList<IMConversation> imConversations = new ArrayList<IMConversation>();
                    imConversations.add(groupConversation);
                    IMConversationManager.instance().triggerConversationChangeEvent(imConversations);
                } else {
                    if (resultBlock != null) {
                        resultBlock.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        });
    }

    /**
     * 修改自己在群里面的昵称
     *
     * @param userId    用户id
     * @param nickName  呢称
     * @param groupId   群id
     * @param completed 回调
     */
    @Override
    public void updateMyNickNameInGroup(String userId, String nickName, String groupId, final IMResultCallBack completed) {
        // Only userId and nickName are validated, and each fails with EXCEPTION. groupId is
        // forwarded without a check.
        if (TextUtils.isEmpty(userId)) {
            if (completed != null) {
                completed.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
            return;
        } else if (TextUtils.isEmpty(nickName)) {
            if (completed != null) {
                completed.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
            return;
        }
        IMGroupManager.updateGroupMemberNick(groupId, "", nickName, completed);
    }

    /**
     * 群成员在群里昵称
     *
     * @param groupId  群id
     * @param nickName 用户昵称
     * @param userId   用户id
     * @param callBack 回调
     */
    private static void updateGroupMemberNick(String groupId, String userId, String nickName, final IMResultCallBack callBack) {
        // Success is taken from the transport result alone. Unlike sendQuitGroup, the response
        // body and its status code are not inspected, so any successful HTTP round trip is
        // reported as SUCCESS. Nothing is written to the local member store.
        String url = IMUrlConfig.getSetMyNickNameInGroupUrl();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("gid", groupId);
        params.put("nick", nickName);

        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject response, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, null, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.FAILED, null, exception);
                    }
                }
            }
        },15 * 1000);
    }

    /**
     * 获取群信息
     *
     * @param groupId  群id
     * @param callBack 回调结果
     */
    @Override
    public void fetchGroupInfo(final String groupId, final IMResultCallBack<IMGroupInfo> callBack) {
        // Requests group settings with a member count of 0. It falls back to the locally stored
        // record when the request fails, throws during parsing, or returns no object. A cached
        // record is reported as SUCCESS, so the caller cannot tell fresh data from stale. FAILED
        // is reported only when neither source has the group.
        if (TextUtils.isEmpty(groupId)) {
            if (callBack != null)
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            return;
        }
        IMGroupManager.getGroupSettingInfo(groupId, 0, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object o, Exception e) {
                // getGroupSettingInfo passes a GroupInfo entity as the result object, and it is
                // cast to IMGroupInfo here.
                if (errorCode == ErrorCode.SUCCESS && o != null) {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, (IMGroupInfo) o, null);
                    }
                } else {
                    IMGroupInfo groupInfo = CTChatGroupInfoDbStore.instance().recordForGroupId(groupId);
                    if (groupInfo != null) {
                        if (callBack != null) {
                            callBack.onResult(ErrorCode.SUCCESS, groupInfo, null);
                        }
                    } else {
                        if (callBack != null) {
                            MessageBuilderException exception = new MessageBuilderException("getGroupInfo error");

                            callBack.onResult(ErrorCode.FAILED, null, exception);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取群信息
     *
     * @param groupId  群id
     * @param count    获取群
     * @param callBack 回调接口
     */
    @Override
    public void fetchGroupSettingInfos(final String groupId, int count, final IMResultCallBack<IMGroupInfo> callBack) {
        // Follows the same flow and fallback as fetchGroupInfo, except that the caller's count is
        // sent as the size parameter instead of 0. The result is still only the group info:
        // members parsed from the response are stored but not returned.
        if (TextUtils.isEmpty(groupId)) {
            if (callBack != null)
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            return;
        }
        IMGroupManager.getGroupSettingInfo(groupId, count, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object o, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && o != null) {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, (IMGroupInfo) o, null);
                    }
                } else {
                    IMGroupInfo groupInfo = CTChatGroupInfoDbStore.instance().recordForGroupId(groupId);
                    if (groupInfo != null) {
                        if (callBack != null) {
                            callBack.onResult(ErrorCode.SUCCESS, groupInfo, null);
                        }
                    } else {
                        if (callBack != null) {
                            MessageBuilderException exception = new MessageBuilderException("getGroupInfo error");

                            callBack.onResult(ErrorCode.FAILED, null, exception);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取群信息
     *
     * @param groupId  群id
     * @param count    获取群成员个数
     * @param callBack 回调接口
     */
    private static void getGroupSettingInfo(final String groupId, int count, final IMResultCallBack callBack) {
        // One request returns the group record, the current user's settings in the group, and a
        // member list. All three are written to the stores before the callback runs. An existing
        // GroupInfo row is loaded and overwritten field by field, so fields this code does not set
        // keep their stored values.
        if (TextUtils.isEmpty(groupId)) {
            if (callBack != null)
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            return;
        }

        String url = IMUrlConfig.getGroupSettingInfoURL();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("partnerId", groupId);
        params.put("chatType", "groupchat");
        params.put("size", count);

        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {

            @Override
            public void onResult(ErrorCode errorCode, JSONObject response, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && response != null) {
                    try {
                        JSONObject groupInfoObject = response.optJSONObject("groupInfo");
                        JSONObject partnerSetObject = response.optJSONObject("partnerSetting");
                        JSONArray membersArray = response.optJSONArray("groupMembers");


                        CTChatGroupInfoDbStore groupInfoDbStore = CTChatGroupInfoDbStore.instance();
                        GroupInfo groupInfo = groupInfoDbStore.getGroupInfoByGroupId(groupId);
                        if (groupInfo == null) {
                            groupInfo = new GroupInfo();
                        }
                        // The group id doubles as the conversation id of the group record.
                        groupInfo.setConversationID(groupId);
                        groupInfo.setGroupName(groupInfoObject.optString("name"));
                        // An absent or empty gType falls back to the group type "0".
                        if (groupInfoObject.optString("gType") != null && !TextUtils.isEmpty(groupInfoObject.optString("gType"))) {
                            groupInfo.setGroupType(groupInfoObject.getString("gType"));
                        } else {
                            groupInfo.setGroupType("0");
                        }
                        groupInfo.setMemberCount(groupInfoObject.optInt("memberNum"));
                        groupInfo.setGroupAvatar(groupInfoObject.optString("avatar"));
                        groupInfo.setSummary(groupInfoObject.optString("summary"));
                        groupInfo.setBulletin(groupInfoObject.optString("bulletinText"));
                        groupInfo.setBulletinTitle(groupInfoObject.optString("bulletinTitle"));
                        // Extra properties start from the server's extPropertys object, or an
                        // empty one. They gain butype when buType is non-empty, plus msg_block
                        // holding isPush as text. For example, isPush true yields msg_block "true"
                        // in the extend JSON and isPush 1 on the record. An absent isPush yields
                        // msg_block "" and isPush 0.
                        JSONObject extObject = groupInfoObject.optJSONObject("extPropertys");
                        if (extObject == null) {
                            extObject = new JSONObject();
                        }
                        String buType = groupInfoObject.optString("buType");
                        if (buType != null && !TextUtils.isEmpty(buType)) {
                            extObject.put("butype", buType);
                        }
                        extObject.put("msg_block", groupInfoObject.optString("isPush"));
                        groupInfo.setExtend(extObject.toString());
                        groupInfo.setIsPush(groupInfoObject.optBoolean("isPush", false) ? 1 : 0);

                        // The group record is saved before the member data is parsed. A later
                        // exception therefore still leaves this row updated, while the callback
                        // reports EXCEPTION.
                        groupInfoDbStore.insertGroupInfoWithEntity(groupInfo);

                        //保存自己的信息
                        String userId = IMLoginManager.instance().currentAccount();
                        // The current user's own row is created if missing and gets its group
                        // nickname and block flag from partnerSetting. A missing partnerSetting
                        // object throws at that point and ends the method in the catch below.
                        CTChatGroupMemberDbStore groupMemberDbStore = CTChatGroupMemberDbStore.instance();
                        IMGroupMember groupMember = groupMemberDbStore.getGrogupMember(groupId, userId);
                        if (groupMember == null) {
                            groupMember = new IMGroupMember();
                            groupMember.setGroupId(groupId);
                            groupMember.setUserId(userId);
                        }

                        //保存群成员的设置信息
                        groupMember.setNick(partnerSetObject.optString("nickName"));
                        groupMember.setMsgBlock(partnerSetObject.optInt("isBlock"));
                        groupMemberDbStore.insertGroupMember(groupMember);


                        //群成员
                        ArrayList<IMGroupMember> groupMembers = new ArrayList<IMGroupMember>();
                        // A missing groupMembers array makes length() throw. That is reported as
                        // EXCEPTION after the group record and the user's own row were already
                        // saved.
                        int membersLength = membersArray.length();
                        for (int i = 0; i < membersLength; i++) {
                            JSONObject memberObject = membersArray.getJSONObject(i);
                            // userJid is stored as given here, whereas saveGrouMemberDBSOA passes
                            // it through XmppUtil.parseGroupChatSender first.
                            String memberUserId = memberObject.optString("userJid");

                            IMGroupMember groupMemberIm = groupMemberDbStore.getGrogupMember(groupId, memberUserId);
                            ContactInfo contactInfo;
                            // An existing member row and its contact info are reused, so fields
                            // not set below keep their stored values. A new row gets a new
                            // ContactInfo keyed by the member id.
                            if (groupMemberIm == null) {
                                IMGroupMember newGroupMember = new IMGroupMember();
                                groupMemberIm = newGroupMember;

                                ContactInfo newContactInfo = new ContactInfo();
                                contactInfo = newContactInfo;
                                contactInfo.setContactId(memberUserId);
                            } else {
                                contactInfo = groupMemberIm.getContactInfo();
                                if (contactInfo == null) {
                                    contactInfo = new ContactInfo();
                                    contactInfo.setContactId(memberUserId);
                                }
                            }
                            groupMemberIm.setUserId(memberUserId);
                            groupMemberIm.setGroupId(groupId);
                            groupMemberIm.setPortraitUrl(memberObject.optString("avatar"));
                            groupMemberIm.setUserRole(UserRoleV2Util.getRoleFromRoles(memberObject.optJSONArray("rolesv2")));
                            groupMemberIm.setUserJoinTime(memberObject.optString("createAt"));

                            groupMemberIm.setNick(memberObject.optString("nickName"));
                            groupMemberIm.setUserWeight(memberObject.optInt("sortNo"));
                            // Every member from this response gets kick state 1, which isInGroup
                            // treats as in the group.
                            groupMemberIm.setKickState(1); //群设置获取
                            // username fills both the member's user name and the contact nickname,
                            // with an empty string when absent. nickName is the group nickname.
                            groupMemberIm.setUserName(memberObject.optString("username", ""));

                            contactInfo.setMemoName(memberObject.optString("memoName"));
                            contactInfo.setMemoNote(memberObject.optString("memoNote"));
                            contactInfo.setAvatar(memberObject.optString("avatar"));
                            contactInfo.setNickName(memberObject.optString("username", ""));

                            groupMemberIm.setContactInfo(contactInfo);
                            groupMemberDbStore.insertGroupMember(groupMemberIm);

                            groupMembers.add(groupMemberIm);
                        }

                        HashMap<String, Object> resultMap = new HashMap<String, Object>();
                        resultMap.put("groupInfo", groupInfo);
                        resultMap.put("membersArray", groupMembers);

                        // The callback gets only the GroupInfo entity; the member list built above
                        // is not passed on.
                        if (callBack != null)
                            callBack.onResult(ErrorCode.SUCCESS, groupInfo, null);
                    } catch (Exception exp) {
                        // Any parsing or store exception is passed through with EXCEPTION. The
                        // transport failure branch below passes the HTTP client's exception with
                        // FAILED.
                        if (callBack != null)
                            callBack.onResult(ErrorCode.EXCEPTION, null, exp);
                    }

                } else {
                    if (callBack != null)
                        callBack.onResult(ErrorCode.FAILED, null, exception);
                }
            }
        },15 * 1000);
    }

    /**
     * 获取全部的群成员
     *
     * @param groupId 群id
     * @return 全部群成员
     */
    @Override
    public List<IMGroupMember> allMembersInGroup(String groupId, boolean isDirect) {

        // Reads the local store only, passing -1 as the limit, whereas fetchGroupActiveMembers
        // passes its caller's limit to the same query. No id check and no server request happen
        // here.
        return CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, -1);
    }


    /**
     * 根据userId获取群成员信息
     *
     * @param userId  用户id
     * @param groupId 群id
     * @return 返回成员信息
     */
    @Override
    public IMGroupMember groupMember(String userId, String groupId) {
        // Local-only lookup that mirrors groupInfoById. It returns null for an empty id, when the
        // SDK is not initialised or no user is logged in, or when no row is stored.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return null;
        }
        if (IMSDK.isInited() && IMLoginManager.instance().isLogined()) {
            CTChatGroupMemberDbStore groupMemberDbStore = CTChatGroupMemberDbStore.instance();

            IMGroupMember groupMember = groupMemberDbStore.getGrogupMember(groupId, userId);

            return groupMember;
        } else {
            return null;
        }
    }

    /**
     * Tries the local store first. Only on a miss does it refresh the group's whole member list,
     * page by page through updateGroupMembers, and then look the member up again. Success results
     * carry a MessageBuilderException with the text "success" as the third argument, so callers
     * must judge by the error code, not by whether an exception is present.
     */
    @Override
    public void fetchGroupMember(final String userId, final String groupId, final IMResultCallBack<IMGroupMember> callBack) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
            return;
        }
        if (IMSDK.isInited() && IMLoginManager.instance().isLogined()) {
            CTChatGroupMemberDbStore groupMemberDbStore = CTChatGroupMemberDbStore.instance();

            IMGroupMember groupMember = groupMemberDbStore.getGrogupMember(groupId, userId);

            if (null != groupMember) {
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, groupMember, new MessageBuilderException("success"));
                }
            } else {
                // Starts at page 1 with 100 members per page; later pages also use 100.
                updateGroupMembers(groupId, false, 1, 100, new IMResultCallBack<ArrayList<IMGroupMember>>() {
                    @Override
                    public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> objects, Exception exception) {
                        if (errorCode == ErrorCode.SUCCESS) {
                            // The second lookup reads the store that saveGrouMemberDBSOA filled,
                            // keyed by the parsed user id. If the member is still absent, FAILED
                            // is reported with no exception.
                            IMGroupMember groupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, userId);
                            if (null != groupMember) {
                                if (callBack != null) {
                                    callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, groupMember, new MessageBuilderException("success"));
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                                }
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new MessageBuilderException("service failed"));
                            }
                        }

                    }
                });
            }

        } else {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
        }
    }


    /**
     * 请求最近活跃的群成员
     *
     * @param groupId
     */
    @Override
    public void fetchGroupActiveMembers(final String groupId,
                                        final int limit,
                                        final IMResultCallBack<ArrayList<IMGroupMember>> callBack) {
        // An empty group id is reported as FAILED when a callback exists. With no callback, an
        // IllegalArgumentException is thrown instead, so callers passing null must supply a valid
        // id.
        if (TextUtils.isEmpty(groupId)) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new MessageBuilderException("params is invalid"));
            } else {
                throw new IllegalArgumentException("params is invalid and callBack is null");
            }
            return;
        }
        if (IMSDK.isInited() && IMLoginManager.instance().isLogined()) {
            // The refresh result is ignored. Whether the server paged through successfully or
            // failed, the callback receives SUCCESS with whatever the local store holds for the
            // given limit, which may be stale data.
            updateGroupMembers(groupId, false, 1, 100, new IMResultCallBack<ArrayList<IMGroupMember>>() {
                @Override
                public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> objects, Exception exception) {
                    ArrayList<IMGroupMember> members =
                            (ArrayList<IMGroupMember>) CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, limit);
                    if (callBack != null) {
                        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, members, null);
                    }

                }
            });
        } else {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new MessageBuilderException("not init or not login"));
            }
        }
    }

    /**
     * Refreshes the stored member list and hands the caller's callback straight to
     * updateGroupMembers. The caller therefore gets SUCCESS or FAILED with a null list and must
     * read the members from the store itself.
     */
    @Override
    public void fetchGroupExistedMembers(String groupId, final IMResultCallBack<ArrayList<IMGroupMember>> back) {
        if (TextUtils.isEmpty(groupId)) {
            if (back != null) {
                back.onResult(IMResultCallBack.ErrorCode.FAILED, null, new MessageBuilderException("params is invalid"));
            }
            return;
        }
        if (IMSDK.isInited() && IMLoginManager.instance().isLogined()) {
            updateGroupMembers(groupId, false, 1, 100, back);
        } else {
            if (back != null) {
                back.onResult(IMResultCallBack.ErrorCode.FAILED, null, new MessageBuilderException("not init or not login"));
            }
        }
    }

    /**
     * 获取群成员
     *
     * @param groupId   群id
     * @param isFullNow 是否从下一页开始获取
     * @param pageIndex 第几页
     * @param pageSize  每页数量
     */
    private void updateGroupMembers(final String groupId,
                                    final boolean isFullNow,
                                    final int pageIndex,
                                    final int pageSize,
                                    final IMResultCallBack<ArrayList<IMGroupMember>> back) {
        // Invalid arguments return without calling back. A caller waiting on the callback gets
        // nothing for an empty id, a page index below 1, or a negative page size.
        if (TextUtils.isEmpty(groupId) ||
                pageIndex < 1 ||
                pageSize < 0) {
            return;
        }
        String url = IMUrlConfig.getGroupMembersUrl();
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("groupJid", groupId);

        // The paging object is built with fastjson's JSONObject, unlike the org.json types used
        // for responses, and is nested inside the params map.
        com.alibaba.fastjson.JSONObject paging = new com.alibaba.fastjson.JSONObject();
        paging.put("pageIndex", pageIndex);
        paging.put("pageSize", pageSize);
        params.put("paging", paging);

        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, final JSONObject response, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && response != null) {
                    JSONObject pageResultObject = response.optJSONObject("pageResult");
                    int pageCount = pageResultObject.optInt("pageCount", 0);
                    int totalCount = pageResultObject.optInt("totalCount", 0);

                    // Each page is saved to the store before the next page is requested, so
                    // earlier pages stay stored even if a later page fails.
                    JSONArray membersArray = response.optJSONArray("members");

                    saveGroupMemberAndUserInfo(IMSDK.getContext(), membersArray, groupId);

                    // Pages are fetched one after another by recursion, each with page size 100,
                    // and the callback fires once, from the last page. For pageCount 3, page 1
                    // requests page 2, page 2 requests page 3, and only page 3 satisfies pageIndex
                    // >= pageCount and reports SUCCESS. A pageCount of 0 or 1 reports SUCCESS from
                    // page 1 with no further request.
                    if (pageCount > 1 && pageIndex < pageCount) {
                        //还有一页数据没有回来 继续增量更新
                        updateGroupMembers(groupId, false, pageIndex + 1, 100, back);
                    }
                    if (pageIndex >= pageCount && back != null) {
                        back.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                    }
                } else {
                    // A failure on any page reports FAILED once and stops the chain; pages already
                    // saved are kept.
                    if (back != null) {
                        back.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                    }
                }
            }
        },15 * 1000);
    }

    /**
     * 保存群成员信息和用户信息
     *
     * @param context
     * @param membersArray
     * @param groupId
     */
    private static void saveGroupMemberAndUserInfo(final Context context, final JSONArray membersArray, final String groupId) {
        // A null array does nothing. A single try wraps the whole loop, so the first member that
        // throws stops the loop and the rest of that page is skipped. The exception is only
        // printed, and updateGroupMembers still goes on to the next page or to its success
        // callback.
        if (membersArray == null) {
            return;
        }
        try {
            int length = membersArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject memberObject = membersArray.getJSONObject(i);
                IMGroupManager.saveGrouMemberDBSOA(memberObject, groupId);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    /**
     * 把群成员信息插入数据库
     *
     * @param memberObject 成员信息json
     * @param groupId      群id
     * @throws Exception
     */
    private static void saveGrouMemberDBSOA(JSONObject memberObject, String groupId) throws Exception {
        // Builds a fresh GroupMember entity from the JSON and writes it with
        // insertGroupMemberWithEntity. Only the existing contact info object is reused; every
        // member field comes from the JSON or the defaults below.
        String userId = memberObject.optString("userJid", "");


        // The raw userJid is passed through XmppUtil.parseGroupChatSender, and the parsed id is
        // the key for both the lookup and the saved row.
        userId = XmppUtil.parseGroupChatSender(userId);

        CTChatGroupMemberDbStore groupMemberDbStore = CTChatGroupMemberDbStore.instance();

        IMGroupMember memberIm = groupMemberDbStore.getGrogupMember(groupId, userId);

        ContactInfo contactInfo = null;
        if (memberIm != null && memberIm.getContactInfo() != null) {
            contactInfo = memberIm.getContactInfo();
        }


        GroupMember member = new GroupMember();
        member.setConversationID(groupId);
        member.setUserId(userId);
        member.setUserName(memberObject.optString("ctripName", ""));
        member.setNickName(memberObject.optString("nickName", ""));
        member.setUserAvatar(memberObject.optString("avatar", ""));
        // isBlock is read with getBoolean, so a missing or non-boolean value throws JSONException.
        // Through the caller's single try, that stops the rest of the page from being saved.
        member.setShield(memberObject.getBoolean("isBlock") ? 1 : 0);
        member.setUserRole(UserRoleV2Util.getRoleFromRoles(memberObject.optJSONArray("rolesv2")));
        member.setUserWeight(memberObject.optInt("sortNo"));
        // A missing status defaults to kick state 1. A status of 2 makes isInGroup return false
        // for this member.
        member.setKickState(memberObject.optInt("status", 1));


        // Chat background and extend are set to empty strings on every save through this path.
        member.setChatBg(""); //默认配置
        member.setExtend("");
        // The join time is written only when createAt is present, as the decimal text of the long,
        // so 42 becomes "42". Without createAt the field stays unset on the new entity.
        if (memberObject.has("createAt")) {
            long userJoinTimeNum = memberObject.optLong("createAt", 0);
            member.setUserJoinTime(userJoinTimeNum + "");
        }
        if (contactInfo == null) {
            contactInfo = new ContactInfo();
        }
        // ctripName fills both the member's user name and the contact nickname. Gender is stored
        // only on the contact info.
        contactInfo.setMemoName(memberObject.optString("memoName"));
        contactInfo.setMemoNote(memberObject.optString("memoNote"));
        contactInfo.setAvatar(memberObject.optString("avatar"));
        contactInfo.setNickName(memberObject.optString("ctripName", ""));
        contactInfo.setGender(memberObject.optString("gender", ""));
        member.setContactInfo(contactInfo);


        groupMemberDbStore.insertGroupMemberWithEntity(member);

    }

}
