/*
 * Supplies URL helpers for hybrid web pages: local package paths and module URLs taken from
 * PackageUtil, a gateway URL whose host depends on the Env setting, a landscape check and
 * query-string parsing. getQueryIgnoreCase builds on getQueryMap, and no method keeps state. Each
 * method first asks ASMUtils.getInterface for a handler under this class's key and the method's
 * own index. When one exists, the arguments go to its accessFunc, that result is returned and the
 * body below is skipped.
 */
package ctrip.android.view.h5.url;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class H5URL {
	public static final String H5ModuleName_Hotel = "hotel";
	public static final String H5ModuleName_Ticket = "ticket";
	public static final String H5ModuleName_Rewards = "rewards";

	public static final String H5ModuleName_Mice = "mice";
	public static final String H5ModuleName_Tour = "tour";

	public static final String H5ModuleName_MyInfo = "myinfo";
	public static final String H5ModuleName_H5MyInfo = "h5myinfo";
	public static final String H5ModuleName_PromoCode = "promocode";

	public static final String H5ModuleName_Favorite = "favorite";
	public static final String H5ModuleName_Lipin = "lipin";

	public static final String H5ModuleName_CALL_CENTER = "kefu";

	public static final String H5ModuleName_Register = "register";

	public static final String H5ModuleName_Deals = "deals";
	public static final String H5ModuleName_Food = "food";

	public static final String H5ModuleName_HHTravel = "hhtravel";
	public static final String H5ModuleName_Groupon = "tuan";
	public static final String H5ModuleName_Wallet = "wallet";
	public static final String H5ModuleName_CorpCtrip = "corpctrip";
	public static final String H5ModuleName_MAILSUBSCRIBE = "edmmailsubscribe";
	public static final String H5ModuleName_Cpage = "cpage";
	public static final String H5ModuleName_Message = "message";
	public static final String H5ModuleName_Cruise = "cruise";
	public static final String H5ModuleName_Pay = "payment2"; // 支付

	public static final String H5ModuleName_HISTORY = "history";

	public static final String H5ModuleName_Diy = "diy";
	public static final String H5ModuleName_Destionation = "destination";// 目的地
	public static final String H5ModuleName_TourVisa = "tourvisa"; // 签证

	public static final String H5ModuleName_TourAssistant = "tourassistant";
	public static final String H5ModuleName_ELECTRONICBILL = "ElectronicBill";
	public static final String H5ModuleName_Insurance = "insurance";
	public static final String H5ModuleName_Invoicemgr = "invoicemgr";
	public static final String H5ModuleName_Ifinance = "ifinance";
	public static final String H5ModuleName_My_Ctrip = "myctrip";

	public static final String H5ModuleName_Merchant = "topshop";

	public static String getHybridWebappAbsolutePath() {
		if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 1) != null) {
			return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 1).accessFunc(1, new Object[] {}, null);
		}

		return PackageUtil.getHybridWebappAbsolutePath();
	}

	public static String getHybridModleFolderPath() {
		if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 2) != null) {
			return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 2).accessFunc(2, new Object[] {}, null);
		}

		return PackageUtil.getHybridModleFolderPath();
	}

	public static String getHybridModuleURL(String moduleName) {
		if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 3) != null) {
			return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 3).accessFunc(3, new Object[] { moduleName }, null);
		}

		return PackageUtil.getHybridModuleURL(moduleName);
	}

	/**
	 * The argument is appended right after the host's trailing slash with nothing added or
	 * removed, so "webapp/x" gives the host followed by "/webapp/x". FAT is tested before UAT, and
	 * any other environment gets the third host.
	 */
	public static String getGateWayUrl(String url) {
		if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 4) != null) {
			return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 4).accessFunc(4, new Object[] { url }, null);
		}

		String gateway;
		if (Env.isFAT()) {
			gateway = "http://m.fat.qa.nt.corp.example/" + url;
		} else if (Env.isUAT()) {
			gateway = "http://m.uat.qa.nt.corp.example/" + url;
		} else {
			gateway = "http://m.travel.example/" + url;
		}
		return gateway;
	}

	/**
	 * Lower-casing first makes "Orientation=Left" count too. The result is true when
	 * orientation=right or orientation=left appears anywhere in the URL, and false for null or
	 * empty input.
	 */
	public static boolean needScreenLandscape(String url) {
		 if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 5) != null) {
		     return (boolean) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 5).accessFunc(5, new Object[] { url }, null);
		 }

		 boolean result = false;
		if (!StringUtil.isEmpty(url)) {
			url = url.toLowerCase();
			if (url.contains("orientation=right") || url.contains("orientation=left")) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Parses everything after the first "?" into a HashMap, splitting entries on "&" and
	 * URL-decoding values, so "+" and %20 both become a space. A later duplicate key overwrites an
	 * earlier one.
	 */
	public static Map<String, String> getQueryMap(String query) {
		 if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 6) != null) {
		     return (Map<String, String>) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 6).accessFunc(6, new Object[] { query }, null);
		 }

		 Map<String ,String> map = new HashMap<String ,String>();
		try {
			// Null input, or a string with no "?", returns the empty map.
			if (query != null && query.contains("?") && query.length() > 1) {
				query = query.substring(query.indexOf("?") + 1, query.length());
				String[] elements = query.split("&");
				for (String e : elements) {
					if (!TextUtils.isEmpty(e)) {
						int index = e.indexOf("=");
						String key = null;
						// The key stays null when "=" is missing or comes first, and the value
						// stays null when "=" is missing or comes last. For example, "?x=1&y=&=z"
						// gives x→"1", y→null and null→"z".
						if (index > 0 && index < e.length()) {
							key = e.substring(0, index);
						}
						String value = null;
						index++;
						if (index > 0 && index < e.length()) {
							value = e.substring(index, e.length());
						}
						if (value != null) {
							value = URLDecoder.decode(value);
						}
						map.put(key, value);
					}
				}
			}
		} catch (Exception e2) {
			LogUtil.e("error when parse querymap", e2);
		}

		return map;
	}

	/**
	 * Returns the value of the first key equal to name without regard to case, taken in HashMap
	 * iteration order. It returns "" for an empty url or no match, and null when the matching key
	 * had no value.
	 */
	public static String getQueryIgnoreCase(String name, String url) {
		 if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 7) != null) {
		     return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 7).accessFunc(7, new Object[] { name, url }, null);
		 }

		 if (TextUtils.isEmpty(url)) {
			 return "";
		 }
		 Map<String, String> querymap = getQueryMap(url);
		 for (String key : querymap.keySet()) {
			 if (StringUtil.equalsIgnoreCase(key, name)) {
				 return querymap.get(key);
			 }
		 }
		 return "";
	}
}
