package ctrip.android.basecupui.dialog;

/**
 * Callbacks of the basecupui dialogs.
 */
public interface IBaseDialogInterface {

    interface IbuttonOnClickListener {
        void onClick();
    }
}
