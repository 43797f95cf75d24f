/*
 * Delivers a parsed error result to onNetError when the main-thread handler runs it.
 */
package com.lantalio.atom.meglive.facelib.network.http;

final class ErrorCallbackTask implements Runnable {

    final HttpCallback owner;
    final Object result;

    ErrorCallbackTask(HttpCallback safeCallHandler, Object result) {
        this.owner = safeCallHandler;
        this.result = result;

    }

    @Override
    public final void run() {

        owner.onNetError(result);
    }
}
