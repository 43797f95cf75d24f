package ctrip.android.pushsdk.daemon;

import android.os.Build;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pushsdk.PushLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Get device's properties.
 *
 */
public final class DeviceTypeManager {
	
	// Android phone brand names.
	public static final String SAMSUNG = "samsung";
	
	// List of brands that allowed to start Daemon.
	public final static String[] BRANDS = {SAMSUNG};
	
	// List of brands that allowed to start Daemon.
	public final static Collection ALLOWED_DEVICE_BRANDS = new ArrayList(Arrays.asList(BRANDS)); 
	
	// Get device's brand name.
	public static final String GetDeviceBrand(){
		// A handler from ASMUtils for this slot replaces the method body.
		if (ASMUtils.getInterface("f2ee60e88e83bd1d88602fb3eb4eb23d", 1)!=null){
			return (String) ASMUtils.getInterface("f2ee60e88e83bd1d88602fb3eb4eb23d", 1).accessFunc(1, new Object[]{}, null);
		}

    	String brand = Build.BRAND;
    	
    	// Lowercased to match the lowercase BRANDS entries, so "Samsung" and "SAMSUNG" both become
    	// "samsung".
    	return brand.toLowerCase();
	}
	
	// Check if this device allows Daemon proccess.
	public static final boolean IsDeviceAllowedDaemonProccess(){
		if (ASMUtils.getInterface("f2ee60e88e83bd1d88602fb3eb4eb23d", 2)!=null){
			return (boolean) ASMUtils.getInterface("f2ee60e88e83bd1d88602fb3eb4eb23d", 2).accessFunc(2, new Object[]{}, null);
		}

		// Any failure reading the brand, such as a null Build.BRAND, ends in false.
		try{
			String brand = GetDeviceBrand();
			
			/*
			 * Check if the brand is in the allowed list. Only the brand in the list allowed to enable Daemon.
			 */
			if (ALLOWED_DEVICE_BRANDS.contains(brand))
			{
				PushLog.d("Daemon", "Brand is:" + brand + ".Allowed.");
				return true;
			}
			else
			{
				PushLog.d("Daemon", "Brand is:" + brand + ".Not allowed.");
				return false;
			}
		}catch(Exception e){
			PushLog.d("Daemon", e.toString());
		}
		
		return false;
	}
}
