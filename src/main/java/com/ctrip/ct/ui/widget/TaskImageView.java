/*
 * TaskImageView is an ImageView whose executeTask delegates to an ASMUtils handler when one is
 * registered. Otherwise it returns early on a null task and does no further work with the task.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

class TaskImageView extends ImageView {
    private Runnable Task;
    public TaskImageView(Context context) {
        super(context);
    }

    public void executeTask(Runnable task) {
        if (ASMUtils.getInterface("3af1405cda610dbb516c05cb8ee66bd9", 1) != null) {
            ASMUtils.getInterface("3af1405cda610dbb516c05cb8ee66bd9", 1).accessFunc(1, new Object[]{task}, this);
            return;
        }
        if (null == task) {
            return;
        }

    }

}
