/*
 * Defines the navigation call that fetches the IM server list. Building an IMNaviRequest snapshots
 * the cached coordinates, a sharding id derived from the logged-in account, and the shared
 * fastjson header, all at construction time. url() supplies the address from IMUrlConfig and
 * path() is the fallback used by noEmptyUrl. IMNaviResponse carries the returned serverList.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;

import java.util.List;

import org.jivesoftware.smack.util.MD5;

public class IMNavApi {
    private static IMLogger logger = IMLogger.getLogger(IMNavApi.class);

    public static class IMNaviRequest extends IMHttpRequest {
        /**
         * lat and lng stay 0 when no cached coordinate exists.
         */
        public double lat = 0;
        public double lng = 0;
        public String shardingId = "";

        public IMNaviRequest() {
            CTCoordinate2D location = CTLocationUtil.getCachedCoordinate();
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
            }

            String shardingKey = IMLoginManager.instance().currentAccount();
            if (!TextUtils.isEmpty(shardingKey)) {
                // The account is lowercased, hashed to MD5 hex, and lowercased again;
                // IMNaviManager derives its cache key the same way. With no account, shardingId
                // stays "".
                shardingId = MD5.hex(shardingKey.toLowerCase()).toLowerCase();
            }
            // Logged at error level even when shardingId is empty.
            logger.e("shardingId is %s", shardingId);
            // 添加公共头部
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("e7133598d7ce88aee4c4c678a763a528", 2) != null) {
                return (String) ASMUtils.getInterface("e7133598d7ce88aee4c4c678a763a528", 2).accessFunc(2, new Object[]{}, this);
            }

            String action = "18088/json/getImServer";
			return action;
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("e7133598d7ce88aee4c4c678a763a528", 1) != null) {
                return (String) ASMUtils.getInterface("e7133598d7ce88aee4c4c678a763a528", 1).accessFunc(1, new Object[]{}, this);
            }

            // An empty value here makes noEmptyUrl fall back to path().
            return IMUrlConfig.getNaviUrl();
        }
    }

    public static class IMNaviResponse extends IMHttpResponse {
        public List<IMNaviConfigMdel> serverList;
    }
}
