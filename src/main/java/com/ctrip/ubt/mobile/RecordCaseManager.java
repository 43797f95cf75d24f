/*
 * A process-wide holder for one IRecordCaseListener, reached through a lazily created singleton.
 * Callers set the listener with setRecordCaseListener and read it back with getRecordCaseListener.
 */
package com.ctrip.ubt.mobile;

import com.ctrip.ubt.mobile.common.IRecordCaseListener;
import com.miderel.patchdispatcher.ASMUtils;

public class RecordCaseManager {
    public static RecordCaseManager getInstance() {
        if (ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 1) != null) {
            return (RecordCaseManager)ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 1).accessFunc(1, new Object[] { },null );
        }
        // The holder class loads on the first call here, and the JVM initializes INSTANCE exactly
        // once.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Because the field is static, the listener stored through any instance is the one every
     * instance returns.
     */
    private static IRecordCaseListener mRecordCaseListener;

    public void setRecordCaseListener(IRecordCaseListener listener) {
        if (ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 2) != null) {
            ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 2).accessFunc(2, new Object[] { listener },this );
            return;
        }
        // A null clears the listener, and each call replaces the previous one.
        mRecordCaseListener = listener;
    }

    public IRecordCaseListener getRecordCaseListener() {
        if (ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 3) != null) {
            return (IRecordCaseListener)ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 3).accessFunc(3, new Object[] { },this );
        }
        return mRecordCaseListener;
    }

    private static class SingletonHolder {
        private static final RecordCaseManager INSTANCE = new RecordCaseManager();
    }
}
