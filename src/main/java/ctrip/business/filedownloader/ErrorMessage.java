/*
 * Packages a failed segment's HttpException with its task id, so the consumer of the shared queue
 * can tell which DownloadTask failed; getType reports Type.ERROR.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

final class ErrorMessage extends Message {
    private final HttpException mHttpException;

    /**
     * @param httpException Exception as execute http request failed.
     */
    ErrorMessage(String taskId, HttpException httpException) {
        // taskId is a field inherited from Message; setting it here links this error to the task
        // that queued it.
        this.mHttpException = httpException;
        this.taskId = taskId;
    }

    HttpException getHttpException() {
        if (ASMUtils.getInterface("3677119d05b26d5baafc2b10078a1cbb", 2) != null) {
            return (HttpException) ASMUtils.getInterface("3677119d05b26d5baafc2b10078a1cbb", 2).accessFunc(2, new Object[0], this);
        }

        return mHttpException;
    }

    @Override
    int getType() {
        if (ASMUtils.getInterface("3677119d05b26d5baafc2b10078a1cbb", 1) != null) {
            return (int) ASMUtils.getInterface("3677119d05b26d5baafc2b10078a1cbb", 1).accessFunc(1, new Object[0], this);
        }

        // Lets the queue consumer tell an error apart from data and finish messages without an
        // instanceof check.
        return Type.ERROR;
    }
}
