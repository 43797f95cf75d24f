package ctrip.foundation;

/**
 * The app's answers to what the foundation libraries ask about the user and device; given to
 * {@link FoundationLibConfig#init}.
 */
public abstract class BaseInfoProvider {

    public abstract String getUserId();

    public abstract String getClientID();

    public abstract String getUserAuth();

    public abstract String getUserSAuth();

    public abstract String getPushToken();

    public abstract String getFcmPushToken();

    /** Device unique id sent as the DUID header; empty when the app has none. */
    public String getDUID() {
        return "";
    }

    /** Tag that the app's user agent carries; by default the app tag given to init. */
    public String getUserAgentTag() {
        return FoundationLibConfig.getAppTag();
    }
}
