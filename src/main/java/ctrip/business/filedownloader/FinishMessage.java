/*
 * Message that carries only a task id and reports Type.FINISH as its type.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

final class FinishMessage extends Message {

    FinishMessage(String taskId) {
        this.taskId = taskId;
    }

    @Override
    int getType() {
        if (ASMUtils.getInterface("7976bc2dd94b98c66339299354428a24", 1) != null) {
            return ((Integer) ASMUtils.getInterface("7976bc2dd94b98c66339299354428a24", 1).accessFunc(1, new Object[]{}, this)).intValue();
        }

        return Type.FINISH;
    }
}
