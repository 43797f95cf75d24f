package ctrip.android.imkit.widget.customai;

/**
 * One order action of the flight AI's left menu, as the flight module sends it (JSON): its title
 * and the arguments of the action.
 */
public class OrderDetailCommandModel {
    public String title;
    public String args;
}
