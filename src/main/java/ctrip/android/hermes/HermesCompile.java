/*
 * Drives compile work run in a separate bound service, HermesService, from one shared instance.
 * Binding starts in the constructor; when the connection arrives it stores the AIDL proxy,
 * registers a callback that relays compile-done events to the listener set here, then replays any
 * URLs queued while unbound. Each public operation checks that proxy: when it is set the call goes
 * over IPC, otherwise the operation falls back to local work on the pending queue (or, for
 * workspace reset, on files). Losing the binding clears the proxy, so later calls go back to
 * queueing. As in the other files, each method first yields to an ASMUtils dispatcher when one is
 * returned.
 */
package ctrip.android.hermes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HermesCompile {
    /**
     * Null until onServiceConnected and set back to null on disconnect, binding death or null
     * binding; every operation uses this null test to choose between the remote call and the local
     * fallback.
     */
    private IHermesAidlInterface mHermesAidlInterface;
    /**
     * Read on the IPC callback thread when the service reports a finished compile; when null those
     * events are dropped.
     */
    private OnHermesCompileDoneCallback mHermesCompileDone;
    /**
     * Holds URLs asked for while no proxy was bound. The list is synchronized for single calls,
     * but iterating or copying it needs its lock, which is why the drain in onServiceConnected
     * copies it inside a synchronized block.
     */
    private List<String> mDelayCompileQueue = Collections.synchronizedList(new LinkedList<String>());
    private Context mApplicationCtx;

    private HermesCompile(Context context) {
        mApplicationCtx = context;
        startCompileService();
    }

    /**
     * Double-checked locking: only the context passed on the first successful call is kept and
     * bound with, and the contexts passed on later calls are ignored.
     */
    public static HermesCompile getInstance(Context context) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 1) != null) {
            return (HermesCompile) ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 1).accessFunc(1, new Object[]{context}, null);
        }
        if (sInstance == null) {
            synchronized (HermesCompile.class) {
                if (sInstance == null) {
                    sInstance = new HermesCompile(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * volatile makes the unlocked first read in getInstance see a fully built instance published
     * by another thread.
     */
    private static volatile HermesCompile sInstance;

    /**
     * Called from the constructor and again by runCompileTask whenever no proxy is held;
     * BIND_AUTO_CREATE starts the service if needed. With a null context nothing is bound and
     * requests just stay queued.
     */
    private void startCompileService() {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 2) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (mApplicationCtx != null) {
            Intent intent = new Intent(mApplicationCtx, HermesService.class);
            mApplicationCtx.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IChangeDispatcher dispatcher = ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 1);
            if (dispatcher != null) {
                ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 1).accessFunc(1, new Object[]{name, service}, this);
                return;
            }
            mHermesAidlInterface = IHermesAidlInterface.Stub.asInterface(service);
            try {
                // The callback is registered before the queue is replayed, so completions of the
                // replayed tasks reach the listener; a RemoteException here is logged and the
                // replay still runs.
                mHermesAidlInterface.registerCompileDone(new ICompileAidlInterface.Stub() {
                    @Override
                    public void onHermesCompileDone(final String md5Url, final int result, final long compileDuration) throws RemoteException {
                        if (ASMUtils.getInterface("ae14035af69544b36f0f36e46de91574", 1) != null) {
                            ASMUtils.getInterface("ae14035af69544b36f0f36e46de91574", 1).accessFunc(1, new Object[]{md5Url, result, compileDuration}, this);
                            return;
                        }
                        try {
                            // Throwable is caught so a failing listener cannot throw back through
                            // the IPC callback.
                            if (mHermesCompileDone != null) {
                                mHermesCompileDone.onHermesCompileDone(md5Url, result, compileDuration);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Run tasks queued while the service was not yet bound
            if (mDelayCompileQueue != null && !mDelayCompileQueue.isEmpty()) {
                List<String> pending;
                // Copying and clearing under the lock lets concurrent runCompileTask calls add
                // URLs safely; the copy is then submitted outside the lock, and if the proxy was
                // lost meanwhile runCompileTask simply queues them again.
                synchronized (mDelayCompileQueue) {
                    pending = new LinkedList<String>(mDelayCompileQueue);
                    mDelayCompileQueue.clear();
                }
                for (String url : pending) {
                    runCompileTask(url);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            IChangeDispatcher dispatcher = ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 2);
            if (dispatcher != null) {
                ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 2).accessFunc(2, new Object[]{name}, this);
                return;
            }
            // Clearing the proxy sends later operations to the queue and local fallbacks until the
            // service connects again.
            mHermesAidlInterface = null;
        }

        @Override
        public void onBindingDied(ComponentName name) {
            IChangeDispatcher dispatcher = ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 3);
            if (dispatcher != null) {
                ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 3).accessFunc(3, new Object[]{name}, this);
                return;
            }
            mHermesAidlInterface = null;
        }

        @Override
        public void onNullBinding(ComponentName name) {
            IChangeDispatcher dispatcher = ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 4);
            if (dispatcher != null) {
                ASMUtils.getInterface("03ac42740b33f949e36b15a7278d8914", 4).accessFunc(4, new Object[]{name}, this);
                return;
            }
            mHermesAidlInterface = null;
        }
    };

    public void setHermesCompileDoneCallback(OnHermesCompileDoneCallback callback) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 3) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 3).accessFunc(3, new Object[]{callback}, this);
            return;
        }
        mHermesCompileDone = callback;
    }

    /**
     * Returns the service's answer only when bound. It returns false for an empty or null URL,
     * when the URL was only queued, and when the IPC call throws. Example: while unbound, calling
     * with "u1" twice queues "u1" once, asks to bind twice and returns false both times.
     */
    public boolean runCompileTask(String md5Url) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 4);
        if (dispatcher != null) {
            return (boolean) ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 4).accessFunc(4, new Object[]{md5Url}, this);
        }
        if (TextUtils.isEmpty(md5Url)) {
            return false;
        }
        boolean result = false;
        if (mHermesAidlInterface == null) {
            if (!mDelayCompileQueue.contains(md5Url)) {
                mDelayCompileQueue.add(md5Url);
            }
            startCompileService();
        } else {
            try {
                result = mHermesAidlInterface.runCompileTask(md5Url);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * When unbound this only drops a queued URL; a URL already handed to the service is removed
     * there instead.
     */
    public void removeCompileTask(String url) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 5) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 5).accessFunc(5, new Object[]{url}, this);
            return;
        }
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.removeCompileTask(url);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            mDelayCompileQueue.remove(url);
        }
    }

    /**
     * Same routing as removeCompileTask: a remote stop when bound, otherwise only the pending
     * queue entry is dropped.
     */
    public void stopCompileTaskAndProcess(String url) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 6) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 6).accessFunc(6, new Object[]{url}, this);
            return;
        }
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.stopCompileTaskAndProcess(url);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            mDelayCompileQueue.remove(url);
        }
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory; children go before
     * their parent. listFiles returns null on an I/O error, and then the directory is deleted as
     * it stands.
     */
    private void deleteFolderAndFile(File file) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 7);
        if (dispatcher != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 7).accessFunc(7, new Object[]{file}, this);
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File fileItem : files) {
                deleteFolderAndFile(fileItem);
            }
            file.delete();
        }
    }

    /**
     * clzName is used as a directory path. When unbound the reset is done locally, for example
     * "/w" removes "/w/_crn_config_v4" and the trees "/w/hbc-modules" and "/w/hbc-modules-bak".
     */
    public void resetBusinessWorkSpace(String clzName) {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 8) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 8).accessFunc(8, new Object[]{clzName}, this);
            return;
        }
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.resetBusinessWorkSpace(clzName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            File homeFile = new File(clzName + "/_crn_config_v4");
            if (homeFile.exists()) {
                // A plain delete, so this entry is removed only if it is a file or an empty
                // directory.
                homeFile.delete();
            }
            File hbcHomeFile = new File(clzName + "/hbc-modules");
            if (hbcHomeFile.exists()) {
                deleteFolderAndFile(hbcHomeFile);
            }
            File hbcBakFile = new File(clzName + "/hbc-modules-bak");
            if (hbcBakFile.exists()) {
                deleteFolderAndFile(hbcBakFile);
            }
        }
    }

    /**
     * When unbound no task has reached the service, so clearing the pending queue is the whole
     * stop.
     */
    public void stopAllTaskAndProcess() {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 9) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 9).accessFunc(9, new Object[0], this);
            return;
        }
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.stopAllTaskAndProcess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            mDelayCompileQueue.clear();
        }
    }

    /**
     * Unregistering comes first so no completion events are relayed after exit; both calls share
     * one try, so if unregistering throws, exit is skipped. The binding and the stored proxy are
     * left as they are.
     */
    public void exitCompileProcess() {
        if (ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 10) != null) {
            ASMUtils.getInterface("8f66b8f79d19fe78c88fa6fc7e49be4c", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.unregisterCompileDone();
                mHermesAidlInterface.exitCompileProcess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            mDelayCompileQueue.clear();
        }
    }
}
