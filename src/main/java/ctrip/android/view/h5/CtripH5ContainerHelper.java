/*
 * Keeps H5Fragment instances in a lazily built, process-wide LRU cache keyed by an int id, and
 * releases a fragment's web view when the cache pushes it out for lack of room. getInstance hands
 * out the one shared helper, addToCache builds the cache on first use and stores entries, and
 * removeFromCache drops an entry. Each public method, and the cache's removal hook, first asks
 * ASMUtils.getInterface for a handler under its key and index; when one exists, it passes its
 * arguments to accessFunc and skips its own body.
 */
package ctrip.android.view.h5;

import android.util.LruCache;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

/**
 * H5Fragment 的缓存管理
 */
public class CtripH5ContainerHelper {

	private static CtripH5ContainerHelper instance = null;

	private LruCache<Integer, H5Fragment> mCache = null;

	private static final String TAG = "CtripH5ContainerHelper";

	/**
	 * Capacity in entries. It is read only when the cache is first built, so a later change does
	 * not resize an existing cache.
	 */
	private int mCacheSize = 8;

	public static CtripH5ContainerHelper getInstance() {
		if (ASMUtils.getInterface("1c02cdec9211243893b9d6d21a5fce3f", 1) != null) {
			return (CtripH5ContainerHelper) ASMUtils.getInterface(
					"1c02cdec9211243893b9d6d21a5fce3f", 1).accessFunc(1,
					new Object[] {}, null);
		}

		if (instance == null) {
			instance = new CtripH5ContainerHelper();
		}
		return instance;
	}

	private CtripH5ContainerHelper() {

	}

	public void addToCache(int id, H5Fragment fragment) {
		if (ASMUtils.getInterface("1c02cdec9211243893b9d6d21a5fce3f", 2) != null) {
			ASMUtils.getInterface("1c02cdec9211243893b9d6d21a5fce3f", 2)
					.accessFunc(2,
							new Object[] { Integer.valueOf(id), fragment },
							this);
			return;
		}

		// R7Plus 机型使用较小的缓存数量
		if ("R7Plusm".equalsIgnoreCase(DeviceUtil.getDeviceModel())) {
			mCacheSize = 3;
		}

		if (mCache == null) {
			// LruCache counts each entry as size 1 by default. With capacity 8, adding a ninth
			// distinct id evicts the least recently used fragment and calls entryRemoved with
			// evicted set to true.
			mCache = new LruCache<Integer, H5Fragment>(mCacheSize) {
				@Override
				protected void entryRemoved(boolean evicted, Integer key,
						H5Fragment oldValue, H5Fragment newValue) {
					if (ASMUtils.getInterface(
							"f857ab73670257616c39ecff434734b7", 1) != null) {
						ASMUtils.getInterface(
								"f857ab73670257616c39ecff434734b7", 1)
								.accessFunc(
										1,
										new Object[] {
												Byte.valueOf(evicted ? (byte) 1 : (byte) 0), key,
												oldValue, newValue }, this);
						return;
					}

					onEntryEvicted(evicted, key, oldValue, newValue);
				}

				protected void onEntryEvicted(boolean evicted, Integer key,
						H5Fragment oldValue, H5Fragment newValue) {
					super.entryRemoved(evicted, key, oldValue, newValue);
					// Only eviction releases the web view. Replacing an id through put, or calling
					// removeFromCache, reports evicted as false, so those fragments keep their web
					// views.
					if (evicted && oldValue != null) {
						oldValue.removeWebView();
						LogUtil.e(TAG, "entryRemoved------");
					}
				}
			};
		}

		mCache.put(id, fragment);
	}

	public void removeFromCache(int id) {
		if (ASMUtils.getInterface("1c02cdec9211243893b9d6d21a5fce3f", 3) != null) {
			ASMUtils.getInterface("1c02cdec9211243893b9d6d21a5fce3f", 3)
					.accessFunc(3, new Object[] { Integer.valueOf(id) }, this);
			return;
		}

		if (mCache != null) {
			mCache.remove(id);
		}
	}
}
