/*
 * Defines what the localized widgets share: the translation key they last displayed, its resolved
 * text, the underlying TextView and its Context, and a preview-text setter, on top of the app-id
 * methods from SharkApplicationContract. The nested SavedState carries the app id and its
 * attribute flag through view state saving, appended to the Parcel after the superclass state.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.customview.view.AbsSavedState;

import com.ctrip.ibu.localization.shark.appid.SharkApplicationContract;

public interface II18nView extends SharkApplicationContract {
    String MULTI_LAN_PREFIX = "key.";

    String getI18nKey();

    String getI18nText();

    TextView getI18nView();

    Context getI18nContext();

    void setPreviewText(String previewText);

    class SavedState extends AbsSavedState {
        public boolean attrIdEnable;
        public String sharkAppid;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @SuppressLint("NewApi")
        private SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            sharkAppid = in.readString();
            attrIdEnable = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(sharkAppid);
            // The flag is written as 1 or 0, and the reader treats any non-zero int as true.
            if (attrIdEnable) {
                out.writeInt(1);
            } else {
                out.writeInt(0);
            }
        }

        public static final Creator<SavedState> CREATOR =
                new ClassLoaderCreator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedState(in, loader);
                    }

                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        // Without a supplied loader, null is passed on to AbsSavedState.
                        return new SavedState(in, null);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

}
