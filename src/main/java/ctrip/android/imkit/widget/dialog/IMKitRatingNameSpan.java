/*
 * A foreground colour span that also renders its text in fake bold.
 */
package ctrip.android.imkit.widget.dialog;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

public class IMKitRatingNameSpan extends ForegroundColorSpan {


    public IMKitRatingNameSpan(int color) {
        super(color);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint tp) {
        super.updateDrawState(tp);
        // 名字加粗设置
        tp.setFakeBoldText(true);
    }

}
