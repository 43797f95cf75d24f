/*
 * Runnable that marks a PitchMonitor's timeout as reached; PitchMonitor posts it five seconds
 * after it is built.
 */
package com.lantalio.atom.meglive.facelib.util;

final class DelayedEnableTask implements Runnable {

    final PitchMonitor mPitchMonitor;

    DelayedEnableTask(PitchMonitor pitchMonitor){
        this.mPitchMonitor = pitchMonitor;
    }

    @Override
    public final void run() {
        this.mPitchMonitor.timeoutReached = true;
    }
}
