/*
 * Tracks whether a spare slot is taken: install marks it used, uninstall releases it, and
 * avaliable reports the opposite of that flag. install does not check the flag, so a caller that
 * needs exclusive use has to check avaliable first. The class also owns a scheduled executor whose
 * threads are named after this instance.
 */
package ctrip.business.sotp;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommLogUtil;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class SOTPSpareParts {


    /**
     * Starts false, so a new instance reports itself available.
     */
    private boolean using = false;

    /**
     * A core size of 0 means no thread exists until work is scheduled.
     */
    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(0, new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // When ASMUtils returns an interface for this key and index, the call is delegated to
            // it and the code below is skipped; the same check opens every method in this class.
            if (ASMUtils.getInterface("80180c7533024bce3218dae5e6973af2", 1) != null) {
                return (Thread) ASMUtils.getInterface("80180c7533024bce3218dae5e6973af2", 1)
                        .accessFunc(1, new Object[]{r}, this);
            }
            return new Thread(r, "SOTPConnection:" + SOTPSpareParts.this);
        }
    });

    /**
     * The size limit and idle timeout are set here because this ScheduledThreadPoolExecutor
     * constructor only takes the core size and thread factory.
     */
    public SOTPSpareParts() {
        executor.setMaximumPoolSize(1);
        executor.setKeepAliveTime(10, TimeUnit.SECONDS);
    }

    public void install() {
        if (ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 1) != null) {
            ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 1).accessFunc(1, new Object[0], this);
            return;
        }
        using = true;
        CommLogUtil.e(SOTPExecutor.TAG, "install SOTPSpareParts:" + this);
    }

    public void uninstall() {
        if (ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 2) != null) {
            ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 2).accessFunc(2, new Object[0], this);
            return;
        }
        using = false;
        CommLogUtil.e(SOTPExecutor.TAG, "uninstall SOTPSpareParts:" + this);
    }

    public boolean avaliable() {
        if (ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 3) != null) {
            return (Boolean) ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 3)
                    .accessFunc(3, new Object[0], this);
        }
        // Returns true before the first install and again after uninstall.
        return !using;
    }

}
