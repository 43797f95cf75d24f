/*
 * Downloads one byte range of a remote file over HTTP and passes the received bytes to a consumer
 * through a shared blocking queue. run checks how much of the segment is already stored, then
 * either reports finish or error at once or executes a request. createRequest resumes from mStart
 * plus the stored byte count, and handleResponse streams the body into pooled DownloadDataMessage
 * objects tagged with absolute file offsets. The task ends by queuing a FinishMessage or an
 * ErrorMessage, unless it is cancelled or interrupted first. Each method first asks ASMUtils for a
 * handler by a fixed key and index, and forwards the call to it when one exists.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.utils.FileUtils;
import ctrip.business.filedownloader.utils.HttpHeader;
import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * 子下载线程，负责文件单片段下载; 状态管理; 消息通知
 * 对于断点续传：
 * 1: range-start=mStart+mStorageWriteSize
 * 2: range-end=mEnd
 */
final class DownloadTask extends BaseHttpTask implements Runnable {
    /**
     * Combined with the id to form mName, e.g. "DownloadTask[3]", which is used as both the thread
     * name and the log tag.
     */
    private static final String TAG = "DownloadTask";

    // 分段下载起始位置
    private long mStart = -1;
    // 分段下载结束位置
    private long mEnd = -1;
    // 已下载大小
    private long mStorageWriteSize;
    // 已接收的文件大小
    private long mReceivedSize;

    /**
     * Set only by markComplete and read only through isComplete; nothing in this class checks it
     * while downloading.
     */
    private boolean mIsComplete = false;
    // 已发出取消请求
    private volatile boolean mIsCancel;
    private final String mId;
    /**
     * Shared with the consumer; put blocks while the queue is full, so a slow consumer pauses this
     * task's reading.
     */
    private final BlockingQueue<Message> mMessageQueue;
    private final String mName;

    /**
     * Kept in a field so handleResponse can close it on the error, cancel and success paths.
     */
    private InputStream mInputStream = null;

    /**
     * downloadSize is the number of bytes of this segment already stored; it seeds both counters
     * so a resumed task continues from there. The range stays -1 until setRange is called.
     */
    DownloadTask(DefaultDownloadCall call, long downloadSize, String id,
                 BlockingQueue<Message> queue) {
        super(call);
        this.mStorageWriteSize = downloadSize;
        this.mReceivedSize = downloadSize;
        this.mMessageQueue = queue;
        this.mId = id;
        mName = String.format(Locale.getDefault(), "%s[%s]", TAG, mId);
    }

    /**
     * Task Id
     *
     * @return 此线程唯一标示
     */
    String getId() {
        // When ASMUtils returns a handler for this key and index 1, the handler's result is
        // returned instead of mId; every method below has the same guard with its own index.
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 1) != null) {
            return (String) ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 1).accessFunc(1, new Object[0], this);
        }

        return mId;
    }

    /**
     * 已下载文件大小
     *
     * @return 文件大小
     */
    long getStorageWriteSize() {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 2) != null) {
            return (long) ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 2).accessFunc(2, new Object[0], this);
        }

        return mStorageWriteSize;
    }

    /**
     * 已写入文件的大小
     *
     * @param step 已写入的文件大小
     */
    synchronized void addWrittenSize(int step) {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 3) != null) {
            ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 3).accessFunc(3, new Object[]{step}, this);
            return;
        }

        // mStorageWriteSize counts bytes that reached storage and sets the resume offset in
        // createRequest, e.g. start 1000 with 300 written resumes at 1300.
        mStorageWriteSize += step;
    }

    /**
     * 设置分段下载的范围
     *
     * @param start 起始位置
     * @param end   结束位置
     */
    void setRange(long start, long end) {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 4) != null) {
            ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 4).accessFunc(4, new Object[]{start, end}, this);
            return;
        }

        // Both bounds are inclusive, so a valid segment holds at least two bytes (end - start +
        // 1).
        Precondition.checkArgument(start >= 0);
        Precondition.checkArgument(start < end);
        this.mStart = start;
        this.mEnd = end;
    }

    /**
     * 获取下载起始位置
     *
     * @return 起始位置
     */
    long getStart() {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 5) != null) {
            return (long) ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 5).accessFunc(5, new Object[0], this);
        }

        return mStart;
    }

    /**
     * 获取下载范围
     *
     * @return 下载结束位置
     */
    long getEnd() {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 6) != null) {
            return (long) ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 6).accessFunc(6, new Object[0], this);
        }

        return mEnd;
    }

    @Override
    void handleResponse(HttpResponse httpResponse) throws HttpException {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 7) != null) {
            ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 7).accessFunc(7, new Object[]{httpResponse}, this);
            return;
        }

        mInputStream = httpResponse.getResponseBody().getInputStream();
        // mStart 默认值为 -1，此时写入位置从 0 开始计算
        long start = mStart == -1 ? 0 : mStart;
        // Inclusive segment length, e.g. 0..999 gives 1000; it is compared later with
        // mReceivedSize, which also counts bytes stored before a resume.
        long Length = mEnd - mStart + 1;
        int res = httpResponse.getCode();
        // A non-2xx code closes the stream and fails with code 7 before any byte is read.
        if (res < 200 || res >= 300) {
            FileUtils.close(mInputStream);
            throw new HttpException(7, "response code: "
                    + res);
        }
        try {
            // Each read fills a fresh pooled message, because a queued message now belongs to the
            // consumer and must not be reused here.
            DownloadDataMessage downloadDataMessage = MessagePool.obtain();
            while (true) {
                int l = mInputStream.read(downloadDataMessage.getBytes());
                // Cancel is checked after each read returns, so a blocked read still finishes
                // first. A cancelled task queues no finish or error message.
                if (mIsCancel) {
                    return;
                }
                if (l == -1) {
                    break;
                }
                downloadDataMessage.setLength(l);
                downloadDataMessage.setTaskId(mId);
                // [downloadStartPos, downloadEndPos]
                downloadDataMessage.setStart(start + mReceivedSize);
                mMessageQueue.put(downloadDataMessage);
                // 已接收到的数据大小
                mReceivedSize += l;
                downloadDataMessage = MessagePool.obtain();
            }
            // 接收到的文件大小不等于请求的大小
            if (Length != mReceivedSize) {
                throw new HttpException(7, "EOF before receive all data");
            }
            // 接收到的全部数据与请求的数据相等.结束子线程
            sendFinishMessage();

            Map<String, String> extraMap = Utils.getActionLogExtraMap(wifiOnly,url);
            LogUtil.logMetrics("c_thread_new_download_success", 1.0, extraMap);
        } catch (IOException e) {
            throw new HttpException(e);
        } catch (InterruptedException e) {
            // An interrupt during put is swallowed, so neither a finish message nor an error
            // message is queued.
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including cancel, the short-read exception and the
            // interrupt.
            FileUtils.close(mInputStream);
        }
    }

    @Override
    String getThreadName() {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 8) != null) {
            return (String) ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 8).accessFunc(8, new Object[0], this);
        }

        return mName;
    }

    /**
     * 生成Http请求。支持断点续传
     *
     * @return Http请求
     */
    @Override
    HttpRequest createRequest() {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 9) != null) {
            return (HttpRequest) ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 9).accessFunc(9, new Object[0], this);
        }

        /**
         * 断点续传: mStart == -1(初始状态); mStart>=0(分段续传)
         */
        if (mStart == -1) {
            // Without a range, the call's request is sent as is, and the whole file is fetched
            // from offset 0.
            return call.getHttpRequest();
        }
        // The range starts after the bytes already stored, so stored data is not fetched again; it
        // ends at the inclusive mEnd.
        String range = HttpHeader.createRange(mStart + mStorageWriteSize, mEnd);
        return new HttpRequest.Builder(call.getHttpRequest())
                .setMethod(0)
                .addHeader("Range", range)
                .build();
    }

    boolean isComplete() {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 10) != null) {
            return (boolean) ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 10).accessFunc(10, new Object[0], this);
        }

        return mIsComplete;
    }

    void markComplete() {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 11) != null) {
            ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 11).accessFunc(11, new Object[0], this);
            return;
        }

        mIsComplete = true;
        // Logged at error level even on success; it records the final counters for this segment.
        LogUtil.e(mName, String.format("%s download size: %s, receive size: %s, start: %s, end: %s",
                mName, mStorageWriteSize, mReceivedSize, mStart, mEnd));
    }

    void cancel() {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 12) != null) {
            ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 12).accessFunc(12, new Object[0], this);
            return;
        }

        // Only raises the volatile flag; the read loop in handleResponse notices it after its
        // current read returns.
        mIsCancel = true;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 13) != null) {
            ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 13).accessFunc(13, new Object[]{}, this);
            return;
        }

        LogUtil.d(mName,
                String.format(" start download range:%s-%s, downloaded size: %s", mStart, mEnd,
                        mStorageWriteSize));

        // The flag is cleared on every run, so only a cancel that arrives after this point stops
        // the read loop.
        mIsCancel = false;
        // 需要传输的数据大小
        long needSize = mEnd - mStart + 1;
        // 已经下载的大小等于需要传输的大小.直接结束子线程
        if (mStorageWriteSize == needSize) {
            try {
                sendFinishMessage();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }
        // 文件已下载大小大于分段需下载的大小.下载失败
        if (mStorageWriteSize > needSize) {
            // The failure metric records the range and stored size, plus the total size and thread
            // count when call is set, to explain the mismatch.
            Map<String, String> extraMap = Utils.getActionLogExtraMap(wifiOnly,url);

            extraMap.put("start", String.valueOf(mStart));
            extraMap.put("end", String.valueOf(mEnd));
            extraMap.put("StorageWriteSize", String.valueOf(mStorageWriteSize));
            if (call != null) {
                extraMap.put("totalSize", String.valueOf(call.getRemoteSize()));
                extraMap.put("downloadThreads", String.valueOf(call.getTasks().size()));
            }
            LogUtil.logMetrics("c_thread_new_download_failed", 1.0, extraMap);

            HttpException httpException = new HttpException(-1,
                    "download size lager than request size:" + mStorageWriteSize + " " +
                            needSize);
            try {
                sendErrorMessage(httpException);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }
        if (mReceivedSize != mStorageWriteSize) {
            // 以已写入的大小为准重新计算已接收的大小
            mReceivedSize = mStorageWriteSize;
        }
        // Any HttpException that leaves execute is counted as a failure metric and queued as an
        // ErrorMessage for the consumer.
        try {
            execute();
        } catch (HttpException e) {
            Map<String, String> extraMap = Utils.getActionLogExtraMap(wifiOnly,url);
            LogUtil.logMetrics("c_thread_new_download_failed", 1.0, extraMap);
            try {
                sendErrorMessage(e);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void sendFinishMessage() throws InterruptedException {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 14) != null) {
            ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 14).accessFunc(14, new Object[0], this);
            return;
        }

        // Carries only the id; the consumer uses it to tell which segment finished.
        FinishMessage msg = new FinishMessage(mId);
        mMessageQueue.put(msg);
    }

    private void sendErrorMessage(HttpException e) throws InterruptedException {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 15) != null) {
            ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 15).accessFunc(15, new Object[]{e}, this);
            return;
        }

        ErrorMessage errorMessage = new ErrorMessage(mId, e);
        mMessageQueue.put(errorMessage);
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 16) != null) {
            return (String) ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 16).accessFunc(16, new Object[0], this);
        }

        // Lists the range, the counters and the ids; the completion and cancel flags are not
        // included.
        return "DownloadTask{" +
                "mStart=" + mStart +
                ", mEnd=" + mEnd +
                ", mStorageWriteSize=" + mStorageWriteSize +
                ", mReceivedSize=" + mReceivedSize +
                ", mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                "} ";
    }
}
