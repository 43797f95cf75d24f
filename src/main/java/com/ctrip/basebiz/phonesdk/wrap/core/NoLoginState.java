/*
 * Not-logged-in state whose only action is login. With no proxy set, it fetches SBC servers over
 * HTTP and tries them one at a time through phoneSDK.init. With a proxy already set, it calls init
 * once. SUCCESS moves the client to CLIENT_LOGGED; a failed attempt ends in
 * updateCallStateToCurrent. The whole attempt runs under the shared lock with the client parked in
 * an UnderwayState. Unlike the other states shown, this constructor does not call
 * addPhoneEventListener.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.model.SBCServerInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class NoLoginState extends BaseCallState {

    public NoLoginState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_NOLOGIN;
    }

    @Override
    public ErrorCodeType login(PhoneInfo phoneInfo) {
        if (ASMUtils.getInterface("38b63913b69480d90fc3285f39dbdc33", 1) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("38b63913b69480d90fc3285f39dbdc33", 1).accessFunc(1, new Object[]{phoneInfo}, this);
        }
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            ErrorCodeType errorCodeType = null;

            // An empty proxy triggers server discovery; a preset proxy skips the HTTP lookup and
            // goes straight to a single init.
            if (TextUtils.isEmpty(phoneInfo.getSipAccountInfo().getProxy())) {
                try {
                    List<SBCServerInfo> sbcServerInfos = HttpHandler.getSBCServerInfo(phoneInfo.getSipAccountInfo().getAccount(), phoneInfo.getSipAccountInfo().getRegistrar(), "LOGIN");

                    // A null or empty server list returns RSN_FUNCTION_TIMEOUT without calling
                    // init.
                    if (sbcServerInfos == null || sbcServerInfos.size() == 0) {
                        updateCallStateToCurrent();
                        return ErrorCodeType.RSN_FUNCTION_TIMEOUT;
                    }

                    mPhoneClient.mSbcServerInfos = sbcServerInfos;

                    List<String> ipList = new ArrayList<>();
                    // Servers are tried in list order. Each pass overwrites phoneInfo's proxy,
                    // keep-alive, signal timeout and register time, plus the client's keep-alive
                    // and signal timeout, before calling init. The loop stops at the first
                    // SUCCESS. Example: with three servers where the first init fails and the
                    // second succeeds, ipList holds two IPs, the third server is never tried, and
                    // phoneInfo keeps the second server's settings. If every init fails,
                    // errorCodeType holds the last server's code.
                    for (int i = 0; i < sbcServerInfos.size(); i++) {
                        String proxy = sbcServerInfos.get(i).getPublicIp();
                        ipList.add(proxy);

                        int registerExpire = sbcServerInfos.get(i).getSdkTimeConfig().getRegisterExpire();
                        int tcpKeepAliveSend = sbcServerInfos.get(i).getSdkTimeConfig().getTcpKeepAliveInterval();
                        int registerSignalTimeout = sbcServerInfos.get(i).getSdkTimeConfig().getRegisterSignalTimeout();

                        phoneInfo.getSipAccountInfo().setProxy(proxy);
                        phoneInfo.setKeepAliveSend(tcpKeepAliveSend);
                        phoneInfo.setRegisterSignalTimeout(registerSignalTimeout);
                        phoneInfo.setRegisterTime(registerExpire);

                        mPhoneClient.setKeepAliveSend(tcpKeepAliveSend);
                        mPhoneClient.setRegisterSignalTimeout(registerSignalTimeout);

                        LogWriter.i("action login start");
                        errorCodeType = phoneSDK.init(phoneInfo);
                        LogWriter.i("action login errorCodeType = " + errorCodeType);

                        if (errorCodeType == ErrorCodeType.SUCCESS) {
                            break;
                        }
                    }

                    mPhoneClient.mIpList = ipList;
                } catch (Exception exception) {
                    errorCodeType = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
                }
            } else {
                LogWriter.i("action login start proxy is not empty");
                errorCodeType = phoneSDK.init(phoneInfo);
                LogWriter.i("action login proxy is not empty errorCodeType = " + errorCodeType);
            }

            if (errorCodeType == ErrorCodeType.SUCCESS) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            } else {
                updateCallStateToCurrent();
            }

            return errorCodeType;
        }

    }

}
