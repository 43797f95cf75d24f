package ctrip.android.imlib.sdk.friend;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import java.util.List;

public interface IMFriendService {

    void addToBlackList(String uid, IMResultCallBack callBack);

    void removeFromBlackList(String uid, IMResultCallBack callBack);

    boolean isInBlackList(String uid);

    List<String> getBlackList();
}
