package com.ctrip.testsdk;

import android.content.Context;

/**
 * Where the test SDK connects: the test platform's socket server. Without an ip and port from the
 * builder, the settings "ctest.server.host" and "ctest.server.port" are used; without those the
 * client stays offline.
 */
public class CTestSDKConfig {

    public enum SDKEnv {
        FAT, UAT, PRD
    }

    private final Context context;
    private final String appId;
    private final SDKEnv sdkEnv;
    private final String ip;
    private final int port;

    private CTestSDKConfig(Builder builder) {
        this.context = builder.context;
        this.appId = builder.appId;
        this.sdkEnv = builder.sdkEnv;
        this.ip = builder.ip != null ? builder.ip : System.getProperty("ctest.server.host");
        this.port = builder.port > 0 ? builder.port : Integer.getInteger("ctest.server.port", 0);
    }

    public static Builder builder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public SDKEnv getSdkEnv() {
        return sdkEnv;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public static class Builder {
        private Context context;
        private String appId;
        private SDKEnv sdkEnv = SDKEnv.PRD;
        private String ip;
        private int port;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setSdkEnv(SDKEnv sdkEnv) {
            this.sdkEnv = sdkEnv;
            return this;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public CTestSDKConfig build() {
            return new CTestSDKConfig(this);
        }
    }
}
