package ctrip.android.httpv2;

import java.util.HashMap;
import java.util.Map;

/**
 * A parsed answer: the bean, the raw bytes it came from, and where it came from (network,
 * memory or disk cache, or a joined request on the road).
 */
public class CTHTTPResponse<M> {

    public int statusCode;
    public Map<String, String> headers;
    public byte[] originData;
    public M responseBean;
    public boolean fromCache;
    public boolean isCacheFromDisk;
    public boolean fromOnRoad;
    /** Milliseconds since the cached entry was saved. */
    public long cachedTime;
    public long saveCacheTimestamp;

    /** A shallow copy for a joined caller: the bean is shared, the header map is not. */
    public CTHTTPResponse<M> copy() {
        CTHTTPResponse<M> copy = new CTHTTPResponse<>();
        copy.statusCode = statusCode;
        copy.headers = headers == null ? null : new HashMap<>(headers);
        copy.originData = originData;
        copy.responseBean = responseBean;
        copy.fromCache = fromCache;
        copy.isCacheFromDisk = isCacheFromDisk;
        copy.fromOnRoad = fromOnRoad;
        copy.cachedTime = cachedTime;
        copy.saveCacheTimestamp = saveCacheTimestamp;
        return copy;
    }
}
