/*
 * Buffers key-usage records in memory, saves them to a local greenDAO database, and records when
 * usage was last uploaded. The cache and database work in add, flush, count and modelsForCount
 * runs as tasks on one single-thread executor. Those tasks therefore run in the order they were
 * submitted, and the unsynchronized HashSet cache is only touched from that thread; count and
 * modelsForCount block the caller until their task's result is ready. Records carry an
 * IsRecentlySended flag: add clears it and writes in batches, flush sets it after an upload, and
 * only unsent rows are counted or returned. Each public method first asks ASMUtils.getInterface
 * for a handler under its own id; if one exists, that handler's result is returned and the body is
 * skipped.
 */
package com.ctrip.ibu.localization.shark.usage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DatabaseMonitor;
import com.ctrip.ibu.localization.shark.dao.usage.SenderStatistic;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsageDao;
import com.ctrip.ibu.localization.shark.dao.usage.UsageDaoMaster;
import com.ctrip.ibu.localization.shark.dao.usage.UsageDaoSession;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.database.Database;

public class UsageDataSet {

	private static final String SHARK_USAGE_DB = "SharkUsage.db";

	private final static UsageDataSet sInstance = new UsageDataSet();

	/**
	 * 每提交多少条数据才进行一次数据库事务
	 */
	private static final int DB_TRANSACTION_OFFSET = 50;

	/**
	 * Unsent records not yet written to the database; add writes them out once more than
	 * DB_TRANSACTION_OFFSET accumulate, and flush removes the records it marks as sent.
	 */
	private final Set<SharkUsage> mMemoryCachedQueue = new HashSet<>();

	private UsageDaoSession mDaoSession;

	/**
	 * Every task that reads or writes the cache or the database goes through this one thread, so a
	 * count or modelsForCount submitted after an add or flush sees that call's effect.
	 */
	private final ExecutorService singleService = Executors.newSingleThreadExecutor();

	/**
	 * Released once at the end of the constructor; every task and accessor awaits it before
	 * touching mDaoSession or senderStatistic.
	 */
	private CountDownLatch mIsInited = new CountDownLatch(1);

	/**
	 * Holds the last successful send time in seconds; it is loaded from the first stored row, or
	 * starts fresh.
	 */
	private SenderStatistic senderStatistic;

	private UsageDataSet() {
		if (mDaoSession == null) {
			try {
				Context context = Shark.getContext();
				// Opens or creates the database file; onCreate defers to the default table
				// creation unless a handler is registered for it.
				final SQLiteDatabase db = new UsageDaoMaster.OpenHelper(context, SHARK_USAGE_DB, null) {
					@Override
					public void onCreate(Database db) {
						if (ASMUtils.getInterface("4faf0a017451566e8cb5d9e910ceb954", 1) != null) {
							ASMUtils.getInterface("4faf0a017451566e8cb5d9e910ceb954", 1).accessFunc(1, new Object[]{db}, this);
							return;
						}
						super.onCreate(db);
					}
				}.getWritableDatabase();
				mDaoSession = new UsageDaoMaster(db).newSession();
			} catch (Exception e) {
				Map<String, Object> params = new HashMap<>();
				params.put("reason", e.getMessage());
				Shark.getConfiguration().getLog().trace("key.shark.usage.db.getwritable.error", params);
			}
		}
		if (senderStatistic == null) {
			try {
				// Takes the first stored row; with an empty table get(0) throws and the catch
				// below starts a new, unsaved SenderStatistic.
				senderStatistic = mDaoSession.getSenderStatisticDao().queryBuilder().list().get(0);
			} catch (Exception e) {
				senderStatistic = new SenderStatistic();
			}
		}
		mIsInited.countDown();
	}

	public static UsageDataSet getInstance() {
		if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 1) != null) {
			return (UsageDataSet) ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 1).accessFunc(1, new Object[0], null);
		}
		return sInstance;
	}

	/**
	 * Shares the instance lock with refreshSendedTimestamp, so a read never interleaves with an
	 * update; an interrupted wait returns 0, which sendTask treats as never sent.
	 */
	public synchronized long getLatestSendTimeStamp() {
		if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 2) != null) {
			return (long) ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 2).accessFunc(2, new Object[0], this);
		}
		try {
			mIsInited.await();
			return senderStatistic.getLastSendTimeStamp();
		} catch (InterruptedException e) {
		}
		return 0;
	}

	public synchronized void refreshSendedTimestamp(long timeStamp) {
		if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 3) != null) {
			ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 3).accessFunc(3, new Object[]{timeStamp}, this);
			return;
		}
		try {
			mIsInited.await();
			senderStatistic.setLastSendTimeStamp(timeStamp);
			// insertOrReplace stores the row, so the constructor reads this time back on the next
			// start.
			mDaoSession.getSenderStatisticDao().insertOrReplace(senderStatistic);
		} catch (InterruptedException e) {
			Log.e("ibu.i18n.usage", e.getMessage());
		}
	}

	public void add(final SharkUsage usage) {
		if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 4) != null) {
			ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 4).accessFunc(4, new Object[]{usage}, this);
			return;
		}
		singleService
				.execute(new Runnable() {
					@Override
					public void run() {
						if (ASMUtils.getInterface("838d0a9a2a0e3f990e505fbafcc90e0f", 1) != null) {
							ASMUtils.getInterface("838d0a9a2a0e3f990e505fbafcc90e0f", 1).accessFunc(1, new Object[0], this);
							return;
						}
						try {
							mIsInited.await();
							// Clearing the flag means a record added again after a flush counts as
							// unsent once more.
							usage.setIsRecentlySended(false);
							mMemoryCachedQueue.add(usage);
							// The check is strictly greater, so the 51st record triggers one
							// transaction that writes all 51, after which the cache is emptied.
							if (mMemoryCachedQueue.size() > DB_TRANSACTION_OFFSET) {
								SharkUsageDao SharkUsageDao = mDaoSession.getSharkUsageDao();
								DatabaseMonitor monitor = DatabaseMonitor.createTransactionPerformanceMonitor("i18n.shark.performance.sharkUsageAdd",
										mMemoryCachedQueue.size());
								monitor.transactionBegin();
								SharkUsageDao.insertOrReplaceInTx(mMemoryCachedQueue);
								monitor.transactionEnd();
								mMemoryCachedQueue.clear();
							}
						} catch (InterruptedException e) {
							Log.e("ibu.i18n.usage", e.getMessage());
						}
					}
				});
	}

	public void flush(final Set<SharkUsage> usages) {
		if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 5) != null) {
			ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 5).accessFunc(5, new Object[]{usages}, this);
			return;
		}
		singleService.execute(new Runnable() {
			@Override
			public void run() {
				if (ASMUtils.getInterface("caf2c6585b1b0dbcbd9f297cd0726b07", 1) != null) {
					ASMUtils.getInterface("caf2c6585b1b0dbcbd9f297cd0726b07", 1).accessFunc(1, new Object[0], this);
					return;
				}
				try {
					mIsInited.await();
					// Marks each record as sent before the batch write, so rows that were only in
					// the cache are stored as already sent.
					for (SharkUsage usage : usages) {
						usage.setIsRecentlySended(true);
					}
					DatabaseMonitor monitor = DatabaseMonitor.createTransactionPerformanceMonitor("SharkUsageClear",
							usages.size());
					monitor.transactionBegin();
					mDaoSession.getSharkUsageDao().insertOrReplaceInTx(usages);
					monitor.transactionEnd();
					// Drops the flushed records from the cache so that count and modelsForCount
					// stop including them.
					mMemoryCachedQueue.removeAll(usages);
				} catch (InterruptedException e) {
					Log.e("ibu.i18n.usage", e.getMessage());
				}
			}
		});
	}

	public long count() {
		if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 6) != null) {
			return (long) ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 6).accessFunc(6, new Object[0], this);
		}
		long count = 0l;
		try {
			// get() waits for every task queued before this one. For example, 20 cached records
			// plus 280 unsent rows give 300.
			count = singleService.submit(new Callable<Long>() {
				@Override
				public Long call() {
					if (ASMUtils.getInterface("f8136ba5a55269b7d450ab358cd8ffc2", 1) != null) {
						return (Long) ASMUtils.getInterface("f8136ba5a55269b7d450ab358cd8ffc2", 1).accessFunc(1, new Object[0], this);
					}
					try {
						mIsInited.await();
						return mMemoryCachedQueue.size() + mDaoSession.getSharkUsageDao().queryBuilder()
								.where(SharkUsageDao.Properties.IsRecentlySended.eq(false)).buildCount().count();
					} catch (InterruptedException e) {
						Log.e("ibu.i18n.usage", e.getMessage());
					}
					return 0l;
				}
			}).get();
		} catch (InterruptedException | ExecutionException e) {
			Log.e("ibu.i18n.usage", e.getMessage());
		}
		return count;
	}

	public Set<SharkUsage> modelsForCount(final int count) {
		if (ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 7) != null) {
			return (Set) ASMUtils.getInterface("e8819b3117a01b129e0f11a503f707b8", 7).accessFunc(7, new Object[]{count}, this);
		}
		Set<SharkUsage> models = new HashSet<>();
		try {
			models.addAll(singleService.submit(new Callable<Set<SharkUsage>>() {
				@Override
				public Set<SharkUsage> call() {
					if (ASMUtils.getInterface("8417d24fbea35eab6d3596e514faa91b", 1) != null) {
						return (Set<SharkUsage>) ASMUtils.getInterface("8417d24fbea35eab6d3596e514faa91b", 1).accessFunc(1, new Object[0], this);
					}
					try {
						mIsInited.await();
						// Starts from a copy of the whole cache and adds at most count unsent
						// rows, so the result can exceed count: 40 cached records with a limit of
						// 300 can give 340.
						Set<SharkUsage> set = new HashSet<>(mMemoryCachedQueue);
						set.addAll(mDaoSession.getSharkUsageDao().queryBuilder()
								.where(SharkUsageDao.Properties.IsRecentlySended.eq(false)).limit(count).build().list());
						return set;
					} catch (InterruptedException e) {
						Log.e("ibu.i18n.usage", e.getMessage());
					}
					return new HashSet<>();
				}
			}).get());
		} catch (InterruptedException | ExecutionException e) {
			Log.e("ibu.i18n.usage", e.getMessage());
			// On failure the caller gets an empty set rather than a partial one.
			models.clear();
		}
		return models;
	}

}
