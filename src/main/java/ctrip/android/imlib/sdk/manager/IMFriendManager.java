/*
 * Implements the friend service's blacklist calls and lifecycle hooks, but each method only
 * forwards to ASMUtils. When getInterface returns an interface for this class key and the method's
 * index, accessFunc receives the index, the arguments as an Object array and this, and any result
 * is returned. Without that interface the methods do nothing: no callback is invoked,
 * isInBlackList reports false and getBlackList returns null.
 */
package ctrip.android.imlib.sdk.manager;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.friend.IMFriendService;

import java.util.List;

public class IMFriendManager extends IMManager implements IMFriendService {

	@Override
	public void doOnStart() {
		// Indices 1 through 6 match the methods in declaration order, and each method checks its
		// own index before doing anything.
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 1) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 1).accessFunc(1, new Object[0], this);
			return;
		}
	}
	
	@Override
	public void reset() {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 2) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 2).accessFunc(2, new Object[0], this);
			return;
		}
	}
	
	@Override
	public void addToBlackList(String uid, IMResultCallBack callBack) {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 3) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 3).accessFunc(3, new Object[] { uid, callBack }, this);
			return;
		}
	}
	
	@Override
	public void removeFromBlackList(String uid, IMResultCallBack callBack) {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 4) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 4).accessFunc(4, new Object[] { uid, callBack }, this);
			return;
		}
	}
	

	@Override
	public boolean isInBlackList(String uid) {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 5) != null) {
			return (Boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 5).accessFunc(5, new Object[] { uid }, this);
		}
		// This default applies when no interface is registered, so nobody counts as blacklisted.
		return false;
	}
	

	@Override
	public List<String> getBlackList() {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 6) != null) {
			return (List<String>) com.miderel.patchdispatcher.ASMUtils.getInterface("0ff5b6a5fecd926c3959d1785c161d96", 6).accessFunc(6, new Object[0], this);
		}
		// This is null, not an empty list, when nothing handles the call, so callers must check
		// before iterating.
		return null;
	}
}
