package com.eaio.uuid;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ctrip.ubt.mobile.metric.SystemInfoMetric;
import com.eaio.util.Resource;
import com.eaio.util.lang.Hex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Generates the fields of type 1 (time-based version) UUIDs.
 */
public final class CtripUUIDGen {
	
	/*
	 * The following field is a Thread-safe way to keep state.
	 * 保存最近一次产生的时间
	 */
	private static AtomicLong lastTime = new AtomicLong(Long.MIN_VALUE);
	private static String macAddress = null;
	/**
	 * @return  the MAC address of the current Wi-Fi connection. If it is missing or
	 *          the placeholder <code>02:00:00:00:00:00</code>, the device serial or,
	 *          failing that, the IMEI is returned instead.
	 */
	public static String getMACAddress(Context context) {
		/**
		 * 优先使用硬件标识地址
		 */
		if(macAddress != null && macAddress.trim().length() > 0)
		{
		    return macAddress;
		}
		else
		{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifi = wifiManager.getConnectionInfo();
			
			macAddress = wifi.getMacAddress();
			
			// An empty string lets the fallback below replace it.
			if (macAddress == null){
				macAddress = "";
		    }
		}

		macAddress = updateIncorrectMacAddress(macAddress, context);
	    
		return macAddress;
	}
	
	public static String updateIncorrectMacAddress(String macAddr, Context context) {
	    // The fallback order is serial, then IMEI only when the serial is empty.
	    if (macAddr == null || macAddr.length() < 1 || macAddr.equalsIgnoreCase("02:00:00:00:00:00")) {
	        macAddr = Build.SERIAL;
	        if ("".equals(macAddr)) {
	            macAddr = SystemInfoMetric.getTelePhoneIMEI(context);
	        }
	    }
	    return macAddr;
	}
	
	
	static String getFirstLineOfCommand(String ... commands) throws IOException {
		Process p = null;
		BufferedReader reader = null;
		try {
			p = Runtime.getRuntime().exec(commands);
			reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 128);
			
			// Only the first line is read; null if there is no output.
			return reader.readLine();
		} finally {
			if (p != null) {
				Resource.close(reader, p.getErrorStream(), p.getOutputStream());
				p.destroy();
			}
		}
	}
	
	private static long clockSeqAndNode = Long.MIN_VALUE;

	public static synchronized long getClockSeqAndNode(Context context) {

		// Computed once; later calls reuse the cached value.
		if (clockSeqAndNode != Long.MIN_VALUE) {
			return clockSeqAndNode;
		}

		if (macAddress == null) {
			macAddress = getMACAddress(context);
		}
		
		// The initial Long.MIN_VALUE sets the top bit, which this OR keeps; the parsed address
		// fills the low bits.
		clockSeqAndNode |= Hex.parseLong(macAddress);

		// Random clock sequence in 0..16382, placed at bits 48-61.
		long count = (long) (Math.random() * ((1 << 14) - 1));
		clockSeqAndNode |= (count << 48);

		return clockSeqAndNode;
	}
	
	/**
	 * Generates a new time field.
	 * @return
	 *          the time field with the version bits set.
	 */
	public static long newTime() {
		return createTime(System.currentTimeMillis());
	}
	
	/**
	 * Creates a new time field from the given timestamp.
	 * 
	 * @param timeArg
	 *               the timestamp
	 * @return
	 *               the time field with the version bits set.
	 */
	public static long createTime(long timeArg) {
		long time;
		
		/*
		 * UTC time
		 */
		time = timeArg * 10000 + 0x01B21DD213814000L;
		
		long lastTimeCopy;
		
		// Retries until lastTime is swapped, so results stay strictly increasing across threads. A
		// time equal to or behind the last becomes last+1; e.g. two calls in one millisecond
		// differ by 1.
		for ( ; ; ) {
			lastTimeCopy = lastTime.get();
			
			if (time > lastTimeCopy) {
				if (lastTime.compareAndSet(lastTimeCopy, time)) {
					break;
				}
			}
			else {
				time = lastTimeCopy + 1;
				if (lastTime.compareAndSet(lastTimeCopy, time)) {
					break;
				}
			}
		}

		/*
		 * time low
		 */
		time = time << 32 | (time & 0xFFFF00000000L) >> 16 | 1 << 12 | (time >> 48) & 0x0FFFL;
		return time;
	}

	/*
	 * Looks up the hardware address (MAC address) of the first network
	 * interface that has a valid one.
	 */
	static class HardwareAddressLookup {

		public String toString() {
			String out = null;
			try {
				Enumeration<NetworkInterface> ifs = NetworkInterface.getNetworkInterfaces();
				if (ifs != null) {
					while (ifs.hasMoreElements()) {
						NetworkInterface iface = ifs.nextElement();
						byte[] hardware = iface.getHardwareAddress();
						// Skips addresses that are not 6 bytes or have 0xff as the second byte;
						// the result is null if none match or lookup fails.
						if (hardware != null && hardware.length == 6 && hardware[1] != (byte) 0xff) {
							out = Hex.append(new StringBuilder(36), hardware).toString();
							break;
						}
					}
				}
			} catch (SocketException e) {
			}
			return out;
		}
	}

}
