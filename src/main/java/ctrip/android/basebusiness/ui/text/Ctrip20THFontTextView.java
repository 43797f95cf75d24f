/*
 * A TextView that loads its typeface from the app's asset fonts, choosing a bold or a regular
 * file. The two-argument constructor reads the isBold styleable attribute, defaulting to false,
 * and passes it to setBold. setBold hands the call to an ASMUtils interface when one is returned,
 * and otherwise loads the matching font.
 */
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

public class Ctrip20THFontTextView extends TextView {

	/**
	 * Gives setBold access to the asset manager; every constructor assigns it before setBold can
	 * run.
	 */
	private Context mContext;

	public Ctrip20THFontTextView(Context context){
		super(context);
		this.mContext = context;
	}

	public Ctrip20THFontTextView(Context context, @Nullable AttributeSet attrs){
		super(context, attrs);
		this.mContext = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ctrip20THFontTextView);
		// Recycled only after the flag is read, since a TypedArray must not be used after
		// recycle().
		if(typedArray != null){
			setBold(typedArray.getBoolean(R.styleable.Ctrip20THFontTextView_isBold, false));
			typedArray.recycle();
		}
	}

	public Ctrip20THFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		this.mContext = context;
	}

	public void setBold(boolean isBold) {
		if (ASMUtils.getInterface("c5bbdee26f637346e833fbb22335cfe9", 1) != null) {
			ASMUtils.getInterface("c5bbdee26f637346e833fbb22335cfe9", 1).accessFunc(1, new Object[]{new Byte(isBold ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		if(isBold){
			this.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/20THbold.ttf"));//加粗
		}else{
			this.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/20THregular.ttf"));
		}
	}
}
