/*
 * Holds the name of the data-loss metric, one tag map and one atomic counter for each of four loss
 * reasons. initTag fills each map with the same appId and appVer plus that map's own reason name.
 * The private constructor leaves only the static members for use.
 */
package com.ctrip.ubt.mobile;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MsgLoseMetric {
	private MsgLoseMetric(){}
	
	/**
	 * These are the reasons a message can be lost. Only the last four are written into tag maps
	 * here.
	 */
	enum LoseReason
	{
		insert_failed,
		drop_by_prior,
		drop_by_expire,
		drop_by_force,
		drop_by_args, //根据参数判断不通过而丢失的
		drop_by_nopv, //根据没有pv丢失的
		drop_by_repeat, //根据重复操作
		drop_by_maxpersec, //根据同一ms一个页面多次PV而引起丢失的
	}
	
	static final String METRIC_NAME = "fx.ubt.mobile.dataloss";
	static Map<String,String> NOPVMetricTag = new HashMap<String,String>();
	static Map<String,String> ErrorArgMetricTag = new HashMap<String,String>();
	static Map<String,String> RepeatMetricTag = new HashMap<String,String>();
	static Map<String,String> MaxPerSecMetricTag = new HashMap<String,String>();
	/**
	 * The counters start at zero and are atomic, so several threads can update them without locks.
	 */
	static AtomicInteger NOPV_Num = new AtomicInteger(0);
	static AtomicInteger ERRORArg_Num = new AtomicInteger(0);
	static AtomicInteger Repeat_Num = new AtomicInteger(0);
	static AtomicInteger MaxPerSec_Num = new AtomicInteger(0);
	
	static void initTag(String appId,String appVer){
		if (ASMUtils.getInterface("a9d5994889ae16d77e33e3d5c3e205ae", 1) != null) {
			ASMUtils.getInterface("a9d5994889ae16d77e33e3d5c3e205ae", 1).accessFunc(1, new Object[] { appId, appVer },null );
			return;
		}
		// A null or blank (after trim) appId or appVer leaves every map as it was. A later valid
		// call overwrites the same three keys.
		if(appId==null || appVer==null || appId.trim().length()<1 || appVer.trim().length()<1)
			return;
		
		NOPVMetricTag.put("appId",appId);
		NOPVMetricTag.put("appVer", appVer);
		NOPVMetricTag.put("reason", LoseReason.drop_by_nopv.name());
		
		ErrorArgMetricTag.put("appId",appId);
		ErrorArgMetricTag.put("appVer", appVer);
		ErrorArgMetricTag.put("reason", LoseReason.drop_by_args.name());
		
		RepeatMetricTag.put("appId",appId);
		RepeatMetricTag.put("appVer", appVer);
		RepeatMetricTag.put("reason", LoseReason.drop_by_repeat.name());
		
		MaxPerSecMetricTag.put("appId",appId);
		MaxPerSecMetricTag.put("appVer", appVer);
		MaxPerSecMetricTag.put("reason", LoseReason.drop_by_maxpersec.name());
	}
}
