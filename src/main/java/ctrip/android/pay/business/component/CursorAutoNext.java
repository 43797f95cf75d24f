/*
 * Chains a list of input fields so that focus moves to the next one as each field is filled. The
 * constructor wires every field with a text watcher: the date watcher for card item 15,
 * CursorTextWatcher for the rest. Both feed AfterTextChangedListener. It also sets an editor
 * action on each field, Next for most and Done for the last. When a field's text reaches
 * model.length, checkAndNextCursor asks the error-view listener to validate it. It then moves
 * focus to the first later field that is blank or flagged, or fires the last-item callback when
 * none remains. Both listeners are optional and are read only when events occur.
 */
package ctrip.android.pay.business.component;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.listener.IAfterTextChangedListener;
import ctrip.android.pay.business.listener.IPayErrorViewListener;
import ctrip.android.pay.business.viewmodel.CursorAutoNextModel;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.ArrayList;

/**
 * 光标自动跳转
 */
public class CursorAutoNext {

    /**
     * Ordered chain of fields; the position of an entry in this list decides which field comes
     * next, and addListener stores that position in model.index.
     */
    private ArrayList<CursorAutoNextModel> mList = null;
    public  CursorAutoNext(ArrayList<CursorAutoNextModel> list){
        mList = list;
        addListener();
    }

    private CtripDialogHandleEvent mLastItemCompleteListener = null;
    private IPayErrorViewListener mPayErrorViewListener = null;

    public void setPayErrorViewListener(IPayErrorViewListener l) {
        // When ASMUtils.getInterface returns a handler for this key and index, the call and its
        // arguments go to that handler and the body below does not run; the same guard opens every
        // method in this file.
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 1) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 1).accessFunc(1, new Object[]{l}, this);
            return;
        }
        // Read at event time by checkAndNextCursor and hideErrorView, so it can be set after
        // construction; while it is null, non-last fields are never validated and never advance.
        mPayErrorViewListener = l;
    }

    public void setLastItemCompleteListener(CtripDialogHandleEvent lastItemCompleteListener) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 2) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 2).accessFunc(2, new Object[]{lastItemCompleteListener}, this);
            return;
        }
        // Fired from checkAndNextCursor when a complete field has no later field needing input,
        // and directly when the last field is complete.
        mLastItemCompleteListener = lastItemCompleteListener;
    }

    private void addListener() {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 3) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // A null or empty list leaves every field unwired.
        if(CommonUtil.isListEmpty(mList)) {
            return; //异常情况
        }
        for(int i =0; i < mList.size(); i++){
            CursorAutoNextModel model = mList.get(i);
            // Wiring stops at the first entry without an EditText; that entry and all entries
            // after it get no listeners and no index.
            if(mList.get(i).editText == null){
                break;
            }
            model.index = i;
            // The date watcher formats input as MM/YY and forwards to the same
            // AfterTextChangedListener that plain fields use.
            if(model.cardItem == 15) { // 有效期输入项
                model.editText.addTextChangedListener(
                    new PayDateTypeTextWatcher(model.editText,new AfterTextChangedListener(model)));
            } else {                
                addTextChangedListener(model);
            }
            addOnNextCursor(model);
        }
    }


    /**
     * Links the current field to the next one. With the in-app keyboard, finishing input moves
     * focus and opens the soft input on the next field. The editor action handler covers the Next
     * key of the system keyboard.
     */
    private void setNextCursor(final EditText currentEditText, final EditText nextEditText) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 4) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 4).accessFunc(4, new Object[]{currentEditText, nextEditText}, this);
            return;
        }
        if(isCtripKeyboard(currentEditText)){
            ((CtripKeyboardEditText) currentEditText).setOnInputFinishListener(new CtripKeyboardEditText.OnInputFinishListener() {
                public void onInputFinish() {
                    if (ASMUtils.getInterface("7084a7ebbd20956fef9527c721eaef62", 1) != null) {
                        ASMUtils.getInterface("7084a7ebbd20956fef9527c721eaef62", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    showCtripKeyboard(currentEditText,nextEditText);
                }
            });
        }
        // Returning true consumes every editor action, not only Next, so the default IME handling
        // never runs for this field.
        currentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (ASMUtils.getInterface("eddca7e72ab2932cea1250a28e6c58c3", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("eddca7e72ab2932cea1250a28e6c58c3", 1).accessFunc(1, new Object[]{v, new Integer(actionId), event}, this);
                }
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    showSystemKeyboard(currentEditText,nextEditText);
                }
                return true;
            }
        });
    }

    /**
     * Focus is cleared on the current field before the next field requests it, so only one field
     * holds focus when the soft input is shown.
     */
    private void showCtripKeyboard(EditText currentEditText,EditText nextEditText){
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 5) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 5).accessFunc(5, new Object[]{currentEditText, nextEditText}, this);
            return;
        }
        currentEditText.clearFocus();
        nextEditText.requestFocus();
        CtripInputMethodManager.showSoftInput(nextEditText);
    }

    private void showSystemKeyboard(EditText currentEditText,EditText nextEditText){
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 6) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 6).accessFunc(6, new Object[]{currentEditText, nextEditText}, this);
            return;
        }
        currentEditText.clearFocus();
        nextEditText.requestFocus();
        // When the next field uses the in-app keyboard, the system soft input of the current field
        // is hidden and the in-app keyboard is shown instead.
        if(nextEditText instanceof CtripKeyboardEditText &&
                ((CtripKeyboardEditText) nextEditText).isUseCtripKeyBoard()){
            CtripInputMethodManager.hideSoftInput(currentEditText);//隐藏键盘
            ((CtripKeyboardEditText)nextEditText).showCtripKeyboard();
        }
    }

    private boolean isCtripKeyboard(EditText edit){
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 7) != null) {
            return (Boolean) ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 7).accessFunc(7, new Object[]{edit}, this);
        }
        // True only for a CtripKeyboardEditText that reports it uses the in-app keyboard; any
        // other EditText counts as using the system keyboard.
        return edit instanceof CtripKeyboardEditText && ((CtripKeyboardEditText) edit).isUseCtripKeyBoard();
    }

    private void addOnNextCursor(CursorAutoNextModel model){
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 8) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 8).accessFunc(8, new Object[]{model}, this);
            return;
        }
        if(CommonUtil.isListEmpty(mList) || model == null){
            return;
        }
        final EditText currentEditText = model.editText;
        // The last field gets a Done action that only hides the soft input; it is not linked to
        // any further field.
        if(isLast(model)){
            currentEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            currentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (ASMUtils.getInterface("29b330170a42bcbafeae1bda3634bcb5", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("29b330170a42bcbafeae1bda3634bcb5", 1).accessFunc(1, new Object[]{v, new Integer(actionId), event}, this);
                    }
                    if(actionId == EditorInfo.IME_ACTION_DONE) {
                        CtripInputMethodManager.hideSoftInput(currentEditText);
                    }
                    return true;
                }
            });
            return;
        }
        // model.index + 1 is in range here because isLast has already excluded the final index; a
        // next entry without an EditText leaves this field with no Next action.
        final EditText nextEditText = mList.get(model.index + 1).editText;
        if (nextEditText == null) {
            return;
        }
        currentEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        setNextCursor(currentEditText, nextEditText);

    }


    private boolean isLast(CursorAutoNextModel model){
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 9) != null) {
            return (Boolean) ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 9).accessFunc(9, new Object[]{model}, this);
        }
        // Compares the stored index with the list size, so with three entries only index 2 is
        // last.
        return model != null && model.index == mList.size() - 1;
    }

    private void addTextChangedListener(CursorAutoNextModel model){
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 10) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 10).accessFunc(10, new Object[]{model}, this);
            return;
        }
        if(model == null){
            return;
        }
        // Plain fields go through CursorTextWatcher, which drops repeats of the same resulting
        // text before calling the shared listener.
        model.editText.addTextChangedListener(new CursorTextWatcher(new AfterTextChangedListener(model)));
    }

    /**
     * 验证并且跳转到下个
     *
     * @param model
     * @param s
     * @return true:有错 不下移到下一个控件
     */
    public boolean checkAndNextCursor(CursorAutoNextModel model, String s) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 11) != null) {
            return (Boolean) ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 11).accessFunc(11, new Object[]{model, s}, this);
        }
        // Returns false without moving focus for a null model, for empty text, or for text whose
        // length differs from model.length; for example, model.length 4 and a 3-character s do
        // nothing.
        if (model == null) {
            return false;
        }
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (model.length != s.length()) {
            return false;
        }
        // The last field skips validation and goes straight to the completion callback below.
        if (!isLast(model)) {
            // Without an error-view listener, a non-last field neither validates nor advances, and
            // the completion callback is not fired.
            if (mPayErrorViewListener == null) {
                return false;
            }
            // A reported error returns true; AfterTextChangedListener stores that result so the
            // next edit hides the error view.
            boolean isError = mPayErrorViewListener.checkErrorAndShowErrorView(model.cardItem, s);
            if (isError) {
                return true;
            }
            // This field has passed, so its own format-error flag is cleared before the scan of
            // later fields.
            model.payFormatErrorModel.isFormatError = false;
            // Focus goes to the first later field that is flagged or blank after trimming. For
            // example, with three fields where index 1 is filled and index 2 is empty, completing
            // index 0 jumps to index 2. If no field qualifies, control falls through to the
            // completion callback.
            for (int i = model.index + 1; i < mList.size(); i++) {
                CursorAutoNextModel next = mList.get(i);
                if (next.payFormatErrorModel.isFormatError || TextUtils.isEmpty(next.editText.getText().toString().trim())) {
                    // The keyboard type of the current field picks the move: showCtripKeyboard for
                    // the in-app keyboard, otherwise showSystemKeyboard, which also handles a next
                    // field that uses the in-app keyboard.
                    if (isCtripKeyboard(model.editText)) {
                        showCtripKeyboard(model.editText, next.editText);
                    } else {
                        showSystemKeyboard(model.editText, next.editText);
                    }
                    return false;
                }
            }
        }
        if (mLastItemCompleteListener != null) {
            mLastItemCompleteListener.callBack();
        }
        return false;
    }

    private void hideErrorView(int cardItem){
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 12) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 12).accessFunc(12, new Object[]{new Integer(cardItem)}, this);
            return;
        }
        if(mPayErrorViewListener != null) {
            mPayErrorViewListener.hideErrorView(cardItem);
        }
    }


    /**
     * Passes the text before and after each edit to the field's listener, once for each distinct
     * resulting text.
     */
    private class CursorTextWatcher implements TextWatcher {

        private String mBeforeText = "";

        private AfterTextChangedListener mAfterTextChangedListener = null;

        public CursorTextWatcher(AfterTextChangedListener l) {
            mAfterTextChangedListener = l;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 1) != null) {
                ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }
            // Captured before every change so that the listener receives the previous content.
            mBeforeText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 2) != null) {
                ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }
        }

        private String mAfterText = "";

        @Override
        public void afterTextChanged(Editable editable) {
            if (ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 3) != null) {
                ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 3).accessFunc(3, new Object[]{editable}, this);
                return;
            }
            // Skips when the text equals what was last forwarded; mAfterText starts empty, so
            // clearing an already empty field reports nothing.
            if (mAfterText.equals(editable.toString())) {
                return ;
            }
            if (mAfterTextChangedListener != null) {
                mAfterTextChangedListener.afterTextChanged(mBeforeText, editable.toString());
            }
            mAfterText = editable.toString();
        }
    }

    /**
     * Per-field listener that either hides an error it has shown or, once the field is full, runs
     * checkAndNextCursor.
     */
    private class AfterTextChangedListener implements IAfterTextChangedListener {

        /**
         * Holds the last result of checkAndNextCursor for this field.
         */
        private boolean mIsError = false;

        private CursorAutoNextModel mCursorAutoNextModel = null;

        public AfterTextChangedListener(CursorAutoNextModel model) {
            this.mCursorAutoNextModel = model;
        }

        @Override
        public void afterTextChanged(String before, String after) {
            if (ASMUtils.getInterface("210faf068576267264b20186465c66a4", 1) != null) {
                ASMUtils.getInterface("210faf068576267264b20186465c66a4", 1).accessFunc(1, new Object[]{before, after}, this);
                return;
            }
            // While an error is flagged, a change clears the flag, hides the error view and
            // returns without validating, so the edit right after an error is not checked.
            if (mIsError && before != after) {
                mIsError = false;
                hideErrorView(mCursorAutoNextModel.cardItem);
                return;
            }
            // Only text exactly model.length long is checked; with length 4, the fourth typed
            // character triggers the check and a fifth does not.
            if (after.length() == mCursorAutoNextModel.length) {
                mIsError = checkAndNextCursor(mCursorAutoNextModel, after);
            }
        }
    }




}
