package ctrip.android.imlib.sdk.user;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.db.entity.UserInfo;
import ctrip.android.imlib.sdk.listener.IMContactInfoListener;
import ctrip.android.imlib.sdk.model.IMUserInfo;

public interface IMUserService {

    IMUserInfo userInfo(String id);

    void fetchUserInfos(String uid, IMResultCallBack<IMUserInfo> callback);

    void updateUserInfo(IMUserInfo info, boolean merge, IMResultCallBack<IMUserInfo> callback);

    void muteUser(String jid, boolean mute, IMResultCallBack callback);

    void fetchContactsInfo(String uid, IMResultCallBack<UserInfo> callback);

    void updateContactsInfo(String uid, String memoName, String memoNote, IMResultCallBack<Object> callback);

    void addContactInfoListener(IMContactInfoListener listener, String type_keyId);

    void removeContactInfoListener(IMContactInfoListener listener, String type_keyId);
}
