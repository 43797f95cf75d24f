/*
 * Buffers recorded audio bytes in a fixed-size array and hands them out in chunks from the front.
 * push appends data; pop removes up to a requested length and shifts the rest into a new array.
 * After either call, checkAndNotify tells the registered listener once the buffered length reaches
 * the segment size from CommonUtils. Both lock on the class object, so all instances share one
 * lock, and the listener runs while that lock is held.
 */
package com.ctrip.lib.speechrecognizer.utils;

import com.ctrip.lib.speechrecognizer.listener.OnCacheSgementFullListener;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecordCache {
    /**
     * 缓存的array
     */
    private byte[] bytes;
    /**
     * 音频的长度
     */
    private AtomicInteger bytesActualLength;

    private OnCacheSgementFullListener listener;
    /**
     * This is the capacity of the byte array. The 4096 default for notifySize is replaced by
     * CommonUtils.getSegmentBufferSize() in both constructors.
     */
    private int maxSize = 1024 * 20;
    private int notifySize = 4096;

    public AudioRecordCache() {
        bytes = new byte[maxSize];
        notifySize = CommonUtils.getSegmentBufferSize();
        bytesActualLength = new AtomicInteger(0);
    }

    public AudioRecordCache(int maxLength) {
        this.maxSize = maxLength;
        this.bytes = new byte[maxSize];
        this.notifySize = CommonUtils.getSegmentBufferSize();
        this.bytesActualLength = new AtomicInteger(0);
    }

    /**
     * @param listener 缓存数据达到分片大小时的回调接口
     */
    public void setRecordCacheListener(OnCacheSgementFullListener listener) {
        if (ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 1) != null) {
            ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    /**
     * 往音频缓存中存入音频数据
     *
     * @param bytes 要存储的音频数据
     */
    public void push(byte[] bytes) {
        if (ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 2) != null) {
            ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 2).accessFunc(2, new Object[]{bytes}, this);
            return;
        }
        // Data is appended at the current length. It must fit in maxSize minus the buffered
        // length, or System.arraycopy throws before the length is updated.
        synchronized (AudioRecordCache.class) {
            LogUtils.d("enter push method, data size = " + bytes.length);
            System.arraycopy(bytes, 0, this.bytes, bytesActualLength.get(), bytes.length);
            bytesActualLength.set(bytesActualLength.get() + bytes.length);
            checkAndNotify();
        }

    }

    /**
     * 弹出音频数据并从数组中清除
     *
     * @param length 要弹出的音频的的长度
     * @return byte[]返回按长度切分的对应音频
     */
    public byte[] pop(int length) {
        if (ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 3) != null) {
            return (byte[]) ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 3)
                    .accessFunc(3, new Object[]{Integer.valueOf(length)}, this);
        }
        synchronized (AudioRecordCache.class) {
            LogUtils.d("enter pop method, data size = " + length);
            int currentDataSize = bytesActualLength.get();
            byte[] popBytes;
            // For a full chunk with 5000 bytes buffered and a length of 4096, the first 4096 are
            // returned. The remaining 904 are copied to the start of a fresh maxSize array,
            // leaving a length of 904.
            if (currentDataSize >= length) {
                popBytes = new byte[length];
                System.arraycopy(bytes, 0, popBytes, 0, length);
                byte[] newArray = new byte[maxSize];
                System.arraycopy(bytes, length, newArray, 0, currentDataSize - length);
                bytesActualLength.set(currentDataSize - length);
                bytes = null;
                bytes = newArray;
                checkAndNotify();
                return popBytes;
            } else if (currentDataSize > 0) {
                // Returns only the buffered bytes: 1000 buffered with maxSize 20480 gives
                // 1000 bytes.
                popBytes = new byte[currentDataSize];
                System.arraycopy(bytes, 0, popBytes, 0, currentDataSize);
                bytesActualLength.set(0);
                bytes = null;
                bytes = new byte[maxSize];
                checkAndNotify();
                return popBytes;
            }
            // null comes back only when nothing is buffered and length is positive. A zero length
            // always takes the first branch and returns an empty array.
            return null;
        }
    }

    //检查缓存音频数据是否已达到通知大小
    private void checkAndNotify() {
        if (ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 4) != null) {
            ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 4).accessFunc(4, new Object[0], this);
            return;
        }
        LogUtils.d("checkAndNotify = " + bytesActualLength.get());
        // The listener fires on every call while the length is at or above notifySize, not only
        // when it first crosses it. A listener that does not pop is called again on the next push.
        if (listener != null && bytesActualLength.get() >= notifySize) {
            listener.onSgementFull();
            LogUtils.d("checkAndNotify over onFull = " + bytesActualLength.get());
        }
    }

    public int getBytesActualLength() {
        if (ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 5) != null) {
            return (Integer) ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return bytesActualLength.get();
    }
}
