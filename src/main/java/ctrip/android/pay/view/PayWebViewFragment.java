/*
 * Shows a payment web page inside CtripPayActivity, hands mbspay: links to an installed bank app,
 * and closes itself once that app sends an intent back. getView inflates the layout and initViews
 * finds the views and builds the WebView client. initViews must run before initListeners and
 * initData, because they use the views and the client it sets. The client shows the loading layout
 * when each page starts, records that page's URL for the retry button, and hides the layout when
 * the page finishes. A bank callback reaches onNewIntent, which fills static fields on
 * CtripPayBaseActivity; onResume then removes the listener and finishes the activity.
 */
package ctrip.android.pay.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.listener.NewIntentListener;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.view.activity.CtripPayActivity;
import ctrip.android.pay.view.qrcode.CtripPayBaseFragment;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.view.h5.view.CtripWebView;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;

public class PayWebViewFragment extends CtripPayBaseFragment implements IOnKeyBackEvent, NewIntentListener {
	public final static String TAG = "ctrip.android.pay.view.PayWebViewFragment";
    private String url;
    private String packageName;
    private String mTitleName = "";
    /**
     * These Bundle keys are read by initData; PayWebViewManager writes every key except
     * IS_SHOW_LOADING.
     */
    public final static String TITLE_NAME = "title_name";
    private boolean mIsShowTitle = false;
    public final static String IS_SHOW_TITLE = "is_show_title";
    private boolean mIsShowLoading = false;
    public final static String IS_SHOW_LOADING = "is_show_loading";
    public final static String URL = "url";
    public final static String PACKAGE_NAME = "package_name";
    /**
     * Created in initViews and attached to the WebView in initData.
     */
    private CtripWebViewClient mWebViewClient;
    /**
     * True from a page start until that page finishes, and returned by consumeKeyBackEvent.
     */
    private boolean isLoading = false;
    /**
     * Set by onNewIntent and cleared by onResume, which closes the page when it sees it set.
     */
    private boolean isCallBack = false;
    public void setUrl(String url) {
    	// Every method first asks ASMUtils for a handler under this class key and its own index.
    	// When a handler exists, the call and its arguments go to it and the body below is
    	// skipped.
    	if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 1) != null) {
     		 ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 1).accessFunc(1, new Object[]{url}, this);
     		 return;
     	 }
		this.url = url;
	}
    
    @Override 
    protected View getView(LayoutInflater inflater) {
    	if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 2) != null) {
     		 return (View) ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 2).accessFunc(2, new Object[]{inflater}, this);
     	 }
        // With a null parent, the root view gets no layout params from a container.
        return inflater.inflate(R.layout.pay_webview_layout, null);
    }

    private CtripTitleView mTitleView;
    private CtripLoadingLayout mLoadingLayout;
    private CtripWebView mWebView;
    @Override
    protected void initViews(View view) {
    	if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 3) != null) {
     		 ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 3).accessFunc(3, new Object[]{view}, this);
     		 return;
     	 }
    	mTitleView = (CtripTitleView)view.findViewById(R.id.pay_webview_fragmet_title);
        mLoadingLayout = (CtripLoadingLayout)view.findViewById(R.id.pay_webview_fragment_loading_content);
        mWebView = (CtripWebView)view.findViewById(R.id.pay_webview_fragment_webview);
        
        // This client is not attached here; initData attaches it just before the first load.
        mWebViewClient = new CtripWebViewClient(){
        	
        	/** mbspay: links open the bank client app when it is installed **/
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		if(ASMUtils.getInterface("1febc3ba5ee7ab12a9525e3a46329550", 1) != null) {
             		 return (Boolean) ASMUtils.getInterface("1febc3ba5ee7ab12a9525e3a46329550", 1).accessFunc(1, new Object[]{view,url}, this);
             	 }
        	    if (url.startsWith("mbspay:")) {
        	        try {
        	            // When the package has no launch intent, nothing opens but true is still
        	            // returned, so the WebView does not load the link. For example,
        	            // "mbspay:abc" with the bank app missing is simply swallowed.
        	            if (getActivity().getPackageManager().getLaunchIntentForPackage(packageName) != null) {
        	            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        	            	((CtripPayActivity) getActivity()).setNewIntentListener(PayWebViewFragment.this);
        	            	PayWebViewFragment.this.startActivity(intent);
        	            }
        	            return true;
        	        } catch (Exception e) {
        	        	PayLogUtil.logException(e, null);
        	            CtripActionLogUtil.logTrace("o_pay_mbspay_jump_fail", e.getMessage());
        	            e.printStackTrace();
        	            // Returning false lets the WebView try to load the mbspay: URL itself.
        	            return false;
        	        }
        	    } else {
        	        return false;
        	    }
        	}
        	
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		if(ASMUtils.getInterface("1febc3ba5ee7ab12a9525e3a46329550", 2) != null) {
             		 ASMUtils.getInterface("1febc3ba5ee7ab12a9525e3a46329550", 2).accessFunc(2, new Object[]{view,url}, this);
             		 return;
             	 }
        		super.onPageFinished(view, url);
        		// Ends the loading state, so the back key is no longer held by
        		// consumeKeyBackEvent.
        		hideLoadingView();
        	}
        	
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		if(ASMUtils.getInterface("1febc3ba5ee7ab12a9525e3a46329550", 3) != null) {
             		 ASMUtils.getInterface("1febc3ba5ee7ab12a9525e3a46329550", 3).accessFunc(3, new Object[]{view,url,favicon}, this);
             		 return;
             	 }
        		super.onPageStarted(view, url, favicon);
        		showLoadingView();
        		// Records each started URL, including redirects, so the retry button reloads the
        		// latest page and not the first one.
        		setUrl(url);
        	}

        };
    }
    
    @Override
    protected void initPresenters() {
    	if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 5) != null) {
     		 ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 5).accessFunc(5, new Object[]{}, this);
     		 return;
     	 }
    }
    
    private View.OnClickListener refreshOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        	if(ASMUtils.getInterface("cfcc04124822ffd0b14e4a2bf8552250", 1) != null) {
        		 ASMUtils.getInterface("cfcc04124822ffd0b14e4a2bf8552250", 1).accessFunc(1, new Object[]{v}, this);
        		 return;
        	 }
            // Ignores a second tap that comes within the double-click window.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            if (mLoadingLayout != null) {
                mLoadingLayout.hideError();
            }
			// url holds the page last recorded by onPageStarted, or the extras URL if no page has
			// started yet.
			mWebView.loadUrl(url);
        }
    };

    @Override
    protected void initListeners() {
    	if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 4) != null) {
     		 ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 4).accessFunc(4, new Object[]{}, this);
     		 return;
     	 }
    	mLoadingLayout.setRefreashClickListener(refreshOnClickListener);
    }

    @Override
    protected void initData() {
    	if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 6) != null) {
     		 ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 6).accessFunc(6, new Object[]{}, this);
     		 return;
     	 }
		if(mExtraData != null) {
			// Bundle.getString with a default also returns "" when the key maps to null, so the
			// equals call below cannot throw.
			mTitleName = mExtraData.getString(TITLE_NAME, "");
			mIsShowTitle = mExtraData.getBoolean(IS_SHOW_TITLE, mIsShowTitle);
			mIsShowLoading = mExtraData.getBoolean(IS_SHOW_LOADING, mIsShowLoading);
			// This replaces the flag read from IS_SHOW_TITLE, so only a non-empty title shows the
			// bar. For example, title "" with IS_SHOW_TITLE true leaves the bar hidden.
			mIsShowTitle = !mTitleName.equals("");
			url = mExtraData.getString(URL);
			packageName = mExtraData.getString(PACKAGE_NAME);
		}
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if(mIsShowTitle) {
		    mTitleView.setTitleText(mTitleName);
		    mTitleView.setVisibility(View.VISIBLE);
		}else {
			mTitleView.setVisibility(View.GONE);
		}
		// IS_SHOW_LOADING only shows the spinner early; onPageStarted shows it for every page in
		// any case.
		if(mIsShowLoading) {
		    showLoadingView();
		}
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The client is set before loadUrl so that the first page start already shows the loading
		// view and records the URL.
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.loadUrl(url);
    }
    
    public void showLoadingView() {
    	if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 7) != null) {
     		 ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 7).accessFunc(7, new Object[]{}, this);
     		 return;
     	 }
    	isLoading = true;
		// The null check covers calls made after onDestroy has cleared the field.
		if (mLoadingLayout != null) {
			mLoadingLayout.hideError();
			mLoadingLayout.showProcess();
		}
	}
	
	public void hideLoadingView() {
		if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 8) != null) {
     		 ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 8).accessFunc(8, new Object[]{}, this);
     		 return;
     	 }
		isLoading = false;
		if (mLoadingLayout != null) {
			mLoadingLayout.removeProcess();
		}
	}
	
	public void finishActivity() {
		if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 9) != null) {
     		 ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 9).accessFunc(9, new Object[]{}, this);
     		 return;
     	 }
		((CtripBaseActivity) getActivity()).finishCurrentActivity();
	}
	
	@Override
	public void onDestroy() {
		if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 10) != null) {
     		 ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 10).accessFunc(10, new Object[]{}, this);
     		 return;
     	 }
		// destroy releases the WebView's resources. Nulling the fields turns any later use into
		// the null checks in showLoadingView and hideLoadingView.
		super.onDestroy();
		if(mWebView != null){
			mWebView.destroy();
			mWebView = null;
		}
		if(mWebViewClient != null){
			mWebViewClient = null;
		}
		if(mLoadingLayout != null){
			mLoadingLayout = null;
		}
		if(mTitleView != null){
			mTitleView = null;
		}
	}
	
	@Override
	public boolean consumeKeyBackEvent() {
		if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 11) != null) {
     		 return (Boolean) ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 11).accessFunc(11, new Object[]{}, this);
     	 }
		// Returns true while a page is loading. Otherwise it first resets the shared callback
		// state, so a later check does not use stale bank data.
		if(!isLoading){
			// Leaving without a bank callback: clear the callback data
			CtripPayBaseActivity.mCCBMobileCallBackData = null;
			CtripPayBaseActivity.mShouldCheck = true;
		}
		return isLoading;
	}

	@Override
	public void onNewIntent(Intent data) {
		if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 12) != null) {
     		 ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 12).accessFunc(12, new Object[]{data}, this);
     		 return;
     	 }
		isCallBack = true;
		// The bank result arrives in the CCBPARAM extra. mShouldCheck is false only on this path
		// and is set back to true when the user backs out.
		CtripPayBaseActivity.mCCBMobileCallBackData = data.getStringExtra("CCBPARAM");
		CtripPayBaseActivity.mShouldCheck = false;
	}
	
	/** After returning from the bank client callback, close this page. **/
	@Override
	public void onResume() {
		if(ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 13) != null) {
     		 ASMUtils.getInterface("3aa5efa333fb607f8b11367a380a23b5", 13).accessFunc(13, new Object[]{}, this);
     		 return;
     	 }
		super.onResume();
		// Android delivers onNewIntent before onResume, so the flag is already set when the
		// activity comes back from the bank app.
		if(isCallBack && getActivity() != null){
			isCallBack = false;
			((CtripPayActivity)getActivity()).removeNewIntentListener(this);
			finishActivity();
		}
	}
	
}
