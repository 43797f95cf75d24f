/*
 * Groups usage records by app id and locale into request entries that UsageSender serializes into
 * the upload body. The grouping is done once, in the constructor.
 */
package com.ctrip.ibu.localization.shark.usage;

import com.ctrip.ibu.localization.network.ResultType;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageSenderConvert {

	public class UsageSenderResponse implements Serializable {
        public ResultType resultType;
	}

	/**
	 * One request group: a single app id and locale with every key used under them, in the order
	 * the records were read.
	 */
	static final class UsageSenderRequestSerialization {
		String appId;

		String locale;

		ArrayList<String> keys;

		UsageSenderRequestSerialization(final String appID, final String locale) {
			this.appId = appID;
			this.locale = locale;
			this.keys = new ArrayList<>();
		}

		void addKey(final String key) {
			if (ASMUtils.getInterface("72c74bf6965ba522b2d3f3681b8d4541", 1) != null) {
				ASMUtils.getInterface("72c74bf6965ba522b2d3f3681b8d4541", 1).accessFunc(1, new Object[]{key}, this);
				return;
			}
			keys.add(key);
		}

		/**
		 * The keys array is written only when keys is non-null; if JSON building throws, this
		 * returns null instead of a partial object.
		 */
		public JSONObject toJson() {
			if (ASMUtils.getInterface("72c74bf6965ba522b2d3f3681b8d4541", 2) != null) {
				return (JSONObject) ASMUtils.getInterface("72c74bf6965ba522b2d3f3681b8d4541", 2).accessFunc(2, new Object[0], this);
			}
			JSONObject object = new JSONObject();
			try {
				object.put("appId", appId);
				object.put("locale", locale);
				if (keys != null) {
					JSONArray keysArray = new JSONArray();
					for (String key : keys) {
						keysArray.put(key);
					}
					object.put("keys", keysArray);
				}
				return object;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Filled once by the constructor; UsageSender reads the field directly.
	 */
	ArrayList<UsageSenderRequestSerialization> usageList;

	public UsageSenderConvert(final Set<SharkUsage> usages) {
		usageList = convertModelsToMap(usages);
	}

	public ArrayList<UsageSenderRequestSerialization> getUsageList() {
		if (ASMUtils.getInterface("f12fff4c9e970a523ffa07260eb2429d", 1) != null) {
			return (ArrayList) ASMUtils.getInterface("f12fff4c9e970a523ffa07260eb2429d", 1).accessFunc(1, new Object[0], this);
		}
		return usageList;
	}

	/**
	 * Records are bucketed by the plain concatenation of app id and wrapped locale, so two records
	 * land in the same group only when both values match after wrapping. A key that appears in
	 * several records is listed that many times. The groups are returned in HashMap iteration
	 * order, which carries no meaning.
	 */
	private ArrayList<UsageSenderRequestSerialization> convertModelsToMap(final Set<SharkUsage> usages) {
		if (ASMUtils.getInterface("f12fff4c9e970a523ffa07260eb2429d", 2) != null) {
			return (ArrayList) ASMUtils.getInterface("f12fff4c9e970a523ffa07260eb2429d", 2).accessFunc(2, new Object[]{usages}, this);
		}
		ArrayList<UsageSenderRequestSerialization> results = new ArrayList<>();
		HashMap<String, UsageSenderRequestSerialization> tempUsages = new HashMap<>();
		String requestKey;
		for (SharkUsage usage : usages) {
			String wrappedLocale = LocaleUtil.wrapLocaleToSharkLang(usage.getLocale());
			requestKey = usage.getAppId() + wrappedLocale;
			UsageSenderRequestSerialization serialization = tempUsages.get(requestKey);
			if (serialization == null) {
				serialization = new UsageSenderRequestSerialization(usage.getAppId(), wrappedLocale);
				tempUsages.put(requestKey, serialization);
			}
			serialization.addKey(usage.getKey());
		}
		for (Map.Entry<String, UsageSenderRequestSerialization> entry : tempUsages.entrySet()) {
			results.add(entry.getValue());
		}
		return results;
	}
}
