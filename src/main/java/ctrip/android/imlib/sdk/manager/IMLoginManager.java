/*
 * Holds the single logged-in session and drives SDK startup and teardown around it. login checks
 * the given IMLoginInfo and stores it on the shared instance. Then, on ThreadUtils' login worker,
 * it starts the connection and the other managers, opens the chat database for the account, saves
 * the user's profile, records whether the user has conversations, marks startup complete, notifies
 * init listeners and starts a conversation sync. logout disconnects, resets the managers, clears
 * the session and closes the database. inst.loginInfo and the static isCompletedInited flag
 * together decide the login state, and any method may instead be routed whole to ASMUtils by its
 * index.
 */
package ctrip.android.imlib.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviManager;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

public class IMLoginManager extends IMManager implements IMLoginService {
	private static IMLogger logger = IMLogger.getLogger(IMLoginManager.class);
	private static IMLoginManager inst = new IMLoginManager();

	public static IMLoginManager instance() {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 1) != null) {
			return (IMLoginManager) com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 1).accessFunc(1, new Object[0], null);
		}
		return inst;
	}

	/**
	 * This is the session: isLogined is true only while it is non-null and valid(). login and
	 * updateLoginInfo set it, and reset and logout clear it.
	 */
	private IMLoginInfo loginInfo;

	/**
	 * The flag is static, so it is shared by every instance. It turns true only at the end of
	 * login's background work and false in logout.
	 */
	private static boolean isCompletedInited = false;

	@Override
	public void reset() {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 3) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 3).accessFunc(3, new Object[0], this);
			return;
		}

		loginInfo = null;
	}

	@Override
	public void doOnStart() {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 2) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 2).accessFunc(2, new Object[0], this);
			return;
		}


	}

	@Override
	public void login(IMLoginInfo info, IMResultCallBack callback) {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 4) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 4).accessFunc(4, new Object[]{info, callback}, this);
			return;
		}

		// A null or invalid info fails at once through the callback's exception argument, and the
		// stored session is left untouched.
		if (info == null || !info.valid()) {
			if (callback != null)
				callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, new Exception("loginInfo or param cannot be null"));
			return;
		}

		// Only a fully initialized session blocks a new login. While an earlier login's background
		// work is still running, isCompletedInited is false, so this call proceeds and stores its
		// own info.
		if (isLogined() && isCompletedInited) {
			logger.d("im had been login ");
			if (callback != null) {
				callback.onResult(IMResultCallBack.ErrorCode.FAILED, "IM has login already", null);
			}
			return;
		}

		// The session is stored before startup runs, so isLogined turns true immediately while
		// isCompletedInited stays false until the worker finishes.
		inst.loginInfo = info;
		if (isLogined() == true) {
			// Startup runs off the caller's thread, and the success callback fires from the worker
			// after the sync has been started.
			ThreadUtils.loginWork(new Runnable() {
				@Override
				public void run() {
					if (com.miderel.patchdispatcher.ASMUtils.getInterface("ba5f3b338a6a8dd56070da6c3f01ef0f", 1) != null) {
						com.miderel.patchdispatcher.ASMUtils.getInterface("ba5f3b338a6a8dd56070da6c3f01ef0f", 1).accessFunc(1, new Object[0], this);
						return;
					}

					logger.d("do onstart manager in ...");
					// The connection manager starts first, with the SDK context, before the other
					// managers' doOnStart hooks.
					IMConnectManager.instance().onStartIMManager(IMSDK.getContext());
					IMNaviManager.instance().doOnStart();
					IMConversationManager.instance().doOnStart();
					IMChatManager.instance().doOnStart();
					IMConversationSyncManager.instance().doOnStart();
					IMGroupManager.instance().doOnStart();
					IMUserManager.instance().doOnStart();
					IMSendMessageManager.instance().doOnStart();
					logger.d("do onstart manager out...");

					// The database is opened for this account before saveUserInfo writes the
					// profile through the user store.
					if (info != null) {
						CTChatDbStore.instance().initDbStore(IMSDK.getContext(),
								info.getAccount());
					}

					saveUserInfo(info);

					judgeAndCacheIMUser();

					// The flag is set only after the profile is saved and the IM-user flag is
					// written.
					isCompletedInited = true;

					IMSDK.notifyInitStatusListener();

					// The sync starts only after init listeners have been told startup is
					// complete; it is called with 1 and no callback.
					IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(1, null);

					if (callback != null) {
						callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, "IM login success", null);
					}
				}
			});

		} else {
			// This branch is reached only when the info just stored still does not count as logged
			// in.
			if (callback != null)
				callback.onResult(IMResultCallBack.ErrorCode.FAILED, "invalidate LoginInfo", null);
		}
	}
	

	/**
	 * An existing record is reused; a new one gets the lowercased uid as its ID. The avatar is
	 * always overwritten, even with null. The nick is the login's nickname, or encryptUID(uid) when
	 * it has none. Nothing happens for an empty uid.
	 */
	private static void saveUserInfo(IMLoginInfo info) {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 5) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 5).accessFunc(5, new Object[]{info}, null);
			return;
		}

		if (info != null) {
			// start is the reference time for the performance record logged once the user row is
			// written.
			long start = System.currentTimeMillis();

			String uid = info.getAccount();
			if (!TextUtils.isEmpty(uid)) {
				IMUserInfo user = CTChatUserInfoDbStore.instance().userForID(uid);
				if (user == null) {
					String clientId = StringUtil.toLowerCase(uid);
					user = new IMUserInfo();
					user.setUserID(clientId);
				}
				user.setPortraitUrl(info.getAvatar());
				if (TextUtils.isEmpty(info.getNickName()))
					user.setNick(StringUtil.encryptUID(uid));
				else
					user.setNick(info.getNickName());

				CTChatUserInfoDbStore.instance().insertUserInfo(user);

				CTChatLogWriteUtil.logSDKApiPerformance("saveUserInfo",  start,  1);
			}
		}
	}
	
	 /**
	  * Marks the user as an IM user when the conversation store has any conversation, and only
	  * then asks the connection manager whether to open a connection. With no conversations the
	  * flag is written false and no connection is tried.
	  */
	 public static void judgeAndCacheIMUser() {
		 if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 6) != null) {
				com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 6).accessFunc(6, new Object[0], null);
				return;
			}

	        logger.e("judgeAndCacheIMUser in");
	        if (CTChatConversationDbStore.instance().hasConversation()) {
	            setIsIMUser(true);
	            IMConnectManager.instance().mayBeInitConnnect(null);
	            logger.e("judgeAndCacheIMUser out: try to connect");
	        } else {
	            setIsIMUser(false);
	            logger.e("judgeAndCacheIMUser out: do nothing");
	        }
	    }
	 
	 private static void setIsIMUser(boolean bIMUser) {
		 if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 7) != null) {
				// The boolean is passed boxed as a Byte, 1 for true and 0 for false.
				com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 7).accessFunc(7, new Object[]{new Byte(bIMUser ? (byte) 1 : (byte) 0)}, null);
				return;
			}

	        // Without the context held by IMManager there is nowhere to store the flag, so the
	        // call returns without writing anything.
	        if (inst == null || inst.ctx == null)
	            return;

	        SharedPreferences.Editor prefsPrivate = inst.ctx
	                .getSharedPreferences("IMUser", Context.MODE_PRIVATE).edit();
	        prefsPrivate.putBoolean("bIMUser", bIMUser);
	        // commit writes synchronously on the calling thread, which during login is the worker.
	        prefsPrivate.commit();
	    }

	public boolean isCompletedInited() {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 8) != null) {
			return (Boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 8).accessFunc(8, new Object[0], this);
		}

		return isCompletedInited;
	}

	@Override
	public void logout(IMResultCallBack callback) {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 9) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 9).accessFunc(9, new Object[]{callback}, this);
			return;
		}

		// The broadcast is sent on every logout call, before the state check, so it goes out even
		// when the logout then fails.
		sendLogoutBroadCast();

		// A login that is still starting (session set but not complete) also fails here, and
		// nothing is reset.
		if (isLogined() == false || isCompletedInited == false) {
			if (callback != null)
				callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
		} else {

			// The connection is closed before the managers are reset, and IMConnectManager itself
			// is reset last.
			IMConnectManager.instance().disconnect();

			IMConversationManager.instance().reset();
			IMChatManager.instance().reset();
			IMConversationSyncManager.instance().reset();
			IMGroupManager.instance().reset();
			IMUserManager.instance().reset();
			IMSendMessageManager.instance().reset();
			IMConnectManager.instance().reset();

			setIsIMUser(false);
			// The session is cleared and the database closed only after every manager reset;
			// isCompletedInited goes false at the very end.
			inst.loginInfo = null;
			CTChatDbStore.instance().close();
			isCompletedInited = false;
			if (callback != null)
				callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
		}
	}

	@Override
	public IMLoginInfo currentLoginInfo() {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 10) != null) {
			return (IMLoginInfo) com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 10).accessFunc(10, new Object[0], this);
		}

		return inst != null ? inst.loginInfo : null;
	}

	@Override
	public String currentAccount() {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 11) != null) {
			return (String) com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 11).accessFunc(11, new Object[0], this);
		}

		IMLoginInfo info = currentLoginInfo();
		// The account is lowercased, matching the user ID that saveUserInfo gives a newly created
		// record; it is null when nobody is logged in.
		return info != null ? StringUtil.toLowerCase(info.getAccount()) : null;
	}

	@Override
	public boolean isLogined() {
		 if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 12) != null) {
			 return (Boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 12).accessFunc(12, new Object[0], this);
		 }
		return inst != null && inst.loginInfo != null && inst.loginInfo.valid();
	}

	/**
	 * Replaces the session without any validity check or manager restart. Passing null or invalid
	 * info makes isLogined false while isCompletedInited keeps its value.
	 */
	public void updateLoginInfo(IMLoginInfo info) {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 13) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 13).accessFunc(13, new Object[]{info}, this);
			return;
		}

		logger.d("updateLoginInfo in...");
		if (inst != null) {
			inst.loginInfo = info;
		}
	}

	/**
	 * This method has no body of its own; it does something only when ASMUtils supplies an
	 * interface for index 14.
	 */
	private void sendLogoutBroadCast() {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 14) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("40832d5ea310abbbb8614bc07e9cc581", 14).accessFunc(14, new Object[0], this);
			return;
		}
	}
}
