/*
 * Replays one fixed coordinate as if it were a location result. startLocating posts a task on the
 * inherited timeoutHandler that, 200 ms later, caches the coordinate through CTLocationUtil and
 * passes it to onCoordinateReceived. Real fixes sent to onReceiveLocation are ignored, and
 * delivery happens only for providers "internal_mock" and "sys_mock".
 */
package ctrip.android.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.miderel.patchdispatcher.ASMUtils;

class CTMockLocationClient extends CTBaseLocationClient {
    private CTCoordinate2D mMockCoordinate;

    /**
     * coord must not be null, since its provider is read for the superclass before it is stored.
     */
    public CTMockLocationClient(Context ct, CTCoordinate2D coord) {
        super(ct, coord.provider);
        mMockCoordinate = coord;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLoc) {
        if (ASMUtils.getInterface("74c2fa4233c4ad2422c1e468aada2b14", 1) != null) {
            ASMUtils.getInterface("74c2fa4233c4ad2422c1e468aada2b14", 1).accessFunc(1, new Object[]{bdLoc}, this);
            return;
        }
    }

    @Override
    public void startLocating() {
        if (ASMUtils.getInterface("74c2fa4233c4ad2422c1e468aada2b14", 2) != null) {
            ASMUtils.getInterface("74c2fa4233c4ad2422c1e468aada2b14", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // With no coordinate nothing is posted, and this method reports neither a result nor a
        // failure.
        if (mMockCoordinate != null) {
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("a042a55ef5d8524b880694aeef73ce4b", 1) != null) {
                        ASMUtils.getInterface("a042a55ef5d8524b880694aeef73ce4b", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    LocationLogUtil.d("CTMockLocationClient startLocating provider:" + provider);
                    if ("internal_mock".equals(provider) || "sys_mock".equals(provider)) {
                        processMockCoordinate(mMockCoordinate);
                    }
                }
            }, 200);
        }
    }

    protected void processMockCoordinate(CTCoordinate2D coord) {
        if (ASMUtils.getInterface("74c2fa4233c4ad2422c1e468aada2b14", 3) != null) {
            ASMUtils.getInterface("74c2fa4233c4ad2422c1e468aada2b14", 3).accessFunc(3, new Object[]{coord}, this);
            return;
        }
        LocationLogUtil.d("BaseLocationClient processGpsLocation coor:" + coord);
        // The coordinate is cached before it is reported, so code reading the cache during the
        // callback already sees the mock value.
        CTLocationUtil.setCachedCoordinate(coord);
        onCoordinateReceived(coord, false);
    }
}
