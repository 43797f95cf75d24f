/*
 * Stores chat threads in a local table and converts between IMThreadInfo objects and Thread
 * entities, matched by thread id. Writes have two steps: insertionRecordForThread builds an
 * entity, then insertThreadWithEntity looks for a row with the same id and either updates that row
 * or inserts a new one. Reads query one id or the whole table and map each entity back through
 * threadWithEntity. Each method except the constructor first asks ASMUtils.getInterface for a
 * handler under the class key and its own index; if one exists, the call goes to its accessFunc
 * and the body is skipped.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.dao.ThreadDao;
import ctrip.android.imlib.sdk.db.entity.Thread;
import ctrip.android.imlib.sdk.model.IMThreadInfo;

import java.util.ArrayList;
import java.util.List;

public class CTChatThreadDbStore extends CTChatDbStoreTool{

    /**
     * Volatile, so the double-checked locking in instance() never hands out a reference to a
     * half-built store.
     */
    private static volatile CTChatThreadDbStore threadDbStore;

    /**
     * Private, so instance() is the only way to get a store.
     */
    private CTChatThreadDbStore() {
    }

    /**
     * Creates the store lazily on first call and returns the same object afterward. The handler
     * gets a null target because the method is static.
     */
    public static CTChatThreadDbStore instance() {
        if (ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 1) != null)
            return (CTChatThreadDbStore)ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 1).accessFunc(1, new Object[0], null);
        else {
            // The outer check skips the lock once the store exists. The inner check stops two
            // threads that both passed the outer check from each creating a store.
            if (threadDbStore == null) {
                synchronized (CTChatThreadDbStore.class) {
                    if (threadDbStore == null)
                        threadDbStore = new CTChatThreadDbStore();
                }
            }
            return threadDbStore;
        }
    }

    /**
     * Returns null when the thread id is null or empty, and callers treat null as nothing to
     * write. A null threadInfo throws.
     */
    private Thread insertionRecordForThread(IMThreadInfo threadInfo) {
        if (ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 2) != null)
            return (Thread)ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 2).accessFunc(2, new Object[]{ threadInfo }, this);
        else {
            if (TextUtils.isEmpty(threadInfo.getThreadId()))
                return null;
            Thread thread = new Thread();
            thread.setThreadID(threadInfo.getThreadId());
            thread.setSubject(threadInfo.getSubject());
            thread.setNativeLink(threadInfo.getNativeLink());
            thread.setHybirdLink(threadInfo.getHybridLink());
            thread.setH5Link(threadInfo.getH5Link());
            thread.setExtend(threadInfo.getExtend());
            return thread;
        }
    }

    /**
     * Upserts by thread id. A null entity is ignored, so callers can pass the result of
     * insertionRecordForThread without checking it.
     */
    private void insertThreadWithEntity(Thread thread) {
        if (ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 3) != null)
            ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 3).accessFunc(3, new Object[]{ thread }, this);
        else {
            if (null != thread) {
                try {
                    // unique() fails when more than one row has this id. The catch below then
                    // swallows the failure, so nothing is written.
                    Thread dbThread = getOpenReadableDb().getThreadDao().queryBuilder()
                            .where(ThreadDao.Properties.ThreadID.eq(thread.getThreadID())).unique();
                    ThreadDao threadDao = getOpenWritableDb().getThreadDao();
                    if (null != dbThread) {
                        // Copying the stored row's primary key makes update() overwrite that row
                        // instead of adding a second row with the same thread id.
                        thread.setId(dbThread.getId());
                        threadDao.update(thread);
                    } else {
                        threadDao.insert(thread);
                    }
                } catch (Exception e) {
                    // Errors are printed and dropped, so callers get no sign that the write
                    // failed.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * A null or empty list does nothing. Entries with an empty id become null entities and are
     * skipped. A null element throws when its id is read.
     */
    public void insertThreads(List<IMThreadInfo> threadInfos) {
        if (ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 4) != null)
            ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 4).accessFunc(4, new Object[]{ threadInfos }, this);
        else {
            if (null == threadInfos || 0 == threadInfos.size()) {
                return;
            }
            for (int i = 0, size = threadInfos.size(); i < size; i++) {
                Thread thread = insertionRecordForThread(threadInfos.get(i));
                insertThreadWithEntity(thread);
            }
        }
    }

    public void insertThread(IMThreadInfo threadInfo) {
        if (ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 5) != null)
            ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 5).accessFunc(5, new Object[]{ threadInfo }, this);
        else {
            // Same empty-id check as insertionRecordForThread, so this return just skips building
            // an entity that would be null anyway. A null threadInfo throws here.
            if (TextUtils.isEmpty(threadInfo.getThreadId()))
                return;
            Thread thread = insertionRecordForThread(threadInfo);
            insertThreadWithEntity(thread);
        }
    }

    public boolean containThread(IMThreadInfo threadInfo) {
        // A null threadInfo gives false. An empty id also gives false, because threadForId returns
        // null for it.
        return ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 6) != null ? (Boolean)ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 6).accessFunc(6, new Object[]{ threadInfo }, this) : threadInfo != null && threadForId(threadInfo.getThreadId()) != null;
    }

    /**
     * Reverse of insertionRecordForThread, copying the same six fields. The database primary key
     * is not carried over.
     */
    private IMThreadInfo threadWithEntity(Thread thread) {
        if (ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 7) != null)
            return (IMThreadInfo)ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 7).accessFunc(7, new Object[]{ thread }, this);
        else {
            if (thread == null)
                return null;
            IMThreadInfo threadInfo = new IMThreadInfo();
            threadInfo.setThreadId(thread.getThreadID());
            threadInfo.setSubject(thread.getSubject());
            threadInfo.setNativeLink(thread.getNativeLink());
            threadInfo.setHybridLink(thread.getHybirdLink());
            threadInfo.setH5Link(thread.getH5Link());
            threadInfo.setExtend(thread.getExtend());
            return threadInfo;
        }
    }

    /**
     * Returns null for an empty id, a missing row or a failed query, so callers can't tell these
     * cases apart.
     */
    public IMThreadInfo threadForId(String threadId) {
        if (ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 8) != null)
            return (IMThreadInfo)ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 8).accessFunc(8, new Object[]{ threadId }, this);
        else {
            if (TextUtils.isEmpty(threadId))
                return null;
            try {
                Thread dbthread = getOpenReadableDb().getThreadDao().queryBuilder()
                        .where(ThreadDao.Properties.ThreadID.eq(threadId)).unique();
                if (null != dbthread) {
                    return threadWithEntity(dbthread);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Keeps one slot per requested id, in the same order, with null where nothing was found. For
     * example, ["a","x"] with only "a" stored gives [info(a), null]. A null list gives null; an
     * empty list gives an empty list.
     */
    public List<IMThreadInfo> threadForIds(List<String> threadIDs) {
        if (ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 9) != null)
            return (List)ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 9).accessFunc(9, new Object[]{ threadIDs }, this);
        else {
            List<IMThreadInfo> arr;
            if (threadIDs != null) {
                arr = new ArrayList<>();
                for (int i = 0, size = threadIDs.size(); i < size; i++) {
                    IMThreadInfo thread = threadForId(threadIDs.get(i));
                    arr.add(thread);
                }
                return arr;
            }
            return null;
        }
    }


    /**
     * An empty table gives an empty list. Null comes back only when the query fails or returns
     * null.
     */
    public List<IMThreadInfo> allThreads() {
        if (ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 10) != null)
            return (List)ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 10).accessFunc(10, new Object[0], this);
        else {
            try {
                List<Thread> arr = getOpenReadableDb().getThreadDao().queryBuilder().list();
                if (arr != null) {
                    List<IMThreadInfo> threadInfos = new ArrayList<>();
                    for (int i = 0, size = arr.size(); i < size; i++) {
                        IMThreadInfo thread = threadWithEntity(arr.get(i));
                        // threadWithEntity returns null only for a null entity, so this just
                        // guards against null elements in the query result.
                        if (null != thread)
                            threadInfos.add(thread);
                    }
                    return threadInfos;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reached only when the list is null or an exception was caught.
        return null;
    }

    /**
     * An empty id deletes nothing. Otherwise every row with that thread id is removed in one
     * delete query, and entities already loaded in memory are left attached.
     */
    public void deleteThreadForId(String threadId) {
        if (ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 11) != null)
            ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 11).accessFunc(11, new Object[]{ threadId }, this);
        else {
            if (TextUtils.isEmpty(threadId))
                return;
            try {
                getOpenWritableDb().getThreadDao().queryBuilder()
                        .where(ThreadDao.Properties.ThreadID.eq(threadId)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the whole thread table and prints any error without rethrowing.
     */
    public void deleteAllThreads() {
        if (ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 12) != null) {
            ASMUtils.getInterface("d6ea22e4c527232628e79edb36a604e8", 12).accessFunc(12, new Object[0], this);
            return;
        }
        try {
            getOpenWritableDb().getThreadDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
