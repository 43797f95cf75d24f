package ctrip.business.sotp;

import ctrip.business.comm.TaskFailEnum;

/**
 * A request failure that carries the task failure type it stands for.
 */
public class SOTPException extends Exception {

    public final TaskFailEnum taskFailEnum;

    public SOTPException(String message, Throwable cause, TaskFailEnum taskFailEnum) {
        super(message, cause);
        this.taskFailEnum = taskFailEnum;
    }
}
