/*
 * Returns the current user ID from a handler registered with ASMUtils when one exists, and
 * otherwise from CommonHolder.USER_ID.
 */
package ctrip.business.login;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.common.CommonHolder;

/**
 * 
 * 类描述：用户信息
 */
public class User {

	/**
	 * 用户ID
	 */
	public static String getUserID(){
		if (ASMUtils.getInterface("1335873bccf36511a298f0b25468bcb4", 1) != null) {
			return (String)ASMUtils.getInterface("1335873bccf36511a298f0b25468bcb4", 1).accessFunc(1, new Object[0], null);
		}

		return CommonHolder.USER_ID;
	}

}
