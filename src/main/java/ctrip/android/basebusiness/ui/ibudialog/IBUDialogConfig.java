package ctrip.android.basebusiness.ui.ibudialog;

import java.util.ArrayList;

/**
 * What an IBU dialog view shows and whom its buttons call. type picks the layout variant:
 * TEXT_BOTTOM_HORIZONTAL_TYPE(_SCROLL), TEXT_BOTTOM_VERTICAL_TYPE(_SCROLL) for the text dialog,
 * SELECT_SINGLECHOICE or another value (multiple choice) for the select dialog.
 */
public class IBUDialogConfig {
    public String type;
    public String title;
    public String message;
    public String textPositive;
    public String textNegative;

    public IBUDialogInterface.TextOnClickListener textPositiveListener;
    public IBUDialogInterface.TextOnClickListener textNegativeListener;

    public IBUDialogInterface.EditPositiveOnClickListener editPositiveOnClickListener;
    public IBUDialogInterface.EditNegativeOnClickListener editNegativeOnClickListener;

    public ArrayList<IBUDialogSelectConfig> selectConfigs;
    public IBUDialogInterface.SelectPositiveOnClickListener selectPositiveOnClickListener;
    public IBUDialogInterface.SelectNegativeOnClickListener selectNegativeOnClickListener;
}
