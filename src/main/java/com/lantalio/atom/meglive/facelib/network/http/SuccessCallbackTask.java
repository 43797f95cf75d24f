/*
 * Delivers a parsed success result to onMsgSearchComplete when the main-thread handler runs it.
 */
package com.lantalio.atom.meglive.facelib.network.http;

final class SuccessCallbackTask implements Runnable {

    final HttpCallback owner;
    final Object result;

    SuccessCallbackTask(HttpCallback safeCallHandler, Object result) {
        this.owner = safeCallHandler;
        this.result = result;
    }

    @Override
    public final void run() {
        owner.onMsgSearchComplete(result);
    }
}
