/*
 * Text view that toggles a checked state on each click and exposes it as the standard checked
 * drawable state, so state-list backgrounds and colours can react. It also notifies registered
 * listeners of changes and keeps the state across instance-state saves. Every constructor makes
 * the view its own click listener, so onClick calls toggle, which calls setChecked. setChecked
 * refreshes the drawable state, which re-enters onCreateDrawableState and reads isChecked. Setting
 * another click listener from outside replaces this one and stops click toggling. Each method
 * first forwards to the accessFunc of a handler from ASMUtils.getInterface when one exists, and
 * then skips its own body.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class CheckableTextView extends AppCompatTextView implements OnClickListener, Checkable {

    /**
     * Starts unchecked; only setChecked writes it.
     */
    private boolean mChecked = false;
    /**
     * Single-entry state set that is merged into the drawable state while checked.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private StateListDrawable mBackgroundDrawable;
    /**
     * Created on the first addOnCheckChangeListener and null until then; clearListener empties it
     * but keeps the list.
     */
    private ArrayList<OnCheckChangeListener> mListener;


    public interface OnCheckChangeListener {

        void onCheckChanged(CheckableTextView selectText, boolean isChecked);
    }


    public CheckableTextView(Context context) {
        super(context);
        this.setOnClickListener(this);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    public CheckableTextView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        this.setOnClickListener(this);
    }


    public void clearListener() {
        if (ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 1) != null) {
            ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 1).accessFunc(1, new Object[0], this);
            return;
        }
        if (mListener != null) {
            mListener.clear();
        }
    }


    @Override
    public void setChecked(boolean checked) {
        if (ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 2) != null) {
            // The handler receives the flag boxed as a Byte: 1 for true, 0 for false.
            ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 2)
                    .accessFunc(2, new Object[]{Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Setting the value it already has does nothing: no drawable refresh and no listener
        // calls, so listeners see only real changes.
        if (checked != this.mChecked) {
            this.mChecked = checked;
            refreshDrawableState();

            if (mListener != null) {
                // Listeners run in the order they were added. Null entries are skipped, and a
                // listener added twice is called twice.
                for (OnCheckChangeListener listener : mListener) {
                    if (listener != null)
                        listener.onCheckChanged(CheckableTextView.this, this.mChecked);
                }
            }
        }
    }


    @Override
    public boolean isChecked() {
        if (ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 3) != null) {
            return (Boolean) ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return mChecked;
    }

    /**
     * Listeners are appended with no duplicate check; null is accepted and later skipped on
     * notification.
     */
    public void addOnCheckChangeListener(
            OnCheckChangeListener onCheckChangeListener) {
        if (ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 4) != null) {
            ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 4).accessFunc(4, new Object[]{onCheckChangeListener}, this);
            return;
        }
        if (mListener == null) {
            mListener = new ArrayList<>();
        }
        mListener.add(onCheckChangeListener);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 5) != null) {
            return (int[]) ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 5)
                    .accessFunc(5, new Object[]{Integer.valueOf(extraSpace)}, this);
        }
        // One extra slot is requested so mergeDrawableStates has room for the state_checked entry
        // it appends.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }


    @Override
    public void toggle() {
        if (ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 6) != null) {
            ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 6).accessFunc(6, new Object[0], this);
            return;
        }
        setChecked(!this.mChecked);
    }


    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 7) != null) {
            ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 7).accessFunc(7, new Object[]{v}, this);
            return;
        }
        toggle();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 8) != null) {
            return (Parcelable) ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 8)
                    .accessFunc(8, new Object[0], this);
        }
        // Makes the TextView superclass include its text in the saved state, not only the checked
        // flag.
        setFreezesText(true);
        Parcelable superState = super.onSaveInstanceState();

        // Wraps the superclass state so the checked flag is saved alongside it.
        CheckableTextView.SavedState ss = new CheckableTextView.SavedState(superState);
        ss.checked = isChecked();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 9) != null) {
            ASMUtils.getInterface("f1b37371368a8e1b3e0bf415db34d231", 9).accessFunc(9, new Object[]{state}, this);
            return;
        }
        // The state must be the SavedState produced by onSaveInstanceState; any other Parcelable
        // fails the cast.
        final CheckableTextView.SavedState ss = (CheckableTextView.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Goes through setChecked, so listeners fire and the drawable refreshes when the restored
        // value differs from the current one.
        setChecked(ss.checked);
        requestLayout();
    }


    /**
     * The parcel holds the superclass fields followed by the checked flag written with writeValue.
     * The Parcel constructor reads them back in the same order, so the two must change together.
     */
    static class SavedState extends BaseSavedState {
        SavedState(Parcelable superState) {
            super(superState);
        }
        private SavedState(Parcel in) {
            super(in);
            // readValue returns the boxed Boolean written by writeToParcel.
            checked = (Boolean) in.readValue(null);
        }
        boolean checked;


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (ASMUtils.getInterface("7b2f5ba48eee9c9198deda3251129608", 1) != null) {
                ASMUtils.getInterface("7b2f5ba48eee9c9198deda3251129608", 1)
                        .accessFunc(1, new Object[]{dest, Integer.valueOf(flags)}, this);
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeValue(checked);
        }
        /**
         * The platform uses this to rebuild saved states from a Parcel; createFromParcel goes
         * through the private Parcel constructor.
         */
        public static final Parcelable.Creator<CheckableTextView.SavedState> CREATOR =
                new Parcelable.Creator<CheckableTextView.SavedState>() {
                    public CheckableTextView.SavedState createFromParcel(Parcel in) {
                        if (ASMUtils.getInterface("4ff8f04f4022f7c48b5b7b8b2457188a", 1) != null) {
                            return (CheckableTextView.SavedState) ASMUtils.getInterface("4ff8f04f4022f7c48b5b7b8b2457188a", 1)
                                    .accessFunc(1, new Object[]{in}, this);
                        }
                        return new CheckableTextView.SavedState(in);
                    }

                    public CheckableTextView.SavedState[] newArray(int size) {
                        if (ASMUtils.getInterface("4ff8f04f4022f7c48b5b7b8b2457188a", 2) != null) {
                            return (CheckableTextView.SavedState[]) ASMUtils.getInterface("4ff8f04f4022f7c48b5b7b8b2457188a", 2)
                                    .accessFunc(2, new Object[]{Integer.valueOf(size)}, this);
                        }
                        return new CheckableTextView.SavedState[size];
                    }
                };
        @Override
        public String toString() {
            if (ASMUtils.getInterface("7b2f5ba48eee9c9198deda3251129608", 2) != null) {
                return (String) ASMUtils.getInterface("7b2f5ba48eee9c9198deda3251129608", 2)
                        .accessFunc(2, new Object[0], this);
            }
            return "CompoundButton.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " checked=" + checked + "}";
        }


    }
}
