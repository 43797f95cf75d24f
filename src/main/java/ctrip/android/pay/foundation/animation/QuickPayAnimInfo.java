package ctrip.android.pay.foundation.animation;

/**
 * How a dialog comes in or goes out: the direction code QuickPayAnimManager reads (1000 fade,
 * 1001-1010 slides), whether it fades as well, and its duration in ms (0 or less: the default).
 */
public class QuickPayAnimInfo {

    public int direction;
    public boolean isNeedAlpha;
    public long animTime;

    public QuickPayAnimInfo(int direction, boolean isNeedAlpha, long animTime) {
        this.direction = direction;
        this.isNeedAlpha = isNeedAlpha;
        this.animTime = animTime;
    }
}
