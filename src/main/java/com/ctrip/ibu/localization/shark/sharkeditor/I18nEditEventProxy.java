/*
 * Turns raw touch events on an internationalized text view into a tap check. ACTION_DOWN stores
 * the time and position in the fields. A later ACTION_UP that is quick and barely moved opens the
 * translation dialog through I18nViewUtil.
 */
package com.ctrip.ibu.localization.shark.sharkeditor;

import android.view.MotionEvent;
import android.widget.TextView;

import com.ctrip.ibu.localization.shark.util.I18nViewUtil;
import com.ctrip.ibu.localization.shark.widget.II18nView;
import com.miderel.patchdispatcher.ASMUtils;

public class I18nEditEventProxy {
    /**
     * These are set on ACTION_DOWN and read on the next ACTION_UP, so an UP with no earlier DOWN
     * is compared against zeros.
     */
    private float downX;
    private float downY;
    private long downTime;

    public boolean onTouchEvent(II18nView i18nView, MotionEvent event) throws Throwable {
        if (ASMUtils.getInterface("fa4edf0c49ccfdbbfc7496dded1c7f04", 1) != null) {
            return (boolean) ASMUtils.getInterface("fa4edf0c49ccfdbbfc7496dded1c7f04", 1).accessFunc(1, new Object[]{i18nView, event}, this);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                long currentTime = System.currentTimeMillis();
                // 计算移动距离
                float offsetX = Math.abs(event.getX() - downX);
                float offsetY = Math.abs(event.getY() - downY);
                // 点击识别
                if (currentTime - downTime < 300L && offsetX < 20L && offsetY < 20L) {
                    I18nViewUtil.getInstance().showTranslateDialog(
                            i18nView.getI18nContext(),
                            (TextView) i18nView, i18nView.getI18nText()
                    );
                    return false;
                }
                break;
        }

        return true;
    }
}
