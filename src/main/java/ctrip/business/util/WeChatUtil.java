/*
 * Records in static fields whether the app was recently marked as entered from WeChat, and judges
 * how long that mark counts for each business type. setWeChatParam sets the flag and stamps the
 * time, and clearWeChatParam drops the flag. hasWeChatMark checks the flag against a time window.
 */
package ctrip.business.util;

import com.miderel.patchdispatcher.ASMUtils;

public class WeChatUtil {
    private static boolean fromWeChat = false;
    private static long markDate = System.currentTimeMillis();
    
    public static boolean hasWeChatMark(WeChatBussinessType bussinesstype) {
    	if (ASMUtils.getInterface("07d98badd47e1321f2fde42e1b10befc", 1) != null) {
			return (Boolean) ASMUtils.getInterface("07d98badd47e1321f2fde42e1b10befc", 1).accessFunc(1,
					new Object[] { bussinesstype }, null);
    	}
    	if (fromWeChat) {
			if (bussinesstype == WeChatBussinessType.Login) {
				// Login honours the mark for 600000 ms (ten minutes) and Pay for 30 * 60000 ms
				// (thirty minutes). Example: a mark set fifteen minutes ago gives false for Login
				// and true for Pay.
				if (System.currentTimeMillis() - markDate <= 600000) {
					return true;
				}
			} else if (bussinesstype == WeChatBussinessType.Pay && (System.currentTimeMillis() - markDate <= 30 * 60000)) {
				return true;
			}
    	}
		return false;
    }

    public static void clearWeChatParam() {
    	if (ASMUtils.getInterface("07d98badd47e1321f2fde42e1b10befc", 2) != null) {
			ASMUtils.getInterface("07d98badd47e1321f2fde42e1b10befc", 2).accessFunc(2, new Object[] {}, null);
			return;
    	}
		fromWeChat = false;
    }

    
    public static void setWeChatParam()  {
    	if (ASMUtils.getInterface("07d98badd47e1321f2fde42e1b10befc", 3) != null) {
			ASMUtils.getInterface("07d98badd47e1321f2fde42e1b10befc", 3).accessFunc(3, new Object[] {}, null);
			return;
    	}
    	fromWeChat = true;
    	markDate = System.currentTimeMillis();
    }
    
    public enum WeChatBussinessType {/** 登录*/
    Login,/** 支付 */
        Pay}
}
