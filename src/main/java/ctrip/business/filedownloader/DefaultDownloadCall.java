/*
 * Runs one file download as a multi-range transfer that can resume, writing into a preallocated
 * ".temp" file and then renaming it over the target path. execute2 runs on a worker thread and
 * builds one DownloadTask per byte range, either from a saved CallSnapshot or by splitting the
 * remote size evenly. It starts those tasks on the downloader's executor, then drains their
 * messages from a shared bounded queue, writing each chunk at its offset. As it goes it saves
 * snapshots and reports progress through a Deliver. The volatile mStatus field is shared between
 * the receiving thread and callers of cancel or the deliver methods, and it gates both the receive
 * loop and single delivery.
 */
package ctrip.business.filedownloader;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.utils.FileUtils;
import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class DefaultDownloadCall implements Cloneable,Comparable<DefaultDownloadCall> {

    private static final String TAG = "DefaultDownloadCall";

    /**
     * 7 * 60 * 1000 = 420000 ms, measured from mStartTime, which is set just before receiving
     * begins, so resume lookups and temp-file creation do not count against it.
     */
    private static final int DOWNLOAD_TIME_OUT = (int) (7 * 60 * 1000);// 下载超时时间 7分钟
    private static final int RECORD_TIME_INTERVAL = 1000;// 记录频率 1秒
    /**
     * 1 * 1024 * 1024 = 1048576 bytes; a snapshot is also saved when this much new data has been
     * written since the last save, even if a second has not passed.
     */
    private static final int RECORD_SIZE = 1 * 1024 * 1024;// 记录频率 1M
    /*default*/ static final int RECORD_SIZE_BYTES = 1 * 1024 * 1024;// 记录频率 1M
    /**
     * Capacity of mMessageQueue, which caps how many task messages can wait for the receive loop
     * at once.
     */
    private static final int MAX_DATA_MESSAGE_IN_QUEUE = 100;

    private final DefaultDownloadConfig mConfig;
    private Deliver mDeliver;

    /**
     * Written by cancel and the deliver methods, possibly from other threads, and read on each
     * pass of the receive loop, so a cancel is seen within about one poll interval.
     */
    private volatile int mStatus;
    private long mStartTime; //开始接收数据的时间

    private final HttpRequest mHttpRequest;
    /**
     * -1 means the size is not yet known; execute2 fills it from a saved record or from
     * GetSizeTask before any range is planned.
     */
    private long mRemoteSize;
    /**
     * Keyed by the task index as a string ("0", "1", ...), which is also the task id carried by
     * each queue message and used to look the task up again.
     */
    private final Map<String, DownloadTask> mTasks;

    private FileDownloader mFileDownloader;
    private final BlockingQueue<Message> mMessageQueue;
    /**
     * Both start at 0, so on a fresh call the first data chunk always passes the one-second check
     * and triggers a save.
     */
    private long mLastRecordTime;// 记录断点续传记录的上一次的时间
    private long mLastRecordSize;// 记录断点续传记录的上一次的记录大小


    /**
     * A new call starts READY with an empty task map and an empty queue; nothing runs until
     * execute2.
     */
    DefaultDownloadCall(FileDownloader downloader, DefaultDownloadConfig config) {
        mConfig = config;
        mRemoteSize = config.getRemoteSize();
        mDeliver = new AndroidMainDeliver(config.getCallback());
        mFileDownloader = downloader;
        mHttpRequest = new HttpRequest.Builder().setUrl(config.getUrl()).build();
        mMessageQueue = new LinkedBlockingQueue<>(MAX_DATA_MESSAGE_IN_QUEUE);
        mTasks = new HashMap<>();
        mStatus = Status.READY;
    }

    DefaultDownloadConfig getConfig() {
        // Each method first asks ASMUtils for a handler under this class's id string and the
        // method's own index; when one is returned it runs in place of the body below, and its
        // result is returned.
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 1) != null) {
            return (DefaultDownloadConfig) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 1).accessFunc(1, new Object[0], this);
        }
        return mConfig;
    }

    String getType() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 2) != null) {
            return (String) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 2).accessFunc(2, new Object[0], this);
        }
        return mConfig.getType();
    }

    String getTag() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 3) != null) {
            return (String) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 3).accessFunc(3, new Object[0], this);
        }
        return mConfig.getTag();
    }

    /**
     * Returns the live map, so callers see tasks as execute2 adds or clears them.
     */
    Map<String, DownloadTask> getTasks() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 4) != null) {
            return (Map<String, DownloadTask>) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 4).accessFunc(4, new Object[0], this);
        }
        return mTasks;
    }

    boolean isCanceled() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 5) != null) {
            return (boolean) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 5).accessFunc(5, new Object[0], this);
        }
        return mStatus == Status.CANCELED;
    }

    /**
     * Only flips the status; the running tasks are cancelled later by the receive loop when it
     * notices the status change.
     */
    void cancel() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 6) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 6).accessFunc(6, new Object[0], this);
            return;
        }
        mStatus = Status.CANCELED;
    }

    /**
     * Must be called off the main thread and at most once per instance; a second call throws
     * IllegalStateException. A normal return means the file is in place, whether it was already
     * there or freshly downloaded. A cancel or interrupt also ends in a return, after finish has
     * been called. Failures surface as DownloadException.
     */
    void execute2() throws DownloadException {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 7) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 7).accessFunc(7, new Object[0], this);
            return;
        }
        Precondition.assertNotMainThread();
        if (isCanceled()) {
            finish("canceled before execute");
            return;
        }
        // The READY to DOWNLOADING switch is made under the lock so that two threads calling
        // execute2 together cannot both pass.
        synchronized (this) {
            if (mStatus == Status.READY) {
                mStatus = Status.DOWNLOADING;
            } else {
                throw new IllegalStateException("Already Executed");
            }
        }

        try {
            // Starts from an empty queue and task map so that tryResumeFromRecord and
            // createDownloadTask fill them from scratch.
            mMessageQueue.clear();
            mTasks.clear();

            File localFile = new File(mConfig.getFilePath());
            // All ranges write into this sibling file; the target path is only replaced once the
            // whole download has been checked.
            String tempPath = mConfig.getFilePath() + ".temp";
            File tempFile = new File(tempPath);

            //上次 同type，url相同或key相同,记录中删掉；其余的最替换策略删除
            List<CallSnapshot> sameTypeCallSnapshot = mFileDownloader.getRecordProvider().getCallByType(mConfig.getType());
            if (!Utils.isEmpty(sameTypeCallSnapshot)) {
                CallSnapshot currentSnapshot = null;
                for (CallSnapshot callSnapshot : sameTypeCallSnapshot) {
                    // The loop does not break, so if several records match by url or key, the last
                    // one is kept as the current call's record.
                    if (mConfig.getUrl().equals(callSnapshot.getUrl()) || mConfig.getKey().equals(callSnapshot.getKey())) {
                        currentSnapshot = callSnapshot;
                    }
                }
                //现在下载的不下
                sameTypeCallSnapshot.remove(currentSnapshot);
                //替换策略删除
                mConfig.getFileTypePolicy().dealPreDownload(sameTypeCallSnapshot, mFileDownloader);
            }


            // Download is skipped only when an MD5 is configured and an existing target file
            // hashes to it, compared ignoring case; execute2 itself makes no deliver or finish
            // call on this path.
            if (!Utils.isEmpty(mConfig.getMD5())) {
                // 本地文件存在，判断文件md5和预设置md5对比
                if (localFile.exists()) {
                    String md5String = Utils.getFileMD5String(localFile);
                    LogUtil.d(TAG, "config md5:" + mConfig.getMD5());
                    LogUtil.d(TAG, "calculate md5:" + md5String);
                    if (mConfig.getMD5().equalsIgnoreCase(md5String)) {
                        LogUtil.d(TAG, "local file already exists");
                        return;
                    }
                }
            }

            // 在已有的disk缓存中找一下是否有断点续传缓存 实现了断点续传，mTasks.size>0
            tryResumeFromRecord();

            LogUtil.d(TAG, "start get remote size");
            if (mRemoteSize == -1) {
                // disk没缓存 获取远端文件大小
                GetSizeTask getSizeTask = new GetSizeTask(this);
                getSizeTask.execute();
                mRemoteSize = getSizeTask.getLength();
            }

            LogUtil.d(TAG, "get remote size success");

            // Covers a size that GetSizeTask or a record reported as zero or negative; the code 9
            // marks this case.
            if (mRemoteSize <= 0) {
                throw new HttpException(9, "remote file size <= 0");
            }


            // Checked again because fetching the size may take long enough for cancel to be called
            // meanwhile.
            if (isCanceled()) {
                finish("canceled before download");
                return;
            }

            //如果长度>0 则创建临时文件，长度为0 则删除临时文件
            if (mRemoteSize > 0) {
                //首次的断点续传文件
                createTempFile(tempFile);
            } else {
                if (tempFile.exists() && !tempFile.delete()) {
                    throw new LocalFileException(3, tempPath + " delete failed");
                }
            }

            //创建分片下载任务，把mTasks传进去存起来
            createDownloadTask();

            //前面下载任务已经开始，开始接受数据
            LogUtil.d(TAG, "start receive data");
            // Bytes already on disk from a resumed record, summed before any new data arrives, so
            // the success metric reports only what this run fetched.
            long sizeBeforeDownload = 0;
            Set<Map.Entry<String, DownloadTask>> set = mTasks.entrySet();
            for (Map.Entry<String, DownloadTask> entry : set) {
                sizeBeforeDownload += entry.getValue().getStorageWriteSize();
            }
            mStartTime = System.currentTimeMillis();//接受数据前初始化开始下载时间
            if (receiveDataMessages(tempFile)) {
                // The MD5 is taken of the whole temp file; on a mismatch, clearCall is handed this
                // call's key before the exception is thrown, and the hashes and size go into the
                // exception's extra log.
                String md5String = Utils.getFileMD5String(tempFile);
                LogUtil.d(TAG, "md5:" + md5String);
                if (!Utils.isEmpty(mConfig.getMD5()) && !md5String.equalsIgnoreCase(mConfig.getMD5())) {
                    mFileDownloader.clearCall(getKey());
                    DownloadException exception = new DownloadException(0, "md5 check failed");
                    Map<String, String> extraLog = new HashMap<>();
                    extraLog.put("fileMd5", md5String);
                    extraLog.put("configMd5", mConfig.getMD5());
                    extraLog.put("fileSize", String.valueOf(mRemoteSize));
                    exception.setExtraLog(extraLog);
                    throw exception;
                }

                // If renaming fails, for example because the target exists and cannot be replaced,
                // the old target is deleted and the rename is tried once more; either failure
                // throws with code 3 or 4.
                if (!tempFile.renameTo(localFile)) {
                    if (!localFile.delete()) {//尝试删除本地文件
                        throw new LocalFileException(3,
                                localFile.getName() + " delete failed");
                    }
                    if (!tempFile.renameTo(localFile)) {
                        throw new LocalFileException(4,
                                "rename file failed");
                    }
                }

                long usedTime = System.currentTimeMillis() - mStartTime;
                String url = mConfig.getUrl();
                Map<String, String> extraLog = Utils.getActionLogExtraMap(mConfig.isWifiOnly(), url);
                // Example: a remote size of 10 MB with 4 MB restored from the record logs
                // downloadSize 6 MB.
                extraLog.put("downloadSize", String.valueOf(mRemoteSize - sizeBeforeDownload));
                LogUtil.logMetrics("c_new_download_download_success", ((double) usedTime / 1000), extraLog);

                LogUtil.d(TAG, "download file complete");
            } else {
                LogUtil.d(TAG, "receive data interrupt");
                finish("interrupted during receive download data");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupt while waiting on the queue marks the call canceled and sets the
            // thread's interrupt flag again so the executor or caller can still see it.
            cancel();
            Thread.currentThread().interrupt();
        }
    }

    private void createTempFile(File tempFile) throws LocalFileException {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 8) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 8).accessFunc(8, new Object[]{tempFile}, this);
            return;
        }
        LogUtil.d(TAG, "start create temp file");
        // A temp file of exactly the remote size is reused as is, keeping bytes from a prior run;
        // any other length is rebuilt.
        if (!tempFile.exists() || tempFile.length() != mRemoteSize) {// 不使用之前的缓存

            LogUtil.d(TAG, String.format("temp file length:%s, remote size:%s", tempFile.length(), mRemoteSize));

            long startTime = System.currentTimeMillis();
            // Preallocating the full length lets every range seek to its own start and write in
            // any order.
            FileUtils.createFixedLengthFile(tempFile, mRemoteSize);

            boolean wifiOnly = mConfig.isWifiOnly();

            long now = System.currentTimeMillis();
            long time = now - startTime;

            Map<String, String> extraLog = Utils.getActionLogExtraMap(wifiOnly, mConfig.getUrl());
            LogUtil.logMetrics("c_new_download_create_temp_file_success", ((double) time / 1000), extraLog);
        }

        LogUtil.d(TAG, "create temp file success");
    }

    private void tryResumeFromRecord() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 9) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // The record is looked up before the resume flag is checked, but nothing is used when
        // resume is disabled.
        CallSnapshot callSnapshot = mFileDownloader.getRecordProvider().getCallByKey(mConfig.getKey());
        if (!mConfig.isResumeEnable()) {
            return;
        }
        if (callSnapshot == null) {
            return;
        }
        if (callSnapshot.getRemoteSize() < 0) {//远端文件长度异常
            return;
        }

        // mRemoteSize is taken from the record here even if the thread-count check below then
        // rejects the ranges, so GetSizeTask is skipped in that case too.
        mRemoteSize = callSnapshot.getRemoteSize();//获取远端文件长度

        long[] rangeLocals = callSnapshot.getRangeLocals();
        int urlTurn = rangeLocals.length;//线程数
        // Saved ranges are only reused when they were split for the same thread count now
        // configured; otherwise fresh ranges are planned.
        if (urlTurn != mConfig.getConcurrentThread()) {//现在的开启线程数
            return;
        }

        long[] rangeStarts = callSnapshot.getRangeStarts();
        long[] rangeEnds = callSnapshot.getRangeEnds();
        // All three arrays must be the same non-zero length, or the record is treated as
        // unreadable.
        if (urlTurn != rangeStarts.length || urlTurn != rangeEnds.length || urlTurn == 0) {
            LogUtil.d(TAG, "call snapshot decode from record error");
            return;
        }

        long offset;
        File tempFile = new File(mConfig.getFilePath() + ".temp");

        boolean tempFileExist = tempFile.exists();

        //不同线程 轮流进行处理
        for (int i = 0; i < urlTurn; i++) {
            String id = String.valueOf(i);
            // Saved progress only counts if the temp file still exists; without it every range
            // restarts at its start.
            offset = tempFileExist ? rangeLocals[i] : 0;
            long start = rangeStarts[i];
            long end = rangeEnds[i];

            // Example: for range 0-99, whose length is 100, a saved offset of 150 is reset to 0,
            // while an offset of 100 is kept as a fully written range.
            if (offset > (end - start + 1)) {
                offset = 0;
            }

            // Tasks are only built and stored here; createDownloadTask starts them.
            DownloadTask task = new DownloadTask(this, offset, id, mMessageQueue);
            task.setRange(start, end);
            mTasks.put(id, task);//把下载任务存起来
            LogUtil.d(TAG, task.toString());
        }
    }

    private void createDownloadTask() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 10) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 10).accessFunc(10, new Object[0], this);
            return;
        }
        LogUtil.d(TAG, "start create download task");
        // Only used when no resumable record filled mTasks.
        if (mTasks.isEmpty()) {//没断点续传的
            //获取线程数
            int threadNumber = getConcurrentThreadNumber(this);
            LogUtil.d(TAG, "concurrent thread number: %d" + threadNumber);
            //长度/线程数
            long length = mRemoteSize / threadNumber;
            for (int i = 0; i < threadNumber; i++) {
                final String id = String.valueOf(i);
                DownloadTask task = new DownloadTask(this, 0, id, mMessageQueue);

                long start = i * length;
                long end = i == threadNumber - 1 ? mRemoteSize - 1 : start + length - 1;
                LogUtil.d(TAG, "task[" + task.getId() + "] range: " + start + "-" + end);
                if (mRemoteSize != -1) {
                    task.setRange(start, end);
                }

                mTasks.put(id, task);
            }
        }


        Set<Map.Entry<String, DownloadTask>> set = mTasks.entrySet();
        for (Map.Entry<String, DownloadTask> entry : set) {
            //为每一个任务创建一个线程并启动
            mFileDownloader.getExecutor().execute(entry.getValue());
        }

        LogUtil.d(TAG, "create download task success");
    }

    private int getConcurrentThreadNumber(DefaultDownloadCall call) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 11) != null) {
            return (int) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 11).accessFunc(11, new Object[]{call}, this);
        }
        // One thread when the remote size is unknown (-1), otherwise the configured concurrency.
        return call.getRemoteSize() == -1 ? 1 : mConfig.getConcurrentThread();

    }

    /**
     * 从消息队列中取出下载数据写入临时文件，所有分片下载完成时返回 true。
     */
    private boolean receiveDataMessages(File localFile) throws DownloadException, InterruptedException {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 12) != null) {
            return (boolean) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 12).accessFunc(12, new Object[]{localFile}, this);
        }
        RandomAccessFile accessFile = null;
        long downloadSize = 0;
        long startReceiveMsg = System.currentTimeMillis();// 记录开始接受msg的时间
        try {
            try {
                //初始化localFile
                accessFile = new RandomAccessFile(localFile, "rw");//读写
                // Returns true as soon as a FINISH message leaves every task complete. Returns
                // false when the loop ends because the status left DOWNLOADING, and throws on a
                // task error or timeout.
                while (mStatus == Status.DOWNLOADING) {
                    //从队列中拿出一个Message
                    Message msg = mMessageQueue.poll(1, TimeUnit.SECONDS);
                    // The timeout is checked after every poll, so it can trigger up to about one
                    // poll interval after the limit.
                    if (System.currentTimeMillis() - mStartTime > DOWNLOAD_TIME_OUT) {
                        throw new DownloadException(1, "download time out");
                    }
                    if (msg == null) {
                        continue;
                    }
                    // The status may have changed while waiting, and a message taken after a
                    // cancel is then dropped, not written.
                    if (mStatus != Status.DOWNLOADING) {
                        break;
                    }
                    switch (msg.getType()) {
                        case Message.Type.DATA:
                            //从队列中拿出DownloadDataMessage数据,Message Type=0
                            DownloadDataMessage dataMessage = (DownloadDataMessage) msg;
                            //设置写起始位置
                            accessFile.seek(dataMessage.getStart());
                            accessFile.write(dataMessage.getBytes(), 0, dataMessage.getLength());
                            // The per-task count feeds both the progress total and the offsets
                            // saved in each snapshot.
                            mTasks.get(dataMessage.getTaskId()).addWrittenSize(dataMessage.getLength());
                            LogUtil.d(TAG, dataMessage.toString());

                            //累加下载大小
                            Set<Map.Entry<String, DownloadTask>> set = mTasks.entrySet();
                            // The total is recomputed from every task, not just incremented, so
                            // bytes restored from a record are included.
                            downloadSize = 0;//更新：downloadSize
                            for (Map.Entry<String, DownloadTask> entry : set) {
                                downloadSize += entry.getValue().getStorageWriteSize();
                            }

                            //备注：退出的时候，会有备份一次；

                            //有效数据：每秒，或者大于1M超过上次大小
                            long currentTimeMillis = System.currentTimeMillis();
                            // Example: with the last save 400 ms ago at 3.5 MB and the total now
                            // at 5 MB, the 1.5 MB gain passes the size check and a save is made;
                            // progress is reported only on these saves and at completion.
                            if ((currentTimeMillis - mLastRecordTime >= RECORD_TIME_INTERVAL
                                    || (downloadSize - mLastRecordSize >= RECORD_SIZE))
                                    && downloadSize != mLastRecordSize) {
                                LogUtil.d(TAG, String.format("prepare record call, downloadSize: %s, total: %s", downloadSize, mRemoteSize));
                                //保存到本地
                                mFileDownloader.getRecordProvider().saveCall(createSnapshot());
                                mLastRecordSize = downloadSize;
                                mLastRecordTime = currentTimeMillis;
                                onProgress(downloadSize, mRemoteSize);
                            }

                            // Makes sure the final byte count is reported even when the throttle
                            // above skipped it.
                            if (downloadSize == mRemoteSize) {
                                onProgress(downloadSize, mRemoteSize);
                            }

                            // The message goes back to the pool, so it must not be read after this
                            // point.
                            MessagePool.recycle(dataMessage);
                            break;
                        case Message.Type.FINISH:
                            String threadName = msg.getTaskId();
                            DownloadRecordProvider recordProvider = mFileDownloader.getRecordProvider();
                            // Saves a snapshot each time a range finishes, so a later resume sees
                            // that range's full offset.
                            recordProvider.saveCall(createSnapshot());

                            //标记完成
                            mTasks.get(threadName).markComplete();
                            LogUtil.d(TAG, mTasks.get(threadName).getThreadName() + "%s download success, download size: " + mTasks.get(threadName).getStorageWriteSize());
                            //判断是否全部完成
                            if (isComplete()) {
                                long endTime = System.currentTimeMillis();
                                //如果完成，直接执行退出任务
                                LogUtil.d(TAG, "download file complete, during time: " + (endTime - startReceiveMsg));
                                return true;
                            }

                            break;

                        case Message.Type.ERROR:
                            Map<String, String> log = Utils.getActionLogExtraMap(mConfig.isWifiOnly(), mConfig.getUrl());
                            LogUtil.logMetrics("c_new_download_downloading_exception", 1d, log);
                            // A task's failure ends the whole call; the other tasks are not
                            // cancelled here, and the exception passes up through execute2.
                            throw ((ErrorMessage) msg).getHttpException();
                        default:
                            throw new IllegalStateException("unknown message type");
                    }
                }

                //程序最后 保存call
                LogUtil.d(TAG, String.format("prepare record call, downloadSize: %s, total: %s", downloadSize, mRemoteSize));
                // Reached only after a status change such as cancel; the last progress is saved so
                // a later call can resume from it.
                mFileDownloader.getRecordProvider().saveCall(createSnapshot());
                LogUtil.d(TAG, mFileDownloader.getRecordProvider().getCallByKey(mConfig.getKey()).toString());

                Set<Map.Entry<String, DownloadTask>> set = mTasks.entrySet();
                for (Map.Entry<String, DownloadTask> entry : set) {
                    // Stops the range tasks, which otherwise would keep posting into a queue
                    // nobody drains.
                    entry.getValue().cancel();
                }

                return false;
            } catch (IOException e) {
                // Any read or write failure on the temp file is rethrown with code 5 and the I/O
                // message.
                throw new LocalFileException(5,
                        String.format("write data to file error: %s", e.getMessage()));
            } catch (InterruptedException e) {
                // The call is finished here before the interrupt is passed to execute2, which then
                // marks it canceled.
                finish("canceled during receive download data");
                throw e;
            }
        } finally {
            // Runs on every exit, including return true, so the file handle is released before
            // execute2 hashes and renames the temp file.
            FileUtils.close(accessFile);
        }
    }

    String getKey() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 13) != null) {
            return (String) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 13).accessFunc(13, new Object[0], this);
        }
        return mConfig.getKey();
    }

    /**
     * True only when every task is marked complete; an empty map also yields true.
     */
    private boolean isComplete() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 14) != null) {
            return (boolean) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 14).accessFunc(14, new Object[0], this);
        }
        Set<Map.Entry<String, DownloadTask>> set = mTasks.entrySet();
        for (Map.Entry<String, DownloadTask> entry : set) {
            if (!entry.getValue().isComplete()) {
                LogUtil.d(TAG, entry.getKey() + " not complete.");
                return false;
            }
        }
        return true;
    }

    /**
     * Hands the call back to the downloader through finishCall; each delivery or cancel path ends
     * here.
     */
    private void finish(String reason) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 15) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 15).accessFunc(15, new Object[]{reason}, this);
            return;
        }
        LogUtil.d(TAG, "call has finished: " + reason);
        mFileDownloader.finishCall(this);
    }

    void deliverError(DownloadException e) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 16) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 16).accessFunc(16, new Object[]{e}, this);
            return;
        }
        // A canceled call is finished without notifying callbacks.
        if (isCanceled()) {
            finish("cancel at deliver error");
            return;
        }
        // DELIVERED makes delivery happen once: a second error or success after the first is
        // ignored.
        if (mStatus == Status.DELIVERED) {
            return;
        }
        mStatus = Status.DELIVERED;

        if (mDeliver != null) {
            mDeliver.deliverError(e);
        }

        finish("deliver-error");
    }

    void deliverSuccess() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 17) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 17).accessFunc(17, new Object[0], this);
            return;
        }
        if (isCanceled()) {
            finish("cancel at deliver success");
            return;
        }
        if (mStatus == Status.DELIVERED) {
            return;
        }

        mStatus = Status.DELIVERED;

        if (mDeliver != null) {
            mDeliver.deliverSuccess(mConfig.getFilePath());
        }

        finish("deliver-success");
    }

    private void onProgress(long finished, long total) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 18) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 18).accessFunc(18, new Object[]{finished, total}, this);
            return;
        }
        // Progress is dropped once the call is canceled or delivered.
        if (mStatus == Status.DOWNLOADING) {
            if (mDeliver != null) {
                mDeliver.deliverProgress(finished, total);
            }
        }
    }

    void addCallback(DownloadCallback callback) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 19) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 19).accessFunc(19, new Object[]{callback}, this);
            return;
        }
        // Adds to the shared Deliver, so a copy made by copy() also reaches this callback.
        mDeliver.addCallback(callback);
    }

    HttpRequest getHttpRequest() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 20) != null) {
            return (HttpRequest) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 20).accessFunc(20, new Object[0], this);
        }
        // Builds a new request from the stored one on each call, so each task gets its own
        // instance.
        return new HttpRequest.Builder(mHttpRequest).build();
    }

    long getRemoteSize() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 21) != null) {
            return (long) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 21).accessFunc(21, new Object[0], this);
        }
        return mRemoteSize;
    }

    int getStatus() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 22) != null) {
            return (int) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 22).accessFunc(22, new Object[0], this);
        }
        return mStatus;
    }

    /**
     * Captures the current task ranges and written sizes together with the file path; this is what
     * tryResumeFromRecord reads back.
     */
    private CallSnapshot createSnapshot() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 23) != null) {
            return (CallSnapshot) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 23).accessFunc(23, new Object[0], this);
        }
        return new CallSnapshot(this, mConfig.getFilePath());
    }

    @Override
    public int compareTo(@NonNull DefaultDownloadCall another) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 24) != null) {
            return (int) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 24).accessFunc(24, new Object[]{another}, this);
        }
        // Orders by ascending priority value: priorities 3 and 5 give -2, so the call with 3 sorts
        // first.
        return this.getConfig().getPriority() - another.getConfig().getPriority();
    }

    /**
     * Transitions shown here: READY to DOWNLOADING in execute2, then CANCELED via cancel, or
     * DELIVERED via the deliver methods.
     */
    interface Status {
        int READY = 0;
        int DOWNLOADING = 1;
        int PAUSE = 2;
        int PAUSED = 3;
        int CANCELED = 5;
        int DELIVERED = 4;
    }

    /**
     * Unlike Object.clone, this returns a freshly constructed call, not a field-by-field copy.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // 以复制的配置创建新的下载任务，共用同一个 Deliver
        return copy();
    }

    protected DefaultDownloadCall copy() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 25) != null) {
            return (DefaultDownloadCall) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 25).accessFunc(25, new Object[0], this);
        }
        // The copy gets a config rebuilt from this one, starts READY with its own queue and tasks,
        // and shares mDeliver so existing callbacks hear its results.
        DefaultDownloadConfig config = new DefaultDownloadConfig.Builder(mConfig).build();
        DefaultDownloadCall copyCall = new DefaultDownloadCall(mFileDownloader, config);
        copyCall.mDeliver = this.mDeliver;
        return copyCall;
    }
}
