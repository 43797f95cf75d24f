/*
 * Hands out and reads the session (sid) and launch sequence numbers, which are kept in the DB
 * config under "UBT_SID" and "UBT_LAUNCHID". An older file-based sid store, opened by sidFileInit,
 * is consulted to seed the DB. createSidNumForPV reads the stored sid and merges the file value
 * once per process. In the main process it then bumps the sid when none exists or the session has
 * expired, and records the action time. The static fields are shared state: sidSequenceNumFile
 * must be set by sidFileInit before getSessionId reads it.
 */
package com.ctrip.ubt.mobile.common;

import android.content.Context;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.MsgSequenceNumFile;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WriteSequence {
	private static final String LOG_TAG = "UBTMobileAgent-WriteSequence";
	public static MsgSequenceNumFile sidSequenceNumFile;
	/**
	 * Stays null until the first createSidNumForPVFromDB call in this process gets past its
	 * context check; setting it to true makes the file-to-DB merge run only once.
	 */
	private static Boolean sidDBupdate;

    /**
     * Set only after a successful DB write in createLaunchIdFromDB; getLaunchId reloads it from
     * the DB while it is zero or less.
     */
    private static long launchID;	// launch id for the application life cycle

    public static void sidFileInit(Context context){
        // Every method here first asks ASMUtils for a dispatcher keyed by this class string and
        // the method's index; when one is returned, the call is handed to it and the body below is
        // skipped.
        IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 1);
        if (patchFix != null) {
            patchFix.accessFunc(1, new Object[]{context}, null);
            return;
        }
		sidSequenceNumFile = new MsgSequenceNumFile(context.getFilesDir().getPath() + File.separator + "sid_sequence_num_file");
    }
    
    public static void sequenceFileClose() {
        IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 2);
        if (patchFix != null) {
            patchFix.accessFunc(2, new Object[]{}, null);
            return;
        }
        sequenceFileClose(sidSequenceNumFile);
    }

    /**
     * Synchronized so two callers cannot both read the same stored sid and both increment it.
     */
    public static synchronized long createSidNumForPV() {

        IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 3);
        if (patchFix != null) {

            return (long) patchFix.accessFunc(3, new Object[]{}, null);
        }

        return createSidNumForPVFromDB();
    }

    public static long createSidNumForPVFromDB(){

        IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 4);
        if (patchFix != null) {

            return (long) patchFix.accessFunc(4, new Object[]{}, null);
        }

        long sidSequenceNum = 0;
        try {

            // Without a context the DB is not touched and 0 is returned.
            if(DispatcherContext.getInstance().getContext() == null) return 0;
            // A default of 0 means no sid has been stored yet, which forces the increment below in
            // the main process.
            sidSequenceNum = DBManager.getConfigLong("UBT_SID", 0);

            if (sidDBupdate == null) {
                long sessionId = getSessionId();

                // The value 1 is what getSessionId returns for an empty or unreadable file, so it
                // is ignored; for example, file 42 and DB 40 makes the sid 42.
                if (sessionId != 1L && sessionId > sidSequenceNum) {
                    sidSequenceNum = sessionId;
                    DBManager.updateConfig("UBT_SID", String.valueOf(sidSequenceNum));
                }

                sidDBupdate = true;
            }
	        // Other processes only read: they never increment and never touch lastActionTime, and
	        // a missing sid is reported as 1.
	        if(!UBTMobileAgent.getInstance().isRunInMainProcess()){
		        sidSequenceNum = sidSequenceNum == 0 ? 1 : sidSequenceNum;
		        return sidSequenceNum;
	        }

			// This runs before lastActionTime is refreshed on the next line, so the expiry test
			// sees the previous action; for example, stored sid 5 with the last action 31 minutes
			// ago becomes 6.
			if (sidSequenceNum == 0 || sessionExpired()) {
				++sidSequenceNum;
				DBManager.updateConfig("UBT_SID", String.valueOf(sidSequenceNum));
			}

            UBTMobileAgent.getInstance().lastActionTime = System.currentTimeMillis();

			updateSessionInfo(UBTMobileAgent.getInstance().lastActionTime, sidSequenceNum);

        } catch (Exception e) {
            // On failure the sid read so far is returned, which may be 0 or the unincremented DB
            // value.
            LogCatUtil.e(LOG_TAG,e.getMessage(),e);
        }

    	return sidSequenceNum;		
    }

    public static long getSidSequenceNumFromDB(){

        IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 5);
        if (patchFix != null) {

            return (long) patchFix.accessFunc(5, new Object[]{}, null);
        }

        long sidSequenceNum = 0;
        try {
            if(DispatcherContext.getInstance().getContext() == null) return 0;
            // Unlike the create path, a missing sid reads as 1 here.
            sidSequenceNum = DBManager.getConfigLong( "UBT_SID",  1);

        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG,e.getMessage(),e);
        }

        return sidSequenceNum;
    }
    public static long getSidSequenceNum() {

        IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 6);
        if (patchFix != null) {

            return (long) patchFix.accessFunc(6, new Object[]{}, null);
        }
		return getSidSequenceNumFromDB();
        
    }


    public static synchronized long createLaunchId() {

        IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 7);
        if (patchFix != null) {

            return (long) patchFix.accessFunc(7, new Object[]{}, null);
        }
        return createLaunchIdFromDB();

    }

    private static long createLaunchIdFromDB(){

        IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 8);
        if (patchFix != null) {

            return (long) patchFix.accessFunc(8, new Object[]{}, null);
        }

        long launchSequenceNum = 0;
        try {

            if(DispatcherContext.getInstance().getContext() == null) return 0;
            launchSequenceNum = DBManager.getConfigLong( "UBT_LAUNCHID", 0);
            // The incremented value is returned even when the update fails, but it is cached in
            // launchID only when updateConfig reports success.
            launchSequenceNum++;
            boolean isUpdate = DBManager.updateConfig( "UBT_LAUNCHID", String.valueOf(launchSequenceNum));
            if (isUpdate)
                launchID = launchSequenceNum;

        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG,e.getMessage(),e);
        }

        return launchSequenceNum;

    }

    public static long getLaunchId(){

        IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 9);
        if (patchFix != null) {

            return (long) patchFix.accessFunc(9, new Object[]{}, null);
        }

        try {

            // Reads the DB only while no launch id is cached and a context exists; otherwise the
            // cached value, possibly 0, is returned.
            if(launchID <= 0 && DispatcherContext.getInstance().getContext() != null){
                launchID = DBManager.getConfigLong( "UBT_LAUNCHID", 0);
            }

        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG,e.getMessage(),e);
        }

        return launchID;

    }
    
    public static long getSessionId() {

        IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 10);
        if (patchFix != null) {

            return (long) patchFix.accessFunc(10, new Object[]{}, null);
        }

    	long sequence = 0;
        try {
            // If sidFileInit was never called, this read throws, the exception is logged, and the
            // result falls back to 1.
            sequence = sidSequenceNumFile.read();
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG,e.getMessage(),e);
        }
        
        return sequence == 0 ? 1 : sequence;
    }

	/**
	 * Copies the session id kept in the sequence file into the DB when it is newer than the stored one.
	 */
	public static void readOldSidSaveToDB() {
		IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 11);
		if (patchFix != null) {
			patchFix.accessFunc(11, new Object[]{}, null);
			return;
		}

		long fileSid = getSessionId();
		long dbSid = getSidSequenceNumFromDB();
		if (fileSid != 1L && fileSid > dbSid) {
			// Stores one past the file value, whereas createSidNumForPVFromDB stores the file
			// value itself.
			DBManager.updateConfig("UBT_SID", String.valueOf(fileSid + 1));
		}
	}

	private static boolean sessionExpired() {
		IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 12);
		if (patchFix != null) {
			return (boolean) patchFix.accessFunc(12, new Object[]{}, null);
		}
		// The expiry is in milliseconds; the default 1800000 is 30 minutes.
		return System.currentTimeMillis() - UBTMobileAgent.getInstance().lastActionTime >
				DispatcherContext.getInstance().getConfigInt("SESSION_EXPIRY", 1800000);
	}

	private static void updateSessionInfo(long time, long sid) {
		IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 13);
		if (patchFix != null) {
			patchFix.accessFunc(13, new Object[]{time, sid}, null);
			return;
		}
		Map<String, String> map = new HashMap<String, String>(4);
		map.put("UBT_LAST_ACTIONTIME", String.valueOf(time));
		map.put("UBT_SID", String.valueOf(sid));
		// Writes both the last action time and the sid through DispatcherContext in one call.
		DispatcherContext.getInstance().updateConfig(map);
	}

    public static void sequenceFileClose(MsgSequenceNumFile sequenceFile) {
        IChangeDispatcher patchFix = ASMUtils.getInterface("1f55d6b075c395d0721b6f058c9eaa8d", 14);
        if (patchFix != null) {
            patchFix.accessFunc(14, new Object[]{sequenceFile}, null);
            return;
        }
    	try {
    		// A null file is skipped; close failures are only printed.
    		if(sequenceFile != null) sequenceFile.close();
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}
