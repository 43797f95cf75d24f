/*
 * Reformats an ID card number while the user types in the edit text of the given
 * PayEditableInfoBar. beforeTextChanged saves the old text and onTextChanged records where the
 * edit started and how many characters were added or removed. afterTextChanged uses those values
 * to run IDCardUtil.formatIDCardInput and then put the cursor back. Around its own setText, the
 * watcher detaches itself and then re-attaches, so writing the formatted text does not trigger
 * formatting again.
 */
package ctrip.android.pay.business.component;

import android.text.Editable;
import android.text.TextWatcher;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.utils.IDCardUtil;

public class WatcherToFormatIDCardNumber implements TextWatcher {
    private int mCount   = -1;//添加或删除的总字符个数
    private int mBefore  = -1;//被替换的字符个数，删除时此字段有效
    private int mStart   = -1;//新的输入数据的起始位置
    private String mContent = "";
    private PayEditableInfoBar mIdCardNumber = null;
    
    public WatcherToFormatIDCardNumber(PayEditableInfoBar idCardNumber){
    	mIdCardNumber = idCardNumber;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    	// When a handler is registered for this class key and method index, the call is passed to
    	// it and the body below is skipped; every method here opens with the same check.
    	if (ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 1) != null) {
            ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 1)
                    .accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            return;
        }
        // Snapshot of the text before the edit, used by afterTextChanged to skip changes that
        // leave the text as it was.
        mContent = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	if (ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 2) != null) {
            ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 2)
                    .accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            return;
        }
        mCount  	= count;
        mBefore 	= before;
        mStart  	= start;
    }

    @Override
    public void afterTextChanged(Editable s) {
    	if (ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 3) != null) {
            ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 3).accessFunc(3, new Object[]{s}, this);
            return;
        }
        String idString = "";
        int sLen 		= s.length();
        // Text equal to the snapshot, for example the same content set again, needs no
        // reformatting.
        if (mContent.equals(s.toString())) {
            return;
        } else if (mCount > 0) {//inseringText
        	// Detach first so the setText below does not call back into this watcher.
        	mIdCardNumber.getmEditText().removeTextChangedListener(this);
        	idString 	   		= IDCardUtil.formatIDCardInput(s,false);
        	mIdCardNumber.getmEditText().setText(idString);
        	// Cursor position comes from the unformatted text. Typing one character at start 3 of
        	// a 3-character text gives sLen 4 and mStart + mCount == 4, so the cursor goes to the end
        	// of the formatted string.
        	if(mStart + mCount == sLen)//光标移到末尾
        		mIdCardNumber.getmEditText().setSelection(idString.length());
        	else if (mStart + mCount < sLen)//设置光标到插入的位置
        		mIdCardNumber.getmEditText().setSelection(mStart + mCount);
        	mIdCardNumber.getmEditText().addTextChangedListener(this);
        } else if (mBefore > 0) {//deleteText
        	mIdCardNumber.getmEditText().removeTextChangedListener(this);
        	// Deletion calls the formatter with true, where insertion passes false.
        	idString 	   		= IDCardUtil.formatIDCardInput(s,true);
            mIdCardNumber.getmEditText().setText(idString);
            // mStart is where the removed characters began. Deleting the last character of a
            // 4-character text gives mStart 3 and sLen 3, so the cursor goes to the end of the
            // formatted string.
            if(mStart == sLen)//光标移到末尾
            	mIdCardNumber.getmEditText().setSelection(idString.length());
            else if(mStart < sLen)//设置光标到删除的位置
            	mIdCardNumber.getmEditText().setSelection(mStart);
            mIdCardNumber.getmEditText().addTextChangedListener(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 4) != null) {
            return (Boolean) ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 4)
                    .accessFunc(4, new Object[]{obj}, this);
        }
        boolean equal = false;
        // Equality depends only on the class, not on the wrapped bar or the recorded edit state,
        // so any two instances compare equal.
        if (obj != null && obj.getClass() == this.getClass()) {
            equal = true;
        }
        return equal;
    }
}
