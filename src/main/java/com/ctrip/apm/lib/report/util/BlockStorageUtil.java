/*
 * Saves block payloads as JSON files with a .block suffix in a "block" cache directory and lists
 * them back later. storeBlock picks the external cache directory, or the app cache directory when
 * that is null. It then deletes the oldest block files down to ten and writes the new payload
 * under a random UUID name. Because the pruning runs before the write, up to eleven files remain
 * after a store. restoreBlocks collects the .block files from both directories. Each method first
 * forwards to an ASMUtils handler when one is present under its key and index, and skips its own
 * body in that case.
 */
package com.ctrip.apm.lib.report.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.report.block.MCDBlockInfoPayload;
import com.ctrip.apm.lib.util.FileIOUtils;
import com.ctrip.apm.lib.util.FileUtils;
import com.ctrip.apm.lib.util.GsonUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileFilter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BlockStorageUtil {
	private static final String BLOCK_SUFFIX = ".block";
	/**
	 * The limit is applied before the new file is written. For example, 12 existing files lose
	 * their 2 oldest, leaving 10, and the write makes 11.
	 */
	private static final int BLOCK_FILE_MAX_COUNT = 10;

	@Nullable
	private static File ensureBlockDir(Context context) {
		if (ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 1) != null) {
			return (File) ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 1).accessFunc(1, new Object[]{context}, null);
		}

		// The external cache is preferred; the app cache is used only when the external lookup
		// returns null.
		File file = StorageUtil.externalCacheDirectory(context, "block");
		if (file == null) {
			file = StorageUtil.appCacheDirectory(context, "block");
		}
		return file;
	}

	private static List<File> listBlockFiles(File parent) {
		if (ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 2) != null) {
			return (List<File>) ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 2).accessFunc(2, new Object[]{parent}, null);
		}

		// A null parent gives null instead of a list; the filter keeps only names that end with
		// BLOCK_SUFFIX.
		if (parent == null) return null;
		return Arrays.asList(parent.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				if (ASMUtils.getInterface("df69e8bb013cc40814fa48520a444510", 1) != null) {
					return (boolean) ASMUtils.getInterface("df69e8bb013cc40814fa48520a444510", 1).accessFunc(1, new Object[]{file}, this);
				}
				return file.getName().endsWith(BLOCK_SUFFIX);
			}
		}));
	}

	/**
	 * Each call builds a new filter that accepts files whose names end with BLOCK_SUFFIX.
	 */
	private static FileFilter filterBlock() {
		if (ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 3) != null) {
			return (FileFilter) ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 3).accessFunc(3, new Object[]{}, null);
		}

		return new FileFilter() {
			@Override
			public boolean accept(File file) {
				if (ASMUtils.getInterface("39252887ed2bb4753b356ecdf933e00b", 1) != null) {
					return (boolean) ASMUtils.getInterface("39252887ed2bb4753b356ecdf933e00b", 1).accessFunc(1, new Object[]{file}, this);
				}
				return file.getName().endsWith(BLOCK_SUFFIX);
			}
		};
	}

	private static void clearOldBlockFiles(File parent) {
		if (ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 4) != null) {
			ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 4).accessFunc(4, new Object[]{parent}, null);
			return;
		}

		// Arrays.asList returns a fixed-size list backed by the array, which Collections.sort can
		// still reorder in place.
		List<File> blocks = Arrays.asList(parent.listFiles(filterBlock()));
		// This value is zero or negative while there are ten files or fewer, and then nothing is
		// deleted.
		int removeCount = blocks.size() - BLOCK_FILE_MAX_COUNT;
		if (removeCount > 0) {
			Map<String, Object> map = new HashMap<>();
			map.put("all.count", blocks.size());
			map.put("remove.count", removeCount);
			// Both counts are traced before any deletion.
			Log4Apm.trace("ibu.apm.block.storage.clear", map);
			// The files are sorted by ascending lastModified, so the first removeCount entries are
			// the oldest. With 13 files, the 3 oldest are deleted.
			Collections.sort(blocks, new Comparator<File>() {
				@Override
				public int compare(File lhs, File rhs) {
					if (ASMUtils.getInterface("819024c0b704fad3bf3142f055e8f3fd", 1) != null) {
						return (int) ASMUtils.getInterface("819024c0b704fad3bf3142f055e8f3fd", 1).accessFunc(1, new Object[]{lhs, rhs}, this);
					}

					return Long.compare(lhs.lastModified(), rhs.lastModified());
				}
			});
			for (int i = 0; i < removeCount; ++ i) {
				blocks.get(i).delete();
			}
		}
	}

	/**
	 * Searches both the external and the app cache directories, so files stored under either
	 * fallback are found. A null directory or a null listing is skipped, so the result is an empty
	 * list when no files exist.
	 */
	public static List<File> restoreBlocks(Context context) {
		if (ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 5) != null) {
			return (List<File>) ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 5).accessFunc(5, new Object[]{context}, null);
		}

		List<File> blocks = new ArrayList<>();
		File blockDir = StorageUtil.externalCacheDirectory(context, "block");
		if (blockDir != null) {
			File[] blockFiles = blockDir.listFiles(filterBlock());
			if (blockFiles != null) {
				blocks.addAll(Arrays.asList(blockFiles));
			}
		}
		blockDir = StorageUtil.appCacheDirectory(context, "block");
		if (blockDir != null) {
			File[] blockFiles = blockDir.listFiles(filterBlock());
			if (blockFiles != null) {
				blocks.addAll(Arrays.asList(blockFiles));
			}
		}
		return blocks;
	}

	@Nullable
	public static File storeBlock(Context context, MCDBlockInfoPayload block) {
		if (ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 6) != null) {
			return (File) ASMUtils.getInterface("da882e5c92cbd29f257c7136ddcccdfe", 6).accessFunc(6, new Object[]{context, block}, null);
		}

		File blockDir = ensureBlockDir(context);
		if (blockDir == null) return null;
		clearOldBlockFiles(blockDir);

		// A random UUID name gives each call its own file, so earlier blocks are never
		// overwritten.
		File blockFile = new File(blockDir, String.format("%s%s", UUID.randomUUID().toString(), BLOCK_SUFFIX));
		if (!StorageUtil.fileWritableAfterMk(blockFile)) return null;
		// Gson turns the payload into JSON, which is encoded as UTF-8. On a failed write the file
		// is deleted, so restoreBlocks does not pick up a partly written block.
		if (!FileIOUtils.writeFileFromBytesByChannel(blockFile, GsonUtil.getGson().toJson(block).getBytes(StandardCharsets.UTF_8), true)) {
			FileUtils.delete(blockFile);
			return null;
		}

		return blockFile;
	}
}
