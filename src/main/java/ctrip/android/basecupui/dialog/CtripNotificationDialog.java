/*
 * Builds a modal dialog from a fixed layout whose content area takes caller-supplied views, with a
 * close icon as its only built-in way out, because back-press cancel and outside touches are both
 * turned off. The constructor settles on an Activity context and builds the dialog at once.
 * setCustomerView then fills the content area, and show displays it. If no Activity is available,
 * the dialog is never built, so show and setCustomerView do nothing. Each method first asks
 * ASMUtils for an object under its key and index, and if one exists it hands the call over and
 * skips its own body.
 */
package ctrip.android.basecupui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basecupui.R;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

public class CtripNotificationDialog {

	private Context context;
	private Dialog dialog;
	private static final String tag = "CtripNotificationDialog";
	private LinearLayout customerRootLayout;
	private boolean isCancelable = false;
	private ImageView closeImg;

	public CtripNotificationDialog(Context context) {
		this.context = context;
		// A null or non-Activity context is replaced by the current Activity, since Android
		// generally cannot show a Dialog window attached to a non-Activity context.
		if(context==null||!(context instanceof Activity)){
			this.context = FoundationContextHolder.getCurrentActivity();
		}
		init();
	}

	private CtripNotificationDialog init() {
		if (ASMUtils.getInterface("f640eed31f21724681a960dfc69a9ebb", 1) != null) {
			return (CtripNotificationDialog) ASMUtils.getInterface("f640eed31f21724681a960dfc69a9ebb", 1).accessFunc(1,
					new Object[] {}, this);
		}

		// If no Activity could be found, every view field stays null, and the later null checks
		// turn show and setCustomerView into no-ops.
		if (null != context) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.dialog = new Dialog(this.context, R.style.CtripAlertDialogStyle);
			View rootView = inflater.inflate(R.layout.basecupui_ctrip_notification_dialog_layout, null);
			this.dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			customerRootLayout = (LinearLayout) rootView.findViewById(R.id.customer_root);
			int windowWidth = DeviceUtil.getScreenWidth();
			// The content area is at least 40% of the screen width tall, e.g. a 1080 px wide
			// screen gives a minimum height of 432 px.
			int windowHeight = (int) (windowWidth * 0.4);
			customerRootLayout.setMinimumHeight(windowHeight);

			closeImg = (ImageView) rootView.findViewById(R.id.close_img);
			closeImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("91eaaed473501b707b3d5a1357e01996", 1) != null) {
						ASMUtils.getInterface("91eaaed473501b707b3d5a1357e01996", 1).accessFunc(1, new Object[] { v },
								this);
						return;
					}

					// The field is cleared after the first dismissal, so a repeated tap does
					// nothing and show on this instance no longer displays anything.
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}

				}
			});

			this.dialog.setContentView(rootView);
			// isCancelable is never set to anything but false, so the back key does not close this
			// dialog.
			this.dialog.setCancelable(this.isCancelable);
			this.dialog.setCanceledOnTouchOutside(false);
			setDialogSize(this.dialog);
		}
		return this;
	}

	private void setDialogSize(Dialog dialog) {
		if (ASMUtils.getInterface("f640eed31f21724681a960dfc69a9ebb", 2) != null) {
			ASMUtils.getInterface("f640eed31f21724681a960dfc69a9ebb", 2).accessFunc(2, new Object[] { dialog }, this);
			return;
		}

		try {
			Window dialogWindow = dialog.getWindow();
			int windowWidth = DeviceUtil.getScreenWidth();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			// The window is 80% of the screen width, e.g. 1080 px gives 864 px; if the window is
			// unavailable, the exception is printed and the default width stays.
			p.width = (int) (windowWidth * 0.8);
			dialogWindow.setAttributes(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show() {
		if (ASMUtils.getInterface("f640eed31f21724681a960dfc69a9ebb", 3) != null) {
			ASMUtils.getInterface("f640eed31f21724681a960dfc69a9ebb", 3).accessFunc(3, new Object[] {}, this);
			return;
		}

		if (this.dialog != null) {
			this.dialog.show();
		}
	}

	public void setCustomerView(View customerView) {
		if (ASMUtils.getInterface("f640eed31f21724681a960dfc69a9ebb", 4) != null) {
			ASMUtils.getInterface("f640eed31f21724681a960dfc69a9ebb", 4).accessFunc(4, new Object[] { customerView },
					this);
			return;
		}
		// Views are appended, so calling this twice stacks both views in call order.
		if (customerView != null && customerRootLayout != null) {
			customerRootLayout.addView(customerView);
		}
	}

}
