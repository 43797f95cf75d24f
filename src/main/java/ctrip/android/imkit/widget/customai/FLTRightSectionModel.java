package ctrip.android.imkit.widget.customai;

import java.util.List;

/**
 * A section of the flight AI's right menu, as the flight module sends it (JSON): a title and its
 * questions.
 */
public class FLTRightSectionModel {
    public String title;
    public List<FLTRightSectionTipModel> questionList;
}
