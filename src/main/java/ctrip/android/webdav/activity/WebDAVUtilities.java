/*
 * Holds the process-wide WebDAV server state in static fields. It also holds the helpers that
 * decide whether the server can start: a network check, a Wi-Fi address lookup and the
 * integer-to-dotted-address conversion behind it. startWServer runs the same sequence as the
 * activity's button but reports only through toasts. It does nothing while SERVER is non-null, so
 * both start paths share one server instance.
 */
package ctrip.android.webdav.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.webdav.webdav.WebDavServer;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class WebDAVUtilities {
	
	private static final String TAG = "WebDAVUtilities"; 
	
	public static final int WEB_DAV_LISTEN_PORT = 35405;		// 侦听端口
	public static String WEB_DAV_IP = null;
	
	/**
	 * Non-null from just before startServer until a start failure resets it. Its presence is what
	 * the start paths and the activity treat as running.
	 */
	public static WebDavServer SERVER = null;

	/**
	 * True when an active network exists and reports itself available, whatever its type. False
	 * when there is none.
	 */
	public static boolean checkEnable(Context context){
		if (ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 1) != null) {
			return (Boolean) ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 1).accessFunc(1, new Object[]{context}, null);
		}
        ConnectivityManager manager = (ConnectivityManager)context.
         getSystemService(Context.CONNECTIVITY_SERVICE);          
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isAvailable()) {
            return false;
        }
        return true;
        
    }	
	
	/**
	 * Reads the low byte first. For example, 0x0101A8C0 gives 192.168.1.1. Masking each shifted
	 * value with 0xFF keeps bytes in 0..255 even when the int is negative, so a top byte of 0xC8
	 * prints as 200.
	 */
	public static String int2ip(int i) {
		if (ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 2) != null) {
			return (String) ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 2).accessFunc(2, new Object[]{i}, null);
		}
		return (i & 0xFF) + "." + 
							((i >> 8) & 0xFF) + "." +
							((i >> 16) & 0xFF) + "." +
							((i >> 24) & 0xFF);
	}

	public static String getLocalIpAddress(Context context) {
		if (ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 3) != null) {
			return (String) ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 3).accessFunc(3, new Object[]{context}, null);
		}
		try  
	    {
	      WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	      WifiInfo mConnectionInfo = wifiManager.getConnectionInfo();
	      int ipAddr=mConnectionInfo.getIpAddress();
	      return int2ip(ipAddr);
	    }  
	    catch(Exception ex)  
	    {  
	    	LogUtil.e(TAG, "getLocalIpAddress", ex);
	    }  
	    
	    return null;  
	}
	
	public static void startWServer(Context context)
	{
		if (ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 4) != null) {
			ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 4).accessFunc(4, new Object[]{context}, null);
			return;
		}
		// Skipped entirely while a server exists, so repeated calls do not bind the same port
		// twice.
		if (SERVER == null) 
		{
			try {
				
				{
					// check if enabled
					if (!checkEnable(context))
					{
						Toast.makeText(context, "WIFI网络不可用", Toast.LENGTH_SHORT).show();
						return;
					}

					WEB_DAV_IP = getLocalIpAddress(context);
					if ("0.0.0.0".equals(WEB_DAV_IP))
					{
						WEB_DAV_IP = null;
						Toast.makeText(context, "WIFI网络不可用", Toast.LENGTH_SHORT).show();
						return;
					}
					if (WEB_DAV_IP == null)
					{
						Toast.makeText(context, "获取手机IP失败", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				{
					// Serves the same data directory as the activity's start path.
					File dir = context.getFilesDir().getParentFile();
					
					SERVER = new WebDavServer(WEB_DAV_IP, WEB_DAV_LISTEN_PORT, dir);
					SERVER.startServer();
					
					String msg = "WebDAV Server available on:\r\nhttp://" + WEB_DAV_IP + ":" + WEB_DAV_LISTEN_PORT;
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
				}
			} catch (IOException ioe) {
				LogUtil.e("Error", "MSG_START_WEBDAV_SERVER", ioe);
				SERVER = null;
				String msg = "WebDav服务启动失败";
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
