/*
 * Singleton manager whose start and reset hooks do no work of their own. Each hook first asks
 * ASMUtils for an interface under this class key and, if one exists, hands the call to it.
 * instance() is routed the same way with a null receiver because it is static; otherwise it
 * returns the eagerly built instance.
 */
package ctrip.android.imlib.sdk.manager;

import ctrip.android.imlib.sdk.db.util.IMLogger;

public class IMHeartBeatManager extends IMManager
{

	/**
	 * The instance is built at class load, so instance() never returns null on its unrouted path.
	 */
	private static IMHeartBeatManager inst = new IMHeartBeatManager();
	public static IMHeartBeatManager instance() {
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("3623bad79f6c06ff5dbc65b4806dad7c", 1) != null) {
			return (IMHeartBeatManager) com.miderel.patchdispatcher.ASMUtils.getInterface("3623bad79f6c06ff5dbc65b4806dad7c", 1).accessFunc(1, new Object[0], null);
		}
		return inst;
	}

	private IMLogger logger = IMLogger.getLogger(IMHeartBeatManager.class);

	@Override
	public void doOnStart()
	{
		if (com.miderel.patchdispatcher.ASMUtils.getInterface("3623bad79f6c06ff5dbc65b4806dad7c", 2) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("3623bad79f6c06ff5dbc65b4806dad7c", 2).accessFunc(2, new Object[0], this);
			return;
		}
		
		return ;
	}

	@Override
	public void reset()
	{
		 if (com.miderel.patchdispatcher.ASMUtils.getInterface("3623bad79f6c06ff5dbc65b4806dad7c", 3) != null) {
			com.miderel.patchdispatcher.ASMUtils.getInterface("3623bad79f6c06ff5dbc65b4806dad7c", 3).accessFunc(3, new Object[0], this);
			return;
		}
	}
}
