/*
 * Process-wide download manager built as a lazily created singleton. It owns a priority queue of
 * DefaultDownloadCall objects, a fixed set of DownloadDispatcher threads that read that queue, an
 * executor, and a record provider that stores snapshots of downloads by key. enqueue either
 * attaches a callback to a live call with the same key or URL, or creates a call and puts it in
 * both the live-call set and the queue; finishCall later takes it out of the set. Query methods
 * look at live calls first, and some then fall back to the stored records. shutDown cancels live
 * calls, stops the dispatchers and clears the singleton, so the next getInstance builds a fresh
 * downloader.
 */
package ctrip.business.filedownloader;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 下载入口类
 */
@SuppressLint("StaticFieldLeak")
public final class FileDownloader {

    /**
     * Number of dispatcher threads the Builder uses unless setConcurrentCalls sets another value.
     */
    private static final int DEFAULT_CONCURRENT_CALLS = 2;
    private static final String TAG = "FileDownloader";

    /**
     * 存储所有下载任务
     */
    private final Set<DefaultDownloadCall> mCurrentCalls =
            Collections.newSetFromMap(new ConcurrentHashMap<DefaultDownloadCall, Boolean>());

    /**
     * 线程池
     */
    private final ExecutorService mExecutor;

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile FileDownloader sInstance;

    /**
     * 下载任务队列
     */
    private BlockingQueue<DefaultDownloadCall> mCallQueue = new PriorityBlockingQueue<>();

    /**
     * Filled and started in the constructor, one per concurrent call; shutDown stops each one and
     * then empties the list.
     */
    private List<DownloadDispatcher> mDispatchers;
    /**
     * Never null here, because the only caller of the private constructor is Builder.build, and it
     * supplies a DefaultRecordProvider when none is set.
     */
    private DownloadRecordProvider mRecordProvider;

    /**
     * Dispatchers start as soon as the object exists and all share mCallQueue. With the default of
     * 2, two dispatchers take calls from the same queue.
     */
    private FileDownloader(Builder builder) {
        mExecutor = builder.mExecutorService;
        mDispatchers = new ArrayList<>();
        mRecordProvider = builder.mDownloadRecordProvider;

        int concurrentCalls = builder.mConcurrentCalls;
        for (int i = 0; i < concurrentCalls; i++) {
            DownloadDispatcher dispatcher = new DownloadDispatcher(mCallQueue);
            mDispatchers.add(dispatcher);
            dispatcher.start();
        }
    }

    public static FileDownloader getInstance() {
        // If ASMUtils returns a handler for this class id and method index, the body is skipped
        // and accessFunc's result is used instead. The same guard opens every method in these
        // files.
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 1) != null) {
            return (FileDownloader) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 1).accessFunc(1, new Object[]{}, null);
        }

        // Double-checked locking, so only the first caller builds the default instance; later
        // calls return it without locking until shutDown sets it back to null.
        if (sInstance == null) {
            synchronized (FileDownloader.class) {
                if (sInstance == null) {
                    sInstance = new Builder().build();
                }
            }
        }
        return sInstance;
    }

    @VisibleForTesting
    DefaultDownloadCall create(@NonNull DefaultDownloadConfig config) {
        // Test hook that checks for null and builds a call without registering or queuing it.
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 2) != null) {
            return (DefaultDownloadCall) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 2).accessFunc(2, new Object[]{config}, this);
        }

        Precondition.checkNotNull(config);
        return createInternal(config);
    }

    public static Context getContext() {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 3) != null) {
            return (Context) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 3).accessFunc(3, new Object[]{}, null);
        }

        // Application context from the foundation holder; Builder.build passes it to the default
        // record provider.
        return FoundationContextHolder.getContext();
    }

    private DefaultDownloadCall createInternal(DefaultDownloadConfig config) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 4) != null) {
            return (DefaultDownloadCall) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 4).accessFunc(4, new Object[]{config}, this);
        }

        return new DefaultDownloadCall(this, config);
    }

    public void enqueue(@NonNull DefaultDownloadConfig config) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 5) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 5).accessFunc(5, new Object[]{config}, this);
            return;
        }

        Precondition.checkNotNull(config);
        // The scan and the add happen under one lock, so two concurrent enqueues for the same key
        // cannot both create a call.
        synchronized (mCurrentCalls) {

            for (DefaultDownloadCall downloadCall : mCurrentCalls) {
                // A live call matches on an equal key or an equal URL. For example, with call "a"
                // running for URL U, a config with key "b" and URL U only adds its callback to "a"
                // and queues nothing.
                if (downloadCall.getKey().equals(config.getKey())
                        || downloadCall.getConfig().getUrl().equals(config.getUrl())) {
                    downloadCall.addCallback(config.getCallback());
                    Map<String, String> map = Utils.getActionLogExtraMap(
                            config.isWifiOnly(), config.getUrl());
                    LogUtil.logMetrics("c_new_download_new_start", 1.0, map);
                    return;
                }
            }

            // Reached only when no live call matches. The new call goes into the set for key
            // lookups and into the priority queue for the dispatchers.
            Map<String, String> map = Utils.getActionLogExtraMap(
                    config.isWifiOnly(), config.getUrl());
            LogUtil.logMetrics("c_new_download_restore_start", 1.0, map);
            DefaultDownloadCall call = new DefaultDownloadCall(this, config);
            mCurrentCalls.add(call);
            mCallQueue.add(call);
        }
    }

    @VisibleForTesting
    void enqueue(DefaultDownloadCall call) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 6) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 6).accessFunc(6, new Object[]{call}, this);
            return;
        }

        // Re-queues a given call object unless it is already canceled, with no key or URL
        // matching. Adding a call that is already in the set still leaves one entry, because the
        // set is backed by a map.
        Precondition.checkNotNull(call);
        if (call.isCanceled()) {
            return;
        }
        synchronized (mCurrentCalls) {
            mCurrentCalls.add(call);
            mCallQueue.add(call);
        }
    }

    ExecutorService getExecutor() {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 7) != null) {
            return (ExecutorService) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 7).accessFunc(7, new Object[]{}, this);
        }

        // Executor from the Builder; it is a cached thread pool unless one was set.
        return mExecutor;
    }

    public DownloadRecordProvider getRecordProvider() {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 8) != null) {
            return (DownloadRecordProvider) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 8).accessFunc(8, new Object[]{}, this);
        }

        // Falls back to EMPTY_PROVIDER, so this getter never returns null.
        return this.mRecordProvider == null ? DownloadRecordProvider.EMPTY_PROVIDER :
                this.mRecordProvider;
    }

    synchronized void finishCall(DefaultDownloadCall call) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 9) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 9).accessFunc(9, new Object[]{call}, this);
            return;
        }

        // After removal, the key lookups (cancelCall, isCancel, getStatus, getTag) no longer see
        // this call. The set is backed by a ConcurrentHashMap, so removal is safe alongside the
        // iterations elsewhere.
        mCurrentCalls.remove(call);
    }

    public void clearCall(String key) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 10) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 10).accessFunc(10, new Object[]{key}, this);
            return;
        }

        Precondition.checkNotNull(key);
        // Does nothing when no record exists for the key. A live call with this key is not
        // canceled here.
        CallSnapshot snapshot = mRecordProvider.getCallByKey(key);
        if (snapshot != null) {
            // The partial file sits next to the final one with ".temp" appended; for example, path
            // d/abc gives d/abc.temp.
            File tempFile = new File(snapshot.getFilePath() + ".temp");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            File file = new File(snapshot.getFilePath());
            // The delete result is only logged; the record is removed whether or not the file was
            // deleted.
            LogUtil.d(TAG, String.format("%s delete ret: %s", file.getName(), file
                    .delete()));
            mRecordProvider.removeCall(key);
        }
    }

    public void cancelCall(String key) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 11) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 11).accessFunc(11, new Object[]{key}, this);
            return;
        }

        Precondition.checkNotNull(key);
        // Only the first live call with this key is canceled; unknown keys are ignored.
        for (DefaultDownloadCall call : mCurrentCalls) {
            if (key.equals(call.getKey())) {
                call.cancel();
                break;
            }
        }
    }

    public boolean isCancel(String key) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 12) != null) {
            return (Boolean) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 12).accessFunc(12, new Object[]{key}, this);
        }

        Precondition.checkNotNull(key);
        for (DefaultDownloadCall call : mCurrentCalls) {
            if (key.equals(call.getKey())) {
                return call.isCanceled();
            }
        }
        // A key with no live call reports true, so a finished or never-started download reads as
        // canceled.
        return true;
    }

    public int getStatus(String key) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 13) != null) {
            return (Integer) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 13).accessFunc(13, new Object[]{key}, this);
        }

        Precondition.checkNotNull(key);
        for (DefaultDownloadCall call : mCurrentCalls) {
            if (key.equals(call.getKey())) {
                return call.getStatus();
            }
        }
        // -1 marks a key that has no live call.
        return -1;
    }

    public String getTag(String key) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 14) != null) {
            return (String) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 14).accessFunc(14, new Object[]{key}, this);
        }

        Precondition.checkNotNull(key);
        for (DefaultDownloadCall call : mCurrentCalls) {
            if (key.equals(call.getKey())) {
                return call.getTag();
            }
        }

        // No live call, so the tag comes from the stored snapshot; the result is null when no
        // snapshot exists.
        CallSnapshot snapshot = mRecordProvider.getCallByKey(key);
        if (snapshot == null) {
            return null;
        }
        return snapshot.getTag();
    }

    public boolean isDone(String key) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 15) != null) {
            return (Boolean) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 15).accessFunc(15, new Object[]{key}, this);
        }

        Precondition.checkNotNull(key);
        // Done means a record exists and its final file is on disk; live calls are not consulted.
        CallSnapshot snapshot = mRecordProvider.getCallByKey(key);
        if (snapshot == null) {
            return false;
        }
        String filePath = snapshot.getFilePath();
        return new File(filePath).exists();
    }

    @Nullable
    public String getFilePath(String key) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 16) != null) {
            return (String) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 16).accessFunc(16, new Object[]{key}, this);
        }

        Precondition.checkNotNull(key);
        // Returns null when no record exists; the path is returned whether or not the file exists
        // yet.
        CallSnapshot snapshot = mRecordProvider.getCallByKey(key);
        if (snapshot == null) {
            return null;
        }
        return snapshot.getFilePath();
    }

    public synchronized void shutDown() {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 17) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 17).accessFunc(17, new Object[]{}, this);
            return;
        }

        // Calls are canceled before their dispatchers stop. MessagePool.clear also resets shared
        // state, and nulling sInstance lets getInstance build a new downloader with a new queue.
        for (DefaultDownloadCall call : mCurrentCalls) {
            call.cancel();
        }

        for (DownloadDispatcher dispatcher : mDispatchers) {
            dispatcher.stopDispatch();
        }
        mDispatchers.clear();

        MessagePool.clear();

        sInstance = null;
    }

    /**
     * Settings holder; getInstance uses it with every default.
     */
    static class Builder {
        private ExecutorService mExecutorService;
        private boolean mIsDebug = false;
        private int mConcurrentCalls = DEFAULT_CONCURRENT_CALLS;
        private DownloadRecordProvider mDownloadRecordProvider;

        Builder setExecutorService(ExecutorService executorService) {
            if (ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 1) != null) {
                return (Builder) ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 1).accessFunc(1, new Object[]{executorService}, this);
            }

            Precondition.checkNotNull(executorService);
            mExecutorService = executorService;
            return this;
        }

        Builder enableDebug() {
            if (ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 2) != null) {
                return (Builder) ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 2).accessFunc(2, new Object[]{}, this);
            }

            mIsDebug = true;
            return this;
        }

        Builder setConcurrentCalls(int concurrentCalls) {
            if (ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 3) != null) {
                return (Builder) ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 3).accessFunc(3, new Object[]{concurrentCalls}, this);
            }

            // Values below 1 are rejected, so at least one dispatcher always runs.
            Precondition.checkArgument(concurrentCalls >= 1);
            mConcurrentCalls = concurrentCalls;
            return this;
        }

        Builder setRecordProvider(DownloadRecordProvider provider) {
            if (ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 4) != null) {
                return (Builder) ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 4).accessFunc(4, new Object[]{provider}, this);
            }

            Precondition.checkNotNull(provider);
            mDownloadRecordProvider = provider;
            return this;
        }

        public FileDownloader build() {
            if (ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 5) != null) {
                return (FileDownloader) ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 5).accessFunc(5, new Object[]{}, this);
            }

            // Unset options are filled in here: an unbounded cached thread pool and a
            // DefaultRecordProvider tied to the application context.
            if (mExecutorService == null) {
                mExecutorService = Executors.newCachedThreadPool();
            }

            /*
             * 默认提供者
             */
            if (mDownloadRecordProvider == null) {
                mDownloadRecordProvider = new DefaultRecordProvider(FileDownloader.getContext());
            }
            return new FileDownloader(this);
        }
    }
}
