/*
 * Shows a row of masked password cells that mirror text typed into a separate input field. The
 * caller attaches the watcher from getmTextWatcher to that field, and each change in the field's
 * length appends or removes one character of passwordString. initView builds one ImageView per
 * digit, each with a style-dependent background and a dot image, and updatePasswordView makes the
 * first passwordString.length() dots opaque and the rest transparent. After each change, the
 * optional PasswordLengthCallback hears whether the length matches passwordLength, and it hears
 * once per clean cycle about the first input. Every method first asks ASMUtils for a dispatcher by
 * class key and method index, and returns early when one is found.
 */
package ctrip.android.pay.business.verify.password;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.pay.business.R;

import java.util.HashMap;

public class PasswordSecurityView extends LinearLayout {

	public static final int STYLE_GRAY = 100; //灰色背景
	public static final int STYLE_BLUE = 101; //蓝色背景
	public static final int STYLE_INTEGARL = 200; //独立的输入框
	
	
	private static final int PASSWORD_LEN = 6;
	private int mStyle = STYLE_GRAY;
	/**
	 * Number of cells built and the most characters passwordString may hold.
	 */
	int passwordLength; // 密码长度
	/**
	 * Keyed by 0-based cell index, so updatePasswordView can reach cell i directly.
	 */
	HashMap<Integer, ImageView> passwordViewMap; // 每位密码对应的视图
	String passwordString; // 输入密码
	private static final int INVISIABLE = 0x0; // 透明
	private static final int VISIABLE = 0xff; // 不透明

	private TextView mHintText;
	/**
	 * True after construction or cleanPassword until the next inputPassword, so passwordFirstInput
	 * fires once per cycle.
	 */
	private boolean isCleaned = true;
	/**
	 * Field length seen at the previous afterTextChanged; comparing against it tells an insertion
	 * from a deletion.
	 */
	private int lastLength =0;
	private TextWatcher mTextWatcher;

	private PasswordLengthCallback passwordLengthCallback;

	public PasswordSecurityView(Context context) {
		this(context, PASSWORD_LEN);
	}
	/**
	 * Used when inflated from XML; it takes the default length of 6 and keeps STYLE_GRAY.
	 */
	public PasswordSecurityView(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
		passwordLength = PASSWORD_LEN;
		init();
	}
	public PasswordSecurityView(Context context,int passwordLength) {
		super(context);
		this.passwordLength = passwordLength;
		init();
	}
	
	/**
	 * The style must be set before init, because initView reads mStyle to choose backgrounds and
	 * whether to add the hint.
	 */
	public PasswordSecurityView(Context context,int passwordLength,int style){
		super(context);
		this.passwordLength = passwordLength;
		this.mStyle = style;
		init();
	}
	
	

	public void setPasswordLengthCallback(
			PasswordLengthCallback passwordLengthCallback) {
		// 热修复补丁存在时交由补丁处理
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 1);
		if (dispatcher != null) {
			dispatcher.accessFunc(1, new Object[]{passwordLengthCallback}, this);
			return;
		}
		this.passwordLengthCallback = passwordLengthCallback;
	}

	public String getPassword() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 2);
		if (dispatcher != null) {
			// The dispatcher's Object result is cast back to the declared return type; the same
			// cast appears in the other returning methods.
			return (String) dispatcher.accessFunc(2, new Object[0], this);
		}
		return passwordString;
	}

	public boolean isCorrectPasswordLength() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 3);
		if (dispatcher != null) {
			return (Boolean) dispatcher.accessFunc(3, new Object[0], this);
		}
		// passwordString starts as "" from initField, so this is false until the field is full,
		// e.g. 6 characters with passwordLength 6.
		return passwordString.length() == passwordLength ;
	}

	public void init() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 4);
		if (dispatcher != null) {
			dispatcher.accessFunc(4, new Object[0], this);
			return;
		}
		// initField must run first, since initView fills passwordViewMap and the watcher reads
		// passwordString.
		initField();
		initView();
	}

	@SuppressLint("UseSparseArrays")
	private void initField() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 5);
		if (dispatcher != null) {
			dispatcher.accessFunc(5, new Object[0], this);
			return;
		}
		passwordString = "";
		passwordViewMap = new HashMap<Integer, ImageView>();
	}

	@TargetApi(16)
	private void setBackgroundDrawableJellyBean(ImageView iv,Drawable dr){
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 6);
		if (dispatcher != null) {
			dispatcher.accessFunc(6, new Object[]{iv, dr}, this);
			return;
		}
		iv.setBackground(dr);
		
	}
	
	
	private void initView() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 7);
		if (dispatcher != null) {
			dispatcher.accessFunc(7, new Object[0], this);
			return;
		}
		// The hint is added before the cells, so it is the first child, and afterTextChanged
		// toggles it later.
		if(mStyle == STYLE_INTEGARL){
			mHintText = new TextView(getContext());
			mHintText.setText("输入"+passwordLength+"位携程支付密码");
			mHintText.setTextAppearance(getContext(), R.style.text_14_c8c8c8);
			mHintText.setGravity(Gravity.CENTER);
			addView(mHintText,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
		// Backgrounds depend on position: with passwordLength 6, index 0 gets the left piece,
		// indices 1 to 4 the middle piece, and index 5 the right piece.
		for (int index = 0; index < passwordLength; index++) {
			ImageView iv = new ImageView(getContext());
			iv.setLayoutParams(new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT,1));
			Drawable bg;
			switch (mStyle) {
			case STYLE_BLUE:
				if(index == 0){
					bg = getResources().getDrawable(R.drawable.pay_bg_input_left_blue);
				}else if(index < (passwordLength-1)){
					bg = getResources().getDrawable(R.drawable.pay_bg_input_mid_blue);
				}else{
					bg = getResources().getDrawable(R.drawable.pay_bg_input_right_blue);
				}
				break;
			case STYLE_GRAY:
				if(index == 0){
					bg = getResources().getDrawable(R.drawable.pay_bg_input_left);
				}else if(index < (passwordLength-1)){
					bg = getResources().getDrawable(R.drawable.pay_bg_input_mid);
				}else{
					bg = getResources().getDrawable(R.drawable.pay_bg_input_right);
				}
				break;
			case STYLE_INTEGARL:
				// The standalone style uses an empty drawable, so the cells carry no segmented
				// frame.
				bg = new BitmapDrawable();
				break;
			default://和STYLE_GRAY一样
				if(index == 0){
					bg = getResources().getDrawable(R.drawable.pay_bg_input_left);
				}else if(index < (passwordLength-1)){
					bg = getResources().getDrawable(R.drawable.pay_bg_input_mid);
				}else{
					bg = getResources().getDrawable(R.drawable.pay_bg_input_right);
				}
				break;
			}

			// Below API 16 the older setBackgroundDrawable is used; from 16 on, setBackground via
			// the helper.
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				iv.setBackgroundDrawable(bg);
			}else {
				setBackgroundDrawableJellyBean(iv, bg);
			}
			// Cell ids are consecutive from pay_minipay_pwd_id, e.g. the third cell gets base + 2.
			iv.setId(R.id.pay_minipay_pwd_id+index);
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.pay_bg_password));
			iv.setScaleType(ScaleType.CENTER_INSIDE);
			// Every cell starts with its dot hidden, matching the empty passwordString.
			setPasswordBlock(iv, false);
			addView(iv);
			passwordViewMap.put(index, iv);
			
		}
		
		// The watcher is created but not registered here; it only takes effect once the caller
		// adds it to an input field.
		mTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				IChangeDispatcher dispatcher = ASMUtils.getInterface("9ff98031e579e65a89c1751ebb8ef56c", 2);
				if (dispatcher != null) {
					dispatcher.accessFunc(2, new Object[]{s, start, before, count}, this);
					return;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				IChangeDispatcher dispatcher = ASMUtils.getInterface("9ff98031e579e65a89c1751ebb8ef56c", 1);
				if (dispatcher != null) {
					dispatcher.accessFunc(1, new Object[]{s, start, count, after}, this);
					return;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				IChangeDispatcher dispatcher = ASMUtils.getInterface("9ff98031e579e65a89c1751ebb8ef56c", 3);
				if (dispatcher != null) {
					dispatcher.accessFunc(3, new Object[]{s}, this);
					return;
				}
				// If the field shrinks from 3 to 2 characters, one character is removed; if it
				// grows from 2 to 3, the field's last character is appended. Equal lengths change
				// nothing.
				if (s.length() < lastLength) {
					deletePassword();
					lastLength = s.length();
				} else if (s.length() > lastLength) {
					String new_key = s.toString();
					inputPassword(String.valueOf(new_key.charAt(new_key
							.length() - 1)));
					lastLength = s.length();
				}
				// The hint shows only while the field is empty, for the standalone style.
				if(mStyle == STYLE_INTEGARL){
					if(lastLength == 0){
						mHintText.setVisibility(View.VISIBLE);
					}else{
						mHintText.setVisibility(View.GONE);
					}
				}
			}
		};
	}

	public TextWatcher getmTextWatcher() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 8);
		if (dispatcher != null) {
			return (TextWatcher) dispatcher.accessFunc(8, new Object[0], this);
		}
		return mTextWatcher;
	}

	@TargetApi(16)
	 private void setAlphaJellyBean(ImageView iv,int alpha){
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 9);
		if (dispatcher != null) {
			dispatcher.accessFunc(9, new Object[]{iv, alpha}, this);
			return;
		}
		iv.setImageAlpha(alpha);
		
	}


	

	private void setPasswordBlock(ImageView imageView, boolean isSet) {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 10);
		if (dispatcher != null) {
			// The boolean is passed to the dispatcher as byte 1 or 0.
			dispatcher.accessFunc(10, new Object[]{imageView, (byte) (isSet ? 1 : 0)}, this);
			return;
		}
		// Below API 16, ImageView.setAlpha(int) fades the image; from 16 on, setImageAlpha does.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			if (isSet) {
				imageView.setAlpha(VISIABLE);
			} else {
				imageView.setAlpha(INVISIABLE);
			}
		} else {
			if (isSet) {
				setAlphaJellyBean(imageView, VISIABLE);
			} else {
				setAlphaJellyBean(imageView, INVISIABLE);
			}
		}
	}

	private void updatePasswordView() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 11);
		if (dispatcher != null) {
			dispatcher.accessFunc(11, new Object[0], this);
			return;
		}
		// With passwordString "123" and length 6, cells 0 to 2 become opaque and cells 3 to 5
		// transparent, and then the callback hears passwordLengthIncorrect.
		for (int index = 0; index < passwordLength; index++) {
			if (index < passwordString.length()) {
				setPasswordBlock(passwordViewMap.get(index), true);
			} else {
				setPasswordBlock(passwordViewMap.get(index), false);
			}
		}
		if (passwordLengthCallback != null) {
			if (isCorrectPasswordLength()) {
				passwordLengthCallback.passwordLengthCorrect();
			} else {
				passwordLengthCallback.passwordLengthIncorrect();
			}
		}
	}
	
	public void cleanPassword(){
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 12);
		if (dispatcher != null) {
			dispatcher.accessFunc(12, new Object[0], this);
			return;
		}
		// Resetting isCleaned lets the next typed character fire passwordFirstInput again.
		isCleaned = true;
		passwordString = "";
		updatePasswordView();
	}

	private void inputPassword(String content) {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 13);
		if (dispatcher != null) {
			dispatcher.accessFunc(13, new Object[]{content}, this);
			return;
		}
		// Once passwordString is full, further characters are dropped and the view is not
		// refreshed.
		if (passwordString.length() < passwordLength) {
			passwordString = passwordString + content;
			updatePasswordView();
		}
		// This runs even when the character was dropped, so the first keystroke after a clean
		// always notifies.
		if (isCleaned) {
			isCleaned = false;
			if (passwordLengthCallback != null) {
				passwordLengthCallback.passwordFirstInput();
			}
		}

	}

	private void deletePassword() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 14);
		if (dispatcher != null) {
			dispatcher.accessFunc(14, new Object[0], this);
			return;
		}
		// On an empty password nothing changes, and no callback fires.
		if (passwordString.length() > 0) {
			passwordString = passwordString.substring(0, passwordString
					.length() - 1);
			updatePasswordView();
		}
	}

	public PasswordSecurityView setSidePadding(int padding){
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 15);
		if (dispatcher != null) {
			return (PasswordSecurityView) dispatcher.accessFunc(15, new Object[]{padding}, this);
		}
		// Only left and right padding are set, and top and bottom go to 0; the view is returned
		// for chaining.
		this.setPadding(padding, 0, padding, 0);
		this.invalidate();
		return this;
	}
	public PasswordSecurityView setStyle(int style){
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 16);
		if (dispatcher != null) {
			return (PasswordSecurityView) dispatcher.accessFunc(16, new Object[]{style}, this);
		}
		// Existing cells keep their backgrounds; call build afterwards so initView redraws them in
		// the new style.
		mStyle = style;
		this.invalidate();
		return this;
	}
	
	public void setHintTextStyle(){
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 17);
		if (dispatcher != null) {
			dispatcher.accessFunc(17, new Object[0], this);
			return;
		}
		// mHintText exists only when the view was built with STYLE_INTEGARL, so otherwise this
		// does nothing.
		if(mHintText != null){
			mHintText.setTextAppearance(getContext(), R.style.pay_text_14_9AB1CD);
		}
	}
	
	public void build(){
		IChangeDispatcher dispatcher = ASMUtils.getInterface("96668b83edd6e7f2f445a1943ea0f754", 18);
		if (dispatcher != null) {
			dispatcher.accessFunc(18, new Object[0], this);
			return;
		}
		// Removing all children before init avoids duplicate cells; since init calls initField,
		// the typed password and the cell map are reset too.
		removeAllViews();
		init();
	}

	/**
	 * passwordLengthCorrect and passwordLengthIncorrect are called after every cell refresh, and
	 * passwordFirstInput on the first character after a clean.
	 */
	public static interface PasswordLengthCallback {

		void passwordLengthCorrect();
		
		void passwordLengthIncorrect();
		
		void passwordFirstInput();
	}
}
