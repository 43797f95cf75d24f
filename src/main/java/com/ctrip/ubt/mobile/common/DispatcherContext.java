package com.ctrip.ubt.mobile.common;

import android.content.Context;
import android.location.Location;

import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.NetworkUtil;
import com.ctrip.ubt.mobile.util.SystemUtil;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.util.Map;
import java.util.Random;

/**
 * Holds the dispatcher's application context and configuration
 * 
 */
public class DispatcherContext {

	/**
	 * Holds the application context, never the caller's own Context. It stays null until
	 * initContextAndConfigURL runs, and contextInitHasComplete treats null as not ready.
	 */
	private volatile Context context = null;

	/**
	 * Null until initialization. Until then every config getter returns its default and every
	 * update call does nothing.
	 */
	private volatile ConfigService config;

	private static DispatcherContext instance = null;

	/**
	 * Static and shared across the process. It stays 0 until saveMainBootCount runs.
	 */
	private static long currentBootCount;

	private DispatcherContext() {}

	public static DispatcherContext getInstance() {
		// Each method first asks ASMUtils for a handler under this class key and its own index.
		// When one is present, it handles the call and the body below is skipped.
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 1) != null) {
			return (DispatcherContext) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 1)
					.accessFunc(1, new Object[0], null);
		}
		// Double-checked locking, so the lock is taken only while the instance is still missing.
		if (instance == null) {
			synchronized (DispatcherContext.class) {
				if (instance == null) {
					instance = new DispatcherContext();
				}
			}
		}

		return instance;
	}

	public void initContextAndConfigURL(Context context, String appConfigUrl) {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 2) != null) {
			ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 2)
					.accessFunc(2, new Object[]{context, appConfigUrl}, this);
			return;
		}
		// Only the first call takes effect; later calls keep the first context and config, even
		// with another URL. A null context throws on that first call. Keeping the application
		// context means the singleton does not hold an Activity alive.
		if (this.context == null) {
			synchronized (DispatcherContext.class) {
				if (this.context == null) {
					Context appContext = context.getApplicationContext();

					// config file of dispatcher
					config = new ConfigService(appContext, appConfigUrl);

					// set global context
					this.context = appContext;

				}
			}
		}
	}

	/**
	 * Check if context initialize complete or not
	 * 
	 * @return true if complete, otherwise false
	 */
	public boolean contextInitHasComplete() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 3);
		if (dispatcher != null) {
			return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 3)
					.accessFunc(3, new Object[0], this);
		}
		return (this.context != null) ? true : false;
	}

	/**
	 * Check if need to add event or not
	 * 
	 * @return true if just need return or not need to add event, otherwise false
	 */
	public boolean addEventDisabled() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 4) != null) {
			return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 4)
					.accessFunc(4, new Object[0], this);
		}
		// Only the exact string "1" disables. Any other value, or a missing key, leaves events
		// enabled.
		return getConfigString("DISABLED", "0").equals("1");
	}

	/**
	 * Check the switch for using TCP Long connection
	 * 
	 * @return true if TCP long connection is enabled, otherwise false
	 */
	public boolean useTCPLongConnection() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 5) != null) {
			return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 5)
					.accessFunc(5, new Object[0], this);
		}
		return getConfigString("L_TCP", "0").equals("1");
	}

	/**
	 * Get the max package counts for every connection
	 * 
	 * @return the max package counts
	 */
	public int getMaxPackageCount() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 6) != null) {
			return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 6)
					.accessFunc(6, new Object[0], this);
		}
		return getConfigInt("DISPATCH_MAX_PACKAGE", 10);
	}

	/**
	 * Check the switch for ANR track
	 * 
	 * @return true if need to track, otherwise false
	 */
	public boolean switchANRTrack() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 7) != null) {
			return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 7)
					.accessFunc(7, new Object[0], this);
		}
		// ANR_TRACK is a threshold against the per-install random in [1, 100]. With 30, installs
		// drawing 1..30 track; 0 tracks none and 100 tracks all. The random is persisted, so an
		// install stays on the same side across calls.
		int isTrack = getConfigInt("ANR_TRACK", 0);
		int currentRandom = getAndUpdateRandomValue();
		return currentRandom <= isTrack;
	}

	public boolean switchActionTrack() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 8) != null) {
			return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 8)
					.accessFunc(8, new Object[0], this);
		}
		// Same threshold rule as switchANRTrack, read from T_ACT_TRACK.
		int isTrack = getConfigInt("T_ACT_TRACK", 0);
		int currentRandom = getAndUpdateRandomValue();
		return currentRandom <= isTrack;
	}

	/**
	 * Check whether to switch from TCP to HTTP, based on the current random value
	 * 
	 * @return true if HTTP should be used, otherwise false
	 */
	public boolean switchTcpToHttp() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 9) != null) {
			return (Boolean) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 9)
					.accessFunc(9, new Object[0], this);
		}
		// Inverse rule: with USE_TCP 70, installs drawing 71..100 switch to HTTP. The default 0
		// sends every install to HTTP, and 100 keeps all on TCP.
		int isTcpToHttp = getConfigInt("USE_TCP", 0);
		int currentRandom = getAndUpdateRandomValue();
		return currentRandom > isTcpToHttp;
	}

	/**
	 * Get sensor check time
	 *
	 * @return sensor check time
	 */
	public int getSensorCheckTime() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 10) != null) {
			return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 10)
					.accessFunc(10, new Object[0], this);
		}
		return getConfigInt("SENSOR_CHECK_TIME", 30);
	}

	/**
	 * Get the existed random value or create a new random value between [1, 100], and then update
	 * the current value to configuration file
	 * 
	 * @return the current random value
	 */
	public int getAndUpdateRandomValue() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 11) != null) {
			return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 11)
					.accessFunc(11, new Object[0], this);
		}
		// A stored value outside [1, 100], including the missing-key default 0, is replaced by a
		// fresh draw that genUBTRandom stores. A valid stored value is returned without writing.
		int currentRandom = getConfigInt("UBT_RANDOM", 0);
		if ((currentRandom <= 0) || (currentRandom > 100)) {

			currentRandom = genUBTRandom();
		}

		return currentRandom;
	}

	/**
	 * Generate a new random value between [1, 100] and update the random value to config file
	 * 
	 * @return the generated random value
	 */
	public int genUBTRandom() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 12) != null) {
			return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 12)
					.accessFunc(12, new Object[0], this);
		}
		Random random = new Random();
		// nextInt(100) yields 0..99, so adding 1 gives 1..100.
		int generatedRandom = random.nextInt(100) + 1;
		// Before initialization nothing is stored, so each call may return a different number.
		updateConfig("UBT_RANDOM", String.valueOf(generatedRandom));
		return generatedRandom;
	}

	/**
	 * Get Context
	 * 
	 * @return Context
	 */
	public Context getContext() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 13) != null) {
			return (Context) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 13)
					.accessFunc(13, new Object[0], this);
		}
		return context;
	}

	/**
	 * @param key - config key
	 * @param value - config value
	 */
	public void updateConfig(String key, String value) {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 14) != null) {
			ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 14)
					.accessFunc(14, new Object[]{key, value}, this);
			return;
		}
		if (config != null)
			config.commit(key, value);
	}

	public void updataPvid(String key, String value) {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 15) != null) {
			ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 15)
					.accessFunc(15, new Object[]{key, value}, this);
			return;
		}
		if (config != null)
			config.apply(key, value);
	}

	/**
	 * Get config
	 * 
	 * @param key config key
	 * @param defaultValue default value
	 * @return string of key
	 */
	public String getConfigString(String key, String defaultValue) {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 16) != null) {
			return (String) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 16)
					.accessFunc(16, new Object[]{key, defaultValue}, this);
		}
		if (config == null) {
			return defaultValue;
		} else {
			return config.getStringProperty(key, defaultValue);
		}
	}

	/**
	 * Get configuration file information for integer type
	 * 
	 * @param key config key
	 * @param defaultValue default value
	 * @return integer of key
	 */
	public int getConfigInt(String key, int defaultValue) {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 17) != null) {
			return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 17)
					.accessFunc(17, new Object[]{key, Integer.valueOf(defaultValue)}, this);
		}
		if (config == null) {
			return defaultValue;
		} else {
			return config.getIntProperty(key, defaultValue);
		}
	}

	/**
	 * Get configuration file information for long type
	 * 
	 * @param key config key
	 * @param defaultValue default value
	 * @return long of key
	 */
	public long getConfigLong(String key, long defaultValue) {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 18) != null) {
			return (Long) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 18)
					.accessFunc(18, new Object[]{key, Long.valueOf(defaultValue)}, this);
		}
		if (config == null) {
			return defaultValue;
		} else {
			return config.getLongProperty(key, defaultValue);
		}
	}

	/**
	 * Get configuration file information for short type
	 * 
	 * @param key config key
	 * @param defaultValue default value
	 * @return short of key
	 */
	public short getConfigShort(String key, short defaultValue) {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 19) != null) {
			return (Short) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 19)
					.accessFunc(19, new Object[]{key, Short.valueOf(defaultValue)}, this);
		}
		if (config == null) {
			return defaultValue;
		} else {
			// The int value is narrowed to short, so 40000 becomes -25536. getPriorByType then
			// treats it as non-positive.
			return (short) config.getIntProperty(key, defaultValue);
		}
	}

	/**
	 * Get dispatch period for specified network type
	 */
	public int getDispathPeriod() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 20) != null) {
			return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 20)
					.accessFunc(20, new Object[0], this);
		}
		// Any type other than Wi-Fi, 4G, 5G or 3G, including an unknown one, uses the 2G setting.
		int networkType = NetworkUtil.getNetworkType(context);
		int period;
		if (networkType == Constant.NET_TYPE_WIFI) {
			period = getConfigInt("DISPATCH_PERIOD_WIFI", 15000);
		} else if (networkType == Constant.NET_TYPE_4G || networkType == Constant.NET_TYPE_5G) {
			period = getConfigInt("DISPATCH_PERIOD_CELLULAR_4G", 20000);
		} else if (networkType == Constant.NET_TYPE_3G) {
			period = getConfigInt("DISPATCH_PERIOD_CELLULAR_3G", 30000);
		} else {
			period = getConfigInt("DISPATCH_PERIOD_CELLULAR_2G", 60000);
		}

		// A configured zero or negative period falls back to 30000, not to the network's own
		// default.
		return (period > 0) ? period : 30000;
	}

	/**
	 * Get config period for specified network type
	 */
	public int getConfigPeriod() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 21) != null) {
			return (Integer) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 21)
					.accessFunc(21, new Object[0], this);
		}
		int networkType = NetworkUtil.getNetworkType(context);
		int period;
		if (networkType == Constant.NET_TYPE_WIFI) {
			period = getConfigInt("CONFIG_UPDATEPERIOD_WIFI", 3600000);
		} else if (networkType == Constant.NET_TYPE_4G || networkType == Constant.NET_TYPE_5G) {
			period = getConfigInt("CONFIG_UPDATEPERIOD_CELLULAR_4G", 3600000);
		} else if (networkType == Constant.NET_TYPE_3G) {
			period = getConfigInt("CONFIG_UPDATEPERIOD_CELLULAR_3G", 3600000);
		} else {
			period = getConfigInt("CONFIG_UPDATEPERIOD_CELLULAR_2G", 21600000);
		}
		// A configured zero or negative value falls back to 360000.
		return (period > 0) ? period : 360000;
	}

	/**
	 * Get config priority for specified message type
	 * 
	 * @param messageType message type
	 */
	public short getPriorByType(String messageType) {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 22) != null) {
			return (Short) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 22)
					.accessFunc(22, new Object[]{messageType}, this);
		}
		// The per-type key wins. A missing per-type key already yields 4, so MESSAGE_PRIORITY is
		// read only when the per-type value is set to 0 or below.
		short priority = getConfigShort("MESSAGE_PRIORITY_" + messageType, (short) 4);
		return (priority > 0) ? priority : getConfigShort("MESSAGE_PRIORITY", (short) 4);
	}

	/**
	 * Get config priority for specified message type
	 * 
	 * @param messageType message type
	 * @param defaultProperty default priority
	 */
	public short getPriorByType(String messageType, short defaultProperty) {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 23) != null) {
			return (Short) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 23)
					.accessFunc(23, new Object[]{messageType, Short.valueOf(defaultProperty)}, this);
		}
		// Same fallback as the one-argument form, with the caller's default in place of 4.
		short priority = getConfigShort("MESSAGE_PRIORITY_" + messageType, defaultProperty);
		return (priority > 0) ? priority : getConfigShort("MESSAGE_PRIORITY", defaultProperty);
	}

	/**
	 * Get message TTL for specified message type
	 * 
	 * @param messageType message type
	 */
	public long getTTLByType(String messageType) {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 24) != null) {
			return (Long) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 24)
					.accessFunc(24, new Object[]{messageType}, this);
		}
		// 604800000 is seven days when counted in milliseconds. MESSAGE_TTL is read only when the
		// per-type value is set to 0 or below.
		long ttl = getConfigLong("MESSAGE_TTL_" + messageType, 604800000L);
		return (ttl > 0) ? ttl
				: getConfigLong("MESSAGE_TTL", 604800000L);
	}

	/**
	 * Get network name
	 * 
	 * @return network name
	 */
	public String getNetworkName() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 25) != null) {
			return (String) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 25)
					.accessFunc(25, new Object[0], this);
		}
		return NetworkUtil.getNetworkName(context);
	}

	/**
	 * Get GPS location
	 * 
	 * @return GPS Location
	 */
	public Location getGPSLocation() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 26) != null) {
			return (Location) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 26)
					.accessFunc(26, new Object[0], this);
		}
		return SystemUtil.getGPSLocation(context);
	}

	/**
	 * Start load config
	 */
	public void startLoadConfig() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 27) != null) {
			ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 27).accessFunc(27, new Object[0], this);
			return;
		}
		if (config != null) {
			config.startLoadConfig();
		}
	}

	public void updateConfig(Map<String, String> cache) {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 28) != null) {
			ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 28).accessFunc(28, new Object[]{cache}, this);
			return;
		}
		if (config != null) {
			config.commit(cache);
		}
	}

	public Map getAllConfig() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 29) != null) {
			return (Map) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 29)
					.accessFunc(29, new Object[0], this);
		}
		// Returns null before initialization, unlike the getters, which fall back to defaults.
		return config != null ? config.getAllConfig() : null;
	}

	public long getCurrentBootCount() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 30) != null) {
			return (Long) ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 30)
					.accessFunc(30, new Object[0], this);
		}
		return currentBootCount;
	}

	/**
	 * Get current boot count and save it
	 */
	public void saveMainBootCount() {
		if (ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 31) != null) {
			ASMUtils.getInterface("fcbcd034b0d3dd01866bc8f8ef1641ac", 31).accessFunc(31, new Object[0], this);
			return;
		}
		//Save current dispatcher boot count to config service
		currentBootCount = getConfigLong("UBT_BOOTCOUNT", 0L);
		// currentBootCount keeps the value read before the increment: the first run sees 0 and
		// stores 1, and the next run sees 1. Before initialization nothing is written, so the
		// count stays 0 on every run.
		updateConfig("UBT_BOOTCOUNT",
				String.valueOf(currentBootCount + 1));
	}
}
