/*
 * Builds a configurable alert dialog from a CtripUIDialogConfig: a title, an optional message, an
 * optional banner image, and one of four button groups chosen by the dialog type. The constructor
 * runs create at once. create inflates the layout, shows one button group and hides the rest, sets
 * each button's text and listener, and sizes the window; show then displays it. For the
 * TEXT_NOTIFICATION type, show instead opens a new CtripNotificationDialog holding the config's
 * custom view. Buttons that are not forced run their listener and then dismiss the dialog,
 * clearing the field so later show calls do nothing. Each method first offers its call to ASMUtils
 * under its key and index, and skips its own body when a handler is returned.
 */
package ctrip.android.basecupui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basecupui.R;
import ctrip.foundation.FoundationContextHolder;

public class CtripUIDialog {

	private Context context;

	private Dialog dialog;

	private TextView titleView;
	private TextView messageTextView;
	private LinearLayout btn1RootView;
	private LinearLayout btn2HorizontalRootView;
	private LinearLayout btn2VerticalRootView;
	private LinearLayout btn3VerticalRootView;
	private ImageView bannerImgView;

	/**
	 * This config is read throughout create. The forced primary button also reads its listener
	 * from it at click time, while initButtonClick captures listeners when the buttons are wired.
	 */
	private CtripUIDialogConfig ctripUIDialogConfig;

	//全局通用Dialog构造
	public CtripUIDialog(@NonNull Context context, @NonNull CtripUIDialogConfig ctripUIDialogConfig) {
		this.context = context;
		this.ctripUIDialogConfig = ctripUIDialogConfig;
		// create reads the config directly, so both the context and the config must already be
		// assigned when it runs.
		create();
	}

	public void show() {
		// When ASMUtils returns a handler for this key and index, the call goes to it and the
		// local body below is skipped.
		if (ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 1) != null) {
			ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 1).accessFunc(1, new Object[] {}, this);
			return;
		}

		if (ctripUIDialogConfig == null) {
			return;
		}

		// A fresh notification dialog is built on every call for this type, and the dialog
		// prepared by create is never shown for it.
		if (CtripUIDialogConfig.CtripUIDialogType.TEXT_NOTIFICATION.equals(ctripUIDialogConfig.getDialogType())) {
			CtripNotificationDialog ctripPlaneQuoteChargInsuDialog = new CtripNotificationDialog(context);
			ctripPlaneQuoteChargInsuDialog.setCustomerView(ctripUIDialogConfig.getCustomerView());
			ctripPlaneQuoteChargInsuDialog.show();
			return;
		}

		// The field is null once a non-forced button has dismissed the dialog, so a dismissed
		// instance cannot be shown again.
		if (null != this.dialog) {
			this.dialog.show();
		}
	}

	private void create() {
		if (ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 2) != null) {
			ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 2).accessFunc(2, new Object[] {}, this);
			return;
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dialog = new Dialog(this.context, R.style.CtripAlertDialogStyle);
		View rootView = inflater.inflate(R.layout.basecupui_ctrip_alert_dialog_layout, null);
		this.dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleView = (TextView) rootView.findViewById(R.id.alert_dialog_title);
		messageTextView = (TextView) rootView.findViewById(R.id.alert_dialog_message);
		btn1RootView = (LinearLayout) rootView.findViewById(R.id.alert_dialog_1btn_root);
		btn2HorizontalRootView = (LinearLayout) rootView.findViewById(R.id.alert_dialog_2btn_root);
		btn2VerticalRootView = (LinearLayout) rootView.findViewById(R.id.alert_dialog_2btn_vertical_root);
		btn3VerticalRootView = (LinearLayout) rootView.findViewById(R.id.alert_dialog_3btn_vertical_root);
		bannerImgView = (ImageView) rootView.findViewById(R.id.alert_dialog_banner_img);
		// The banner starts hidden, and only the two image types make it visible.
		bannerImgView.setVisibility(View.GONE);

		titleView.setText(ctripUIDialogConfig.getTitle());
		// A null or empty message hides the message view entirely, so no blank gap is left under
		// the title.
		if (TextUtils.isEmpty(ctripUIDialogConfig.getText())) {
			messageTextView.setVisibility(View.GONE);
		} else {
			messageTextView.setVisibility(View.VISIBLE);
			messageTextView.setText(ctripUIDialogConfig.getText());
		}

		// At most one branch runs. A type matching none of them, TEXT_NOTIFICATION included,
		// leaves the button groups as inflated and wires no buttons.
		if (CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_SINGLECHOICE_HORIZONTAL.equals(ctripUIDialogConfig.getDialogType())) {
			createTitleSingleChoiceHorizontal(false);
		} else if (CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL.equals(ctripUIDialogConfig.getDialogType())) {
			createTitleTwoChoiceHorizontal();
		} else if (CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_IMG_TWOCHOICE_HORIZONTAL.equals(ctripUIDialogConfig.getDialogType())) {
			createTitleImgTwoChoiceHorizontal();
		} else if (CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_IMG_TWOCHOICE_VERTICAL.equals(ctripUIDialogConfig.getDialogType())) {
			createTitleImgTwoChoiceVertical();
		} else if (CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_MULTICHOICE_VERTICAL.equals(ctripUIDialogConfig.getDialogType())) {
			createTitleMultiChoiceVertical();
		} else if (CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_SINGLECHOICE_HORIZONTAL_FORCE.equals(ctripUIDialogConfig.getDialogType())) {
			createTitleSingleChoiceHorizontal(true);
		}

		this.dialog.setContentView(rootView);

		// Back-press cancelling follows the config, while touches outside the dialog never cancel
		// it.
		this.dialog.setCancelable(ctripUIDialogConfig.isCancelAble());
		this.dialog.setCanceledOnTouchOutside(false);
		setDialogSize(this.dialog);
	}

	//title + 文本 + 1个按钮
	private void createTitleSingleChoiceHorizontal(boolean forced) {
		if (ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 3) != null) {
			ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 3).accessFunc(3,
					new Object[] { new Byte(forced ? (byte) 1 : (byte) 0) }, this);
			return;
		}

		btn1RootView.setVisibility(View.VISIBLE);
		btn2HorizontalRootView.setVisibility(View.GONE);
		btn2VerticalRootView.setVisibility(View.GONE);
		btn3VerticalRootView.setVisibility(View.GONE);

		Button primaryBtn = (Button) btn1RootView.findViewById(R.id.alert_dialog_1btn_primary);
		// In forced mode nothing here dismisses the dialog, and the listener is looked up from the
		// config at each click rather than captured.
		if (forced) {
			//强制模式：点击按钮不关闭弹窗
			primaryBtn.setText(ctripUIDialogConfig.getPrimaryBtnText());
			primaryBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (ASMUtils.getInterface("3c97fbd6d917ea98ee3c4d3d67db9c84", 1) != null) {
						ASMUtils.getInterface("3c97fbd6d917ea98ee3c4d3d67db9c84", 1).accessFunc(1,
								new Object[] { view }, this);
						return;
					}

					if (null != ctripUIDialogConfig.getPrimaryBtnClickListener()) {
						ctripUIDialogConfig.getPrimaryBtnClickListener().onClick();
					}
				}
			});
		} else {
			initButtonClick(primaryBtn, 0);
		}
	}

	//Title + Text + 2个按钮（1重点，2次要）
	private void createTitleTwoChoiceHorizontal() {
		if (ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 4) != null) {
			ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 4).accessFunc(4, new Object[] {}, this);
			return;
		}

		btn1RootView.setVisibility(View.GONE);
		btn2HorizontalRootView.setVisibility(View.VISIBLE);
		btn2VerticalRootView.setVisibility(View.GONE);
		btn3VerticalRootView.setVisibility(View.GONE);

		Button primaryBtn = (Button) btn2HorizontalRootView.findViewById(R.id.alert_dialog_2btn_primary);
		Button minorBtn = (Button) btn2HorizontalRootView.findViewById(R.id.alert_dialog_2btn_minor);
		// Position 0 takes the primary text and listener from the config, and position 1 takes the
		// first minor ones.
		initButtonClick(primaryBtn, 0);
		initButtonClick(minorBtn, 1);
	}

	//Title + Img + Text + 2个按钮（1重点，2次要）
	private void createTitleImgTwoChoiceHorizontal() {
		if (ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 5) != null) {
			ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 5).accessFunc(5, new Object[] {}, this);
			return;
		}

		bannerImgView.setVisibility(View.VISIBLE);
		// A null drawable from the config leaves the banner visible but empty.
		bannerImgView.setImageDrawable(ctripUIDialogConfig.getBannerImgDrawable());

		btn1RootView.setVisibility(View.GONE);
		btn2HorizontalRootView.setVisibility(View.VISIBLE);
		btn2VerticalRootView.setVisibility(View.GONE);
		btn3VerticalRootView.setVisibility(View.GONE);

		Button primaryBtn = (Button) btn2HorizontalRootView.findViewById(R.id.alert_dialog_2btn_primary);
		Button minorBtn = (Button) btn2HorizontalRootView.findViewById(R.id.alert_dialog_2btn_minor);
		initButtonClick(primaryBtn, 0);
		initButtonClick(minorBtn, 1);
	}

	//Title + Img + Text + 2个按钮（1重点，1次要）+ 1个备注
	private void createTitleImgTwoChoiceVertical() {
		if (ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 6) != null) {
			ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 6).accessFunc(6, new Object[] {}, this);
			return;
		}

		bannerImgView.setVisibility(View.VISIBLE);
		bannerImgView.setImageDrawable(ctripUIDialogConfig.getBannerImgDrawable());

		btn1RootView.setVisibility(View.GONE);
		btn2HorizontalRootView.setVisibility(View.GONE);
		btn2VerticalRootView.setVisibility(View.VISIBLE);
		btn3VerticalRootView.setVisibility(View.GONE);

		Button primaryBtn = (Button) btn2VerticalRootView.findViewById(R.id.alert_dialog_2btn_vertical_primary);
		Button minorBtn = (Button) btn2VerticalRootView.findViewById(R.id.alert_dialog_2btn_vertical_minor);
		initButtonClick(primaryBtn, 0);
		initButtonClick(minorBtn, 1);
		TextView remarkView = (TextView) btn2VerticalRootView.findViewById(R.id.alert_dialog_2btn_vertical_remarkdesc);
		// The remark line appears only when the config supplies non-empty remark text.
		if (TextUtils.isEmpty(ctripUIDialogConfig.getRemarkDesc())) {
			remarkView.setVisibility(View.GONE);
		} else {
			remarkView.setVisibility(View.VISIBLE);
			remarkView.setText(ctripUIDialogConfig.getRemarkDesc());
		}
	}

	//Title + Text + 3个按钮（1重点，2次要）
	private void createTitleMultiChoiceVertical() {
		if (ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 7) != null) {
			ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 7).accessFunc(7, new Object[] {}, this);
			return;
		}

		btn1RootView.setVisibility(View.GONE);
		btn2HorizontalRootView.setVisibility(View.GONE);
		btn2VerticalRootView.setVisibility(View.GONE);
		btn3VerticalRootView.setVisibility(View.VISIBLE);

		Button primaryBtn = (Button) btn3VerticalRootView.findViewById(R.id.alert_dialog_3btn_vertical_primary);
		Button minorBtn0 = (Button) btn3VerticalRootView.findViewById(R.id.alert_dialog_3btn_vertical_minor0);
		Button minorBtn1 = (Button) btn3VerticalRootView.findViewById(R.id.alert_dialog_3btn_vertical_minor1);
		initButtonClick(primaryBtn, 0);
		initButtonClick(minorBtn0, 1);
		// Position 2 maps to the second minor text and listener, so this is the only layout that
		// uses all three positions.
		initButtonClick(minorBtn1, 2);
	}

	private void initButtonClick(Button btn, final int btnPosition) {
		if (ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 8) != null) {
			ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 8).accessFunc(8,
					new Object[] { btn, btnPosition }, this);
			return;
		}

		// A button id missing from the inflated group gives null here, and such a button is
		// silently left unwired.
		if (null != btn) {
			String btnText = "";
			final IBaseDialogInterface.IbuttonOnClickListener capturedListener;
			// A position other than 0, 1 or 2 gets empty text and no listener, but a tap on it
			// still dismisses the dialog.
			if (btnPosition == 0) {
				btnText = ctripUIDialogConfig.getPrimaryBtnText();
				capturedListener = ctripUIDialogConfig.getPrimaryBtnClickListener();
			} else if (btnPosition == 1) {
				btnText = ctripUIDialogConfig.getMinorBtn0Text();
				capturedListener = ctripUIDialogConfig.getMinorBtn0ClickListener();
			} else if (btnPosition == 2) {
				btnText = ctripUIDialogConfig.getMinorBtn1Text();
				capturedListener = ctripUIDialogConfig.getMinorBtn1ClickListener();
			} else {
				capturedListener = null;
			}
			// Text and listener are taken from the config now, so later changes to the config do
			// not reach a button that is already wired.
			btn.setText(btnText);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (ASMUtils.getInterface("5af8eb085707071d730a0205dfbce4af", 1) != null) {
						ASMUtils.getInterface("5af8eb085707071d730a0205dfbce4af", 1).accessFunc(1,
								new Object[] { view }, this);
						return;
					}

					if (null != capturedListener) {
						capturedListener.onClick();
					}
					// The listener runs before the dialog closes. Clearing the field afterwards
					// makes show a no-op for this instance.
					dialog.dismiss();
					dialog = null;
				}
			});
		}
	}

	private void setDialogSize(Dialog dialog) {
		if (ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 9) != null) {
			ASMUtils.getInterface("98e44467837554cd4eedb4b923fbee37", 9).accessFunc(9, new Object[] { dialog }, this);
			return;
		}

		try {
			Window dialogWindow = dialog.getWindow();
			// The width comes from the current Activity's display, not from this dialog's context.
			// If no Activity is current, the exception is caught and printed and the window keeps
			// its default width.
			WindowManager m = FoundationContextHolder.getCurrentActivity().getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			// 80% of the display width, e.g. 1440 px gives a 1152 px wide dialog.
			p.width = (int) (d.getWidth() * 0.8);
			dialogWindow.setAttributes(p);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
