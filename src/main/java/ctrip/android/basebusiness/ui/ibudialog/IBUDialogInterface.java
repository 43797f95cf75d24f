package ctrip.android.basebusiness.ui.ibudialog;

import java.util.ArrayList;

/**
 * Callbacks of the IBU dialog views.
 */
public interface IBUDialogInterface {

    /** Closes the dialog that hosts the view; called after a button's own listener. */
    interface ButtonClickListener {
        void onClick();
    }

    /** A button of the text dialog. */
    interface TextOnClickListener {
        void onClick();
    }

    /**
     * Confirm of the edit dialog with the entered text. Returns null to accept (the dialog
     * closes) or a message to show under the field (the dialog stays open).
     */
    interface EditPositiveOnClickListener {
        String onClick(String text);
    }

    /** Cancel of the edit dialog. */
    interface EditNegativeOnClickListener {
        void onClick();
    }

    /** Confirm of the select dialog with all items, their isSelected flags set by the user. */
    interface SelectPositiveOnClickListener {
        void onClick(ArrayList<IBUDialogSelectConfig> configs);
    }

    /** Cancel of the select dialog. */
    interface SelectNegativeOnClickListener {
        void onClick();
    }
}
