/*
 * Buffers Message objects in a bounded in-memory queue and moves them into the database on a
 * background worker. The first enqueue starts one SaveTask, which loops: unless the database
 * reports full, it blocks in getAllQueueMessage for the next message, drains up to MAX more, runs
 * them through FillSid.fillSid and saves the batch. When the queue already holds MAX messages,
 * enqueue saves that single message on its own pool task and reports an overflow error. The
 * volatile isRunning flag is shared between enqueue and the worker.
 */
package com.ctrip.ubt.mobilev2.collect;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;
import com.ctrip.ubt.mobilev2.common.Error;
import com.ctrip.ubt.mobilev2.common.ErrorHandler;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.mobilev2.store.DBManagerHelper;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class Collector {

    private static final String LOG_TAG = "UBTMobileAgent-Collector";
    private final static int MAX_CAPACITY = 300;
    /**
     * Read once during class initialisation from the "LOCALQUEUE_MAXMESSAGES" config, falling back
     * to MAX_CAPACITY (300); being static final, later config changes are not seen.
     */
    private final static int MAX = getQueueMaxMsgs();
    private volatile static boolean isRunning = false;
    /**
     * The bound is MAX + 1 while enqueue stops offering once size reaches MAX; if the bound is hit
     * anyway, offer returns false rather than blocking.
     */
    private LinkedBlockingQueue<Message> mCacheList = new LinkedBlockingQueue<Message>(MAX + 1);

    /**
     * Without an ASMUtils interface for this key, returns the holder's single instance.
     */
    public static Collector getInstance() {
        if(ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 1) != null){
            return (Collector) ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 1).accessFunc(1, new Object[]{}, null);
        }
        return CollectorHolder.INSTANCE;
    }

    public void enqueue(final Message message) {
        if(ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 2) != null){
            ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 2).accessFunc(2, new Object[]{message}, this);
            return;
        }
        // isRunning is set under the lock before SaveTask is submitted, so only one task is
        // started at a time.
        if (!isRunning) {
            synchronized (this) {
                if (!isRunning) {
                    isRunning = true;
                    UBTThreadPool.execute(new SaveTask(), true);
                }
            }
        }

        if (message != null) {
            // The size check and the offer are separate steps, so concurrent callers can both pass
            // the check; the MAX + 1 capacity and offer's false result still cap the queue.
            // Example with MAX 300: size 299 is queued, size 300 goes to the database path.
            int size = mCacheList.size();
            if (size < MAX && mCacheList.offer(message)) {
                // queued for the save task
            } else {
                // queue is full: write this message straight to the database
                UBTThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if(ASMUtils.getInterface("c7c9ac42e4eaa2e33a80ee769371ab72", 1) != null){
                            ASMUtils.getInterface("c7c9ac42e4eaa2e33a80ee769371ab72", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        List<Message> messageList = new ArrayList<Message>();
                        messageList.add(message);
                        // The lone message still goes through fillSid so it gets its sid and its
                        // id reset like batched messages.
                        messageList = FillSid.fillSid(messageList);
                        DBManager.saveMessages(messageList);
                        ErrorHandler.getInstance().sendFatalErrors(new Error("$.error.default","localQueue overflow save to db", null));
                    }
                });
                LogCatUtil.i(LOG_TAG,"localQueue overflow,then save to db.");
            }
        }
    }


    private void dequeue(List<Message> messageList) {
        if(ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 3) != null){
            ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 3).accessFunc(3, new Object[]{messageList}, this);
            return;
        }
        dequeue(messageList, MAX);
    }

    /**
     * Clears the list first, then moves at most number messages; drainTo does not block, so an
     * empty queue leaves the list empty.
     */
    private void dequeue(List<Message> messageList, int number) {
        if(ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 4) != null){
            ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 4).accessFunc(4, new Object[]{messageList, new Integer(number)}, this);
            return;
        }
        if (messageList != null) {
            messageList.clear();
        }
        if (!mCacheList.isEmpty()) {
            mCacheList.drainTo(messageList, number);
        }
    }

    public List<Message> getAllQueueMessage() {
        if(ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 5) != null){
            return (List<Message>) ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 5).accessFunc(5, new Object[]{}, this);
        }
        // Room for the taken message plus up to MAX drained ones.
        List<Message> mList = new ArrayList<Message>(MAX + 1);
        try {
            // take blocks until a message arrives, so the worker waits here instead of looping
            // while the queue is empty.
            Message msg = mCacheList.take();
            if (msg != null) {
                mList.add(msg);
            }
        } catch (InterruptedException e) {
            // On interrupt the caller receives null instead of a list and passes it on to
            // DBManager.saveMessages.
            return null;
        }
        if (!mCacheList.isEmpty()) {
            // Example: with 120 messages waiting, take removes one and drainTo moves the other
            // 119.
            mCacheList.drainTo(mList, MAX);
        }

        return FillSid.fillSid(mList);
    }

    /**
     * Class initialisation of the holder creates INSTANCE once, on the first getInstance call.
     */
    private static class CollectorHolder {
        private static final Collector INSTANCE = new Collector();
    }

    /**
     * Runs during static initialisation of MAX; any exception while reading the config yields
     * MAX_CAPACITY.
     */
    private static int getQueueMaxMsgs() {
        if(ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 6) != null){
            return (int) ASMUtils.getInterface("5839c64d0426b7c50f46d4fc5f0e0091", 6).accessFunc(6, new Object[]{}, null);
        }
        int maxMessages = MAX_CAPACITY;
        try {
            DispatcherContext dContext = DispatcherContext.getInstance();
            maxMessages = dContext.getConfigInt("LOCALQUEUE_MAXMESSAGES", MAX_CAPACITY);
        } catch (Exception e) {
            maxMessages = MAX_CAPACITY;
            LogCatUtil.e(LOG_TAG, "QUEUE_MAX_MESSAGES config info cannot got.");
        }

        return maxMessages;
    }

    private class SaveTask implements Runnable {

        @Override
        public void run() {
            if(ASMUtils.getInterface("258e78c4cebbe3ea6878ebc44138607a", 1) != null){
                ASMUtils.getInterface("258e78c4cebbe3ea6878ebc44138607a", 1).accessFunc(1, new Object[]{}, this);
                return;
            }
            // blocks on the queue and keeps moving messages into the database
            try {
                while (true) {
                    // isRunning is set back to false when this task ends, so enqueue starts another.
                    isRunning = true;
                    // While the helper reports the database full, nothing is taken from the queue,
                    // so messages stay in memory and enqueue switches to direct saves once the
                    // queue reaches MAX.
                    if(!DBManagerHelper.getInstance().getDBIsFull()) {
                        List<Message> queueMessages = getAllQueueMessage();
                        DBManager.saveMessages(queueMessages);
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop; clearing the flag lets the next enqueue submit a
                // fresh SaveTask.
                isRunning = false;
                ErrorHandler.getInstance().logError(new Error("$.error.default","SaveTask Exception", e));
                LogCatUtil.e(LOG_TAG, e.getMessage(), e);
            }
        }
    }
}
