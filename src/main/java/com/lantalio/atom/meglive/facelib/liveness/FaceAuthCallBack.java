package com.lantalio.atom.meglive.facelib.liveness;

/**
 * Before/after hooks of the liveness background tasks.
 */
interface FaceAuthCallBack {
    void onPreRequest();

    void onPostResponse(Object result);
}
