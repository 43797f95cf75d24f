package com.ctrip.basebiz.phonesdk.wrap.model;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;

/**
 * Login settings for PhoneClient.login: SIP domain and proxy, environment, trace mode, audio
 * timeout (seconds), jitter buffer and an optional log writer. The defaults match CommonUtils'.
 */
public class ConfigInfo {
    public String domain;
    public String proxy;
    public ClientEnvironment clientEnvironment = ClientEnvironment.RELEASE;
    public UBTModeType ubtModeType = UBTModeType.NOUSEUBT;
    public int audioStreamTimeout = 60;
    public JetterBufferConfig jbConfig;
    public BasePhoneLogWriter writer;

    @Override
    public String toString() {
        return "ConfigInfo{" +
                "domain='" + domain + '\'' +
                ", proxy='" + proxy + '\'' +
                ", clientEnvironment=" + clientEnvironment +
                ", ubtModeType=" + ubtModeType +
                ", audioStreamTimeout=" + audioStreamTimeout +
                ", jbConfig=" + jbConfig +
                '}';
    }
}
