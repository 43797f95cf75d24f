/*
 * A Message of type Type.DATA that carries one chunk of downloaded bytes for a task. It holds
 * three things: a fixed 4096-byte buffer, how many of its bytes are valid (mLength), and the file
 * offset where the chunk begins (mStart). Each method first forwards to an ASMUtils handler if one
 * is registered for this class id and method index, and otherwise reads or writes the field
 * directly.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

final class DownloadDataMessage extends Message {

    private static final int DEFAULT_BUF_SIZE = 4096; //bytes

    /**
     * Allocated once per message and returned as-is by getBytes, so callers fill it in place.
     * Because it is final and fixed in size, one message carries at most 4096 bytes.
     */
    private final byte[] mBytes = new byte[DEFAULT_BUF_SIZE];

    /**
     * Number of valid bytes at the front of mBytes; bytes past it are left over from earlier use
     * and must be ignored.
     */
    private int mLength;

    /**
     * File offset of mBytes[0]; for example, start 8192 with length 4096 covers bytes 8192 to
     * 12287.
     */
    private long mStart;

    byte[] getBytes() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 2) != null) {
            return (byte[]) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 2).accessFunc(2, new Object[0], this);
        }
        return mBytes;
    }

    int getLength() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 3) != null) {
            return (int) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 3).accessFunc(3, new Object[0], this);
        }
        return mLength;
    }

    void setLength(int length) {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 4) != null) {
            ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 4).accessFunc(4, new Object[]{length}, this);
            return;
        }
        mLength = length;
    }

    @Override
    int getType() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 1) != null) {
            return (int) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 1).accessFunc(1, new Object[0], this);
        }
        // Consumers use this constant to tell data messages from other Message subclasses before
        // casting.
        return Type.DATA;
    }

    @Override
    String getTaskId() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 5) != null) {
            return (String) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 5).accessFunc(5, new Object[0], this);
        }
        // taskId is a field inherited from Message.
        return taskId;
    }

    @Override
    void setTaskId(String taskId) {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 6) != null) {
            ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 6).accessFunc(6, new Object[]{taskId}, this);
            return;
        }
        this.taskId = taskId;
    }

    long getStart() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 7) != null) {
            return (long) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 7).accessFunc(7, new Object[0], this);
        }
        return mStart;
    }

    void setStart(long start) {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 8) != null) {
            ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 8).accessFunc(8, new Object[]{start}, this);
            return;
        }
        mStart = start;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 9) != null) {
            return (String) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 9).accessFunc(9, new Object[0], this);
        }
        // Logs only length and offset, not the buffer contents.
        return "DownloadDataMessage{" +
                "mLength=" + mLength +
                ", mStart=" + mStart + "} " + super.toString();
    }
}
