/*
 * Decides whether collected usage records should be uploaded and posts them as JSON.
 * triggerDispatch runs sendTask on the caller's thread, and sendTask reads the unsent count and
 * the last send time in seconds from UsageDataSet. If the thresholds allow, it fetches records
 * with modelsForCount and passes them to uploadModels. When the network call reports success,
 * those same records are flushed as sent and the send time is refreshed; on failure they stay
 * unsent, so a later trigger picks them up again.
 */
package com.ctrip.ibu.localization.shark.usage;

import android.net.Uri;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.network.NetworkCallBack;
import com.ctrip.ibu.localization.network.SharkHeadHelper;
import com.ctrip.ibu.localization.network.SharkUrls;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageSender {

	/**
	 * 部分上传模式最小上传量
	 */
	private static final int MIN_UPLOAD_COUNT = 300;

	/**
	 * 最多允许多少时间之内没有完成上报
	 */
	private static final int MAX_SENDER_INTERVAL = 7 * 24 * 60 * 60;

	private final static UsageSender sInstance = new UsageSender();

	private UsageSender() {
	}

	/**
	 * Rules, traced: with nothing unsent it returns at once. With a last send eight days ago, 120
	 * records are uploaded anyway, because 7 * 24 * 60 * 60 = 604800 seconds have passed. With a
	 * last send two days ago, or a last send of 0, 120 records are held back until at least 300
	 * are pending.
	 */
	private void sendTask() {
		if (ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 1) != null) {
			ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 1).accessFunc(1, new Object[0], this);
			return;
		}
		long currentUsageDataCount = UsageDataSet.getInstance().count();
		long latestSendTimeStamp = UsageDataSet.getInstance().getLatestSendTimeStamp();
		if (currentUsageDataCount == 0) {
			android.util.Log.d("SharkUsageUpload", "Shark Key 使用率条数为0，不进行上报");
			return;
		}
		if (latestSendTimeStamp > 0 && ((System.currentTimeMillis() / 1000) - latestSendTimeStamp) > MAX_SENDER_INTERVAL) {
			android.util.Log.d("SharkUsageUpload", "Shark Key 超过最大上报间隔，强制进行上报");
		} else if (currentUsageDataCount < MIN_UPLOAD_COUNT) {
			android.util.Log.d("SharkUsageUpload", "Shark Key 当前使用数量 " + currentUsageDataCount + " 不足 " + MIN_UPLOAD_COUNT + " ， 中止上报");
			return;
		}
		android.util.Log.d("SharkUsageUpload", "Shark Key 上报开始...");
		// MIN_UPLOAD_COUNT limits only the database rows; every cached record is added on top.
		uploadModels(UsageDataSet.getInstance().modelsForCount(MIN_UPLOAD_COUNT));
	}

	/**
	 * The body carries one keys entry per app id and locale group, plus appID, head and eventTime
	 * in milliseconds.
	 */
	private void uploadModels(final Set<SharkUsage> usages) {
		if (ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 2) != null) {
			ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 2).accessFunc(2, new Object[]{usages}, this);
			return;
		}
		try {
			JSONObject object = new JSONObject();
			UsageSenderConvert convert = new UsageSenderConvert(usages);
			JSONArray arrays = new JSONArray();
			for (UsageSenderConvert.UsageSenderRequestSerialization serialization : convert.usageList) {
				arrays.put(serialization.toJson());
			}
			object.put("keys", arrays);
			object.put("appID", Shark.getConfiguration().getDefaultAppid());
			object.put("head", SharkHeadHelper.getJsonHead());
			object.put("eventTime", System.currentTimeMillis());

			Uri uri = Uri.parse(SharkUrls.getReportUrl());
			Map<String, String> query = new HashMap<>();
			query.put("serviceCode", SharkUrls.getSharkServiceCode());
			query.put("businessKey", SharkUrls.getReportBusinessKey());
			Shark.getConfiguration().getNetworkProxy().postRequest(object, uri, new NetworkCallBack() {
				@Override
				public void onResult(boolean isSuccess, @NotNull JSONObject content) {
					if (ASMUtils.getInterface("88d94c866c3404bdea9c8264b65aa5c7", 1) != null) {
						ASMUtils.getInterface("88d94c866c3404bdea9c8264b65aa5c7", 1).accessFunc(1, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), content}, this);
						return;
					}
					if (isSuccess) {
						// The same set is marked sent, and the time is stored in seconds to match
						// the comparison in sendTask.
						UsageDataSet.getInstance().flush(usages);
						UsageDataSet.getInstance().refreshSendedTimestamp(System.currentTimeMillis() / 1000);
					}
					// The result is traced whether or not the upload succeeded.
					Map<String, Object> params = new HashMap<>();
					params.put("result", isSuccess ? "success" : "failed");
					Shark.getConfiguration().getLog().trace("ibu.l10n.shark.usage.upload", params);
					Log.i("SharkUsageUploadResult", params.toString());
				}
			}, query);
		} catch (JSONException e) {
			Shark.getConfiguration().getLog().report("ibu.l10n.shark.usage.upload.exception", e);
		}
	}

	public static UsageSender getInstance() {
		if (ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 3) != null) {
			return (UsageSender) ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 3).accessFunc(3, new Object[0], null);
		}
		return sInstance;
	}

	public void triggerDispatch() {
		if (ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 4) != null) {
			ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 4).accessFunc(4, new Object[0], this);
			return;
		}
		sendTask();
	}
}
