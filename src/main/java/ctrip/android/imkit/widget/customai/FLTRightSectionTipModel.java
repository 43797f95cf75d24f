package ctrip.android.imkit.widget.customai;

/**
 * One question of a flight AI right-menu section: its text (itemName) and its question id
 * (itemValue).
 */
public class FLTRightSectionTipModel {
    public String itemName;
    public String itemValue;
}
