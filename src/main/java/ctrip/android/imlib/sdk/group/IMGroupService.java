package ctrip.android.imlib.sdk.group;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import java.util.ArrayList;
import java.util.List;

public interface IMGroupService {

    IMGroupInfo groupInfoById(String groupId);

    boolean isInGroup(String groupId, String userId);

    void quitGroup(String groupId, IMResultCallBack callBack);

    void muteGroup(String groupId, boolean mute, IMResultCallBack resultBlock);

    void updateMyNickNameInGroup(String userId, String nickName, String groupId, IMResultCallBack completed);

    void fetchGroupInfo(String groupId, IMResultCallBack<IMGroupInfo> callBack);

    void fetchGroupSettingInfos(String groupId, int count, IMResultCallBack<IMGroupInfo> callBack);

    List<IMGroupMember> allMembersInGroup(String groupId, boolean isDirect);

    IMGroupMember groupMember(String userId, String groupId);

    void fetchGroupMember(String userId, String groupId, IMResultCallBack<IMGroupMember> callBack);

    void fetchGroupActiveMembers(String groupId, int limit, IMResultCallBack<ArrayList<IMGroupMember>> callBack);

    void fetchGroupExistedMembers(String groupId, IMResultCallBack<ArrayList<IMGroupMember>> back);
}
