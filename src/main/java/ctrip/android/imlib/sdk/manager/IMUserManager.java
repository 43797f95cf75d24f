/*
 * Serves user and contact data for the chat SDK by combining local database stores, the login
 * state and HTTP requests, and passes contact updates on to registered listeners. Reads such as
 * userInfo answer from the user table, then the logged-in account, then the matching conversation,
 * without writing anything back. Server calls for partner info, contact info, memo updates and
 * muting post asynchronously, write their results into the user and conversation tables, and then
 * report through the caller's callback. Contact updates travel as an IMContactInfoEvent posted on
 * the default EventBus and come back into onEvent, which reaches listeners only after doOnStart
 * has registered this object and until reset unregisters it. Every method and callback first asks
 * ASMUtils.getInterface for a handler under its own key and index, and when one exists hands the
 * call to it and skips its own body.
 */
package ctrip.android.imlib.sdk.manager;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.UserInfo;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMContactInfoEvent;
import ctrip.android.imlib.sdk.listener.IMContactInfoListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户相关操作
 */
public class IMUserManager extends IMManager implements IMUserService {
    /**
     * Listeners keyed by a caller-chosen string, one listener per key, so adding under a key
     * already present replaces the earlier one. It is static, so every IMUserManager object shares
     * it, and doOnStart swaps in a fresh empty map.
     */
    private static Map<String, IMContactInfoListener> imContactInfoListenerMap;
    /**
     * Created eagerly when the class loads; instance() returns it unless a handler is found under
     * index 1.
     */
    private static IMUserManager inst = new IMUserManager();
    private IMLogger logger = IMLogger.getLogger(IMUserManager.class);

    public static IMUserManager instance() {
        // When getInterface finds a handler for this key and index, the result of its accessFunc
        // replaces the singleton; the same forward-and-return check opens each method below, each
        // with its own index.
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 1) != null) {
            return (IMUserManager) ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 1).accessFunc(1, new Object[0], null);
        }
        return inst;
    }


    @Override
    public void doOnStart() {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 2) != null) {
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The isRegistered guard lets doOnStart run more than once, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Assigned after registration and unconditionally, so any listeners added before start are
        // dropped; onEvent relies on this map existing.
        imContactInfoListenerMap = new HashMap<>();
    }

    @Override
    public void reset() {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 3) != null) {
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Once unregistered, onEvent no longer fires, so contact update events posted after reset
        // reach no listener.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The map is emptied but kept, so addContactInfoListener can use it again without waiting
        // for doOnStart.
        if (imContactInfoListenerMap != null) {
            imContactInfoListenerMap.clear();
        }
    }

    @Override
    public IMUserInfo userInfo(String id) {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 4) != null) {
            return (IMUserInfo) ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 4).accessFunc(4, new Object[]{id}, this);
        }
        // An empty id, an uninitialised SDK or no logged-in user each give null rather than a
        // placeholder, so callers must handle a null result.
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        if (!IMSDK.isInited() || !IMLoginManager.instance().isLogined()) {
            return null;
        }

        IMUserInfo userInfo = null;
        // A stored user row wins outright and is returned as is; the fallbacks below run only when
        // the user table has no row for the id.
        userInfo = CTChatUserInfoDbStore.instance().userForID(id);
        if (userInfo == null) {
            userInfo = new IMUserInfo();
            userInfo.setUserID(id);
        } else {
            return userInfo;
        }

        String currentAccount = IMLoginManager.instance().currentAccount();
        IMLoginInfo loginInfo = IMLoginManager.instance().currentLoginInfo();
        // The match ignores case, so an id "ABC" against current account "abc" takes nick and
        // avatar from the login info instead of from the conversation.
        if (StringUtil.equalsIgnoreCase(id, currentAccount)) {
            userInfo.setNick(loginInfo.getNickName());
            userInfo.setPortraitUrl(loginInfo.getAvatar());
            return userInfo;
        }

        // For other ids the conversation's display title and avatar fill the placeholder; with no
        // conversation the result carries only the user id. None of these fallbacks is written to
        // the database.
        IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(id, false);
        if (conversation != null) {
            userInfo.setNick(conversation.getDisplayTitle());
            userInfo.setPortraitUrl(conversation.getAvatarUrl());
        }
        return userInfo;
    }

    /**
     * The callback can fire twice: once right away with local data, and again after the server
     * request with userInfo reread, by which time requestPartnerInfo may have written a newer nick
     * and avatar into the user table.
     */
    @Override
    public void fetchUserInfos(final String uid, final IMResultCallBack<IMUserInfo> callback) {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 5) != null) {
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 5).accessFunc(5, new Object[]{uid, callback}, this);
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
            return;
        }

        // answer from local data first
        IMUserInfo userInfo = userInfo(uid);
        // This first answer reports SUCCESS even when userInfo returned null, for example while no
        // user is logged in.
        if (callback != null) {
            callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, userInfo, null);
        }

        // request server in time
        requestPartnerInfo("chat", uid, new IMResultCallBack<Object>() {
            @Override
            public void onResult(ErrorCode code, Object obj, Exception e) {
                // Each anonymous callback has its own key and index for the same
                // forward-and-return check.
                if (ASMUtils.getInterface("bf919a2115866e9832072548eaa4bef3", 1) != null) {
                    ASMUtils.getInterface("bf919a2115866e9832072548eaa4bef3", 1).accessFunc(1, new Object[]{code, obj, e}, this);
                    return;
                }
                // The server's outcome code is not checked; the user info is reread either way, so
                // a failed request still yields SUCCESS when a stored or fallback record exists,
                // and FAILED only when userInfo returns null.
                IMUserInfo userInfoFinal = userInfo(uid);
                if (userInfoFinal != null) {
                    if (callback != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, userInfoFinal, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                    }
                }
            }
        });
    }

    /**
     * Requests the partner's info from the server and stores it in the conversation and user info tables.
     *
     * @param partnerJid
     * @param callback
     */
    private static void requestPartnerInfo(String conversationType, final String partnerJid, final IMResultCallBack<Object> callback) {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 6) != null) {
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 6).accessFunc(6, new Object[]{conversationType, partnerJid, callback}, null);
            return;
        }
        // On a null type or an empty jid it returns without calling the callback, so a caller
        // waiting for it gets no answer; fetchUserInfos never reaches this case because it has
        // already checked uid and passes "chat".
        if (conversationType == null || TextUtils.isEmpty(partnerJid)) {
            return; // 参数错误
        }
        // The request body carries the conversation type and the partner jid; the response fields
        // read are avatar, name and isBlock.
        String postUrl = IMUrlConfig.getUserInfoUrl();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", conversationType);
        params.put("partnerJid", partnerJid);

        IMHttpClientManager.instance().asyncPostRequest(postUrl, params,
                new IMResultCallBack<JSONObject>() {
                    @Override
                    public void onResult(ErrorCode resultCode, JSONObject rspJson, Exception exception) {
                        if (ASMUtils.getInterface("2910a009600c5bf787205ae73226146d", 1) != null) {
                            ASMUtils.getInterface("2910a009600c5bf787205ae73226146d", 1).accessFunc(1, new Object[]{resultCode, rspJson, exception}, this);
                            return;
                        }
                        // An empty avatar or name in the response leaves the stored value alone,
                        // because each setter below is guarded by an emptiness check.
                        if (resultCode == IMResultCallBack.ErrorCode.SUCCESS && rspJson != null) {
                            String partnerIcon = rspJson.optString("avatar", "");
                            String nickName = rspJson.optString("name", "");
                            // When the response has no "isBlock" field, the stored block flag of
                            // the conversation is left as it is.
                            boolean isBlock = rspJson.optBoolean("isBlock", true);

                            // The conversation is updated only if it already exists locally; no
                            // conversation is created here.
                            IMConversation imConversation = CTChatConversationDbStore.instance().conversationInfo(partnerJid, false);
                            if (imConversation != null) {
                                if (!TextUtils.isEmpty(partnerIcon)) {
                                    imConversation.setAvatarUrl(partnerIcon);
                                }
                                if (!TextUtils.isEmpty(nickName)) {
                                    imConversation.setTitle(nickName);
                                }
                                if (rspJson.has("isBlock")) {
                                    imConversation.setIsBlock(isBlock);
                                }
                                CTChatConversationDbStore.instance().insertConversation(imConversation);
                            }

                            // Unlike the conversation, the user row is created when missing, so it
                            // is written even when the conversation lookup found nothing.
                            IMUserInfo partnerInfo = CTChatUserInfoDbStore.instance().userForID(partnerJid);
                            if (partnerInfo == null) {
                                partnerInfo = new IMUserInfo();
                                partnerInfo.setUserID(partnerJid);
                            }
                            if (!TextUtils.isEmpty(nickName)) {
                                partnerInfo.setNick(nickName);
                            }
                            if (!TextUtils.isEmpty(partnerIcon)) {
                                partnerInfo.setPortraitUrl(partnerIcon);
                            }

                            CTChatUserInfoDbStore.instance().insertUserInfo(partnerInfo);
                            // The reported outcome follows the conversation, not the write: with
                            // no local conversation the callback gets FAILED even though the user
                            // row was saved. On SUCCESS the exception argument is still a non-null
                            // MessageBuilderException carrying a marker text.
                            if (imConversation != null) {
                                if (callback != null) {
                                    callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, imConversation, new MessageBuilderException("requestPartnerInfo-Success-"));
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, new MessageBuilderException("requestPartnerInfo-onFailure-"));
                                }
                            }

                        } else {
                            // A failed request or an empty body forwards the HTTP layer's
                            // exception, and nothing is written.
                            if (callback != null) {
                                callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
                            }
                        }
                    }
                }, 30000);
    }

    @Override
    public void updateUserInfo(IMUserInfo info, boolean merge, final IMResultCallBack<IMUserInfo> callback) {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 7) != null) {
            // The boolean merge is packed as a Byte, 1 or 0, before it is forwarded.
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 7).accessFunc(7, new Object[]{info, new Byte(merge ? (byte) 1 : (byte) 0), callback}, this);
            return;
        }
        // A null info or an empty user id gives EXCEPTION; otherwise the boolean returned by
        // insertUserInfo picks SUCCESS or FAILED, and no data is passed back in either case.
        if (info == null || TextUtils.isEmpty(info.getUserID())) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
            return;
        }

        // merge is not implemented; the info is stored as given
        if (CTChatUserInfoDbStore.instance().insertUserInfo(info)) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
            }
        } else {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
        }
    }

    @Override
    public void muteUser(final String jid, final boolean mute, final IMResultCallBack callback) {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 8) != null) {
            // mute is packed as a Byte, 1 or 0, in the same way as merge above.
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 8).accessFunc(8, new Object[]{jid, new Byte(mute ? (byte) 1 : (byte) 0), callback}, this);
            return;
        }

        if (TextUtils.isEmpty(jid)) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
            return;
        }

        // Muting goes through IMConversationManager on the "chat" conversation for this jid; the
        // local block flag changes only after that call reports SUCCESS.
        IMConversationManager.instance().muteConversation(jid, "chat", mute, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode code, Object obj, Exception e) {
                if (ASMUtils.getInterface("f68676e1fdba7298cf5b19c288e3d6d2", 1) != null) {
                    ASMUtils.getInterface("f68676e1fdba7298cf5b19c288e3d6d2", 1).accessFunc(1, new Object[]{code, obj, e}, this);
                    return;
                }
                if (code == IMResultCallBack.ErrorCode.SUCCESS) {

                    // The order matters: the database flag is written first, then the caller is
                    // told, then listeners get a change event built from the reread conversation.
                    CTChatConversationDbStore.instance().updateBlockForConversationId(jid, mute);

                    if (callback != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                    }

                    IMConversation imConversation = CTChatConversationDbStore.instance().conversationInfo(jid, true);
                    // The flag is set again on the reread object so the event carries the new mute
                    // value whatever that read returned.
                    imConversation.setIsBlock(mute);
                    List<IMConversation> imConversations = new ArrayList<>();
                    imConversations.add(imConversation);
                    IMConversationManager.instance().triggerConversationChangeEvent(imConversations);
                } else {
                    if (callback != null) {
                        // On failure nothing local changes, and the exception from the
                        // conversation manager is passed on.
                        callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                    }
                }
            }
        });
    }

    @Override
    public void fetchContactsInfo(String uid, final IMResultCallBack<UserInfo> callback) {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 9) != null) {
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 9).accessFunc(9, new Object[]{uid, callback}, this);
            return;
        }
        // uid is sent as given, with no emptiness check, and the reply is expected to hold a
        // "contacts" object.
        String getContactInfoUrl = IMUrlConfig.getContactUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);

        final String finalUid = uid;
        IMHttpClientManager.instance().asyncPostRequest(getContactInfoUrl, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, JSONObject object, Exception exception) {
                if (ASMUtils.getInterface("e7b85a9f3b542e82bf5ccf4124ed8b4a", 1) != null) {
                    ASMUtils.getInterface("e7b85a9f3b542e82bf5ccf4124ed8b4a", 1).accessFunc(1, new Object[]{errorCode, object, exception}, this);
                    return;
                }
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && object != null) {
                    JSONObject contactJson = object.optJSONObject("contacts");
                    if (contactJson != null) {
                        // An existing user row keeps its own avatar, id and nick and only has its
                        // contact info replaced; a new row is seeded from the contact fields
                        // parsed below.
                        UserInfo userInfo = CTChatUserInfoDbStore.instance().userInfoForID(finalUid);

                        ContactInfo contactInfo = new ContactInfo();
                        // optString without a default returns an empty string for an absent key,
                        // so missing fields become empty rather than null.
                        contactInfo.setContactId(contactJson.optString("uid"));
                        contactInfo.setNickName(contactJson.optString("nickName"));
                        contactInfo.setAvatar(contactJson.optString("avatar"));
                        contactInfo.setMemoName(contactJson.optString("memoName"));
                        contactInfo.setMemoNote(contactJson.optString("memoNote"));
                        contactInfo.setGender(contactJson.optString("gender"));
                        contactInfo.setOrig(contactJson.optString("orig"));

                        JSONObject socialInfoJson = contactJson.optJSONObject("socialInfo");
                        if (socialInfoJson != null) {
                            // Location is set only when socialInfo is present; without it this
                            // code leaves the contact's location untouched.
                            contactInfo.setLocation(socialInfoJson.optString("residenceCity", ""));
                        }

                        JSONArray tagsJsonArray = contactJson.optJSONArray("tags");
                        if (tagsJsonArray != null) {
                            // The tags array is stored as its JSON text, for example ["a","b"],
                            // not as separate values.
                            contactInfo.setTags(tagsJsonArray.toString());
                        }

                        if (userInfo == null) {
                            userInfo = new UserInfo();

                            userInfo.setAvatar(contactInfo.getAvatar());
                            userInfo.setUserID(contactInfo.getContactId());
                            userInfo.setNickName(contactInfo.getNickName());
                        }
                        userInfo.setContactInfo(contactInfo);
                        CTChatUserInfoDbStore.instance().insertUserInfo(userInfo);

                        if (callback != null) {
                            callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, userInfo, null);
                        }
                    } else {
                        // A reply without a "contacts" object is reported as FAILED, with the HTTP
                        // layer's exception forwarded as received.
                        if (callback != null) {
                            callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
                    }
                }
            }
        }, 30_000);
    }

    @Override
    public void updateContactsInfo(final String uid, final String memoName, final String memoNote, final IMResultCallBack<Object> callback) {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 10) != null) {
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 10).accessFunc(10, new Object[]{uid, memoName, memoNote, callback}, this);
            return;
        }
        // memoName and memoNote are sent as given; the local copies change only after the server
        // answers with SUCCESS and a body.
        String updateContactInfoUrl = IMUrlConfig.updateContactUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("memoName", memoName);
        params.put("memoNote", memoNote);

        IMHttpClientManager.instance().asyncPostRequest(updateContactInfoUrl, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, JSONObject object, Exception exception) {
                if (ASMUtils.getInterface("9b18af8e90f7f607ef68d073010d1bd2", 1) != null) {
                    ASMUtils.getInterface("9b18af8e90f7f607ef68d073010d1bd2", 1).accessFunc(1, new Object[]{errorCode, object, exception}, this);
                    return;
                }
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && object != null) {
                    // Only an existing user row gets the memo fields; when the row is missing
                    // nothing is created and no contact update event is posted.
                    UserInfo userInfo = CTChatUserInfoDbStore.instance().userInfoForID(uid);
                    if (userInfo != null) {
                        // A row without contact info gets an empty ContactInfo first, so the memo
                        // setters have a target.
                        if (userInfo.getContactInfo() == null) {
                            userInfo.setContactInfo(new ContactInfo());
                        }
                        userInfo.getContactInfo().setMemoName(memoName);
                        userInfo.getContactInfo().setMemoNote(memoNote);
                        CTChatUserInfoDbStore.instance().insertUserInfo(userInfo);
                    }

                    // update CTChatConversation title
                    IMConversation imConversation = CTChatConversationDbStore.instance().conversationInfo(uid, false);
                    if (imConversation != null) { // update Conversation
                        if (userInfo != null) {
                            // The conversation title becomes the user's nick name, or
                            // StringUtil.encryptUID(uid) when there is no row or the nick is
                            // empty; memoName is not used for the title.
                            imConversation.setTitle(TextUtils.isEmpty(userInfo.getNickName()) ? StringUtil.encryptUID(uid) : userInfo.getNickName());
                        } else {
                            imConversation.setTitle(StringUtil.encryptUID(uid));
                        }
                        CTChatConversationDbStore.instance().insertConversation(imConversation);
                    }

                    if (userInfo != null) { // post update contact event
                        // Posting this event routes back through onEvent to the listener
                        // registered for this contact and to those under the fixed keys.
                        triggerContactInfoUpdateEvent(userInfo.getContactInfo());
                    }

                    if (callback != null) {
                        // SUCCESS is reported with no data, still passing along the exception
                        // argument from the HTTP layer.
                        callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, exception);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
                    }
                }
            }
        }, 30_000);
    }

    //-----------------------------------listener--------------------------------------
    @Override
    public void addContactInfoListener(IMContactInfoListener listener, String type_keyId) {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 11) != null) {
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 11).accessFunc(11, new Object[]{listener, type_keyId}, this);
            return;
        }
        // A null listener is ignored, and an empty key is stored as "default_key", so no listener
        // ever sits under an empty key.
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(type_keyId)) {
            type_keyId = "default_key";
        }
        // Creating the map here lets listeners be added before doOnStart, though doOnStart then
        // replaces the map and drops them.
        if (imContactInfoListenerMap == null) {
            imContactInfoListenerMap = new HashMap<>();
        }
        imContactInfoListenerMap.put(type_keyId, listener);
    }


    @Override
    public void removeContactInfoListener(IMContactInfoListener listener, String type_keyId) {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 12) != null) {
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 12).accessFunc(12, new Object[]{listener, type_keyId}, this);
            return;
        }
        if (listener == null) {
            return;
        }

        // Removal goes by key alone: the listener only has to be non-null and is never compared
        // with the stored one, so any non-null listener removes whatever sits under that key.
        if (TextUtils.isEmpty(type_keyId)) {
            type_keyId = "default_key";
        }

        if (imContactInfoListenerMap != null) {
            if (imContactInfoListenerMap.containsKey(type_keyId)) {
                imContactInfoListenerMap.remove(type_keyId);
            }
        }
    }

    @Subscribe
    public void onEvent(IMContactInfoEvent contactInfoEvent) {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 13) != null) {
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 13).accessFunc(13, new Object[]{contactInfoEvent}, this);
            return;
        }
        // The event's list is copied into a CopyOnWriteArrayList, so every listener receives the
        // same snapshot, unaffected by later changes to the event's own list.
        CopyOnWriteArrayList<ContactInfo> contactInfoList = null;
        if (contactInfoEvent.getContactInfoList() != null) {
            contactInfoList = new CopyOnWriteArrayList<>(contactInfoEvent.getContactInfoList());
        }

        String account = "";
        // A per-contact listener is reached only by single-contact events: a list with one contact
        // whose id is "u1" makes account "u1", while a list of two leaves account empty, and since
        // no listener is stored under an empty key, only the fixed keys are notified.
        if (contactInfoList != null && contactInfoList.size() == 1) {
            account = contactInfoList.get(0).getContactId();
        }

        //-------------- invoke listener----------------
        switch (contactInfoEvent.getEvent()) {
            // Only CONTACT_INFO_UPDATE is handled; any other event value leaves the switch without
            // reaching a listener.
            case CONTACT_INFO_UPDATE:
                // One event may notify up to four listeners in this order: the contact's own key,
                // then "default_key", "chat_list_key" and "chat_tab_list_key"; a listener stored
                // under two of these keys is called once for each.
                if (imContactInfoListenerMap.containsKey(account)) {
                    imContactInfoListenerMap.get(account).onContactInfoUpdate(contactInfoList);
                }
                if (imContactInfoListenerMap.containsKey("default_key")) {
                    imContactInfoListenerMap.get("default_key").onContactInfoUpdate(contactInfoList);
                }
                if (imContactInfoListenerMap.containsKey("chat_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_LIST_LISTENER_KEY");
                    imContactInfoListenerMap.get("chat_list_key").onContactInfoUpdate(contactInfoList);
                }
                if (imContactInfoListenerMap.containsKey("chat_tab_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_TAB_LIST_LISTENER_KEY");
                    imContactInfoListenerMap.get("chat_tab_list_key").onContactInfoUpdate(contactInfoList);
                }
                break;
        }
    }

    //--------------------------- trigger event --------------------------
    public void triggerContactInfoUpdateEvent(ContactInfo contactInfo) {
        if (ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 14) != null) {
            ASMUtils.getInterface("4eaf72c4e9f689d51e971d9ef449c8e1", 14).accessFunc(14, new Object[]{contactInfo}, this);
            return;
        }
        // A null contact or an empty contact id posts nothing, so onEvent never receives a
        // single-entry list with an empty id from here.
        if (contactInfo == null || TextUtils.isEmpty(contactInfo.getContactId())) {
            return;
        }
        List<ContactInfo> contactInfoList = new ArrayList<>();
        contactInfoList.add(contactInfo);

        // The event goes to the default EventBus, so every subscriber registered there for this
        // event type receives it, this manager's onEvent among them while it is registered.
        IMContactInfoEvent contactInfoEvent = new IMContactInfoEvent(IMContactInfoEvent.Event.CONTACT_INFO_UPDATE, contactInfoList);
        EventBus.getDefault().post(contactInfoEvent);

        logger.d("post triggerContactInfoUpdateEvent and contactid = " + contactInfo.getContactId()
                + "， username = " + contactInfo.getNickName() + "， memonme = " + contactInfo.getMemoName());
    }
}
