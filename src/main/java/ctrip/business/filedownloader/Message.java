/*
 * Base type for messages tied to a task id. Each subclass reports one of the Type codes through
 * getType, and toString prints only the id.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

abstract class Message {

    /**
     * Package-visible so that subclasses such as FinishMessage can set it directly in their
     * constructors.
     */
    String taskId;

    String getTaskId() {
        if (ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 1) != null) {
            return (String) ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 1).accessFunc(1, new Object[]{}, this);
        }

        return taskId;
    }

    void setTaskId(String taskId) {
        if (ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 2) != null) {
            ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 2).accessFunc(2, new Object[]{taskId}, this);
            return;
        }

        this.taskId = taskId;
    }

    abstract int getType();

    /**
     * Codes returned by getType; FinishMessage returns FINISH.
     */
    interface Type {
        int DATA = 0;
        int FINISH = 1;
        int PAUSE = 2;
        int ERROR = 3;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 3) != null) {
            return (String) ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 3).accessFunc(3, new Object[]{}, this);
        }

        return "Message{" +
                "mTaskId='" + taskId + '\'' +
                '}';
    }


}
