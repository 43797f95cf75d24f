package ctrip.android.pay.foundation.view;

/**
 * Which entry/exit animation a pay dialog plays (the 100x codes of PayAnimationUtil) and whether
 * it bounces.
 */
public class DialogAnimationInfo {

    public int anim;
    public boolean isWithElastic;

    public DialogAnimationInfo(int anim, boolean isWithElastic) {
        this.anim = anim;
        this.isWithElastic = isWithElastic;
    }
}
