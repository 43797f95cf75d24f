package ctrip.android.imlib.sdk.login;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;

public interface IMLoginService {

    void login(IMLoginInfo info, IMResultCallBack callback);

    void logout(IMResultCallBack callback);

    IMLoginInfo currentLoginInfo();

    String currentAccount();

    boolean isLogined();
}
