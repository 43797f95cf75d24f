/*
 * Runs a bound service that queues compile requests, one per business path, on a single background
 * handler thread and reports each outcome through a registered callback. Clients call through
 * mBinder: runCompileTask posts a message whose what is a per-path task id kept in
 * mMessageTaskMap, so a second request for the same path replaces the one still waiting. The
 * handler records the path as mTargetBusinessPath and runs the native compile. If a stop succeeded
 * meanwhile (mNeedRemoveResults), it clears that path's results and reports 5 instead. Three lock
 * objects guard the id map, the current-task state and the callback separately. Each method first
 * asks ASMUtils for a dispatcher under its own key and index; when one is returned, it hands the
 * call over and skips its own body.
 */
package ctrip.android.hermes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.util.HashMap;
import java.util.Map;

public class HermesService extends Service {
	/**
	 * Set once in attachBaseContext; while false, compileJS returns 1 and the stop and
	 * result-removal paths return false without calling native code.
	 */
	private static boolean sLoadNativeSuc = false;

	/**
	 * Guards mMessageTaskMap and the increment of mHandleTaskCount.
	 */
	private final Object SYNC_MAP_OPERATION = new Object();

	/**
	 * Guards mTargetBusinessPath and mNeedRemoveResults, which the handler thread writes and
	 * binder threads read.
	 */
	private final Object SYNC_PROCESS_STATUS = new Object();

	/**
	 * Guards mComileDoneCallback so that registration and the handler's delivery of a result
	 * cannot interleave.
	 */
	private final Object SYNC_COMPILE_OPERATION = new Object();

	private HandlerThread mHandlerThread; // 处理异步打包任务的线程

	private Handler mTaskHandle;

	/**
	 * Null until a client registers; while it is null, finished tasks are not reported to anyone.
	 */
	private ICompileAidlInterface mComileDoneCallback;

	/**
	 * Source of message ids; because it is pre-incremented from 0, the first request gets id 1.
	 */
	private int mHandleTaskCount = 0;

	/**
	 * Path of the task most recently picked up by the handler; nothing clears it after a compile
	 * ends, so later stop requests still target that path.
	 */
	private volatile String mTargetBusinessPath;

	/**
	 * Set when a native stop succeeds and reset at each task start; read after the compile returns
	 * to decide whether results are removed.
	 */
	private boolean mNeedRemoveResults;

	/**
	 * Maps a business path to the message what value of its waiting task, so that message can be
	 * found and removed.
	 */
	private HashMap<String, Integer> mMessageTaskMap = new HashMap<>();

	// 在调用onCreate之前先调用该方法
	@Override
	protected void attachBaseContext(Context base) {
		// When a dispatcher is registered here, it receives the base context and the library
		// loading below is skipped.
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 1) != null) {
			ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 1).accessFunc(1, new Object[]{base}, this);
			return;
		}
		super.attachBaseContext(base);
		// 加载so
		try {
			// Any Throwable, including a missing library, is caught, so the service keeps running
			// without native support.
			System.loadLibrary("hermes-compile");
			sLoadNativeSuc = true;
		} catch (Throwable e) {
			sLoadNativeSuc = false;
		}
	}

	@Override
	public void onCreate() {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 2) != null) {
			ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 2).accessFunc(2, new Object[0], this);
			return;
		}
		super.onCreate();
		// A single looper thread, so queued compile tasks run strictly one after another.
		mHandlerThread = new HandlerThread("hermes-compile");
		mHandlerThread.start();
		mTaskHandle = new Handler(mHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (ASMUtils.getInterface("2a45f1591d6aed389f3bc64e1e83fa39", 1) != null) {
					ASMUtils.getInterface("2a45f1591d6aed389f3bc64e1e83fa39", 1).accessFunc(1, new Object[]{msg}, this);
					return;
				}
				long compileBeginTime = System.currentTimeMillis();
				// Messages without a String payload are dropped without any callback.
				if (!(msg.obj instanceof String)) {// 没有参数直接退出
					return;
				}
				String args = (String) msg.obj;
                // Recording the path before compiling lets stop requests find and target this
                // running task.
                initilizeCompileTask(args);
				// The id is dropped when the task starts, so removeCompileTask no longer finds it
				// while it runs; stopCompileTaskAndProcess still reaches it through
				// isCompilingBusiness.
				removeMessageTaskId(args);// 从map中移除该id
				// 6 is the value reported if compileJS throws.
				int value = 6;
				try {
					value = compileJS(args);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// 以清除结果的返回值为准
				boolean isRemoveSuc = removeCompileResult(args);
				// Example: a stop during the compile sets mNeedRemoveResults, the results are
				// deleted, and 5 is reported whatever compileJS returned.
				if (isRemoveSuc) {
					value = 5;
                }
				// The elapsed milliseconds cover the whole handling, including result removal.
				callbackHermesDone(args, value, System.currentTimeMillis() - compileBeginTime);
			}

			private void callbackHermesDone(String businessPath, int result, long time) {
				if (ASMUtils.getInterface("2a45f1591d6aed389f3bc64e1e83fa39", 2) != null) {
					ASMUtils.getInterface("2a45f1591d6aed389f3bc64e1e83fa39", 2).accessFunc(2, new Object[]{businessPath, result, time}, this);
					return;
				}
				// The callback is read under the registration lock, so it cannot be swapped during
				// delivery; a RemoteException from a dead client is only printed.
				synchronized (SYNC_COMPILE_OPERATION) {
					if (mComileDoneCallback != null) {
						try {
							mComileDoneCallback.onHermesCompileDone(businessPath, result, time);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		// Ids restart from 1 for each service instance.
		mHandleTaskCount = 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHandlerThread != null) {
			// Quitting the looper discards compile messages that have not started.
			mHandlerThread.quit();
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 3) != null) {
			return (IBinder) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 3).accessFunc(3, new Object[]{arg0}, this);
		}
		return mBinder;
	}

	@Override
	public void onLowMemory() {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 4) != null) {
			ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 4).accessFunc(4, new Object[0], this);
			return;
		}
		super.onLowMemory();
		// Low memory ends the whole process through destroyProcess, after trying to stop the
		// running compile.
		destroyProcess();
	}

	/**
	 * These methods run on binder threads and hand compile work to the handler thread as messages.
	 */
	private Binder mBinder = new IHermesAidlInterface.Stub() {

		@Override
		public void registerCompileDone(ICompileAidlInterface callBack) throws RemoteException {
			if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 1) != null) {
				ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 1).accessFunc(1, new Object[]{callBack}, this);
				return;
			}
			settleCompileDoneCallback(callBack);
		}

		@Override
		public void unregisterCompileDone() throws RemoteException {
			if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 2) != null) {
				ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 2).accessFunc(2, new Object[0], this);
				return;
			}
			// Storing null means later results are quietly not delivered.
			settleCompileDoneCallback(null);
		}

		@Override
		public boolean runCompileTask(String businessPath) throws RemoteException {
			if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 3) != null) {
				return (Boolean) ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 3).accessFunc(3, new Object[]{businessPath}, this);
			}
			// Null or empty paths are rejected without queuing anything.
			if (TextUtils.isEmpty(businessPath)) {// 没有参数直接退出
                return false;
            }
			// Example: if path A is requested again while its first message still waits, A's id is
			// reused, that waiting message is removed and a fresh one is posted, so A compiles
			// once.
			Integer messageTaskId = getMessageTaskId(businessPath);// 从列表中获取对应的id
			if (messageTaskId == null) {// 没查到请求新的Id
				synchronized (SYNC_MAP_OPERATION) {
					messageTaskId = ++mHandleTaskCount;
				}
            }
			mTaskHandle.removeMessages(messageTaskId);// 清除等待的编译消息
			Message msg = new Message();// 启动新的任务
			msg.what = messageTaskId;
			msg.obj = businessPath;
			removeMessageTaskId(businessPath);// 替换参数
			putMessageTask(businessPath, messageTaskId);// 重新放入映射表中
			// Returns false when the handler cannot accept the message, for instance after its
			// looper has quit.
			return mTaskHandle.sendMessage(msg);
		}

		@Override
		public void removeCompileTask(String businessPath) throws RemoteException {
			if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 4) != null) {
				ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 4).accessFunc(4, new Object[]{businessPath}, this);
				return;
			}
			// Only a waiting task is cancelled; a running one has no map entry and keeps going.
			Integer messageTaskId = removeMessageTaskId(businessPath);// 寻找对应业务的任务id
			if (messageTaskId != null && mTaskHandle != null) {
				mTaskHandle.removeMessages(messageTaskId);
			}
		}

		@Override
		public void stopCompileTaskAndProcess(String businessPath) throws RemoteException {
			if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 5) != null) {
				ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 5).accessFunc(5, new Object[]{businessPath}, this);
				return;
			}
			Integer messageTaskId = removeMessageTaskId(businessPath);// 寻找对应业务的任务id
			if (messageTaskId != null && mTaskHandle != null) {
				mTaskHandle.removeMessages(messageTaskId);
			}
			// A task that is already running is stopped in native code; its results are then
			// removed when the compile returns.
			if (isCompilingBusiness(businessPath)) {
                stopCompileTask(businessPath);
            }
		}

		@Override
		public void stopAllTaskAndProcess() throws RemoteException {
			if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 6) != null) {
				ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 6).accessFunc(6, new Object[0], this);
				return;
			}
			synchronized (SYNC_MAP_OPERATION) {
				// Every waiting message is removed before the map is cleared; after that, the
				// current or last task is asked to stop.
				for (Map.Entry<String, Integer> entry : mMessageTaskMap.entrySet()) {
					if (entry.getValue() != null && mTaskHandle != null) {
						mTaskHandle.removeMessages(entry.getValue());
					}
				}
			}
			clearMessageTaskId();
            stopCompileTask(mTargetBusinessPath);
		}

		@Override
		public void exitCompileProcess() throws RemoteException {
			if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 7) != null) {
				ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 7).accessFunc(7, new Object[0], this);
				return;
			}
            destroyProcess();
		}

		@Override
		public void resetBusinessWorkSpace(String businessPath) throws RemoteException {
			if (ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 8) != null) {
				ASMUtils.getInterface("9d365e7304ed32a4d5e3f65e586a69c4", 8).accessFunc(8, new Object[]{businessPath}, this);
				return;
			}
            // Results are deleted only if a stop succeeded since the current or last task began;
            // otherwise nothing is removed.
            removeCompileResult(businessPath);
		}
	};

	/**
	 * Replaces any earlier callback, so only one client is notified at a time.
	 */
	private void settleCompileDoneCallback(ICompileAidlInterface callback) {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 6) != null) {
			ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 6).accessFunc(6, new Object[]{callback}, this);
			return;
		}
		synchronized (SYNC_COMPILE_OPERATION) {
			mComileDoneCallback = callback;
		}
	}

	private Integer getMessageTaskId(String key) {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 7) != null) {
			return (Integer) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 7).accessFunc(7, new Object[]{key}, this);
		}
		synchronized (SYNC_MAP_OPERATION) {
			return mMessageTaskMap.get(key);
		}
	}

	/**
	 * Returns the removed id, or null if the path had no waiting task.
	 */
	private Integer removeMessageTaskId(String key) {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 8) != null) {
			return (Integer) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 8).accessFunc(8, new Object[]{key}, this);
		}
		synchronized (SYNC_MAP_OPERATION) {
			return mMessageTaskMap.remove(key);
		}
	}

	private void clearMessageTaskId() {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 9) != null) {
			ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 9).accessFunc(9, new Object[0], this);
			return;
		}
		synchronized (SYNC_MAP_OPERATION) {
            mMessageTaskMap.clear();
		}
	}

	private void putMessageTask(String businessPath, Integer task) {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 10) != null) {
			ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 10).accessFunc(10, new Object[]{businessPath, task}, this);
			return;
		}
		synchronized (SYNC_MAP_OPERATION) {
            mMessageTaskMap.put(businessPath, task);
		}
	}

	/**
	 * True only for the path most recently picked up by the handler; a null path never matches.
	 */
	private boolean isCompilingBusiness(String businessPath) {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 11);
		if (dispatcher != null) {
			return (Boolean) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 11).accessFunc(11, new Object[]{businessPath}, this);
		}
		synchronized (SYNC_PROCESS_STATUS) {
			return businessPath != null && businessPath.equals(mTargetBusinessPath);
		}
	}

	/**
	 * Clearing the flag keeps a stop from an earlier task from causing this task's results to be
	 * removed.
	 */
	private void initilizeCompileTask(String businessPath) {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 12) != null) {
			ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 12).accessFunc(12, new Object[]{businessPath}, this);
			return;
		}
		synchronized (SYNC_PROCESS_STATUS) {
            mTargetBusinessPath = businessPath;
            mNeedRemoveResults = false;
		}
	}

	private int compileJS(String arg) {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 13) != null) {
			return (Integer) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 13).accessFunc(13, new Object[]{arg}, this);
		}
		// Returns 1 without compiling when the native library failed to load.
		if (sLoadNativeSuc) {
            return compileJSJNI(arg);
        }
		return 1;
	}

	private void destroyProcess() {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 14) != null) {
			ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 14).accessFunc(14, new Object[0], this);
			return;
		}
		// Tries to stop the running compile before System.exit ends the whole process, along with
		// every queued task.
		stopCompileTask(mTargetBusinessPath);
		System.exit(0);
	}

	private void stopCompileTask(String businessPath) {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 5) != null) {
			ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 5).accessFunc(5, new Object[]{businessPath}, this);
			return;
		}
		// A null or empty path, as before any task has started, skips the native stop.
		if (TextUtils.isEmpty(businessPath)) {
            return;
        }
		// Only a successful native stop arms result removal; a failed stop leaves the results in
		// place.
		boolean stopRet = stopCompileTask();
		if (stopRet) {
            synchronized (SYNC_PROCESS_STATUS) {
                mNeedRemoveResults = true;
            }
		}
	}

	private native int compileJSJNI(String arg);

	/**
	 *
	 * @return true表示so正常停止任务
	 */
	private boolean stopCompileTask() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 15);
		if (dispatcher != null) {
			return (Boolean) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 15).accessFunc(15, new Object[0], this);
		}
		if (sLoadNativeSuc) {
            // Native code reports success as 0.
            return stopCompileTaskJNI() == 0;
        }
		return false;
	}

	private native int stopCompileTaskJNI();

	private boolean removeCompileResult(String businessPath) {
		if (ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 16) != null) {
			return (Boolean) ASMUtils.getInterface("f35a5185fd1db94886142fc3967353f0", 16).accessFunc(16, new Object[]{businessPath}, this);
		}
		// Without native support nothing is removed and false is returned, so the handler keeps
		// compileJS's value.
		if (!sLoadNativeSuc) {
            return false;
        }
		synchronized (SYNC_PROCESS_STATUS) {
			if (mNeedRemoveResults) {// 满足清除结果的条件
                removeCompileResultJNI(businessPath);
				return true;
			}
		}
		return false;
	}

	private native void removeCompileResultJNI(String businessPath);
}
