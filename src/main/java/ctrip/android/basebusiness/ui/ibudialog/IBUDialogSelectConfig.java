package ctrip.android.basebusiness.ui.ibudialog;

/**
 * One item of the select dialog.
 */
public class IBUDialogSelectConfig {
    public String text;
    public boolean isSelected;

    public IBUDialogSelectConfig() {
    }

    public IBUDialogSelectConfig(String text, boolean isSelected) {
        this.text = text;
        this.isSelected = isSelected;
    }
}
