/*
 * Shows a no-network panel with a refresh button. A tap calls the retry listener, shows a progress
 * image and disables the button. reset re-enables it after a delay.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.protocol.OnNoNetRetryListerner;

public class NoNetTipsView extends RelativeLayout {

	private OnNoNetRetryListerner noNetListener;
	private Button refreshBtn;
	private ImageView progressIv;
	
	public NoNetTipsView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.no_net_layout_shrink, this);
		initViews();
	}
	
	private void initViews() {
		// In the constructor the view has no parent yet, so getRootView() is this view and the
		// lookups search its inflated layout.
		refreshBtn = (Button) getRootView().findViewById(R.id.btn_refresh);
		progressIv = (ImageView) getRootView().findViewById(R.id.iv_progress);
	}

	public void setRetryListener(OnNoNetRetryListerner listener) {
		noNetListener = listener;
		// The click handler is attached only here, so the button does nothing until a listener is
		// set.
		actionSet();
	}

	private void actionSet() {
		refreshBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noNetListener.onRetry();
				progressIv.setVisibility(VISIBLE);
				refreshBtn.setEnabled(false);
			}
		});
	}
	
	public void display() {
		refreshBtn.bringToFront();
		// The button is raised within this view, then this view is raised within its parent.
		this.bringToFront();
	}
	
	public void reset(long delay) {
		final NoNetTipsView view = NoNetTipsView.this;
		
		// Runs on the UI thread after delay, so it can touch the views even when reset is called
		// from another thread.
		ThreadUtils.runOnUIThreadDelay(new Runnable() {
			
			@Override
			public void run() {
				if (view.progressIv.getVisibility() == VISIBLE) {
					view.progressIv.setVisibility(GONE);
				}
				view.refreshBtn.setEnabled(true);
			}
		}, delay);
		
		
	}

}
