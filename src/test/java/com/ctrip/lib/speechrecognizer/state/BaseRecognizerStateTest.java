package com.ctrip.lib.speechrecognizer.state;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BaseRecognizerStateTest {

    /** A callback that answers before the caller starts waiting still releases the wait. */
    @Test
    public void releaseBeforeAwaitIsNotLost() throws Exception {
        BaseRecognizerState state = new BaseRecognizerState(null) { };
        state.releaseLatch();
        long start = System.currentTimeMillis();
        assertTrue(state.awaitLatch());
        assertTrue(System.currentTimeMillis() - start < 5000);
    }
}
