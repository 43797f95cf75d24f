package ctrip.android.view.hybrid3.common;

import java.util.UUID;

import ctrip.android.view.hybrid3.view.Hybridv3WebView;

/**
 * A cached WebView that renders hybrid v3 pages, with its guid, state and whether it is shown.
 */
public class RenderView {

    private Hybridv3WebView mWebView;
    private String mGuid;
    private Boolean mActive;
    private InstanceState mStatus;

    public RenderView(Hybridv3WebView webView) {
        this.mWebView = webView;
        this.mGuid = UUID.randomUUID().toString();
        this.mActive = false;
        this.mStatus = InstanceState.Ready;
    }

    public Hybridv3WebView getmWebView() {
        return mWebView;
    }

    public String getmGuid() {
        return mGuid;
    }

    public void setmGuid(String mGuid) {
        this.mGuid = mGuid;
    }

    public Boolean getmActive() {
        return mActive != null && mActive;
    }

    public void setmActive(Boolean mActive) {
        this.mActive = mActive;
    }

    public InstanceState getmStatus() {
        return mStatus;
    }

    public void setmStatus(InstanceState mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Destroys the WebView; the RenderView is not usable afterwards.
     */
    public void freeWebView() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        mActive = false;
        mStatus = InstanceState.Dirty;
    }
}
